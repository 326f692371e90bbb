package com.mivivio.nigerianews.Adapters;

import android.app.Activity;

import com.mivivio.nigerianews.Datatypes.SiteItem;

import java.util.ArrayList;

/**
 * Rows of the reorder screen: each site's icon and name, read from the list that DynamicListView
 * reorders.
 */
public class OrderNewsAdapter extends ImageNameAdapter<SiteItem> {

	public OrderNewsAdapter(Activity activity, ArrayList<SiteItem> items) {
		super(activity, items);
	}

	@Override
	int getImage(SiteItem item) {
		return item.getDrawable();
	}

	@Override
	String getName(SiteItem item) {
		return item.getName();
	}
}
