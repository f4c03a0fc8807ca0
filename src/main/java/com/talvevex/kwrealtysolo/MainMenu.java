/*
 * Hosts the main screen: a content fragment, a sliding side menu, and an action bar with refresh
 * and city-choice items. The current content fragment is kept in a field, saved into the instance
 * state under "fragment", and restored on re-creation, with FragmentProperty as the default. Two
 * public static ints steer the bar: TYPE_MENU picks which menu resource is inflated, and TYPE
 * picks which list the refresh item reloads. Refresh passes each list fragment's static loading
 * dialog and list view to the matching task. Changing the city rewrites the stored account and
 * then reloads the property list.
 */
package com.talvevex.kwrealtysolo;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.talvevex.kwrealtysolo.Asynctask.Event;
import com.talvevex.kwrealtysolo.Asynctask.GetFavorite;
import com.talvevex.kwrealtysolo.Asynctask.GetNearby;
import com.talvevex.kwrealtysolo.Asynctask.News;
import com.talvevex.kwrealtysolo.Asynctask.OpenHouse;
import com.talvevex.kwrealtysolo.Asynctask.Property;
import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinner;
import com.talvevex.kwrealtysolo.fragment.FragmentEvent;
import com.talvevex.kwrealtysolo.fragment.FragmentFavorite;
import com.talvevex.kwrealtysolo.fragment.FragmentNearby;
import com.talvevex.kwrealtysolo.fragment.FragmentNews;
import com.talvevex.kwrealtysolo.fragment.FragmentOpenHouse;
import com.talvevex.kwrealtysolo.fragment.FragmentProperty;
import com.talvevex.kwrealtysolo.fragment.FragmentSlider;
import com.talvevex.kwrealtysolo.model.ModelCity;
import com.talvevex.kwrealtysolo.model.ModelUser;
import com.talvevex.kwrealtysolo.others.GPSTrack;
import com.talvevex.kwrealtysolo.others.Global;
import com.talvevex.kwrealtysolo.others.HideKeyboard;

import java.util.ArrayList;

public class MainMenu extends SlidingFragmentActivity {
	
