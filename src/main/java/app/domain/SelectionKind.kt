/*
 * Turns an integer code into one of seven singleton selection kinds, one for each code from 1 to
 * 7.
 */
package app.domain

sealed class SelectionKind(code: Int) {
    object One : SelectionKind(1)
    object Two : SelectionKind(2)
    object Three : SelectionKind(3)
    object Four : SelectionKind(4)
    object Five : SelectionKind(5)
    object Six : SelectionKind(6)
    object Seven : SelectionKind(7)

    companion object FACTORY {
        // Unknown codes map to the code-1 kind.
        fun fromCode(code: Int): SelectionKind {
            // Code 5 gives Five, while 0 or 8 gives One, so a caller can't tell them apart from
            // code 1.
            return when (code) {
                1 -> One
                2 -> Two
                3 -> Three
                4 -> Four
                5 -> Five
                6 -> Six
                7 -> Seven
                else -> One
            }
        }
    }
}
