package app.ui2

import androidx.annotation.ColorRes
import io.cyvenor.tada.rider.R

/** Colour resources the composables of this package pick by name. */
enum class AppColor(@ColorRes val colorRes: Int) {
    Gray(R.color.grey_400),
}
