/*
 * Feeds a list view with one row per event, showing the event's image and name. getView inflates a
 * row only when no recycled view is given and caches its child views in a ViewHolder stored as the
 * view's tag. On every bind it sizes the image to two thirds of the screen width, then passes the
 * event's image value to the ImageLoader created once per adapter.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelEvent;

import java.util.LinkedList;

public class AdapterEvent extends BaseAdapter {

    LinkedList<ModelEvent> list;
    Activity activity;
    ImageLoader loader;

    public AdapterEvent(LinkedList<ModelEvent> list, Activity activity) {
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
        // The row id is just the position, so ids change whenever the list is reordered.
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder v;

        // Recycled rows reuse the holder from the tag, so each inflated row runs findViewById only
        // once.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_event, null);

            v = new ViewHolder((TextView) view.findViewById(R.id.tvTitle), (ImageView)view.findViewById(R.id.ivTitle), (RelativeLayout) view.findViewById(R.id.rls));

            view.setTag(v);

        } else {
            v = (ViewHolder) view.getTag();
        }

        //Setup lebar layout

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // widthPixels is read after the default display's metrics are written into dm.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        // Integer division: a width of 1080 gives 1080 - 360 = 720.
        int height = width - (width/3);

        // Only the image height changes; its width stays as the layout sets it.
        v.ivTitle.getLayoutParams().height = height;

        loader.DisplayImage(list.get(position).getImage(), v.ivTitle);

        v.tvTitle.setText(list.get(position).getName());
        return view;
    }

    /**
     * Caches the row's child views so rebinding a recycled row skips the lookups.
     */
    public class ViewHolder {

        public final TextView tvTitle;
        public final ImageView ivTitle;
        public final RelativeLayout rl;


        public ViewHolder(TextView tv , ImageView iv, RelativeLayout rl) {
            this.tvTitle = tv;
            this.rl = rl;
            this.ivTitle = iv;
        }


    }


}
