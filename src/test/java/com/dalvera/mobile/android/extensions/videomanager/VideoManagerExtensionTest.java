package com.dalvera.mobile.android.extensions.videomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerExtensionTest {
	private final VideoManagerExtension extension = new VideoManagerExtension();
	private Activity activity;
	private FREContext context;

	@Before
	public void createContextAsTheRuntimeDoes() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).checkActivities(true);
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	@After
	public void disposeTheSharedContext() {
		context.dispose();
	}

	private FREObject call(String key, String... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		return context.getFunctions().get(key).call(context, objects);
	}

	private void install(String name, String action, String... schemes) throws Exception {
		ComponentName app = new ComponentName("org.example." + name, "org.example." + name + ".MainActivity");
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("video/*");
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	@Test
	public void isSupportedOnlyWithAGalleryThatAnswersThePicker() throws Exception {
		assertFalse(call("isSupported").getAsBool());
		install("gallery", Intent.ACTION_PICK);
		assertTrue(call("isSupported").getAsBool());
	}

	@Test
	public void playsAVideoFileAndAStreamInAPlayer() throws Exception {
		install("player", Intent.ACTION_VIEW, "file", "http", "https");

		call("openVideoNative", "/sdcard/Movies/zoo.mp4");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/Movies/zoo.mp4")), started.getData());
		assertEquals("video/*", started.getType());

		call("openStreamNative", "https://media.example.org/zoo.m3u8");
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://media.example.org/zoo.m3u8"), started.getData());
		assertEquals("video/*", started.getType());
	}
}
