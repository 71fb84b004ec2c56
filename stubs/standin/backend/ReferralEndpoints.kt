package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the referral programme's reward rules (membersvc
 * referral-reward-rules). A programme runs in a region for an inviter and an invitee type once
 * [openProgramme] has set its rewards, as the marketing desk does; the rules lookup answers the
 * programme of the region and types asked for, or that none is enabled there. The rider's referral
 * code info lists the riders who signed up with the rider's code (AccountEndpoints), newest first,
 * page by page; a friend's reward is given once the friend has finished a ride. The rider may remind
 * friends to finish their first ride; each reminder is kept for the friend, as the push sent to them.
 */
class ReferralEndpoints(private val backend: BackendStandIn) {
    private class Programme(val inviterAmount: Double, val inviteeAmount: Double, val currency: String)

    private val programmes = ConcurrentHashMap<String, Programme>()
    private val reminders = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()

    init {
        backend.on("GET", "/membersvc/api/referral-reward-rules", ::rules)
        backend.on("GET", "/membersvc/api/v1/riders/me/referral_code_info", ::codeInfo)
        backend.on("POST", "/membersvc/api/v1/riders/me/send_push_message/complete_first_trip", ::remind)
    }

    /** The riders who reminded the friend [friend] to finish a first ride, one entry a reminder. */
    fun remindersOf(friend: BackendStandIn.Member): List<String> = reminders[friend.uuid].orEmpty()

    /** Opens the programme of [region] for the types given: each side's reward, in [currency]. */
    fun openProgramme(region: String, inviterAmount: Double, inviteeAmount: Double, currency: String, inviterType: String = "Rider", inviteeType: String = "Rider") {
        programmes[key(region, inviterType, inviteeType)] = Programme(inviterAmount, inviteeAmount, currency)
        backend.log("referral programme opened in $region for $inviterType -> $inviteeType")
    }

    private fun key(region: String, inviterType: String, inviteeType: String) = "${region.uppercase()}/$inviterType/$inviteeType"

    private fun rules(call: BackendStandIn.Call) {
        val region = call.query["region"].orEmpty()
        val inviterType = call.query["inviterType"] ?: "Rider"
        val inviteeType = call.query["inviteeType"] ?: "Rider"
        val programme = programmes[key(region, inviterType, inviteeType)]
        call.respond(200, JsonObject().apply {
            addProperty("enabled", programme != null)
            addProperty("region", region)
            addProperty("inviterType", inviterType)
            addProperty("inviteeType", inviteeType)
            if (programme != null) {
                add("inviterReferralReward", JsonObject().apply {
                    addProperty("amount", programme.inviterAmount)
                    addProperty("currency", programme.currency)
                })
                add("inviteeReferralReward", JsonObject().apply {
                    addProperty("amount", programme.inviteeAmount)
                    addProperty("currency", programme.currency)
                })
            }
        })
    }

    /** Reminds each friend named (userIds) who signed up with the rider's code. */
    private fun remind(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val ids = call.json?.get("userIds")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
        backend.members().filter { it.uuid in ids && backend.account.referrerOf(it) == member.uuid }.forEach { friend ->
            reminders.getOrPut(friend.uuid) { CopyOnWriteArrayList() }.add(member.uuid)
            backend.log("first trip reminder: ${member.phone} -> ${friend.phone}")
        }
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun codeInfo(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val friends = backend.members().filter { backend.account.referrerOf(it) == member.uuid }.reversed()
        val rewarded = friends.filter { friend -> backend.rides.ridesOf(friend).any { it.status == RideEndpoints.FINISHED } }
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val content = friends.drop(page * size).take(size)
        call.respond(200, JsonObject().apply {
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= friends.size)
            addProperty("number", page)
            addProperty("numberOfElements", content.size)
            addProperty("rewardedCount", rewarded.size)
            addProperty("totalCount", friends.size)
            addProperty("referral_code", member.uuid.take(8).uppercase())
            add("registrants", JsonArray().apply {
                content.forEach { friend ->
                    add(JsonObject().apply {
                        addProperty("id", friend.uuid)
                        addProperty("name", friend.name)
                        addProperty("reward_given", friend in rewarded)
                    })
                }
            })
        })
    }
}
