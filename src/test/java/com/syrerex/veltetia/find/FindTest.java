/*
 * Opens the 发现 tab on a started MainActivity and reads the loaded page through its status view,
 * its banner and its two lists, then checks the error state and the retry. A third test checks
 * that an answer arriving after the app is finished is dropped. page finds FindFragment among the
 * top fragment's children. open taps a view, reads the URL of the web page it opened and backs
 * out, so one test can tap several items in turn.
 */
package com.syrerex.veltetia.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.web.WebViewFragment;
import com.veltetia.common.view.MultipleStatusView;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;


/** The 发现 tab shows api/explore and each tap opens its page; error and retry. */
public class FindTest extends AppTest {

    @Test
    public void exploreShowsTheServersDataAndTapsOpenTheirLinks() {
        MainActivity main = startApp();
        selectTab(main, 2);
        View page = page(main);
        MultipleStatusView status = page.findViewById(R.id.multiple_status_view);
        // The wait ends once the status leaves 1, and idle then runs the pending work before the
        // status is read.
        waitFor(() -> status.getViewStatus() != 1);
        idle();
        assertEquals(0, status.getViewStatus());
        ViewPager banner = find(page.findViewById(R.id.banner), ViewPager.class);
        RecyclerView buttons = page.findViewById(R.id.button_list);
        RecyclerView recommends = page.findViewById(R.id.recommend_list);
        assertEquals(2, banner.getAdapter().getCount());
        // getChildCount counts rows that are laid out, not adapter items, so these counts match
        // the data only while every row fits on screen.
        assertEquals(4, buttons.getChildCount());
        assertEquals(3, recommends.getChildCount());

        // the banner reports 1-based positions: its second page opens the second ad
        assertEquals("https://web.example/activity/gear-week", open(main, banner.getChildAt(1)));
        // buttons with need_location get the last fix (Hangzhou) added to their link, with ? or &
        assertEquals("https://web.example/tide?lat=30.259&lng=120.13", open(main, buttons.getChildAt(0)));
        // This link already has a query (sort=near), so lat and lng are appended after it.
        assertEquals("https://web.example/shops?sort=near&lat=30.259&lng=120.13", open(main, buttons.getChildAt(1)));
        assertEquals("https://web.example/school", open(main, buttons.getChildAt(2)));
        assertEquals("https://web.example/articles/103", open(main, recommends.getChildAt(2)));
    }

    @Test
    public void withTheServerDownTheTabShowsItsErrorAndRetryLoads() throws Exception {
        MainActivity main = startApp();
        // The server goes down before the tab is selected, so the first load already fails.
        serverDown();
        selectTab(main, 2);
        View page = page(main);
        MultipleStatusView status = page.findViewById(R.id.multiple_status_view);
        waitFor(() -> status.getViewStatus() != 1);
        idle();
        // 3 is the status in which, as the next lines check, the retry view is shown and the
        // content view is gone.
        assertEquals(3, status.getViewStatus());
        View retry = page.findViewById(R.id.error_retry_view);
        assertTrue(retry.isShown());
        assertEquals(View.GONE, page.findViewById(R.id.content_view).getVisibility());

        // The server comes back up before the click, so the retried request succeeds, the status
        // returns to 0 and the retry view is hidden.
        serverUp();
        retry.performClick();
        waitFor(() -> status.getViewStatus() != 1);
        idle();
        assertEquals(0, status.getViewStatus());
        assertFalse(retry.isShown());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recommend_list)).getChildCount());
    }

    /** Leaving the screen (its views are destroyed) before the answer arrives drops the answer. */
    @Test
    public void anAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        MainActivity main = startApp();
        // The latch holds the answer until countDown, so the screen can be left while the request
        // is still open.
        CountDownLatch answer = serverHolding();
        selectTab(main, 2);
        finishApp();
        mainController = null;
        answer.countDown();
        // There is no assertion: the test passes if releasing the answer and running a second of
        // tasks raises nothing.
        idleASecond();
    }

    private static View page(MainActivity main) {
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 发现 page");
    }

    /** Taps the view and returns the link of the web page it opened, then goes back. */
    private static String open(MainActivity main, View view) {
        // idle after the click lets the web fragment be pushed before getTopFragment is read.
        view.performClick();
        idle();
        Fragment top = main.getTopFragment();
        assertTrue(top instanceof WebViewFragment);
        // The URL is read from the WebView found in the page, so it is the link the page actually
        // holds.
        String url = find(top.getView(), com.tencent.smtt.sdk.WebView.class).getUrl();
        // Going back pops the web page, so the next call finds the 发现 page on top again.
        main.onBackPressed();
        idle();
        return url;
    }
}
