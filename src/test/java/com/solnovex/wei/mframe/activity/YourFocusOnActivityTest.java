package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.security.SecureRandom;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Whom I follow (YourFocusOnActivity): the people and columns tabs, each row opening its page. */
public class YourFocusOnActivityTest extends AppTestCase {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Test
    public void itListsThePeopleAndColumnsIFollowAndOpensThem() {
        String phone = newPhone();
        String me = register(phone, "粉丝");
        callAs(me, "UserFans/addUserFans", "befollowed", "2", "type", "1");
        callAs(me, "UserFans/addUserFans", "befollowed", "1", "type", "2");
        signIn(phone, "secret1");
        YourFocusOnActivity screen = openFromUserCenter();

        RecyclerView people = list(screen, 0);
        waitFor("people", () -> people.getAdapter().getItemCount() > 1);
        assertEquals("电竞老王\n", row(people, 0));
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("ID"));

        screen.findViewById(R.id.newestTxt).performClick();
        RecyclerView columns = list(screen, 1);
        waitFor("columns", () -> columns.getAdapter().getItemCount() > 1);
        assertTrue(row(columns, 0).contains("英雄联盟"));
        columns.findViewHolderForAdapterPosition(0).itemView.performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ColumnDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("ID"));
    }

    @Test
    public void loadMoreListsTheNextPeopleIFollow() {
        String phone = newPhone();
        String me = register(phone, "粉丝");
        for (int i = 1; i <= 11; i++) {
            callAs(me, "UserFans/addUserFans", "befollowed", register(newPhone(), "作者" + i), "type", "1");
        }
        signIn(phone, "secret1");
        YourFocusOnActivity screen = openFromUserCenter();
        RecyclerView people = list(screen, 0);
        waitFor("people", () -> people.getAdapter().getItemCount() == 10 + 1);
        assertEquals("作者2\n", row(people, 9));

        people.scrollBy(0, 10000);
        waitFor("more people", () -> people.getAdapter().getItemCount() == 11 + 1);
        assertEquals("作者1\n", row(people, 10));
    }

    /** Logged in: MainActivity, the 我的 tab, then its 我关注的 row. */
    private static YourFocusOnActivity openFromUserCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        idleFor(100);
        main.findViewById(R.id.yourFocusOnRl).performClick();
        return next(main, YourFocusOnActivity.class);
    }

    /** The list of the embedded activity on page i (0 people, 1 columns). */
    private static RecyclerView list(YourFocusOnActivity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.homeFragmentViewpage);
        return pager.getChildAt(page).findViewById(R.id.mRecyclerView);
    }

    private static String newPhone() {
        return String.format("15%09d", RANDOM.nextInt(1_000_000_000));
    }

    /** Registers at the back-end with password "secret1"; returns the new user's id. */
    private static String register(String phone, String nickname) {
        call("Login/sendCaptcha", "phone", phone, "type", "1");
        String answer = call("Login/regist", "phone", phone, "password", "secret1", "nickname", nickname,
                "captcha", server.lastCaptcha(phone));
        return JsonUtils.getJSONObject(answer, "data").optString("id");
    }

    /** The visible texts of the list's row at position, scrolled into view. */
    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(10);
        StringBuilder out = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
