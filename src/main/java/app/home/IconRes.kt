package app.home

import io.cyvenor.tada.rider.R

/**
 * The icons of the bottom navigation tabs.
 */
object IconRes {
    val home: Int = R.drawable.ic_tab_home
    val news: Int = R.drawable.ic_tab_news
    val voucher: Int = R.drawable.ic_tab_voucher
    val myTrips: Int = R.drawable.ic_tab_my_trips
    val account: Int = R.drawable.ic_tab_account
}
