/*
 * Drives another user's page in Robolectric and checks it against the backend. Each test opens
 * OtherUserCenterActivity with a user id in the "ID" extra. It waits with waitFor for the
 * asynchronous loads to arrive, acts by clicking views, and checks both the screen and what callAs
 * returns for the viewer. Follow state is checked twice: by the label on attentionTxt and by the
 * isFollow field that User/getUserInfo reports to the viewer made by newUser. The helpers open,
 * tabList and rows turn the page's tab strip and fragment pager into lists whose rows can be read
 * as text.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another user's page: the user's info, follow / unfollow, the three tabs, a private message. */
public class OtherUserCenterActivityTest extends AppTestCase {

    @Test
    public void itShowsTheUserAndTheThreeTabsAndFollowsAndUnfollows() {
        // The value newUser returns is later passed to callAs, so the follow checks below are made
        // as this viewer and not as user 1.
        String me = newUser("访客");
        OtherUserCenterActivity page = open("1");
        // The profile loads asynchronously, so waiting on the nickname makes sure the follow label
        // and the tabs are read after the data arrived.
        waitFor("the user", () -> texts(page).contains("游戏小编"));
        assertTrue(texts(page).contains("每天带来最新游戏资讯"));
        TextView follow = page.findViewById(R.id.attentionTxt);
        assertEquals("关注", follow.getText().toString());

        RecyclerView dynamics = tabList(page, 0);
        // The adapter here counts one item more than its data rows, which is why rows stops at
        // count minus one. A count above one therefore means at least one data row has arrived.
        waitFor("the activity tab", () -> dynamics.getAdapter().getItemCount() > 1);
        assertTrue(rows(dynamics).contains("版本更新内容一览"));
        // Four data rows (two news and two videos, with the user's link left out) plus the extra
        // item give 5.
        assertEquals("its two news and two videos, not its link", 4 + 1, dynamics.getAdapter().getItemCount());
        RecyclerView videos = tabList(page, 1);
        waitFor("the videos tab", () -> videos.getAdapter().getItemCount() > 1);
        String videoRows = rows(videos);
        // The newline after each title asks for it to be a whole line of rowTexts output, not part
        // of some longer text.
        assertTrue(videoRows.contains("版本更新内容一览\n") && videoRows.contains("新英雄实战教学\n"));
        assertEquals(2 + 1, videos.getAdapter().getItemCount());
        RecyclerView news = tabList(page, 2);
        waitFor("the news tab", () -> news.getAdapter().getItemCount() > 1);
        String newsRows = rows(news);
        assertTrue(newsRows.contains("全民电竞周报名开启\n") && newsRows.contains("新版本上线：三位英雄迎来重做\n"));
        assertEquals(3 + 1, news.getAdapter().getItemCount());

        // attentionRl is the clickable container. The label changes only after the server answers,
        // so the test waits for it instead of asserting at once.
        page.findViewById(R.id.attentionRl).performClick();
        waitFor("followed", () -> follow.getText().toString().equals("已关注"));
        // The state is checked on the server side too, not only in the label: the viewer's view of
        // user 1 now reports isFollow "1".
        assertTrue(callAs(me, "User/getUserInfo", "id", "1").contains("\"isFollow\":\"1\""));
        // A second click on the same container must reverse the follow, which shows that the click
        // toggles.
        page.findViewById(R.id.attentionRl).performClick();
        waitFor("unfollowed", () -> follow.getText().toString().equals("关注"));
        assertTrue(callAs(me, "User/getUserInfo", "id", "1").contains("\"isFollow\":\"0\""));
    }

