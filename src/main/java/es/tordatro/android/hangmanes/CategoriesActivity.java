/*
 * Shows a category picker whose nine image buttons share one click listener. A click maps the
 * button id to a WordsHandler category constant, sets the shared GameControl to one player, dims
 * the button and starts OnePlayerGameActivity with the category as an extra. onCreate wires the
 * buttons, styles the labels with a font loaded from assets, fetches the GameControl held by
 * HangmanApplication and requests a banner through AdHelper. onStart restores every button to full
 * opacity, so a button dimmed on the way out looks normal again when the user comes back.
 */
package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import es.tordatro.android.hangmanes.ads.AdHelper;
import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.game.GameControl.Players;
import es.tordatro.android.hangmanes.words.WordsHandler;

public class CategoriesActivity extends AdHelper {
	private static final String TAG = CategoriesActivity.class.getSimpleName();
	private static final String TRACKING_LABEL = "Categories";

	Tracker tracker;

	private GameControl control;
	private LinearLayout layoutAd;

	private ImageButton btnClothing;
	private ImageButton btnEducation;
	private ImageButton btnFood;
	private ImageButton btnHealth;
	private ImageButton btnHome;
	private ImageButton btnLeisure;
	private ImageButton btnNature;
	private ImageButton btnVerbs;
	private ImageButton btnAll;
	private TextView lblSelectCategory;
	private TextView lblClothing;
	private TextView lblEducation;
	private TextView lblFood;
	private TextView lblHealth;
	private TextView lblHome;
	private TextView lblLeisure;
	private TextView lblNature;
	private TextView lblVerbs;
	private TextView lblAll;

	private Typeface font1;

	/**
	 * Shared by all nine category buttons, with the view id picking the category; an id outside
	 * the switch leaves category as the empty string, which is still sent as the extra.
	 */
	OnClickListener buttonListener = new OnClickListener() {
		@SuppressLint("NewApi")
		public void onClick(View v) {
			String category = "";

			switch (v.getId()) {
			case R.id.btnClothing:
				category = WordsHandler.CATEGORY_CLOTHING;
				break;
			case R.id.btnEducation:
				category = WordsHandler.CATEGORY_EDUCATION;
				break;
			case R.id.btnFood:
				category = WordsHandler.CATEGORY_FOOD;
				break;
			case R.id.btnHealth:
				category = WordsHandler.CATEGORY_HEALTH;
				break;
			case R.id.btnHome:
				category = WordsHandler.CATEGORY_HOME;
				break;
			case R.id.btnLeisure:
				category = WordsHandler.CATEGORY_LEISURE;
				break;
			case R.id.btnNature:
				category = WordsHandler.CATEGORY_NATURE;
				break;
			case R.id.btnVerbs:
				category = WordsHandler.CATEGORY_VERBS;
				break;
			case R.id.btnAll:
				category = WordsHandler.CATEGORY_ALL;
				break;
			}

			// Players is stored on the GameControl owned by HangmanApplication, so the setting is
			// seen by any screen that reads that same instance.
			control.setPlayers(Players.ONE);

			// The cast holds because only ImageButtons are given this listener.
			ImageButton image = (ImageButton) v;
			// setImageAlpha is missing on older platform levels, where the call throws
			// NoSuchMethodError; that is caught and logged so the older setAlpha(int) below still
			// dims the button. On newer devices both calls run, and 80 of 255 is roughly a third
			// of full opacity.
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

			// The category travels as a string extra under Constants.KEY_CATEGORY; onStart undoes
			// the dimming when this activity is shown again.
			final Intent intent = new Intent(CategoriesActivity.this,
					OnePlayerGameActivity.class);
			intent.putExtra(Constants.KEY_CATEGORY, category);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);

		// Initialize Analytics
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// Loaded before any label is styled because setLabelStyle applies font1; loading it later
		// would leave the labels without this typeface.
		font1 = Typeface.createFromAsset(getAssets(),
				"fonts/KGCallMeMaybe.ttf");

		this.btnClothing = (ImageButton) findViewById(R.id.btnClothing);
		this.btnClothing.setOnClickListener(buttonListener);
		this.btnEducation = (ImageButton) findViewById(R.id.btnEducation);
		this.btnEducation.setOnClickListener(buttonListener);
		this.btnFood = (ImageButton) findViewById(R.id.btnFood);
		this.btnFood.setOnClickListener(buttonListener);
		this.btnHealth = (ImageButton) findViewById(R.id.btnHealth);
		this.btnHealth.setOnClickListener(buttonListener);
		this.btnHome = (ImageButton) findViewById(R.id.btnHome);
		this.btnHome.setOnClickListener(buttonListener);
		this.btnLeisure = (ImageButton) findViewById(R.id.btnLeisure);
		this.btnLeisure.setOnClickListener(buttonListener);
		this.btnNature = (ImageButton) findViewById(R.id.btnNature);
		this.btnNature.setOnClickListener(buttonListener);
		this.btnVerbs = (ImageButton) findViewById(R.id.btnVerbs);
		this.btnVerbs.setOnClickListener(buttonListener);
		this.btnAll = (ImageButton) findViewById(R.id.btnAll);
		this.btnAll.setOnClickListener(buttonListener);

		lblSelectCategory = (TextView) findViewById(R.id.lblSelectCategory);
		setLabelStyle(lblSelectCategory);
		lblClothing = (TextView) findViewById(R.id.lblClothing);
		setLabelStyle(lblClothing);
		lblEducation = (TextView) findViewById(R.id.lblEducation);
		setLabelStyle(lblEducation);
		lblFood = (TextView) findViewById(R.id.lblFood);
		setLabelStyle(lblFood);
		lblHealth = (TextView) findViewById(R.id.lblHealth);
		setLabelStyle(lblHealth);
		lblHome = (TextView) findViewById(R.id.lblHome);
		setLabelStyle(lblHome);
		lblLeisure = (TextView) findViewById(R.id.lblLeisure);
		setLabelStyle(lblLeisure);
		lblNature = (TextView) findViewById(R.id.lblNature);
		setLabelStyle(lblNature);
		lblVerbs = (TextView) findViewById(R.id.lblVerbs);
		setLabelStyle(lblVerbs);
		lblAll = (TextView) findViewById(R.id.lblAll);
		setLabelStyle(lblAll);

		// The application object owns one GameControl for the process, so this activity and the
		// game screen work on the same instance.
		HangmanApplication application = (HangmanApplication) getApplication();
		control = application.getGameControl();

		// Assigned before showAd runs, so getAdContainer already returns the layout rather than
		// null during that call.
		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);

