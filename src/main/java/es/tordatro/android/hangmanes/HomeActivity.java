/*
 * Home menu screen that styles five buttons leading to the game's other screens, loads a banner ad
 * and, once per application process, may load an entry interstitial. Taps grey the pressed
 * button's text, and onStart turns all five white again when the screen returns. A failed banner
 * triggers the inherited showAd with the banner type, and getAdContainer then swaps which ad views
 * are visible. The tracker is assigned in onCreate and is read by every ad listener and by
 * getTracker.
 */
package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.edlrhglsyjjsx.AdController;
import com.edlrhglsyjjsx.AdListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import es.tordatro.android.hangmanes.ads.AdHelper;
import es.tordatro.android.hangmanes.game.GamePreferences;

public class HomeActivity extends AdHelper {

	private static final String TRACKING_LABEL = "Home";

	private static final String TAG = HomeActivity.class.getSimpleName();

	private Button btn1Player;
	private Button btn2Player;
	private Button btnMoreApps;
	private Button btnSettings;
	private Button btnShop;

	private Typeface font1;

	private GamePreferences mPreferences;

	private MoPubView moPubView;

	/**
	 * Set to true when the banner fails to load; onCreate resets it to false for each new activity
	 * instance.
	 */
	private boolean failedBizlure;

	private AdController interstitial;

	private LinearLayout layoutAd;

	Tracker tracker;

