package com.mivivio.nigerianews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Global.GlobalConstants;

import feedstub.FeedServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Shared by the tests and the start: the feed stand-in, feeds written for a test, waiting for the app. */
public final class AppTestSupport
{
	public static final File SAMPLE_FEEDS = new File("stubs/feeds");

	private AppTestSupport() {}

	/** Serves the feeds below root on 127.0.0.1:80 (the hosts file points the feed hosts there). */
	public static void serve(File root) throws Exception
	{
		FeedServer.start(root);
	}

	/** Writes body where the feed server looks for url (see FeedServer's rule). */
	public static void put(File root, String url, String body) throws Exception
	{
		String rest = url.substring(url.indexOf("//") + 2);
		int q = rest.indexOf('?');
		String query = q < 0 ? "" : "_" + rest.substring(q + 1);
		String path = q < 0 ? rest : rest.substring(0, q);
		if (path.endsWith("/"))
			path += "index.xml";
		File file = new File(root, path + query);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Writes a w x h red PNG where the feed server looks for url (a path without a query). */
	public static void putImage(File root, String url, int w, int h) throws Exception
	{
		Bitmap png = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		png.eraseColor(Color.RED);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		png.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File file = new File(root, url.substring("http://".length()));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes.toByteArray());
	}

	public static String rss(String... items)
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>t</title>");
		for (String item : items)
			sb.append(item);
		return sb.append("</channel></rss>").toString();
	}

	public static String item(String title, String link, String category)
	{
		return "<item><title>" + title + "</title><link>" + link + "</link>"
				+ "<pubDate>Tue, 14 May 2024 09:20:00 +0100</pubDate><category>" + category + "</category>"
				+ "<description>About " + title + "</description></item>";
	}

	/** Runs the main looper until condition holds; background loads run on their own threads meanwhile. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** The list of the pager's current page, or null before it exists. */
	public static ListView currentList(MainActivity activity)
	{
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return page.getView() == null ? null : (ListView) page.getView().findViewById(android.R.id.list);
	}

	/** The text of view id in row i of list, as its adapter binds it. */
	public static String rowText(ListView list, int i, int id)
	{
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	/** Measures and lays out the activity's window on a 480 x 800 screen. */
	public static void layOut(Activity activity)
	{
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** Runs the main looper for ms in 16 ms frames, drawing the screen each time, so animations run to their end. */
	public static void frames(Activity activity, int ms)
	{
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int t = 0; t < ms; t += 16)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layOut(activity);
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/**
	 * The site's home rows stored for offline reading, once no store is running; -1 while one is,
	 * or while the database is closed (it is read without being reopened).
	 */
	public static int storedHomeRows(String site)
	{
		try (Cursor c = DBAdapter.getInstance(RuntimeEnvironment.getApplication()).getNews(site,
				RuntimeEnvironment.getApplication().getString(R.string.sHomeCategory)))
		{
			return MainActivity.bThreadIsStoring ? -1 : c.getCount();
		}
		catch (IllegalStateException closed)
		{
			return -1;
		}
	}

	/** Reads a field the app keeps to itself. */
	public static Object field(Object owner, String name) throws Exception
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Robolectric keeps one class loader for all tests: forget what the app kept in static fields. */
	public static void resetAppState() throws Exception
	{
		DBAdapter.sInstance = null;
		GlobalConstants.passedItems.clear();
		for (String name : new String[] { "itemsStored", "dropDownSelections", "fullHashMap" })
		{
			Field f = MainActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			((Map<?, ?>) f.get(null)).clear();
		}
	}
}
