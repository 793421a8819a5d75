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
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12: the earlier version's result screen, after a lost and then a won game of Food.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	static ResultActivity play(Activity game, String letters) {
		for (char c : letters.toCharArray())
			key(game, c).performClick();
		return Robolectric.buildActivity(ResultActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	static int face(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.imgResult)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void resultShowsWordAndFaceAndLeadsOn() {
		MainActivity game = foodGame();
		String word = hangman().getWord(), en = hangman().getWordEN();
		ResultActivity result = play(game, MainActivityTest.misses().substring(0, 6));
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
		assertEquals(R.drawable.facevictory, face(play(game, MainActivityTest.word().replaceAll("(.)(?=.*\\1)", ""))));
	}
}
