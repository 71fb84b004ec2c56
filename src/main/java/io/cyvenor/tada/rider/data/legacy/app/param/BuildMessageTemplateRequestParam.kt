/*
 * Gson request body naming a template by id, code or reserved template, with a list of
 * string-to-string payload maps; every field may be null.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class BuildMessageTemplateRequestParam(
    @SerializedName("templateId")
    val templateId: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("reservedTemplate")
    val reservedTemplate: String?,
    @SerializedName("payloads")
    val payloads: List<Map<String, String>>?
)
