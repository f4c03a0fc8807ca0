/*
 * Fetches the news list and shows it in a ListView through AdapterEvent. doInBackground posts
 * empty News_ID and city fields to the URL given to execute. onPostExecute rebuilds the static
 * FragmentNews.listNews from the reply's news array and binds an adapter over that same list. A
 * ProgressDialog made in the constructor is shown from onPreExecute until the end of
 * onPostExecute.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.fragment.FragmentNews;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private ListView lv;
    private ProgressDialog loadingBar;

    public News(Activity act, Dialog loading, ListView lv) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        this.lv = lv;

        // Built here from act, so onPreExecute can show it and onPostExecute can close it.
        loadingBar = new ProgressDialog(act);
        loadingBar.setMessage("Loading data News...");
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        // Both fields are sent empty, unlike NewsDetail, which fills them with one item's id and
        // city.
        list.add(new BasicNameValuePair("News_ID", ""));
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
            JSONArray news = obj.getJSONArray("news");
            // The list is cleared only after the news array has been read, so a reply without it
            // leaves the previous list in place.
            FragmentNews.listNews.clear();
            for (int i = 0; i < news.length(); i++) {
                JSONObject newsItem = news.getJSONObject(i);
                // The id slot holds News_ID. status, harga and the favourite id are empty because
                // news items carry none.
                FragmentNews.listNews.add(new ModelEvent(newsItem.getString("title"), newsItem.getString("img"), newsItem.getString("News_ID"), newsItem.getString("City_ID"), "", "", ""));
            }
            AdapterEvent ap = new AdapterEvent(FragmentNews.listNews, act);
            lv.setAdapter(ap);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("", "ERROR JSON = " +e.toString());
        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Runs after either catch, so the progress dialog always closes once the reply is handled.
        loadingBar.dismiss();
    }

}
