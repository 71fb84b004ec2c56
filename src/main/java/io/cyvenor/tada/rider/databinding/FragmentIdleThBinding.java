/*
 * Binds the Thailand home screen's nineteen child views under a FrameLayout root. The root is
 * exposed twice: through getRoot and as the public idleRoot field. Both inflate overloads hand the
 * new root to bind, which resolves each child by ID in order and leaves one labeled block for a
 * throw that names the first ID not found. The private constructor is called only when every
 * lookup succeeds, so no public field is null on a built binding. The ride buttons, their labels,
 * the banner pager and its indicator are separate fields, and the binding links none of them.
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
 * Binds fragment_idle_th: the Thailand idle screen: greeting, ride buttons, mission panel, banners and last destinations. All are required.
 */
public final class FragmentIdleThBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot; it is the same object as idleRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Not looked up by ID: bind passes the root view itself here, so idleRoot and getRoot() return
     * the same FrameLayout.
     */
    @NonNull
    public final FrameLayout idleRoot;

    @NonNull
    public final ImageView buttonIdleHamburger;

    @NonNull
    public final ImageView idleNewBadgeIcon;

    @NonNull
    public final TextView greetingText;

    @NonNull
    public final TextView comingSoonText;

    @NonNull
    public final ImageView comingSoonImage;

    @NonNull
    public final TextView productSeatsLabel;

    /**
     * A LinearLayout, not a Button; the binding attaches no click handling to it or to the other
     * ride layouts.
     */
    @NonNull
    public final LinearLayout anyTadaBookButton;

    @NonNull
    public final TextView seatFourLabel;

    @NonNull
    public final LinearLayout economyLargeButton;

    @NonNull
    public final TextView seatSixLabel;

    @NonNull
    public final LinearLayout bikeButton;

    @NonNull
    public final TextView seatOneLabel;

    /**
     * The binding only finds this Compose host and sets no content on it.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final ViewPager2 bannerViewPager;

    /**
     * Found independently of bannerViewPager; the binding does not attach the indicator to the
     * pager.
     */
    @NonNull
    public final SpringDotsIndicator indicator;

    /**
     * Required together with lastDestinationRecyclerView, since bind fails if either ID is missing
     * from the layout.
     */
    @NonNull
    public final LinearLayout lastDestinationEmptyLayout;

    @NonNull
    public final RecyclerView lastDestinationRecyclerView;

    /**
     * The last lookup, so it is reached only after the eighteen earlier views were found.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The first two parameters receive the same root view from bind. All others arrive in lookup
     * order, each already checked for null.
     */
    private FragmentIdleThBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout idleRoot, @NonNull ImageView buttonIdleHamburger, @NonNull ImageView idleNewBadgeIcon, @NonNull TextView greetingText, @NonNull TextView comingSoonText, @NonNull ImageView comingSoonImage, @NonNull TextView productSeatsLabel, @NonNull LinearLayout anyTadaBookButton, @NonNull TextView seatFourLabel, @NonNull LinearLayout economyLargeButton, @NonNull TextView seatSixLabel, @NonNull LinearLayout bikeButton, @NonNull TextView seatOneLabel, @NonNull ComposeView composeView, @NonNull LinearLayout bannerLayout, @NonNull ViewPager2 bannerViewPager, @NonNull SpringDotsIndicator indicator, @NonNull LinearLayout lastDestinationEmptyLayout, @NonNull RecyclerView lastDestinationRecyclerView, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.idleRoot = idleRoot;
        this.buttonIdleHamburger = buttonIdleHamburger;
        this.idleNewBadgeIcon = idleNewBadgeIcon;
        this.greetingText = greetingText;
        this.comingSoonText = comingSoonText;
        this.comingSoonImage = comingSoonImage;
        this.productSeatsLabel = productSeatsLabel;
        this.anyTadaBookButton = anyTadaBookButton;
        this.seatFourLabel = seatFourLabel;
        this.economyLargeButton = economyLargeButton;
        this.seatSixLabel = seatSixLabel;
        this.bikeButton = bikeButton;
        this.seatOneLabel = seatOneLabel;
        this.composeView = composeView;
        this.bannerLayout = bannerLayout;
        this.bannerViewPager = bannerViewPager;
        this.indicator = indicator;
        this.lastDestinationEmptyLayout = lastDestinationEmptyLayout;
        this.lastDestinationRecyclerView = lastDestinationRecyclerView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdleThBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdleThBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the new root is returned; parent only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.fragment_idle_th, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdleThBinding bind(@NonNull View rootView) {
        // Carries the ID under lookup out of the labeled block so the throw can name it.
        int id;
        // Each null lookup breaks to the throw below. If seatSixLabel is absent, nine lookups
        // succeed, the tenth returns null, id holds R.id.seatSixLabel, and bikeButton and every
        // later view are never searched.
        missingId: {
            id = R.id.buttonIdleHamburger;
            // findChildViewById searches the root's descendants, not the root, and returns null
            // when the root is not a ViewGroup.
            ImageView buttonIdleHamburger = ViewBindings.findChildViewById(rootView, id);
            if (buttonIdleHamburger == null) {
                break missingId;
            }
            id = R.id.idleNewBadgeIcon;
            ImageView idleNewBadgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (idleNewBadgeIcon == null) {
                break missingId;
            }
            id = R.id.greetingText;
            TextView greetingText = ViewBindings.findChildViewById(rootView, id);
            if (greetingText == null) {
                break missingId;
            }
            id = R.id.comingSoonText;
            TextView comingSoonText = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonText == null) {
                break missingId;
            }
            id = R.id.comingSoonImage;
            ImageView comingSoonImage = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonImage == null) {
                break missingId;
            }
            id = R.id.productSeatsLabel;
            TextView productSeatsLabel = ViewBindings.findChildViewById(rootView, id);
            if (productSeatsLabel == null) {
                break missingId;
            }
            id = R.id.anyTadaBookButton;
            LinearLayout anyTadaBookButton = ViewBindings.findChildViewById(rootView, id);
            if (anyTadaBookButton == null) {
                break missingId;
            }
            id = R.id.seatFourLabel;
            TextView seatFourLabel = ViewBindings.findChildViewById(rootView, id);
            if (seatFourLabel == null) {
                break missingId;
            }
            id = R.id.economyLargeButton;
            LinearLayout economyLargeButton = ViewBindings.findChildViewById(rootView, id);
            if (economyLargeButton == null) {
                break missingId;
            }
            id = R.id.seatSixLabel;
            TextView seatSixLabel = ViewBindings.findChildViewById(rootView, id);
            if (seatSixLabel == null) {
                break missingId;
            }
            id = R.id.bikeButton;
            LinearLayout bikeButton = ViewBindings.findChildViewById(rootView, id);
            if (bikeButton == null) {
                break missingId;
            }
            id = R.id.seatOneLabel;
            TextView seatOneLabel = ViewBindings.findChildViewById(rootView, id);
            if (seatOneLabel == null) {
                break missingId;
            }
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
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

            id = R.id.indicator;
            SpringDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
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
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // rootView is cast twice, once for the root field and once for idleRoot. If the root
            // is not a FrameLayout, the first cast throws ClassCastException.
            return new FragmentIdleThBinding((FrameLayout) rootView, (FrameLayout) rootView, buttonIdleHamburger, idleNewBadgeIcon, greetingText, comingSoonText, comingSoonImage, productSeatsLabel, anyTadaBookButton, seatFourLabel, economyLargeButton, seatSixLabel, bikeButton, seatOneLabel, composeView, bannerLayout, bannerViewPager, indicator, lastDestinationEmptyLayout, lastDestinationRecyclerView, scrollView);
        }
        // The resource name comes from rootView's resources; an ID unknown there makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
