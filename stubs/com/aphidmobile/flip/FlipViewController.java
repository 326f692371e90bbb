// Stand-in for com.aphidmobile.flip.FlipViewController (the Aphid flip view library), not the
// real library: no 3D flip animation. Only the members the app calls.
package com.aphidmobile.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time: the view from adapter.getView(position, convertView,
 * this), where convertView is the page shown before. A horizontal swipe turns the page (right to
 * left: next, left to right: previous); setSelection jumps to a page. A change of the adapter's
 * data rebinds the current page, kept within the new count.
 */
public class FlipViewController extends FrameLayout {

	private Adapter adapter;
	/** -1 while there is no page to show. */
	private int selected = -1;
	private View page;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(selected < 0 ? 0 : selected);
		}

		@Override
		public void onInvalidated() {
			showPage(selected < 0 ? 0 : selected);
		}
	};

	public FlipViewController(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Shows the adapter's first page. */
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		removeAllViews();
		page = null;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showPage(0);
	}

	/** Shows the page at position, kept within 0 .. count - 1. */
	public void setSelection(int position) {
		showPage(position);
	}

	/** The position of the page shown, or -1 when the adapter is missing or empty. */
	public int getSelectedItemPosition() {
		return selected;
	}

	/** Redraws the page at position if it is the one shown. */
	public void refreshPage(int position) {
		if (position == selected && page != null) {
			page.invalidate();
		}
	}

	private void showPage(int position) {
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			removeAllViews();
			page = null;
			selected = -1;
			return;
		}
		if (position < 0) {
			position = 0;
		} else if (position >= count) {
			position = count - 1;
		}
		selected = position;
		View view = adapter.getView(position, page, this);
		if (view != page) {
			removeAllViews();
			addView(view);
			page = view;
		}
	}

	/** Takes the gesture from the page once it moves sideways more than it moves up or down. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				swiping = true;
			}
			break;
		default:
			break;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				showPage(dx < 0 ? selected + 1 : selected - 1);
			}
			swiping = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			break;
		default:
			break;
		}
		return true;
	}
}
