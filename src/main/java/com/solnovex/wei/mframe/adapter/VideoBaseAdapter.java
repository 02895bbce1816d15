/*
 * Feeds a ListView with video rows built from a list of JSON objects. getView reuses a recycled
 * row through the ViewHolder kept in its tag. It clears the text views, then fills the title from
 * "id", "category_id" and "title", plus the author, the "ticket_count" count and the "thumb"
 * image. getCount and getItem read dataList directly, and the add and setDatas methods change or
 * replace that list and call notifyDataSetChanged so the ListView asks for its rows again.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频数据继承BaseAdapter
 */
public class VideoBaseAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater;

    private RequestQueue mRequestQueue;
    private ImageLoader imageLoader;

    /**
     * Kept by reference; getDataList hands out this same list.
     */
    public List<JSONObject> dataList; // 数据源

    private Context mContext;//当前页面的上下文

    public VideoBaseAdapter(Context mContext, List<JSONObject> dataList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }


    /**
     * 添加数据
     *
     * @param data
     */
    public void addNewData(List<JSONObject> data) {
        if (data != null) {
            // Inserted at index 0, so new items come first and every later position moves down by
            // their count.
            dataList.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加更多数据
     *
     * @param data
     */
    public void addMoreData(List<JSONObject> data) {
        // An empty batch is not filtered out, so it still triggers a refresh.
        if (data != null) {
            dataList.addAll(dataList.size(), data);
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
        // The id is just the position, so an item's id changes when items are added in front of
        // it.
        return position;
    }

    /**
     * Shared between calls and reassigned near the top of each getView, so it only refers to the
     * holder of the row being built in that call.
     */
    private ViewHolder mViewHolder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }

        if (convertView == null) {
            // Inflated without a parent. The holder goes into the tag so a recycled convertView
            // skips the findViewById calls.
            convertView = inflater.inflate(R.layout.video_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.videoTitleText = (TextView) convertView.findViewById(R.id.videoTitleText);
            mViewHolder.videoAuthorTxt = (TextView) convertView.findViewById(R.id.videoAuthorTxt);
            mViewHolder.videoLookOverNumTxt = (TextView) convertView.findViewById(R.id.videoLookOverNumTxt);
            mViewHolder.videoCommentNumText = (TextView) convertView.findViewById(R.id.videoCommentNumText);
            mViewHolder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            mViewHolder.videoTimeTxt = (TextView) convertView.findViewById(R.id.videoTimeTxt);
            convertView.setTag(mViewHolder);
            //按比例适配尺寸
            AutoUtils.autoSize(convertView);

        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Text is cleared first because getString throws on a missing key, which would otherwise
        // leave a recycled row's old text showing. If "author" is missing, the title stays set,
        // author and count stay empty, and the catch shows the placeholder.
        mViewHolder.videoTitleText.setText("");
        mViewHolder.videoAuthorTxt.setText("");
        mViewHolder.videoCommentNumText.setText("");
        try {
            // Values "12", "3" and "Clip" for id, category_id and title give the text
            // "12--3::Clip".
            mViewHolder.videoTitleText.setText(dataList.get(position).getString("id").toString()+"--"+dataList.get(position).getString("category_id").toString()+"::"+dataList.get(position).getString("title").toString());
            mViewHolder.videoAuthorTxt.setText(dataList.get(position).getString("author").toString());
            mViewHolder.videoCommentNumText.setText(dataList.get(position).getString("ticket_count").toString());
            String imgUrl = dataList.get(position).getString("thumb");

            Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.videoImg);
        } catch (Exception e) {
            e.printStackTrace();
            // Cancels any load still bound to this recycled image view before the placeholder is
            // set, so an older image cannot land on it later.
            Glide.clear(mViewHolder.videoImg);
            mViewHolder.videoImg.setImageResource(R.mipmap.pic_zhanwei_faxianbagua);
        }
        return convertView;
    }

    /**
     * 重置数据并刷新UI
     * 请在UI线程中运行
     *
     * @param result
     */
    public void setDatas(List<JSONObject> result) {
        // A null result empties the held list in place, so the caller's list is emptied as well.
        if (result != null) {
            this.dataList = result;
        } else {
            //清空对应的数据
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * ListView Adapter的热点类
     */
    public class ViewHolder {
        public TextView videoTitleText;//视频标题
        public TextView videoAuthorTxt;//作者
        public TextView videoLookOverNumTxt;//围观次数
        public TextView videoCommentNumText;//评论次数
        public ImageView videoImg;//视频图片
        public TextView videoTimeTxt;//影音时间
    }
}
