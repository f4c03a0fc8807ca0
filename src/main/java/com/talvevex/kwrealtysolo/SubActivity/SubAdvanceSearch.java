/*
 * Shows property search results in a list. onCreate reads the search criteria from the launching
 * intent and starts an AdvanceSearch task with those criteria, the list view and a loading dialog,
 * then styles the action bar. Tapping a row opens SubDetail in property mode, using the id and
 * city from the static list at the tapped position, so that list must line up with the list view's
 * rows. The action bar's home button acts as Back.
 */
package com.talvevex.kwrealtysolo.SubActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvevex.kwrealtysolo.Asynctask.AdvanceSearch;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class SubAdvanceSearch extends Activity implements AdapterView.OnItemClickListener {

	ListView lv;
	String min, max, city, bedroom, bathroom, status, typeId;
	AdapterEvent event;
	/**
	 * Static, and replaced with an empty list on every onCreate, so a second instance of this
	 * screen resets what an earlier one relies on.
	 */
	public static LinkedList<ModelEvent> list;
	Dialog loading;
	String region;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_only);
		lv = (ListView) findViewById(R.id.lv);
		// Built here so it can be handed to the search task below.
		loading = new Global().showLoading(this);

		min = getIntent().getStringExtra("min");
		city = getIntent().getStringExtra("city");
		max = getIntent().getStringExtra("max");
		bedroom = getIntent().getStringExtra("bedroom");
		region = getIntent().getStringExtra("region");
		bathroom = getIntent().getStringExtra("bathroom");
		status = getIntent().getStringExtra("status");
		typeId = getIntent().getStringExtra("type");
		list = new LinkedList<ModelEvent>();
		Log.e("", "TYpe id = " + typeId + " Status = " + status);
		lv.setOnItemClickListener(this);
		new AdvanceSearch(SubAdvanceSearch.this, loading, lv, min, max, city,
				bedroom, bathroom, typeId, status)
				.execute(new String[] { "http://api.example/property/Api/advanceSearch/" });
		getActionBar().setTitle("Property List");
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.red)));
		getActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * Home, the action bar up arrow, behaves like Back; every item, handled or not, still reaches
	 * the superclass.
	 */
	public boolean onMenuItemSelected(int featureId,
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv:
			Intent detail = new Intent(this, SubDetail.class);
			// position indexes the static list directly, so a row with no matching entry throws
			// IndexOutOfBoundsException.
			detail.putExtra("id", list.get(position).getId());
			detail.putExtra("city", list.get(position).getCity());
			detail.putExtra("mode", SubDetail.MODE_PROPERTY);
			startActivity(detail);
			break;

		default:
			break;
		}
	}

}
