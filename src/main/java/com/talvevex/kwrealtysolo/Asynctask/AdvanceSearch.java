/*
 * Runs a filtered property search and shows the results in the list view passed in. Filter values
 * are posted as form fields in the background. On the UI thread the "property" array of the
 * response replaces the contents of the static SubAdvanceSearch.list, which is then wrapped in a
 * new AdapterProperty and set on the list view. The loading dialog is shown before the request and
 * dismissed after parsing, whether or not it failed.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.SubActivity.SubAdvanceSearch;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceSearch extends AsyncTask<String, Void, String> {

	private Dialog loading;
	private Activity act;
	private ListView lv;
	private String city,bathroom, bedroom, min, max, region, typeId, status;

	private JSONParser json = new JSONParser();

	/**
	 * Arguments arrive in the order min, max, city, bedroom, bathroom, typeId, status, which
	 * differs from the field order, so callers must follow this signature.
	 */
	public AdvanceSearch(Activity act, Dialog loading, ListView lv, String min, String max, 
			String city,String bedroom,	String bathroom, String typeId, String status) {
		this.loading = loading;
		this.act = act;
		this.lv = lv;
		this.bathroom= bathroom;
		this.bedroom= bedroom;
		this.min= min;
		this.max= max;
		this.city= city;
		this.typeId= typeId;
		this.status= status;
		this.region= region;
	}

	@Override
	protected String doInBackground(String... url) {
		Log.e("","URL = "+url[0]);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		Log.e("",city + "/"+min +"/"+max+"/"+bathroom+"/"+bedroom+"/"+region);
		
			params.add(new BasicNameValuePair("city", city));
			params.add(new BasicNameValuePair("min", min));
			params.add(new BasicNameValuePair("max", max));
			params.add(new BasicNameValuePair("bathroom",bathroom));
			params.add(new BasicNameValuePair("bedroom",bedroom));
			params.add(new BasicNameValuePair("status",status));
			params.add(new BasicNameValuePair("type",typeId));
			
		return json.makeServiceCallList(url[0],
				JSONParser.POST, params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading.show();

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			Log.e("", "RESULT register = " + result);
			JSONObject obj = new JSONObject(result);

			JSONArray array = obj.getJSONArray("property");

			// The list is cleared only after the "property" array is found, so a response without
			// it leaves the previous results in place.
			SubAdvanceSearch.list.clear();
			for (int a = 0; a < array.length(); a++) {
				JSONObject resultObj = array.getJSONObject(a);
				
					// Each entry fills ModelEvent with the title, image, property id, city id,
					// status and "harga" values, plus an empty last field. A missing key stops the
					// loop, leaving a partial list and the old adapter.
					SubAdvanceSearch.list.add(new ModelEvent(resultObj.getString("title"), resultObj.getString("img"),
							resultObj.getString("Property_ID"), resultObj.getString("City_ID"), resultObj.getString("status"),
							resultObj.getString("harga"), ""));
			}
			AdapterProperty properties = new AdapterProperty(SubAdvanceSearch.list, act); 
			lv.setAdapter(properties);

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			Toast.makeText(act, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
		loading.dismiss();
	}

}
