package app.update;

import android.content.Context;

/**
 * Interface for feature access checking.
 */
public interface AccessChecker {
    /**
     * Returns true when access is allowed.
     */
    boolean isAllowed(Context context);
}
