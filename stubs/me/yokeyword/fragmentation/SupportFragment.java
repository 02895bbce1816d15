/*
 * Stand-in for Fragmentation's SupportFragment, on the support Fragment. A fragment is "supported
 * visible" while it is resumed, not hidden, has the user-visible hint (ViewPager adapters set it)
 * and its parent SupportFragment, if any, is visible too. On becoming visible it calls
 * onLazyInitView(savedInstanceState) the first time, then onSupportVisible(); on leaving it calls
 * onSupportInvisible(). Changes follow onResume/onPause, onHiddenChanged (show/hide) and
 * setUserVisibleHint, and are passed down to child SupportFragments. Works in any FragmentActivity.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment {
    /** The activity this fragment is attached to (set in onAttach). */
    protected FragmentActivity _mActivity;
    private Bundle mSavedInstanceState;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateSupportVisible();
            }
        }
    }

    /** Called once, when the fragment first becomes visible; savedInstanceState as given to onCreate. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Back key: return true when handled. The default leaves it to the parent / activity. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Adds the fragment to containerId in this fragment's child manager, as the first back-stack entry. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Pops this fragment's child back stack. */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Gives the back key to the topmost visible SupportFragment of fm: its own visible children
     * first (deepest first), then itself. True when one of them handled it.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).mSupportVisible) {
                SupportFragment supportFragment = (SupportFragment) fragment;
                return dispatchBackPressed(supportFragment.getChildFragmentManager())
                        || supportFragment.onBackPressedSupport();
            }
        }
        return false;
    }
}
