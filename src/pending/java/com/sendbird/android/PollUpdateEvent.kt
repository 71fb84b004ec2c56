/*
 * Parses a server poll-update payload into an event that pairs a Poll with its status. Status and
 * id are read defensively, and missing or unconvertible values become null or -1. Malformed input
 * is logged, not rejected. A removed status yields a placeholder Poll carrying only the id instead
 * of a fully parsed object.
 */
package com.sendbird.android

import com.sendbird.android.log.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive

internal class PollUpdateEvent(val poll: Poll, val status: Poll.Status) {
    companion object {
        @JvmStatic
        fun fromJson(obj: JsonObject): PollUpdateEvent {
            // Non-primitive values are a type mismatch and get logged; a failed primitive conversion yields null silently.
            val statusStr: String? = if (obj.has("status")) {
                try {
                    when (val element = obj["status"]) {
                        is JsonPrimitive -> try {
                            element.asString
                        } catch (e: Exception) {
                            null
                        }
                        is JsonObject, is JsonArray -> obj["status"] as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
            } else {
                null
            }

            val status = Poll.Status.fromValue(statusStr)

            // An absent, JSON-null or unconvertible id falls back to -1; for example, {"id":"abc"}
            // makes asLong throw, the inner catch returns null, and the result is -1.
            val pollId: Long = (if (obj.has("id")) {
                try {
                    when (val element = obj["id"]) {
                        is JsonPrimitive -> try {
                            element.asLong
                        } catch (e: Exception) {
                            null
                        }
                        is JsonObject, is JsonArray -> obj["id"] as Long
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    null
                }
            } else {
                null
            }) ?: -1L

            // This only logs; parsing continues, so a bad id still reaches the returned event as
            // -1.
            if (!Poll.Status.isValid(statusStr) || -1L == pollId) {
                Logger.error("malformed data from server:$obj")
            }

            return when (status) {
                // Removed polls are built from the id alone, with an empty string and null for the
                // rest, so Poll.fromJson is not called.
                Poll.Status.REMOVED -> PollUpdateEvent(Poll(pollId, "", null), status)
                else -> PollUpdateEvent(Poll.fromJson(obj), status)
            }
        }
    }

    override fun toString(): String {
        return "PollUpdateEvent(poll=$poll, status=$status)"
    }
}
