/*
 * Sorts SiteItems by ascending getOrder value. For example, order 2 sorts before order 5.
 */
package com.mivivio.nigerianews.Utilities;

import com.mivivio.nigerianews.Datatypes.SiteItem;

import java.util.Comparator;

public class NewsItemsSortClass implements Comparator<SiteItem> {

	@Override
	public int compare(SiteItem o1, SiteItem o2) {
		return o1.getOrder() - o2.getOrder();
	}

}
