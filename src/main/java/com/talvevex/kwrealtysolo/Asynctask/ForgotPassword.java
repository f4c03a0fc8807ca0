/*
 * Asks the server at the URL given to execute to e-mail a password to the given address, as the
 * success toast states, then toasts the outcome. Only the address is posted. The loading dialog is
 * shown before the background call and dismissed on the UI thread before the response is read.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AsyncTask<String, Void, String> {

	boolean isNullMessage =false;
	private String titles ="Message", messages ="Failed";
	private Dialog loading;
	private Activity act;

	private JSONParser json = new JSONParser();
	private String email;

	public ForgotPassword(Activity act, Dialog loading,
			String email) {
		this.email = email;
		this.loading = loading;
		this.act =act;
	}

	@Override
	protected String doInBackground(String... url) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("email", email));

		// Only url[0] is used as the endpoint.
		return json.makeServiceCallList(url[0],
				JSONParser.POST,params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loading.show();

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		loading.dismiss();
		try {

			Log.e("", "RESULT register = " + result);
			JSONObject obj = new JSONObject(result);

			int success = obj.getInt("success");

			// Success means exactly 1; any other value, a body that is not JSON, or a missing
			// "success" key gives the same failure toast.
			if (success == 1) {
				Toast.makeText(act, "Your password has been sent to E-mail." +
						" Please check your E-mail", Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(act, "Failed sent E-mail", Toast.LENGTH_SHORT).show();
			}


		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(act, "Failed sent E-mail", Toast.LENGTH_SHORT).show();
		}catch (NullPointerException e) {
			// A NullPointerException during parsing is reported as a lost connection.
			Toast.makeText(act, "No Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
}
