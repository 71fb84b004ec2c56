/*
 * Builds a LocationStatusChecker for this activity from its permission requester and its location
 * delegate.
 */
package app.util

import app.base.BaseRiderActivity

fun BaseRiderActivity.createLocationChecker(): LocationPermissionHolder {
    return LocationStatusChecker(createPermissionRequester(), createLocationSystemDelegate())
}
