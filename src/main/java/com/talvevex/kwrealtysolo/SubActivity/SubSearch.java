/*
 * Shows the agent list for the text and city passed in the intent extras "search" and "city".
 * onCreate starts a Search task aimed at FinalUrlClass.URL_SEARCH and hands it the list view, a
 * loading dialog from Global and both extras. It then styles the action bar with a red background
 * and an up arrow.
 */
package com.talvevex.kwrealtysolo.SubActivity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.talvevex.kwrealtysolo.Asynctask.Search;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelSearch;
import com.talvevex.kwrealtysolo.others.FinalUrlClass;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

/**
 * The agents found for the search text and city that FragmentSearch hands on.
 */
public class SubSearch extends Activity {

	ListView lv;
	public static LinkedList<ModelSearch> list = new LinkedList<ModelSearch>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_only);
		lv = (ListView) findViewById(R.id.lv);
		// A missing extra comes back from getStringExtra as null and is passed on unchanged.
		new Search(SubSearch.this, new Global().showLoading(this), lv,
				getIntent().getStringExtra("search"), getIntent().getStringExtra("city"))
				.execute(new String[] { FinalUrlClass.URL_SEARCH });
		getActionBar().setTitle("Agent List");
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.red)));
		getActionBar().setHomeButtonEnabled(true);
	}

	public boolean onMenuItemSelected(int featureId,
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow behaves like the back button. The call still falls through to the
			// superclass afterwards.
			onBackPressed();
			break;
		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

}
