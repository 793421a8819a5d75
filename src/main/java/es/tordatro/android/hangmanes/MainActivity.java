/*
 * Runs one hangman round and the banner ads around it. onCreate wires the views, builds two ad
 * banners inside a ViewFlipper, starts a background Looper thread for ad refreshes, then starts a
 * game for the category passed in the launching intent. Guesses come either from on-screen letter
 * buttons (buttonListener) or from a text field (inputWatcher). Each guess goes to the shared
 * Hangman object, after which the gallows, the hidden word and the game result are refreshed.
 * checkResult stores wins and losses in SharedPreferences and opens ResultActivity, and the
 * options menu reads or clears those same counters.
 */
package es.tordatro.android.hangmanes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import es.tordatro.android.hangmanes.words.WordsHandler;

/**
 * The activity is also the listener for both banner SDKs, so the callbacks at the end of the class
 * drive the ad rotation between the two flipper children.
 */
public class MainActivity extends Activity implements BannerListener, AdListener {

	private static final String TAG = "hangman_Main";

	/**
	 * Passed to startActivityForResult for SettingsActivity; onActivityResult only forwards to
	 * super, so the returned result is not acted on here.
	 */
	private static final int REQUEST_CODE_PREFERENCES = 1;

	/**
	 * Click sound played on each on-screen key press when the sound preference is on; every use
	 * checks it for null.
	 */
	private MediaPlayer mp;

	/**
	 * Game state obtained through Hangman.getInstance; the hidden word, error count, letters left
	 * and tried letters are all read back from it.
	 */
	private Hangman hangman;

	/**
	 * Category key from the launching intent, used to pick the icon and forwarded to
	 * ResultActivity.
	 */
	private String category;

	private EditText inputText;

	private TextView txtAnswer;

	/**
	 * Shows letters already tried on the text-entry path; both key listeners search this text to
	 * ignore a repeated letter.
	 */
	private TextView txtLetters;

	private ImageView imgCategory;
	private ImageView imgHangman;
	private ImageButton imgClue;

	/**
	 * layKeys1 to layKeys3 hold the letter buttons and layKeyboard1/2 the text-entry area;
	 * showKeyboard shows one group and hides the other.
	 */
	private LinearLayout layKeys1;
	private LinearLayout layKeys2;
	private LinearLayout layKeys3;
	private LinearLayout layKeyboard1;
	private LinearLayout layKeyboard2;

	/**
	 * Assigned in onCreate once the refresh thread's looper runs, and cleared in onDestroy; every
	 * caller therefore checks refreshHandler for null.
	 */
	private Looper refreshLooper;
	private Handler refreshHandler;

	
	private LinearLayout bannerLayout;
	
	/**
	 * Child 0 of the flipper; message REFRESH_AD on refreshHandler asks it for its next ad.
	 */
	private MobFoxView mobfoxView;
	
    /**
     * Child 1 of the flipper, used as fallback; adMobRequest is built once and reused for every
     * reload.
     */
    private AdView adMobView;
    private AdRequest adMobRequest;
	
    private ViewFlipper viewFlipper;
	

    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// With false as the last argument, defaults from the preferences XML are applied only
		// once, so later choices made in SettingsActivity are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		hangman = Hangman.getInstance(this);

		mp = MediaPlayer.create(getApplicationContext(), R.raw.click);

		layKeys1 = (LinearLayout) findViewById(R.id.layKeys1);
		layKeys2 = (LinearLayout) findViewById(R.id.layKeys2);
		layKeys3 = (LinearLayout) findViewById(R.id.layKeys3);
		layKeyboard1 = (LinearLayout) findViewById(R.id.layKeyboard1);
		layKeyboard2 = (LinearLayout) findViewById(R.id.layKeyboard2);

		imgCategory = (ImageView) findViewById(R.id.imgCategory);
		imgHangman = (ImageView) findViewById(R.id.imgHangman);
		txtAnswer = (TextView) findViewById(R.id.txtAnswer);
		txtLetters = (TextView) findViewById(R.id.txtLetters);

		inputText = (EditText) findViewById(R.id.inputText);

		imgClue = (ImageButton) findViewById(R.id.imgClue);

		// The clue button only sets the help flag on the game and redraws the hidden word from
		// hangman, so whatever the flag changes in getHideWord shows at once.
		imgClue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				hangman.setUsedHelp(true);

