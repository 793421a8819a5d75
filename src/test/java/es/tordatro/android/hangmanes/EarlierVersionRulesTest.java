/*
 * Checks three rules: the HangmanScreen key states, the stats dialogs and WordPoints. The key test
 * plays letters on a Hangman and checks what initButtons does to the keys. The stats test clears
 * and seeds the HangdroidPrefs counters on three screens in turn. The points test scores each
 * letter group against its value per letter.
 */
package es.tordatro.android.hangmanes;

import static es.tordatro.android.hangmanes.HomeV2ActivityTest.stats;
import static es.tordatro.android.hangmanes.MainActivityTest.key;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.game.HangmanScreen;
import es.tordatro.android.hangmanes.words.WordPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The rules the earlier screens rest on: the keys' state, the stats percentage, the word points.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlierVersionRulesTest {

	@Test
	public void keysAreEnabledFromThePlayedLettersIncludingNTilde() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		screen.setContentView(R.layout.twoplayer);
		// The finish listener is null; only checkLetter is called, and it never notifies
		// listeners. Lower-case ñ is upper-cased to Ñ, B is a miss and O a hit.
		Hangman game = new Hangman("AÑO", null);
		for (String played : new String[] { "ñ", "B", "O" })
			game.checkLetter(played);
		// Every key starts disabled, so keys that end enabled show that initButtons set them, not
		// only the played ones.
		for (char c : Constants.VALID_LETTERS.toCharArray())
			key(screen, c).setEnabled(false);
		int[] clicks = { 0 };
		HangmanScreen.initButtons(game, screen.findViewById(R.id.layRoot), v -> clicks[0]++);
		String disabled = "";
		for (char c : Constants.VALID_LETTERS.toCharArray()) {
			Button b = key(screen, c);
			if (!b.isEnabled())
				disabled += c;
			// performClick calls the listener even on a disabled button, so every key is counted.
			b.performClick();
		}
		// In VALID_LETTERS order, not play order; all three played letters are disabled, hits and
		// misses alike.
		assertEquals("BÑO", disabled);
		// One click per letter of VALID_LETTERS, the disabled keys included.
		assertEquals(27, clicks[0]);
	}

	@Test
	public void statsRoundThePercentageToTwoDecimalsOnEveryScreen() {
		Context app = RuntimeEnvironment.getApplication();
		Intent extras = new Intent().putExtra("category", "cat_food").putExtra("word", "pera")
				.putExtra("wordEN", "pear");
		Activity[] screens = { Robolectric.buildActivity(HomeV2Activity.class).setup().get(),
				Robolectric.buildActivity(MainActivity.class, new Intent(extras).setClass(app, MainActivity.class)).setup().get(),
				Robolectric.buildActivity(ResultActivity.class, extras.setClass(app, ResultActivity.class)).setup().get() };
		for (Activity screen : screens) {
			// Cleared before each screen so every screen starts from zero games.
			app.getSharedPreferences("HangdroidPrefs", 0).edit().clear().commit();
			screen.onOptionsItemSelected(new RoboMenuItem(R.id.menStats));
			// With zero games the percentage shows 0.0 rather than failing on a division by zero.
			assertEquals("0;0;0;0.0 %;", stats());
			app.getSharedPreferences("HangdroidPrefs", 0).edit().putInt("wins", 1).putInt("losts", 2).commit();
			screen.onOptionsItemSelected(new RoboMenuItem(R.id.menStats));
			// 1 win of 3 games is 33.333…%, shown rounded as 33.33.
			assertEquals(screen.getLocalClassName(), "1;2;3;33.33 %;", stats());
		}
	}

	@Test
	public void wordPointsFollowTheScoreTable() {
		// A E I L N O R S T U, 2; D G, 4; B C M P, 6; F H V Y, 8; Q, 10; J Ñ X Z, 16; K W, 20.
		String[] groups = { "AEILNORSTU", "DG", "BCMP", "FHVY", "Q", "JÑXZ", "KW" };
		int[] each = { 2, 4, 6, 8, 10, 16, 20 };
		for (int g = 0; g < groups.length; g++)
			assertEquals(groups[g], groups[g].length() * each[g], WordPoints.getWordPoints(groups[g]));
	}
}
