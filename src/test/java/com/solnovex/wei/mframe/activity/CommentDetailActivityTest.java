/*
 * Tests CommentDetailActivity, the thread page of one comment, by setting up comments and replies
 * on video 10 through the server API. It then opens the thread the way a user would: from
 * CommentListActivity, tapping the newest comment. Each test first posts a fresh top comment,
 * which makes it the newest and so the one openNewestThread lands on. Where texts carry the new
 * user's id, earlier runs cannot match them. Likes and reports are checked both on screen and on
 * the server; the failure test points HTTP at a port that has no listener.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A comment's thread: the comment, its replies, like, reply and report. */
public class CommentDetailActivityTest extends AppTestCase {

    /**
     * Pulls data.id out of a server answer; used for the id of a comment just posted.
     */
    private static String id(String answer) {
        return JsonUtils.getJSONObject(answer, "data").optString("id");
    }

    /** Opens video 10's comments and, there, the thread of its newest comment. */
    private static CommentDetailActivity openNewestThread() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("newId", "10");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // Row 1 is read below, so the list must hold more than two items.
        waitFor("the comments", () -> rows.getAdapter().getItemCount() > 2);
        // Row 1 is the newest comment, the one just posted by the calling test.
        row(rows, 1).performClick();
        CommentDetailActivity thread = next(list, CommentDetailActivity.class);
        // The title ends in the reply count only once the thread has loaded.
        waitFor("the replies", () -> text(thread, R.id.titleTxt).endsWith("条回复"));
        return thread;
    }

    private static JSONObject comment(String id) {
        // Reads the comment straight from the server, so like counts can be checked apart from the
        // screen.
        return JsonUtils.getJSONArrayListByResult(call("Comment/getCommentDetail", "id", id), "data", "list").get(0);
    }

    private static PopupWindow report(CommentDetailActivity thread, int reason) {
        thread.findViewById(R.id.reportRL).performClick();
        // The report button opens a PopupWindow, so it is found through the application shadow,
        // not the activity.
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView reasons = report.getContentView().findViewById(R.id.reportGridView);
        // Seven reasons are bound into the grid. The reason argument indexes them from 0; index 6
        // is the one that needs a written reason.
        waitFor("the reasons", () -> reasons.getChildCount() == 7);
        ((CheckBox) reasons.getChildAt(reason).findViewById(R.id.mCheckBox)).setChecked(true);
        report.getContentView().findViewById(R.id.affirmBtn).performClick();
        // Returns the popup so callers can check whether confirming closed it.
        return report;
    }

    @Test
    public void threadRepliesLikeReplyAndReport() {
        String me = newUser("看客");
        // User 3 posts the top comment on video 10; the new user, logged in by newUser, is the one
        // who views it and acts.
        String head = id(callAs("3", "Comment/addComments", "objectId", "10", "objectType", "1", "content", "主楼 " + me));
        // Passing the head id as both beId and pid makes this a direct reply in the head's thread.
        callAs("2", "Comment/replyComments", "objectId", "10", "objectType", "1", "beCommentContent", "沙发 " + me,
                "beId", head, "pid", head);
        CommentDetailActivity thread = openNewestThread();
        RecyclerView replies = thread.findViewById(R.id.mRecyclerView);
        assertEquals("主楼 " + me, text(thread, R.id.contentTxt));
        assertEquals("1条回复", text(thread, R.id.titleTxt));
        View reply = replies.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("沙发 " + me, ((TextView) reply.findViewById(R.id.contentTxt)).getText().toString());

        reply.findViewById(R.id.likeRl).performClick();
        waitFor("the reply liked", () -> "点赞成功".equals(lastToast()));
        thread.findViewById(R.id.likeRl).performClick();
        // The head is new, so its like count goes from 0 to 1 on screen and, below, on the server.
        waitFor("the comment liked", () -> text(thread, R.id.likeNumTxt).equals("1"));
        assertEquals("1", comment(head).optString("likeCount"));

        report(thread, 0);
        waitFor("reported", () -> "已举报".equals(lastToast()));
        // The assertion message is the whole report, so a failure shows what was sent.
        assertTrue(server.lastReport(), server.lastReport().contains("\"beReportContent\":\"主楼 " + me + "\""));

        thread.findViewById(R.id.commentInputTxt).performClick();
        // The comment input opens as a dialog; the latest dialog is that one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText("板凳 " + me);
        input.findViewById(R.id.btn_publish_comment).performClick();
        // The count goes from 1 to 2, and the new reply takes position 1, ahead of the older one.
        waitFor("the new reply", () -> text(thread, R.id.titleTxt).equals("2条回复"));
        assertEquals("板凳 " + me, ((TextView) replies.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.contentTxt)).getText().toString());
    }

    @Test
    public void aCommentWithoutRepliesCanBeLiked() {
        String me = newUser("看客");
        String head = id(callAs("3", "Comment/addComments", "objectId", "10", "objectType", "1", "content", "孤楼 " + me));
        CommentDetailActivity thread = openNewestThread();
        assertEquals("0条回复", text(thread, R.id.titleTxt));
        thread.findViewById(R.id.likeRl).performClick();
        waitFor("the comment liked", () -> text(thread, R.id.likeNumTxt).equals("1"));
        assertEquals("1", comment(head).optString("likeCount"));
    }

    @Test
    public void aFailedLikeClosesTheLoadingDialog() throws Exception {
        newUser("看客");
        String head = id(callAs("3", "Comment/addComments", "objectId", "10", "objectType", "1", "content", "断网楼"));
        callAs("2", "Comment/replyComments", "objectId", "10", "objectType", "1", "beCommentContent", "断网回复",
                "beId", head, "pid", head);
        CommentDetailActivity thread = openNewestThread();
        RecyclerView replies = thread.findViewById(R.id.mRecyclerView);
        // Binding port 0 gets a free port, which is closed again when the try block ends; with
        // http.proxyPort set to it, the like request finds nothing listening and fails.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.likeRl).performClick();
        waitFor("the failure", () -> "服务异常，请稍后再试".equals(lastToast()));
        // After the failure toast, the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReportAsOtherNeedsAReason() {
        newUser("看客");
        callAs("3", "Comment/addComments", "objectId", "10", "objectType", "1", "content", "待举报");
        CommentDetailActivity thread = openNewestThread();
        PopupWindow report = report(thread, 6);
        assertEquals("请填写举报理由", lastToast());
        // Picking "other" without text gives the reason-required toast and leaves the popup open.
        assertTrue(report.isShowing());
    }

    @Test
    public void backLeavesTheThread() {
        callAs("3", "Comment/addComments", "objectId", "10", "objectType", "1", "content", "随便看看");
        CommentDetailActivity thread = openNewestThread();
        thread.findViewById(R.id.backRl).performClick();
        assertTrue(thread.isFinishing());
    }
}
