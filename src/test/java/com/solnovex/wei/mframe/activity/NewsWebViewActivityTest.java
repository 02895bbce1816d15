/*
 * Opens NewsWebViewActivity either from a row of the newest list or directly with an id, and
 * checks what the screen shows and what each action leaves at the back end or in the local
 * history. pageLoads runs before the page's actions: it waits for the article's answer, then
 * reports full progress to the web view's chrome client, after which the scroll view must be
 * visible. Back-end state is read with call or callAs, and ids collects one key from the rows of
 * data.list.
 */
package com.solnovex.wei.mframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solnovex.wei.mframe.AppTestCase;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.NewsListSimpleAdapter;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.view.X5WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a news article: the page and its parts, follow, collect, vote, comment, the gone panel, the history. */
public class NewsWebViewActivityTest extends AppTestCase {

    @Test
    public void articleFromTheNewestListIsShownAndLandsInTheHistory() {
        String reader = newUser("读者");
        // A comment on article 6 beforehand, so the screen's comment section has back-end content
        // to show.
        callAs(reader, "Comment/addComments", "objectId", "6", "objectType", "1", "content", "快攻确实多了");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.newestRl).performClick();
        idleFor(100);
        ViewPager pager = main.findViewById(R.id.homeFragmentViewpage);
        RecyclerView list = pager.getChildAt(1).findViewById(R.id.mRecyclerView);
        NewsListSimpleAdapter adapter = (NewsListSimpleAdapter) list.getAdapter();
        waitFor("the newest rows", () -> adapter.getAdapterItemCount() > 0);
        // Walks to the first row with categoryId 1, which in this data is article 6.
        int row = 0;
        while (!adapter.getItem(row).optString("categoryId").equals("1")) {
            row++;
        }
        assertEquals("6", adapter.getItem(row).optString("id"));
        clickRow(list, row);

