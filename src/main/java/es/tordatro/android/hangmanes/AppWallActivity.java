/*
 * Shows the more-apps screen as an AdHelper subclass. onCreate inflates the layout, sets up the
 * EasyTracker tracker, finds layoutAd and only then calls showAd, so getTracker and getAdContainer
 * no longer return null when the ad is asked for. The overridden getters hand AdHelper the
 * container, tracker and label. onDestroy calls release after the activity's own teardown.
 */
package es.tordatro.android.hangmanes;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import es.tordatro.android.hangmanes.ads.AdHelper;

/**
 * More apps: shows the AdHelper interstitial, which falls back to a banner in layoutAd.
 */
public class AppWallActivity extends AdHelper {

	private static final String TRACKING_LABEL = "AppWall";

	Tracker tracker;

	private LinearLayout layoutAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appwall);

		// The context goes to EasyTracker before getTracker is called on it.
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);

		showAd(AD_TYPE.INTERSTITIAL);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
	}

	@Override
	public ViewGroup getAdContainer() {
		return layoutAd;
	}

	@Override
	public Tracker getTracker() {
		return tracker;
	}

	@Override
	public String getTrackingLabel() {
		return TRACKING_LABEL;
	}

	/**
	 * Sign-in results need no action on this screen.
	 */
	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onSignInFailed() {
	}
}
