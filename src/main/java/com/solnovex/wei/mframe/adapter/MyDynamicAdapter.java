/*
 * Shows a feed of activity records, each a JSONObject, in a ListView, using one row layout that
 * holds five sections: vote, article comment, video comment, channel and publish. The "type" field
 * ("1" to "4"), and for type "2" also "objectType" ("1" or "2"), picks which one section is
 * visible; the other four are set to GONE. getView inflates a row only when no recycled view is
 * given, caches its child views in a ViewHolder kept as the view's tag, then fills the visible
 * section from the record's fields. addMoreData, addNewData and setDatas change the backing list
 * and call notifyDataSetChanged so the list redraws.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.bean.UserInfoBean;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * 1是投票 2是文章评论  3是频道 4是发布
 */
public class MyDynamicAdapter extends BaseAdapter {
    /**
     * Backing list that every method reads or changes; positions in the ListView are indexes into
     * it.
     */
    public List<JSONObject> dataList;
    private LayoutInflater inflater;
    /**
     * Shared by all getView calls: each call overwrites it with the holder of the row being bound,
     * so it only holds valid data while that call runs.
     */
    private ViewHolder mViewHolder = null;
    private Context mContext;
    private ImageLoader imageLoader;
    private RequestQueue mRequestQueue;


    /**
     * 构造函数，初始化数据
     */
    public MyDynamicAdapter(Context context, List<JSONObject> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);//(布局填充器)LayoutInflater
        // The caller's list is kept by reference, not copied, so the add methods and
        // setDatas(null) also change the list the caller passed in.
        this.dataList = dataList;

    }

    /**
     * 加载更多向现有ListView中追加数据.
     *
     * @param moreStrList
     */
    public void addMoreData(List<JSONObject> moreStrList) {
        // A null argument does nothing, and no redraw is triggered.
        if (moreStrList != null) {
            // Inserting at index size() appends; with 3 items and 2 new ones, the new items take
            // positions 3 and 4.
            dataList.addAll(dataList.size(), moreStrList);
            notifyDataSetChanged(); // 提示Adapter更新
        }
    }

    /**
     * 下拉刷新，ListView加载当前最新数据.
     *
     * @param newStrList
     */
    public void addNewData(List<JSONObject> newStrList) {
        if (newStrList != null) {
            // Inserting at index 0 puts the new items first; with 3 old items and 2 new ones, the
            // old items move to positions 2, 3 and 4.
            dataList.addAll(0, newStrList);
            notifyDataSetChanged(); // 提示Adapter更新
        }
    }

    @Override
    public int getCount() {
        // getView also uses this count to return no view when the list is empty.
        return dataList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear only after
     * notifyDataSetChanged is called.
     */
    public List<JSONObject> getDataList() {
        return dataList;
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so after addNewData the same record has a new id.
        return arg0;
    }

    @Override
    public int getItemViewType(int position) {
       // The type starts at 0 and the "2" branch sets it to 0 again, so this returns 0 for every
       // record. All rows therefore share one pool of recycled views, and any recycled view can be
       // handed in for any record type.
       int type = 0;
        try {
            if (dataList.get(position).getString("type").toString().equals("2"))
            {
                type=0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return type;
    }

    /**
     * Holds the child views of one inflated row, grouped by section. Each group has a root
     * container (newsRootRl, videoRootRl, voteRootRl, columnRootRl, issueRootRl), and getView
     * shows or hides these roots to pick the section.
     */
    public class ViewHolder {
        TextView commentTimeTxt;
        TextView newTitleText;
        ImageView meImg;
        TextView newAuthorTxt;
        ImageView eyesImg;
        TextView lookOverNumTxt;
        ImageView  lookImg;
        TextView newCommentNumText;
        RelativeLayout RelativeLayout;
        ImageView newImg;
        RelativeLayout newsRootRl;//文章根布局

        TextView videoTimeTxt;//视频时间
        TextView videoNewTitleText;//视频标题
        ImageView videoMeImg;//视频作者图标
        TextView videoNewAuthorTxt;//视频作者
        ImageView videoEyesImg;//观看图标
        TextView videoLookOverNumTxt;//观看数量
        ImageView videoLookImg;//评论图标
        TextView videoCommentNumText;//评论数
        RelativeLayout RelativeLayout1;
        ImageView videoImg;//视频封面

        FrameLayout videoImgFrameLayout;
        ImageView imageView4;

        RelativeLayout videoRootRl;


        /**
         * Vote section (type "1"): the time line, the cover image and two text lines filled from
         * "title" and "des".
         */
        TextView voteTimeTxt;//投了会玩票
        ImageView newImg2;//图片
        TextView newTitleText2;//简介
        TextView userNameTxt2;//标题
        LinearLayout voteRootRl;


        /**
         * Channel section (type "3"): the "title" goes into columnNameTxt, the "des" into
         * columnAttentionNumTxt, and the "thumb" image into columnImg.
         */
        TextView attentionTimeTxt;//关注频道
        TextView columnAttentionNumTxt;//频道简介
        TextView columnNameTxt;//频道名称
        RoundCornerImageView columnImg;//频道头像
         LinearLayout columnRootRl;



        /**
         * Publish section (type "4"): the user name and head image come from the stored user info,
         * not from the record; the other fields come from the record.
         */
        TextView issueTiemTxt;//发布
        TextView issueUserNameTxt;//用户名
        RoundCornerImageView issueUserHeadImg;//用户头像
        TextView  issueNewTitleText;//文章标题
        ImageView issueMeImg;//作者头像
        TextView issueNewAuthorTxt;//作者姓名
        ImageView issueEyesImg;//眼睛图标
        TextView issueLookOverNumTxt;//查看数
        ImageView issueLookImg;//图标
        TextView issueNewCommentNumText;//评论数
        RelativeLayout RelativeLayout3;
        ImageView issueNewImg;//新闻图片
         RelativeLayout issueRootRl;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With an empty list, null is returned before any view is inflated or bound.
        if (getCount() == 0) {
            return null;
        }
        // 初始化view，v: 写入列表子项的View
        if (convertView == null) {
            // 根据layout文件，初始化一个view集合，listView的子项
            convertView = inflater.inflate(R.layout.my_dynamic_listview_item, null);
            // 初始化ViewHolder(内部类)，保存子项按钮的状态，图片，姓名等
            mViewHolder = new ViewHolder();
            // Runs only when a new row is inflated, never when a view is reused, so it marks how
            // often holders are built.
            MDebug.debug(mContext, "mViewHolder重绘制");
            // Every findViewById lookup is done once per inflated row and kept in the holder, so
            // reused rows skip these lookups.
            mViewHolder.commentTimeTxt=(TextView)convertView.findViewById(R.id.commentTimeTxt);
            mViewHolder.newTitleText=(TextView)convertView.findViewById(R.id.newTitleText);
            mViewHolder. meImg=(ImageView)convertView.findViewById(R.id.meImg);
            mViewHolder.newAuthorTxt=(TextView)convertView.findViewById(R.id.newAuthorTxt);
            mViewHolder.eyesImg=(ImageView)convertView.findViewById(R.id.eyesImg);
            mViewHolder.lookOverNumTxt=(TextView)convertView.findViewById(R.id.lookOverNumTxt);
            mViewHolder.lookImg=(ImageView)convertView.findViewById(R.id.lookImg);
            mViewHolder.newCommentNumText=(TextView)convertView.findViewById(R.id.newCommentNumText);
            mViewHolder.RelativeLayout=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout);
            mViewHolder.newImg=(ImageView)convertView.findViewById(R.id.newImg);

            mViewHolder.newsRootRl=(RelativeLayout)convertView.findViewById(R.id.newsRootRl);

            mViewHolder.voteTimeTxt=(TextView)convertView.findViewById(R.id.voteTimeTxt);

            mViewHolder.newImg2=(ImageView)convertView.findViewById(R.id.newImg2);
            mViewHolder.newTitleText2=(TextView)convertView.findViewById(R.id.newTitleText2);
            mViewHolder.userNameTxt2=(TextView)convertView.findViewById(R.id.userNameTxt2);
            mViewHolder.voteRootRl=(LinearLayout)convertView.findViewById(R.id.voteRootRl);


            mViewHolder.attentionTimeTxt=(TextView)convertView.findViewById(R.id.attentionTimeTxt);
            mViewHolder.columnAttentionNumTxt=(TextView)convertView.findViewById(R.id.columnAttentionNumTxt);
            mViewHolder.columnNameTxt=(TextView)convertView.findViewById(R.id.columnNameTxt);
            mViewHolder.columnImg=(RoundCornerImageView) convertView.findViewById(R.id.columnImg);
            mViewHolder.columnRootRl=(LinearLayout)convertView.findViewById(R.id.columnRootRl);



            mViewHolder.videoTimeTxt=(TextView)convertView.findViewById(R.id.videoTimeTxt);
            mViewHolder.videoNewTitleText=(TextView)convertView.findViewById(R.id.videoNewTitleText);
            mViewHolder.videoMeImg=(ImageView)convertView.findViewById(R.id.videoMeImg);
            mViewHolder.videoNewAuthorTxt=(TextView)convertView.findViewById(R.id.videoNewAuthorTxt);
            mViewHolder.videoEyesImg=(ImageView)convertView.findViewById(R.id.videoEyesImg);
            mViewHolder.videoLookOverNumTxt=(TextView)convertView.findViewById(R.id.videoLookOverNumTxt);
            mViewHolder.videoLookImg=(ImageView)convertView.findViewById(R.id.videoLookImg);
            mViewHolder.videoCommentNumText=(TextView)convertView.findViewById(R.id.videoCommentNumText);
            mViewHolder.RelativeLayout1=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout1);
            mViewHolder.videoImg=(ImageView)convertView.findViewById(R.id.videoImg);
            mViewHolder.imageView4=(ImageView) convertView.findViewById(R.id.imageView4);
            mViewHolder.videoImgFrameLayout=(FrameLayout)convertView.findViewById(R.id.videoImgFrameLayout);
            mViewHolder.videoRootRl=(RelativeLayout)convertView.findViewById(R.id.videoRootRl);



            mViewHolder.issueTiemTxt=(TextView)convertView.findViewById(R.id.issueTiemTxt);
            mViewHolder.issueUserNameTxt=(TextView)convertView.findViewById(R.id.issueUserNameTxt);
            mViewHolder.issueUserHeadImg=(RoundCornerImageView)convertView.findViewById(R.id.issueUserHeadImg);
            mViewHolder.issueNewTitleText=(TextView)convertView.findViewById(R.id.issueNewTitleText);
            mViewHolder.issueMeImg=(ImageView)convertView.findViewById(R.id.issueMeImg);
            mViewHolder.issueNewAuthorTxt=(TextView)convertView.findViewById(R.id.issueNewAuthorTxt);
            mViewHolder.issueEyesImg=(ImageView)convertView.findViewById(R.id.issueEyesImg);
            mViewHolder.issueLookOverNumTxt=(TextView)convertView.findViewById(R.id.issueLookOverNumTxt);
            mViewHolder.issueLookImg=(ImageView)convertView.findViewById(R.id.issueLookImg);
            mViewHolder.issueNewCommentNumText=(TextView)convertView.findViewById(R.id.issueNewCommentNumText);
            mViewHolder.RelativeLayout3=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout3);
            mViewHolder.issueNewImg=(ImageView)convertView.findViewById(R.id.issueNewImg);
            mViewHolder.issueRootRl=(RelativeLayout)convertView.findViewById(R.id.issueRootRl);


            //初始化时按类型只显示对应的布局，再加载数据
            try {
                // The new row is set to show only the section for its record. The bind step below
                // sets the same visibility again, which is what updates a recycled row.
                if (dataList.get(position).getString("type").toString().equals("1"))//投票
                {
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                    mViewHolder.voteRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                }




                // For type "2", objectType picks the section: "1" shows the article layout and "2"
                // shows the video layout. Any other value changes no visibility here.
                if (dataList.get(position).getString("type").toString().equals("2"))//评论
                {
                    if (dataList.get(position).getString("objectType").toString().equals("1"))//新闻
                    {
                        mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                        mViewHolder.voteRootRl.setVisibility(View.GONE);
                        mViewHolder.columnRootRl.setVisibility(View.GONE);
                        mViewHolder.videoRootRl.setVisibility(View.GONE);
                        mViewHolder.issueRootRl.setVisibility(View.GONE);
                    }
                    if (dataList.get(position).getString("objectType").toString().equals("2"))//视频
                    {
                        mViewHolder.newsRootRl.setVisibility(View.GONE);
                        mViewHolder.voteRootRl.setVisibility(View.GONE);
                        mViewHolder.columnRootRl.setVisibility(View.GONE);
                        mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                        mViewHolder.issueRootRl.setVisibility(View.GONE);
                    }
                }



                if (dataList.get(position).getString("type").toString().equals("3"))//频道
                {
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                }
                if (dataList.get(position).getString("type").toString().equals("4"))//发布
                {
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.issueRootRl.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A missing "type" or "objectType" key makes getString throw JSONException. It is
                // printed, and the row keeps the section visibility from its layout file.
                e.printStackTrace();
            }

            // Storing the holder as the tag lets later calls get the cached child views back with
            // getTag.
            convertView.setTag(mViewHolder);
            // Screen-size scaling is applied only when a row is first inflated; a reused view
            // keeps the sizes it already got.
            AutoUtils.autoSize(convertView);
        } else {
            // A recycled view may have shown a record of any type before, because every row has
            // view type 0.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //在这里在加载数据
        try {
            // Visibility is set again on every bind because a recycled view may still show another
            // section. A record whose type is not "1" to "4" keeps the sections and texts of the
            // record the view showed before.
            if (dataList.get(position).getString("type").toString().equals("1"))//投票
            {
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.VISIBLE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
                // createTime must be a numeric string. Long.parseLong throws NumberFormatException
                // for anything else, and that is not a JSONException, so it leaves getView without
                // being caught here.
                long time = Long.parseLong(dataList.get(position).getString("createTime").toString());
                String timee = DateFormatterTool.getDateToString(time);
                // The date text is followed by a fixed action label; the spacing between them
                // differs between sections.
                mViewHolder.voteTimeTxt.setText(timee+"   "+"投了会玩票");
                mViewHolder.userNameTxt2.setText(dataList.get(position).getString("title").toString());
                mViewHolder.newTitleText2.setText(dataList.get(position).getString("des").toString());
                // 加载图片资源封面
                String imagPath2 = dataList.get(position).getString("thumb");
                // The same drawable is used while loading and when the load fails. dontAnimate
                // stops Glide's transition animation, and centerCrop fills the image view.
                Glide.with(mContext).load(imagPath2).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.newImg2);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }




        // One try block covers types "2", "3" and "4". A JSONException in the type "2" branch, for
        // example a missing "objectType", skips the rest of the block, and any fields already set
        // stay as they are.
        try {
            if (dataList.get(position).getString("type").toString().equals("2"))//评论
            {
                if (dataList.get(position).getString("objectType").toString().equals("1"))//新闻
                {
                    mViewHolder.newsRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.GONE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                    // Only the article section's views are filled here. The other sections' views
                    // in a recycled row keep old data, but they are hidden.
                    long time = Long.parseLong(dataList.get(position).getString("createTime").toString());
                    String timee = DateFormatterTool.getDateToString(time);
                    mViewHolder.commentTimeTxt.setText(timee+"  "+"评论这篇文章");
                    mViewHolder.newTitleText.setText(dataList.get(position).getString("title").toString());
                    mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    // The same "number" field fills both the view count and the comment count.
                    // With "number" = "12", both texts show 12.
                    mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("number").toString());
                    mViewHolder.newCommentNumText.setText(dataList.get(position).getString("number").toString());
                    // 加载图片资源封面
                    String imagePath = dataList.get(position).getString("thumb");
                    Glide.with(mContext).load(imagePath).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.newImg);

                }
                // objectType "2" fills the video section in the same way as the article section,
                // with its own label and image view.
                if (dataList.get(position).getString("objectType").toString().equals("2"))//视频
                {
                    mViewHolder.newsRootRl.setVisibility(View.GONE);
                    mViewHolder.voteRootRl.setVisibility(View.GONE);
                    mViewHolder.columnRootRl.setVisibility(View.GONE);
                    mViewHolder.videoRootRl.setVisibility(View.VISIBLE);
                    mViewHolder.issueRootRl.setVisibility(View.GONE);
                    long time = Long.parseLong(dataList.get(position).getString("createTime").toString());
                    String timee = DateFormatterTool.getDateToString(time);
                    mViewHolder.videoTimeTxt.setText(timee+"    "+"评论这个视频");
                    mViewHolder.videoNewTitleText.setText(dataList.get(position).getString("title").toString());
                    mViewHolder.videoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    mViewHolder.videoLookOverNumTxt.setText(dataList.get(position).getString("number").toString());
                    mViewHolder.videoCommentNumText.setText(dataList.get(position).getString("number").toString());
                    // 加载图片资源封面
                    String imagPath = dataList.get(position).getString("thumb");
                    Glide.with(mContext).load(imagPath).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.videoImg);
                }
            }



            // Channel records read no "number" field; only "createTime", "title", "des" and
            // "thumb" are used.
            if (dataList.get(position).getString("type").toString().equals("3"))//频道
            {
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.VISIBLE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.GONE);
                long time = Long.parseLong(dataList.get(position).getString("createTime").toString());
                String timee = DateFormatterTool.getDateToString(time);
                mViewHolder.attentionTimeTxt.setText(timee+"  "+"关注了频道");
                mViewHolder.columnNameTxt.setText(dataList.get(position).getString("title").toString());
                mViewHolder.columnAttentionNumTxt.setText(dataList.get(position).getString("des").toString());
                // 加载图片资源封面
                String imagPath2 = dataList.get(position).getString("thumb");
                Glide.with(mContext).load(imagPath2).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.columnImg);
            }
            // A publish record shows the stored user's avatar and nickname next to the record's
            // own title, description, count and cover.
            if (dataList.get(position).getString("type").toString().equals("4"))//发布
            {
                mViewHolder.newsRootRl.setVisibility(View.GONE);
                mViewHolder.voteRootRl.setVisibility(View.GONE);
                mViewHolder.columnRootRl.setVisibility(View.GONE);
                mViewHolder.videoRootRl.setVisibility(View.GONE);
                mViewHolder.issueRootRl.setVisibility(View.VISIBLE);
                //用GSON转换出来一个数据
                Gson gson = new Gson();
                // The stored user info string is parsed with Gson again on every bind of a type
                // "4" row, so a change to it shows the next time the row is drawn.
                UserInfoBean userInfoBean = gson.fromJson(UserState.getUserInfo(), UserInfoBean.class);

                // 加载图片-用户头像
                String headImg = userInfoBean.getImg();
                Glide.with(mContext).load(headImg).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.issueUserHeadImg);
                // The nickname comes from the parsed bean, so it is the same on every publish row.
                mViewHolder.issueUserNameTxt.setText(userInfoBean.getNickname());
                long time = Long.parseLong(dataList.get(position).getString("createTime").toString());
                String timee = DateFormatterTool.getDateToString(time);
                mViewHolder.issueTiemTxt.setText(timee+"  "+"发布");
                mViewHolder.issueNewTitleText.setText(dataList.get(position).getString("title").toString());
                mViewHolder.issueNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                mViewHolder.issueLookOverNumTxt.setText(dataList.get(position).getString("number").toString());
                mViewHolder.issueNewCommentNumText.setText(dataList.get(position).getString("number").toString());
                // 加载图片资源封面
                String imagPath = dataList.get(position).getString("thumb");
                Glide.with(mContext).load(imagPath).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.issueNewImg);

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }



        // The same convertView is returned whether it was inflated here or reused; only its
        // holder's contents changed.
        return convertView;
    }

    /**
     * A non-null list replaces the reference without copying it. A null argument keeps the current
     * list and empties it instead, which also empties the caller's list when that list is the one
     * held here.
     */
    public void setDatas(List<JSONObject> dataList) {
        if (null != dataList) {
            this.dataList = dataList;
        } else {
            this.dataList.clear();
        }
        // The redraw runs in both branches, so passing null shows an empty list.
        this.notifyDataSetChanged();
    }
}
