package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the rider backend (the servers behind network/legacy/api/TadaApi, TadaBasicApi and
 * the other Retrofit interfaces), which can't be had here. A small HTTP server on loopback, state in
 * memory, each answer computed from the requests. It keeps the riders and their sessions; the
 * endpoints live in groups (AccountEndpoints, ...), each registered in [init] with its own state.
 * config.ApiConfig points the app at it through the system property `rider.api.base_url`, which
 * [startForApp] sets.
 */
class BackendStandIn private constructor(private val server: HttpServer) {

    /** A rider known to the stand-in. */
    class Member(
        val uuid: String,
        val phone: String,
        var name: String,
        var email: String?,
        var locale: String,
    )

    /** One request: its path variables, query, JSON body, and the rider whose token it carries. */
    inner class Call(
        val exchange: HttpExchange,
        val pathParams: Map<String, String>,
        val query: Map<String, String>,
        val json: JsonObject?,
        /** The body as sent, for one that is not JSON (a multipart form). */
        val body: String = "",
    ) {
        val member: Member?
            get() = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
                ?.let { phonesByAccessToken[it] }?.let { membersByPhone[it] }

        fun string(name: String): String? = json?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

        fun respond(status: Int, body: JsonElement) {
            val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            log("-> $status")
        }

        /** The app reads the failure's name as `error` in some places and as `code` in others. */
        fun error(status: Int, code: String, message: String?) = respond(status, JsonObject().apply {
            addProperty("error", code)
            addProperty("code", code)
            addProperty("message", message)
        })

        fun unauthorized() = error(401, "invalid_token", "Unauthorized")
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Unit)

    val gson = Gson()
    private val routes = CopyOnWriteArrayList<Route>()
    private val membersByPhone = ConcurrentHashMap<String, Member>()
    private val phonesByAccessToken = ConcurrentHashMap<String, String>()
    private val phonesByRefreshToken = ConcurrentHashMap<String, String>()
    private val logLines = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Everything the stand-in logged: each request, and each SMS it would have sent. */
    val log: List<String> get() = logLines.toList()

    val account = AccountEndpoints(this)

    val inbox = InboxEndpoints(this)

    val places = PlaceEndpoints(this)

    val home = HomeEndpoints(this)

    val splash = SplashEndpoints(this)

    // the rider's settings: marketing consents, birth date and gender
    val settings = SettingEndpoints(this)

    // saved locations (favourite, home and office spots)
    val spots = SpotEndpoints(this)

    // sign-up issue reports
    val issues = IssueEndpoints(this)
    // the rider's Clutch wallet connection and the MVL-to-Clutch transform
    val clutch = ClutchEndpoints(this)

    // corporate invitations (the invitation_corp deep link's dialog)
    val corpInvitations = CorpInvitationEndpoints(this)

    // the drivers near a point (dispatchsvc)
    val drivers = DriverEndpoints(this)
    // devices deregistered on logging out or deleting the account
    val profile = ProfileEndpoints(this)
    // social accounts (Google, Facebook) linked to the signed-in rider
    val identifiers = IdentifierEndpoints(this)
    // price display policies and the device integrity check asked on each start
    val device = DeviceEndpoints(this)
    // the anniversary campaign: its banners and the friends riders pair with
    val campaign = CampaignEndpoints(this)
    // the service region at a point (ridesvc regions)
    val regions = RegionEndpoints(this)
    // the mission pinned in each city (incentivesvc)
    val missions = MissionEndpoints(this)

    // rides asked for, their status and the rider's current ride
    val rides = RideEndpoints(this)

    // a ride once asked for: its driver, cancel reasons and penalty, destination change and share link
    val trip = TripEndpoints(this)
    // promotion codes a rider registers as vouchers, and each voucher's detail (after home, whose
    // coupon list routes come first)
    val vouchers = VoucherEndpoints(this)
    // the rider's money: payment methods, cards and the wallet
    val payments = PaymentEndpoints(this)
    // adding a card through Adyen, with the client key's public key the card form encrypts with
    val adyen = AdyenEndpoints(this)

    // after the ride: payment, receipts, reviews, history and rates
    val afterRide = AfterRideEndpoints(this)
    // ride products and their fares for a route
    val products = ProductEndpoints(this)
    // each rider's incentive points and the actions that earned them
    val incentives = IncentiveEndpoints(this)

