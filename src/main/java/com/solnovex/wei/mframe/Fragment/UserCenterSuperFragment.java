/*
 * Container fragment whose layout hosts UserCenterFragment. The child is added on lazy
 * initialisation and only when there is no saved state, so a restored instance keeps its restored
 * child instead of adding a second one.
 */
package com.solnovex.wei.mframe.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovex.wei.mframe.R;
import com.solnovex.wei.mframe.base.BaseMainFragment;

public class UserCenterSuperFragment extends BaseMainFragment {
    public static UserCenterSuperFragment newInstance() {
        Bundle args = new Bundle();

        UserCenterSuperFragment fragment = new UserCenterSuperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.zhihu_fragment_first, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, UserCenterFragment.newInstance());
        }
    }


}
