package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import es.tordatro.android.hangmanes.ads.AdHelper;
import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.Hangman;

import java.util.Locale;

/**
 * Result screen after a one-player game. It reads the word, translation, category and WIN/LOST
 * status from the launching intent's extras, and it shows either a fullscreen ad or a banner. The
 * speak button appears only once the TTS engine reports Spanish as available.
 */
public class OnePlayerResultActivity extends AdHelper implements
		TextToSpeech.OnInitListener {

	// Debugging variables
	protected static final String TAG = OnePlayerResultActivity.class
			.getSimpleName();

	// View attributes
	private TextView textRound;
	private TextView textRoundValue;
	private TextView textScore;
	private TextView textScoreValue;
	private TextView textTargetWord;
	private TextView textTranslatedWord;
	private TextView textWordreference;
	private Button btnPlayAgain;
	private Button btnGoToHome;
	private Button btnSpeak;
	private ImageView imgSmiley;

	private Typeface font1;
	private TextToSpeech mTTS;
	/**
	 * This is the request code for the TTS data check. onActivityResult compares against it, so it
	 * must not clash with any other request this activity starts.
	 */
	private int MY_DATA_CHECK_CODE = 0;

	private GameControl mControl;
	private GamePreferences gamePreferences;

	private LinearLayout layoutAd;

	// Analytics stuff
	private static final String TRACKING_LABEL = "1P_Result";
	Tracker tracker;

	// RevMob stuff
	private RevMobFullscreen fullscreen;
	/**
	 * Every ad lifecycle event is forwarded to Analytics under category "bizlure" with label
	 * "result". EULA and session callbacks are left empty on purpose.
	 */
	RevMobAdsListener revMobAdsListener = new RevMobAdsListener() {
		@Override
		public void onRevMobAdDisplayed() {
			tracker.sendEvent("bizlure", "interstitialDisplayed", "result", 1L);
		}

		@Override
		public void onRevMobAdDismiss() {
			tracker.sendEvent("bizlure", "interstitialDismiss", "result", 1L);
		}

		@Override
		public void onRevMobAdClicked() {
			tracker.sendEvent("bizlure", "interstitialClicked", "result", 1L);
		}

		@Override
		public void onRevMobAdReceived() {
			tracker.sendEvent("bizlure", "interstitialReceived", "result", 1L);
		}

		@Override
		public void onRevMobAdNotReceived(String arg0) {
			tracker.sendEvent("bizlure", "interstitialNotReceived", "result",
					1L);
		}

		@Override
		public void onRevMobEulaIsShown() {
		}

		@Override
		public void onRevMobEulaWasRejected() {
		}

		@Override
		public void onRevMobEulaWasAcceptedAndDismissed() {
		}

		@Override
		public void onRevMobSessionNotStarted(String arg0) {
		}

		@Override
		public void onRevMobSessionIsStarted() {
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneplayer_result);

		// check if TTS is available
		Intent checkTTSIntent = new Intent();
		checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// This check runs asynchronously. mTTS stays null until onActivityResult sees
		// CHECK_VOICE_DATA_PASS. That is why the speak button starts disabled and hidden.
		startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);

		// Obtain the Analytics tracker instance
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// Load the font
		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");

		// Get the view objects
		imgSmiley = (ImageView) findViewById(R.id.imgSmiley);
		textRound = (TextView) findViewById(R.id.textRound);
		textRoundValue = (TextView) findViewById(R.id.textRoundValue);
		textScore = (TextView) findViewById(R.id.textScore);
		textScoreValue = (TextView) findViewById(R.id.textScoreValue);
		textTargetWord = (TextView) findViewById(R.id.textTargetWord);
		textTranslatedWord = (TextView) findViewById(R.id.textTranslatedWord);
		textWordreference = (TextView) findViewById(R.id.textWordreference);
		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
		btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);
		btnPlayAgain.setBackgroundResource(R.drawable.btn_circle_bg2);
		btnGoToHome = (Button) findViewById(R.id.btnGoToHome);
		btnGoToHome.setBackgroundResource(R.drawable.btn_circle_bg2);

		// Customize speak button appearance, hidden until TTS is ready
		btnSpeak = (Button) findViewById(R.id.btnSpeak);
		btnSpeak.setBackgroundResource(R.drawable.speaker);
		btnSpeak.setEnabled(false);
		// The button stays hidden until onInit confirms that Spanish is available. Until then mTTS
		// may be null and a click would throw.
		btnSpeak.setVisibility(View.GONE);

		// Get the control object from the application
		HangmanApplication app = (HangmanApplication) getApplication();
		mControl = app.getGameControl();
		gamePreferences = new GamePreferences(this);

		// Extract values from bundle
		Bundle bundle = getIntent().getExtras();
		// These extras are required. A missing "target" or "translated" makes toLowerCase below
		// throw, and a missing bundle fails right here.
		final String targetWord = bundle.getString("target");
		final String translatedWord = bundle.getString("translated");
		final String category = bundle.getString(Constants.KEY_CATEGORY);
		// game status is comes enclosed in an object, unlike the others strings
		final Hangman.STATUS status = (Hangman.STATUS) bundle.get("status");

		// Set the values in the view objects
		// Define Smiley face image and button text
		if (status == Hangman.STATUS.WIN) {
			imgSmiley.setImageResource(R.drawable.smiley_happy);
			btnPlayAgain.setText(getResources().getString(
					R.string.continuePlaying));
		} else { // LOST GAME
			imgSmiley.setImageResource(R.drawable.smiley_sad);
			btnPlayAgain.setText(getResources().getString(R.string.playAgain));
		}
		// Lowercasing uses an explicit locale, so the result does not depend on the device's
		// default locale.
		textTargetWord.setText(targetWord.toLowerCase(new Locale("es", "ES")));
		textTranslatedWord.setText(translatedWord.toLowerCase(Locale.ENGLISH));
		textRoundValue.setText(String.valueOf(mControl.getRound()));
		textScoreValue.setText(String.valueOf(mControl.getScore()));
		textWordreference.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// setTextColor is wrapped because this pattern guards API-level differences. A
				// missing method is only logged and the click still proceeds.
				TextView btn = (TextView) v;
				try {
					btn.setTextColor(Color.GRAY);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}
				goToTranslation(targetWord);
			}
		});

		// Set Button listeners
		btnPlayAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				Button btn = (Button) v;
				try {
					btn.setTextColor(Color.GRAY);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}

				// check if the game has been lost
				if (status == Hangman.STATUS.LOST) {
					mControl.resetRound();
					mControl.resetScore();
				}

				// Create an Intent to launch the next activity
				Intent intent = new Intent(OnePlayerResultActivity.this,
						OnePlayerGameActivity.class);
				// The category is passed on so the next game draws from the same category.
				intent.putExtra(Constants.KEY_CATEGORY, category);

				// Launch the next activity
				startActivity(intent);
			}
		});

		// home button is clicked
		btnGoToHome.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// set button text color
				Button btn = (Button) v;
				try {
					btn.setTextColor(Color.GRAY);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}

				// setup the game for new game
				mControl.resetRound();
				mControl.resetScore();

				// open up a home activity window
				Intent intent = new Intent(OnePlayerResultActivity.this,
						HomeActivity.class);
				startActivity(intent);
			}
		});

		// Configure speak button action
		btnSpeak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Send event to Analytics
				tracker.sendEvent("Actions", "Speak", "speak word", 1L);

				// Convert text to string
				String word = textTargetWord.getText().toString();

				// speak out loud the selected word
				mTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
			}
		});

		// Set custom font to view objects
		setFont2Text(textRound, R.dimen.result_title);
		setFont2Text(textRoundValue, R.dimen.result_value);
		setFont2Text(textScore, R.dimen.result_title);
		setFont2Text(textScoreValue, R.dimen.result_value);
		setFont2Text(textTargetWord, R.dimen.result_target);
		setFont2Text(textTranslatedWord, R.dimen.result_translated);
		setFont2Text(textWordreference, R.dimen.result_wordreference);
		setFont2Text(btnPlayAgain, R.dimen.result_buttons);
		setFont2Text(btnGoToHome, R.dimen.result_buttons);

		// Show fullscreen ads every fourth game
		if (gamePreferences.getTotalGames() % 4 == 0) {
			RevMob revmob = RevMob.start(this);
			fullscreen = revmob.createFullscreen(this, revMobAdsListener);
			fullscreen.show();
		} else {
			// Show banner ads
			showAd(AD_TYPE.BANNER);
		}
	}

	/**
	 * This hands AdHelper the container the banner is inserted into.
	 */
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

	/**
	 * Method to change the font type and color of the view object.
	 * 
	 * @param view
	 *            View object
	 * @param fontSize
	 *            resource id giving the font size.
	 */
	private void setFont2Text(TextView view, int fontSize) {
		view.setTextColor(Color.WHITE);
		view.setTypeface(font1);
		// Zero or a negative id skips resizing, and the view keeps its layout size. getDimension
		// returns pixels, so the size is given in pixels.
		if (fontSize > 0) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(fontSize));
		}
	}

	/**
	 * This does not finish the activity. It launches HomeActivity on top of the stack.
	 */
	@Override
	public void onBackPressed() {
		// Create an Intent to launch the next activity
		Intent intent = new Intent(this, HomeActivity.class);
		// Launch the next activity
		startActivity(intent);
	}

	/**
	 * Method creates an intent to launch the browser to search for the
	 * translation in the https://www.wordreference.com/ page
	 * 
	 * @param word
	 *            the word to translate
	 */
	private void goToTranslation(String word) {

		// Get the http link in the resources of the application
		String url = getResources().getString(
				R.string.translating_wordreference_url)
				+ word;

		// Create an intent to launch the browser activity
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Launch the activity
		startActivity(browserIntent);

	}

	/**
	 * Overriden method from OnInitListener interface. Executed when TTS is
	 * called for the first time through
	 * {@link #onActivityResult(int, int, Intent)}
	 * 
	 * @param status
	 *            either STATUS_ERROR or STATUS_SUCESS
	 */
	@SuppressLint("NewApi")
	@Override
	public void onInit(int status) {

		// Apply new locale to mTTS
		Locale spanish = new Locale("ES");
		// The button is enabled only if init succeeded and Spanish is fully available. Other
		// results, such as a country-specific match, are treated as unavailable.
		if (status == TextToSpeech.SUCCESS
				&& mTTS.isLanguageAvailable(spanish) == TextToSpeech.LANG_AVAILABLE) {

			// Change locale to ES
			mTTS.setLanguage(new Locale("ES"));

			// Activate the speak icon
			btnSpeak.setVisibility(View.VISIBLE);
			btnSpeak.setEnabled(true);

			// Set Alpha transparency to the button
			try {
				// Alpha is set back to fully opaque. On platforms without setAlpha, the fallback
				// just logs.
				btnSpeak.setAlpha(1);
			} catch (NoSuchMethodError ex) {
				Log.d(TAG, "Method does not exist");
			}
		} else {
			// if the spanish language is not available
			// don't activate the speech module
			btnSpeak.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The speech engine exists only once the voice data check has passed
		if (mTTS != null) {
			mTTS.shutdown();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			// Only a passing check creates the engine, and this activity is its init listener.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// success, create the TTS instance
				mTTS = new TextToSpeech(this, this);
			} else {
				// TTS data missing, hide the speak button
				btnSpeak.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
}
