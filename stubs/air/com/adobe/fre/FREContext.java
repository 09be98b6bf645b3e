// Stand-in of AIR's FREContext (the AIR runtime is not rebuilt): the runtime side hands the context
// its activity and reads, in order, the status events that the context dispatched.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	/** Each dispatched event as {code, level}, oldest first. */
	public final List<String[]> statusEvents = new ArrayList<String[]>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Called by the runtime side when it hands the context the app's activity. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}
}
