/*
 * Supplies a pager with one image fragment per string in the list, each built by
 * FragmentPagerImage.newInstance from that string, and lets callers shrink the visible page count.
 */
package com.talvevex.kwrealtysolo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.talvevex.kwrealtysolo.fragment.FragmentPagerImage;

import java.util.ArrayList;

public class AdapterPagerImage extends FragmentPagerAdapter {

    private int counts = 0;
    /**
     * Static, so every instance shares it, and each new adapter replaces the list the others read.
     */
    protected static ArrayList<String> listImage;

    public AdapterPagerImage(FragmentManager fm, ArrayList<String> data) {
        super(fm);
        listImage = data;
        counts = listImage.size();
        Log.e("", "aaa");
    }

    @Override
    public Fragment getItem(int position) {
        FragmentPagerImage pager = new FragmentPagerImage();
        // The modulo keeps the index inside the list, e.g. position 4 with 3 images gives index 1.
        return pager.newInstance(listImage.get(position % listImage.size()));
    }

    @Override
    public int getCount() {
        return counts;
    }

    public void setCount(int count) {
        // Counts outside 1 to the list size are ignored, and a valid count refreshes the pager.
        if (count > 0 && count <= listImage.size()) {
            counts = count;
            notifyDataSetChanged();
        }
    }
}
