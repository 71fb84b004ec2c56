/*
 * Lists four gateway names. fromValue matches them ignoring case and returns null for null or
 * unknown input.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class Gateway(val str: String) {
  STRIPE("stripe"),
  MOOVPAY("moovpay"),
  ABA("aba"),
  ADYEN("adyen");

  companion object {
    private val map = values().associateBy { it.str }
    fun fromValue(value: String?) = map[value?.lowercase(Locale.getDefault())]
  }
}
