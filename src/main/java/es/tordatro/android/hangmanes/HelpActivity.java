/*
 * Shows the help text and credit links styled with a font from assets, plus five image buttons
 * that each dim themselves and open a social page or website through an ACTION_VIEW intent.
 * Facebook links use the app's own scheme when its package is installed and the web page
 * otherwise. The Twitter link tries the app scheme first and falls back to the web address if
 * starting it throws. onStart restores every button to full opacity, undoing the dimming when the
 * user returns, and analytics tracking follows onStart and onStop.
 */
package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class HelpActivity extends Activity {
	protected static final String TAG = HelpActivity.class.getSimpleName();

	private ImageButton btnFbIRG;
	private ImageButton btnTwIRG;
	private ImageButton btnWwwIRG;
	private ImageButton btnFbEst;
	private ImageButton btnWwwEst;
	private TextView textHelpMessage;
	private TextView textIRGSoft;
	private TextView textEstudioh;

	private Typeface font1;

	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		// Analytics
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// Loaded before setFontStyle is called below, since that method applies font1.
		font1 = Typeface.createFromAsset(getAssets(),
				"fonts/KGCallMeMaybe.ttf");

		btnFbIRG = (ImageButton) findViewById(R.id.btnFbIRG);
		btnTwIRG = (ImageButton) findViewById(R.id.btnTwIRG);
		btnWwwIRG = (ImageButton) findViewById(R.id.btnWwwIRG);

		btnFbEst = (ImageButton) findViewById(R.id.btnFbEst);
		btnWwwEst = (ImageButton) findViewById(R.id.btnWwwEst);

		textIRGSoft = (TextView) findViewById(R.id.txtIRGSoft);
		textEstudioh = (TextView) findViewById(R.id.txtEstudioh);
		textHelpMessage = (TextView) findViewById(R.id.txtHelpMessage);

		// Each listener dims its button and then opens its link; onStart undoes the dimming when
		// this screen is shown again.
		btnFbIRG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAlpha(v);
				openFacebook("", "Example-Game-Page");
			}
		});
		btnTwIRG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAlpha(v);
				openTwitter("example_account");
			}
		});
		btnWwwIRG.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAlpha(v);
				openUrl("http://www.developer.example");
			}
		});
		btnFbEst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAlpha(v);
				openFacebook("", "example-studio");
			}
		});
		btnWwwEst.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setAlpha(v);
				openUrl("http://studio.example/");
			}
		});

		setFontStyle(textIRGSoft, R.dimen.help_by);
		setFontStyle(textEstudioh, R.dimen.help_by);
		setFontStyle(textHelpMessage, R.dimen.help_message);

		textHelpMessage.setText(R.string.help_msg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		resetAlpha(btnFbIRG);
		resetAlpha(btnTwIRG);
		resetAlpha(btnWwwIRG);
		resetAlpha(btnFbEst);
		resetAlpha(btnWwwEst);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * The size is read from the given dimension resource, which getDimension already converts to
	 * pixels, so it is applied with COMPLEX_UNIT_PX.
	 */
	private void setFontStyle(final TextView tv, final int res) {
		tv.setBackgroundColor(Color.TRANSPARENT);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(res));
		tv.setTypeface(font1);
	}

	private void openFacebook(String facebookId, String facebookName) {
		Intent intent;
		final String fbScheme = "fb://profile/" + facebookId;
		final String fbUrl = "https://www.facebook.com/pages/" + facebookName
				+ "/" + facebookId;
		// getPackageInfo throws NameNotFoundException when the package is absent, and the catch
		// turns that into the web fallback; the returned info itself is not used.
		try {
			// Use the Facebook app if it is installed
			this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbScheme));
		} catch (final Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));
		}
		startActivity(intent);
	}

	private void openTwitter(final String twitterId) {
		final String twitterScheme = "twitter://user?screen_name=" + twitterId;
		final String twitterUrl = "https://twitter.com/" + twitterId;
		// The fallback relies on startActivity throwing, such as ActivityNotFoundException when no
		// app handles the twitter scheme, and then opens the web address instead.
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(twitterScheme));
			startActivity(intent);
		} catch (final Exception e) {
			final Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(twitterUrl));
			startActivity(intent);
		}
	}

	/**
	 * No fallback: the URL goes straight to whatever app handles ACTION_VIEW for it.
	 */
	private void openUrl(final String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * setImageAlpha is tried first and setAlpha(int) second, each guarded on its own, so older
	 * platforms lacking setImageAlpha still get the reset; 255 is full opacity.
	 */
	@SuppressLint("NewApi")
	private void resetAlpha(final View v) {
		final ImageButton image = (ImageButton) v;
		try {
			image.setImageAlpha(255);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
		try {
			image.setAlpha(255);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
	}

	/**
	 * Same pattern as resetAlpha but with 80 of 255, about a third opaque, used as pressed
	 * feedback; the cast assumes only ImageButtons are passed.
	 */
	@SuppressLint("NewApi")
	private void setAlpha(final View v) {
		final ImageButton image = (ImageButton) v;
		try {
			image.setImageAlpha(80);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
		try {
			image.setAlpha(80);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
	}
}
