/*
 * Keeps a tag and two lists: the category entries, which are copied in when the tab is built, and
 * the post data loaded for them.
 */
package com.mivivio.nigerianews;

import com.mivivio.nigerianews.Datatypes.NewsPerCategoryItem;
import com.mivivio.nigerianews.Datatypes.PostData;

import java.util.ArrayList;

public class TabInfoMultiple {

	private ArrayList<NewsPerCategoryItem> _items = new ArrayList<NewsPerCategoryItem>();
	private ArrayList<PostData> _dataItems = new ArrayList<PostData>();
	
	private String tag;

	public TabInfoMultiple(String tag, ArrayList<NewsPerCategoryItem> items){
		this.tag = tag;
		_items.addAll(items);
	}

	public String getTag() {
		return tag;
	}

	public ArrayList<PostData> getDataItems() {
		return _dataItems;
	}
	
	public void clearDataItems() {
		if (!_dataItems.isEmpty()){
			_dataItems.clear();
		}
	}
	
	/**
	 * Appends without clearing, unlike setItems, so to replace the posts call clearDataItems
	 * first; calling it twice with the same three posts leaves six.
	 */
	public void setDataItems(ArrayList<PostData> dataItems) {
		_dataItems.addAll(dataItems);
	}
	
	public ArrayList<NewsPerCategoryItem> getItems() {
		return _items;
	}

	public void setItems(ArrayList<NewsPerCategoryItem> newItems) {
		if (!_items.isEmpty()){
			_items.clear();
		}
		_items.addAll(newItems);
	}

	public void clearItems(){
		if (!_items.isEmpty()){
			_items.clear();
		}
	}

}
