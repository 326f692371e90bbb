/*
 * Describes one news source within a category as read-only values: a name, a category, an RSS
 * string and an int logo value, all given to the constructor. No setters exist, so changing any
 * value needs a new object.
 */
package com.mivivio.nigerianews.Datatypes;

public class NewsPerCategoryItem {
		 
		private String _sName;
		private String _sCategory;
		private String _sRss;
		private int _iLogo;
		 		 
		public NewsPerCategoryItem(String sName, String sCategory, String sRss, int iLogo ) {
		      super();
		      this._sName = sName;
		      this._sCategory = sCategory;
		      this._sRss = sRss;
		      this._iLogo = iLogo;	     
		     
		}
		 		 
		public String getName(){
		    return this._sName;
		}
		 		 
		public String getCategory(){
		    return this._sCategory;
		}
		
		public String getRss() {
			return this._sRss;
		}
		public int getImageLogo() {			
			return this._iLogo;
		}
}
