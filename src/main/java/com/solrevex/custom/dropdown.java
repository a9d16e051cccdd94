/*
 * A Spinner that passes each constructor's arguments, including the dialog or drop-down mode,
 * straight to Spinner. No constructor calls init, and init has no body, so no custom font or setup
 * is applied.
 */
package com.solrevex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class dropdown extends Spinner implements Iinitial {
    public dropdown(Context context) {
        super(context);
    }

    public dropdown(Context context, int mode) {
        super(context, mode);
    }

    
    public dropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public dropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public dropdown(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public void init() {

    }
}
