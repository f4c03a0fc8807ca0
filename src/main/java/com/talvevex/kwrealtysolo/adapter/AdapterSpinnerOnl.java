package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.talvevex.kwrealtysolo.R;

import java.util.ArrayList;

/**
 * Shows plain strings in a spinner, in the row layout that AdapterSpinner uses.
 */
public class AdapterSpinnerOnl extends ArrayAdapter<String> {

    public AdapterSpinnerOnl(Activity activity, ArrayList<String> list) {
        // Each string goes into the tvName view of adapter_spinner, which that layout must
        // contain.
        super(activity, R.layout.adapter_spinner, R.id.tvName, list);
    }
}
