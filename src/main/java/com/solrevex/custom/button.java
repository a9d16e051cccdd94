/*
 * A Button that applies FontManage's default typeface from every constructor through init, so
 * buttons from layouts and from code share one font. Each init call creates a new FontManage.
 */
package com.solrevex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.solrevex.manage.FontManage;

public class button extends Button implements Iinitial {

    public button(Context context) {
        super(context);
        init();
    }

    public button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        setTypeface(new FontManage(getContext()).getType());
    }
}
