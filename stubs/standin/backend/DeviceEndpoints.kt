package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Currency
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: what the app asks on each start besides the rider: the price
 * display policies (paysvc; one per currency the backend prices in, its decimal places those of
 * the currency unless set with [setDisplayScale]) and the device integrity check (mobilesvc: a
 * nonce for each device, then the check of that nonce). No Play Integrity server can be had to
 * verify a device's token, so a device is asked to attest only once it is flagged ([flagDevice]):
 * a flagged device is answered ABUSED with the reason; any other one PASS.
 */
class DeviceEndpoints(private val backend: BackendStandIn) {
    private val currencies = listOf("USD", "KHR", "SGD", "VND", "HKD", "THB", "IDR", "ETB", "CNY")
    private val displayScales = ConcurrentHashMap<String, Int>()
    private val noncesByDevice = ConcurrentHashMap<String, String>()
    private val flaggedDevices = ConcurrentHashMap<String, String>()

    init {
        backend.on("GET", "/paysvc/v1/price_display_policies", ::priceDisplayPolicies)
        backend.on("POST", "/mobilesvc/{type}/v2", ::nonce)
        backend.on("POST", "/mobilesvc/{type}/v2/check", ::check)
    }

    fun setDisplayScale(currency: String, scalePoint: Int) {
        displayScales[currency] = scalePoint
    }

    fun flagDevice(imei: String, reason: String) {
        flaggedDevices[imei] = reason
    }

    private fun priceDisplayPolicies(call: BackendStandIn.Call) {
        call.respond(200, JsonObject().apply {
            add("policies", JsonArray().apply {
                currencies.forEach { code ->
                    add(JsonObject().apply {
                        addProperty("currency", code)
                        addProperty("displayScalePoint", displayScales[code] ?: Currency.getInstance(code).defaultFractionDigits)
                    })
                }
            })
        })
    }

    private fun nonce(call: BackendStandIn.Call) {
        val imei = call.string("imei")?.takeIf { it.isNotBlank() }
            ?: return call.error(400, "invalid_device", "imei is required")
        val nonce = UUID.randomUUID().toString()
        noncesByDevice[imei] = nonce
        val reason = flaggedDevices[imei]
        call.respond(200, JsonObject().apply {
            addProperty("nonce", nonce)
            addProperty("forgeryStrategy", if (reason == null) "PASS" else "ABUSED")
            addProperty("message", reason)
        })
    }

    /** SUCCESS for a device that isn't flagged and sends a token for the nonce it was given. */
    private fun check(call: BackendStandIn.Call) {
        val imei = call.string("imei").orEmpty()
        val reason = when {
            flaggedDevices.containsKey(imei) -> flaggedDevices[imei]
            noncesByDevice[imei] == null -> "no nonce was issued to this device"
            call.string("integrityToken").isNullOrBlank() -> "no integrity token"
            else -> null
        }
        call.respond(200, JsonObject().apply {
            addProperty("result", if (reason == null) "SUCCESS" else "FAIL")
            addProperty("message", reason)
        })
    }
}
