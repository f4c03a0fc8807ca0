/*
 * Loads one property and its agent from a web service and fills a detail screen with a title, an
 * HTML description, city, region, formatted price, a text block of specs and an image pager.
 * doInBackground posts the property id and city. onPostExecute parses the "agent" and "property"
 * arrays, resolves City_ID to a name through the local city table, and writes the city, price,
 * title, agent email and listing id into static fields that other classes can read. The loading
 * dialog shown in onPreExecute is dismissed when parsing ends, whether it succeeded or hit a
 * caught exception.
 */
package com.talvevex.kwrealtysolo.Asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterPagerImage;
import com.talvevex.kwrealtysolo.others.Global;
import com.talvevex.kwrealtysolo.others.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetail extends AsyncTask<String, Void, String>{
    private Activity act;
    private TextView tvTitle,tvCity,tvLocation,tvPrice,tvDescriptions;
    private WebView tvDescription;
    private String id,city;
    private ViewPager pager;
    /**
     * Static, so it is shared by every instance: it holds the email of the last agent parsed and
     * keeps it until a later parse overwrites it.
     */
    public static String email="";
    /**
     * Static listing id of the most recently parsed property record, set in onPostExecute.
     */
    public static String id_listing;
    private FragmentManager fm;
    private Dialog loading;
    private ImageLoader loader;
    private ImageView iv;
    private JSONParser json = new JSONParser();
    /**
     * The FragmentManager is kept for the image pager adapter that is built after the reply
     * arrives.
     */
    public PropertyDetail(Activity act, Dialog loading, TextView tvTitle, WebView tvDescription, TextView tvCity, TextView tvLocation, TextView tvPrice, ImageView iv, String id, String city, TextView tvDescriptions, ViewPager pager, FragmentManager fm){
        this.loading=loading;
        this.act=act;
        this.tvTitle=tvTitle;
        this.tvDescription=tvDescription;
        this.tvCity=tvCity;
        this.id=id;
        this.pager=pager;
        this.tvLocation=tvLocation;
        this.tvPrice=tvPrice;
        this.iv=iv;
        this.city=city;
        this.fm=fm;
        this.tvDescriptions=tvDescriptions;
        loader=new ImageLoader(act);
    }
    @Override
    protected String doInBackground(String... arg0) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        // Needs the service URL as the first execute argument.
        Log.e("", "ID = "+id+" CITY = "+city+" URL = "+arg0[0]);
        nameValuePair.add(new BasicNameValuePair("Property_ID",id));
        nameValuePair.add(new BasicNameValuePair("city",city));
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
            JSONObject jo = new JSONObject(result);
            JSONArray properties = jo.getJSONArray("property");
            // Both arrays are read before any view changes, so a reply missing either key leaves
            // the screen untouched.
            JSONArray agents = jo.getJSONArray("agent");
            String agent_name="";
            // With several agents the last one wins; with none, the agent name stays empty in the
            // specs text and email keeps its earlier value.
            for (int a = 0; a < agents.length(); a++) {
                JSONObject c = agents.getJSONObject(a);
                agent_name=c.getString("name");
                email=c.getString("email");
            }
            // Each record rewrites the same views and static fields, so only the last record stays
            // visible.
            for (int i = 0; i < properties.length(); i++) {
                JSONObject c = properties.getJSONObject(i);

                tvTitle.setText(c.getString("title"));
                String desc="<html><body>"+c.getString("description")+"</body></html>";
                tvDescription.getSettings().setJavaScriptEnabled(true);
                tvDescription.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
                tvDescription.setBackgroundColor(Color.TRANSPARENT);
                DatabaseCity dbcity = new DatabaseCity(act);
                String cityname = c.getString("City_ID");
                // An unknown City_ID matches no row and is shown as the raw id.
                for(int idx=0;idx<dbcity.getCity().size();idx++){

                    if(cityname.equals(dbcity.getCity().get(idx).getId())){
                        cityname=dbcity.getCity().get(idx).getName();
                        break;
                    }
                }
                // These statics are set before the remaining getString calls, so a record missing
                // a later key leaves them updated while the views below are not.
                SubDetail.cityName=cityname;
                SubDetail.price=c.getString("harga");
                SubDetail.title=c.getString("title");
                String id_list=c.getString("ID_Listing");
                id_listing=id_list;
                // The suffix is added here and the label is added again in the text below, so "2"
                // ends up as "Lantai : 2 lantai".
                String lantai=c.getString("lantai")+" lantai";
                String km=c.getString("km");
                String kmp=c.getString("kmp");
                String kt=c.getString("kt");
                String ktp=c.getString("ktp");
                String lt=c.getString("lt");
                String lb=c.getString("lb");
                String daya=c.getString("daya");
                String hadap=c.getString("hadap");
                String sertifikat=c.getString("sertifikat");
                String type=c.getString("type");
                String garasi=c.getString("garasi");
                String furnish=c.getString("furnished");
                // Plain text with newline separators for a TextView; the last line packs four
                // counts, e.g. kt 3, ktp 1, km 2, kmp 1 gives "KT(3) KT.Pembantu(1) KM(2)
                // KM.Pembantu(1)".
                String desc1="Agent Name : "+agent_name+"\n" +
                        "ID-Listing : "+id_list+"\n" +
                        "Lantai : "+lantai+" \n" +
                        "Furnished : "+furnish+"\n" +
                        "Hadap : "+hadap+" \n" +
                        "Sertifikat : "+sertifikat+"\n" +
                        "Garasi : "+garasi+"\n" +
                        "Luas Tanah : "+lt+" \n" +
                        "Luas Bangunan : "+lb+"\n" +
                        "Daya : "+daya+" watt\n" +
                        "Type : "+type+"\n" +
                        "KT("+kt+") KT.Pembantu("+ktp+") KM("+km+") KM.Pembantu("+kmp+")";
                tvCity.setText(cityname);
                Log.e("","desc = "+desc1);

                // The view gets harga as formatted by Global.price, while SubDetail.price above
                // keeps the raw string.
                tvPrice.setText(Global.price(c.getString("harga")));
                tvLocation.setText(c.getString("region"));
                // Only slots that differ from the bare folder URL are kept, so the pager gets from
                // zero to five images, in the order img to img5.
                ArrayList<String> listImage = new ArrayList<String>();
                String img = c.getString("img");
                String img2 = c.getString("img2");
                String img3 = c.getString("img3");
                String img4 = c.getString("img4");
                String img5 = c.getString("img5");
                // an empty image slot comes back as the bare image folder URL
                if(!img.equals("http://listing-server.example/property/"))
                    listImage.add(img);
                if(!img2.equals("http://listing-server.example/property/"))
                    listImage.add(img2);
                if(!img3.equals("http://listing-server.example/property/"))
                    listImage.add(img3);
                if(!img4.equals("http://listing-server.example/property/"))
                    listImage.add(img4);
                if(!img5.equals("http://listing-server.example/property/"))
                    listImage.add(img5);

                // A new adapter replaces any earlier one on each pass.
                AdapterPagerImage images=new AdapterPagerImage(fm,listImage);
                pager.setAdapter(images);
                tvDescriptions.setText(desc1);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }catch(NullPointerException e){
            Toast.makeText(act, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        loading.dismiss();
    }
}
