/*
 * Drives the follow list screen end to end. Follows are made first through back-end calls made as
 * the test user. The screen is then opened through the user centre. Each list is awaited with
 * waitFor before its rows are read or clicked, and each click is checked through the class and the
 * ID extra of the next started activity.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import org.junit.Test;

/** Whom I follow (YourFocusOnActivity): the people and columns tabs, each row opening its page. */
public class YourFocusOnActivityTest extends AppTestCase {

    @Test
    public void itListsThePeopleAndColumnsIFollowAndOpensThem() {
        // The user "me" follows user 2 with type "1" (a person) and column 1 with type "2" (a
        // column), so each tab has a row to show once the screen opens.
        String me = newUser("粉丝");
        callAs(me, "UserFans/addUserFans", "befollowed", "2", "type", "1");
        callAs(me, "UserFans/addUserFans", "befollowed", "1", "type", "2");
        YourFocusOnActivity screen = openFromUserCenter();

        RecyclerView people = list(screen, 0);
        // The adapter counts one row more than the people it shows (ten people are expected as 10
        // + 1 below), so "> 1" waits until the single followed user has arrived.
        waitFor("people", () -> people.getAdapter().getItemCount() > 1);
        assertEquals("电竞老王\n", rowTexts(people, 0));
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the followed user's id, which is the befollowed value "2" sent above.
        assertEquals("2", opened.getStringExtra("ID"));

        // Tapping newestTxt moves to the columns tab, whose list is then read from pager page 1.
        screen.findViewById(R.id.newestTxt).performClick();
        RecyclerView columns = list(screen, 1);
        waitFor("columns", () -> columns.getAdapter().getItemCount() > 1);
        assertTrue(rowTexts(columns, 0).contains("英雄联盟"));
        columns.findViewHolderForAdapterPosition(0).itemView.performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ColumnDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // For a column row, the ID extra is the column's own id, which is the befollowed "1" of
        // the type "2" follow.
        assertEquals("1", opened.getStringExtra("ID"));
    }

    @Test
    public void loadMoreListsTheNextPeopleIFollow() {
        String phone = newPhone("粉丝");
        String me = signIn(phone, PASSWORD);
        // The eleven follows are made in the order 作者1 to 作者11. The list is newest follow first,
        // so the first page of ten runs from 作者11 at index 0 down to 作者2 at index 9, and 作者1 is
        // left for the next page.
        for (int i = 1; i <= 11; i++) {
            callAs(me, "UserFans/addUserFans", "befollowed", newUser("作者" + i), "type", "1");
        }
        signIn(phone, PASSWORD);
        YourFocusOnActivity screen = openFromUserCenter();
        RecyclerView people = list(screen, 0);
        waitFor("people", () -> people.getAdapter().getItemCount() == 10 + 1);
        assertEquals("作者2\n", rowTexts(people, 9));

        // Scrolling far past the end loads the next page, which appends 作者1 at index 10 and raises
        // the count to 11 + 1.
        people.scrollBy(0, 10000);
        waitFor("more people", () -> people.getAdapter().getItemCount() == 11 + 1);
        assertEquals("作者1\n", rowTexts(people, 10));
    }

    /** Logged in: MainActivity, the 我的 tab, then its 我关注的 row. */
    private static YourFocusOnActivity openFromUserCenter() {
        MainActivity main = myTab();
        main.findViewById(R.id.yourFocusOnRl).performClick();
        return next(main, YourFocusOnActivity.class);
    }

    /** The list of the embedded activity on page i (0 people, 1 columns). */
    private static RecyclerView list(YourFocusOnActivity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.homeFragmentViewpage);
        // The pager's child index is taken as the page index. Each page holds its own
        // mRecyclerView, so the search starts at that child rather than at the whole screen, where
        // the first match would always be found.
        return pager.getChildAt(page).findViewById(R.id.mRecyclerView);
    }
}