				writeWord();
			}
		});
		
		
		// Both flags go to the MobFox view; animation also decides below whether the flipper
		// slides its banners.
		boolean location=false;
		boolean animation=true;
		
		// Create the view
		mobfoxView = new MobFoxView(this, Constants.MOBFOX_UD, Mode.LIVE, location, animation);
        mobfoxView.setBannerListener(this);
	    
		
		// Create an Ad View with the Ad unit ID.
		adMobView = new AdView(this, AdSize.BANNER, Constants.MY_AD_UNIT_ID);
	    
	    adMobView.setAdListener(this);

	    adMobRequest =buildAdMobRequest();
		
	    
	    // Create a view flipper
		viewFlipper = new ViewFlipper(this) {
	        protected void onDetachedFromWindow() {
	                try { super.onDetachedFromWindow(); }
	                catch (IllegalArgumentException e) { stopFlipping(); }
	        }
	    };
	    // The order of these two calls fixes the indices 0 and 1 that setDisplayedChild relies on
	    // in the ad callbacks.
	    viewFlipper.addView(mobfoxView);
	    viewFlipper.addView(adMobView);
	    if (animation) {
	    	// Add animation
	        Animation inAnimation = new TranslateAnimation(
	                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
	        // inAnimation moves the incoming banner from one parent height below to its place (y 1
	        // to 0); outAnimation moves the outgoing one up and out (y 0 to -1), each over 1000 ms.
	        inAnimation.setDuration(1000);
	        Animation outAnimation = new TranslateAnimation(
	                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
	        outAnimation.setDuration(1000);
	        viewFlipper.setInAnimation(inAnimation);
	        viewFlipper.setOutAnimation(outAnimation);
	        // Makes the very first banner slide in as well, not only later switches.
	        viewFlipper.setAnimateFirstView(true);
	    }
	    bannerLayout=(LinearLayout)this.findViewById(R.id.banner_adview);
	    bannerLayout.addView(viewFlipper);
		
	    // Background looper that schedules the ad reloads
	    HandlerThread refreshThread = new HandlerThread("refresh");
        refreshThread.start();

        // The thread has its own Looper, so handler messages, including the 30-second delayed
        // ones, are handled off the UI thread; only message REFRESH_AD is acted on. getLooper
        // waits for that Looper, and onDestroy quits it.
        refreshLooper = refreshThread.getLooper();
        refreshHandler = new Handler(refreshLooper) {
                public void handleMessage(Message message) {
                        switch(message.what) {
                        case Constants.REFRESH_AD:
                        	mobfoxView.loadNextAd();
                                break;
                        }
                }
        };

        
		// The intent must carry a "category" extra, because initGame calls equals on it.
		Bundle bundle = getIntent().getExtras();

		category = bundle.getString(Constants.KEY_CATEGORY);
		initGame(category);
	}

	/**
	 * Zeroes both counters in the HangdroidPrefs file that storeResult writes and readResult
	 * reads; commit writes synchronously.
	 */
	private void resetResult() {

		// Restablecemos a 0
		SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();

		editor.putInt(Constants.KEY_WIN, 0);
		editor.putInt(Constants.KEY_LOST, 0);
		editor.commit();
	}

	private void readResult(View v) {

		// Stays 0 when no games are recorded, so the division below only runs with total > 0.
		float percent = 0;

		// Leemos de las Shared Preferences
		SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);

		// Obtenemos las victorias
		int wins = pref.getInt(Constants.KEY_WIN, 0);

		// Obtenemos las derrotas
		int losts = pref.getInt(Constants.KEY_LOST, 0);

		// Damos valor al total
		int total = wins + losts;

		// Hallamos el porcentaje
		if (total > 0) {

			// Rounds to two decimals: wins 2 of total 3 gives 2*100/3 = 66.666…, times 100 =
			// 6666.67, rounded 6667, divided by 100 in the next line = 66.67.
			long aux = Math.round((float) wins * 100 / total * 100);

			percent = aux / 100f;
		}

		TextView textWins = (TextView) v.findViewById(R.id.textWins);
		TextView textLosts = (TextView) v.findViewById(R.id.textLosts);
		TextView textTotal = (TextView) v.findViewById(R.id.textTotal);
		TextView textPercent = (TextView) v.findViewById(R.id.textPercent);

		textWins.setText(String.valueOf(wins));
		textLosts.setText(String.valueOf(losts));
		textTotal.setText(String.valueOf(total));
		textPercent.setText(String.valueOf(percent) + " %");
	}

	private void showStats() {

		// Inflated without a parent because the dialog supplies the container through setView.
		View statsView = getLayoutInflater().inflate(R.layout.stats, null);

		readResult(statsView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(getResources().getString(R.string.result_title))
				.setView(statsView)
				.setPositiveButton(getResources().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens HomeV2Activity and returns false; every other key gets the default
		// handling.
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(getApplicationContext(), HomeV2Activity.class);
			startActivity(intent);
		} else {

			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.resultmenu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the four items handled here and defers any other item to super.
		boolean ok = false;

		switch (item.getItemId()) {

		case R.id.menSettings:

			Intent intent = new Intent(this, SettingsActivity.class);
			startActivityForResult(intent, REQUEST_CODE_PREFERENCES);

			ok = true;

			break;

		case R.id.menStats:

			showStats();
			ok = true;

			break;

		case R.id.menReset:

			resetResult();

			ok = true;

			break;

		case R.id.menExit:

			// Sends the whole task to the background instead of finishing, so this activity and
			// its game stay alive.
			moveTaskToBack(true);

			ok = true;
			break;

		default:
			ok = super.onOptionsItemSelected(item);
		}

		return ok;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	// ------- control del juego ----

	/**
	 * Comenzamos el juego
	 */
	private void initGame(String category) {

		// Starts a new game in hangman, then sets the category icon, the empty gallows, the
		// keyboard buttons and input mode, and the hidden word. A category not listed below leaves
		// the icon unchanged.
		Log.d(TAG, "Category: " + category);

		// Must run before initButtons and writeWord, since both read the new game from hangman.
		hangman.initGame(category);

		// Ponemos el icono
		if (category.equals(WordsHandler.CATEGORY_ALL)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_dictionary));
		} else if (category.equals(WordsHandler.CATEGORY_CLOTHING)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_clothing));
		} else if (category.equals(WordsHandler.CATEGORY_EDUCATION)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_education));
		} else if (category.equals(WordsHandler.CATEGORY_FOOD)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_food));
		} else if (category.equals(WordsHandler.CATEGORY_HEALTH)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_health));
		} else if (category.equals(WordsHandler.CATEGORY_HOME)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
		} else if (category.equals(WordsHandler.CATEGORY_NATURE)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_nature));
		} else if (category.equals(WordsHandler.CATEGORY_LEISURE)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_leisure));
		} else if (category.equals(WordsHandler.CATEGORY_PEOPLE)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_people));
		} else if (category.equals(WordsHandler.CATEGORY_VERBS)) {

			imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.ic_verbs));
		}

		// Ponemos la horca
		imgHangman.setImageDrawable(getResources().getDrawable(R.drawable.hangman));

		// Inicializamos los botones del teclado
		HangmanScreen.initButtons(hangman, findViewById(R.id.layRoot), buttonListener);

		// The keyboard preference is read again on every new game, so a change made in settings
		// applies to the next round.
		showKeyboard(useSoftKeyboard());

		writeWord();
	}

	/**
	 * Mostrar el teclado virtual
	 * 
	 * @param softKeyboard
	 */
	private void showKeyboard(boolean softKeyboard) {

		// The text-entry path registers inputWatcher on the field and clears the tried-letters
		// text; the button path only swaps which layouts are visible.
		if (softKeyboard) {

			layKeys1.setVisibility(View.GONE);
			layKeys2.setVisibility(View.GONE);
			layKeys3.setVisibility(View.GONE);
			layKeyboard1.setVisibility(View.VISIBLE);
			layKeyboard2.setVisibility(View.VISIBLE);

			inputText.addTextChangedListener(inputWatcher);
			inputText.setOnKeyListener(inputListener);

			txtLetters.setText("");

		} else {

			layKeys1.setVisibility(View.VISIBLE);
			layKeys2.setVisibility(View.VISIBLE);
			layKeys3.setVisibility(View.VISIBLE);
			layKeyboard1.setVisibility(View.GONE);
			layKeyboard2.setVisibility(View.GONE);
		}
	}

	private void writeWord() {

		// Sacamos por pantalla como lleva la palabra
		txtAnswer.setText(hangman.getHideWord());
	}

	private void checkResult() {

		boolean gotoResult = false;

		boolean win = false;

		// The loss check comes first, so six or more errors end the game as a loss even if no
		// letters are left; a win needs getNumLeft to reach 0.
		if (hangman.getNumErrors() >= Constants.MAX_ERRORS) {

			gotoResult = true;

			storeResult(false);

		} else if (hangman.getNumLeft() == 0) {

			gotoResult = true;

			win = true;

			storeResult(true);
		}

		if (gotoResult) {

			// Redirecciona a los resultados
			Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
			// The result is already stored before ResultActivity opens with the word, its English
			// form, the outcome and the category.
			intent.putExtra(Constants.KEY_WORD, hangman.getWord());
			intent.putExtra(Constants.KEY_WORD_EN, hangman.getWordEN());
			intent.putExtra(Constants.KEY_RESULT, win);
			intent.putExtra(Constants.KEY_CATEGORY, category);

			startActivity(intent);
		}
	}

	private boolean useSoftKeyboard() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Defaults to false when the key is missing, though setDefaultValues in onCreate normally
		// writes the XML default first.
		return prefs.getBoolean("prefSoftKeyboard", false);
	}

	private boolean isSoundActive() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		return prefs.getBoolean("prefSound", false);
	}

	/**
	 * Obtenemos la victorias y derrotas y la guardamos en las References
	 * 
	 * @param win
	 */
	private void storeResult(boolean win) {

		// Cogemos las configuraciones de la app
		SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);

		// Read, increment one counter, write both back; the other counter is rewritten unchanged.
		int wins = pref.getInt(Constants.KEY_WIN, 0);
		int lost = pref.getInt(Constants.KEY_LOST, 0);

		SharedPreferences.Editor editor = pref.edit();

		// Incrementamos el valor
		if (win) {

			wins++;
		} else {

			lost++;
		}

		editor.putInt(Constants.KEY_WIN, wins);
		editor.putInt(Constants.KEY_LOST, lost);
		editor.commit();
	}

	View.OnClickListener buttonListener = new View.OnClickListener() {

		public void onClick(View v) {

			Button btn = (Button) v;
			// Disabling the pressed button keeps the same letter from being guessed twice from the
			// on-screen keyboard.
			v.setEnabled(false);

			Log.d(TAG, "Clicked " + btn.getText());

			// Reproducimos el sonido si fuera necesario
			if (mp != null && isSoundActive()) {

				mp.start();
			}

			String letter = btn.getText().toString();

			// checkLetter returning false means a wrong guess, so only then is the gallows redrawn
			// from the new error count.
			if (!hangman.checkLetter(letter)) {

				HangmanScreen.paintErrors(hangman, imgHangman, getApplicationContext());
			}

			writeWord();

			checkResult();
		}
	};

	TextWatcher inputWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Every non-empty change is one guess; clearing the field below fires this method
			// again with empty text, which this check ignores.
			if (s.length() > 0) {

				String letter = s.toString();

				Log.d(TAG, "Pressed " + letter);

				inputText.setText("");

				// Only upper-case letters of this alphabet, including Ñ, are accepted; other input
				// is cleared and dropped with no effect on the game.
				if (Constants.VALID_LETTERS.indexOf(letter) > -1) {
					// A letter already shown in txtLetters is ignored, so a repeat costs no error.
					if (txtLetters.getText().toString().indexOf(letter) == -1) {

						if (!hangman.checkLetter(letter)) {

							HangmanScreen.paintErrors(hangman, imgHangman, getApplicationContext());
						}

						txtLetters.setText(hangman.getLettersAsString());

						writeWord();

						// check result
						checkResult();
					}
				}

				// Cerramos el editor
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The input method is hidden after every non-empty entry, whether or not the
				// letter was accepted.
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	View.OnKeyListener inputListener = new View.OnKeyListener() {

		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				Log.d(TAG, "Pressed " + keyCode);

				// The loaded key map turns the key code into its display label, which is
				// upper-cased to match the alphabet string.
				KeyCharacterMap kmap = KeyCharacterMap.load(KeyCharacterMap.ALPHA);

				String letter = String.valueOf(kmap.getDisplayLabel(keyCode)).toUpperCase();

				Log.d(TAG, "Pressed " + letter);

				inputText.setText("");

				if (Constants.VALID_LETTERS.indexOf(letter) > -1) {

					// Comprobamos si ya la ha acertado anteriormente
					if (txtLetters.getText().toString().indexOf(letter) == -1) {

						if (!hangman.checkLetter(letter)) {

							HangmanScreen.paintErrors(hangman, imgHangman, getApplicationContext());
						}

						txtLetters.setText(hangman.getLettersAsString());

						// Sacamos por pantalla
						writeWord();

						// check result
						checkResult();
					}
				}
			}

			// Returning false lets the key event continue to the view's normal handling.
			return false;
		}
	};

	
	/**
	 * One request, tagged with the keyword "game" and with testing off, is reused for every AdMob
	 * load.
	 */
	public AdRequest buildAdMobRequest() {
        AdRequest r = new AdRequest();
        r.addKeyword("game");
        r.setTesting(false);
        return r;
    }
    
    protected void onPause() {
        super.onPause();
        // Pending refreshes are dropped and loads stopped so that no ad reload runs while paused.
        if (refreshHandler != null)
            refreshHandler.removeMessages(Constants.REFRESH_AD);
    	if (adMobView != null) adMobView.stopLoading();
        mobfoxView.pause();
    }
    
    protected void onResume() {
        super.onResume();
        // Removing first and then sending leaves exactly one REFRESH_AD message queued, which
        // restarts the cycle with a MobFox request.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(Constants.REFRESH_AD);
            refreshHandler.sendEmptyMessage(Constants.REFRESH_AD);
        }
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Quitting ends the refresh thread; nulling the fields makes later ad callbacks skip
        // scheduling through their null checks.
        if (refreshLooper != null) {
            refreshLooper.quit();
            refreshLooper = null;
            refreshHandler = null;
        }
        // create gives no player when the sound can't be loaded
        if (mp != null) {
            mp.release();
        }
    }

    
	@Override
	public void bannerLoadSucceeded() {
		
		runOnUiThread(new Runnable() {
            public void run() {
                // Switches to child 0 on the UI thread, where view changes must happen; this
                // success path schedules no further refresh.
                if (viewFlipper.getCurrentView() != mobfoxView) viewFlipper.setDisplayedChild(0);
            }
        });

	}

	@Override
	public void noAdFound() {
		
		runOnUiThread(new Runnable() {
            public void run() {
            }
        });
		// When MobFox has no ad, AdMob is tried with the saved request; if loadAd throws, MobFox
		// is tried again after REFRESH_INTERVAL.
		try {
			adMobView.loadAd(adMobRequest);
        } catch (Exception e) {
            if (refreshHandler != null)
            	refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
        }
	}

	@Override
	public void bannerLoadFailed(RequestException e) {
		
		runOnUiThread(new Runnable() {
            public void run() {
            }
        });
		
		try {
			// Same fallback as noAdFound: try AdMob, and on an exception ask MobFox again after
			// REFRESH_INTERVAL.
			adMobView.loadAd(adMobRequest);
        } catch (Exception ex) {
            if (refreshHandler != null)
            	refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
        }

	}
	
	
	/* AdMob Listener methods */
    public void onReceiveAd(Ad ad) {
            // Shows child 1, then queues the next MobFox attempt in 30 s, so the rotation is
            // MobFox first, AdMob as fallback, back to MobFox later.
            runOnUiThread(new Runnable() {
            public void run() {
            	 if (viewFlipper.getCurrentView() != adMobView) viewFlipper.setDisplayedChild(1);
            }
        });
            if (refreshHandler != null)
                refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
    }
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
            runOnUiThread(new Runnable() {
            public void run() {
            }
        });
            // The displayed banner is left as it is, and MobFox is tried again after
            // REFRESH_INTERVAL.
            if (refreshHandler != null)
                refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
    }
     /**
      * These AdListener callbacks need no action here.
      */
     public void onPresentScreen(Ad ad) {}
    public void onDismissScreen(Ad ad) {}
    public void onLeaveApplication(Ad ad) {}

	
}
