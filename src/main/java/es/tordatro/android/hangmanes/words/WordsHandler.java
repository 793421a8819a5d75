package es.tordatro.android.hangmanes.words;

import android.content.Context;
import android.util.Log;

import es.tordatro.android.hangmanes.R;
import es.tordatro.android.hangmanes.model.Word;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class handles the JSON parsing and firling up the arrays for every category.
 */
public class WordsHandler {

	// Word categories
	public static final String CATEGORY_ALL = "cat_all";
	public static final String CATEGORY_EDUCATION = "cat_education";
	public static final String CATEGORY_CLOTHING = "cat_clothing";
	public static final String CATEGORY_FOOD = "cat_food";
	public static final String CATEGORY_HEALTH = "cat_health";
	public static final String CATEGORY_HOME = "cat_home";
	public static final String CATEGORY_NATURE = "cat_nature";
	public static final String CATEGORY_LEISURE = "cat_leisure";
	public static final String CATEGORY_PEOPLE = "cat_people";
	public static final String CATEGORY_VERBS = "cat_verbs";

	// Log
	private static final String TAG = WordsHandler.class.getSimpleName();

	/**
	 * Holds the plain forms already returned by getWord, until every word of a category has been
	 * returned and that category starts over.
	 */
	private List<String> usedWords;

	private Map<String, List<Word>> categoryMap;

	public WordsHandler(final Context context) {
		this.usedWords = new ArrayList<String>();
		this.categoryMap = new HashMap<String, List<Word>>();
		
		loadJSON(context.getResources().openRawResource(R.raw.cat_clothing));
		loadJSON(context.getResources().openRawResource(R.raw.cat_education));
		loadJSON(context.getResources().openRawResource(R.raw.cat_food));
		loadJSON(context.getResources().openRawResource(R.raw.cat_health));
		loadJSON(context.getResources().openRawResource(R.raw.cat_home));
		loadJSON(context.getResources().openRawResource(R.raw.cat_nature));
		loadJSON(context.getResources().openRawResource(R.raw.cat_leisure));
		loadJSON(context.getResources().openRawResource(R.raw.cat_verbs));
	}

	/**
	 * Loads the JSON files, parses them and adds resulted words in a list:
	 * 
	 * @param in
	 *            InputStream for source file
	 */
	private void loadJSON(InputStream in) {

		try (in) {

			// The buffer is sized from available() and filled from the raw resource; the loop
			// keeps reading until the stream reports its end.
			int size = in.available();
			byte[] buffer = new byte[size];
			while (in.read(buffer) != -1) {
			}

			// Create the JSON object
			final String jsontext = new String(buffer);
			final JSONObject json = new JSONObject(jsontext);
			final JSONObject category = json.getJSONObject("category");
			// The map key comes from the "id" inside the file, not from the resource name, so
			// getWords only finds a category when that id matches one of the CATEGORY constants.
			final String cat = category.getString("id");

			final List<Word> list;
			// If two files share an id, their words are merged into one list instead of the later
			// file replacing the earlier one.
			if(this.categoryMap.containsKey(cat)){
				list = this.categoryMap.get(cat);
			} else {
				list = new ArrayList<Word>();
				this.categoryMap.put(cat, list);
			}

			// Words array
			final JSONArray words = category.getJSONArray("words");
			Log.d(TAG, "JSON parsed. There are " + words.length() + " words");
			for (int j = 0; j < words.length(); j++) {
				final JSONObject word = words.getJSONObject(j);
				final Word w = new Word();
				w.setPlain(word.getString("plain"));
				w.setTextSpanish(word.getString("text"));
				// Every word entry needs "plain", "text" and "EN". A missing key throws, which
				// stops this file's loop, but the words already added stay in the list.
				w.setTextEnglish(word.getString("EN"));
				list.add(w);
			}
		} catch (Exception je) {
			// A read or parse failure is only logged. The file then adds nothing, or only the
			// words before the failure, and the other files still load. The stream is closed
			// either way.
			Log.e(TAG, "Error w/file: " + je.getMessage());
		}
	}

