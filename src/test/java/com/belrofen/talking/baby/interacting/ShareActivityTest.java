/*
 * Checks ShareActivity under Robolectric, starting each test from a fresh instance that launch
 * builds. Tests then drive it with touches, key events or direct calls, and assert on the intents,
 * toasts, log messages and files that result. launch finds the app's own launcher class through
 * the package manager, so the cast to ShareActivity fails unless that activity is the launcher.
 * The helpers tap and logged are shared by most tests.
 */
package com.belrofen.talking.baby.interacting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	/**
	 * The rate link must equal this URL exactly, and the share texts must end with it.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.belrofen.talking.baby.interacting";

	ActivityController<? extends Activity> controller;
	ShareActivity activity;

	@Before
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the views and ad fields exist before any test
		// body reads them.
		controller = Robolectric.buildActivity(launcher, intent).setup();
		activity = (ShareActivity) controller.get();
	}

	Intent tap(int id) {
		// Sends a lone touch-up event at (0,0). The result is the next started intent, or null
		// when the tap started nothing, and each call consumes that intent.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	boolean logged(String text) {
		// Searches every log entry captured so far for the text as a substring.
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void opensAndLeavesShareScreen() throws Exception {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.findViewById(R.id.ShareAd) instanceof AdView);
		assertTrue(logged("ad requested"));
		assertNotNull(activity.appWall);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Re-encodes the same drawable as JPEG at quality 100, so the byte comparison holds only
		// if the activity encoded it the same way.
		BitmapFactory.decodeResource(activity.getResources(), R.drawable.promotionalpage)
				.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		assertArrayEquals(jpeg.toByteArray(), activity.image);

		controller.destroy();
		// Sbitmap is private, so reflection reads it after destroy to confirm that the bitmap was
		// recycled.
		Field bitmap = ShareActivity.class.getDeclaredField("Sbitmap");
		bitmap.setAccessible(true);
		assertTrue(((Bitmap) bitmap.get(activity)).isRecycled());
	}

	@Test
	public void rateAndMoreOpenStorePages() {
		Intent rate = tap(R.id.RatePoonam);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());
		Intent more = tap(R.id.MorePoonam);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Only the path is compared, so the query part of the developer link stays unchecked.
		assertEquals("/store/apps/developer", more.getData().getPath());
	}

	@Test
	public void shareWritesPictureAndOpensChooser() {
		Intent chooser = tap(R.id.ShareMePoonam);
		// The share tap must have written a decodable image to this fixed name in external
		// storage.
		File picture = new File(Environment.getExternalStorageDirectory(), "talkingbaby.jpg");
		assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
		assertEquals("share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Virtual Talking Baby", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Virtual Talking Baby", send.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
	}

	@Test
	public void whatsAppOpensChooserOrToastsWhenNotInstalled() {
		// Before anything is installed, the package manager knows no package of that name, so the
		// tap starts no activity and only shows a toast.
		assertNull(tap(R.id.FaceBookPoonam));
		assertEquals("WhatsApp Not Installed", ShadowToast.getTextOfLatestToast());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Registering a package with just its name is enough for the second tap to build a chooser
		// aimed at it.
		shadowOf(activity.getPackageManager()).installPackage(whatsApp);
		Intent chooser = tap(R.id.FaceBookPoonam);
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("Virtual Talking Baby\n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backKeyOpensSplashAndAppWall() {
		// Only ACTION_DOWN is dispatched. The splash launch, the app wall log and finishing must
		// all follow from that one event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logged("app wall asked to show for ShareActivity"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashShowsItsImage() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The first child of the splash layout's content must be an image view that holds a
		// drawable.
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
	}

	@Test
	public void generateCsvFileReplacesContentOrGivesNull() throws Exception {
		File file = File.createTempFile("share", ".csv");
		Files.writeString(file.toPath(), "old content");
		// The old text is overwritten, not appended, as the next assertion checks.
		assertNotNull(ShareActivity.GenerateCsv.generateCsvFile(file, "new"));
		assertEquals("new", Files.readString(file.toPath()));
		// A path beneath a regular file cannot be created, so the method must return null here
		// rather than throw.
		assertNull(ShareActivity.GenerateCsv.generateCsvFile(new File(file, "no/such.csv"), "new"));
	}

	@Test
	public void messageBoxShowsShortToast() {
		activity.MessageBox("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
