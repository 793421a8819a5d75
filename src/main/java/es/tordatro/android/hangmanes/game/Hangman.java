package es.tordatro.android.hangmanes.game;

import android.content.Context;

import es.tordatro.android.hangmanes.Constants;
import es.tordatro.android.hangmanes.HangmanApplication;
import es.tordatro.android.hangmanes.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Hangman game engine. The current app creates one game per word and listens to its events; the
 * earlier screens share one instance through getInstance and query it after each letter.
 * Letters compare in upper case, and Ñ is a letter of its own.
 */
public class Hangman {

	public enum STATUS { WIN, LOST }

	public interface OnGameFinishListener {
		void onGameFinish(STATUS status);
	}

	public interface OnCorrectLetterListener {
		void onCorrectLetter();
	}

	public interface OnWrongLetterListener {
		void onWrongLetter();
	}

	private static Hangman instance;

	private Context context;

	// Plain form to guess, its Spanish text and its English translation
	private String word = "";
	private String wordText = "";
	private String wordEN = "";

	private List<String> letters = new ArrayList<String>();
	private int errors;
	private boolean usedHelp;

	private OnGameFinishListener finishListener;
	private OnCorrectLetterListener correctListener;
	private OnWrongLetterListener wrongListener;

	public Hangman(String word, OnGameFinishListener listener) {
		init2PlayersGame(word);
		this.finishListener = listener;
	}

	private Hangman() {
	}

	/**
	 * The one game shared by the earlier screens; its words come from the application's handler.
	 */
	public static Hangman getInstance(Context context) {
		if (instance == null) {
			instance = new Hangman();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void setOnCorrectLetterListener(OnCorrectLetterListener listener) {
		this.correctListener = listener;
	}

	public void setOnWrongLetterListener(OnWrongLetterListener listener) {
		this.wrongListener = listener;
	}

	/**
	 * New game on a word of the category.
	 */
	public void initGame(String category) {
		Word w = ((HangmanApplication) context).getHandler().getWord(category);
		this.word = w.getPlain().toUpperCase();
		this.wordText = w.getTextSpanish();
		this.wordEN = w.getTextEnglish();
		this.letters.clear();
		this.errors = 0;
		this.usedHelp = false;
	}

	/**
	 * New game on a word given by a player, with no translation.
	 */
	public void init2PlayersGame(String word) {
		this.word = word.toUpperCase();
		this.wordText = this.word;
		this.wordEN = "";
		this.letters.clear();
		this.errors = 0;
	}

	/**
	 * Records the letter; true when the word holds it, else one more error. A letter already
	 * played costs nothing more.
	 */
	public boolean checkLetter(String letter) {
		letter = letter.toUpperCase();
		boolean found = word.contains(letter);
		if (!letters.contains(letter)) {
			letters.add(letter);
			if (!found) {
				errors++;
			}
		}
		return found;
	}

	/**
	 * Plays a letter and tells the listeners; the game ends when no letter is hidden or at the
	 * maximum of errors.
	 */
	public void guess(String letter) {
		if (letters.contains(letter.toUpperCase())) {
			return;
		}
		if (checkLetter(letter)) {
			if (correctListener != null) {
				correctListener.onCorrectLetter();
			}
			if (getNumLeft() == 0) {
				finishListener.onGameFinish(STATUS.WIN);
			}
		} else {
			if (wrongListener != null) {
				wrongListener.onWrongLetter();
			}
			if (errors >= Constants.MAX_ERRORS) {
				finishListener.onGameFinish(STATUS.LOST);
			}
		}
	}

	/**
	 * The word with its hidden letters as '_', one space between letters, e.g. "C _ S _".
	 */
	public String maskedWord() {
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < word.length(); i++) {
			String c = String.valueOf(word.charAt(i));
			if (i > 0) {
				masked.append(' ');
			}
			masked.append(letters.contains(c) ? c : "_");
		}
		return masked.toString();
	}

	/**
	 * The masked word; once the clue is used, with the English translation below it.
	 */
	public String getHideWord() {
		if (usedHelp && !"".equals(wordEN)) {
			return maskedWord() + "\n(" + wordEN + ")";
		}
		return maskedWord();
	}

	public int getNumLeft() {
		int left = 0;
		for (int i = 0; i < word.length(); i++) {
			if (!letters.contains(String.valueOf(word.charAt(i)))) {
				left++;
			}
		}
		return left;
	}

	public List<String> getLetters() {
		return letters;
	}

	public List<String> getUsedChars() {
		return letters;
	}

	public String getLettersAsString() {
		StringBuilder played = new StringBuilder();
		for (String letter : letters) {
			played.append(letter).append(' ');
		}
		return played.toString().trim();
	}

	public int getErrors() {
		return errors;
	}

	public int getNumErrors() {
		return errors;
	}

	public String getWord() {
		return wordText;
	}

	public String getWordEN() {
		return wordEN;
	}

	public void setUsedHelp(boolean usedHelp) {
		this.usedHelp = usedHelp;
	}
}
