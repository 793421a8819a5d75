package es.tordatro.android.hangmanes.model;

/**
 * A word from the word server: its id there, its text and its plain form to guess.
 */
public class OnlineWord {

	private int id;
	private String word;
	private String plain;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getPlain() {
		return plain;
	}

	public void setPlain(String plain) {
		this.plain = plain;
	}

	@Override
	public String toString() {
		return id + " " + word + " (" + plain + ")";
	}
}
