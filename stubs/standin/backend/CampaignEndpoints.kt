package standin.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Part of the backend stand-in: the anniversary campaign (ridesvc's anniversary endpoints). The
 * campaign's banners are what [configure] last set (off until then); a rider pairs with a friend
 * by the friend's referral code (the code the signed-in rider lookup gives each rider), once: both
 * are then connected to each other, and each one's progress names the other.
 */
class CampaignEndpoints(private val backend: BackendStandIn) {
    @Volatile private var config: JsonObject = JsonObject().apply { addProperty("enabled", false) }
    private val friendOf = ConcurrentHashMap<String, BackendStandIn.Member>()

    init {
        backend.on("GET", "/ridesvc/api/v1/anniversary/config") { it.respond(200, config) }
        backend.on("GET", "/ridesvc/api/v1/anniversary/status", ::status)
        backend.on("POST", "/ridesvc/api/v1/anniversary/connect", ::connect)
    }

    /** Turns the campaign on with its banners, as the campaign's operators do. */
    fun configure(topBannerImage: String, bottomBannerImage: String, topBannerImageLink: String) {
        config = JsonObject().apply {
            addProperty("enabled", true)
            addProperty("topBannerImage", topBannerImage)
            addProperty("bottomBannerImage", bottomBannerImage)
            addProperty("topBannerImageLink", topBannerImageLink)
        }
    }

    /** The friend [member] is paired with, if any. */
    fun friendOf(member: BackendStandIn.Member): BackendStandIn.Member? = friendOf[member.uuid]

    private fun status(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply {
            addProperty("finishedCount", backend.rides.ridesOf(member).count { it.status == RideEndpoints.FINISHED })
            addProperty("connectedFriendName", friendOf[member.uuid]?.name)
        })
    }

    private fun connect(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val code = call.string("referralCode")?.uppercase()
        val friend = backend.members().firstOrNull { it.uuid != member.uuid && it.uuid.take(8).uppercase() == code }
            ?: return call.error(404, "not_found_referral_code", "No rider has the referral code $code")
        if (friendOf.containsKey(member.uuid) || friendOf.containsKey(friend.uuid)) {
            return call.error(400, "already_connected_with_other_rider", "Already connected with another rider")
        }
        friendOf[member.uuid] = friend
        friendOf[friend.uuid] = member
        backend.log("campaign: ${member.phone} paired with ${friend.phone} (from deep link: ${call.json?.get("fromDeeplink")})")
        call.respond(200, JsonObject().apply { addProperty("name", friend.name) })
    }
}
