/*
 * Shows one page in a Tencent X5 WebView with a toolbar, a progress bar and an optional share
 * menu. Links are handled by the app: the starting URL loads in place, tel links get a confirm
 * dialog, a permission request and a direct call, and all others go to LinkRouter. The page
 * reaches the app through the "Veltetia" bridge, via closePage and sharedata. For a menu share or
 * collect, the fragment records the target in platformName, then calls the page's sharedatas().
 * The page answers through sharedata with JSON, which onShareData parses into a CollectionBody. An
 * empty platformName saves it through the API, and any other value opens OnekeyShare for that
 * platform.
 */
package com.syrerex.veltetia.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.dialog.DialogHelper;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.login.LoginDialog;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.body.CollectionBody;
import com.syrerex.veltetia.utils.LinkRouter;
import com.syrerex.veltetia.utils.UserAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class WebViewFragment extends BaseFragment {

    private WebView webView;

    private ProgressBar progressBar;

    private String url;
    /**
     * Set by the menu before sharedatas() runs and read when the page answers; empty means
     * collect, not share.
     */
    private String platformName = "";

    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments().getString("url");

        // A null or empty argument falls back to a fixed default page.
        if (EmptyUtil.isEmpty(url)) {
            url = "http://www.site.example";
        }

        // The share menu appears only for URLs that contain "actionsheet=1", for example a query
        // string ending in "?actionsheet=1".
        setHasOptionsMenu(url.contains("actionsheet=1"));

        initToolbar(R.id.toolbar);
        setHomeAsUpEnabled(true);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_view);

        // This assigns webView, so it must run before loadUrl.
        initWebView(view);

        webView.loadUrl(url);
    }

    /**
     * 设置WebView
     */
    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true); // 支持javaScript
        // The user agent is built by UserAgent.appendAppAgent from the view, so pages can tell
        // requests came from the app.
        webView.getSettings().setUserAgent(UserAgent.appendAppAgent(webView));

        setupWebChromeClient();

        setupWebViewClient();
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for an empty URL lets the WebView handle it itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                com.orhanobut.logger.Logger.d("url:" + url);

                // Only an exact match with the fragment's starting URL loads here; the outer field
                // is named explicitly because the parameter shadows it. Any other URL, such as a
                // redirect to a different address, leaves this page.
                if (TextUtils.equals(WebViewFragment.this.url, url)) {
                    webView.loadUrl(url);
                } else if (!EmptyUtil.isEmpty(LinkRouter.extractTelNumber(url))) {
                    dialPhone(LinkRouter.extractTelNumber(url));
                } else {
                    LinkRouter.routeLink(url, activity);
                }

                // Returning true stops the WebView's own navigation, so every non-empty URL is
                // handled by the branches above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtil.showToast("网页出错");
            }

        });
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the toolbar title.
                toolbar.setTitle(title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // A null message shows no dialog. The result is always cancelled at once, so the
                // page's alert returns without waiting for the dialog.
                if (message != null) {
                    new MaterialDialog.Builder(activity).content(message)
                            .positiveText(R.string.confirm).build().show();
                }
                jsResult.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides after 100 ms on the main thread. Any other value, say 40,
                // makes it visible and sets its progress to 40.
                if (newProgress == 100) {
                    // 加载完成后稍作延迟再隐藏进度条
                    Observable observable = Observable.just(null).delay(100L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

                    observable.subscribe(e -> {
                        progressBar.setVisibility(View.GONE);
                    });

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // Exposes the object to page scripts as "Veltetia"; only the @JavascriptInterface methods
        // can be called. Bridge calls arrive off the UI thread, so both post their work to it.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void closePage() {
                closePageOnUiThread();
            }

            @JavascriptInterface
            public void sharedata(final String str) {
                com.orhanobut.logger.Logger.d(str);
                // Parsing and the login, collect or share UI must run on the UI thread.
                activity.runOnUiThread(() -> handleShareData(str));
            }

            void handleShareData(String str) {
                onShareData(str);
            }

        }, "Veltetia");
    }

    private void closePageOnUiThread() {
        // Routes through the activity's back handling, which pops a fragment or finishes
        // WebViewActivity.
        activity.runOnUiThread(() -> goBack());
    }

    private void goBack() {
        activity.onBackPressed();
    }

    private void dialPhone(String phone) {
        String msg = activity.getResources().getString(R.string.call_phone, phone);
        // The dialog's confirm action leads to the permission request, and only a granted request
        // places the call.
        DialogHelper.createOkDialog(activity, "", msg, (dialog, action) -> onDialConfirmed(phone, dialog, action)).show();
    }

    void onDialConfirmed(String phone, MaterialDialog materialDialog, DialogAction dialogAction) {
        requestCallPermission(phone);
    }

    private void requestCallPermission(String phone) {
        // RxPermissions asks for CALL_PHONE and emits whether it was granted.
        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(android.Manifest.permission.CALL_PHONE)
                .subscribe(granted -> onCallPermissionResult(phone, granted));
    }

    void onCallPermissionResult(String phone, Boolean granted) {
        if (granted) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is requested first.
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            ToastUtil.showToast("打电话权限被禁止");
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the page, its renderer and the JS bridge with the view.
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only called when setHasOptionsMenu(true) was set for an "actionsheet=1" URL.
        inflater.inflate(R.menu.menu_web_view, menu);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the item as handled; unknown ids go to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_collection:
                // Clearing platformName makes the page's answer a collect request rather than a
                // share.
                platformName = "";
                // The page is expected to answer through the bridge's sharedata, which then reads
                // platformName.
                webView.loadUrl("javascript:sharedatas()");
                break;
            case R.id.share_wechat:
                // Each share item stores the ShareSDK platform name, then asks the page for its
                // share data the same way.
                platformName = ShareSDK.getPlatform(Wechat.NAME).getName();
                webView.loadUrl("javascript:sharedatas()");
                break;
            case R.id.share_wechat_moments:
                platformName = ShareSDK.getPlatform(WechatMoments.NAME).getName();
                webView.loadUrl("javascript:sharedatas()");
                break;
            case R.id.share_qq:
                platformName = ShareSDK.getPlatform(QQ.NAME).getName();
                webView.loadUrl("javascript:sharedatas()");
                break;
            case R.id.share_sina_weibo:
                platformName = ShareSDK.getPlatform(SinaWeibo.NAME).getName();
                webView.loadUrl("javascript:sharedatas()");
                break;
            case R.id.action_refresh:
                // Reloads the current page.
                webView.reload();
                break;
            case R.id.action_open_in_browser:
                openInBrowser();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void onShareData(String str) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson maps the page's JSON onto CollectionBody fields by name.
        CollectionBody collection = gson.fromJson(str, CollectionBody.class);
        // Empty means the collect menu item started this round.
        if (EmptyUtil.isEmpty(platformName)) {
            collect(collection);
        } else {
            shareCollection(platformName, collection);
        }

    }

    private void collect(CollectionBody collection) {
        // A logged-out user gets the login dialog and no request is sent.
        if (Modules.getUserManager().isLoggedOut()) {
            LoginDialog.create(activity).show();
        } else {
            Observable<HttpResult<List>> observable = ApiClient.getApiService()
                    .addCollection(collection);
            // The third argument runs when the request starts and shows the loading dialog, which
            // is hidden on completion or error.
            ApiClient.getInstance().subscribe(observable, new Subscriber() {
                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(e.getMessage());
                    hideLoading();
                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.showToast("收藏成功");
                }
            }, () -> showCollectingLoading());
        }
    }

    void showCollectingLoading() {
        showLoading("正在收藏");
    }

    /**
     * Reached only with a non-empty platformName, so the platform is always set here. The
     * collection's link is used as title URL, URL and site URL.
     */
    private void shareCollection(String platformName, CollectionBody collection) {
        OnekeyShare oks = new OnekeyShare();

        if (platformName != null) {
            oks.setPlatform(platformName);
        }

        oks.disableSSOWhenAuthorize();

        oks.setTitle(collection.getTitle());
        oks.setTitleUrl(collection.getLink());
        oks.setText(collection.getContent());

        oks.setImageUrl(collection.getImage());

        oks.setUrl(collection.getLink());
        oks.setSite("示例站点");
        oks.setSiteUrl(collection.getLink());

        // 启动分享GUI
        oks.show(activity);
    }

    protected void openInBrowser() {
        // Opens the fragment's starting URL, after the default fallback, in whichever app handles
        // ACTION_VIEW.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
