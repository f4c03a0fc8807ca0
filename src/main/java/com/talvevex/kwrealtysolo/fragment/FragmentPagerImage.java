/*
 * Shows one image inside a pager page, loading it from a URL through an ImageLoader. newInstance
 * sets the loader and URL on a new fragment. When the fragment is built without them, onCreateView
 * makes its own loader and reads the URL from the arguments.
 */
package com.talvevex.kwrealtysolo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvevex.kwrealtysolo.LazyList.ImageLoader;
import com.talvevex.kwrealtysolo.R;

public class FragmentPagerImage extends Fragment {
    private ImageLoader loader;
    private String urlPhoto;

    /**
     * The loader and url are set here; the url goes into the arguments too, which the system keeps
     * when it recreates the page through the no-argument constructor.
     */
    public FragmentPagerImage newInstance(String url){
        FragmentPagerImage fragment = new FragmentPagerImage();
        fragment.loader = new ImageLoader(getActivity());
        fragment.urlPhoto = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        Log.e("", "cccc");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adapter_pager, container, false);
        ViewHolder v = new ViewHolder((ImageView)view.findViewById(R.id.ivTitle));
        view.setTag(v);
        // A null loader means the fields were not set by newInstance, so the URL saved in the
        // arguments is used instead.
        if (loader == null) {
            loader = new ImageLoader(getActivity());
            urlPhoto = getArguments().getString("url");
        }
        loader.DisplayImage(urlPhoto, v.iv);
        return view;
    }

    /**
     * Holds the page's image view and is stored as the root view's tag.
     */
    public class ViewHolder{
        final ImageView iv;
        public ViewHolder(ImageView view){
            iv = view;
        }
    }
}
