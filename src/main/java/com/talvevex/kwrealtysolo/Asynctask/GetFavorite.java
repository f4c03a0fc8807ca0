/*
 * Refreshes the locally stored favourite properties for the signed-in user. doInBackground sends
 * the User_ID of the first stored account to the URL given to execute. onPostExecute replaces the
 * favourite table with the reply's favorite array. When a ListView was given, it also binds an
 * AdapterProperty to it and publishes the rows to FragmentFavorite.list.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.fragment.FragmentFavorite;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFavorite extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private ListView lv;

    public GetFavorite(Activity act, Dialog loading, ListView lv) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        this.lv = lv;
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        DatabaseUser db = new DatabaseUser(act);
        // Needs at least one stored account, which Login adds; get(0) takes the first row's user
        // id.
        list.add(new BasicNameValuePair("User_ID", db.getAccount().get(0).getUserid()));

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
            JSONArray fav = obj.getJSONArray("favorite");
            DatabaseFavorite db = new DatabaseFavorite(act);
            // The size check only skips the delete on an empty table. Either way, once the loop
            // completes, the table holds just this reply's rows.
            if(db.getProperty().size()>0){
                db.deleteProperty();
            }
            for (int i = 0; i < fav.length(); i++) {
                JSONObject favorite = fav.getJSONObject(i);
                // The seven fields go in ModelEvent's order: title, img, Property_ID, City_ID,
                // status, harga and Favorite_ID. GetNearby passes an empty string in the last slot
                // instead.
                db.addProperty(new ModelEvent(favorite.getString("title"), favorite.getString("img"), favorite.getString("Property_ID"), favorite.getString("City_ID"), favorite.getString("status"), favorite.getString("harga"), favorite.getString("Favorite_ID")));
            }
            // With a null ListView, this task only refreshes the stored table and touches no view.
            if(lv!=null){
                AdapterProperty ap = new AdapterProperty(db.getProperty(), act);
                lv.setAdapter(ap);
                FragmentFavorite.list = db.getProperty();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

}
