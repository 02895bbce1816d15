/*
 * Shows one video article: it reads an "ID" extra, requests the article's detail, and when the
 * reply arrives fills the player with three quality sources, the author block, counters, related
 * videos and hot comments, then saves the entry to browsing history. Each user action (follow,
 * unfollow, collect, uncollect, comment, vote, share report) sends a request through getData with
 * its own numeric code, and handleMsg switches on that same code to update the views from the JSON
 * reply. Rotation is handled by an OrientationUtils that is rebuilt on every detail load and stays
 * disabled until the player reports it is prepared. A broadcast receiver, registered in initData
 * and unregistered in onDestroy, carries the back, replay and related-item actions of the
 * playback-complete popup.
 */
package com.solnovex.wei.mframe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.utils.TbsLog;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.adapter.CorrelationVideoBaseAdapter;
import com.solnovex.wei.mframe.adapter.HotNewCommentBaseAdapter;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.base.BaseAppCompatActivity;
import com.solnovex.wei.mframe.bean.NewsListEntity;
import com.solnovex.wei.mframe.bean.SwitchVideoModel;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.listener.VideoListener;
import com.solnovex.wei.mframe.popup.CommentFun;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.popup.ReportPop;
import com.solnovex.wei.mframe.popup.VideoCompletePop;
import com.solnovex.wei.mframe.service.TableService;
import com.solnovex.wei.mframe.utils.AnimationTools;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.utils.StatusBarCompat;
import com.solnovex.wei.mframe.view.HorizontalListView;
import com.solnovex.wei.mframe.view.LandLayoutVideo;
import com.solnovex.wei.mframe.view.MListView;
import com.solnovex.wei.mframe.view.MScrollView;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields rather than arguments: newId, authorId, mJSONObject and isCollect
 * are rewritten by every successful detail reply and read later by the click handlers and request
 * builders.
 */
public class VideoWebViewActivity extends BaseAppCompatActivity {

    private static final String TAG = "SdkDemo";
    private static final int MAX_LENGTH = 14;
    private FrameLayout webView;
    private Activity mContext;
    private boolean mNeedTestPage = false;

    //警报
    private ImageView networkAnomalyImg;
    private RelativeLayout hintRl;

    //主页面
    private ImageView videoImg;
    private RelativeLayout activityDetailPlayer;
    private RelativeLayout commentRootRl; //发布评论RelativeLayout
    private RelativeLayout usernameRl;
    private RelativeLayout photoWallTitle;
    /**
     * Static, so it is shared by every instance of this screen; it starts as the "ID" extra and is
     * overwritten with the "id" of each loaded detail, so collect, comment, vote, share-count and
     * comment-list requests always target the video currently shown.
     */
    public static String newId;

    //顶部
    private RelativeLayout backRl; //返回按钮
    private RelativeLayout reportRl; //举报按钮
    private RelativeLayout messageRl; //信息栏
    private TextView messageNumTxt;
    private RelativeLayout videoRelativeLayout;
    //底部排行
    private RelativeLayout voteRl; //底部投票按钮
    private TextView ticketNumTxt;
    private ImageView usernameImg;
    /**
     * Player view; most of its settings are reapplied in handleMsg each time a detail loads, so
     * the setup is not done once in initView.
     */
    private LandLayoutVideo detailPlayer;//播放器
    //底部收藏
    private RelativeLayout collectRl;
    private ImageView collectImg;
    private TextView commentInputTxt;//底部文本连接
    private RelativeLayout likeRl;
    private RelativeLayout shareRl;
    private TextView newsTitleTxt;
    private TextView videoTimeTxt;
    //评论热门
    private MListView newCommentListView; //最新评论数据
    //相关视频，作者开始
    private TextView authorUserDescribeTxt, commentNumTxt, likeNumTxt;
    private RoundCornerImageView authorUserHeadImg, userHeadCommentImg;
    private TextView authorUserNameTxt, userCommentNameTxt, userDuildTimeTxt;
    private HorizontalListView mHorizontalListView;
    private CorrelationVideoBaseAdapter mCorrelationVideoBaseAdapter;
    //发布评论
    private TextView commentSumTxt;
    //关注
    private RelativeLayout attentionRl;
    private TextView attentionStateTxt;
    private RelativeLayout moreCommentRl;
    private ImageView zuozheImg;
    private String mHomeUrl;
    /**
     * Consumed in onActivityResult, which hands it at most one Uri (or null) and then clears it so
     * the same callback is not answered twice.
     */
    private ValueCallback<Uri> uploadFile;


