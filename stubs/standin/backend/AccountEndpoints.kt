/*
 * Constructing it registers each handler with the backend by method and path, and all its state
 * lives in concurrent maps that last as long as the object. Sign-in runs in order: sendOtp stores
 * a random six-digit code per phone, replacing any earlier one, and only logs it. validateOtp
 * compares the code without using it up, while the otp grant of token removes it once the code
 * matches and a member owns the phone, then answers with tokens the backend issues. signUp refuses
 * a taken phone or an unknown referral code and records the referrer's uuid. riderJson joins what
 * the other handlers stored: the reported Insider id or else the uuid, the imei of the last device
 * posted, and what settings and corpInvitations add. Until publishVersion is called for an app
 * type and OS, the version check answers 1.0.0 for all three fields.
 */
package standin.backend

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: sign-in by one-time code, sessions, the signed-in rider, the app
 * version check and device registration (accountsvc, membersvc, inboxsvc app_version, mobilesvc).
 */
class AccountEndpoints(private val backend: BackendStandIn) {
    private class Version(val required: String, val optional: String, val latest: String)

    private val random = SecureRandom()
    private val codesByPhone = ConcurrentHashMap<String, String>()
    private val devicesByPhone = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val versions = ConcurrentHashMap<String, Version>()
    private val insiderIdsByUuid = ConcurrentHashMap<String, String>()
    private val referrersByUuid = ConcurrentHashMap<String, String>()

    init {
        backend.on("POST", "/accountsvc/v1/otp", ::sendOtp)
        backend.on("POST", "/accountsvc/v1/otp/validate", ::validateOtp)
        backend.on("POST", "/accountsvc/v1/oauth/token", ::token)
        backend.on("POST", "/accountsvc/v1/accounts:checkSignup", ::checkSignup)
        backend.on("POST", "/accountsvc/v1/identifier:exists", ::identifierExists)
        backend.on("GET", "/membersvc/api/v1/riders/me", ::me)
        backend.on("GET", "/inboxsvc/api/v2/app_version", ::appVersion)
        backend.on("POST", "/mobilesvc/v1/mobiles", ::registerMobile)
        backend.on("POST", "/membersvc/api/v1/riders/{uuid}/change-insider-id", ::changeInsiderId)
        backend.on("POST", "/membersvc/api/v1/riders", ::signUp)
        backend.on("GET", "/membersvc/api/v1/referral_codes/{code}", ::referralCode)
    }

    /** Publishes the versions the version check answers for one app type and OS. */
    fun publishVersion(appType: String, os: String, required: String, optional: String, latest: String) {
        versions["$appType/$os"] = Version(required, optional, latest)
    }

    private fun sendOtp(call: BackendStandIn.Call) {
        val phone = call.string("phone") ?: return call.error(400, "invalid_phone", "phone is required")
        val code = String.format("%06d", random.nextInt(1_000_000))
        codesByPhone[phone] = code
        backend.log("SMS to $phone: $code is your verification code")
        call.respond(200, JsonObject().apply { addProperty("otpThrottleSeconds", 60) })
    }

    private fun validateOtp(call: BackendStandIn.Call) {
        val phone = call.string("phone")
        val code = call.string("code")
        call.respond(200, backend.gson.toJsonTree(phone != null && code != null && codesByPhone[phone] == code))
    }

    private fun token(call: BackendStandIn.Call) {
        when (val grant = call.string("grant_type")) {
            "otp" -> {
                val phone = call.string("phone")
                val code = call.string("code")
                if (phone == null || code == null || codesByPhone[phone] != code) {
                    return call.error(400, "invalid_otp", "The verification code is not correct.")
                }
                if (backend.member(phone) == null) {
                    return call.error(404, "user_not_found", "No account uses this phone number.")
                }
                codesByPhone.remove(phone)
                call.respond(200, tokenJson(phone))
            }
            "refresh_token" -> {
                val phone = call.string("refresh_token")?.let { backend.redeemRefreshToken(it) }
                    ?: return call.error(401, "invalid_grant", "The session has expired.")
                call.respond(200, tokenJson(phone))
            }
            else -> call.error(400, "unsupported_grant_type", grant)
        }
    }

