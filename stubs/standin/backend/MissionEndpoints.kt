package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the riders' missions (incentivesvc). GET
 * /incentivesvc/v1/rider_missions/main answers the mission pinned in the city asked for
 * ([pinMission], as the campaign desk does), or that none exists there.
 *
 * Missions the campaign desk runs ([addMission]) are listed by region and city: the current ones
 * while they run, the history once they have ended. A rider's progress is the number of the
 * rider's rides finished in the mission's region since the mission began (RideEndpoints); each
 * tier is achieved once the progress reaches its target. A mission of explicit participation
 * counts for a rider once the rider has started it. Claiming an achieved tier's reward takes one
 * from the tier's stock and issues its promotion code to the rider as a voucher (HomeEndpoints).
 */
class MissionEndpoints(private val backend: BackendStandIn) {
    class Tier(val tier: Int, val target: Int, val rewardTitle: String, val rewardCode: String, @Volatile var stock: Int) {
        val id: String = UUID.randomUUID().toString()
        /** The riders (uuids) who claimed this tier's reward. */
        val claimedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** When a mission counts: weekdays (1 Monday to 7 Sunday) from [start] to [end], "HHmm" times ("2400" is midnight at the end). */
    class TimeSpan(val weekDays: List<Int>, val start: String, val end: String)

