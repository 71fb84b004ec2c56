/*
 * Enumerates two corporate kinds, each flagging whether a trip reason is required.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class CorporateType(val type: String, val needTripReason: Boolean) {
  CORPORATE("CORPORATE", true),
  SCHOOL("SCHOOL", false);

  companion object {
    private val map = CorporateType.values().associateBy(CorporateType::type)
    /**
     * Case is ignored, and null or unknown input falls back to CORPORATE.
     */
    fun fromValue(type: String?) = map[type?.uppercase(Locale.getDefault())] ?: CORPORATE
  }
}
