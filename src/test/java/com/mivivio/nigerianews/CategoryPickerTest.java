/*
 * Drives the category picker under Robolectric. One test follows the whole path: a tap on the
 * drawer's first row, a reader that finishes itself and starts the picker, choices flipped and
 * stored in the database, then the tabs of the next reader. The other test checks the picker's
 * guards: an empty choice is refused by both the Read News button and the save menu item, and
 * leaving with changes asks first. Each test starts from cleared static state and a feed server
 * serving its own empty folder; storedCategories and clickButton read the stored names back and
 * press dialog buttons.
 */
package com.mivivio.nigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mivivio.nigerianews.AppTestSupport.frames;
import static com.mivivio.nigerianews.AppTestSupport.layOut;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;

import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.SmartDialogs.SweetAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The category picker (SelectImageCategories) and how the drawer reaches it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPickerTest
{
	/**
	 * A new folder for each test; this class writes no feeds into it, so nothing the feed server
	 * serves is left over from another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		// This must run first: Robolectric keeps one class loader, so the database singleton and
		// the static maps filled by an earlier test would otherwise carry over.
		AppTestSupport.resetAppState();
		AppTestSupport.serve(folder.getRoot());
	}

	@Test
	public void drawerWithNothingChosenOpensPickerWhoseChoiceOpensReader() throws Exception
	{
		// setup() takes the activity through create, start and resume, so the drawer list exists
		// before it is laid out.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.ExpList);
		// Laying out gives the list its child views; getChildAt(0) on the next line depends on it.
		layOut(main);
		drawer.performItemClick(drawer.getChildAt(0), 0, 0);
		Intent toReader = shadowOf(main).getNextStartedActivity();
		assertEquals("com.mivivio.nigerianews.ListReaderTabMultiple", toReader.getAction());

		ListReaderTabMultiple reader = Robolectric.buildActivity(ListReaderTabMultiple.class, toReader).setup().get();
		// With no category stored, the reader finishes at once and starts the picker instead of
		// showing tabs.
		assertTrue(reader.isFinishing());
		Intent toPicker = shadowOf(reader).getNextStartedActivity();
		assertEquals("com.mivivio.nigerianews.SelectImageCategories", toPicker.getAction());

		// Nothing stored: Politics and Finance come chosen. Turn Politics away, choose Health.
		SelectImageCategories picker = Robolectric.buildActivity(SelectImageCategories.class, toPicker).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.selectCategoriesList);
		layOut(picker);
		// Thumbnail ids are not tied to one row: row 0's thumbnail1 is Politics, row 2's
		// thumbnail3 is Health, and in the next test row 0's thumbnail2 is Finance and row 1's
		// thumbnail3 is Sports.
		View politics = list.getChildAt(0).findViewById(R.id.thumbnail1);
		View health = list.getChildAt(2).findViewById(R.id.thumbnail3);
		// Each click starts a flip: Politics turns from chosen to dropped, Health from dropped to
		// chosen.
		politics.performClick();
		health.performClick();
		// 640 ms in 16 ms frames outlasts the 500 ms flip, so its second half, which swaps the
		// visible side, has run.
		frames(picker, 640);
		// A chosen thumbnail shows its image and hides its back text; a dropped one shows the back
		// text instead.
		assertEquals(View.GONE, politics.findViewById(R.id.list_image1).getVisibility());
		assertEquals(View.VISIBLE, politics.findViewById(R.id.textView1_back).getVisibility());
		assertEquals(View.VISIBLE, health.findViewById(R.id.list_image3).getVisibility());
		assertEquals(View.GONE, health.findViewById(R.id.textView3_back).getVisibility());

		picker.findViewById(R.id.buttonReadNews).performClick();
		// Finance is kept from the defaults, Health is added and Politics is gone, so two names
		// are stored in this order.
		assertEquals("[Finance, Health]", storedCategories(picker).toString());
		assertTrue(picker.isFinishing());
		Intent toNewReader = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.mivivio.nigerianews.ListReaderTabMultiple", toNewReader.getAction());

		// The reader's tabs are what counts here; its feed loads are held back.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() { public void execute(Runnable r) {} });
		reader = Robolectric.buildActivity(ListReaderTabMultiple.class, toNewReader).setup().get();
		// The new reader's tabs follow the stored categories, in the same order.
		assertEquals("[Finance, Health]", MultipleCategoriesTest.tabTitles((TabHost) reader.findViewById(android.R.id.tabhost)).toString());
	}

	@Test
	public void refusesAnEmptyChoiceAndAsksBeforeLeavingWithChanges() throws Exception
	{
		// Built without extras; with nothing stored, Politics and Finance start chosen.
		SelectImageCategories picker = Robolectric.buildActivity(SelectImageCategories.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.selectCategoriesList);
		layOut(picker);
		// These two clicks drop both defaults, which leaves the choice empty.
		list.getChildAt(0).findViewById(R.id.thumbnail1).performClick();
		list.getChildAt(0).findViewById(R.id.thumbnail2).performClick();

		picker.findViewById(R.id.buttonReadNews).performClick();
		// The button refuses an empty choice with a SweetAlertDialog and keeps the picker open.
		assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// The save menu item applies the same rule: it shows the dialog again and stores nothing.
		shadowOf(picker).clickMenuItem(R.id.saveCategories);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		assertFalse(picker.isFinishing());
		assertTrue(storedCategories(picker).isEmpty());

		// Choosing Sports makes the choice both changed and non-empty.
		list.getChildAt(1).findViewById(R.id.thumbnail3).performClick();
		// Back with unsaved changes shows a question instead of finishing.
		picker.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertFalse(picker.isFinishing());
		// YES saves before closing, so Sports is the only stored category.
		clickButton(ask, "YES");
		assertTrue(picker.isFinishing());
		assertEquals("[Sports]", storedCategories(picker).toString());
	}

	/**
	 * Lists the names in the first column of getCategorySetting's rows after opening the database;
	 * an empty list means nothing is stored.
	 */
	static ArrayList<String> storedCategories(Activity activity)
	{
		DBAdapter db = DBAdapter.getInstance(activity);
		db.open();
		Cursor c = db.getCategorySetting();
		ArrayList<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names;
	}

	/**
	 * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the given
	 * text, ignoring case, and this presses the first match; it throws IndexOutOfBoundsException
	 * when there is none.
	 */
	static void clickButton(Dialog dialog, String text)
	{
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}
}
