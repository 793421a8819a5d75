/*
 * Drives the flow from the home screen's more-apps button. The started intent is replayed into
 * AppWallActivity and checked right after create. It is checked again after the remaining
 * lifecycle steps and an idle main looper.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * More apps asks AdHelper for an interstitial; with none, a banner lands in layoutAd.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {

	@Test
	public void moreAppsFallsBackFromInterstitialToBanner() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btnMoreApps).performClick();
		ActivityController<AppWallActivity> controller = Robolectric.buildActivity(AppWallActivity.class,
				shadowOf(home).getNextStartedActivity()).create();
		LinearLayout layoutAd = controller.get().findViewById(R.id.layoutAd);
		assertEquals(0, layoutAd.getChildCount()); // the interstitial is asked for first

		controller.start().resume().visible();
		// Runs the posted ad callbacks; before this the failure and the banner fallback have not
		// happened yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, layoutAd.getChildCount());
		assertTrue(layoutAd.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// The label AppWall in the event matches the screen's tracking label.
		assertTrue(HomeActivityTest.events().contains("adMob/onAdFailedToLoad/AppWall/1"));
	}
}
