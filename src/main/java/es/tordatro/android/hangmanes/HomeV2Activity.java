/*
 * Runs the hangman home screen: its buttons open the one-player category picker, the two-player
 * and challenge games, a word-suggestion form, an app wall and three web links, and the options
 * menu opens settings, ranking, stats and help, resets the score or sends the app to the
 * background. Win and loss counters and the last fetched ranking share one private preferences
 * file, while the sound switch lives in the default preferences. Below the menu a ViewFlipper
 * holds a MobFox view and an AdMob view, and a background handler thread asks MobFox for ads. The
 * ad listener callbacks choose the visible view and queue the next refresh, so onResume starts the
 * cycle, onPause cancels queued refreshes and onDestroy stops the thread.
 */
package es.tordatro.android.hangmanes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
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

import es.tordatro.android.hangmanes.network.NetworkClient;
import es.tordatro.android.hangmanes.network.SendWord;
import es.tordatro.android.hangmanes.words.WordsHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HomeV2Activity extends Activity implements BannerListener, AdListener {
	private static final String TAG = "hangman_HomeV2";
	private static final int REQUEST_CODE_PREFERENCES = 2;
	/**
	 * Number of categories per row in the picker; it must match the three button slots (left,
	 * center, right) of the row layout that drawScreen fills.
	 */
	private static final int NUM_COLUMNS = 3;

	// Buttons
	private Button _btn1player;
	private Button _btn2player;
	private Button _btnChallenge;
	private Button _btnSuggest;
	private Button _btnAppWall;
	// Social buttons
	private ImageView _imFacebook;
	private ImageView _imTwitter;
	private ImageView _imInternet;
	// Sound
	private MediaPlayer mp;
	// Ads
	private static final int MOBFOX_ADVIEW = 0;
	/**
	 * Child indexes inside viewFlipper; they hold only because onCreate adds the MobFox view first
	 * and the AdMob view second.
	 */
	private static final int ADMOB_ADVIEW = 1;	
    private LinearLayout bannerLayout;
    private ViewFlipper viewFlipper;
    private MobFoxView mobfoxView;
    private AdRequest adMobRequest;
    private AdView adMobView;   
    /**
     * Handler bound to the background "refresh" looper; onDestroy sets it to null, which is why
     * every ad callback checks it before posting.
     */
    private Handler refreshHandler;
    private Looper refreshLooper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_v2);

		// Sound
		mp = MediaPlayer.create(getApplicationContext(), R.raw.click);
		// MobFox
		final boolean includeLocation = false;
        final boolean useAnimations = true;
         
        // MobFox requests leave out location and use animations; the same useAnimations flag also
        // decides below whether the flipper gets slide animations.
        mobfoxView = new MobFoxView(this, Constants.MOBFOX_UD, Mode.LIVE, includeLocation, useAnimations);
        mobfoxView.setBannerListener(this);
        // AdMob
        adMobView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        adMobView.setAdListener(this);
        // Built once here and reused for every AdMob load started from the MobFox failure
        // callbacks.
        adMobRequest = buildAdMobRequest();
         
        // Anonymous subclass whose only change is to catch an IllegalArgumentException thrown
        // while the flipper is detached and to stop flipping instead of letting it escape.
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
         
         if (useAnimations) {
             // The incoming ad moves from one parent height below to its place (Y 1.0 to 0.0) over
             // 1000 ms; the outgoing animation below moves from 0.0 to -1.0, so the old ad leaves
             // upward.
             TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
             inAnimation.setDuration(1000);
             
             Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
             outAnimation.setDuration(1000);
             
             viewFlipper.setInAnimation(inAnimation);
             viewFlipper.setOutAnimation(outAnimation);
             // Makes the first child shown also play the in-animation.
             viewFlipper.setAnimateFirstView(true);
         }
         
         // Add the ad flipper to the banner layout
         bannerLayout = (LinearLayout)findViewById(R.id.banner_adview);
         bannerLayout.addView(viewFlipper);
         
         // Create a background thread that has a message loop, then set up a
         // handler on its looper, which getLooper waits for
         HandlerThread refreshThread = new HandlerThread("refresh");
         refreshThread.start();
         refreshLooper = refreshThread.getLooper();

         // Messages are handled on the background thread, so loadNextAd is called off the UI
         // thread; only REFRESH_AD does anything, and other codes are ignored.
         refreshHandler = new Handler(refreshLooper) {
             @Override
             public void handleMessage(Message msg) {
                 switch (msg.what) {
                     case Constants.REFRESH_AD:
                         mobfoxView.loadNextAd();
                         break;
                 }
             }

         };

		// Buttons... Home Active
		_btn1player = (Button)findViewById(R.id.btn_1player);
		_btn2player = (Button)findViewById(R.id.btn_2player);
		_btnChallenge = (Button)findViewById(R.id.btn_challenge);
		_btnSuggest = (Button)findViewById(R.id.btn_suggest);
		_btnAppWall =(Button)findViewById(R.id.btn_appwall);
		// Social links
		_imFacebook = (ImageView)findViewById(R.id.imFacebook);
		_imTwitter  = (ImageView)findViewById(R.id.imTwitter);
		_imInternet = (ImageView)findViewById(R.id.imInternet);
		// Listeners setup
		_btn1player.setOnClickListener(buttonListener);
		_btn2player.setOnClickListener(buttonListener);
		_btnChallenge.setOnClickListener(buttonListener);
		_btnSuggest.setOnClickListener(buttonListener);
		_btnAppWall.setOnClickListener(buttonListener);
		_imFacebook.setOnClickListener(buttonListener);
		_imTwitter.setOnClickListener(buttonListener);
		_imInternet.setOnClickListener(buttonListener);
		// Different font
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/erasdust.ttf");
        _btn1player.setTypeface(tf);
        _btn2player.setTypeface(tf);
        _btnChallenge.setTypeface(tf);
        _btnSuggest.setTypeface(tf);        
        _btnAppWall.setTypeface(tf);
	}
	
	/** 			BUTTON ACTIONS 			**/
	/*******************************************/

	/**
	 * Listener for buttons
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {
		// Game buttons start activities inside the app; each social image opens the URL stored in
		// a string resource through ACTION_VIEW, so the system picks the app that shows it.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_1player:
				{
					show1PlayerDialog();
					break;
				}
				case R.id.btn_2player:
				{
					Intent intent = new Intent(getApplicationContext(), TwoPlayersGame.class);
					startActivity(intent);
	                break;
				}
                case R.id.btn_challenge: 
                {
                    Intent intent2 = new Intent(getApplicationContext(), ChallengeGame.class);
                    startActivity(intent2);		                	
                    break;
                }
				case R.id.btn_suggest:
				{
					suggestWord();
					break;
				}
                case R.id.btn_appwall:
	                // Application Wall
	                Intent intent = new Intent(getApplicationContext(), AppWallActivity.class);
	                startActivity(intent);
                	break;
				case R.id.imFacebook:
				{
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook)));
					startActivity(intent3);
					break;
				}
				case R.id.imTwitter:
				{
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.twitter)));
					startActivity(intent3);
					break;
				}
				case R.id.imInternet:
				{
					Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.irgsoft)));
					startActivity(intent3);
					break;
				}
			}
		}
	};
	
    /**
     * 		1 PLAYER DIALOG
     */	
    /**
     *  Create a dialog for the user to choose one category
     */
  	private void show1PlayerDialog() {
  		// A new dialog is built on every click, so drawScreen fills a fresh container each time
  		// and rows never pile up.
  		final Dialog dialog = new Dialog(this);
  		dialog.setContentView(R.layout.categories);
  		dialog.setTitle(getResources().getText(R.string.category_select));
  		dialog.setCancelable(true);
  		
    	LinearLayout container = (LinearLayout)dialog.findViewById(R.id.scroll_container);
		// Rows are added to the dialog's scroll container before the dialog is shown.
		drawScreen(container);
  		dialog.show();	
  	}
  	
	/**
	 * makes the layout upto the specifications in Constants
	 */
	private void drawScreen(LinearLayout container) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Integer division means only whole rows of three are drawn: with 10 options rows is 3,
		// indexes 0 to 8 are used and the tenth option gets no button.
		final int rows = Constants.MENU_OPTIONS.length / NUM_COLUMNS;

		for(int i = 0 ; i < rows ; i++) {
			final View newLayout = inflater.inflate(R.layout.home_line, null);
			// Index of the first option in this row; option index+j fills slot j, so row 2 uses
			// options 6, 7 and 8.
			final int index = i*NUM_COLUMNS;
				
				Log.d(TAG, "Options: " + Constants.MENU_OPTIONS.length);
				for(int j=0 ; j<NUM_COLUMNS ; j++) {
					Log.d(TAG, "row = " + index);
					ImageButton button = null ;
					TextView text = null;

					// j picks the left, center or right slot; with NUM_COLUMNS at 3 every j has a
					// case, so button and text are always set before use.
					switch(j) {
						case 0:
							button = (ImageButton)newLayout.findViewById(R.id.btnLeft);
							text = (TextView)newLayout.findViewById(R.id.textLeft);
							break ;
						case 1:
							button = (ImageButton)newLayout.findViewById(R.id.btnCenter);
							text = (TextView)newLayout.findViewById(R.id.textCenter);
							break ;
						case 2:
							button = (ImageButton)newLayout.findViewById(R.id.btnRight);
							text = (TextView)newLayout.findViewById(R.id.textRight);
							break ;
					}
									
					Log.d(TAG, "Option " + Constants.MENU_OPTIONS[index+j].length + 
							": " + Constants.MENU_OPTIONS[index+j][0]);
					// Each MENU_OPTIONS entry is read as {view id, drawable, label string}; the
					// button takes the entry's id so that categoryButtonListener can map it back
					// to a category.
					button.setId(Constants.MENU_OPTIONS[index+j][0]);
					button.setImageDrawable(getResources().getDrawable(Constants.MENU_OPTIONS[index+j][1]));
					button.setOnClickListener(categoryButtonListener);

					String textValue = getResources().getString(Constants.MENU_OPTIONS[index+j][2]);
					Log.d(TAG, "left="+textValue);
					text.setText(textValue);				
				}
				
				// Add new line
				container.addView(newLayout);
				// Ten pixels of padding above and below separate the rows.
				newLayout.setPadding(0, 10, 0, 10);
			}			
	}
	
	/**
	* Listener for category buttons
	*/
	View.OnClickListener categoryButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Start sound
			if(mp!=null && isSoundActive()) {
				mp.start();
			}
			String category;
			// Both the btn and img ids map to the same category. Any id not listed, including
			// those set from MENU_OPTIONS but missing here, falls back to CATEGORY_ALL.
			switch (v.getId()) {
				case R.id.btnVerbs:
				    category = WordsHandler.CATEGORY_VERBS;
				    break;			
				case R.id.btnClothing:
				    category = WordsHandler.CATEGORY_CLOTHING;
				    break;
				case R.id.imgClothing:
					category = WordsHandler.CATEGORY_CLOTHING;
				    break;
				case R.id.btnEducation:
					category = WordsHandler.CATEGORY_EDUCATION;
				    break;
				case R.id.imgEducation:
					category = WordsHandler.CATEGORY_EDUCATION;
				    break;
				case R.id.btnFood:
					category = WordsHandler.CATEGORY_FOOD;
				    break;
				case R.id.imgFood:
					category = WordsHandler.CATEGORY_FOOD;
				    break;
				case R.id.btnHealth:
					category = WordsHandler.CATEGORY_HEALTH;
				    break;
				case R.id.imgHealth:
					category = WordsHandler.CATEGORY_HEALTH;
				    break;
				case R.id.btnHome:
					category = WordsHandler.CATEGORY_HOME;
				    break;
				case R.id.imgHome:
					category = WordsHandler.CATEGORY_HOME;
				    break;
				case R.id.btnAll:
					category = WordsHandler.CATEGORY_ALL;
					break;
				case R.id.imgAll:
					category = WordsHandler.CATEGORY_ALL;
					break;				
				case R.id.btnNature:
					category = WordsHandler.CATEGORY_NATURE;
				    break;	
				case R.id.imgNature:
					category = WordsHandler.CATEGORY_NATURE;
				    break;	
				case R.id.btnPeople:
					category = WordsHandler.CATEGORY_PEOPLE;
				    break;
				case R.id.imgPeople:
					category = WordsHandler.CATEGORY_PEOPLE;
				    break;
				case R.id.btnLeisure:
					category = WordsHandler.CATEGORY_LEISURE;
				    break;
				case R.id.imgLeisure:
					category = WordsHandler.CATEGORY_LEISURE;
				    break;
				default: 
					category = WordsHandler.CATEGORY_ALL;
			}
			// MainActivity gets the chosen category under KEY_CATEGORY.
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.putExtra(Constants.KEY_CATEGORY, category);
			startActivity(intent);
		}
	};	 
	
	/** 			ACTIVITY ACTIONS 			**/
	/*******************************************/
	 
    /**
 	 * Controller for the menu button
 	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);
        return true;
    }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; unknown items go to the superclass.
        boolean output ;
        switch (item.getItemId()) {
            case R.id.menSettings:
                Intent intent = new Intent(this, SettingsActivity.class);
                // Settings start for a result tagged with REQUEST_CODE_PREFERENCES.
                startActivityForResult(intent, REQUEST_CODE_PREFERENCES);
                output = true;
                break;
            case R.id.menRanking:
            	showRanking();
                output = true;
                break;
            case R.id.menStats:
            	showStats();
                output = true;
                break;
            case R.id.menHelp:
            	showHelp();
                output = true;
                break;
            case R.id.menReset:
            	resetResult();
                output = true;
                break;
            case R.id.menExit:
                // Exit puts the whole task in the background; the activity is not finished.
                moveTaskToBack(true);
                output = true;
                break;
            default:
                output = super.onOptionsItemSelected(item);
        }
 
        return output;
    }   
 
    /**
     * Key down event handler
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the Exit item and moves the task to the background, so the activity is
        // kept; every other key gets the default handling.
        boolean resp = false;
 
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                resp = false;
                break;
            default:
                resp = super.onKeyDown(keyCode, event);
                break;
        }
        
        return resp;
    }    
    
    /*
     * 				DIALOG WINDOWS
    */
    /**
     * Sends the word suggestion to the server
     */
    private void suggestWord() {
		// A new dialog is built for each suggestion; the Send listener captures its views and
		// dismisses the dialog after sending.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.new_word);
		dialog.setTitle(getResources().getString(R.string.suggest_title));
		dialog.setCancelable(true);
		
		final TextView txtWord = (TextView)dialog.findViewById(R.id.txtWord);
		final Spinner	spiLanguage = (Spinner)dialog.findViewById(R.id.spiLanguage);
		final Button btnSend = (Button)dialog.findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String newWord = txtWord.getText().toString();
				int position = spiLanguage.getSelectedItemPosition();
				// The spinner position indexes R.array.lang_codes, so the spinner entries must be
				// in the same order as that array; the word is sent as typed, even when empty.
				String lang = getResources().getStringArray(R.array.lang_codes)[position];
				// Sent to server
				new SendWord().execute(newWord, lang);
				// Inform to the user
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.thanks), 
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		
		dialog.show();				
    }  
    
    /*
     * RESET, READ AND SHOW RESULTS
     */
    private void resetResult() {
    	// Results, ranking and counters share PREFS_FILE. The keys KEY_WIN, KEY_LOST
    	// and KEY_RANKING must match the writers elsewhere.
    	SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only the two counters are zeroed; the cached ranking under KEY_RANKING stays.
        editor.putInt(Constants.KEY_WIN, 0);
        editor.putInt(Constants.KEY_LOST, 0);
        // commit writes synchronously, so the reset is stored before the menu handler returns.
        editor.commit();    	
    }
    
    /**
     * Reads the local preferences and shows the results
     */
    private void readResult(View v) {
        SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);
        int wins = pref.getInt(Constants.KEY_WIN, 0);
        int losts = pref.getInt(Constants.KEY_LOST, 0);
        // The percentage keeps two decimals: with 2 wins and 1 loss, 200/3 is 66.666..., times 100
        // rounds to 6667, and dividing by 100 gives 66.67. With no games played it stays 0.0.
        int total = wins+losts;
        float percent = 0;
        if(total>0) {
        	long aux = Math.round((wins*100.0f/total)*100.0f);
        	percent = aux/100f;
        }
        
        // The four TextViews are looked up inside v, so v must come from a layout that has them,
        // as R.layout.stats does in showStats.
        TextView textWins = (TextView) v.findViewById(R.id.textWins);
        TextView textLosts = (TextView) v.findViewById(R.id.textLosts);
        TextView textTotal = (TextView) v.findViewById(R.id.textTotal);
        TextView textPercent = (TextView) v.findViewById(R.id.textPercent);
        
        textWins.setText(String.valueOf(wins));
        textLosts.setText(String.valueOf(losts));
        textTotal.setText(String.valueOf(total));
        textPercent.setText(String.valueOf(percent) + " %");
	}   
	
    /**
     * Shows the stats of the user
     */
    private void showStats() {
    	// The view is filled before the dialog is built, so the numbers are a snapshot taken when
    	// the menu item is chosen.
    	View statsView = getLayoutInflater().inflate(R.layout.stats, null);
    	readResult(statsView);
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info)
        		.setTitle(getResources().getString(R.string.result_title))
        		.setView(statsView)
               .setPositiveButton(getResources().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
               	public void onClick(DialogInterface dialog, int id) {
               		dialog.cancel();
               	}
               });
        AlertDialog dialog = builder.create();
        dialog.show();
    	
    }
    
     
    /*
     * 		SOUND and SETTINGS
     */
    private boolean isSoundActive() {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);    	
    	// An unset preference counts as off, so the click sound stays silent until the user turns
    	// it on in settings.
    	return sp.getBoolean("prefSound", false);
    }

    /*
     * 			HELP, HISTORICAL and RANKING
     */ 
    private void showHelp() {
    	LayoutInflater li = getLayoutInflater();
    	View helpView = li.inflate(R.layout.help, null);
    	
    	// Read html
    	StringBuffer html = new StringBuffer();
    	// Both are closed when the reading ends or fails
    	try (InputStream is = getAssets().open(getResources().getString(R.string.html_help)) ;
            BufferedReader r = new BufferedReader(new InputStreamReader(is)))
        {
            // The asset name comes from the html_help string; the loop ends when readLine returns
            // null at end of file, and lines are joined without their line breaks.
            while (true)
            {
                String line = r.readLine() ;
                if (line == null)
                { break ; }
                html.append(line) ;
            }
        }
        catch (IOException e)
        {
            // On a read error a toast is shown in place of the help dialog.
            Toast.makeText(this, "Error getting help", Toast.LENGTH_SHORT).show() ;
            return ;
        }

        // Create the web view and load the help content
        WebView webView = (WebView)helpView.findViewById(R.id.webView1);
        webView.loadData(html.toString(), "text/html", null);    	
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_help)
        		.setTitle(getResources().getString(R.string.help))
        		.setView(helpView)
               .setPositiveButton(getResources().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                   }
               });   
        AlertDialog dialog = builder.create();
        dialog.show();    	
    }   
    
    private void showRanking() {
    	final LayoutInflater inflater = getLayoutInflater();
    	final View rankingView = inflater.inflate(R.layout.ranking, null);
    	
    	final NetworkClient nc = new NetworkClient();
    	// A reply starting with WS_ERROR_PREFIX falls back to the last stored ranking. Any other
    	// reply replaces the stored copy.
    	String ranking = nc.getRanking();
    	// A null reply would throw here, since startsWith is called without a check.
    	if(ranking.startsWith(Constants.WS_ERROR_PREFIX)) {
    		ranking = getStoredRanking();
    	}
    	else { // Update ranking
    		storeRanking(ranking);
    	}
    	
    	final LinearLayout layoutContainer = (LinearLayout)rankingView.findViewById(R.id.layoutContainer);
    	// An empty string, which comes from an empty cache after an error reply, shows the network
    	// error message in place of the table.
    	if("".equals(ranking)) {
    		final TextView tvMessage = new TextView(this);
    		tvMessage.setText(getResources().getString(R.string.error_network));
    		tvMessage.setLayoutParams(new LinearLayout.LayoutParams(
    				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1.0f));
    		tvMessage.setGravity(Gravity.CENTER);
			layoutContainer.addView(tvMessage);
    	}
    	else { // Fill the table
	    	// Rows are split on newlines and each row on commas; the first field is the name and
	    	// the second the mark, so "player,120" shows " player" on the left and "120 " on the
	    	// right.
	    	final String[] rows = ranking.split("\\\n");
	    	for(int i=0 ; i < rows.length ; i++) {
	    		final String[] values = rows[i].split(",");
	    		final String name = " "+values[0];
	    		final String mark = values[1] + " ";
	    		final LinearLayout layRow = new LinearLayout(this);
	    		layRow.setOrientation(LinearLayout.HORIZONTAL);
				final TextView tvLeft = new TextView(this);
				tvLeft.setText(name);
				// The weights 5 and 1 share the row's spare width between the name and the
				// right-aligned mark.
				tvLeft.setLayoutParams(new LinearLayout.LayoutParams(
				    		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5.0f));
				layRow.addView(tvLeft);
				final TextView tvRight = new TextView(this);
				tvRight.setText(mark);
				tvRight.setLayoutParams(new LinearLayout.LayoutParams(
			    		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				tvRight.setGravity(Gravity.RIGHT);
				layRow.addView(tvRight);
				
				layoutContainer.addView(layRow);
	    	}
    	}
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_menu_ranking)
        		.setTitle(getResources().getString(R.string.title_ranking))
        		.setView(rankingView)
               .setPositiveButton(getResources().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.cancel();
                   }
               });   
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    private String getStoredRanking() {
    	SharedPreferences sp = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);
		// Returns an empty string when no ranking was ever stored, which showRanking turns into
		// the network error message.
		return sp.getString(Constants.KEY_RANKING, "");
	}
    
    /**
     * Overwrites the cached ranking with the newest server reply, in the same file that holds the
     * win and loss counters.
     */
    private void storeRanking(String ranking)	{
    	SharedPreferences pref = getSharedPreferences(Constants.PREFS_FILE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(Constants.KEY_RANKING, ranking);
        editor.commit();    	
    }
    
    /**				ADS										**/
    /*******************************************************/
    public AdRequest buildAdMobRequest() {
        // Every AdMob request carries the keyword "game" and has test mode off.
        AdRequest request = new AdRequest();
        request.addKeyword("game");
        request.setTesting(false);
        
        return request;
    }
     
    @Override
    protected void onPause() {
         super.onPause(); 
         // Drops any queued refresh so that MobFox is not asked for ads while paused; AdMob
         // loading is stopped and MobFox paused after it.
         if (refreshHandler != null) {
        	 refreshHandler.removeMessages(Constants.REFRESH_AD);
         }
        if (adMobView != null) {
        	adMobView.stopLoading();
        }
        mobfoxView.pause();
    }
     
    @Override
    protected void onResume() {
        super.onResume();
        if (refreshHandler != null) {
        	// Removing first leaves a single refresh queued, and the immediate message starts a
        	// new ad cycle on every resume.
        	refreshHandler.removeMessages(Constants.REFRESH_AD);
            refreshHandler.sendEmptyMessage(Constants.REFRESH_AD);
        }
    }
     
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshLooper != null) {
        	// Quitting the looper ends the refresh thread; nulling the handler makes later ad
        	// callbacks skip their posts.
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
    	 // Views must be changed on the UI thread, so the switch goes through runOnUiThread; the
    	 // check avoids re-showing MobFox when it is already displayed, and no new refresh is
    	 // queued here.
    	 runOnUiThread(new Runnable() {
             public void run() {
                 if (viewFlipper.getCurrentView() != mobfoxView) {
                     viewFlipper.setDisplayedChild(MOBFOX_ADVIEW);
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

         // AdMob is the fallback when MobFox has no ad; loadAd only starts the request, whose
         // result arrives in onReceiveAd or onFailedToReceiveAd, and those queue the next refresh.
         // Only a thrown exception leaves adMobAdLoaded false.
         boolean adMobAdLoaded = false;
         try {
        	 adMobView.loadAd(adMobRequest);
             adMobAdLoaded = true;
         } catch (Exception ex) {

         }

         // If AdMob also doesn't have an ad, retry at 30 seconds
         if (!adMobAdLoaded) {
             if (refreshHandler != null) {
            	 refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
             }
         }
	}

	@Override
	public void bannerLoadFailed(RequestException arg0) {
     	runOnUiThread(new Runnable() {
             public void run() {
             }
         });

         // Same fallback as in noAdFound, used when the MobFox request itself failed.
         boolean adMobAdLoaded = false;
         try {
        	 adMobView.loadAd(adMobRequest);
             adMobAdLoaded = true;
         } catch (Exception ex) {

         }

         // If AdMob also doesn't have an ad, retry at 30 seconds
         if (!adMobAdLoaded) {
             if (refreshHandler != null) {
            	 refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
             }
         }
	}

	
	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
     	runOnUiThread(new Runnable() {
            public void run() {
            }
        });
		
        // After an AdMob failure MobFox is asked again after REFRESH_INTERVAL milliseconds, while
        // the flipper keeps its current view.
        if (refreshHandler != null) {
        	refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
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
                // Switches to the AdMob child only when it is not already displayed.
                if (viewFlipper.getCurrentView() != adMobView) {
                    viewFlipper.setDisplayedChild(ADMOB_ADVIEW);
                }
            }
        });
		
        // Each received AdMob ad queues the next MobFox request after REFRESH_INTERVAL
        // milliseconds, which keeps the refresh cycle going.
        if (refreshHandler != null) {
        	refreshHandler.sendEmptyMessageDelayed(Constants.REFRESH_AD, Constants.REFRESH_INTERVAL);
        }		
	}

}
