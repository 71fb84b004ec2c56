/*
 * Holds typed references to the views of the screen_profile_navigation layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind; a caller with a tree that is already inflated calls bind directly. bind resolves the ten
 * child ids in a fixed order and builds the holder only when every one of them is found. The root
 * must be a ConstraintLayout, because bind casts it without checking. All fields are final and set
 * once in the private constructor, so a binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Every public field is non-null by construction, because bind throws before calling the
 * constructor if any lookup returns null.
 */
public final class ComposeHostBinding implements ViewBinding {
    /**
     * getRoot returns this, which is the same view that was passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound to the view with id content_text, not an id named after the field.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * Bound to the view with id header_icon.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final Button doneButton;

    /**
     * Bound to host_container. bind assigns the generic lookup result to a FragmentContainerView,
     * so a view of another class under that id throws ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Bound to the view with id main_panel.
     */
    @NonNull
    public final ConstraintLayout bodyPanel;

    /**
     * Bound to the view with id marquee_text.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    private ComposeHostBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageButton closeButton,
            @NonNull ImageView iconImage, @NonNull ComposeView composeView,
            @NonNull Button doneButton, @NonNull FragmentContainerView fragmentContainer,
            @NonNull ConstraintLayout bodyPanel, @NonNull TextView subtitleText,
            @NonNull TextView captionText) {
        this.root = root;
        this.titleText = titleText;
        this.container = container;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.composeView = composeView;
        this.doneButton = doneButton;
        this.fragmentContainer = fragmentContainer;
        this.bodyPanel = bodyPanel;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_* attributes on the layout's root element get no
        // matching LayoutParams until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false while still supplying parent lets the inflater build LayoutParams of the
        // parent's type without attaching. Attaching is then done explicitly, so bind always
        // receives the layout's own root and not the parent, which inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.screen_profile_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeHostBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.content_text;
        // Each failed lookup breaks out of this labeled block while id still holds the id just
        // tried, so the code after the block reports exactly that view. For example, if
        // content_text and container are found but close_button is absent, id equals
        // R.id.close_button when control leaves.
        missingId:
        {
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.close_button;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.header_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.host_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.main_panel;
            ConstraintLayout bodyPanel = ViewBindings.findChildViewById(rootView, id);
            if (bodyPanel == null) {
                break missingId;
            }

            id = R.id.marquee_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the layout root to be
            // a ConstraintLayout, otherwise ClassCastException is thrown here.
            return new ComposeHostBinding((ConstraintLayout) rootView, titleText, container,
                    closeButton, iconImage, composeView, doneButton, fragmentContainer, bodyPanel,
                    subtitleText, captionText);
        }
        // getResourceName gives the full package:type/entry form, for example ending in
        // id/close_button, and that name is appended to the message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
