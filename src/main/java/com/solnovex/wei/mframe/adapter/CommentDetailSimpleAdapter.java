/*
 * Binds comment JSON objects to RecyclerView rows and lets a logged-in user like or unlike a
 * comment, report it, or open the author's profile. getData adds the user id, a timestamp and the
 * app version to the URL, then sends the request through BaseAsyncRunner with this adapter as the
 * listener. onComplete and onException wrap each reply in a Message for mHandler, which updates
 * the row's like count and state. The click listener stores the tapped position in mPosition and
 * onBindViewHolder stores the last bound holder in mSimpleAdapterViewHolder. The handler reads
 * both, so a reply updates the row that was tapped last.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.https.BaseAsyncRunner;
import com.solnovex.wei.mframe.listener.RequestListener;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.popup.ReportPop;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.FileUtils;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for every row's root view and as the listener for its own
 * network requests.
 */
public class CommentDetailSimpleAdapter extends BaseRecyclerAdapter<CommentDetailSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener, RequestListener {
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView userDuildTimeTxt;
        TextView userCommentNameTxt;
        TextView likeNumTxt;
        TextView contentTxt;
        RoundCornerImageView userHeadCommentImg;
        RelativeLayout likeRl;
        ImageView likeImg;
        RelativeLayout reportRL;

