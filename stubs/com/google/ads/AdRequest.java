// Stand-in for the old AdMob SDK's ad request: keywords and test flag are accepted and unused.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { NO_FILL }

    public AdRequest addKeyword(String keyword) { return this; }

    public AdRequest setTesting(boolean testing) { return this; }
}
