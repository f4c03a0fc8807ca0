/*
 * Loads one news item by id and city and fills a detail screen with it. onPreExecute shows the
 * loading dialog, and doInBackground posts News_ID and city to the URL given to execute.
 * onPostExecute writes the title, HTML description, city name and image from the reply's news
 * array, then dismisses the dialog. City ids are turned into names using the table that GetCity
 * fills.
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

public class NewsDetail extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private ImageLoader loader;
    private String id, city;
    private TextView tvTitle,tvCity;
    private WebView tvDescription;
    private ImageView iv;

    public NewsDetail(Activity act, Dialog loading, TextView tvTitle, WebView tvDescription, TextView tvCity, ImageView iv, String id, String city) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvCity = tvCity;
        this.id = id;
        this.city = city;
        this.iv = iv;
        loader = new ImageLoader(act);
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        Log.e("", "ID = " +id + " CITY = " + city+ " URL = " + url[0]);
        list.add(new BasicNameValuePair("News_ID", id));
        list.add(new BasicNameValuePair("city", city));

        // Getting JSON Object from URL
        return json.makeServiceCallList(url[0], JSONParser.POST, list);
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
            JSONArray news = obj.getJSONArray("news");
            // Every element writes to the same views, so if the array holds several items, the
            // last one stays on screen. An empty array leaves the views unchanged.
            for (int i = 0; i < news.length(); i++) {
                JSONObject newsItem = news.getJSONObject(i);
                tvTitle.setText(newsItem.getString("title"));
                Log.e("", "DESCRIPTION = " + newsItem.getString("description"));
                // The description becomes the body of a minimal HTML page, which the WebView
                // renders with JavaScript turned off.
                String s = "<html><body>" + newsItem.getString("description") + "</body></html>";
                tvDescription.getSettings().setJavaScriptEnabled(false);
                tvDescription.loadDataWithBaseURL("", s, "text/html", "UTF-8","");
                // A transparent background lets the layout behind the WebView show through.
                tvDescription.setBackgroundColor(Color.TRANSPARENT);
                DatabaseCity dCity = new DatabaseCity(act);
                // Replace the city id with its name when it is known locally
                String city = newsItem.getString("City_ID");
                // Linear search over the stored cities. If GetCity stored id 12 with name
                // Surabaya, a City_ID of 12 is shown as Surabaya; with no match, the raw id stays.
                for(int j=0;j<dCity.getCity().size();j++){
                    if(city.equals(dCity.getCity().get(j).getId())){
                        city = dCity.getCity().get(j).getName();
                        break;
                    }
                }
                tvCity.setText(city);
                // The image URL from the reply and the target ImageView go to the ImageLoader
                // built in the constructor.
                loader.DisplayImage(newsItem.getString("img"), iv);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("", "ERROR LOG = " +e.toString());
        } catch (NullPointerException e) {
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Reached after either catch, so the loading dialog closes on every handled path.
        loading.dismiss();
    }

}
