/*
 * Holds one resource ID as a literal instead of reading R.
 */
package app.call;

public final class StringRes {

	public static final int search = 2131558405;

}
