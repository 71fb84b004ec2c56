/*
 * Read-only property delegate on BaseRiderActivity that exposes the current LocationState.
 */
package app.util;

import app.base.BaseRiderActivity;

import kotlin.properties.ReadOnlyProperty;

public interface LocationPermissionHolder extends ReadOnlyProperty<BaseRiderActivity, LocationPermissionHolder> {
    LocationState getLocationState();
}
