/*
 * Shows the property list from the local property table. When the table is empty or the day has
 * changed, a Property background task reloads it; otherwise the cached rows are bound through an
 * AdapterProperty. A tap opens SubDetail in property mode with the row's id and city.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvevex.kwrealtysolo.Asynctask.Property;
import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class FragmentProperty extends Fragment implements AdapterView.OnItemClickListener{
    DatabaseProperty property;
    /**
     * Holds the rows read when the view is built, and onItemClick indexes it by position. It is
     * static, so it is shared and replaced on each view creation.
     */
    public static LinkedList<ModelEvent> list;
    AdapterProperty adapter;
    /**
     * Also static: the newest list view and loading dialog are kept here and handed to the reload
     * task.
     */
    public static ListView lv;
    public static Dialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_only, null);
        lv = (ListView)v.findViewById(R.id.lv);
        loading = new Global().showLoading(getActivity());
        getActivity().getActionBar().setTitle("Property List");
        property = new DatabaseProperty(getActivity());
        lv.setOnItemClickListener(this);
        // Set before the branch, so it holds the cached rows even when a reload task starts.
        list = property.getProperty();
        // cached rows are shown unless a new day has started, then they are reloaded
        if(property.getProperty().size() > 0) {
            if(new Global().newDay(getActivity())){
                new Property(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getProperty/");
            }else{
                adapter = new AdapterProperty(property.getProperty(), getActivity());
                lv.setAdapter(adapter);
            }
        }else{
            new Property(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getProperty/");
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the list with id lv is handled; other parents do nothing.
        switch (parent.getId()){
            case R.id.lv:
                Intent intent = new Intent(getActivity(), SubDetail.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("city", list.get(position).getCity());
                intent.putExtra("mode", SubDetail.MODE_PROPERTY);
                startActivity(intent);
                break;
        }
    }
}
