/*
 * Shows one news article: a header, labels, hot comments and follow/collect/vote controls are
 * filled from a detail request, and the article body is loaded into a WebView. onCreate runs
 * initView, initData and setListener in that order, because getNewsDetail's reply reaches
 * handleMsg and uses the views and adapters that initView creates. Each network action passes its
 * own code (1000–1006) to getData, and handleMsg switches on the same code as msg.what to update
 * the screen. State is shared through the static newId, mJSONObject, authorId, isCollect and the
 * text of attentionStateTxt. The detail reply also writes a browsing-history entry through
 * TableService.
 */
package com.solnovex.wei.mframe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.HotNewCommentBaseAdapter;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.adapter.LabelBaseAdapter;
import com.solnovex.wei.mframe.base.BaseActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.AnimationTools;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.HorizontalListView;
import com.solnovex.wei.mframe.view.MListView;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.solnovex.wei.mframe.view.X5WebView;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情资讯WebView
 */
public class NewsWebViewActivity extends BaseActivity {
    private ImageView networkAnomalyImg;//网络异常
    /**
     * Static and set in initView from the "ID" extra, so every reader sees the value from the most
     * recently initialized instance. It is sent in every article request and passed to the comment
     * adapter and to the comment screens.
     */
    public static String newId;//资讯ID
    private String mHomeUrl;//模板URL
    private URL mIntentUrl;
    private Activity mContext;//上下文
    private RelativeLayout backRl, usernameRl, photoWallTitle, attentionRl, commentRootRl, hintRl;//返回、用户头像、相册标题
    private ScrollView mScrollView;//滚动条
    private ImageView usernameImg, zuozheImg, collectImg;//用户IMG
    private MListView newCommentListView;//热门评论列表
    private RelativeLayout collectRl, likeRl, moreCommentRl, voteRl;//收藏、点赞、更多评论、投票
    private RelativeLayout reportRl, shareRl, messageRl;//举报、分享、消息
    private TextView typeTxt, userCommentNameTxt, userDuildTimeTxt, commentNumTxt, authorNameTxt;//消息、用户昵称、创建时间、评论数、作者
    private TextView establishTimeTxt, newsTitleTxt, ticketNumTxt, authorUserNameTxt, authorUserDescribeTxt, commentInputTxt;//创建时间、详情资讯标题、票数、用户昵称、用户描述、发表评论
    private TextView attentionStateTxt, likeNumTxt, commentSumTxt;//关注状态、点赞数、评论总数
    private RoundCornerImageView userHeadCommentImg, authorUserHeadImg, authorHeadImg;//HeadImg圆形头像
    private HorizontalListView mLabelHorizontalListView;
    private final int disable = 120;
    private final int enable = 255;
    private HotNewCommentBaseAdapter mHotNewCommentBaseAdapter;//热门评论适配器
    /**
     * The "data" object from the last successful detail reply; showShare reads its title, shareUrl
     * and thumb, so it holds nothing until the 1000 reply arrives.
     */
    private JSONObject mJSONObject;
    private LabelBaseAdapter mLabelBaseAdapter;//标签适配器
    /**
     * Created in code in initView and added to mViewParent rather than inflated; onDestroy
     * destroys it.
     */
    private X5WebView mWebView;
    private ViewGroup mViewParent;
    /**
     * Pending file-chooser callback; onActivityResult hands it a result and clears it, so the
     * callback is answered at most once.
     */
    private ValueCallback<Uri> uploadFile;
    private boolean mNeedTestPage = false;
    private final static int MAX_LENGTH = 14;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Both lists are replaced by new lists from the detail reply and passed to their adapters
     * through setDatas, so the adapters must not depend on keeping the original list instances.
     */
    private ArrayList<JSONObject> mlabelArrayList = new ArrayList<JSONObject>();
    private ArrayList<JSONObject> mNewCommentArrayList = new ArrayList<JSONObject>();
    /**
     * Filled from the detail reply and sent as "befollowed" by the follow and unfollow requests;
     * it is still null if the user taps a control before the reply arrives.
     */
    private String authorId;
    /**
     * Mirrors the server's collect state and chooses between addCollect and delCollect in onClick;
     * it is set from "isCollect" and updated by the 1002 and 1005 replies.
     */
    private boolean isCollect = false;
    /**
     * Log tag for the TbsLog calls in this class.
     */
    private static final String TAG = "SdkDemo";

