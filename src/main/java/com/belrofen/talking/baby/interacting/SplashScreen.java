/*
 * Shows the splash layout when started; it keeps no state and handles no input.
 */
package com.belrofen.talking.baby.interacting;

import android.app.Activity;
import android.os.Bundle;

public class SplashScreen extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}
}
