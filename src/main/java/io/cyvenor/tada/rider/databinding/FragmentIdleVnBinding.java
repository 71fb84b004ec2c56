/*
 * Turns the fragment_idle_vn layout into a FragmentIdleVnBinding whose nineteen public fields
 * point at views found under its FrameLayout root. Callers can inflate, which builds the tree
 * detached, optionally adds it to a parent and hands it to bind. They can also call bind directly
 * on a tree they already have. bind looks the ids up one by one in a fixed order and stops at the
 * first that is absent, throwing with that id's resource name, so a returned binding never holds a
 * null field. The instance keeps no state beyond these final references and the root returned by
 * getRoot.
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

/**
 * Binds fragment_idle_vn: the Vietnam idle screen: greeting, ride buttons, mission panel, banners and last destinations. All are required.
 */
public final class FragmentIdleVnBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which the ViewBinding interface requires. bind
     * sets it by casting its argument, so the layout's root must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field is final and set once by the private constructor from bind's checked
     * lookups, so callers can read any of them without a null check.
     */
    @NonNull
    public final ImageView buttonIdleHamburger;

    @NonNull
    public final ImageView idleNewBadgeIcon;

    @NonNull
    public final TextView tvUsernameGreeting;

    @NonNull
    public final TextView tvGreetingDescription;

    @NonNull
    public final ImageView comingSoonImage;

    @NonNull
    public final TextView tvRideCreateRequest;

    @NonNull
    public final LinearLayout anyTadaButton;

    @NonNull
    public final TextView tvseat4;

    @NonNull
    public final LinearLayout suvButton;

    @NonNull
    public final TextView tvseat7;

    @NonNull
    public final LinearLayout bikeButton;

    @NonNull
    public final TextView tvseat1;

    /**
     * Held only as a ComposeView; the binding finds it but sets no composable content on it.
     */
    @NonNull
    public final ComposeView missionComposeView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final ViewPager2 bannerViewPager;

    @NonNull
    public final SpringDotsIndicator dotsIndicator;

    @NonNull
    public final LinearLayout lastDestinationEmptyLayout;

    @NonNull
    public final RecyclerView lastDestinationRecyclerView;

    @NonNull
    public final NestedScrollView idleScrollView;

    /**
     * Private, so an instance can only come from bind, directly or through inflate, which has
     * verified every argument first. The arguments are stored unchanged.
     */
    private FragmentIdleVnBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonIdleHamburger, @NonNull ImageView idleNewBadgeIcon, @NonNull TextView tvUsernameGreeting, @NonNull TextView tvGreetingDescription, @NonNull ImageView comingSoonImage, @NonNull TextView tvRideCreateRequest, @NonNull LinearLayout anyTadaButton, @NonNull TextView tvseat4, @NonNull LinearLayout suvButton, @NonNull TextView tvseat7, @NonNull LinearLayout bikeButton, @NonNull TextView tvseat1, @NonNull ComposeView missionComposeView, @NonNull LinearLayout bannerLayout, @NonNull ViewPager2 bannerViewPager, @NonNull SpringDotsIndicator dotsIndicator, @NonNull LinearLayout lastDestinationEmptyLayout, @NonNull RecyclerView lastDestinationRecyclerView, @NonNull NestedScrollView idleScrollView) {
        this.rootView = rootView;
        this.buttonIdleHamburger = buttonIdleHamburger;
        this.idleNewBadgeIcon = idleNewBadgeIcon;
        this.tvUsernameGreeting = tvUsernameGreeting;
        this.tvGreetingDescription = tvGreetingDescription;
        this.comingSoonImage = comingSoonImage;
        this.tvRideCreateRequest = tvRideCreateRequest;
        this.anyTadaButton = anyTadaButton;
        this.tvseat4 = tvseat4;
        this.suvButton = suvButton;
        this.tvseat7 = tvseat7;
        this.bikeButton = bikeButton;
        this.tvseat1 = tvseat1;
        this.missionComposeView = missionComposeView;
        this.bannerLayout = bannerLayout;
        this.bannerViewPager = bannerViewPager;
        this.dotsIndicator = dotsIndicator;
        this.lastDestinationEmptyLayout = lastDestinationEmptyLayout;
        this.lastDestinationRecyclerView = lastDestinationRecyclerView;
        this.idleScrollView = idleScrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdleVnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdleVnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater would otherwise
        // return the parent instead of the layout root that bind needs. Passing parent still lets
        // the inflater build the root's layout params from the XML.
        View root = inflater.inflate(R.layout.fragment_idle_vn, parent, false);
        // When attachToParent is true, parent must be non-null; the view is appended as the
        // parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdleVnBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, assigned before each search, so that after a
        // break it names the view that was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, and a full pass returns
        // from inside it. Lookups run in field order, so only the first missing id is reported.
        // Example: if tvseat4 is absent, the seven lookups before it succeed, id holds
        // R.id.tvseat4, and the rest are never tried.
        missingId: {
            id = R.id.buttonIdleHamburger;
            // findChildViewById searches the views under rootView and returns null when none has
            // the id. Its result is cast to the variable's type, so a view of another class under
            // that id throws ClassCastException here instead of breaking out.
            ImageView buttonIdleHamburger = ViewBindings.findChildViewById(rootView, id);
            if (buttonIdleHamburger == null) {
                break missingId;
            }
            id = R.id.idleNewBadgeIcon;
            ImageView idleNewBadgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (idleNewBadgeIcon == null) {
                break missingId;
            }
            id = R.id.tvUsernameGreeting;
            TextView tvUsernameGreeting = ViewBindings.findChildViewById(rootView, id);
            if (tvUsernameGreeting == null) {
                break missingId;
            }
            id = R.id.tvGreetingDescription;
            TextView tvGreetingDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvGreetingDescription == null) {
                break missingId;
            }
            id = R.id.comingSoonImage;
            ImageView comingSoonImage = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonImage == null) {
                break missingId;
            }
            id = R.id.tvRideCreateRequest;
            TextView tvRideCreateRequest = ViewBindings.findChildViewById(rootView, id);
            if (tvRideCreateRequest == null) {
                break missingId;
            }
            id = R.id.anyTadaButton;
            LinearLayout anyTadaButton = ViewBindings.findChildViewById(rootView, id);
            if (anyTadaButton == null) {
                break missingId;
            }
            id = R.id.tvseat4;
            TextView tvseat4 = ViewBindings.findChildViewById(rootView, id);
            if (tvseat4 == null) {
                break missingId;
            }
            id = R.id.suvButton;
            LinearLayout suvButton = ViewBindings.findChildViewById(rootView, id);
            if (suvButton == null) {
                break missingId;
            }
            id = R.id.tvseat7;
            TextView tvseat7 = ViewBindings.findChildViewById(rootView, id);
            if (tvseat7 == null) {
                break missingId;
            }
            id = R.id.bikeButton;
            LinearLayout bikeButton = ViewBindings.findChildViewById(rootView, id);
            if (bikeButton == null) {
                break missingId;
            }
            id = R.id.tvseat1;
            TextView tvseat1 = ViewBindings.findChildViewById(rootView, id);
            if (tvseat1 == null) {
                break missingId;
            }
            id = R.id.missionComposeView;
            ComposeView missionComposeView = ViewBindings.findChildViewById(rootView, id);
            if (missionComposeView == null) {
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

            id = R.id.dotsIndicator;
            SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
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
            id = R.id.idleScrollView;
            NestedScrollView idleScrollView = ViewBindings.findChildViewById(rootView, id);
            if (idleScrollView == null) {
                break missingId;
            }
            // Reached only after all nineteen views were found. The cast throws ClassCastException
            // if the layout's root is not a FrameLayout.
            return new FragmentIdleVnBinding((FrameLayout) rootView, buttonIdleHamburger, idleNewBadgeIcon, tvUsernameGreeting, tvGreetingDescription, comingSoonImage, tvRideCreateRequest, anyTadaButton, tvseat4, suvButton, tvseat7, bikeButton, tvseat1, missionComposeView, bannerLayout, bannerViewPager, dotsIndicator, lastDestinationEmptyLayout, lastDestinationRecyclerView, idleScrollView);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the view rather than printing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a binding with a null field, which keeps the NonNull return
        // annotation true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
