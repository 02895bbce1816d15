/*
 * Shows a full-screen popup after a video finishes, with the author's avatar and name, share,
 * collect and vote counts, follow and collect state, and a two-column grid of recommended videos.
 * Collect, vote and follow taps are gated on login and send POST requests through the inherited
 * getData with request codes 1000 to 1004; handleMsg switches on the same codes to update the text
 * and icons. Replay, the back key and grid item taps are reported by broadcasting an intent with
 * action "packageName.video_complete_pop" and a sub-action in its "action" extra. initPoputWindow
 * must run before any click or reply is handled, since it creates the popup and binds every view
 * that onClick and handleMsg touch.
 */
package com.solnovex.wei.mframe.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.AppContext;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.adapter.VideoAccomplishSimpleAdapter;
import com.solnovex.wei.mframe.base.BaseRequestResponse;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放结束的推荐视频界面
 */
public class VideoCompletePop extends BaseRequestResponse implements View.OnClickListener{
    /**
     * Used to inflate the layout, check the network, show loading dialogs and toasts, start
     * activities and send broadcasts.
     */
    private Context mContext;
    /**播放完成的数据界面**/
    private PopupWindow mPopupWindow;
    /**
     * Bound in initPoputWindow and given a two-column grid layout there.
     */
    private RecyclerView recyclerView;
    private VideoAccomplishSimpleAdapter mVideoBaseAdapter;
    /**
     * Recommended videos; the second constructor replaces this list with the caller's list, which
     * the adapter then receives both in its constructor and through setDatas.
     */
    private ArrayList<JSONObject> datasArrayList = new ArrayList<JSONObject>();
    /**传过来播放的JSONObject对象**/
    private JSONObject mJSONObject = new JSONObject();

    /**
     * Header views are filled from mJSONObject in initPoputWindow; the avatar is also clickable
     * and opens the author's user center.
     */
    private RoundCornerImageView userHeadImg;
    private TextView userNameTxt;
    private TextView shareSumTxt;
    private TextView collectSumTxt;
    private TextView voteSumTxt;
    /**
     * Its text doubles as the follow state: onClick compares it with "关注" to choose follow or
     * unfollow, and handleMsg rewrites it after each reply.
     */
    private TextView attentionStateTxt;

    /**
     * Each clickable row is routed to this class's onClick and told apart by its view id.
     */
    private RelativeLayout shareRl;
    private RelativeLayout collectRl;
    private RelativeLayout voteRl;
    private RelativeLayout attentionRl;
    private RelativeLayout replayRl;
    private ImageView collectImg;//收藏按钮

    /**代表是否收藏了，默认没有**/
    private boolean isCollect = false;

    private Intent intent;

    /**
     * With this constructor the list stays empty and mJSONObject stays an empty object, so
     * initPoputWindow shows zero counts, "关注" and the uncollected icon, and the getString calls in
     * the requests and in sharing throw JSONException, which is caught.
     */
    public VideoCompletePop(Context context, Intent intent){
        mContext = context;
        this.intent = intent;
    }

    /**
     * Stores the caller's list and object by reference. The object is read for authorId, id,
     * title, shareUrl, thumb, authorImg, author, shareCount, collectCount, ticketCount, isFollow
     * and isCollect.
     */
    public VideoCompletePop(Context context, ArrayList<JSONObject> arrayList, JSONObject JSONObj){
        mContext = context;
        datasArrayList = arrayList;
        mJSONObject = JSONObj;
    }

