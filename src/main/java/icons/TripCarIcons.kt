package icons

import androidx.annotation.DrawableRes
import app.fare.display.getProductIcon
import app.locale.ServiceType
import el.CarType
import io.cyvenor.tada.rider.R

/**
 * The car image of a trip card shown by car type alone; a car type with no art of its own shows
 * the plain car.
 */
@DrawableRes
fun carTypeLabelRes(carType: CarType, isFamily: Boolean): Int =
    getProductIcon(app.payment.ServiceType.StudentFleet, carType) ?: R.drawable.img_list_car_normal

/**
 * The car image of a trip card: the product's icon where it has one, else its car type's, else
 * the plain car.
 */
@DrawableRes
fun productLabelRes(
    productType: ServiceType,
    carType: CarType,
    isPet: Boolean,
    isFamily: Boolean,
    isWheelchair: Boolean
): Int = getProductIcon(app.payment.ServiceType.fromCode(productType.code), carType) ?: R.drawable.img_list_car_normal
