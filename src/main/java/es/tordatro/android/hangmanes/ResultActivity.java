/*
 * Shows the end-of-round screen of a hangman game. It reads the word, its English form, the
 * category and the win flag from the launching intent, plays applause or booing when the sound
 * preference is on, and shows a matching face. The translation line starts hidden behind a
 * progress bar. showTranslation fills it at once from the English word or, for French, hands off
 * to the GetTranslation background task, which fills it later. Buttons and menu items lead to a
 * new game, the home screen, a stats dialog built from stored win/loss counters, or resetting
 * those counters. Both media players are created in onCreate and released in onDestroy.
 */
package es.tordatro.android.hangmanes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.api.translate.Language;
import com.google.api.translate.Translate;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.RequestException;

public class ResultActivity extends Activity implements BannerListener, AdListener {

	/**
	 * The word, its English form and the category come from intent extras in onCreate; word is
	 * what the translation link and the French translation use.
	 */
	private String word = "";
	private String wordEN = "";
	private String category = "";
	private boolean win; 
	
	private TextView textWord;
	private TextView textTranslation;
	private Button btnNew;
	private Button btnStats;
	private ImageButton btnHome;
	private ImageView imgResult;
	private ImageView imgTranslate;
	private static final int REQUEST_CODE_PREFERENCES = 1;
	private MediaPlayer mpWin;
	private MediaPlayer mpLost;
	private ProgressBar pbTranslation;
	
	private static final String TAG = "hangman_Result";
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        
        // Both players are prepared up front so either can be started straight away; which one
        // plays depends on the win flag read further down.
        mpWin = MediaPlayer.create(getApplicationContext(), R.raw.aplausos);
        mpLost = MediaPlayer.create(getApplicationContext(), R.raw.abucheos);
        
