package app.home

import io.cyvenor.tada.rider.R

/**
 * The titles of the bottom navigation tabs.
 */
object TitleRes {
    val home: Int = R.string.tab_home
    val news: Int = R.string.tab_news
    val voucher: Int = R.string.tab_voucher
    val myTrips: Int = R.string.tab_my_trips
    val account: Int = R.string.tab_account
}
