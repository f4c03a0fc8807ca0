/*
 * Signs a user in with a username and password and, on success, stores the account locally and
 * opens MainMenu. onPreExecute shows the loading dialog, and doInBackground posts both credentials
 * to the URL given to execute. onPostExecute closes the dialog, then branches on the reply's
 * success flag. The account row written here is the one GetFavorite and GetNearby later read.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.MainMenu;
import com.talvevex.kwrealtysolo.model.ModelUser;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AsyncTask<String, Void, String> {

    boolean isNullMessage = false;
    private String titles = "Message", messages = "Failed";
    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private String username, password;

    public Login(Activity act, Dialog loading, String username, String password) {
        json = new JSONParser();
        this.username = username;
        this.password = password;
        this.loading = loading;
        this.act = act;
    }

    @Override
    protected String doInBackground(String... url) {
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("username", username));
        list.add(new BasicNameValuePair("password", password));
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

        // Dismissed before parsing, so the dialog closes on every path, including both catches.
        loading.dismiss();
        try {
            Log.e("", "RESULT register = " + result);
            JSONObject obj = new JSONObject(result);
            // Only a success value of exactly 1 logs in. Any other number gives the
            // invalid-credentials toast.
            if (obj.getInt("success") == 1) {
                Toast.makeText(act, "Login Success", Toast.LENGTH_SHORT).show();
                JSONObject user = obj.getJSONObject("user");
                DatabaseUser db = new DatabaseUser(act);
                // The stored username is the one typed, not one read from the reply. A missing
                // user field throws JSONException here, after the success toast, so the user then
                // also sees Login Failed.
                db.addAccount(new ModelUser(username, user.getString("City_ID"), user.getString("name"), user.getString("contact"), user.getString("address"), user.getString("User_ID")));
                act.startActivity(new Intent(act, MainMenu.class));
                // Finishing removes the login screen from the back stack, so Back from MainMenu
                // does not return to it.
                act.finish();
            } else {
                Toast.makeText(act, "Login Failed!\nInvalid Username/password", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(act, "Login Failed!", Toast.LENGTH_SHORT).show();

        } catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

}
