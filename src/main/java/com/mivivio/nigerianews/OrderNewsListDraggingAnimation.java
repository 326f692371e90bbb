/*
 * Lets the user drag the news sites of one group into a new order, and saves that order to the
 * default shared preferences. onCreate loads the group's sites, passing the "deletedSites"
 * preference along, then sorts them and hands the list to both the OrderNewsAdapter and the
 * DynamicListView, which reports through getChanges whether a drag altered anything. Back, the
 * home button and the save item all end in returnIfChangesMade, which sets the result for the
 * caller before the activity finishes. When the list reports changes, back and home first ask in a
 * dialog whether to store them. An optional banner ad follows the activity's pause, resume and
 * destroy calls.
 */
package com.mivivio.nigerianews;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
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
import com.mivivio.nigerianews.Adapters.OrderNewsAdapter;
import com.mivivio.nigerianews.Datatypes.SiteItem;
import com.mivivio.nigerianews.Global.GlobalConstants;
import com.mivivio.nigerianews.SmartDialogs.SweetAlertDialog;
import com.mivivio.nigerianews.Utilities.DynamicListView;
import com.mivivio.nigerianews.Utilities.InfoMenuDialog;
import com.mivivio.nigerianews.Utilities.NewsItemsSortClass;

import java.util.ArrayList;
import java.util.Collections;

public class OrderNewsListDraggingAnimation extends FragmentActivity {
	DynamicListView listView;
	OrderNewsAdapter adapter;
	Button btnAddRemove;
	ArrayList<SiteItem> items;
	SharedPreferences preferences;
	int iGroupPosition;
	
	private AdView adView;
	
