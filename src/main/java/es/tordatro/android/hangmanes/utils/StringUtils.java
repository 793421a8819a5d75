package es.tordatro.android.hangmanes.utils;

import java.text.Normalizer;

public class StringUtils {

	/**
	 * Drops the accent marks of the vowels (á -> a, Ü -> U) and keeps ñ and Ñ.
	 */
	public static String stripAccents(String text) {
		String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
		return Normalizer.normalize(decomposed.replaceAll("(?<![nN])\\p{M}", ""), Normalizer.Form.NFC);
	}
}
