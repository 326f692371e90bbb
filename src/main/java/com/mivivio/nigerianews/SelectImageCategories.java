/*
 * Shows the image categories as rows of selectable tiles and stores the chosen set in the
 * database. onCreate builds the current selection in one of two ways: on a fresh start from the
 * database rows flagged isStored, and after recreation from the saved bundle. It then builds rows
 * through GlobalMethods and picks the _Large adapter (slots 1 to 3 per row) or the _XLarge adapter
 * (slots 1 to 4). The read-news button, the save item and the confirm choice of the leave dialog
 * all need at least one selected category. Each writes the selection through
 * updateStoredCategories when the adapter reports changes, then either sets a result for a waiting
 * caller or moves on. bIsLargeScreen decides which row list and adapter every later method reads.
 */
package com.mivivio.nigerianews;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mivivio.nigerianews.Adapters.CategoryListAdapter_Large;
import com.mivivio.nigerianews.Adapters.CategoryListAdapter_XLarge;
import com.mivivio.nigerianews.Database.DBAdapter;
import com.mivivio.nigerianews.Datatypes.CategoryItemsLarge;
import com.mivivio.nigerianews.Datatypes.CategoryItemsXLarge;
import com.mivivio.nigerianews.Global.GlobalMethods;
import com.mivivio.nigerianews.SmartDialogs.SweetAlertDialog;

import java.util.ArrayList;

public class SelectImageCategories extends FragmentActivity {

	// Used to start Intent
		public static final String sACTIVITY_WAITING_RESULT = "sActivityWaitingResult";	
		/**
		 * Key for the boolean in the returned intent and also for the changes flag kept in the
		 * saved instance state.
		 */
		public static final String sCATEGORIES_HAVE_CHANGES = "sCategoriesHaveChanges";
	
		public static final int ACTIVITY_SELECT_IMAGE_CATEGORY = 200;

	CategoryListAdapter_Large adapter_L;
	CategoryListAdapter_XLarge adapter_XL;
	/**
	 * Holds what GlobalMethods.checkForLandScapeScreen returned; when true, the XL row list and
	 * adapter are used for the activity's whole life instead of the L ones.
	 */
	boolean bIsLargeScreen;
	
	DBAdapter db;
	Button btnReadNews;
	ArrayList<CategoryItemsLarge> itemsL = new ArrayList<CategoryItemsLarge>();
	ArrayList<CategoryItemsXLarge> itemsXL = new ArrayList<CategoryItemsXLarge>();
	ArrayList<String> catsList = new ArrayList<String>();	
	private ListView list;
	
	/**
	 * Read from the starting intent; when true, the activity sets a result before finishing
	 * instead of opening the news reader.
	 */
	boolean bWaitForResult;
	private String sCATEGORIES_SELECTED = "sCategoriesSelected";
	
	private AdView adView;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The slide-in animation runs only on a fresh start, not when the activity is recreated
		// from saved state.
		if(savedInstanceState == null){
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		}
		setContentView(R.layout.lv_select_image_categories);
		
