/*
 * Collects typed references to the twelve views of fragment_idle_sg beneath a FrameLayout root,
 * including a ComposeView, a ViewPager2 with its SpringDotsIndicator, and a RecyclerView. The two
 * inflate methods create the layout and hand the root to bind. bind looks each view up by id in
 * declaration order and stops at the first absent one. Construction is private, so every instance
 * comes from bind and has no null fields. The binding holds no state beyond these final fields.
 */
package databinding;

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
 * Binds fragment_idle_sg: the Singapore idle screen: greeting text, coming-soon image, ION TADA,
 * delivery and campaign buttons, mission panel, banners and last destinations in a scroll view.
 * All are required.
 */
public final class FragmentIdleSgBinding implements ViewBinding {
    /**
     * The top view returned by getRoot; bind casts the supplied view to FrameLayout without
     * checking.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by id like the others rather than taken as the root, so the scroll view sits somewhere
     * below the FrameLayout.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView greetingText;

    @NonNull
    public final ImageView comingSoonImage;

    /**
     * This field and deliveryButton and campaignButton are typed TextView, so only TextView
     * methods are reachable through them without a cast.
     */
    @NonNull
    public final TextView ionTadaButton;

    @NonNull
    public final TextView deliveryButton;

    @NonNull
    public final TextView campaignButton;

    /**
     * Holds Compose content inside this view tree; the binding only finds it and sets nothing on
     * it.
     */
    @NonNull
    public final ComposeView missionComposeView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final ViewPager2 bannerViewPager;

    /**
     * Bound separately from bannerViewPager; this class does not link the indicator to the pager.
     */
    @NonNull
    public final SpringDotsIndicator dotsIndicator;

    @NonNull
    public final LinearLayout lastDestinationEmptyLayout;

    @NonNull
    public final RecyclerView lastDestinationRecyclerView;

    private FragmentIdleSgBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextView greetingText, @NonNull ImageView comingSoonImage, @NonNull TextView ionTadaButton, @NonNull TextView deliveryButton, @NonNull TextView campaignButton, @NonNull ComposeView missionComposeView, @NonNull LinearLayout bannerLayout, @NonNull ViewPager2 bannerViewPager, @NonNull SpringDotsIndicator dotsIndicator, @NonNull LinearLayout lastDestinationEmptyLayout, @NonNull RecyclerView lastDestinationRecyclerView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.greetingText = greetingText;
        this.comingSoonImage = comingSoonImage;
        this.ionTadaButton = ionTadaButton;
        this.deliveryButton = deliveryButton;
        this.campaignButton = campaignButton;
        this.missionComposeView = missionComposeView;
        this.bannerLayout = bannerLayout;
        this.bannerViewPager = bannerViewPager;
        this.dotsIndicator = dotsIndicator;
        this.lastDestinationEmptyLayout = lastDestinationEmptyLayout;
        this.lastDestinationRecyclerView = lastDestinationRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdleSgBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the tree with no parent, so the root is detached and gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIdleSgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, and the root is added by hand
        // afterwards; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_idle_sg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdleSgBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it identifies the first missing view
        // for the message below.
        int id;
        missingId: {
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.greetingText;
            TextView greetingText = ViewBindings.findChildViewById(rootView, id);
            if (greetingText == null) {
                break missingId;
            }
            id = R.id.comingSoonImage;
            ImageView comingSoonImage = ViewBindings.findChildViewById(rootView, id);
            if (comingSoonImage == null) {
                break missingId;
            }
            id = R.id.ionTadaButton;
            TextView ionTadaButton = ViewBindings.findChildViewById(rootView, id);
            if (ionTadaButton == null) {
                break missingId;
            }
            id = R.id.deliveryButton;
            TextView deliveryButton = ViewBindings.findChildViewById(rootView, id);
            if (deliveryButton == null) {
                break missingId;
            }
            id = R.id.campaignButton;
            TextView campaignButton = ViewBindings.findChildViewById(rootView, id);
            if (campaignButton == null) {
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
            // The lookup is an unchecked generic cast, so a view with this id of another class
            // throws ClassCastException at this assignment.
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
            // Reached only when all twelve lookups returned non-null; the argument order must
            // match the private constructor's parameters, since several share the TextView type.
            return new FragmentIdleSgBinding((FrameLayout) rootView, scrollView, greetingText, comingSoonImage, ionTadaButton, deliveryButton, campaignButton, missionComposeView, bannerLayout, bannerViewPager, dotsIndicator, lastDestinationEmptyLayout, lastDestinationRecyclerView);
        }
        // Resolves the failing numeric id to its resource name so the exception names the first
        // missing view in the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
