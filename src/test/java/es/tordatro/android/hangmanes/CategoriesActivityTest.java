/*
 * Checks every category button by pairing button ids with the category keys expected in the intent
 * extra. For each pair it builds a new categories screen, clicks the button, and checks the
 * started activity and its extra. It then starts OnePlayerGameActivity from that intent and reads
 * its private mWord by reflection, to confirm the drawn word is in that category's list.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import es.tordatro.android.hangmanes.model.Word;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each category button opens the one-player game on a word of its category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

	@Test
	public void eachButtonOpensTheGameOnAWordOfItsCategory() throws Exception {
		// Index-aligned with categories: a new category must be added to both arrays at the same
		// position.
		int[] buttons = { R.id.btnClothing, R.id.btnEducation, R.id.btnFood, R.id.btnHealth, R.id.btnHome,
				R.id.btnLeisure, R.id.btnNature, R.id.btnVerbs, R.id.btnAll };
		String[] categories = { "cat_clothing", "cat_education", "cat_food", "cat_health", "cat_home",
				"cat_leisure", "cat_nature", "cat_verbs", "cat_all" };
		HangmanApplication app = (HangmanApplication) RuntimeEnvironment.getApplication();
		// mWord is private, so it is read by reflection; renaming the field makes getDeclaredField
		// throw NoSuchFieldException.
		Field word = OnePlayerGameActivity.class.getDeclaredField("mWord");
		word.setAccessible(true);
		for (int i = 0; i < buttons.length; i++) {
			// A new screen on each pass, so getNextStartedActivity returns this click's intent and
			// no earlier one.
			CategoriesActivity categoriesScreen = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
			categoriesScreen.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(categoriesScreen).getNextStartedActivity();
			assertEquals(OnePlayerGameActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(categories[i], next.getStringExtra("category"));

			OnePlayerGameActivity game = Robolectric.buildActivity(OnePlayerGameActivity.class, next).setup().get();
			Word drawn = (Word) word.get(game);
			// Word has no equals override, so contains matches by identity: the drawn word must be
			// the very object in the handler's list.
			assertTrue(categories[i], Arrays.asList(app.getHandler().getWords(categories[i])).contains(drawn));
		}
	}
}
