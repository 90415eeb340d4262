package com.veltetia.common.base;

/**
 * 嵌套的ItemFragment
 */

public abstract class ViewPagerItemFragment extends BaseFragment{

}
