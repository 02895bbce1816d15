/*
 * Base for top-level fragments that handles the back key: with more than one child fragment
 * stacked it pops one, otherwise it finishes the activity when this is the home fragment, or else
 * asks the host through OnBackToFirstListener to return to its first fragment.
 */
package com.solnovex.wei.mframe.base;

import android.content.Context;

import com.solnovex.wei.mframe.Fragment.HomeSuperFragment;

public abstract class BaseMainFragment extends SuperFragment {
    protected OnBackToFirstListener _mBackToFirstListener;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnBackToFirstListener; attaching to any other context throws
        // RuntimeException.
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBackToFirstListener");
        }
    }

    /**
     * 处理回退事件
     *
     * @return
     */
    @Override public boolean onBackPressedSupport() {

        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (this instanceof HomeSuperFragment) {// 如果是主页的Fragment
                _mActivity.finish();
            } else {
                _mBackToFirstListener.onBackToFirstFragment();
            }
        }
        // Returns true in every branch, so the back press is always consumed here.
        return true;
    }

    @Override public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