    // Branch's link service: sessions, the links they were opened by, and events
    val branch = BranchEndpoints(this)
    // the place change requests a rider sends to report a wrong place
    val placeChanges = PlaceChangeEndpoints(this)
    // a driver's rate and acceptance ratio, for the rider's driver card
    val driverRates = DriverRateEndpoints(this)
    // the issue tickets riders file about their rides
    val tickets = TicketEndpoints(this)
    // the referral programme's reward rules by region
    val referrals = ReferralEndpoints(this)
    // the proxy numbers that put a rider through to the ride's driver
    val calls = CallEndpoints(this)
    // parcel delivery: where it runs, senders and delivery rides
    val delivery = DeliveryEndpoints(this)
    // the point events (event list, ride event's rides, invite event's referral counts)
    val pointEvents = PointEventEndpoints(this)

    init {
        server.createContext("/") { exchange ->
            try {
                dispatch(exchange)
            } catch (e: Exception) {
                log("failed: $e")
                runCatching { exchange.sendResponseHeaders(500, -1) }
            } finally {
                exchange.close()
            }
        }
    }

    /** Answers [method] requests on [template], a path whose `{name}` segments match any value. */
    fun on(method: String, template: String, handler: (Call) -> Unit) {
        routes.add(Route(method, template.trim('/').split('/'), handler))
    }

    fun member(phone: String): Member? = membersByPhone[phone]

    fun members(): List<Member> = membersByPhone.values.toList()

    /** Registers a rider, as sign-up does, and returns it. */
    fun addMember(phone: String, name: String, email: String? = null, locale: String = "en"): Member {
        val member = Member(UUID.randomUUID().toString(), phone, name, email, locale)
        membersByPhone[phone] = member
        log("member registered: $phone $name")
        return member
    }

    /** A new token pair for a rider: the session the app stores on signing in. */
    fun issueTokens(phone: String): Pair<String, String> {
        check(membersByPhone.containsKey(phone)) { "no member with phone $phone" }
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        phonesByAccessToken[access] = phone
        phonesByRefreshToken[refresh] = phone
        return access to refresh
    }

    /**
     * The rider a refresh token was issued to; the token is used up. A long refresh token (biometric
     * sign-in) stays valid until it is revoked.
     */
    fun redeemRefreshToken(token: String): String? = phonesByRefreshToken.remove(token) ?: splash.longRefreshTokenPhone(token)

    fun log(line: String) {
        logLines.add(line)
        println("[backend] $line")
    }

    fun stop() {
        server.stop(0)
    }

    private fun dispatch(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val segments = exchange.requestURI.rawPath.trim('/').split('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        log("$method ${exchange.requestURI}")
        val json = body.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }?.takeIf { it.isJsonObject }?.asJsonObject
        val query = parseQuery(exchange.requestURI.rawQuery)
        // a path written out matches before a template that takes any value in its place
        for (route in routes.sortedBy { r -> r.segments.count { it.startsWith("{") } }) {
            if (route.method != method || route.segments.size != segments.size) continue
            val params = HashMap<String, String>()
            val matches = route.segments.indices.all { i ->
                val t = route.segments[i]
                if (t.startsWith("{") && t.endsWith("}")) {
                    // a "+" in a path is itself, not a space as in a query
                    params[t.substring(1, t.length - 1)] = URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8")
                    true
                } else {
                    t == URLDecoder.decode(segments[i], "UTF-8")
                }
            }
            if (matches) {
                route.handler(Call(exchange, params, query, json, body))
                return
            }
        }
        Call(exchange, emptyMap(), query, json).error(404, "not_found", "$method ${exchange.requestURI.rawPath}")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { it.isNotEmpty() }?.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        } ?: emptyMap()

    companion object {
        const val BASE_URL_PROPERTY = "rider.api.base_url"

        private var running: BackendStandIn? = null

        /** Starts a stand-in on a free loopback port. */
        @JvmStatic
        fun start(port: Int = 0): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            return BackendStandIn(server).also { server.start() }
        }

        /**
         * The stand-in the app talks to: started once, its address set as `rider.api.base_url`
         * before config.ApiConfig is first read.
         */
        @JvmStatic
        @Synchronized
        fun startForApp(): BackendStandIn =
            running ?: start().also {
                running = it
                System.setProperty(BASE_URL_PROPERTY, it.baseUrl)
            }
    }
}
