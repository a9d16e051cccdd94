/*
 * An EditText that applies FontManage's default typeface from every constructor through init, so
 * fields from XML and from code look the same. Each init call creates a new FontManage.
 */
package com.solrevex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solrevex.manage.FontManage;

public class Textbox extends EditText implements Iinitial {

    public Textbox(Context context) {
        super(context);
        init();
    }

    public Textbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Textbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        setTypeface(new FontManage(getContext()).getType());
    }

}
