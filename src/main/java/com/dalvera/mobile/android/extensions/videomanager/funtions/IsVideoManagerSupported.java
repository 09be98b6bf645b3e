package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsVideoManagerSupported implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The same picker intent that VideoBrowserActivity starts; supported when an app answers it.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("video/*");
		return FREObject.newObject(intent.resolveActivity(context.getActivity().getPackageManager()) != null);
	}

}
