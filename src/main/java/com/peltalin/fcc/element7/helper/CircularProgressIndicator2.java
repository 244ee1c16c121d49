/*
 * Draws a light grey full ring, a green arc over it for the progress and the rounded percentage
 * centred inside. SetAttributes1 must run before drawing to set up the paints, and
 * setCurrentProgress triggers a redraw.
 */
package com.peltalin.fcc.element7.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to a percentage, with the percentage written in its middle.
 */
public class CircularProgressIndicator2 extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetAttributes1() {
        // Ten dp in pixels; at density 2 that gives a 20 px stroke and, below, 40 px text.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(46, 160, 67));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(2 * stroke);
    }

    public void setCurrentProgress(float percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moved inward by half the stroke so the ring stays inside the view's bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, trackPaint);
        // Starts at the top (-90 degrees) and sweeps clockwise; 75 percent gives 270 degrees,
        // ending at nine o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, progressPaint);
        // A baseline at (height - ascent - descent) / 2 centres the text vertically, since ascent
        // is negative.
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f,
                (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