        imgResult = (ImageView) findViewById(R.id.imgResult);
        imgTranslate = (ImageView) findViewById(R.id.imgTranslate);
        textWord = (TextView) findViewById(R.id.textWord);
        textTranslation = (TextView) findViewById(R.id.textTranslation);
        btnNew = (Button) findViewById(R.id.btnNew);
        btnHome = (ImageButton) findViewById(R.id.btnHome);
        btnStats = (Button) findViewById(R.id.btnStats);
        pbTranslation = (ProgressBar) findViewById(R.id.pbTranslation);
        
        
        imgTranslate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToTranslation(word);				
			}
		});
        
        btnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops any sound still playing before leaving, so it does not carry over into the
				// next screen; the players themselves are released only in onDestroy.
				if (mpWin != null) {
					if (mpWin.isPlaying()) {
			            mpWin.stop();
			        }
				}
				if (mpLost != null) {
					if (mpLost.isPlaying()) {
			            mpLost.stop();
			        }
				}
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				// Passing the category back lets MainActivity start the new round in the same
				// category.
				i.putExtra(Constants.KEY_CATEGORY, category);
				startActivity(i);
			}
		});
        
        btnHome.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (mpWin != null) {
					if (mpWin.isPlaying()) {
			            mpWin.stop();
			        }
				}
				if (mpLost != null) {
					if (mpLost.isPlaying()) {
			            mpLost.stop();
			        }
				}
				Intent i = new Intent(getApplicationContext(), HomeV2Activity.class);				
				startActivity(i);
			}
		});
        
        btnStats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStats();
			}
		});
        
        // getExtras returns null when the intent carries no extras, and the getString calls would
        // then throw, so this screen must be started with these extras.
        Bundle bundle = getIntent().getExtras();
        word = bundle.getString(Constants.KEY_WORD);
        wordEN = bundle.getString(Constants.KEY_WORD_EN);
        category = bundle.getString(Constants.KEY_CATEGORY);
        textWord.setText(word);
        // The spinner shows until a non-empty translation is set; on the French path that happens
        // only when GetTranslation finishes.
        textTranslation.setVisibility(View.GONE);
        pbTranslation.setVisibility(View.VISIBLE);
        textTranslation.setText(getResources().getString(R.string.translating));
        showTranslation();

        // A missing result extra defaults to false, which takes the losing branch.
        win = getIntent().getExtras().getBoolean(Constants.KEY_RESULT, false);
        if (win) {
        	if (mpWin != null && isSoundActive()) {
				mpWin.start();
			}
        	imgResult.setImageResource(R.drawable.facevictory);
        }else {
        	if (mpLost != null && isSoundActive()) {
				mpLost.start();
			}
	        imgResult.setImageResource(R.drawable.facecry);
        }
    }
    
    private void showStats() {
    	
		// AlertDialog with custom layout
        View resultView = getLayoutInflater().inflate(R.layout.stats, null);
        // The counters are written into the inflated view before it is handed to the dialog.
        readResult(resultView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);            
        builder.setIcon(android.R.drawable.ic_dialog_info)
        .setTitle(getResources().getString(R.string.result_title))
        .setView(resultView)
        .setPositiveButton(getResources().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            				dialog.cancel();
                }
            });
        AlertDialog alert = builder.create();
        alert.show();
	}
    
    private void readResult(View resultView) {
		// Acceso a las preferencias
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_FILE, Context.MODE_PRIVATE);
		            	
		// Valores a leer de las preferencias
		int wins = prefs.getInt(Constants.KEY_WIN, 0);
		int losts = prefs.getInt(Constants.KEY_LOST, 0);
		int total = wins+losts;
		float percent = 0;
		if (total > 0) {
			// The percentage is kept to two decimals. For example, 2 wins and 1 loss give 200/3 =
			// 66.666…, times 100 is 6666.67, which rounds to 6667, and dividing by 100 gives
			// 66.67. The total > 0 guard leaves percent at 0 when no games are stored, instead of
			// dividing by zero.
			long aux = (Math.round((wins * 100f) / (total)*100f));
			percent = aux/100f;
		}			
		TextView textWins = (TextView) resultView.findViewById(R.id.textWins);
        TextView textLosts = (TextView) resultView.findViewById(R.id.textLosts);
        TextView textTotal = (TextView) resultView.findViewById(R.id.textTotal);
        TextView textPercent = (TextView) resultView.findViewById(R.id.textPercent);
                		
        textWins.setText(String.valueOf(wins));
        textLosts.setText(String.valueOf(losts));
        textTotal.setText(String.valueOf(total));
        textPercent.setText(String.valueOf(percent) + " %");
	}
    
    private void resetResult() {
		// Acceso a las preferencias
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		             		
		editor.putInt(Constants.KEY_WIN, 0);
		editor.putInt(Constants.KEY_LOST, 0);
		// commit writes synchronously. A stats dialog already open keeps showing the old numbers
		// because it is not refreshed.
		editor.commit();
	}

    private boolean isSoundActive() {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored "prefSound" value the default is false, so sounds stay off until the
		// setting is turned on.
		return prefs.getBoolean("prefSound", false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back opens the home screen instead of the previous one, and super is not called for this
	    // key, so its default handling is skipped.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Intent i = new Intent(getApplicationContext(), HomeV2Activity.class);
	    	startActivity(i);
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.resultmenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menSettings:
			Intent i = new Intent(ResultActivity.this, SettingsActivity.class);
			startActivityForResult(i, REQUEST_CODE_PREFERENCES);
			return true;	
		case R.id.menStats:
			showStats();
			return true;
		case R.id.menReset:
			resetResult();
			return true;
		case R.id.menExit:
			// Sends the whole task to the background instead of finishing this activity.
			moveTaskToBack(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void goToTranslation(String word) {
		// The word is appended directly to the end of the URL string taken from resources.
		String url = getResources().getString(R.string.translating_wordreference_url) + word;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri
				.parse(url));
		startActivity(i);
	}
	
	/**
	 * For Spanish, English or any other app language the English word is used at once. For French
	 * the background task is started and translatedWord stays empty, so the check below leaves the
	 * spinner showing. An exception replaces the text with the error string.
	 */
	private void showTranslation() {
		String translatedWord = "";
    	try {
			if (Constants.LANG_VAL_ES.equals(getResources().getString(R.string.app_lang)) ||
				Constants.LANG_VAL_EN.equals(getResources().getString(R.string.app_lang))) {
				translatedWord = wordEN;
			}else if (Constants.LANG_VAL_FR.equals(getResources().getString(R.string.app_lang))) {				
				new GetTranslation().execute();
			}else {
				translatedWord = wordEN;
			}
	    	
	    	Log.v(TAG, "Translation: " + translatedWord);
	    	
		} catch (Exception e) {
			translatedWord = getResources().getString(R.string.translating_error);
			Log.e(TAG, "Error translating: " + e);
		}
    	
		//Visualizar traducción
		if (!"".equals(translatedWord)) {
			// Only a non-empty text swaps the spinner for the translation line.
			pbTranslation.setVisibility(View.GONE);
			textTranslation.setVisibility(View.VISIBLE);
			textTranslation.setText(translatedWord);
		}
	}
	
	/**
	 * Repeats the language choice off the UI thread so the network translation can run there;
	 * onPostExecute then runs on the UI thread and may touch the views.
	 */
	private class GetTranslation extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String translatedWord = "";
			try {
				if (Constants.LANG_VAL_ES.equals(getResources().getString(R.string.app_lang)) ||
					Constants.LANG_VAL_EN.equals(getResources().getString(R.string.app_lang))) {
					translatedWord = wordEN;
				}else if (Constants.LANG_VAL_FR.equals(getResources().getString(R.string.app_lang))) {
					Translate.setHttpReferrer("http://www.hangman-app.example");  
					// Translates the shown word from Spanish to French through the static
					// Translate API, after setting the HTTP referrer it sends.
					translatedWord = Translate.execute(word, Language.SPANISH,
							Language.FRENCH);
				}else {
					translatedWord = wordEN;
				}
	
				Log.v(TAG, "Translation: " + translatedWord);
			} catch (Exception e) {
				// On failure the error string is returned, so onPostExecute still hides the
				// spinner and shows a message.
				translatedWord = getResources().getString(
						R.string.translating_error);
				Log.e(TAG, "Error translating: " + e);
			}
			
			return translatedWord;
		}

		@Override
		protected void onPostExecute(String result) {
			//Visualizar traducción	
			if (!"".equals(result)) {
				// An empty result leaves the spinner visible and the translation line hidden.
				pbTranslation.setVisibility(View.GONE);
				textTranslation.setVisibility(View.VISIBLE);
				textTranslation.setText(result);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds an ad request tagged with the keyword "game" and with test mode turned off.
	 */
	public AdRequest buildAdMobRequest() {
        // create ad request
        AdRequest adrequest = new AdRequest();
        // set adrequest targeting
        adrequest.addKeyword("game"); // add keywords
        adrequest.setTesting(false); // set testing

        return adrequest;
  }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// create gives no player when a sound can't be loaded
		if (mpWin != null) {
			// Frees each player's native resources; the fields are not cleared, so the players
			// must not be used after this.
			mpWin.release();
		}
		if (mpLost != null) {
			mpLost.release();
		}
	}

	@Override
	public void bannerLoadSucceeded() {
		// The banner listener callbacks each post a runnable to the UI thread through
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {	
			}
		});
	}

	@Override
	public void noAdFound() {
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void bannerLoadFailed(RequestException e) {

		runOnUiThread(new Runnable() {
			public void run() {		
			}
		});
	}

	/*google admob*/
	@Override
	public void onDismissScreen(Ad ad) {}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// The AdMob failure and receive callbacks post to the UI thread in the same way as the
		// banner ones.
		runOnUiThread(new Runnable() {
			public void run() {		
			}
		});
	}

	@Override
	public void onLeaveApplication(Ad ad) {}

	@Override
	public void onPresentScreen(Ad ad) {}

	@Override
	public void onReceiveAd(Ad ad) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}});		
	}	

}
