/*
 * Describes one site: name, tag, int drawable, RSS string, description, an int array of logos, a
 * general category and an ordering number; most fields have setters, but the logo array and
 * general category are fixed at construction.
 */
package com.mivivio.nigerianews.Datatypes;

public class SiteItem {
	 
    private String Name;
    private String Tag;
    private int drawable;
    private String rss; 
    private String description;
    /**
     * _iOrder has package access, so same-package code may change it without setOrder.
     */
    int _iOrder;
    private int[] _tabLogos;
    private String _sGeneralCategory;
    

    /**
     * The array argument is stored as given, not copied.
     */
    public SiteItem(String Name,String Tag, int drawable, String rss, String description, int[] tabLogos, String sGeneralCategory, int iOrder) {
        this.Name = Name;
        this.Tag = Tag;
        this.drawable = drawable; 
        this.rss = rss;
        this.description = description;
        this._tabLogos = tabLogos;
        this._sGeneralCategory = sGeneralCategory;
        this._iOrder = iOrder;
    }
    
    public void setOrder(int iOrder) {
    	_iOrder =  iOrder;
    }
    
    public String getGeneralCategory() {
		return _sGeneralCategory;
	}

    public String getDescription() {
    	return description;
    }
    
    public void setDescription(String sDesc) {
    	description = sDesc;
    }
    
    public int getOrder() {
    	return _iOrder;
    }
    
    public String getRss() {
    	return rss;
    }
    
    public void setRss(String rss){
    	this.rss = rss;
    }
    
    /**
     * Returns the stored array itself, so writing into it changes this item's logos.
     */
    public int[] getImages() {
    	return _tabLogos;
    }
    
    public int getDrawable() {
        return drawable;
    }
 
    public void setDrawable(int draw) {
        this.drawable = draw;
    }
 
    public String getName() {
        return Name;
    }
 
    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTag() {
        return Tag;
    }
 
    public void setTag(String Tag) {
        this.Tag = Tag;
    }
}
