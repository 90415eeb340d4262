// Stand-in for the WeChat SDK's media message as ShareSDK hands it over: only its payload.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
