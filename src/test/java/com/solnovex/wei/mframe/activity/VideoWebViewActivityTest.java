/*
 * Plays the video screen through Robolectric. open waits for the title to load. playToTheEnd
 * starts playback, goes full screen, applies through turn the landscape orientation the activity
 * asked for, and completes the video to raise the end panel. The first test checks each action
 * both by a toast or label and by querying the backend, and views reads a video's viewCount from
 * user 1's list to detect a reload. The panel test runs three end-of-video cycles and turns back
 * to portrait before each next one.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.view.LandLayoutVideo;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Watching a video: its details, follow, collect, comment, vote, share, report and the end-of-video panel. */
public class VideoWebViewActivityTest extends AppTestCase {

    private static VideoWebViewActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("ID", id);
        VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        // A non-empty title is the sign that the video's details have loaded.
        waitFor("the video's details", () -> text(video, R.id.newsTitleTxt).length() > 0);
        return video;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Plays the video to its end in full screen (the device turned as the app asks) and returns the end panel. */
    private static PopupWindow playToTheEnd(ActivityController<VideoWebViewActivity> controller) {
        LandLayoutVideo player = controller.get().findViewById(R.id.detail_player);
        player.startPlayLogic();
        // A short idle after startPlayLogic lets the player settle before the full-screen button
        // is pressed.
        idleFor(10);
        player.getFullscreenButton().performClick();
        // Going full screen only requests landscape; the turn below is what applies it to the
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        turn(controller, "+land");
        // onAutoCompletion is called directly, as if the media had reached its end.
        player.onAutoCompletion();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        waitFor("the panel's related videos", () -> ((RecyclerView) panel.getContentView().findViewById(R.id.mRecyclerView)).getChildCount() > 0);
        return panel;
    }

    private static void turn(ActivityController<VideoWebViewActivity> controller, String orientation) {
        // "+land" or "+port" adds that orientation to the current qualifiers, and
        // configurationChange delivers the new configuration to the activity.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
    }

    private static int views(String id) {
        // Looks through up to 50 of user 1's videos. If the id is not among them, it throws
        // AssertionError instead of returning a count.
        for (JSONObject row : JsonUtils.getJSONArrayListByResult(call("User/getAuthorVideo", "id", "1", "psize", "50"), "data", "list")) {
            if (row.optString("id").equals(id)) {
                return Integer.parseInt(row.optString("viewCount"));
            }
        }
        throw new AssertionError("no video " + id);
    }

