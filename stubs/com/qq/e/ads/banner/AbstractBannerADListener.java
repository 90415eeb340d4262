// Stand-in for the ad SDK's banner listener: told whether a banner ad came (onADReceiv) or not (onNoAD).
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
