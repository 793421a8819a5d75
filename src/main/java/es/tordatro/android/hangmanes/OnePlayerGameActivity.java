/*
 * Runs one hangman word on screen, for both single-player and two-player modes. onCreate picks the
 * word: from a category through the application's word handler in single-player mode, or from an
 * intent extra in two-player mode. It then wires the keyboard and clue planks, and initGame builds
 * the Hangman engine with this activity as its listener for wrong, correct and finished events.
 * Key taps feed guesses into the engine, and its callbacks update the gallows image and the score.
 * The score lives only as text in mTextScoreCount and is parsed back when the game ends.
 * onGameFinish adds that score to the shared GameControl and opens a results screen, or alternates
 * players in two-player mode; the screen also keeps a daily play counter and shows a MoPub banner
 * with a fallback through AdHelper.
 */
package es.tordatro.android.hangmanes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import es.tordatro.android.hangmanes.ads.AdHelper;
import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.GamePreferences.CLUES;
import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.game.Hangman.OnCorrectLetterListener;
import es.tordatro.android.hangmanes.game.Hangman.OnGameFinishListener;
import es.tordatro.android.hangmanes.game.Hangman.OnWrongLetterListener;
import es.tordatro.android.hangmanes.game.Hangman.STATUS;
import es.tordatro.android.hangmanes.model.Word;
import es.tordatro.android.hangmanes.words.WordsHandler;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Besides being a screen, the activity receives the engine's finish, correct-letter and
 * wrong-letter callbacks and the dialogs' button callbacks, so game flow and UI updates meet here.
 */
