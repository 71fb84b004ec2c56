package app.util;

import java.util.List;

import kotlin.properties.c_2;

/**
 * List, varargs and array variants; request results arrive through PermissionCallback.
 */
public interface PermissionChecker extends c_2 {

    boolean hasPermissionList(List permissionList);

    void requestPermissionList(List permissionList, PermissionCallback callback);

    boolean hasPermissions(String... permissions);

    void requestPermissions(String[] permissions, PermissionCallback callback);
}
