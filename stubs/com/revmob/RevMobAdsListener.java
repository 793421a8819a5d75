// Stand-in for the RevMob SDK's ads listener.
package com.revmob;

public interface RevMobAdsListener {
    void onRevMobAdDisplayed();
    void onRevMobAdDismiss();
    void onRevMobAdClicked();
    void onRevMobAdReceived();
    void onRevMobAdNotReceived(String message);
    void onRevMobEulaIsShown();
    void onRevMobEulaWasRejected();
    void onRevMobEulaWasAcceptedAndDismissed();
    void onRevMobSessionNotStarted(String message);
    void onRevMobSessionIsStarted();
}
