/*
 * Tests Home V2's Suggest and Ranking and the challenge game against a WordServer on loopback. The
 * app is pointed at the server through the "hangman.server" system property. Each startServer call
 * replaces the property, so the latest server is the one the app talks to. Network work runs off
 * the main thread, so await polls for the result while idling the main looper, and tearDown stops
 * every server and clears the property.
 */
package es.tordatro.android.hangmanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import es.tordatro.android.hangmanes.game.Hangman;
import es.tordatro.android.hangmanes.model.OnlineWord;
import es.tordatro.android.hangmanes.network.NetworkClient;
import es.tordatro.android.hangmanes.words.WordPoints;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wordserver.WordServer;

/**
 * Home V2's Suggest and Ranking, and ChallengeGame, against the word server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class WordServerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Every server started in a test, so that tearDown stops the ones a test replaced as well.
	 */
	private final List<WordServer> servers = new ArrayList<WordServer>();

	/** Starts a stand-in on a free loopback port and points the app at it. */
	private WordServer startServer() throws Exception {
		// The server reads its words from the app's own raw resources, a path relative to the
		// working directory.
		WordServer server = new WordServer(new File("src/main/res/raw"));
		servers.add(server);
		// start(0) takes any free port and returns the one bound, which goes into the URL.
		System.setProperty("hangman.server", "http://127.0.0.1:" + server.start(0));
		return server;
	}

	@After
	public void tearDown() {
		// Cleared so that a later test does not reach a stopped server.
		System.clearProperty("hangman.server");
		for (WordServer server : servers) {
			server.stop();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (bounded) for a background task to reach the server. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 seconds; each round idles the looper so results
		// posted back to the main thread are delivered.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// Fails the test if the condition never became true within the bound.
		assertTrue(done.getAsBoolean());
	}

	private HomeV2Activity home() {
		HomeV2Activity home = Robolectric.buildActivity(HomeV2Activity.class).setup().get();
		idle();
		return home;
	}

	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Idles first, so a start posted by the click is recorded.
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle();
		return activity;
	}

	private ChallengeGame challenge() throws InterruptedException {
		HomeV2Activity home = home();
		home.findViewById(R.id.btn_challenge).performClick();
		ChallengeGame game = next(home, ChallengeGame.class);
		// the word comes on a worker thread, then the game or the warning
		TextView answer = game.findViewById(R.id.txtAnswer);
		// Returns once the hidden word is shown or a warning dialog is up, whichever the server's
		// answer led to.
		await(() -> answer.length() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
		return game;
	}

	/** The ranking dialog's rows as "name|mark", or its single message. */
	private static String ranking(Activity activity) {
		// Opens the ranking through the options menu; the dialog it shows is the latest alert
		// dialog.
		shadowOf(activity).clickMenuItem(R.id.menRanking);
		LinearLayout rows = (LinearLayout) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.layoutContainer);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// A row of cells gives "name|mark;" with the cells' own padding, for example " Ana"
			// and "9 " give " Ana|9 ;"; any other child is a message and is added as it stands.
			if (row instanceof LinearLayout) {
				LinearLayout cells = (LinearLayout) row;
				text.append(((TextView) cells.getChildAt(0)).getText()).append('|')
						.append(((TextView) cells.getChildAt(1)).getText()).append(';');
			} else {
				text.append(((TextView) row).getText());
			}
		}
		return text.toString();
	}

	/** Clicks the letter's key on the game screen. */
	private static void press(Activity game, char letter) {
		// Ñ cannot appear in a resource name, so its key's id is btnNTilde; other keys are btn
		// plus the letter, as btnA.
		String name = "btn" + (letter == 'Ñ' ? "NTilde" : String.valueOf(letter));
		// An unknown name gives id 0, so findViewById returns null and the click throws.
		game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName())).performClick();
	}

	/** The first letter of the keyboard that the word lacks. */
	private static char missing(String word, int skip) {
		for (char c : "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ".toCharArray()) {
			// skip counts down only on missing letters, because of the short-circuit: for
			// "CAMION", skip 0 gives B and skip 1 gives D.
			if (word.indexOf(c) < 0 && skip-- == 0) {
				return c;
			}
		}
		// Reached when the word lacks fewer than skip + 1 letters of the keyboard.
		throw new AssertionError(word);
	}

	@Test
	public void suggestSendsWordAndChosenLanguageAndThanks() throws Exception {
		WordServer server = startServer();
		HomeV2Activity home = home();
		home.findViewById(R.id.btn_suggest).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtWord)).setText("Camión");
		((Spinner) dialog.findViewById(R.id.spiLanguage)).setSelection(1);
		// The spinner's second entry is expected to be sent as language "EN".
		dialog.findViewById(R.id.btnSend).performClick();

		// The thanks toast appears at once, before the server has the word.
		assertEquals(context.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
		// The server keeps the word as typed, its plain form (upper case, no accent) and the
		// language.
		await(() -> server.getWords().stream()
				.anyMatch(w -> "Camión".equals(w.word) && "CAMION".equals(w.plain) && "EN".equals(w.lang)));
	}

	@Test
	public void rankingShowsServerRowsStoresThemAndFallsBackToStoredCopy() throws Exception {
		startServer();
		OnlineWord word = new OnlineWord();
		word.setId(1);
		// Marks are put straight into the server, before Home exists.
		new NetworkClient().insertMark(word, "luis", 5, "Luis");
		new NetworkClient().insertMark(word, "ana", 9, "Ana");
		HomeV2Activity home = home();
		// Rows come highest mark first: Ana (9) before Luis (5), though inserted later.
		assertEquals(" Ana|9 ; Luis|5 ;", ranking(home));
		// The fetched ranking is stored as "name,mark" lines for the fallback below.
		assertEquals("Ana,9\nLuis,5", context.getSharedPreferences(Constants.PREFS_FILE, Context.MODE_PRIVATE)
				.getString(Constants.KEY_RANKING, null));

		// a server with no marks answers ERROR: both screens show the stored copy
		WordServer empty = startServer();
		assertEquals(" Ana|9 ; Luis|5 ;", ranking(home));
		// The challenge screen's ranking menu uses the same stored copy.
		assertEquals(" Ana|9 ; Luis|5 ;", ranking(challenge()));

		// no reply at all: the network message
		empty.stop();
		// Removed so tearDown does not stop it again.
		servers.remove(empty);
		// With nothing listening, the network message replaces the stored rows.
		assertEquals(context.getString(R.string.error_network), ranking(home));
	}

	@Test
	public void challengePlaysServerWordSendsMarkAndFetchesAnotherWord() throws Exception {
		WordServer server = startServer();
		// The mark's user is expected as "ana", the account name's part before the @.
		shadowOf(AccountManager.get(context)).addAccount(new Account("ana@example.com", "com.google"));
		ChallengeGame game = challenge();
		String plain = Hangman.getInstance(context).getWord();
		// The server's entry gives the word's id and its spelling as stored.
		WordServer.StoredWord stored = server.getWords().stream().filter(w -> w.plain.equals(plain))
				.findFirst().get();

		// One wrong letter first, so the score is one below the word's full points.
		press(game, missing(plain, 0));
		// Each distinct letter once wins the game and opens the result dialog.
		plain.chars().distinct().forEach(c -> press(game, (char) c));
		Dialog result = ShadowDialog.getLatestDialog();
		// The dialog shows the stored spelling upper-cased, accents kept, not the plain form.
		assertEquals(stored.word.toUpperCase(), ((TextView) result.findViewById(R.id.txtWord)).getText().toString());
		// For a word worth 7 points, one miss gives 6.
		int points = WordPoints.getWordPoints(plain) - 1;
		assertEquals(context.getString(R.string.your_points) + " " + points,
				((TextView) result.findViewById(R.id.txtScore)).getText().toString());
		((EditText) result.findViewById(R.id.etName)).setText("Ana");
		// New game sends the mark and asks the server for another word.
		result.findViewById(R.id.btnNewGame).performClick();

		await(() -> server.getMarks().size() == 1);
		WordServer.Mark mark = server.getMarks().get(0);
		assertEquals(stored.id, mark.wordId);
		assertEquals("ana", mark.user);
		assertEquals(points, mark.mark);
		assertEquals("Ana", mark.name);

		// The next word arrives on a worker thread; polling stops once the game's word has
		// changed.
		await(() -> !plain.equals(Hangman.getInstance(context).getWord()));
		String second = Hangman.getInstance(context).getWord();
		assertNotEquals(plain, second);
		assertEquals(Hangman.getInstance(context).getHideWord(),
				((TextView) game.findViewById(R.id.txtAnswer)).getText().toString());
		// Six different missing letters lose the game, and its dialog offers the Home button.
		for (int i = 0; i < 6; i++) {
			press(game, missing(second, i));
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnHome).performClick();
		next(game, HomeV2Activity.class);
	}

	@Test
	public void challengeWarnsWhenServerDownOrNoNetworkAndOkGoesHome() throws Exception {
		// Starting then stopping leaves the property on a closed port; the failed request ends in
		// the error_json warning.
		startServer().stop();
		// Already stopped, so tearDown must not stop it again.
		servers.clear();
		assertWarningGoesHome(challenge(), R.string.error_json);

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app warns with error_network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertWarningGoesHome(challenge(), R.string.error_network);
	}

	private void assertWarningGoesHome(ChallengeGame game, int message) {
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(message), shadowOf(warning).getMessage().toString());
		// OK on the warning leaves the game for Home V2.
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(game, HomeV2Activity.class);
	}
}
