/*
 * Stores the current region in the preference storage, where the screens read it. Saving turns the
 * region model into the stored region type, one field at a time, and reading back returns only the
 * region's id as text.
 */
package local

import app.preferences.PreferenceStorage
import app.region2.RegionDataSourceModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/** Keeps the current region in the preference storage, where the screens read it (getRegion). */
class PreferenceRegionDataSource(
    private val preference: PreferenceStorage
) : LocalRegionDataSource {

    /**
     * A null region is passed on as null through the safe call, so the stored region is cleared.
     */
    override suspend fun saveRegion(region: RegionDataSourceModel?) {
        preference.setRegion(region?.toRegionModel())
    }

    /**
     * Null when no region is stored or the stored region has no id; otherwise the id is turned
     * into its string form, for example 12 becomes "12".
     */
    override suspend fun currentRegionId(): String? = preference.getRegion()?.id?.toString()

    /**
     * Each camelCase field is written to its snake_case counterpart. A field added to one model is
     * dropped unless it is also mapped here.
     */
    private fun RegionDataSourceModel.toRegionModel() = RegionModel(
        id = id,
        name = name,
        country = country,
        countryCode = countryCode,
        timezone = timezone,
        meta = meta?.let {
            // Built only when the region has meta; a region without meta is stored with null meta.
            RegionModel.Meta(
                rider_cs_phone = it.riderCsPhone,
                rider_cs_messenger = it.riderCsMessenger,
                rider_cs_email = it.riderCsEmail,
                ph_cs_phone = it.phCsPhone,
                ph_cs_messenger = it.phCsMessenger,
                ph_cs_email = it.phCsEmail,
                taxi_cs_phone = it.taxiCsPhone,
                taxi_cs_messenger = it.taxiCsMessenger,
                taxi_cs_email = it.taxiCsEmail,
                emergency_number = it.emergencyNumber,
                default_currency = it.defaultCurrency,
                available_payment_methods = it.availablePaymentMethods,
                office_address = it.officeAddress,
                show_route = it.showRoute,
                cashout_restrict_hour = it.cashoutRestrictHour,
                cashout_min_amount = it.cashoutMinAmount,
                hotLineOperation = it.hotLineOperation,
                whatsAppOperation = it.whatsAppOperation,
                show_pickup_route = it.showPickupRoute,
                show_driving_route = it.showDrivingRoute
            )
        },
        cityCode = cityCode
    )
}
