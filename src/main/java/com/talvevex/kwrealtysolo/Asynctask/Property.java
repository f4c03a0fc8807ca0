/*
 * Downloads the property list for the stored user's city, replaces the local property table with
 * it, and shows it in the given ListView. doInBackground reads the city from the first stored
 * account and posts it. onPostExecute rebuilds the table record by record, then binds an adapter
 * to the table contents and publishes the same data through FragmentProperty's static list.
 * Progress is shown with a ProgressDialog built in the constructor.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.fragment.FragmentProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Property extends AsyncTask<String, Void, String>{
    private Activity act;
    private ListView lv;
    private Dialog loading;
    private JSONParser json = new JSONParser();
    private ProgressDialog loadingBar;
    /**
     * The ProgressDialog is created here, on the calling thread, so onPreExecute can show it at
     * once.
     */
    public Property(Activity act, Dialog loading, ListView lv){
        this.loading=loading;
        this.act=act;
        this.lv=lv;
        loadingBar=new ProgressDialog(act);
        loadingBar.setMessage("Loading data property.");
    }
    @Override
    protected String doInBackground(String... arg0) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        DatabaseUser dbuser = new DatabaseUser(act);
        nameValuePair.add(new BasicNameValuePair("Property_ID",""));
        // Needs at least one stored account, because get(0) throws on an empty account list.
        nameValuePair.add(new BasicNameValuePair("city",dbuser.getAccount().get(0).getCity()));
        return json.makeServiceCallList(arg0[0], JSONParser.POST,nameValuePair);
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

            JSONObject jsonResult = new JSONObject(result);
            JSONArray properties = jsonResult.getJSONArray("property");
            DatabaseProperty dbproperty= new DatabaseProperty(act);
            // Old rows are cleared only after the reply parses into a "property" array, so a
            // failed request keeps the previous cache.
            if(dbproperty.getProperty().size()>0)
                dbproperty.deleteProperty();
            for (int i = 0; i < properties.length(); i++) {
                JSONObject c = properties.getJSONObject(i);
                // A record missing any of these keys makes getString throw, which leaves the rows
                // already added in the table but sets no adapter.
                dbproperty.addProperty(new ModelEvent(c.getString("title"),c.getString("img"),c.getString("Property_ID"),c.getString("City_ID"),c.getString("status"),c.getString("harga"),""));
            }
            AdapterProperty adapter = new AdapterProperty(dbproperty.getProperty(),act);
            lv.setAdapter(adapter);
            // The static list is read back from the table, so it holds the same rows the adapter
            // was given.
            FragmentProperty.list=dbproperty.getProperty();
        } catch (JSONException e) {
            e.printStackTrace();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        loadingBar.dismiss();
    }
}
