/*
 * Holds a row of four category slots, each with a name, an int image value and a selection flag;
 * only the flags change after construction, through the per-slot setters.
 */
package com.mivivio.nigerianews.Datatypes;

public class CategoryItemsXLarge {
		 
		String _sCat1;
		String _sCat2;
		String _sCat3;
		String _sCat4;
		
		boolean _bIsSelected1;
		boolean _bIsSelected2;
		boolean _bIsSelected3;
		boolean _bIsSelected4;
		
		int _iImage1;
		int _iImage2;
		int _iImage3;
		int _iImage4;
		 
		 
		/**
		 * Takes twelve arguments as four groups of image, name and flag, one group per slot, and
		 * spreads each group into the fields ending in that slot's number.
		 */
		public CategoryItemsXLarge(int img1, String cat1,boolean sel1, int img2, String cat2,boolean sel2,int img3,String cat3,boolean sel3,int img4, String cat4,boolean sel4 ) {		 
		     this._sCat1 = cat1;
		     this._sCat2= cat2;
		     this._sCat3 = cat3;
		     this._sCat4 = cat4;
		     
		     this._bIsSelected1 = sel1;
		     this._bIsSelected2= sel2;
		     this._bIsSelected3 = sel3;
		     this._bIsSelected4 = sel4;
		     
		     this._iImage1 = img1;
		     this._iImage2 = img2;
		     this._iImage3 = img3;
		     this._iImage4 = img4;
		     
		}
		 		 
		public String getCatName1(){
		    return this._sCat1;
		}
		 		 
		public String getCatName2(){
		    return this._sCat2;
		}
		
		public String getCatName3() {
		    return this._sCat3;
		}
		
		public String getCatName4() {
			return this._sCat4;
		}
		
		
		public int getImage1(){
		    return this._iImage1;
		}

		public int getImage2() {
		    return this._iImage2;
		}
		
		public int getImage3() {
		    return this._iImage3;
		}
		public int getImage4() {
			return this._iImage4;
		}
		
		/**
		 * Each setter writes one slot's flag and leaves the other three untouched.
		 */
		public void setSelected1(boolean bSelected) {
			this._bIsSelected1 = bSelected;
		}
		
		public void setSelected2(boolean bSelected) {
			this._bIsSelected2 = bSelected;
		}
		
		public void setSelected3(boolean bSelected) {
			this._bIsSelected3 = bSelected;
		}
		
		public void setSelected4(boolean bSelected) {
			this._bIsSelected4 = bSelected;
		}
		
		/**
		 * The flag getters mirror the setters above; a flag keeps its constructed value until its
		 * setter is called.
		 */
		public boolean getSelected1() {
			return this._bIsSelected1;
		}
		
		public boolean getSelected2() {
			return this._bIsSelected2;
		}
		
		public boolean getSelected3() {
			return this._bIsSelected3;
		}
		
		public boolean getSelected4() {
			return this._bIsSelected4;
		}
}
