/*
 * Read-only property delegate on BaseRiderActivity that reports a single granted flag.
 */
package app.util;

import app.base.BaseRiderActivity;

import kotlin.properties.ReadOnlyProperty;

public interface PermissionStatus extends ReadOnlyProperty<BaseRiderActivity, PermissionStatus> {
    boolean isGranted();
}
