/*
 * Shows a user's activity feed in a RecyclerView built on BaseRecyclerAdapter, with one inflated
 * layout per row holding six panels: vote, news comment, video comment, followed channel,
 * published news and published video. Each row is a JSONObject in dataList. onBindViewHolder reads
 * its "type" and "objectType" strings to pick which panel is visible, then fills that panel's
 * views from the same object. The published-news and published-video panels instead take the
 * user's name and avatar from the static OtherUserCenterActivity.mDatas. A click on a row is
 * routed through the adapter's own onClick to a registered OnItemClickListener, with the row's
 * position stored in the view tag during binding.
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
import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.OtherUserCenterActivity;
import com.solnovex.wei.mframe.utils.DateFormatterTool;
import com.solnovex.wei.mframe.utils.MDebug;
import com.solnovex.wei.mframe.view.RoundCornerImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//RecyclerView，数据动态个人中心
public class UserDynamicSimpleAdapter extends BaseRecyclerAdapter<UserDynamicSimpleAdapter.SimpleAdapterViewHolder> implements
        View.OnClickListener {
    /**
     * Receives row clicks from onClick; it stays null until setOnItemClickListener is called, and
     * while it is null clicks are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Backing rows, one JSONObject per item. The constructor keeps the caller's list reference
     * rather than a copy, so addMoreData, addNewData and the null branch of setDatas change the
     * caller's list as well.
     */
    public List<JSONObject> dataList;
    /**
     * Context passed to every Glide.with call and to MDebug.debug in the holder constructor.
     */
    private Context mContext;

    /**
     * Stores both arguments as given. A null list is not checked here, and getAdapterItemCount
     * would then fail on dataList.size().
     */
    public UserDynamicSimpleAdapter(Context context, List<JSONObject> jsonObjectList2) {
        dataList = jsonObjectList2;
        mContext = context;
    }


    /**
     * Hands the current dataList to the base class's clear helper. Replacing the list later
     * through setData or setDatas changes which list these three helpers act on.
     */
    public void clear() {
        clear(dataList);
    }

    /**
     * Passes dataList and the index to the base class's remove helper.
     */
    public void remove(int position) {
        remove(dataList, position);
    }

    /**
     * Passes dataList, the new object and the target index to the base class's insert helper.
     */
    public void insert(JSONObject jsonObject, int position) {
        insert(dataList, jsonObject, position);
    }

    /**
     * Registered on every row root in onCreateViewHolder. The tag read here is the Integer that
     * onBindViewHolder stores on itemView, so the position reported is the one from the row's
     * latest bind.
     */
    @Override
    public void onClick(final View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Holders built here pass isItem = false, so the constructor skips every findViewById and all
     * panel fields stay null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Item count is the live size of dataList, so changes made directly to the shared list show up
     * at the next layout pass.
     */
    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    /**
     * Returns the position itself as the view type, so each row reports a distinct type; for
     * position 3 the type is 3.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    /**
     * Binding runs in two passes over the same JSON. The first try block only sets panel
     * visibility. The later blocks set visibility again and then fill text and images. A missing
     * key makes JSONObject.getString throw JSONException, which ends only the try block it occurs
     * in. If "type" is not "1" to "4", or "objectType" is neither "1" nor "2" for types 2 and 4,
     * no visibility is changed and the panels keep their previous state. The row position is
     * stored in itemView's tag at the end for onClick.
     */
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        //绑定数据

        try {
            // Type "1" (vote) shows only voteRootRl. getString on Android's org.json coerces a
            // numeric value to its string form, so a JSON number 1 also matches "1".
            if (dataList.get(position).getString("type").toString()
                    .equals("1")) {//1:投票 2:评论 3:关注 4:发布
                holder.commentNewsRootRl.setVisibility(View.GONE);
                holder.commentVideoRootLL.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.VISIBLE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.issueNewsRootRl.setVisibility(View.GONE);
                holder.issueVideoRootLL.setVisibility(View.GONE);
            }
            // Type "2" is a comment; objectType "1" shows the news-comment panel and "2" the
            // video-comment panel. Any other objectType leaves every panel as it was.
            if (dataList.get(position).getString("type").toString()
                    .equals("2")) {
                if (dataList.get(position).getString("objectType").toString()
                        .equals("1")) {//加载新闻评论
                    holder.commentNewsRootRl.setVisibility(View.VISIBLE);
                    holder.commentVideoRootLL.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);
                }

                if (dataList.get(position).getString("objectType").toString()
                        .equals("2")) {
                    holder.commentVideoRootLL.setVisibility(View.VISIBLE);
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);
                }
            }

            // Type "3" (follow) shows only columnRootRl.
            if (dataList.get(position).getString("type").toString().equals("3")) {//关注
                holder.commentNewsRootRl.setVisibility(View.GONE);
                holder.commentVideoRootLL.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.VISIBLE);
                holder.issueNewsRootRl.setVisibility(View.GONE);
                holder.issueVideoRootLL.setVisibility(View.GONE);
            }

            // Type "4" is a publish; objectType "1" shows issueNewsRootRl and "2" shows
            // issueVideoRootLL.
            if (dataList.get(position).getString("type").toString().equals("4")) {

                if (dataList.get(position).getString("objectType").toString().equals("1")) {//发布新闻
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.commentVideoRootLL.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.VISIBLE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);
                }

                if (dataList.get(position).getString("objectType").toString().equals("2")) {//发布视频
                    holder.commentVideoRootLL.setVisibility(View.GONE);
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Any JSONException from the visibility pass is only printed; the data pass below
            // still runs and reads the same keys again.
            e.printStackTrace();
        }

        /****************************************投票******************************************/
        try {
            // Vote panel data: needs the keys createTime, des, title, thumb, nickname and img. A
            // missing key skips whatever follows it in this block.
            if (dataList.get(position).getString("type").toString()
                    .equals("1")) {
                holder.commentNewsRootRl.setVisibility(View.GONE);
                holder.commentVideoRootLL.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.VISIBLE);
                holder.columnRootRl.setVisibility(View.GONE);
                holder.issueNewsRootRl.setVisibility(View.GONE);
                holder.issueVideoRootLL.setVisibility(View.GONE);

                // createTime must be a string that Long.parseLong accepts. A NumberFormatException
                // from that call is not a JSONException, so the catch blocks here do not handle
                // it. The formatted time is followed by three spaces and a fixed label.
                holder.voteTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "   " + "投了会玩票");
                holder.voteNewTitleTxt.setText(dataList.get(position).getString("des").toString());
                holder.voteMainbodyTxt.setText(dataList.get(position).getString("title").toString());


                // The thumb string goes straight to Glide; the placeholder and error images set
                // below cover both the loading period and a failed load.
                String newImgThumbUrl = dataList.get(position).getString("thumb");
                Glide.with(mContext)
                        .load(newImgThumbUrl) //这里是图片加载地址
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                        .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                        .centerCrop()            //指定图片居中剪切显示
                        .dontAnimate()           //禁用掉Glide的动画效果
                        .into(holder.voteNewImg);   //这里是对应的view


                // Name and avatar come from this row's own JSON, unlike the publish panels, which
                // read them from OtherUserCenterActivity.mDatas.
                holder.voteUserNameTxt.setText(dataList.get(position).getString("nickname").toString());
                String userImgThumbUrl = dataList.get(position).getString("img");
                Glide.with(mContext)
                        .load(userImgThumbUrl) //这里是图片加载地址
                        .placeholder(R.mipmap.icon_touxiang_moren)   //这里是默认显示的图
                        .error(R.mipmap.icon_touxiang_moren)   //这里是加载失败显示的图片
                        .centerCrop()            //指定图片居中剪切显示
                        .dontAnimate()           //禁用掉Glide的动画效果
                        .into(holder.voteUserHeadCommentImg);   //这里是对应的view

            }
        } catch (JSONException e) {
            // A JSONException in the vote block is printed and binding moves on to the comment
            // block.
            e.printStackTrace();
        }
        /****************************************评论新闻******************************************/
        try {
            // Type "2" with objectType "1": for example {"type":"2","objectType":"1",...} shows
            // commentNewsRootRl, and commentTimeTxt gets the friendly time, two spaces and the
            // article-comment label.
            if (dataList.get(position).getString("type").toString()
                    .equals("2")) {
                if (dataList.get(position).getString("objectType").toString()
                        .equals("1")) {//加载新闻评论
                    holder.commentNewsRootRl.setVisibility(View.VISIBLE);
                    holder.commentVideoRootLL.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);

                    // Same createTime rule as the vote panel: the value must parse as a long.
                    holder.commentTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  " + "评论这篇文章");
                    holder.newTitleText.setText(dataList.get(position).getString("title").toString());
                    holder.newAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    // viewCount and number are displayed exactly as the strings getString returns,
                    // with no number formatting.
                    holder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                    holder.newCommentNumText.setText(dataList.get(position).getString("number").toString());

                    String newImgThumbUrl = dataList.get(position).getString("thumb");
                    Glide.with(mContext)
                            .load(newImgThumbUrl) //这里是图片加载地址
                            .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                            .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                            .centerCrop()            //指定图片居中剪切显示
                            .dontAnimate()           //禁用掉Glide的动画效果
                            .into(holder.newImg);   //这里是对应的view
                }

                /****************************************评论视频******************************************/
                if (dataList.get(position).getString("objectType").toString()
                        .equals("2")) {
                    // Type "2" with objectType "2" fills the video-comment panel from the same
                    // keys as the news-comment panel: createTime, title, des, viewCount, number
                    // and thumb.
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.commentVideoRootLL.setVisibility(View.VISIBLE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);

                    // The time and the video-comment label are separated by four spaces.
                    holder.videoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "    " + "评论这个视频");
                    holder.videoNewTitleText.setText(dataList.get(position).getString("title").toString());
                    holder.videoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    holder.videoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                    holder.videoCommentNumText.setText(dataList.get(position).getString("number").toString());

                    String newImgThumbUrl = dataList.get(position).getString("thumb");
                    Glide.with(mContext)
                            .load(newImgThumbUrl) //这里是图片加载地址
                            .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                            .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                            .centerCrop()            //指定图片居中剪切显示
                            .dontAnimate()           //禁用掉Glide的动画效果
                            .into(holder.videoImg);   //这里是对应的view
                }
            }

             /****************************************关注频道******************************************/
            if (dataList.get(position).getString("type").toString().equals("3")) {//关注
                // Type "3": this block sits in the same try as the comment block, so a
                // JSONException thrown while filling a type 2 row ends the try before this check
                // is reached, though it cannot match a type 2 row anyway.
                holder.commentNewsRootRl.setVisibility(View.GONE);
                holder.voteRootRl.setVisibility(View.GONE);
                holder.columnRootRl.setVisibility(View.VISIBLE);
                holder.issueNewsRootRl.setVisibility(View.GONE);
                holder.issueVideoRootLL.setVisibility(View.GONE);
                holder.commentVideoRootLL.setVisibility(View.GONE);

                // The title key fills the channel name, and des fills the channel description.
                holder.attentionTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  " + "关注了频道");
                holder.columnNameTxt.setText(dataList.get(position).getString("title").toString());
                holder.columnDescribeTxt.setText(dataList.get(position).getString("des").toString());

                // The channel image loads into a RoundCornerImageView with the same placeholder
                // and error drawable as the news thumbnails.
                String channelImgThumbUrl = dataList.get(position).getString("thumb");
                Glide.with(mContext)
                        .load(channelImgThumbUrl) //这里是图片加载地址
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                        .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                        .centerCrop()            //指定图片居中剪切显示
                        .dontAnimate()           //禁用掉Glide的动画效果
                        .into(holder.columnImg);   //这里是对应的view
                // The follower's nickname and img come from the row itself.
                holder.columnUserNameTxt.setText(dataList.get(position).getString("nickname").toString());
                String userImgThumbUrl = dataList.get(position).getString("img");
                Glide.with(mContext)
                        .load(userImgThumbUrl) //这里是图片加载地址
                        .placeholder(R.mipmap.icon_touxiang_moren)   //这里是默认显示的图
                        .error(R.mipmap.icon_touxiang_moren)   //这里是加载失败显示的图片
                        .centerCrop()            //指定图片居中剪切显示
                        .dontAnimate()           //禁用掉Glide的动画效果
                        .into(holder.columnUserHeadCommentImg);   //这里是对应的view
            }
            /****************************************发布新闻/视频******************************************/
            if (dataList.get(position).getString("type").toString().equals("4")) {

                // Type "4" with objectType "1" fills the published-news panel.
                if (dataList.get(position).getString("objectType").toString().equals("1")) {//发布新闻
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.commentVideoRootLL.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.VISIBLE);
                    holder.issueVideoRootLL.setVisibility(View.GONE);

                    // Name and avatar come from the static OtherUserCenterActivity.mDatas, which
                    // is shared by every row. While it is null these two views keep whatever a
                    // previous bind left in them. A missing nickname or img key there throws
                    // JSONException, which skips the rest of this try block, including this row's
                    // title and counts.
                    if (OtherUserCenterActivity.mDatas != null) {
                        holder.issueNewUserNameTxt.setText(OtherUserCenterActivity.mDatas.getString("nickname").toString());
                        String userImgThumbUrl = OtherUserCenterActivity.mDatas.getString("img").toString();
                        Glide.with(mContext)
                                .load(userImgThumbUrl) //这里是图片加载地址
                                .placeholder(R.mipmap.icon_touxiang_moren)   //这里是默认显示的图
                                .error(R.mipmap.icon_touxiang_moren)   //这里是加载失败显示的图片
                                .centerCrop()            //指定图片居中剪切显示
                                .dontAnimate()           //禁用掉Glide的动画效果
                                .into(holder.issueNewUserHeadImg);   //这里是对应的view
                    }
                    // After the shared user fields, the row's own createTime, title, des,
                    // viewCount, number and thumb fill the rest of the panel.
                    holder.issueNewTiemTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  " + "发布这篇文章");
                    holder.issueNewTitleText.setText(dataList.get(position).getString("title").toString());
                    holder.issueNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    holder.issueNewLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                    holder.issueNewCommentNumText.setText(dataList.get(position).getString("number").toString());

                    String newImgThumbUrl = dataList.get(position).getString("thumb");
                    Glide.with(mContext)
                            .load(newImgThumbUrl) //这里是图片加载地址
                            .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                            .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                            .centerCrop()            //指定图片居中剪切显示
                            .dontAnimate()           //禁用掉Glide的动画效果
                            .into(holder.issueNewImg);   //这里是对应的view

                }

                /****************************************发布视频******************************************/
                if (dataList.get(position).getString("objectType").toString().equals("2")) {//发布视频
                    // Type "4" with objectType "2" fills the published-video panel. It follows the
                    // published-news layout and adds a duration field.
                    holder.commentNewsRootRl.setVisibility(View.GONE);
                    holder.voteRootRl.setVisibility(View.GONE);
                    holder.columnRootRl.setVisibility(View.GONE);
                    holder.issueNewsRootRl.setVisibility(View.GONE);
                    holder.issueVideoRootLL.setVisibility(View.VISIBLE);
                    holder.commentVideoRootLL.setVisibility(View.GONE);

                    // Same shared OtherUserCenterActivity.mDatas source and null handling as the
                    // published-news branch above.
                    if (OtherUserCenterActivity.mDatas != null) {
                        holder.issueVideoUserNameTxt.setText(OtherUserCenterActivity.mDatas.getString("nickname").toString());
                        String userImgThumbUrl = OtherUserCenterActivity.mDatas.getString("img").toString();
                        Glide.with(mContext)
                                .load(userImgThumbUrl) //这里是图片加载地址
                                .placeholder(R.mipmap.icon_touxiang_moren)   //这里是默认显示的图
                                .error(R.mipmap.icon_touxiang_moren)   //这里是加载失败显示的图片
                                .centerCrop()            //指定图片居中剪切显示
                                .dontAnimate()           //禁用掉Glide的动画效果
                                .into(holder.issueVideoUserHeadCommentImg);   //这里是对应的view
                    }
                    holder.issueVideoTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())) + "  " + "发布这视频");
                    holder.issueVideoNewTitleText.setText(dataList.get(position).getString("title").toString());
                    holder.issueVideoNewAuthorTxt.setText(dataList.get(position).getString("des").toString());
                    holder.issueVideoLookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());
                    holder.issueVideoCommentNumText.setText(dataList.get(position).getString("number").toString());

                    String newImgThumbUrl = dataList.get(position).getString("thumb");
                    Glide.with(mContext)
                            .load(newImgThumbUrl) //这里是图片加载地址
                            .placeholder(R.mipmap.pic_zhanwei_faxianbagua)   //这里是默认显示的图
                            .error(R.mipmap.pic_zhanwei_faxianbagua)   //这里是加载失败显示的图片
                            .centerCrop()            //指定图片居中剪切显示
                            .dontAnimate()           //禁用掉Glide的动画效果
                            .into(holder.issueVideoImg);   //这里是对应的view
                    // duration is shown as the raw string from the row; it is read last, so if it
                    // is missing everything else in this panel has already been set.
                    holder.issueVideoDurationTxt.setText(dataList.get(position).getString("duration").toString());

                }
            }
        } catch (JSONException e) {
            // A JSONException here ends data binding for this row, but the position tag is still
            // stored because that step sits after the try block.
            e.printStackTrace();
        }


        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    /**
     * Every row inflates the same layout holding all six panels. The holder is built with isItem =
     * true so every field is looked up, and the adapter itself is set as the click listener.
     */
    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // Passing parent with attachToRoot false lets the layout params come from the RecyclerView
        // while the RecyclerView still attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_dynamic_listview_item, parent, false);
        SimpleAdapterViewHolder sVh = new SimpleAdapterViewHolder(view, true);
        // The listener goes on the root view, which becomes holder.itemView, so the tag set in
        // onBindViewHolder is the one onClick reads.
        view.setOnClickListener(this);
        return sVh;
    }

    /**
     * Appends to the end of the current list and refreshes all rows. A null or empty list is
     * ignored and no refresh is triggered.
     */
    public void addMoreData(List<JSONObject> data) {
        if (data != null && data.size() > 0) {
            // Inserting at index dataList.size() appends. With 10 rows and 5 new ones, the new
            // rows take positions 10 to 14.
            dataList.addAll(dataList.size(), data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Prepends the new rows and refreshes; existing rows shift down by data.size(). An empty list
     * is accepted and still triggers a refresh, while null is ignored.
     */
    public void addNewData(List<JSONObject> data) {
        if (data != null) {
            dataList.addAll(0, data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Swaps in the given list reference and refreshes. Null is stored as-is, and the next
     * getAdapterItemCount call then fails.
     */
    public void setData(List<JSONObject> data) {
        dataList = data;
        this.notifyDataSetChanged();
    }

    /**
     * Like setData, except that null clears the current list in place instead of replacing it, so
     * the adapter keeps a non-null list.
     */
    public void setDatas(List<JSONObject> data) {

        if (data != null) {
            dataList = data;
        } else {
            // Clears the list the adapter currently holds, which may be the caller's list given to
            // the constructor.
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns null when position is at or past the end, for example position 5 with 5 rows. A
     * negative position still reaches List.get and throws IndexOutOfBoundsException.
     */
    public JSONObject getItem(int position) {
        if (position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * 重写的ViewHolder，引用user_dynamic_listview_item.xml中定义的元素.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root containers of the six panels; onBindViewHolder shows exactly one of them when type
         * and objectType match a known case.
         */
        LinearLayout commentNewsRootRl;
        LinearLayout commentVideoRootLL, voteRootRl, columnRootRl, issueNewsRootRl, issueVideoRootLL;
        TextView issueVideoTimeTxt, issueVideoUserNameTxt,
                issueVideoNewTitleText, issueVideoNewAuthorTxt, issueVideoLookOverNumTxt,
                issueVideoCommentNumText, issueVideoDurationTxt;
        ImageView issueVideoImg;
        RoundCornerImageView issueVideoUserHeadCommentImg;

        /**
         * Views for the news-comment panel. These six stay null when the holder was built with
         * isItem = false.
         */
        RoundCornerImageView newUserHeadCommentImg;
        TextView newUserNameTxt, newDuildTimeTxt, commentTimeTxt,
                newTitleText, newAuthorTxt, lookOverNumTxt,
                newCommentNumText;
        ImageView meImg, eyesImg, lookImg;
        RelativeLayout RelativeLayout;
        ImageView newImg;

        /**
         * Views for the vote panel.
         */
        RoundCornerImageView voteUserHeadCommentImg;// 头像圆形图片
        TextView voteUserNameTxt, voteTimeTxt, voteNewTitleTxt, voteMainbodyTxt;
        ImageView voteNewImg;

        TextView attentionTimeTxt, columnDescribeTxt, columnNameTxt;
        RoundCornerImageView columnImg;
        RoundCornerImageView columnUserHeadCommentImg;
        TextView columnUserNameTxt;

        TextView videoTimeTxt, videoNewTitleText, videoNewAuthorTxt,
                videoLookOverNumTxt, videoCommentNumText;
        ImageView videoMeImg, videoEyesImg, videoLookImg;
        RelativeLayout RelativeLayout1;
        ImageView videoImg;
        FrameLayout videoImgFrameLayout;

        TextView issueNewTiemTxt, issueNewUserNameTxt,
                issueNewTitleText, issueNewAuthorTxt, issueNewLookOverNumTxt,
                issueNewCommentNumText;
        RoundCornerImageView issueNewUserHeadImg;
        ImageView issueNewImg;

        /**
         * Inner, non-static class, so it uses the adapter's mContext for MDebug.debug. Every
         * lookup and the AutoUtils.autoSize call happen only when isItem is true, so holders from
         * getViewHolder end up with null fields.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);

            // Runs once for each inflated row, not once per bind, so the view lookups are not
            // repeated when a holder is rebound.
            if (isItem) {
                // Logs through MDebug each time a full holder is created.
                MDebug.debug(mContext, "mViewHolder重绘制");
                this.commentNewsRootRl = (LinearLayout) view.findViewById(R.id.commentNewsRootRl);
                this.commentVideoRootLL = (LinearLayout) view.findViewById(R.id.commentVideoRootLL);
                this.issueNewsRootRl = (LinearLayout) view.findViewById(R.id.issueNewsRootRl);
                this.issueVideoRootLL = (LinearLayout) view.findViewById(R.id.issueVideoRootLL);
                this.voteRootRl = (LinearLayout) view.findViewById(R.id.voteRootRl);
                this.columnRootRl = (LinearLayout) view.findViewById(R.id.columnRootRl);//关注

                this.issueVideoTimeTxt = (TextView) view.findViewById(R.id.issueVideoTimeTxt);
                this.issueVideoUserNameTxt = (TextView) view.findViewById(R.id.issueVideoUserNameTxt);
                this.issueVideoUserHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.issueVideoUserHeadCommentImg);
                this.issueVideoNewTitleText = (TextView) view.findViewById(R.id.issueVideoNewTitleText);
                this.issueVideoNewAuthorTxt = (TextView) view.findViewById(R.id.issueVideoNewAuthorTxt);
                this.issueVideoLookOverNumTxt = (TextView) view.findViewById(R.id.issueVideoLookOverNumTxt);
                this.issueVideoCommentNumText = (TextView) view.findViewById(R.id.issueVideoCommentNumText);
                this.issueVideoDurationTxt = (TextView) view.findViewById(R.id.issueVideoDurationTxt);
                this.issueVideoImg = (ImageView) view.findViewById(R.id.issueVideoImg);


                this.newUserHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.newUserHeadCommentImg);
                this.newUserNameTxt = (TextView) view.findViewById(R.id.newUserNameTxt);
                this.newDuildTimeTxt = (TextView) view.findViewById(R.id.newDuildTimeTxt);

                this.commentTimeTxt = (TextView) view.findViewById(R.id.commentTimeTxt);
                this.newTitleText = (TextView) view.findViewById(R.id.newTitleText);
                this.meImg = (ImageView) view.findViewById(R.id.meImg);
                this.newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                this.eyesImg = (ImageView) view.findViewById(R.id.eyesImg);
                this.lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                this.lookImg = (ImageView) view.findViewById(R.id.lookImg);
                this.newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                // The field is named RelativeLayout, the same as its type, so within this class
                // that name refers to the field wherever a variable is expected.
                this.RelativeLayout = (RelativeLayout) view.findViewById(R.id.RelativeLayout);
                this.newImg = (ImageView) view.findViewById(R.id.newImg);

                /*****************投票Start*****************/


                this.voteUserHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.voteUserHeadCommentImg);
                this.voteUserNameTxt = (TextView) view.findViewById(R.id.voteUserNameTxt);
                this.voteTimeTxt = (TextView) view.findViewById(R.id.voteTimeTxt);
                this.voteNewImg = (ImageView) view.findViewById(R.id.voteNewImg);
                this.voteNewTitleTxt = (TextView) view.findViewById(R.id.voteNewTitleTxt);
                this.voteMainbodyTxt = (TextView) view.findViewById(R.id.voteMainbodyTxt);

                /*****************投票Stop*****************/

                /*****************关注频道Start*****************/

                this.attentionTimeTxt = (TextView) view.findViewById(R.id.attentionTimeTxt);
                this.columnDescribeTxt = (TextView) view.findViewById(R.id.columnDescribeTxt);
                this.columnNameTxt = (TextView) view.findViewById(R.id.columnNameTxt);
                this.columnImg = (RoundCornerImageView) view.findViewById(R.id.columnImg);
                this.columnUserHeadCommentImg = (RoundCornerImageView) view.findViewById(R.id.columnUserHeadCommentImg);//头像
                this.columnUserNameTxt = (TextView) view.findViewById(R.id.columnUserNameTxt);

                /*****************关注频道Stop*****************/

                /*****************视频评论Start*****************/

                this.videoTimeTxt = (TextView) view.findViewById(R.id.videoTimeTxt);
                this.videoNewTitleText = (TextView) view.findViewById(R.id.videoNewTitleText);
                this.videoMeImg = (ImageView) view.findViewById(R.id.videoMeImg);// 自媒体用户
                this.videoNewAuthorTxt = (TextView) view.findViewById(R.id.videoNewAuthorTxt);
                this.videoEyesImg = (ImageView) view.findViewById(R.id.videoEyesImg);
                this.videoLookOverNumTxt = (TextView) view.findViewById(R.id.videoLookOverNumTxt);
                this.videoLookImg = (ImageView) view.findViewById(R.id.videoLookImg);// 眼睛可爱图标
                this.videoCommentNumText = (TextView) view.findViewById(R.id.videoCommentNumText);
                this.videoImgFrameLayout = (FrameLayout) view.findViewById(R.id.videoImgFrameLayout);
                this.RelativeLayout1 = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
                this.videoImg = (ImageView) view.findViewById(R.id.videoImg);

                /*****************视频评论Stop*****************/

                /*****************发布文章Start*****************/

                this.issueNewTiemTxt = (TextView) view.findViewById(R.id.issueNewTiemTxt);
                this.issueNewUserNameTxt = (TextView) view.findViewById(R.id.issueNewUserNameTxt);
                this.issueNewUserHeadImg = (RoundCornerImageView) view.findViewById(R.id.issueNewUserHeadImg);
                this.issueNewTitleText = (TextView) view.findViewById(R.id.issueNewTitleText);
                this.issueNewAuthorTxt = (TextView) view.findViewById(R.id.issueNewAuthorTxt);
                this.issueNewLookOverNumTxt = (TextView) view.findViewById(R.id.issueNewLookOverNumTxt);
                this.issueNewCommentNumText = (TextView) view.findViewById(R.id.issueNewCommentNumText);
                this.issueNewImg = (ImageView) view.findViewById(R.id.issueNewImg);
                /*****************发布文章Stop*****************/

                // 手动适配
                AutoUtils.autoSize(view);

            }
        }
    }

    /**
     * 发布点击事件定义的接口
     */
    public interface OnItemClickListener {
        /**
         * position is the Integer tag from the clicked row's latest bind, unboxed in onClick.
         */
        void onItemClick(View view, int position);
    }

    /**
     * 设置item的监听事件
     *
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        // Replaces any earlier listener; passing null turns click delivery off.
        this.mOnItemClickListener = listener;
    }
}
