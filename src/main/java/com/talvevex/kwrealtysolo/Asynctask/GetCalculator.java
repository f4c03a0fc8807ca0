/*
 * Runs a loan payment calculation off the UI thread and shows the result. The constructor keeps
 * the four inputs and six target views. onPreExecute shows the loading dialog, and doInBackground
 * posts the inputs as form fields to the URL passed first to execute. onPostExecute echoes the
 * inputs into their views, fills the two payment views from the JSON reply, and then dismisses the
 * dialog.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.others.Global;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCalculator extends AsyncTask<String, Void, String> {

    private Dialog loading;
    private Activity act;
    private JSONParser json;
    private ImageLoader loader;
    private String price, down, rate, term;
    private TextView tvPrice, tvDown, tvRate, tvTermInMonth, tvMonth, tvTotalMonth;

    public GetCalculator(Activity act, Dialog loading, String price, String down, String rate, String term, TextView tvPrice, TextView tvDown, TextView tvRate, TextView tvTerm, TextView tvMonth, TextView tvTotalMonth) {
        json = new JSONParser();
        this.loading = loading;
        this.act = act;
        loader = new ImageLoader(act);
        this.price = price;
        this.down = down;
        this.rate = rate;
        this.term = term;
        this.tvPrice = tvPrice;
        this.tvDown = tvDown;
        this.tvRate = tvRate;
        tvTermInMonth = tvTerm;
        this.tvMonth = tvMonth;
        this.tvTotalMonth = tvTotalMonth;
    }

    @Override
    protected String doInBackground(String... url) {
        // Only url[0] is used, so execute needs at least one URL. output is fixed to JSON because
        // onPostExecute parses the reply with JSONObject.
        List<NameValuePair> list =
                new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("zws-id", "YOUR_ZWS_ID"));
        list.add(new BasicNameValuePair("price", price));
        list.add(new BasicNameValuePair("down", down));
        list.add(new BasicNameValuePair("rate", rate));
        list.add(new BasicNameValuePair("terminmonths", term));
        list.add(new BasicNameValuePair("output", "JSON"));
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
        // Every # is optional, so trailing zeros are dropped and at most two decimals are kept:
        // 2500000.0 prints as 2,500,000 and 1234.567 as 1,234.57.
        DecimalFormat formatter = new DecimalFormat("###,###,###.##");
        // A price field left empty, or not a number, is shown as it was typed.
        tvPrice.setText(Global.price(price));
        // These views are set before the reply is parsed, so they show the user's input even when
        // the request fails.
        tvTermInMonth.setText(term + " month(s)");
        tvRate.setText(rate + " %");
        tvDown.setText(down + " %");
        try {
            Log.e("", "RESULT register = " + result);
            JSONObject obj = new JSONObject(result);
            // The reply must hold a response object whose two payment fields are numeric text. A
            // missing key throws JSONException at that point, so any payment view not yet reached
            // keeps its old text.
            JSONObject response = obj.getJSONObject("response");
            tvTotalMonth.setText("IDR "+formatter.format(Double.parseDouble(response.getString("totalMonthlyPayment"))));
            tvMonth.setText("IDR "+formatter.format(Double.parseDouble(response.getString("monthlyPrincipalAndInterest"))));

        } catch (JSONException e) {

        } catch (NullPointerException e) {
            // A null result makes new JSONObject throw NullPointerException, and the code reports
            // that case as no connection.
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Reached after either catch, so the dialog opened in onPreExecute closes whether or not
        // the reply parsed.
        loading.dismiss();
    }

}
