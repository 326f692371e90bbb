package com.mivivio.nigerianews.Datatypes;

/**
 * Holds one category's name, feed link and image id; the class has no setters.
 */
public class CategoryDataItems {
		 
		String _sRssCategory;
		String _sRssLink;
		int _iRssImage;
		 
		 
		public CategoryDataItems(String rss,String link, int imgByte) {		 
		     this._sRssCategory = rss;
		     this._sRssLink= link;
		     this._iRssImage = imgByte;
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
