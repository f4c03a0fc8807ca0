/*
 * Shows the news list, which is fetched through a News background task each time the view is
 * created, with no local cache. A tap opens SubDetail in news mode with the row's id and city.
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

import com.talvevex.kwrealtysolo.Asynctask.News;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubDetail;
import com.talvevex.kwrealtysolo.adapter.AdapterEvent;
import com.talvevex.kwrealtysolo.model.ModelEvent;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.LinkedList;

public class FragmentNews extends Fragment implements AdapterView.OnItemClickListener{
    public static LinkedList<ModelEvent> listNews;
    AdapterEvent event;
    public static ListView lv;
    public static Dialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_only, null);
        lv = (ListView)v.findViewById(R.id.lv);
        loading = new Global().showLoading(getActivity());
        getActivity().getActionBar().setTitle("NEWS");
        // Reset to empty on each view creation. onItemClick reads it by position, so it must hold
        // the rows in list order before any tap.
        listNews = new LinkedList<>();
        lv.setOnItemClickListener(this);
        new News(getActivity(), loading, lv).execute("http://realty-api.example/property/Api/getNews/");
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the other list screens, the parent id is not checked here, so every click is
        // handled.
        Intent intent = new Intent(getActivity(), SubDetail.class);
        intent.putExtra("id", listNews.get(position).getId());
        intent.putExtra("city", listNews.get(position).getCity());
        intent.putExtra("mode", SubDetail.MODE_NEWS);
        startActivity(intent);
    }
}
