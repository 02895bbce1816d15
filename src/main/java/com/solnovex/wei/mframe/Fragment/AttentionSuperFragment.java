/*
 * Hosts the attention feed in a container fragment: it inflates a layout holding a frame and, on
 * its first lazy initialisation, loads an AttentionFragment into that frame as the root child.
 */
package com.solnovex.wei.mframe.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseMainFragment;

public class AttentionSuperFragment extends BaseMainFragment {

    public static AttentionSuperFragment newInstance() {
        Bundle args = new Bundle();
        AttentionSuperFragment fragment = new AttentionSuperFragment();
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
        // Skipped on restore, when the fragment manager brings the saved child back and loading it
        // again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, AttentionFragment.newInstance());
        }
    }
}
