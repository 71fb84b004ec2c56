/*
 * Checks the expiry date and CVV of a scanned card against the device clock. isExpiryValid first
 * requires a month from 1 to 12. It then expands a two-digit year to the current century and
 * rejects any year, or any month of the current year, that is already past. isCvvValid requires a
 * trimmed code of three or four digits.
 */
package app.util

import io.card.payment.CreditCard
import java.util.Calendar
import java.util.Locale

class CreditCardValidator(private val creditCard: CreditCard) {

    private fun isYearInPast(year: Int, calendar: Calendar) : Boolean{
        return normalizeYear(year, calendar) < calendar.get(Calendar.YEAR)
    }

    private fun isExpired(year: Int, month: Int, calendar: Calendar): Boolean{
        // Calendar.MONTH is zero-based, hence the +1. A card whose expiry month equals the current
        // month still passes, so cards lapse only after their last month.
        return isYearInPast(year, calendar) || (normalizeYear(year, calendar) == calendar.get(Calendar.YEAR) && month < (calendar.get(Calendar.MONTH) + 1))
    }

    private fun normalizeYear(year: Int, calendar: Calendar): Int{
        // Only years 0..99 get the current century's leading digits: year 7 becomes that prefix
        // followed by 07. Three- and four-digit years pass through unchanged.
        if(year in 0..99){
            calendar.get(Calendar.YEAR).toString().let{
                val longYear = it.substring(0, it.length - 2)
                return String.format(Locale.US, "%s%02d", longYear, year).toInt()
            }
        }
        return year
    }

    private fun CharSequence.isAllDigits(): Boolean{
        var i = 0
        while (i < this.length){
            val codePoint = Character.codePointAt(this, i)
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. Stepping by
            // charCount keeps surrogate pairs whole.
            if(!Character.isDigit(codePoint)){
                return false
            }else{
                i += Character.charCount(codePoint)
            }
        }
        return true
    }

    private fun String.isCvvLengthValid() : Boolean{
        return listOf(3, 4).contains(this.length)
    }

    private fun String?.isCvvNumeric(): Boolean{
        return this != null && this.isAllDigits()
    }

    private fun isYearValid(calendar: Calendar) : Boolean{
        return !isYearInPast(creditCard.expiryYear, calendar)
    }

    val isExpiryMonthValid: Boolean
        get() = creditCard.expiryMonth in 1..12

    val isExpiryValid: Boolean get() {
        val calendar = Calendar.getInstance()
        val month = creditCard.expiryMonth
        return if(!isExpiryMonthValid){
            false
        }else{
            isYearValid(calendar) && !isExpired(creditCard.expiryYear, month, calendar)
        }
    }

    val isCvvValid: Boolean get() {
        val cvv = creditCard.cvv
        if(cvv.isNullOrBlank()){
            return false
        }
        val cvvTrimmed = cvv.trim()
        return cvvTrimmed.isCvvNumeric() && cvvTrimmed.isCvvLengthValid()
    }
}
