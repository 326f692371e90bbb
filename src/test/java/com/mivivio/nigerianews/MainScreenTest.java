/*
 * Robolectric tests that drive MainActivity against RSS files written into a temporary folder,
 * which setUp hands to serve before any test runs. Each test writes its feeds with put, then start
 * builds the activity and waits until the current page's list has rows, because feeds load off the
 * main thread. Assertions read rows back through rowText and reach the action bar's drop-down, the
 * ViewPager and menu items directly. offline clears the active network so later loads see no
 * connection, and shows searches the window's view tree for notice text.
 */
package com.mivivio.nigerianews;

import static com.mivivio.nigerianews.AppTestSupport.currentList;
import static com.mivivio.nigerianews.AppTestSupport.item;
import static com.mivivio.nigerianews.AppTestSupport.put;
import static com.mivivio.nigerianews.AppTestSupport.rowText;
import static com.mivivio.nigerianews.AppTestSupport.rss;
import static com.mivivio.nigerianews.AppTestSupport.serve;
import static com.mivivio.nigerianews.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mivivio.nigerianews.Adapters.DropListAdapter;
import com.mivivio.nigerianews.Adapters.LazyAdapterDoubleRow;
import com.mivivio.nigerianews.Datatypes.CategoryDataItems;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main screen: a site's feed, the category drop-down, paging, refresh, offline reading, wide rows, ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	/**
	 * Feed addresses the app requests: HOME is the first site's page, POLITICS is what drop-down
	 * entry 5 loads on that page, and NATION is the second page's feed.
	 */
	static final String HOME = "http://www.vanguardngr.com/feed/";
	static final String POLITICS = "http://www.vanguardngr.com/category/politics/feed/";
	static final String NATION = "http://thenationonlineng.net/new/feed/";

	/**
	 * JUnit gives each test a new empty folder and deletes it afterwards, so feeds written by one
	 * test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File root;
	Context context;

	/**
	 * The order matters: app state and croutons from the previous test are cleared first, so no
	 * stale list or notice can satisfy a waitUntil or shows check.
	 */
	@Before
	public void setUp() throws Exception
	{
		AppTestSupport.resetAppState();
		Crouton.cancelAllCroutons();
		context = RuntimeEnvironment.getApplication();
		// Written and committed before any activity is built, so start reads false for this
		// preference.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("checkboxDrawerOpenStart_KEY", false).commit();
		root = folder.getRoot();
		// Serving begins before any feed exists; files written later with put are still answered,
		// as the rewrite-then-refresh test shows.
		serve(root);
	}

	/**
	 * currentList can be null until the pager has created its first page, so the wait checks for
	 * null before counting rows.
	 */
	MainActivity start() throws Exception
	{
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> currentList(activity) != null && currentList(activity).getCount() > 0);
		return activity;
	}

	/**
	 * With no active network info, code that asks ConnectivityManager for the active network sees
	 * none; files already served are not touched.
	 */
	void offline()
	{
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** True when a view showing text is in the activity's window (croutons are added there). */
	static boolean shows(View view, String text)
	{
		// Depth-first search that stops at the first match; only an exact text match counts, so a
		// longer text containing the notice does not.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void listsTheFirstSitesHomeFeed() throws Exception
	{
		// The first item is raw XML so it can carry a pubDate and an enclosure; the item helper
		// builds the second one with neither.
		put(root, HOME, rss("<item><title>Ferry routes</title><link>http://www.vanguardngr.com/a</link>"
				+ "<pubDate>Tue, 14 May 2024 09:20:00 +0100</pubDate><category>News</category>"
				+ "<enclosure url=\"http://www.vanguardngr.com/img/ferry.png\" type=\"image/jpeg\"/></item>",
				item("Rate held", "http://www.vanguardngr.com/b", "Business")));
		// The image is copied under root at the enclosure URL's host and path, so the served
		// folder can answer that URL.
		File png = new File(root, "www.vanguardngr.com/img/ferry.png");
		png.getParentFile().mkdirs();
		Files.copy(new File(AppTestSupport.SAMPLE_FEEDS, "www.vanguardngr.com/wp-content/uploads/2024/05/ferry.png").toPath(), png.toPath());

		final MainActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The current page is the first one, titled with the first site's name.
		assertEquals("Vanguard", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		ListView list = currentList(activity);
		assertEquals(2, list.getCount());
		assertEquals("Ferry routes", rowText(list, 0, R.id.title));
		// The pubDate "Tue, 14 May 2024 09:20:00 +0100" is expected as "Tuesday,14 May 09:20":
		// weekday spelled out, no space after the comma, no year.
		assertEquals("Tuesday,14 May 09:20", rowText(list, 0, R.id.artist));
		// The duration field holds "site:category", here "Vanguard" plus the item's category
		// "News".
		assertEquals("Vanguard:News", rowText(list, 0, R.id.duration));
		assertEquals("Vanguard:Business", rowText(list, 1, R.id.duration));
		final String url = "http://www.vanguardngr.com/img/ferry.png";
		// The image downloads in the background; only once it sits in the static cache will a
		// freshly built row pick it up.
		waitUntil(() -> MainActivity.cache.get(url) != null);
		ImageView thumb = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_image);
		// from the memory cache, not the stub or a logo resource
		assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
		// A resource id of 0 means the drawable was not made from a resource, so it is the
		// downloaded bitmap.
		assertEquals(0, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		ImageView logo = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.list_image);
		// The second item has no enclosure, so its row falls back to the site's logo drawable.
		assertEquals(R.drawable.vanguardlogo, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pickedCategoryLoadsAndIsRestoredWhenPagingBack() throws Exception
	{
		put(root, HOME, rss(item("Home story", "http://www.vanguardngr.com/h", "News")));
		put(root, POLITICS, rss(item("Senate review", "http://www.vanguardngr.com/p1", "Politics"), item("Party congress", "http://www.vanguardngr.com/p2", "Politics")));
		final MainActivity activity = start();
		final ActionBar bar = activity.getActionBar();
		// Entry 5 of the drop-down is Politics, which requests POLITICS.
		bar.setSelectedNavigationItem(5);
		waitUntil(() -> currentList(activity).getCount() == 2);
		assertEquals("Senate review", rowText(currentList(activity), 0, R.id.title));

		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Paging to the second site resets the drop-down to 0; paging back must put 5 back.
		pager.setCurrentItem(1);
		waitUntil(() -> bar.getSelectedNavigationIndex() == 0);
		pager.setCurrentItem(0);
		waitUntil(() -> bar.getSelectedNavigationIndex() == 5);
		assertEquals("Senate review", rowText(currentList(activity), 0, R.id.title));
		// the restoring call was swallowed, the next pick is heard: home comes back from memory
		bar.setSelectedNavigationItem(0);
		waitUntil(() -> currentList(activity).getCount() == 1);
		assertEquals("Home story", rowText(currentList(activity), 0, R.id.title));
	}

	@Test
	public void swipingToAnotherSiteRebuildsTheDropDown() throws Exception
	{
		put(root, HOME, rss(item("Home story", "http://www.vanguardngr.com/h", "News")));
		put(root, NATION, rss(item("Refinery output", "http://thenationonlineng.net/r", "News")));
		put(root, "http://thenationonlineng.net/new/category/politics/feed/", rss(item("Governors meet", "http://thenationonlineng.net/g", "Politics")));
		final MainActivity activity = start();
		DropListAdapter drop = (DropListAdapter) AppTestSupport.field(activity, "aAdpt");
		// The first site's drop-down holds 10 categories; after the swipe the same adapter holds
		// the second site's 17.
		assertEquals(10, drop.getCount());
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, true);
		waitUntil(() -> currentList(activity) != null && currentList(activity).getCount() == 1);
		assertEquals("Refinery output", rowText(currentList(activity), 0, R.id.title));
		assertEquals(17, drop.getCount());
		// trim is used because the shown name may carry padding around "Politics".
		assertEquals("Politics", ((CategoryDataItems) drop.getItem(2)).getCategoryName().trim());
		activity.getActionBar().setSelectedNavigationItem(2);
		// Choosing entry 2 on the second site loads that site's politics feed.
		waitUntil(() -> currentList(activity).getCount() > 0 && rowText(currentList(activity), 0, R.id.title).equals("Governors meet"));
	}

	@Test
	public void refreshReloadsTheCategoryAndOfflineKeepsTheList() throws Exception
	{
		put(root, HOME, rss(item("Home story", "http://www.vanguardngr.com/h", "News")));
		put(root, POLITICS, rss(item("Old story", "http://www.vanguardngr.com/o", "Politics")));
		final MainActivity activity = start();
		activity.getActionBar().setSelectedNavigationItem(5);
		waitUntil(() -> currentList(activity).getCount() > 0 && rowText(currentList(activity), 0, R.id.title).equals("Old story"));
		// The feed is rewritten after it has loaded; the count going from 1 to 2 proves refresh
		// fetches again instead of reusing the earlier rows.
		put(root, POLITICS, rss(item("New story", "http://www.vanguardngr.com/n", "Politics"), item("Other story", "http://www.vanguardngr.com/m", "Politics")));
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		waitUntil(() -> currentList(activity).getCount() == 2);
		assertEquals("New story", rowText(currentList(activity), 0, R.id.title));

		offline();
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		// An offline refresh shows the no-connection crouton and leaves the two loaded rows in
		// place.
		waitUntil(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.NoInternetConnectionFound)));
		assertEquals(2, currentList(activity).getCount());
		// the refresh was kept under Politics: home still comes back with its own story
		activity.getActionBar().setSelectedNavigationItem(0);
		// Running the queued main-thread work is enough here; no background load has to finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home story", rowText(currentList(activity), 0, R.id.title));
	}

	@Test
	public void storedItemsAreListedOfflineWithAOneTimeNotice() throws Exception
	{
		// Offline storing is switched on before the first start, so that run saves the home rows.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("checkboxStoreOffline_KEY", true).commit();
		put(root, HOME, rss(item("Kept story", "http://www.vanguardngr.com/k", "News"), item("Second story", "http://www.vanguardngr.com/s", "News")));
		start();
		// Waits until both home items are stored for "Vanguard" before going offline.
		waitUntil(() -> AppTestSupport.storedHomeRows("Vanguard") == 2);

		offline();
		// Clears in-memory state between the online and the offline run, so the two rows below can
		// only come from storage.
		AppTestSupport.resetAppState();
		final MainActivity activity = start();
		ListView list = currentList(activity);
		assertEquals(2, list.getCount());
		assertEquals("Kept story", rowText(list, 0, R.id.title));
		assertEquals("Vanguard:News", rowText(list, 0, R.id.duration));
		String notice = activity.getString(R.string.NoInternetConnectionFound_OFFLINELOADING);
		assertTrue(shows(activity.getWindow().getDecorView(), notice));
		// the next offline page (third site) loads without a second notice
		Crouton.cancelAllCroutons();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		// listFragments is read by reflection; index 2 is the third site's page.
		final List<?> pages = (List<?>) AppTestSupport.field(activity.fragmentAdapter, "listFragments");
		// With the pager on page 1, page 2 is built as its neighbour; the wait is for that page's
		// adapter to be set.
		waitUntil(() -> pages.get(2) != null && ((MainActivity.ArrayListFragment) pages.get(2)).getListAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shows(activity.getWindow().getDecorView(), notice));
	}

	@Test
	public void failingFeedsShowTheErrorToast() throws Exception
	{
		// The trailing "<item><title>cut" replaces the channel's closing tag, so parsing breaks
		// after the one complete item, which is still listed.
		put(root, HOME, rss(item("Before the break", "http://www.vanguardngr.com/b", "News")).replace("</channel>", "<item><title>cut"));
		put(root, NATION, rss(item("Refinery output", "http://thenationonlineng.net/r", "News")));
		final MainActivity activity = start();
		assertEquals("Before the break", rowText(currentList(activity), 0, R.id.title));
		String prefix = activity.getString(R.string.ErrorOccured) + " : ";
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast reads "ErrorOccured : <detail> : Vanguard"; only its start and end are checked
		// here.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(prefix) && ShadowToast.getTextOfLatestToast().endsWith(" : Vanguard"));

		// No POLITICS file is written in this test, so that load fails and its toast carries the
		// feed URL between the prefix and the site name.
		activity.getActionBar().setSelectedNavigationItem(5);
		waitUntil(() -> ShadowToast.showedToast(prefix + POLITICS + " : Vanguard"));
	}

	/**
	 * The 800dp-wide landscape qualifier makes the list use LazyAdapterDoubleRow, which puts two
	 * items in each row.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void wideLandscapeRowsHoldTwoItems() throws Exception
	{
		put(root, HOME, rss(item("One", "http://www.vanguardngr.com/1", "News"), item("Two", "http://www.vanguardngr.com/2", "News"),
				item("Three", "http://www.vanguardngr.com/3", "News")));
		MainActivity activity = start();
		ListView list = currentList(activity);
		assertTrue(list.getAdapter() instanceof LazyAdapterDoubleRow);
		// Three items fill two rows: One and Two in row 0, Three alone in row 1.
		assertEquals(2, list.getCount());
		assertEquals("One", rowText(list, 0, R.id.title1));
		assertEquals("Two", rowText(list, 0, R.id.title2));
		assertEquals("Three", rowText(list, 1, R.id.title1));
		// The unused second slot of the last row shows an empty title.
		assertEquals("", rowText(list, 1, R.id.title2));
	}

	@Test
	public void mainScreenRequestsAnAd() throws Exception
	{
		// No feed is written and nothing is awaited: the ad request must already have been made
		// during setup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(((AdView) activity.findViewById(R.id.adView)).getLastRequest());
	}
}
