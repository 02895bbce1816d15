/*
 * Placeholder fragment that inflates the same layout as the reply screen, applies the shared
 * status bar color and hides the soft keyboard. Its initView, setListener, initData and
 * handleMsgFragment hooks are all empty, so onCreateView calls them in the usual order but the
 * inflated list gets no adapter, no listeners and no data.
 */
package com.solnovex.wei.mframe.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseFragment;
import com.solnovex.wei.mframe.utils.StatusBarCompat;

public class SystematicNotificationFragment extends BaseFragment{


    private Activity mContext;

    public static SystematicNotificationFragment newInstance() {
        Bundle args = new Bundle();
        SystematicNotificationFragment fragment = new SystematicNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleMsgFragment(Message msg) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_reply_me, null);
        StatusBarCompat.compat(getActivity(), 0xFFFF5456);
        mContext = getActivity();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView(view);
        setListener();
        initData();
        return view;
    }

    @Override
    public void setListener() {

    }
}