        // The row's click starts from the page's own activity, which is the list's context.
        NewsWebViewActivity news = next((NewestActivity) list.getContext(), NewsWebViewActivity.class);
        WebView page = pageLoads(news);
        assertEquals("http://media.example/page/6.html", shadowOf(page).getLastLoadedUrl());
        String shown = texts(news);
        assertTrue(shown, shown.contains("天梯环境周报：快攻卡组回潮\n卡牌大师\n卡牌大师\n"));
        assertTrue(shown, shown.contains("卡组\n天梯\n"));
        // Every hot comment the back end returns for article 6 must appear on the screen.
        List<JSONObject> hot = JsonUtils.getJSONArrayListByResult(
                call("Article/getArticleComments", "id", "6"), "data", "hotCommentList");
        assertFalse(hot.isEmpty());
        for (JSONObject comment : hot) {
            assertTrue(shown, shown.contains(comment.optString("content")));
        }
        List<String> history = new ArrayList<>();
        for (NewsListEntity read : TableService.queryBrowsingHistory(0)) {
            history.add(read.getId());
        }
        // Opening the article records exactly one history entry, with its id.
        assertEquals(List.of("6"), history);
    }

    @Test
    public void followCollectVoteAndCommentReachTheBackEnd() {
        String me = newUser("读者");
        NewsWebViewActivity news = open("4");
        pageLoads(news);

        news.findViewById(R.id.attentionRl).performClick();
        // Each toggle is awaited by its toast, then the follow list is read at the back end as the
        // reader.
        waitFor("the follow", () -> "关注成功".equals(lastToast()));
        assertEquals("已关注", text(news, R.id.attentionStateTxt));
        // The follow is recorded against user 2; unfollowing below empties the list again.
        assertTrue(ids(callAs(me, "UserFans/getMyAttention", "type", "1"), "userId").contains("2"));
        news.findViewById(R.id.attentionRl).performClick();
        waitFor("the unfollow", () -> "取消关注成功".equals(lastToast()));
        assertTrue(ids(callAs(me, "UserFans/getMyAttention", "type", "1"), "userId").isEmpty());

        news.findViewById(R.id.collectRl).performClick();
        waitFor("the collect", () -> "收藏成功".equals(lastToast()));
        assertEquals(List.of("4"), ids(callAs(me, "Collect/getMyCollect"), "objectId"));
        news.findViewById(R.id.collectRl).performClick();
        waitFor("the uncollect", () -> "取消收藏成功".equals(lastToast()));
        assertTrue(ids(callAs(me, "Collect/getMyCollect"), "objectId").isEmpty());

        // The vote raises the shown count by one and leaves the user's playTicketCount at 9.
        int tickets = Integer.parseInt(text(news, R.id.ticketNumTxt));
        news.findViewById(R.id.voteRl).performClick();
        waitFor("the vote", () -> "投票成功".equals(lastToast()));
        assertEquals(String.valueOf(tickets + 1), text(news, R.id.ticketNumTxt));
        assertEquals("9", JsonUtils.getJSONObject(callAs(me, "User/getUserInfo"), "data").optString("playTicketCount"));

        int comments = Integer.parseInt(text(news, R.id.commentNumTxt));
        news.findViewById(R.id.commentInputTxt).performClick();
        // The comment input opens a dialog, fetched as the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText("符文思路讲得清楚");
        input.findViewById(R.id.btn_publish_comment).performClick();
        waitFor("the comment", () -> "评论成功".equals(lastToast()));
        // A published comment closes the dialog and raises the shown count by one.
        assertFalse(input.isShowing());
        assertEquals(String.valueOf(comments + 1), text(news, R.id.commentNumTxt));
        assertTrue(ids(call("Article/getArticleComments", "id", "4"), "content").contains("符文思路讲得清楚"));
    }

    @Test
    public void aGoneArticleShowsTheGonePanel() {
        NewsWebViewActivity news = open("999");
        // For an unknown id the hint panel is shown while the article and the comment bar stay
        // hidden.
        waitFor("the answer", () -> news.findViewById(R.id.hintRl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.mScrollView).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.commentRootRl).getVisibility());
        assertTrue(texts(news).contains("该资讯已被删除"));
    }

    @Test
    public void followCollectVoteAndCommentNeedALogin() {
        NewsWebViewActivity news = open("4");
        pageLoads(news);
        // Each button is clicked while signed out; the toast count must rise by exactly one per
        // click.
        for (int button : new int[] {R.id.attentionRl, R.id.collectRl, R.id.voteRl, R.id.commentInputTxt}) {
            int toasts = ShadowToast.shownToastCount();
            news.findViewById(button).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("请登录", lastToast());
        }
        assertEquals("关注", text(news, R.id.attentionStateTxt));
        // The comment button opened no dialog that is still showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        String me = newUser("读者");
        NewsWebViewActivity news = open("5");
        pageLoads(news);
        news.findViewById(R.id.commentInputTxt).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_comment)).setText("   ");
        input.findViewById(R.id.btn_publish_comment).performClick();
        idleFor(100);
        assertEquals("评论不能为空", lastToast());
        assertTrue(input.isShowing());
        // Nothing by this user reached article 5's comments.
        assertFalse(ids(call("Article/getArticleComments", "id", "5"), "userId").contains(me));
    }

    /** Opens the article as a list row does, with its id in extra ID. */
    private static NewsWebViewActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class).putExtra("ID", id);
        return Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
    }

    /**
     * Waits for the article's answer, then has its page report full progress, as a web engine would once the
     * page is in (Robolectric's web view has no engine); returns the web view.
     */
    private static WebView pageLoads(NewsWebViewActivity news) {
        waitFor("the article", () -> ((TextView) news.findViewById(R.id.newsTitleTxt)).length() > 0);
        // The web view is the frame's first child; the X5WebView's getView gives the platform
        // WebView whose shadow is used.
        X5WebView x5 = (X5WebView) ((ViewGroup) news.findViewById(R.id.webViewFrameLayout)).getChildAt(0);
        WebView page = (WebView) x5.getView();
        // Full progress is what reveals the article's scroll view, checked next.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, news.findViewById(R.id.mScrollView).getVisibility());
        return page;
    }

    /** The values of key in the rows of a back-end answer's data.list. */
    private static List<String> ids(String answer, String key) {
        List<String> values = new ArrayList<>();
        // Rows come from data.list of the answer; a key missing from a row adds an empty string.
        for (JSONObject row : JsonUtils.getJSONArrayListByResult(answer, "data", "list")) {
            values.add(row.optString(key));
        }
        return values;
    }
}
