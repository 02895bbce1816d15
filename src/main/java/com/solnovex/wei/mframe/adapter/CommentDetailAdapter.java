/*
 * Binds a list of comment JSON objects to ListView rows showing author, time, like count, text and
 * avatar, and sends a like request when a row's like area is tapped. Rows reuse their inflated
 * views through a ViewHolder stored in the view's tag. setDatas, addNewData and addMoreData each
 * record the news id that praiseComment sends with the like, so a like carries the id from the
 * latest of those calls. Like results arrive in handleMsg under the request code given to getData
 * and are shown as a toast.
 */
package com.solnovex.wei.mframe.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.MBaseAdapter;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.JsonUtils;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.utils.NetworkUtil;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailAdapter extends MBaseAdapter {
    public class ViewHolder{
        TextView userDuildTimeTxt;
        TextView userCommentNameTxt;
        TextView likeNumTxt;
        TextView contentTxt;
        RoundCornerImageView userHeadCommentImg;
        RelativeLayout likeRl;
        TextView replyTxt;
    }
    /**
     * Reassigned on every getView call, so it refers only to the row being bound in the current
     * call.
     */
    private ViewHolder mViewHolder = null;//在此处声明ViewHolder对象
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Rows are read from here by position. setDatas replaces this reference, while addMoreData and
     * addNewData change the list in place, so the caller's list changes too.
     */
    public List<JSONObject> dataList;
    private ImageLoader imageLoader;
    private RequestQueue mRequestQueue;
    private String newId;//该评论所属资讯Id

    /**
     * Keeps the caller's list itself, not a copy, so later changes by either side show in the
     * adapter.
     */
    public CommentDetailAdapter(Activity mActivity,List<JSONObject> dataList) {
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(this.mActivity);
        this.dataList = dataList;
    }

    //点赞评论
    private void praiseComment(String commentId) {
        // With no network only a short toast is shown. The loading dialog opens only when a
        // request is actually sent, and handleMsg closes it.
        if (NetworkUtil.isNetwork(mActivity)) {
            LoadingDialog.showLoading(mActivity);
            RequestParams params = new RequestParams();
            //评论id
            params.addBodyParameter("pid", commentId);
            //资讯ID
            params.addBodyParameter("objectId", newId);
            //资讯类型
            params.addBodyParameter("objectType", "1");
            //广告类型(0.广告，1.评论)
            params.addBodyParameter("likeType", "1");
            // Request code 1000 is the value handleMsg's like case matches to report the result.
            getData(mActivity, 1000, "http://app.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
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
        // The news id is updated even when the list is null, so the next like still uses the new
        // id.
        newId = id;
        if (affairEntityList != null) {
            // Appending at dataList.size() keeps existing rows in place; for example, 10 rows plus
            // 5 new ones puts the new ones at positions 10 to 14.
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
            // Inserting at index 0 pushes the old rows down; for example, 3 new items move the old
            // row 0 to position 3, and notifyDataSetChanged rebinds the rows so their click
            // listeners capture the new positions.
            dataList.addAll(0, affairEntityList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when addNewData inserts rows in
        // front of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //如果数据为空时的处理
        if (getCount() == 0) {
            return null;
        }
        //如果convertView为空，则表示第一次显示该条目，需要创建一个View
        if (convertView == null) {
            // A newly inflated row is scaled once by AutoUtils.autoSize and tagged with its
            // holder; recycled rows skip both steps.
            convertView = inflater.inflate(R.layout.comment_detail_listview_item, null);
            //初始化ViewHolder
            mViewHolder = new ViewHolder();
            //初始化控件
            mViewHolder.userDuildTimeTxt= (TextView) convertView.findViewById(R.id.userDuildTimeTxt);
            mViewHolder.userCommentNameTxt= (TextView) convertView.findViewById(R.id.userCommentNameTxt);
            mViewHolder.likeNumTxt= (TextView) convertView.findViewById(R.id.likeNumTxt);
            mViewHolder.contentTxt= (TextView) convertView.findViewById(R.id.contentTxt);
            mViewHolder.userHeadCommentImg= (RoundCornerImageView) convertView.findViewById(R.id.userHeadCommentImg);
            mViewHolder.likeRl= (RelativeLayout) convertView.findViewById(R.id.likeRl);
            //绑定ViewHolder对象
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            //取出ViewHolder对象
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field is read from the JSON at this position. A missing key or an unparsable
        // createTime throws, the exception is caught here, and the fields after it are left as the
        // reused view last showed them.
        try {
            // createTime is read as a string and parsed to a long before formatting; for example,
            // "1500000000000" becomes the long 1500000000000 passed to
            // DateFormatterTool.getDateToString.
            mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.getDateToString(Long.parseLong((dataList.get(position)).getString("createTime").toString())));
            MDebug.debug(mActivity,"时间----"+Long.parseLong((dataList.get(position)).getString("createTime").toString()));
            mViewHolder.userCommentNameTxt.setText((dataList.get(position)).getString("userName").toString());
            mViewHolder.likeNumTxt.setText((dataList.get(position)).getString("likeCount").toString());
            mViewHolder.contentTxt.setText((dataList.get(position)).getString("content").toString());
            String newsImg = (dataList.get(position)).getString("userImg");
            Glide
                    .with(mActivity)
                    .load(newsImg)
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                    .error(R.mipmap.pic_zhanwei_faxianbagua)
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.userHeadCommentImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is set again on every bind so that it captures this position. The comment
        // id is read only when the area is tapped.
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    praiseComment((dataList.get(position)).getString("id").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //replyTxt 未在布局中绑定时为空
        if (mViewHolder.replyTxt != null) {
            mViewHolder.replyTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MToast.makeLongText("举报");
                }
            });
        }

        return convertView;
    }

    @Override
    public void handleMsg(Message msg) {
        // Every case reads the reply text from the "json" entry of the message bundle.
        String request = msg.getData().getString("json");
        switch (msg.what) {
            // A JsonUtils.getStatus value of 1 counts as success; any other status shows the
            // server's error text instead.
            case 1000://评论点赞
                LoadingDialog.closeLoading();
                MDebug.debug(mActivity,"评论点赞--" + request);
                MLogger.v("--" + request);
                //处理数据
                if (JsonUtils.getStatus(request) == 1) {
                    MToast.makeLongText("点赞成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(request));
                }
                break;
            // Code 1001 reports a reply result using the same status check as the like case.
            case 1001://回复别人
                LoadingDialog.closeLoading();
                MDebug.debug(mActivity,"回复别人--" + request);
                MLogger.v("--" + request);
                //处理数据
                if (JsonUtils.getStatus(request) == 1) {
                    MToast.makeLongText("回复成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(request));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化时装集合，即下拉刷新进入时的数据初始化
     *
     * @param affairEntities 下拉刷新加载的数据
     */
    public void setDatas(List<JSONObject> affairEntities, String id) {
        newId = id;
        if (affairEntities != null) {
            // A non-null list replaces the held list by reference. Null clears the current list
            // instead, which leaves the adapter empty.
            dataList = affairEntities;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

}
