/*
 * Two players from HomeV2Activity take turns: each writes a word in an alert dialog through
 * write(), and the other guesses it with the letter keys of TwoPlayersGame. The test checks the
 * blanks shown, the result dialog's title and points, its Home and New game buttons, and the
 * points menu item.
 */
package es.tordatro.android.hangmanes;

import static es.tordatro.android.hangmanes.HomeV2ActivityTest.next;
import static es.tordatro.android.hangmanes.MainActivityTest.key;
import static es.tordatro.android.hangmanes.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Two players from Home V2, each writing the word the other guesses.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayersGameTest {

	/** The player's word dialog: types the words in turn, then OK; returns what the field kept before. */
	static String write(String title, String... typed) {
		// Works on the latest alert dialog, whose view is the word field.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(ask).getTitle().toString());
		EditText input = (EditText) shadowOf(ask).getView();
		String kept = "";
		for (String t : typed) {
			// Records the field's text before each new entry, so the return value is what the
			// field held just before the last string was typed.
			kept = input.getText().toString();
			input.setText(t);
		}
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs posted work so the game shows the new word.
		shadowOf(Looper.getMainLooper()).idle();
		return kept;
	}

	@Test
	public void twoPlayersWriteGuessAndGetTheirPoints() {
		HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
		home.findViewById(R.id.btn_2player).performClick();
		TwoPlayersGame game = Robolectric.buildActivity(TwoPlayersGame.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		// The returned "" shows the field did not keep "Ca1sa", so "Casá" is the word, shown as
		// four blanks.
		assertEquals("", write("Jugador 1", "Ca1sa", "Casá"));
		assertEquals("_ _ _ _", text(game, R.id.txtAnswer));
		for (char c : "BCAS".toCharArray())
			key(game, c).performClick();
		// Player 2 writes "ñu", which A to F all miss, so that round ends with the result dialog.
		write("Jugador 2", "ñu");
		assertEquals("_ _", text(game, R.id.txtAnswer));
		for (char c : "ABCDEF".toCharArray())
			key(game, c).performClick();

		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("¡Gana el jugador 2!", shadowOf(result).getTitle().toString());
		assertEquals("Puntos del jugador 1: 0", ((TextView) result.findViewById(R.id.txtP1Fails)).getText());
		assertEquals("Puntos del jugador 2: 11", ((TextView) result.findViewById(R.id.txtP2Fails)).getText());
		// Home starts HomeV2Activity, yet the dialog's New game button still works on the same
		// game.
		result.findViewById(R.id.btnHome).performClick();
		assertEquals(HomeV2Activity.class.getName(), next(game));
		result.findViewById(R.id.btnNewGame).performClick();
		write("Jugador 1", "sol");
		assertEquals("_ _ _", text(game, R.id.txtAnswer));

		// The points menu item opens an alert whose view is a plain TextView.
		game.onOptionsItemSelected(new RoboMenuItem(R.id.menPoints));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof TextView);
	}
}