	/**
	 * One listener serves all five buttons and picks the target screen from the view id. Each case
	 * greys the text first, so the pressed choice stays visible until onStart restores white.
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn1Player:
					setAlpha(v);
					Intent intent = new Intent(HomeActivity.this, CategoriesActivity.class);
					startActivity(intent);
					break;
				case R.id.btn2Player:
					setAlpha(v);
					Intent intent2 = new Intent(HomeActivity.this, TwoPlayersWordActivity.class);
					startActivity(intent2);
					break;
				case R.id.btnSettings:
					setAlpha(v);
					Intent intent3 = new Intent(HomeActivity.this, SettingsActivity.class);
					startActivity(intent3);
					break;
				case R.id.btnMoreApps:
					setAlpha(v);
					Intent intentAppWall = new Intent(HomeActivity.this, AppWallActivity.class);
					startActivity(intentAppWall);
					break;
				case R.id.btnShop:
					setAlpha(v);
					Intent intentHelp = new Intent(HomeActivity.this, HelpActivity.class);
					startActivity(intentHelp);
					break;
			}
		}

		// A NoSuchMethodError is caught and logged so that the navigation that follows still runs.
		private void setAlpha(View v) {
			try {
				Button b = (Button) v;
				b.setTextColor(Color.GRAY);
			} catch (NoSuchMethodError e) {
				Log.d(TAG, "Method does not exist");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Entry interstitial
		boolean control = false;

		// The tracker has to be assigned here, before the banner and interstitial listeners can
		// send events through it.
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");

		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);

		btn1Player = (Button) findViewById(R.id.btn1Player);
		btn1Player.setOnClickListener(buttonListener);
		setButtonStyle(btn1Player);

		btn2Player = (Button) findViewById(R.id.btn2Player);
		btn2Player.setOnClickListener(buttonListener);
		setButtonStyle(btn2Player);

		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(buttonListener);
		setButtonStyle(btnSettings);

		btnMoreApps = (Button) findViewById(R.id.btnMoreApps);
		btnMoreApps.setOnClickListener(buttonListener);
		setButtonStyle(btnMoreApps);

		btnShop = (Button) findViewById(R.id.btnShop);
		btnShop.setOnClickListener(buttonListener);
		setButtonStyle(btnShop);

		// Init preferences
		mPreferences = new GamePreferences(this);

		failedBizlure = false;

		// Create Mopub banner
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID"); // Enter your
		// Ad Unit
		// ID from
		// www.mopub.com
		moPubView.loadAd();
		moPubView.setBannerAdListener(adListener);

		// The shown-interstitial flag lives on the application object, so recreating this
		// activity, for example after rotation, does not roll for the interstitial again within
		// the same process.
		HangmanApplication app = (HangmanApplication) getApplicationContext();
		if (!app.isShownHomeInterstitial()) {
			// Define test group
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing device id falls back to "1", so hashing never sees null and such devices
			// all land in the same bucket.
			String deviceId = (tm.getDeviceId() != null) ? tm.getDeviceId() : "1";
			// Buckets run from 0 to 9, and buckets 0, 1 and 2 form the control group, about 30% of
			// devices. For example, a hash of -25 gives abs 25, then 25 % 10 = 5, which is outside
			// the control group. Math.abs(Integer.MIN_VALUE) stays negative, so that one hash
			// gives a negative bucket and counts as control.
			int mod = Math.abs(deviceId.hashCode()) % 10;
			if (mod <= 2) {
				control = true;
			}
			if (control) {
				tracker.sendEvent("ENTRY_INTERSTITIAL", "CONTROL_GROUP", "YES", 1L);
			} else {
				// Fire the Interstitial serving
				tracker.sendEvent("ENTRY_INTERSTITIAL", "CONTROL_GROUP", "NO", 1L);
				// The interstitial is only created outside the control group, so the field stays
				// null for control devices, and onDestroy checks for that.
				interstitial = new AdController(this, "YOUR_LEADBOLT_SECTION_ID", new AdListener() {
					@Override
					public void onAdLoaded() {
						tracker.sendEvent("LEADBOLT", "ADLOADED", "INTERSTITIAL", 1L);
					}

					@Override
					public void onAdFailed() {
						tracker.sendEvent("LEADBOLT", "ADFAILED", "INTERSTITIAL", 1L);
					}

					@Override
					public void onAdClosed() {
					}

					@Override
					public void onAdClicked() {
						tracker.sendEvent("LEADBOLT", "ADCLICKED", "INTERSTITIAL", 1L);
					}

					@Override
					public void onAdCached() {
					}
				});
				interstitial.loadAd();
			}

			// The flag is set after either branch, so a control device is never reassigned later
			// in the same process.
			app.setShownHomeInterstitial(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Check if GooglePlay has needed Update
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Only these three result codes show the Play services error dialog; all other results are
		// ignored. The request code is 0.
		if (result == ConnectionResult.SERVICE_MISSING || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || result == ConnectionResult.SERVICE_DISABLED) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result, this, 0);
			if (errorDialog != null) {
				errorDialog.show();
			}
		}
	}

	MoPubView.BannerAdListener adListener = new MoPubView.BannerAdListener() {

		@Override
		public void onBannerLoaded(MoPubView arg0) {
			tracker.sendEvent("bizlure", "bannerLoaded", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
			tracker.sendEvent("bizlure", "bannerFailed", TRACKING_LABEL, 1L);
			// The failure is handed to the inherited showAd on the UI thread, which calls
			// getAdContainer to swap the visible ad views.
			failedBizlure = true;
			if (failedBizlure) {
				runOnUiThread(new Runnable() {
					public void run() {
						showAd(AD_TYPE.BANNER);
					}
				});
			}
		}

		@Override
		public void onBannerExpanded(MoPubView arg0) {
			tracker.sendEvent("bizlure", "bannerExpanded", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerCollapsed(MoPubView arg0) {
			tracker.sendEvent("bizlure", "bannerCollapsed", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerClicked(MoPubView arg0) {
			tracker.sendEvent("bizlure", "bannerClicked", TRACKING_LABEL, 1L);
		}
	};

	/**
	 * Hides both the banner view and the banner view group, shows the fallback layout, and returns
	 * it as the container for the replacement ad.
	 */
	@Override
	public ViewGroup getAdContainer() {
		findViewById(R.id.adview).setVisibility(View.GONE);
		findViewById(R.id.banner).setVisibility(View.GONE);
		layoutAd.setVisibility(View.VISIBLE);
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
	 * Applies the home button look: transparent background, white text, custom font
	 */
	private void setButtonStyle(Button button) {
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(Color.WHITE);

		// getDimension returns pixels, so the size is given in pixels
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_button_fontsize));
		button.setTypeface(font1);
	}

	@Override
	public void onSignInSucceeded() {
	}

	@Override
	public void onSignInFailed() {
	}

	/**
	 * Undoes the grey set by the button listener. It is called from onStart, so every return to
	 * this screen shows white text again.
	 */
	@SuppressLint("NewApi")
	private void resetButtonsAlpha() {
		try {
			btn1Player.setTextColor(Color.WHITE);
			btn2Player.setTextColor(Color.WHITE);
			btnMoreApps.setTextColor(Color.WHITE);
			btnSettings.setTextColor(Color.WHITE);
			btnShop.setTextColor(Color.WHITE);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
	}

	@Override
	protected void onDestroy() {
		// interstitial is null for control devices and after the first home visit in a process, so
		// destroyAd is only called on one that was created.
		super.onDestroy();
		if (interstitial != null) {
			interstitial.destroyAd();
		}
		release();
		moPubView.destroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the screen start to analytics on every onStart, and not only on the first
		// creation.
		EasyTracker.getInstance().activityStart(this);
		resetButtonsAlpha();
	}

}
