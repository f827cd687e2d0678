package app.call;

/**
 * Listener interface to monitor call end event.
 */
public interface CallEndListener {
    /**
     * This method is called when call end.
     */
    void onCallEnded();
}
