/*
 * Sends a sign-up form to a web service and, on success, stores the new user locally and opens the
 * main menu. The constructor captures every form value, and doInBackground posts them under the
 * server's field names. onPostExecute reads the integer "success" flag from the reply. A value of
 * 1 saves an account row whose city is the City_ID returned in the reply rather than the value
 * sent, starts MainMenu and finishes the current activity; any other value shows the duplicate
 * account message.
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

public class Register extends AsyncTask<String, Void, String>{
    private Activity act;
    boolean isNullMessage = false;
    private String titles="Message",messages="Failed";
    private Dialog loading;
    private JSONParser json = new JSONParser();
    private String  email,password,name,username,address,dob,contact,city;
    /**
     * The city argument comes before contact; swapping them at a call site would post the contact
     * number as City_ID.
     */
    public Register(Activity act, Dialog loading, String email,String password,String name,String username,String address,String dob,String city,String contact){
        this.email=email;
        this.password=password;
        this.name=name;
        this.dob=dob;
        this.city=city;
        this.address=address;
        this.contact=contact;
        this.username=username;
        this.loading=loading;
        this.act=act;
    }
    @Override
    protected String doInBackground(String... arg0) {
        // Writes the submitted profile fields to the error log; the password is left out of this
        // line.
        Log.e("", "Name = "+name+" email = "+email+" address = "+address+" contact = "+contact+" username="+username+" city = "+city);
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("name",name));
        nameValuePair.add(new BasicNameValuePair("address",address));
        nameValuePair.add(new BasicNameValuePair("City_ID",city));
        nameValuePair.add(new BasicNameValuePair("contact",contact));
        nameValuePair.add(new BasicNameValuePair("dob",dob));
        nameValuePair.add(new BasicNameValuePair("email",email));
        nameValuePair.add(new BasicNameValuePair("password",password));
        nameValuePair.add(new BasicNameValuePair("username",username));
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
            // getInt throws JSONException when "success" is missing or not a number, which ends in
            // the generic failure toast.
            int sukses=jo.getInt("success");
            if(sukses==1){
                Toast.makeText(act, "Register Success!", Toast.LENGTH_SHORT).show();
                DatabaseUser dbuser = new DatabaseUser(act);
                // The last ModelUser argument is an empty string here, while UpdateProfile puts
                // the user id in that slot.
                dbuser.addAccount(new ModelUser(email,jo.getString("City_ID"),name,contact,address,""));
                act.startActivity(new Intent(act,MainMenu.class));
                // Finishing the activity takes the registration screen off the back stack, so
                // pressing back from MainMenu does not return to it.
                act.finish();
            }else{
                Toast.makeText(act, "Register Failed! Username or Email already exist!", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(act, "Register Failed!", Toast.LENGTH_SHORT).show();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Runs after success, failure and both caught exceptions, closing the dialog shown in
        // onPreExecute.
        loading.dismiss();
    }
}
