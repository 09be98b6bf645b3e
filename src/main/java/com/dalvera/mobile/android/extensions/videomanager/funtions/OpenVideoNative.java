package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

public class OpenVideoNative implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			//The file path of the video, as the select event's url gives it
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(args[0].getAsString())), "video/*");
			context.getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
