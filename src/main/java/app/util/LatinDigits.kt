/*
 * Turns Khmer digits in a string into ASCII digits and keeps every other character as it is.
 */
package app.util

//Replaces khmer digits in string with latin digits.
fun String.toLatinDigits(): String {
    // Builds a new string one character at a time, so "១២a" becomes "12a".
    return fold("", { acc, khmerDigit ->
        acc + when (khmerDigit.toString()) {
            "០" -> "0"
            "១" -> "1"
            "២" -> "2"
            "៣" -> "3"
            "៤" -> "4"
            "៥" -> "5"
            "៦" -> "6"
            "៧" -> "7"
            "៨" -> "8"
            "៩" -> "9"
            else -> khmerDigit.toString()
        }
    })
}
