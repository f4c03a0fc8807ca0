/*
 * Lists properties near the device. When GPSTrack can report a location, rows already held in
 * GlobalObject.listNearby are shown directly. If that list is empty, a GetNearby task is started
 * with the device's longitude and latitude. With no location an alert is shown instead and no
 * adapter is set. A tap opens SubDetail in property mode for the row.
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

import com.talvevex.kwrealtysolo.Asynctask.GetNearby;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.others.GPSTrack;
import com.talvevex.kwrealtysolo.others.Global;
import com.talvevex.kwrealtysolo.others.GlobalObject;

public class FragmentNearby extends Fragment implements AdapterView.OnItemClickListener{
    AdapterProperty adapter;
    public static ListView lv;
    public static Dialog loading;
    GPSTrack gps;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_only, null);
        getActivity().getActionBar().setTitle("NEAR BY");
        lv = (ListView)v.findViewById(R.id.lv);
        loading = new Global().showLoading(getActivity());
        gps = new GPSTrack(getActivity());
        lv.setOnItemClickListener(this);
        if(gps.canGetLocation()) {
            // Unlike the table-backed screens there is no new-day check here: a non-empty shared
            // list is reused as it is.
            if(GlobalObject.listNearby.size() > 0){
                adapter = new AdapterProperty(GlobalObject.listNearby, getActivity());
                lv.setAdapter(adapter);
            }else{
                // Longitude is passed before latitude, in the order the GetNearby constructor call
                // takes them.
                new GetNearby(getActivity(), loading, lv, gps.getLongitude(), gps.getLatitude()).execute("http://realty-api.example/property/Api/nearby/");
            }
        }
        else{
            gps.alertBuilder();
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.lv:
                Intent intent = new Intent(getActivity(), SubDetail.class);
                // Clicks read from GlobalObject.listNearby, the same list that is bound above, so
                // its order must match the rows on screen.
                intent.putExtra("id", GlobalObject.listNearby.get(position).getId());
                intent.putExtra("city", GlobalObject.listNearby.get(position).getCity());
                intent.putExtra("mode", SubDetail.MODE_PROPERTY);
                startActivity(intent);
                break;
        }
    }
}
