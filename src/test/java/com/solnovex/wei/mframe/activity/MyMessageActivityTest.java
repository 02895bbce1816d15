/*
 * Builds message data through the back end and EMClient, opens MyMessageActivity from the My tab
 * and checks its two pages. The replies page lists replies to the user's comments ten at a time;
 * the private-letter page is the second fragment of the screen's ViewPager and lists conversations
 * once the screen has logged the user into the IM.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages (from the user centre): replies to my comments, and private letters through the IM stand-in. */
public class MyMessageActivityTest extends AppTestCase {

    @Test
    public void repliesToMyCommentArePagedAndOpenTheArticle() {
        String other = newUser("回复者");
        String me = newUser("楼主");
        // The comment's id is taken from the add call's data, for the replies to point at.
        String comment = JsonUtils.getJSONObject(callAs(me, "Comment/addComments", "objectId", "1", "objectType", "1",
                "content", "我的评论"), "data").optString("id");
        for (int i = 1; i <= 12; i++) {
            // Twelve replies, each with beId and pid set to my comment, so each one is a reply to
            // me.
            callAs(other, "Comment/replyComments", "objectId", "1", "objectType", "1", "beCommentContent", "回复" + i,
                    "beId", comment, "pid", comment);
        }
        MyMessageActivity messages = openFromUserCentre();
        RecyclerView list = messages.findViewById(R.id.mRecyclerView);
        // Ten rows make the first page; the other two come after scrolling.
        waitFor("the first page of replies", () -> rows(list) == 10);
        assertTrue(texts(messages).contains("回复者\n"));
        // A reply row shows the reply, the replied-to user, my comment and the article's title.
        assertTrue(texts(messages).contains("回复12\n@楼主\n我的评论\n新版本上线：三位英雄迎来重做\n"));

        // The title inside the row, not the row itself, is what opens the article.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTxt).performClick();
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1", article.getStringExtra("ID"));

        list.scrollBy(0, 100_000);
        waitFor("the next page of replies", () -> rows(list) == 12);
    }

    @Test
    public void privateLettersLogIntoTheImAndListMyConversations() {
        String me = newUser("写信人");
        MainActivity main = myTab();
        main.findViewById(R.id.messageImg).performClick();
        next(main, MyMessageActivity.class);
        // Opening the screen is what logs the new user into the IM, under the user's own id.
        waitFor("the IM login", UserState::getIMLoginStatus);
        assertEquals(me, EMClient.getInstance().getCurrentUser());

        // Opening a chat with user 2 creates that conversation; the screen is then opened again so
        // its list reads it.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "2")).setup();
        main.findViewById(R.id.messageImg).performClick();
        MyMessageActivity messages = next(main, MyMessageActivity.class);
        messages.findViewById(R.id.privateLetterTxt).performClick();
        idleFor(500);
        ViewPager pager = messages.findViewById(R.id.homeFragmentViewpage);
        // The private-letter tab switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // The second fragment's root view is the ListView; its one item is the conversation's user
        // id.
        ListView letters = (ListView) messages.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(1, letters.getCount());
        assertEquals("2", letters.getItemAtPosition(0));
    }

    @Test
    public void anImAccountWithAnotherPasswordIsNotLoggedInto() throws Exception {
        String me = newUser("换密码的人");
        // An IM account is made for this user beforehand with another password, so the screen's
        // login with the app's password fails.
        EMClient.getInstance().createAccount(me, "an-older-password");
        openFromUserCentre();
        // String.valueOf turns a missing toast into the text "null", so the check does not throw
        // before a toast appears.
        waitFor("the login failure", () -> String.valueOf(lastToast()).startsWith("登录失败："));
        assertFalse(UserState.getIMLoginStatus());
    }

    private static MyMessageActivity openFromUserCentre() {
        MainActivity main = myTab();
        main.findViewById(R.id.messageImg).performClick();
        return next(main, MyMessageActivity.class);
    }

    private static int rows(RecyclerView list) {
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount();
    }
}
