/*
 * Maps an incoming deep link to the screen it should open, returning a launch Intent wrapped in a
 * DeepLinkAction, or a bare Intent for referral codes. Each public resolve method only forwards to
 * a private parser. The URI parsers remove every slash from the path, look the result up through a
 * target enum's Companion.fromValue, and branch on the match; a value that matches none of the
 * handled targets ends in the splash screen intent. No state is kept between calls.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.text.StringsKt;

import io.cyvenor.tada.rider.feature.main.gnb.MainActivity;
import io.cyvenor.tada.rider.navigator.api.core.MainDestination;
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity;
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity;
import io.cyvenor.tada.rider.view.referral.ShareReferralNoticeActivity;
import io.cyvenor.tada.rider.view.splash.SplashActivity;
import io.cyvenor.tada.rider.view.wallet.WalletActivity;
import io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivity;

import app.dialog.DialogType;

import app.deeplink2.DeepLinkAction;
import app.event.DeepLinkDestinationRequest;

/**
 * Stateless holder of static entry points; it has no instance members.
 */
public abstract class DeepLinkRouter {
    public static final DeepLinkAction resolveGlobalLink(Context context, Uri uri) {
        return parseGlobalLink(context, uri);
    }

    public static final DeepLinkAction resolveMainLink(Context context, Uri uri) {
        return parseMainLink(context, uri);
    }

    public static final Intent resolveReferralLink(Context context, String str) {
        return parseReferralLink(context, str);
    }

    public static final DeepLinkAction resolveWalletLink(Context context, Uri uri) {
        return parseWalletLink(context, uri);
    }

    /**
     * All slashes are removed, not just the leading one, so a path such as "/a/b" is looked up as
     * "ab"; a null uri or path is looked up as null.
     */
    private static final DeepLinkAction parseGlobalLink(Context context, Uri uri) {
        ConnectTarget.Companion companion = ConnectTarget.Companion;
        String path = null;
        if (uri != null) {
            String path2 = uri.getPath();
            if (path2 != null) {
                path = StringsKt.replace(path2, "/", "", false);
            }
        }
        // Only a CONNECT target opens the global dialog as a ClutchConnectAction, with the "e"
        // query parameter passed through as-is (null when absent or when uri is null); anything
        // else gets the splash intent.
        return companion.fromValue(path) == ConnectTarget.CONNECT ? new DeepLinkAction.ClutchConnectAction(GlobalDialogActivity.Companion.createIntent(context, DialogType.CLUTCH_CONNECT, uri != null ? uri.getQueryParameter("e") : null)) : new DeepLinkAction.DefaultAction(SplashActivity.Companion.createIntent(context, null));
    }

    private static final DeepLinkAction parseMainLink(Context context, Uri uri) {
        String path;
        DeepLinkAction defaultAction;
        // The "id" parameter is read once up front but used only by the NEWS_DETAIL and
        // RIDER_MISSION branches; it may be null.
        String queryParameter = uri != null ? uri.getQueryParameter("id") : null;
        FeatureTarget.Companion companion = FeatureTarget.Companion;
        String str = null;
        if (uri != null && (path = uri.getPath()) != null) {
            str = StringsKt.replace(path, "/", "", false);
        }
        FeatureTarget target = companion.fromValue(str);
        // an unknown path falls back to the splash screen
        if (target == null) {
            defaultAction = new DeepLinkAction.DefaultAction(SplashActivity.Companion.createIntent(context, null));
        } else {
            switch (target) {
                case VOUCHER:
                    // couponCode may be null when the link omits it; it is passed on without
                    // checking.
                    defaultAction = new DeepLinkAction.DefaultAction(MainActivity.Companion.createStartIntent(context, new DeepLinkDestinationRequest(new MainDestination.StartDestinationType.Voucher(uri != null ? uri.getQueryParameter("couponCode") : null))));
                    break;
                case PAYMENT_METHODS:
                    // Uses a distinct action type, PaymentAction, unlike the other MainActivity
                    // branches.
                    defaultAction = new DeepLinkAction.PaymentAction(MainActivity.Companion.createStartIntent(context, new DeepLinkDestinationRequest(MainDestination.StartDestinationType.PaymentManage.INSTANCE)));
                    break;
                case REFERRAL:
                    defaultAction = new DeepLinkAction.DefaultAction(ShareReferralNoticeActivity.Companion.createIntent(context));
                    break;
                case INCENTIVES:
                    defaultAction = new DeepLinkAction.DefaultAction(IncentiveHistoryActivity.Companion.createIntent(context));
                    break;
                case NEWS_DETAIL:
                    defaultAction = new DeepLinkAction.DefaultAction(MainActivity.Companion.createStartIntent(context, new DeepLinkDestinationRequest(new MainDestination.StartDestinationType.NewsDetail(queryParameter))));
                    break;
                case RIDER_MISSION:
                    defaultAction = new DeepLinkAction.DefaultAction(MainActivity.Companion.createStartIntent(context, new DeepLinkDestinationRequest(new MainDestination.StartDestinationType.RiderMission(queryParameter))));
                    break;
                case SEARCH_PRODUCTS:
                    // Carries the whole uri, which may be null, alongside a MainActivity intent
                    // that has no destination request, so the search query is not decoded here.
                    defaultAction = new DeepLinkAction.SearchProductAction(MainActivity.Companion.createIntent(context, false, false), uri);
                    break;
                // Reached by any FeatureTarget constant not listed above; it gives the same splash
                // intent as the null case.
                default:
                    defaultAction = new DeepLinkAction.DefaultAction(SplashActivity.Companion.createIntent(context, null));
                    break;
            }
        }
        return defaultAction;
    }

    private static final Intent parseReferralLink(Context context, String str) {
        // The raw string is looked up as given, with no slash stripping, and only REFERRAL_SG
        // leads to the referral notice screen.
        return ReferralTarget.Companion.fromValue(str) == ReferralTarget.REFERRAL_SG ? ShareReferralNoticeActivity.Companion.createIntent(context) : SplashActivity.Companion.createIntent(context, null);
    }

    private static final DeepLinkAction parseWalletLink(Context context, Uri uri) {
        String path;
        TopUpResultTarget.Companion companion = TopUpResultTarget.Companion;
        String str = null;
        if (uri != null && (path = uri.getPath()) != null) {
            str = StringsKt.replace(path, "/", "", false);
        }
        TopUpResultTarget fromValue = companion.fromValue(str);
        // RESULT opens the wallet, TOP_UP the wallet channel screen, and any other value the
        // splash screen; each is a DefaultAction.
        return fromValue == TopUpResultTarget.RESULT ? new DeepLinkAction.DefaultAction(WalletActivity.Companion.createIntent(context)) : fromValue == TopUpResultTarget.TOP_UP ? new DeepLinkAction.DefaultAction(WalletChannelActivity.Companion.createIntent(context)) : new DeepLinkAction.DefaultAction(SplashActivity.Companion.createIntent(context, null));
    }
}
