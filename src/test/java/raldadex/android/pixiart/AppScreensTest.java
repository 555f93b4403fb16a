/*
 * Robolectric tests for the screens around the drawing board: the settings list, the help list,
 * the exit and rating dialogs, the what's-new notice, the more-apps screens and the intents the
 * app sends out. Each test starts from the statics that AppTest resets, drives views with clicks
 * and back presses, and then reads the intent the activity asked to start through its shadow.
 * getNextStartedActivity removes the intent it returns, so each read takes the next started
 * activity in the order the clicks produced them. Preferences written early in a test stay for its
 * later steps, and several checks build on flags stored before them.
 */
package raldadex.android.pixiart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotro.Ixnotro;
import com.ixnotro.MoreAppsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewConfiguration;

import raldadex.android.pixiart.helper.SharedPrefsHelper;
import raldadex.android.pixiart.types.MenuFunctionsType;
import raldadex.android.pixiart.ui.HelpActivity;
import raldadex.android.pixiart.ui.PrefsActivity;

import java.util.ArrayList;
import java.util.HashSet;

public class AppScreensTest extends AppTest {

	/**
	 * Store page URI of the app; the rating, sharing and settings rate entries are all expected to
	 * carry it.
	 */
	private static final String MARKET = "market://details?id=raldadex.android.pixiart";

	/**
	 * The menu must already be open, which startBoard arranges on a first start with an empty
	 * field.
	 */
	private PrefsActivity openSettings() {
		menu.findViewById(R.id.menu_main_settings_bt).performClick();
		return follow(menu, PrefsActivity.class);
	}

