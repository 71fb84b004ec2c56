/*
 * Holds one region as plain data: an optional id, names and codes, an integer timezone and an
 * optional meta block with support contacts, payment and cashout settings and route flags.
 */
package app.region2

data class RegionDataSourceModel(
    val id: Long?,
    val name: String,
    val country: String,
    val countryCode: String,
    val cityCode: String,
    val timezone: Int,
    val meta: MetaDataSourceModel?,
) {
    /**
     * Contact and payment fields are nullable, but showRoute and both cashout values are non-null
     * Ints, and the two route-display fields are non-null Strings.
     */
    data class MetaDataSourceModel(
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
        val showDrivingRoute: String
    )
}
