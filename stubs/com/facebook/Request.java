// Stand-in for the Facebook SDK's Graph requests: they complete on the main looper; the "me"
// request finds no profile (user null).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Callback callback;

    private Request(Callback callback) { this.callback = callback; }

    public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new Response()));
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        return new Request(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(new Response());
        });
    }
}
