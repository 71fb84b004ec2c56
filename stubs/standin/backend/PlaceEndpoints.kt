package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Part of the backend stand-in: places (placesvc). It keeps a small list of places; autocomplete
 * answers the places whose name or address holds the query, detail answers one place by id,
 * reverse geocoding and nearby answer the places nearest the point asked for, and the airport list
 * answers the places that carry the attribute asked for. Places are answered as the app reads them
 * (PlaceApiDto: placeType 0 a Tada place, 10 a Google place).
 */
class PlaceEndpoints(private val backend: BackendStandIn) {
    /** A pick-up point inside a place (a gate, a terminal door). */
    class SubPlace(val id: String, val name: String, val address: String?, val latitude: Double, val longitude: Double)

    class Place(
        val placeId: String,
        val placeType: Int,
        val name: String,
        val address: String,
        val latitude: Double,
        val longitude: Double,
        val postalCode: String? = null,
        val attributeCodes: Set<String> = emptySet(),
        val subPlaces: List<SubPlace> = emptyList(),
    )

    private val places = CopyOnWriteArrayList<Place>()

    init {
        addPlace(Place("tada-aeon1", TADA_PLACE, "Aeon Mall Phnom Penh", "132 Samdach Sothearos Blvd, Phnom Penh", 11.5486, 104.9326,
            subPlaces = listOf(
                SubPlace("tada-aeon1-a", "Gate A", null, 11.5489, 104.9322),
                SubPlace("tada-aeon1-b", "Gate B", null, 11.5483, 104.9330),
            )))
        addPlace(Place("tada-pnh", TADA_PLACE, "Phnom Penh International Airport", "Russian Federation Blvd, Phnom Penh", 11.5466, 104.8441,
            attributeCodes = setOf("AIRPORT"),
            subPlaces = listOf(
                SubPlace("tada-pnh-t1", "Terminal 1 Pick-up", "Arrival hall, Terminal 1", 11.5469, 104.8446),
                SubPlace("tada-pnh-t2", "Terminal 2 Pick-up", "Arrival hall, Terminal 2", 11.5461, 104.8436),
            )))
        addPlace(Place("g-central-market", GOOGLE_PLACE, "Central Market", "Calmette St, Phnom Penh", 11.5697, 104.9210))
        addPlace(Place("g-royal-palace", GOOGLE_PLACE, "Royal Palace", "Samdach Sothearos Blvd, Phnom Penh", 11.5637, 104.9311))
        addPlace(Place("g-wat-phnom", GOOGLE_PLACE, "Wat Phnom", "Norodom Blvd, Phnom Penh", 11.5760, 104.9230))

        backend.on("GET", "/placesvc/v1/places", ::autocomplete)
        backend.on("GET", "/placesvc/v1/places/reverseGeo", ::reverseGeo)
        backend.on("GET", "/placesvc/v1/places/nearby", ::nearby)
        backend.on("GET", "/placesvc/v1/places/attributeByList", ::attributeList)
        backend.on("GET", "/placesvc/v1/places/{placeId}", ::detail)
    }

    fun addPlace(place: Place): Place = place.also {
        places.add(it)
        backend.log("place added: ${it.placeId} ${it.name}")
    }

    /** The places whose name or address holds every word of the query; a blank query finds none. */
    private fun autocomplete(call: BackendStandIn.Call) {
        val words = call.query["query"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val found = if (words.isEmpty()) emptyList() else places.filter { place ->
            val text = (place.name + " " + place.address).lowercase()
            words.all { it in text }
        }
        call.respond(200, JsonArray().apply { found.forEach { add(toJson(it, call.query["language"])) } })
    }

    private fun detail(call: BackendStandIn.Call) {
        val place = places.firstOrNull { it.placeId == call.pathParams["placeId"] }
            ?: return call.error(404, "place_not_found", "no place ${call.pathParams["placeId"]}")
        call.respond(200, toJson(place, call.query["language"]))
    }

    /** The place nearest the point, with the point itself as its location. */
    private fun reverseGeo(call: BackendStandIn.Call) {
        val (lat, lng) = point(call) ?: return call.error(400, "invalid_location", "latitude and longitude are required")
        val nearest = nearest(lat, lng, call.query["findGooglePlaceOnly"] == "true")
            ?: return call.error(404, "place_not_found", "no place near $lat,$lng")
        call.respond(200, toJson(nearest, call.query["language"]).apply {
            add("locationPoint", location(lat, lng))
            add("subPlace", JsonArray())
        })
    }

    /** The place nearest the point (a Google place when [googleOnly]), as reverse geocoding names it. */
    fun nearest(lat: Double, lng: Double, googleOnly: Boolean = false): Place? =
        places.filter { !googleOnly || it.placeType == GOOGLE_PLACE }.minByOrNull { distance(it, lat, lng) }

    private fun nearby(call: BackendStandIn.Call) {
        val (lat, lng) = point(call) ?: return call.error(400, "invalid_location", "latitude and longitude are required")
        call.respond(200, JsonArray().apply {
            places.sortedBy { distance(it, lat, lng) }.take(NEARBY_COUNT).forEach { add(toJson(it, call.query["language"])) }
        })
    }

    private fun attributeList(call: BackendStandIn.Call) {
        val code = call.query["attributeCode"].orEmpty()
        call.respond(200, JsonArray().apply {
            places.filter { code in it.attributeCodes }.forEach { add(toJson(it, call.query["language"])) }
        })
    }

    private fun point(call: BackendStandIn.Call): Pair<Double, Double>? {
        val lat = call.query["latitude"]?.toDoubleOrNull() ?: return null
        val lng = call.query["longitude"]?.toDoubleOrNull() ?: return null
        return lat to lng
    }

    /** Distance in degrees of latitude; good enough to order places of one city. */
    private fun distance(place: Place, lat: Double, lng: Double): Double {
        val dLat = place.latitude - lat
        val dLng = (place.longitude - lng) * cos(Math.toRadians(lat))
        return sqrt(dLat * dLat + dLng * dLng)
    }

    private fun location(lat: Double, lng: Double) = JsonObject().apply {
        addProperty("latitude", lat)
        addProperty("longitude", lng)
    }

    private fun toJson(place: Place, language: String?) = JsonObject().apply {
        addProperty("placeId", place.placeId)
        addProperty("placeType", place.placeType)
        addProperty("placeName", place.name)
        addProperty("name", place.name)
        addProperty("address", place.address)
        add("locationPoint", location(place.latitude, place.longitude))
        addProperty("postalCode", place.postalCode)
        addProperty("language", language)
        add("subPlace", JsonArray().apply {
            place.subPlaces.forEach { sub ->
                add(JsonObject().apply {
                    addProperty("id", sub.id)
                    addProperty("name", sub.name)
                    addProperty("nameWithMainPlace", "${place.name} ${sub.name}")
                    addProperty("address", sub.address)
                    add("locationPoint", location(sub.latitude, sub.longitude))
                    addProperty("language", language)
                })
            }
        })
    }

    companion object {
        const val TADA_PLACE = 0
        const val GOOGLE_PLACE = 10
        private const val NEARBY_COUNT = 10
    }
}
