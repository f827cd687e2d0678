/*
 * Full-window view that draws a dim layer with a hole around the target and a ring on its edge,
 * and lays out a vertical box of up to three texts next to it. onLayout finds the target's centre
 * relative to this view and places the text; onDraw paints from that stored centre and radius. The
 * touch and key handlers send dismissals back to the TourBuilder. Paints and texts take their
 * values from the builder once, in the constructor.
 */
package app.lib.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The full-screen overlay of a tour: dim layer with a clear ring around the target, plus text. */
class TourView extends FrameLayout {
    private final TourBuilder tour;
    private final LinearLayout textBox;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private float cx;
    private float cy;
    private float radius;

    TourView(Context context, TourBuilder tour) {
        super(context);
        this.tour = tour;
        density = getResources().getDisplayMetrics().density;
        // FrameLayout skips onDraw by default. Clickable and focusable means touches and the back
        // key stop here and do not reach the views below.
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        dimPaint.setColor(tour.overlayColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        // 3 dp stroke, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(tour.highlightColor);

        // 24 dp side padding, and half of it above and below.
        int pad = (int) (24 * density);
        textBox = new LinearLayout(context);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(pad, pad / 2, pad, pad / 2);
        addText(tour.title, tour.titleColor, tour.titleSize);
        addText(tour.description, tour.descriptionColor, tour.descriptionSize);
        addText(tour.continueLabel, tour.descriptionColor, tour.descriptionSize);
        addView(textBox, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Skips null or empty texts, so the box holds only the parts that were set, in the order
     * title, description, continue label.
     */
    private void addText(CharSequence text, int color, int sizeSp) {
        if (text == null || text.length() == 0) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        if (tour.drawShadow) {
            view.setShadowLayer(4, 2, 2, 0xAA000000);
        }
        textBox.addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no target there is no hole or ring, and the text is centred vertically.
        if (tour.target == null) {
            radius = 0;
            textBox.setY((getHeight() - textBox.getHeight()) / 2f);
            return;
        }
        // Target centre relative to this overlay.
        int[] self = new int[2];
        int[] loc = new int[2];
        getLocationInWindow(self);
        tour.target.getLocationInWindow(loc);
        int w = tour.target.getWidth();
        int h = tour.target.getHeight();
        // For example, a target at window x 100 and 200 px wide, with this view at x 0, gives cx =
        // 100 − 0 + 100 = 200.
        cx = loc[0] - self[0] + w / 2f;
        cy = loc[1] - self[1] + h / 2f;
        // Half the larger side plus the padding, so the ring encloses a non-square target's longer
        // side.
        radius = Math.max(w, h) / 2f + tour.circleRadius * density;
        // Text below the target, or above when the target is in the lower half.
        if (cy < getHeight() / 2f) {
            // The text's top touches the ring's lowest point; in the other branch, the text's
            // bottom touches the ring's top, using the height from the super.onLayout just run.
            textBox.setY(cy + radius);
        } else {
            textBox.setY(cy - radius - textBox.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the fields set in onLayout; with radius 0 the
        // empty inverse path covers the whole view.
        path.reset();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        if (radius > 0) {
            path.addCircle(cx, cy, radius, Path.Direction.CW);
        }
        if (tour.dimBackground) {
            // Inverse fill: everything outside the circle.
            canvas.drawPath(path, dimPaint);
        }
        if (radius > 0) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift decides, and every event is consumed, so nothing beneath the
        // overlay gets the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - cx;
            float dy = event.getY() - cy;
            // A lift inside the ring's circle, when target clicks are enabled, dismisses the tour
            // and forwards a click to the target; any other lift counts as a click on the overlay.
            if (tour.closeOnTargetClick && tour.target != null && radius > 0
                    && dx * dx + dy * dy <= radius * radius) {
                tour.dismiss();
                tour.target.performClick();
            } else {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Keeps the standard click handling and accessibility event before applying
        // dismissOnTouch.
        super.performClick();
        if (tour.dismissOnTouch) {
            tour.dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While dismissOnBack is set, the back key is swallowed on both down and up, and only the
        // up dismisses; otherwise the key passes on to the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tour.dismissOnBack) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                tour.dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
