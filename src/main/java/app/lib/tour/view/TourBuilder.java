/*
 * Collects tour settings through setters into package-private fields, which TourView reads. show
 * checks the once-only preference, waits startDelay on a main-thread handler, then adds the
 * overlay over the whole window, fades it in, records the tour as seen and may arm the auto-hide
 * timer. dismiss is reached from the overlay's touch and back-key handling or from that timer; it
 * fades the overlay out, and remove detaches it and calls the callback. Colours and texts must be
 * set before the delayed task runs, because TourView copies them in its constructor.
 */
package app.lib.tour.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.lib.tour.callback.TourCallback;

/**
 * Shows a one-step tour: dims the activity, rings a target view and explains it.
 * Several setters are synonyms that set the same field.
 */
public class TourBuilder {
    /**
     * Name of the private preferences file in which each once-only tour's id is stored as true.
     */
    private static final String PREFS = "tours";
    /**
     * Milliseconds the overlay stays up before autoHide dismisses it.
     */
    private static final long AUTO_HIDE_DELAY = 10000L;

    final Activity activity;
    /**
     * Bound to the main looper, so the delayed show, the auto-hide and the removal after the fade
     * all run on the UI thread, whichever thread called show.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    View target;
    CharSequence title;
    String description;
    String continueLabel;
    /**
     * Key in the preferences for showOnce and the value passed to the callback; with a null id,
     * showOnce has no effect.
     */
    String tourId;
    TourCallback callback;

    /**
     * ARGB colours: overlayColor fills everything outside the ring and highlightColor strokes the
     * ring.
     */
    int overlayColor = 0xDC000000;
    int highlightColor = 0xFFFFFFFF;
    int titleColor = 0xFFFFFFFF;
    int descriptionColor = 0xFFFFFFFF;
    /**
     * Text sizes are in sp and the radius padding is in dp; TourView converts them.
     */
    int titleSize = 24;
    int descriptionSize = 16;
    /**
     * Extra space added to half the target's larger side; for example, a 48 by 40 px target at
     * density 2 gives a ring radius of 24 + 16 × 2 = 56 px.
     */
    int circleRadius = 16;
    /**
     * Delays and durations are in milliseconds; a fadeOutDuration of zero or less removes the
     * overlay at once.
     */
    long startDelay;
    long fadeInDuration = 300L;
    long fadeOutDuration = 300L;

    /**
     * TourView reads these flags when an event arrives, not at construction, so a change still
     * takes effect while the tour is shown.
     */
    boolean dismissOnTouch = true;
    boolean dismissOnBack;
    boolean closeOnTargetClick;
    boolean dimBackground = true;
    boolean drawShadow;
    boolean showOnce;
    boolean autoHide;

    /**
     * The overlay is created at most once and dismissed never resets, so each builder shows and
     * dismisses one time only.
     */
    private TourView overlay;
    private boolean dismissed;

    /**
     * Kept as a single instance so that dismiss can cancel a pending auto-hide with
     * removeCallbacks.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public TourBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Many setters below write the same field under different names; the last call wins.
     */
    public void setTarget(View view) { target = view; }
    public void setTargetView(View view) { target = view; }
    public void setTitle(CharSequence text) { title = text; }
    public void setDescription(String text) { description = text; }
    public void setContinueLabel(String text) { continueLabel = text; }
    public void setTourId(String id) { tourId = id; }
    public void setCallback(TourCallback cb) { callback = cb; }

    public void setOverlayColor(int color) { overlayColor = color; }
    public void setBackgroundColor(int color) { overlayColor = color; }
    public void setHighlightColor(int color) { highlightColor = color; }
    public void setCircleColor(int color) { highlightColor = color; }
    public void setTitleColor(int color) { titleColor = color; }
    public void setDescriptionColor(int color) { descriptionColor = color; }
    public void setTextColor(int color) { descriptionColor = color; }
    public void setTitleSize(int sp) { titleSize = sp; }
    public void setTitleTextSize(int sp) { titleSize = sp; }
    public void setDescriptionTextSize(int sp) { descriptionSize = sp; }
    public void setCircleRadius(int dp) { circleRadius = dp; }

    public void setStartDelay(long ms) { startDelay = ms; }
    /**
     * setDuration and setFadeInDuration both set the fade-in, while setFadeDuration and
     * setFadeOutDuration set the fade-out.
     */
    public void setDuration(long ms) { fadeInDuration = ms; }
    public void setFadeInDuration(long ms) { fadeInDuration = ms; }
    public void setFadeDuration(long ms) { fadeOutDuration = ms; }
    public void setFadeOutDuration(long ms) { fadeOutDuration = ms; }

    public void setDismissOnTouch(boolean value) { dismissOnTouch = value; }
    // Treated as a synonym: a touch outside the target dismisses the tour.
    public void setOutsideTouchable(boolean value) { dismissOnTouch = value; }
    public void setDismissOnBackPressed(boolean value) { dismissOnBack = value; }
    public void setCloseOnTargetClick(boolean value) { closeOnTargetClick = value; }
    public void setTargetTouchable(boolean value) { closeOnTargetClick = value; }
    public void setDimBackground(boolean value) { dimBackground = value; }
    public void setDrawShadow(boolean value) { drawShadow = value; }
    public void setShowOnce(boolean value) { showOnce = value; }
    public void setAutoHide(boolean value) { autoHide = value; }

    /**
     * Returns at once for a once-only tour already recorded; otherwise all the work runs in the
     * posted task after startDelay ms.
     */
    public void show() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (showOnce && tourId != null && prefs.getBoolean(tourId, false)) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may start finishing during the delay, and a second show call must
                // not stack another overlay.
                if (activity.isFinishing() || overlay != null) {
                    return;
                }
                overlay = new TourView(activity, TourBuilder.this);
                // Added to the decor view so that the overlay covers the whole window, above the
                // content layout.
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.addView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(fadeInDuration);
                overlay.startAnimation(fadeIn);
                // Focus lets the overlay receive the back key in its dispatchKeyEvent.
                overlay.requestFocus();
                if (showOnce && tourId != null) {
                    // Recorded when the overlay appears rather than on dismissal, so a tour that
                    // is left unfinished still counts as seen; commit writes at once.
                    prefs.edit().putBoolean(tourId, true).commit();
                }
                if (autoHide) {
                    handler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
                }
            }
        }, startDelay);
    }

    /** Fades the overlay out, removes it and notifies the callback, once. */
    void dismiss() {
        // Guards against touch, back key and timer all dismissing the tour, and against a dismiss
        // that arrives before the delayed show has run.
        if (dismissed || overlay == null) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(autoHideRunnable);
        if (fadeOutDuration <= 0) {
            remove();
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(fadeOutDuration);
        // fillAfter keeps the overlay transparent between the end of the animation and the posted
        // removal, so it does not flash back to full opacity.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing a view while its parent is drawing it is unsafe, so post it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        overlay.startAnimation(fadeOut);
    }

    /**
     * Detaches the overlay first and only then notifies the callback, so a follow-up tour starts
     * with this one gone; overlay keeps its reference, which stops show from adding it again.
     */
    private void remove() {
        // Drops the fill-after state before the view leaves its parent.
        overlay.clearAnimation();
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (callback != null) {
            callback.onTourStart(tourId);
        }
    }
}
