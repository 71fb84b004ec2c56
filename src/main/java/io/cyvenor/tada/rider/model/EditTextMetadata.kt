/*
 * Display settings for an edit text. Most are nullable with a null default, textColor defaults to
 * R.color.black and bold defaults to false.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

class EditTextMetadata(
    val text: String? = null,
    val textSize: Float? = null,
    val textColor: Int = R.color.black,
    val hint: String? = null,
    val hintColor: Int? = null,
    val bold: Boolean = false,
    val paddingTop: Int? = null,
    val paddingBottom: Int? = null,
    val paddingLeft: Int? = null,
    val paddingRight: Int? = null
)