		// Ad
		showAd(AdHelper.AD_TYPE.BANNER);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Every button returns to alpha 255 each time the activity becomes visible, undoing the
		// dimming applied by the click listener.
		resetButtonsAlpha();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each block is guarded as a whole: if setImageAlpha is missing, the first call throws and the
	 * rest of that block is skipped, but the second block then resets all nine buttons with
	 * setAlpha(int).
	 */
	@SuppressLint("NewApi")
	private void resetButtonsAlpha() {
		try {
			this.btnClothing.setImageAlpha(255);
			this.btnEducation.setImageAlpha(255);
			this.btnFood.setImageAlpha(255);
			this.btnHealth.setImageAlpha(255);
			this.btnHome.setImageAlpha(255);
			this.btnLeisure.setImageAlpha(255);
			this.btnNature.setImageAlpha(255);
			this.btnVerbs.setImageAlpha(255);
			this.btnAll.setImageAlpha(255);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
		try {
			this.btnClothing.setAlpha(255);
			this.btnEducation.setAlpha(255);
			this.btnFood.setAlpha(255);
			this.btnHealth.setAlpha(255);
			this.btnHome.setAlpha(255);
			this.btnLeisure.setAlpha(255);
			this.btnNature.setAlpha(255);
			this.btnVerbs.setAlpha(255);
			this.btnAll.setAlpha(255);
		} catch (NoSuchMethodError e) {
			Log.d(TAG, "Method does not exist");
		}
	}

	/**
	 * getDimension already returns pixels, which is why the size is applied with COMPLEX_UNIT_PX;
	 * font1 must be loaded before this is called.
	 */
	private void setLabelStyle(final TextView tv) {
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.category_label_fontsize));
		tv.setTypeface(font1);
	}

	// ============================================//
	// Ad + Analytics management //
	// ============================================//

	@Override
	public ViewGroup getAdContainer() {
		// Null until onCreate has found the layout.
		return layoutAd;
	}

	@Override
	public Tracker getTracker() {
		// Null until onCreate has obtained the tracker.
		return tracker;
	}

	@Override
	public String getTrackingLabel() {
		return TRACKING_LABEL;
	}

	/**
	 * Overridden with no body; this screen takes no action on sign-in results.
	 */
	@Override
	public void onSignInFailed() {
		// Not interested in Play Games Services
	}

	@Override
	public void onSignInSucceeded() {
		// Not interested in Play Games Services
	}
}
