/*
 * Fetches one open-house record from a web service on a background thread and fills the given
 * title, description, city and image views with it. onPreExecute shows the loading dialog, and
 * doInBackground posts the open-house id and city to the URL passed to execute. onPostExecute then
 * runs on the UI thread: it parses the reply, maps the record's City_ID to a city name through the
 * local city table, and loads the image. A reply that cannot be parsed is only logged, while a
 * NullPointerException during parsing is shown to the user as a lost connection.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenHouseDetail extends AsyncTask<String, Void, String>{
    private Activity act;
    private TextView tvTitle,tvCity;
    private WebView tvDescription;
    private Dialog loading;
    private ImageLoader loader;
    private ImageView iv;
    private String id,city;
    private JSONParser json = new JSONParser();
    /**
     * Keeps the views and request values for the later callbacks; the ImageLoader is built here so
     * it is tied to the activity before any image is requested.
     */
    public OpenHouseDetail(Activity act, Dialog loading, TextView tvTitle, WebView tvDescription, TextView tvCity, ImageView iv, String id, String city){
        this.loading=loading;
        this.act=act;
        this.tvTitle=tvTitle;
        this.tvDescription=tvDescription;
        this.tvCity=tvCity;
        this.id=id;
        this.city=city;
        this.iv=iv;
        loader=new ImageLoader(act);
    }
    @Override
    protected String doInBackground(String... arg0) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        Log.e("", "ID = "+id+" CITY = "+city+" URL = "+arg0[0]);
        nameValuePair.add(new BasicNameValuePair("Openhouse_ID",id));
        nameValuePair.add(new BasicNameValuePair("city",city));
        return json.makeServiceCallList(arg0[0], JSONParser.POST,nameValuePair);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loading.show();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        try {
            Log.e("", "RESULT register = " + result);

            JSONObject jsonResult = new JSONObject(result);
            JSONArray openHouses = jsonResult.getJSONArray("openhouse");
            // Each element overwrites the same views, so with several records the last one stays
            // on screen, and an empty array leaves the views as they were.
            for (int i = 0; i < openHouses.length(); i++) {
                JSONObject c = openHouses.getJSONObject(i);

                tvTitle.setText(c.getString("title"));
                String desc="<html><body>"+c.getString("description")+"</body></html>";
                tvDescription.getSettings().setJavaScriptEnabled(true);
                tvDescription.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
                // A transparent background lets the layout behind the WebView show through the
                // HTML description.
                tvDescription.setBackgroundColor(Color.TRANSPARENT);
                DatabaseCity dbcity = new DatabaseCity(act);
                String cityname = c.getString("City_ID");
                // Linear search over the cached cities; if no id matches, the raw City_ID stays as
                // the text, e.g. City_ID "7" with no row whose id is "7" shows "7".
                for(int idx=0;idx<dbcity.getCity().size();idx++){

                    if(cityname.equals(dbcity.getCity().get(idx).getId())){
                        cityname=dbcity.getCity().get(idx).getName();
                        break;
                    }
                }
                tvCity.setText(cityname);
                loader.DisplayImage(c.getString("img"), iv);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Reached after success and after either caught exception, so the dialog closes in all of
        // those cases.
        loading.dismiss();
    }
}
