/*
 * Runs an online hangman round. A worker thread fetches a word from the word service and rejects
 * any word already played on this screen. The word then goes to the shared Hangman instance, whose
 * state the keyboard listener and checkResult read after every letter. A result dialog scores a
 * win, may submit the mark, and then either fetches a new word or opens the home screen. Meanwhile
 * a banner flips between a MobFox view (child 0) and an AdMob view (child 1): a HandlerThread's
 * handler reloads MobFox on resume and after each AdMob result, and MobFox failures fall back to
 * AdMob.
 */
package es.tordatro.android.hangmanes;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.mobfox.sdk.RequestException;

import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.game.HangmanScreen;
import es.tordatro.android.hangmanes.model.OnlineWord;
import es.tordatro.android.hangmanes.network.NetworkClient;
import es.tordatro.android.hangmanes.network.SendMark;
import es.tordatro.android.hangmanes.words.WordPoints;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as both the MobFox banner listener and the AdMob ad listener, so both ad sources report
 * into the same flipper and the same refresh handler.
 */
public class ChallengeGame extends Activity implements BannerListener,
		AdListener {

	private static final String TAG = "ChallengeGame";

	/**
	 * Shared game state from Hangman.getInstance; init2PlayersGame receives each new word, and
	 * checkLetter, getNumErrors and getNumLeft drive the round.
	 */
	private Hangman _hangman;

	private TextView txtAnswer;
	/**
	 * The three rows of letter keys, made visible only once a word is in play.
	 */
	private LinearLayout layKeys1;
	private LinearLayout layKeys2;
	private LinearLayout layKeys3;
	private ImageView imgHangman;

	/**
	 * Request code passed when SettingsActivity is opened from the menu.
	 */
	private static final int REQUEST_CODE_PREFERENCES = 1;

	private MobFoxView mobfoxView;

	private AdView adMobView;

	private AdRequest adMobRequest;

	/**
	 * Holds mobfoxView at index 0 and adMobView at index 1; the ad callbacks switch by those
	 * indexes, so the order of addView below matters.
	 */
	private ViewFlipper viewFlipper;

	/**
	 * Container from the layout that receives the flipper.
	 */
	private LinearLayout bannerLayout;

	/**
	 * Looper and handler of the refresh thread; the handler acts only on REFRESH_AD and loads the
	 * next MobFox banner off the UI thread.
	 */
	private Looper refreshLooper;
	private Handler refreshHandler;

	/**
	 * Current word. The worker thread in getWord replaces it, and initGame, checkResult and the
	 * result dialog read it on the UI thread.
	 */
	private OnlineWord _word;

	/**
	 * Words played on this screen, each followed by one space; after two rounds it might read "sol
	 * casa ". getWord searches it so no word repeats.
	 */
	private String _playedWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoplayer);

		_hangman = Hangman.getInstance(this);
		// Clears the used-help flag on the shared instance whenever this screen is created.
		_hangman.setUsedHelp(false);

		_playedWords = "";

		// get views
		layKeys1 = (LinearLayout) findViewById(R.id.layKeys1);
		layKeys2 = (LinearLayout) findViewById(R.id.layKeys2);
		layKeys3 = (LinearLayout) findViewById(R.id.layKeys3);
		imgHangman = (ImageView) findViewById(R.id.imgHangman);
		txtAnswer = (TextView) findViewById(R.id.txtAnswer);

		// create the Ads views
		boolean includeLocation = false;
		boolean useAnimation = true;

		// includeLocation and useAnimation go to MobFox too; useAnimation also decides below
		// whether the flipper animates.
		mobfoxView = new MobFoxView(this, Constants.MOBFOX_UD, Mode.LIVE,
				includeLocation, useAnimation);
		mobfoxView.setBannerListener(this);

		adMobView = new AdView(this, AdSize.BANNER, Constants.MY_AD_UNIT_ID);
		adMobView.setAdListener(this);

		// Built once and reused by every AdMob loadAd call in the callbacks below.
		adMobRequest = buildAdMobRequest();

		// create the ViewFlipper to flip between Adsviews
		viewFlipper = new ViewFlipper(this) {
			@Override
			protected void onDetachedFromWindow() {
				try {
					super.onDetachedFromWindow();
				} catch (IllegalArgumentException e) {
					stopFlipping();
				}
			}
		};
		viewFlipper.addView(mobfoxView);
		viewFlipper.addView(adMobView);

		// animations
		if (useAnimation) {
			// Slides up from one parent height below.
			Animation inAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			inAnimation.setDuration(1000);
			// Moves the outgoing view up by one parent height while the incoming one rises from
			// below, so both ads slide up together over one second.
			Animation outAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f);
			outAnimation.setDuration(1000);
			viewFlipper.setInAnimation(inAnimation);
			viewFlipper.setOutAnimation(outAnimation);
			// The first child shown also slides in, not only later switches.
			viewFlipper.setAnimateFirstView(true);
		}

		// add viewflipper to the layout
		bannerLayout = (LinearLayout) findViewById(R.id.banner_adview);
		bannerLayout.addView(viewFlipper);

		// create thread for view refresh
		HandlerThread refreshThread = new HandlerThread("refresh");
		refreshThread.start();
		// getLooper waits for the thread's looper, so the handler exists before getWord() and
		// onResume; refreshLooper and refreshHandler are null again after onDestroy, so every use
		// elsewhere checks for null first.
		refreshLooper = refreshThread.getLooper();
		refreshHandler = new Handler(refreshLooper) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constants.REFRESH_AD:
					// Runs on the refresh thread, so the MobFox load never blocks the UI thread.
					mobfoxView.loadNextAd();
					break;
				}
			}
		};

		// create the word
		_word = new OnlineWord();

		// get a word from the online API
		getWord();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_with_points, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean output;

		switch (item.getItemId()) {
		case R.id.menSettings:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivityForResult(intent, REQUEST_CODE_PREFERENCES);
			output = true;
			break;
		case R.id.menRanking:
			showRanking();
			output = true;
			break;
		case R.id.menExit:
			// Only moves the task to the background; the activity stays alive.
			moveTaskToBack(true);
			output = true;
			break;
		case R.id.menPoints:
			output = true;
			showScore();
			break;
		default:
			output = super.onOptionsItemSelected(item);
			break;
		}

		return output;
	}

	/**
	 * Shows the score layout in an info dialog. Nothing here fills its views, so it shows only
	 * what its own XML defines.
	 */
	private void showScore() {
		LayoutInflater inflater = getLayoutInflater();
		View formScoreView = inflater.inflate(R.layout.score, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(getResources().getString(R.string.score_title))
				.setView(formScoreView)
				.setPositiveButton(getResources().getString(R.string.btnOk),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Drops the finished word before the next getWord. _playedWords is kept, so words from earlier
	 * rounds stay excluded.
	 */
	private void resetGame() {
		this._word = new OnlineWord();
	}

	/**
	 * Fetches a word only when a network is active, adds it to _playedWords and starts the game;
	 * on a JSON error or no network it shows a dialog whose OK goes home. The word service is
	 * asked on a worker thread, and the game or the dialog follows on the UI thread.
	 */
	private void getWord() {
		// before the game we have to check the connection
		if (isNetworkAvailable()) {
			// The word service is called on a plain thread, so the network request stays off the
			// UI thread.
			new Thread() {
				public void run() {
					// Get word from the word service
					NetworkClient nc = new NetworkClient();

					try {
						_word = nc.getWord();

						// check that in this game we haven't played this word before
						while ((" " + _playedWords).indexOf(" " + _word.getPlain() + " ") > -1) {
							_word = nc.getWord();
						}

						// we add the word to the list of played words
						_playedWords += _word.getPlain() + " ";

						Log.i(TAG, "Word: " + _word);

						// we init the game
						runOnUiThread(new Runnable() {
							public void run() {
								// a screen left meanwhile starts no game
								if (!isFinishing()) {
									initGame();
								}
							}
						});
					} catch (JSONException e) {
						// TODO We can inform network error properly or load locally
						runOnUiThread(new Runnable() {
							public void run() {
								if (!isFinishing()) {
									showMessage(getResources().getString(R.string.error_json));
								}
							}
						});
					}
				}
			}.start();
		} else {
			// No network: the dialog shows at once on the calling thread; getWord is called from
			// onCreate and from a dialog click, both on the UI thread.
			showMessage(getResources().getString(R.string.error_network));
		}
	}

	/**
	 * Any active network counts, whether or not it is connected; only a null NetworkInfo means
	 * none.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null;
	}

	private void initGame() {
		// word to guess
		String word = this._word.getPlain();
		Log.d(TAG, "Word: " + word);
		this._hangman.init2PlayersGame(word);

		// init the hangman image and buttons
		this.imgHangman.setImageDrawable(getResources().getDrawable(
				R.drawable.hangman));
		HangmanScreen.initButtons(this._hangman, findViewById(R.id.layRoot),
				buttonListener);

		// show keys
		showKeyboard();

		// write the word
		writeWord();
	}

	private void showKeyboard() {
		layKeys1.setVisibility(View.VISIBLE);
		layKeys2.setVisibility(View.VISIBLE);
		layKeys3.setVisibility(View.VISIBLE);
	}

	private void writeWord() {
		txtAnswer.setText(this._hangman.getHideWord());
	}

	/**
	 * Shared by every letter key through HangmanScreen.initButtons. The pressed key is disabled at
	 * once, so no letter can be guessed twice. The button's text is the letter passed to
	 * checkLetter, a miss repaints the picture, and the hidden word is redrawn before checkResult
	 * decides whether the round has ended.
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button btn = (Button) v;
			v.setEnabled(false); // mark as used
			Log.d(TAG, "Clicked " + btn.getText());

			String letter = btn.getText().toString();
			boolean found = _hangman.checkLetter(letter);
			if (!found) {
				HangmanScreen.paintErrors(_hangman, imgHangman,
						getApplicationContext());
			}

			writeWord();
			checkResult();
		}
	};

	/**
	 * Ends the round at MAX_ERRORS or more errors (a loss, which takes priority) or when no
	 * letters are left (a win).
	 */
	private void checkResult() {
		boolean gotoResult = false;
		boolean win = false;

		// With MAX_ERRORS 6, a sixth miss ends the round as a loss even if that same letter also
		// left nothing to guess.
		if (this._hangman.getNumErrors() >= Constants.MAX_ERRORS) {
			gotoResult = true;
		} else if (this._hangman.getNumLeft() == 0) {
			gotoResult = true;
			win = true;
		}

		if (gotoResult) {
			int points = 0;
			
			if (win) {
				// A win scores the word's points minus the errors made; a word worth 10 with 2
				// misses scores 8. A loss keeps 0.
				points = WordPoints.getWordPoints(this._word.getPlain()) - this._hangman.getNumErrors();
			}
			
			String messageResult = "";

			if (win) {
				messageResult = getResources().getString(R.string.you_win);
			} else if (!win) {
				messageResult = getResources().getString(R.string.you_lost);
			}

			// The points line, shown in the dialog as the score.
			String messageP1 = getResources().getString(R.string.your_points)
					+ " " + points;

			this.showResult(messageResult, messageP1, points);
		}
	}

	private void showMessage(String message) {
		final AlertDialog alertDialog;

		alertDialog = new AlertDialog.Builder(this).create();

		alertDialog
				.setTitle(getResources().getString(R.string.alert_warning));
		alertDialog.setMessage(message);
		alertDialog.setButton(getResources().getString(R.string.btnOk),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getApplicationContext(),
								HomeV2Activity.class);

						startActivity(intent);
					}
				});

		alertDialog.setIcon(R.drawable.icon);

		alertDialog.show();
	}

	/**
	 * The result dialog cannot be cancelled, so the player must pick New game or Home. points
	 * decides whether the name field and the do-not-send box are shown.
	 */
	private void showResult(String resultMessage, String score, final int points) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.result_challenge);
		dialog.setTitle(resultMessage);
		dialog.setCancelable(false);

		// word
		TextView textWord = (TextView) dialog.findViewById(R.id.txtWord);
		TextView textScore = (TextView) dialog.findViewById(R.id.txtScore);
		final CheckBox checkNotSend = (CheckBox) dialog
				.findViewById(R.id.checkNotSend);
		final EditText etName = (EditText) dialog.findViewById(R.id.etName);

		// Shows getWord() in capitals, while play and scoring use getPlain().
		textWord.setText(this._word.getWord().toUpperCase());
		textScore.setText(score);

		// With no points there is nothing to submit, so the send controls are hidden.
		if (points == 0) {
			// not send result
			etName.setVisibility(View.GONE);
			checkNotSend.setVisibility(View.GONE);
		}

		Button buttonNewGame = (Button) dialog.findViewById(R.id.btnNewGame);
		buttonNewGame.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// send mark
				String userId = getUsername();
				String nameToShow = etName.getText().toString();

				// A mark is sent only when a Google account name was found, the box is unchecked,
				// and the name is neither empty nor the R.string.your_name text. SendMark gets the
				// word, user id, points and shown name.
				if (userId != null && !checkNotSend.isChecked()
						&& !nameToShow.equals("")
						&& !nameToShow.equals(getResources().getString(R.string.your_name))) {
					SendMark sendMark = new SendMark();
					sendMark.execute(_word, userId, points,
							nameToShow);
				}

				dialog.dismiss();

				// read a new word and start a new game
				resetGame();

				getWord();
			}
		});

		Button buttonHome = (Button) dialog.findViewById(R.id.btnHome);
		buttonHome.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send mark
				String userId = getUsername();
				String nameToShow = etName.getText().toString();

				if (userId != null && !checkNotSend.isChecked()
						&& !nameToShow.equals("")
						&& !nameToShow.equals(getResources().getString(R.string.your_name))) {
					SendMark sendMark = new SendMark();
					sendMark.execute(_word, userId, points,
							nameToShow);
				}

				// Opens the home screen; this dialog is not dismissed and this activity is not
				// finished here.
				Intent intent = new Intent(getApplicationContext(),
						HomeV2Activity.class);
				startActivity(intent);
			}
		});

		// show the dialog
		dialog.show();
	}

	public String getUsername() {
		String username = null;

		AccountManager mAccountManager = AccountManager.get(this);
		Account[] accounts = mAccountManager.getAccountsByType("com.google");
		List<String> possibleEmails = new LinkedList<String>();

		for (Account account : accounts) {
			// TODO: Check possibleEmail against an email regex or treat
			// account.name as an email address only for certain account.type
			// values.
			possibleEmails.add(account.name);
		}

		if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
			String email = possibleEmails.get(0);
			String[] parts = email.split("@");

			if (parts.length > 0 && parts[0] != null) {
				username = parts[0];
			}
		}

		return username;
	}

	/**
	 * Waits for NetworkClient.getRanking. A reply starting with WS_ERROR_PREFIX falls back to the
	 * stored ranking; any other reply replaces the stored one. Each "name,mark" line becomes one
	 * row.
	 */
	private void showRanking() {
		LayoutInflater inflater = getLayoutInflater();
		View formRankingView = inflater.inflate(R.layout.ranking, null);

		NetworkClient nc = new NetworkClient();
		String ranking = nc.getRanking();
		
		if (ranking.startsWith(Constants.WS_ERROR_PREFIX)) {
			// we have a problem with web service, we show the local ranking
			ranking = getStoredRanking();
		} else {
			// store the current ranking
			storeRanking(ranking);
		}
		
		LinearLayout layoutContainer = (LinearLayout) formRankingView
				.findViewById(R.id.layoutContainer);

		// An empty ranking, such as a failed fetch with nothing stored, shows the network error
		// text instead of rows.
		if ("".equals(ranking)) {
			TextView tvMessage = new TextView(this);
			tvMessage.setText(getResources().getString(R.string.error_network));

			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			tvMessage.setLayoutParams(rowLayoutParams);
			tvMessage.setGravity(Gravity.CENTER);

			layoutContainer.addView(tvMessage);
		} else {
			// The pattern is an escaped newline, so rows split on each newline; a trailing newline
			// adds no empty row, since split drops trailing empty strings.
			String[] rows = ranking.split("\\\n");

			for (int i = 0; i < rows.length; i++) {
				String[] values = rows[i].split(",");

				// Every row needs a comma, because values[1] is read. "player1,12" gives "
				// player1" and "12 "; the spaces pad the row edges.
				String name = " " + values[0];
				String mark = values[1] + " ";

				LinearLayout layRow = new LinearLayout(this);
				layRow.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvLeft = new TextView(this);
				tvLeft.setText(name);

				// Weights 5 to 1 give the name about five sixths of the row and the mark one
				// sixth, right-aligned.
				LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 5);
				tvLeft.setLayoutParams(leftLayoutParams);
				layRow.addView(tvLeft);

				TextView tvRight = new TextView(this);
				tvRight.setText(mark);

				LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				tvRight.setLayoutParams(rowLayoutParams);
				tvRight.setGravity(Gravity.RIGHT);
				layRow.addView(tvRight);

				layoutContainer.addView(layRow);
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_menu_ranking)
				.setTitle(getResources().getString(R.string.title_ranking))
				.setView(formRankingView)
				.setPositiveButton(getResources().getString(R.string.btnOk),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns "" when no ranking was ever stored, which showRanking shows as the network error.
	 */
	private String getStoredRanking() {
		// read from the preferences file storeRanking writes
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_FILE,
				MODE_PRIVATE);
		return prefs.getString(Constants.KEY_RANKING, "");
	}

	private void storeRanking(String ranking) {
		// store in the common preferences for the application
		SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(Constants.KEY_RANKING, ranking);
		// commit writes synchronously and returns once the value is saved.
		editor.commit();
	}

	/**
	 * Sets one keyword and turns test mode off; onCreate calls it once.
	 */
	public AdRequest buildAdMobRequest() {
		AdRequest adMobRequest = new AdRequest();
		adMobRequest.addKeyword("game");
		adMobRequest.setTesting(false);

		return adMobRequest;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.refreshHandler != null) {
			this.refreshHandler.removeMessages(Constants.REFRESH_AD);
		}

		if (this.adMobView != null) {
			this.adMobView.stopLoading();
		}

		this.mobfoxView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshHandler != null) {
			// Removing before sending leaves exactly one REFRESH_AD queued, and it runs at once.
			refreshHandler.removeMessages(Constants.REFRESH_AD);
			refreshHandler.sendEmptyMessage(Constants.REFRESH_AD);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshLooper != null) {
			refreshLooper.quit();
			refreshLooper = null;
			refreshHandler = null;
		}
	}

	// implement mobfox
	@Override
	public void bannerLoadSucceeded() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (viewFlipper.getCurrentView() != mobfoxView) {
					viewFlipper.setDisplayedChild(0);
				}
			}
		});
	}

	@Override
	public void noAdFound() {
		runOnUiThread(new Runnable() {
			public void run() {

			}
		});

		try {
			adMobView.loadAd(adMobRequest);
		} catch (Exception e) {
			if (refreshHandler != null) {
				refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
						Constants.REFRESH_INTERVAL);
			}
		}
	}

	@Override
	public void bannerLoadFailed(RequestException e) {
		runOnUiThread(new Runnable() {
			public void run() {

			}
		});

		try {
			adMobView.loadAd(adMobRequest);
		} catch (Exception e2) {
			if (refreshHandler != null) {
				refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
						Constants.REFRESH_INTERVAL);
			}
		}
	}

	// implement admob
	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		runOnUiThread(new Runnable() {
			public void run() {

			}
		});

		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
					Constants.REFRESH_INTERVAL);
		}
	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (viewFlipper.getCurrentView() != adMobView) {
					viewFlipper.setDisplayedChild(1);
				}
			}
		});

		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD,
					Constants.REFRESH_INTERVAL);
		}
	}
}
