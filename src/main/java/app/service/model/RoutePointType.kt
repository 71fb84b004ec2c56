/*
 * Route point kinds, each carrying a string value equal to its constant name.
 */
package app.service.model

enum class RoutePointType(val value: String) {
    PICKUP("PICKUP"),
    WAY_POINT("WAY_POINT"),
    DESTINATION("DESTINATION"),
    POI_REPORT("POI_REPORT");

    companion object {
        private val byValue = entries.associateBy(RoutePointType::value)
    }
}