    @Override
    public void handleMsg(Message msg) {
        // Every reply body arrives as a JSON string under the "json" key of the message data.
        String jsonStr = msg.getData().getString("json");
        switch (msg.what) {
            case 1000://获取图文文章详情
                MDebug.debug(mContext, "获取图文详情:" + jsonStr);
                // Status 1 fills the page; 404 shows the not-found hint; any other status shows
                // the server's error text. On success the loading dialog stays open here and is
                // closed by onProgressChanged once the WebView reaches 90% progress.
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    try {
                        //容器置于顶部
                        Runnable mRunable = new Runnable() {
                            public void run() {
                                mScrollView.scrollTo(0, 0);
                            }
                        };
                        // The reset is posted through mHandler rather than called directly, so it
                        // runs after this message finishes and the new content has been set into
                        // the views.
                        mHandler.post(mRunable);
                        //从 结果集中 得到一个完整的json对象显示出来
                        mJSONObject = JsonUtils.getJSONObject(jsonStr, "data");
                        //加载模板URL
                        mHomeUrl = mJSONObject.getString("content").toString();
                        MDebug.debug(mContext, "mHomeUrl----:" + mHomeUrl);
                        // The "content" field is the page URL for the WebView, not article text.
                        // It is also cached below as the abstract URL.
                        uploadUrl(mHomeUrl);
                        newsTitleTxt.setText(mJSONObject.getString("title").toString());//详情资讯标题
                        String authorImg = mJSONObject.getString("authorImg").toString();//用户头像地址
                        // The same avatar URL is loaded into both author head views, with the
                        // default avatar shown while loading and on failure.
                        Glide.with(mContext).load(authorImg)
                            .placeholder(R.mipmap.icon_touxiang_moren) // 图片载入时的图
                            .error(R.mipmap.icon_touxiang_moren) // 图片载入错误时的图
                            .centerCrop().dontAnimate().into(authorHeadImg); //加载用户头像
                        authorNameTxt.setText(mJSONObject.getString("author").toString()); //详情作者
                        // createTime is parsed as a long (epoch value) before formatting; a
                        // non-numeric value throws NumberFormatException, which the JSONException
                        // catch does not handle.
                        establishTimeTxt.setText(DateFormatterTool.getDateToStringMMddDHHmm(Long.parseLong(mJSONObject.getString("createTime").toString())));//详情创建时间
                        typeTxt.setText(mJSONObject.getString("sourceInfo").toString());//详情来源
                        authorUserNameTxt.setText(mJSONObject.getString("author").toString()); //详情用户昵称
                        authorUserDescribeTxt.setText(mJSONObject.getString("sign").toString());//详情用户标语
                        commentNumTxt.setText(mJSONObject.getString("commentCount").toString());//评论总数
                        // Only the badge is capped: 42 shows "42" and 150 shows "99+", while
                        // commentNumTxt above keeps the full count, and case 1004 later increments
                        // that full count.
                        int commentToatl = Integer.parseInt(mJSONObject.getString("commentCount").toString());
                        if (commentToatl <= 99) {
                            commentSumTxt.setText(commentToatl + "");
                        } else {
                            commentSumTxt.setText("99+");
                        }
                        ticketNumTxt.setText(mJSONObject.getString("ticketCount").toString());
                        //加载用户头像
                        Glide.with(mContext).load(authorImg)
                            .placeholder(R.mipmap.icon_touxiang_moren) // 图片载入时的图
                            .error(R.mipmap.icon_touxiang_moren) // 图片载入错误时的图
                            .centerCrop().dontAnimate().into(authorUserHeadImg); //加载用户头像
                        //标签数据
                        mlabelArrayList = JsonUtils.getJSONArrayListByResult(jsonStr, "data", "label");
                        // Labels come from data.label in the same reply and replace the adapter's
                        // list.
                        mLabelBaseAdapter.setDatas(mlabelArrayList);
                        MDebug.debug(mContext, "标签数据--" + mlabelArrayList);
                        //热门评论
                        mNewCommentArrayList = JsonUtils.getJSONArrayListByResult(jsonStr, "data", "hotCommentList");
                        MDebug.debug(mContext, "热门评论数据==" + mNewCommentArrayList);
                        // The adapter receives the article id along with the hot comments.
                        mHotNewCommentBaseAdapter.setDatas(mNewCommentArrayList, NewsWebViewActivity.newId);
                        // authorId is set only after most of the header has been filled, so a
                        // missing key earlier in this block leaves it unset.
                        this.authorId = mJSONObject.getString("authorId").toString();//作者ID
                        // Only "1" counts as followed; any other value shows the red "关注" button.
                        // That text is later read in onClick to decide between follow and
                        // unfollow.
                        if (mJSONObject.getString("isFollow").toString().equals("1")) {//是否已关注 1 已关注 0未关注
                            zuozheImg.setVisibility(View.GONE);
                            attentionStateTxt.setText("已关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                        } else {//未关注
                            zuozheImg.setVisibility(View.VISIBLE);
                            attentionStateTxt.setText("关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                        }
                        // Only "1" counts as collected, and isCollect is kept in step with the
                        // icon.
                        if (mJSONObject.getString("isCollect").toString().equals("1")) {//收藏状态 1 已收藏 0未收藏
                            collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                            this.isCollect = true;
                        } else {
                            collectImg.setImageResource(R.mipmap.icon_shoucang);
                            this.isCollect = false;
                        }
                        //资讯缓存
                        NewsListEntity newsListEntity = new NewsListEntity();
                        // Builds a history entry from the same data object. Every getString here
                        // throws on a missing key, so the entry is only stored when all these
                        // fields are present.
                        newsListEntity.setId(mJSONObject.getString("id").toString());
                        newsListEntity.setAbstractUrl(mJSONObject.getString("content").toString());
                        newsListEntity.setAuthor(mJSONObject.getString("author").toString());
                        newsListEntity.setCategoryId(mJSONObject.getString("categoryId").toString());
                        newsListEntity.setNewsTitle(mJSONObject.getString("title").toString());
                        newsListEntity.setThumb(mJSONObject.getString("thumb").toString());
                        newsListEntity.setTicketCount(mJSONObject.getString("ticketCount").toString());
                        newsListEntity.setViewCount(mJSONObject.getString("viewCount").toString());
                        // Stored under the browsing-history list, so every successful detail load
                        // adds an entry.
                        TableService.addNewsList(newsListEntity, ConstantValue.BROWSING_HISTORY);
                    } catch (JSONException e) {
                        // A missing or badly typed field ends filling at that point, leaving the
                        // rest of the page as it was and the loading dialog open.
                        e.printStackTrace();
                    }
                } else if (JsonUtils.getStatus(jsonStr) == 404) {
                    // For 404 the content and comment bar are hidden and the hint view shown. The
                    // early return skips nothing, because the case ends here anyway.
                    LoadingDialog.closeLoading();
                    commentRootRl.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    hintRl.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Any status other than 1 or 404 closes the dialog and shows the server's
                    // error text, leaving the content hidden.
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                }
                break;

            case 1001://关注
                // Follow succeeded: the button switches to the gray "已关注" state.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("关注成功");
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                } else {
                    // On failure the button goes back to "关注", so the next tap tries to follow
                    // again.
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                }
                break;

            case 1002://收藏
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + jsonStr);
                // Collect succeeded: the icon becomes selected, isCollect becomes true and the
                // icon plays a scale animation.
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("收藏成功");
                    collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                    isCollect = true;
                    AnimationTools.scale(collectImg);
                } else {
                    // On failure the unselected icon and isCollect false are restored, so icon and
                    // flag stay in step.
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                    collectImg.setImageResource(R.mipmap.icon_shoucang);
                    isCollect = false;
                }
                break;

            case 1003://取消关注
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + jsonStr);
                // Unfollow succeeded: the button returns to red "关注"; on failure it stays "已关注".
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("取消关注成功");
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                }
                break;

            case 1004://发布评论
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("评论成功");
                    // The new count is derived from the displayed text, e.g. "12" becomes "13".
                    // commentSumTxt (the 99+ badge) is not updated, and the hot comment list is
                    // not reloaded.
                    int commentIntNum = Integer.parseInt(commentNumTxt.getText().toString());
                    int numint = commentIntNum + 1;
                    commentNumTxt.setText(numint + "");
                } else {
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                }
                break;

            case 1005://取消收藏
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + jsonStr);
                // Uncollect succeeded: the icon and isCollect both go back to unselected; on
                // failure the selected state is kept.
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("取消收藏成功");
                    collectImg.setImageResource(R.mipmap.icon_shoucang);
                    this.isCollect = false;
                } else {
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                    collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                    this.isCollect = true;
                }
                break;

            case 1006://投票
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "投票---:" + jsonStr);
                if (JsonUtils.getStatus(jsonStr) == 1) {
                    MToast.makeLongText("投票成功");
                    // As with comments, the vote count is incremented from the displayed text,
                    // e.g. "7" becomes "8", with no fresh value from the server.
                    int ticketCount = Integer.parseInt(ticketNumTxt.getText().toString());
                    int ticketCountNum = ticketCount + 1;
                    ticketNumTxt.setText(ticketCountNum + "");
                } else {
                    MToast.makeLongText(JsonUtils.getError(jsonStr));
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Runs after initView inside onCreate, because the reply handler needs the views and
        // adapters that initView creates.
        getNewsDetail();
    }

    @Override
    public void initView() {
        // getIntent().getStringExtra("ID") must be non-null; the toString call throws if the
        // launching screen omitted the extra.
        mContext = NewsWebViewActivity.this;
        //获取上一级传递过来的数据
        newId = getIntent().getStringExtra("ID").toString();
        MDebug.debug(mContext, "initView---newId-" + newId);

        //XML
        voteRl = (RelativeLayout) findViewById(R.id.voteRl);
        // Every view below is looked up here, before setListener attaches click handlers to many
        // of them.
        reportRl = (RelativeLayout) findViewById(R.id.reportRl);
        newCommentListView = (MListView) findViewById(R.id.newCommentListView);

        backRl = (RelativeLayout) findViewById(R.id.backRl);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        mViewParent = (ViewGroup) findViewById(R.id.webViewFrameLayout);
        userHeadCommentImg = (RoundCornerImageView) findViewById(R.id.userHeadCommentImg);
        userCommentNameTxt = (TextView) findViewById(R.id.userCommentNameTxt);
        userDuildTimeTxt = (TextView) findViewById(R.id.userDuildTimeTxt);
        commentNumTxt = (TextView) findViewById(R.id.commentNumTxt);
        mLabelHorizontalListView = (HorizontalListView) findViewById(R.id.mLabelHorizontalListView);
        attentionRl = (RelativeLayout) findViewById(R.id.attentionRl);

        zuozheImg = (ImageView) findViewById(R.id.zuozheImg);
        authorUserHeadImg = (RoundCornerImageView) findViewById(R.id.authorUserHeadImg);
        authorUserNameTxt = (TextView) findViewById(R.id.authorUserNameTxt);
        authorUserDescribeTxt = (TextView) findViewById(R.id.authorUserDescribeTxt);
        usernameRl = (RelativeLayout) findViewById(R.id.usernameRl);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        ticketNumTxt = (TextView) findViewById(R.id.ticketNumTxt);

        usernameImg = (ImageView) findViewById(R.id.usernameImg);
        typeTxt = (TextView) findViewById(R.id.typeTxt);
        authorHeadImg = (RoundCornerImageView) findViewById(R.id.authorHeadImg);
        authorNameTxt = (TextView) findViewById(R.id.authorNameTxt);
        establishTimeTxt = (TextView) findViewById(R.id.establishTimeTxt);
        newsTitleTxt = (TextView) findViewById(R.id.newsTitleTxt);
        photoWallTitle = (RelativeLayout) findViewById(R.id.photoWallTitle);
        likeRl = (RelativeLayout) findViewById(R.id.likeRl);
        collectRl = (RelativeLayout) findViewById(R.id.collectRl);
        shareRl = (RelativeLayout) findViewById(R.id.shareRl);
        messageRl = (RelativeLayout) findViewById(R.id.messageRl);
        moreCommentRl = (RelativeLayout) findViewById(R.id.moreCommentRl);
        attentionStateTxt = (TextView) findViewById(R.id.attentionStateTxt);
        collectImg = (ImageView) findViewById(R.id.collectImg);
        commentSumTxt = (TextView) findViewById(R.id.commentSumTxt);

        // The WebView is built in code and fills the FrameLayout found as webViewFrameLayout.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //热门评论列表
        mHotNewCommentBaseAdapter = new HotNewCommentBaseAdapter(mContext, mNewCommentArrayList, newCommentListView);
        // Both adapters start with the shared, still-empty lists; handleMsg later replaces them
        // through setDatas.
        newCommentListView.setAdapter(mHotNewCommentBaseAdapter);

        //标签数据对象
        mLabelBaseAdapter = new LabelBaseAdapter(mContext, mlabelArrayList);
        mLabelHorizontalListView.setAdapter(mLabelBaseAdapter);
        //FindViewById
        commentInputTxt = (TextView) findViewById(R.id.commentInputTxt);
        //滚动条
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        commentRootRl = (RelativeLayout) findViewById(R.id.commentRootRl);
        // Content stays invisible and the not-found hint stays gone until the page reports enough
        // progress or the reply is 404.
        commentRootRl.setVisibility(View.INVISIBLE);
        mScrollView.setVisibility(View.INVISIBLE);
        hintRl.setVisibility(View.GONE);
        // Returning false lets the WebView open clicked links itself instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String s) {
                return false;
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                super.onPageFinished(arg0, arg1);

                // Both specs are UNSPECIFIED with size 0, so after each page finishes the WebView
                // is measured without any size limit from its parent.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
                //重新测量
                mWebView.measure(w, h);


            }
        });
        // Handles page progress and full-screen video; the three fields keep the swapped-out view
        // and callback between show and hide.
        mWebView.setWebChromeClient(new WebChromeClient() {

            View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public boolean onJsAlert(WebView arg0, String arg1, String arg2,
                                     JsResult arg3) {
                return super.onJsAlert(null, arg1, arg2, arg3);
            }

            /**
             * 对话框
             */
            @Override
            public boolean onJsConfirm(WebView arg0, String arg1, String arg2,
                                       JsResult arg3) {
                return super.onJsConfirm(arg0, arg1, arg2, arg3);
            }

            /**
             * 显示当前进度
             */
            public void onProgressChanged(WebView view, int progress) {
                // At 90% progress or more, the comment bar and scroll view are shown and the
                // loading dialog opened in getNewsDetail is closed. Lower values change nothing,
                // so a page that stalls below 90 keeps the dialog open.
                if (progress >= 90) {
                    commentRootRl.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    hintRl.setVisibility(View.GONE);
                    LoadingDialog.closeLoading();
                }
            }

            /**
             * 视频展示
             */
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

                // The video view takes the place of the web_filechooser frame in that frame's
                // parent. Both views are kept so onHideCustomView can swap them back.
                FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
                ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                viewGroup.removeView(normalView);
                viewGroup.addView(view);
                myVideoView = view;
                myNormalView = normalView;
                callback = customViewCallback;

            }

            /**
             * 隐藏视频显示
             */
            @Override
            public void onHideCustomView() {
                // The player is told first that its view is hidden; the callback is cleared so a
                // second hide does not call it again.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                // The original frame is only restored if a video view was shown; a hide without a
                // matching show does nothing here.
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                }
            }

        });


        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String arg0, String arg1, String arg2,
                                        String arg3, long arg4) {

                TbsLog.d(TAG, "url: " + arg0);
                // Asks whether to allow a download. Either button or cancelling only shows a
                // toast; the dialog does not start a download itself.
                new AlertDialog.Builder(NewsWebViewActivity.this)
                    .setTitle("是否允许下载?")
                    .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                MToast.makeShortText("开始下载");
                            }
                        })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            MToast.makeShortText("拒绝下载");
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            MToast.makeShortText("拒绝下载");
                        }
                    }).show();
            }
        });

        // JavaScript, DOM storage, app cache, zoom and geolocation are turned on for the loaded
        // pages.
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // The cache size limit is Long.MAX_VALUE, so no practical limit applies.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns app-private folders for the cache,
        // databases and geolocation data.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting
            .setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        long time = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: "
            + (System.currentTimeMillis() - time));
        // createInstance is called before getInstance, which sync relies on.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 评论
     *
     * @param view
     */
    public void inputComment(View view) {
        // Opens the comment input anchored to the tapped view; the submitted text goes straight to
        // addComments.
        CommentFun.inputComment(NewsWebViewActivity.this, newCommentListView, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String text) {
                addComments(text);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        TbsLog.d(TAG, "onActivityResult, requestCode:" + requestCode
            + ",resultCode:" + resultCode);
        // Only request code 0 is handled. The chosen file's URI (or null if no data came back)
        // goes to uploadFile, which is then cleared.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (uploadFile != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // If the user cancels, the callback receives null so the page's chooser is not left
            // waiting.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
        }


    }

    /**
     * 关注
     */
    private void addAttention() {
        // Every request method checks connectivity first and shows the loading dialog; its reply
        // case in handleMsg closes the dialog.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + this.authorId);
            // Uses authorId from the detail reply; "type" 1 is sent as is.
            params.addBodyParameter("befollowed", this.authorId);
            params.addBodyParameter("type", "1");
            getData(1001, "http://app.newsapp.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消关注
     */
    private void delUserFans() {
        // Same body as addAttention, but sent to the unfollow endpoint and handled by case 1003.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + this.authorId);
            params.addBodyParameter("befollowed", this.authorId);
            params.addBodyParameter("type", "1");
            getData(1003, "http://app.newsapp.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 发布评论
     *
     * @param content
     */
    private void addComments(String content) {
        // objectType 1 and the article id identify what the comment belongs to; case 1004 handles
        // the reply.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("content", content);
            getData(1004, "http://app.newsapp.example/Comment/addComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 收藏
     */
    private void addCollect() {
        // The collect and uncollect bodies are identical; only the endpoint and the reply code
        // (1002 vs 1005) differ.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            getData(1002, "http://app.newsapp.example/Collect/addCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消收藏
     */
    private void delCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            getData(1005, "http://app.newsapp.example/Collect/delCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 投票
     */
    private void postVoteArticle() {
        // The article is sent as "id" here rather than "objectId"; case 1006 handles the reply.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "资讯id----" + newId);
            params.addBodyParameter("id", newId);
            params.addBodyParameter("objectType", "1");
            getData(1006, "http://app.newsapp.example/PlayTicket/postVoteArticle", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    private void getNewsDetail() {
        // Loads the article detail. The loading dialog opened here is closed by onProgressChanged,
        // uploadUrl's offline branch or an error reply.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            // userId falls back to "0" when no user info parses to a bean or the bean's id is null
            // or empty. For example, a bean whose id is "" sends userId=0.
            UserInfoBean userinfoBean = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
            String userId = "0";
            if (userinfoBean != null) {
                userId = userinfoBean.getId();
                if (userId == null || userId.equals("")) {
                    userId = "0";
                }
            }
            RequestParams params;
            params = new RequestParams();
            MDebug.debug(mContext, "getNewsDetail---newId-" + newId);
            // Both values go in the query string because this is a GET request.
            params.addQueryStringParameter("id", newId);
            params.addQueryStringParameter("userId", userId);
            getData(1000, "http://app.newsapp.example/Article/getArticleNewsDetail", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        try {
            // Fills the share sheet from mJSONObject; a missing field throws JSONException, which
            // is caught and the sheet is not shown.
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(mJSONObject.getString("title").toString());
            oks.setTitleUrl(mJSONObject.getString("shareUrl").toString());
            oks.setText(mJSONObject.getString("title").toString());
            oks.setImageUrl(mJSONObject.getString("thumb").toString());
            oks.setUrl(mJSONObject.getString("shareUrl").toString());
            oks.setComment(mJSONObject.getString("title").toString());
            oks.setSite(mJSONObject.getString("title").toString());
            oks.setSiteUrl(mJSONObject.getString("shareUrl").toString());
            oks.show(mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the content URL only when the network is available.
     */
    private void uploadUrl(String url) {
        if (NetworkUtil.isNetwork(mContext)) {
            MDebug.debug(mContext, "H5 URl=" + url);
            mWebView.loadUrl(url);
            networkAnomalyImg.setVisibility(View.GONE);
        } else {
            // Offline, no page progress will arrive to close the loading dialog, so it is closed
            // here and the network-error image is shown.
            LoadingDialog.closeLoading();
            networkAnomalyImg.setVisibility(View.VISIBLE);
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.networkAnomalyImg://网络异常点击事件
                // Once the network is back, the tap only hides the image; it does not reload the
                // page.
                if (NetworkUtil.isNetwork(mContext)) {
                    networkAnomalyImg.setVisibility(View.GONE);
                } else {
                    MToast.makeShortText("兄弟还是没网哦");
                }
                break;

            case R.id.backRl://返回
                finish();
                break;

            case R.id.commentInputTxt://评论
                // Comment, collect, report, vote and follow all require a logged-in user and only
                // show a toast otherwise.
                if (UserState.getLoginStatus()) {
                    inputComment(commentInputTxt);
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.messageRl://消息
                // The message button and moreCommentRl both open the full comment list with the
                // article id.
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("newId", newId);
                startActivity(intent);
                break;

            case R.id.collectRl://收藏
                if (UserState.getLoginStatus()) {
                    // isCollect picks the opposite action to the current state.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.shareRl://分享
                showShare();
                break;

            case R.id.reportRl://举报
                if (UserState.getLoginStatus()) {
                    MToast.makeShortText("举报开发中");
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.authorUserHeadImg://作者头像跳转
            case R.id.authorHeadImg://作者头像跳转
                try {
                    // Opens the author's user center and finishes this screen. authorId is null if
                    // the detail reply has not arrived.
                    Intent userIntent = new Intent(mContext, OtherUserCenterActivity.class);
                    userIntent.putExtra("ID", authorId);
                    startActivity(userIntent);
                    mContext.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.voteRl://投票
                if (UserState.getLoginStatus()) {
                    postVoteArticle();
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.attentionRl://关注
                if (UserState.getLoginStatus()) {//是否登陆
                    // The button text is the follow state: "关注" means not followed, and any other
                    // text triggers unfollow. Changing the label strings in handleMsg would break
                    // this toggle.
                    if (this.attentionStateTxt.getText().toString().equals("关注")) {
                        addAttention();
                    } else {
                        delUserFans();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.moreCommentRl://更多评论
                Intent messageintent = new Intent(mContext, CommentListActivity.class);
                messageintent.putExtra("newId", newId);
                startActivity(messageintent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar before the content view is set.
        StatusBarCompat.compat(this, 0xFFFF5456);

        // The keyboard starts hidden and, when shown, pans the window rather than resizing it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // if Android > 3.0, enable hardware accelerated;
        try {
            // Build.VERSION.SDK is a string, so it is parsed. Any parse error is caught, and
            // hardware acceleration is then simply not requested.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,//
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout must be set before initView looks up views, and initView must run before
        // initData and setListener.
        setContentView(R.layout.activity_news);
        initView();
        initData();
        setListener();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the WebView's history; only when there is none does it
            // close the screen.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a new intent carrying an http or https URI is loaded into the existing WebView;
        // anything else is ignored.
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }
        String scheme = intent.getData().getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        mWebView.loadUrl(intent.getData().toString());
    }

    @Override
    protected void onDestroy() {
        // Pending messages and posted runnables are dropped first, so a late network reply cannot
        // update views of a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy.
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void setListener() {


        // Every control routes to this activity's onClick, which switches on the view id.
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        moreCommentRl.setOnClickListener(this);
        reportRl.setOnClickListener(this);
        shareRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        voteRl.setOnClickListener(this);
        authorHeadImg.setOnClickListener(this);
        authorUserHeadImg.setOnClickListener(this);

        //热门评论点击逻辑
        newCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped hot comment's fields to the comment detail screen; the data
                // comes from the adapter's current list, not from mNewCommentArrayList.
                Intent intent = new Intent(mContext, CommentDetailActivity.class);//打开评论详情页面
                try {
                    //父系列说说ID
                    intent.putExtra("superclassID", mHotNewCommentBaseAdapter.getDataList().get(position).getString("id").toString());
                    //父系列昵称
                    intent.putExtra("userCommentNameStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userName").toString());
                    //父系列头像地址
                    intent.putExtra("userHeadCommentUrlStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userImg").toString());
                    //父系列创建时间
                    intent.putExtra("userDuildTimeStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("createTime").toString());
                    //父系列内容
                    intent.putExtra("contentStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("content").toString());
                    //父系列点赞数
                    intent.putExtra("likeNumStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("likeCount").toString());
                    //资讯ID
                    intent.putExtra("newID", newId);
                    // startActivity sits inside the try, so if any field is missing the
                    // JSONException is caught and the detail screen does not open.
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
