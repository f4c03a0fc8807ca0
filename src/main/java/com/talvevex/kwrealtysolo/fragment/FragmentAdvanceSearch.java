/*
 * Builds the advance search form: three spinners for city, status and type, and four seek bars for
 * minimum price, maximum price, bathrooms and bedrooms. Each seek bar listener keeps its label in
 * step. The two price listeners also store the raw progress in min and max and the price strings
 * in minPrice and maxPrice. onClick reads this shared state, rejects an inverted price range or
 * any unselected spinner, and otherwise starts SubAdvanceSearch with every value passed as a
 * string extra.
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
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubAdvanceSearch;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinner;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinnerOnl;
import com.talvevex.kwrealtysolo.model.ModelCity;

import java.util.ArrayList;

public class FragmentAdvanceSearch extends Fragment implements View.OnClickListener {

    Button btnSubmit;
    Spinner spin;
    Spinner spinStatus;
    Spinner spinType;
    TextView tvPrice;
    TextView tvMinPrice;
    TextView tvBedroom;
    /**
     * Prices are text built by appending six zeros to the progress, e.g. progress 250 becomes
     * "250000000".
     */
    String maxPrice;
    String minPrice;
    TextView tvBathroom;
    AdapterSpinner adapter;
    /**
     * min and max hold raw seek bar progress; until a bar moves they hold its starting 50.
     */
    int min;
    int max;

    SeekBar sbPrice;
    SeekBar sbMinPrice;
    SeekBar sbBathroom;
    SeekBar sbBedroom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_advance_search, null);
        getActivity().getActionBar().setTitle("Advance Search");
        spin = (Spinner) v.findViewById(R.id.spinSale);
        // Prices sent when a bar is never moved: both bars start at 50, that is 50 Jt.
        minPrice = "50000000";
        maxPrice = "50000000";
        min = 50;
        max = 50;
        btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
        sbPrice = (SeekBar) v.findViewById(R.id.sbPrice);
        sbBathroom = (SeekBar) v.findViewById(R.id.sbBathRoom);
        sbBedroom = (SeekBar) v.findViewById(R.id.sbBedRoom);
        sbMinPrice = (SeekBar) v.findViewById(R.id.sbPriceMin);
        tvPrice = (TextView) v.findViewById(R.id.tvPrice);
        tvMinPrice = (TextView) v.findViewById(R.id.tvPriceMin);
        tvBathroom = (TextView) v.findViewById(R.id.tvBathRoom);
        spinType = (Spinner) v.findViewById(R.id.spinType);
        spinStatus = (Spinner) v.findViewById(R.id.spinStatus);
        tvBedroom = (TextView) v.findViewById(R.id.tvBedRoom);

        // Progress units are millions (Jt): the minimum bar reaches 1005, the maximum bar 50000,
        // and the room bars 10.
        sbBathroom.setMax(10);
        sbMinPrice.setMax(1005);
        sbPrice.setMax(50000);
        sbBedroom.setMax(10);
        // These progress calls run before the listeners are attached, so they update no label. The
        // bathroom and bedroom labels keep their layout text until a bar moves, and that text is
        // what onClick sends.
        sbBedroom.setProgress(1);
        sbBathroom.setProgress(1);
        sbMinPrice.setProgress(50);
        sbPrice.setProgress(50);
        DatabaseCity city = new DatabaseCity(getActivity());
        ArrayList<ModelCity> cities = city.getCity();

        // The placeholder at index 0 is what the position-0 checks in onClick reject.
        cities.add(0, new ModelCity("-1", "--Select city--"));

        adapter = new AdapterSpinner(getActivity(), cities);

        spin.setAdapter(adapter);

        btnSubmit.setOnClickListener(this);

        // The selected position, not the text, is sent as "type", so this order fixes the codes: 1
        // is Rumah through 9 is Pabrik.
        ArrayList<String> type = new ArrayList<String>();

        type.add("--Select Type--");
        type.add("Rumah");
        type.add("Tanah");
        type.add("Gudang");
        type.add("Apartement");
        type.add("Hotel");
        type.add("Ruang Usaha");
        type.add("Ruko");
        type.add("Perkantoran");
        type.add("Pabrik");

        ArrayList<String> status = new ArrayList<String>();

        // Status is also sent by position: 1 is Sewa, 2 is Jual.
        status.add("--Select Status--");
        status.add("Sewa");
        status.add("Jual");

        AdapterSpinnerOnl adapterSimple = new AdapterSpinnerOnl(getActivity(), type);
        AdapterSpinnerOnl adapterSimpleStatus = new AdapterSpinnerOnl(getActivity(), status);

        spinType.setAdapter(adapterSimple);
        spinStatus.setAdapter(adapterSimpleStatus);

        sbMinPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Above 1000 the label switches to M with integer division, e.g. 1005 shows "1 M"
                // while 1000 still shows "1000 Jt".
                String unit = (progress > 1000) ? "M" : "Jt";
                String s = (progress > 1000) ? (progress / 1000) + " " + unit : (progress) + " " + unit;
                tvMinPrice.setText(s);
                min = progress;
                minPrice = progress + "000000";

            }
        });

        sbPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String unit = (progress > 1000) ? "M" : "Jt";
                // Uses the same labelling as the minimum bar, e.g. 25400 shows "25 M".
                String s = (progress > 1000) ? (progress / 1000) + " " + unit : (progress) + " " + unit;
                tvPrice.setText(s);
                // Built as text, so the top value 50000 gives "50000000000", beyond int range,
                // without overflow.
                maxPrice = progress + "000000";
                max = progress;
            }
        });

        sbBathroom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label holds the bare count, which onClick sends as the bathroom value.
                tvBathroom.setText("" + (progress));
            }
        });

        sbBedroom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label holds the bare count, which onClick sends as the bedroom value.
                tvBedroom.setText("" + (progress));

            }
        });

        return v;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:

                // Both values are raw progress in the same units, so equal ends pass, while min
                // 300 with max 200 is rejected.
                if(min > max){
                    Toast.makeText(getActivity(), "Please input the correct price range", Toast.LENGTH_SHORT).show();
                }
                else if (spin.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "City must be selected", Toast.LENGTH_SHORT).show();
                } else if (spinStatus.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Status must be selected", Toast.LENGTH_SHORT).show();
                } else if (spinType.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Type must be selected", Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh city list is read to map the chosen position back to a city id.
                    DatabaseCity city = new DatabaseCity(getActivity());

                    Intent intent = new Intent(getActivity(), SubAdvanceSearch.class);
                    // The spinner's first entry is the placeholder, so shift by one
                    intent.putExtra("city", ((spin.getSelectedItemPosition() == 0) ? "1" : city.getCity().get(spin.getSelectedItemPosition() - 1).getId()));
                    intent.putExtra("min", minPrice);
                    intent.putExtra("max", maxPrice);
                    // Room counts are taken from the label text, not from the seek bars.
                    intent.putExtra("bathroom", tvBathroom.getText().toString());
                    intent.putExtra("bedroom", tvBedroom.getText().toString());
                    // Status and type travel as position strings, e.g. choosing Jual sends "2".
                    intent.putExtra("status", ""+spinStatus.getSelectedItemPosition());
                    intent.putExtra("type", ""+spinType.getSelectedItemPosition());
                    startActivity(intent);
                }
                break;
        }
    }
}
