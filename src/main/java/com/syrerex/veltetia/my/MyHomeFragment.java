/*
 * Builds the profile home screen: a header with avatar and name, and a list of links that starts
 * with default entries and is replaced by the server's list once it arrives. onViewCreated binds
 * the views, sets up the list and its click handlers, draws the header and starts the link
 * request, in that order. Tapping the header opens profile editing or a login dialog, depending on
 * login state. Tapping a link either opens a share dialog or routes the link. Login and logout
 * callbacks redraw the header, and onDestroyView releases the dialogs and the item-click support.
 */
package com.syrerex.veltetia.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.util.ItemClickSupport;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.login.LoginDialog;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.ApiClient;
import com.syrerex.veltetia.request.bean.HttpResult;
import com.syrerex.veltetia.request.bean.LinkItem;
import com.syrerex.veltetia.request.bean.user.LinksResult;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.utils.CookieHelper;
import com.syrerex.veltetia.utils.ImageLoader;
import com.syrerex.veltetia.utils.LinkRouter;

import java.util.List;

import rx.Observable;

public class MyHomeFragment extends BaseFragment {

    @BindView(R.id.iv_user_icon)
    ImageView         mIvUserIcon;
    @BindView(R.id.login_layout)
    View              mLoginView;
    @BindView(R.id.tv_user_name)
    TextView          mTvUserName;
    @BindView(R.id.tv_edit)
    TextView          mTvEdit;

    /**
     * Found by id in initRecyclerView, not bound like the header views.
     */
    private RecyclerView recyclerView;
    private LinkAdapter  adapter;
    /**
     * Both dialogs are created on first use and reused until onDestroyView destroys them.
     */
    private LoginDialog  loginDialog;
    private ShareDialog  shareDialog;

    public static MyHomeFragment newInstance() {
        Bundle args = new Bundle();
        MyHomeFragment fragment = new MyHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must come before updateUserInfo, which writes into the bound views; the
        // unbinder field comes from the base fragment.
        unbinder = ButterKnife.bind(this, view);
        // Must run before bindClicks, which attaches item-click support to this recycler view.
        initRecyclerView(view);
        bindClicks();
        updateUserInfo();
        loadLinks();
        new CookieHelper();
    }

    /**
     * When logged in, it shows the stored profile's avatar and name and reveals the edit label.
     * Otherwise it shows the avatar for an empty address and a login prompt, and hides the edit
     * label while keeping its space (INVISIBLE, not GONE).
     */
    private void updateUserInfo() {
        if (Modules.getUserManager().isLoggedIn()) {
            LoginResult user = Modules.getUserManager().getLoginResult();
            ImageLoader.showAvatar(user.getProfile().getAvatar(), mIvUserIcon);
            mTvUserName.setText(user.getProfile().getName());
            mTvEdit.setVisibility(View.VISIBLE);
        }else {
            ImageLoader.showAvatar("", mIvUserIcon);
            mTvUserName.setText("一键登陆");
            mTvEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        divider.drawable(R.drawable.list_divider);
        recyclerView.addItemDecoration(divider.build());
        // Tells the list that its own size does not depend on the adapter's contents, so item
        // changes need no relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        // Default links fill the list at once, so it has entries while the request is pending and
        // keeps them if no result arrives.
        adapter = new LinkAdapter(LinksResult.getDefaultLinks());
        recyclerView.setAdapter(adapter);
    }

    private void bindClicks() {
        ItemClickSupport.supportFor(recyclerView)
                        .setOnItemClickListener(MyHomeItemClickListener.create(this));
        com.jakewharton.rxbinding.view.RxView.clicks(mLoginView)
                   .subscribe(LoginClickAction.create(this));
    }

    /**
     * Reached through MyHomeItemClickListener with an adapter position. An invite link opens the
     * share dialog; any other link goes to LinkRouter with the hosting activity.
     */
    void onLinkItemClick(RecyclerView parent, int position, View v) {
        LinkItem item = adapter.getItem(position);
        String link = item.getLink();
        if (LinkRouter.isInviteLink(link)) {
            showShareDialog();
        } else {
            LinkRouter.routeLink(link, activity);
        }
    }

    /**
     * The Void argument is the click event from the Rx stream and is not used. A logged-in user
     * gets the profile editor started from the top fragment.
     */
    void onLoginClick(Void aVoid) {
        if (Modules.getUserManager().isLoggedIn()) {
            activity.getTopFragment().start(EditProfileFragment.newInstance());
        } else {
            showLoginDialog();
        }
    }

    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = LoginDialog.create(activity);
        }
        loginDialog.show();
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = ShareDialog.create(activity);
            // The listener is set only once, when the dialog is created, and sends the chosen
            // platform back to share.
            shareDialog.setListener(ShareClickListener.create(this));
        }
        shareDialog.show();
    }

    void share(String platform) {
        showShareSheet(platform);
    }

    private void showShareSheet(String platform) {
        final OnekeyShare oks = new OnekeyShare();
        // A null platform leaves the platform unset on the share sheet; a non-null one targets
        // that platform directly.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle("我正在用钓友通APP，钓鱼人必备神器！");
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.anglerapp");
        oks.setText("专为钓鱼人打造的神器，查天气、找钓点、看视频，还有更多惊喜等你发现。");
        oks.setImageUrl("https://cdn.anglerapp.example/assets/icon.png?imageView2/0/w/300/h/300/q/75");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.anglerapp");
        oks.setSite("钓友通");
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.anglerapp");

        oks.show(activity);
    }

    private void loadLinks() {
        // The request goes to ApiClient's subscribe together with a LinksSubscriber, whose onNext
        // replaces the list contents.
        Observable<HttpResult<LinksResult>> observable = ApiClient.getApiService().getLinks();
        ApiClient.getInstance().subscribe(observable, new LinksSubscriber());
    }

    // Replaces the default links with the ones returned by the server
    class LinksSubscriber extends rx.Subscriber {
        /**
         * Each value is cast to LinksResult; onCompleted and onError leave the list as it is.
         */
        @Override
        public void onNext(Object linksResult) {
            onLinksResult((LinksResult) linksResult);
        }

        @Override
        public void onCompleted() {}

        @Override
        public void onError(Throwable e) {}

        /**
         * from followed by toList collects every link of the result into one list and emits it
         * once; LinksLoadAction then passes that list to addLinks.
         */
        void onLinksResult(LinksResult result) {
            Observable.from(result.getLinks())
                      .toList()
                      .subscribe(LinksLoadAction.create(this));
        }

        void addLinks(List<LinkItem> links) {
            // setNewData replaces the whole adapter data, default entries included.
            adapter.setNewData(links);
        }
    }

    /**
     * All three login-state callbacks redraw the header so the avatar, name and edit label match
     * the current user.
     */
    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();
        updateUserInfo();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
        updateUserInfo();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        updateUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches item-click support before the view goes away. The dialogs are destroyed and
        // nulled so that the next view creates fresh ones.
        ItemClickSupport.removeFrom(recyclerView);
        if (loginDialog != null) {
            loginDialog.destroy();
            loginDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.destroy();
            shareDialog = null;
        }
    }
}
