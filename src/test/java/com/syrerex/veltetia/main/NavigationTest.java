/*
 * Covers how MainActivity leaves pages and the app, the launcher shortcut, the intents routed into
 * MainActivity, the map navigation dialog and the WeChat entry activity. Under Robolectric a
 * started activity is only recorded, not run, so a route is checked by taking the intent from the
 * shadow and delivering it through mainController.newIntent, which is what deliverRoute does. The
 * page stack is measured by the support fragment manager's back-stack count.
 */
package com.syrerex.veltetia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.syrerex.knowfishing.wxapi.WXEntryActivity;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.dialog.MapNavChoices;
import com.syrerex.veltetia.dialog.MapNavDialog;
import com.syrerex.veltetia.my.SettingFragment;
import com.syrerex.veltetia.web.WebTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Back and exit, the shortcut, routes into MainActivity, map navigation, WeChat entry. */
public class NavigationTest extends AppTest {

    @Test
    public void backPopsAPageThenAsksThenExits() {
        MainActivity main = startApp();
        // A "setting" intent pushes one page on top of MainFragment, so the first Back has
        // something to pop.
        mainController.newIntent(new Intent().putExtra("fragment", "setting"));
        idle();
        main.onBackPressed();
        idle();
        assertTrue(main.getTopFragment() instanceof MainFragment);
        // On MainFragment the first Back only shows a toast, and the second one finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出知渔", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theShortcutIsSentOnceAcrossTwoStarts() {
        startApp();
        // The first activity runs through to destroy before the second start, while the
        // application's broadcast record covers both starts.
        mainController.pause().stop().destroy();
        startApp();
        int sent = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only shortcut-install broadcasts are counted, and each must carry the name 知渔 and
            // open SplashActivity.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                sent++;
                assertEquals("知渔", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                Intent open = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
            }
        }
        // Exactly one shortcut broadcast may be sent across the two starts.
        assertEquals(1, sent);
    }

    /** 我 → 偏好设置 is the app link zhiyutianqi://my/setting: routed into MainActivity as "setting". */
    @Test
    public void theSettingsLinkOpensTheSettingsPage() {
        MainActivity main = startApp();
        WebTest.tapLink(main, "偏好设置");
        assertEquals("setting", deliverRoute(main).getStringExtra("fragment"));
        assertTrue(main.getTopFragment() instanceof SettingFragment);
    }

    /** A page's link zhiyutianqi://main/path opens the navigation dialog, which toasts without a map app. */
    @Test
    public void aPathLinkOpensNavigationOrToastsWithoutAMapApp() {
        MainActivity main = startApp();
        android.webkit.WebView web = WebTest.web(WebTest.openCollections(main));
        // The link is handed straight to the page's WebViewClient, as the web view would do on a
        // tap.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "zhiyutianqi://main/path?lat=30.259&lng=120.13&title=西湖");
        deliverRoute(main);
        // No map app exists under Robolectric, so the dialog only shows a toast.
        assertEquals("您未安装地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNavigationChoicesSendTheMapIntents() {
        MainActivity main = startApp();
        // The dialog is built directly with the point's latitude, longitude and title, without
        // going through a page.
        MapNavDialog dialog = new MapNavDialog(main, 30.259, 120.13, "西湖");
        // Each tap starts one intent, and getNextStartedActivity reads them back in order.
        MapNavChoices.tap(dialog, R.id.layout_amap);
        assertEquals("androidamap://viewMap?sourceApplication=示例应用&poiname=西湖&lat=30.259&lon=120.13&dev=0&style=0",
                shadowOf(main).getNextStartedActivity().getDataString());
        MapNavChoices.tap(dialog, R.id.layout_tengxun);
        assertEquals("qqmap://map/routeplan?type=drive&to=西湖&tocoord=30.259,120.13",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Baidu takes BD-09: lat 30.265316, lng 120.136438 for this point
        MapNavChoices.tap(dialog, R.id.layout_baidu);
        Intent baidu = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        String destination = Uri.parse(baidu.getDataString()).getQueryParameter("destination");
        // The destination looks like latlng:<lat>,<lng>|name:西湖, so the text between "latlng:" and
        // '|', split on ',', gives the latitude and then the longitude.
        String[] latLng = destination.substring("latlng:".length(), destination.indexOf('|')).split(",");
        assertEquals(30.265316, Double.parseDouble(latLng[0]), 1e-6);
        assertEquals(120.136438, Double.parseDouble(latLng[1]), 1e-6);
        assertTrue(destination.endsWith("|name:西湖"));
    }

    /** "close" pops one page; no "fragment" (or an empty one) returns to the main page. */
    @Test
    public void newIntentsCloseAPageOrReturnToTheMainPage() {
        MainActivity main = startApp();
        mainController.newIntent(new Intent().putExtra("fragment", "setting"));
        mainController.newIntent(new Intent().putExtra("fragment", "setting"));
        idle();
        // Two setting intents give 3 back-stack entries, so the starting page counts as one of
        // them.
        assertEquals(3, main.getSupportFragmentManager().getBackStackEntryCount());
        // "close" pops exactly one entry, leaving 2 with SettingFragment on top.
        mainController.newIntent(new Intent().putExtra("fragment", "close"));
        idle();
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getTopFragment() instanceof SettingFragment);
        // An intent with no "fragment" extra returns to MainFragment.
        mainController.newIntent(new Intent());
        idle();
        assertTrue(main.getTopFragment() instanceof MainFragment);
        mainController.newIntent(new Intent().putExtra("fragment", "setting"));
        // An empty "fragment" value behaves like a missing one and returns to MainFragment.
        mainController.newIntent(new Intent().putExtra("fragment", ""));
        idle();
        assertTrue(main.getTopFragment() instanceof MainFragment);
    }

    @Test
    public void weChatLaunchesTheAppAndShowsAnAppExtendText() {
        // wx_request "get" makes the entry activity start SplashActivity.
        WXEntryActivity get = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("wx_request", "get")).setup().get();
        Intent launch = shadowOf(get).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // wx_request "show" with wx_ext_info shows that text as a toast.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_request", "show")
                .putExtra("wx_ext_info", "钓点：西湖")).setup();
        assertEquals("钓点：西湖", ShadowToast.getTextOfLatestToast());
        // a message without an app-extend object shows nothing
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_request", "show")).setup();
        // The count stays at 1 because the third intent, which has no wx_ext_info, added no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** The intent the router started for MainActivity, delivered to it as the system would. */
    private Intent deliverRoute(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each started route is delivered
        // only once.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        // newIntent delivers the route to the running activity, as onNewIntent would receive it
        // from the system.
        mainController.newIntent(route);
        idle();
        return route;
    }
}