		try{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ActionBar ab = getActionBar();
				ab.setHomeButtonEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);
				ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_gradient));
				ab.setDisplayUseLogoEnabled(false);
			}
		}
		catch(NoSuchMethodError e){
			e.printStackTrace();
		}


		Intent intent = getIntent();
		bWaitForResult = intent.getBooleanExtra(sACTIVITY_WAITING_RESULT, false);
	
		list = (ListView) findViewById(R.id.selectCategoriesList);
		btnReadNews = (Button) findViewById(R.id.buttonReadNews);
		
		if(!catsList.isEmpty()){
			catsList.clear();
		}
		
		bIsLargeScreen = GlobalMethods.checkForLandScapeScreen(this);
		boolean bChangesExist = false;
		
		// A fresh start reads the stored selection from the database, while a recreation restores
		// the selection and changes flag that onSaveInstanceState saved, so unsaved taps survive.
		if(savedInstanceState==null){
			// The instance from getInstance is kept in the db field so onDestroy can close it; the
			// field is set only on this fresh-start path.
			db = DBAdapter.getInstance(this.getBaseContext());
			db.open();
			Cursor c = db.getCategorySetting();
			
			for (int i = 0; i < c.getCount(); i++) {      
				c.moveToPosition(i);
				// Only rows whose isStored column is 1 count as selected, and their keyId values
				// become the selection.
				if(c.getInt(c.getColumnIndex("isStored"))==1){
					catsList.add(c.getString(c.getColumnIndex("keyId")));
				}			
			}
			if(c != null){
				try{
					c.close();
				}
				catch(Exception e){}
			}						
		}
		else{
			catsList = savedInstanceState.getStringArrayList(sCATEGORIES_SELECTED);
			bChangesExist = savedInstanceState.getBoolean(sCATEGORIES_HAVE_CHANGES);
		}	
				
		if(!bIsLargeScreen){
			itemsL = GlobalMethods.getCategoryImages_L(getBaseContext(), catsList);
			// With no stored selection, the first two categories of the first row are preselected
			// and the screen is marked changed, so leaving prompts to store them; this relies on
			// GlobalMethods returning at least one row.
			if(catsList.isEmpty()){
				itemsL.get(0).setSelected1(true);
				itemsL.get(0).setSelected2(true);				
				catsList.add(itemsL.get(0).getCatName1());
				catsList.add(itemsL.get(0).getCatName2());
				bChangesExist = true;
			}
			adapter_L = new CategoryListAdapter_Large(getBaseContext(), itemsL, catsList, this,bChangesExist);
			list.setAdapter(adapter_L);
		}
		else{
			itemsXL = GlobalMethods.getCategoryImages_XL(getBaseContext(), catsList);
			if(catsList.isEmpty()){
				itemsXL.get(0).setSelected1(true);
				itemsXL.get(0).setSelected2(true);				
				catsList.add(itemsXL.get(0).getCatName1());
				catsList.add(itemsXL.get(0).getCatName2());
				bChangesExist = true;
			}
			adapter_XL = new CategoryListAdapter_XLarge(getBaseContext(), itemsXL, catsList, this,bChangesExist);
			list.setAdapter(adapter_XL);			
		}	
		
		btnReadNews.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Until the active adapter counts at least one selected category, the button only
				// shows a warning.
				if((!bIsLargeScreen && adapter_L.countSelectedCategories()>0) ||
						(bIsLargeScreen && adapter_XL.countSelectedCategories()>0)){
				    // now update list
					if((!bIsLargeScreen && adapter_L.hasChanges()) ||
							(bIsLargeScreen && adapter_XL.hasChanges())){
						// The database is rewritten only when the adapter reports changes, and a
						// waiting caller receives that same flag.
						updateStoredCategories();
					}
					if(bWaitForResult){
						returnIfChangesMade((!bIsLargeScreen && adapter_L.hasChanges()) ||
								(bIsLargeScreen && adapter_XL.hasChanges()));
						finish();
					}
					else{					
						// Without a waiting caller, the news reader is started through its intent
						// action and this screen finishes, so back does not return to it.
						Intent i = new Intent("com.mivivio.nigerianews.ListReaderTabMultiple");				                		
						startActivity(i);
						finish();
					}
				}
				else{
					makeAlertDialog(getString(R.string.alertPleaseSelectAtLeastOneCategory), getString(R.string.attention));
				}
			}
		});	
		
		int connectionStatus = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this.getBaseContext());
		// The banner is loaded only when Google Play services report SUCCESS, leaving adView null
		// otherwise; a failed load hides it only if no earlier ad was shown.
		if (connectionStatus == ConnectionResult.SUCCESS) {
			
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        adView.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                adView.setVisibility(View.VISIBLE);
					try{
						adView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					}
					catch (Exception e){
						adView.setBackgroundColor(Color.BLACK);
					}			                
	            }

	            @Override
	            public void onAdFailedToLoad(int errorCode) {
	                if (adView.getVisibility() != View.VISIBLE) {
	                    adView.setVisibility(View.GONE);
	                }
	            }
	        });
		}	        
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// This local list hides the field and is rebuilt from each row's selection flags, slot by
		// slot; e.g. an L row with slots 1 and 3 selected adds those two names in that order.
		ArrayList<String> catsList = new ArrayList<String>();
		
		if(!bIsLargeScreen){
			for(int i=0;i<itemsL.size();i++){
				if(itemsL.get(i).getSelected1()){
					catsList.add(itemsL.get(i).getCatName1());
				}
				if(itemsL.get(i).getSelected2()){
					catsList.add(itemsL.get(i).getCatName2());
				}
				if(itemsL.get(i).getSelected3()){
					catsList.add(itemsL.get(i).getCatName3());
				}
			}
		}
		else{
			for(int i=0;i<itemsXL.size();i++){
				if(itemsXL.get(i).getSelected1()){
					catsList.add(itemsXL.get(i).getCatName1());
				}
				if(itemsXL.get(i).getSelected2()){
					catsList.add(itemsXL.get(i).getCatName2());
				}
				if(itemsXL.get(i).getSelected3()){
					catsList.add(itemsXL.get(i).getCatName3());
				}
				if(itemsXL.get(i).getSelected4()){
					catsList.add(itemsXL.get(i).getCatName4());
				}							
			}
		}		
		// The adapter's changes flag is saved alongside the selection, so the recreated screen
		// still knows the selection differs from the database.
		if(bIsLargeScreen){
			outState.putBoolean(sCATEGORIES_HAVE_CHANGES, adapter_XL.hasChanges());
		}
		else{
			outState.putBoolean(sCATEGORIES_HAVE_CHANGES, adapter_L.hasChanges());
		}			
		outState.putStringArrayList(sCATEGORIES_SELECTED, catsList);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.select_categories_menu, menu);	  
	    return true;
	}
	
	private void updateStoredCategories(){		
		// A new DBAdapter is opened here, separate from the one held in db, and closed when the
		// writes are done.
		DBAdapter db = new DBAdapter(this.getBaseContext());
		db.open();
		
		// Every stored category is deleted first so that deselected ones do not remain; each
		// selected name is then inserted trimmed with the value 1.
		db.deleteAllStoreCategories();
		
		if(!bIsLargeScreen){
			for(int i=0;i<itemsL.size();i++){
				if(itemsL.get(i).getSelected1()){
					db.insertStoreCategory(itemsL.get(i).getCatName1().trim(), 1);
				}
				if(itemsL.get(i).getSelected2()){
					db.insertStoreCategory(itemsL.get(i).getCatName2().trim(), 1);
				}
				if(itemsL.get(i).getSelected3()){
					db.insertStoreCategory(itemsL.get(i).getCatName3().trim(), 1);
				}				
			}
		}
		else{
			for(int i=0;i<itemsXL.size();i++){
				if(itemsXL.get(i).getSelected1()){
					db.insertStoreCategory(itemsXL.get(i).getCatName1().trim(), 1);
				}
				if(itemsXL.get(i).getSelected2()){
					db.insertStoreCategory(itemsXL.get(i).getCatName2().trim(), 1);
				}
				if(itemsXL.get(i).getSelected3()){
					db.insertStoreCategory(itemsXL.get(i).getCatName3().trim(), 1);
				}
				if(itemsXL.get(i).getSelected4()){
					db.insertStoreCategory(itemsXL.get(i).getCatName4().trim(), 1);
				}				
			}
		}
		
		db.close();			
	}

	@Override
	public void onBackPressed() {	
		
		// With unsaved changes the dialog decides what happens; otherwise a waiting caller is told
		// nothing changed before the default back handling closes the activity.
		if((!bIsLargeScreen && adapter_L.hasChanges()) ||
				(bIsLargeScreen && adapter_XL.hasChanges())){
			checkIfWantToStoreChanges();			
		}
		else{
			if(bWaitForResult){
				returnIfChangesMade(false);
			}

		    super.onBackPressed();
		}	
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean bSuccess = true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	if((!bIsLargeScreen && adapter_L.hasChanges()) ||
	    			(bIsLargeScreen && adapter_XL.hasChanges())){
	    		checkIfWantToStoreChanges();	
			}
	    	else{
	    		if(bWaitForResult){
	    			returnIfChangesMade(false);
	    		}
	    		finish();
	    	}
	    break;
	    // The info item does nothing, yet bSuccess stays true, so it counts as handled.
	    case R.id.infoMenu:
	    	break;
	    case R.id.saveCategories:
	    	// With nothing selected the warning is shown and the screen stays open.
	    	if((!bIsLargeScreen && adapter_L.countSelectedCategories()==0) ||
	    			(bIsLargeScreen && adapter_XL.countSelectedCategories()==0)){
	    		makeAlertDialog(getString(R.string.alertPleaseSelectAtLeastOneCategory), getString(R.string.attention));
	    		
	    	}
	    	else{
				if((!bIsLargeScreen && adapter_L.hasChanges()) ||
						(bIsLargeScreen && adapter_XL.hasChanges())){
					updateStoredCategories();
				}	    		

				// Both branches finish, but only a waiting caller gets a result set first.
				if(bWaitForResult){
					returnIfChangesMade((!bIsLargeScreen && adapter_L.hasChanges()) ||
							(bIsLargeScreen && adapter_XL.hasChanges()));
								   		
					finish();
				}
				else{
					finish();
				}
	        }
	    	break;
	    default:
	        bSuccess = super.onOptionsItemSelected(item);
	        break;
	    }
	    
	    return bSuccess;
	}    	
	

    private void checkIfWantToStoreChanges(){
	     
	        // Confirm stores the selection and closes, or with nothing selected asks for at least
	        // one; cancel discards it and closes. A result is set only for a waiting caller.
	        SweetAlertDialog sd = new SweetAlertDialog(SelectImageCategories.this,SweetAlertDialog.WARNING_TYPE);
	        sd.setTitleText(getString(R.string.attention), 0);
	        sd.setContentText(getString(R.string.changesInOrdering), 0);
	        sd.setCancelable(true);
	        sd.setCanceledOnTouchOutside(false);
	        sd.setConfirmText("YES", 0);
	        sd.setCancelText("NO", 0);
	        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
		          public void onClick(SweetAlertDialog sweetAlertDialog) {
		        	  if((!bIsLargeScreen && adapter_L.countSelectedCategories()==0) ||
		        			  (bIsLargeScreen && adapter_XL.countSelectedCategories()==0)){
		        		  sweetAlertDialog.cancel();
		        		  makeAlertDialog(getString(R.string.alertPleaseSelectAtLeastOneCategory), getString(R.string.attention));
		        		  return;
		        	  }

		        	  updateStoredCategories();
			      	  sweetAlertDialog.cancel();

			      	  if(bWaitForResult){
			      		  returnIfChangesMade((!bIsLargeScreen && adapter_L.hasChanges()) ||
						    							(bIsLargeScreen && adapter_XL.hasChanges()));
			      	  }				   

			      	  finish();
		        	  
		          }
		        });       
	        sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
		          public void onClick(SweetAlertDialog sweetAlertDialog){
		        	  sweetAlertDialog.cancel();
		        	  if(bWaitForResult){
		        		  returnIfChangesMade(false);
					  }			      	  
			      	  finish();
		          }
		        });

	        sd.show();		
	}   

	@Override 
	public void onDestroy() {
	   super.onDestroy();
	   
	   // Only the row list that belongs to the active adapter is cleared.
	   if(!bIsLargeScreen){
			   if(!itemsL.isEmpty()){
				itemsL.clear();
			}
	   }
	   else if(!itemsXL.isEmpty()){
		   itemsXL.clear();
	   }
	   // db is set only on a fresh start, so after a recreation there is nothing to close here;
	   // any error from close is ignored.
	   if(db != null){
			try{
				db.close();
			}
			catch(Exception e){}
		}
	   if (adView != null) {
	          adView.destroy();
	    }	   
	   

	}	

    @Override
    public void onPause() {
        // The ad is paused before super and resumed after super; both steps are skipped when no ad
        // view was set up.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        } 	
    }	
	

	
	// Sets the result returned to the calling activity.
	private void returnIfChangesMade(boolean bChanges){
		
		// The result code is always RESULT_OK, so only the boolean extra tells the caller whether
		// the selection was stored.
		Intent returnIntent = new Intent();
		returnIntent.putExtra(sCATEGORIES_HAVE_CHANGES, bChanges);
		setResult(Activity.RESULT_OK, returnIntent);		
	}
	
	private void makeAlertDialog(String sMsg, String sTitle){
    	// Error dialog with no buttons set here; back cancels it, but a touch outside does not.
    	SweetAlertDialog sd = new SweetAlertDialog(SelectImageCategories.this,SweetAlertDialog.ERROR_TYPE);
        sd.setCancelable(true);
        sd.setCanceledOnTouchOutside(false);
        sd.setTitleText(sTitle, 0).setContentText(sMsg, 0).show();
	}
	@Override
	public void finish() {
	    super.finish();
	    overridePendingTransition(0, R.anim.anim_slide_out_right);
	}		
	
}
