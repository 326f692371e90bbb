/*
 * Exercises the list widget through Robolectric's widget manager. The provider's RemoteViews are
 * read by reflection to get the intent that binds MyRemoteViewsService and the pending intents set
 * on views, doing what a home-screen host would do. The first test takes one widget through
 * several steps: loading the default feed with a thumbnail, a row tap and a logo tap, a refresh
 * after the served feed changes, and a reload with no network that lists stored items. The second
 * test checks that the main screen's refresh still stores rows after a widget load. setUp resets
 * the static fields feed and isExecuted of MyRemoteViewsService, which would otherwise carry over
 * between tests.
 */
package com.mivivio.nigerianews.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.mivivio.nigerianews.AppTestSupport;
import com.mivivio.nigerianews.FileCache;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.MainActivity;
import com.mivivio.nigerianews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	static final String FEED = "http://www.pmnewsnigeria.com/feed/";
	static final String IMAGE = "http://www.pmnewsnigeria.com/img/ferry.png";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Set in setUp; used to inflate rows and to read the activities that were started.
	 */
	Application app;

	@Before
	public void setUp() throws Exception
	{
		AppTestSupport.resetAppState();
		// MyRemoteViewsService keeps these values in static fields, so they outlive a single test
		// and are set here by hand.
		MyRemoteViewsService.feed = null;
		MyRemoteViewsService.isExecuted = true;
		app = RuntimeEnvironment.getApplication();
	}

	/** The default source (PM News) is listed with its image; refresh reloads; a tap opens the browser; offline lists the stored items. */
	@Test
	public void widgetListsSourceRefreshesOpensLinksAndWorksOffline() throws Exception
	{
		AppTestSupport.put(folder.getRoot(), FEED, AppTestSupport.rss(
				AppTestSupport.item("Ferry routes", "http://www.pmnewsnigeria.com/a", "News")
						.replace("</item>", "<media:thumbnail url=\"" + IMAGE + "\"/></item>"),
				AppTestSupport.item("Rate held", "http://www.pmnewsnigeria.com/b", "Business")));
		// A 60x40 bitmap is encoded as PNG into the served folder, at a path built from the image
		// URL's host and path; width 60 is what the row check reads back.
		Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		File png = new File(folder.getRoot(), "www.pmnewsnigeria.com/img/ferry.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppTestSupport.serve(folder.getRoot());

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(RssReaderWidgetList.class, R.layout.widget_list_layout);
		final RemoteViewsFactory factory = factory(widgets, id);
		// onDataSetChanged starts the load. The wait needs two rows and also the thumbnail
		// decodable from the widget FileCache, so the first row is read only after its image file
		// exists.
		factory.onDataSetChanged();
		final File cached = new FileCache(app, GlobalConstants.iFILECACHE_WIDGET).getFile(IMAGE);
		AppTestSupport.waitUntil(() -> factory.getCount() == 2 && GlobalMethods.decodeFile(cached) != null);

		View row = row(factory, 0);
		assertEquals("Ferry routes", text(row, R.id.widget_row_Title));
		assertEquals("Tuesday,14 May 09:20", text(row, R.id.widget_row_Category));
		assertEquals(60, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getBitmap().getWidth());
		// The item without a thumbnail shows the launcher icon.
		assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) row(factory, 1).findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());

		// Sends the list's click template with row 1's fill-in intent, which is how a host merges
		// the two on a tap; the result must be a VIEW intent for row 1's link.
		find(lastViews(widgets, id), R.id.widgetListView, PendingIntent.class).send(app, 0,
				find(factory.getViewAt(1), R.id.widget_row_Title, Intent.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.pmnewsnigeria.com/b", browser.getDataString());
		// A tap on the logo opens the main screen.
		widgets.getViewFor(id).findViewById(R.id.imageViewLogoListWidget).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The served feed now has a new first item, so after the refresh the count goes from 2 to
		// 3 and row 0 changes.
		AppTestSupport.put(folder.getRoot(), FEED, AppTestSupport.rss(
				AppTestSupport.item("Senate review", "http://www.pmnewsnigeria.com/c", "Politics"),
				AppTestSupport.item("Ferry routes", "http://www.pmnewsnigeria.com/a", "News"),
				AppTestSupport.item("Rate held", "http://www.pmnewsnigeria.com/b", "Business")));
		widgets.getViewFor(id).findViewById(R.id.refreshButtonList).performClick();
		// Idling lets the refresh click's intent be handled before the factory reloads, as the
		// host would do after a change notice.
		shadowOf(Looper.getMainLooper()).idle();
		factory.onDataSetChanged();
		AppTestSupport.waitUntil(() -> factory.getCount() == 3);
		assertEquals("Senate review", text(row(factory, 0), R.id.widget_row_Title));
		MyRemoteViewsService.LoadFeed.stopStoringThread();

		// With no active network the app sees no connection, so the reload below has to use what
		// was stored.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The old factory is destroyed and a new one is bound from the provider's latest views, so
		// the offline reload starts fresh.
		factory.onDestroy();
		widgets.getViewFor(id).findViewById(R.id.refreshButtonList).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RemoteViewsFactory offline = factory(widgets, id);
		offline.onDataSetChanged();
		// Three rows with no network can only come from storage, and they are the three items of
		// the refreshed feed.
		assertEquals(3, offline.getCount());
		assertEquals("Senate review", text(row(offline, 0), R.id.widget_row_Title));
	}

	/** The widget's load closes the shared database; the main screen's refresh still stores its items. */
	@Test
	public void mainScreenStoresAfterAWidgetLoad() throws Exception
	{
		String home = "http://www.vanguardngr.com/feed/";
		// Storing offline is on, so the main screen writes its home feed to the database; the
		// first wait confirms one stored row before the widget loads.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkboxStoreOffline_KEY", true).commit();
		AppTestSupport.put(folder.getRoot(), home, AppTestSupport.rss(AppTestSupport.item("Old story", "http://www.vanguardngr.com/o", "News")));
		AppTestSupport.put(folder.getRoot(), FEED, AppTestSupport.rss(AppTestSupport.item("Rate held", "http://www.pmnewsnigeria.com/b", "Business")));
		AppTestSupport.serve(folder.getRoot());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitUntil(() -> AppTestSupport.storedHomeRows("Vanguard") == 1);

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		final RemoteViewsFactory factory = factory(widgets, widgets.createWidget(RssReaderWidgetList.class, R.layout.widget_list_layout));
		factory.onDataSetChanged();
		// The widget's load is complete once its single served item is counted.
		AppTestSupport.waitUntil(() -> factory.getCount() == 1);
		MyRemoteViewsService.LoadFeed.stopStoringThread();

		// The home feed now has two items. After the refresh the stored count for its source must
		// reach 2, which happens only if the main screen can still write after the widget's load.
		AppTestSupport.put(folder.getRoot(), home, AppTestSupport.rss(AppTestSupport.item("New story", "http://www.vanguardngr.com/n", "News"),
				AppTestSupport.item("Other story", "http://www.vanguardngr.com/m", "News")));
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		AppTestSupport.waitUntil(() -> AppTestSupport.storedHomeRows("Vanguard") == 2);
	}

	/** What the home screen does: binds MyRemoteViewsService with the intent the provider gave the list. */
	RemoteViewsFactory factory(ShadowAppWidgetManager widgets, int id) throws Exception
	{
		// Reads the service intent set on the list view, gets the factory from a created service,
		// and calls onCreate, as a host does before the first onDataSetChanged.
		Intent intent = find(lastViews(widgets, id), R.id.widgetListView, Intent.class);
		RemoteViewsFactory factory = Robolectric.setupService(MyRemoteViewsService.class).onGetViewFactory(intent);
		factory.onCreate();
		return factory;
	}

	View row(RemoteViewsFactory factory, int i)
	{
		// Applies the RemoteViews inside a spare FrameLayout parent to get a real view whose text
		// and drawable can be read.
		return factory.getViewAt(i).apply(app, new FrameLayout(app));
	}

	static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The RemoteViews the provider last sent for widget id (the stand-in home screen keeps them). */
	static RemoteViews lastViews(ShadowAppWidgetManager widgets, int id) throws Exception
	{
		// widgetInfos and lastRemoteViews are private fields of the shadow, read by reflection;
		// the map is keyed by widget id.
		return (RemoteViews) AppTestSupport.field(((Map<?, ?>) AppTestSupport.field(widgets, "widgetInfos")).get(id), "lastRemoteViews");
	}

	/** The first value of type that views sets on view viewId (an intent, a pending intent), as the host reads it. */
	static <T> T find(RemoteViews views, int viewId, Class<T> type) throws Exception
	{
		// Walks the actions in order and returns the first one that targets viewId and holds a
		// value of type.
		for (Object action : (List<?>) AppTestSupport.field(views, "mActions"))
		{
			// mViewId is declared on the Action base class, so it is looked up there and not on
			// each subclass.
			Field id = Class.forName("android.widget.RemoteViews$Action").getDeclaredField("mViewId");
			id.setAccessible(true);
			T found = id.getInt(action) == viewId ? valueIn(action, type) : null;
			if (found != null)
				return found;
		}
		throw new AssertionError("nothing set on " + viewId);
	}

	/** A field of owner holding a type, looking one step into RemoteViews' own parts (a click response). */
	static <T> T valueIn(Object owner, Class<T> type) throws Exception
	{
		// Climbs the class chain so that inherited fields are searched too.
		for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
			{
				f.setAccessible(true);
				// Static fields are treated as null, so they never match and are never entered.
				Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(owner);
				if (type.isInstance(v))
					return type.cast(v);
				// A field whose value is itself a RemoteViews inner type is searched recursively,
				// which finds a pending intent held inside a click response; other objects are not
				// entered.
				T inner = v != null && v.getClass().getName().startsWith("android.widget.RemoteViews$") ? valueIn(v, type) : null;
				if (inner != null)
					return inner;
			}
		// Null lets find go on to the next action.
		return null;
	}
}