	Fragment fragment;
	/**
	 * Holds the Menu from the latest onCreateOptionsMenu call, kept static so code outside this
	 * instance can reach it.
	 */
	public static Menu menu;
	/**
	 * 0 inflates refresh plus select-city, 1 inflates refresh only; any other value inflates no
	 * items.
	 */
	public static int TYPE_MENU = 0; 
	/**
	 * Values 1 to 6 choose the property, nearby, favorite, event, news or open-house reload; any
	 * other value makes refresh do nothing.
	 */
	public static int TYPE = 1;
	HideKeyboard hk;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved fragment is restored first, so rotation keeps the current screen instead of
		// falling back to the property list.
		if(savedInstanceState != null)
			fragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
		if(fragment == null)
			fragment = new FragmentProperty();
		setContentView(R.layout.layout_main);
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.content_frame, fragment)
		.commit();
		
		// The menu_frame container only exists in the behind view, so this layout must be set
		// before FragmentSlider is placed there.
		setBehindContentView(R.layout.layout_main_menu);
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.menu_frame, new FragmentSlider())
		.commit();
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(1f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		hk = new HideKeyboard();
		
	    getActionBar().setDisplayShowHomeEnabled(true);
	    getActionBar().setIcon(R.drawable.general_menu);
	    getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
	    getActionBar().setHomeButtonEnabled(true);
	    
	}
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	switch(item.getItemId()){
    	case android.R.id.home:
    		// Opens or closes the sliding menu and hides the soft keyboard, so the keyboard does
    		// not stay over the menu.
    		toggle();
    		hk.hideSoftKeyboard(MainMenu.this);
    		break;
    	case R.id.refresh:
    		// TYPE selects which list the refresh item reloads
    		switch(TYPE){
    		case 1:
    			new Property(MainMenu.this, FragmentProperty.loading, FragmentProperty.lv)
    			.execute(new String[]{"http://backend.example/property/Api/getProperty/"});
    			break;
    		case 2:
    			// The nearby reload needs a position; without one it only shows the GPS alert and
    			// starts no request.
    			GPSTrack gps = new GPSTrack(MainMenu.this);
    			if(gps.canGetLocation()){
    				new GetNearby(MainMenu.this, FragmentNearby.loading, FragmentNearby.lv, gps.getLongitude(), gps.getLatitude())
    				.execute(new String[]{"http://backend.example/property/Api/nearby/"});
    			}
    			else{
    				gps.alertBuilder();
    			}
    			break;
    		case 3:
    			new GetFavorite(MainMenu.this, FragmentFavorite.loading, FragmentFavorite.lv)
				.execute(new String[]{"http://backend.example/property/Api/getFavorite/"});
    			break;
    		case 4:
    			new Event(MainMenu.this, FragmentEvent.loading, FragmentEvent.lv)
				.execute(new String[]{"http://backend.example/property/Api/getEvent/"});
    			break;
    		case 5:
    			new News(MainMenu.this, FragmentNews.loading, FragmentNews.lv)
				.execute(new String[]{"http://backend.example/property/Api/getNews/"});
    			break;
    		case 6:
    			new OpenHouse(MainMenu.this, FragmentOpenHouse.loading, FragmentOpenHouse.lv)
				.execute(new String[]{"http://backend.example/property/Api/getOpenHouse/"});
    			break;
    		}
    		break;
    	case R.id.selectCity:
    		final Dialog dialog = new Dialog(MainMenu.this);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		LayoutInflater l = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    		View views = l.inflate(R.layout.change_city, null);
    		final Spinner spinCity = (Spinner)views.findViewById(R.id.spinCity);
    		Button btnSubmit = (Button)views.findViewById(R.id.btnSubmit);
    		final DatabaseCity city = new DatabaseCity(this);
    		final DatabaseUser user = new DatabaseUser(MainMenu.this);
    		ArrayList<ModelCity> cities = city.getCity();
			// Index 0 is a placeholder, so real cities sit one position higher in the spinner than
			// in the city list.
			cities.add(0, new ModelCity("-1", "--Select City"));
			spinCity.setAdapter(new AdapterSpinner(MainMenu.this, cities));
			// Preselects the stored account's city by comparing ids case-insensitively; a match at
			// list index 2 selects spinner position 3. This needs at least one stored account,
			// because get(0) is read on each pass.
			for(int i = 0; i<city.getCity().size(); i++){
				if(user.getAccount().get(0).getCity().toLowerCase().equals(city.getCity().get(i).getId().toLowerCase())){
					spinCity.setSelection(i+1);
					break;
				}
			}
    		dialog.setContentView(views);
    		dialog.show();
    		btnSubmit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Position 0 is the placeholder, so nothing is saved until a real city is
					// chosen.
					if(spinCity.getSelectedItemPosition() == 0){
						Toast.makeText(MainMenu.this, "City must be selected!", Toast.LENGTH_SHORT).show();
					}else{
						ModelUser modelUser = user.getAccount().get(0);
						// Subtracting one maps the spinner position back to the city list, so
						// position 3 stores the id of city index 2.
						modelUser.setCity(city.getCity().get(spinCity.getSelectedItemPosition()-1).getId());
						// The account is updated by deleting the stored one and adding the changed
						// copy, then the property list is reloaded for the new city.
						user.deleteAccount();
						user.addAccount(modelUser);
						dialog.dismiss();
						new Property(MainMenu.this, FragmentProperty.loading, FragmentProperty.lv).execute(new String[]{"http://backend.example/property/Api/getProperty/"});
					}
				}
			});
    		break;
    	}
		// The superclass also gets every item after the cases above, including ones already
		// handled.
		return super.onMenuItemSelected(featureId, item);
    }
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu uMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        switch(TYPE_MENU){
        case 0:
        	inflater.inflate(R.menu.menu_refresh_and_select_city, uMenu); 
        	break;
        case 1:
        	inflater.inflate(R.menu.menu_refresh, uMenu); 
        	break;
        }
        // Keeps the inflated menu in the static field so it can be reached after creation.
        menu = uMenu;
        return super.onCreateOptionsMenu(uMenu);
    }

	@Override
	public void onBackPressed() {
		Global.outApplication(MainMenu.this).show();
	}
	/**
	 * Updates the field before the transaction, so a later onSaveInstanceState saves the newly
	 * shown fragment. It then slides the menu closed so the new content is visible.
	 */
	public void switchContent(Fragment fragments){
		fragment = fragments;
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.content_frame, fragments).commit();
		getSlidingMenu().showContent();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "fragment", fragment);
	}
	/**
	 * Lets other classes get the support fragment manager of this activity.
	 */
	public FragmentManager getFm(){
		return getSupportFragmentManager();
	}
}
