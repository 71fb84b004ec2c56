/*
 * Describes a region by a nullable id, its name, country and city codes and an integer timezone,
 * plus an optional nested metadata block.
 */
package app.model

data class RegionDataModel(
    val id: Long?,
    val name: String,
    val country: String,
    val countryCode: String,
    val cityCode: String,
    val timezone: Int,
    val meta: MetaDataModel?
) {
    /**
     * Every metadata field is a nullable string except three integers and the two non-null route
     * strings; when meta is null, none of these values exist.
     */
    data class MetaDataModel(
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
    ) {
    }
}
