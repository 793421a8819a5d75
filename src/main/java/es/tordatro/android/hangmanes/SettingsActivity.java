package es.tordatro.android.hangmanes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import es.tordatro.android.hangmanes.facebook.FacebookPostToWall;
import es.tordatro.android.hangmanes.game.GamePreferences;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Arrays;

/**
 * Settings screen. It covers Google Play Games sign-in and the leaderboard, plus Facebook login,
 * logout and sharing, where a share grants extra clues.
 */
public class SettingsActivity extends BaseGameActivity implements
		View.OnClickListener {

	/**
	 * Debugging variables
	 */
	private static final String TAG = SettingsActivity.class.getSimpleName();

	// Custom font
	private Typeface font1;

	// Google Play Services authentication
	private Button btnGooglePlayGameServices;

	// Facebook authentication
	private Button btnFbLogin;
	/**
	 * The share button is visible only while a Facebook session is open. The login button's tag
	 * records that state.
	 */
	private Button btnFbShare;

	// Facebook post object
	private FacebookPostToWall postToWall;

	// View objects
	private TextView textGoogleMsgLogout;

	// Layout objects
	private LinearLayout layoutLogIn;
	private LinearLayout layoutLogOut;

	// Analytics stuff
	Tracker tracker;

	// Request code for the leaderboard activity
	protected static final int REQUEST_LEADERBOARD = 0;

	/**
	 * Inner class for button listener
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		@SuppressLint("NewApi")
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btnGooglePlayGameServices:
				try {
					// The pressed button is dimmed for feedback. onResume restores full opacity
					// through resetButtonsAlpha.
					v.setAlpha(0.3f);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}
				Intent i = Games.Leaderboards.getLeaderboardIntent(
						getApiClient(), "YOUR_LEADERBOARD_ID");
				startActivityForResult(i, REQUEST_LEADERBOARD);
				break; // Leaderboard Button

			}

		}
	};

	// Shows the leaderboard button once connected
	private GooglePlayServicesClient.ConnectionCallbacks connectedListener = new GooglePlayServicesClient.ConnectionCallbacks() {
		@Override
		public void onDisconnected() {
		}

		@Override
		public void onConnected(Bundle arg0) {
			// When a connection is established, the leaderboard button is shown.
			btnGooglePlayGameServices.setVisibility(View.VISIBLE);
		}
	};

	// Hides the leaderboard button when the connection fails
	private GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener = new GooglePlayServicesClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			Log.e(TAG, "Google Play Games Services connection failed: "
					+ result.toString());
			btnGooglePlayGameServices.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// Obtain the Analytics tracker instance
		EasyTracker.getInstance().setContext(this);
		tracker = EasyTracker.getTracker();

		// Font being used on the app
		font1 = Typeface.createFromAsset(getAssets(), "fonts/KGCallMeMaybe.ttf");

		// Find the Google+ sign in button (default)
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);

		// View and Layout objects
		layoutLogIn = (LinearLayout) findViewById(R.id.layoutLogIn);
		layoutLogOut = (LinearLayout) findViewById(R.id.layoutLogOut);
		textGoogleMsgLogout = (TextView) findViewById(R.id.textGoogleMsgLogout);
		setTextStyle(textGoogleMsgLogout);

		// google play game services button
		btnGooglePlayGameServices = (Button) findViewById(R.id.btnGooglePlayGameServices);
		btnGooglePlayGameServices.setOnClickListener(buttonListener);
		setButtonStyle(btnGooglePlayGameServices, false);

		// facebook button
		btnFbLogin = (Button) findViewById(R.id.btnFacebookLogin);
		setButtonStyle(btnFbLogin, true);

		// facebook share button
		btnFbShare = (Button) findViewById(R.id.btnFacebookShare);
		setButtonStyle(btnFbShare, true);

		// Configure Google Play API for the scopes that we need
		setRequestedClients(BaseGameActivity.CLIENT_GAMES
				| BaseGameActivity.CLIENT_PLUS);

		// Initialize the display
		if (isSignedIn()) {
			layoutLogIn.setVisibility(View.GONE);
			btnGooglePlayGameServices.setVisibility(View.VISIBLE);
			layoutLogOut.setVisibility(View.VISIBLE);
		} else {
			layoutLogOut.setVisibility(View.GONE);
			layoutLogIn.setVisibility(View.VISIBLE);
			btnGooglePlayGameServices.setVisibility(View.GONE);
		}

		// Verify if Session is open and its status: opened or closed
		Session session = Session.getActiveSession();
		final String fbLogout = getResources().getString(R.string.fb_logout);
		final String fbLogin = getResources().getString(R.string.fb_login);

		// Modify display
		if ((session != null) && session.isOpened()) {

			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					this, Arrays.asList("publish_actions")));

			// set the caption to Log out
			btnFbLogin.setText(fbLogout);
			// Set tag and visibility
			btnFbLogin.setTag(Boolean.TRUE);
			btnFbShare.setVisibility(View.VISIBLE);

		} else {

			// set the caption to Log in
			btnFbLogin.setText(fbLogin);
			// Set tag and visibility
			btnFbLogin.setTag(Boolean.FALSE);
			btnFbShare.setVisibility(View.GONE);
		}

		// facebook button listener
		btnFbLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {

				// Set Alpha transparency
				try {
					v.setAlpha(0.3f);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}

				// check if already logged in
				if ((Boolean) v.getTag()) {

					// logout
					Session session = Session.getActiveSession();
					// With no active session, nothing changes and the button stays in logout
					// state.
					if (session != null) {
						session.closeAndClearTokenInformation();

						// Set view appearance
						btnFbLogin.setText(fbLogin);
						// Redefine the tag
						btnFbLogin.setTag(Boolean.FALSE);
						btnFbShare.setVisibility(View.GONE);
					}
				} else {

					// login
					Session.openActiveSession(SettingsActivity.this, true,
							new Session.StatusCallback() {

								// callback when session changes state
								@Override
								public void call(Session session,
										SessionState state, Exception exception) {

									// Check the status of the session
									// If we are logged in
									if (session.isOpened()) {

										// make request to get Facebook user
										// information
										Request.executeMeRequestAsync(session,
												new Request.GraphUserCallback() {

													// callback completes
													@Override
													public void onCompleted(
															GraphUser user,
															Response response) {

														// Set view appearance
														btnFbLogin
																.setText(fbLogout);
														// Redefine the tag
														btnFbLogin
																.setTag(Boolean.TRUE);
														btnFbShare
																.setVisibility(View.VISIBLE);
														// Log message
														if (user != null) {
															Log.d(TAG, "Hello "
																	+ user.getName());
														}
													}
												});
									}
								}
							});
				}
			}
		});

		// facebook share button listener
		btnFbShare.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {

				// Show a progress dialog while posting
				final ProgressDialog mDialog = new ProgressDialog(
						SettingsActivity.this);
				// The dialog cannot be cancelled, so the user is blocked until onAfterPost
				// dismisses it. If the post never calls back, the dialog stays up.
				mDialog.setCancelable(false);
				mDialog.show();
				// Set Alpha transparency
				try {
					v.setAlpha(0.3f);
				} catch (NoSuchMethodError ex) {
					Log.d(TAG, "Method does not exist");
				}
				postToWall = new FacebookPostToWall(SettingsActivity.this,
						new FacebookPostToWall.AfterPostListener() {
							@Override
							public void onAfterPost() {
								mDialog.dismiss();

								// increase amount of clues
								// Getting preferences stored into Android local
								// file
								GamePreferences mPreferences = new GamePreferences(
										SettingsActivity.this);
								// A successful share adds clues, and that count is saved in
								// preferences.
								mPreferences.increaseClues();

								// Display an alert dialog confirming shared
								// contents
								SimpleDialogFragment.show(
										SettingsActivity.this, null,
										R.string.extra_clues, R.string.clue);
							}

						});
				postToWall.postToWall();
			}
		});
	}

	private void setTextStyle(TextView textView) {
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.settings_text));
		textView.setTypeface(font1);
	}

	/**
	 * This method customizes the buttons appearance.
	 * 
	 * @param button
	 *            the button to be modified
	 * @param hasDrawable
	 *            boolean to extract background
	 */
	private void setButtonStyle(Button button, boolean hasDrawable) {

		// Button background
		if (hasDrawable) {
			// Set a transparent background
			button.setBackgroundColor(Color.TRANSPARENT);
		}
		// Button customization
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
				R.dimen.settings_button_fontsize));
		button.setTypeface(font1);
	}

	/**
	 * Method to reset the alpha level for each button on resume.
	 */
	@SuppressLint("NewApi")
	private void resetButtonsAlpha() {
		// The three calls share one try block. If setAlpha is missing, the first call fails and
		// the rest are skipped.
		try {
			btnGooglePlayGameServices.setAlpha(1.0f);
			btnFbLogin.setAlpha(1.0f);
			btnFbShare.setAlpha(1.0f);
		} catch (NoSuchMethodError ex) {
			Log.d(TAG, "Method does not exist");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resetButtonsAlpha();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Session.getActiveSession() != null) {
			// Every result is forwarded to the Facebook session first, so login and permission
			// flows can finish.
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
			if (requestCode == 10 && postToWall != null) {
				// Request code 10 retries the post after a Facebook flow returns. That requires
				// postToWall, which is set only once share has been clicked in this instance.
				postToWall.postToWall();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sign_in_button) {

			// Begin Play Game Services login
			beginUserInitiatedSignIn();

		} else if (view.getId() == R.id.sign_out_button) {

			// Log out
			signOut();

			// Set the View visibility accordingly
			findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_button).setVisibility(View.GONE);
			layoutLogIn.setVisibility(View.VISIBLE);
			// After sign-out the leaderboard is hidden, because it needs a connected client.
			btnGooglePlayGameServices.setVisibility(View.GONE);
			layoutLogOut.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSignInSucceeded() {

		// Show sign-out button on main activity and align the log-out button
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
		layoutLogIn.setVisibility(View.GONE);
		layoutLogOut.setVisibility(View.VISIBLE);
		// Signed in means connected: show the leaderboard button
		connectedListener.onConnected(null);

	}

	@Override
	public void onSignInFailed() {

		// Show sign-in button on main activity
		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		findViewById(R.id.sign_out_button).setVisibility(View.GONE);
		layoutLogIn.setVisibility(View.VISIBLE);
		btnGooglePlayGameServices.setVisibility(View.GONE);
		layoutLogOut.setVisibility(View.GONE);
	}

}
