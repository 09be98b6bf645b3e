package com.dalvera.mobile.android.extensions.videomanager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dalvera.mobile.android.extensions.videomanager.funtions.BrowseForVideo;
import com.dalvera.mobile.android.extensions.videomanager.funtions.GetThumbnail;
import com.dalvera.mobile.android.extensions.videomanager.funtions.InitVideoManagerExtension;
import com.dalvera.mobile.android.extensions.videomanager.funtions.IsVideoManagerSupported;
import com.dalvera.mobile.android.extensions.videomanager.funtions.OpenStreamNative;
import com.dalvera.mobile.android.extensions.videomanager.funtions.OpenVideoNative;

import java.util.HashMap;
import java.util.Map;

public class VideoManagerExtensionContext extends FREContext {
	
	public static String ACTION_PICK = "com.dalvera.mobile.android.extensions.videomanager.ACTION_PICK";
	/**
	 * A single shared context, so events dispatched from the picker activity reach the context the
	 * runtime received.
	 */
	private static VideoManagerExtensionContext instance = null;
	
	/**
	 * Lazily creates the single context; createContext and the picker activity both go through
	 * here, so they share one instance.
	 */
	public static VideoManagerExtensionContext getInstance()
    {
        if( instance == null )
        {
             // Whichever caller comes first, the runtime or the activity, creates the instance.
             instance = new VideoManagerExtensionContext();
        }
         
        return instance;
    }
    
    @Override
    public void dispose() 
    {    	
    	// Clearing the field lets the next getInstance build a fresh context after the runtime
    	// disposes this one.
    	// Clearing the field makes the next getInstance build a fresh context after disposal.
    	instance = null;
    }

	@Override
	public Map<String, FREFunction> getFunctions() {
	   // Keys are the function names called from AS3; renaming a key breaks that call.
	   // Keys are the names the ActionScript side calls; renaming one breaks that call.
	   Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
	   functionMap.put("getThumbnail", new GetThumbnail());
	   functionMap.put("browseForVideo", new BrowseForVideo());
	   functionMap.put("openStreamNative", new OpenStreamNative());
	   functionMap.put("openVideoNative", new OpenVideoNative());
	   functionMap.put("initVideoManagerExtension", new InitVideoManagerExtension());
	   functionMap.put("isSupported", new IsVideoManagerSupported());
	   return functionMap;
	}
}
