package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: parcel delivery (the delivery service and ridesvc deliveryRides).
 * The service runs in the cities the operations desk opens ([openService]); its config answers
 * where on-demand delivery is available (by country and by city) and the parcel sizes taken there,
 * and the home tab's config offers the express tile in those cities (RegionEndpoints). A rider
 * becomes a sender only by registering as one (with a pick-up address), so the sender lookup
 * answers 403 until then. The delivery products are the ride products of the pick-up's region
 * (ProductEndpoints), each taking parcels up to a size and a count; their fares are computed for
 * the route from the pick-up through each drop-off in turn. An order booked (createAndBook) is one
 * ride of RideEndpoints carrying one delivery a recipient, priced as the product's fare for its
 * route; the driver's side moves it ([assignDriver], [pickedUp], [delivered]), and the rider's
 * delivery rides list answers it, newest first.
 */
class DeliveryEndpoints(private val backend: BackendStandIn) {
    /** Open cities (city codes) by country code. */
    private val cities = ConcurrentHashMap<String, MutableSet<String>>()

    /** The senders, by the rider's uuid. */
    private val senders = ConcurrentHashMap<String, JsonObject>()

    /** The receivers, by the rider's uuid: a rider is one once a parcel has been sent to the rider's phone. */
    private val receivers = ConcurrentHashMap<String, JsonObject>()

    /** A delivery order: its ride and the deliveries it carries, with their statuses. */
    class Order(val ride: RideEndpoints.Ride, val sender: JsonObject, val deliveries: List<JsonObject>, val price: Double, val currency: String)

    private val orders = CopyOnWriteArrayList<Order>()

    /** The delivery products of a region's ride products: the largest size and the number of parcels each takes. */
    private val limits = listOf("MEDIUM" to 3, "LARGE" to 5, "EXTRA" to 8)

    init {
        backend.on("GET", "/delivery/v1/delivery/config", ::config)
        backend.on("GET", "/delivery/v1/delivery/sender/me", ::senderMe)
        backend.on("POST", "/delivery/v1/delivery/sender/from_rider", ::createSender)
        backend.on("PUT", "/delivery/v1/delivery/sender", ::updateSender)
        backend.on("GET", "/delivery/v1/delivery/senderPaymentMethods", ::paymentMethods)
        backend.on("GET", "/delivery/v1/delivery/available_ride_products", ::availableProducts)
        backend.on("POST", "/delivery/v1/delivery/estimationPriceAndOptionForRideCreator", ::estimate)
        backend.on("POST", "/delivery/v1/delivery/ride/createAndBook", ::createAndBook)
        backend.on("GET", "/delivery/v1/delivery/ride/{id}", ::deliveryRide)
        backend.on("GET", "/ridesvc/v1/deliveryRides", ::deliveryRides)
        backend.on("GET", "/delivery/v1/delivery/receiver", ::receivedDeliveries)
        backend.on("GET", "/delivery/v1/delivery/{id}", ::delivery)
        backend.on("GET", "/delivery/v1/messageNotificationTypes", ::notificationTypes)
        backend.on("POST", "/delivery/v1/delivery/sender/{id}/notification/toggle", ::toggleSenderNotification)
        backend.on("GET", "/delivery/v1/delivery/receiver/me", ::receiverMe)
        backend.on("POST", "/delivery/v1/delivery/receiver/{id}/notification/toggle", ::toggleReceiverNotification)
    }

    /** The rider's sender record, once registered. */
    fun senderOf(member: BackendStandIn.Member): JsonObject? = senders[member.uuid]

    /** The orders a rider booked, oldest first. */
    fun ordersOf(member: BackendStandIn.Member): List<Order> = orders.filter { it.ride.riderUuid == member.uuid }

    /** A driver takes the order's ride and heads to the pick-up; its parcels wait for him there. */
    fun assignDriver(order: Order, driver: TripEndpoints.Driver) {
        order.deliveries.forEach { it.addProperty("status", PICKUP_ASSIGNED); it.addProperty("statusAggregated", WAITING_PICKUP) }
        backend.trip.assignDriver(order.ride, driver)
        move(order, PICKUP)
    }

