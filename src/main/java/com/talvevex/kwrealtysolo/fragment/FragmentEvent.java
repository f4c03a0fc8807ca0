/*
 * Shows the events screen. A list view is filled straight from the local event table. When that
 * table is empty or the day has changed, an Event background task is started instead, given the
 * URL, the loading dialog and the list view. Tapping a row opens SubDetail in event mode with that
 * row's id and city.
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

import com.talvevex.kwrealtysolo.Asynctask.Event;
import com.talvevex.kwrealtysolo.Database.DatabaseEvent;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class FragmentEvent extends Fragment implements AdapterView.OnItemClickListener{
    DatabaseEvent events;
    /**
     * Holds the rows read from the local table when the view is built, and taps index into it.
     * Public and static, so it is shared beyond any one instance and replaced on each
     * onCreateView.
     */
    public static LinkedList<ModelEvent> list;
    AdapterEvent event;
    /**
     * Also static: each onCreateView stores the newest list view and loading dialog here,
     * replacing the earlier ones.
     */
    public static ListView lv;
    public static Dialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_only, null);
        lv = (ListView)v.findViewById(R.id.lv);
        loading = new Global().showLoading(getActivity());
        getActivity().getActionBar().setTitle("EVENTS");
        events = new DatabaseEvent(getActivity());
        lv.setOnItemClickListener(this);
        // Assigned before the branch, so the click handler holds the cached rows even while a
        // reload task runs.
        list = events.getEvent();
        // cached rows are shown unless a new day has started, then they are reloaded
        if(events.getEvent().size() > 0){
            if(new Global().newDay(getActivity())){
                new Event(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getEvent/");
            }else{
                event = new AdapterEvent(events.getEvent(), getActivity());
                lv.setAdapter(event);
            }
        }else{
            new Event(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getEvent/");
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list with id lv are handled; any other parent does nothing.
        switch (parent.getId()){
            case R.id.lv:
                Intent intent = new Intent(getActivity(), SubDetail.class);
                // The position indexes list directly, so tapping the third row reads list.get(2).
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("city", list.get(position).getCity());
                intent.putExtra("mode", SubDetail.MODE_EVENT);
                startActivity(intent);
                break;
        }
    }
}
