/*
 * Shows a dialog with four share targets and reports which one the user taps. Construction
 * inflates the view, finds the four tap areas, and sends each one's clicks through a small Action1
 * that calls the matching package-private handler. Each handler passes ShareSDK's name for its
 * platform to the listener, if one is set, and then closes the dialog.
 */
package com.syrerex.veltetia.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jakewharton.rxbinding.view.RxView;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.dialog.BaseDialog;

public class ShareDialog extends BaseDialog {
    private View weixinLayout;
    private View qqLayout;
    private View weiboLayout;
    private View friendLayout;

    private ShareDialogListener listener;

    public interface ShareDialogListener {
        void onPlatformSelected(String plat);
    }

    public static ShareDialog create(Activity context) {
        return new ShareDialog(context);
    }

    /**
     * findViews needs the inherited contentView, which exists only after super(context).
     * bindClicks needs the views that findViews sets. So these calls must stay in this order,
     * after super.
     */
    private ShareDialog(Activity context) {
        super(context);
        findViews();
        bindClicks();
    }

    /**
     * The listener is optional and may be set after create. With no listener, a tap only dismisses
     * the dialog.
     */
    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_share_view, null);
        return view;
    }

    private void bindClicks() {
        RxView.clicks(weixinLayout).subscribe(ShareWeixinAction.create(this));
        RxView.clicks(friendLayout).subscribe(ShareMomentsAction.create(this));
        RxView.clicks(qqLayout).subscribe(ShareQqAction.create(this));
        RxView.clicks(weiboLayout).subscribe(ShareWeiboAction.create(this));
    }

    /**
     * Each handler runs once per tap and never reads its Void argument. dismiss runs whether or
     * not a listener is set, so any choice closes the dialog.
     */
    void onWeixinClick(Void v) {
        if (listener != null) {
            listener.onPlatformSelected(ShareSDK.getPlatform(Wechat.NAME).getName());
        }
        dismiss();
    }

    void onMomentsClick(Void v) {
        if (listener != null) {
            listener.onPlatformSelected(ShareSDK.getPlatform(WechatMoments.NAME).getName());
        }
        dismiss();
    }

    void onQqClick(Void v) {
        if (listener != null) {
            listener.onPlatformSelected(ShareSDK.getPlatform(QQ.NAME).getName());
        }
        dismiss();
    }

    void onWeiboClick(Void v) {
        if (listener != null) {
            listener.onPlatformSelected(ShareSDK.getPlatform(SinaWeibo.NAME).getName());
        }
        dismiss();
    }

    private void findViews() {
        weixinLayout = contentView.findViewById(R.id.layout_share_weixin);
        friendLayout = contentView.findViewById(R.id.layout_share_friend);
        qqLayout = contentView.findViewById(R.id.layout_share_qq);
        weiboLayout = contentView.findViewById(R.id.layout_share_weibo);
    }

}
