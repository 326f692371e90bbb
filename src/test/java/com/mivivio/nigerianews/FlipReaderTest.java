/*
 * Checks the flip reader, FlipLayoutActivity, as other screens open it. The items travel in the
 * static GlobalConstants.passedItems list and the start position in the "selection" extra. Some
 * tests tap a list on the main or multiple-categories screen and take the started intent; others
 * fill passedItems by hand and build the reader with its action. The reader's title reads position
 * / count : title, its arrows jump to the ends, its buttons open WebViewActivity or a browser, and
 * its page image is loaded from the feed server and scaled down.
 */
package com.mivivio.nigerianews;

import static com.mivivio.nigerianews.AppTestSupport.item;
import static com.mivivio.nigerianews.AppTestSupport.put;
import static com.mivivio.nigerianews.AppTestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.PostData;
import com.mivivio.nigerianews.Global.GlobalConstants;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped item opens the flip reader at that item; arrows; show link; go to site. */
@RunWith(RobolectricTestRunner.class)
public class FlipReaderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() throws Exception
	{
		// setUp starts no feed server; each test that needs one calls serve after writing its
		// files.
		AppTestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkboxDrawerOpenStart_KEY", false).commit();
	}

	/** The next started activity's intent, checked to resolve to FlipLayoutActivity, built and shown. */
	private FlipLayoutActivity openFlipReader()
	{
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Resolving the intent through the package manager checks that the action really reaches
		// FlipLayoutActivity.
		assertEquals(FlipLayoutActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(FlipLayoutActivity.class, intent).setup().get();
	}

	private static String shownTitle(Activity reader)
	{
		return ((TextView) reader.findViewById(R.id.textViewTitle)).getText().toString();
	}

	@Test
	public void tapOnMainScreenOpensFlipReaderAtThatItem() throws Exception
	{
		// The main screen's first page, Vanguard, fetches this feed, so its list fills with these
		// three items.
		put(folder.getRoot(), "http://www.vanguardngr.com/feed/", rss(
				item("First story", "http://www.vanguardngr.com/a1", "News"),
				item("Second story", "http://www.vanguardngr.com/a2", "News"),
				item("Third story", "http://www.vanguardngr.com/a3", "News")));
		AppTestSupport.serve(folder.getRoot());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitUntil(() -> AppTestSupport.currentList(main) != null && AppTestSupport.currentList(main).getCount() == 3);

		ListView list = AppTestSupport.currentList(main);
		// Tapping row 1 passes the list and selection 1, which the title shows 1-based as 2 / 4
		// style numbering, here 2 / 3.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		FlipLayoutActivity reader = openFlipReader();
		assertEquals("2 / 3 : Second story", shownTitle(reader));
	}

	@Test
	public void arrowsTurnToLastAndFirstPage() throws Exception
	{
		for (int i = 0; i < 4; i++)
			GlobalConstants.passedItems.add(new PostData("Story " + i, "http://x/" + i, null, "c", "d", "About " + i, R.drawable.vanguardlogo));
		// Four items put in by hand; selection 1 opens at Story 1, shown as 2 / 4.
		Intent intent = new Intent("com.mivivio.nigerianews.FlipLayoutActivity").putExtra("title", " ").putExtra("selection", 1);
		FlipLayoutActivity reader = Robolectric.buildActivity(FlipLayoutActivity.class, intent).setup().get();
		assertEquals("2 / 4 : Story 1", shownTitle(reader));

		reader.findViewById(R.id.imageViewGoLast).performClick();
		assertEquals("4 / 4 : Story 3", shownTitle(reader));
		reader.findViewById(R.id.imageViewGoFirst).performClick();
		assertEquals("1 / 4 : Story 0", shownTitle(reader));
	}

	@Test
	public void showLinkOpensWebViewAndGoToSiteOpensBrowser() throws Exception
	{
		GlobalConstants.passedItems.add(new PostData("Story", "http://www.vanguardngr.com/story", null, "c", "d", "About", R.drawable.vanguardlogo));
		// Without a selection extra, the reader opens at the first and only item.
		Intent intent = new Intent("com.mivivio.nigerianews.FlipLayoutActivity").putExtra("title", " ");
		FlipLayoutActivity reader = Robolectric.buildActivity(FlipLayoutActivity.class, intent).setup().get();

		// Show Link starts WebViewActivity with the item's link as WebViewLink and its title as
		// WebViewTitle.
		reader.findViewById(R.id.buttonShowLink).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(web, 0).activityInfo.name);
		assertEquals("http://www.vanguardngr.com/story", web.getStringExtra("WebViewLink"));
		Activity webActivity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		// WebViewActivity makes a WebView its whole content, so it is the content frame's first
		// child.
		WebView webView = (WebView) ((ViewGroup) webActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.vanguardngr.com/story", shadowOf(webView).getLastLoadedUrl());
		assertEquals("Story", webActivity.getActionBar().getTitle());

		// Go to Site leaves the app with an ACTION_VIEW intent on the same link.
		reader.findViewById(R.id.buttonGoToSite).performClick();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vanguardngr.com/story", browser.getDataString());
	}

	/** A large page image is shown scaled down: 1000 x 800 by 4 for the normal screen's 110 px. */
	@Test
	public void largePageImageIsShownScaledDown() throws Exception
	{
		String url = "http://www.vanguardngr.com/wp-content/uploads/large.png";
		AppTestSupport.putImage(folder.getRoot(), url, 1000, 800);
		AppTestSupport.serve(folder.getRoot());
		GlobalConstants.passedItems.add(new PostData("Story", "http://www.vanguardngr.com/story", url, "c", "d", "About", R.drawable.vanguardlogo));
		Intent intent = new Intent("com.mivivio.nigerianews.FlipLayoutActivity").putExtra("title", " ");
		final ImageView image = (ImageView) Robolectric.buildActivity(FlipLayoutActivity.class, intent).setup().get().findViewById(R.id.list_image);
		// The image loads off the main thread; waitUntil keeps idling the main looper until a
		// bitmap is in place.
		AppTestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		// 1000 / 4 = 250 wide; the 800 height likewise becomes 200.
		assertEquals(250, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * The multiple-categories reader hands the flip reader a window of at most 150 items: from the
	 * tapped one forward, topped up with the items before it when the list ends first.
	 */
	@Test
	public void multipleCategoriesTapSendsWindowOf150() throws Exception
	{
		// Three Style feeds of 81 items (a feed keeps at most 81): 243 rows.
		String[] feeds = { "http://www.vanguardngr.com/category/style/feed/", "http://leadership.ng/style/feed/", "http://www.bellanaija.com/style/feed/" };
		for (int f = 0; f < feeds.length; f++)
		{
			String[] items = new String[81];
			// Titles F<f>N<i> keep all 243 rows distinct, so the window checks can tell them
			// apart.
			for (int i = 0; i < items.length; i++)
				items[i] = item("F" + f + "N" + i, "http://x/" + f + "/" + i, "Style");
			put(folder.getRoot(), feeds[f], rss(items));
		}
		AppTestSupport.serve(folder.getRoot());
		DBAdapter db = DBAdapter.getInstance(app);
		db.open();
		// Style becomes the only stored category, so the reader loads only these three feeds.
		db.insertStoreCategory("Style", 1);
		db.close();

		final ListReaderTabMultiple multiple = Robolectric.buildActivity(ListReaderTabMultiple.class).setup().get();
		final ListView list = (ListView) multiple.findViewById(R.id.listRssData);
		// 243 = 3 x 81 rows; iNumbersOfThread back at 0 means no load is still running.
		AppTestSupport.waitUntil(() -> list.getCount() == 243 && (Integer) AppTestSupport.field(multiple, "iNumbersOfThread") == 0);
		@SuppressWarnings("unchecked")
		ArrayList<PostData> rows = (ArrayList<PostData>) AppTestSupport.field(multiple, "rssItems");

		// tapped row, first row of the window, selection: near the start, in the middle, near and at the end
		int[][] cases = { { 0, 0, 0 }, { 60, 60, 0 }, { 200, 93, 107 }, { 242, 93, 149 } };
		Intent intent = null;
		for (int[] c : cases)
		{
			list.performItemClick(list.getAdapter().getView(c[0], null, list), c[0], c[0]);
			intent = shadowOf(app).getNextStartedActivity();
			// The window size equals GlobalConstants.iMAX_NEWS_TRANSFERED, and the loop below
			// reads 150 items of it.
			assertEquals(GlobalConstants.iMAX_NEWS_TRANSFERED, GlobalConstants.passedItems.size());
			for (int i = 0; i < 150; i++)
				assertEquals(rows.get(c[1] + i).getTitle(), GlobalConstants.passedItems.get(i).getTitle());
			assertEquals(c[2], intent.getIntExtra("selection", -1));
			// Whatever the window, the tapped row sits at the selection index.
			assertEquals(rows.get(c[0]).getTitle(), GlobalConstants.passedItems.get(c[2]).getTitle());
		}

		assertEquals(FlipLayoutActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		FlipLayoutActivity reader = Robolectric.buildActivity(FlipLayoutActivity.class, intent).setup().get();
		// The last case's intent opens at the window's last item, shown as 150 / 150.
		assertEquals("150 / 150 : " + rows.get(242).getTitle(), shownTitle(reader));
	}
}
