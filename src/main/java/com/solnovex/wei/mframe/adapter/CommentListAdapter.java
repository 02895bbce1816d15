/*
 * Binds a list of comment JSON objects to list rows that show the author, avatar, time, like
 * count, text and a nested list of that comment's latest replies. Rows come from dataList, which
 * the constructor and the three data methods set, and each data method also records newId, the
 * object id sent with likes and passed on to the detail screen. Tapping a row's like area posts a
 * praise request tagged 1000, and handleMsg closes the loading dialog and shows the outcome for
 * that tag. Tapping the reply list or the reply count opens CommentDetailActivity with the parent
 * comment's fields.
 */
package com.solnovex.wei.mframe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.example.mylogger.MLogger;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.CommentDetailActivity;
import com.solnovex.wei.mframe.base.MBaseAdapter;
import com.solnovex.wei.mframe.commen.ConstantValue;
import com.solnovex.wei.mframe.popup.LoadingDialog;
import com.solnovex.wei.mframe.popup.MToast;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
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

public class CommentListAdapter extends MBaseAdapter {
    /**
     * Held by reference: the constructor and setDatas store the caller's list itself, so
     * addNewData and addMoreData change that same list object.
     */
    public List<JSONObject> dataList;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row bound most
     * recently.
     */
    private ViewHolder mViewHolder = null;// 存储自定义控件

    /**
     * Overwritten on every getView call with the reply array of the row being bound, and each row
     * gets its own SubclassCommentAdapter built from it.
     */
    private ArrayList<JSONObject> mSubclassArrayList = new ArrayList<JSONObject>();
    private SubclassCommentAdapter mSubclassCommentAdapter;

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;
    /**
     * Object id sent as objectId in praise requests and as the newID extra; every data method
     * overwrites it, even when its list argument is null.
     */
    private String newId;

