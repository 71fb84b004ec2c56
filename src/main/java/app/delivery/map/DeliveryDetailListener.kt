package app.delivery.map

/**
 * Told when a delivery photo is tapped: the photos shown and the tapped one's position.
 */
interface DeliveryDetailListener {
    fun onPhotoClick(photos: List<String>, position: Int)
}
