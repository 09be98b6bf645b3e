// Plays the AIR runtime (and the device around it) for both extensions, so that every function
// runs on a user's input:
//   mvn -q test -Dtest=AirRuntimeExample -Ddoc=FILE -DnotFound=MESSAGE -DnoViewer=MESSAGE \
//       -Dvideo=FILE -Dtitle=TITLE -Dstream=URL
// Each property is optional. Prints each call with its result, then each status event, toast and
// started intent that it brought.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import caltaVik.ane.android.docLauncher.DocLauncherExtension;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.dalvera.mobile.android.extensions.videomanager.VideoBrowserActivity;
import com.dalvera.mobile.android.extensions.videomanager.VideoManagerExtension;

import java.io.File;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric supplies the Android framework in the JVM, so activities, the package manager, the
 * content resolver and toasts behave as they would on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {
	/**
	 * Every context gets this activity, and call() drains the intents started during a call from
	 * its shadow.
	 */
	private Activity activity;
	/**
	 * Toasts already seen, so that printBrought prints a toast only when the count has grown since
	 * its last check.
	 */
	private int toastsShown;

	@Test
	public void run() throws Exception {
		String doc = System.getProperty("doc");
		String video = System.getProperty("video");
		String stream = System.getProperty("stream");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Uri videoUri = installDevice(video, System.getProperty("title"));

		if (doc != null) {
			// The argument order is path, not-found message, true, no-viewer message, true.
			call(start(new DocLauncherExtension()), "open", doc, System.getProperty("notFound", ""), true,
					System.getProperty("noViewer", ""), true);
		}
		FREContext videoManager = start(new VideoManagerExtension());
		call(videoManager, "isSupported");
		Intent started = call(videoManager, "browseForVideo");
		// Setting up the browser with the intent that browseForVideo started is what makes it
		// start the video picker.
		VideoBrowserActivity browser = Robolectric.buildActivity(VideoBrowserActivity.class, started).setup().get();
		// The browser, not this activity, starts the picker, so the picker is read from the
		// browser's shadow.
		Intent picker = shadowOf(browser).getNextStartedActivity();
		printIntent(picker);
		// The user picks the video, or backs out when there is none.
		if (videoUri != null) {
			shadowOf(browser).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(videoUri));
		} else {
			shadowOf(browser).receiveResult(picker, Activity.RESULT_CANCELED, null);
		}
		// The browser dispatches its event on the shared video manager context, so the event is
		// printed from there.
		printBrought(videoManager);
		if (video != null) {
			// When the file did not exist, no frame was registered and getThumbnail returns null.
			call(videoManager, "getThumbnail", video);
			call(videoManager, "openVideoNative", video);
		}
		if (stream != null) {
			call(videoManager, "openStreamNative", stream);
		}
		call(videoManager, "initVideoManagerExtension");
	}

	/** The device: the apps installed, the media store and the video's frame. */
	private Uri installDevice(String video, String title) throws Exception {
		// With checkActivities(true), startActivity throws ActivityNotFoundException when no
		// installed activity matches, which makes the no-viewer message reachable.
		shadowOf(activity.getApplication()).checkActivities(true);
		installApp("viewer", Intent.ACTION_VIEW, "application/pdf");
		// The player lists file, http and https so that both the file URI from openVideoNative and
		// a web stream resolve to it.
		installApp("player", Intent.ACTION_VIEW, "video/*", "file", "http", "https");
		installApp("gallery", Intent.ACTION_PICK, "video/*");
		// Registered under the media store's authority so that the insert below and the browser's
		// lookup of the picked URI both reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		if (video == null) {
			return null;
		}
		if (new File(video).exists()) {
			ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
			ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
			ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
			Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.rgb(40, 120, 200));
			// The frame is registered at 1000000 µs, 1 s into the 2000 ms duration, the same time
			// the unit test uses.
			ShadowMediaMetadataRetriever.addFrame(video, 1000000, frame);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Video.Media.DATA, video);
		row.put(MediaStore.Video.Media.TITLE, title);
		// DATA becomes the select event's url; the returned URI is EXTERNAL_CONTENT_URI plus the
		// row id, 1 for the first row.
		return activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
	}

	private void installApp(String name, String action, String type, String... schemes) throws Exception {
		ComponentName app = new ComponentName("org.example." + name, "org.example." + name + ".MainActivity");
		IntentFilter filter = new IntentFilter(action);
		// Implicit intents carry CATEGORY_DEFAULT, so a filter without it would never match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType(type);
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/** The runtime's part: create the extension and one context, and hand it the app's activity. */
	private FREContext start(FREExtension extension) {
		extension.initialize();
		FREContext context = extension.createContext("");
		// Functions reach the package manager and startActivity through getActivity, so this must
		// come before any call.
		context.setActivity(activity);
		return context;
	}

	/** Calls the function by its key, prints what it brought and returns the last intent that it started. */
	private Intent call(FREContext context, String key, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Only Boolean and String arguments are handled; any other type fails the String cast.
			objects[i] = args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i])
					: FREObject.newObject((String) args[i]);
		}
		FREObject result = context.getFunctions().get(key).call(context, objects);
		String shown = "null";
		// Tested before the boolean case because a bitmap holds no boolean, so getAsBool on it
		// would fail while unboxing null.
		if (result instanceof FREBitmapData) {
			FREBitmapData bitmap = (FREBitmapData) result;
			// getBits throws unless the bitmap is acquired.
			bitmap.acquire();
			shown = bitmap.getWidth() + "x" + bitmap.getHeight() + ", first pixel "
					+ String.format("%08x", bitmap.getBits().getInt(0));
			bitmap.release();
		} else if (result != null) {
			shown = String.valueOf(result.getAsBool());
		}
		System.out.println(key + Arrays.toString(args) + " -> " + shown);
		printBrought(context);
		Intent last = null;
		// Drains every intent started during the call and prints each; last holds the final one,
		// or null when none was started.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; last = intent) {
			printIntent(intent);
		}
		return last;
	}

	private void printBrought(FREContext context) {
		for (String[] event : context.statusEvents) {
			System.out.println("  status event: " + event[0] + " " + event[1]);
		}
		// Cleared so that each event is printed only once.
		context.statusEvents.clear();
		if (ShadowToast.shownToastCount() > toastsShown) {
			// Only the latest toast's text is printed, even if the call showed more than one.
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		toastsShown = ShadowToast.shownToastCount();
	}

	private static void printIntent(Intent intent) {
		System.out.println("  started: action " + intent.getAction() + ", data " + intent.getData() + ", type "
				+ intent.getType() + (intent.getComponent() == null ? "" : ", " + intent.getComponent().getClassName()));
	}
}
