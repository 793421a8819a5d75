/*
 * Sends a user's mark for a word to the server off the main thread, through
 * NetworkClient.insertMark. doInBackground checks its arguments before any network call and
 * returns the server's reply text. That reply is empty when the request throws or the status is
 * not 200.
 */
package es.tordatro.android.hangmanes.network;

import android.os.AsyncTask;

import es.tordatro.android.hangmanes.model.OnlineWord;

public class SendMark extends AsyncTask<Object, Void, String> {

	public static final String RESULT_OK = "OK";
	public static final String RESULT_FAIL = "FAIL";
	
	@Override
	protected String doInBackground(Object... params) {
		
		// The arguments must be word, username, mark, display name. The instanceof tests also
		// reject nulls, so unboxing the Integer cannot throw.
		if( params.length != 4 ||
				!(params[0] instanceof OnlineWord) ||
				!(params[1] instanceof String) ||
				!(params[2] instanceof Integer) ||
				!(params[3] instanceof String) ) {
			return RESULT_FAIL;
		}
		
		OnlineWord word = (OnlineWord) params[0];
		String username = (String) params[1];
		int mark = (Integer) params[2];
		String name = (String) params[3];
		
		NetworkClient nc = new NetworkClient();
		String result = nc.insertMark(word, username, mark, name);

		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		// Nothing to do
	}
	
}
