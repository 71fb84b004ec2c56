/*
 * Chooses how a deep link is handled from its URI host: each entry builds a DeepLinkAction that
 * carries the Intent for its screen, often together with the URI. fromUri picks the entry whose
 * host equals the URI host and falls back to DEFAULT; the caller then invokes resolve on that
 * entry. REDIRECT, CLUTCH, TOPUP and OPENVIEW pass the URI, or its view parameter, to
 * DeepLinkRouter instead of naming a screen here.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink2.DeepLinkAction
import app.event.DeepLinkDestinationRequest
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.navigator.api.core.MainDestination.StartDestinationType
import io.cyvenor.tada.rider.view.campaign.CampaignLandingActivity
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import app.dialog.DialogType
import logging.Logger

/**
 * host must be unique across entries, because fromUri returns the first entry in declaration order
 * whose host matches.
 */
enum class DeepLinkRoute(val host: String) {
    DEFAULT("") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            // Unknown hosts end here too, opening the splash screen with no URI attached.
            return DeepLinkAction.DefaultAction(splashIntent(context))
        }
    },
    REFERRAL("referral") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            // Unlike DEFAULT, this keeps the URI alongside the splash Intent.
            return DeepLinkAction.ReferralCodeAction(splashIntent(context), uri)
        }
    },
    CORP_INVITATION("invitation_corp") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.InvitationCorpAction(
                GlobalDialogActivity.createIntentWithoutEvent(context, DialogType.CORP_INVITATION),
                uri
            )
        }
    },
    CAMPAIGN("tada_5th_anniversary") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.CampaignAction(CampaignLandingActivity.createIntent(context), uri)
        }
    },
    REDIRECT("redirect") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkRouter.resolveMainLink(context, uri)
        }
    },
    CLUTCH("clutch") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkRouter.resolveGlobalLink(context, uri)
        }
    },
    TOPUP("topup") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkRouter.resolveWalletLink(context, uri)
        }
    },
    OPEN("open") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.SearchProductAction(MainActivity.createIntent(context), uri)
        }
    },
    OPENVIEW("openview") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.OpenViewAction(
                DeepLinkRouter.resolveReferralLink(context, uri?.getQueryParameter("view") ?: "")
            )
        }
    },
    STRIPE("stripe") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            // Opens the same screen as ADYEN; both ignore the URI.
            return DeepLinkAction.DefaultAction(AddCardActivity.newIntent(context))
        }
    },
    INCENTIVES("incentives") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.DefaultAction(IncentiveHistoryActivity.createIntent(context))
        }
    },
    VOUCHER("voucher") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            // couponCode is null when the parameter or the URI is absent, and the Voucher
            // destination receives it unchanged.
            val couponCode = uri?.getQueryParameter("couponCode")
            return DeepLinkAction.DefaultAction(
                MainActivity.createStartIntent(
                    context,
                    DeepLinkDestinationRequest(StartDestinationType.Voucher(couponCode))
                )
            )
        }
    },
    PAYMENT_METHODS("payment_methods") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.PaymentAction(
                MainActivity.createStartIntent(
                    context,
                    DeepLinkDestinationRequest(StartDestinationType.PaymentManage)
                )
            )
        }
    },
    ADYEN("payment") {
        override fun resolve(context: Context, uri: Uri?): DeepLinkAction {
            return DeepLinkAction.DefaultAction(AddCardActivity.newIntent(context))
        }
    };

    /**
     * Each entry builds a new action on every call; uri is nullable, so an entry must not assume
     * it exists.
     */
    abstract fun resolve(context: Context, uri: Uri?): DeepLinkAction

    companion object {
        fun splashIntent(context: Context): Intent {
            return SplashActivity.createIntent(context)
        }

        // Unknown hosts fall back to DEFAULT
        fun fromUri(uri: Uri): DeepLinkRoute {
            // Matching is exact and case-sensitive, unlike the Target lookups, so a host of
            // "Voucher" falls back to DEFAULT; a null host never matches and is always logged.
            return values().find { it.host == uri.host } ?: DEFAULT.also {
                Logger.log("Not registered deep link host")
            }
        }
    }
}
