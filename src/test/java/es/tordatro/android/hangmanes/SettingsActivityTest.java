/*
 * Tests start at HomeActivity, open SettingsActivity through follow(), and use its buttons to sign
 * in and out of Play Games and Facebook. They check which panels show, the leaderboard Intent, the
 * clues given for a share and the score a lost game submits. The settings field keeps the last
 * Settings screen so tearDown() can sign out of it, and tearDown() also closes any active Facebook
 * Session, so sign-in state does not reach the next test. The leaderboard button shows only on a
 * Settings screen opened while signed in, so the first test opens Settings twice.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.games.Games;

import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.GamePreferences.CLUES;
import es.tordatro.android.hangmanes.game.Hangman;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, opened from Home: Play Games sign-in, the leaderboard, Facebook log in, share
 * and log out; a lost one-player game submits the total score while signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Leaderboard id expected in the leaderboard Intent and used to read the submitted scores.
	 */
	private static final String BOARD = "YOUR_LEADERBOARD_ID";

	/**
	 * Null until a test opens Settings; tearDown() checks for that.
	 */
	private SettingsActivity settings;

	@After
	public void tearDown() {
		if (settings != null) {
			settings.signOut();
		}
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
		}
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the next started Intent, asserts it opens the given screen and builds that screen
		// with setup().
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static void idle() {
		// Runs the main looper's pending work, which the Facebook login and share need before
		// their results show.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Settings opens signed out, with the log-in panel showing and the leaderboard button hidden;
	 * signing in swaps the two panels.
	 */
	private void openSettingsAndSignIn(HomeActivity home) {
		home.findViewById(R.id.btnSettings).performClick();
		settings = follow(home, SettingsActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogIn).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.layoutLogOut).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.btnGooglePlayGameServices).getVisibility());
		settings.findViewById(R.id.sign_in_button).performClick();
		assertEquals(View.GONE, settings.findViewById(R.id.layoutLogIn).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogOut).getVisibility());
	}

	@Test
	public void settingsSignsInOpensLeaderboardAndSharesOnFacebookForClues() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openSettingsAndSignIn(home);
		// Back on Settings later, still signed in: the sign-out panel and the leaderboard
		home.findViewById(R.id.btnSettings).performClick();
		settings = follow(home, SettingsActivity.class);
		assertEquals(View.GONE, settings.findViewById(R.id.layoutLogIn).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogOut).getVisibility());
		View board = settings.findViewById(R.id.btnGooglePlayGameServices);
		assertEquals(View.VISIBLE, board.getVisibility());
		board.performClick();
		Intent leaderboard = shadowOf(settings).getNextStartedActivity();
		// Its Intent uses the Play Games leaderboard action with the BOARD id.
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", leaderboard.getAction());
		assertEquals(BOARD, leaderboard.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));

		// Signing out swaps the panels back and hides the leaderboard button again.
		settings.findViewById(R.id.sign_out_button).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutLogIn).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.layoutLogOut).getVisibility());
		assertEquals(View.GONE, board.getVisibility());

		Button login = settings.findViewById(R.id.btnFacebookLogin);
		View share = settings.findViewById(R.id.btnFacebookShare);
		assertEquals(View.GONE, share.getVisibility());
		// Login completes only after the looper runs; the button then offers logout and the share
		// button appears.
		login.performClick();
		idle();
		assertEquals(settings.getString(R.string.fb_logout), login.getText().toString());
		assertEquals(View.VISIBLE, share.getVisibility());
		// A Facebook retry result before any share in this screen has nothing to post
		settings.onActivityResult(10, Activity.RESULT_OK, null);

		// Clue stocks are read before sharing so the reward can be counted.
		GamePreferences prefs = new GamePreferences(settings);
		int letters = prefs.getClueAmount(CLUES.LETTER);
		int translations = prefs.getClueAmount(CLUES.TRANSLATE);
		share.performClick();
		// Sharing shows a progress dialog until the posted work runs, then adds one letter and one
		// translation clue and tells the player in an alert.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		idle();
		assertFalse(progress.isShowing());
		assertEquals(letters + 1, prefs.getClueAmount(CLUES.LETTER));
		assertEquals(translations + 1, prefs.getClueAmount(CLUES.TRANSLATE));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(settings.getString(R.string.extra_clues), shadowOf(dialog).getMessage().toString());

		// A second tap on the same button logs out and hides share.
		login.performClick();
		assertEquals(settings.getString(R.string.fb_login), login.getText().toString());
		assertEquals(View.GONE, share.getVisibility());
	}

	@Test
	public void lostOnePlayerGameWhileSignedInSubmitsTotalScore() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openSettingsAndSignIn(home);
		home.findViewById(R.id.btn1Player).performClick();
		Activity categories = follow(home, CategoriesActivity.class);
		categories.findViewById(R.id.btnAll).performClick();
		Activity game = follow(categories, OnePlayerGameActivity.class);
		// Counts scores already submitted so only this game's submission is checked.
		int before = Games.Leaderboards.getSubmittedScores(BOARD).size();

		// Consonants only: every word holds a vowel, so the game ends at the sixth wrong letter
		ViewGroup keyboard = game.findViewById(R.id.layoutKeyboard);
		Intent result = null;
		// Taps non-vowel keys row by row until the game starts the result screen; once result is
		// set, the inner loop exits at once for each later row.
		for (int i = 0; i < keyboard.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
			for (int j = 0; j < row.getChildCount() && result == null; j++) {
				TextView key = (TextView) row.getChildAt(j);
				// Ñ is not in "AEIOU", so it counts as a consonant here.
				if (!"AEIOU".contains(key.getText())) {
					key.performClick();
					result = shadowOf(game).getNextStartedActivity();
				}
			}
		}
		assertEquals(Hangman.STATUS.LOST, result.getSerializableExtra("status"));
		List<Long> scores = Games.Leaderboards.getSubmittedScores(BOARD);
		assertEquals(before + 1, scores.size());
		// Six misses cost 25 each from 200, leaving 50 submitted.
		assertEquals(200 - 6 * 25, (long) scores.get(before));
	}
}