	/**
	 * Returns the words of the given category, or null if there are none.
	 * 
	 * @param category
	 *            category id
	 * @return words of the category
	 */
	public Word[] getWords(final String category) {

		List<Word> list = new ArrayList<Word>();

		if (category.equals(CATEGORY_CLOTHING)) {
			Log.d(TAG, "Category: CLOTHING");
			list = this.categoryMap.get(CATEGORY_CLOTHING);
		} else if (category.equals(CATEGORY_EDUCATION)) {
			Log.d(TAG, "Category: EDUCATION");
			list = this.categoryMap.get(CATEGORY_EDUCATION);
			
		} else if (category.equals(CATEGORY_FOOD)) {
			Log.d(TAG, "Category: FOOD");
			list = this.categoryMap.get(CATEGORY_FOOD);
			
		} else if (category.equals(CATEGORY_HEALTH)) {
			Log.d(TAG, "Category: HEALTH");
			list = this.categoryMap.get(CATEGORY_HEALTH);
			
		} else if (category.equals(CATEGORY_HOME)) {
			Log.d(TAG, "Category: HOME");
			list = this.categoryMap.get(CATEGORY_HOME);
			
		} else if (category.equals(CATEGORY_NATURE)) {
			Log.d(TAG, "Category: NATURE");
			list = this.categoryMap.get(CATEGORY_NATURE);
			
		} else if (category.equals(CATEGORY_LEISURE)) {
			Log.d(TAG, "Category: LEISURE");
			list = this.categoryMap.get(CATEGORY_LEISURE);
			
		} else if (category.equals(CATEGORY_PEOPLE)) {
			Log.d(TAG, "Category: PEOPLE");
			list = this.categoryMap.get(CATEGORY_PEOPLE);
			
		} else if (category.equals(CATEGORY_VERBS)) {
			Log.d(TAG, "Category: VERBS");
			list = this.categoryMap.get(CATEGORY_VERBS);
			
		} else if (category.equals(CATEGORY_ALL)) {
			Log.d(TAG, "Category: ALL");
			// The first list is copied so that the following addAll calls never modify a list
			// stored in the map.
			list = new ArrayList<Word>(this.categoryMap.get(CATEGORY_EDUCATION));
			list.addAll(this.categoryMap.get(CATEGORY_CLOTHING));
			list.addAll(this.categoryMap.get(CATEGORY_FOOD));
			list.addAll(this.categoryMap.get(CATEGORY_HEALTH));
			list.addAll(this.categoryMap.get(CATEGORY_HOME));
			list.addAll(this.categoryMap.get(CATEGORY_NATURE));
			list.addAll(this.categoryMap.get(CATEGORY_LEISURE));
			list.addAll(this.categoryMap.get(CATEGORY_VERBS));
		}
		
		Word[] words = null;
		// A category with no words, or none loaded, gives null rather than an empty array.
		if(list != null && list.size() > 0){
			words = list.toArray(new Word[list.size()]);
		}

		return words;
	}

	public Word getWord(final String category) {
		final Word[] words = getWords(category);

		// Once every word of the category has been returned, the category starts over
		List<String> plains = new ArrayList<String>();
		for (Word w : words) {
			plains.add(w.getPlain());
		}
		if (this.usedWords.containsAll(plains)) {
			this.usedWords.removeAll(plains);
		}

		// Random word
		int x = Double.valueOf(Math.random() * words.length).intValue();
		Word word = words[x];
		// A new word is drawn until its plain form has not been returned before by this handler.
		while (this.usedWords.contains(word.getPlain())) {
			x = Double.valueOf(Math.random() * words.length).intValue();
			word = words[x];
		}
		// Words are recorded by their plain form, so the same plain word in two categories counts
		// as used once.
		this.usedWords.add(word.getPlain());
		return word;
	}
}
