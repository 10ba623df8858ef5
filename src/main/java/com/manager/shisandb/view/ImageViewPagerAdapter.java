/*
 * Supplies one fragment per image URL to a ViewPager. Each fragment receives its URL through its
 * arguments and shows it with Universal Image Loader. FragmentStatePagerAdapter keeps only nearby
 * fragments and recreates others from saved state, and the arguments Bundle is kept with that
 * state.
 */
package com.manager.shisandb.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of GalleryViewPager: one full-screen image per URL.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> urls;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> urls) {
        super(fm);
        // A null list becomes empty, giving a count of 0. The given list itself is kept, so
        // changing it changes the pages.
        this.urls = urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment f = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", urls.get(position));
        f.setArguments(args);
        return f;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    /**
     * One page: the image at argument "url", fitted to the screen.
     */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built in code, not inflated. ImageLoader must already be initialized
            // before displayImage is called.
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(getArguments().getString("url"), iv);
            return iv;
        }
    }
}
