/*
 * Models a poll, its optional details and its status, and converts them to and from flat JSON
 * objects and byte arrays. Incoming JSON goes through fromJson, which may also upsert the result
 * into the local cache, while the byte serializer reads back without the cache. mergePoll combines
 * two copies of the same poll, using isLatestVoteNewer to decide whether the base copy is kept
 * unchanged. The details fields sit at the same level as the id and title, so toJson and
 * Details.fromJson read and write one object.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import log.Logger
import kotlin.math.max

data class Poll internal constructor(

    /**
     * The unique ID of the poll.
     */
    val id: Long,

    /**
     * The title of the poll.
     */
    val title: String,

    /**
     * The details of the poll.
     */
    val details: Details?,
) {

    companion object {
        /**
         * Byte conversion for toByteArray and deserialize goes through this; reading passes
         * readCache false, so restoring bytes never writes to the local cache.
         */
        private val serializer: MessageSerializer<Poll> = object : MessageSerializer<Poll> {
            override fun toJson(value: Poll): JsonObject = value.toJson()
            override fun fromJson(jsonObject: JsonObject): Poll = Poll.fromJson(jsonObject, false)
        }

        fun deserialize(bytes: ByteArray): Poll = serializer.deserialize(bytes)

        /**
         * Checks the timestamp fields and returns if [poll] is newer than [basePoll].
         * It returns null if either poll or its details is not available.
         */
        fun isLatestVoteNewer(poll: Poll?, basePoll: Poll?): Boolean? {
            // Either poll or its details being null makes the comparison undecided, so null is
            // returned rather than false.
            val pollDetails = poll?.details ?: return null
            val basePollDetails = basePoll?.details ?: return null

            val pollUpdateTime = pollDetails.updatedAt
            val basePollUpdateTime = basePollDetails.updatedAt
            // The latest vote time is the largest option updatedAt, or -1 when there are no
            // options.
            val pollVotedAt = pollDetails.options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
            val basePollVotedAt = basePollDetails.options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L

            val pollLatestUpdatedAt = max(pollUpdateTime, pollVotedAt)
            val basePollLatestUpdatedAt = max(basePollUpdateTime, basePollVotedAt)
            // Example: details updatedAt 100 with an option at 150 gives 150, and base 120 with
            // options at 110 gives 120, so the result is true; equal times give false.
            return pollLatestUpdatedAt > basePollLatestUpdatedAt
        }

        /**
         * Returns the merged poll from [pollToApply] and [basePoll].
         * If [basePoll] has the more recent timestamps (details' updatedAt and the options' updatedAt) it is kept as it is.
         */
        fun mergePoll(pollToApply: Poll, basePoll: Poll): Poll {
            // Polls with different ids are not merged; the incoming poll replaces the base
            // outright.
            if (basePoll.id != pollToApply.id) {
                return pollToApply
            }
            // The base wins only when it is strictly newer; a tie or a null comparison falls
            // through to merging.
            if (isLatestVoteNewer(basePoll, pollToApply) == true) {
                return basePoll
            }
            val pollDetails = when {
                basePoll.details == null -> pollToApply.details
                pollToApply.details == null -> basePoll.details
                else -> {
                    val basePollDetails = basePoll.details
                    val pollToApplyDetails = pollToApply.details

                    Logger.log("pollToApply: $pollToApply\nbasePoll: $basePoll")
                    // Options come from pollToApply; each takes voters from the base option with
                    // the same id when its own list is null, or empty while the base list is
                    // non-null. An option missing from the base keeps its own voters.
                    pollToApplyDetails.copy(
                        options = pollToApplyDetails.options.map { option ->
                            val basePollOption = basePollDetails.options.firstOrNull { it.id == option.id } ?: option
                            val optionVoters = option.voters
                            when {
                                optionVoters == null -> option.copy(voters = basePollOption.voters)
                                optionVoters.isEmpty() && basePollOption.voters != null -> option.copy(voters = basePollOption.voters)
                                else -> option
                            }
                        },
                        votedOptionIds = pollToApplyDetails.votedOptionIds.takeIf { !it.isNullOrEmpty() } ?: basePollDetails.votedOptionIds
                    )
                }
            }
            // Both ids are equal here, and the title is always taken from pollToApply.
            return Poll(
                id = basePoll.id,
                title = pollToApply.title,
                details = pollDetails
            )
        }

        @JvmStatic
        fun fromJson(obj: JsonObject, readCache: Boolean = true): Poll {
            // Missing or unreadable id and title fall back to -1 and a fixed placeholder title.
            val pollId: Long = obj.read("id") { it.asLong } ?: -1L
            val title: String = obj.read("title") { it.asString } ?: "DEFAULT_POLL_TITLE"
            val details = Details.fromJson(obj = obj)

            // With readCache on and the local cache enabled, the upsert result is returned in
            // place of the parsed poll.
            return Poll(
                id = pollId,
                title = title,
                details = details,
            ).let { if (readCache && SendBird.isLocalCacheEnabled()) PollDataSource.instance.upsert(it) else it }
        }
    }

    /**
     * Only the status changes; a poll without details stays without details.
     */
    internal fun removeDetails(): Poll = copy(details = details?.copy(status = Status.REMOVED))

    /**
     * Serializes the [Poll] class to a byte array.
     */
    fun toByteArray(): ByteArray = serializer.serialize(this)

    data class Details internal constructor(
        val data: ButtonSize?,
        val voterCount: Long,
        val options: List<PollOption>,
        val createdBy: String?,
        val anonymous: Boolean,
        val allowUserSuggestion: Boolean,
        val allowMultipleVotes: Boolean,
        val createdAt: Long,
        val updatedAt: Long,
        val closeAt: Long,
        val status: Status,
        val votedOptionIds: List<Long>?,
    ) {
        companion object {
            private val KEYS = setOf(
                "data",
                "voter_count",
                "options",
                "created_by",
                "is_anonymous",
                "allow_user_suggestion",
                "allow_multiple_votes",
                "created_at",
                "updated_at",
                "close_at",
                "status",
                "voted_option_ids"
            )

            fun fromJson(obj: JsonObject): Details? {
                // Details exist only if at least one detail key is present; id and title alone
                // give null details.
                val intersection = obj.keySet() intersect KEYS
                val anyParamsAvailable = intersection.isNotEmpty()
                if (!anyParamsAvailable) return null

                // Each missing or unreadable field gets a default: -1 for counts and times,
                // Long.MIN_VALUE for closeAt, false for flags, and REMOVED for an unknown status.
                return Details(
                    data = ButtonSize.fromJson(source = obj.get("data")),
                    voterCount = obj.read("voter_count") { it.asLong } ?: -1L,
                    options = obj.read("options") { it.asJsonArray }
                        ?.filter(JsonElement::isJsonObject)
                        ?.mapNotNull { PollOption.fromJson(source = it.asJsonObject) }
                        ?: emptyList(),
                    createdBy = obj.read("created_by") { it.asString } ?: "POLL_DETAILS_DEFAULT_CREATED_BY",
                    anonymous = obj.read("is_anonymous") { it.asBoolean } ?: false,
                    allowUserSuggestion = obj.read("allow_user_suggestion") { it.asBoolean } ?: false,
                    allowMultipleVotes = obj.read("allow_multiple_votes") { it.asBoolean } ?: false,
                    createdAt = obj.read("created_at") { it.asLong } ?: -1L,
                    updatedAt = obj.read("updated_at") { it.asLong } ?: -1L,
                    closeAt = obj.read("close_at") { it.asLong } ?: Long.MIN_VALUE,
                    status = Status.from(key = obj.read("status") { it.asString }),
                    votedOptionIds = obj.read("voted_option_ids") { it.asJsonArray }
                        ?.mapNotNull {
                            // Entries that cannot be read as longs are dropped, so the list may be
                            // shorter than the JSON array.
                            try {
                                it.asLong
                            } catch (e: Exception) {
                                null
                            }
                        }
                )
            }
        }
    }

    internal fun toJson() = JsonObject().also { jsonObject ->
        jsonObject.addProperty("id", id)
        jsonObject.addProperty("title", title)
        // Without details only id and title are written, and reading that back gives null details.
        if (details == null) return@also

        jsonObject.add("data", details.data?.toJson())
        jsonObject.addProperty("voter_count", details.voterCount)
        jsonObject.add("options", JsonArray().also { jsonArray ->
            details.options.forEach { jsonArray.add(it.toJson()) }
        })
        // In Gson a null createdBy becomes JSON null, which fromJson reads back as its default
        // string.
        jsonObject.addProperty("created_by", details.createdBy)
        jsonObject.addProperty("is_anonymous", details.anonymous)
        jsonObject.addProperty("allow_user_suggestion", details.allowUserSuggestion)
        jsonObject.addProperty("allow_multiple_votes", details.allowMultipleVotes)
        jsonObject.addProperty("created_at", details.createdAt)
        jsonObject.addProperty("updated_at", details.updatedAt)
        jsonObject.addProperty("close_at", details.closeAt)
        jsonObject.addProperty("status", details.status.key)
        // A null list is left out entirely, while an empty list is written as an empty array and
        // reads back as empty.
        if (details.votedOptionIds != null) {
            jsonObject.add("voted_option_ids", JsonArray().also { jsonArray ->
                details.votedOptionIds.forEach { jsonArray.add(it) }
            })
        }
    }

    enum class Status(internal val key: String) {
        OPEN("open"),
        CLOSED("closed"),
        REMOVED("removed");

        companion object {
            @JvmStatic
            internal fun from(key: String?) = values().find {
                it.key.equals(key, ignoreCase = true)
            } ?: REMOVED

            /**
             * A null key matches no status, so it gives false.
             */
            fun hasKey(key: String?) = values().any {
                it.key.equals(key, ignoreCase = true)
            }

            // The same lookups under the names the poll update event calls.
            @JvmStatic
            internal fun fromValue(key: String?) = from(key)

            internal fun isValid(key: String?) = hasKey(key)
        }
    }
}

/**
 * Reads the value under [key]: a primitive goes through [converter], an object or array is cast to [T],
 * anything else or a failed conversion gives null.
 */
private inline fun <reified T : Any> JsonObject.read(key: String, converter: (JsonPrimitive) -> T?): T? {
    // An absent key gives null without logging.
    if (!has(key)) return null
    val primitive = try {
        // Objects and arrays skip the converter and are cast to T; a wrong type throws inside the
        // try and is logged, and JSON null gives null.
        when (val element = get(key)) {
            is JsonPrimitive -> element
            is JsonObject, is JsonArray -> return get(key) as T
            else -> return null
        }
    } catch (e: Exception) {
        Logger.logException(e)
        return null
    }
    // Converter failures, such as a string read as a long, give null without logging.
    return try {
        converter(primitive)
    } catch (e: Exception) {
        null
    }
}
