package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** My followers (FocusOnYouActivity), each row opening that user's page. */
public class FocusOnYouActivityTest extends AppTestCase {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Test
    public void itListsMyFollowersAndOpensTheirPage() {
        String phone = newPhone();
        String me = register(phone, "作者");
        String fan = register(newPhone(), "新粉丝");
        callAs(fan, "UserFans/addUserFans", "befollowed", me, "type", "1");
        signIn(phone, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        idleFor(100);
        main.findViewById(R.id.focusOnYouRl).performClick();
        FocusOnYouActivity screen = next(main, FocusOnYouActivity.class);

        RecyclerView followers = screen.findViewById(R.id.mRecyclerView);
        waitFor("followers", () -> followers.getAdapter().getItemCount() > 1);
        assertEquals(1 + 1, followers.getAdapter().getItemCount());
        assertEquals("新粉丝\n", row(followers, 0));
        followers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fan, opened.getStringExtra("ID"));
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
