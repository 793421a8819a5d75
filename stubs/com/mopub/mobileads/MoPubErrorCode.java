// Stand-in for the MoPub SDK's banner error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
