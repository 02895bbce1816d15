/*
 * Container fragment that inflates a layout holding a child container and puts a HomeFragment into
 * it as its root fragment.
 */
package com.solnovex.wei.mframe.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseMainFragment;

public class HomeSuperFragment extends BaseMainFragment {
    public static HomeSuperFragment newInstance() {
        Bundle args = new Bundle();
        HomeSuperFragment fragment = new HomeSuperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zhihu_fragment_first, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The root fragment is loaded only on a fresh start; when saved state is present, no
        // second HomeFragment is loaded.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, HomeFragment.newInstance());
        }
    }
}
