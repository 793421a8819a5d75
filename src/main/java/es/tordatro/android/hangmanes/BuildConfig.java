package es.tordatro.android.hangmanes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
