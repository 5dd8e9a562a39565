/*
 * Button that draws its own rounded-rectangle background, filled or outlined according to the
 * given paint style. Every drawable-state change calls reset, which picks the pressed or normal
 * color and invalidates, so the shape tracks presses.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SubmitButton extends AppCompatButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor, pressedColor;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform background is removed so only the shape drawn in onDraw shows.
        setBackground(null);
    }

    /**
     * Until this is called both colors are 0, which is fully transparent, so no shape is visible.
     */
    public void setFontColors(Typeface typeface, int textColor, int normalColor, int pressedColor, int errorColor, Paint.Style style) {
        setTypeface(typeface);
        setTextColor(textColor);
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        paint.setStyle(style);
        reset();
    }

    public void reset() {
        paint.setColor(isPressed() ? pressedColor : normalColor);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a quarter of the height, e.g. 48 px tall gives 12 px corners. The
        // shape is drawn before super.onDraw so the text paints on top of it.
        float radius = getHeight() / 4f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        super.onDraw(canvas);
    }
}
