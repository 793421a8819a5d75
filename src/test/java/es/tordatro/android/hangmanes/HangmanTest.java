/*
 * Plain JUnit with no Android runner, since the two-argument Hangman constructor never touches a
 * context. The game helper routes every listener call into one shared events list. Each test
 * therefore asserts the exact order of hits, misses and the final status.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.tordatro.android.hangmanes.game.Hangman;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The game engine the one-player game rests on. */
public class HangmanTest {
	private final List<String> events = new ArrayList<String>();

	private Hangman game(String word) {
		// status.name() records the final status as WIN or LOST.
		Hangman game = new Hangman(word, status -> events.add(status.name()));
		game.setOnCorrectLetterListener(() -> events.add("hit"));
		game.setOnWrongLetterListener(() -> events.add("miss"));
		return game;
	}

	@Test
	public void findingEveryLetterWinsAndUnmasksTheWord() {
		Hangman game = game("casa");
		assertEquals("_ _ _ _", game.maskedWord());
		game.guess("a");
		// One guess reveals both A positions yet raises only one hit event.
		assertEquals("_ A _ A", game.maskedWord());
		game.guess("C");
		game.guess("S");
		assertEquals("C A S A", game.maskedWord());
		// Three hits for three distinct letters, then WIN when no letter remains hidden.
		assertEquals("[hit, hit, hit, WIN]", events.toString());
		assertEquals(0, game.getErrors());
	}

	@Test
	public void theSixthErrorLosesAndALetterPlayedTwiceCountsOnce() {
		Hangman game = game("PERA");
		game.guess("E");
		// guess returns early on a letter already played, so no event and no error.
		game.guess("E");
		game.guess("X");
		// x is upper-cased to the played X and ignored the same way.
		game.guess("x");
		assertEquals(1, game.getErrors());
		assertEquals("[hit, miss]", events.toString());
		for (String letter : new String[] { "B", "C", "D", "F" }) {
			game.guess(letter);
		}
		assertEquals(5, game.getErrors());
		assertFalse(events.contains("LOST"));
		// The sixth distinct miss ends the game as LOST; the fifth did not.
		game.guess("G");
		assertEquals(6, game.getErrors());
		assertEquals("LOST", events.get(events.size() - 1));
		assertEquals("_ E _ _", game.maskedWord());
	}

	@Test
	public void eneIsALetterOfItsOwn() {
		Hangman game = game("PIÑA");
		// N is a miss in PIÑA because Ñ is a separate character.
		game.guess("N");
		assertEquals(1, game.getErrors());
		game.guess("ñ");
		assertEquals("_ _ Ñ _", game.maskedWord());
		assertTrue(game.getUsedChars().contains("Ñ"));
		assertEquals("[miss, hit]", events.toString());
	}
}
