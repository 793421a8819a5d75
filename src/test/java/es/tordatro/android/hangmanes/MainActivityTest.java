/*
 * Tests MainActivity reached as a player gets there: the HomeV2 home, then 1 player, then Food.
 * The static helpers, shared with other test classes, read the shared Hangman singleton, the
 * word's guessable form, its missing letters, a key by letter and the gallows drawable. The first
 * test plays keys to a loss, then checks the result intent, stats, reset and back. The second
 * types letters into the input field and wins.
 */
package es.tordatro.android.hangmanes;

import static es.tordatro.android.hangmanes.HomeV2ActivityTest.next;
import static es.tordatro.android.hangmanes.HomeV2ActivityTest.stats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.utils.StringUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The earlier version's one-player game, reached from Home V2 (1 player, Food).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Hangman hangman() {
		// The screen plays on this same instance, so the tests can read its word and errors.
		return Hangman.getInstance(RuntimeEnvironment.getApplication());
	}

	static MainActivity foodGame() {
		HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
		home.findViewById(R.id.btn_1player).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnFood).performClick();
		return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The word the game drew, in the plain form to guess. */
	static String word() {
		// stripAccents keeps Ñ and drops vowel accents, so e.g. "piña" gives PIÑA and "limón"
		// gives LIMON, matching the keys.
		return StringUtils.stripAccents(hangman().getWord()).toUpperCase();
	}

	static String misses() {
		// Removes every letter of the word from VALID_LETTERS, leaving only keys that are misses.
		return Constants.VALID_LETTERS.replaceAll("[" + word() + "]", "");
	}

	static Button key(Activity a, char c) {
		// Ñ's key has the id btnNTilde; every other key is btn plus its letter, e.g. btnA.
		return a.findViewById(a.getResources().getIdentifier(c == 'Ñ' ? "btnNTilde" : "btn" + c, "id",
				a.getPackageName()));
	}

	static int gallows(Activity a) {
		// Gives the resource id the drawable was built from, so the gallows stage is compared with
		// R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(R.id.imgHangman)).getDrawable()).getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void lettersCluesAndSixErrorsLoseThenMenuAndBack() {
		MainActivity game = foodGame();
		String w = word(), miss = misses();
		// The drawn word must be one of Food's words.
		assertTrue(Arrays.stream(((HangmanApplication) game.getApplication()).getHandler().getWords("cat_food"))
				.anyMatch(x -> x.getTextSpanish().equals(hangman().getWord())));
		// Each letter becomes "_ " and trim drops the last space, e.g. a four-letter word shows "_
		// _ _ _".
		assertEquals(w.replaceAll(".", "_ ").trim(), text(game, R.id.txtAnswer));
		key(game, miss.charAt(0)).performClick();
		// A played key is disabled.
		assertFalse(key(game, miss.charAt(0)).isEnabled());
		// One miss shows the first gallows stage.
		assertEquals(R.drawable.hangman1, gallows(game));
		key(game, w.charAt(0)).performClick();
		assertTrue(text(game, R.id.txtAnswer).startsWith(w.charAt(0) + " "));
		// After the clue the answer text also shows the English translation.
		game.findViewById(R.id.imgClue).performClick();
		assertTrue(text(game, R.id.txtAnswer).contains(hangman().getWordEN()));
		// Five more misses make six errors; this needs at least six letters absent from the word.
		for (int i = 1; i < 6; i++)
			key(game, miss.charAt(i)).performClick();
		assertEquals(R.drawable.hangman6, gallows(game));
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// The default of true makes a missing extra fail too.
		assertFalse(result.getBooleanExtra("win", true));
		assertEquals(hangman().getWord(), result.getStringExtra("word"));
		assertEquals("cat_food", result.getStringExtra("category"));

		assertTrue(shadowOf(game).clickMenuItem(R.id.menStats));
		// The loss was recorded: 0 wins, 1 loss, 1 game.
		assertEquals("0;1;1;0.0 %;", stats());
		game.onOptionsItemSelected(new RoboMenuItem(R.id.menReset));
		// The -1 default shows reset writes 0 rather than removing the key.
		assertEquals(0, game.getSharedPreferences("HangdroidPrefs", 0).getInt("losts", -1));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeV2Activity.class.getName(), next(game));
	}

	@Test
	public void typedLettersWithSoftKeyboardWinTheGame() {
		// Set before the screen is built so it starts in text-input mode.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefSoftKeyboard", true).commit();
		MainActivity game = foodGame();
		assertEquals(View.GONE, game.findViewById(R.id.layKeys1).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.inputText).getVisibility());
		EditText input = game.findViewById(R.id.inputText);
		String w = word(), miss = misses().substring(0, 1);
		input.setText(miss);
		// The same letter typed twice counts as one error.
		input.setText(miss);
		assertEquals(1, hangman().getNumErrors());
		// The played letters line lists the miss.
		assertEquals(miss, text(game, R.id.txtLetters));
		for (char c : w.toCharArray())
			input.setText(String.valueOf(c));
		Intent result = shadowOf(game).getNextStartedActivity();
		assertTrue(result.getBooleanExtra("win", false));
		// The win is recorded in the stats.
		assertEquals(1, game.getSharedPreferences("HangdroidPrefs", 0).getInt("wins", 0));
	}
}
