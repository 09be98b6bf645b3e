/*
 * Opens the URI passed as the first ActionScript argument in whichever installed app views video,
 * returning null to ActionScript.
 */
package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenStreamNative implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The argument is parsed as a full URI string, not turned into a file URI from a path.
			intent.setDataAndType(Uri.parse(args[0].getAsString()), "video/*");
			context.getActivity().startActivity(intent);
		} catch (Exception e) {
			// Failures, such as no app handling the intent, are only printed, never rethrown.
			e.printStackTrace();
		}
		return null;
	}

}
