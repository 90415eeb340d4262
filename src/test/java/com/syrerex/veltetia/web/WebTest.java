package com.syrerex.veltetia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.my.MyHomeFragment;
import com.syrerex.veltetia.utils.LinkRouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/** The web page, its menu, its JS bridge "Veltetia" and tel:// links; LinkRouter's rules. */
public class WebTest extends AppTest {

    /**
     * Carries actionsheet=1, which the first test shows gives the toolbar its collection item; the
     * collections page uses actionsheet=0 and gets none.
     */
    private static final String ARTICLE = "https://web.example/articles/101?actionsheet=1";
    /**
     * JSON as the page's script would hand to sharedata; its title is what the collect and share
     * checks look for, and its link is ARTICLE.
     */
    private static final String SHARE_DATA = "{\"title\":\"春季钓鲫\",\"content\":\"西湖边的钓位\","
            + "\"image\":\"https://cdn.web.example/a.png\",\"link\":\"" + ARTICLE + "\"}";

    @Test
    public void aLinkOnThePersonalPageOpensTheWebPage() {
        MainActivity main = startApp();
        WebViewFragment page = openCollections(main);
        android.webkit.WebView web = web(page);
        assertEquals("https://web.example/collections?actionsheet=0", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" Veltetia/1.1.6"));
        // Calling onReceivedTitle by hand stands in for the page reporting its title, which the
        // fragment copies onto the toolbar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "我的收藏");
        assertEquals("我的收藏", find(page.getView(), Toolbar.class).getTitle().toString());
        ProgressBar progress = find(page.getView(), ProgressBar.class);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Polled rather than asserted at once, so the bar may be hidden some time after progress
        // reaches 100.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertNull(find(page.getView(), Toolbar.class).getMenu().findItem(R.id.action_collection));
        // a link on the page opens the next page through LinkRouter, with the menu for actionsheet=1
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ARTICLE));
        // Lets the pending fragment change run so getTopFragment returns the new page.
        idle();
        WebViewFragment next = (WebViewFragment) main.getTopFragment();
        assertEquals(ARTICLE, shadowOf(web(next)).getLastLoadedUrl());
        assertNotNull(find(next.getView(), Toolbar.class).getMenu().findItem(R.id.action_collection));
    }

    @Test
    public void theMenuCollectsSharesRefreshesAndOpensTheBrowser() throws Exception {
        MainActivity main = startApp();
        WebViewFragment page = openArticle(main);
        android.webkit.WebView web = web(page);
        // signed out: collecting asks for sign-in; sign in there with WeChat
        tapMenu(page, R.id.action_collection);
        // The page's data is asked for by loading javascript:sharedatas(); nothing comes back
        // until the next line calls sharedata on the bridge, as the page's script would.
        assertEquals("javascript:sharedatas()", shadowOf(web).getLastLoadedUrl());
        bridge(web, "sharedata", SHARE_DATA);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        signIn.findViewById(R.id.btn_weixin_login).performClick();
        // Sign-in finishes asynchronously, so the test polls until the user manager reports a
        // signed-in user.
        waitFor(() -> Modules.getUserManager().isLoggedIn());
        // signed in: the page's data is stored for the user on the server
        tapMenu(page, R.id.action_collection);
        bridge(web, "sharedata", SHARE_DATA);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray stored = collectionsOf(Modules.getUserManager().getToken());
        assertEquals("春季钓鲫", stored.get(stored.size() - 1).getAsJsonObject().get("title").getAsString());
        tapMenu(page, R.id.action_collection);
        bridge(web, "sharedata", "{}");
        waitFor(() -> "收藏内容为空".equals(ShadowToast.getTextOfLatestToast()));
        // share: the page's data goes to the chosen platform
        tapMenu(page, R.id.share_qq);
        bridge(web, "sharedata", SHARE_DATA);
        assertEquals("QQ", OnekeyShare.lastShown().getPlatform());
        assertEquals("春季钓鲫", OnekeyShare.lastShown().getTitle());
        assertEquals(ARTICLE, OnekeyShare.lastShown().getUrl());
        tapMenu(page, R.id.action_refresh);
        // The reload counter starts at 0 on this WebView, so exactly one reload comes from the
        // refresh item.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        tapMenu(page, R.id.action_open_in_browser);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ARTICLE, browser.getDataString());
    }

    @Test
    public void theBridgeClosesThePage() throws Exception {
        MainActivity main = startApp();
        // closePage takes no argument, so null makes bridge pick the method without parameters.
        bridge(web(openArticle(main)), "closePage", null);
        idle();
        // back on the collections page that linked to the article
        assertEquals("https://web.example/collections?actionsheet=0",
                shadowOf(web((WebViewFragment) main.getTopFragment())).getLastLoadedUrl());
    }

    @Test
    public void aTelLinkAsksThenDialsOnceCallingIsAllowed() {
        MainActivity main = startApp();
        android.webkit.WebView web = web(openArticle(main));
        // With calling denied, the confirmation dialog still appears, but confirming only shows a
        // toast and starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        confirmCall(web);
        assertEquals("打电话权限被禁止", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirmCall(web);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:057188888888", call.getDataString());
    }

    @Test
    public void linkRouterSendsAppLinksToTheRouterAndWebLinksToAPage() {
        MainActivity main = startApp();
        // For this app-scheme link, the router starts MainActivity with the extra "fragment" set
        // to "setting".
        LinkRouter.routeLink("zhiyutianqi://my/setting", main);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("setting", route.getStringExtra("fragment"));
        // A scheme other than the app's or http(s) neither starts an activity nor opens a web
        // page.
        LinkRouter.routeLink("ftp://web.example/file", main);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.getTopFragment() instanceof WebViewFragment);
        LinkRouter.routeLink("HTTPS://web.example/a", main);
        idle();
        assertTrue(main.getTopFragment() instanceof WebViewFragment);
        assertEquals("057188888888", LinkRouter.extractTelNumber("TEL://057188888888"));
        // A link that is not a tel link gives an empty string, not null.
        assertEquals("", LinkRouter.extractTelNumber("https://web.example/057188888888"));
    }

    /**
     * Only asserts that the dialog shows the number and then confirms it; the callers check what
     * confirming did.
     */
    private static void confirmCall(android.webkit.WebView web) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://057188888888"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话 057188888888？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** 我 → 我的收藏, the first link of the personal page. */
    public static WebViewFragment openCollections(MainActivity main) {
        tapLink(main, "我的收藏");
        return (WebViewFragment) main.getTopFragment();
    }

    /** Taps the row of the personal page's link list that shows the title. */
    public static void tapLink(MainActivity main, String title) {
        ((View) tabs(main).getTabAt(3).getCustomView().getParent()).performClick();
        idle();
        RecyclerView links = null;
        // The link list lives in a MyHomeFragment that is a child of the top fragment. If none is
        // found, links stays null and the loop below fails with a NullPointerException.
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MyHomeFragment) {
                links = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Only the rows the RecyclerView has laid out are its children, so a title in a row off
        // screen ends in the AssertionError below.
        for (int i = 0; i < links.getChildCount(); i++) {
            if (rowHasText(links.getChildAt(i), title)) {
                links.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no link " + title);
    }

    /**
     * A depth-first search that matches the whole text of any TextView in the row.
     */
    private static boolean rowHasText(View row, String text) {
        if (row instanceof TextView) {
            return text.equals(((TextView) row).getText().toString());
        }
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                if (rowHasText(((android.view.ViewGroup) row).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The collections page, then an article linked from it (actionsheet=1). */
    private static WebViewFragment openArticle(MainActivity main) {
        android.webkit.WebView web = web(openCollections(main));
        // The override's return value is not checked here; the new page is read from the top
        // fragment after idle.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ARTICLE);
        idle();
        return (WebViewFragment) main.getTopFragment();
    }

    public static android.webkit.WebView web(WebViewFragment page) {
        return find(page.getView(), android.webkit.WebView.class);
    }

    /** Calls the page's JS bridge as the page's script does. */
    private static void bridge(android.webkit.WebView web, String method, String arg) throws Exception {
        // The object the fragment registered with addJavascriptInterface under the name
        // "Veltetia".
        Object veltetia = shadowOf(web).getJavascriptInterface("Veltetia");
        // A null arg picks the method with no parameters, otherwise the one taking a single
        // String; any other signature throws NoSuchMethodException.
        Method m = arg == null ? veltetia.getClass().getMethod(method)
                : veltetia.getClass().getMethod(method, String.class);
        // Without this, invoke throws IllegalAccessException if the interface's class is not
        // accessible from this test.
        m.setAccessible(true);
        if (arg == null) {
            m.invoke(veltetia);
        } else {
            m.invoke(veltetia, arg);
        }
    }

    /** Taps an item of the page's toolbar menu (share items are in its submenu). */
    private static void tapMenu(WebViewFragment page, int id) {
        // performIdentifierAction returns false when no item has the id, so a missing menu item
        // fails here.
        assertTrue(find(page.getView(), Toolbar.class).getMenu().performIdentifierAction(id, 0));
    }

    /** The collections the server stand-in keeps for the user of the token. */
    @SuppressWarnings("unchecked")
    private static JsonArray collectionsOf(String token) throws Exception {
        Field tokens = server.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        return ((Map<String, JsonObject>) tokens.get(server)).get(token).getAsJsonArray("collections");
    }
}
