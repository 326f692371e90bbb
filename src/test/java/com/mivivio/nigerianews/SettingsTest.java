/*
 * Drives the preferences screen under Robolectric and checks that its choices reach the code that
 * reads them. That code is the main screen's list adapter once the user returns to it, a placed
 * list widget and its own preference file, and the offline database and file caches. Each test
 * starts from AppTestSupport.resetAppState and, where it needs feeds, serves files written into
 * the temporary folder. The click and choose helpers tap rows of the preference ListView instead
 * of calling setters, so the screen's own click handling runs. The main looper is idled after each
 * tap so that work it posts finishes before the next step.
 */
package com.mivivio.nigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.preferences.PrefsActivity;
import com.mivivio.nigerianews.widgets.RssReaderWidgetList;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * JUnit gives each test a new folder; AppTestSupport.put writes feed files into it, and
	 * AppTestSupport.serve then serves it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		// Runs before every test, so that state left by an earlier test does not reach the next
		// one.
		AppTestSupport.resetAppState();
	}

	/** Opened from the main screen's menu; the image settings reach the lists when it comes back. */
	@Test
	public void imageSettingsApplyOnReturnToMainScreen() throws Exception
	{
		AppTestSupport.put(folder.getRoot(), "http://www.vanguardngr.com/feed/",
				AppTestSupport.rss(AppTestSupport.item("Ferry routes", "http://www.vanguardngr.com/a", "News")));
		AppTestSupport.serve(folder.getRoot());
		// Written with commit before the activity is built, so MainActivity already reads the
		// value when it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxDrawerOpenStart_KEY", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity activity = main.get();
		// Without this wait the adapter read at the end could belong to a list that the served
		// feed has not yet filled.
		AppTestSupport.waitUntil(() -> AppTestSupport.currentList(activity) != null
				&& AppTestSupport.currentList(activity).getCount() > 0);

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		// Builds the settings activity from the intent that the menu tap started, as the system
		// would, so it gets any extras MainActivity put in that intent.
		ActivityController<PrefsActivity> settings = Robolectric.buildActivity(PrefsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		PrefsActivity prefs = settings.get();
		// Pausing and stopping main here lets restart().resume() below replay the real return
		// path, where the new settings get applied.
		main.pause().stop();

		// Storing images offline depends on storing offline: it stays disabled until the next
		// click turns storing offline on.
		assertFalse(prefs.findPreference("checkboxStoreImagesOffline_KEY").isEnabled());
		click(prefs, "checkboxStoreOffline_KEY");
		assertTrue(prefs.findPreference("checkboxStoreImagesOffline_KEY").isEnabled());
		click(prefs, "checkboxStoreImagesOffline_KEY");
		click(prefs, "checkboxDownLoadImage_\u039a\u0395\u03a5");
		// Settings is destroyed before main restarts, the same order as pressing back.
		settings.pause().stop().destroy();
		main.restart().resume();

		Object adapter = AppTestSupport.currentList(activity).getAdapter();
		// Both values are private fields read by reflection: image loading is off on the list
		// adapter, and the adapter's image loader has storing images on after the clicks above.
		assertEquals(false, AppTestSupport.field(adapter, "_bLoadImages"));
		assertEquals(true, AppTestSupport.field(AppTestSupport.field(adapter, "imageLoader"), "bStoreImages"));
	}

	/** Source, transparency and text size go to the widget's file and the placed widget is redrawn. */
	@Test
	public void widgetSettingsRefreshPlacedWidgets() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Returns the id of a widget placed with the list layout; the shadow keeps the views the
		// provider last sent for it.
		int id = widgets.createWidget(RssReaderWidgetList.class, R.layout.widget_list_layout);
		ActivityController<PrefsActivity> settings = Robolectric.buildActivity(PrefsActivity.class).setup();
		PrefsActivity prefs = settings.get();

		// Each choice goes through the list dialog with an entry value, so 200 and 16 come back
		// below as ints from the widget's file.
		choose(prefs, "widget_NewsSource", app.getString(R.string.sVanGuard));
		choose(prefs, "widget_TransparentStyle", "200");
		choose(prefs, "widget_TextSize", "16");
		// Checked while settings is still open, so the redraw must come from the choice itself and
		// not from closing the screen.
		ImageView logo = (ImageView) widgets.getViewFor(id).findViewById(R.id.imageViewLogoListWidget);
		assertEquals(R.drawable.vanguardlogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		settings.pause().stop().destroy();

		// The widget values live in PrefsActivity.PREF_FILE_NAME, not in the default preferences
		// that the screen edits.
		SharedPreferences file = app.getSharedPreferences(PrefsActivity.PREF_FILE_NAME, Context.MODE_PRIVATE);
		assertEquals(app.getString(R.string.sVanGuard), file.getString(PrefsActivity.PREF_WIDGET_SOURCE, null));
		assertEquals(200, file.getInt(PrefsActivity.PREF_WIDGETTRANSPARENCY, 0));
		assertEquals(16, file.getInt(PrefsActivity.PREF_WIDGETTEXTSIZE, 0));
		// With transparency 200 chosen, the list background is built from the list_selector
		// drawable.
		assertEquals(R.drawable.list_selector, shadowOf(widgets.getViewFor(id)
				.findViewById(R.id.widgetListLayout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void deleteOfflineContentEmptiesStoredNewsAndCaches() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = DBAdapter.getInstance(app).open();
		// One stored news row, one stored widget row and, below, one file in each of the two file
		// caches, so that the delete has something to remove from every store.
		db.insertNew("Vanguard", "t", "http://l", "News", null, "d", "http://r", "HomePage", "date", 0, 0);
		db.insertNewWidget("t", "http://l", null, "date");
		File[] cached = { new FileCache(app, GlobalConstants.iFILECACHE_LISTS).getFile("http://i/1.png"), new FileCache(app, GlobalConstants.iFILECACHE_WIDGET).getFile("http://i/2.png") };
		for (File f : cached)
			new FileOutputStream(f).close();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();

		click(prefs, "deleteOfflineContent_KEY");
		// The delete shows a progress dialog and does its work off the main thread; waiting for
		// the dialog to close marks the end of that work.
		final android.app.Dialog progress = ShadowDialog.getLatestDialog();
		AppTestSupport.waitUntil(() -> !progress.isShowing());

		db.open();
		// the widget settings table exists too, empty
		assertFalse(db.deleteWidgetSettingsALL());
		Cursor news = db.getNews("Vanguard"), widgetNews = db.getWidgetStoredNews();
		// The sum is 0 only when both cursors are empty.
		assertEquals(0, news.getCount() + widgetNews.getCount());
		news.close();
		widgetNews.close();
		assertFalse(cached[0].exists() || cached[1].exists());
	}

	/** Clicks the settings row of key, as a tap on the screen does. */
	static void click(PrefsActivity prefs, String key)
	{
		// The row is matched by identity with findPreference, so it is the same preference object
		// that the screen lists.
		ListView list = prefs.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == prefs.findPreference(key))
			{
				// A click on the ListView runs the screen's own row handling: a checkbox toggles
				// and a list preference opens its dialog.
				list.performItemClick(null, i, i);
				// Lets work posted by the click, such as the preference listeners, run before the
				// caller goes on.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		// Reached when key has no row in this screen's list.
		throw new AssertionError("no row " + key);
	}

	/** Opens the list setting key and picks value in its dialog. */
	static void choose(PrefsActivity prefs, String key, String value)
	{
		click(prefs, key);
		// Picks by entry value, not by label: the value's index among the entry values is the row
		// to tap in the dialog that the click just opened.
		int index = ((ListPreference) prefs.findPreference(key)).findIndexOfValue(value);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
