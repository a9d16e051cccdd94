/*
 * An ArrayAdapter of strings whose rows are inflated from R.layout.spinner, cast to the custom
 * Textview, and prefixed with a no-break space. Both constructors store the display metrics and
 * classify the screen size into a ScreenLayout value. Any exception while building a row is
 * logged, and null is returned in place of the view.
 */
package com.solrevex.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solrevex.R;

import java.util.List;

public class MyArrayAdapter extends ArrayAdapter<String>{

    private String TAG = MyArrayAdapter.class.getName();
    /**
     * Protected for subclasses. Any size other than large, normal or small, such as xlarge or
     * undefined, maps to NONE.
     */
    protected ScreenLayout SCREENLAYOUT;
    DisplayMetrics metrics;

    public MyArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        metrics = context.getResources().getDisplayMetrics();
        // The mask keeps only the size bits of screenLayout, so the comparison ignores the long
        // and layout-direction flags.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            SCREENLAYOUT = ScreenLayout.LARGE;
        }else if((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            SCREENLAYOUT = ScreenLayout.NORMAL;
        }else if((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
            SCREENLAYOUT = ScreenLayout.SMALL;
        }else{
            SCREENLAYOUT = ScreenLayout.NONE;
        }
    }

    public MyArrayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        metrics = context.getResources().getDisplayMetrics();
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
            SCREENLAYOUT = ScreenLayout.LARGE;
        }else if((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
            SCREENLAYOUT = ScreenLayout.NORMAL;
        }else if((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
            SCREENLAYOUT = ScreenLayout.SMALL;
        }else{
            SCREENLAYOUT = ScreenLayout.NONE;
        }
    }


    public enum ScreenLayout {
        LARGE,
        NORMAL,
        SMALL,
        NONE
    }

    @Override
    public Textview getView(int position, View convertView, ViewGroup parent){
        Textview v = null;
        try {
            // A new spinner view is inflated only when there is nothing to recycle, and
            // super.getView binds the item text into it. If the view is not a Textview, the
            // ClassCastException is caught and null is returned.
            v = (Textview) super.getView(position, (convertView==null? LayoutInflater.from(getContext()).inflate(R.layout.spinner, parent, false):convertView), parent);
            // super.getView resets the text from the item on each call, so the prefix does not
            // build up on recycled views.
            v.setText("\u00a0" + v.getText().toString());
            // Logs the density at warning level for every row built.
            Log.w(TAG,String.valueOf(metrics.densityDpi));

        }catch (Exception e){
            Log.e(TAG, "getView : " + e.toString());
        }

        return v;

    }

    @Override
    public Textview getDropDownView(int position, View convertView, ViewGroup parent) {
        Textview v = null;
        try {
            // Calls super.getView, so drop-down rows use the same spinner layout as the closed
            // spinner.
            v = (Textview) super.getView((position), (convertView==null? LayoutInflater.from(getContext()).inflate(R.layout.spinner, parent, false):convertView), parent);
            v.setText("\u00a0"+v.getText().toString());

        }catch (Exception e){
            Log.e(TAG, "getDropDownView : " + e.toString());
        }
        return v;
    }
}
