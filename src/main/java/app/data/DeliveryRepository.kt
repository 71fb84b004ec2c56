/*
 * Wraps a local database DAO that stores payment-auth-hold-failed delivery records and exposes it
 * through the DeliveryApi interface. The DAO is fetched once when the repository is built and then
 * shared by three methods: getDeliveryById deletes old rows by cut-off time, updateDeliveryStatus
 * writes a new row, and getDeliveryTracking reads a row back by ride id. A record written with a
 * given id can later be looked up with that same id.
 */
package app.data

import app.room.dao.PaymentAuthHoldFailedDeliveryDao
import io.cyvenor.tada.rider.data.legacy.app.PaymentAuthHoldFailedDelivery
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse as ParcelListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse as DeliveryRideLocationsResponse
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPaymentOption as DeliveryPaymentBody
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryToggleNotificationResponse as ToggleNotificationTypeResponse
import io.cyvenor.tada.rider.data.legacy.app.Receiver as DeliveryReceiver
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRidesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReceiveDeliveriesResponse

class DeliveryRepository(db: TadaDatabase) : DeliveryApi {

    private val database = db

    /**
     * Fetched once when the repository is constructed and reused by every call, so all reads and
     * writes in this class go through this one DAO instance.
     */
    private val deliveryDao: PaymentAuthHoldFailedDeliveryDao = db.paymentAuthHoldFailedDeliveryDao()

    /**
     * Despite the name, nothing is fetched and the return type is Unit: the id parameter is used
     * as a cut-off time and handed to the file's deleteById extension.
     */
    override suspend fun getDeliveryById(id: Long) {
        // Forwards the value unchanged, for example a cut-off of 1000 removes only the rows
        // created before 1000.
        deliveryDao.deleteById(id)
    }

    /**
     * The id and status are wrapped positionally as PaymentAuthHoldFailedDelivery(id, status), so
     * the argument order must match that type's constructor.
     */
    override suspend fun updateDeliveryStatus(id: String, status: Long) {
        // The id stored here is the key that getDeliveryTracking later passes to findByRideId, so
        // a record written here can be found again with that same id.
        val delivery = PaymentAuthHoldFailedDelivery(id, status)
        deliveryDao.insert(delivery)
    }

    /**
     * Returns the DAO's nullable result as it is, so callers must handle null when there is no
     * record for the given ride id.
     */
    override suspend fun getDeliveryTracking(id: String): PaymentAuthHoldFailedDelivery? {
        return deliveryDao.findByRideId(id)
    }

    override fun getRegion(): Region {
        TODO("Not yet implemented")
    }

    override suspend fun getDeliveryTag(id: String, tags: List<String>): DeliveryTagResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getDeliveryQuote(tags: List<DeliveryEstimationPrice>, id: String?, flag: Boolean?, note: String?): List<RideProductPriceModel> {
        TODO("Not yet implemented")
    }

    override suspend fun createAndBookDelivery(param: DeliveryBulkCreateAndBookParam): DeliveryRideResponse {
        TODO("Not yet implemented")
    }

    override suspend fun estimateDeliveryFare(tags: List<Int>, id: String, note: String): List<DeliveryNotificationTypesResponse> {
        TODO("Not yet implemented")
    }

    override suspend fun getDeliveryConfig(flag: Boolean): DeliveryConfigResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getAvailableRideProducts(id: String, note: String): List<RideProductModel> {
        TODO("Not yet implemented")
    }

    override suspend fun getDelivery(id: String): Delivery {
        TODO("Not yet implemented")
    }

    override suspend fun getDeliveryRideAsSuspend(id: String, flag: Boolean): DeliveryRideResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getMyDeliveryRides(
        page: Int,
        size: Int,
        id: String,
        note: String,
        type: String,
        tags: List<String>
    ): MyDeliveryRidesResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getParcelLocation(id: String): ParcelListResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getReceiveDelivery(
        page: Int,
        size: Int,
        id: String,
        note: String,
        tags: List<String>?
    ): ReceiveDeliveriesResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getRideParcelLocations(id: String): DeliveryRideLocationsResponse {
        TODO("Not yet implemented")
    }

    override suspend fun getSenderPaymentMethods(): DeliveryPaymentBody {
        TODO("Not yet implemented")
    }

    override suspend fun getDeliveryFeatures(flag: Boolean): Sender {
        TODO("Not yet implemented")
    }

    override suspend fun postDeliveryRate(id: String, param: DeliveryRateParam): Delivery {
        TODO("Not yet implemented")
    }

    override suspend fun postReceiverNotificationType(
        id: String,
        param: DeliveryToggleNotificationTypeParam
    ): ToggleNotificationTypeResponse {
        TODO("Not yet implemented")
    }

    override suspend fun postSenderNotificationType(
        id: String,
        param: DeliveryToggleNotificationTypeParam
    ): ToggleNotificationTypeResponse {
        TODO("Not yet implemented")
    }

    override suspend fun receiverMe(): DeliveryReceiver {
        TODO("Not yet implemented")
    }
}

/**
 * getDeliveryById receives a cut-off time (ExpiredDeliveryRideUseCase passes the millis of seven
 * days ago): the rows created before it are deleted.
 */
private suspend fun PaymentAuthHoldFailedDeliveryDao.deleteById(timestamp: Long) = deleteOlderThan(timestamp)
