package app.res;

import app.call.R;

/**
 * Resource aliases read from app.call.R, as in app.call.IdRes.
 */
public final class AppResources {

	public static final int rf_config_constant = R.integer.rf_config_constant;

}
