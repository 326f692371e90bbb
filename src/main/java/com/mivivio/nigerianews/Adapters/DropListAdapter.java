package com.mivivio.nigerianews.Adapters;

import android.content.Context;

import com.mivivio.nigerianews.Datatypes.CategoryDataItems;

import java.util.ArrayList;

/**
 * Rows of the action bar's category drop-down: the category's image and name.
 */
public class DropListAdapter extends ImageNameAdapter<CategoryDataItems> {

	public DropListAdapter(Context con, ArrayList<CategoryDataItems> items) {
		super(con, items);
	}

	@Override
	int getImage(CategoryDataItems item) {
		return item.getCategoryImage();
	}

	@Override
	String getName(CategoryDataItems item) {
		return item.getCategoryName();
	}
}
