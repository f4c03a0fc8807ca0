/*
 * Downloads the city list and replaces the local city table with it. doInBackground posts an empty
 * parameter list to the URL given first to execute. onPostExecute reads the city array, deletes
 * all stored cities, and then adds one ModelCity per element, built from its City_ID and name.
 * NewsDetail later uses this table to turn city ids into names.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.model.ModelCity;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCity extends AsyncTask<String, Void, String> {
    private JSONParser json;
    private Activity act;

    public GetCity(Activity act) {
        json = new JSONParser();
        this.act = act;

    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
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
            JSONObject obj = new JSONObject(result);
            JSONArray cities = obj.getJSONArray("city");
            DatabaseCity db = new DatabaseCity(act);
            // This runs only after the city array has been read, so a reply without that key keeps
            // the old rows. A bad element later in the loop stops there and leaves only the rows
            // added before it.
            db.deleteCity();
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                db.addCity(new ModelCity(city.getString("City_ID"), city.getString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();

        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
