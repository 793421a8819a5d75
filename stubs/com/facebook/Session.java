// Stand-in for the Facebook SDK's session: none is cached at start; a login with UI opens one and
// calls back on the main looper; closing clears it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        public NewPermissionsRequest(Activity activity, List<String> permissions) {}
    }

    private static Session active;
    private SessionState state = SessionState.OPENED;

    private Session() {}

    public static Session getActiveSession() { return active; }

    /**
     * With login UI the stub opens a session at once, in state OPENED, unlike the Facebook SDK,
     * which first starts its login activity.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        if (!allowLoginUI) return active;
        Session session = new Session();
        active = session;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.call(session, session.state, null));
        }
        return session;
    }

    public boolean isOpened() { return state == SessionState.OPENED; }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {}

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { return false; }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        if (active == this) active = null;
    }
}
