/*
 * Binds search results to rows showing an image, a name, a city, a region, a mobile number and an
 * email. Views are cached in a ViewHolder on the row's tag. On each bind the stored city id is
 * replaced by its name from DatabaseCity, and then the text fields are filled, some with fixed
 * prefixes.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelSearch;

import java.util.LinkedList;

public class AdapterSearch extends BaseAdapter {

    LinkedList<ModelSearch> list;
    Activity activity;
    ImageLoader loader;

    public AdapterSearch(LinkedList<ModelSearch> list, Activity activity) {
        super();
        this.list = list;
        this.activity = activity;
        loader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is the position itself.
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder v;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_search, null);

            // The constructor takes name, city, region, mobile, email and image in that order,
            // which differs from the field order, so keep the two in step.
            v = new ViewHolder((TextView) view.findViewById(R.id.tvName), (TextView)view.findViewById(R.id.tvCity),
                     (TextView)view.findViewById(R.id.tvRegion), (TextView)view.findViewById(R.id.tvMobile), (TextView)view.findViewById(R.id.tvEmail),
                    (ImageView)view.findViewById(R.id.iv));

            view.setTag(v);

        } else {
            v = (ViewHolder) view.getTag();
        }

        loader.DisplayImage(list.get(position).getImage(), v.ivTitle);

        // With no matching id the loop leaves city as the raw id, e.g. an id of 7 with no match
        // shows "Acme Realty 7".
        String city = list.get(position).getCity();
        DatabaseCity cities = new DatabaseCity(activity);

        // Replace the city id with its name
        for (int i = 0; i < cities.getCity().size(); i++) {
            // equals is called on the entry's city, so the model must return a non-null city here.
            if (city.equals(cities.getCity().get(i).getId())) {
               city = cities.getCity().get(i).getName();
                break;
            }
        }

        v.tvTitle.setText(list.get(position).getName());
        // Prefixes are joined with no space, so an empty value shows just "Email.".
        v.tvEmail.setText("Email."+list.get(position).getEmail());
        v.tvMobile.setText("Mobile."+list.get(position).getContact());
        v.tvCity.setText("Acme Realty "+city);
        v.tvRegion.setText(list.get(position).getRegion());

        return view;
    }

    public class ViewHolder {

        public final TextView tvTitle;
        public final ImageView ivTitle;
        public final TextView  tvEmail;
        public final TextView  tvCity;
        public final TextView tvRegion;
        public final TextView tvMobile;

        public ViewHolder(TextView tvName, TextView tvCity, TextView tvRegion, TextView  tvMobile, TextView tvEmail, ImageView iv) {
            this.tvTitle = tvName;
            this.tvEmail = tvEmail;
            this.tvCity = tvCity;
            this.tvRegion = tvRegion;
            this.tvMobile = tvMobile;
            this.ivTitle = iv;
        }


    }


}
