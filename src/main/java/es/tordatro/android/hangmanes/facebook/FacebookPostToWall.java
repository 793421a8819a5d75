/*
 * Posts the share_message string as a status update through the currently active Facebook session.
 * The request runs asynchronously, and the listener fires when it completes.
 */
package es.tordatro.android.hangmanes.facebook;

import android.app.Activity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import es.tordatro.android.hangmanes.R;

/**
 * Posts the app's share message to the user's Facebook feed through the open session.
 */
public class FacebookPostToWall {

	public interface AfterPostListener {
		void onAfterPost();
	}

	private final Activity activity;
	private final AfterPostListener listener;

	public FacebookPostToWall(Activity activity, AfterPostListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void postToWall() {
		String message = activity.getResources().getString(R.string.share_message);
		// The callback ignores the response, so the listener runs the same way whether the post
		// succeeded or failed.
		Request.newStatusUpdateRequest(Session.getActiveSession(), message, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				listener.onAfterPost();
			}
		}).executeAsync();
	}
}
