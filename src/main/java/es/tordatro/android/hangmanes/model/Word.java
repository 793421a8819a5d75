package es.tordatro.android.hangmanes.model;

/**
 * A word of a category: its plain form to guess, its Spanish text and its English translation.
 */
public class Word {

	private String plain;
	private String textSpanish;
	private String textEnglish;

	public String getPlain() {
		return plain;
	}

	public void setPlain(String plain) {
		this.plain = plain;
	}

	public String getTextSpanish() {
		return textSpanish;
	}

	public void setTextSpanish(String textSpanish) {
		this.textSpanish = textSpanish;
	}

	public String getTextEnglish() {
		return textEnglish;
	}

	public void setTextEnglish(String textEnglish) {
		this.textEnglish = textEnglish;
	}
}
