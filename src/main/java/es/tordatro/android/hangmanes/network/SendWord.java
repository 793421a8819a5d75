/*
 * Submits a new word and its language to the server in the background via
 * NetworkClient.insertWord, returning the reply text.
 */
package es.tordatro.android.hangmanes.network;

import android.os.AsyncTask;

public class SendWord extends AsyncTask<String, Void, String> {

	public static final String RESULT_OK = "OK";
	public static final String RESULT_FAIL = "FAIL";
	
	@Override
	protected String doInBackground(String... params) {
		
		// Needs exactly two strings, word then language; otherwise it returns FAIL without
		// contacting the server.
		if( params.length != 2 ) {
			return RESULT_FAIL;
		}
		
		String word = params[0];
		String lang = params[1];
		
		NetworkClient nc = new NetworkClient();
		String result = nc.insertWord(word, lang);

		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		// Nothing to do
	}
	
}
