package app.services.selection

/**
 * A null image or name makes ServiceCard draw nothing.
 */
data class ServiceProductUiState(
    val type: ServiceType = ServiceType.Product,
    val productId: Long? = null,
    val naProductId: Long? = null,
    val serviceImageRes: Int?,
    val serviceNameRes: Int?,
    val serviceSubRes: Int?,
    val displaySeatCount: String = ""
) {
    /** The car picture a recent-destination card shows: the service's own image. */
    val carMediumImage: Int? get() = serviceImageRes
}
