package app.booking2

import androidx.compose.ui.text.font.FontWeight

// The Companion's weights under the letters the booking dialogs name them by (which weight
// each letter stood for is not known): j the titles', f the body texts'.
fun FontWeight.Companion.j(): FontWeight = Bold

fun FontWeight.Companion.f(): FontWeight = Normal

/** The Companion itself, under the name the coupon button reaches the weights through. */
val FontWeight.Companion.b: FontWeight.Companion get() = this
