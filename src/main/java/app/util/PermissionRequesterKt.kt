/*
 * Creates a PermissionRequester for this activity. It registers a result launcher, so call it
 * before the activity starts.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.createPermissionRequester(): PermissionChecker = PermissionRequester(this)
