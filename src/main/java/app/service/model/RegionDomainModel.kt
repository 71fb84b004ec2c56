/*
 * Describes a region by name, country and city codes and an integer timezone, with optional
 * metadata. The nested MetaDomainModel holds support contacts for rider, ph and taxi, plus
 * currency, payment, cash-out and route-display settings, mostly as nullable strings.
 */
package app.service.model

data class RegionDomainModel(
    val id: Long?,
    val name: String,
    val country: String,
    val countryCode: String,
    val cityCode: String,
    val timezone: Int,
    val meta: MetaDomainModel?,
) {
    data class MetaDomainModel(
        val riderCsPhone: String?,
        val riderCsMessenger: String?,
        val riderCsEmail: String?,
        val phCsPhone: String?,
        val phCsMessenger: String?,
        val phCsEmail: String?,
        val taxiCsPhone: String?,
        val taxiCsMessenger: String?,
        val taxiCsEmail: String?,
        val emergencyNumber: String?,
        val defaultCurrency: String?,
        val availablePaymentMethods: String?,
        val officeAddress: String?,
        val showRoute: Int,
        val cashoutRestrictHour: Int,
        val cashoutMinAmount: Int,
        val hotLineOperation: String?,
        val whatsAppOperation: String?,
        val showPickupRoute: String,
        val showDrivingRoute: String,
    )
}
