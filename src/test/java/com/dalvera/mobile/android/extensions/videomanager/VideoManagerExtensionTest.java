/*
 * Drives each video manager function through a context created the way the runtime creates it,
 * against a Robolectric activity whose package manager holds only the apps each test installs.
 * Intents started by a call are read from the activity's shadow. The browse flow builds
 * VideoBrowserActivity from the intent that browseForVideo starts, then answers the browser's
 * picker with receiveResult. The browser's answer reaches the test as status events on the same
 * context, because createContext hands back one shared context until dispose is called.
 */
package com.dalvera.mobile.android.extensions.videomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.File;
import java.nio.ByteBuffer;

import mediastore.MediaStoreProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerExtensionTest {
	private final VideoManagerExtension extension = new VideoManagerExtension();
	private Activity activity;
	private FREContext context;
	private VideoBrowserActivity browser;

	@Before
	public void createContextAsTheRuntimeDoes() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With checkActivities(true), startActivity throws when no installed activity matches,
		// rather than recording the intent anyway.
		shadowOf(activity.getApplication()).checkActivities(true);
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	@After
	public void disposeTheSharedContext() {
		context.dispose();
	}

	/**
	 * Every argument is passed as a string; a key missing from the map makes get return null and
	 * the call throw NullPointerException.
	 */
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
		// The file scheme lets the file URI from openVideoNative match, and https lets the stream
		// URL match.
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

	/** Calls browseForVideo, builds the activity that it started and returns the picker's intent. */
	private Intent browse() {
		// browseForVideo returns null and starts the browser as an explicit intent, so its
		// component names the class.
		assertNull(call("browseForVideo"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoBrowserActivity.class.getName(), started.getComponent().getClassName());
		// Setting up the browser is what makes it start the picker for a result.
		browser = Robolectric.buildActivity(VideoBrowserActivity.class, started).setup().get();
		Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals("video/*", picker.getType());
		return picker;
	}

	@Test
	public void browseForVideoReportsThePickedVideo() throws Exception {
		install("gallery", Intent.ACTION_PICK);
		// The provider must be registered before the insert below and before the browser's lookup.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ContentValues video = new ContentValues();
		video.put(MediaStore.Video.Media.DATA, "/sdcard/Movies/zoo.mp4");
		video.put(MediaStore.Video.Media.TITLE, "Zoo");
		// This is the first row, so picked ends in /1.
		Uri picked = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

		Intent picker = browse();
		shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

		// Exactly one event per answer: its code is "select", and its level is JSON carrying type,
		// resultCode, url, id and title taken from the row.
		assertEquals(1, context.statusEvents.size());
		assertEquals("select", context.statusEvents.get(0)[0]);
		JSONObject event = new JSONObject(context.statusEvents.get(0)[1]);
		assertEquals("select", event.getString("type"));
		assertEquals(Activity.RESULT_OK, event.getInt("resultCode"));
		assertEquals("/sdcard/Movies/zoo.mp4", event.getString("url"));
		// The id is the URI's last segment, 1 here.
		assertEquals(Long.parseLong(picked.getLastPathSegment()), event.getLong("id"));
		assertEquals("Zoo", event.getString("title"));
		assertTrue(browser.isFinishing());

		// An item that has no row, or whose query gives no cursor, is still reported, without url.
		for (Uri missing : new Uri[] {
				ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 99),
				Uri.parse("content://nowhere/1") }) {
			picker = browse();
			shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(missing));
			event = new JSONObject(context.statusEvents.get(context.statusEvents.size() - 1)[1]);
			assertEquals("select", event.getString("type"));
			assertFalse(event.has("url"));
			assertEquals(0, event.getLong("id"));
		}
		assertEquals(3, context.statusEvents.size());
	}

	@Test
	public void browseForVideoReportsACancelAndAnAnswerWithNoData() throws Exception {
		install("gallery", Intent.ACTION_PICK);
		Intent picker = browse();
		// A cancel yields a "cancel" event; the RESULT_OK answer with null data below yields an
		// "error" event whose resultCode is RESULT_OK, that is -1.
		shadowOf(browser).receiveResult(picker, Activity.RESULT_CANCELED, null);
		picker = browse();
		shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, null);

		assertEquals(2, context.statusEvents.size());
		assertEquals("cancel", context.statusEvents.get(0)[0]);
		assertEquals("cancel", new JSONObject(context.statusEvents.get(0)[1]).getString("type"));
		assertEquals("error", context.statusEvents.get(1)[0]);
		assertEquals(Activity.RESULT_OK, new JSONObject(context.statusEvents.get(1)[1]).getInt("resultCode"));
	}

	@Test
	public void thumbnailHoldsTheFramePixelsOrIsNullWithoutAFrame() {
		String path = "/sdcard/Movies/zoo.mp4";
		// Width, height and duration are registered along with a frame at 1000000 µs, 1 s into the
		// 2000 ms video.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(10, 20, 30));
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);

		FREBitmapData thumbnail = (FREBitmapData) call("getThumbnail", path);
		// The thumbnail takes the video's 320 x 240 size.
		assertEquals(320, thumbnail.getWidth());
		assertEquals(240, thumbnail.getHeight());
		// getBits throws IllegalStateException unless the bitmap is acquired first.
		thumbnail.acquire();
		ByteBuffer bits = thumbnail.getBits();
		// Robolectric's bitmaps copy each pixel as one ARGB int.
		assertEquals(Color.rgb(10, 20, 30), bits.getInt(0));
		// The last pixel starts at capacity - 4, which is 320 * 240 * 4 - 4 = 307196.
		assertEquals(Color.rgb(10, 20, 30), bits.getInt(bits.capacity() - 4));
		// No frame is registered for this path, so the result is null.
		assertNull(call("getThumbnail", "/sdcard/Movies/none.mp4"));
	}

	@Test
	public void createContextSharesTheContextUntilItIsDisposed() {
		assertSame(context, VideoManagerExtensionContext.getInstance());
		// The context type is ignored while a context is live: "other" yields the same one.
		assertSame(context, extension.createContext("other"));
		context.dispose();
		// After dispose, createContext builds a new context.
		assertNotSame(context, extension.createContext(""));
	}
}
