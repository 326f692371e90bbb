/*
 * Stores one row of three category slots, each with a name, an int image value and a selection
 * flag; names and images are fixed at construction, while the three flags can be read and changed
 * afterwards.
 */
package com.mivivio.nigerianews.Datatypes;

public class CategoryItemsLarge {
		 
		String _sCat1;
		String _sCat2;
		String _sCat3;
		
		boolean _bIsSelected1;
		boolean _bIsSelected2;
		boolean _bIsSelected3;
		
		int _iImage1;
		int _iImage2;
		int _iImage3;
		 
		 
		/**
		 * Arguments come grouped per slot (image, name, flag), while the fields are grouped by
		 * kind, so slot n's three values land in the fields ending in n.
		 */
		public CategoryItemsLarge(int img1, String cat1,boolean sel1, int img2, String cat2,boolean sel2,int img3,String cat3,boolean sel3 ) {		 
		     this._sCat1 = cat1;
		     this._sCat2= cat2;
		     this._sCat3 = cat3;
		     
		     this._bIsSelected1 = sel1;
		     this._bIsSelected2= sel2;
		     this._bIsSelected3 = sel3;
		     
		     this._iImage1 = img1;
		     this._iImage2 = img2;
		     this._iImage3 = img3;
		     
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
		
		
		public int getImage1(){
		    return this._iImage1;
		}

		public int getImage2() {
		    return this._iImage2;
		}
		
		public int getImage3() {
		    return this._iImage3;
		}
		
		public boolean getSelected1() {
			return this._bIsSelected1;
		}
		
		public boolean getSelected2() {
			return this._bIsSelected2;
		}
		
		public boolean getSelected3() {
			return this._bIsSelected3;
		}
		
		/**
		 * The selection flags are the only mutable state, and each setter touches its own slot
		 * only.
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
}
