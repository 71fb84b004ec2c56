package items

import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.StudentModel
import io.cyvenor.tada.rider.model.DeliveyBannerModel

/** What a tile of an idle screen's product grid stands for. */
enum class IdleItemType {
    PRODUCT,
    DELIVERY,
    STUDENT,
}

/**
 * A tile of an idle screen's product grid: a ride product, the parcel delivery entry or the
 * student entry (the model of its type is set), and what a tap on it does.
 */
data class IdleItem(
    val type: IdleItemType,
    val product: ProductModel? = null,
    val deliveyBannerModel: DeliveyBannerModel? = null,
    val studentModel: StudentModel? = null,
    val onClick: () -> Unit,
)
