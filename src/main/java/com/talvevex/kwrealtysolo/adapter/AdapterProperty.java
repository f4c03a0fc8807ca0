/*
 * Binds property entries to list rows showing an image, a title with a city name, a formatted
 * price and a status. Rows are recycled through a ViewHolder kept in the view's tag. On each bind
 * the entry's city id is looked up in the city list from DatabaseCity, and the matching name is
 * appended to the entry's name to form the title.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class AdapterProperty extends BaseAdapter {

    LinkedList<ModelEvent> list;
    Activity activity;
    ImageLoader loader;

    public AdapterProperty(LinkedList<ModelEvent> list, Activity activity) {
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

            view = inflater.inflate(R.layout.adapter_property, null);

            // Argument order matters: title, price, status, image, then the layout.
            v = new ViewHolder((TextView) view.findViewById(R.id.tvTitle), (TextView)view.findViewById(R.id.tvPrice), (TextView)view.findViewById(R.id.tvStatus),
                    (ImageView)view.findViewById(R.id.ivTitle), (RelativeLayout) view.findViewById(R.id.rls));

            view.setTag(v);

        } else {
            v = (ViewHolder) view.getTag();
        }

        // The loader created in the constructor serves every row.
        loader.DisplayImage(list.get(position).getImage(), v.ivTitle);

        // A new city helper is created for each row bound.
        DatabaseCity city = new DatabaseCity(activity);
        String cities = "";
        String status = list.get(position).getStatus();

        // The first city whose id equals the entry's city supplies the name; with no match the title
        // ends in a space and an empty name.
        for (int i = 0; i < city.getCity().size(); i++) {
            if (list.get(position).getCity().equals(city.getCity().get(i).getId())) {
                cities = city.getCity().get(i).getName();
                break;
            }
        }

        v.tvTitle.setText(list.get(position).getName()+" "+cities);
        // The price text comes from Global.price applied to the raw price value.
        v.tvPrice.setText(Global.price(list.get(position).getPrice()));
        // Status is shown as stored, with no mapping.
        v.tvStatus.setText(status);

        return view;
    }

    public class ViewHolder {

        public final TextView tvTitle;
        public final ImageView ivTitle;
        public final RelativeLayout rl;
        public final TextView tvPrice;
        public final TextView tvStatus;


        public ViewHolder(TextView tv, TextView tvPrice, TextView tvStatus, ImageView iv, RelativeLayout rl) {
            this.tvTitle = tv;
            this.rl = rl;
            this.ivTitle = iv;
            this.tvPrice = tvPrice;
            this.tvStatus = tvStatus;

        }


    }


}
