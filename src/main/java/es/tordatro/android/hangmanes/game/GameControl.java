/*
 * Holds one run's counters in plain fields with no checks. They are the player count and current
 * player, which start at ONE and 1, a round counter, an accumulated score and per-player scores
 * set from outside. Nothing links the fields, so callers must reset round and score themselves
 * when a new run starts.
 */
package es.tordatro.android.hangmanes.game;

/**
 * State of the current run, held by the application: players, turn, round and scores.
 */
public class GameControl {

	public enum Players { ONE, TWO }

	private Players players = Players.ONE;
	private int player = 1;
	private int round;
	private int score;
	private int scoreP1;
	private int scoreP2;

	public Players getPlayers() {
		return players;
	}

	public void setPlayers(Players players) {
		this.players = players;
	}

	public int getPlayer() {
		return player;
	}

	public void setPlayer(int player) {
		this.player = player;
	}

	/**
	 * Pre-increment, so the first call after resetRound returns 1, not 0.
	 */
	public int increaseRound() {
		return ++round;
	}

	public int getRound() {
		return round;
	}

	public void resetRound() {
		round = 0;
	}

	public void increaseScore(int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	public void resetScore() {
		score = 0;
	}

	public int getScoreP1() {
		return scoreP1;
	}

	public void setScoreP1(int scoreP1) {
		this.scoreP1 = scoreP1;
	}

	public int getScoreP2() {
		return scoreP2;
	}

	public void setScoreP2(int scoreP2) {
		this.scoreP2 = scoreP2;
	}
}
