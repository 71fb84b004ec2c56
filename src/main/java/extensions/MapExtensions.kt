package extensions

import app.fare.display.getCountryCodeFromPhone
import el.CarType
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** The region code ("SG", "VN", ...) of a phone number's dialling code, or null. */
fun countryCodeOf(phoneNumber: String?): String? = phoneNumber?.getCountryCodeFromPhone()

fun RideModel.carType(): CarType = carType
