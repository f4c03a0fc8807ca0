/*
 * Asks a web service for agents matching a search term in a city and lists them. doInBackground
 * posts the term and city. onPostExecute empties the static list shared with SubSearch, refills it
 * with one ModelSearch per returned agent, and binds a new AdapterSearch to that list. The loading
 * dialog stays up for the whole request.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.SubActivity.SubSearch;
import com.talvevex.kwrealtysolo.adapter.AdapterSearch;
import com.talvevex.kwrealtysolo.model.ModelSearch;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AsyncTask<String, Void, String>{
    private Activity act;
    private ListView lv;
    private String search,city;
    private Dialog loading;
    private JSONParser json = new JSONParser();
    public Search(Activity act, Dialog loading, ListView lv,String search,String city){
        this.loading=loading;
        this.act=act;
        this.lv=lv;
        this.search=search;
        this.city=city;
    }
    @Override
    protected String doInBackground(String... arg0) {
        // Expects the service URL as the first execute argument.
        Log.e("", "URL = "+arg0[0]);
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("Agent_ID",""));
        nameValuePair.add(new BasicNameValuePair("search",search));
        nameValuePair.add(new BasicNameValuePair("city",city));
        Log.e("", "city = "+city+" search = "+search);
        return json.makeServiceCallList(arg0[0], JSONParser.POST,nameValuePair);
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

            JSONObject jsonResult = new JSONObject(result);
            JSONArray agents = jsonResult.getJSONArray("agent");
            // The shared list is cleared only after the "agent" array parses, so a failed reply
            // keeps the earlier results in it.
            SubSearch.list.clear();
            for (int i = 0; i < agents.length(); i++) {
                JSONObject c = agents.getJSONObject(i);


                // A record missing any of these keys throws partway through the loop, which leaves
                // the earlier agents in the list but binds no new adapter.
                SubSearch.list.add(new ModelSearch(c.getString("name"),c.getString("contact"),c.getString("email"),c.getString("img"),c.getString("City_ID"),c.getString("region")));
            }
            // The adapter is handed SubSearch.list itself, not a new list built here.
            AdapterSearch adapter = new AdapterSearch(SubSearch.list,act);
            lv.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        loading.dismiss();
    }
}
