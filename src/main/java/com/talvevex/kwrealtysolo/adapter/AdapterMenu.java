/*
 * Feeds ModelMenu entries to a list view. The count and the items come straight from the list
 * passed in, which is kept by reference, so changes to that list appear after the next refresh.
 * getView builds a row only when no recycled view is offered.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.model.ModelMenu;

import java.util.ArrayList;

/**
 * The drawer's rows, an icon and a title each; rows are recycled through a ViewHolder kept in the
 * view tag.
 */
public class AdapterMenu extends BaseAdapter {

    ArrayList<ModelMenu> list;
    Activity activity;

    public AdapterMenu(Activity activity, ArrayList<ModelMenu> list) {
        super();
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the id, so an id stays tied to its entry only while the list
        // order does not change.
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder v;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_menu, null);

            v = new ViewHolder((TextView) view.findViewById(R.id.tvTitle), (ImageView) view.findViewById(R.id.ivIcon));

            view.setTag(v);

        } else {
            // A recycled view was inflated by this method earlier, so its tag already holds that
            // row's ViewHolder.
            v = (ViewHolder) view.getTag();
        }

        // Both fields are set on every call, because a recycled row still shows the icon and title
        // of the entry it held before.
        v.ivIcon.setImageResource(list.get(position).getIcon());
        v.tvTitle.setText(list.get(position).getTitle());
        return view;
    }

    public class ViewHolder {

        public final TextView tvTitle;
        public final ImageView ivIcon;

        public ViewHolder(TextView tv, ImageView iv) {
            this.tvTitle = tv;
            this.ivIcon = iv;
        }
    }
}
