/*
 * Tests CommentListActivity for article 9, reached by opening VideoWebViewActivity and tapping its
 * more-comments row. The tests post comments through the server API, then check the list on
 * screen. The checks cover the hot-comment list, paging in tens, posting through the input dialog,
 * liking and unliking a row, and liking a hot comment. Each posted text carries the new user's id,
 * so rows from earlier runs cannot match.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An article's comments: the list with hot comments and paging, posting, liking and unliking. */
public class CommentListActivityTest extends AppTestCase {

    private static String addComment(String userId, String articleId, String content) {
        return JsonUtils.getJSONObject(callAs(userId, "Comment/addComments", "objectId", articleId, "objectType", "1",
                "content", content), "data").optString("id");
    }

    private static CommentListActivity openComments(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("ID", videoId);
        VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        waitFor("the video's details", () -> ((TextView) video.findViewById(R.id.newsTitleTxt)).length() > 0);
        video.findViewById(R.id.moreCommentRl).performClick();
        CommentListActivity list = next(video, CommentListActivity.class);
        // The count view may not exist until the comments load, so it is null-checked before its
        // length is read.
        waitFor("the comments", () -> list.findViewById(R.id.commentNumTxt) != null
                && ((TextView) list.findViewById(R.id.commentNumTxt)).length() > 0);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fills and sends the comment input dialog, the latest dialog, opened by a click on
     * commentInputTxt.
     */
    private static void publish(String comment) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText(comment);
        input.findViewById(R.id.btn_publish_comment).performClick();
    }

    @Test
    public void listPageHotCommentsPostLikeAndUnlike() {
        String me = newUser("看客");
        // Posts eleven comments, then a twelfth, the hot one, which user 2 likes so it ranks as
        // hot with one like.
        for (int i = 1; i <= 11; i++) {
            addComment("3", "9", "第" + i + "楼 " + me);
        }
        String hot = addComment("3", "9", "热评 " + me);
        callAs("2", "Comment/praiseComment", "pid", hot, "objectId", "9", "objectType", "1", "type", "0");
        CommentListActivity list = openComments("9");
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        ListView hotList = list.findViewById(R.id.hotCommentListView);
        assertEquals("热评 " + me, text(hotList.getChildAt(0), R.id.contentTxt));
        // The adapter holds two items besides comments, one at position 0. The first page shows 10
        // of the 12 comments, giving 12 items.
        assertEquals(10 + 2, rows.getAdapter().getItemCount());

        // Scrolling to the end of the first page loads the second page. The 12 comments plus the 2
        // extra items give 14.
        rows.scrollToPosition(11);
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 12 + 2);
        // Newest first: position 1 holds the hot comment, 2 holds comment 11, and so on, down to
        // 12 holding comment 1.
        assertEquals("第1楼 " + me, text(row(rows, 12), R.id.contentTxt));
        assertFalse("a comment without replies shows no reply count", rowTexts(rows, 12).contains("条回复"));

        list.findViewById(R.id.commentInputTxt).performClick();
        publish("我来说两句 " + me);
        waitFor("the list with the new comment", () -> text(row(rows, 1), R.id.contentTxt).equals("我来说两句 " + me));

        row(rows, 1).findViewById(R.id.likeRl).performClick();
        waitFor("liked", () -> text(row(rows, 1), R.id.likeNumTxt).equals("1"));
        // The server reports the new comment as liked for this user.
        assertTrue(callAs(me, "Article/getArticleComments", "id", "9").contains("\"isLike\":\"1\""));
        row(rows, 1).findViewById(R.id.likeRl).performClick();
        waitFor("unliked", () -> text(row(rows, 1), R.id.likeNumTxt).equals("0"));
        assertEquals("取消点赞成功", lastToast());

        // Goes back to the top and lets the looper run before the hot list's row is clicked.
        rows.scrollToPosition(0);
        idleFor(10);
        hotList.getChildAt(0).findViewById(R.id.likeRl).performClick();
        // User 2's like already gave the hot comment 1, so this user's like makes 2.
        waitFor("the hot comment liked", () -> text(hotList.getChildAt(0), R.id.likeNumTxt).equals("2"));
        assertEquals("点赞成功", lastToast());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        newUser("看客");
        CommentListActivity list = openComments("9");
        list.findViewById(R.id.commentInputTxt).performClick();
        // Blank spaces count as empty: nothing is sent and the dialog stays open.
        publish("   ");
        assertEquals("评论不能为空", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
