package com.dalvera.mobile.android.extensions.videomanager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VideoManagerExtension implements FREExtension {
	
	/**
	 * Event codes for dispatchStatusEventAsync; each matches the type field in the JSON payload.
	 */
	public static String MEDIA_SELECTED = "select";
	public static String CANCEL = "cancel";
	public static String ERROR = "error";
	public void initialize() 
	{

		
	}
	
	
	public void dispose() {

	}

	@Override
	public FREContext createContext(String arg0) {
		return VideoManagerExtensionContext.getInstance();
	}

}
