/*
 * Subclasses give only an item's drawable resource id and its label. This base class answers the
 * list's count and lookup calls from the shared list, and builds or refills each row in getView
 * through those two methods. A row is built once and refilled each time the list recycles it.
 */
package com.mivivio.nigerianews.Adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of an image and a name, built in code, one for each item of the list it was given. It
 * reads that list, so the owner may change it and call notifyDataSetChanged.
 */
abstract class ImageNameAdapter<T> extends BaseAdapter {

	private Context _con;
	private ArrayList<T> _items;

	ImageNameAdapter(Context con, ArrayList<T> items) {
		_con = con;
		_items = items;
	}

	abstract int getImage(T item);

	abstract String getName(T item);

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row's position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// Only a fresh row is built here; a recycled one already holds the image at child 0 and
		// the name at child 1, which the lines below rely on.
		if (row == null) {
			float density = _con.getResources().getDisplayMetrics().density;
			// Sizes are dp scaled by screen density: at density 1.5 the padding is 15 px and the
			// image 48 px square.
			int pad = (int) (10 * density);
			int iImageSize = (int) (32 * density);

			row = new LinearLayout(_con);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			row.addView(new ImageView(_con), new LinearLayout.LayoutParams(iImageSize, iImageSize));

			TextView name = new TextView(_con);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			name.setSingleLine(true);
			name.setPadding(pad, 0, 0, 0);
			row.addView(name);
		}
		T item = _items.get(position);
		((ImageView) row.getChildAt(0)).setImageResource(getImage(item));
		((TextView) row.getChildAt(1)).setText(getName(item));
		return row;
	}
}
