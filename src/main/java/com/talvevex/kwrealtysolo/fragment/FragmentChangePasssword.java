/*
 * Lets the user set a new password by typing it twice. onClick checks that both fields are filled
 * and identical, then starts a ChangePassword task. The task gets the first stored account's user
 * id from DatabaseUser, the new password, and a loading dialog created for that request.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Asynctask.ChangePassword;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.others.Global;

public class FragmentChangePasssword extends Fragment implements View.OnClickListener {

    EditText etPass;
    EditText etRetype;
    Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_change_password, null);

        etPass = (EditText) v.findViewById(R.id.etNewPassword);
        etRetype = (EditText) v.findViewById(R.id.etReTypePassword);

        btnSubmit = (Button) v.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);
        getActivity().getActionBar().setTitle("Change Password");

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnSubmit:

                // Checks run in order: empty new password, empty retype, then mismatch. Only the
                // first failure is shown.
                if(etPass.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "New Password cannot be empty!", Toast.LENGTH_SHORT).show();
                }
                else if(etRetype.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Re-Type Password cannot be empty!", Toast.LENGTH_SHORT).show();
                }
                else if(!etPass.getText().toString().equals(etRetype.getText().toString())){
                    Toast.makeText(getActivity(), "Re-Type Password must be same with new Password", Toast.LENGTH_SHORT).show();
                }
                else{
                    DatabaseUser user = new DatabaseUser(getActivity());
                    // Reads the first stored account, so at least one account must exist. A new
                    // loading dialog is created for each submission and passed to the task.
                    new ChangePassword(getActivity(), new Global().showLoading(getActivity()), user.getAccount().get(0).getUserid(), etPass.getText().toString()).execute("https://property-api.example/property/Api/changePassword/");
                }

                break;
        }

    }
}
