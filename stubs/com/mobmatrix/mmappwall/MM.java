// Stand-in for the app wall service: it shows no wall, it logs that one was asked for.
package com.mobmatrix.mmappwall;

import android.app.Activity;
import android.util.Log;

public class MM {
	public void ShowAppWall(Activity activity) {
		Log.i("MM", "app wall asked to show for " + activity.getClass().getSimpleName());
	}
}
