/*
 * Launches the main screen against the sample feeds and waits until its current list has rows. It
 * then prints the title of the pager's current page, the category names in the drop-down and three
 * text fields of each list row. Last, it draws the window into a 480x800 bitmap and writes it out
 * as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.mivivio.nigerianews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.mivivio.nigerianews.Datatypes.CategoryDataItems;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: launches MainActivity in Robolectric with the feed stand-in serving
 * stubs/feeds, prints what the screen lists and writes target/main-screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		AppTestSupport.serve(AppTestSupport.SAMPLE_FEEDS);
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without this wait the list could still be empty when it is printed below.
		AppTestSupport.waitUntil(() -> AppTestSupport.currentList(activity) != null && AppTestSupport.currentList(activity).getCount() > 0);

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
		System.out.println("Site: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		// The drop-down adapter is a private field of the activity, read by reflection; its items
		// are CategoryDataItems.
		SpinnerAdapter drop = (SpinnerAdapter) AppTestSupport.field(activity, "aAdpt");
		StringBuilder cats = new StringBuilder();
		for (int i = 0; i < drop.getCount(); i++)
			cats.append(i == 0 ? "" : ", ").append(((CategoryDataItems) drop.getItem(i)).getCategoryName().trim());
		System.out.println("Drop-down: " + cats);
		ListView list = AppTestSupport.currentList(activity);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + AppTestSupport.rowText(list, i, R.id.title) + " | " + AppTestSupport.rowText(list, i, R.id.artist)
					+ " | " + AppTestSupport.rowText(list, i, R.id.duration));

		// Laid out first: drawing into the fixed 480x800 bitmap shows only views that have been
		// given a size.
		AppTestSupport.layOut(activity);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality value of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}
}
