/*
 * Builds the four-tab home page on top of ViewPagerFragment. The base class asks for the page
 * titles and for each page fragment by index, and calls back when the tab strip is ready and when
 * tabs change. Tab index i refers to the same tab in titles, icons, createPage and the analytics
 * events, so the order must stay aligned in all of them. The fragment also listens for
 * StartFragment events and pushes the fragment each one carries onto the stack from here.
 */
package com.syrerex.veltetia.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.base.ViewPagerFragment;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.event.StartFragment;
import com.syrerex.veltetia.find.FindFragment;
import com.syrerex.veltetia.fishingpoint.FishingPointFragment;
import com.syrerex.veltetia.my.MyHomeFragment;
import com.syrerex.veltetia.view.IconFountTextView;
import com.syrerex.veltetia.weather.WeatherFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends ViewPagerFragment {

    private String tag = "MainFragment";

    /**
     * titles and icons are parallel arrays; index i supplies the label and the icon-font code for
     * tab i.
     */
    private final String titles[] = new String[] { "钓点", "天气", "发现", "我"};
    private final String icons[] = new String[] { "e91b", "e91c", "e91d", "e91e"};

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override protected String[] getPageTitles() {
        return titles;
    }

    @Override protected BaseFragment createPage(int page) {

        // Returns null for any index outside 0–3.
        if(page == 0) {
            return FishingPointFragment.newInstance();
        }else if(page ==  1) {
            return WeatherFragment.newInstance();
        }else if(page ==  2) {
            return FindFragment.newInstance();
        }else if(page ==  3) {
            return MyHomeFragment.newInstance();
        }

        return null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    @Override public void onResume() {
        super.onResume();
    }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.d(tag, "onCreateOptionsMenu()");
        // Clearing the menu leaves this screen with no option items.
        menu.clear();
    }

    @Override protected void onTabLayoutReady(TabLayout tabLayout, int currentPage) {
        super.onTabLayoutReady(tabLayout, currentPage);

        // Existing tabs are dropped first, so a second call rebuilds the strip instead of
        // appending four more tabs.
        tabLayout.removeAllTabs();

        for (int i = 0; i < icons.length; i++) {
            // Only the tab matching currentPage is added as selected; for example, currentPage 2
            // selects the third tab.
            boolean selected = i == currentPage;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.tab_indicator);

            IconFountTextView tabIcon = (IconFountTextView)tab.getCustomView().findViewById(R.id.tv_tab_icon);
            tabIcon.setIconText(icons[i]);

            TextView tabTitle = (TextView)tab.getCustomView().findViewById(R.id.tv_tab_title);
            tabTitle.setText(titles[i]);

            tabLayout.addTab(tab, selected);
        }
    }


    @Override protected boolean canScroll() {
        return false;
    }

    @Override protected void onTabSelectedAt(int position) {
        super.onTabSelectedAt(position);
        // Each tab position sends its own analytics event id, and positions outside 0–3 send none.
        if(position == 0)
        {
            MobclickAgent.onEvent(getContext(),"click_main_tab_map");
        }else if(position == 1) {
            MobclickAgent.onEvent(getContext(),"click_main_tab_weather");
        }else if(position == 2) {
            MobclickAgent.onEvent(getContext(),"click_main_tab_find");
        }else if(position == 3) {
            MobclickAgent.onEvent(getContext(),"click_main_tab_my");
        }
    }

    @Override protected void onTabUnselectedAt(int position) {
        super.onTabUnselectedAt(position);
        // The page being left gets onRetry; pageFragments is indexed by the same position as the
        // tabs.
        pageFragments[position].onRetry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startFragment(StartFragment event) {
        start(event.getSupportFragment());
    }



    @Override public void onDestroyView() {
        super.onDestroyView();

    }

}
