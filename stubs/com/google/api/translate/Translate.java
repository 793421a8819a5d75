// Stand-in for the google-api-translate-java client: the web service can't be reached from here,
// so execute always throws.
package com.google.api.translate;

import java.io.IOException;

public final class Translate {
    private static String httpReferrer;

    private Translate() {}

    public static void setHttpReferrer(String referrer) { httpReferrer = referrer; }

    public static String execute(String text, Language from, Language to) throws Exception {
        throw new IOException("translation service unreachable");
    }
}
