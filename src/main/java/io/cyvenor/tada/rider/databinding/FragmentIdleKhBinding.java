/*
 * Binds the Cambodia home screen's fifteen child views, among them a Compose host, two
 * RecyclerViews, a ViewPager2 with a SpringDotsIndicator and a CampaignIndicatorView, under a
 * FrameLayout root. Both inflate overloads pass the new root to bind, which looks each view up by
 * ID in field order and jumps to a single throw at the first one that is not found. Only after all
 * fifteen resolve does the private constructor run, so every public field is non-null once a
 * binding exists. The binding holds references only and sets up no adapters, listeners or Compose
 * content.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerindicator.SpringDotsIndicator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CampaignIndicatorView;

/**
 * Binds fragment_idle_kh: the Cambodia idle screen: menu button and news badge, greeting and
 * description, coming-soon image, ongoing-ride alert, campaign indicator, product grid, mission
 * panel, banner pager with its dots, and the last destinations (or their empty layout), in a
 * scroll view. All are required.
 */
public final class FragmentIdleKhBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot typed as FrameLayout, which matches the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView buttonIdleHamburger;

    @NonNull
    public final ImageView idleNewBadgeIcon;

    @NonNull
    public final TextView textHomeGreetingTitle;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView comingSoonImage;

    @NonNull
    public final LinearLayout alertOngoingRide;

    /**
     * Typed as the app's CampaignIndicatorView. If the view with this ID has another class, the
     * assignment in bind throws ClassCastException instead of taking the missing-ID path.
     */
    @NonNull
    public final CampaignIndicatorView campaignLayout;

    @NonNull
    public final RecyclerView currentRideList;

    /**
     * The binding only finds this Compose host and sets no content on it.
     */
    @NonNull
    public final ComposeView missionPanelView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final ViewPager2 bannerViewPager;

    /**
     * Found separately from bannerViewPager; the binding does not connect the dots to the pager.
     */
    @NonNull
    public final SpringDotsIndicator springDotsIndicator;

    /**
     * Required together with lastDestinationRecyclerView: bind fails if either ID is absent from
     * the layout, whichever of the two is visible at runtime.
     */
    @NonNull
    public final LinearLayout lastDestinationEmptyLayout;

    @NonNull
    public final RecyclerView lastDestinationRecyclerView;

    /**
     * Looked up last, so a missing scroll view is reported only after all fourteen earlier lookups
     * have succeeded.
     */
    @NonNull
    public final NestedScrollView contentScroll;

    /**
     * Reached only from bind after every lookup succeeds. It takes the views in the same order as
     * the lookups.
     */
    private FragmentIdleKhBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonIdleHamburger, @NonNull ImageView idleNewBadgeIcon, @NonNull TextView textHomeGreetingTitle, @NonNull TextView descriptionText, @NonNull ImageView comingSoonImage, @NonNull LinearLayout alertOngoingRide, @NonNull CampaignIndicatorView campaignLayout, @NonNull RecyclerView currentRideList, @NonNull ComposeView missionPanelView, @NonNull LinearLayout bannerLayout, @NonNull ViewPager2 bannerViewPager, @NonNull SpringDotsIndicator springDotsIndicator, @NonNull LinearLayout lastDestinationEmptyLayout, @NonNull RecyclerView lastDestinationRecyclerView, @NonNull NestedScrollView contentScroll) {
        this.rootView = rootView;
        this.buttonIdleHamburger = buttonIdleHamburger;
        this.idleNewBadgeIcon = idleNewBadgeIcon;
        this.textHomeGreetingTitle = textHomeGreetingTitle;
        this.descriptionText = descriptionText;
        this.comingSoonImage = comingSoonImage;
        this.alertOngoingRide = alertOngoingRide;
        this.campaignLayout = campaignLayout;
        this.currentRideList = currentRideList;
        this.missionPanelView = missionPanelView;
        this.bannerLayout = bannerLayout;
        this.bannerViewPager = bannerViewPager;
        this.springDotsIndicator = springDotsIndicator;
        this.lastDestinationEmptyLayout = lastDestinationEmptyLayout;
        this.lastDestinationRecyclerView = lastDestinationRecyclerView;
        this.contentScroll = contentScroll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdleKhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdleKhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the inflated root is returned; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_idle_kh, parent, false);
        // attachToParent true needs a non-null parent, or addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdleKhBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried, so after a break it names the view that was not found.
        int id;
        // At each null, break skips the return and reaches the throw. If bannerViewPager were
        // absent, the first ten lookups succeed, the eleventh returns null, id stays
        // R.id.bannerViewPager, and springDotsIndicator and the later views are never searched.
        missingId: {
            id = R.id.buttonIdleHamburger;
            // findChildViewById searches only the root's descendants and returns null when the
            // root is not a ViewGroup, which makes the first lookup fail.
            ImageView buttonIdleHamburger = ViewBindings.findChildViewById(rootView, id);
            if (buttonIdleHamburger == null) {
                break missingId;
            }
            id = R.id.idleNewBadgeIcon;
            ImageView idleNewBadgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (idleNewBadgeIcon == null) {
                break missingId;
            }
            id = R.id.textHomeGreetingTitle;
            TextView textHomeGreetingTitle = ViewBindings.findChildViewById(rootView, id);
            if (textHomeGreetingTitle == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.comingSoonImage;
            ImageView comingSoonImage = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonImage == null) {
                break missingId;
            }
            id = R.id.alertOngoingRide;
            LinearLayout alertOngoingRide = ViewBindings.findChildViewById(rootView, id);
            if (alertOngoingRide == null) {
                break missingId;
            }
            id = R.id.campaignLayout;
            CampaignIndicatorView campaignLayout = ViewBindings.findChildViewById(rootView, id);
            if (campaignLayout == null) {
                break missingId;
            }
            id = R.id.currentRideList;
            RecyclerView currentRideList = ViewBindings.findChildViewById(rootView, id);
            if (currentRideList == null) {
                break missingId;
            }
            id = R.id.missionPanelView;
            ComposeView missionPanelView = ViewBindings.findChildViewById(rootView, id);
            if (missionPanelView == null) {
                break missingId;
            }
            id = R.id.bannerLayout;
            LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }
            id = R.id.bannerViewPager;
            ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }
            id = R.id.springDotsIndicator;
            SpringDotsIndicator springDotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (springDotsIndicator == null) {
                break missingId;
            }
            id = R.id.lastDestinationEmptyLayout;
            LinearLayout lastDestinationEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastDestinationEmptyLayout == null) {
                break missingId;
            }
            id = R.id.lastDestinationRecyclerView;
            RecyclerView lastDestinationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (lastDestinationRecyclerView == null) {
                break missingId;
            }
            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout. The lookups do not check
            // the root's class, so this cast is where that is caught.
            return new FragmentIdleKhBinding((FrameLayout) rootView, buttonIdleHamburger, idleNewBadgeIcon, textHomeGreetingTitle, descriptionText, comingSoonImage, alertOngoingRide, campaignLayout, currentRideList, missionPanelView, bannerLayout, bannerViewPager, springDotsIndicator, lastDestinationEmptyLayout, lastDestinationRecyclerView, contentScroll);
        }
        // Converts the failing ID into its resource name for the message. It throws
        // Resources.NotFoundException instead if the ID is unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
