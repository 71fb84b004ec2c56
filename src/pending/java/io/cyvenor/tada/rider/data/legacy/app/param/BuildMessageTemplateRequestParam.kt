package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Not Parcelable. Every field is nullable with no default, so callers pass each one explicitly.
 */
data class BuildMessageTemplateRequestParam(
    @c_2("templateId")
    val templateId: String?,
    @c_2("code")
    val code: String?,
    @c_2("reservedTemplate")
    val reservedTemplate: String?,
    @c_2("payloads")
    val payloads: List<Map<String, String>>?
)
