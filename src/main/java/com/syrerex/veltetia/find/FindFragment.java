/*
 * Shows an explore screen: a banner, a horizontal row of buttons and a vertical recommendation
 * list, filled from one network call, plus a separate banner ad added to a container. Views are
 * bound on creation, and the lazy view callback sets up adapters, then click handlers, then starts
 * the request and the ad. The response is stored in exploreResult, which the banner click handler
 * reads, and each list or banner click opens a WebViewFragment for a link. A status view switches
 * between loading, content and error, and its retry reloads. Teardown releases the ad, the request
 * and click support before unbinding views.
 */
package com.syrerex.veltetia.find;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.youth.banner.Banner;
import com.veltetia.common.base.LazyFragment;
import com.veltetia.common.util.ItemClickSupport;
import com.veltetia.common.view.MultipleStatusView;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.find.adapter.ButtonAdapter;
import com.syrerex.veltetia.find.adapter.RecommendAdapter;
import com.syrerex.veltetia.manager.ZYLocationManager;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.ExploreResult;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.web.WebViewFragment;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class FindFragment extends LazyFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.button_list)
    RecyclerView mRvButtons;
    @BindView(R.id.recommend_list)
    RecyclerView mRvRecommends;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.content_view)
    NestedScrollView mNestedScrollView;

    private ButtonAdapter buttonAdapter;
    private RecommendAdapter recommendAdapter;
    private ExploreResult exploreResult;
    private Unbinder contentUnbinder;
    private Subscription exploreSubscription;
    BannerView bannerView;
    @BindView(R.id.bannerContainer)
    ViewGroup bannerContainer;

    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // The unbinder is kept so onDestroyViewLazy can clear these bindings.
        contentUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onFirstCreateView(View view, Bundle savedInstanceState) {
        super.onFirstCreateView(view, savedInstanceState);
    }

    @Override
    protected void onViewCreateLazy(View view, Bundle savedInstanceState) {
        super.onViewCreateLazy(view, savedInstanceState);
        // initViews must run first: the click handlers and showExplore use the adapters it
        // creates.
        initViews();
        initListeners();
        loadExplore();
        //加载广告
        initAd();
    }

    private void initAd() {
        //广告
        bannerView = new BannerView(activity, ADSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");
        bannerView.setRefresh(30); // 设置自动刷新
        bannerView.setShowClose(true); // 显示关闭按钮
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(bannerView);
        bannerView.loadAD();
    }

    private void initListeners() {
        mBanner.setOnBannerClickListener(this::onAdClick);
        ItemClickSupport.supportFor(mRvButtons).setOnItemClickListener(this::onButtonClick);
        ItemClickSupport.supportFor(mRvRecommends).setOnItemClickListener(this::onRecommendClick);
        mMultipleStatusView.setOnRetryClickListener(this::onRetry);
    }

    /**
     * Positions are treated as one-based: a click reported as position 1 opens the link of
     * getAds().get(0). Before a response has arrived exploreResult is null and clicks do nothing.
     */
    void onAdClick(int position) {
        if (exploreResult != null) {
            activity.getNavigator().start(WebViewFragment.newInstance(exploreResult.getAds().get(position - 1).getLink()));
        }
    }

    void onButtonClick(RecyclerView parent, int position, View v) {
        ExploreResult.ButtonsBean buttonsBean = buttonAdapter.getItem(position);
        AMapLocation mapLocation = ZYLocationManager.getInstance().getMapLocation();
        // The location-based link is used only when the button asks for location and a fix exists;
        // otherwise, including a missing fix, the plain link opens.
        if (buttonsBean.isNeed_location() && mapLocation != null) {
            activity.getNavigator().start(WebViewFragment.newInstance(buttonsBean.getLinkByLatLng(mapLocation.getLatitude(), mapLocation.getLongitude())));
        }
        else {
            activity.getNavigator().start(WebViewFragment.newInstance(buttonsBean.getLink()));
        }
    }

    void onRecommendClick(RecyclerView parent, int position, View v) {
        activity.getNavigator().start(WebViewFragment.newInstance(recommendAdapter.getItem(position).getLink()));
    }

    /**
     * Retry from the error view shows loading again and starts a new request, replacing
     * exploreSubscription with the new one.
     */
    void onRetry(View v) {
        mMultipleStatusView.showLoading();
        loadExplore();
    }

    private void initViews() {
        mBanner.setImageLoader(new GlideImageLoader());
        mRvButtons.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvButtons.setHasFixedSize(true);
        mRvRecommends.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the recommendation list scrolls together with the enclosing
        // NestedScrollView instead of on its own.
        mRvRecommends.setNestedScrollingEnabled(false);
        mRvRecommends.setHasFixedSize(true);
        // Adapters start without data; showExplore fills them once the response arrives.
        buttonAdapter = new ButtonAdapter(null);
        recommendAdapter = new RecommendAdapter(null);
        mRvButtons.setAdapter(buttonAdapter);
        mRvRecommends.setAdapter(recommendAdapter);
        // The loading state stays until loadExplore reports content or an error.
        mMultipleStatusView.showLoading();
    }

    private void loadExplore() {
        Observable<HttpResult<ExploreResult>> observable = ApiClient.getApiService().getExplore();
        // The subscriber is raw, so onNext receives Object and casts it to ExploreResult; an error
        // leaves the views empty and shows the error state, whose retry calls onRetry(View).
        exploreSubscription = ApiClient.getInstance().subscribe(observable, new Subscriber() {
            @Override
            public void onNext(Object item) {
                handleResult((ExploreResult) item);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mMultipleStatusView.showError();
            }

            // handleResult is reached only through onNext; completion alone changes nothing on
            // screen.
            public void handleResult(ExploreResult exploreResult) {
                mMultipleStatusView.showContent();
                showExplore(exploreResult);
            }
        });
    }

    private void showExplore(ExploreResult exploreResult) {
        // Stored first because onAdClick maps banner positions onto this result's ad list.
        this.exploreResult = exploreResult;
        mBanner.setImages(this.exploreResult.getAds());
        mBanner.start();
        // setNewData replaces the previous lists, so a reload shows only the latest response.
        buttonAdapter.setNewData(exploreResult.getButtons());
        recommendAdapter.setNewData(exploreResult.getRecommends());
    }

    /**
     * This no-argument onRetry is the base class's hook, separate from the status view's
     * onRetry(View); it also scrolls the content back to the top.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        mNestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // The ad view leaves its container before being destroyed.
        bannerContainer.removeAllViews();
        // 释放广告
        bannerView.destroy();
        // An answer that comes after this would reach the unbound views.
        exploreSubscription.unsubscribe();
        // Click support is removed while the lists are still bound; the null checks skip lists
        // that are already cleared.
        if (mRvButtons != null) {
            ItemClickSupport.removeFrom(mRvButtons);
        }
        if (mRvRecommends != null) {
            ItemClickSupport.removeFrom(mRvRecommends);
        }
        // unbind last: it clears the bound views used above
        contentUnbinder.unbind();
    }
}
