/*
 * Holds one category entry as an immutable triple of a category name, a link string and an int
 * image value, all set once by the constructor.
 */
package com.mivivio.nigerianews.Datatypes;

public class CategoryDataItems {
		 
		String _sRssCategory;
		String _sRssLink;
		int _iRssImage;
		 
		 
		public CategoryDataItems(String category,String link, int img) {		 
		     this._sRssCategory = category;
		     this._sRssLink= link;
		     this._iRssImage = img;
		}
		 		 
		public String getCategoryName(){
		    return this._sRssCategory;
		}
		 		 
		public String getRssLink(){
		    return this._sRssLink;
		}
		 
		public int getCategoryImage(){
		    return this._iRssImage;
		}
}
