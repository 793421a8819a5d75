/*
 * Plays a lost and then a won game of Food on MainActivity, each followed by ResultActivity built
 * from the Intent the game starts. Helpers from MainActivityTest and HomeV2ActivityTest give the
 * game, its Hangman, keys, misses and view text. Here, play() taps letters, sound() reaches the
 * result's private MediaPlayer fields by reflection and face() reads the face drawable. The test
 * checks the shown word and translation, the stats, link, home and new-game buttons, and that
 * destroying the screen releases both players.
 */
package es.tordatro.android.hangmanes;

import static es.tordatro.android.hangmanes.HomeV2ActivityTest.next;
import static es.tordatro.android.hangmanes.HomeV2ActivityTest.stats;
import static es.tordatro.android.hangmanes.MainActivityTest.foodGame;
import static es.tordatro.android.hangmanes.MainActivityTest.hangman;
import static es.tordatro.android.hangmanes.MainActivityTest.key;
import static es.tordatro.android.hangmanes.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The earlier version's result screen, after a lost and then a won game of Food.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * Taps every letter given with no check for disabled keys, so callers pass each letter once;
	 * returns the set-up controller so the caller can also drive the lifecycle.
	 */
	static ActivityController<ResultActivity> play(Activity game, String letters) {
		for (char c : letters.toCharArray())
			key(game, c).performClick();
		return Robolectric.buildActivity(ResultActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	/**
	 * Looks up the named private MediaPlayer field and returns its shadow, used to read the
	 * player's state.
	 */
	static ShadowMediaPlayer sound(ResultActivity result, String name) throws Exception {
		Field field = ResultActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return shadowOf((MediaPlayer) field.get(result));
	}

	static int face(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.imgResult)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void resultShowsWordAndFaceAndLeadsOn() throws Exception {
		// every sound file plays
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MainActivity game = foodGame();
		String word = hangman().getWord(), en = hangman().getWordEN();
		// Six misses lose the game, giving the crying face.
		ResultActivity result = play(game, MainActivityTest.misses().substring(0, 6)).get();
		assertEquals(word, text(result, R.id.textWord));
		assertEquals(en, text(result, R.id.textTranslation));
		assertEquals(R.drawable.facecry, face(result));
		result.findViewById(R.id.btnStats).performClick();
		assertEquals("0;1;1;0.0 %;", stats());
		result.findViewById(R.id.imgTranslate).performClick();
		assertEquals("android.intent.action.VIEW http://www.wordreference.com/es/en/translation.asp?spen=" + word,
				next(result));
		result.findViewById(R.id.btnHome).performClick();
		assertEquals(HomeV2Activity.class.getName(), next(result));

		result.findViewById(R.id.btnNew).performClick();
		Intent again = shadowOf(result).getNextStartedActivity();
		assertEquals("cat_food", again.getStringExtra("category"));
		game = Robolectric.buildActivity(MainActivity.class, again).setup().get();
		// The regex drops every character that appears again later in the word, keeping its last
		// occurrence, so each letter is tapped once; "PAPA" gives "PA".
		ActivityController<ResultActivity> won = play(game, MainActivityTest.word().replaceAll("(.)(?=.*\\1)", ""));
		assertEquals(R.drawable.facevictory, face(won.get()));
		// leaving the screen frees both sounds
		won.pause().stop().destroy();
		// END is the state a released player reaches.
		assertEquals(ShadowMediaPlayer.State.END, sound(won.get(), "mpWin").getState());
		assertEquals(ShadowMediaPlayer.State.END, sound(won.get(), "mpLost").getState());
	}
}
