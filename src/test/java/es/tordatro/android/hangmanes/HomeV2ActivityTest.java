/*
 * Starts HomeV2Activity directly and walks through every button and menu item it offers. Two
 * helpers are shared with other test classes: next names what a click started, and stats reads the
 * four values of the newest dialog. The test covers the category dialog, the buttons, the stats
 * dialog before and after reset, help and settings.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The earlier version's home, started directly as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeV2ActivityTest {

	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Implicit VIEW intents have no component, so they are named by action and data instead.
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData();
	}

	/** The stats dialog's four values, after the screen's menu item (or button) showed it. */
	static String stats() {
		// Reads the most recently shown dialog, so it must be called right after the stats dialog
		// opens.
		View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		String s = "";
		for (int id : new int[] { R.id.textWins, R.id.textLosts, R.id.textTotal, R.id.textPercent })
			s += ((TextView) v.findViewById(id)).getText() + ";";
		return s;
	}

	@Test
	public void homeV2OpensEveryScreenAndItsMenuWorks() {
		HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
		home.findViewById(R.id.btn_1player).performClick();
		Dialog cats = ShadowDialog.getLatestDialog();
		ViewGroup rows = cats.findViewById(R.id.scroll_container);
		// Nine categories laid out as three rows of three.
		assertEquals(3, rows.getChildCount());
		String names = "";
		for (int r = 0; r < 3; r++)
			for (int id : new int[] { R.id.textLeft, R.id.textCenter, R.id.textRight })
				names += ((TextView) rows.getChildAt(r).findViewById(id)).getText() + ",";
		// Read left, center, right within each row, giving the Spanish names in order.
		assertEquals("Ropa,Educación,Comida,Salud,Hogar,Naturaleza,Ocio,Verbos,Todas,", names);
		cats.findViewById(R.id.btnFood).performClick();
		Intent game = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("cat_food", game.getStringExtra("category"));

		int[] buttons = { R.id.btn_2player, R.id.btn_challenge, R.id.btn_appwall, R.id.imFacebook,
				R.id.imTwitter, R.id.imInternet };
		String started = "";
		for (int id : buttons) {
			home.findViewById(id).performClick();
			// Each click's intent is taken right away, so the results stay in button order.
			started += next(home) + ",";
		}
		assertEquals(TwoPlayersGame.class.getName() + "," + ChallengeGame.class.getName() + ","
				+ AppWallActivity.class.getName() + ",android.intent.action.VIEW https://www.facebook.com/example,"
				+ "android.intent.action.VIEW https://twitter.com/example_account,"
				+ "android.intent.action.VIEW http://www.developer.example,", started);

		home.getSharedPreferences("HangdroidPrefs", 0).edit().putInt("wins", 2).putInt("losts", 1).commit();
		assertTrue(shadowOf(home).clickMenuItem(R.id.menStats));
		// 2 wins and 1 loss make 3 games, and 2 / 3 = 66.666…% rounds to 66.67.
		assertEquals("2;1;3;66.67 %;", stats());
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menReset));
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menStats));
		// After reset all counters and the percentage are back to zero.
		assertEquals("0;0;0;0.0 %;", stats());

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menHelp));
		WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webView1);
		// Only checks that HTML was loaded into the help dialog's web view, not its content.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<html"));
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menSettings));
		assertEquals(SettingsActivity.class.getName(), next(home));
	}
}
