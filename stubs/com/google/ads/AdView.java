// Stand-in for the ad SDK's banner: a plain view that the layout colours; no network.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the SDK's loadAd fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
