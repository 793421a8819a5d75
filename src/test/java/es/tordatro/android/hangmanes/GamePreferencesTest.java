/*
 * Works on the real stored preferences. It reads the starting stock and spends every LETTER clue.
 * Fresh instances then confirm that spending one kind leaves the other alone and that
 * increaseClues adds one of each kind.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.GamePreferences.CLUES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored clue stock the game's clues rest on. */
@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

	@Test
	public void cluesAreConsumedToEmptyPerKindAndIncreasedTogether() {
		Context context = RuntimeEnvironment.getApplication();
		GamePreferences preferences = new GamePreferences(context);
		int stock = preferences.getClueAmount(CLUES.LETTER);
		assertTrue(stock > 0);
		assertEquals(stock, preferences.getClueAmount(CLUES.TRANSLATE));
		for (int i = 0; i < stock; i++) {
			preferences.consumeClue(CLUES.LETTER);
		}
		// A new instance reads the preferences file again, so the counts checked are the committed
		// ones.
		preferences = new GamePreferences(context);
		assertEquals(0, preferences.getClueAmount(CLUES.LETTER));
		assertEquals(stock, preferences.getClueAmount(CLUES.TRANSLATE));
		preferences.increaseClues();
		// LETTER goes from 0 to 1 while TRANSLATE goes from stock to stock + 1, e.g. 3 to 4 with
		// the default of three.
		assertEquals(1, new GamePreferences(context).getClueAmount(CLUES.LETTER));
		assertEquals(stock + 1, new GamePreferences(context).getClueAmount(CLUES.TRANSLATE));
	}
}
