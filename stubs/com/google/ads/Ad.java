// Stand-in for the old AdMob SDK's ad type: what AdListener callbacks receive.
package com.google.ads;

public interface Ad {
}
