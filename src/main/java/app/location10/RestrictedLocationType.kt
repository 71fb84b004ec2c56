/*
 * Gives each of three restricted-location kinds a string key; fromKey looks keys up in a prebuilt
 * table, returning null for null or unknown keys.
 */
package app.location10

enum class RestrictedLocationType(val key: String) {
    PickUp("restricted_pickup_location"),
    WayPoint("restricted_waypoint_location"),
    DropOff("restricted_dropoff_location");

    companion object {
        private val byKey = enumValues<RestrictedLocationType>().associateBy { it.key }

        fun fromKey(key: String?): RestrictedLocationType? = byKey[key]
    }
}
