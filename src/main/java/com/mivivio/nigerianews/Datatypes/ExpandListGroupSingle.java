/*
 * Pairs a name with a list of SiteItem entries and counts them.
 */
package com.mivivio.nigerianews.Datatypes;

import java.util.ArrayList;

public class ExpandListGroupSingle {
	private String Name;
    private ArrayList<SiteItem> Items;
     
    public ExpandListGroupSingle(String Name, ArrayList<SiteItem> Items) {
        this.Name = Name;
        this.Items = Items;
    }
 
    public String getName() {
        return Name;
    }
 
    public void setName(String Name) {
        this.Name = Name;
    }
 
    public ArrayList<SiteItem> getItems() {
        return Items;
    }
 
    public void setItems(ArrayList<SiteItem> Items) {
        this.Items = Items;
    }

    /**
     * Returns 0 for a null list instead of failing; the list is held by reference, so changes made
     * to it elsewhere show in this count.
     */
    public  int getNumOfFeeds(){
    	if (Items == null)
    		return 0;
    	return Items.size();
    }
}
