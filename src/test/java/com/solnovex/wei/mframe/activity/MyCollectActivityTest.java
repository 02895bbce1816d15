/*
 * Adds two favourites at the back end, an article with objectType 1 and a video with objectType 2,
 * then opens the favourites list from the My tab and checks the rows' texts and what each row
 * starts. assertOpens clicks one row and reads the started intent's class and ID extra.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;

import org.junit.Test;

/** My favourites (from the user centre), each opening its article or video. */
public class MyCollectActivityTest extends AppTestCase {

    @Test
    public void favouritesAreListedAndOpenTheirArticleOrVideo() {
        String me = newUser("收藏者");
        callAs(me, "Collect/addCollect", "objectId", "3", "objectType", "1");
        callAs(me, "Collect/addCollect", "objectId", "8", "objectType", "2");
        MainActivity main = myTab();
        main.findViewById(R.id.collectImg).performClick();
        MyCollectActivity collects = next(main, MyCollectActivity.class);
        RecyclerView list = collects.findViewById(R.id.mRecyclerView);
        // The adapter's own item count is compared, so 2 means exactly the two favourites have
        // arrived.
        waitFor("the favourites", () -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount() == 2);
        assertTrue(texts(collects).contains("新英雄实战教学\n"));
        assertTrue(texts(collects).contains("新扩展包全卡牌评测\n卡牌大师\n"));

        // The video, added second, is row 0 and the article row 1.
        assertOpens(collects, list, 0, VideoWebViewActivity.class, "8");
        assertOpens(collects, list, 1, NewsWebViewActivity.class, "3");
    }

    private static void assertOpens(MyCollectActivity collects, RecyclerView list, int row, Class<?> screen, String id) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(collects).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("ID"));
    }
}