    public CommentListAdapter(Activity context, List<JSONObject> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    public List<JSONObject> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Prepends the given comments, so the first new item becomes index 0; a null list leaves the
     * data unchanged and sends no change notice, but newId is still replaced.
     */
    public void addNewData(List<JSONObject> dataList, String newId) {
        this.newId = newId;
        if (dataList != null) {
            this.dataList.addAll(0, dataList);
            notifyDataSetChanged();

        }
    }

    /**
     * Appends after the current last item; a null list is ignored for the data, as in addNewData.
     */
    public void addMoreData(List<JSONObject> dataList, String newId) {
        this.newId = newId;
        if (dataList != null) {
            this.dataList.addAll(this.dataList.size(), dataList);
            notifyDataSetChanged();


        }

    }

    /**
     * Replaces the data with the caller's list, or on null empties the current list in place, and
     * always notifies so the view redraws even for an empty result.
     */
    public void setDatas(List<JSONObject> dataList, String newId) {
        this.newId = newId;
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Without a network only a toast is shown and no dialog opens. The request code 1000 matches
     * the case in handleMsg that closes the loading dialog opened here.
     */
    private void praiseComment(String id) {
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("pid", id);
            params.addBodyParameter("objectId", newId);
            MDebug.debug(mContext, "评论评论列表--评论id-----" + id);
            MDebug.debug(mContext, "评论评论列表--资讯id---" + newId);
            params.addBodyParameter("objectType", "1");
            params.addBodyParameter("likeType", "1");
            getData(mContext, 1000, "http://app.comments.example/Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (getCount() == 0) {
            return null;
        }

        // A new row inflates the layout once and caches its views in a ViewHolder kept as the
        // row's tag; recycled rows reuse that holder instead of searching the view tree again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.super_comment_detail_listview_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.userDuildTimeTxt = (TextView) convertView.findViewById(R.id.userDuildTimeTxt);
            mViewHolder.userCommentNameTxt = (TextView) convertView.findViewById(R.id.userCommentNameTxt);
            mViewHolder.likeNumTxt = (TextView) convertView.findViewById(R.id.likeNumTxt);
            mViewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            mViewHolder.userHeadCommentImg = (RoundCornerImageView) convertView.findViewById(R.id.userHeadCommentImg);
            mViewHolder.likeRl = (RelativeLayout) convertView.findViewById(R.id.likeRl);
            mViewHolder.commentNumTxt = (TextView) convertView.findViewById(R.id.commentNumTxt);
            mViewHolder.mListView = (MListView) convertView.findViewById(R.id.mListView);

            convertView.setTag(mViewHolder);
            // Runs only at inflation, so a recycled row is not passed through AutoUtils a second
            // time.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // 回收的行也要按当前数据重新决定子评论区是否显示
        if (JsonUtils.getJSONArrayList(dataList.get(position).toString(), "latest3Comment").size() == 0) {
            // An empty reply array hides both the nested list and the reply-count link, so a
            // comment with no replies shows neither.
            mViewHolder.mListView.setVisibility(View.GONE);
            mViewHolder.commentNumTxt.setVisibility(View.GONE);
        } else {
            mViewHolder.mListView.setVisibility(View.VISIBLE);
            mViewHolder.commentNumTxt.setVisibility(View.VISIBLE);
        }

        // All fields are bound in one try block. The views are cleared first, so if any lookup or
        // parse fails, the remaining views stay blank rather than showing a recycled row's data.
        mViewHolder.userDuildTimeTxt.setText("");
        mViewHolder.userCommentNameTxt.setText("");
        mViewHolder.likeNumTxt.setText("");
        mViewHolder.contentTxt.setText("");
        mViewHolder.commentNumTxt.setText("");
        Glide.clear(mViewHolder.userHeadCommentImg);
        mViewHolder.userHeadCommentImg.setImageResource(R.mipmap.pic_zhanwei_faxianbagua);
        // Example: a createTime that Long.parseLong rejects throws before any text is set, so all
        // five text views stay blank while the nested reply list, set up just below, still shows.
        try {

            // Builds a fresh reply adapter for this row from its latest3Comment array, attaches it
            // and then hands it the same list.
            mSubclassArrayList = JsonUtils.getJSONArrayList(dataList.get(position).toString(), "latest3Comment");
            MDebug.debug(mContext, "子类评论--" + mSubclassArrayList);
            mSubclassCommentAdapter = new SubclassCommentAdapter(mContext, mSubclassArrayList);
            mViewHolder.mListView.setAdapter(mSubclassCommentAdapter);
            mSubclassCommentAdapter.setDatas(mSubclassArrayList);


            mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.getDateToString(Long.parseLong(dataList.get(position).getString("createTime").toString()))); //修改评论列表时间
            mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString()); //用户名称
            mViewHolder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());    //喜欢数
            mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());       //评论内容
            // Example: a commentCount of 12 shows the link text as 共12条回复 >.
            mViewHolder.commentNumTxt.setText("共" + dataList.get(position).getString("commentCount").toString() + "条回复 >");        //总评论数
            String userImg = dataList.get(position).getString("userImg");
            // Uses the same image as placeholder and error fallback, so a missing or failing URL
            // still leaves the default picture; the Glide.clear above keeps an older request from
            // a recycled row from writing into this view.
            Glide.with(mContext).load(userImg)             //图片资源地址
                    .placeholder(R.mipmap.pic_zhanwei_faxianbagua)    //占位图片
                    .error(R.mipmap.pic_zhanwei_faxianbagua) //异常图片
                    .centerCrop()
                    .dontAnimate()
                    .into(mViewHolder.userHeadCommentImg); //imageview控件


        } catch (Exception e) {
            e.printStackTrace();
        }

        //点赞按钮
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    praiseComment(dataList.get(position).getString("id").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //评论item跳转
        mViewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                try {
                    Intent mainIntent = new Intent(
                            mContext,
                            CommentDetailActivity.class);//跳转到评论详情
                    // A missing key in the row's JSON throws JSONException before startActivity,
                    // so the tap does nothing beyond printing the trace.
                    mainIntent.putExtra("superclassID", dataList.get(position).getString("id").toString());
                    mainIntent.putExtra("userCommentNameStr", dataList.get(position).getString("userName").toString());
                    mainIntent.putExtra("userHeadCommentUrlStr", dataList.get(position).getString("userImg").toString());
                    mainIntent.putExtra("userDuildTimeStr", dataList.get(position).getString("createTime").toString());
                    mainIntent.putExtra("contentStr", dataList.get(position).getString("content").toString());
                    mainIntent.putExtra("likeNumStr", dataList.get(position).getString("likeCount").toString());
                    mainIntent.putExtra("newID", newId);
                    mContext.startActivity(mainIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //查看xx条评论之前的
        mViewHolder.commentNumTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mainIntent = new Intent(
                            mContext,
                            CommentDetailActivity.class);//跳转到评论详情
                    mainIntent.putExtra("superclassID", dataList.get(position).getString("id").toString());
                    mainIntent.putExtra("userCommentNameStr", dataList.get(position).getString("userName").toString());
                    mainIntent.putExtra("userHeadCommentUrlStr", dataList.get(position).getString("userImg").toString());
                    mainIntent.putExtra("userDuildTimeStr", dataList.get(position).getString("createTime").toString());
                    mainIntent.putExtra("contentStr", dataList.get(position).getString("content").toString());
                    mainIntent.putExtra("likeNumStr", dataList.get(position).getString("likeCount").toString());
                    mainIntent.putExtra("newID", newId);
                    mContext.startActivity(mainIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        return convertView;
    }

    @Override
    public void handleMsg(Message msg) {

        // Reads the response body stored under the json key before switching on the request code.
        String json = msg.getData().getString("json");
        switch (msg.what) {
            case 1000:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "评论点赞--" + json);
                MLogger.v("--" + json);
                // A status of 1 counts as success; any other status shows the error text the
                // response carries.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("点赞成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // Server and request failures only close the loading dialog, with no message to the
            // user.
            case ConstantValue.SERVER_ABNORMAL:
            case 10000://请求失败
                LoadingDialog.closeLoading();
                break;

            default:
                break;
        }
    }

    /**
     * Holds one row's child views after the single lookup at inflation.
     */
    public class ViewHolder {
        TextView userDuildTimeTxt;
        TextView userCommentNameTxt;
        TextView likeNumTxt;
        TextView contentTxt;
        RoundCornerImageView userHeadCommentImg;
        RelativeLayout likeRl;
        TextView commentNumTxt;
        MListView mListView;
    }

    /**
     * 重置ListItem的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list height is left as it is.
        if (listAdapter == null) {
            return;
        }
        // Sums each item's measured height; measure(0, 0) passes an unspecified spec of size zero,
        // so each item reports its natural height rather than one limited by the parent.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()
            // 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items. Example: three items of 100 px with 2 px
        // dividers give 300 + 2 × 2 = 304 px, and an empty adapter gives 0 because Math.max keeps
        // the divider count from going negative.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项分隔线高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

}