    /**
     * Kept in step with onPause/onResume; together with isPlay it decides whether a rotation may
     * switch the player into or out of fullscreen.
     */
    private boolean isPause;
    /**
     * Set by the player's onPrepared callback; until then onConfigurationChanged ignores
     * rotations.
     */
    private boolean isPlay;
    /**
     * Null until the first successful detail reply creates it; the fullscreen button, back key,
     * lock listener and receiver all check for null because they can fire before that.
     */
    private OrientationUtils orientationUtils;

    private final int disable = 120; //禁用状态的透明度
    private final int enable = 0xFF;//满格的透明度255

    //热门评论
    private HotNewCommentBaseAdapter mHotNewCommentBaseAdapter;
    private MScrollView mScrollView;
    /**
     * Decides whether a tap on the collect button removes or adds the favourite; it is set from
     * the reply's "isCollect" field and again from the results of requests 1002 and 1005.
     */
    private boolean isCollect;
    /**
     * The "data" object of the last successful detail reply; share and report read their fields
     * from it, so both depend on a detail having loaded.
     */
    JSONObject mJSONObject;
    private URL mIntentUrl;
    private ProgressBar mPageLoadingProgressBar = null;
    /**
     * Replaced by a fresh list on each detail load; the adapter is switched to the new list
     * through setDatas, so this initial list only backs the empty first render.
     */
    private ArrayList<JSONObject> mRelatedVideoArrayList = new ArrayList<JSONObject>(); //相关视频
    private ArrayList<JSONObject> mNewCommentArrayList = new ArrayList<JSONObject>(); //最新评论
    private static final int INIT_POP = 8193;
    /**
     * Holds exactly three entries in the order SD, LD, HD, rebuilt on every detail load and passed
     * to the player's setUp.
     */
    public static List<SwitchVideoModel> mUrlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must bind every view before initData, because getNewsDetail
        // immediately changes the visibility of views found there, and setListener needs the bound
        // views too.
        super.onCreate(savedInstanceState);
        //初始化状态栏
        StatusBarCompat.compat(this, 0xFFFF5456);
        //软键盘默认隐藏，弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_video_webview);