        /**
         * isItemView is false for holders made by getViewHolder, and their fields stay null. Only
         * holders from onCreateViewHolder look up the child views and scale the row.
         */
        public SimpleAdapterViewHolder(View view, boolean isItemView) {
            super(view);
            if (isItemView) {
                userDuildTimeTxt = (TextView) view.findViewById(R.id.userDuildTimeTxt);
                userCommentNameTxt = (TextView) view.findViewById(R.id.userCommentNameTxt);
                likeNumTxt = (TextView) view.findViewById(R.id.likeNumTxt);
                contentTxt = (TextView) view.findViewById(R.id.contentTxt);
                userHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.userHeadCommentImg);
                likeRl = (RelativeLayout) view.findViewById(R.id.likeRl);
                likeImg= (ImageView) view.findViewById(R.id.likeImg);
                reportRL=(RelativeLayout) view.findViewById(R.id.reportRL);
                AutoUtils.autoSize(view);
            }
        }
    }
    private SubclassCommentAdapter mSubclassCommentAdapter;
    private ArrayList<JSONObject> mSubclassArrayList = new ArrayList<>();
    /**
     * Position of the row whose like or unlike request is pending. The click listener sets it and
     * mHandler reads it when the reply arrives.
     */
    private int mPosition;
    private Context mContext;
    /**
     * Holder passed to the most recent onBindViewHolder call. mHandler changes its like icon on
     * success, and the notifyDataSetChanged that follows rebinds each visible row from its own
     * isLike value.
     */
    private SimpleAdapterViewHolder mSimpleAdapterViewHolder;
    public List<JSONObject> dataList;
    private String newId;//该评论所属资讯Id
    public CommentDetailSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;

    }

    /**
     * Callback for a tap on a row's root view, given the position stored in that view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //点赞评论
    private void praiseComment(String commentId) {
        // With no network only a toast is shown. Otherwise the loading dialog opens, and mHandler
        // closes it when the reply or failure message arrives.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext,"评论评论列表--"+"评论id-----"+commentId);
            MDebug.debug(mContext,"评论评论列表--"+"资讯id---"+newId);
            //评论id
            params.addBodyParameter("pid", commentId);
            //资讯ID
            params.addBodyParameter("objectId", newId);
            //资讯类型
            params.addBodyParameter("objectType", "1");
            //0.点赞
            params.addBodyParameter("type", "0");

            // Code 1000 routes the reply to mHandler's like case, which raises the stored
            // likeCount by one.
            getData(mContext, 1000, "http://app.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    //取消点赞评论
    private void deletePraiseComment(String commentId) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            //评论id
            params.addBodyParameter("pid", commentId);
            //资讯ID
            params.addBodyParameter("objectId", newId);
            //资讯类型
            params.addBodyParameter("objectType", "1");
            //广告类型(0.广告，1.评论)
            params.addBodyParameter("likeType", "1");
            //1.取消点赞
            params.addBodyParameter("type", "1");
            // Same endpoint as praiseComment. Type 1 and request code 1001 make this an unlike,
            // handled by the mHandler case that lowers likeCount.
            getData(mContext, 1001, "http://app.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 加载更多数据
     *
     * @param affairEntityList 加载的更多数据
     */
    public void addMoreData(List<JSONObject> affairEntityList, String id) {
        newId = id;
        if (affairEntityList != null) {
            // Appending at dataList.size() keeps existing positions; for example, 10 rows plus 5
            // new ones puts the new ones at positions 10 to 14.
            dataList.addAll(dataList.size(), affairEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * 加载最新数据，即下拉刷新操作
     *
     * @param affairEntityList 下拉刷新加载的数据
     */
    public void addNewData(List<JSONObject> affairEntityList, String id) {
        newId = id;
        if (affairEntityList != null) {
            // New rows go in front, so every existing row moves down by the number added.
            dataList.addAll(0, affairEntityList);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除列表所有数据
     */
    public void clear() {
        clear(dataList);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same view type, 0.
        return 0;
    }

    public void getData(Context context, int requestCode, String url, RequestParams params, HttpRequest.HttpMethod method) {
        // The stored user info JSON is parsed on every request. With no user info, or with a null
        // or empty id, the URL uses userId 0.
        UserInfoBean userInfoBean = new Gson().fromJson(UserState.getUserInfo(), UserInfoBean.class);
        String userId="0";
        if (userInfoBean!=null){
            userId=userInfoBean.getId();
            if (userId==null||userId.equals("")){
                userId="0";
            }
        }
        //ver软件版本
        String URL = url + "/userId/" + userId + "/t/" + DateFormatterTool.getTime() + "/aid/" + 0 + "/ver/" + FileUtils.getVersionName(context);
        // Passing this adapter means its onComplete or onException receives the reply, tagged with
        // requestCode.
        BaseAsyncRunner.request(requestCode, URL, params, method, this);
    }

    public JSONObject getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches dataList.get.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    public void insert(JSONObject data, int position) {
        insert(dataList, data, position);
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder mViewHolder, final int position, boolean isItem) {
        // Stored so that mHandler can change a like icon after a reply.
        mSimpleAdapterViewHolder = mViewHolder;
        try {
            mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.getDateToStringMMddDHHmm(Long.parseLong((dataList.get(position)).getString("createTime").toString())));
            MDebug.debug(mContext,"时间----"+Long.parseLong((dataList.get(position)).getString("createTime").toString()));
            mViewHolder.userCommentNameTxt.setText((dataList.get(position)).getString("userName").toString());
            mViewHolder.likeNumTxt.setText((dataList.get(position)).getString("likeCount").toString());
            mViewHolder.contentTxt.setText((dataList.get(position)).getString("content").toString());
            String newsImg = (dataList.get(position)).getString("userImg");
            Glide
                    .with(mContext)
                    .load(newsImg)
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                    .error(R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.userHeadCommentImg);
            // An isLike of "1" shows the selected icon and any other value shows the plain one.
            // Both branches set the icon, so a reused holder shows this row's state.
            if ((dataList.get(position)).getString("isLike").toString().equals("1")){
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
            }else {
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Liking requires login. The current isLike chooses the request: "0" sends a
                    // like and any other value sends an unlike.
                    if (UserState.getLoginStatus()) {
                        try {
                            if ("0".equals((dataList.get(position)).getString("isLike").toString())){
                                praiseComment((dataList.get(position)).getString("id").toString());
                                // Stored so that mHandler updates this row when the reply arrives;
                                // another tap before then overwrites it.
                                mPosition=position;
                            }else {
                                deletePraiseComment((dataList.get(position)).getString("id").toString());
                                mPosition=position;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MToast.makeShortText("请登录");
                    }
            }
        });
        mViewHolder.reportRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserState.getLoginStatus()) {
                    try {
                        // The report popup gets the comment id, the author's id and name, and the
                        // text, and is anchored to the report area.
                        new ReportPop(mContext, (dataList.get(position)).getString("id").toString(),(dataList.get(position)).getString("userId").toString(),(dataList.get(position)).getString("userName").toString(),(dataList.get(position)).getString("content").toString()).initPoputWindow(mViewHolder.reportRL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
            }
        });
        mViewHolder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
                    // Uses get rather than getString, so userId of any JSON type becomes text for
                    // the profile screen's "ID" extra.
                    intent.putExtra("ID", dataList.get(position).get("userId")
                            .toString());
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The tag lets onClick map the row's root view back to the position it was bound at.
        mViewHolder.itemView.setTag(position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        // Row taps do nothing until setOnItemClickListener supplies a listener.
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public void onComplete(int requestCode, String json) {
        // The reply becomes a Message whose what is the request code and whose bundle holds the
        // JSON under "json", so mHandler handles it.
        Message msg = mHandler.obtainMessage();
        msg.what = requestCode;
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_detail_listview_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(view, true);
        // Each row's root view sends its taps to this adapter's onClick.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onException(String str) {
        Message msg = mHandler.obtainMessage();
        // 10000 routes to the failure case in mHandler, which closes the loading dialog.
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", str);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    public void remove(int position) {
        remove(dataList, position);
    }


    public void setData(List<JSONObject> list) {
        // Replaces the list and refreshes, but leaves newId unchanged, unlike setDatas.
        this.dataList = list;
        this.notifyDataSetChanged();
    }


    /**
     * 初始化时装集合，即下拉刷新进入时的数据初始化
     *
     * @param affairEntities 下拉刷新加载的数据
     */
    public void setDatas(List<JSONObject> affairEntities, String id) {
        newId = id;
        if (affairEntities != null) {
            // A non-null list replaces the reference; null clears the current list instead.
            dataList = affairEntities;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @SuppressWarnings("deprecation")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String request = msg.getData().getString("json");
            switch (msg.what) {
                case 1000://评论点赞
                    LoadingDialog.closeLoading();
                    MDebug.debug(mContext,"评论点赞--" + request);
                    MLogger.v("--" + request);
                    //处理数据
                    if (JsonUtils.getStatus(request) == 1) {
                        MToast.makeLongText("点赞成功");
                        try {
                            // likeCount is stored back as a string; for example, "7" parses to 7
                            // and is saved as "8" with isLike "1", and the rebind then shows 8
                            // with the selected icon.
                            int likeCount= Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
                            dataList.get(mPosition).put("likeCount",""+(likeCount+1));
                            dataList.get(mPosition).put("isLike","1");
                            mSimpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(request));
                    }
                    break;
                case 1001://取消评论点赞
                    LoadingDialog.closeLoading();
                    MDebug.debug(mContext,"取消评论点赞--" + request);
                    MLogger.v("--" + request);
                    //处理数据
                    if (JsonUtils.getStatus(request) == 1) {
                        MToast.makeLongText("取消点赞成功");
                        try {
                            int likeCount= Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
                            // The unlike case mirrors the like: "8" becomes "7", isLike becomes
                            // "0", and the plain icon returns on rebind.
                            dataList.get(mPosition).put("likeCount",""+(likeCount-1));
                            dataList.get(mPosition).put("isLike","0");
                            mSimpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(request));
                    }
                    break;
                // Server errors and the 10000 sent by onException only close the loading dialog,
                // so the row stays unchanged.
                case ConstantValue.SERVER_ABNORMAL:
                case 10000://请求失败
                    LoadingDialog.closeLoading();
                    break;
                default:
                    break;
            }
        }
    };
}
