/*
 * Loads the properties near a given position into the shared GlobalObject.listNearby and shows
 * them in a ListView. doInBackground posts the longitude, the latitude and the first stored
 * account's city to the URL given to execute. onPostExecute rebuilds the shared list from the
 * reply's property array and sets an AdapterProperty over that same list.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.GlobalObject;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearby extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private double longs, lat;
    private ListView lv;

    public GetNearby(Activity act, Dialog loading, ListView lv, double longs, double lat) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        this.lv = lv;
        this.longs = longs;
        this.lat = lat;
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        DatabaseUser db = new DatabaseUser(act);
        // Doubles become text through string concatenation, so 110.4203 is sent as 110.4203.
        // Magnitudes under 0.001 use E notation, such as 1.0E-4.
        list.add(new BasicNameValuePair("long", longs + ""));
        list.add(new BasicNameValuePair("lat", lat + ""));
        // Requires at least one stored account; the city comes from the first row, as in
        // GetFavorite.
        list.add(new BasicNameValuePair("city",db.getAccount().get(0).getCity()));

        // Getting JSON Object from URL
        return json.makeServiceCallList(url[0], JSONParser.POST, list);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            Log.e("", "RESULT register = " + result);
            JSONObject obj = new JSONObject(result);
            JSONArray pro = obj.getJSONArray("property");
            // The list is cleared only after the property array has been read, so a reply without
            // it keeps the previous entries. Because the list is shared, every other reader of
            // listNearby sees the new content.
            GlobalObject.listNearby.clear();
            for (int i = 0; i < pro.length(); i++) {
                JSONObject property = pro.getJSONObject(i);
                // The last slot is empty because nearby results carry no Favorite_ID.
                GlobalObject.listNearby.add(new ModelEvent(property.getString("title"), property.getString("img"), property.getString("Property_ID"), property.getString("City_ID"), property.getString("status"), property.getString("harga"), ""));
            }
            AdapterProperty ap = new AdapterProperty(GlobalObject.listNearby, act);
            lv.setAdapter(ap);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("", "ERROR JSON =" + e.toString());
        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
