/*
 * Formats an Int as an ICU rule-based ordinal string, using the device's default locale when none
 * is given.
 */
@file:JvmName("RiderCancelPenaltyDtoKt")

package io.cyvenor.tada.rider.data.legacy.app.response

import com.ibm.icu.text.RuleBasedNumberFormat

import java.util.Locale

fun Int.getLocalizedOrdinalNumbers(locale: Locale? = null): String =
  RuleBasedNumberFormat(locale ?: Locale.getDefault(), RuleBasedNumberFormat.ORDINAL).format(this)