    /**获取PopupWindow对象**/
    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }
    /**
     * Replacing the window changes which popup the replay button and item taps dismiss.
     */
    public void setmPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    //==================================================点击事件===================================================================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareRl://转发
                showShare();
                break;
            case R.id.collectRl://收藏
                // Without a login only a toast is shown and no request is sent; the same gate
                // applies to vote and follow.
                if(UserState.getLoginStatus()){
                    // isCollect picks the request: it is set from the isCollect key at init and
                    // after every 1002 or 1003 reply, so repeated taps alternate add and delete.
                    if(isCollect){
                        delCollect();
                    }else{
                        addCollect();
                    }
                }else{
                    MToast.makeShortText("请登录");
                }

                break;
            case R.id.voteRl://投票
                if(UserState.getLoginStatus()){
                    postVoteArticle();
                }else{
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.attentionRl://关注
                if(UserState.getLoginStatus()){
                    // Only the exact text "关注" means not followed; any other text, such as "已关注",
                    // sends the unfollow request.
                    if(attentionStateTxt.getText().toString().equals("关注")){//添加关注
                        addAttention();
                    }else{//取消关注
                        delUserFans();
                    }
                }else{
                    MToast.makeShortText("请登录");
                }
                break;
            case R.id.userHeadImg:
                /**点击的其他人信息**/
                try {
                    // If authorId is missing, getString throws before the toast, so no activity is
                    // started and the outer catch handles it.
                    Toast.makeText(mContext,"点击"+mJSONObject.getString("authorId").toString(), Toast.LENGTH_SHORT).show();
                    try {
                        Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                        intent.putExtra("ID",mJSONObject.getString("authorId").toString());
                        mContext.startActivity(intent);
                        // Opens the author's user center and then finishes VideoWebViewActivity
                        // through AppContext; the return ends onClick just as break would.
                        AppContext.getInstance().finishActivity(VideoWebViewActivity.class);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.replayRl:
                /**开始重播**/
                MToast.makeLongText("重播");
                MDebug.debug("popupWindow-重播");
                // The receiver tells events apart by the "action" extra. Replay dismisses the
                // popup here, while the back key handler below leaves it open.
                Intent intent = new Intent("packageName.video_complete_pop");
                intent.putExtra("action","packageName.pop_replay");
                mContext.sendBroadcast(intent);
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }
    //====================================================请求数据相关======================================================================

    /**关注用户**/
    private void addAttention() {
        // Same steps in all five request methods: check the network, show the loading dialog,
        // build the body, and send with a distinct request code. If building the body throws, the
        // dialog is closed at once because no reply will arrive to close it.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);//显示提示对话框
            RequestParams params = new RequestParams();//请求参数
            try {
                MDebug.debug(mContext,"别人ID----" + mJSONObject.getString("authorId").toString());
                // The followed user is the video's author, sent as befollowed with type "1".
                params.addBodyParameter("befollowed", mJSONObject.getString("authorId").toString());// 别人的ID
                params.addBodyParameter("type","1");//类型
                getData(mContext,1000, "http://api.videoapp.example/UserFans/addUserFans", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.closeLoading();
            }
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**取消对用户的关注**/
    private void delUserFans() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);//显示提示对话框
            RequestParams params = new RequestParams();//请求参数
            try {
                MDebug.debug(mContext,"别人ID----" + mJSONObject.getString("authorId").toString());
                params.addBodyParameter("befollowed", mJSONObject.getString("authorId").toString());// 别人的ID
                params.addBodyParameter("type","1");//类型
                // Differs from addAttention only by endpoint and by request code 1001.
                getData(mContext,1001, "http://api.videoapp.example/UserFans/delUserFans", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.closeLoading();
            }
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**添加收藏**/
    private void addCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);//显示提示对话框
            RequestParams params = new RequestParams();//请求参数
            try {
                MDebug.debug(mContext,"对象ID----" + mJSONObject.getString("id").toString());
                // The collected object is the video itself, identified by its id with objectType
                // "1".
                params.addBodyParameter("objectId", mJSONObject.getString("id").toString());// 对象参数
                params.addBodyParameter("objectType","1");//收藏的对象类型
                getData(mContext,1002, "http://api.videoapp.example/Collect/addCollect", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.closeLoading();
            }
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    /**删除收藏**/
    private void delCollect() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);//显示提示对话框
            RequestParams params = new RequestParams();//请求参数
            try {
                MDebug.debug(mContext,"对象ID----" + mJSONObject.getString("id").toString());
                params.addBodyParameter("objectId", mJSONObject.getString("id").toString());// 对象参数
                params.addBodyParameter("objectType","1");//收藏的对象类型
                // Same body as addCollect, sent to the delete endpoint with request code 1003.
                getData(mContext,1003, "http://api.videoapp.example/Collect/delCollect", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.closeLoading();
            }
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**对影片投票，调接口的时候将id=值 传送便可以**/
    private void postVoteArticle() {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);//显示提示对话框
            RequestParams params = new RequestParams();//请求参数
            try {
                MDebug.debug(mContext,"对象ID----" + mJSONObject.getString("id").toString());
                // The vote sends the video id under the key "id", not "objectId".
                params.addBodyParameter("id", mJSONObject.getString("id").toString());
                params.addBodyParameter("objectType", "1");
                getData(mContext, 1004, "http://api.videoapp.example/PlayTicket/postVoteArticle", params, HttpRequest.HttpMethod.POST);
            } catch (JSONException e) {
                e.printStackTrace();
                LoadingDialog.closeLoading();
            }
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The server reply is read from the message bundle under "json"; the loading dialog is
        // closed before any branch runs.
        String result = msg.getData().getString("json");// 返回json字符串
        LoadingDialog.closeLoading();//关闭提示对话框
        switch (msg.what) {
            case 1000:/** 添加关注 **/
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "关注---:" + result);
                // A status of 1 counts as success in every case. On failure the text is set back
                // to "关注", so the next tap tries to follow again.
                if (JsonUtils.getStatus(result) == 1) {//数据解析正常
                    MToast.makeLongText("关注成功");
                    attentionStateTxt.setText("已关注");
                } else {
                    attentionStateTxt.setText("关注");
                    MToast.makeLongText(JsonUtils.getError(result));
                }
                break;
            case 1001:/** 取消关注 **/
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消关注---:" + result);
                if (JsonUtils.getStatus(result) == 1) {//数据解析正常
                    MToast.makeLongText("取消关注成功");
                    attentionStateTxt.setText("关注");
                } else {
                    // On failure the text returns to "已关注", so the next tap tries to unfollow
                    // again.
                    attentionStateTxt.setText("已关注");
                    MToast.makeLongText(JsonUtils.getError(result));
                }
                break;

            case 1002:/** 添加收藏 **/
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + result);
                if (JsonUtils.getStatus(result) == 1) {//数据解析正常
                    MToast.makeLongText("收藏成功");
                    // The icon and isCollect are always changed together. A failed add restores
                    // the uncollected state, matching what onClick saw before the tap.
                    collectImg.setImageResource(R.mipmap.icon_shoucang_ship_h);
                    isCollect = true;
                } else {
                    MToast.makeLongText(JsonUtils.getError(result));
                    collectImg.setImageResource(R.mipmap.icon_shoucang_ship);
                    isCollect = false;
                }
                break;
            case 1003:/** 删除收藏 **/
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "收藏---:" + result);
                if (JsonUtils.getStatus(result) == 1) {//数据解析正常
                    MToast.makeLongText("删除收藏成功");
                    collectImg.setImageResource(R.mipmap.icon_shoucang_ship);
                    isCollect = false;
                } else {
                    MToast.makeLongText(JsonUtils.getError(result));
                    // A failed delete restores the collected icon and flag.
                    collectImg.setImageResource(R.mipmap.icon_shoucang_ship_h);
                    isCollect = true;
                }
                break;

            case 1004:/** 投票 **/
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "投票---:" + result);
                if (JsonUtils.getStatus(result) == 1) {//数据解析正常
                    MToast.makeLongText("投票成功");
                    // Only the vote count is updated locally, by one: "98" becomes 99 and shows
                    // "99", while "99" becomes 100 and shows "99+".
                    String voteText = voteSumTxt.getText().toString();
                    // "99+" is already capped and cannot be parsed
                    if (!"99+".equals(voteText)) {
                        int voteSum = Integer.parseInt(voteText) + 1;
                        voteSumTxt.setText(voteSum <= 99 ? voteSum + "" : "99+");
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(result));
                }
                break;

        }
    }

    /**分享*/
    private void showShare() {
        // The title fills the share title, text, comment and site name, shareUrl fills the title
        // link, link and site address, and thumb is the image. Any missing key throws before show,
        // so nothing is shared.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        try {
            //分享标题
            oks.setTitle(mJSONObject.getString("title").toString());
            //分享标题的链接
            oks.setTitleUrl(mJSONObject.getString("shareUrl").toString());
            //分享文本
            oks.setText(mJSONObject.getString("title").toString());
            //分享图片  setImageUrl
            oks.setImageUrl(mJSONObject.getString("thumb").toString());

            //链接
            oks.setUrl(mJSONObject.getString("shareUrl").toString());
            //评论的简要信息
            oks.setComment(mJSONObject.getString("title").toString());

            //站点名称
            oks.setSite(mJSONObject.getString("title").toString());
            //网站首页地址
            oks.setSiteUrl(mJSONObject.getString("shareUrl").toString());

            oks.show(mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化PopupWindow布局，及相关控件
     */
    public void initPoputWindow(View view) {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup created next fills the whole screen.
        View _view = layoutInflater.inflate(R.layout.video_play_complete_layout,
                null, false);
        // 创建PopupWindow实例
        mPopupWindow = new PopupWindow(_view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // A background drawable plus focusable lets the popup take focus and key events; outside
        // touches do not dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);

        // The content view must be focusable in touch mode for the OnKeyListener below to receive
        // the back key.
        _view.setFocusable(true);
        _view.setFocusableInTouchMode(true);

        recyclerView = (RecyclerView) _view.findViewById(R.id.mRecyclerView);//视频列表
        // 使用RecyclerView
        recyclerView.setHasFixedSize(true);

        userHeadImg = (RoundCornerImageView) _view.findViewById(R.id.userHeadImg);//用户头像
        userNameTxt = (TextView) _view.findViewById(R.id.userNameTxt);//用户姓名
        shareSumTxt = (TextView) _view.findViewById(R.id.shareSumTxt);//转发数
        collectSumTxt = (TextView) _view.findViewById(R.id.collectSumTxt);//收藏数
        voteSumTxt = (TextView) _view.findViewById(R.id.voteSumTxt);//得票数
        attentionStateTxt = (TextView) _view.findViewById(R.id.attentionStateTxt);//是否关注状态

        collectImg = (ImageView) _view.findViewById(R.id.collectImg);//是否收藏状态图片

        shareRl = (RelativeLayout) _view.findViewById(R.id.shareRl);//转发按钮布局
        collectRl = (RelativeLayout) _view.findViewById(R.id.collectRl);//收藏按钮布局
        voteRl = (RelativeLayout) _view.findViewById(R.id.voteRl);//投票按钮布局
        attentionRl = (RelativeLayout) _view.findViewById(R.id.attentionRl);//关注按钮布局
        replayRl = (RelativeLayout) _view.findViewById(R.id.replayRl);//重播按钮布局

        shareRl.setOnClickListener(this);
        collectRl.setOnClickListener(this);
        voteRl.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        userHeadImg.setOnClickListener(this);
        replayRl.setOnClickListener(this);


        // 创建adapter对象
        mVideoBaseAdapter = new VideoAccomplishSimpleAdapter(mContext, datasArrayList);

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);

        recyclerView.setLayoutManager(manager);
        // 设置adapter
        recyclerView.setAdapter(mVideoBaseAdapter);
        // Passes the same list the adapter was built with.
        mVideoBaseAdapter.setDatas(datasArrayList);

        //设置播放完成传送给popupWindow界面显示的信息。
        try {
            // optString and optInt return an empty string or 0 for missing keys, so missing data
            // shows a blank name and zero counts instead of throwing. The catch covers any other
            // exception and leaves the remaining fields unset.
            Glide.with(mContext).load(mJSONObject.optString("authorImg").toString())
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                    .error(R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into(userHeadImg);//用户头像
            userNameTxt.setText(mJSONObject.optString("author").toString());//用户名称

            // Counts above 99 are capped: 99 shows "99", 150 shows "99+". handleMsg relies on this
            // exact "99+" text.
            int shareSum = mJSONObject.optInt("shareCount");
            if(shareSum <= 99){
                shareSumTxt.setText(shareSum + "");//分享数
            }else{
                shareSumTxt.setText("99+");//分享数
            }
            int collectSum = mJSONObject.optInt("collectCount");
            if(collectSum <= 99){
                collectSumTxt.setText(collectSum + "");//收藏数
            }else{
                collectSumTxt.setText("99+");//收藏数
            }
            int voteSum = mJSONObject.optInt("ticketCount");
            if(voteSum <= 99){
                voteSumTxt.setText(voteSum + "");//得票数
            }else{
                voteSumTxt.setText("99+");//得票数
            }

            // Only the string "1" means already followed; any other value, or a missing key, shows
            // "关注".
            if(mJSONObject.optString("isFollow").toString().equals("1")){//是否关注
                attentionStateTxt.setText("已关注");//该用户已关注
            }else{
                attentionStateTxt.setText("关注");//该用户未关注
            }

            // Seeds isCollect, so the first collect tap sends delete when this value is "1" and
            // add otherwise.
            if(mJSONObject.optString("isCollect").toString().equals("1")){//是否收藏此视频
                collectImg.setImageResource(R.mipmap.icon_shoucang_ship_h);
                isCollect = true;
            }else{
                isCollect = false;
                collectImg.setImageResource(R.mipmap.icon_shoucang_ship);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        _view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The broadcast is sent on ACTION_DOWN only, but true is returned for both down
                // and up, so the back key is consumed and this listener does not dismiss the
                // popup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {//回键监听
                        MToast.makeLongText("返回键");
                        MDebug.debug("popupWindow-返回键");
                        Intent intent = new Intent("packageName.video_complete_pop");
                        intent.putExtra("action","packageName.pop_back");
                        mContext.sendBroadcast(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        mVideoBaseAdapter.setOnItemClickListener(new VideoAccomplishSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Dismisses first, then broadcasts "pop_item_play" with the tapped item's id under
                // "newid". If the item has no id, the broadcast still goes out without "newid".
                mPopupWindow.dismiss();

                Intent intent = new Intent("packageName.video_complete_pop");
                intent.putExtra("action","packageName.pop_item_play");
                try {
                    intent.putExtra("newid",mVideoBaseAdapter.getItem(postion).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mContext.sendBroadcast(intent);
            }
        });

        // 显示PopupWindow，view是父控件
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
