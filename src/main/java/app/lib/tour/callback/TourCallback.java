/*
 * Single-method hook that TourBuilder calls with the tour id after it removes the overlay.
 */
package app.lib.tour.callback;

/** Called when a tour is dismissed, so the caller can start the next tour. */
public interface TourCallback {
    void onTourStart(String phase);
}
