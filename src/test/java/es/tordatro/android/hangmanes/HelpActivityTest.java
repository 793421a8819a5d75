/*
 * Reaches HelpActivity through Home's shop button, then checks the help text and the link each
 * button opens. The open helper clicks a button and returns the data of the started intent,
 * failing if the action is not VIEW. After the Facebook package is installed on the shadow package
 * manager, the studio's Facebook button gives an app URI instead of a web page.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Help, opened from Home, shows the help text and its five buttons open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	private static String open(HelpActivity help, int button) {
		help.findViewById(button).performClick();
		Intent intent = shadowOf(help).getNextStartedActivity();
		// Every help link must be a VIEW intent; any other action fails here before the data is
		// compared.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void helpShowsTextAndButtonsOpenTheirPages() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btnShop).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();

		assertEquals(help.getString(R.string.help_msg),
				((TextView) help.findViewById(R.id.txtHelpMessage)).getText().toString());
		// No Facebook app: the Facebook pages open on the web
		assertEquals("https://www.facebook.com/pages/Example-Game-Page/", open(help, R.id.btnFbIRG));
		// The Twitter button uses its app URI scheme even though no Twitter app was installed.
		assertEquals("twitter://user?screen_name=example_account", open(help, R.id.btnTwIRG));
		assertEquals("http://www.developer.example", open(help, R.id.btnWwwIRG));
		assertEquals("https://www.facebook.com/pages/example-studio/", open(help, R.id.btnFbEst));
		assertEquals("http://studio.example/", open(help, R.id.btnWwwEst));

		// With the Facebook app installed, its own scheme
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Installing the package is all that changes before the next click, so the new link comes
		// from its presence.
		shadowOf(help.getPackageManager()).installPackage(facebook);
		assertEquals("fb://profile/", open(help, R.id.btnFbEst));
	}
}
