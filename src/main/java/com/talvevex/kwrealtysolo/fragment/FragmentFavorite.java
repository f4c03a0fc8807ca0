/*
 * Shows the saved-property screen from the local favorite table. When the table is empty or the
 * day has changed, a GetFavorite background task reloads it; otherwise the cached rows are bound
 * through an AdapterProperty. A tap opens SubDetail in favorite mode with the row's id, favorite
 * id and city.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvevex.kwrealtysolo.Asynctask.GetFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterProperty;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class FragmentFavorite extends Fragment implements AdapterView.OnItemClickListener{
    DatabaseFavorite favorite;
    /**
     * Holds the favorite rows read when the view is built, and onItemClick indexes it by row
     * position. It is static, so each new view replaces it.
     */
    public static LinkedList<ModelEvent> list;
    AdapterProperty adapter;
    public static ListView lv;
    public static Dialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_only, null);
        lv = (ListView)v.findViewById(R.id.lv);
        loading = new Global().showLoading(getActivity());
        getActivity().getActionBar().setTitle("SAVED");
        favorite = new DatabaseFavorite(getActivity());
        lv.setOnItemClickListener(this);
        // Read before the branch, so list holds the cached rows even when the task is started to
        // reload them.
        list = favorite.getProperty();
        // cached rows are shown unless a new day has started, then they are reloaded
        if(favorite.getProperty().size() > 0){
            if(new Global().newDay(getActivity())) {
                new GetFavorite(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getFavorite/");
            }else{
                adapter = new AdapterProperty(favorite.getProperty(), getActivity());
                lv.setAdapter(adapter);
            }
        }else{
            new GetFavorite(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getFavorite/");
        }
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reacts only to the list with id lv; other parents fall through with no action.
        switch (parent.getId()){
            case R.id.lv:
                Log.e("", "Fav id = " + list.get(position).getStatus());
                Intent intent = new Intent(getActivity(), SubDetail.class);
                intent.putExtra("id", list.get(position).getId());
                // Unlike the other list screens, this one also passes the favorite id alongside
                // the property id, and the detail screen is opened in favorite mode.
                intent.putExtra("Favorite_ID", list.get(position).getFavid());
                intent.putExtra("city", list.get(position).getCity());
                intent.putExtra("mode", SubDetail.MODE_FAVORITE);
                startActivity(intent);
                break;
        }
    }
}
