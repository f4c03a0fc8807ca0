/*
 * Collects a search term and an optional city, then opens SubSearch with both. The city spinner is
 * built from the local city table with a placeholder added at position 0. The button handler
 * checks the input before starting the activity.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubSearch;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinner;
import com.talvevex.kwrealtysolo.model.ModelCity;

import java.util.ArrayList;

public class FragmentSearch extends Fragment implements View.OnClickListener {
    Spinner spinCity;
    EditText etSearch;
    Button btnSearch;
    SpinnerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, null);
        etSearch = (EditText)v.findViewById(R.id.etSearch);
        spinCity = (Spinner)v.findViewById(R.id.spinCity);
        btnSearch = (Button)v.findViewById(R.id.btnSubmit);
        btnSearch.setOnClickListener(this);
        DatabaseCity city = new DatabaseCity(getActivity());
        getActivity().getActionBar().setTitle("SEARCH BY");
        ArrayList<ModelCity> cities = city.getCity();
        // The placeholder shifts each city one position down, so position 0 means no city.
        cities.add(0, new ModelCity("-1", "--Select city--"));
        adapter = new AdapterSpinner(getActivity(), cities);
        spinCity.setAdapter(adapter);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                // The search is rejected only when both inputs are empty, so a term with no city,
                // or a city with no term, goes through. For example, an empty term with position 2
                // selected passes and sends the city at index 1.
                if(etSearch.getText().toString().equals("") && spinCity.getSelectedItemPosition() == 0){
                    Toast.makeText(getActivity(), "You must fill search column or city must be selected", Toast.LENGTH_SHORT).show();
                }else{
                    DatabaseCity city = new DatabaseCity(getActivity());
                    Intent intent = new Intent(getActivity(), SubSearch.class);
                    // The text is sent as typed, so when only a city is chosen the term goes as an
                    // empty string.
                    intent.putExtra("search", etSearch.getText().toString());
                    // Position 0 sends an empty city. Any other position reads the city id one
                    // index lower in the database list, undoing the placeholder.
                    intent.putExtra("city", spinCity.getSelectedItemPosition() == 0? "" : city.getCity().get(spinCity.getSelectedItemPosition() - 1).getId());
                    startActivity(intent);
                }
                break;
        }
    }
}
