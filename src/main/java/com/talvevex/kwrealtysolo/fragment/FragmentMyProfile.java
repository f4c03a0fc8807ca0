/*
 * Shows and edits the signed-in user's profile. The form is filled from the first row of the local
 * account table. The city spinner is built from the local city table with a placeholder at index
 * 0, which pushes each city one position down. On save the fields are checked in turn. Only when
 * every check passes does an UpdateProfile task get the field values, the account's user id, the
 * chosen city id and the loading dialog.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.app.Dialog;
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

import com.talvevex.kwrealtysolo.Asynctask.UpdateProfile;
import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinner;
import com.talvevex.kwrealtysolo.model.ModelCity;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.ArrayList;

public class FragmentMyProfile extends Fragment implements View.OnClickListener {
    EditText etName, etEmail, etAddress, etPhone;
    Button btnSave;
    /**
     * Made when the view is built and handed to UpdateProfile on save.
     */
    Dialog loading;
    Spinner spinCity;
    SpinnerAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_profile, null);
        getActivity().getActionBar().setTitle("MY PROFILE");
        etName = (EditText)v.findViewById(R.id.etName);
        etEmail = (EditText)v.findViewById(R.id.etEmail);
        etAddress = (EditText)v.findViewById(R.id.etHome);
        etPhone = (EditText)v.findViewById(R.id.etPhoneNumber);
        btnSave = (Button)v.findViewById(R.id.btnSubmit);
        spinCity = (Spinner)v.findViewById(R.id.spinCity);
        loading = new Global().showLoading(getActivity());
        btnSave.setOnClickListener(this);
        DatabaseCity city = new DatabaseCity(getActivity());
        ArrayList<ModelCity> cities = city.getCity();
        // Inserted at index 0 so that position 0 means no city is chosen; onClick rejects that
        // position.
        cities.add(0,new ModelCity("-1", "--Select market center--"));
        adapter = new AdapterSpinner(getActivity(), cities);
        spinCity.setAdapter(adapter);
        DatabaseUser user = new DatabaseUser(getActivity());
        // spinner index is shifted by one because of the placeholder entry
        for(int i=0; i<city.getCity().size(); i++){
            // The comparison ignores case. If the user's city is "c2" and the table lists c1, C2,
            // c3, the match is found at i = 1 and position 2 is selected. With no match, no
            // selection is set here.
            if(user.getAccount().get(0).getCity().toLowerCase().equals(city.getCity().get(i).getId().toLowerCase())){
                spinCity.setSelection(i+1);
                break;
            }
        }
        // Each field reads get(0), so the account table must hold at least one row; with none,
        // get(0) throws.
        etName.setText(user.getAccount().get(0).getName());
        etEmail.setText(user.getAccount().get(0).getUsername());
        etAddress.setText(user.getAccount().get(0).getAddress());
        etPhone.setText(user.getAccount().get(0).getPhone());
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                // The checks run in this order and stop at the first failure, so only one toast
                // appears. A field holding only spaces is not equal to "" and passes.
                if(etName.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Name cannot be empty", Toast.LENGTH_SHORT).show();
                }else if(etPhone.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Contact Phone cannot be empty", Toast.LENGTH_SHORT).show();
                }else if(etAddress.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Address cannot be empty", Toast.LENGTH_SHORT).show();
                }else if(etEmail.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
                }else if(spinCity.getSelectedItemPosition() == 0){
                    Toast.makeText(getActivity(), "City must be selected", Toast.LENGTH_SHORT).show();
                }else{
                    DatabaseUser user = new DatabaseUser(getActivity());
                    DatabaseCity city = new DatabaseCity(getActivity());
                    // The spinner position is mapped back to the database list by subtracting one,
                    // so position 3 reads getCity().get(2).
                    new UpdateProfile(getActivity(), loading, etEmail.getText().toString(), etName.getText().toString(), etAddress.getText().toString(),
                            etPhone.getText().toString(), user.getAccount().get(0).getUserid(),city.getCity().get(spinCity.getSelectedItemPosition()-1).getId()).
                            execute("https://realty-api.example/property/Api/updateUser/");
                }
                break;
        }
    }
}
