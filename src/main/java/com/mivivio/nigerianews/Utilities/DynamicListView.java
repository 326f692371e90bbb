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

/**
 * A ListView whose rows are reordered by dragging: a long press picks a row up, and while the
 * finger moves the picked item is moved to the row under the finger, in the list given to
 * setSiteList. The adapter must read that same list. The picked row is shown faded until the
 * finger is lifted.
 */
public class DynamicListView extends ListView {

	private ArrayList<SiteItem> mSiteList;
	private boolean bChanges = false;
	/**
	 * The position of the picked item while dragging, else INVALID_POSITION.
	 */
	private int mMobilePos = INVALID_POSITION;

	public DynamicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mMobilePos = position;
				markMobileRow();
				return true;
			}
		});
	}

	public void setSiteList(ArrayList<SiteItem> siteList) {
		mSiteList = siteList;
	}

	/**
	 * Whether any row has been moved since the list was set.
	 */
	public boolean getChanges() {
		return bChanges;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMobilePos == INVALID_POSITION)
			return super.onTouchEvent(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			handleMove((int) event.getX(), (int) event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMobilePos = INVALID_POSITION;
			markMobileRow();
			super.onTouchEvent(event);
			return true;
		}
		return true;
	}

	/**
	 * Scrolls when the finger is near the top or bottom edge, then moves the picked item to the
	 * row under the finger.
	 */
	private void handleMove(int x, int y) {
		int iEdge = getHeight() / 8;
		if (y < iEdge) {
			smoothScrollBy(-iEdge / 4 - 1, 0);
		} else if (y > getHeight() - iEdge) {
			smoothScrollBy(iEdge / 4 + 1, 0);
		}

		int iTarget = pointToPosition(x, y);
		if (iTarget == INVALID_POSITION || iTarget == mMobilePos)
			return;

		mSiteList.add(iTarget, mSiteList.remove(mMobilePos));
		mMobilePos = iTarget;
		bChanges = true;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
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
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setAlpha(iFirst + i == mMobilePos ? 0.5f : 1f);
	}
}
