// Stand-in for the ad SDK's banner size: only the size the callers ask for.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
