/*
 * Inflates its layout, and when lazy initialization runs it loads a FindFragment into the
 * fl_first_container view as its root child.
 */
package com.solnovex.wei.mframe.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseMainFragment;

public class FindSuperFragment extends BaseMainFragment {


    public static FindSuperFragment newInstance() {
        Bundle args = new Bundle();
        FindSuperFragment fragment = new FindSuperFragment();
        // Arguments are set to an empty Bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.zhihu_fragment_first, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The child is loaded only on a first creation. When savedInstanceState is non-null, no
        // new FindFragment is loaded.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, FindFragment.newInstance());
        }
    }

}
