/*
 * Robolectric tests of OrderNewsListDraggingAnimation, the screen that reorders sites. The first
 * test starts it from a drawer row on the main screen, drags a site, saves, and hands the result
 * back to MainActivity to check the pager, the drawer group and the loaded page. The second opens
 * it directly and checks leaving by back press: no dialog without changes, NO keeping nothing, YES
 * writing one-based positions to default preferences. open, drag and button drive the screen
 * through its real views, dialogs and touch events.
 */
package com.mivivio.nigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivivio.nigerianews.Utilities.DynamicListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Reordering the sites: the reorder screen, its drag and save, and the main screen taking the new order. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		AppTestSupport.resetAppState();
		AppTestSupport.serve(folder.getRoot());
	}

	@Test
	public void draggedAndSavedOrderComesBackToPagerAndSites() throws Exception
	{
		// Both home feeds are written so the first page can be checked both before and after the
		// reorder.
		AppTestSupport.put(folder.getRoot(), DrawerTest.homeFeed("The Nation"), AppTestSupport.rss(AppTestSupport.item("Nation story", "http://n/1", "News")));
		AppTestSupport.put(folder.getRoot(), DrawerTest.homeFeed("Vanguard"), AppTestSupport.rss(AppTestSupport.item("Vanguard story", "http://v/1", "News")));
		final MainActivity main = DrawerTest.start();
		AppTestSupport.waitUntil(() -> DrawerTest.firstRow(main).equals("Vanguard story"));
		// The reorder icon sits in drawer group 2, the same group position the second test passes
		// as sGroupPosition.
		DrawerTest.groupRow(main, 2).findViewById(R.id.imageViewReorder).performClick();
		// The screen is started for a result, and its action must resolve to the reorder activity
		// class.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.mivivio.nigerianews.OrderNewsListDraggingAnimation", request.intent.getAction());
		assertEquals(OrderNewsListDraggingAnimation.class.getName(), main.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name);

		OrderNewsListDraggingAnimation reorder = open(new Intent(request.intent));
		// Dragging row 0 to row 2 moves Vanguard behind The Nation and ThisDay, giving The Nation,
		// ThisDay, Vanguard, Leadership.
		drag(reorder, 0, 2);
		shadowOf(reorder).clickMenuItem(R.id.saveOrder);
		assertTrue(reorder.isFinishing());
		// The reorder screen's result code and intent are delivered to the main screen as the
		// reply to the original request.
		shadowOf(main).receiveResult(request.intent, shadowOf(reorder).getResultCode(), shadowOf(reorder).getResultIntent());

		assertEquals("[The Nation, ThisDay, Vanguard, Leadership]", DrawerTest.pagerNames(main).subList(0, 4).toString());
		assertEquals("[The Nation, ThisDay, Vanguard, Leadership]", DrawerTest.names(DrawerTest.group(main, 2)).subList(0, 4).toString());
		// The first page now belongs to The Nation, and its list reloads with that site's story.
		assertEquals("The Nation", DrawerTest.pageTitle(main));
		AppTestSupport.waitUntil(() -> DrawerTest.firstRow(main).equals("Nation story"));
	}

	@Test
	public void leavingWithUnsavedChangesAsksYesNoAndYesStoresOneBasedOrder() throws Exception
	{
		Intent intent = new Intent("com.mivivio.nigerianews.OrderNewsListDraggingAnimation").putExtra("sGroupPosition", 2);
		OrderNewsListDraggingAnimation reorder = open(intent);
		// Counting dialogs first shows that leaving with no changes opens none.
		int dialogs = ShadowDialog.getShownDialogs().size();
		reorder.onBackPressed();
		assertTrue(reorder.isFinishing());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		reorder = open(intent);
		// Rows start as Vanguard, The Nation, ThisDay; moving row 0 to 1 swaps the first two.
		drag(reorder, 0, 1);
		reorder.onBackPressed();
		button(ShadowDialog.getLatestDialog(), "NO").performClick();
		assertTrue(reorder.isFinishing());
		assertFalse(prefs().contains("Vanguard"));
		// The extra would default to true, so reading false proves NO puts an explicit false in
		// the result.
		assertFalse(shadowOf(reorder).getResultIntent().getBooleanExtra(MainActivity.CHANGES_HAVE_BEEN_MADE, true));

		// NO saved nothing, so the screen reopens in the original order and the same drag gives
		// The Nation, Vanguard, ThisDay.
		reorder = open(intent);
		drag(reorder, 0, 1);
		reorder.onBackPressed();
		button(ShadowDialog.getLatestDialog(), "YES").performClick();
		assertTrue(reorder.isFinishing());
		// YES stores each name with its one-based position: The Nation 1, Vanguard 2, ThisDay 3.
		assertEquals(1, prefs().getInt("The Nation", -1));
		assertEquals(2, prefs().getInt("Vanguard", -1));
		assertEquals(3, prefs().getInt("ThisDay", -1));
		// The result carries the group position that was reordered, 2 here.
		assertEquals(2, shadowOf(reorder).getResultIntent().getIntExtra(MainActivity.GROUP_ORDER_CHANGED, -1));
	}

	/** Opens the reorder screen and closes its first-visit info. */
	static OrderNewsListDraggingAnimation open(Intent intent)
	{
		// Fifty frames let layout and animations finish before the info dialog is looked for.
		OrderNewsListDraggingAnimation reorder = Robolectric.buildActivity(OrderNewsListDraggingAnimation.class, intent).setup().get();
		AppTestSupport.frames(reorder, 50);
		Dialog info = ShadowDialog.getLatestDialog();
		// The dialog is dismissed only if one exists and is showing, so the helper also works when
		// no info appears.
		if (info != null && info.isShowing())
			info.dismiss();
		return reorder;
	}

	/** Long-presses row from and moves the finger to row to, then lifts it. */
	static void drag(Activity activity, int from, int to)
	{
		DynamicListView list = (DynamicListView) activity.findViewById(R.id.listview);
		View row = list.getChildAt(from);
		// from and to are child indexes, which match list positions only while the first row is
		// the first visible one.
		float x = row.getWidth() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
		// Holding past the long-press timeout by 200 ms starts the drag before any move arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		View target = list.getChildAt(to);
		long now = SystemClock.uptimeMillis();
		// Every event shares the down time, as one gesture, and the move and lift land on the
		// target row's centre.
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, target.getTop() + target.getHeight() / 2f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, target.getTop() + target.getHeight() / 2f, 0));
		// Further frames let the list finish its drop animation before the caller acts.
		AppTestSupport.frames(activity, 50);
	}

	static Button button(Dialog dialog, String text)
	{
		return find(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search for a shown button with exactly this text; hidden buttons are skipped,
	 * and null comes back when nothing matches.
	 */
	static Button find(View view, String text)
	{
		if (view instanceof Button && ((Button) view).getText().toString().equals(text) && view.isShown())
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The default preferences file, where the reorder screen stores positions by site name.
	 */
	static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
