/*
 * Posts edited profile fields to a web service and, when the server reports success, rewrites the
 * local account and clears several local caches. doInBackground sends the name, address, contact,
 * email, user id and city. onPostExecute checks the integer "success" flag. On 1 it replaces the
 * stored account with the submitted values, empties the favorite, event, open-house and property
 * tables plus the shared nearby list, and confirms with a toast. Other values and parse errors
 * show a failure toast, and the loading dialog covers the whole exchange.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseEvent;
import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseOpenHouse;
import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.model.ModelUser;
import com.talvevex.kwrealtysolo.others.GlobalObject;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfile extends AsyncTask<String, Void, String>{
    private Activity act;
    boolean isNullMessage = false;
    private String titles="Message",messages="Failed";
    private Dialog loading;
    private JSONParser json = new JSONParser();
    private String  email,name,address,contact,userId,city;
    /**
     * The argument order differs from Register's: the user id comes after contact and the city
     * comes last.
     */
    public UpdateProfile(Activity act, Dialog loading, String email, String name, String address, String contact, String userId, String city){
        this.email=email;
        this.name=name;
        this.address=address;
        this.contact=contact;
        this.loading=loading;
        this.act=act;
        this.userId=userId;
        this.city=city;
    }
    @Override
    protected String doInBackground(String... arg0) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("name",name));
        nameValuePair.add(new BasicNameValuePair("address",address));
        nameValuePair.add(new BasicNameValuePair("contact",contact));
        nameValuePair.add(new BasicNameValuePair("email",email));
        nameValuePair.add(new BasicNameValuePair("id",userId));
        nameValuePair.add(new BasicNameValuePair("City_ID",city));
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
            JSONObject jo=new JSONObject(result);
            int sukses=jo.getInt("success");
            // A reply without a numeric "success" key throws before any local data is touched.
            if(sukses==1){
                DatabaseUser dbuser = new DatabaseUser(act);
                // The delete comes before the add, so the new row is not removed along with the
                // old one.
                dbuser.deleteAccount();
                // Unlike Register, the stored city is the value that was submitted rather than one
                // returned by the server, and the user id fills the last slot.
                dbuser.addAccount(new ModelUser(email,city,name,contact,address,userId));
                // clear cached favorites, events, open houses and properties
                DatabaseFavorite dbf = new DatabaseFavorite(act);
                // The caches are cleared only on success, so a failed update leaves the earlier
                // lists in place.
                dbf.deleteProperty();
                DatabaseEvent dbe = new DatabaseEvent(act);
                dbe.deleteEvent();
                DatabaseOpenHouse dbo = new DatabaseOpenHouse(act);
                dbo.deleteOpenHouse();
                DatabaseProperty dbp = new DatabaseProperty(act);
                dbp.deleteProperty();
                // GlobalObject.listNearby is a static list, so clearing it here empties it for
                // every reader of that field.
                GlobalObject.listNearby.clear();
                Toast.makeText(act, "Update profile has been saved!", Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(act, "Update failed!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(act, "Update failed!", Toast.LENGTH_SHORT).show();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch above, including both caught exceptions, so the dialog always
        // closes.
        loading.dismiss();
    }
}
