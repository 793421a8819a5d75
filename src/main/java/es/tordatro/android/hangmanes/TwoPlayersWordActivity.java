package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import es.tordatro.android.hangmanes.game.GameControl;

import java.text.Normalizer;

/**
 * Screen where a player types the secret word for the other player to guess in the two-player
 * mode.
 */
public class TwoPlayersWordActivity extends Activity {
	protected static final String TAG = TwoPlayersWordActivity.class.getSimpleName();
	
	private Typeface font1;
	private EditText textWrittenWord;
	private Button btnPlay;
	private TextView lblPlayer;
	private TextView lblWriteWord;
	private GameControl mControl;
	
	Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twoplayer_word);

		// Get the tracker
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");
		lblPlayer = (TextView)findViewById(R.id.lblPlayer);
		lblWriteWord = (TextView)findViewById(R.id.lblWriteWord);
		textWrittenWord = (EditText) findViewById(R.id.textWrittenWord);
		btnPlay = (Button) findViewById(R.id.btnPlay);
		
		btnPlay.setBackgroundResource(R.drawable.btn_circle_bg2);
		
		HangmanApplication app = (HangmanApplication) getApplication();
		mControl = app.getGameControl();
		
		// The label says player 2 only when a two-player game is running and it is player 2's
		// turn; every other case shows player 1.
		if (mControl.getPlayers() == GameControl.Players.TWO && mControl.getPlayer() == 2) {
			lblPlayer.setText(R.string.twoplayers_player2);
		} else {
			lblPlayer.setText(R.string.twoplayers_player1);
		}

		setFont2Text(lblPlayer, R.dimen.twoplayers_player);
		setFont2Text(lblWriteWord, R.dimen.twoplayers_message);
		setFont2Text(textWrittenWord, R.dimen.twoplayer_text_fontsize);
		setFont2Text(btnPlay, R.dimen.twoplayers_button);
		

		// Accept only letters with an ASCII base letter, which the game's keys can guess
		InputFilter lettersOnly = new InputFilter() {
			// If any typed or pasted character is not a letter, the whole chunk is dropped, so
			// pasting "ab1" inserts nothing. Returning null keeps the input unchanged.
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					if (!Character.isLetter(source.charAt(i)) || Normalizer.normalize(
							source.subSequence(i, i + 1), Normalizer.Form.NFD).charAt(0) > 127) {
						return "";
					}
				}

				return null;
			}
		};
		// setFilters replaces any filters already on the field, including a length limit set in
		// the layout.
		textWrittenWord.setFilters(new InputFilter[] { lettersOnly });

		textWrittenWord.requestFocus();

		btnPlay.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Words shorter than 3 letters are rejected and the game does not start.
				if (textWrittenWord.getText().toString().length() < 3) {
					// Show an error text
					Toast.makeText(TwoPlayersWordActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
				} else {
					Button btn = (Button) v;
					try {
						// Grey out the button text
						btn.setTextColor(Color.GRAY);
					} catch (NoSuchMethodError e) {
						Log.d(TAG, "Method does not exist");
						
					}
					
					// Uppercase word without accent marks
					String word = textWrittenWord.getText().toString().toUpperCase();
					// NFD splits an accented letter into a base letter plus a mark, and removing
					// non-ASCII characters drops the mark. So "ÁRBOL" becomes "ARBOL", while the
					// tilde of "Ñ", which has its own key, stays and NFC joins it again.
					word = Normalizer.normalize(Normalizer.normalize(word, Normalizer.Form.NFD)
							.replaceAll("(?<!N)\\u0303|[^\\p{ASCII}\\u0303]", ""), Normalizer.Form.NFC);
					
					// Start a new two-player game
					mControl.resetRound();
					mControl.resetScore();
					mControl.setPlayers(GameControl.Players.TWO);
						
					// Show the game screen
					Intent intent = new Intent(TwoPlayersWordActivity.this, OnePlayerGameActivity.class);
					// send the word in the intent
					intent.putExtra(Constants.KEY_WORD, word);
					// The game screen must read the word under the same "word" extra key.
					startActivity(intent);

				}
			}
		});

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

	private void setFont2Text(TextView textView, int id) {
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(font1);
		if (id > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
		}
	}

	@Override
	public void onBackPressed() {
		// Show Home activity
		Intent intent = new Intent(this, HomeActivity.class);
		// Back always leads to Home instead of the previous screen.
		startActivity(intent);	    
	}
	
}
