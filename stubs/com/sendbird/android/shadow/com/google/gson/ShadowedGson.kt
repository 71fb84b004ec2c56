// Stands for the Sendbird SDK's shaded copy of Gson (com.sendbird.android.shadow.com.google.gson),
// which is Gson repackaged: the SDK's Kotlin sources name these classes there, and they are Gson's.
package com.sendbird.android.shadow.com.google.gson

typealias JsonElement = com.google.gson.JsonElement
typealias JsonObject = com.google.gson.JsonObject
typealias JsonArray = com.google.gson.JsonArray
typealias JsonPrimitive = com.google.gson.JsonPrimitive
typealias JsonNull = com.google.gson.JsonNull
