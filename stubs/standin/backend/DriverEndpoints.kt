package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: the drivers on the road (dispatchsvc). A driver is placed with
 * [addDriver]; GET /dispatchsvc/v1/drivers/nearby answers the drivers of the car types asked for
 * within `distanceKm` of the point, nearest first, at most `limit` of them.
 */
class DriverEndpoints(private val backend: BackendStandIn) {
    class Driver(val latitude: Double, val longitude: Double, val carType: Int, val engineType: String)

    private val drivers = CopyOnWriteArrayList<Driver>()

    init {
        backend.on("GET", "/dispatchsvc/v1/drivers/nearby", ::nearby)
    }

    fun addDriver(latitude: Double, longitude: Double, carType: Int, engineType: String = "GASOLINE"): Driver =
        Driver(latitude, longitude, carType, engineType).also {
            drivers.add(it)
            backend.log("driver placed: $latitude,$longitude car type $carType")
        }

    private fun nearby(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val latitude = call.query["latitude"]?.toDoubleOrNull() ?: return call.error(400, "invalid_request", "latitude")
        val longitude = call.query["longitude"]?.toDoubleOrNull() ?: return call.error(400, "invalid_request", "longitude")
        val distanceKm = call.query["distanceKm"]?.toDoubleOrNull() ?: 1.0
        val carTypes = values(call, "carTypes").mapNotNull { it.toIntOrNull() }
        val engineTypes = values(call, "engineTypes")
        val limit = call.query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        val found = drivers
            .filter { carTypes.isEmpty() || it.carType in carTypes }
            .filter { engineTypes.isNullOrEmpty() || it.engineType in engineTypes }
            .map { it to kilometres(latitude, longitude, it.latitude, it.longitude) }
            .filter { it.second <= distanceKm }
            .sortedBy { it.second }
            .take(limit)
        call.respond(200, JsonArray().apply {
            found.forEach { (driver, _) ->
                add(JsonObject().apply {
                    add("location", JsonObject().apply {
                        addProperty("latitude", driver.latitude)
                        addProperty("longitude", driver.longitude)
                    })
                    addProperty("carType", driver.carType)
                    addProperty("engineType", driver.engineType)
                })
            }
        })
    }

    /** Every value of a query parameter: Retrofit repeats a list's name, a comma may join them too. */
    private fun values(call: BackendStandIn.Call, name: String): List<String> =
        call.exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.substringBefore('=') == name }
            .flatMap { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8").split(',') }
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    private fun kilometres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }
}
