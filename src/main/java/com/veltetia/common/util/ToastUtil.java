/*
 * Shows short toasts through the application context from App.getInstance(), from text or from a
 * string resource id.
 */
package com.veltetia.common.util;

import android.widget.Toast;

import com.veltetia.common.App;

public class ToastUtil {
	public static void showToast(String text) {
		Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToast(int resId) {
		Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}