public class OnePlayerGameActivity extends AdHelper implements OnGameFinishListener, OnCorrectLetterListener,
				OnWrongLetterListener, ISimpleDialogListener {

	private static final String TRACKING_LABEL = "Game";
	
	/**
	 * Set in onCreate and used by the leaderboard event in onGameFinish, by every banner callback
	 * and by getTracker.
	 */
	Tracker tracker;
	
	private LinearLayout mLayoutKeyboard;
	private TextView mTextClueLetterTitle;
	private TextView mTextClueLetterCount;
	private TextView mTextClueTranslationTitle;
	private TextView mTextClueTranslationCount;
	private TextView mTextWord;
	private ImageView mImgHangman;
	private ImageView mImgCategory;

	private TextView mTextRoundTitle;
	private TextView mTextRoundCount;

	private TextView mTextScoreTitle;
	private TextView mTextScoreCount;

	/**
	 * Taken from the application object, so round, score, player turn and per-player scores
	 * outlive this activity and carry into the next word.
	 */
	private GameControl mControl;
	/**
	 * Written in onGameFinish just before goToResultScreen reads it into the intent.
	 */
	private STATUS mStatus;
	private String mCategory;

	private Typeface font1;
	private Typeface fontKey;

	private GamePreferences mPreferences;
	private Word mWord;
	private Hangman mGame;

	/**
	 * Each clue kind can be used once per word; initGame clears both flags.
	 */
	private boolean mClueLetter;
	private boolean mClueTranslate;
	/**
	 * initGame clears it; onPositiveButtonClicked opens the results screen only when it is true.
	 */
	private boolean goToResultOnDialogClose;
	/**
	 * Becomes true through either onConnected or onSignInSucceeded, and gates the leaderboard
	 * submission in onGameFinish.
	 */
	private boolean mGamesConnected;

	private MoPubView moPubView;
	/**
	 * Set when the MoPub banner fails to load, before the fallback banner is requested.
	 */
	private boolean failedBizlure;
	private LinearLayout layoutAd;

	/**
	 * Listener of key board buttons when one of them is clicked
	 */
	OnClickListener letterKeyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Change button
			Button button = (Button) v;
			// The cross background marks the key as used. The tag holds the key's letter, set in
			// setupKeyboard. Disabling the key keeps the same letter from being guessed twice.
			button.setBackgroundResource(R.drawable.cross);
			// Make guess and disable button
			mGame.guess(v.getTag().toString());
			v.setEnabled(false);

			// Update word to guess
			mTextWord.setText(mGame.maskedWord().toLowerCase());
		}
	};

	/**
	 * Listener of clue button when one of them is clicked
	 */
	OnClickListener clueClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both clue planks share this listener, so the clicked view's id decides which clue is
			// spent.
			switch (v.getId()) {
			case R.id.txtClueLetterTitle:
				// Change status
				mTextClueLetterTitle.setTextColor(Color.GRAY);

				// The title turns grey on every tap, even when the clue is then refused.
				if (mClueLetter) {
					SimpleDialogFragment.show(OnePlayerGameActivity.this, null, R.string.clue_already_used,
									R.string.info);
				} else {
					// With no clues in stock, only a warning is shown and nothing is consumed.
					if (mPreferences.getClueAmount(CLUES.LETTER) == 0) {
						SimpleDialogFragment.show(OnePlayerGameActivity.this, null, R.string.no_clues,
										R.string.warning);
					} else {
						mClueLetter = true;
						mPreferences.consumeClue(CLUES.LETTER);
						mTextClueLetterCount.setText("[ " + mPreferences.getClueAmount(CLUES.LETTER) + " ]");
						// Scans the plain word from left to right and reveals the first character
						// not yet used, by clicking its key so it takes the same path as a user
						// tap. For example, with "casa" and "c" already used, "a" is clicked. The
						// clue is consumed before this loop, so if every character is already used
						// it is spent without a reveal.
						for (int idx = 0; idx < mWord.getPlain().length(); idx++) {
							String c = String.valueOf(mWord.getPlain().charAt(idx));
							if (!mGame.getUsedChars().contains(c)) {
								clickKeyboard(c);
								break;
							}
						}
					}
				}

				break;

			case R.id.txtClueTranslationTitle:
				// Change status
				mTextClueTranslationTitle.setTextColor(Color.GRAY);

				if (mClueTranslate) {
					SimpleDialogFragment.show(OnePlayerGameActivity.this, null, R.string.clue_already_used,
									R.string.info);
				} else {
					if (mPreferences.getClueAmount(CLUES.TRANSLATE) == 0) {
						SimpleDialogFragment.show(OnePlayerGameActivity.this, null, R.string.no_clues,
										R.string.warning);
					} else {
						// The translation clue shows the word's English text in a dialog and does
						// not change the guessing state.
						mClueTranslate = true;
						mPreferences.consumeClue(CLUES.TRANSLATE);
						mTextClueTranslationCount.setText("[ " + mPreferences.getClueAmount(CLUES.TRANSLATE) + " ]");

						String wordInEnglish = mWord.getTextEnglish();
						String dialogTitle = getResources().getString(R.string.clue);
						SimpleDialogFragment.show(OnePlayerGameActivity.this, null, wordInEnglish, dialogTitle);
					}
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only records the connection; the flag is read when a lost game may submit to the
	 * leaderboard.
	 */
	private GoogleApiClient.ConnectionCallbacks connectedListener = new GoogleApiClient.ConnectionCallbacks() {

		@Override
		public void onConnected(Bundle connectionHint) {
			mGamesConnected = true;
		}

		@Override
		public void onConnectionSuspended(int cause) {
		}
	};

	private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// A failed connection is only logged, so mGamesConnected stays false and no score is
			// submitted.
			Log.e("Google Play Games Services connection failed: " + result.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneplayer_game);

		// The tracker must exist before the banner callbacks and onGameFinish send events through
		// it.
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();
		
		// Runs on every creation of this screen, so each new word counts as a play for the daily
		// counter.
		increaseGamesPlayed();
		
		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");
		fontKey = Typeface.createFromAsset(getAssets(), "fonts/KBSoThinteresting.ttf");

		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);

		mTextClueLetterCount = (TextView) findViewById(R.id.txtClueLetterCount);
		mTextClueLetterTitle = (TextView) findViewById(R.id.txtClueLetterTitle);
		mTextClueTranslationCount = (TextView) findViewById(R.id.txtClueTranslationCount);
		mTextClueTranslationTitle = (TextView) findViewById(R.id.txtClueTranslationTitle);
		mTextRoundTitle = (TextView) findViewById(R.id.txtRoundTitle);
		mTextRoundCount = (TextView) findViewById(R.id.txtRoundCount);
		mTextWord = (TextView) findViewById(R.id.txtWord);
		mTextScoreTitle = (TextView) findViewById(R.id.txtScoreTitle);
		mTextScoreCount = (TextView) findViewById(R.id.txtScoreCount);
		mImgHangman = (ImageView) findViewById(R.id.imgHangman);
		mImgCategory = (ImageView) findViewById(R.id.btnFbIRG);
		mLayoutKeyboard = (LinearLayout) findViewById(R.id.layoutKeyboard);

		HangmanApplication application = (HangmanApplication) getApplicationContext();
		mControl = application.getGameControl();

		// Single-player words come from a category; two-player words come from the other player
		// through the intent.
		if (mControl.getPlayers() == GameControl.Players.ONE) {
			// Single-player mode expects the launching intent to carry extras. A missing category
			// falls back to CATEGORY_ALL.
			mCategory = getIntent().getExtras().getString(Constants.KEY_CATEGORY);
			if (mCategory == null) {
				mCategory = WordsHandler.CATEGORY_ALL;
			}

			// Obtain word to guess
			mWord = application.getHandler().getWord(mCategory);

	
			// Chooses the category icon. A category that matches none of these keeps whatever
			// image the layout defines.
			if(mCategory.equals(WordsHandler.CATEGORY_CLOTHING)){
				mImgCategory.setImageResource(R.drawable.cat_clothing);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_EDUCATION)){
				mImgCategory.setImageResource(R.drawable.cat_education);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_FOOD)){
				mImgCategory.setImageResource(R.drawable.cat_food);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_HEALTH)){
				mImgCategory.setImageResource(R.drawable.cat_health);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_HOME)){
				mImgCategory.setImageResource(R.drawable.cat_home);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_LEISURE)){
				mImgCategory.setImageResource(R.drawable.cat_leisure);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_NATURE)){
				mImgCategory.setImageResource(R.drawable.cat_nature);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_VERBS)){
				mImgCategory.setImageResource(R.drawable.cat_verbs);
			}
			else if(mCategory.equals(WordsHandler.CATEGORY_ALL)){
				mImgCategory.setImageResource(R.drawable.cat_all);
			}

		} else {
			// Only the plain text of the word is set here. It is also stored on the application
			// under the current player's slot.
			mWord = new Word();
			mWord.setPlain(getIntent().getExtras().getString(Constants.KEY_WORD));
			if (application.getGameControl().getPlayer() == 1) {
				application.setWordP1(mWord.getPlain());
			} else {
				application.setWordP2(mWord.getPlain());
			}

			// Hide categories and rounds
			mImgCategory.setVisibility(View.INVISIBLE);
			// Clues, rounds and score are hidden because two-player mode tracks only per-player
			// wins.
			mTextClueLetterCount.setVisibility(View.INVISIBLE);
			mTextClueLetterTitle.setVisibility(View.INVISIBLE);
			mTextClueTranslationCount.setVisibility(View.INVISIBLE);
			mTextClueTranslationTitle.setVisibility(View.INVISIBLE);
			mTextRoundTitle.setVisibility(View.INVISIBLE);
			mTextRoundCount.setVisibility(View.INVISIBLE);
			mTextScoreTitle.setVisibility(View.INVISIBLE);
			mTextScoreCount.setVisibility(View.INVISIBLE);
		}

		// Set clue planks to clickable
		mTextClueLetterTitle.setOnClickListener(clueClickListener);
		// Clue taps go through clueClickListener, which also guards against missing stock.
		mTextClueTranslationTitle.setOnClickListener(clueClickListener);

		// Set texts font
		setFont2Text(mTextClueLetterCount, R.dimen.game_clue_fontsize);
		setFont2Text(mTextClueLetterTitle, R.dimen.game_clue_fontsize);
		setFont2Text(mTextClueTranslationCount, R.dimen.game_clue_fontsize);
		setFont2Text(mTextClueTranslationTitle, R.dimen.game_clue_fontsize);
		setFont2Text(mTextRoundTitle, R.dimen.game_clue_fontsize);
		setFont2Text(mTextRoundCount, R.dimen.game_score_fontsize);
		setFont2Text(mTextScoreTitle, R.dimen.game_clue_fontsize);
		setFont2Text(mTextScoreCount, R.dimen.game_score_fontsize);
		setFont2Text(mTextWord, R.dimen.game_guess_key);

		// Create preference object for getting clues
		mPreferences = new GamePreferences(this);
		// Every creation adds one to the total games; on each multiple of 20 (20, 40, 60 and so
		// on) clues are granted and a dialog announces it. For example, going from 39 to 40 grants
		// them.
		mPreferences.increaseTotalGames();
		int totalGames = mPreferences.getTotalGames();

		// Adds a clue every 20 games
		if (totalGames % 20 == 0) {
			mPreferences.increaseClues();
			SimpleDialogFragment.show(this, null, R.string.win_clues_by_plays, R.string.clue);
		}
	

		// Get number of clues for each kind and update on screen
		mTextClueLetterCount.setText("[ " + mPreferences.getClueAmount(CLUES.LETTER) + " ]");
		mTextClueTranslationCount.setText("[ " + mPreferences.getClueAmount(CLUES.TRANSLATE) + " ]");

		// Stays false until a connection or sign-in callback reports success.
		mGamesConnected = false;
		// The Google Play API clients that this screen requests
		setRequestedClients(BaseGameActivity.CLIENT_GAMES
				| BaseGameActivity.CLIENT_APPSTATE);
		
		// setupKeyboard sets each key's tag and listener, which letterKeyListener and
		// clickKeyboard rely on; initGame then starts the engine with the plain word in both
		// modes.
		setupKeyboard();
		initGame(mWord.getPlain());
		
		// The MoPub banner is requested here; if it fails, onBannerFailed hands over to the
		// fallback banner.
		failedBizlure = false;
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView.loadAd();
		moPubView.setBannerAdListener(adListener);
	}

	/**
	 * Passing 0 keeps the view's current text size and only applies colour and font.
	 */
	private void setFont2Text(TextView view) {
		setFont2Text(view, 0);
	}

	private void setFont2Text(TextView view, int dimension) {
		view.setTextColor(Color.WHITE);
		view.setTypeface(font1);
		// Resource ids are positive, so 0 serves as the signal to skip resizing.
		if (dimension > 0) {
			// getDimension already returns pixels, hence the pixel unit rather than sp.
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimension));
		}
	}

	private int getGamesPlayed() {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("games", 0);
	}

	/**
	 * Keeps a per-day play count in default shared preferences under the keys "games" and "date".
	 */
	private void increaseGamesPlayed() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String today = sdf.format(new Date());
		
		
		// On a new day the counter restarts at 1. For example, a stored count of 7 from an earlier
		// date becomes 1, not 8.
		int games = getGamesPlayed();
		games++;
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String lastPlayDate = pref.getString("date", "");
		// With no stored date, today's date is saved and the incremented count is kept.
		if ("".equals(lastPlayDate)){
			lastPlayDate = today;
		}
		else if (!lastPlayDate.equals(today)){
			lastPlayDate = today;
			games = 1;
		}
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("games", games);
		editor.putString("date", lastPlayDate);

		// commit writes synchronously, so the count is stored before the screen goes on.
		editor.commit();
		
	}

	@Override
	protected void onDestroy() {
		// Frees the banner before the activity is torn down.
		moPubView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	} 

	/**
	 * Initialize game with the word specified.
	 */
	private void initGame(String word) {
		// Clears per-word state and creates a new engine, so each word starts fresh.
		goToResultOnDialogClose = false;

		// Initialize game engine
		mGame = new Hangman(word, this);
		mGame.setOnCorrectLetterListener(this);
		mGame.setOnWrongLetterListener(this);

		// Update view with game settings
		mTextRoundCount.setText(String.valueOf(mControl.increaseRound()));
		// Each word starts at 200 points and loses 25 per miss in onWrongLetter; onGameFinish
		// reads the number back from this text.
		mTextScoreCount.setText(String.valueOf(200));
		mTextWord.setText(mGame.maskedWord());

		// Clue use is per word, so both clues become available again.
		mClueLetter = false;
		mClueTranslate = false;
	}

	/**
	 * Simulates a click on the letter specified
	 * 
	 * @param letter letter whose key is clicked
	 */
	private void clickKeyboard(String letter) {
		// Search throughout keyboard
		for (int i = 0; i < mLayoutKeyboard.getChildCount(); i++) {
			// Walks every row and clicks each button whose text equals the letter. It compares the
			// visible text, not the tag, and a letter with no matching key clicks nothing.
			if (mLayoutKeyboard.getChildAt(i) instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) mLayoutKeyboard.getChildAt(i);
				for (int j = 0; j < layout.getChildCount(); j++) {
					if (layout.getChildAt(j) instanceof Button) {
						// Get button and simulate a click (to maintain functionality)
						Button button = (Button) layout.getChildAt(j);
						if (button.getText().toString().equals(letter)) {
							button.performClick();
						}
					}
				}
			}
		}
	}

	/**
	 * Set keyboard view
	 */
	private void setupKeyboard() {
		// Go through all rows of keyboard
		for (int i = 0; i < mLayoutKeyboard.getChildCount(); i++) {
			// Only buttons inside LinearLayout rows are treated as keys; other children are
			// skipped.
			if (mLayoutKeyboard.getChildAt(i) instanceof LinearLayout) {
				// Go through each row and set propierties to each button
				LinearLayout layout = (LinearLayout) mLayoutKeyboard.getChildAt(i);
				for (int j = 0; j < layout.getChildCount(); j++) {
					if (layout.getChildAt(j) instanceof Button) {
						// Set propierties
						Button button = (Button) layout.getChildAt(j);
						button.setBackgroundColor(Color.TRANSPARENT);
						button.setTextColor(Color.WHITE);
						button.setTypeface(fontKey);
						button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_key_fontsize));
						button.setOnClickListener(letterKeyListener);
						// The tag copies the key's text and is what letterKeyListener passes to
						// the engine as the guess.
						button.setTag(button.getText().toString());
					}
				}
			}
		}
	}

	@Override
	public void onGameFinish(STATUS status) {
		// Single-player mode banks the remaining score; two-player mode only counts wins and hands
		// over the turn.
		if (mControl.getPlayers() == GameControl.Players.ONE) {
			// Obtain user score and increase total score
			int score = Integer.parseInt(mTextScoreCount.getText().toString());
			mControl.increaseScore(score);
			// Set game status
			mStatus = status;

			boolean goToResult = true;
			// Only a lost game submits GameControl's accumulated total, and only when both the
			// connection flag and sign-in state allow it.
			if (status == STATUS.LOST) {
				int totalScore = mControl.getScore();

				// Try to submit score (if connected and signed in)
				if (mGamesConnected && isSignedIn()) {
					tracker.sendEvent("GooglePlayGames", "leaderboard", "submitted", 1L);
					Games.Leaderboards.submitScore(getApiClient(), "YOUR_LEADERBOARD_ID", totalScore);
				}
			}

			if (goToResult) {
				goToResultScreen();
			}
		} else { 
			// For TWO_PLAYERS game mode
			Intent intent;
			// Player 1 finishing switches the turn to 2 and opens word entry; player 2 finishing
			// resets to 1 and opens the two-player results. A win adds one point to the guesser.
			if (mControl.getPlayer() == 1) {
				if (status == STATUS.WIN) {
					mControl.setScoreP1(mControl.getScoreP1() + 1);
				}

				// Go to 'insert word for player 2'
				mControl.setPlayer(2);
				intent = new Intent(this, TwoPlayersWordActivity.class);
			} else {
				if (status == STATUS.WIN) {
					mControl.setScoreP2(mControl.getScoreP2() + 1);
				}

				// Go to 'result' screen
				mControl.setPlayer(1);
				intent = new Intent(this, TwoPlayerResultActivity.class);
			}

			startActivity(intent);
		}
	}

	/**
	 * Relies on mStatus having been set by onGameFinish, and passes the Spanish and English text,
	 * the status and the category.
	 */
	private void goToResultScreen() {
		// Set data to be on one player results screen
		Intent intent = new Intent(this, OnePlayerResultActivity.class);
		intent.putExtra("target", mWord.getTextSpanish());
		intent.putExtra("translated", mWord.getTextEnglish());
		intent.putExtra("status", mStatus);
		intent.putExtra(Constants.KEY_CATEGORY, mCategory);

		// Start activity
		startActivity(intent);
	}

	@Override
	public void onCorrectLetter() {
		// Nothing to do yet
	}

	@Override
	public void onWrongLetter() {
		// Change hangman image
		switch (mGame.getErrors()) {
		// Picks the gallows image from the engine's error count, 1 to 6; any other count leaves
		// the image as it is.
		case 1:
			mImgHangman.setImageResource(R.drawable.hangman_1);
			break;
		case 2:
			mImgHangman.setImageResource(R.drawable.hangman_2);
			break;
		case 3:
			mImgHangman.setImageResource(R.drawable.hangman_3);
			break;
		case 4:
			mImgHangman.setImageResource(R.drawable.hangman_4);
			break;
		case 5:
			mImgHangman.setImageResource(R.drawable.hangman_5);
			break;
		case 6:
			mImgHangman.setImageResource(R.drawable.hangman_6);
			break;
		default:
			break;
		}

		// Decrease score
		int newScore = Integer.parseInt(mTextScoreCount.getText().toString()) - 25;
		// The score drops by 25 per miss, so after six misses 200 becomes 50.
		mTextScoreCount.setText(String.valueOf(newScore));
	}

	@Override
	public void onBackPressed() {
		// Reset round and score
		mControl.resetRound();
		// Leaving mid-game drops the round and the accumulated score before returning home.
		mControl.resetScore();

		// Back to main screen
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Dialogs raised while the flag is false close without leaving the screen.
		if (goToResultOnDialogClose) {
			goToResultScreen();
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Nothing to do yet
	}

	@Override
	public void onSignInFailed() {
		// Cannot do anything with that
	}

	@Override
	public void onSignInSucceeded() {
		// Sign-in success also enables the leaderboard submission.
		mGamesConnected = true;
	}

	@Override
	public ViewGroup getAdContainer() {
		// Called by AdHelper for its fallback banner: the MoPub view is hidden and layoutAd is
		// shown to host it.
		findViewById(R.id.bizlure).setVisibility(View.GONE);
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
	 * Every banner event is sent to analytics with the screen's tracking label.
	 */
	MoPubView.BannerAdListener adListener = new MoPubView.BannerAdListener() {

		@Override
		public void onBannerLoaded(MoPubView banner) {
			tracker.sendEvent("bizlure", "bannerLoaded", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
			tracker.sendEvent("bizlure", "bannerFailed", TRACKING_LABEL, 1L);
			// The flag is set just before the check, so a failure always requests the fallback
			// banner, on the UI thread since it changes views.
			failedBizlure = true;
			if (failedBizlure) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showAd(AD_TYPE.BANNER);
					}
				});
			}
		}

		@Override
		public void onBannerExpanded(MoPubView banner) {
			tracker.sendEvent("bizlure", "bannerExpanded", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerCollapsed(MoPubView banner) {
			tracker.sendEvent("bizlure", "bannerCollapsed", TRACKING_LABEL, 1L);
		}

		@Override
		public void onBannerClicked(MoPubView banner) {
			tracker.sendEvent("bizlure", "bannerClicked", TRACKING_LABEL, 1L);
		}
	};
	
}
