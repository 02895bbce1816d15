package com.solnovex.wei.mframe.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the back-end's answers, an envelope {"status":1,"msg":"...","data":...}. No checked
 * exceptions: a string that is not JSON, or a missing key, gives 0, "", null or an empty list.
 */
public class JsonUtils {

    /**
     * 返回状态码, 1 = ok. status may be a number or a numeric string; 0 when it cannot be read.
     */
    public static int getStatus(String json) {
        try {
            return Integer.parseInt(new JSONObject(json).getString("status").trim());
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回的错误信息 (msg), "" when absent
     */
    public static String getError(String json) {
        try {
            return new JSONObject(json).getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * json 中 key 对应的对象, null when absent
     */
    public static JSONObject getJSONObject(String json, String key) {
        try {
            return new JSONObject(json).getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json 中 key 对象里 key2 对应的对象, null when absent
     */
    public static JSONObject getJSONObject(String json, String key, String key2) {
        try {
            return new JSONObject(json).getJSONObject(key).getJSONObject(key2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json 中 key 对象里 key2 的值, "" when absent
     */
    public static String getString(String json, String key, String key2) {
        try {
            return new JSONObject(json).getJSONObject(key).getString(key2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * json 中 key 对象里 key2 数组的每个对象, e.g. ("data", "list"); empty when absent
     */
    public static ArrayList<JSONObject> getJSONArrayListByResult(String json, String key, String key2) {
        try {
            return toList(new JSONObject(json).getJSONObject(key).getJSONArray(key2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<JSONObject>();
    }

    /**
     * json 中 key 数组的每个对象; empty when absent
     */
    public static ArrayList<JSONObject> getJSONArrayList(String json, String key) {
        try {
            return toList(new JSONObject(json).getJSONArray(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<JSONObject>();
    }

    private static ArrayList<JSONObject> toList(JSONArray array) throws JSONException {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
