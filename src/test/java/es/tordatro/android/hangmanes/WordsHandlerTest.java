/*
 * Checks WordsHandler against the raw JSON files. Each category's word count must match its file,
 * no word may belong to two categories, and cat_all must hold exactly their union. Draws from a
 * category must not repeat within a session, and once a category is used up, drawing must start
 * over.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import es.tordatro.android.hangmanes.model.Word;
import es.tordatro.android.hangmanes.words.WordsHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The words the one-player game draws from. */
@RunWith(RobolectricTestRunner.class)
public class WordsHandlerTest {
	/**
	 * The categories that have raw word files; cat_people is not among them.
	 */
	private static final String[] CATEGORIES = { "cat_clothing", "cat_education", "cat_food", "cat_health",
			"cat_home", "cat_leisure", "cat_nature", "cat_verbs" };

	@Test
	public void eachCategoryHasItsFileWordsAndAllHoldsThemAll() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WordsHandler handler = new WordsHandler(context);
		List<Word> every = new ArrayList<Word>();
		for (String category : CATEGORIES) {
			// Looks up the raw resource by the category's name.
			int raw = context.getResources().getIdentifier(category, "raw", context.getPackageName());
			String json = new String(context.getResources().openRawResource(raw).readAllBytes(), "UTF-8");
			List<Word> words = Arrays.asList(handler.getWords(category));
			// Splitting on the "plain" key gives one part more than its occurrences, so a file
			// with two words gives 3 parts and a count of 2.
			assertEquals(category, json.split("\"plain\"").length - 1, words.size());
			// Compared with equals: no word may belong to two categories.
			assertTrue(Collections.disjoint(every, words));
			every.addAll(words);
		}
		Word apple = handler.getWords("cat_food")[0];
		assertEquals("MANZANA manzana apple",
				apple.getPlain() + " " + apple.getTextSpanish() + " " + apple.getTextEnglish());
		// Compared as sets, so cat_all's order does not matter.
		assertEquals(new HashSet<Word>(every), new HashSet<Word>(Arrays.asList(handler.getWords("cat_all"))));

		// a session of play draws each word once
		Set<String> drawn = new HashSet<String>();
		// Thirty draws from cat_all must all be different words.
		for (int i = 0; i < 30; i++) {
			Word word = handler.getWord("cat_all");
			assertTrue(every.contains(word));
			assertTrue(drawn.add(word.getPlain()));
		}
	}

	@Test
	public void aCategoryWithoutWordsGivesNoneAndAnExhaustedOneStartsOver() throws Exception {
		WordsHandler handler = new WordsHandler(RuntimeEnvironment.getApplication());
		// A category with no words gives null, not an empty array.
		assertNull(handler.getWords("cat_people"));
		List<Word> food = Arrays.asList(handler.getWords("cat_food"));
		// drawn on a daemon thread, so that a draw that never returns fails the test
		FutureTask<Void> draws = new FutureTask<Void>(() -> {
			// One draw more than the category holds, so the last draw needs the exhausted category
			// to start over.
			for (int i = 0; i <= food.size(); i++) {
				assertTrue(food.contains(handler.getWord("cat_food")));
			}
			return null;
		});
		Thread drawer = new Thread(draws);
		// A daemon thread does not keep the JVM alive if a draw hangs.
		drawer.setDaemon(true);
		drawer.start();
		// Throws TimeoutException after 20 seconds, failing the test; an assertion failure inside
		// the task comes back as ExecutionException.
		draws.get(20, TimeUnit.SECONDS);
	}
}
