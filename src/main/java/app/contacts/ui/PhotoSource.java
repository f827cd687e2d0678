/*
 * Declares three constants, drm, asset and user, in that order.
 */
package app.contacts.ui;

public enum PhotoSource {
    drm, asset, user;
}
