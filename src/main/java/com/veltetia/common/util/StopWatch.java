/*
 * Measures wall-clock milliseconds since construction or the last restart(), and logs them under
 * the class name with the caller's label.
 */
package com.veltetia.common.util;

import android.util.Log;

/**
 * 用于简易的代码计时
 * 
 */
public class StopWatch {
	
	private static final String  TAG = StopWatch.class.getSimpleName();
	
	private long startTime;
	
	public StopWatch () {
		restart();
	}
	/**
	 * 重新开始计时，并返回新的开始计时的时间
	 * @return 新的开始计时的时间
	 */
	public long restart() {
		startTime = System.currentTimeMillis();
		return startTime;
	}
    public long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }
    public void logElapsed(String tag) {
        Log.i(TAG, tag + " :  " + elapsedMillis());
    }
	
}
