/*
 * Gives a spinner one row per ModelCity and shows only the city name. getView reuses the offered
 * view when there is one and looks up the name field on every call, without a holder, before
 * setting the text for the given position.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelCity;

import java.util.ArrayList;

/**
 * Shows city names in a spinner; a row's position is its index in the list given.
 */
public class AdapterSpinner extends BaseAdapter {

    ArrayList<ModelCity> list;
    Activity activity;

    public AdapterSpinner(Activity activity, ArrayList<ModelCity> list) {
        super();
        this.list = list;
        this.activity = activity;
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
        // The row id is the position itself, not the city's own id; the city's id is reached
        // through getItem(position).getId().
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only a new view is inflated; a reused view keeps its layout and just gets new text.
            view = inflater.inflate(R.layout.adapter_spinner, null);
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(list.get(position).getName());
        return view;
    }
}
