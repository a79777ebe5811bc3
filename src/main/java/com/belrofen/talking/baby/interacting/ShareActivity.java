/*
 * Shows a promotional screen whose four buttons each launch an outside intent: a store listing, a
 * developer page, an image share and a text share aimed at one messaging package. onCreate loads
 * the banner and interstitial ads, decodes the promotional drawable into Sbitmap and bmImg, and
 * keeps bmImg's JPEG bytes in image. onTouch acts on button release, and the image share first
 * writes Sbitmap as a JPEG to external storage. onDestroy recycles both bitmaps, and Back opens
 * SplashScreen before finishing.
 */
package com.belrofen.talking.baby.interacting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.mobmatrix.mmappwall.MM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class ShareActivity extends Activity implements OnTouchListener,
		AdListener {

	public Handler mRunOnUi = new Handler();
	String username, name;
	int score, saveStatus;
	Button bottomButton, backButton;
	private Button more, share, fb, rate;
	/**
	 * Sbitmap is the source for the shared image in onTouch, while bmImg only feeds image;
	 * onDestroy recycles both.
	 */
	private Bitmap bmImg, Sbitmap;
	public byte[] image;
	public ProgressDialog mProgress;
	private String extStorageDirectory;

	public ImageView imgmodify;
	private InterstitialAd interstitial;
	int pressCount = 0;
	Button wallp;

	MM appWall;
	FileOutputStream fileOutput;
	int imageSize;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait is requested before the layout is inflated.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.share);
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		appWall = new MM();

		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		// All ad callbacks below are empty, so a failed or dismissed ad leaves this screen
		// unchanged.
		interstitial.setAdListener(this);

		AdView ad = findViewById(R.id.ShareAd);
		ad.loadAd(new AdRequest());

		if (Sbitmap != null) {
			Sbitmap.recycle();
		}
		// onTouch's share branch compresses Sbitmap without a null check, so it must be decoded
		// here.
		Sbitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.promotionalpage);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Sbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

		rate = findViewById(R.id.RatePoonam);
		more = findViewById(R.id.MorePoonam);
		share = findViewById(R.id.ShareMePoonam);
		fb = findViewById(R.id.FaceBookPoonam);
		
		// With touch listeners rather than click listeners, onTouch receives every event for these
		// buttons.
		rate.setOnTouchListener(this);
		more.setOnTouchListener(this);
		share.setOnTouchListener(this);
		fb.setOnTouchListener(this);
		
		
		extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();

		if (bmImg != null) {
			bmImg.recycle();
		}

		bmImg = BitmapFactory.decodeResource(getResources(),
				R.drawable.promotionalpage);

		bos = new ByteArrayOutputStream();
		bmImg.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		image = bos.toByteArray();
	}

	/**
	 * Stateless static helper that writes one string to a file and returns the writer it used.
	 */
	public static class GenerateCsv {
		/**
		 * Any existing file at csvFile is overwritten, not appended to; IO failures are only
		 * printed, never rethrown.
		 */
		public static FileWriter generateCsvFile(File csvFile, String content) {
			FileWriter writer = null;
			try {
				writer = new FileWriter(csvFile);
				writer.append(content);
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The returned writer is already closed, so callers can only test it for null, which
			// means the FileWriter constructor failed.
			return writer;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

		}
		// Only the release acts, but true is returned for every event, so the buttons consume all
		// their touches.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			if (v == rate) {
				Intent inte = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.belrofen.talking.baby.interacting"));
				startActivity(inte);
			}
			if (v == share) {
				
				// This local intent shadows the share button field for the rest of this block.
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Sbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			    // The stream URI below is a fixed string rather than f's path, so the two must be
			    // changed together.
			    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "talkingbaby.jpg");
		        try {
			        	// createNewFile returns false for an existing file, and FileOutputStream
			        	// then truncates it, so an earlier image is overwritten.
			        	f.createNewFile();
			        	fileOutput = new FileOutputStream(f);
			        	fileOutput.write(bytes.toByteArray());
			        	fileOutput.close();
			        	} catch (IOException e) {
				     e.printStackTrace();
				     MessageBox("Picture not saved");
				     // On a write failure the user gets a toast and no chooser opens.
				     return true;
			        }
			    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/talkingbaby.jpg" ));
			    share.putExtra(Intent.EXTRA_TITLE, "Virtual Talking Baby");
			    share.putExtra(Intent.EXTRA_SUBJECT, "Virtual Talking Baby");
			    share.putExtra(Intent.EXTRA_TEXT, "Virtual Talking Baby"+'\n'+"https://play.google.com/store/apps/details?id=com.belrofen.talking.baby.interacting");
		    
			    startActivity(Intent.createChooser(share, "share"));
			}
			if (v == more) {
				Intent inte = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en"));
				startActivity(inte);
			}
			
			if (v == fb) {

				String msg = "";
				Intent waIntent = new Intent(Intent.ACTION_SEND);
				waIntent.setType("text/plain");
				waIntent.setPackage("com.whatsapp");
				if (waIntent != null) {
					try {
						// getPackageInfo throws when the target package is absent, which sends
						// control to the toast in the catch.
						getPackageManager().getPackageInfo("com.whatsapp", 0);
						msg = "Virtual Talking Baby"+'\n'+"https://play.google.com/store/apps/details?id=com.belrofen.talking.baby.interacting";
						waIntent.putExtra(Intent.EXTRA_TEXT, msg);
						ShareActivity.this.startActivity(Intent.createChooser(waIntent, "Share with"));
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "WhatsApp Not Installed", 3000).show();
					}
				}
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.onDestroy();

		// After these recycles the share branch in onTouch can no longer use Sbitmap.
		if (bmImg != null) {
			bmImg.recycle();
		}

		if (Sbitmap != null) {
			Sbitmap.recycle();
		}

	}

	/**
	 * Short toast helper, used when saving the share image fails.
	 */
	public void MessageBox(String message) {
		Toast.makeText(ShareActivity.this, message, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {

	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The return after this block passes Back on to super.onKeyDown as well.
			Intent inte = new Intent(getApplicationContext(), SplashScreen.class);
			startActivity(inte);
			
			appWall.ShowAppWall(ShareActivity.this);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

}
