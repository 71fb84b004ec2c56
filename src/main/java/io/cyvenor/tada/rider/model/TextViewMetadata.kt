/*
 * Bundles the text, size, color resource and weight used to style a text view.
 */
package io.cyvenor.tada.rider.model

import androidx.annotation.ColorRes

import io.cyvenor.tada.R

class TextViewMetadata(val text: String? = null, val textSize: Float,
                       @ColorRes val textColor: Int = R.color.black,
                       val bold: Boolean = false)
