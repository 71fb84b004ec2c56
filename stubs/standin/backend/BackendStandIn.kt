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
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands in for the rider backend (the servers behind network/legacy/api/TadaApi, TadaBasicApi and
 * the other Retrofit interfaces), which can't be had here. A small HTTP server on loopback, state in
 * memory, each answer computed from the requests: a one-time code sent is the one checked (and is
 * written to the log as the SMS would be), a token issued is the one that signs in, the member
 * returned is the one registered. config.ApiConfig points the app at it through the system property
 * `rider.api.base_url`, which [startForApp] sets.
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

    private class Version(val required: String, val optional: String, val latest: String)

    private val gson = Gson()
    private val random = SecureRandom()
    private val membersByPhone = ConcurrentHashMap<String, Member>()
    private val codesByPhone = ConcurrentHashMap<String, String>()
    private val phonesByAccessToken = ConcurrentHashMap<String, String>()
    private val phonesByRefreshToken = ConcurrentHashMap<String, String>()
    private val devicesByPhone = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val versions = ConcurrentHashMap<String, Version>()
    private val logLines = CopyOnWriteArrayList<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Everything the stand-in logged: each request, and each SMS it would have sent. */
    val log: List<String> get() = logLines.toList()

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, error("server_error", e.toString()))
            } finally {
                exchange.close()
            }
        }
        server.executor = null
    }

    /** Registers a rider, as sign-up does, and returns it. */
    fun addMember(phone: String, name: String, email: String? = null, locale: String = "en"): Member {
        val member = Member(UUID.randomUUID().toString(), phone, name, email, locale)
        membersByPhone[phone] = member
        write("member registered: $phone $name")
        return member
    }

    /** Publishes the versions the version check answers for one app type and OS. */
    fun publishVersion(appType: String, os: String, required: String, optional: String, latest: String) {
        versions["$appType/$os"] = Version(required, optional, latest)
    }

    /** The token pair a rider gets on signing in; the app stores it as its session. */
    fun signIn(phone: String): Pair<String, String> {
        check(membersByPhone.containsKey(phone)) { "no member with phone $phone" }
        return issueTokens(phone)
    }

    fun stop() {
        server.stop(0)
    }

    private fun write(line: String) {
        logLines.add(line)
        println("[backend] $line")
    }

    private fun route(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        write("$method ${exchange.requestURI}")
        val json: JsonObject? = if (body.isBlank()) null else JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject

        when {
            method == "POST" && path == "/accountsvc/v1/otp" -> sendOtp(exchange, json)
            method == "POST" && path == "/accountsvc/v1/otp/validate" -> validateOtp(exchange, json)
            method == "POST" && path == "/accountsvc/v1/oauth/token" -> token(exchange, json)
            method == "POST" && path == "/accountsvc/v1/accounts:checkSignup" -> checkSignup(exchange, json)
            method == "POST" && path == "/accountsvc/v1/identifier:exists" -> identifierExists(exchange, json)
            method == "GET" && path == "/membersvc/api/v1/riders/me" -> me(exchange)
            method == "GET" && path == "/inboxsvc/api/v2/app_version" -> appVersion(exchange, query)
            method == "POST" && path == "/mobilesvc/v1/mobiles" -> registerMobile(exchange, json)
            else -> respond(exchange, 404, error("not_found", "$method $path"))
        }
    }

    private fun sendOtp(exchange: HttpExchange, json: JsonObject?) {
        val phone = json.string("phone") ?: return respond(exchange, 400, error("invalid_phone", "phone is required"))
        val code = String.format("%06d", random.nextInt(1_000_000))
        codesByPhone[phone] = code
        write("SMS to $phone: $code is your verification code")
        respond(exchange, 200, JsonObject().apply { addProperty("otpThrottleSeconds", 60) })
    }

    private fun validateOtp(exchange: HttpExchange, json: JsonObject?) {
        val phone = json.string("phone")
        val code = json.string("code")
        val valid = phone != null && code != null && codesByPhone[phone] == code
        respond(exchange, 200, gson.toJsonTree(valid))
    }

    private fun token(exchange: HttpExchange, json: JsonObject?) {
        when (json.string("grant_type")) {
            "otp" -> {
                val phone = json.string("phone")
                val code = json.string("code")
                if (phone == null || code == null || codesByPhone[phone] != code) {
                    return respond(exchange, 400, error("invalid_otp", "The verification code is not correct."))
                }
                if (!membersByPhone.containsKey(phone)) {
                    return respond(exchange, 404, error("user_not_found", "No account uses this phone number."))
                }
                codesByPhone.remove(phone)
                respond(exchange, 200, tokenJson(phone))
            }
            "refresh_token" -> {
                val phone = json.string("refresh_token")?.let { phonesByRefreshToken.remove(it) }
                    ?: return respond(exchange, 401, error("invalid_grant", "The session has expired."))
                respond(exchange, 200, tokenJson(phone))
            }
            else -> respond(exchange, 400, error("unsupported_grant_type", json.string("grant_type")))
        }
    }

    private fun issueTokens(phone: String): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        phonesByAccessToken[access] = phone
        phonesByRefreshToken[refresh] = phone
        return access to refresh
    }

    private fun tokenJson(phone: String): JsonObject {
        val (access, refresh) = issueTokens(phone)
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("tokne_type", "bearer")
            addProperty("expires_in", 3600)
            addProperty("scope", "rider")
            addProperty("jti", UUID.randomUUID().toString())
        }
    }

    private fun checkSignup(exchange: HttpExchange, json: JsonObject?) {
        val phone = json.string("phone")
        val member = phone?.let { membersByPhone[it] }
        respond(exchange, 200, JsonObject().apply {
            addProperty("available", member == null)
            add("existing", gson.toJsonTree(if (member == null) emptyList() else listOf(mapOf("provider" to "phone", "identifier" to member.phone))))
        })
    }

    private fun identifierExists(exchange: HttpExchange, json: JsonObject?) {
        val identifier = json.string("identifier") ?: json.string("phone")
        val exists = identifier != null && membersByPhone.values.any { it.phone == identifier || it.email == identifier }
        respond(exchange, 200, JsonObject().apply { addProperty("result", exists) })
    }

    private fun member(exchange: HttpExchange): Member? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        return token?.let { phonesByAccessToken[it] }?.let { membersByPhone[it] }
    }

    private fun me(exchange: HttpExchange) {
        val member = member(exchange) ?: return respond(exchange, 401, error("invalid_token", "Unauthorized"))
        respond(exchange, 200, JsonObject().apply {
            addProperty("uuid", member.uuid)
            addProperty("name", member.name)
            addProperty("email", member.email)
            addProperty("locale", member.locale)
            addProperty("phone", member.phone)
            addProperty("phone_verified", true)
            addProperty("referral_code", member.uuid.take(8).uppercase())
            addProperty("insider_id", member.uuid)
            addProperty("imei", devicesByPhone[member.phone]?.lastOrNull().string("phoneIdentifier") ?: "")
        })
    }

    private fun appVersion(exchange: HttpExchange, query: Map<String, String>) {
        val appType = query["appType"] ?: "rider"
        val os = query["os"] ?: "android"
        val version = versions["$appType/$os"] ?: Version("1.0.0", "1.0.0", "1.0.0")
        respond(exchange, 200, JsonObject().apply {
            addProperty("id", listOfNotNull(query["brand"], appType, os, query["region"]).joinToString("-"))
            addProperty("required", version.required)
            addProperty("optional", version.optional)
            addProperty("latest", version.latest)
        })
    }

    private fun registerMobile(exchange: HttpExchange, json: JsonObject?) {
        val member = member(exchange) ?: return respond(exchange, 401, error("invalid_token", "Unauthorized"))
        devicesByPhone.getOrPut(member.phone) { CopyOnWriteArrayList() }.add(json ?: JsonObject())
        respond(exchange, 200, JsonObject())
    }

    private fun error(code: String, message: String?) = JsonObject().apply {
        addProperty("error", code)
        addProperty("message", message)
    }

    private fun respond(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        write("-> $status")
    }

    private fun JsonObject?.string(name: String): String? =
        this?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split("&")?.filter { it.isNotEmpty() }?.associate {
            val key = URLDecoder.decode(it.substringBefore("="), "UTF-8")
            key to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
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
