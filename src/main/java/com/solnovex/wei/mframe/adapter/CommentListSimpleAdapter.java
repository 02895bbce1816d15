/*
 * Binds a list of top-level comment JSON records into RecyclerView rows. Each row shows the
 * author, avatar, time, text and like state, plus a nested list of replies taken from the record's
 * latest3Comment array. A tap on a whole row goes through the adapter's own onClick to an optional
 * OnItemClickListener, using the position stored in the row's tag. A tap on a reply opens
 * CommentDetailActivity for the parent comment. A like or unlike tap stores the row index in
 * mPosition and sends a POST through getData and BaseAsyncRunner, with this adapter as the
 * listener; replies reach mHandler, which updates the record at mPosition and refreshes the list.
 * newId is set only through setDatas(list, id), addNewData and addMoreData.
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
import android.widget.AdapterView;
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
import com.solnovex.wei.mframe.activity.CommentDetailActivity;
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
import com.solnovex.wei.mframe.view.MListView;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListSimpleAdapter extends BaseRecyclerAdapter<CommentListSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener, RequestListener {

    private Context mContext;
    public List<JSONObject> dataList;
    /**
     * Set on each like or unlike tap. mHandler reads it when the reply arrives to pick which
     * dataList record to update.
     */
    private int mPosition;//点击父类评论的位置
    private String newId;//资讯id
    /**
     * Both fields are reassigned on every bind, so they always refer to the nested adapter and
     * reply list of the row bound most recently.
     */
    private SubclassCommentAdapter mSubclassCommentAdapter;
    private ArrayList<JSONObject> mSubclassArrayList = new ArrayList<JSONObject>();
    /**
     * Overwritten in each onBindViewHolder call, so it holds whichever holder was bound last, not
     * necessarily the row that was tapped.
     */
    private SimpleAdapterViewHolder mSimpleAdapterViewHolder;//获取当前holder

    public CommentListSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Context innerContext = parent.getContext();
        View view = LayoutInflater.from(innerContext).inflate(R.layout.super_comment_detail_listview_item, parent, false);
        SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(view, true);
        view.setOnClickListener(CommentListSimpleAdapter.this);
        return holder;
    }



    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder mViewHolder, final int position, boolean isItem) {
        mSimpleAdapterViewHolder=mViewHolder;
        // When the latest3Comment array yields no entries, the reply list and the reply-count text
        // are both hidden; otherwise both are shown again. The else branch matters because a
        // recycled holder keeps the visibility left by its previous row.
        if (JsonUtils.getJSONArrayList(dataList.get(position).toString(),"latest3Comment").size()==0){//是否包含子类评论
            mViewHolder.mListView.setVisibility(View.GONE);
            mViewHolder.commentNumTxt.setVisibility(View.GONE);
        } else {
            mViewHolder.mListView.setVisibility(View.VISIBLE);
            mViewHolder.commentNumTxt.setVisibility(View.VISIBLE);
        }
        // Any exception in this block, such as a missing key or a createTime that is not a whole
        // number, skips the remaining field updates. The click listeners below are still attached
        // afterwards.
        try {
            // A new SubclassCommentAdapter is built on each bind, attached to this row's MListView
            // and then given the same list again through setDatas.
            mSubclassArrayList=JsonUtils.getJSONArrayList(dataList.get(position).toString(),"latest3Comment");//子类
            MDebug.debug(mContext,"子类评论--"+mSubclassArrayList);
            mSubclassCommentAdapter = new SubclassCommentAdapter(mContext,mSubclassArrayList);
            mViewHolder.mListView.setAdapter(mSubclassCommentAdapter);
            mSubclassCommentAdapter.setDatas(mSubclassArrayList);
        // createTime is read as a string, parsed to a long and then formatted by
        // DateFormatterTool.
        mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.getDateToStringMMddDHHmm(Long.parseLong(dataList.get(position).getString("createTime").toString())));
        mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());
        mViewHolder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());
        mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());
        // The reply-count text wraps commentCount, so a count of "5" displays as 共5条回复 >.
        mViewHolder.commentNumTxt.setText("共"+dataList.get(position).getString("commentCount").toString()+"条回复 >");
        String userHeadUrl=dataList.get(position).getString("userImg");
        Glide.with(mContext).load(userHeadUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.userHeadCommentImg);
            //获取是否点赞
            if (dataList.get(position).getString("isLike").toString().equals("1")){
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
            }else {
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners capture the final bind parameter position, so each one acts on the index
        // that was bound, not on a value looked up at click time.
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking and unliking require a logged-in user. Otherwise a short toast is the
                // only effect and no request is sent.
                if (UserState.getLoginStatus()) {
                    try {
                        // The exact string "0" sends a like request; any other isLike value sends
                        // an unlike request. In both cases mPosition records this row for the
                        // handler.
                        if(dataList.get(position).getString("isLike").toString().equals("0")){//没有点赞时点击--点赞接口
                            praiseComment(dataList.get(position).getString("id").toString());
                            mPosition=position;
                        }else {//已经点赞则取消点赞接口
                            deletePraiseComment(dataList.get(position).getString("id").toString());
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
        // Reporting also requires login. The popup receives the comment id, author id, author name
        // and text, and is anchored to the report area.
        mViewHolder.reportRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserState.getLoginStatus()) {
                    try {
                        new ReportPop(mContext, dataList.get(position).getString("id").toString(),
                                dataList.get(position).getString("userId").toString(),dataList.get(position).getString("userName").toString(),dataList.get(position).getString("content").toString()).initPoputWindow(mViewHolder.reportRL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeShortText("请登录");
                }
            }
        });
        // Tapping any reply opens the detail screen for the parent comment; the tapped reply's own
        // index, position1, is not used. Every extra is copied from the parent record, and newId
        // is passed as the news id.
        mViewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                try {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("superclassID", dataList.get(position).getString("id").toString());//父类评论ID
                    intent.putExtra("userCommentNameStr",dataList.get(position).getString("userName").toString());//用户名称
                    intent.putExtra("userHeadCommentUrlStr",dataList.get(position).getString("userImg").toString());//用户头像url
                    intent.putExtra("userDuildTimeStr",dataList.get(position).getString("createTime").toString());//父类评论创建时间
                    intent.putExtra("contentStr",dataList.get(position).getString("content").toString());//父类评论内容
                    intent.putExtra("likeNumStr",dataList.get(position).getString("likeCount").toString());//点赞量
                    intent.putExtra("newID",newId);//资讯id
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // onClick reads this tag back as the row's position.
        mViewHolder.itemView.setTag(position);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Caches the child views of a comment row. The fields are filled only when the holder is
     * constructed with isItem true.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView userDuildTimeTxt;//用户评论时间
        TextView userCommentNameTxt;//用户名称
        RelativeLayout reportRL;//举报
        TextView likeNumTxt;//点赞数
        TextView contentTxt;//评论内容
        RoundCornerImageView userHeadCommentImg;//用户头像
        RelativeLayout likeRl;//点赞
        TextView commentNumTxt;//评论数
        MListView mListView;//子类评论
        ImageView likeImg;//点赞 图片

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                userDuildTimeTxt= (TextView) itemView.findViewById(R.id.userDuildTimeTxt);
                userCommentNameTxt= (TextView) itemView.findViewById(R.id.userCommentNameTxt);
                reportRL= (RelativeLayout) itemView.findViewById(R.id.reportRL);
                likeNumTxt= (TextView) itemView.findViewById(R.id.likeNumTxt);
                contentTxt= (TextView) itemView.findViewById(R.id.contentTxt);
                userHeadCommentImg= (RoundCornerImageView) itemView.findViewById(R.id.userHeadCommentImg);
                likeRl= (RelativeLayout) itemView.findViewById(R.id.likeRl);
                commentNumTxt= (TextView) itemView.findViewById(R.id.commentNumTxt);
                mListView= (MListView) itemView.findViewById(R.id.mListView);
                likeImg= (ImageView) itemView.findViewById(R.id.likeImg);
                // Rescales the inflated row once, when the holder is created rather than on each
                // bind.
                AutoUtils.autoSize(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 定义接口实现item的点击连接
     */
    public static interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, in which case onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws, leaving newId unchanged.
     */
    public void setData(List<JSONObject> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * @param list--数据，newID--上个页面的资讯id
     */
    public void setDatas(List<JSONObject> list, String  newID) {//更改数据
        // newId is updated even when list is null. A null list clears the list currently held, in
        // place, which also empties that same List object for any other code that holds a
        // reference to it.
        this.newId=newID;
        if (list != null) {
            dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    public JSONObject getItem(int position) {
        // An index at or past the end returns null; a negative index reaches List.get and throws.
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * Add the data.
     * <br/>添加一个数据
     *
     * @param object the data to add to the list
     * @param index  the index where the new item has to be inserted
     */
    public void insert(JSONObject object, int index) {
        // Delegates to the BaseRecyclerAdapter overload that takes the list to change.
        insert(dataList, object, index);
    }

    /**
     * Add new data.
     * <br/>新的数据加在新开头
     *
     * @param list Collection
     */
    public void addNewData(List<JSONObject> list,String newId) {
        // newId is replaced even when list is null; a null list adds nothing and triggers no
        // redraw.
        this.newId=newId;
        if (list != null) {
            // Inserting at index 0 puts the new records ahead of the existing ones, in their given
            // order.
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * Add more data at the bottom of the list.
     * <br/>把新添加的数据加载列表末尾
     *
     * @param list Collection to add
     */
    public void addMoreData(List<JSONObject> list,String newId) {
        this.newId=newId;
        if (list != null) {
            // Inserting at index size() appends after the last existing record.
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * Remove the specified data from the list.
     * <br/>删除第几条数据
     *
     * @param index the index of the item to remove
     */
    public void remove(int index) {
        // Delegates to the base-class overload, operating on dataList.
        remove(dataList, index);
    }

    /**
     * Delete all data items
     * <br/>清空所有数据
     */
    public void clear() {
        // Delegates to the base-class overload, operating on dataList.
        clear(dataList);
    }

    /**
     * what 1000 is a like reply and 1001 an unlike reply. The 10000 posted by onException closes
     * the loading dialog and shows the network error message.
     */
    public Handler mHandler = new Handler() {
        // Built with the no-argument constructor, so it runs on the Looper of the thread that
        // created the adapter, and all of the UI updates below happen there.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Every message carries the reply text under the key "json", placed there by
            // onComplete or onException.
            String json = msg.getData().getString("json");
            switch (what) {
                case 1000://点赞接口
                    LoadingDialog.closeLoading();
                    MDebug.debug(mContext, "评论点赞--" + json);
                    MLogger.v("--" + json);
                    // A status of 1 counts as success. Any other status shows the server's error
                    // text and leaves the record unchanged.
                    if (JsonUtils.getStatus(json) == 1) {
                        MToast.makeLongText("点赞成功");
                        try {
                            // likeCount is stored as a string, so it is parsed, incremented and
                            // written back as a string ("12" becomes "13"). isLike becomes "1", so
                            // the next tap sends an unlike. notifyDataSetChanged then rebinds the
                            // rows from the updated records.
                            int likeCount=Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString())+1;
                            dataList.get(mPosition).put("likeCount",""+likeCount);
                            dataList.get(mPosition).put("isLike", "1");
                            mSimpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                    }
                    break;
                case 1001://取消评论点赞接口
                    LoadingDialog.closeLoading();
                    MDebug.debug(mContext, "取消评论点赞--" + json);
                    MLogger.v("--" + json);
                    if (JsonUtils.getStatus(json) == 1) {
                        MToast.makeLongText("取消点赞成功");
                        try {
                            // The reverse of the like case: "13" becomes "12", and isLike becomes
                            // "0", so the next tap sends a like again.
                            int likeCount = Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString()) - 1;
                            dataList.get(mPosition).put("likeCount", "" + likeCount);
                            dataList.get(mPosition).put("isLike", "0");
                            mSimpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                    }
                    break;
                // A server-abnormal code only closes the loading dialog and shows no message.
                case ConstantValue.SERVER_ABNORMAL://请求失败
                    LoadingDialog.closeLoading();
                    break;
                case 10000://请求异常
                    LoadingDialog.closeLoading();
                    MToast.makeShortText(R.string.network_anomaly);
                    break;
            }
        }

    };

    @Override
    public void onComplete(int what, String json) {
        // Wraps the reply into a Message, with the request code as what and the text in a Bundle,
        // and posts it to mHandler, where all of the list changes are made.
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onException(String data) {
        // Failures always use what 10000, whichever request failed, so the handler only closes the
        // dialog and shows the network message.
        Message msg = mHandler.obtainMessage();
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", data);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 点赞接口
     * @param pid
     */
    private void praiseComment(String pid) {
        // Without a network a toast is shown and neither the dialog nor the request is started.
        // The loading dialog opened here is closed by every branch of the handler that matches a
        // code.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext,"评论评论列表--评论id-----"+pid);
            MDebug.debug(mContext,"评论评论列表--资讯id---"+newId);
            // pid carries the comment id and objectId the news id held in newId. These are sent
            // with request code 1000, so the handler takes the like branch.
            params.addBodyParameter("pid", pid);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("type", "0");
            getData(mContext, 1000, "http://api.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    /**
     * 取消点赞接口
     * @param pid
     */
    private void deletePraiseComment(String pid) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Uses the same endpoint as praiseComment, but with type "1", an extra likeType "1"
            // and request code 1001, so the reply takes the unlike branch.
            params.addBodyParameter("pid", pid);
            params.addBodyParameter("objectId", newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("likeType", "1");
            params.addBodyParameter("type", "1");
            getData(mContext, 1001, "http://api.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }
    /**
     * ActorName is the request code passed to BaseAsyncRunner; it comes back as what in
     * onComplete.
     */
    public void getData( Context context, int ActorName, String url,RequestParams params, HttpRequest.HttpMethod method) {
        Gson gson = new Gson();
        // The user id comes from the saved user-info JSON parsed by Gson. It falls back to "0"
        // when nothing parses, or when the parsed id is null or empty.
        UserInfoBean mUserInfoBean = gson.fromJson(UserState.getUserInfo(), UserInfoBean.class);
        String userId = "";
        if (mUserInfoBean != null) {
            userId = mUserInfoBean.getId();
            if (userId == null || userId.equals("")) {
                userId = "0";
            }
        }else {
            userId="0";
        }
        // Appends path segments to the base url: for user id "42" it adds /userId/42/t/, then the
        // current time from DateFormatterTool, then /aid/0/ver/ and the app version name.
        url=url+"/userId/"+userId+"/t/"+DateFormatterTool.getTime()+"/aid/0/ver/"+ FileUtils.getVersionName(context);
        BaseAsyncRunner.request(ActorName,url, params, method, this);
    }
}
