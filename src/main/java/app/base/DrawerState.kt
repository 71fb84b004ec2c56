/*
 * Holds the mutable display state of a drawer: text labels, visibility flags, an optional banner
 * and nullable click callbacks that a screen can read when it renders. Every property has a
 * default, so an instance can start empty and be filled in one field at a time.
 */
package app.base

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

/**
 * All properties are var, so equals and hashCode change as fields are set. Lambda fields compare
 * by reference.
 */
data class DrawerState(
    var isOpened: Boolean = false,
    var name: String = "",
    var walletTitle: String = "",
    var walletAmount: String = "",
    var isWalletLayoutVisible: Boolean = false,
    var walletGlobalAmount: String = "",
    var isWalletGlobalAmountVisible: Boolean = false,
    var walletLayoutClickEvent: (() -> Unit)? = null,
    var isCorporateAccountVisible: Boolean = false,
    var isPoweredByMvlImageVisible: Boolean = false,
    var poweredByMvlImageClickEvent: (() -> Unit)? = null,
    var referralBoxClickEvent: (() -> Unit)? = null,
    var isReferralBoxVisible: Boolean = false,
    var isReferralBlockVisible: Boolean = false,
    var isRateVisible: Boolean = false,
    var rate: String = "",
    var exitLayoutClickEvent: (() -> Unit)? = null,
    var banner: BannerModel? = null,
    var bannerClickEvent: (() -> Unit)? = null,
    var clutchEventTitle: String = "",
    var clutchEventSubTitle: String = "",
    var isClutchEventVisible: Boolean = false,
    var isClutchExchangeEventVisible: Boolean = false,
    var clutchEventClickEvent: (() -> Unit)? = null,
    var clutchExchangeEventClickEvent: (() -> Unit)? = null,
)
