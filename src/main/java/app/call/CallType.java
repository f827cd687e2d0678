package app.call;

/**
 * Type of fake calls.
 */
public enum CallType {
    /**
     * Voice call.
     */
    voice,
    /**
     * Video call.
     */
    video
}
