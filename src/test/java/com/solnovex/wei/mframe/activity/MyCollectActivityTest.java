package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My favourites (from the user centre), each opening its article or video. */
public class MyCollectActivityTest extends AppTestCase {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    @Test
    public void favouritesAreListedAndOpenTheirArticleOrVideo() {
        String me = register("收藏者");
        callAs(me, "Collect/addCollect", "objectId", "3", "objectType", "1");
        callAs(me, "Collect/addCollect", "objectId", "8", "objectType", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        idleFor(100);
        main.findViewById(R.id.collectImg).performClick();
        MyCollectActivity collects = next(main, MyCollectActivity.class);
        RecyclerView list = collects.findViewById(R.id.mRecyclerView);
        waitFor("the favourites", () -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount() == 2);
        assertTrue(texts(collects).contains("新英雄实战教学\n"));
        assertTrue(texts(collects).contains("新扩展包全卡牌评测\n卡牌大师\n"));

        assertOpens(collects, list, 0, VideoWebViewActivity.class, "8");
        assertOpens(collects, list, 1, NewsWebViewActivity.class, "3");
    }

    private static void assertOpens(MyCollectActivity collects, RecyclerView list, int row, Class<?> screen, String id) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(collects).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("ID"));
    }

    /** Registers a user at the back-end and signs in as that user; returns the id. */
    private static String register(String nickname) {
        String phone = "1372" + String.format("%07d", PHONES.getAndIncrement());
        call("Login/sendCaptcha", "phone", phone, "type", "1");
        call("Login/regist", "phone", phone, "password", "secret1", "nickname", nickname, "captcha",
                server.lastCaptcha(phone));
        return signIn(phone, "secret1");
    }
}
