/*
 * Holds the app-wide preference file and keys, the letter set, the error limit, the web-service
 * error prefix, the category menu table, the ad ids and the ad refresh timing that the screens
 * read.
 */
package es.tordatro.android.hangmanes;

import java.util.HashSet;
import java.util.Set;

public class Constants {
	public static final String PREFS_FILE = "HangdroidPrefs";

	public static final String LANG_VAL_ES = "ES";
	public static final String LANG_VAL_EN = "EN";
	public static final String LANG_VAL_FR = "FR";
	
	public static final int LANG_ES = 0;
	public static final int LANG_EN = 1;
	
	public static final String KEY_WIN = "wins";
	public static final String KEY_LOST = "losts";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_WORD = "word";
	public static final String KEY_WORD_EN = "wordEN";
	public static final String KEY_RESULT = "win";
	
	public static final String KEY_RANKING = "ranking";
	
	/**
	 * 27 letters: A to Z plus Ñ between N and O.
	 */
	public static final String VALID_LETTERS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
	
	/**
	 * Wrong guesses allowed before a loss.
	 */
	public static final int MAX_ERRORS = 6;
	
	/**
	 * showRanking treats a ranking reply that starts with this text as a web-service failure.
	 */
	public static final String WS_ERROR_PREFIX = "ERROR";

	/**
	 * One row per category, with columns in this order: button id, icon drawable, title string.
	 */
	public static final int[][] MENU_OPTIONS = { 
		{ R.id.btnClothing, R.drawable.ic_clothing, R.string.category_clothing },
		{ R.id.btnEducation, R.drawable.ic_education, R.string.category_education },
		{ R.id.btnFood, R.drawable.ic_food, R.string.category_food },
		{ R.id.btnHealth, R.drawable.ic_health, R.string.category_health },
		{ R.id.btnHome, R.drawable.ic_home, R.string.category_home },
		{ R.id.btnNature, R.drawable.ic_nature, R.string.category_nature },
		{ R.id.btnLeisure, R.drawable.ic_leisure, R.string.category_leisure },
		{ R.id.btnVerbs, R.drawable.ic_verbs, R.string.category_verbs }, 
		{ R.id.btnAll, R.drawable.ic_dictionary, R.string.category_all } };
	
	/*
	 * AdMob
	 */
	// The ID we got from AdMob
	public static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	/**
	 * Builds a new set on every call, with Spanish and English game keywords.
	 */
	public static Set<String> getAdsKeywords() {
		
		Set<String> output = new HashSet<String>();
		output.add("juego");
		output.add("juegos");
		output.add("game");
		output.add("gaming");

		return output;
	}

	/*
	 * MobFox
	 */
	public static final String MOBFOX_UD = "YOUR_MOBFOX_PUBLISHER_ID";
	
	/**
	 * Delay in milliseconds before the next REFRESH_AD; 30000 ms is 30 seconds.
	 */
	public static final long REFRESH_INTERVAL = 30000;
	/**
	 * The what code of the refresh message; refreshHandler acts only on this value.
	 */
	public static final int REFRESH_AD = 101;    
}
