/*
 * A TextView that always uses the app typeface. init runs after the superclass constructor, so the
 * FontManage font replaces any typeface set through XML attributes or styles.
 */
package com.solrevex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrevex.manage.FontManage;

/**
 * Every constructor applies the FontManage typeface, so XML-inflated and code-created instances
 * look the same.
 */
public class Textview extends TextView implements Iinitial {

    public Textview(Context context) {
        super(context);
        init();
    }

    public Textview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Textview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds a new FontManage on each call and takes its typeface.
     */
    public void init(){
        setTypeface(new FontManage(getContext()).getType());
    }

}