    class Mission(
        val id: String, val region: String, val city: String, val title: String, val summary: String,
        val validFrom: Instant, val validUntil: Instant, val explicitParticipation: Boolean, val tiers: List<Tier>,
        val timeSpans: List<TimeSpan> = emptyList(),
    ) {
        val createdAt: Instant = Instant.now()
        val startedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private val pinned = ConcurrentHashMap<String, JsonObject>()
    private val missions = CopyOnWriteArrayList<Mission>()

    init {
        backend.on("GET", "/incentivesvc/v1/rider_missions/main", ::main)
        backend.on("GET", "/incentivesvc/v1/rider_missions/current", ::current)
        backend.on("GET", "/incentivesvc/v1/rider_missions/history", ::history)
        backend.on("GET", "/incentivesvc/v1/rider_missions/unread", ::unread)
        backend.on("GET", "/incentivesvc/v1/rider_missions/{id}", ::detail)
        backend.on("POST", "/incentivesvc/v1/rider_missions/{id}/start", ::start)
        backend.on("GET", "/incentivesvc/v1/rider_missions/mission_criteria/{id}/claim", ::claimed)
        backend.on("POST", "/incentivesvc/v1/rider_missions/mission_criteria/{id}/claim", ::claim)
    }

    /** Pins [mission] (a mission summary as the app reads it) in the city with [cityCode]. */
    fun pinMission(cityCode: String, mission: JsonObject) {
        pinned[cityCode] = mission
        backend.log("mission pinned in $cityCode: ${mission.get("title")}")
    }

    /** Takes down the mission pinned in the city with [cityCode]. */
    fun unpinMission(cityCode: String) {
        pinned.remove(cityCode)
    }

    /** Runs a mission in [region] and [city] from [validFrom] to [validUntil], with its reward tiers, at its [timeSpans] (none: all week). */
    fun addMission(
        region: String, city: String, title: String, summary: String, tiers: List<Tier>,
        validFrom: Instant = Instant.now().minus(Duration.ofDays(1)), validUntil: Instant = Instant.now().plus(Duration.ofDays(7)),
        explicitParticipation: Boolean = false, timeSpans: List<TimeSpan> = emptyList(),
    ): Mission = Mission(UUID.randomUUID().toString(), region, city, title, summary, validFrom, validUntil, explicitParticipation, tiers, timeSpans)
        .also { missions.add(it); backend.log("mission added in $region/$city: $title") }

    private fun main(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val mission = call.query["city"]?.let { pinned[it] }
        call.respond(200, JsonObject().apply {
            addProperty("exist", mission != null)
            if (mission != null) add("melvoRix", mission)
        })
    }

    private fun missionsAt(call: BackendStandIn.Call) =
        missions.filter { it.region == call.query["region"] && it.city == call.query["city"] }

    private fun current(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val now = Instant.now()
        call.respond(200, JsonArray().apply { missionsAt(call).filter { now.isBefore(it.validUntil) }.forEach { add(json(it, member)) } })
    }

    private fun history(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val now = Instant.now()
        val ended = missionsAt(call).filter { !now.isBefore(it.validUntil) }.sortedByDescending { it.validUntil }
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val content = ended.drop(page * size).take(size)
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { content.forEach { add(json(it, member)) } })
            addProperty("empty", content.isEmpty())
            addProperty("first", page == 0)
            addProperty("last", (page + 1) * size >= ended.size)
            addProperty("size", size)
            addProperty("totalElements", ended.size)
        })
    }

    /** The current missions of the region and city added after the time the app last looked (epoch milliseconds). */
    private fun unread(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val since = Instant.ofEpochMilli(call.query["timestamp"]?.toLongOrNull() ?: 0)
        val ids = missionsAt(call).filter { it.createdAt.isAfter(since) && Instant.now().isBefore(it.validUntil) }.map { it.id }
        call.respond(200, JsonObject().apply {
            addProperty("exist", ids.isNotEmpty())
            add("unreadMissionIds", JsonArray().apply { ids.forEach { add(it) } })
        })
    }

    private fun detail(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val mission = missions.firstOrNull { it.id == call.pathParams["id"] }
            ?: return call.error(404, "mission_not_found", "no mission ${call.pathParams["id"]}")
        call.respond(200, json(mission, member, detail = true))
    }

    private fun start(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val mission = missions.firstOrNull { it.id == call.pathParams["id"] }
            ?: return call.error(404, "mission_not_found", "no mission ${call.pathParams["id"]}")
        if (Instant.now().isAfter(mission.validUntil)) return call.error(400, "mission_ended", "This mission has ended.")
        mission.startedBy.add(member.uuid)
        call.respond(200, json(mission, member, detail = true))
    }

    private fun claim(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val (mission, tier) = tierOf(call.pathParams["id"]) ?: return call.error(404, "mission_criteria_not_found", "no such reward")
        when {
            member.uuid in tier.claimedBy -> return call.error(400, "reward_already_claimed", "This reward has been claimed.")
            progress(mission, member) < tier.target -> return call.error(400, "reward_not_achieved", "This reward has not been achieved yet.")
            Instant.now().isAfter(rewardUntil(mission)) -> return call.error(400, "reward_expired", "This reward can no longer be claimed.")
        }
        synchronized(tier) {
            if (tier.stock == 0) return call.error(400, "all_rewards_fully_redeemed", "All rewards have been redeemed.")
            if (tier.stock > 0) tier.stock--
            tier.claimedBy.add(member.uuid)
        }
        backend.home.issueCoupon(member, tier.rewardCode)
        call.respond(200, rewardJson(tier))
    }

    private fun claimed(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val (_, tier) = tierOf(call.pathParams["id"])?.takeIf { member.uuid in it.second.claimedBy }
            ?: return call.error(404, "reward_not_claimed", "This reward has not been claimed.")
        call.respond(200, rewardJson(tier))
    }

    private fun tierOf(id: String?): Pair<Mission, Tier>? =
        missions.firstNotNullOfOrNull { mission -> mission.tiers.firstOrNull { it.id == id }?.let { mission to it } }

    private fun started(mission: Mission, member: BackendStandIn.Member) = !mission.explicitParticipation || member.uuid in mission.startedBy

    /** The rider's rides finished in the mission's region while it ran; nothing counts before the rider started it. */
    private fun progress(mission: Mission, member: BackendStandIn.Member): Int =
        if (!started(mission, member)) 0
        else backend.rides.ridesOf(member).count { ride ->
            ride.status == RideEndpoints.FINISHED && !ride.createTime.isBefore(mission.validFrom) && !ride.createTime.isAfter(mission.validUntil) &&
                backend.rides.rideJson(ride).get("region")?.asString == mission.region
        }

    private fun rewardUntil(mission: Mission) = mission.validUntil.plus(Duration.ofDays(7))

    private fun json(mission: Mission, member: BackendStandIn.Member, detail: Boolean = false): JsonObject {
        val now = Instant.now()
        val progress = progress(mission, member)
        val total = mission.tiers.maxOfOrNull { it.target } ?: 0
        val achieved = mission.tiers.filter { progress >= it.target }
        return JsonObject().apply {
            addProperty("id", mission.id)
            addProperty("missionType", "RIDE_COUNT")
            addProperty("title", mission.title)
            addProperty("summary", mission.summary)
            addProperty("explicitParticipation", mission.explicitParticipation)
            addProperty("region", mission.region)
            addProperty("city", mission.city)
            addProperty("validFrom", mission.validFrom.toString())
            addProperty("validUntil", mission.validUntil.toString())
            if (mission.timeSpans.isNotEmpty()) add("timeSpans", JsonArray().apply {
                mission.timeSpans.forEach { span ->
                    add(JsonObject().apply {
                        add("weekDays", JsonArray().apply { span.weekDays.forEach { add(it) } })
                        addProperty("startTimeStr", span.start)
                        addProperty("endTimeStr", span.end)
                    })
                }
            })
            addProperty("totalStampCount", total)
            addProperty("achievedAmount", minOf(progress, total))
            addProperty("rewardUntil", rewardUntil(mission).toString())
            addProperty("createdAt", mission.createdAt.toString())
            addProperty("updatedAt", mission.createdAt.toString())
            addProperty("achievedTier", achieved.maxOfOrNull { it.tier } ?: 0)
            addProperty("rewardAvailable", achieved.any { member.uuid !in it.claimedBy && it.stock != 0 } && now.isBefore(rewardUntil(mission)))
            addProperty("started", started(mission, member))
            addProperty("status", when {
                now.isBefore(mission.validFrom) -> "READY"
                now.isBefore(mission.validUntil) -> "ACTIVE"
                else -> "ENDED"
            })
            if (detail) {
                addProperty("description", mission.summary)
                // the terms page's address, URL-encoded then Base64, as the campaign desk stores it
                val terms = URLEncoder.encode("${backend.baseUrl}missions/${mission.id}/terms", "UTF-8")
                addProperty("termsAndConditions", Base64.getEncoder().encodeToString(terms.toByteArray()))
                add("tierInfos", JsonArray().apply {
                    mission.tiers.forEach { tier ->
                        add(JsonObject().apply {
                            addProperty("id", tier.id)
                            addProperty("tier", tier.tier)
                            addProperty("achieved", progress >= tier.target)
                            addProperty("rewarded", member.uuid in tier.claimedBy)
                            addProperty("targetAmount", tier.target)
                            addProperty("inventoryCount", tier.stock)
                            addProperty("rewardType", PROMOTION)
                            addProperty("rewardTitle", tier.rewardTitle)
                            addProperty("rewardDescription", "Promotion code ${tier.rewardCode}")
                        })
                    }
                })
            }
        }
    }

    private fun rewardJson(tier: Tier) = JsonObject().apply {
        addProperty("tier", tier.tier)
        addProperty("code", tier.rewardCode)
        addProperty("rewardType", PROMOTION)
        addProperty("rewardTitle", tier.rewardTitle)
        addProperty("rewardDescription", "Promotion code ${tier.rewardCode}")
        addProperty("inventoryCount", tier.stock)
        addProperty("rewardedCount", tier.claimedBy.size)
    }

    companion object {
        /** The reward type of a promotion code (the app's RewardType codes). */
        const val PROMOTION = "7"
    }
}
