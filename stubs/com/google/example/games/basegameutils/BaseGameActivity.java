// Stand-in for Play Games' BaseGameActivity sign-in base: a sign-in the user asks for succeeds and
// lasts for the process until signOut; onStart reports it while signed in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_APPSTATE = 4;

    private static volatile boolean signedIn;
    private final GoogleApiClient apiClient = new GoogleApiClient();

    public void setRequestedClients(int clients) {}

    public GoogleApiClient getApiClient() { return apiClient; }

    public boolean isSignedIn() { return signedIn; }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() { signedIn = false; }

    @Override
    protected void onStart() {
        super.onStart();
        if (signedIn) onSignInSucceeded();
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
