package es.tordatro.android.hangmanes.network;

import android.util.Log;

import es.tordatro.android.hangmanes.model.OnlineWord;
import es.tordatro.android.hangmanes.utils.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP calls to the word server; every method runs on the calling thread, so callers use
 * AsyncTask wrappers such as SendWord and SendMark.
 */
public class NetworkClient {

	private static final String TAG = "NetworkClient";
	
	private static final String URL_GET = "/words_get.php";
	private static final String URL_PUT = "/words_insert.php";
	private static final String URL_PUT_MARK = "/words_mark_insert.php";
	private static final String URL_GET_RANKING = "/ranking_ws.php";

	/**
	 * The word server's address: the system property hangman.server, else the game's own server.
	 */
	private static String server() {
		return System.getProperty("hangman.server", "http://game-server.example");
	}

	/**
	 * Gets a word stored in the server
	 * @return The word
	 */
	public OnlineWord getWord() throws JSONException {
		
		// getPage returns "" on any failure, which makes the JSONObject constructor throw
		// JSONException here rather than return an empty word.
		String json = getPage( URL_GET );
		
		JSONObject jobj = new JSONObject(json);
		
		OnlineWord w = new OnlineWord();
		w.setId( jobj.getInt("id") );
		w.setWord( jobj.getString("word") );
		w.setPlain( jobj.getString("plain") );
		
		return w;
		
	}

	/**
	 * Inserts a word in the server
	 * @return The server response
	 */
	public String insertWord(String word, String lang) {

		word = word.trim();
		// The plain form drops accents and is uppercased, e.g. "camión" is sent as "CAMION", to
		// match against the keyboard letters.
		String plain = StringUtils.stripAccents(word).toUpperCase();
		String url = URL_PUT;
		// Word and plain form are URL-encoded but lang is appended raw, so it must already be
		// URL-safe.
		String params = "?w=" + URLEncoder.encode(word) + "&p=" + URLEncoder.encode(plain) + "&l=" + lang;
		url = url + params;
		
		Log.d("NC", url);
		String response = this.getPage(url);
		Log.d("NC", response);
		
		return response;
	}
	
	/***
	 * Inserts a mark for a word in the server
	 * @param word The previously obtained word object
	 * @param username The user's name
	 * @param mark The user's mark
	 * @param nameToShow The name shown for the mark
	 * @return The server response
	 */
	public String insertMark(OnlineWord word, String username, int mark, String nameToShow) {

		String url = URL_PUT_MARK;
		// The id comes from a word previously fetched with getWord; mark is sent as a decimal
		// integer.
		String params = "?w=" + word.getId() + "&u=" + URLEncoder.encode(username) + "&m=" + mark + "&n=" + URLEncoder.encode(nameToShow);
		url = url + params;
		
		Log.d("NC", url);
		String response = this.getPage(url);
		Log.d("NC", response);
		
		return response;
	}
	
	public String getRanking() {
		
		return getPage( URL_GET_RANKING );
		
	}

	/**
	 * Sends a POST with the parameters in the query string and no body. Returns the response body
	 * only for HTTP 200; any other status or an IOException yields "" instead of throwing.
	 */
	private String getPage(String url) {

		String value = "";
		HttpClient httpclient = new DefaultHttpClient();

		try {

			HttpPost httppost = new HttpPost(server() + url);

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				value = EntityUtils.toString(response.getEntity());
			}

		} catch (IOException e) {
			Log.e(TAG, "Error getting value from service", e);
		} finally {
			// closes the connection, whether or not its reply was read
			httpclient.getConnectionManager().shutdown();
		}

		return value;

	}
	
}
