/*
 * Wraps libphonenumber for formatting, validating, detecting regions and scanning text for phone
 * numbers. Validation and region detection first map Khmer digits to ASCII. Each method creates
 * its own PhoneNumberUtil from the context. Failures become a fallback: the input string, false or
 * null; the validation, region-detection and scanning methods also log the failure through
 * ErrorLogger.
 */
package app.phone.parse

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.cyvenor.tada.rider.model.region.Region

class PhoneNumberHelper(private val context: Context) {
	companion object

	// Converts Khmer digits to ASCII digits, leaving other characters unchanged.
	fun normalizeDigits(value: String) =
			buildString {
				value.forEach { char ->
					when (char) {
						'\u17e0' -> append("0")
						'\u17e1' -> append("1")
						'\u17e2' -> append("2")
						'\u17e3' -> append("3")
						'\u17e4' -> append("4")
						'\u17e5' -> append("5")
						'\u17e6' -> append("6")
						'\u17e7' -> append("7")
						'\u17e8' -> append("8")
						'\u17e9' -> append("9")
						else -> append(char)
					}
				}
			}

	fun formatNational(target: String, locale: String): String {
		val util = PhoneNumberUtil.createInstance(context)
		return try {
			util.run {
				// National format with spaces removed, e.g. "+6591234567" with "SG" becomes "9123
				// 4567" and then "91234567".
				format(parse(target, locale), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
			}.replace(" ", "")
		} catch (e: Exception) {
			// On a parse failure the input comes back unchanged, so callers cannot tell a failure
			// from a number already in that form.
			target
		}
	}

	fun formatE164(target: String, locale: String): String {
		val util = PhoneNumberUtil.createInstance(context)
		return try {
			util.run {
				// E.164 gives '+', country code and national number with no separators, e.g.
				// "+6591234567".
				format(parse(target, locale), PhoneNumberUtil.PhoneNumberFormat.E164)
			}
		} catch (e: Exception) {
			target
		}
	}

	fun isValidPhoneNumber(phoneNumberString: String?, locale: String?): Boolean {
		val util = PhoneNumberUtil.createInstance(context)
		// A null or blank number or locale returns false without parsing.
		return if (!phoneNumberString.isNullOrBlank() && !locale.isNullOrBlank()) {
			util.run {
				try {
					val parse = parse(normalizeDigits(phoneNumberString.trim()), locale)
					if (Region.fromCode(getRegionCodeForNumber(parse)) == Region.THAILAND) {
						// Numbers resolved to Thailand must have a 9-digit national number, e.g.
						// 812345678 passes and 81234567 throws, which makes the result false.
						if (parse.nationalNumber.toString().trimStart('0').length != 9) {
							throw Exception("TH PhoneNumber must be 9 length with remove leading zero")
						}
					}
					// Only the length is checked, not full validity; numbers possible only for
					// local dialing are also accepted.
					when (val error = isPossibleNumberWithReason(parse)) {
						PhoneNumberUtil.ValidationResult.IS_POSSIBLE,
						PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY -> {
							parse
						}
						else -> {
							throw Exception(error.name)
						}
					}

				} catch (e: Exception) {
					// Every rejection, including the Thailand rule, ends here as null, so the
					// method returns false.
					ErrorLogger.log(e)
					null
				}
			} != null
		} else {
			false
		}
	}

	fun detectRegion(phone: String): Region? =
			try {
				PhoneNumberUtil.createInstance(context).run {
					val normalizeDigits = normalizeDigits(phone.trim())
					// A null region means only numbers written in international form with '+'
					// parse; others throw and give null.
					val parse = parse(normalizeDigits, null)
					Region.fromCode(getRegionCodeForNumber(parse))
				}
			} catch (e: Exception) {
				ErrorLogger.log(e)
				null
			}

	fun findPhoneNumbers(text: String,
												 maxLength: Int = 600,
												 region: String = Region.SINGAPORE.code): List<EmbeddedPhoneNumbers>? {
		// Texts at or above the limit are not scanned.
		if (text.length >= maxLength) {
			return null
		}
		return try {
			val util = PhoneNumberUtil.createInstance(context)
			// maxLength is also passed as the match-try limit for findNumbers.
			val numbers = util.findNumbers(text, region,
					PhoneNumberUtil.Leniency.POSSIBLE,
					maxLength.toLong())
			val embeddedPhoneNumbers = mutableListOf<EmbeddedPhoneNumbers>()
			// Null matches are skipped; each kept match records its offsets in the text and its
			// parsed country code and national number.
			numbers.forEach { match ->
				match?.apply {
					embeddedPhoneNumbers.add(
							EmbeddedPhoneNumbers(start(),
									end(),
									rawString(),
									number().nationalNumber,
									number().countryCode))
				}
			}
			// An empty result becomes null, so null covers no matches, text that is too long and
			// errors alike.
			embeddedPhoneNumbers.takeIf { it.isNotEmpty() }
		} catch (e: Exception) {
			ErrorLogger.log(e)
			null
		}
	}
}
