/*
 * Models a member who is muted or banned: CurrentUser parses the user JSON, and RestrictionInfo is
 * built from the same object and the given type. toJsonObject takes the parent's JSON and lets
 * restrictionInfo add its fields to it. The companion's serializer uses that method for toJson,
 * and for fromJson it reads restriction_type before creating an instance. A private helper
 * converts a JSON element to a requested type and gives null when the type is unsupported or the
 * conversion fails.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import log.Logger
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Represents the **muted** and **banned** member info.
 */
public class RestrictedUser internal constructor(
    el: JsonElement,
    restrictionType: RestrictionType,
) : CurrentUser(el) {

    /**
     * The restriction information of the restricted user.
     */
    public val restrictionInfo: RestrictionInfo = RestrictionInfo.newInstance(el.asJsonObject, restrictionType)

    public companion object {

        /**
         * Creates a [RestrictedUser] instance from a JSON object.
         */
        public fun create(obj: JsonObject, restrictionType: RestrictionType): RestrictedUser =
            RestrictedUser(obj, restrictionType)

        // Converts restricted users to and from JsonObject for MessageSerializer.
        private val serializer: MessageSerializer<RestrictedUser> = object : MessageSerializer<RestrictedUser> {
            private fun instanceToJson(instance: RestrictedUser): JsonObject {
                return instance.toJsonObject().asJsonObject
            }

            override fun toJson(obj: Any): JsonObject {
                return instanceToJson(obj as RestrictedUser)
            }

            // Returns null when restriction_type is absent, and logs any exception raised while
            // reading it before returning null.
            private fun readRestrictionType(jsonObject: JsonObject): RestrictionType? {
                if (!jsonObject.has("restriction_type")) return null
                return try {
                    // A string is matched against enum names while ignoring case, so "banned" and
                    // "BANNED" both give BANNED. RestrictionType.from instead matches the value
                    // string exactly.
                    when (jsonObject.get("restriction_type")) {
                        is JsonPrimitive -> jsonObject.get("restriction_type").asString.let { value -> RestrictionType.values().firstOrNull { it.name.equals(value, ignoreCase = true) } }
                        is JsonObject -> jsonObject.get("restriction_type") as RestrictionType
                        is JsonArray -> jsonObject.get("restriction_type") as RestrictionType
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.logThrowable(e)
                    null
                }
            }

            override fun fromJson(jsonObject: JsonObject): RestrictedUser {
                // A missing or unreadable type defaults to MUTED. For example, JSON without
                // restriction_type creates a muted user.
                val type: RestrictionType = readRestrictionType(jsonObject) ?: RestrictionType.MUTED
                return create(jsonObject, type)
            }
        }
    }

    override fun toJson(): JsonObject {
        return toJsonObject()
    }

    /**
     * restrictionInfo writes into the same object that super.toJson produced, so the result holds
     * both the user fields and the restriction fields.
     */
    public fun toJsonObject(): JsonObject {
        return super.toJson().asJsonObject.apply {
            restrictionInfo.applyJson(this)
        }
    }

    /**
     * Puts the restriction info first, then the parent's string.
     */
    override fun toString(): String {
        return "RestrictedUser(restrictionInfo=$restrictionInfo) ${super.toString()}"
    }
}

/**
 * Converts a JSON primitive to the requested type, or returns null when the type is not supported
 * or the conversion fails.
 */
private inline fun <reified T> JsonElement.asOrNull(): T? {
    // T is reified, which works only because the function is inline, so the branch is chosen from
    // the requested class. A Gson getter that cannot supply that form throws, and the catch turns
    // this into null. For example, asOrNull<Int>() on the primitive "abc" gives null.
    return try {
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}
