package app.lib.call;

/**
 * Request codes of the screens started for a result.
 */
public final class RequestCodes {

    /**
     * Sent by MainActivity's add button; any other code opens the contact editor in edit mode.
     */
    public static final int REQUEST_ADD = 7;

}
