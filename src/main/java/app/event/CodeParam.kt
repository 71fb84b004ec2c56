/*
 * Holds one code string; toString prints it under the label Param instead of the class name.
 */
package app.event

data class CodeParam(
    val code: String
) {
    override fun toString(): String = "Param(code=$code)"
}
