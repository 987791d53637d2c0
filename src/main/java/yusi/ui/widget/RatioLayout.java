package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that keeps its height to its width by a ratio (width / height).
 */
public class RatioLayout extends FrameLayout {
    public enum BorderStyle {BorderWidth}

    private float ratio;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With BorderWidth the width is given and the height follows it. */
    public void setRatio(float ratio, BorderStyle style) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a ratio of 0 (the default) or less, FrameLayout measures as usual.
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height follows the width: with a ratio of 1.778, a width of 320 gives 320 /
            // 1.778 = 179.97, rounded to 180.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
            // Both specs are exact, so the children are measured against the forced size.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
