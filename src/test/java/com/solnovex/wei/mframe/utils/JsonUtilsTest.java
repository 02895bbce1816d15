/*
 * Feeds JsonUtils literal JSON strings, shaped like the back-end's {status, msg, data} envelope,
 * plus non-JSON text. It checks the envelope readers, the readers that follow a path of keys, and
 * the defaults they fall back to.
 */
package com.solnovex.wei.mframe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

/**
 * How the back-end's answers are read. Plain JUnit: org.json here is Android 15's own (android-all), the one the
 * app runs on, and JsonUtils needs nothing else of Android.
 */
public class JsonUtilsTest {

    /**
     * articleRecommendTotal is a JSON number while the other values are strings, so the "3" read
     * through getString below shows that numbers come back as text.
     */
    private static final String ANSWER = "{\"status\":1,\"msg\":\"成功\",\"data\":{\"isfinal\":\"0\","
            + "\"articleRecommendTotal\":3,\"author\":{\"userId\":\"2\",\"nickname\":\"电竞老王\"},"
            + "\"list\":[{\"id\":\"7\"},{\"id\":\"8\"}]}}";

    @Test
    public void theEnvelopeGivesStatusAndMessage() {
        assertEquals(1, JsonUtils.getStatus(ANSWER));
        assertEquals("成功", JsonUtils.getError(ANSWER));
        assertEquals(404, JsonUtils.getStatus("{\"status\":404,\"msg\":\"内容已删除\"}"));
        // A status sent as the string "1" reads as the int 1.
        assertEquals(1, JsonUtils.getStatus("{\"status\":\"1\"}"));
        assertEquals("手机号已注册", JsonUtils.getError("{\"status\":0,\"msg\":\"手机号已注册\"}"));
    }

    @Test
    public void nestedValuesAreReadByKeyPath() {
        assertEquals("0", JsonUtils.getJSONObject(ANSWER, "data").optString("isfinal"));
        JSONObject author = JsonUtils.getJSONObject(ANSWER, "data", "author");
        assertEquals("电竞老王", author.optString("nickname"));
        assertEquals("3", JsonUtils.getString(ANSWER, "data", "articleRecommendTotal"));

        ArrayList<JSONObject> list = JsonUtils.getJSONArrayListByResult(ANSWER, "data", "list");
        assertEquals(2, list.size());
        assertEquals("7", list.get(0).optString("id"));
        assertEquals("8", list.get(1).optString("id"));

        String comment = "{\"id\":\"5\",\"latest3Comment\":[{\"userName\":\"卡牌大师\",\"content\":\"同意\"}]}";
        ArrayList<JSONObject> replies = JsonUtils.getJSONArrayList(comment, "latest3Comment");
        assertEquals(1, replies.size());
        assertEquals("同意", replies.get(0).optString("content"));
    }

    @Test
    public void malformedOrMissingGivesZeroEmptyOrNull() {
        String page = "<html>502 Bad Gateway</html>";
        // An HTML error page is not JSON. It gives status 0, an empty msg and a null object rather
        // than an exception, which would fail the test.
        assertEquals(0, JsonUtils.getStatus(page));
        assertEquals(0, JsonUtils.getStatus("{\"msg\":\"no status\"}"));
        assertEquals("", JsonUtils.getError(page));
        assertNull(JsonUtils.getJSONObject(page, "data"));
        // A missing key on the path gives null for an object, "" for a string and an empty list
        // for an array.
        assertNull(JsonUtils.getJSONObject(ANSWER, "data", "column"));
        assertEquals("", JsonUtils.getString(ANSWER, "data", "missing"));
        assertTrue(JsonUtils.getJSONArrayListByResult("{\"status\":1,\"data\":{}}", "data", "list").isEmpty());
        assertTrue(JsonUtils.getJSONArrayList("{\"id\":\"5\"}", "latest3Comment").isEmpty());
    }
}
