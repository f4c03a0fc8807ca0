/*
 * Collects sale price, down payment percentage, interest rate and loan length as text. When the
 * calculate button is pressed, it hands them unparsed to SubCalculator as intent extras. Nothing
 * is checked here, so empty or non-numeric fields reach SubCalculator as they are.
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
import android.widget.Button;
import android.widget.EditText;

import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.SubActivity.SubCalculator;
import com.talvevex.kwrealtysolo.others.Global;

public class FragmentCalculator extends Fragment implements View.OnClickListener {

    Button btnCalcu;
    EditText etSalesPrice;
    EditText etMortLength;
    EditText etPercentDown;
    EditText etInterestRate;
    Dialog loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_calculator, null);

        etSalesPrice = (EditText) v.findViewById(R.id.etSalePrice);
        etMortLength = (EditText) v.findViewById(R.id.etMortLength);
        etPercentDown = (EditText) v.findViewById(R.id.etPercentDown);
        etInterestRate = (EditText) v.findViewById(R.id.etInterestRate);

        btnCalcu = (Button) v.findViewById(R.id.btnCalculate);

        loading = new Global().showLoading(getActivity());

        btnCalcu.setOnClickListener(this);
        // The title is set on the hosting activity's action bar each time the view is created.
        getActivity().getActionBar().setTitle("Calculator");
        return v;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCalculate:
                Intent intent = new Intent(getActivity(), SubCalculator.class);
                // Extra keys must match what SubCalculator reads, and the loan length travels
                // under "terminmonths".
                intent.putExtra("price", etSalesPrice.getText().toString());
                intent.putExtra("down", etPercentDown.getText().toString());
                intent.putExtra("rate", etInterestRate.getText().toString());
                intent.putExtra("terminmonths", etMortLength.getText().toString());
                startActivity(intent);

                break;

        }
    }

}
