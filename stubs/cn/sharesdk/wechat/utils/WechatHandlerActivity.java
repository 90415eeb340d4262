// Stand-in for ShareSDK's WeChat handler activity (plain stand-in: there is no WeChat client).
// The message that WeChat would hand over is given by the launching intent's extras:
//   "wx_request"  "get"  -> onGetMessageFromWXReq(msg)   (WeChat asks the app for a message)
//                 "show" -> onShowMessageFromWXReq(msg)  (WeChat hands a message to the app)
//                 any other value or none: no call
//   "wx_ext_info" when present, msg.mediaObject is a WXAppExtendObject whose extInfo is this
//                 String; when absent, msg.mediaObject is null.
// The activity finishes itself once the message is handled.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String request = getIntent().getStringExtra("wx_request");
        WXMediaMessage msg = new WXMediaMessage();
        if (getIntent().hasExtra("wx_ext_info")) {
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = getIntent().getStringExtra("wx_ext_info");
            msg.mediaObject = extend;
        }
        if ("get".equals(request)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
