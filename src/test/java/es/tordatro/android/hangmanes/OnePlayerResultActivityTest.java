/*
 * Robolectric tests play one-player games to their end and open OnePlayerResultActivity from the
 * Intent the game starts. They check its face, button caption, round, score, the links and screens
 * its buttons open, the spoken word and the ad shown. play() taps keys and returns the started
 * Intent. result() builds the screen from that Intent and takes the text-to-speech check Intent it
 * starts first, so later next() calls see what the buttons start. Round and score carry from one
 * game screen to the next through the application's GameControl.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.game.GamePreferences;
import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.model.Word;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The one-player result after a win and a loss, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class OnePlayerResultActivityTest {

	@Test
	public void resultShowsTheRunAndLeadsToTheNextGameHomeAndWordReference() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnePlayerGameActivity.class);
		OnePlayerGameActivity game = game(intent.putExtra("category", "cat_nature"));
		Word word = word(game);
		// Tapping each letter of the word wins the first round: a happy face, the continue
		// caption, round 1 and a score of 200.
		OnePlayerResultActivity result = result(play(game, word.getPlain()));
		assertResult(result, R.drawable.smiley_happy, R.string.continuePlaying, "1", "200");
		// The result shows both texts lower-cased.
		assertEquals(word.getTextSpanish().toLowerCase(), text(result, R.id.textTargetWord));
		assertEquals(word.getTextEnglish().toLowerCase(), text(result, R.id.textTranslatedWord));
		result.findViewById(R.id.textWordreference).performClick();
		Intent link = next(result);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link is the wordreference URL string with the Spanish text appended as given, not
		// lower-cased.
		assertEquals(Uri.parse(result.getString(R.string.translating_wordreference_url) + word.getTextSpanish()),
				link.getData());

		// Play again after a win: same category, next round
		result.findViewById(R.id.btnPlayAgain).performClick();
		// Continuing after a win keeps the category, and the next game shows round 2.
		Intent again = next(result);
		assertEquals("cat_nature", again.getStringExtra("category"));
		game = game(again);
		assertEquals("2", text(game, R.id.txtRoundCount));
		// The alphabet minus the word's letters; its first six are misses and lose round 2.
		String absent = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ".replaceAll("[" + word(game).getPlain() + "]", "");
		result = result(play(game, absent.substring(0, 6)));
		// 250 matches the 200 kept from the win plus the 50 left after six misses.
		assertResult(result, R.drawable.smiley_sad, R.string.playAgain, "2", "250");

		// Play again after a loss: round and score reset
		result.findViewById(R.id.btnPlayAgain).performClick();
		// After a loss, play again restarts at round 1, and a win scores 200 again.
		game = game(next(result));
		assertEquals("1", text(game, R.id.txtRoundCount));
		result = result(play(game, word(game).getPlain()));
		assertResult(result, R.drawable.smiley_happy, R.string.continuePlaying, "1", "200");

		result.findViewById(R.id.btnGoToHome).performClick();
		assertEquals(HomeActivity.class.getName(), next(result).getComponent().getClassName());
		GameControl control = ((HangmanApplication) result.getApplication()).getGameControl();
		// Going Home leaves round and score adding up to 0.
		assertEquals(0, control.getRound() + control.getScore());
	}

	@Test
	public void speakButtonOnceSpeechIsReadyAndAFullScreenAdEveryFourthGame() {
		// Extras built by hand in the form the game sends, so the screen runs without a game
		// before it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnePlayerResultActivity.class)
				.putExtra("target", "Piña").putExtra("translated", "pineapple")
				.putExtra("status", Hangman.STATUS.WIN).putExtra("category", "cat_food");
		GamePreferences preferences = new GamePreferences(RuntimeEnvironment.getApplication());
		// One game is counted before this screen opens.
		preferences.increaseTotalGames();
		ActivityController<OnePlayerResultActivity> screen = Robolectric.buildActivity(OnePlayerResultActivity.class, intent).setup();
		OnePlayerResultActivity result = screen.get();
		View speak = result.findViewById(R.id.btnSpeak);
		// The speak button stays hidden until text-to-speech is ready.
		assertEquals(View.GONE, speak.getVisibility());
		// the device's speech engine has a Spanish voice
		ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "MX"));
		// Answers the voice-data check Intent with a pass, after which the screen creates its
		// TextToSpeech; the init callback with SUCCESS then shows the button.
		shadowOf(result).receiveResult(next(result), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(View.VISIBLE, speak.getVisibility());
		speak.performClick();
		// The target is spoken lower-cased.
		assertEquals("piña", shadowOf(tts).getLastSpokenText());
		// Runs posted main-thread work so the banner view is added; layoutAd then holds one child.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((LinearLayout) result.findViewById(R.id.layoutAd)).getChildCount());
		screen.pause().stop().destroy();
		// Destroying the screen shuts the speech engine down.
		assertTrue(shadowOf(tts).isShutdown());

		// the fourth game shows a full-screen ad instead of the banner
		for (int i = 0; i < 3; i++) {
			preferences.increaseTotalGames();
		}
		// Clears the log so the first EasyTracker entry read below comes from this screen.
		ShadowLog.clear();
		result = Robolectric.buildActivity(OnePlayerResultActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// No banner is added for this game.
		assertEquals(0, ((LinearLayout) result.findViewById(R.id.layoutAd)).getChildCount());
		assertEquals("bizlure/interstitialNotReceived/result/1", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}

	@Config(qualifiers = "xhdpi")
	@Test
	public void textTakesItsSizeOnceOnADenseScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnePlayerResultActivity.class)
				.putExtra("target", "Piña").putExtra("translated", "pineapple")
				.putExtra("status", Hangman.STATUS.WIN).putExtra("category", "cat_food");
		OnePlayerResultActivity result = Robolectric.buildActivity(OnePlayerResultActivity.class, intent).setup().get();
		assertEquals(result.getResources().getDimension(R.dimen.result_target),
				((TextView) result.findViewById(R.id.textTargetWord)).getTextSize(), 0.01f);
	}

	private static OnePlayerGameActivity game(Intent intent) {
		// Fails the test early if the Intent opens another screen.
		assertEquals(OnePlayerGameActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(OnePlayerGameActivity.class, intent).setup().get();
	}

	private static Word word(OnePlayerGameActivity game) throws Exception {
		Field field = OnePlayerGameActivity.class.getDeclaredField("mWord");
		field.setAccessible(true);
		return (Word) field.get(game);
	}

	/** Taps the keys of the letters given (once each) and returns the screen the game opened. */
	private static Intent play(Activity game, String letters) {
		for (char letter : letters.toCharArray()) {
			String name = letter == 'Ñ' ? "btnNTilde" : "btn" + letter;
			android.view.View key = game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
			// Keys already disabled are skipped, so a word with repeated letters can be passed
			// whole: in "CASA" the second A is not tapped.
			if (key.isEnabled()) {
				key.performClick();
			}
		}
		// Null when the taps did not end the game.
		return next(game);
	}

	private static OnePlayerResultActivity result(Intent intent) {
		assertEquals(OnePlayerResultActivity.class.getName(), intent.getComponent().getClassName());
		OnePlayerResultActivity result = Robolectric.buildActivity(OnePlayerResultActivity.class, intent).setup().get();
		// it has asked for the text-to-speech check
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, next(result).getAction());
		return result;
	}

	private static void assertResult(Activity result, int face, int caption, String round, String score) {
		ImageView smiley = result.findViewById(R.id.imgSmiley);
		assertEquals(face, shadowOf(smiley.getDrawable()).getCreatedFromResId());
		// The play-again button's text tells whether the player continues the run or starts over.
		assertEquals(result.getString(caption), text(result, R.id.btnPlayAgain));
		assertEquals(round, text(result, R.id.textRoundValue));
		assertEquals(score, text(result, R.id.textScoreValue));
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