	/**
	 * Looks in the activity's content container, where the tests expect PrefsActivity to place its
	 * settings fragment.
	 */
	private static PreferenceFragment settingsFragment(PrefsActivity prefs) {
		return (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps the preference with that key string in the settings list, as a user does. */
	private static Intent tap(PrefsActivity prefs, int keyId) {
		// Compares each row's key with the key string, clicks the matching row through the list so
		// the fragment's own click handling runs, and returns whatever activity that click
		// started, or null if none.
		final PreferenceFragment f = settingsFragment(prefs);
		final ListView list = (ListView) f.getView().findViewById(android.R.id.list);
		final ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (prefs.getString(keyId).equals(((Preference) adapter.getItem(i)).getKey())) {
				// The row view passed is null, and the position doubles as the row id.
				list.performItemClick(null, i, i);
				// Posted click work must run before the started intent is read, or the read comes
				// back empty.
				idle();
				return shadowOf(prefs).getNextStartedActivity();
			}
		// Reached only when no row in the displayed list has that key.
		throw new AssertionError("no preference " + prefs.getString(keyId));
	}

	@Test
	public void settingsListEveryPreferenceWired() {
		// Without a permanent menu key the menu-icon switch is expected to be disabled, as the
		// next lines assert.
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		startBoard();
		final PrefsActivity prefs = openSettings();
		final PreferenceFragment f = settingsFragment(prefs);
		assertFalse(f.findPreference(prefs.getString(R.string.prefs_ui_misc_menuicon_key)).isEnabled());
		// The version row's summary must show the version name, here 1.1.
		assertEquals("1.1", f.findPreference(prefs.getString(R.string.prefs_ui_misc_version_key)).getSummary().toString());

		// Rating goes through a chooser whose wrapped intent carries the MARKET URI.
		final Intent rate = tap(prefs, R.string.prefs_ui_misc_rate_key);
		assertEquals(Intent.ACTION_CHOOSER, rate.getAction());
		assertEquals(Uri.parse(MARKET), ((Intent) rate.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
		assertEquals(HelpActivity.class.getName(), tap(prefs, R.string.prefs_ui_misc_help_key).getComponent().getClassName());
		assertEquals(MoreAppsListActivity.class.getName(), tap(prefs, R.string.prefs_ui_misc_moreapps_key).getComponent().getClassName());
		// The first EXTRA_EMAIL entry must be the dev_email string.
		final Intent mail = tap(prefs, R.string.prefs_ui_misc_maildev_key);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(prefs.getString(R.string.dev_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Only the subject of the translation mail is checked.
		final Intent translation = tap(prefs, R.string.prefs_ui_misc_translation_key);
		assertEquals("Pixi Art - Translation", translation.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void helpShowsHeaderAndNineFunctions() {
		// launch resumes and idles the activity, so the adapter is filled before it is read.
		final HelpActivity help = launch(HelpActivity.class).get();
		final ListView list = (ListView) help.findViewById(R.id.help_lv);
		// Ten rows: position 0 is the header, and positions 1 to 9 are the nine functions.
		assertEquals(10, list.getAdapter().getCount());
		final View header = list.getAdapter().getView(0, null, list);
		assertEquals(help.getString(R.string.menu_action_functions_title),
				((TextView) header.findViewById(R.id.item_help_header_title_tv)).getText().toString());

		// Sets drop duplicates, so sizes of 9 prove that every function row has its own title and
		// its own text.
		final HashSet<String> texts = new HashSet<String>();
		final HashSet<String> titles = new HashSet<String>();
		for (int i = 1; i < 10; i++) {
			final View row = list.getAdapter().getView(i, null, list);
			// Each function row must carry a thumbnail drawable.
			assertNotNull(row.findViewById(R.id.item_help_thumb_iv).getBackground());
			titles.add(((TextView) row.findViewById(R.id.item_help_title_tv)).getText().toString());
			texts.add(((TextView) row.findViewById(R.id.item_help_text_tv)).getText().toString());
		}
		assertEquals(9, titles.size());
		assertEquals("each function has its own text", 9, texts.size());
		assertTrue(texts.contains(help.getString(R.string.menu_action_more_save_text)));
		assertTrue(titles.contains(help.getString(MenuFunctionsType.SAVE.getNameID())));
	}

	@Test
	public void backOnTheBoardAsksBeforeLeavingAndOffersRating() {
		startBoard();
		closeMenu(menu);
		// One drawn cell makes the board non-empty, so back must ask before leaving.
		touchCell(board, 0, 0);

		board.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(board.getString(R.string.dialog_exit_text), ((TextView) exit.findViewById(R.id.dialog_exit_text_tv)).getText().toString());
		// Before enough starts are recorded, the exit dialog hides its neutral rate button.
		assertEquals(View.GONE, exit.findViewById(R.id.dialog_exit_neutral_bt).getVisibility());
		// Backing out of the dialog dismisses it and keeps the board running.
		exit.onBackPressed();
		assertFalse(exit.isShowing());
		assertFalse(board.isFinishing());

		// Four more recorded starts switch the exit dialog to the rate text, with the neutral
		// button in use.
		for (int i = 0; i < 4; i++)
			SharedPrefsHelper.setAppStart(board);
		board.onBackPressed();
		exit = ShadowDialog.getLatestDialog();
		assertEquals(board.getString(R.string.dialog_exit_rate_text), ((TextView) exit.findViewById(R.id.dialog_exit_text_tv)).getText().toString());
		// The neutral button opens the MARKET URI and marks the app rated, but the board does not
		// finish.
		exit.findViewById(R.id.dialog_exit_neutral_bt).performClick();
		assertEquals(Uri.parse(MARKET), shadowOf(board).getNextStartedActivity().getData());
		assertTrue(SharedPrefsHelper.isGameRated(board));
		assertFalse(board.isFinishing());

		board.onBackPressed();
		// After rating, the ok button is what finishes the board.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_ok_bt).performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void emptyBoardOfRatedAppLeavesAtOnce() {
		startBoard();
		closeMenu(menu);
		// With the board empty and the app marked rated, back finishes at once with no dialog.
		SharedPrefsHelper.setGameRated(board, true);
		board.onBackPressed();
		assertTrue(board.isFinishing());
	}

	@Test
	public void menuIconSwitchHidesTheMenuButtonWhereAMenuKeyExists() {
		// With a permanent menu key the switch is enabled and can hide the on-screen menu button.
		ShadowViewConfiguration.setHasPermanentMenuKey(true);
		startBoard();
		// The view is taken before settings open, so the same board instance is checked after it
		// resumes.
		final View menuBt = board.findViewById(R.id.pixiart_menu_bt);
		final PrefsActivity prefs = openSettings();
		final PreferenceFragment f = settingsFragment(prefs);
		assertTrue(f.findPreference(prefs.getString(R.string.prefs_ui_misc_menuicon_key)).isEnabled());
		tap(prefs, R.string.prefs_ui_misc_menuicon_key);
		// The switch defaults to true, so false here proves the first tap turned it off.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(board).getBoolean(prefs.getString(R.string.prefs_ui_misc_menuicon_key), true));

		// Pause and resume make the board read the preference again; the button becomes INVISIBLE,
		// not GONE.
		boardController.pause().resume();
		assertEquals(View.INVISIBLE, menuBt.getVisibility());
		// A second tap turns the switch back on, and the button shows again after the next resume.
		tap(prefs, R.string.prefs_ui_misc_menuicon_key);
		boardController.pause().resume();
		assertEquals(View.VISIBLE, menuBt.getVisibility());
	}

	@Test
	public void whatsNewShowsOncePerNewVersion() throws Exception {
		startBoard();
		// A first start, with version 0 as the last launched one, lists the notes for versions 1
		// and 2.
		AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(news.isShowing());
		String text = shadowOf(news).getMessage().toString();
		assertTrue(text.contains("Version: 1") && text.contains("Version: 2"));
		restartBoard();
		// The latest dialog is still the same object, so the restart created no new notice.
		assertSame("not again", news, ShadowAlertDialog.getLatestAlertDialog());

		// With version 1 recorded as last launched, the notice leaves out version 1's entry and
		// ends with version 2's last line.
		SharedPrefsHelper.setLastLaunchedVersion(board, 1);
		restartBoard();
		news = ShadowAlertDialog.getLatestAlertDialog();
		text = shadowOf(news).getMessage().toString();
		assertFalse(text.contains("Version: 1"));
		assertTrue(text.contains("Version: 2\n") && text.endsWith("Save, load and share your drawings."));
	}

	@Test
	public void moreAppsScreenAndPrompts() {
		// Each part gets a freshly built plain Activity as host, because a confirmed prompt
		// finishes its host.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Ixnotro.showMoreApps(a);
		final MoreAppsListActivity more = follow(a, MoreAppsListActivity.class);
		// With no apps to list, the screen's only content child shows this text.
		assertEquals("No apps listed.", textOf(more));

		// Confirming the more-apps dialog starts the list screen and finishes the host.
		Ixnotro.showMoreAppsDialog(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(MoreAppsListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(Activity.class).setup().get();
		// With no rating stored, the prompt asks to rate; confirming stores rated_pref in the
		// default preferences, opens the store URI built from the host's package and finishes the
		// host.
		Ixnotro.rateOrShowMoreAppsDialog(a);
		final AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate App", shadowOf(rate).getTitle().toString());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("rated_pref", false));
		assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), shadowOf(a).getNextStartedActivity().getData());
		assertTrue(a.isFinishing());

		a = Robolectric.buildActivity(Activity.class).setup().get();
		// rated_pref is now true, so the same call shows the other prompt, and its negative button
		// only finishes the host.
		Ixnotro.rateOrShowMoreAppsDialog(a);
		final AlertDialog instead = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Free Games?", shadowOf(instead).getTitle().toString());
		instead.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	/**
	 * Reads the text of the first view in the content container, which is what the more-apps
	 * screen shows when its list is empty.
	 */
	private static String textOf(MoreAppsListActivity more) {
		final View content = ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) content).getText().toString();
	}

	@Test
	public void appIntentsCarryTheAppsStringsAndData() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Each call is followed by exactly one read, because every read removes the intent it
		// returns.
		UserTools.ratingApp(a);
		assertEquals(Uri.parse(MARKET), shadowOf(a).getNextStartedActivity().getData());

		UserTools.shareApp(a);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getString(R.string.share_app_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text is the share_app_title2 string followed directly by the MARKET URI, with
		// no separator.
		assertEquals(a.getString(R.string.share_app_title2) + MARKET, send.getStringExtra(Intent.EXTRA_TEXT));

		UserTools.sendEmail(a);
		// sendEmail wraps its send intent in a chooser, so EXTRA_INTENT holds the mail.
		send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.dev_email), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(a.getString(R.string.send_email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.send_email_title)));

		UserTools.email(a, "friend@example.com", "Hello", "see", "/tmp/x.jpg");
		send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("friend@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		final ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.parse("file:///tmp/x.jpg"), files.get(0));

		// Only the scheme of the like page is checked.
		UserTools.facebookLike(a);
		assertEquals("https", shadowOf(a).getNextStartedActivity().getData().getScheme());
	}
}
