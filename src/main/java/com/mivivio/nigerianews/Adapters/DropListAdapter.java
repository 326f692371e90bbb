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

import com.mivivio.nigerianews.Datatypes.CategoryDataItems;

import java.util.ArrayList;

/**
 * Rows of the action bar's category drop-down: the category's image and name. It reads the list
 * it was given, so the owner changes that list and calls notifyDataSetChanged.
 */
public class DropListAdapter extends BaseAdapter {

	private Context _con;
	private ArrayList<CategoryDataItems> _items;

	public DropListAdapter(Context con, ArrayList<CategoryDataItems> items) {
		_con = con;
		_items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindRow(position, convertView);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindRow(position, convertView);
	}

	private View bindRow(int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			float density = _con.getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			int iImageSize = (int) (32 * density);

			LinearLayout row = new LinearLayout(_con);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);

			holder = new ViewHolder();
			holder.image = new ImageView(_con);
			row.addView(holder.image, new LinearLayout.LayoutParams(iImageSize, iImageSize));

			holder.name = new TextView(_con);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.name.setSingleLine(true);
			holder.name.setPadding(pad, 0, 0, 0);
			row.addView(holder.name, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CategoryDataItems item = _items.get(position);
		holder.name.setText(item.getCategoryName());
		holder.image.setImageResource(item.getCategoryImage());
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
