// Stand-in for the ad SDK's interstitial: it logs the request and shows no ad; no network.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
	private final String adUnitId;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "ad requested for " + adUnitId);
	}

	/**
	 * Ignored here; the SDK calls back the given listener.
	 */
	public void setAdListener(AdListener listener) {
	}
}
