/*
 * Static helpers for network availability, dp-to-pixel conversion, screen size, reading asset text
 * and checking whether an app data directory exists. dipToPx(float) and readAssetText get their
 * context from App.getInstance().
 */
package com.veltetia.common.util;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import com.veltetia.common.App;

import java.io.File;
import java.io.InputStream;

// 关于系统的一些常用 API
public class SystemUtil {
	public static boolean isNetworkAvailable(Context cxt) {
		if (cxt != null) {
			ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is null when there is no active network, which gives false.
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null)
				return info.isAvailable();
		}
		return false;
	}

	public static int dipToPx(Context cxt, float dip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 1.5
		// with 3dp gives 4.5 + 0.5 = 5.
		return (int) (cxt.getResources().getDisplayMetrics().density * dip + 0.5f);
	}
	
	public static int dipToPx(float dip) {
		Context cxt = App.getInstance();
		return dipToPx(cxt, dip);
	}
	
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context cxt) {
		if (cxt != null) {
			Display display = ((WindowManager)cxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			try {
			    Class<?>[] paramTypes= {  Point.class };
			    Point parameter = new Point();
			    // getSize(Point) is called through reflection; any exception falls back to the
			    // deprecated getWidth.
			    Display.class.getMethod("getSize", paramTypes).invoke(display, parameter);
			    return parameter.x;
			} catch (Exception e) {
				return display.getWidth();
			}
		} 
		// A null context gives 0.
		return 0;
	}

	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context cxt) {
		if (cxt != null) {
			Display display = ((WindowManager)cxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			try {
			    Class<?>[] paramTypes= {  Point.class };
			    Point parameter = new Point();
			    // Same reflective lookup as getScreenWidth, falling back to getHeight.
			    Display.class.getMethod("getSize", paramTypes).invoke(display, parameter);
			    return parameter.y;
			} catch (Exception e) {
				return display.getHeight();
			}
		} 
		return 0;
	}
	
	/**
	 * @param assetPath assets内的路径
	 * @return
	 */
	public static String readAssetText(String assetPath) {
		// Null or empty paths return "" without opening anything.
		if (EmptyUtil.isEmpty(assetPath)) {
			return "";
		}
		String text = "";
		try {
			InputStream is = App.getInstance().getResources().getAssets().open(assetPath);
			byte[] raw = new byte[is.available()];
			is.read(raw);
			// The bytes are decoded as UTF-8; a missing asset or an I/O error prints a stack trace
			// and returns "".
			text = new String(raw, "utf-8");
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 判断某包名对应的目录是否存在
	 * @param packageName
	 * @return
	 */
	public static boolean isAppDataExists(String packageName) {
		// Checks only whether /data/data/<packageName> exists for this process.
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}
}
