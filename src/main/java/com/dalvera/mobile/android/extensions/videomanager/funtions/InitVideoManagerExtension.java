/*
 * Backs the initVideoManagerExtension call from ActionScript, which does no work and always
 * returns null to the caller.
 */
package com.dalvera.mobile.android.extensions.videomanager.funtions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InitVideoManagerExtension implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

}
