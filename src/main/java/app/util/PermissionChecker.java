/*
 * Read-only property delegate on AppCompatActivity that checks and requests permissions, each
 * offered in a List form and an array or varargs form. Request results arrive through
 * PermissionCallback.
 */
package app.util;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.properties.ReadOnlyProperty;

public interface PermissionChecker extends ReadOnlyProperty<AppCompatActivity, PermissionChecker> {

    boolean hasPermissionList(List<String> permissionList);

    void requestPermissionList(List<String> permissionList, PermissionCallback callback);

    boolean hasPermissions(String... permissions);

    void requestPermissions(String[] permissions, PermissionCallback callback);
}
