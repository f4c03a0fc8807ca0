/*
 * Fetches one event by id and city and fills the given views with its details. The background step
 * posts Event_ID and city to the URL given to execute. On the UI thread, each entry of the
 * response's "event" array writes its title, HTML description, city name, formatted date with
 * time, and image into the same views. With several entries, the last one is what remains. The
 * loading dialog is shown before the request and dismissed after parsing, on success or handled
 * error.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetail extends AsyncTask<String, Void, String> {

	private Dialog loading;
	private Activity act;
	
	private ImageLoader loader;
	private TextView tvTitle,tvCity, tvLocation, tvTime;
	private WebView tvDescription;
	private ImageView iv;
	private String id, city;

	private JSONParser json = new JSONParser();

	public EventDetail(Activity act, Dialog loading,
			TextView tvTitle,WebView tvDescription,TextView tvCity,  TextView tvLocation, TextView tvTime, ImageView iv, String id, String city) {
		this.loading = loading;
		this.act =act;
		this.tvTitle = tvTitle;
		this.tvDescription = tvDescription;
		this.tvCity = tvCity;
		this.id = id;
		this.city = city;
		this.tvLocation = tvLocation;
		this.tvTime = tvTime;
		this.iv = iv;
		// One ImageLoader per task, created with the activity, loads the image into the view.
		loader = new ImageLoader(act);
	}

	@Override
	protected String doInBackground(String... url) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		Log.e("","ID = "+id +" CITY = "+city+ " URL = "+url[0]);
		params.add(new BasicNameValuePair("Event_ID", id));
		params.add(new BasicNameValuePair("city", city));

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


		try {
			Log.e("", "RESULT Event detail = " + result);
			JSONObject obj = new JSONObject(result);

			JSONArray array = obj.getJSONArray("event");

			for (int a = 0; a < array.length(); a++) {

				JSONObject resultObj = array.getJSONObject(a);
				
				tvTitle.setText(resultObj.getString("title"));
				String description = "<html><body>"+resultObj.getString("description")+"</body></html>";
				
				// JavaScript is turned off before loading, so scripts inside the server-supplied
				// description do not run.
				tvDescription.getSettings().setJavaScriptEnabled(false);
				tvDescription.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
				tvDescription.setBackgroundColor(Color.TRANSPARENT);
				
				DatabaseCity db = new DatabaseCity(act);
				
				// Resolve the city id to its display name
				String city = resultObj.getString("City_ID");
				// A linear scan of the stored cities, calling getCity() again on each pass. If no
				// id matches, the raw City_ID text stays as the label. The local city shadows the
				// field sent in the request, which keeps its value.
				for(int ab=0;ab<db.getCity().size();ab++){
					if(city.equals(db.getCity().get(ab).getId())){
						city = db.getCity().get(ab).getName();
						break;
					}
				}
				Log.e("","ASUUU");
				tvCity.setText(city);
				
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat formatingDate = new SimpleDateFormat("dd MMMM yyyy");
				String date = resultObj.getString("date");
				
				try {
					// A date in yyyy-MM-dd form is rewritten as the day, the full month name in
					// the default locale, and the year. If parsing fails, the raw string is kept
					// and the time is still appended below it.
					Date tanggal 		= sdf.parse(date);					
					date = formatingDate.format(tanggal);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				tvTime.setText(date+"\n"+resultObj.getString("time"));
				
				Log.e("","Image = "+resultObj.getString("img"));
				loader.DisplayImage(resultObj.getString("img"), iv);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("","ERROR LOG event detail= "+e.toString());
		}catch (NullPointerException e) {
			Toast.makeText(act, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
		loading.dismiss();
	}

}
