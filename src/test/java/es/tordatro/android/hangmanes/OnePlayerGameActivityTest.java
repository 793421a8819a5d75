/*
 * Robolectric tests drive OnePlayerGameActivity by tapping its letter keys and clue labels. They
 * then check the masked word, the gallows image, the score, the clue counts, the dialogs and the
 * Intent the game starts when it ends. Each test builds the screen through game() with a category
 * extra and reads the chosen Word from the private mWord field, so expected text is derived from
 * Word.getPlain() rather than fixed. Keys are found by a resource name built from the letter.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.GamePreferences.CLUES;
import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.model.Word;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The one-player game, its gallows, score, end and clues. */
@RunWith(RobolectricTestRunner.class)
public class OnePlayerGameActivityTest {
	/**
	 * Gallows drawables expected after the first to sixth wrong letter, so index i is checked
	 * after miss i + 1.
	 */
	private static final int[] STAGES = { R.drawable.hangman_1, R.drawable.hangman_2, R.drawable.hangman_3,
			R.drawable.hangman_4, R.drawable.hangman_5, R.drawable.hangman_6 };

	@Test
	public void hitsRevealWrongLettersHangAndTheSixthErrorLoses() throws Exception {
		OnePlayerGameActivity game = game("cat_food");
		Word word = word(game);
		String plain = word.getPlain();
		TextView shown = game.findViewById(R.id.txtWord);
		// Builds the fully masked text: every character becomes "_", replace("", " ") puts a space
		// before, between and after them, and trim drops the outer ones, so a four-letter word
		// gives "_ _ _ _".
		assertEquals(plain.replaceAll(".", "_").replace("", " ").trim(), shown.getText().toString());

		char first = plain.charAt(0);
		key(game, first).performClick();
		// A played key is disabled, so the same letter cannot be tapped twice.
		assertFalse(key(game, first).isEnabled());
		// Every character other than the first letter becomes "_", so each occurrence of that
		// letter must show; the screen text is upper-cased before comparing.
		assertEquals(plain.replaceAll("[^" + first + "]", "_").replace("", " ").trim(),
				shown.getText().toString().toUpperCase());

		// The alphabet, Ñ included, minus every letter of the word, so each remaining character is
		// a miss.
		String misses = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ".replaceAll("[" + plain + "]", "");
		for (int i = 0; i < 6; i++) {
			// No screen opens before the sixth miss, so the game must not end early.
			assertNull(shadowOf(game).getNextStartedActivity());
			key(game, misses.charAt(i)).performClick();
			ImageView gallows = game.findViewById(R.id.imgHangman);
			assertEquals(STAGES[i], shadowOf(gallows.getDrawable()).getCreatedFromResId());
			// The score drops 25 per miss: 175 after the first, 150 after the second, down to 50
			// after the sixth.
			assertEquals(String.valueOf(175 - 25 * i), ((TextView) game.findViewById(R.id.txtScoreCount)).getText());
		}
		// Ending the game starts the result screen with the status, both texts of the word and the
		// category it was given.
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(OnePlayerResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(Hangman.STATUS.LOST, result.getSerializableExtra("status"));
		assertEquals(word.getTextSpanish(), result.getStringExtra("target"));
		assertEquals(word.getTextEnglish(), result.getStringExtra("translated"));
		assertEquals("cat_food", result.getStringExtra("category"));

		// Back: round and score reset, Home
		GameControl control = ((HangmanApplication) game.getApplication()).getGameControl();
		assertEquals(50, control.getScore());
		game.onBackPressed();
		assertEquals(HomeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// After Back opens Home, round and score add up to 0.
		assertEquals(0, control.getRound() + control.getScore());
	}

	@Test
	public void cluesRevealTheFirstUnplayedLetterAndTheTranslationOncePerWord() throws Exception {
		OnePlayerGameActivity game = game("cat_home");
		Word word = word(game);
		String plain = word.getPlain();
		key(game, plain.charAt(0)).performClick();
		// Removes every occurrence of the first letter and takes the first character left, which
		// is the first letter not yet played; for "MAMA", removing "M" leaves "AA", so the clue
		// should reveal 'A'.
		char next = plain.replace(String.valueOf(plain.charAt(0)), "").charAt(0);

		// The letter clue plays that letter: its key is disabled and its occurrences show.
		game.findViewById(R.id.txtClueLetterTitle).performClick();
		assertFalse(key(game, next).isEnabled());
		assertEquals(plain.replaceAll("[^" + plain.charAt(0) + next + "]", "_").replace("", " ").trim(),
				((TextView) game.findViewById(R.id.txtWord)).getText().toString().toUpperCase());
		assertEquals("[ 2 ]", text(game, R.id.txtClueLetterCount));
		// A second letter clue in the same word is refused with a dialog, and the count stays at
		// "[ 2 ]".
		game.findViewById(R.id.txtClueLetterTitle).performClick();
		assertDialog(game, R.string.clue_already_used);
		assertEquals("[ 2 ]", text(game, R.id.txtClueLetterCount));

		game.findViewById(R.id.txtClueTranslationTitle).performClick();
		// The translation clue shows the English text in a dialog, and its count then reads "[ 2
		// ]".
		assertEquals(word.getTextEnglish(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("[ 2 ]", text(game, R.id.txtClueTranslationCount));
	}

	@Test
	public void anEmptyStockWarnsAndEveryTwentiethGameAddsAClueOfEachKind() throws Exception {
		GamePreferences preferences = new GamePreferences(RuntimeEnvironment.getApplication());
		// Empties the letter clue stock so the first screen has none to give.
		while (preferences.getClueAmount(CLUES.LETTER) > 0) {
			preferences.consumeClue(CLUES.LETTER);
		}
		// Eighteen games already counted, so the two screens below are the nineteenth and
		// twentieth games, and only the second should grant clues.
		for (int i = 0; i < 18; i++) {
			preferences.increaseTotalGames();
		}
		OnePlayerGameActivity game = game("cat_verbs");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.findViewById(R.id.txtClueLetterTitle).performClick();
		// With an empty stock the clue label shows no_clues and the count stays at zero.
		assertDialog(game, R.string.no_clues);
		assertEquals("[ 0 ]", text(game, R.id.txtClueLetterCount));
		assertEquals(word(game).getPlain().length(), text(game, R.id.txtWord).replace(" ", "").length());

		game = game("cat_verbs");
		// The twentieth game announces the reward and adds one clue of each kind: letters go from
		// 0 to 1 and translations to 4.
		assertDialog(game, R.string.win_clues_by_plays);
		assertEquals("[ 1 ]", text(game, R.id.txtClueLetterCount));
		assertEquals("[ 4 ]", text(game, R.id.txtClueTranslationCount));
	}

	/**
	 * On an xhdpi screen getDimension already returns pixels, so equal sizes show the dimension is
	 * applied once and not scaled by the density again.
	 */
	@Config(qualifiers = "xhdpi")
	@Test
	public void labelsAndKeysTakeTheirSizeOnceOnADenseScreen() {
		OnePlayerGameActivity game = game("cat_food");
		assertEquals(game.getResources().getDimension(R.dimen.game_score_fontsize),
				((TextView) game.findViewById(R.id.txtScoreCount)).getTextSize(), 0.01f);
		assertEquals(game.getResources().getDimension(R.dimen.game_key_fontsize),
				((TextView) key(game, 'A')).getTextSize(), 0.01f);
	}

	private static OnePlayerGameActivity game(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnePlayerGameActivity.class);
		return Robolectric.buildActivity(OnePlayerGameActivity.class, intent.putExtra("category", category))
				.setup().get();
	}

	private static Word word(OnePlayerGameActivity game) throws Exception {
		// Reflection on the private mWord field; renaming that field makes each test fail here
		// with NoSuchFieldException.
		Field field = OnePlayerGameActivity.class.getDeclaredField("mWord");
		field.setAccessible(true);
		return (Word) field.get(game);
	}

	private static android.view.View key(Activity game, char letter) {
		// Ñ uses the id btnNTilde; other letters use "btn" plus the letter, so 'A' looks up btnA.
		String name = letter == 'Ñ' ? "btnNTilde" : "btn" + letter;
		return game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertDialog(Activity activity, int message) {
		// Compares the message of the most recent alert dialog with the given string resource.
		assertEquals(activity.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
