package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Part of the backend stand-in: Branch's link service (the API the Branch SDK calls, under
 * `branch/`). A device's first session is an install (`v1/install`), each later start an open
 * (`v1/open`); each gets a new session id and keeps the device's bundle token. Links made with
 * `v1/url` keep the data they were made with; a link's last path segment is its click id, which a
 * click hands the app as `link_click_id` and the SDK sends back as `link_identifier`. A session
 * opened from a link answers its data with `+clicked_branch_link` true, any other session answers
 * the address it was opened by as `+non_branch_link`. Events (`v2/event/...`) are logged.
 */
class BranchEndpoints(private val backend: BackendStandIn) {
    private val sessions = AtomicLong()
    private val bundleTokensByDevice = ConcurrentHashMap<String, String>()
    private val links = AtomicLong()
    private val linkData = ConcurrentHashMap<String, JsonObject>()

    init {
        backend.on("POST", "/branch/v1/install") { call -> session(call, install = true) }
        backend.on("POST", "/branch/v1/open") { call -> session(call, install = false) }
        backend.on("POST", "/branch/v1/url", ::createLink)
        backend.on("POST", "/branch/v2/event/{kind}", ::event)
    }

    private fun session(call: BackendStandIn.Call, install: Boolean) {
        val device = call.string("randomized_device_token") ?: call.string("hardware_id") ?: return call.error(400, "invalid_request", "no device")
        val bundle = call.string("randomized_bundle_token") ?: bundleTokensByDevice.getOrPut(device) { "bundle-" + (bundleTokensByDevice.size + 1) }
        val opened = call.string("android_app_link_url") ?: call.string("external_intent_uri")
        val data = call.string("link_identifier")?.let { linkData[it] }?.deepCopy()?.apply { addProperty("+clicked_branch_link", true) }
            ?: JsonObject().apply {
                addProperty("+clicked_branch_link", false)
                if (opened != null) addProperty("+non_branch_link", opened)
            }
        data.addProperty("+is_first_session", install)
        call.respond(200, JsonObject().apply {
            addProperty("session_id", sessions.incrementAndGet().toString())
            addProperty("randomized_bundle_token", bundle)
            addProperty("randomized_device_token", device)
            addProperty("link", backend.baseUrl + "branch/a/" + call.string("branch_key") + "?%24randomized_bundle_token=" + bundle)
            addProperty("data", data.toString())
        })
    }

    private fun createLink(call: BackendStandIn.Call) {
        val data = call.json?.get("data")?.let { if (it.isJsonObject) it.asJsonObject else runCatching { com.google.gson.JsonParser.parseString(it.asString).asJsonObject }.getOrNull() }
            ?: JsonObject()
        val clickId = links.incrementAndGet().toString()
        linkData[clickId] = data
        call.respond(200, JsonObject().apply { addProperty("url", backend.baseUrl + "branch/l/" + clickId) })
    }

    private fun event(call: BackendStandIn.Call) {
        backend.log("branch event: ${call.string("name")}")
        call.respond(200, JsonObject().apply { addProperty("branch_view_enabled", false) })
    }
}
