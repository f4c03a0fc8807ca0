/*
 * Builds the navigation drawer's menu and sends a tapped entry to its screen. onCreateView
 * inflates the drawer layout, fills thirteen icon and label entries in a fixed order and binds
 * them to the ListView through AdapterMenu. A list tap goes through onItemClick to setMenu, which
 * sets the static MainMenu.TYPE_MENU and TYPE flags and builds the matching fragment, or opens a
 * share chooser or the logout dialog. It then rebuilds the activity's options menu and hands any
 * new fragment to MainMenu.switchContent. The list's order is the contract: each position maps to
 * one case in setMenu.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.MainMenu;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.adapter.AdapterMenu;
import com.talvevex.kwrealtysolo.model.ModelMenu;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.ArrayList;

public class FragmentSlider extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {

	ListView lv;
	TextView tvName;
	RelativeLayout rl;
	AdapterMenu adapter;
	
	String [] menuTitle={"Feeds","Friends","Messages","Nearby","Property","Setting"};
	
    ArrayList<ModelMenu> listMenu;

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View v = inflater.inflate(R.layout.layout_drawer,null);
		
		lv=(ListView) v.findViewById(R.id.lv);
		
        // A fresh list is built on every view creation; its index order is what setMenu's cases 0
        // to 12 rely on, so adding or reordering entries means renumbering those cases.
        listMenu = new ArrayList<ModelMenu>();
        
        listMenu.add(new ModelMenu(R.drawable.selected_icon, "Properties"));
        listMenu.add(new ModelMenu(R.drawable.nearby_icon, "Nearby"));
        listMenu.add(new ModelMenu(R.drawable.search_icon, "Advanced Search"));
        listMenu.add(new ModelMenu(R.drawable.search_icon, "Search Agent"));
        listMenu.add(new ModelMenu(R.drawable.myprofile_icon, "My Profile"));
        listMenu.add(new ModelMenu(R.drawable.calculator_icon, "Calculator"));
        listMenu.add(new ModelMenu(R.drawable.saved_icon, "Saved"));
        listMenu.add(new ModelMenu(R.drawable.calendar_icon, "Events"));
        listMenu.add(new ModelMenu(R.drawable.share_icon, "Share"));
        listMenu.add(new ModelMenu(R.drawable.news, "News"));
        listMenu.add(new ModelMenu(R.drawable.home, "Open House"));
        listMenu.add(new ModelMenu(R.drawable.ic_password, "Change Password"));
        listMenu.add(new ModelMenu(R.drawable.logout, "Log out"));
		
        adapter = new AdapterMenu(getActivity(), listMenu);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Log.e("","etst");
		// Dispatches on the parent's id, so only the ListView with id lv reaches setMenu and taps
		// from any other adapter view are ignored.
		switch(parent.getId())
		{
		case R.id.lv:
			Log.e("","listview press");
			setMenu(position);

			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	/**
	 * Returns silently when the fragment is detached; otherwise the host is cast to MainMenu, so
	 * any other host activity throws ClassCastException here.
	 */
	private void switchFragment(Fragment fragment) {

		if (getActivity() == null)
			return;

		MainMenu menu = (MainMenu) getActivity();
		menu.switchContent(fragment);
	}
	
	public void setMenu(int posisi){
		
		Fragment fragment=null;
		// Default for entries that do not set it: advanced search, search agent, profile,
		// calculator, share, change password and log out all leave TYPE_MENU at 2.
		MainMenu.TYPE_MENU=2;
		
		switch(posisi){

            // For example, tapping the first row (position 0) sets TYPE_MENU 0 and TYPE 1 and
            // opens FragmentProperty.
            case 0:
                MainMenu.TYPE_MENU = 0;
                MainMenu.TYPE = 1;
                fragment = new FragmentProperty();
                break;

            case 1:
                MainMenu.TYPE_MENU = 1;
                MainMenu.TYPE = 2;
                fragment = new FragmentNearby();
                break;

            case 2:
                fragment = new FragmentAdvanceSearch();
                break;

            case 3:
                fragment = new FragmentSearch();
                break;

            case 4:
                fragment = new FragmentMyProfile();
                break;

            case 5:
                fragment = new FragmentCalculator();
                break;

            case 6:
                MainMenu.TYPE_MENU = 1;
                MainMenu.TYPE = 3;
                fragment = new FragmentFavorite();
                break;

            case 7:
                MainMenu.TYPE_MENU = 1;
                MainMenu.TYPE = 4;
                fragment = new FragmentEvent();
                break;

            // Share launches a plain-text send chooser and leaves fragment null, so the current
            // screen stays in place.
            case 8:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "Download KWRealty Solo Jogja now");
                email.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talvevex.kwrealtysolo");
                startActivity(Intent.createChooser(email, "E-mail :"));
                break;

            case 9:
                MainMenu.TYPE_MENU = 1;
                MainMenu.TYPE = 5;
                fragment = new FragmentNews();
                break;

            case 10:
                MainMenu.TYPE_MENU = 1;
                MainMenu.TYPE = 6;
                fragment = new FragmentOpenHouse();
                break;

            case 11:
                fragment = new FragmentChangePasssword();
                break;

            // Log out only shows the dialog built by Global.logout; fragment stays null and no
            // screen switch happens here.
            case 12:
                Global.logout(getActivity()).show();
                break;
		}

        // Clears the shared static menu and reruns onCreateOptionsMenu so the action bar reflects
        // the TYPE_MENU just set; this runs for every position, including share and log out, and
        // is skipped while the menu has not been created yet.
        if (MainMenu.menu != null){
            MainMenu.menu.clear();
            getActivity().onCreateOptionsMenu(MainMenu.menu);
        }

		// Only positions that built a fragment switch content.
		if(fragment!=null){
			switchFragment(fragment);
		}

	}

}
