/*
 * Draws a filled pie sector whose angle follows a clamped progress value, centred in a square
 * fitted to the view.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a progress of 0 to 100 as a clock-like sector, filled from twelve o'clock.
 */
public class ClockProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public ClockProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xb2000000);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The square uses the shorter side so that the sector stays round: a 200×100 view gives an
        // oval from 50,0 to 150,100.
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // A start angle of -90 is twelve o'clock, and 3.6 degrees per unit turns 25 into a
        // 90-degree quarter; useCenter true fills the wedge to the centre.
        canvas.drawArc(oval, -90, progress * 3.6f, true, paint);
    }
}
