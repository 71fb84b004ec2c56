// Stand-in for nFilter's result object (com.melvivio.nfilter.command.view.NFilterTO): which key
// had focus, the field the keypad served, how many characters were typed and their encoded form.
package com.melvivio.nfilter.command.view

class NFilterTO(
    val focus: Long,
    val fieldName: ByteArray,
    val plainLength: Int,
    val encData: String?
)
