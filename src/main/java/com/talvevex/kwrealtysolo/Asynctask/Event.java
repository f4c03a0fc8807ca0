/*
 * Downloads the event list and caches it in the local DatabaseEvent store before showing it. The
 * request posts empty Event_ID and city fields. On the UI thread any stored events are deleted and
 * each entry of the response's "event" array is added. The store is then read back to build an
 * AdapterEvent for the list view and to set the static FragmentEvent.list.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseEvent;
import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.fragment.FragmentEvent;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event extends AsyncTask<String, Void, String> {

	private Dialog loading;
	private Activity act;
	private ListView lv;
	private ProgressDialog loadingBar;

	private JSONParser json = new JSONParser();

	public Event(Activity act, Dialog loading,
			ListView lv) {
		this.loading = loading;
		this.act =act;
		this.lv = lv;
		// Progress is shown through this ProgressDialog, built here so it exists before
		// onPreExecute shows it.
		loadingBar = new ProgressDialog(act);
		loadingBar.setMessage("Loading data Events...");
	}

	@Override
	protected String doInBackground(String... url) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("Event_ID", ""));
		params.add(new BasicNameValuePair("city", ""));

		return json.makeServiceCallList(url[0],
				JSONParser.POST,params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingBar.show();

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);


		try {
			Log.e("", "RESULT register = " + result);
			JSONObject obj = new JSONObject(result);
			JSONArray array = obj.getJSONArray("event");

			DatabaseEvent db = new DatabaseEvent(act);
			// Stored rows are cleared only after the response parses and holds an "event" array,
			// so a bad response keeps the old cache.
			if(db.getEvent().size()>0){
				db.deleteEvent();
			} 

			for (int a = 0; a < array.length(); a++) {
				JSONObject resultObj = array.getJSONObject(a);

				// Each event fills ModelEvent with title, image, event id and city id, leaving the
				// last three fields empty.
				db.addEvent(new ModelEvent(resultObj.getString("title"), resultObj.getString("img"),
						resultObj.getString("Event_ID"), resultObj.getString("City_ID"), "", "", ""));
			}


			AdapterEvent adapter = new AdapterEvent(db.getEvent(), act); 
			lv.setAdapter(adapter);
			FragmentEvent.list = db.getEvent();

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			Toast.makeText(act, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}

		// Dismissed after both catch blocks, so the bar closes on success and on handled errors
		// alike.
		loadingBar.dismiss();
	}

}
