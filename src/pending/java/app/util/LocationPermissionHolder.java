package app.util;

import kotlin.properties.c_2;

/**
 * Exposes the current LocationState: granted, permission denied, or location setting off.
 */
public interface LocationPermissionHolder extends c_2 {
    LocationState getLocationState();
}
