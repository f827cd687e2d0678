/*
 * Exposes the two slide animation ids of app.call.R as int constants.
 */
package app.evveza.call;

import app.call.R;

/**
 * Animation aliases read from the R.anim fields of the same name, as in app.call.IdRes.
 */
public final class AnimRes {

	public static final int slide_in_left = R.anim.slide_in_left;
	public static final int slide_out_right = R.anim.slide_out_right;

}
