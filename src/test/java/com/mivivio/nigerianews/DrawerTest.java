/*
 * Exercises the main screen's expandable drawer under Robolectric. A tap on a site or favourite
 * turns the pager to that site and closes the drawer, a long press toggles a favourite, and the
 * remove icon moves a site between the site group and the deleted group. The tutorial overlay
 * shows on the first drawer close only. The assertions treat group 1 as favourites, group 2 as
 * sites and group 3 as deleted sites. Deletions are checked in three places, the drawer groups,
 * the pager's page titles and the deletedSites preference, and again in a second MainActivity
 * built by start() within the same test.
 */
package com.mivivio.nigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivivio.nigerianews.AppTestSupport.frames;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivio.nigerianews.Adapters.DropListAdapter;
import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.CategoryDataItems;
import com.mivivio.nigerianews.Datatypes.ExpandListGroupSingle;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.SmartDialogs.SweetAlertDialog;
import com.mivivio.nigerianews.Tutorial.ShowcaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer: jumping to a site, favourites, delete and restore, the one-time tutorial. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest
{
	/**
	 * A new folder for each test; only the first test writes feeds into it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		// Clears the static state Robolectric would otherwise carry from earlier tests; state left
		// by start() within one test is kept, which is what the restart checks rely on.
		AppTestSupport.resetAppState();
		AppTestSupport.serve(folder.getRoot());
	}

	@Test
	public void tapOnSiteOrFavouriteShowsItsPageAndClosesDrawer() throws Exception
	{
		// homeFeed gives each site's first RSS link, so these files are what the home pages of The
		// Nation and Leadership fetch.
		AppTestSupport.put(folder.getRoot(), homeFeed("The Nation"), AppTestSupport.rss(AppTestSupport.item("Nation story", "http://n/1", "News")));
		AppTestSupport.put(folder.getRoot(), homeFeed("Leadership"), AppTestSupport.rss(AppTestSupport.item("Leadership story", "http://l/1", "News")));
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		// Leadership starts as the only favourite, so it is child 0 of group 1 below.
		db.insertFavorite("Leadership", "");
		final MainActivity activity = start();

		// Child 1 of the site group is The Nation; the 600 ms of frames lets the drawer finish
		// sliding shut.
		child(activity, 2, 1).findViewById(R.id.thumbnailPARENT).performClick();
		frames(activity, 600);
		assertFalse(drawer(activity).isDrawerOpen(drawerList(activity)));
		assertEquals("The Nation", pageTitle(activity));
		// The feed loads on its own thread; waitUntil idles the main looper until the story is
		// bound into the page's list.
		AppTestSupport.waitUntil(() -> firstRow(activity).equals("Nation story"));

		drawer(activity).openDrawer(drawerList(activity));
		frames(activity, 600);
		child(activity, 1, 0).findViewById(R.id.thumbnailPARENT).performClick();
		frames(activity, 600);
		assertFalse(drawer(activity).isDrawerOpen(drawerList(activity)));
		assertEquals("Leadership", pageTitle(activity));
		AppTestSupport.waitUntil(() -> firstRow(activity).equals("Leadership story"));
	}

	@Test
	public void longPressTogglesFavouriteAndEmptyFavouritesShowsHowToAdd() throws Exception
	{
		MainActivity activity = start();
		ExpandableListView list = drawerList(activity);
		// A click on the favourites group header, found by its flat position; with no favourites
		// stored, the drawer shows the text explaining how to add one.
		list.performItemClick(groupRow(activity, 1), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		frames(activity, 100);
		assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.addToFavoritesInfo)));

		// Child 0 of the site group is Vanguard.
		View vanguard = child(activity, 2, 0);
		// A long press marks it as a favourite: its star shows, the favourites group holds it, and
		// it becomes the first favourite row.
		vanguard.findViewById(R.id.thumbnailPARENT).performLongClick();
		assertEquals(View.VISIBLE, vanguard.findViewById(R.id.favImage).getVisibility());
		assertEquals("[Vanguard]", names(group(activity, 1)).toString());
		assertEquals("Vanguard", ((TextView) child(activity, 1, 0).findViewById(R.id.title)).getText().toString());

		// A second long press on the same site toggles the favourite off.
		child(activity, 2, 0).findViewById(R.id.thumbnailPARENT).performLongClick();
		assertTrue(group(activity, 1).isEmpty());
		frames(activity, 50);
		assertEquals(View.GONE, child(activity, 2, 0).findViewById(R.id.favImage).getVisibility());
	}

	@Test
	public void removeMovesSiteToDeletedAndRestoreBringsItBackAcrossRestarts() throws Exception
	{
		// The site group starts with Vanguard, The Nation and ThisDay, so child 1 is The Nation.
		MainActivity activity = start();
		remove(activity, 2, 1);
		assertEquals("[The Nation]", names(group(activity, 3)).toString());
		assertFalse(names(group(activity, 2)).contains("The Nation"));
		assertFalse(pagerNames(activity).contains("The Nation"));
		// 33 pages less the deleted one leaves 32.
		assertEquals(32, pagerNames(activity).size());
		assertEquals("The Nation", deletedSetting());
		// This first deletion shows an info dialog.
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof SweetAlertDialog && info.isShowing());
		info.dismiss();

		// Restoring from the deleted group returns The Nation to position 1 in both the drawer and
		// the pager, not to the end, and leaves the setting as an empty string rather than null.
		remove(activity, 3, 0);
		assertTrue(group(activity, 3).isEmpty());
		assertEquals("The Nation", names(group(activity, 2)).get(1));
		assertEquals("The Nation", pagerNames(activity).get(1));
		assertEquals("", deletedSetting());
		ShadowDialog.getLatestDialog().dismiss();

		// Child 2 is ThisDay; this deletion shows no new dialog, so the latest dialog is still the
		// dismissed one.
		remove(activity, 2, 2);
		assertEquals("ThisDay", deletedSetting());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A new activity rebuilds the drawer and the pager from the stored state: ThisDay stays
		// deleted and The Nation keeps its place.
		MainActivity again = start();
		assertEquals("[ThisDay]", names(group(again, 3)).toString());
		assertFalse(pagerNames(again).contains("ThisDay"));
		assertEquals("The Nation", pagerNames(again).get(1));
		assertEquals("The Nation", names(group(again, 2)).get(1));
	}

	@Test
	public void deleteOrRestoreBeforeTheShownPageRebuildsTheDropDown() throws Exception
	{
		MainActivity activity = start();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		frames(activity, 100);
		// dropDownFeed reads the first entry of the activity's private drop-down adapter.
		assertEquals(homeFeed("Leadership"), dropDownFeed(activity));
		// Deleting The Nation, a page before the shown one, leaves Daily Times shown, and the
		// drop-down must follow; restoring it brings Leadership back into view.
		remove(activity, 2, 1);
		assertEquals("Daily Times", pageTitle(activity));
		assertEquals(homeFeed("Daily Times"), dropDownFeed(activity));
		remove(activity, 3, 0);
		assertEquals("Leadership", pageTitle(activity));
		assertEquals(homeFeed("Leadership"), dropDownFeed(activity));
	}

	@Test
	public void tapAtTheEndOfAFavouriteRowDeletesNothing() throws Exception
	{
		MainActivity activity = start();
		// Child 3 of the site group is Leadership; the long press makes it the only favourite.
		child(activity, 2, 3).findViewById(R.id.thumbnailPARENT).performLongClick();
		View favourite = child(activity, 1, 0);
		// A favourite row's remove icon has no drawable, and a click on it deletes nothing.
		assertNull(((ImageView) favourite.findViewById(R.id.removeIcon)).getDrawable());
		favourite.findViewById(R.id.removeIcon).performClick();
		frames(activity, 700);
		// The setting is still unset, which is null rather than empty; the pager keeps all 33
		// pages with Vanguard first.
		assertNull(deletedSetting());
		assertEquals("[Leadership]", names(group(activity, 1)).toString());
		assertEquals(33, pagerNames(activity).size());
		assertEquals("Vanguard", pagerNames(activity).get(0));
	}

	@Test
	public void deletedSitesAreKeptAsNamesBetweenSemicolons() throws Exception
	{
		MainActivity activity = start();
		// Each removal takes the current first site, so three calls delete Vanguard, The Nation
		// and ThisDay in that order; the setting joins the names with semicolons in that order.
		remove(activity, 2, 0);
		remove(activity, 2, 0);
		remove(activity, 2, 0);
		assertEquals("Vanguard;The Nation;ThisDay", deletedSetting());
		// Child 1 of the deleted group is The Nation; restoring it removes the name from the
		// middle of the string and keeps the other two.
		remove(activity, 3, 1);
		assertEquals("Vanguard;ThisDay", deletedSetting());
		assertEquals("[Vanguard, ThisDay]", names(group(activity, 3)).toString());

		MainActivity again = start();
		// After a restart the deleted group's order is not asserted, so the names are compared as
		// a sorted set; the pager then starts with the restored The Nation, followed by
		// Leadership.
		assertEquals("[ThisDay, Vanguard]", new TreeSet<String>(names(group(again, 3))).toString());
		assertEquals("[The Nation, Leadership]", pagerNames(again).subList(0, 2).toString());
	}

	@Test
	public void deletingFavouriteTakesItOutOfFavourites() throws Exception
	{
		MainActivity activity = start();
		// Favouriting The Nation and then deleting it must also clear it from the stored
		// favourites, and a restart must not bring it back.
		child(activity, 2, 1).findViewById(R.id.thumbnailPARENT).performLongClick();
		assertEquals("[The Nation]", names(group(activity, 1)).toString());
		remove(activity, 2, 1);
		assertTrue(group(activity, 1).isEmpty());
		assertFalse(DBAdapter.getInstance(activity).isSiteFavorite("The Nation"));

		assertTrue(group(start(), 1).isEmpty());
	}

	@Test
	public void firstDrawerCloseShowsTutorialOnlyOnce() throws Exception
	{
		// No overlay at start; the first close adds one shown ShowcaseView and a second close adds
		// none. A new activity shows none either, so the shown-once state outlives the activity.
		MainActivity activity = start();
		assertEquals(0, tutorials(activity));
		closeAndOpenDrawer(activity);
		assertEquals(1, tutorials(activity));
		closeAndOpenDrawer(activity);
		assertEquals(1, tutorials(activity));

		MainActivity again = start();
		closeAndOpenDrawer(again);
		assertEquals(0, tutorials(again));
	}

	static MainActivity start()
	{
		// The 50 ms of frames lays the drawer and the pager out so their child views exist for the
		// helpers.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		frames(activity, 50);
		return activity;
	}

	static String homeFeed(String site)
	{
		// Returns the first of the site's semicolon-separated RSS links, or null when no site in
		// the list has that name.
		for (SiteItem item : GlobalConstants.getNewsFeedsSingle(2, RuntimeEnvironment.getApplication(), ""))
			if (item.getName().equals(site))
				return item.getRss().split(";")[0];
		return null;
	}

	static ExpandableListView drawerList(MainActivity activity)
	{
		return (ExpandableListView) activity.findViewById(R.id.ExpList);
	}

	static DrawerLayout drawer(MainActivity activity)
	{
		return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
	}

	static View groupRow(MainActivity activity, int group)
	{
		ExpandableListView list = drawerList(activity);
		// getChildAt counts only the views on screen, so the flat position is offset by the first
		// visible position.
		return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)) - list.getFirstVisiblePosition());
	}

	/** The drawer's row for child pos of group, with only that group expanded. */
	static View child(MainActivity activity, int group, int pos)
	{
		ExpandableListView list = drawerList(activity);
		// Groups 1 to 3 are expanded or collapsed here; group 0 is left as it is.
		for (int g = 1; g < 4; g++)
			if (g == group)
				list.expandGroup(g);
			else
				list.collapseGroup(g);
		// The frames lay the list out again after the expand, so the child's view exists before it
		// is read.
		frames(activity, 50);
		return list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, pos)) - list.getFirstVisiblePosition());
	}

	/** Taps the row's remove (or restore) icon and lets the row slide away. */
	static void remove(MainActivity activity, int group, int pos)
	{
		child(activity, group, pos).findViewById(R.id.removeIcon).performClick();
		frames(activity, 700);
	}

	static ArrayList<SiteItem> group(MainActivity activity, int group)
	{
		// Reads the adapter's data, not the views, so this works for collapsed or off-screen rows.
		return ((ExpandListGroupSingle) drawerList(activity).getExpandableListAdapter().getGroup(group)).getItems();
	}

	static List<String> names(List<SiteItem> sites)
	{
		List<String> names = new ArrayList<String>();
		for (SiteItem site : sites)
			names.add(site.getName());
		return names;
	}

	static List<String> pagerNames(MainActivity activity)
	{
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			names.add(pager.getAdapter().getPageTitle(i).toString());
		return names;
	}

	static String pageTitle(MainActivity activity)
	{
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
	}

	static String firstRow(MainActivity activity)
	{
		ListView list = AppTestSupport.currentList(activity);
		// Gives an empty string until the page's list exists, has an adapter and has rows, so
		// waitUntil can poll it before the feed arrives.
		return list == null || list.getAdapter() == null || list.getCount() == 0 ? "" : AppTestSupport.rowText(list, 0, R.id.title);
	}

	static String dropDownFeed(MainActivity activity) throws Exception
	{
		return ((CategoryDataItems) ((DropListAdapter) AppTestSupport.field(activity, "aAdpt")).getItem(0)).getRssLink();
	}

	static String deletedSetting()
	{
		// Null when no site was ever deleted; an empty string once the last deleted site is
		// restored.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("deletedSites", null);
	}

	/**
	 * A depth-first search for a TextView with exactly this text. A hidden match does not end the
	 * search: siblings are still tried, and any match for which isShown is true gives true.
	 */
	static boolean shows(View view, String text)
	{
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	static void closeAndOpenDrawer(MainActivity activity)
	{
		// Each slide gets 600 ms of frames, so the drawer is fully closed before it is reopened.
		drawer(activity).closeDrawer(drawerList(activity));
		frames(activity, 600);
		assertFalse(drawer(activity).isDrawerOpen(drawerList(activity)));
		drawer(activity).openDrawer(drawerList(activity));
		frames(activity, 600);
	}

	static int tutorials(MainActivity activity)
	{
		// Counts only the decor view's direct children that are ShowcaseViews and shown.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int count = 0;
		for (int i = 0; i < decor.getChildCount(); i++)
			if (decor.getChildAt(i) instanceof ShowcaseView && decor.getChildAt(i).isShown())
				count++;
		return count;
	}
}