    /** The driver has the parcels and drives to the recipients. */
    fun pickedUp(order: Order) {
        order.deliveries.forEach {
            it.addProperty("status", DROPOFF_STARTED); it.addProperty("statusAggregated", ON_DELIVERY)
            it.addProperty("timePickUpFinished", Instant.now().toString())
        }
        move(order, INUSE)
    }

    /** Every parcel handed to its recipient; the ride ends. */
    fun delivered(order: Order) {
        order.deliveries.forEach {
            it.addProperty("status", FINISHED); it.addProperty("statusAggregated", FINISHED)
            it.addProperty("timeFinished", Instant.now().toString())
        }
        move(order, RideEndpoints.FINISHED)
    }

    /** Moves the order's ride to [status]; its node is written, as the driver's side does. */
    private fun move(order: Order, status: Int) = backend.trip.advance(order.ride, status)

    /** Whether [ride] carries a delivery order (followed from the delivery pages, not as the rider's current ride). */
    fun carriesOrder(ride: RideEndpoints.Ride): Boolean = orders.any { it.ride.id == ride.id }

    /** Opens on-demand delivery in [city] (a city code) of [country]. */
    fun openService(country: String, city: String) {
        cities.getOrPut(country) { ConcurrentHashMap.newKeySet() }.add(city)
        backend.log("delivery opened in $country/$city")
    }

    fun runsIn(city: String?): Boolean = cities.values.any { city in it }

    /** The home tab's main tiles for [city]: the express tile where delivery runs. */
    fun mainTiles(city: String?): JsonArray = JsonArray().apply {
        if (runsIn(city)) add(JsonObject().apply { addProperty("type", "EXPRESS") })
    }

    private fun config(call: BackendStandIn.Call) {
        call.respond(200, JsonObject().apply {
            addProperty("payCanceled", false)
            addProperty("depositPinNeeded", false)
            addProperty("depositCashReturn", false)
            addProperty("failWaitSeconds", 600)
            addProperty("requestTodayLimitSec", 0)
            add("riderOnDemandDeliveryAvailable", JsonObject().apply { cities.keys.forEach { addProperty(it, true) } })
            add("riderOnDemandDeliveryAvailableCity", JsonObject().apply { cities.values.flatten().forEach { addProperty(it, true) } })
            add("riderOnDemandDeliveryAvailableSizeByRegion", JsonObject().apply {
                cities.keys.forEach { add(it, JsonArray().apply { SIZES.forEach(::add) }) }
            })
            add("riderAsReceiverAvailableRegion", JsonObject().apply { cities.keys.forEach { addProperty(it, true) } })
            add("deliveryItemTagRequiredRegion", JsonObject())
            add("riderOnDemandDeliveryAvailableCountByRegion", JsonObject())
        })
    }

    private fun senderMe(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        senders[member.uuid]?.let { return call.respond(200, it) }
        // the delivery service's error body names its HTTP status too, which the app reads
        call.respond(403, JsonObject().apply {
            addProperty("error", "sender_not_found")
            addProperty("code", "sender_not_found")
            addProperty("message", "${member.phone} is not registered as a sender.")
            addProperty("statusCode", 403)
        })
    }

    /** A request the delivery service refuses, answered as its error. */
    private class Refused(val status: Int, val code: String, message: String) : Exception(message)

    private fun answer(call: BackendStandIn.Call, block: (BackendStandIn.Member) -> JsonObject) {
        val member = call.member ?: return call.unauthorized()
        try {
            call.respond(200, block(member))
        } catch (e: Refused) {
            call.error(e.status, e.code, e.message)
        }
    }

    private fun createSender(call: BackendStandIn.Call) = answer(call) { member ->
        val sender = registerSender(member, call.json ?: JsonObject())
        JsonObject().apply {
            add("sender", sender)
            add("token", JsonObject().apply {
                val (access, refresh) = backend.issueTokens(member.phone)
                addProperty("accessToken", access)
                addProperty("refreshToken", refresh)
            })
        }
    }

