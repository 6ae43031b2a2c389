/* Stand-in for ArcSeekBar (not served by any registry here): a View that draws its track and its progress as an arc. */
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only draws a fixed upper half-circle track and a progress sweep, with no touch handling or
 * progress listener, unlike the ArcSeekBar library, whose arc the user drags to change progress.
 */
public class ArcSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;
    private int maxProgress = 100;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#fd4218"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), 2 * getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        oval.set(left, inset, left + size, inset + size);
        canvas.drawArc(oval, 180, 180, false, trackPaint);
        // Out-of-range progress (before sunrise, after sunset) is drawn as an empty or full arc.
        float share = maxProgress <= 0 ? 0 : Math.max(0, Math.min(1, progress / (float) maxProgress));
        canvas.drawArc(oval, 180, 180 * share, false, progressPaint);
    }
}
