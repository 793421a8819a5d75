/*
 * Holds state for the whole app process: one WordsHandler and one GameControl, both created in
 * onCreate and handed to activities through getters. It also keeps two player words and a flag for
 * the home interstitial that any activity can read or change.
 */
package es.tordatro.android.hangmanes;

import android.app.Application;

import es.tordatro.android.hangmanes.game.GameControl;
import es.tordatro.android.hangmanes.words.WordsHandler;

public class HangmanApplication extends Application {
	private WordsHandler handler;
	private GameControl control;

	private String wordP1;
	private String wordP2;

	private boolean shownHomeInterstitial;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built with the application context, which lives as long as the process.
		this.handler = new WordsHandler(getApplicationContext());
		this.control = new GameControl();
		this.shownHomeInterstitial = false;
	}

	public WordsHandler getHandler() {
		return this.handler;
	}

	public GameControl getGameControl() {
		return this.control;
	}

	/**
	 * Null until setWordP1 is called; the same holds for the second player's word.
	 */
	public String getWordP1() {
		return wordP1;
	}

	public void setWordP1(String wordP1) {
		this.wordP1 = wordP1;
	}

	public String getWordP2() {
		return wordP2;
	}

	public void setWordP2(String wordP2) {
		this.wordP2 = wordP2;
	}

	/**
	 * False after onCreate, so the flag only turns true once some caller sets it.
	 */
	public boolean isShownHomeInterstitial() {
		return shownHomeInterstitial;
	}

	/**
	 * Sets whether the home interstitial has been shown.
	 */
	public void setShownHomeInterstitial(boolean shownHomeInterstitial) {
		this.shownHomeInterstitial = shownHomeInterstitial;
	}

}
