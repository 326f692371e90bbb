/*
 * Checks the list thumbnail path from end to end: a feed item carries a media:thumbnail URL, a
 * 30x20 red PNG is served at that URL, and the first row on the main screen must show that bitmap.
 * showThumbnail sets the store-offline and store-images preferences together from one flag. So one
 * test expects the image both in MainActivity.cache and in the lists FileCache, and the other
 * expects it in memory only. The second test also reuses the row of item 0 for item 1 and checks
 * that the image which arrives late is not drawn into the reused row.
 */
package com.mivivio.nigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivivio.nigerianews.Global.GlobalConstants;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** List thumbnails load from the feed's media:thumbnail, are kept in memory, and on disk when storing images is on. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest
{
	/**
	 * A shared prefix, so each test's image gets its own file name and its own cache entry.
	 */
	private static final String IMAGES = "http://www.vanguardngr.com/wp-content/uploads/2024/05/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		AppTestSupport.resetAppState();
	}

	@Test
	public void storedImageReachesRowMemoryAndFileCache() throws Exception
	{
		String url = IMAGES + "stored.png";
		showThumbnail(true, url);
		// Both stores use the URL as the key: the memory cache looks it up by URL, and
		// FileCache.getFile names the file after it.
		assertNotNull(MainActivity.cache.get(url));
		assertTrue(new FileCache(RuntimeEnvironment.getApplication(), GlobalConstants.iFILECACHE_LISTS).getFile(url).exists());
	}

	@Test
	public void unstoredImageStaysOffDiskAndOffRecycledRow() throws Exception
	{
		final String url = IMAGES + "unstored.png";
		MainActivity activity = showThumbnail(false, url);
		assertNotNull(MainActivity.cache.get(url));
		assertFalse(new FileCache(RuntimeEnvironment.getApplication(), GlobalConstants.iFILECACHE_LISTS).getFile(url).exists());

		// A row recycled for the item without an image while its old image still loads keeps that item's logo.
		MainActivity.cache.clear();
		ListView list = AppTestSupport.currentList(activity);
		// Row 0 starts loading url; passing the same view as convertView for row 1 then rebinds it
		// to the item that has no image.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		// Waits for the fetch to reach memory, sleeps briefly so the loader's post to the main
		// thread can be queued, and then idles the looper so that post runs before the check.
		AppTestSupport.waitUntil(() -> MainActivity.cache.get(url) != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		Drawable shown = ((ImageView) row.findViewById(R.id.list_image)).getDrawable();
		// Passes when the row shows anything other than the bitmap now held in the cache.
		assertFalse(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == MainActivity.cache.get(url));
	}

	/**
	 * Starts the app on a home feed of an item whose thumbnail is url (a served 30x20 red PNG) and an item without one;
	 * waits until the first row shows the image.
	 */
	private MainActivity showThumbnail(boolean store, String url) throws Exception
	{
		// Both store flags follow store, and the drawer is kept closed at start.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxDrawerOpenStart_KEY", false)
				.putBoolean("checkboxStoreOffline_KEY", store)
				.putBoolean("checkboxStoreImagesOffline_KEY", store).commit();
		File root = folder.getRoot();
		// The thumbnail tag is spliced in just before the first item's closing tag; the second
		// item has none.
		AppTestSupport.put(root, "http://www.vanguardngr.com/feed/", AppTestSupport.rss(
				AppTestSupport.item("Ferry", "http://www.vanguardngr.com/a/", "News").replace("</item>", "<media:thumbnail url=\"" + url + "\" /></item>"),
				AppTestSupport.item("Budget", "http://www.vanguardngr.com/b/", "News")));
		AppTestSupport.putImage(root, url, 30, 20);
		AppTestSupport.serve(root);

		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitUntil(() -> {
			ListView list = AppTestSupport.currentList(activity);
			if (list == null || list.getChildCount() == 0)
				return false;
			Drawable d = ((ImageView) list.getChildAt(0).findViewById(R.id.list_image)).getDrawable();
			// Width 30 is the served image's width, so the row has left whatever it showed before
			// the image arrived.
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 30;
		});
		Bitmap shown = ((BitmapDrawable) ((ImageView) AppTestSupport.currentList(activity).getChildAt(0)
				.findViewById(R.id.list_image)).getDrawable()).getBitmap();
		// Height 20 and a red pixel at the centre (15, 10) show that the whole served PNG was
		// decoded at its own size.
		assertEquals(20, shown.getHeight());
		assertEquals(Color.RED, shown.getPixel(15, 10));
		return activity;
	}
}
