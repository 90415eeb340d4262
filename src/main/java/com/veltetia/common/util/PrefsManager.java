package com.veltetia.common.util;

import com.veltetia.common.App;
import com.veltetia.common.util.prefs.PrefsStore;

public class PrefsManager {
	private static PrefsStore prefs;
	private static volatile PrefsManager instance = null;
	
	private PrefsManager() {
		
	}
	
	/**
	 * Double-checked lazy setup. instance only marks that setup ran; the returned value is the
	 * "veltetia_sp" store built from App.getInstance().
	 */
	public static PrefsStore getPrefs() {
		if (instance == null) {
			synchronized (PrefsManager.class) {
				if (instance == null) {
					// prefs is set first, so a thread that sees instance also sees prefs.
					prefs = new PrefsStore(App.getInstance(), "veltetia_sp");
					instance = new PrefsManager();
				}
			}
		}
		return prefs;
	}
	
}