    /** The sender form's edit: the sender's name, phone and pick-up address, which becomes its default and recent location. */
    private fun updateSender(call: BackendStandIn.Call) = answer(call) { member ->
        val before = senders[member.uuid] ?: throw Refused(403, "sender_not_found", "${member.phone} is not registered as a sender.")
        registerSender(member, call.json ?: JsonObject()).apply { add("disabledNotificationTypes", before.get("disabledNotificationTypes")) }
    }

    /** Registers [member] as a sender at [place], as the sender set-up does (a rider who set up sending before). */
    fun registerSender(member: BackendStandIn.Member, place: PlaceEndpoints.Place): JsonObject = registerSender(member, JsonObject().apply {
        addProperty("name", member.name); addProperty("phone", member.phone); addProperty("address", place.address)
        addProperty("addressName", place.name); addProperty("latitude", place.latitude); addProperty("longitude", place.longitude)
    })

    /** Registers the rider as a sender with the pick-up address given, its default location. */
    private fun registerSender(member: BackendStandIn.Member, body: JsonObject): JsonObject {
        fun text(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        val name = text("name")?.takeIf { it.isNotBlank() } ?: throw Refused(400, "invalid_request", "a sender needs a name")
        val phone = text("phone")?.takeIf { it.isNotBlank() } ?: throw Refused(400, "invalid_request", "a sender needs a phone")
        if (body.get("latitude")?.isJsonPrimitive != true) throw Refused(400, "invalid_request", "a sender needs a pick-up address")
        val location = JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("address", text("address") ?: "")
            addProperty("latitude", body.get("latitude").asDouble)
            addProperty("longitude", body.get("longitude").asDouble)
            addProperty("googlePlaceId", text("googlePlaceId"))
            addProperty("nickname", text("addressNickname"))
            addProperty("locationDetail", text("locationDetail"))
            addProperty("name", text("addressName"))
        }
        val id = location.get("id").asString
        val sender = JsonObject().apply {
            addProperty("id", member.uuid)
            addProperty("name", name)
            addProperty("phone", phone)
            addProperty("phoneWithoutRegion", phone.removePrefix("+855"))
            addProperty("region", text("region"))
            addProperty("regularPlan", 0)
            addProperty("ondemandPlan", 0)
            add("locationDefault", location)
            add("locationIdWithName", JsonObject().apply { addProperty(id, text("addressNickname") ?: "") })
            add("locations", JsonArray().apply { add(location) })
            add("locationsFullAddress", JsonObject().apply { addProperty(id, text("address") ?: "") })
            add("locationRecent", location)
            add("disabledNotificationTypes", JsonArray())
        }
        senders[member.uuid] = sender
        backend.log("sender registered: ${member.phone} at ${location.get("address").asString}")
        return sender
    }

