/*
 * Holds one tab's name, category and feed address together with the posts loaded for it. setItems
 * replaces the contents of the tab's own list instead of swapping the reference, so a list taken
 * earlier from getItems sees later updates.
 */
package com.mivivio.nigerianews;

import com.mivivio.nigerianews.Datatypes.PostData;

import java.util.ArrayList;

public class TabInfo {
	private String name;
	private String category;
	private String rss;

	private ArrayList<PostData> _items = new ArrayList<PostData>();

	public TabInfo(String name, String category, String rss){
		this.name = name;
		this.category = category;
		this.rss = rss;
	}

	public String getRss() {
		return rss;
	}
	public String getName() {
		return name;
	}
	public String getCategory() {
		return category;
	}

	public ArrayList<PostData> getItems() {
		return _items;
	}

	public void setItems(ArrayList<PostData> newItems) {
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
