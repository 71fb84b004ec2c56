package app.util;

import java.util.Set;

public interface PermissionCallback {
    /**
     * Receives the set of permissions reported as granted.
     */
    void onResult(Set grantedPermissions);
}
