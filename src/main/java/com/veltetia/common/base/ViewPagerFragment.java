/*
 * Tabbed container page: it inflates a layout holding a TabLayout and a NoScrollViewPager, fills
 * the pager with child pages from createPage through the child fragment manager, and tracks the
 * selected tab in currentPage. The starting tab comes from the arguments, then from saved state,
 * and is written back in onSaveInstanceState. Page count, titles and the size of pageFragments all
 * come from getPageTitles, which is called on each query, so it must return the same length every
 * time. Tab changes are forwarded to onTabSelectedAt and onTabUnselectedAt.
 */
package com.veltetia.common.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltetia.common.R;
import com.veltetia.common.view.NoScrollViewPager;

/**
 * PagerFragment为了嵌套Fragment
 * <p>
 * 开发者传入的Fragment都是BaseFragment
 */

public abstract class ViewPagerFragment extends BaseFragment {

    private NoScrollViewPager viewPager;
    protected TabLayout tabLayout;
    protected int currentPage = 0;
    protected BaseFragment[] pageFragments;
    /**
     * One key serves both the arguments and the saved state.
     */
    protected static String currentPageKey = "mCurrentPage";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_view_pager, container, false);
        setHasOptionsMenu(true);
        return view;
    }

    protected abstract BaseFragment createPage(int position);

    protected abstract String[] getPageTitles();

    /**
     * 是否可以滑动,默认可以
     */
    protected boolean canScroll() {
        return true;
    }

    protected int getTabLayoutId() {
        return R.id.tab_layout;
    }

    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    protected void onTabUnselectedAt(int position) {

    }

    protected void onTabSelectedAt(int position) {

    }

    protected void onTabLayoutReady(TabLayout tabLayout, int currentPage) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreCurrentPage(savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(getTabLayoutId());
        viewPager = (NoScrollViewPager) view.findViewById(getViewPagerId());
        viewPager.setCanScroll(canScroll());
        // Pages live in this fragment's child manager, the same one BaseFragment.onDetach clears
        // by reflection.
        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns null for an index outside 0..count-1, e.g. a saved 3 with three titles,
        // and select then throws.
        tabLayout.getTabAt(currentPage).select();
        // Runs before the listener below is added, so the initial selection never reaches
        // onTabSelectedAt.
        onTabLayoutReady(tabLayout, currentPage);
        // The base listener moves the pager to the chosen tab; TabLayout reports the old tab
        // unselected before the new one selected, so currentPage ends on the new tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                currentPage = tab.getPosition();
                onTabSelectedAt(currentPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                currentPage = tab.getPosition();
                onTabUnselectedAt(currentPage);
            }
        });
    }


    private void restoreCurrentPage(Bundle savedInstanceState) {
        Bundle bundle;
        // Arguments are read first and saved state overrides them: arguments 2 and saved 1 give 1;
        // with neither, currentPage keeps its value.
        if (getArguments() != null && getArguments().containsKey(currentPageKey)) {
            bundle = getArguments();
            currentPage = bundle.getInt(currentPageKey);
        }
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(currentPageKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(currentPageKey, currentPage);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pageFragments = null;
    }

    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment baseFragment = createPage(position);
            // getItem runs only for pages the manager does not already hold, so after a state
            // restore some slots may stay null; each slot holds the last page created for it.
            if (pageFragments == null) {
                pageFragments = new BaseFragment[getPageTitles().length];
            }
            pageFragments[position] = baseFragment;
            return baseFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position is always below the count, so the modulo leaves it unchanged: 2 % 3 is 2.
            return getPageTitles()[position % getPageTitles().length];
        }

        // 不销毁子Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return getPageTitles().length;
        }
    }

}
