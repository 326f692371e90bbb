/*
 * Carries one post's data: title, link, image URL, category, publication date, long description
 * and an int logo value, each with a getter and setter so fields can be filled or replaced after
 * construction.
 */
package com.mivivio.nigerianews.Datatypes;

public class PostData {
		 
	 /**
	  * Fields are package-private, so other classes in this package can read or write them without
	  * the accessors.
	  */
	 String _title;
	 String _link;
	 String _imgUrl;
	 String _category;
	 String _pubDate;
	 String _DescBig;
	 int _imgLogo;	 
		 		 
		/**
		 * Parameter order matters because six are Strings: swapping title and link, say, compiles
		 * and stores them in the wrong fields.
		 */
		public PostData(String title, String link, String imgUrl, String category, String pubdate, String descBig, int iLogo) {
		     
			this._title = title;
		    this._link = link;
		    this._imgUrl = imgUrl;
		    this._category = category;
		    this._pubDate = pubdate;
		    this._DescBig = descBig;
		    this._imgLogo = iLogo;
		}
		
		public void setImageLogo (int iLogo) {
			this._imgLogo = iLogo;
		}
		
		public int getImageLogo() {			
			return this._imgLogo;
		}
		public void setDescBig(String descBig) {
			this._DescBig = descBig;
		}
		
		public String getDescBig() {
			return this._DescBig;
		}
	    
		public void setDate(String pubdate) {
			this._pubDate = pubdate;
		}
		
		public String getDate() {
			return this._pubDate;
		}
	    
	    public void setCategory(String category) {
	    	this._category = category;
	    }
	    
	    public String getCategory() {
	    	return this._category;
	    }
	
	    public void setTitle(String title) {
	    	this._title = title;
	    }

	    public String getTitle() {
	    	return this._title;
	    }
	
	    public void setLink(String link){
	    	this._link = link;
	    }
	
	    public String getLink(){
	    	return this._link;
	    }
	
	    public void setImg(String img){
	    	this._imgUrl = img;
	    }
	
	    public String getImg(){
	    	return this._imgUrl;
	    }
}