    private fun tokenJson(phone: String): JsonObject {
        val (access, refresh) = backend.issueTokens(phone)
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("tokne_type", "bearer")
            addProperty("expires_in", 3600)
            addProperty("scope", "rider")
            addProperty("jti", UUID.randomUUID().toString())
        }
    }

    private fun checkSignup(call: BackendStandIn.Call) {
        val member = call.string("phone")?.let { backend.member(it) }
        call.respond(200, JsonObject().apply {
            addProperty("available", member == null)
            add("existing", backend.gson.toJsonTree(
                if (member == null) emptyList() else listOf(mapOf("provider" to "phone", "identifier" to member.phone))
            ))
        })
    }

    private fun identifierExists(call: BackendStandIn.Call) {
        val identifier = call.string("identifier") ?: call.string("phone")
        call.respond(200, JsonObject().apply { addProperty("exists", identifier != null && backend.member(identifier) != null) })
    }

    private fun me(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, riderJson(member))
    }

    /** Keeps the Insider id the rider's device reports and answers the rider with it. */
    private fun changeInsiderId(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        if (call.pathParams["uuid"] != member.uuid) return call.error(403, "forbidden", "not the signed-in rider")
        val insiderId = call.string("insiderId")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_insider_id", "insiderId is required")
        insiderIdsByUuid[member.uuid] = insiderId
        call.respond(200, riderJson(member))
    }

    /** The rider whose referral code this is (each rider's code: the first 8 characters of its uuid, upper case). */
    fun referrer(code: String): BackendStandIn.Member? =
        backend.members().firstOrNull { referralCodeOf(it).equals(code.trim(), ignoreCase = true) }

    /** The uuid of the rider whose code [member] signed up with. */
    fun referrerOf(member: BackendStandIn.Member): String? = referrersByUuid[member.uuid]

    /** The referral code [member] shares. */
    fun referralCodeOf(member: BackendStandIn.Member) = member.uuid.take(8).uppercase()

    private fun referralCode(call: BackendStandIn.Call) {
        val referrer = referrer(call.pathParams["code"].orEmpty())
            ?: return call.error(404, "referral_code_not_found", "This referral code does not exist.")
        call.respond(200, JsonObject().apply {
            addProperty("userName", referrer.name)
            addProperty("userId", referrer.uuid)
            addProperty("referralCodeBlock", false)
        })
    }

    /** Registers a rider for a number no rider has, with the referral code of another rider if one is given. */
    private fun signUp(call: BackendStandIn.Call) {
        val phone = call.string("phone")?.takeIf { it.isNotBlank() } ?: return call.error(400, "invalid_phone", "phone is required")
        val name = call.string("name")?.trim()?.takeIf { it.isNotEmpty() } ?: return call.error(400, "invalid_name", "name is required")
        if (backend.member(phone) != null) return call.error(409, "user_already_exists", "An account already uses this phone number.")
        val code = call.string("referral_code")?.takeIf { it.isNotBlank() }
        val referrer = code?.let { referrer(it) ?: return call.error(400, "referral_code_not_found", "This referral code does not exist.") }
        val member = backend.addMember(phone, name, call.string("email")?.trim()?.ifEmpty { null }, call.string("locale") ?: "en")
        referrer?.let { referrersByUuid[member.uuid] = it.uuid }
        val rider = riderJson(member)
        call.respond(200, JsonObject().apply {
            add("customerInfo", rider)
            add("oauth", tokenJson(phone))
            add("user", rider)
        })
    }

    private fun riderJson(member: BackendStandIn.Member): JsonObject {
        return JsonObject().apply {
            addProperty("uuid", member.uuid)
            addProperty("name", member.name)
            addProperty("email", member.email)
            addProperty("locale", member.locale)
            addProperty("phone", member.phone)
            addProperty("phone_verified", true)
            add("identifiers", backend.gson.toJsonTree(listOf(mapOf("type" to "phone", "identifier" to member.phone)) +
                backend.identifiers.linked(member.phone).map { (type, identifier) -> mapOf("type" to type, "identifier" to identifier) }))
            addProperty("referral_code", referralCodeOf(member))
            addProperty("insider_id", insiderIdsByUuid[member.uuid] ?: member.uuid)
            addProperty("imei", devicesByPhone[member.phone]?.lastOrNull()?.get("imei")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
            backend.settings.describe(member, this)
            backend.corpInvitations.describe(member, this)
        }
    }

    private fun appVersion(call: BackendStandIn.Call) {
        val appType = call.query["appType"] ?: "rider"
        val os = call.query["os"] ?: "android"
        val version = versions["$appType/$os"] ?: Version("1.0.0", "1.0.0", "1.0.0")
        call.respond(200, JsonObject().apply {
            addProperty("id", listOfNotNull(call.query["brand"], appType, os, call.query["region"]).joinToString("-"))
            addProperty("required", version.required)
            addProperty("optional", version.optional)
            addProperty("latest", version.latest)
        })
    }

    private fun registerMobile(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        devicesByPhone.getOrPut(member.phone) { CopyOnWriteArrayList() }.add(call.json ?: JsonObject())
        call.respond(200, JsonObject())
    }
}
