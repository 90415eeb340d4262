/*
 * Declares the two map display modes, normal and live action.
 */
package com.syrerex.veltetia.utils;

public class GlobalConfig {
    public enum ZYLiveMapType {
        ZYLiveMapTypeNomal,
        ZYLiveMapTypeliveAction,
    }
}
