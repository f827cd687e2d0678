package app.update;

/**
 * Constant names are compared with the JSON "updateType" string, so renaming them changes what
 * AppInfo accepts.
 */
public enum UpdateType {
    /**
     * General update type.
     */
    general,

    /**
     * Critical update type.
     */
    critical
}
