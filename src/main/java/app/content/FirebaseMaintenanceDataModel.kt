/*
 * Maintenance settings whose constructor defaults leave blocking off, times at zero, and the
 * message and whitelist empty when arguments are omitted.
 */
package app.content

data class FirebaseMaintenanceDataModel(
        val blockApp     : Boolean?            = false,
        val blockRide    : Boolean?            = false,
        val description  : DescriptionDataModel? = null,
        val estimatedEndAt: Long?                = 0,
        val startAt      : Long?                = 0,
        var message      : String?             = "",
        val imeiWhiteList: List<String>   = listOf()
)
