/*
 * Binds JSON records to ListView rows, choosing between a news layout and a video layout by the
 * record's objectType: "1" shows news and "2" shows video. The list passed to the constructor is
 * kept by reference. addMoreData, addNewData and setDatas change or replace that list, then call
 * notifyDataSetChanged so the ListView redraws. getView reuses recycled rows through a ViewHolder
 * kept in each row's tag, fills the text from optional JSON fields and loads the picture through
 * Glide.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.solnovex.wei.mframe.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectAdapter extends BaseAdapter {
    /**
     * Backing rows, shared with the caller that passed them in. Every count, lookup and bind reads
     * this list, and setDatas may replace it.
     */
    public List<JSONObject> dataList;

    private LayoutInflater inflater;
    /**
     * Holds the holder of the row being bound. getView overwrites it on each call, so it only
     * means something within a single getView call.
     */
    private ViewHolder mViewHolder = null;
    private Context mContext;
    private ImageLoader imageLoader;
    private RequestQueue mRequestQueue;
    public MyCollectAdapter(Context ctx, List<JSONObject> dataList) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }
    /**
     * Appends after the last row and keeps the batch's order. Null input is ignored and asks for
     * no redraw.
     */
    public void addMoreData(List<JSONObject> netDatas) {
        if (netDatas != null) {
            dataList.addAll(dataList.size(), netDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends the batch as a block, so [A, B] plus [X, Y] becomes [X, Y, A, B], and every
     * existing row's position shifts by the batch size.
     */
    public void addNewData(List<JSONObject> newData) {
        if (newData != null ) {
            dataList.addAll(0,newData);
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

    /**
     * Ids are positions, so after addNewData a given id points at a different record than before.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // With no records the method hands back no view at all.
        if (getCount() == 0) return null;
        if (convertView == null) {
            // Inflated with no parent, so the root's own layout params are dropped and the
            // ListView supplies its defaults.
            convertView = inflater.inflate(R.layout.recommend_listview_item, null);
            //把控件在这个convertView 找到
            mViewHolder = new ViewHolder();
            mViewHolder.mNewTitleText = (TextView)convertView.findViewById(R.id.newTitleText) ; //标题
            mViewHolder.newAuthorTxt= (TextView)convertView.findViewById(R.id.newAuthorTxt) ; //作者 来源
            mViewHolder.lookOverNumTxt = (TextView)convertView.findViewById(R.id.lookOverNumTxt);// 查看次数；
            mViewHolder.newCommentNumText= (TextView)convertView.findViewById(R.id.newCommentNumText) ;// 评论次数
            mViewHolder.mNewImg = (ImageView) convertView.findViewById(R.id.newImg);

            mViewHolder.videoTitleText = (TextView) convertView.findViewById(R.id.videoTitleText);//视频标题
            mViewHolder.videoAuthorTxt = (TextView) convertView.findViewById(R.id.videoAuthorTxt);
            mViewHolder.videoLookOverNumTxt = (TextView) convertView.findViewById(R.id.videoLookOverNumTxt);
            mViewHolder.videoCommentNumText = (TextView) convertView.findViewById(R.id.videoCommentNumText);
            mViewHolder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            mViewHolder.videoTimeTxt = (TextView) convertView.findViewById(R.id.videoTimeTxt);
            mViewHolder.videoRootRl = (RelativeLayout) convertView.findViewById(R.id.videoRootRl);
            mViewHolder.newsRootRl = (RelativeLayout) convertView.findViewById(R.id.newsRootRl);
            // Sets the starting visibility for a fresh row. A record with any other objectType
            // keeps the visibility the layout file gives it.
            try {
                if (dataList.get(i).getString("objectType").toString().equals("1")) {
                   mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                }else if (dataList.get(i).getString("objectType").toString().equals("2")){
                    mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The holder rides in the tag so a recycled row can skip every findViewById call and
            // take it back in the else branch.
            convertView.setTag(mViewHolder);
            // Scaling runs only for newly inflated rows, so a reused row is never scaled a second
            // time.
            AutoUtils.autoSize(convertView);//调用AutoUtils的autoSize（）方法

        }
        else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, so a recycled row of the other type gets its visibility flipped
        // back. A missing objectType throws JSONException, and the catch below leaves the row as
        // it is; other missing fields show as empty text and the error image.
        try {
            if (dataList.get(i).getString("objectType").toString().equals("1")) {
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                // The title joins three fields: id 7, objectId 42 and title Foo show as
                // 7--42::Foo. lookOverNumTxt is not set here, so it keeps whatever text it already
                // has.
                mViewHolder.mNewTitleText.setText(dataList.get(i).optString("id").toString()+"--"+dataList.get(i).optString("objectId").toString()+"::"+dataList.get(i).optString("title").toString());
                mViewHolder.newAuthorTxt.setText(dataList.get(i).optString("author").toString());
                mViewHolder.newCommentNumText.setText(dataList.get(i).optString("PlayTicketCount").toString());
                String picUrl = dataList.get(i).optString("img");

                // The same image serves as the placeholder while loading and as the error image.
                // dontAnimate stops a fade-in when a recycled row gets a new picture.
                Glide.with(mContext)
                        .load(picUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(mViewHolder.mNewImg);

            }else if (dataList.get(i).getString("objectType").toString().equals("2")){
                mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.videoTitleText.setText(dataList.get(i).optString("id").toString()+"--"+dataList.get(i).optString("objectId").toString()+"::"+dataList.get(i).optString("title").toString());
                mViewHolder.videoAuthorTxt.setText(dataList.get(i).optString("author").toString());
                mViewHolder.videoCommentNumText.setText(dataList.get(i).optString("PlayTicketCount").toString());
                // Video rows take their picture from thumb, where news rows use img.
                String picUrl = dataList.get(i).optString("thumb");

                Glide.with(mContext)
                        .load(picUrl)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(mViewHolder.videoImg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Non-null input replaces the list reference outright. Null empties the current list in place,
     * and the caller that still holds that list sees it emptied too.
     */
    public void setDatas(List<JSONObject> netDatas) {
        if(netDatas != null){
            dataList = netDatas;
        }else{
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }


    /**
     * One holder covers both layouts, so a reused row can switch between news and video without
     * new lookups.
     */
    public class ViewHolder {
        public TextView mNewTitleText,newAuthorTxt,lookOverNumTxt,newCommentNumText;
        public ImageView mNewImg;
        public TextView videoTitleText; //视频
        public TextView videoAuthorTxt,videoLookOverNumTxt,videoCommentNumText;
        public ImageView videoImg;
        public TextView videoTimeTxt;
        public RelativeLayout videoRootRl, newsRootRl;;
    }
}
