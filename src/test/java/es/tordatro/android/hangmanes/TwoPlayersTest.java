/*
 * Walks a two-player game through the real screens with Robolectric. Each step clicks a view,
 * reads the intent the click started from the activity's shadow, and builds the next activity from
 * that intent. The flow goes from Home to the word screen, the game, the second player's word
 * screen, the game again and the result. The helpers next, play and keys do the clicking, and text
 * reads labels. After the result screen, the test reads the scores from the application's
 * GameControl.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import es.tordatro.android.hangmanes.game.GameControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Two players through the real screens, from Home's 2 players button to the result.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayersTest {

	/** Clicks the view, checks the next screen's class and builds it from the started intent. */
	private static Activity next(Activity from, int id, Class<? extends Activity> expected) {
		from.findViewById(id).performClick();
		// Runs work the click posted to the main looper, so the started intent is recorded before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the intent off the shadow's queue; if nothing was started it is null and the next
		// line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume with the real intent, so
		// extras such as "word" reach it.
		Activity a = Robolectric.buildActivity(expected, intent).setup().get();
		// Lets work posted during setup run before the caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the game's keys whose letter is in the given string. */
	private static void keys(Activity game, String letters) {
		ViewGroup keyboard = game.findViewById(R.id.layoutKeyboard);
		for (int i = 0; i < keyboard.getChildCount(); i++) {
			// Only rows (view groups) are scanned; keys sit one level below the keyboard layout.
			if (!(keyboard.getChildAt(i) instanceof ViewGroup)) continue;
			ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Keys are clicked in keyboard order, not in the string's order, and each key at
				// most once per call, so "CAMION" clicks C, A, M, I, O and N once each.
				if (row.getChildAt(j) instanceof Button
						&& letters.contains(((Button) row.getChildAt(j)).getText())) {
					row.getChildAt(j).performClick();
				}
			}
		}
	}

	private static Activity play(Activity wordScreen, String word) {
		((EditText) wordScreen.findViewById(R.id.textWrittenWord)).setText(word);
		// Both players' turns use the one-player game screen.
		return next(wordScreen, R.id.btnPlay, OnePlayerGameActivity.class);
	}

	@Test
	public void twoPlayersPlayTheirWordsAndSeeTheResult() {
		HangmanApplication app = (HangmanApplication) RuntimeEnvironment.getApplication();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Activity word1 = next(home, R.id.btn2Player, TwoPlayersWordActivity.class);
		// The word screen labels whose turn it is from its intent; Home's intent gives player 1.
		assertEquals("Jugador 1", text(word1, R.id.lblPlayer));

		Activity game1 = play(word1, "Camión");
		// The typed word is upper-cased and its accent dropped before it is passed on, so "Camión"
		// becomes "CAMION".
		assertEquals("CAMION", game1.getIntent().getStringExtra("word"));
		// One underscore per letter, separated by spaces; trim removes any padding.
		assertEquals("_ _ _ _ _ _", text(game1, R.id.txtWord).trim());
		// Help, score and round widgets of the one-player game stay hidden in two-player mode.
		for (int id : new int[] { R.id.btnFbIRG, R.id.txtClueLetterTitle, R.id.txtClueLetterCount,
				R.id.txtClueTranslationTitle, R.id.txtClueTranslationCount, R.id.txtRoundTitle,
				R.id.txtRoundCount, R.id.txtScoreTitle, R.id.txtScoreCount }) {
			assertEquals(View.INVISIBLE, game1.findViewById(id).getVisibility());
		}
		// Guessing every letter wins, and the winning click itself starts player 2's word screen,
		// so no idle is needed.
		keys(game1, "CAMION");
		Intent turn = shadowOf(game1).getNextStartedActivity();
		// Built from the captured intent, because no view click started this screen.
		Activity word2 = Robolectric.buildActivity(TwoPlayersWordActivity.class, turn).setup().get();
		assertEquals("Jugador 2", text(word2, R.id.lblPlayer));

		Activity game2 = play(word2, "perro");
		// None of these six letters is in PERRO; the test expects that many misses to end the game
		// with the result screen.
		keys(game2, "ABCDFG");
		Intent end = shadowOf(game2).getNextStartedActivity();
		Activity result = Robolectric.buildActivity(TwoPlayerResultActivity.class, end).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Player 1 guessed a word and scores 1; player 2 lost and scores 0.
		assertEquals("1", text(result, R.id.textPlayer1Score));
		assertEquals("0", text(result, R.id.textPlayer2Score));
		assertEquals("CAMION", text(result, R.id.textWordP1).trim());
		assertEquals("PERRO", text(result, R.id.textWordP2).trim());

		// Both buttons are clicked on the same result screen; each call takes its own started
		// intent.
		next(result, R.id.btnPlayAgain, TwoPlayersWordActivity.class);
		next(result, R.id.btnGoToHome, HomeActivity.class);
		GameControl control = app.getGameControl();
		// After Play again and Home, both scores are back to zero.
		assertEquals(0, control.getScoreP1() + control.getScoreP2());
		// Back on the result screen also leads to Home rather than to the previous game.
		result.onBackPressed();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wordScreenRefusesNonLettersAndShortWords() {
		Activity word = Robolectric.buildActivity(TwoPlayersWordActivity.class).setup().get();
		EditText field = word.findViewById(R.id.textWrittenWord);
		field.setText("ab");
		// The field's filter rejects the digit, so the text stays "ab".
		field.append("1");
		assertEquals("ab", field.getText().toString());
		word.findViewById(R.id.btnPlay).performClick();
		// Two letters are too few, so Play shows the "ERROR" toast and starts nothing.
		assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(word).getNextStartedActivity());
	}

	/**
	 * At xhdpi one dp is two pixels, so a size that was scaled twice would differ from
	 * getDimension by more than the 0.01 tolerance.
	 */
	@Config(qualifiers = "xhdpi")
	@Test
	public void theTildeLetterStaysGuessableAndTextTakesItsSizeOnce() {
		Activity word = Robolectric.buildActivity(TwoPlayersWordActivity.class).setup().get();
		assertEquals(word.getResources().getDimension(R.dimen.twoplayers_player),
				((TextView) word.findViewById(R.id.lblPlayer)).getTextSize(), 0.01f);
		Activity game = play(word, "Año");
		// Ñ survives the accent removal that turns "ó" into "O".
		assertEquals("AÑO", game.getIntent().getStringExtra("word"));
		keys(game, "AÑO");
		// After the win, the revealed word is shown in lower case, letters spaced.
		assertEquals("a ñ o", text(game, R.id.txtWord).trim());

		// Built without an intent, only to check its text size.
		Activity result = Robolectric.buildActivity(TwoPlayerResultActivity.class).setup().get();
		assertEquals(result.getResources().getDimension(R.dimen.twoplayer_text_fontsize),
				((TextView) result.findViewById(R.id.textPlayer1Score)).getTextSize(), 0.01f);
	}
}
