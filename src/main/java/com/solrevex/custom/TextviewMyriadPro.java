package com.solrevex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solrevex.manage.FontManage;

/**
 * Every constructor applies the FontManage.MYRIAD_PRO typeface rather than the default one,
 * whether the view is inflated or created in code.
 */
public class TextviewMyriadPro extends TextView implements Iinitial {

    public TextviewMyriadPro(Context context) {
        super(context);
        init();
    }


    public TextviewMyriadPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public TextviewMyriadPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        setTypeface(new FontManage(getContext(),FontManage.MYRIAD_PRO).getType());
    }

}
