package es.tordatro.android.hangmanes.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored stock of clues and count of games played.
 */
public class GamePreferences {

	public enum CLUES { LETTER, TRANSLATE }

	private static final String PREFS_FILE = "GamePreferences";
	private static final String KEY_TOTAL_GAMES = "totalGames";
	// Clues of each kind a new player starts with
	private static final int INITIAL_CLUES = 3;

	private final SharedPreferences prefs;

	public GamePreferences(Context context) {
		this.prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	public int getClueAmount(CLUES clue) {
		return prefs.getInt(clue.name(), INITIAL_CLUES);
	}

	public void consumeClue(CLUES clue) {
		prefs.edit().putInt(clue.name(), getClueAmount(clue) - 1).commit();
	}

	/**
	 * One more clue of each kind.
	 */
	public void increaseClues() {
		SharedPreferences.Editor editor = prefs.edit();
		for (CLUES clue : CLUES.values()) {
			editor.putInt(clue.name(), getClueAmount(clue) + 1);
		}
		editor.commit();
	}

	public void increaseTotalGames() {
		prefs.edit().putInt(KEY_TOTAL_GAMES, getTotalGames() + 1).commit();
	}

	public int getTotalGames() {
		return prefs.getInt(KEY_TOTAL_GAMES, 0);
	}
}
