package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dalvera.mobile.android.extensions.videomanager.VideoBrowserActivity;

public class BrowseForVideo implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Intent myIntent = new Intent(context.getActivity(), VideoBrowserActivity.class);
        // Returns at once; the pick result arrives later as a status event from
        // VideoBrowserActivity.
		// Returns at once; the selection arrives later as a status event from
		// VideoBrowserActivity.
        context.getActivity().startActivity(myIntent);
		return null;
	}

}
