/*
 * Text view that paints a filled circle with a ring behind its text, sized from the larger of its
 * width and height. Until the setters run, the colors and ring width are 0, which draws
 * transparent circles with no ring.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    private float strokeWidth;
    private int strokeColor;
    private int solidColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint mFillPaint = new Paint();
        mFillPaint.setColor(solidColor);
        mFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint mStrokePaint = new Paint();
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();
        // For a 100 by 60 view, h becomes 100 and radius 50. setHeight and setWidth then ask for a
        // 100 square on the next layout, while this pass still draws the full circle.
        h = h > w ? h : w;
        int radius = h/2;
        if (this.getHeight() != this.getWidth()) {
            setHeight(h);
            setWidth(h);
        }
        canvas.drawCircle(radius, radius, radius, mStrokePaint);
        // The fill circle is smaller by strokeWidth, so only a band of that width of the stroke
        // circle stays visible. super.draw then paints the text on top.
        canvas.drawCircle(radius, radius, radius - strokeWidth, mFillPaint);

        super.draw(canvas);
    }


    /**
     * Converts dp to pixels, so 2 dp at density 3 gives 6.
     */
    public void setStrokeWidth(int dp){
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp*scale;
    }

    public void setStrokeColor(String color){
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color){
        solidColor = Color.parseColor(color);
    }

}
