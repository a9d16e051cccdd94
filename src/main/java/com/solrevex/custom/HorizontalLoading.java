/*
 * A View that animates four dots sliding left to right along y = 20. Each frame advances every
 * dot, slows it near the horizontal center, sets its opacity from its distance to the center, and
 * wraps it to 0 once it passes the right edge. The invalidate call at the end of onDraw schedules
 * the next frame, so the animation runs continuously. Dot size and speed depend on screen density.
 */
package com.solrevex.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class HorizontalLoading extends View {

    /**
     * Dot positions persist across frames. The negative starts keep the trailing dots off-screen
     * at first, 60 px apart.
     */
    private int x1 = 0;
    private int x2 = - 60;
    private int x3 = - 120;
    private int x4 =  - 180;
    private int y = 20;

    Paint paint = new Paint();

    public HorizontalLoading(Context context) {
        super(context);
    }

    public HorizontalLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(20);
        // Horizontal center of the view; dots are fully opaque there
        int vBasedX = canvas.getWidth()/2;
        // Pixels per alpha unit. For example, width 510 gives vBasedX 255 and vAlpha 1.0.
        float vAlpha = vBasedX/255f;
        int radius = 8;
        int increaseBigValue = 6;
        int increaseValue = 2;
        int innerAroundBorder = 50;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Below 160 dpi the dots are smaller and slower, at 320 dpi and above they are larger and
        // faster, and in between the defaults above apply.
        if (dm.densityDpi < 160){ //LDPI
            radius = 5;
            increaseBigValue = 4;
            increaseValue = 1;
            innerAroundBorder = 20;
        }else if(dm.densityDpi >= 320){ //XHDPI and above
            radius = 12;
            increaseBigValue = 10;
            increaseValue = 5;
            innerAroundBorder = 100;
        }

        // Opacity falls linearly with distance from the center. With vAlpha 1.0: x 255 gives alpha
        // 0 and opacity 255, x 0 gives 255 and opacity 0, and x 510 gives -255 and opacity 0. For
        // this dot the value is taken before the frame's step.
        int alpha = (255 - (int)(x1/vAlpha));
        int colorAlpha = 255 - Math.abs(alpha);
        if(x1 < canvas.getWidth()){
            // Inside the ±innerAroundBorder band the step shrinks, 2 px instead of 6 by default,
            // so each dot lingers in the middle.
            if(x1 > vBasedX - innerAroundBorder && x1 < vBasedX + innerAroundBorder ){
                x1 += increaseValue;
            }else{
                x1 += increaseBigValue;
            }
        }else {
            // A wrapping dot is drawn at x 0 with alpha 0, so it is invisible for that frame.
            x1 = 0;
            colorAlpha = 0;
        }
        paint.setAlpha(colorAlpha);
        canvas.drawCircle(x1, y, radius, paint);

        int alpha2;
        int color2Alpha;
        if(x2 < canvas.getWidth()){
            if(x2 > vBasedX - innerAroundBorder &&  x2 < vBasedX + innerAroundBorder ){
                x2 +=  increaseValue;
            }else{
                x2 += increaseBigValue;
            }
            alpha2 = 255 - (int)(x2/vAlpha);
            color2Alpha = 255 - Math.abs(alpha2);
        }else{
            x2 = 0;
            color2Alpha = 0;
        }
        paint.setAlpha(color2Alpha);
        canvas.drawCircle(x2, y, radius, paint);

        int alpha3;
        int color3Alpha;
        if(x3 < canvas.getWidth()){
            if(x3 > vBasedX - innerAroundBorder &&  x3 < vBasedX + innerAroundBorder ){
                x3 +=  increaseValue;
            }else{
                x3 += increaseBigValue;
            }
            alpha3 = 255 - (int)(x3/vAlpha);
            color3Alpha = 255 - Math.abs(alpha3);
        }else{
            x3 = 0;
            color3Alpha = 0;
        }
        paint.setAlpha(color3Alpha);
        canvas.drawCircle(x3, y, radius, paint);

        int alpha4;
        int color4Alpha;
        if(x4 < canvas.getWidth()){
            if(x4 > vBasedX - innerAroundBorder &&  x4 < vBasedX + innerAroundBorder ){
                x4 +=  increaseValue;
            }else{
                x4 += increaseBigValue;
            }
            alpha4 = 255 - (int)(x4/vAlpha);
            color4Alpha = 255 - Math.abs(alpha4);
        }else{
            color4Alpha = 0;
            x4 = 0;
        }
        paint.setAlpha(color4Alpha);
        canvas.drawCircle(x4, y, radius, paint);

        invalidate();



    }
}
