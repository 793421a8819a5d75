package es.tordatro.android.hangmanes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

/**
 * This activity displays the splash screen of the app upon starting. It sends
 * user to the homescreen.
 * 
 */
public class SplashActivity extends Activity {
	// Analytics stuff
	Tracker tracker;

	// Runs the delayed start of the home activity
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Opening with allowLoginUI false restores a cached Facebook session silently. When there
		// is nothing cached, no login screen appears.
		super.onCreate(savedInstanceState);

		// reopen a cached Facebook session, if any, without showing login UI
		Session.openActiveSession(this, false, null);
		// display the splash layout
		setContentView(R.layout.activity_splash);

		// Obtain the Analytics tracker instance
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// go to the home activity after a delay
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showHomeActivity();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// a splash left before its delay opens no home activity
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Method to create the intent to next activity (Home)
	 */
	private void showHomeActivity() {
		// launch intent to the home activity
		Intent intent = new Intent(SplashActivity.this, HomeActivity.class);

		// start intent and finish with it
		startActivity(intent);
		// The splash activity finishes so that pressing Back from home cannot return here.
		finish();
	}
}
