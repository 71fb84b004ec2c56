package app.util;

import java.util.Set;

public interface PermissionCallback {
    /**
     * Receives the set of permissions that were denied; it is empty when all were granted.
     */
    void onResult(Set<String> deniedPermissions);
}