    @Test
    public void watchFollowCollectCommentVoteShareAndReport() {
        String me = newUser("看客");
        // User 2 posts a comment that contains this run's user id, so its text is unique to this
        // run.
        callAs("2", "Comment/addComments", "objectId", "8", "objectType", "1", "content", "期待下一期 " + me);
        VideoWebViewActivity video = open("8");
        assertEquals("新英雄实战教学", text(video, R.id.newsTitleTxt));
        // mUrlList is static on the activity, and its third entry is expected to hold the hd
        // file's URL.
        assertEquals("http://media.example/video/8_hd.mp4", VideoWebViewActivity.mUrlList.get(2).getUrl());
        String shown = texts(video);
        // The drawn text is passed as the failure message, so a failing run shows what was
        // actually on screen.
        assertTrue(shown, shown.contains("标清") && shown.contains("竞技场十二胜全程") && shown.contains("游戏小编")
                && shown.contains("期待下一期 " + me));

        click(video, R.id.attentionRl);
        waitFor("followed", () -> text(video, R.id.attentionStateTxt).equals("已关注"));
        // The follow is checked in the viewer's own attention list, requested with type "1".
        assertTrue(callAs(me, "UserFans/getMyAttention", "type", "1").contains("\"nickname\":\"游戏小编\""));

        click(video, R.id.collectRl);
        waitFor("collected", () -> "收藏成功".equals(lastToast()));
        assertTrue(callAs(me, "Collect/getMyCollect").contains("新英雄实战教学"));

        // The counts are read as text before acting, so each one can be compared with the same
        // count plus one afterwards.
        String comments = text(video, R.id.commentNumTxt);
        click(video, R.id.commentInputTxt);
        // The comment input opens as a dialog, which is read back as the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText("教学很细 " + me);
        input.findViewById(R.id.btn_publish_comment).performClick();
        waitFor("commented", () -> "评论成功".equals(lastToast()));
        assertEquals(Integer.parseInt(comments) + 1, Integer.parseInt(text(video, R.id.commentNumTxt)));
        assertTrue(call("Article/getArticleComments", "id", "8").contains("教学很细 " + me));

        String tickets = text(video, R.id.ticketNumTxt);
        click(video, R.id.voteRl);
        waitFor("voted", () -> "投票成功".equals(lastToast()));
        assertEquals(Integer.parseInt(tickets) + 1, Integer.parseInt(text(video, R.id.ticketNumTxt)));

        // The share count is read from the server before the click. The wait below expects exactly
        // one more, so a share that was counted twice would not pass.
        int shares = Integer.parseInt(JsonUtils.getJSONObject(call("Article/getArticleVideoDetail", "id", "8"), "data").optString("shareCount"));
        click(video, R.id.shareRl);
        waitFor("the share counted", () -> Integer.parseInt(JsonUtils.getJSONObject(
                call("Article/getArticleVideoDetail", "id", "8"), "data").optString("shareCount")) == shares + 1);

        click(video, R.id.reportRl);
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView reasons = report.getContentView().findViewById(R.id.reportGridView);
        // The report popup must draw all seven reasons before the first one is checked.
        waitFor("the reasons", () -> reasons.getChildCount() == 7);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.mCheckBox)).setChecked(true);
        report.getContentView().findViewById(R.id.affirmBtn).performClick();
        waitFor("reported", () -> "已举报".equals(lastToast()));
    }

    @Test
    public void theEndOfVideoPanelReplaysPlaysARelatedOneOrGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("ID", "8");
        // The activity is built through a controller so that turn can apply orientation changes to
        // it.
        ActivityController<VideoWebViewActivity> controller = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup();
        VideoWebViewActivity video = controller.get();
        waitFor("the video's details", () -> text(video, R.id.newsTitleTxt).length() > 0);
        LandLayoutVideo player = video.findViewById(R.id.detail_player);

        PopupWindow panel = playToTheEnd(controller);
        String shown = ((TextView) panel.getContentView().findViewById(R.id.userNameTxt)).getText().toString();
        assertEquals("游戏小编", shown);
        // A replay loads the video again, which raises its view count by one on the server.
        int views = views("8");
        panel.getContentView().findViewById(R.id.replayRl).performClick();
        waitFor("the video loaded again", () -> views("8") == views + 1);
        assertFalse(panel.isShowing());
        // Replay asks for portrait, and the turn after it applies that, leaving the player out of
        // full screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        turn(controller, "+port");
        assertFalse(player.isIfCurrentIsFullscreen());

        panel = playToTheEnd(controller);
        RecyclerView related = panel.getContentView().findViewById(R.id.mRecyclerView);
        // The first related row's title is read before clicking the row. The same screen then
        // reloads with that video, which is detected by the title.
        String title = ((TextView) related.getChildAt(0).findViewById(R.id.newTitleText)).getText().toString();
        related.getChildAt(0).performClick();
        waitFor("the related video", () -> text(video, R.id.newsTitleTxt).equals(title));
        assertFalse(panel.isShowing());
        // Turning back to portrait lets the next playToTheEnd start again from portrait.
        turn(controller, "+port");

        panel = playToTheEnd(controller);
        View window = panel.getContentView().getRootView();
        // A back key down and up sent to the popup's root view dismisses the end panel.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(panel.isShowing());
        // Back while in full screen leaves full screen and does not close the screen.
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isIfCurrentIsFullscreen());
        assertFalse(video.isFinishing());
    }

    @Test
    public void aVideoThatIsGoneShowsTheGonePanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoWebViewActivity.class).putExtra("ID", "999");
        VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        // For id 999 the screen shows the gone hint and hides the scroll view that holds the
        // details.
        waitFor("the gone panel", () -> video.findViewById(R.id.hintRl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, video.findViewById(R.id.mScrollView).getVisibility());
    }

    @Test
    public void followingAsksAGuestToLogIn() {
        // No newUser call is made here, so the video is opened as a guest.
        VideoWebViewActivity video = open("9");
        click(video, R.id.attentionRl);
        assertEquals("请登录", lastToast());
        // The label stays unfollowed after the login prompt.
        assertEquals("关注", text(video, R.id.attentionStateTxt));
    }
}