    private fun paymentMethods(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply { add("availablePaymentMethods", JsonArray().apply { add("cash") }) })
    }

    /** The delivery products of a region: its ride products, each with the parcels it takes. */
    private fun deliveryProducts(region: ProductEndpoints.Region) =
        region.products.mapIndexed { index, product -> Triple(region.id * 100L + index + 1, product, limits[index.coerceAtMost(limits.size - 1)]) }

    private fun productJson(region: ProductEndpoints.Region, id: Long, product: ProductEndpoints.Product, price: Double? = null) = JsonObject().apply {
        addProperty("id", id)
        addProperty("car_type", product.carType)
        addProperty("code", product.code)
        addProperty("currency", region.currency)
        addProperty("customer_pay_fee", false)
        addProperty("display_order", id)
        addProperty("seat_count", product.seats)
        addProperty("fare_type", 0)
        addProperty("region", region.code)
        addProperty("region_id", region.id)
        addProperty("type", 40)
        price?.let { addProperty("price", it) }
    }

    private fun availableProducts(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val region = backend.products.regions.firstOrNull { it.code == call.query["region"] }
            ?: return call.respond(200, JsonArray())
        call.respond(200, JsonArray().apply { deliveryProducts(region).forEach { (id, product, _) -> add(productJson(region, id, product)) } })
    }

    /** The route of the drop-offs asked for: the pick-up, then each drop-off in turn. */
    private fun route(infos: List<JsonObject>): List<Pair<Double, Double>> = infos.firstOrNull()?.let { first ->
        listOf(first.get("locationFromLat").asDouble to first.get("locationFromLng").asDouble) +
            infos.map { it.get("locationToLat").asDouble to it.get("locationToLng").asDouble }
    }.orEmpty()

    private fun kilometres(points: List<Pair<Double, Double>>) = points.zipWithNext { a, b -> ProductEndpoints.distanceKm(a, b) }.sum()

    private fun estimate(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val infos = call.json?.get("deliveryInfos")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        val points = route(infos)
        if (points.isEmpty()) return call.respond(200, JsonArray())
        val region = backend.products.regionAt(points.first())
        val km = kilometres(points)
        call.respond(200, JsonArray().apply {
            deliveryProducts(region).forEach { (id, product, limit) ->
                val fare = backend.products.fare(region, product, km)
                add(JsonObject().apply {
                    add("rideProduct", productJson(region, id, product, fare))
                    add("price", JsonObject().apply { addProperty("value", fare); addProperty("currency", region.currency) })
                    addProperty("deliverySizeLimit", limit.first)
                    addProperty("deliveryCountLimit", limit.second)
                    addProperty("availableCouponCount", 0)
                })
            }
        })
    }

    private fun createAndBook(call: BackendStandIn.Call) = answer(call) { member -> orderJson(book(member, call.json ?: JsonObject())) }

    /** Books one parcel from the sender's pick-up to [place] for [recipient] with the region's first product, as the order form does. */
    fun book(member: BackendStandIn.Member, place: PlaceEndpoints.Place, recipient: String, phone: String): Order {
        val from = senders[member.uuid]?.getAsJsonObject("locationDefault") ?: throw Refused(403, "sender_not_found", "not a sender")
        val region = backend.products.regionAt(from.get("latitude").asDouble to from.get("longitude").asDouble)
        return book(member, JsonObject().apply {
            addProperty("rideProductId", deliveryProducts(region).first().first)
            add("deliveries", JsonArray().apply { add(JsonObject().apply {
                addProperty("size", "SMALL"); addProperty("priority", 100); addProperty("senderPaymentMethod", "CASH")
                addProperty("userToName", recipient); addProperty("userToPhone", phone)
                addProperty("locationFromLat", from.get("latitude").asDouble); addProperty("locationFromLng", from.get("longitude").asDouble)
                addProperty("locationFromName", from.get("name")?.takeIf { it.isJsonPrimitive }?.asString); addProperty("locationFromAddress", from.get("address").asString)
                addProperty("locationToLat", place.latitude); addProperty("locationToLng", place.longitude)
                addProperty("locationToName", place.name); addProperty("locationToAddress", place.address)
            }) })
        })
    }

    /** Books the order: one ride from the sender's pick-up through each drop-off, at the product's fare. */
    private fun book(member: BackendStandIn.Member, body: JsonObject): Order {
        val sender = senders[member.uuid] ?: throw Refused(403, "sender_not_found", "${member.phone} is not registered as a sender.")
        val creates = body.get("deliveries")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        if (creates.isEmpty()) throw Refused(400, "invalid_request", "no deliveries")
        val points = creates.firstOrNull()?.let { listOf(it.get("locationFromLat").asDouble to it.get("locationFromLng").asDouble) }.orEmpty() +
            creates.map { it.get("locationToLat").asDouble to it.get("locationToLng").asDouble }
        val region = backend.products.regionAt(points.first())
        val productId = body.get("rideProductId")?.takeIf { it.isJsonPrimitive }?.asLong
        val (_, product, limit) = deliveryProducts(region).firstOrNull { it.first == productId }
            ?: throw Refused(400, "ride_product_not_available", "no delivery product $productId in ${region.code}")
        if (creates.size > limit.second) throw Refused(400, "delivery_count_exceeded", "${product.code} takes ${limit.second} parcels")
        val fare = backend.products.fare(region, product, kilometres(points))
        val place = { lat: Double, lng: Double, name: String?, address: String? -> JsonObject().apply {
            addProperty("latitude", lat); addProperty("longitude", lng); addProperty("name", name); addProperty("address", address)
        } }
        val first = creates.first()
        val request = JsonObject().apply {
            add("locations", JsonArray().apply {
                add(place(points.first().first, points.first().second, first.get("locationFromName")?.takeIf { it.isJsonPrimitive }?.asString, first.get("locationFromAddress")?.takeIf { it.isJsonPrimitive }?.asString))
                creates.forEach { add(place(it.get("locationToLat").asDouble, it.get("locationToLng").asDouble, it.get("locationToName")?.takeIf { n -> n.isJsonPrimitive }?.asString, it.get("locationToAddress")?.takeIf { a -> a.isJsonPrimitive }?.asString)) }
            })
            addProperty("estimatedPrice", fare)
            addProperty("currency", region.currency)
            addProperty("region", region.code)
            addProperty("rideType", product.carType)
            addProperty("productType", 40)
            addProperty("productCode", product.code)
            addProperty("paymentMethod", first.get("senderPaymentMethod")?.asString?.lowercase() ?: "cash")
        }
        val ride = backend.rides.requestRide(member, request)
        val now = Instant.now().toString()
        val deliveries = creates.mapIndexed { index, create -> JsonObject().apply {
            addProperty("id", UUID.randomUUID().toString())
            addProperty("parcelId", "P" + ride.id.take(6).uppercase() + (index + 1))
            addProperty("region", region.code)
            addProperty("priority", create.get("priority")?.asInt ?: 100)
            addProperty("size", create.get("size")?.asString ?: "SMALL")
            addProperty("timeCreated", now); addProperty("timeUpdated", now); addProperty("timeRequested", now)
            addProperty("status", PICKUP_GENERATED)
            addProperty("statusAggregated", ORDER_CREATED)
            addProperty("rideFromId", ride.id)
            add("ridesFrom", JsonArray().apply { add(ride.id) }); add("ridesTo", JsonArray()); add("ridesReturn", JsonArray())
            addProperty("userFromId", member.uuid)
            add("userFrom", sender)
            add("userFromInfo", JsonObject().apply { addProperty("name", sender.get("name").asString); addProperty("phone", sender.get("phone").asString) })
            add("userTo", JsonObject().apply { addProperty("name", create.get("userToName")?.asString); addProperty("phone", create.get("userToPhone")?.asString) })
            add("userToInfo", getAsJsonObject("userTo").deepCopy())
            add("locationFrom", sender.getAsJsonObject("locationDefault"))
            addProperty("locationFromFullAddress", sender.getAsJsonObject("locationDefault").get("address").asString)
            add("locationTo", place(create.get("locationToLat").asDouble, create.get("locationToLng").asDouble, create.get("locationToName")?.takeIf { it.isJsonPrimitive }?.asString, create.get("locationToAddress")?.takeIf { it.isJsonPrimitive }?.asString).apply { addProperty("id", "") })
            addProperty("locationToFullAddress", create.get("locationToAddress")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
            addProperty("commentToDriver", create.get("commentToDriver")?.takeIf { it.isJsonPrimitive }?.asString)
            addProperty("reasonPickupFailStr", "")
            val money = { value: Double -> JsonObject().apply { addProperty("value", value); addProperty("currency", region.currency) } }
            val parcel = create.get("priceParcel")?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0
            add("priceParcel", money(parcel)); addProperty("priceParcelType", create.get("priceParcelType")?.asInt ?: 0)
            add("priceForReceiver", money(parcel)); add("priceDelivery", money(if (index == 0) fare else 0.0))
            add("priceDeliveryPenalty", money(0.0)); addProperty("priceDeliveryType", create.get("priceDeliveryType")?.asInt ?: 0)
            add("pricePromptPayOnFinishForReceiver", money(0.0)); add("pricePromptPayOnPickupForSender", money(0.0))
            add("depositHolding", money(0.0)); addProperty("depositStatus", 0)
            addProperty("pricePayStatus", 0); addProperty("pricePaymentMethod", "cash")
            add("deliveryPaymentOption", JsonObject().apply { add("availablePaymentMethods", JsonArray().apply { add("cash") }) })
            addProperty("senderPayStatus", 0); addProperty("senderPaymentMethod", first.get("senderPaymentMethod")?.asString ?: "CASH")
        } }
        val order = Order(ride, sender, deliveries, fare, region.currency)
        orders.add(order)
        backend.log("delivery order booked: ride ${ride.id}, ${deliveries.size} parcel(s), ${region.currency} $fare")
        return order
    }

    private fun orderJson(order: Order) = JsonObject().apply {
        addProperty("rideId", order.ride.id)
        add("rideDetail", backend.rides.rideJson(order.ride))
        add("deliveries", JsonArray().apply { order.deliveries.forEach(::add) })
        add("deliverySelected", JsonArray().apply { order.deliveries.forEach(::add) })
        addProperty("isDirect", true); addProperty("isThroughWarehouse", false)
        val status = order.ride.status
        addProperty("isPickupPhase", status < TripEndpoints.INUSE); addProperty("isDropoffPhase", status >= TripEndpoints.INUSE)
        addProperty("isReturnPhase", false); addProperty("isAssignNeeded", false); addProperty("isConfirmDepartureNeeded", false)
        addProperty("count", order.deliveries.size); addProperty("countLocation", order.deliveries.size + 1)
        addProperty("countSelectable", order.deliveries.size); addProperty("countSelected", order.deliveries.size)
        addProperty("countConfirmNeeded", 0); addProperty("countClearNeeded", 0)
    }

    private fun deliveryRide(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val order = ordersOf(member).firstOrNull { it.ride.id == call.pathParams["id"] }
            ?: return call.error(404, "ride_not_found", "no delivery ride ${call.pathParams["id"]}")
        call.respond(200, orderJson(order))
    }

    private fun deliveryRides(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: 20
        val own = ordersOf(member).reversed()
        val shown = own.drop(page * limit).take(limit)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply {
                shown.forEach { order ->
                    add(JsonObject().apply {
                        addProperty("id", order.ride.id)
                        add("deliveries", JsonArray().apply { order.deliveries.forEach(::add) })
                        addProperty("createTime", order.ride.createTime.toString())
                        addProperty("region", order.deliveries.first().get("region").asString)
                        addProperty("currency", order.currency)
                        addProperty("carType", order.ride.request.get("rideType").asInt)
                        addProperty("rideStatus", order.ride.status)
                    })
                }
            })
            addProperty("last", (page + 1) * limit >= own.size)
        })
    }

    /** The deliveries sent to the rider's phone, newest first, a page at a time. */
    private fun receivedDeliveries(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val page = call.query["pageToken"]?.toIntOrNull() ?: 0
        val size = call.query["pageSize"]?.toIntOrNull() ?: 20
        val received = orders.reversed().flatMap { it.deliveries }.filter { sentTo(it, member) }
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { received.drop(page * size).take(size).forEach(::add) })
            addProperty("last", (page + 1) * size >= received.size)
        })
    }

    /** One delivery, for its sender or its recipient (by phone). */
    private fun delivery(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val delivery = orders.flatMap { it.deliveries }.firstOrNull { it.get("id").asString == call.pathParams["id"] }
            ?.takeIf { it.get("userFromId").asString == member.uuid || sentTo(it, member) }
            ?: return call.error(404, "delivery_not_found", "no delivery ${call.pathParams["id"]}")
        call.respond(200, delivery)
    }

    /** Whether [delivery] goes to [member]'s phone. */
    private fun sentTo(delivery: JsonObject, member: BackendStandIn.Member): Boolean {
        val digits = { phone: String? -> phone.orEmpty().filter(Char::isDigit) }
        return digits(delivery.getAsJsonObject("userTo").get("phone")?.takeIf { it.isJsonPrimitive }?.asString) == digits(member.phone)
    }

    /** The message notification types of the user types asked for (0 sender, 1 receiver). */
    private fun notificationTypes(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val asked = call.exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.startsWith("userType=") }.mapNotNull { it.substringAfter('=').toIntOrNull() }
        call.respond(200, JsonArray().apply {
            NOTIFICATION_TYPES.filter { (_, _, userType) -> userType in asked }.forEach { (id, title, userType) ->
                add(JsonObject().apply {
                    addProperty("typeId", id); addProperty("title", title)
                    add("userTypes", JsonArray().apply { add(userType) })
                })
            }
        })
    }

    /** The rider's receiver record, once a parcel has been sent to the rider's phone. */
    fun receiverOf(member: BackendStandIn.Member): JsonObject? =
        if (orders.none { order -> order.deliveries.any { sentTo(it, member) } }) null
        else receivers.getOrPut(member.uuid) {
            JsonObject().apply {
                addProperty("id", member.uuid); addProperty("internalId", member.uuid)
                addProperty("name", member.name); addProperty("phone", member.phone)
                add("locationIds", JsonArray()); add("locations", JsonArray())
                addProperty("timeCreated", Instant.now().toString())
                add("disabledNotificationTypes", JsonArray())
            }
        }

    private fun receiverMe(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        receiverOf(member)?.let { return call.respond(200, it) }
        call.error(404, "receiver_not_found", "no parcel has been sent to ${member.phone}")
    }

    private fun toggleSenderNotification(call: BackendStandIn.Call) = answer(call) { member -> toggle(call, member, senders[member.uuid], "sender") }

    private fun toggleReceiverNotification(call: BackendStandIn.Call) = answer(call) { member -> toggle(call, member, receiverOf(member), "receiver") }

    /** Switches one notification type on or off for the sender or receiver: a type switched off is listed as disabled. */
    private fun toggle(call: BackendStandIn.Call, member: BackendStandIn.Member, record: JsonObject?, role: String): JsonObject {
        val user = record?.takeIf { it.get("id").asString == call.pathParams["id"] }
            ?: throw Refused(404, "${role}_not_found", "no $role ${call.pathParams["id"]}")
        val type = call.json?.get("type")?.asInt ?: throw Refused(400, "invalid_request", "no type")
        val on = call.json?.get("toggle")?.asBoolean ?: throw Refused(400, "invalid_request", "no toggle")
        val disabled = user.getAsJsonArray("disabledNotificationTypes").map { it.asInt }.toMutableSet()
        if (on) disabled.remove(type) else disabled.add(type)
        user.add("disabledNotificationTypes", JsonArray().apply { disabled.sorted().forEach(::add) })
        backend.log("$role ${member.phone} notification $type ${if (on) "on" else "off"}")
        return JsonObject().apply { addProperty("id", user.get("id").asString); add("disabledNotificationTypes", user.getAsJsonArray("disabledNotificationTypes")) }
    }

    companion object {
        /** The message notification types: id, title and the user type (0 sender, 1 receiver) they go to. */
        val NOTIFICATION_TYPES = listOf(
            Triple(1, "Driver on the way to pick up", 0), Triple(2, "Parcel picked up", 0), Triple(3, "Parcel delivered", 0),
            Triple(11, "Parcel on the way", 1), Triple(12, "Parcel delivered", 1),
        )

        /** The parcel sizes taken where delivery runs, smallest first. */
        val SIZES = listOf("SMALL", "MEDIUM", "LARGE", "EXTRA")
        // ride statuses (ridesvc)
        const val PICKUP = 50
        const val INUSE = 60
        // delivery statuses and their aggregates
        const val PICKUP_GENERATED = 10
        const val PICKUP_ASSIGNED = 20
        const val DROPOFF_STARTED = 145
        const val FINISHED = 200
        const val ORDER_CREATED = 0
        const val WAITING_PICKUP = 30
        const val ON_DELIVERY = 145
    }
}
