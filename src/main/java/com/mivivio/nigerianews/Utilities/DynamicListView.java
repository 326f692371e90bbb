package com.mivivio.nigerianews.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mivivio.nigerianews.Datatypes.SiteItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A ListView whose rows are reordered by dragging: a long press picks a row up, and while the
 * finger moves the picked item is swapped with each neighbour it crosses, in the list given to
 * setCheeseList. The adapter must read that same list and have stable ids. The picked row is
 * shown faded until the finger is lifted.
 */
public class DynamicListView extends ListView {

	private ArrayList<SiteItem> mCheeseList;
	private boolean mDragging = false;
	private boolean bChanges = false;
	private long mMobileItemId = INVALID_ROW_ID;

	public DynamicListView(Context context) {
		super(context);
		init();
	}

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mMobileItemId = id;
				mDragging = true;
				markMobileRow();
				return true;
			}
		});
	}

	public void setCheeseList(ArrayList<SiteItem> cheeseList) {
		mCheeseList = cheeseList;
	}

	/**
	 * Whether any row has been moved since the list was set.
	 */
	public boolean getChanges() {
		return bChanges;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mDragging)
			return super.onTouchEvent(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			handleMove((int) event.getX(), (int) event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mMobileItemId = INVALID_ROW_ID;
			markMobileRow();
			super.onTouchEvent(event);
			return true;
		}
		return true;
	}

	/**
	 * Scrolls when the finger is near the top or bottom edge, then moves the picked item one step
	 * at a time towards the row under the finger.
	 */
	private void handleMove(int x, int y) {
		int iEdge = getHeight() / 8;
		if (y < iEdge && canScrollList(-1)) {
			scrollListBy(-iEdge / 4 - 1);
		} else if (y > getHeight() - iEdge && canScrollList(1)) {
			scrollListBy(iEdge / 4 + 1);
		}

		int iMobilePos = getPositionForId(mMobileItemId);
		int iTarget = pointToPosition(x, y);
		if (iMobilePos == INVALID_POSITION || iTarget == INVALID_POSITION || iTarget == iMobilePos)
			return;

		while (iMobilePos != iTarget) {
			int iNext = iTarget > iMobilePos ? iMobilePos + 1 : iMobilePos - 1;
			Collections.swap(mCheeseList, iMobilePos, iNext);
			iMobilePos = iNext;
		}
		bChanges = true;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	private int getPositionForId(long id) {
		for (int i = 0; i < getCount(); i++) {
			if (getItemIdAtPosition(i) == id)
				return i;
		}
		return INVALID_POSITION;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		markMobileRow();
	}

	/**
	 * Fades the row that shows the picked item; every other row is drawn normally.
	 */
	private void markMobileRow() {
		int iFirst = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			boolean bMobile = mDragging && getItemIdAtPosition(iFirst + i) == mMobileItemId;
			getChildAt(i).setAlpha(bMobile ? 0.5f : 1f);
		}
	}
}
