package com.solnovex.wei.mframe.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 封装整个项目的Fragment {@link SupportFragment}的base层
 *
 */
public class SuperFragment extends SupportFragment {
}
