/*
 * Fetches the open house list, stores it in the local open house table and shows it in a ListView
 * through AdapterEvent. doInBackground posts empty Openhouse_ID and city fields to the URL given
 * to execute. onPostExecute replaces the table with the reply's openhouse array, binds an adapter,
 * and publishes the rows to FragmentOpenHouse.list. A ProgressDialog made in the constructor is
 * shown from onPreExecute until the end of onPostExecute.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseOpenHouse;
import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.fragment.FragmentOpenHouse;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenHouse extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private ListView lv;
    private ProgressDialog loadingBar;

    public OpenHouse(Activity act, Dialog loading, ListView lv) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        this.lv = lv;

        // Built here from act, so onPreExecute can show it and onPostExecute can close it.
        loadingBar = new ProgressDialog(act);
        loadingBar.setMessage("Loading data Open House...");
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        // Both fields are sent empty, matching the list request in News.
        list.add(new BasicNameValuePair("Openhouse_ID", ""));
        list.add(new BasicNameValuePair("city", ""));

        // Getting JSON Object from URL
        return json.makeServiceCallList(url[0], JSONParser.POST, list);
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
            JSONArray openHouses = obj.getJSONArray("openhouse");
            // The delete happens only after the openhouse array has been read, so a reply without
            // it keeps the stored rows. The size check just skips the delete on an empty table.
            DatabaseOpenHouse db = new DatabaseOpenHouse(act);
            if(db.getOpenHouse().size()>0){
                db.deleteOpenHouse();
            }
            for (int i = 0; i < openHouses.length(); i++) {
                JSONObject openHouse = openHouses.getJSONObject(i);
                // The id slot holds Openhouse_ID. status, harga and the favourite id are empty.
                db.addOpenHouse(new ModelEvent(openHouse.getString("title"), openHouse.getString("img"), openHouse.getString("Openhouse_ID"), openHouse.getString("City_ID"), "", "", ""));
            }
            // The adapter and FragmentOpenHouse.list both read the table after the loop, so both
            // reflect this reply. If an element fails mid-loop, neither is updated and the table
            // keeps the rows added so far.
            AdapterEvent ap = new AdapterEvent(db.getOpenHouse(), act);
            lv.setAdapter(ap);
            FragmentOpenHouse.list = db.getOpenHouse();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Runs after either catch, so the progress dialog always closes once the reply is handled.
        loadingBar.dismiss();
    }

}
