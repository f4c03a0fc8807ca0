/*
 * Posts a user and property pair to the URL given to execute, then reports the outcome with a
 * toast. The loading dialog is shown before the background request and dismissed first thing on
 * the UI thread once the response arrives. A success value of 1 also starts a GetFavorite task on
 * the same activity and dialog, with a null list view. Any other value is shown as the property
 * already being in the list.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFavorite extends AsyncTask<String, Void, String> {

	boolean isNullMessage =false;
	private String titles ="Message", messages ="Failed";
	private Dialog loading;
	private Activity act;
	
	private JSONParser json = new JSONParser();
	private String userid, propertyid;

	public AddFavorite(Activity act, Dialog loading,
			String userid, String propertyid) {
		this.userid = userid;
		this.propertyid =propertyid;
		this.loading = loading;
		this.act =act;
	}

	@Override
	protected String doInBackground(String... url) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("User_ID", userid));
		params.add(new BasicNameValuePair("Property_ID", propertyid));

		// Only the first URL passed to execute is used, so callers must pass at least one.
		return json.makeServiceCallList(url[0],
				JSONParser.POST,params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading.show();

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		loading.dismiss();
		try {
			
			Log.e("", "RESULT register = " + result);
			JSONObject obj = new JSONObject(result);
			int success = obj.getInt("success");
			
			// A body that is not JSON, or one without "success", raises JSONException, which is
			// only printed, so no toast appears.
			if(success==1){
				Toast.makeText(act, "Property has been added to favorite list!", Toast.LENGTH_SHORT).show();
				new GetFavorite(act, loading, null)
				.execute("http://realty.example/property/Api/getFavorite/");
			} else{
				Toast.makeText(act, "Property is exist in your favorite list!", Toast.LENGTH_SHORT).show();
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			Toast.makeText(act, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

}
