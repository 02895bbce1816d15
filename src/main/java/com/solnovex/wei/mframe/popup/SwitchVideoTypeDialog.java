/*
 * A dialog that lists video options and reports the tapped row through a callback interface.
 * initList must be called before show, because it sets the content view, binds the list and sizes
 * the window. Tapping a row reaches the private OnItemClickListener, which forwards the row
 * position to the caller's listener.
 */
package com.solnovex.wei.mframe.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.activity.VideoWebViewActivity;
import com.solnovex.wei.mframe.bean.SwitchVideoModel;

import java.util.List;

/**
 * 切换视频选择弹窗
 */
public class SwitchVideoTypeDialog extends Dialog {

    private OnListItemClickListener onItemClickListener;
    private ListView listView = null;
    private List<SwitchVideoModel> data;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private Context mContext;

    public SwitchVideoTypeDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    /**
     * 初始列表参数
     */
    public void initList(List<SwitchVideoModel> data, OnListItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        this.data = data;

        View view = LayoutInflater.from(mContext).inflate(R.layout.switch_video_dialog, null);
        listView = (ListView) view.findViewById(R.id.switch_dialog_list);
        setContentView(view);

        // An ArrayAdapter built with only a layout id expects the root of switch_video_dialog_item
        // to be a TextView. It fills that view with each SwitchVideoModel's toString(). The
        // adapter keeps the given list, so later changes to it appear after notifyDataSetChanged.
        adapter = new ArrayAdapter<SwitchVideoModel>(mContext, R.layout.switch_video_dialog_item, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());

        // 设置窗口宽度为屏幕宽度的80%
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // On a screen 1080 pixels wide, the width becomes 864. The int cast drops any fraction.
        lp.width = (int) (dm.widthPixels * 0.8);
        win.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface OnListItemClickListener {
        public void onItemClick(int postion);
    }

    private class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes before the callback runs. position indexes the list passed to initList.
            dismiss();
            // The listener given to initList must not be null, because it is called here without a
            // check.
            onItemClickListener.onItemClick(position);
        }
    }

}
