/*
 * A circular seek bar view that draws a full-circle track, a progress arc that starts at the top
 * and sweeps clockwise, and a thumb drawable at the end of the arc. Progress can be set in code
 * through setProgress or by touch through onTouchEvent and updateFromTouch, and both paths change
 * the shared progress field that onDraw turns into a sweep angle. The listener hears start and
 * stop of a touch gesture and every progress change, with fromUser telling the two paths apart.
 * The max field is fixed once the constructor has run.
 */
package net.brivabex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.call.DrawableRes;

/**
 * A circular seek bar. Progress runs clockwise from 12 o'clock, 0..max
 * (max is read from android:max, default 100).
 */
public class SeekArc extends View {

    /**
     * Callbacks for a SeekArc. onStartTrackingTouch comes on ACTION_DOWN before the first
     * touch-driven progress change, and onStopTrackingTouch comes on ACTION_UP or ACTION_CANCEL.
     */
    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    /**
     * Upper end of the progress range. onDraw divides by it, so the constructor replaces any value
     * of zero or less with 100.
     */
    private int max = 100;
    private int progress;
    private OnSeekArcChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Drawable thumb;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads android:max when XML attributes are given. It then sizes both strokes at 4dp in
     * pixels, so a density of 2 gives 8px strokes.
     */
    public SeekArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            max = a.getInt(0, 100);
            a.recycle();
        }
        if (max <= 0) {
            max = 100;
        }
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFCCCCCC);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF00897B);
        thumb = ContextCompat.getDrawable(context, DrawableRes.seek_arc_control_selector);
        // The callback lets the thumb ask this view to redraw when its state changes, and
        // verifyDrawable accepts that request.
        if (thumb != null) {
            thumb.setCallback(this);
        }
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        // Clamps into 0..max, so 150 becomes 100 and -5 becomes 0 when max is 100. Unlike the
        // touch path, this notifies the listener with fromUser false even when the value did not
        // change.
        progress = Math.max(0, Math.min(max, value));
        if (listener != null) {
            listener.onProgressChanged(this, progress, false);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset the arc so the thumb fits inside the view.
        float inset = arcPaint.getStrokeWidth();
        // The inset is the larger of the stroke width and half the thumb's larger side, so a 48x48
        // thumb with an 8px stroke gives an inset of 24.
        if (thumb != null) {
            inset = Math.max(inset, Math.max(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight()) / 2f);
        }
        // The radius comes from the smaller half-extent minus padding. A 200x300 view with no
        // padding and an inset of 24 gives min(100, 150) - 24 = 76.
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - inset;
        // When the view is too small for the thumb and stroke, nothing is drawn.
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        // Converts progress to degrees, so progress 25 of 100 gives a 90-degree sweep.
        float sweep = 360f * progress / max;
        // Canvas angles start at 3 o'clock, so a start of -90 puts the start of the arc at 12
        // o'clock.
        canvas.drawArc(arcRect, -90, sweep, false, arcPaint);

        if (thumb != null) {
            // Uses the same shift as the arc: a sweep of 90 becomes 0 radians, which places the
            // thumb straight to the right of the center.
            double rad = Math.toRadians(sweep - 90);
            int tx = (int) (cx + radius * Math.cos(rad));
            int ty = (int) (cy + radius * Math.sin(rad));
            int hw = thumb.getIntrinsicWidth() / 2;
            int hh = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds(tx - hw, ty - hh, tx + hw, ty + hh);
            thumb.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pushes the view's drawable state, such as the pressed state set in onTouchEvent, into a
        // stateful thumb so its selector can change images.
        if (thumb != null && thumb.isStateful()) {
            thumb.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == thumb || super.verifyDrawable(who);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps getting MOVE and UP events after DOWN. Because
        // the action is not masked, second-pointer actions match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setPressed(true);
                updateFromTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                setPressed(false);
                break;
        }
        return true;
    }

    // Angle clockwise from 12 o'clock, mapped to progress.
    private void updateFromTouch(float x, float y) {
        // atan2(dx, -dy) measures clockwise from 12 o'clock because screen y grows downward. A
        // touch right of center gives 90, a touch below gives 180, and a touch left gives -90,
        // which becomes 270.
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (angle < 0) {
            angle += 360;
        }
        // 270 degrees with max 100 gives 75, and 359.6 degrees rounds to 100, so the result stays
        // within 0..max.
        int value = (int) Math.round(angle / 360 * max);
        // Only an actual change notifies the listener with fromUser true and triggers a redraw.
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
            invalidate();
        }
    }
}