    @Test
    public void backFromAnotherUsersPageTheFollowIsForThisPagesUser() {
        String me = newUser("访客");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserCenterActivity.class).putExtra("ID", "1");
        // The page is built through a controller rather than open, so that it can later be paused,
        // stopped, restarted and resumed like a page left and then returned to.
        ActivityController<OtherUserCenterActivity> first = Robolectric.buildActivity(OtherUserCenterActivity.class, intent).setup();
        OtherUserCenterActivity page = first.get();
        waitFor("the user", () -> texts(page).contains("游戏小编"));
        // Pause then stop models leaving this page as the second user's page opens over it.
        first.pause().stop();
        OtherUserCenterActivity second = open("2");
        waitFor("the other user", () -> text(second, R.id.nicknameTxt).equals("电竞老王"));
        // Restart then resume is the lifecycle order for coming back. The click below must then
        // follow user 1, whose id this page was opened with, and not user 2, who was opened last.
        first.restart().resume();
        page.findViewById(R.id.attentionRl).performClick();
        waitFor("followed", () -> text(page, R.id.attentionTxt).equals("已关注"));
        assertTrue(callAs(me, "User/getUserInfo", "id", "1").contains("\"isFollow\":\"1\""));
        // User 2 stays unfollowed, so the click did not reach the second page's user.
        assertTrue(callAs(me, "User/getUserInfo", "id", "2").contains("\"isFollow\":\"0\""));
    }

    @Test
    public void privateMessageMakesTheImAccountAndOpensTheChat() {
        String me = newUser("访客");
        OtherUserCenterActivity page = open("2");
        page.findViewById(R.id.privateLetterRl).performClick();
        // peekNextStartedActivity does not take the intent off the queue, so next can still read
        // it below.
        waitFor("the chat", () -> shadowOf(page).peekNextStartedActivity() != null);

        ChatActivity chat = next(page, ChatActivity.class);
        assertEquals("2", chat.getIntent().getStringExtra("userId"));
        // The IM client is now logged in as the same account that newUser returned.
        assertEquals(me, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loggedOutFollowAndMessageAskToLogIn() {
        // No newUser call is made here, so the page is viewed logged out.
        OtherUserCenterActivity page = open("2");
        // The login toast is asserted straight after the click, without waiting, so the refusal is
        // shown at once on the click.
        page.findViewById(R.id.attentionRl).performClick();
        assertEquals("请登录", lastToast());
        page.findViewById(R.id.privateLetterRl).performClick();
        assertEquals("请登录", lastToast());
        // Neither click started an activity.
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void onMyOwnPageIcanNeitherFollowNorChatWithMyself() {
        String me = newUser("自己");
        // The page is opened with the viewer's own id.
        OtherUserCenterActivity page = open(me);
        waitFor("the user", () -> texts(page).contains("自己"));
        page.findViewById(R.id.attentionRl).performClick();
        waitFor("the refusal", () -> "不能关注自己".equals(lastToast()));
        // After the refusal the label still reads as not followed.
        assertEquals("关注", text(page, R.id.attentionTxt));

        page.findViewById(R.id.privateLetterRl).performClick();
        // The chat refusal text comes from the app's string resource, so the comparison does not
        // depend on its wording.
        waitFor("the refusal", () -> page.getString(R.string.Cant_chat_with_yourself).equals(lastToast()));
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void aFailedImLoginIsReported() throws Exception {
        String me = newUser("访客");
        // Creating the same IM account name with a different password makes the login that the
        // page attempts fail. The toast begins with the Login_failed string and may carry more
        // text after it, hence startsWith.
        EMClient.getInstance().createAccount(me, "another password");
        OtherUserCenterActivity page = open("2");
        page.findViewById(R.id.privateLetterRl).performClick();
        waitFor("the failure", () -> lastToast() != null && lastToast().startsWith(page.getString(R.string.Login_failed)));
        // The failed login leaves no chat screen started.
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    /** Opens user id's page as the app's rows do (extra "ID"). */
    private static OtherUserCenterActivity open(String id) {
        // setup() takes the activity through create, start and resume, so views and loads are
        // already under way when it returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserCenterActivity.class).putExtra("ID", id);
        return Robolectric.buildActivity(OtherUserCenterActivity.class, intent).setup().get();
    }

    /** Clicks tab i (动态, 视频, 八卦) and returns its list. */
    private static RecyclerView tabList(OtherUserCenterActivity page, int i) {
        // The sliding tab layout's first child is the strip that holds one view per tab, so
        // clicking child i selects page i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        tabs.getChildAt(i).performClick();
        // Letting the looper run for a short while lets the pager attach the selected page's
        // fragment before it is looked up.
        idleFor(100);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // fragment for tab i is found by that tag.
        Fragment tab = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.findFragmentViewpage + ":" + i);
        return tab.getView().findViewById(R.id.mRecyclerView);
    }

    /** The visible texts of all the list's rows (scrolled into view in turn). */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Stopping at count minus one skips the extra last item. For a count of 5 this reads rows
        // 0 to 3.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            out.append(rowTexts(list, i));
        }
        return out.toString();
    }
}
