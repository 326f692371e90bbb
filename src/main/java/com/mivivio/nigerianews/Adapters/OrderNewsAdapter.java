package com.mivivio.nigerianews.Adapters;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivivio.nigerianews.Datatypes.SiteItem;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Rows of the reorder screen: each site's icon and name. Every site keeps the id it had when the
 * adapter was built, so the ids follow the sites when DynamicListView reorders the list.
 */
public class OrderNewsAdapter extends BaseAdapter {

	private Activity _activity;
	private ArrayList<SiteItem> _items;
	private IdentityHashMap<SiteItem, Integer> idMap = new IdentityHashMap<SiteItem, Integer>();

	public OrderNewsAdapter(Activity activity, ArrayList<SiteItem> items) {
		_activity = activity;
		_items = items;
		for (int i = 0; i < items.size(); i++) {
			idMap.put(items.get(i), i);
		}
	}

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
		if (position < 0 || position >= _items.size())
			return -1;
		Integer id = idMap.get(_items.get(position));
		return id == null ? -1 : id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			float density = _activity.getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			int iIconSize = (int) (40 * density);

			LinearLayout row = new LinearLayout(_activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);

			holder = new ViewHolder();
			holder.icon = new ImageView(_activity);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			row.addView(holder.icon, new LinearLayout.LayoutParams(iIconSize, iIconSize));

			holder.name = new TextView(_activity);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			holder.name.setPadding(pad, 0, pad, 0);
			row.addView(holder.name, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SiteItem item = _items.get(position);
		holder.icon.setImageResource(item.getDrawable());
		holder.name.setText(item.getName());
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
