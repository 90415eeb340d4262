// Stand-in for the WeChat SDK's app-extend payload: the app's own text carried in a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