        initView();
        initData();
        setListener();
    }

    /**
     * Left empty, so when this activity instance receives a new intent the screen keeps the video
     * already loaded and getIntent() keeps returning the original intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void initView() {
        mContext = this;
        // The launching intent must carry a String extra named "ID"; without it getStringExtra
        // returns null and the toString call throws, so the screen cannot open.
        newId = getIntent().getStringExtra("ID").toString();
        MDebug.debug(mContext, "initView---newId-" + newId);
        voteRl = (RelativeLayout) findViewById(R.id.voteRl);
        attentionStateTxt = (TextView) findViewById(R.id.attentionStateTxt);
        detailPlayer = (LandLayoutVideo) findViewById(R.id.detail_player);
        activityDetailPlayer = (RelativeLayout) findViewById(R.id.activity_detail_player);
        hintRl = (RelativeLayout) findViewById(R.id.hintRl);
        mScrollView = (MScrollView) findViewById(R.id.mScrollView);
        reportRl = (RelativeLayout) findViewById(R.id.reportRl);
        newCommentListView = (MListView) findViewById(R.id.newCommentListView);
        backRl = (RelativeLayout) findViewById(R.id.backRl);
        newsTitleTxt = (TextView) findViewById(R.id.newsTitleTxt);
        videoTimeTxt = (TextView) findViewById(R.id.videoTimeTxt);
        messageNumTxt = (TextView) findViewById(R.id.messageNumTxt);
        networkAnomalyImg = (ImageView) findViewById(R.id.networkAnomalyImg);
        userHeadCommentImg = (RoundCornerImageView) findViewById(R.id.userHeadCommentImg);
        userCommentNameTxt = (TextView) findViewById(R.id.userCommentNameTxt);
        userDuildTimeTxt = (TextView) findViewById(R.id.userDuildTimeTxt);
        commentNumTxt = (TextView) findViewById(R.id.commentNumTxt);
        mHorizontalListView = (HorizontalListView) findViewById(R.id.mHorizontalListView);
        attentionRl = (RelativeLayout) findViewById(R.id.attentionRl);
        zuozheImg = (ImageView) findViewById(R.id.zuozheImg);

        videoImg = (ImageView) findViewById(R.id.videoImg);
        authorUserHeadImg = (RoundCornerImageView) findViewById(R.id.authorUserHeadImg);
        authorUserNameTxt = (TextView) findViewById(R.id.authorUserNameTxt);
        authorUserDescribeTxt = (TextView) findViewById(R.id.authorUserDescribeTxt);
        usernameRl = (RelativeLayout) findViewById(R.id.usernameRl);
        ticketNumTxt = (TextView) findViewById(R.id.ticketNumTxt);
        usernameImg = (ImageView) findViewById(R.id.usernameImg);
        photoWallTitle = (RelativeLayout) findViewById(R.id.photoWallTitle);

        likeRl = (RelativeLayout) findViewById(R.id.likeRl);
        commentInputTxt = (TextView) findViewById(R.id.commentInputTxt);
        collectRl = (RelativeLayout) findViewById(R.id.collectRl);
        shareRl = (RelativeLayout) findViewById(R.id.shareRl);
        messageRl = (RelativeLayout) findViewById(R.id.messageRl);
        videoImg = (ImageView) findViewById(R.id.videoImg);
        moreCommentRl = (RelativeLayout) findViewById(R.id.moreCommentRl);

        //热门评论
        mHotNewCommentBaseAdapter = new HotNewCommentBaseAdapter(mContext, mNewCommentArrayList, newCommentListView);
        newCommentListView.setAdapter(mHotNewCommentBaseAdapter);
        //相关视频
        mCorrelationVideoBaseAdapter = new CorrelationVideoBaseAdapter(mContext, mRelatedVideoArrayList);
        mHorizontalListView.setAdapter(mCorrelationVideoBaseAdapter);

        collectImg = (ImageView) findViewById(R.id.collectImg);
        commentSumTxt = (TextView) findViewById(R.id.commentSumTxt);
        commentRootRl = (RelativeLayout) findViewById(R.id.commentRootRl);
        videoRelativeLayout = (RelativeLayout) findViewById(R.id.videoRelativeLayout);

        // Content stays invisible until a detail reply succeeds, and the hint layout stays gone
        // unless that reply reports status 404.
        mScrollView.setVisibility(View.INVISIBLE);
        videoRelativeLayout.setVisibility(View.INVISIBLE);
        commentRootRl.setVisibility(View.INVISIBLE);
        hintRl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The detail request goes out before the receiver is registered; both are set up once per
        // activity creation.
        getNewsDetail(newId);
        registerMReceiver();
    }

    private MReceiver mReceiver;

    /**
     * The receiver is registered on this activity for one action only; the sub-action travels in
     * the "action" extra and is sorted out in MReceiver.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.video_complete_pop");
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void setListener() {
        // Every plain click on these views goes to onClick below, which switches on the view id.
        networkAnomalyImg.setOnClickListener(this);
        backRl.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        moreCommentRl.setOnClickListener(this);
        commentInputTxt.setOnClickListener(this);
        reportRl.setOnClickListener(this);
        shareRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        voteRl.setOnClickListener(this);
        authorUserHeadImg.setOnClickListener(this);

        //热门评论
        newCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads six fields of the tapped comment row; if any key is absent the
                // JSONException is caught and no detail screen opens.
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                try {
                    intent.putExtra("superclassID", mHotNewCommentBaseAdapter.getDataList().get(position).getString("id").toString());
                    intent.putExtra("userCommentNameStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userName").toString());
                    intent.putExtra("userHeadCommentUrlStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("userImg").toString());
                    intent.putExtra("userDuildTimeStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("createTime").toString());
                    intent.putExtra("contentStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("content").toString());
                    intent.putExtra("likeNumStr", mHotNewCommentBaseAdapter.getDataList().get(position).getString("likeCount").toString());
                    intent.putExtra("newID", newId);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A related video is opened in place: the same activity reloads with the
                    // tapped row's "id" instead of starting a new screen.
                    getNewsDetail(mCorrelationVideoBaseAdapter.getDataList().get(position).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first detail has loaded there is no orientation helper, so the
                // fullscreen button does nothing.
                if (orientationUtils == null) {
                    return;
                }
                // The helper is told about the manual switch first, then the player goes
                // fullscreen, keeping rotation state and player mode consistent.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(VideoWebViewActivity.this, true, true);

            }
        });

        detailPlayer.setStandardVideoAllCallBack(new VideoListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // The helper was created disabled in handleMsg; it starts following the sensor
                // only once a source is prepared, and isPlay opens the rotation path in
                // onConfigurationChanged.
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // The playback-complete popup is shown only when the screen is landscape; in
                // portrait completion shows nothing extra.
                if (isScreenChange()) {
                    if (mVideoCompletePop != null) {
                        mVideoCompletePop.initPoputWindow(detailPlayer);
                    }
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Leaving fullscreen returns the screen to portrait through the helper.
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the player is locked the helper stops reacting to rotation, so turning the
                // phone cannot throw the user out of a locked fullscreen.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * 判断屏幕是否横屏
     */
    public boolean isScreenChange() {
        // Returns true only for landscape; portrait and any other orientation value both give
        // false.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            return false;
        }
        return false;
    }

    //监听android手机屏幕旋转90或270度时监听系统回调，重写此方法或者在AndroidManifest.xml的Activity中注册：android:configChanges
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes fullscreen only while something has played and the activity is not
        // paused; otherwise the new configuration is just passed to super.
        if (isPlay && !isPause) {

            // Landscape enters window fullscreen if not already there; any other orientation
            // leaves fullscreen if active and re-enables the helper so the next rotation is seen
            // again.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!detailPlayer.isIfCurrentIsFullscreen()) {
                    detailPlayer.startWindowFullscreen(this, true, true);
                }

            } else {
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    //Android监听返回按钮事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press first asks the helper to return to portrait; then, if the player was in
        // window fullscreen, backFromWindowFull consumes the press and the screen stays open,
        // otherwise the activity finishes. With no helper yet (no detail loaded) it finishes
        // directly. Other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            } else {
                finish();
            }
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message and runnable on the handler, including the scroll runnable
        // and any queued replies, so nothing touches views after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mReceiver != null) {
            // Pairs with registerMReceiver in initData.
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
        //释放所有视频
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * Sends request 1001 with the author's id as "befollowed"; authorId comes from the detail
     * reply, so this only has a target once a detail has loaded. Offline it just shows a toast.
     */
    private void addAttention() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + authorId);
            params.addBodyParameter("befollowed", authorId); //authorId
            params.addBodyParameter("type", "1");
            getData(1001, "http://api.videoapp.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1002 adds the current newId as a favourite with objectType "1"; the reply in
     * handleMsg flips isCollect and the icon.
     */
    private void addCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            getData(1002, "http://api.videoapp.example/Collect/addCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1003 posts the typed text as a comment on newId; on success handleMsg adds one to
     * the visible comment count.
     */
    private void addComments(String comments) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("content", comments);
            getData(1003, "http://api.videoapp.example/Comment/addComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1004 mirrors addAttention with the same parameters against the unfollow endpoint.
     */
    private void delUserFans() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "别人ID----" + authorId);
            params.addBodyParameter("befollowed", authorId); //authorId
            params.addBodyParameter("type", "1");
            getData(1004, "http://api.videoapp.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1005 mirrors addCollect and removes the favourite.
     */
    private void delCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            getData(1005, "http://api.videoapp.example/Collect/delCollect", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1007 is a GET with newId as a query parameter and, unlike the others, shows no
     * loading dialog.
     */
    private void callbackShareCount() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "对象ID----" + newId);
            params.addQueryStringParameter("objectId", newId);
            getData(1007, "http://api.videoapp.example/Article/callbackShareCount", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Request 1006 sends the video id under the key "id" rather than "objectId"; on success
     * handleMsg adds one to the vote count.
     */
    private void postVoteArticle() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext, "资讯id----" + newId);
            params.addBodyParameter("id", newId);
            params.addBodyParameter("objectType", "1");
            getData(1006, "http://api.videoapp.example/PlayTicket/postVoteArticle", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Author of the loaded video, taken from the reply's "authorId"; used by follow, unfollow and
     * the author-avatar click.
     */
    private String authorId;

    /**
     * 视频详情
     */
    private void getNewsDetail(String id) {
        if (NetworkUtil.isNetwork(mContext)) {
            mScrollView.setVisibility(View.INVISIBLE);
            videoRelativeLayout.setVisibility(View.INVISIBLE);
            commentRootRl.setVisibility(View.INVISIBLE);
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", id);
            getData(1000, "http://api.videoapp.example/Article/getArticleVideoDetail", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    /**
     * Posted rather than run directly so the scroll back to the top happens after case 1000 has
     * filled the views.
     */
    private Runnable scroll = new Runnable() {
        @Override
        public void run() {
            mScrollView.scrollTo(0, 0);
        }
    };

    @Override
    public void handleMsg(Message msg) {
        // Every reply arrives here with msg.what equal to the code its request passed to getData
        // and the raw JSON under "json"; the loading dialog is closed first for every code.
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000:
                MLogger.i("获取视频详情:" + json);
                MDebug.debug(mContext, "获取视频详情:" + json);
                // Status 1 fills the screen, status 404 replaces the content with the hint layout,
                // and any other status shows the server's error text.
                if (JsonUtils.getStatus(json) == 1) {
                    LoadingDialog.closeLoading();
                    mScrollView.setVisibility(View.VISIBLE);
                    videoRelativeLayout.setVisibility(View.VISIBLE);
                    commentRootRl.setVisibility(View.VISIBLE);
                    try {
                        mHandler.post(scroll);
                        mJSONObject = JsonUtils.getJSONObject(json, "data");
                        // "threeVideo" holds a JSON string, so it is parsed a second time; a
                        // missing SD, LD or HD key throws and the catch below skips everything
                        // after it.
                        JSONObject jsonObject = new JSONObject(mJSONObject.getString("threeVideo").toString());
                        String sdUrl = jsonObject.getString("SD");
                        SwitchVideoModel sdVideoModel = new SwitchVideoModel("标清", sdUrl);
                        String ldUrl = jsonObject.getString("LD");
                        SwitchVideoModel ldVideoModel = new SwitchVideoModel("高清", ldUrl);
                        String hdUrl = jsonObject.getString("HD");
                        SwitchVideoModel hdVideoModel = new SwitchVideoModel("超清", hdUrl);
                        // List order is SD, LD, HD, labelled 标清, 高清 and 超清.
                        mUrlList = new ArrayList<>();
                        mUrlList.add(sdVideoModel);
                        mUrlList.add(ldVideoModel);
                        mUrlList.add(hdVideoModel);
                        MDebug.debug("清晰度list1:", mUrlList.toString());
                        MDebug.debug(mContext, "视频标题--:" + mJSONObject.getString("title").toString());
                        detailPlayer.setUp(mUrlList, false, null, mJSONObject.getString("title").toString());

                        //增加封面
                        String imageThumb = mJSONObject.getString("thumb").toString();

                        // A new cover view is built for each load, showing the "thumb" image with
                        // a placeholder on load or error.
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(mContext)
                                .load(imageThumb)
                                .placeholder(R.mipmap.pic_zhanwei_ship)
                                .error(R.mipmap.pic_zhanwei_ship)
                                .centerCrop()
                                .dontAnimate()
                                .into(imageView);
                        detailPlayer.setThumbImageView(imageView);

                        resolveNormalVideoUI();
                        //设置旋转
                        if (orientationUtils != null) {
                            orientationUtils.releaseListener();
                        }
                        orientationUtils = new OrientationUtils(this, detailPlayer);
                        // Starts disabled; onPrepared enables it once the new source is ready.
                        orientationUtils.setEnable(false);

                        detailPlayer.setIsTouchWiget(true);
                        //关闭自动旋转
                        detailPlayer.setRotateViewAuto(false);
                        detailPlayer.setLockLand(false);
                        detailPlayer.setShowFullAnimation(false);
                        detailPlayer.setNeedLockFull(true);
                        newsTitleTxt.setText(mJSONObject.getString("title").toString());
                        // newId is replaced with the reply's id, so after opening a related video
                        // every later action targets that video.
                        newId = mJSONObject.getString("id").toString();

                        String authorImg = mJSONObject.getString("authorImg").toString();
                        Glide.with(mContext)
                                .load(authorImg)
                                .placeholder(R.mipmap.icon_touxiang_moren)
                                .error(R.mipmap.icon_touxiang_moren)
                                .centerCrop()
                                .dontAnimate()
                                .into(videoImg);
                        messageNumTxt.setText(mJSONObject.getString("commentCount").toString());
                        authorUserNameTxt.setText(mJSONObject.getString("author").toString());
                        authorUserDescribeTxt.setText(mJSONObject.getString("sign").toString());
                        commentNumTxt.setText(mJSONObject.getString("commentCount").toString());
                        // Full count goes to commentNumTxt, capped text to commentSumTxt: 42 shows
                        // "42", 150 shows "99+". A non-numeric value throws and the catch below
                        // stops the rest of the fill.
                        int commentCount = Integer.parseInt(mJSONObject.getString("commentCount").toString());
                        if (commentCount <= 99) {
                            commentSumTxt.setText("" + commentCount);
                        } else {
                            commentSumTxt.setText("99+");
                        }
                        ticketNumTxt.setText(mJSONObject.getString("ticketCount").toString());

                        Glide.with(mContext)
                                .load(authorImg)
                                .placeholder(R.mipmap.icon_touxiang_moren)
                                .error(R.mipmap.icon_touxiang_moren)
                                .centerCrop()
                                .dontAnimate()
                                .into(authorUserHeadImg);
                        // The related list also feeds a new completion popup, so the popup always
                        // offers items for the video now on screen.
                        mRelatedVideoArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "relatedVideo");
                        MDebug.debug(mContext, "推荐视频--:" + mRelatedVideoArrayList);
                        //弹窗视频播放完成初始化
                        mVideoCompletePop = new VideoCompletePop(mContext, mRelatedVideoArrayList, mJSONObject);
                        mCorrelationVideoBaseAdapter.setDatas(mRelatedVideoArrayList);
                        mNewCommentArrayList = JsonUtils.getJSONArrayListByResult(json, "data", "hotCommentList");
                        MDebug.debug(mContext, "热门评论数据==" + mNewCommentArrayList);
                        mHotNewCommentBaseAdapter.setDatas(mNewCommentArrayList, newId);
                        authorId = mJSONObject.getString("authorId").toString();
                        //判断是否已关注
                        if (mJSONObject.getString("isFollow").toString().equals("1")) {
                            //已关注，只显示文字
                            zuozheImg.setVisibility(View.GONE);
                            attentionStateTxt.setText("已关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                        } else {
                            zuozheImg.setVisibility(View.VISIBLE);
                            attentionStateTxt.setText("关注");
                            attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                        }
                        //判断是否收藏
                        if (mJSONObject.getString("isCollect").toString().equals("1")) {
                            collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                            isCollect = true;
                        } else {
                            isCollect = false;
                            collectImg.setImageResource(R.mipmap.icon_shoucang);
                        }
                        // Duration is parsed as a decimal and truncated to a whole long before
                        // formatting, e.g. "125.7" becomes 125.
                        Double aDouble = Double.parseDouble(mJSONObject.getString("duration").toString());
                        Double time = new Double(aDouble);
                        Long longTime = time.longValue();
                        videoTimeTxt.setText(DateFormatterTool.formatDateTime(longTime));
                        //保存视频信息到数据库
                        NewsListEntity newsListEntity = new NewsListEntity();
                        newsListEntity.setId(mJSONObject.getString("id").toString());
                        newsListEntity.setAbstractUrl(mJSONObject.getString("videoUrl").toString());
                        newsListEntity.setAuthor(mJSONObject.getString("author").toString());
                        newsListEntity.setCategoryId(mJSONObject.getString("categoryId").toString());
                        newsListEntity.setNewsTitle(mJSONObject.getString("title").toString());
                        newsListEntity.setThumb(mJSONObject.getString("thumb").toString());
                        newsListEntity.setTicketCount(mJSONObject.getString("ticketCount").toString());
                        newsListEntity.setViewCount(mJSONObject.getString("viewCount").toString());

                        TableService.addNewsList(newsListEntity, ConstantValue.BROWSING_HISTORY);

                    } catch (Exception e) {
                        LoadingDialog.closeLoading();
                        e.printStackTrace();
                    }
                } else if (JsonUtils.getStatus(json) == 404) {
                    LoadingDialog.closeLoading();
                    mScrollView.setVisibility(View.GONE);
                    videoRelativeLayout.setVisibility(View.GONE);
                    commentRootRl.setVisibility(View.GONE);
                    hintRl.setVisibility(View.VISIBLE);
                } else {
                    LoadingDialog.closeLoading();
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // On failure the button is set back to the unfollowed look, so the label (which
            // onClick reads as the state) does not claim a follow that did not happen.
            case 1001:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("关注成功");
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                } else {
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // Success sets the filled icon, marks isCollect and plays a scale animation; failure
            // resets both to not collected.
            case 1002:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("收藏成功");
                    collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                    isCollect = true;
                    AnimationTools.scale(collectImg);
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    collectImg.setImageResource(R.mipmap.icon_shoucang);
                    isCollect = false;
                }
                break;
            // The count shown is incremented locally from its current text, e.g. "7" becomes "8",
            // without reloading the detail.
            case 1003:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("评论成功");
                    int commentCount = Integer.parseInt(commentNumTxt.getText().toString());
                    commentCount++;
                    commentNumTxt.setText("" + commentCount);
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // Mirror of 1001: success shows the follow button again, failure restores the followed
            // label.
            case 1004:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("取消关注成功");
                    zuozheImg.setVisibility(View.VISIBLE);
                    attentionStateTxt.setText("关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_red_bg);
                } else {
                    zuozheImg.setVisibility(View.GONE);
                    attentionStateTxt.setText("已关注");
                    attentionRl.setBackgroundResource(R.drawable.bt_gray_bg_5);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // Mirror of 1002: success clears the favourite, failure restores the filled icon and
            // isCollect.
            case 1005:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("删除收藏成功");
                    collectImg.setImageResource(R.mipmap.icon_shoucang);
                    isCollect = false;
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                    collectImg.setImageResource(R.mipmap.icon_shoucang_sel);
                    isCollect = true;
                }
                break;
            // Vote count is incremented locally from its current text, e.g. "12" becomes "13".
            case 1006:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "投票---:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("投票成功");
                    int ticketCount = Integer.parseInt(ticketNumTxt.getText().toString());
                    ticketCount++;
                    ticketNumTxt.setText("" + ticketCount);
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // A successful share report only logs; a failed one shows the server error.
            case 1007:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "分享回调--json-:" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    MDebug.debug(mContext, "---分享回调成功---");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Login is checked by UserState before comment, collect, report, vote and follow; the
        // other buttons work while logged out.
        switch (view.getId()) {

            // The retry image is hidden only once the network is back; it does not re-request the
            // detail.
            case R.id.networkAnomalyImg:
                if (NetworkUtil.isNetwork(mContext)) {
                    networkAnomalyImg.setVisibility(View.GONE);
                } else {
                    MToast.makeShortText("兄弟还是没网哦");
                }
                break;
            case R.id.backRl:
                finish();
                break;
            case R.id.commentInputTxt:
                if (UserState.getLoginStatus()) {
                    if (UserState.getLoginStatus()) {
                        inputComment(commentInputTxt);
                    } else {
                        MToast.makeShortText("请登录");
                    }
                } else {
                    MToast.makeShortText("请登录");
                }

                break;
            // The message button and the more-comments row both open the comment list for the
            // current newId.
            case R.id.messageRl:    //信息
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("newId", newId);
                startActivity(intent);
                break;

            // isCollect chooses the request, so the button works as a toggle driven by the last
            // known server state.
            case R.id.collectRl:
                if (UserState.getLoginStatus()) {
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.shareRl:      //分享
                showShare();
                break;
            // Reads four fields from the loaded detail for the report popup; a missing key is
            // caught and no popup appears.
            case R.id.reportRl:     //举报
                if (UserState.getLoginStatus()) {
                    try {
                        ReportPop reportPop = new ReportPop(mContext, mJSONObject.getString("objectId").toString(), mJSONObject.getString("userId").toString(),
                                mJSONObject.getString("userName").toString(), mJSONObject.getString("content").toString());
                        reportPop.initPoputWindow(reportRl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.voteRl:
                if (UserState.getLoginStatus()) {
                    postVoteArticle();
                } else {
                    MToast.makeShortText("请登录");
                }
                break;
            // Opens the author's profile with authorId, which is null if no detail has loaded.
            case R.id.authorUserHeadImg:  //作者头像
                try {
                    Intent intent2 = new Intent(mContext, OtherUserCenterActivity.class);
                    intent2.putExtra("ID", authorId);
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // The label text is the follow state: exactly "关注" sends a follow request, any other
            // text sends an unfollow.
            case R.id.attentionRl:
                if (UserState.getLoginStatus()) {  //判断登录状态
                    if (attentionStateTxt.getText().toString().equals("关注")) {
                        //关注
                        addAttention();
                    } else {
                        //取消关注
                        delUserFans();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
                break;

            case R.id.moreCommentRl:  //更多评论
                Intent intent1 = new Intent(mContext, CommentListActivity.class);
                intent1.putExtra("newId", newId);
                startActivity(intent1);
                break;

        }

    }

    /**
     * Builds the share sheet from the loaded detail: "title" fills title, text, comment and site,
     * "shareUrl" fills the three link fields, and "thumb" the image. A missing key is caught and
     * no sheet is shown.
     */
    private void showShare() {
        try {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(mJSONObject.getString("title").toString());
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(mJSONObject.getString("shareUrl").toString());
            // text是分享文本，所有平台都需要这个字段
            oks.setText(mJSONObject.getString("title").toString());
            // imageUrl是图片的网络地址
            oks.setImageUrl(mJSONObject.getString("thumb").toString());

            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(mJSONObject.getString("shareUrl").toString());
            // comment是我对这条分享的评论，仅在人人网使用
            oks.setComment(mJSONObject.getString("title").toString());
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(mJSONObject.getString("title").toString());
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(mJSONObject.getString("shareUrl").toString());
            oks.setCallback(new OnekeyShareCallback());
            // 启动分享GUI
            oks.show(mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback moves to the UI thread before showing a Toast or sending a request, since
     * views and toasts must be touched there.
     */
    private class OnekeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MDebug.debug(mContext, "---分享成功----");
                    Toast.makeText(mContext, "onComplete", Toast.LENGTH_LONG).show();
                    // A completed share triggers request 1007 so the server can count it.
                    callbackShareCount();
                }
            });

        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "onError" + throwable.toString(), Toast.LENGTH_LONG).show();
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

    }

    /**
     * Opens the comment input tied to the comment list; only text the user commits reaches
     * addComments.
     */
    public void inputComment(View view) {
        CommentFun.inputComment(this, newCommentListView, view, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String str) {
                addComments(str);
            }
        });
    }

    private VideoCompletePop mVideoCompletePop;

    /**
     * Expects an "action" extra naming one of three popup actions: pop_back, pop_replay or
     * pop_item_play.
     */
    public class MReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.video_complete_pop")) {
                // Same sequence as the back key: return to portrait, then either leave window
                // fullscreen or finish the activity.
                if (action.equals("packageName.pop_back")) {
                    MDebug.debug(mContext, "视频播放完成弹窗点击了返回键");
                    if (orientationUtils != null) {
                        MDebug.debug(mContext, "视频播放完成弹窗点击了返回键---111");
                        orientationUtils.backToProtVideo();
                    } else {
                        MDebug.debug(mContext, "视频播放完成弹窗点击了返回键---222");
                        finish();
                    }

                    if (StandardGSYVideoPlayer.backFromWindowFull(mContext)) {
                        MDebug.debug(mContext, "视频播放完成弹窗点击了返回键---333");
                    } else {
                        MDebug.debug(mContext, "视频播放完成弹窗点击了返回键---222");
                        finish();
                    }
                }
                // Replay returns to portrait and reloads the same newId, which rebuilds the player
                // and its source; it does nothing before a detail has loaded.
                if (action.equals("packageName.pop_replay")) {
                    MDebug.debug(mContext, "视频播放完成重播");
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                        getNewsDetail(newId);
                    }
                }
                // Loads the related video whose id arrives in the "newid" extra, in place on this
                // screen.
                if (action.equals("packageName.pop_item_play")) {
                    MDebug.debug(mContext, "点击推荐视频");
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                        getNewsDetail(intent.getStringExtra("newid"));
                    }
                }
            }
        }
    }

    /**
     * Hides the player's own title and back button because the page shows its own title and back
     * control; the text set on the title view is therefore never visible.
     */
    private void resolveNormalVideoUI() {
        //隐藏title和返回键
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setText("测试视频");
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        TbsLog.d(TAG, "onActivityResult, requestCode:" + requestCode
                + ",resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (null != uploadFile) {
                        Uri result = (null == intent || resultCode != RESULT_OK) ? null : intent.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
        }
    }
}
