/*
 * Tests HomeActivity's navigation and ads by reading tracker events back from the log. events
 * collects messages logged under the EasyTracker tag, and startHome runs the full lifecycle, then
 * idles the main looper so posted ad callbacks finish. The interstitial test checks that a second
 * home in the same process logs no entry-interstitial events. The control-group test sets a device
 * id that puts the device in the control group.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Home opens each screen; its banner fallback and its once-per-process entry interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Tracker events logged so far, as "category/action/label/value". */
	static List<String> events() {
		List<String> out = new ArrayList<>();
		// Reads only the EasyTracker tag, so messages under other tags never appear in the list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			out.add(item.msg);
		}
		return out;
	}

	private static HomeActivity startHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		HomeActivity home = startHome();
		int[] buttons = { R.id.btn1Player, R.id.btn2Player, R.id.btnSettings, R.id.btnMoreApps, R.id.btnShop };
		// Aligned with buttons by index.
		Class<?>[] screens = { CategoriesActivity.class, TwoPlayersWordActivity.class, SettingsActivity.class,
				AppWallActivity.class, HelpActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Each screen is really created from the intent, so a crash or an early finish in any
			// of them fails here.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void firstHomeAsksEntryInterstitialOnceAndBannerFallsBackToLayoutAd() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
		HomeActivity home = controller.get();
		LinearLayout layoutAd = home.findViewById(R.id.layoutAd);
		// The ad container stays hidden until an ad result arrives.
		assertEquals(View.GONE, layoutAd.getVisibility());
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();

		// MoPub reported no ad: the AdHelper banner takes its place
		assertEquals(View.VISIBLE, layoutAd.getVisibility());
		assertEquals(1, layoutAd.getChildCount());
		assertTrue(layoutAd.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// Only the fallback container shows; the other two ad views stay hidden.
		assertEquals(View.GONE, home.findViewById(R.id.adview).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility());

		// No device id ("1", bucket 9): outside the control group, the interstitial is asked for
		assertTrue(events().contains("ENTRY_INTERSTITIAL/CONTROL_GROUP/NO/1"));
		assertTrue(events().contains("LEADBOLT/ADFAILED/INTERSTITIAL/1"));

		// Clears the log so the next loop sees only the second home's events.
		ShadowLog.clear();
		startHome();
		for (String event : events()) {
			// Neither the group decision nor an ad request may be logged again.
			assertFalse(event, event.startsWith("ENTRY_INTERSTITIAL") || event.startsWith("LEADBOLT"));
		}
	}

	@Test
	public void controlGroupDeviceGetsNoEntryInterstitial() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("4"); // hash 52: bucket 2, the control group's last
		startHome();
		assertTrue(events().contains("ENTRY_INTERSTITIAL/CONTROL_GROUP/YES/1"));
		for (String event : events()) {
			// Control group: no ad request and no outside-group event.
			assertFalse(event, event.startsWith("LEADBOLT") || event.endsWith("CONTROL_GROUP/NO/1"));
		}
	}
}
