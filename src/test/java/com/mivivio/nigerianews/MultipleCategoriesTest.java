/*
 * Robolectric tests of ListReaderTabMultiple, whose tabs come from stored categories, and of
 * GlobalMethods.getAllFeeds, which chooses the feeds behind each category. setUp replaces the
 * AsyncTask executor so each feed load is queued in loads instead of run; the size of loads counts
 * the loads started, and runLoads runs a chosen range of them and then applies their results on
 * the main looper. Tests therefore check the list and the countdown text between single loads, and
 * check which tab switches, refreshes and recreations start new loads. tabTitles, titles and feeds
 * turn tabs, list rows and feed items into plain strings for comparison.
 */
package com.mivivio.nigerianews;

import static com.mivivio.nigerianews.AppTestSupport.item;
import static com.mivivio.nigerianews.AppTestSupport.put;
import static com.mivivio.nigerianews.AppTestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.NewsPerCategoryItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The multiple-categories reader (ListReaderTabMultiple) and the feed choice behind its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MultipleCategoriesTest
{
	/**
	 * Feeds the Books and Beauty tabs are expected to request.
	 */
	static final String PM_BOOKS = "http://www.pmnewsnigeria.com/lifestyle/literary-books/feed/";
	static final String TRIBUNE_BOOKS = "http://www.tribune.com.ng/arts-culture?format=feed";
	static final String BELLA_BEAUTY = "http://www.bellanaija.com/beauty/feed/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The feed loads, held until the test runs them one by one. */
	final ArrayList<Runnable> loads = new ArrayList<Runnable>();

	@Before
	public void setUp() throws Exception
	{
		AppTestSupport.resetAppState();
		// Every AsyncTask executed from here on lands in loads, in start order, and does nothing
		// until runLoads runs it.
		ShadowPausedAsyncTask.overrideExecutor(new Executor()
		{
			public void execute(Runnable r)
			{
				loads.add(r);
			}
		});
	}

	@Test
	public void tabsMergeTheirCategoryFeedsKeepRefreshOpenAndReconfigure() throws Exception
	{
		File root = folder.getRoot();
		put(root, PM_BOOKS, rss(item("Poetry prize shortlist", "http://pm/1", "Books")
				.replace("</item>", "<enclosure url=\"http://www.pmnewsnigeria.com/p.jpg\" type=\"image/jpeg\"/></item>")));
		put(root, TRIBUNE_BOOKS, rss(item("Novel launch in Ibadan", "http://tr/1", "Arts"), item("Book fair opens", "http://tr/2", "Arts")));
		put(root, BELLA_BEAUTY, rss(item("Pageant finalists named", "http://bn/1", "Beauty")));
		AppTestSupport.serve(root);
		// Beauty is stored before Books, yet the tabs come out as Books then Beauty, so tab order
		// does not follow insertion order.
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		db.insertStoreCategory("Beauty", 1);
		db.insertStoreCategory("Books", 1);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxDownLoadImage_\u039a\u0395\u03a5", false).commit();

		// setup runs the lifecycle to resume, which queues the loads for the first tab.
		ActivityController<ListReaderTabMultiple> controller = Robolectric.buildActivity(ListReaderTabMultiple.class).setup();
		ListReaderTabMultiple reader = controller.get();
		TabHost tabHost = (TabHost) reader.findViewById(android.R.id.tabhost);
		ListView list = (ListView) reader.findViewById(R.id.listRssData);
		TextView count = (TextView) reader.findViewById(R.id.textMultiple);
		assertEquals(Arrays.asList("Books", "Beauty"), tabTitles(tabHost));

		// Books: PM News and Nigerian Tribune, counted down as each arrives.
		assertEquals(2, loads.size());
		assertTrue(count.getText().toString().endsWith(" 2"));
		// Running the first load leaves one of two pending and lists its single item.
		runLoads(0, 1);
		assertEquals("1 out of 2", count.getText().toString());
		assertEquals(1, list.getCount());
		runLoads(1, 2);
		assertEquals("0 out of 2", count.getText().toString());
		// Rows keep load order: PM News's item first, then Tribune's two.
		assertEquals(Arrays.asList("Poetry prize shortlist", "Novel launch in Ibadan", "Book fair opens"), titles(list));
		// Image downloads are off: the item's picture gives way to the site's logo.
		ImageView picture = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_image);
		assertEquals(R.drawable.pmnewslogo, shadowOf(picture.getDrawable()).getCreatedFromResId());

		// Switching to Beauty queues two more loads (4 in all); only one of its feeds has a file
		// here, and the list shows just that item.
		tabHost.setCurrentTab(1);
		assertEquals(4, loads.size());
		runLoads(2, 4);
		assertEquals(Arrays.asList("Pageant finalists named"), titles(list));
		// Returning to the fully loaded Books tab queues nothing and shows its three rows again.
		tabHost.setCurrentTab(0);
		assertEquals(4, loads.size());
		assertEquals(3, list.getCount());

		// PM News's file is rewritten; refresh queues two loads, and afterwards PM's row is
		// replaced while Tribune's two stay.
		put(root, PM_BOOKS, rss(item("Library reopens", "http://pm/2", "Books")));
		shadowOf(reader).clickMenuItem(R.id.refreshRss);
		assertEquals(6, loads.size());
		runLoads(4, 6);
		assertEquals(Arrays.asList("Library reopens", "Novel launch in Ibadan", "Book fair opens"), titles(list));

		// Laying out gives the list child views, which the clicks below need.
		AppTestSupport.layOut(reader);
		// The click on row 1 starts FlipLayoutActivity with a selection index into
		// GlobalConstants.passedItems; that index must lead back to the second row's item.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent flip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.mivivio.nigerianews.FlipLayoutActivity", flip.getAction());
		assertEquals("Novel launch in Ibadan", GlobalConstants.passedItems.get(flip.getIntExtra("selection", -1)).getTitle());
		// A long press on row 2 opens its link in a browser view intent.
		list.getChildAt(2).performLongClick();
		Intent browser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://tr/2", browser.getDataString());

		shadowOf(reader).clickMenuItem(R.id.infoMenu);
		// The info dialog fragment is committed through the main looper, so it is idled before the
		// fragment is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_Info_list_reader"));

		// Configure: the picker adds Mobile, and the reader rebuilds its tabs.
		shadowOf(reader).clickMenuItem(R.id.confCategories);
		Intent toPicker = shadowOf(reader).getNextStartedActivity();
		// The picker is built from a copy of the started intent, so the original can still be
		// matched when the result is delivered.
		SelectImageCategories picker = Robolectric.buildActivity(SelectImageCategories.class, new Intent(toPicker)).setup().get();
		ListView cards = (ListView) picker.findViewById(R.id.selectCategoriesList);
		AppTestSupport.layOut(picker);
		// Row 6 may be off screen; the selection and a second layout bring it in, and its child
		// index is its position minus the first visible position, for example 6 - 4 = 2.
		cards.setSelection(6);
		AppTestSupport.layOut(picker);
		cards.getChildAt(6 - cards.getFirstVisiblePosition()).findViewById(R.id.thumbnail1).performClick();
		// The read button sets the picker's result, which is then handed back to the reader as the
		// reply to toPicker.
		picker.findViewById(R.id.buttonReadNews).performClick();
		shadowOf(reader).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		TabHost rebuilt = (TabHost) controller.get().findViewById(android.R.id.tabhost);
		// Mobile is placed between Books and Beauty, not appended.
		assertEquals(Arrays.asList("Books", "Mobile", "Beauty"), tabTitles(rebuilt));
	}

	@Test
	public void aTabLeftMidLoadOrGoneOnRecreationLoadsAgain() throws Exception
	{
		put(folder.getRoot(), PM_BOOKS, rss(item("Poetry prize shortlist", "http://pm/1", "Books")));
		AppTestSupport.serve(folder.getRoot());
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		db.insertStoreCategory("Beauty", 1);
		db.insertStoreCategory("Books", 1);
		ActivityController<ListReaderTabMultiple> controller = Robolectric.buildActivity(ListReaderTabMultiple.class).setup();
		TabHost tabHost = (TabHost) controller.get().findViewById(android.R.id.tabhost);

		// Books is left with one of its two feeds loaded: back on it, both load again.
		runLoads(0, 1);
		// Beauty queues two loads and the return to the unfinished Books tab queues two more: 2 +
		// 2 + 2 = 6.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(0);
		assertEquals(6, loads.size());

		// Rebuilt on Beauty's tab after Beauty was dropped: refresh reloads the one tab left.
		tabHost.setCurrentTab(1);
		// The state is saved while Beauty is the current tab.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The store is opened again before Beauty is removed, leaving only Books.
		db.open();
		db.deleteAllStoreCategories();
		db.insertStoreCategory("Books", 1);
		// The recreated reader and its refresh together bring the count from 6 to 12.
		ListReaderTabMultiple rebuilt = Robolectric.buildActivity(ListReaderTabMultiple.class).setup(state).get();
		shadowOf(rebuilt).clickMenuItem(R.id.refreshRss);
		assertEquals(12, loads.size());
	}

	@Test
	public void getAllFeedsMatchesTagIndexThenGeneralCategoryAndKeepsAddedSites()
	{
		Context con = RuntimeEnvironment.getApplication();
		// The tag position picks the feed: Vanguard's 4th tag is Finance, The Nation's 6th.
		Set<String> finance = feeds(GlobalMethods.getAllFeeds("Finance", con));
		// Each entry reads "name rss", as built by feeds.
		assertTrue(finance.contains("Vanguard http://www.vanguardngr.com/category/finance/feed/"));
		assertTrue(finance.contains("The Nation http://thenationonlineng.net/new/category/business/money/feed/"));
		// A tag that only contains the text is no match.
		assertTrue(GlobalMethods.getAllFeeds("Tech", con).isEmpty());
		// No tag mention: the general category, any case, gives the site's whole feed.
		Set<String> home = feeds(GlobalMethods.getAllFeeds("homepage", con));
		assertTrue(home.contains("Daily Independent http://dailyindependentnig.com/feed/"));
		assertTrue(home.contains("Google News http://news.google.com.ng/news?pz=1&cf=all&ned=en_ng&hl=en&topic=n&output=rss"));
		assertTrue(!home.toString().contains("Vanguard"));
		// Each tab reads its own feed: Online Nigeria's Politics, Information Nigeria's technology one.
		assertTrue(feeds(GlobalMethods.getAllFeeds("Politics", con)).contains("Online Nigeria http://news2.onlinenigeria.com/feed/politics/index.1.rss"));
		assertTrue(feeds(GlobalMethods.getAllFeeds("Technology", con)).contains("Information Nigeria http://www.informationng.com/category/general/technology/feed"));
		// With added sites only those names (exact case) count.
		Set<String> added = feeds(GlobalMethods.getAllFeeds("Finance", con, new ArrayList<String>(Arrays.asList("The Nation", "vanguard"))));
		assertEquals("[The Nation http://thenationonlineng.net/new/category/business/money/feed/]", added.toString());
	}

	/**
	 * Runs loads with indexes from to to - 1 on the test thread, then idles the main looper so the
	 * results posted there reach the views before any assertion.
	 */
	void runLoads(int from, int to)
	{
		for (int i = from; i < to; i++)
			loads.get(i).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tabs' titles (Robolectric's TabHost keeps the tab specs, their indicators in the host). */
	static ArrayList<String> tabTitles(TabHost tabHost)
	{
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; shadowOf(tabHost).getSpecByTag(String.valueOf(i)) != null; i++)
			titles.add(((TextView) shadowOf(shadowOf(tabHost).getSpecByTag(String.valueOf(i))).getIndicatorAsView().findViewById(R.id.title)).getText().toString());
		return titles;
	}

	/**
	 * Reads R.id.title of every row in adapter order.
	 */
	static ArrayList<String> titles(ListView list)
	{
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(AppTestSupport.rowText(list, i, R.id.title));
		return titles;
	}

	/**
	 * A LinkedHashSet keeps first-seen order and drops a repeated name and feed pair.
	 */
	static Set<String> feeds(ArrayList<NewsPerCategoryItem> items)
	{
		Set<String> feeds = new LinkedHashSet<String>();
		for (NewsPerCategoryItem item : items)
			feeds.add(item.getName() + " " + item.getRss());
		return feeds;
	}
}
