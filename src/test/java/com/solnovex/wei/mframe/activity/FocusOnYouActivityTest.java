/*
 * Checks that a user who follows another appears in the followed user's list of followers, and
 * that tapping that row starts the follower's own page. The follow is made at the back end before
 * the My tab opens, so the list has it on its first load.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import org.junit.Test;

/** My followers (FocusOnYouActivity), each row opening that user's page. */
public class FocusOnYouActivityTest extends AppTestCase {

    @Test
    public void itListsMyFollowersAndOpensTheirPage() {
        String fan = newUser("新粉丝");
        String me = newUser("作者");
        // The fan follows me with type 1, so the list opened as me below should hold exactly that
        // one follower.
        callAs(fan, "UserFans/addUserFans", "befollowed", me, "type", "1");
        MainActivity main = myTab();
        main.findViewById(R.id.focusOnYouRl).performClick();
        FocusOnYouActivity screen = next(main, FocusOnYouActivity.class);

        RecyclerView followers = screen.findViewById(R.id.mRecyclerView);
        waitFor("followers", () -> followers.getAdapter().getItemCount() > 1);
        // One follower row plus one further item the adapter adds, so a count of 2; the wait above
        // stops as soon as the count passes 1.
        assertEquals(1 + 1, followers.getAdapter().getItemCount());
        assertEquals("新粉丝\n", rowTexts(followers, 0));
        followers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the follower's id in extra ID, not the id of the user whose
        // list this is.
        assertEquals(fan, opened.getStringExtra("ID"));
    }
}