	String INFO_ALERT_ORDER_SHOWN = "sInfoAlertOrderShown";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reorder_list_view);	
		// The action bar calls run only on API 11 and later; a NoSuchMethodError from them is
		// printed and the screen carries on without the styling.
		try{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ActionBar ab = getActionBar();
				ab.setHomeButtonEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);
				ab.setDisplayUseLogoEnabled(true);
				ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_gradient));
			}
		}
		catch(NoSuchMethodError e){
			e.printStackTrace();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		Intent intent = getIntent();
		String deletedSet = preferences.getString("deletedSites", "");
		
		items = new ArrayList<SiteItem>();
		
		// The group to reorder comes from the starting intent and falls back to 1 when the extra
		// is absent.
		iGroupPosition = intent.getIntExtra("sGroupPosition",1);
		
    	items.addAll(GlobalConstants.getNewsFeedsSingle(iGroupPosition, getBaseContext(), deletedSet));

		listView = (DynamicListView) findViewById(R.id.listview);
	
		// Sorting happens before the adapter gets the list, so the rows start in
		// NewsItemsSortClass order, which is also what storeOrder writes if nothing is dragged.
		Collections.sort(items, new NewsItemsSortClass());
		adapter = new OrderNewsAdapter(this, items);
		listView.setSiteList(items);
		listView.setAdapter(adapter);    
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// The flag is committed before the dialog is shown, so the introduction appears only on
		// the first visit, even if the user leaves without closing it.
		if(!preferences.getBoolean(INFO_ALERT_ORDER_SHOWN, false)){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(INFO_ALERT_ORDER_SHOWN, true);			
			editor.commit();
			makeAlertDialog();
		}
		
		int connectionStatus = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());
		
		// The ad view is looked up and loaded only when Google Play services report SUCCESS;
		// otherwise adView stays null, which the lifecycle methods below check for.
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
	                // A failed load hides the banner only if no earlier ad made it visible, so an
	                // ad already shown stays on screen after a later failure.
	                if (adView.getVisibility() != View.VISIBLE) {
	                    adView.setVisibility(View.GONE);
	                }
	            }
	        });
		}
	    
	}
	
	@Override 
	public void onRestart() {
		super.onRestart();	
		
	}
	
	@Override 
	public void onStop(){
		super.onStop();
	}  	

	/**
	 * Writes each site's name as a preference key holding its 1-based row position, e.g. rows A,
	 * B, C give A=1, B=2, C=3; commit writes synchronously before the activity finishes.
	 */
	private void storeOrder(){
		SharedPreferences.Editor editor = preferences.edit();
		
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			editor.putInt(((SiteItem) listView.getAdapter().getItem(i)).getName(),i+1);
		}
		editor.commit();		
	}
	
	private void checkIfChanges(){
	     
	        SweetAlertDialog sd = new SweetAlertDialog(OrderNewsListDraggingAnimation.this,SweetAlertDialog.WARNING_TYPE);
	        sd.setTitleText(getString(R.string.attention), 0);
	        sd.setContentText(getString(R.string.changesInOrdering), 0);
	        sd.setCancelable(true);
	        sd.setCanceledOnTouchOutside(false);
	        sd.setConfirmText("YES", 0);
	        sd.setCancelText("NO", 0);
	        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
	          public void onClick(SweetAlertDialog sweetAlertDialog) {

	        	  storeOrder();
	        	  sweetAlertDialog.cancel();
	        	  returnIfChangesMade(true);
		          finish();	        	  
	          }
	        });
		
	        sd.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
	          public void onClick(SweetAlertDialog sweetAlertDialog){
	        	  sweetAlertDialog.cancel();
	        	  returnIfChangesMade(false);
		          finish();
	          }
	        });

	        sd.show();		
	}
	
	@Override
	public void onBackPressed() {	
		if(listView.getChanges()){
			checkIfChanges();			
		}
		else{
			returnIfChangesMade(false);
	    	super.onBackPressed();
		}
	}
	
	/**
	 * The result code is always RESULT_OK; the group position is added under "sGroupOrderChanged"
	 * only when bChanges is true.
	 */
	private void returnIfChangesMade(boolean bChanges){
		Intent returnIntent = new Intent();
		returnIntent.putExtra("sChangesHaveBeenMade", bChanges);
		
		if(bChanges){
			returnIntent.putExtra("sGroupOrderChanged", iGroupPosition);
		}
		
		setResult(Activity.RESULT_OK, returnIntent);		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean bHandled = false;
	    switch (item.getItemId()) {
	    case android.R.id.home:   
	    	if(listView.getChanges()){
	    		checkIfChanges();
	    	}
	    	else{
	    		returnIfChangesMade(false);
	    		finish();
	    	}
	    	bHandled = true;
	    	break;
	    // The order is stored only if the list reports a drag, but the result returned here always
	    // says changes were made.
	    case R.id.saveOrder:
	    	if(listView.getChanges()){
	    		storeOrder();
	    	}
	    	returnIfChangesMade(true);
	    	finish();
	    	bHandled = true;
	        break;
	    case R.id.infoMenu:
			DialogFragment myFragmentInfo = InfoMenuDialog.newInstance(getString(R.string.ReorderDetails_Title),getString(R.string.ReorderDetails_Info),
			getString(R.string.ReorderDetails_Header));
			myFragmentInfo.show(getSupportFragmentManager(), "DIALOG_TAG_Info_list_reader");
			bHandled = true;
			break;
	    }
	    // Items not handled above fall through to the default menu handling.
	    return bHandled ? bHandled : super.onOptionsItemSelected(item);
	}    	
	private void makeAlertDialog(){
    	// The introduction dialog shows the info menu drawable as its image and can be dismissed
    	// with back but not by touching outside it.
    	SweetAlertDialog sd = new SweetAlertDialog(OrderNewsListDraggingAnimation.this,4);
        sd.setCancelable(true);
        sd.setCanceledOnTouchOutside(false);
		sd.setTitleText(getString(R.string.ReorderDetails_Title), 0).setCustomImage(R.drawable.info_menu);
        sd.setContentText(getString(R.string.ReorderDetails_Info), 0);
        sd.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.reorder_menu, menu);	  
	    return true;
	}

	@Override 
	public void onDestroy() {
	    super.onDestroy();
		if(!items.isEmpty()){
			items.clear();
		}
		if (adView != null) {
	          adView.destroy();
	    }
		
	}

    @Override
    public void onPause() {
        // The ad is paused before super and resumed after super, so it stays paused whenever the
        // activity is not in the foreground; both steps are skipped when no ad view was set up.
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
}
