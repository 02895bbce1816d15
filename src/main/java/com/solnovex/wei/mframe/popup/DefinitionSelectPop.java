/*
 * Pops up a centered list of video definitions and reports the index of the tapped row.
 * initPoputWindow stores the callback, inflates the layout, binds an ArrayAdapter to the static
 * VideoWebViewActivity.mUrlList and shows the window. Tapping a row dismisses the window and then
 * calls back with that row's position.
 */
package com.solnovex.wei.mframe.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.bean.SwitchVideoModel;

import java.util.List;

public class DefinitionSelectPop  {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private ListView listView = null;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private Intent intent;
    private RelativeLayout manRl ,womanRl;
    private List<SwitchVideoModel> data;
    private OnListItemClickListener onItemClickListener;

    public DefinitionSelectPop(Context context) {
        this.mContext = context;
    }

    public void initPoputWindow(View view, OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.switch_video_definition_pop, null, false);

        // Because the window is focusable, outside-touchable and has a background drawable, a tap
        // outside it or the back key closes it.
        mPopupWindow = new PopupWindow(root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        listView = (ListView) root.findViewById(R.id.switch_definition_list);
        // ArrayAdapter renders each SwitchVideoModel through its toString(), so row text comes
        // from that method; position i in the callback is index i of mUrlList.
        adapter = new ArrayAdapter<SwitchVideoModel>(mContext, R.layout.switch_video_pop_item, VideoWebViewActivity.mUrlList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new OnItemClickListener());
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPopupWindow.dismiss();
            // This call is unconditional, so the listener passed to initPoputWindow must not be
            // null.
            onItemClickListener.onItemClick(position);
        }
    }
  public interface OnListItemClickListener {
      public void onItemClick(int item);
  }
}
