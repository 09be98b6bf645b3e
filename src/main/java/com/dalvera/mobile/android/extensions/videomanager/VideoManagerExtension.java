/*
 * Supplies the extension's runtime context and event codes; every createContext call, whatever its
 * type, returns the one shared VideoManagerExtensionContext.
 */
package com.dalvera.mobile.android.extensions.videomanager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VideoManagerExtension implements FREExtension {
	
	/**
	 * VideoBrowserActivity sends these as the status event code, and each matches the "type" value
	 * in its JSON payload.
	 */
	public static String MEDIA_SELECTED = "select";
	public static String CANCEL = "cancel";
	public static String ERROR = "error";
	
	@Override
	public FREContext createContext(String contextType) {
		return VideoManagerExtensionContext.getInstance();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
