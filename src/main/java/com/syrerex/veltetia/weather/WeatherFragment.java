/*
 * Shows weather for one selected address, with a locked side drawer that lists saved addresses and
 * lets the user switch, add, or long-press to delete them. WeatherPresenter supplies saved and
 * located addresses, loads weather, and answers through showWeather, showLocationError or
 * showLoadError, which switch the status view and stop the pull-to-refresh spinner.
 * selectedAddress is the shared state behind every reload, share and delete, while weatherDetail
 * holds the last loaded result for links and sharing. EventBus delivers a located position and
 * newly added addresses, and views must be bound and the presenter built before either can be
 * handled.
 */
package com.syrerex.veltetia.weather;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltetia.common.base.LazyFragment;
import com.veltetia.common.dialog.DialogHelper;
import com.veltetia.common.view.MultipleStatusView;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.event.AddAddressEvent;
import com.syrerex.veltetia.my.ShareDialog;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.request.bean.common.AddressModel;
import com.syrerex.veltetia.request.body.CollectionBody;
import com.syrerex.veltetia.view.IconFountTextView;
import com.syrerex.veltetia.weather.addlocation.AddAddressFragment;
import com.syrerex.veltetia.web.WebViewFragment;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class WeatherFragment extends LazyFragment implements WeatherView {
    @BindView(R.id.recycler_view)
    RecyclerView mRvWeather;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.tv_menu)
    IconFountTextView mTvMenu;
    @BindView(R.id.tv_more)
    IconFountTextView mTvShare;
    @BindView(R.id.tv_add_address)
    TextView mTvAddAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView mStatusView;
    @BindView(R.id.content_view)
    SwipeRefreshLayout mRefreshLayout;

    private WeatherAdapter weatherAdapter;
    private AddressAdapter addressAdapter;
    private WeatherPresenter presenter;
    private AddressModel selectedAddress;
    /**
     * Null until the first showWeather; the share action checks it, while the link handlers read
     * it directly.
     */
    private WeatherDetailResult weatherDetail;
    /**
     * Built on the first share tap and reused after that.
     */
    private ShareDialog sharePopup;

    public static WeatherFragment newInstance() {
        Bundle args = new Bundle();
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    /**
     * Order matters: views are bound before initViews touches them, and initViews creates the
     * presenter and address adapter that locateAddress and selectAddress then use.
     */
    @Override
    protected void onViewCreateLazy(View view, Bundle savedInstanceState) {
        super.onViewCreateLazy(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        setupListeners();
        AddressModel address = presenter.locateAddress();
        if (address != null) {
            selectAddress(address);
        }
    }

    /**
     * Inserts at the top through the indexed addData, which skips AddressAdapter's duplicate
     * check, and does not save the list.
     */
    private void selectAddress(AddressModel address) {
        this.selectedAddress = address;
        presenter.loadWeatherByAddress(selectedAddress);
        addressAdapter.addData(0, selectedAddress);
    }

    @Subscribe
    public void onLocationSuccess(AMapLocation aMapLocation) {
        // Drops locations that arrive before the lazy view setup, when presenter and
        // addressAdapter do not exist yet.
        if (lazyLoaded) {
            selectAddress(AddressModel.createFromLocation(aMapLocation));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Leaves no drawer open when the user comes back to this page.
        mDrawerLayout.closeDrawers();
    }

    private void initViews(View view) {
        presenter = new WeatherPresenter(this);
        initToolbar(R.id.toolbar);
        setHomeAsUpEnabled(false);

        // The loading state stays until the presenter calls one of the show methods.
        mStatusView.showLoading();
        mRvWeather.setLayoutManager(new LinearLayoutManager(activity));
        mRvWeather.setHasFixedSize(true);
        weatherAdapter = new WeatherAdapter(activity);
        mRvWeather.setAdapter(weatherAdapter);

        mRvAddress.setLayoutManager(new LinearLayoutManager(activity));
        mRvAddress.setHasFixedSize(true);
        List<AddressModel> addresses = presenter.loadSavedAddresses();
        addressAdapter = new AddressAdapter(addresses);
        mRvAddress.setAdapter(addressAdapter);

        // Locked closed, so a swipe cannot open the drawer; the menu button opens it through
        // openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void setupListeners() {
        weatherAdapter.setOnItemClickListener((adapter, view, position) -> this.onWeatherItemClick(adapter, view, position));
        weatherAdapter.setLinkListener(url -> this.openWebUrl(url));
        weatherAdapter.setOnItemChildClickListener((adapter, view, position) -> this.onMoreClick(adapter, view, position));
        // Blends the toolbar in over the first 200px of scrolling, then shows the title instead
        mRvWeather.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Builds up the negative of each dy, so scrolling down 100px gives -100 and percent
            // 0.5, a toolbar halfway between transparent and toolbar_bg.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The test runs before this event's dy is added: from -150 with dy 80 the else
                // branch still runs, reaching -230 with percent clamped to 1, and only the next
                // event shows the title.
                if (scrollY < -200) {
                    scrollY -= dy;
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                    scrollY -= dy;
                    float percent = Math.min(scrollY / -200f, 1.0f);
                    toolbar.setBackgroundColor(com.rey.material.util.ColorUtil.getMiddleColor(getResources().getColor(R.color.transparent),
                            getResources().getColor(R.color.toolbar_bg), percent));
                    mTvMenu.setTextColor(com.rey.material.util.ColorUtil.getMiddleColor(getResources().getColor(R.color.toolbar_bg),
                            getResources().getColor(R.color.common_text_color), percent));
                    mTvShare.setTextColor(com.rey.material.util.ColorUtil.getMiddleColor(getResources().getColor(R.color.toolbar_bg),
                            getResources().getColor(R.color.common_text_color), percent));
                }
            }
        });
        mTvMenu.setOnClickListener(v -> this.openDrawer(v));

        addressAdapter.setOnItemClickListener((adapter, view, position) -> this.onAddressItemClick(adapter, view, position));
        mStatusView.setOnRetryClickListener(view -> this.onStatusRetryClick(view));
        mStatusView.setNoNetworkRetryListener(view -> this.onRetryClick(view));
        mTvAddAddress.setOnClickListener(view -> this.onAddAddressClick(view));
        addressAdapter.setOnItemLongClickListener((adapter, view, position) ->
                onAddressItemLongClick(adapter, view, position));
        mRefreshLayout.setOnRefreshListener(() -> this.refreshAddress());
        mTvShare.setOnClickListener(view -> onShareClick(view));
    }

    void onWeatherItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only items whose getItemType() returns 6 open a page. The link joins the posts prefix from the
        // last loaded detail with the item url.
        WeatherItem weatherItem = (WeatherItem) adapter.getItem(position);
        if (weatherItem.getItemType() == 6) {
            activity.getNavigator().start(WebViewFragment.newInstance(
                    weatherDetail.getPosts().getPrefix() + weatherItem.getItemBean().getUrl()
            ));
        }
    }

    void openWebUrl(String url) {
        activity.getNavigator().start(WebViewFragment.newInstance(url));
    }

    /**
     * Ignores the tapped position and opens the single posts_more address from the last loaded
     * detail.
     */
    void onMoreClick(BaseQuickAdapter adapter, View view, int position) {
        activity.getNavigator().start(WebViewFragment.newInstance(weatherDetail.getPosts_more()));
    }

    void openDrawer(View v) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Only the selection changes; the tapped address keeps its place and the saved list is not
     * rewritten.
     */
    void onAddressItemClick(BaseQuickAdapter adapter, View view, int position) {
        mDrawerLayout.closeDrawers();
        mStatusView.showLoading();
        selectedAddress = addressAdapter.getItem(position);
        presenter.loadWeatherByAddress(selectedAddress);
    }

    /**
     * The status view's retry action opens the add-address page, while the no-network retry below
     * reloads the current address.
     */
    void onStatusRetryClick(View view) {
        activity.getNavigator().start(AddAddressFragment.newInstance());
    }

    void onRetryClick(View v) {
        mStatusView.showLoading();
        presenter.loadWeatherByAddress(selectedAddress);
    }

    void onAddAddressClick(View view) {
        activity.getNavigator().start(AddAddressFragment.newInstance());
    }

    /**
     * Returns true even for the located entry, so every long press is consumed, but only addresses
     * not from location can be deleted.
     */
    boolean onAddressItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AddressModel address = addressAdapter.getItem(position);
        if (!address.isLocation()) {
            confirmDelete(position);
        }
        return true;
    }

    /**
     * The spinner started by the swipe stops in showWeather or showLoadError.
     */
    void refreshAddress() {
        presenter.loadWeatherByAddress(selectedAddress);
    }

    void onShareClick(View view) {
        showSharePopup();
    }

    private void showSharePopup() {
        // Sharing does nothing until weather has loaded, since share() reads weatherDetail.
        if (weatherDetail != null) {
            if (sharePopup == null) {
                sharePopup = ShareDialog.create(activity);
                sharePopup.setListener(platform -> this.share(platform));
            }
            sharePopup.show();
        }
    }

    /**
     * The title joins the address name and the current wind info; the link carries the name
     * URL-encoded, so "A B" becomes "A%20B", followed by longitude and latitude.
     */
    void share(String platform) {
        CollectionBody collectionBody = new CollectionBody();
        collectionBody.setTitle(selectedAddress.getName() + " " +
                weatherDetail.getWeather().getNow().getWindInfo());
        collectionBody.setContent(weatherDetail.getShareContent());
        collectionBody.setImage("https://cdn.outdoor.example/assets/icon.png" +
                "?imageView2/0/w/300/h/300/q/75");
        collectionBody.setLink(String.format("https://outdoor.example/weather?title=%s&" +
                        "lng=%s&lat=%s&actionsheet=1", Uri.encode(selectedAddress.getName()),
                selectedAddress.getLng(), selectedAddress.getLat()));
        presenter.shareCollection(platform, collectionBody, activity);
    }

    private void confirmDelete(int position) {
        // The row position goes to DeleteConfirmListener, which carries it on for the delete.
        MaterialDialog dialog = DialogHelper.createOkDialog(activity, "",
                "是否要删除该地点？", DeleteConfirmListener.create(this, position));
        dialog.show();
    }

    void onDeleteConfirmed(int position, MaterialDialog materialDialog, DialogAction dialogAction) {
        // Removing the shown address switches to the one above it, or below it at the top; with
        // none left, nothing loads and the empty state leads to adding one
        if (addressAdapter.getItem(position).equals(selectedAddress)) {
            // Deleting row 0 picks row 1 and deleting row 3 picks row 2; BaseQuickAdapter.getItem
            // returns null for an index past the end, so a list holding one address gives null
            // here.
            selectedAddress = addressAdapter.getItem(position > 0 ? position - 1 : position + 1);
            if (selectedAddress == null) {
                presenter.cancelRequest();
                showLocationError();
            } else {
                mStatusView.showLoading();
                presenter.loadWeatherByAddress(selectedAddress);
            }
        }
        // Removal comes after the neighbour is chosen, so the positions above still match the list
        // before the delete.
        addressAdapter.remove(position);
        // Saves the shortened list, which holds every address still in the drawer.
        presenter.saveAddresses(addressAdapter.getData());
    }

    @Override
    public void showWeather(WeatherDetailResult weatherDetail) {
        mRefreshLayout.setRefreshing(false);
        mStatusView.showContent();
        this.weatherDetail = weatherDetail;
        // Each new result shows from the top, where the toolbar scroll effect starts out
        // transparent.
        mRvWeather.smoothScrollToPosition(0);
        weatherAdapter.setWeatherData(this.weatherDetail, selectedAddress != null ? selectedAddress.getName() : null);
        if (selectedAddress != null) {
            mTvTitle.setText(selectedAddress.getName());
            // The title stays hidden until the scroll listener has passed its threshold.
            mTvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLocationError() {
        mStatusView.showEmpty();
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.setRefreshing(false);
        mStatusView.showError();
    }

    @Subscribe
    public void onAddressSelect(AddAddressEvent addAddressEvent) {
        // An address already in the list is still selected and loaded, but addData leaves the list
        // unchanged, so the save below writes the same entries.
        selectedAddress = addAddressEvent.getAddressModel();
        mDrawerLayout.closeDrawers();
        addressAdapter.addData(addAddressEvent.getAddressModel());
        presenter.saveAddresses(addressAdapter.getData());
        mStatusView.showLoading();
        presenter.loadWeatherByAddress(selectedAddress);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Jumps back to the top only when the drawer is closed, so a retry tap does not scroll the
        // page hidden behind the drawer.
        if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mRvWeather.smoothScrollToPosition(0);
        }
    }

}
