/*
 * Calls the open function through a context built the way the runtime builds it, against a
 * Robolectric activity, and checks three outcomes. When an installed app views PDFs, the call
 * returns true and starts a view intent. When no app accepts the file, or the file is missing, the
 * call returns false and shows a toast. checkActivities(true) makes an unmatched startActivity
 * throw, which is how the no-viewer case is reached.
 */
package caltaVik.ane.android.docLauncher;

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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocLauncherOpenFunctionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Activity activity;
	private FREContext context;

	@Before
	public void createContextAsTheRuntimeDoes() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).checkActivities(true);
		DocLauncherExtension extension = new DocLauncherExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	/**
	 * The arguments go in the order path, not-found message, true, no-viewer message, true.
	 */
	private FREObject open(String path, String notFound, String noViewer) {
		return context.getFunctions().get("open").call(context, new FREObject[] { FREObject.newObject(path),
				FREObject.newObject(notFound), FREObject.newObject(true), FREObject.newObject(noViewer),
				FREObject.newObject(true) });
	}

	@Test
	public void opensTheFileInAViewerForItsType() throws Exception {
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit startActivity adds CATEGORY_DEFAULT, so the filter must list it to match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("application/pdf");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
		File doc = folder.newFile("guide.pdf");

		assertTrue(open(doc.getPath(), "", "").getAsBool());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(doc), started.getData());
		assertEquals("application/pdf", started.getType());
	}

	@Test
	public void toastsTheGivenMessageAndTheErrorWhenNoAppViewsTheFile() throws Exception {
		File doc = folder.newFile("guide.pdf");

		// The toast is the given message, a space, then the exception's message.
		assertFalse(open(doc.getPath(), "", "No viewer:").getAsBool());
		// Robolectric's ActivityNotFoundException names the intent's action.
		assertEquals("No viewer: " + Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toastsTheDefaultMessageAndThePathWhenTheFileIsMissing() {
		String path = new File(folder.getRoot(), "missing.pdf").getPath();

		// An empty not-found message falls back to "No file found: " followed by the path.
		assertFalse(open(path, "", "").getAsBool());
		assertEquals("No file found: " + path, ShadowToast.getTextOfLatestToast());
	}
}
