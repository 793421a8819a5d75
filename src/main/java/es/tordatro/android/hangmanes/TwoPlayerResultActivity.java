/*
 * Shows the two players' scores from the shared GameControl and each player's word from
 * HangmanApplication, with text styled in an asset font and an Admob banner requested through
 * AdHelper into layoutAd. The Home button zeroes both scores and opens HomeActivity. Play-again
 * leaves the scores as they are and opens the word-entry screen. Back opens HomeActivity without
 * touching the scores.
 */
package es.tordatro.android.hangmanes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import es.tordatro.android.hangmanes.ads.AdHelper;
import es.tordatro.android.hangmanes.game.GameControl;

// Result screen for the two-player mode. It shows the overall players' scores and the secret word of each player
public class TwoPlayerResultActivity extends AdHelper {

	/**
	 * Returned by getTrackingLabel; AdHelper sends it as the label of its ad analytics events.
	 */
	private static final String TRACKING_LABEL = "2P_Result";
	private Typeface font1;
	private Button btnGoToHome;
	private Button btnPlayAgain;
	private TextView textPlayer1;
	private TextView textPlayer1Score;
	private TextView textPlayer2;
	private TextView textPlayer2Score;
	private GameControl mControl;
	/**
	 * Returned by getAdContainer, so AdHelper adds the banner view into this layout.
	 */
	private LinearLayout layoutAd;
	private TextView textWordP1;
	private TextView textWordP2;

	/**
	 * Assigned in onCreate before showAd, so AdHelper's ad listener finds a tracker when it calls
	 * getTracker on load or failure.
	 */
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twoplayer_result);

		// Get the tracker
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// Must be loaded before the setFont2Text calls below, which apply it to every view.
		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");
		textPlayer1 = (TextView) findViewById(R.id.textPlayer1);
		textPlayer1Score = (TextView) findViewById(R.id.textPlayer1Score);
		textPlayer2 = (TextView) findViewById(R.id.textPlayer2);
		textPlayer2Score = (TextView) findViewById(R.id.textPlayer2Score);
		btnPlayAgain = (Button) findViewById(R.id.btnPlayAgain);
		btnGoToHome = (Button) findViewById(R.id.btnGoToHome);
		// showAd on the banner path calls getAdContainer().addView, so this lookup has to happen
		// before showAd runs.
		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
		textWordP1 = (TextView) findViewById(R.id.textWordP1);
		textWordP2 = (TextView) findViewById(R.id.textWordP2);

		btnPlayAgain.setBackgroundResource(R.drawable.btn_circle_bg2);
		btnGoToHome.setBackgroundResource(R.drawable.btn_circle_bg2);

		// getDimension already returns pixels, so setFont2Text passes COMPLEX_UNIT_PX to keep the
		// size from being scaled a second time.
		setFont2Text(textPlayer1, R.dimen.twoplayer_text_fontsize);
		setFont2Text(textPlayer1Score, R.dimen.twoplayer_text_fontsize);
		setFont2Text(textPlayer2, R.dimen.twoplayer_text_fontsize);
		setFont2Text(textPlayer2Score, R.dimen.twoplayer_text_fontsize);
		setFont2Text(btnPlayAgain, R.dimen.twoplayer_button_fontsize);
		setFont2Text(btnGoToHome, R.dimen.twoplayer_button_fontsize);
		setFont2Text(textWordP1, R.dimen.twoplayer_text_fontsize_small);
		setFont2Text(textWordP2, R.dimen.twoplayer_text_fontsize_small);

		showAd(AD_TYPE.BANNER);

		// The cast only works if the manifest names HangmanApplication as the application class;
		// otherwise it throws ClassCastException.
		HangmanApplication app = (HangmanApplication) getApplicationContext();
		mControl = app.getGameControl();

		textPlayer1Score.setText(String.valueOf(mControl.getScoreP1()));
		textPlayer2Score.setText(String.valueOf(mControl.getScoreP2()));
		// The two leading spaces indent each word slightly within its text view.
		textWordP1.setText("  " + app.getWordP1());
		textWordP2.setText("  " + app.getWordP2());

		btnGoToHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset the scores
				mControl.setScoreP1(0);
				// Both scores go back to 0-0 only on this path; leaving with Back keeps them.
				mControl.setScoreP2(0);

				Button btn = (Button) v;
				// Greying the text only gives visual feedback, so any exception here is swallowed
				// and the screen change still happens.
				try {
					// Grey out the button text
					btn.setTextColor(Color.GRAY);
				} catch (Exception e) {
				}

				// Show Home activity
				Intent intent = new Intent(TwoPlayerResultActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		// Unlike Home, this button does not reset the scores.
		btnPlayAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button btn = (Button) v;
				try {
					// Grey out the button text
					btn.setTextColor(Color.GRAY);
				} catch (Exception e) {
				}

				// Show the two-player word screen
				Intent intent = new Intent(TwoPlayerResultActivity.this, TwoPlayersWordActivity.class);
				startActivity(intent);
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
		// A non-positive id skips resizing, so the view keeps its layout text size.
		if (id > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
		}
	}

	/**
	 * Overrides the default Back behaviour so that it opens HomeActivity instead of going to the
	 * previous screen.
	 */
	@Override
	public void onBackPressed() {
		// Show Home activity
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Sign-in callbacks required by BaseGameActivity; this screen does nothing with them.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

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
}
