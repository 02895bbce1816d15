/*
 * Binds a list of JSON records to one recycler item layout that holds five alternative sections,
 * showing exactly one of them per record and filling it with text and images. The record's "type"
 * field picks the section. For type "2", the "objectType" field also decides between two sections.
 * onCreateViewHolder inflates the layout, and the view holder looks up every child view once.
 * onBindViewHolder then switches sections and copies "createTime", "title", "des", "viewCount",
 * "number" and "thumb" into them. Clicks go through a single adapter-wide listener that reads the
 * item position from the view tag set at bind time.
 */
package com.solnovex.wei.mframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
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
 * The adapter is its own View.OnClickListener, so one listener instance serves every inflated item
 * view, and onClick tells items apart only by the tag that onBindViewHolder stores.
 */
public class MyDynamicSimpleAdapter extends BaseRecyclerAdapter<MyDynamicSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * While this stays null, onClick does nothing, so clicks are dropped until
     * setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Public and held by reference, so code outside the adapter can replace or mutate it; the
     * RecyclerView only sees such changes after one of the notifying methods below runs.
     */
    public List<JSONObject> dataList;

    /**
     * The given list is kept as the same object, not copied, so changes made through the caller's
     * reference affect what the adapter shows.
     */
    public MyDynamicSimpleAdapter(Context mContext, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    /**
     * Builds a holder with isItem false, so the constructor skips every findViewById and all view
     * fields of that holder stay null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The parent is passed so the item gets layout params from the RecyclerView. attachToRoot
        // is false because the RecyclerView attaches the view itself. The same layout is inflated
        // whatever viewType is.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_dynamic_listview_item, parent, false);

        SimpleAdapterViewHolder myViewHolder = new SimpleAdapterViewHolder(view, true);

        // Registering the adapter on the root view means a click anywhere on the item reaches
        // onClick, which depends on the position tag written at the end of onBindViewHolder.
        view.setOnClickListener(this);
        return myViewHolder;
    }

    /**
     * Callback for item clicks; it receives the clicked item root view and the position that was
     * stored when that item was last bound.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Three separate try blocks run in order. The first sets only section visibility. The second
     * fills type 1. The third fills types 2, 3 and 4. Finally the position tag is written outside
     * any try, so it is set even when parsing fails.
     */
    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {

        // Mapping: type 1 shows voteRootRl, type 2 with objectType 1 shows newsRootRl, type 2 with
        // objectType 2 shows videoRootRl, type 3 shows columnRootRl, and type 4 shows issueRootRl.
        // Every branch sets all five roots, so a recycled holder never keeps two sections visible.
        try {
            // org.json getString coerces the stored value to a String, so a numeric 1 and the
            // string "1" both match here, but 1.0 becomes "1.0" and matches no branch. A missing
            // "type" key throws JSONException, and the visibility step is skipped.
            if (this.dataList.get(position).getString("type").toString().equals("1")) {
                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.VISIBLE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.GONE);
            }
            if (this.dataList.get(position).getString("type").toString().equals("2")) {
                // A type 2 record whose objectType is neither "1" nor "2", or any type outside 1
                // to 4, changes no visibility, so the holder keeps the sections from whatever it
                // showed before.
                if (this.dataList.get(position).getString("objectType").toString().equals("1")) {
                    holder.newsRootRl.setVisibility(View.VISIBLE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.videoRootRl.setVisibility(View.GONE);
                    holder.issueRootRl.setVisibility(View.GONE);
                }
                if (this.dataList.get(position).getString("objectType").toString().equals("2")) {
                    holder.newsRootRl.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.videoRootRl.setVisibility(View.VISIBLE);
                    holder.issueRootRl.setVisibility(View.GONE);
                }
            }
            if (this.dataList.get(position).getString("type").toString().equals("3")) {
                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.VISIBLE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.GONE);
            }
            if (this.dataList.get(position).getString("type").toString().equals("4")) {
                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each try block is separate, so a JSONException in one does not skip the others. A
        // non-numeric "createTime" throws NumberFormatException, which is caught like
        // JSONException and leaves the rest of that block unset.
        try {

            // Visibility is set again before any field is read, so if "createTime" or another
            // field fails below, the vote section still shows. Its text views then keep the values
            // from the holder's previous binding.
            if (this.dataList.get(position).getString("type").toString().equals("1")) {

                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.VISIBLE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.GONE);

                // "createTime" must be a decimal integer string. For example, "1500" parses to
                // 1500L, is formatted by DateFormatterTool.friendlyTimeFormat, and gets the fixed
                // suffix appended. A value such as "12a" throws NumberFormatException, and the
                // remaining fields of this section are not set.
                holder.voteTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(this.dataList.get(position).getString("createTime").toString())) + "   投了会玩票");
                // In this section "title" goes to userNameTxt2 and "des" to newTitleText2, the
                // reverse of the field pairing used by the other sections.
                holder.userNameTxt2.setText(this.dataList.get(position).getString("title").toString());
                holder.newTitleText2.setText(this.dataList.get(position).getString("des").toString());
                String thumb = this.dataList.get(position).getString("thumb");

                // The placeholder is shown while loading and the error image if loading fails.
                // dontAnimate stops a fade when a recycled view gets a new image.
                Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.newImg2);

            }


        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        try {

            // Types 2, 3 and 4 share one try block. Since a record has a single type, an exception
            // only cuts short the section that matches it.
            if (this.dataList.get(position).getString("type").toString().equals("2")) {

                if (this.dataList.get(position).getString("objectType").toString().equals("1")) {

                    holder.newsRootRl.setVisibility(View.VISIBLE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.videoRootRl.setVisibility(View.GONE);
                    holder.issueRootRl.setVisibility(View.GONE);

                    holder.commentTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(this.dataList.get(position).getString("createTime").toString())) + "  评论这篇文章");
                    holder.newTitleText.setText(this.dataList.get(position).getString("title").toString());
                    holder.newAuthorTxt.setText(this.dataList.get(position).getString("des").toString());


                    // "viewCount" and "number" are shown as strings exactly as stored; no numeric
                    // formatting is applied.
                    holder.lookOverNumTxt.setText(this.dataList.get(position).getString("viewCount").toString());
                    holder.newCommentNumText.setText(this.dataList.get(position).getString("number").toString());
                    String thumb = this.dataList.get(position).getString("thumb");

                    Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.newImg);

                }
                if (this.dataList.get(position).getString("objectType").toString().equals("2")) {

                    holder.newsRootRl.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.videoRootRl.setVisibility(View.VISIBLE);
                    holder.issueRootRl.setVisibility(View.GONE);

                    holder.videoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(this.dataList.get(position).getString("createTime").toString())) + "    评论这个视频");
                    holder.videoNewTitleText.setText(this.dataList.get(position).getString("title").toString());
                    holder.videoNewAuthorTxt.setText(this.dataList.get(position).getString("des").toString());

                    holder.videoLookOverNumTxt.setText(this.dataList.get(position).getString("viewCount").toString());
                    holder.videoCommentNumText.setText(this.dataList.get(position).getString("number").toString());
                    String thumb = this.dataList.get(position).getString("thumb");

                    Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.videoImg);
                }
            }

            if (this.dataList.get(position).getString("type").toString().equals("3")) {

                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.VISIBLE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.GONE);

                // Unlike the other sections, the column section shows only title, "des" and
                // thumbnail, with no view or comment counts.
                holder.attentionTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(
                        Long.parseLong(this.dataList.get(position).getString("createTime").toString())) + "  关注了频道");
                holder.columnNameTxt.setText(this.dataList.get(position).getString("title").toString());

                holder.columnAttentionNumTxt.setText(this.dataList.get(position).getString("des").toString());

                String thumb = this.dataList.get(position).getString("thumb");

                Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.columnImg);

            }

            if (this.dataList.get(position).getString("type").toString().equals("4")) {

                holder.newsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.videoRootRl.setVisibility(View.GONE);
                holder.issueRootRl.setVisibility(View.VISIBLE);


                // The avatar and nickname come from the stored user state, not from the record, so
                // every type 4 item shows the same user. A Gson instance is created on each bind
                // of such an item.
                Gson gson = new Gson();
                UserInfoBean userinfo = gson.fromJson(UserState.getUserInfo(), UserInfoBean.class);
                // When parsing yields null, the avatar and nickname views are not touched and keep
                // their previous contents.
                if (userinfo != null) {
                    Glide.with(mContext).load(userinfo.getImg()).placeholder(R.mipmap.icon_touxiang_moren).error(R.mipmap.icon_touxiang_moren).centerCrop().dontAnimate().into(holder.issueUserHeadImg);
                    holder.issueUserNameTxt.setText(userinfo.getNickname());
                }


                holder.issueTiemTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(this.dataList.get(position).getString("createTime").toString())) + "  发布");
                holder.issueNewTitleText.setText(this.dataList.get(position).getString("title").toString());
                holder.issueNewAuthorTxt.setText(this.dataList.get(position).getString("des").toString());

                holder.issueLookOverNumTxt.setText(this.dataList.get(position).getString("viewCount").toString());
                holder.issueNewCommentNumText.setText(this.dataList.get(position).getString("number").toString());

                String thumb = this.dataList.get(position).getString("thumb");

                Glide.with(mContext).load(thumb).placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(holder.issueNewImg);


            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


        // Runs after all try blocks, so the tag is set even when parsing failed above. onClick
        // casts the tag back to int.
        holder.itemView.setTag(position);


    }


    /**
     * Non-static inner class because its constructor reads the enclosing adapter's mContext.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the article section, shown through newsRootRl for type 2 with objectType 1.
         */
        TextView commentTimeTxt;
        TextView newTitleText;
        ImageView meImg;
        TextView newAuthorTxt;
        ImageView eyesImg;
        TextView lookOverNumTxt;
        ImageView lookImg;
        TextView newCommentNumText;
        ImageView newImg;
        RelativeLayout RelativeLayout;
        RelativeLayout newsRootRl;

        /**
         * Views of the vote section, shown through voteRootRl for type 1.
         */
        TextView voteTimeTxt;
        ImageView newImg2;
        TextView newTitleText2;
        TextView userNameTxt2;
        LinearLayout voteRootRl;


        /**
         * Views of the column section, shown through columnRootRl for type 3.
         */
        TextView attentionTimeTxt;
        TextView columnAttentionNumTxt;
        TextView columnNameTxt;
        com.solnovex.wei.mframe.view.RoundCornerImageView columnImg;
        LinearLayout columnRootRl;

        /**
         * Views of the video section, shown through videoRootRl for type 2 with objectType 2.
         */
        TextView videoTimeTxt;
        TextView videoNewTitleText;
        ImageView videoMeImg;
        TextView videoNewAuthorTxt;
        ImageView videoEyesImg;
        TextView videoLookOverNumTxt;
        ImageView videoLookImg;
        TextView videoCommentNumText;
        RelativeLayout RelativeLayout1;
        ImageView videoImg;
        ImageView imageView4;
        FrameLayout videoImgFrameLayout;
        RelativeLayout videoRootRl;



        /**
         * Views of the issue section, shown through issueRootRl for type 4; it also shows the
         * user's avatar and nickname.
         */
        TextView issueTiemTxt;
        TextView issueUserNameTxt;
        com.solnovex.wei.mframe.view.RoundCornerImageView issueUserHeadImg;
        TextView issueNewTitleText;
        ImageView issueMeImg;
        TextView issueNewAuthorTxt;
        ImageView issueEyesImg;
        TextView issueLookOverNumTxt;
        ImageView issueLookImg;
        TextView issueNewCommentNumText;
        RelativeLayout RelativeLayout3;
        ImageView issueNewImg;
        RelativeLayout issueRootRl;



        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // Only item holders look up child views. With isItem false the holder wraps the view
            // and every field stays null.
            if (isItem) {
                MDebug.debug(mContext, "mViewHolder重绘制");

                commentTimeTxt = (TextView) view.findViewById(R.id.commentTimeTxt);
                newTitleText = (TextView) view.findViewById(R.id.newTitleText);
                meImg = (ImageView) view.findViewById(R.id.meImg);
                newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                eyesImg = (ImageView) view.findViewById(R.id.eyesImg);
                lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                lookImg = (ImageView) view.findViewById(R.id.lookImg);
                newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                newImg = (ImageView) view.findViewById(R.id.newImg);
                RelativeLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout);
                newsRootRl = (RelativeLayout) view.findViewById(R.id.newsRootRl);

                voteTimeTxt = (TextView) view.findViewById(R.id.voteTimeTxt);
                newImg2 = (ImageView) view.findViewById(R.id.newImg2);
                newTitleText2 = (TextView) view.findViewById(R.id.newTitleText2);
                userNameTxt2 = (TextView) view.findViewById(R.id.userNameTxt2);
                voteRootRl = (LinearLayout) view.findViewById(R.id.voteRootRl);

                attentionTimeTxt = (TextView) view.findViewById(R.id.attentionTimeTxt);
                columnAttentionNumTxt = (TextView) view.findViewById(R.id.columnAttentionNumTxt);
                columnNameTxt = (TextView) view.findViewById(R.id.columnNameTxt);
                columnImg = (RoundCornerImageView) view.findViewById(R.id.columnImg);
                columnRootRl = (LinearLayout) view.findViewById(R.id.columnRootRl);

                videoTimeTxt = (TextView) view.findViewById(R.id.videoTimeTxt);
                videoNewTitleText = (TextView) view.findViewById(R.id.videoNewTitleText);
                videoMeImg = (ImageView) view.findViewById(R.id.videoMeImg);
                videoNewAuthorTxt = (TextView) view.findViewById(R.id.videoNewAuthorTxt);
                videoEyesImg = (ImageView) view.findViewById(R.id.videoEyesImg);
                videoLookOverNumTxt = (TextView) view.findViewById(R.id.videoLookOverNumTxt);
                videoLookImg = (ImageView) view.findViewById(R.id.videoLookImg);
                videoCommentNumText = (TextView) view.findViewById(R.id.videoCommentNumText);
                RelativeLayout1 = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
                videoImg = (ImageView) view.findViewById(R.id.videoImg);
                imageView4 = (ImageView) view.findViewById(R.id.imageView4);
                videoImgFrameLayout = (FrameLayout) view.findViewById(R.id.videoImgFrameLayout);
                videoRootRl = (RelativeLayout) view.findViewById(R.id.videoRootRl);



                issueTiemTxt = (TextView) view.findViewById(R.id.issueTiemTxt);
                issueUserNameTxt = (TextView) view.findViewById(R.id.issueUserNameTxt);
                issueUserHeadImg = (RoundCornerImageView) view.findViewById(R.id.issueUserHeadImg);
                issueNewTitleText = (TextView) view.findViewById(R.id.issueNewTitleText);
                issueMeImg = (ImageView) view.findViewById(R.id.issueMeImg);
                issueNewAuthorTxt = (TextView) view.findViewById(R.id.issueNewAuthorTxt);
                issueEyesImg = (ImageView) view.findViewById(R.id.issueEyesImg);
                issueLookOverNumTxt = (TextView) view.findViewById(R.id.issueLookOverNumTxt);
                issueLookImg = (ImageView) view.findViewById(R.id.issueLookImg);
                issueNewCommentNumText = (TextView) view.findViewById(R.id.issueNewCommentNumText);
                RelativeLayout3 = (RelativeLayout) view.findViewById(R.id.RelativeLayout3);
                issueNewImg = (ImageView) view.findViewById(R.id.issueNewImg);
                issueRootRl = (RelativeLayout) view.findViewById(R.id.issueRootRl);
                // AutoUtils sizing runs once per inflated view, after all lookups, rather than on
                // every bind.
                AutoUtils.autoSize(view);
            }
        }
    }

    /**
     * Each position reports its own view type equal to the position. onCreateViewHolder ignores
     * viewType and inflates the same layout for all of them.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }


    /**
     * A non-null argument replaces the list reference. A null argument empties the current list in
     * place instead, which also empties it for any other holder of that same list object.
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {
            this.dataList = datas;
        } else {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * No null check here; the argument is stored as given and the view is refreshed.
     */
    public void setData(List<JSONObject> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }


    /**
     * Null or empty input returns without notifying. Otherwise the items are appended at the end
     * and the whole data set is refreshed, not just the new range.
     */
    public void addMoreData(List<JSONObject> mdata) {
        if (mdata == null || mdata.size() <= 0) {
            return;
        } else {
            dataList.addAll(dataList.size(), mdata);
            notifyDataSetChanged();
        }
    }

    /**
     * Positions at or past the end return null. A negative position reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    public JSONObject getItem(int positon) {
        if (positon < dataList.size()) {
            return dataList.get(positon);
        }
        return null;
    }


    /**
     * New items go to the front, shifting existing positions up by mData.size(). A non-null empty
     * list still triggers a full refresh.
     */
    public void addNewData(List<JSONObject> mData) {
        if (mData != null) {
            dataList.addAll(0, mData);
            notifyDataSetChanged();
        }
    }


    /**
     * Passes the current dataList to the base class's list helper, so the position is interpreted
     * against that list.
     */
    public void insert(JSONObject item, int posion) {
        insert(dataList, item, posion);
    }

    /**
     * Delegates to the base class with the current dataList. Tags on items not rebound afterwards
     * keep the positions they had at bind time.
     */
    public void remove(int posion) {
        remove(dataList, posion);
    }

    /**
     * Delegates clearing of the current dataList to the base class helper.
     */
    public void clear() {
        clear(dataList);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

}
