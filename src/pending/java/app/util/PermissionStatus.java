package app.util;

import kotlin.properties.c_2;

public interface PermissionStatus extends c_2 {
    /**
     * Reports whether the permission this status covers is granted.
     */
    boolean isGranted();
}
