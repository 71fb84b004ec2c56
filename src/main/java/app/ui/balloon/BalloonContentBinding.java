/*
 * View binding for the balloon body layout: inflate builds the layout, and bindView looks up each
 * required child by resource ID and fails if any is absent. The lookups run in a fixed nested
 * order (arrow, card, content, text, wrapper) and stop at the first miss. The root FrameLayout
 * fills both rootView and balloonWrapper, and the view found under the balloon_wrapper ID fills
 * balloonOverlay.
 */
package app.ui.balloon;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.skydoves.balloon.R;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BalloonContentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout balloonWrapper;

    @NonNull
    public final AppCompatImageView balloonIcon;

    @NonNull
    public final RadiusLayout radiusLayout;

    @NonNull
    public final FrameLayout balloonTextContainer;

    @NonNull
    public final VectorTextView balloonText;

    @NonNull
    public final FrameLayout balloonOverlay;

    private BalloonContentBinding(
        @NonNull FrameLayout view,
        @NonNull FrameLayout balloonWrapper,
        @NonNull AppCompatImageView balloonIcon,
        @NonNull RadiusLayout radiusLayout,
        @NonNull FrameLayout balloonTextContainer,
        @NonNull VectorTextView balloonText,
        @NonNull FrameLayout balloonOverlay
    ) {
        this.rootView = view;
        this.balloonWrapper = balloonWrapper;
        this.balloonIcon = balloonIcon;
        this.radiusLayout = radiusLayout;
        this.balloonTextContainer = balloonTextContainer;
        this.balloonText = balloonText;
        this.balloonOverlay = balloonOverlay;
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static BalloonContentBinding bindView(@NonNull View root) {
        // The cast requires the layout root to be a FrameLayout.
        FrameLayout rootLayout = (FrameLayout) root;
        // id always holds the ID searched most recently, so when a lookup returns null it names
        // the view that was missing.
        int id;
        id = R.id.balloon_arrow;
        // findChildViewById returns null when no child matches, and each nested check below
        // depends on that.
        AppCompatImageView balloonIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (balloonIcon != null) {
            id = R.id.balloon_card;
            RadiusLayout radiusLayout = (RadiusLayout) ViewBindings.findChildViewById(root, id);
            if (radiusLayout != null) {
                id = R.id.balloon_content;
                FrameLayout balloonTextContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (balloonTextContainer != null) {
                    id = R.id.balloon_text;
                    VectorTextView balloonText = (VectorTextView) ViewBindings.findChildViewById(root, id);
                    if (balloonText != null) {
                        id = R.id.balloon_wrapper;
                        FrameLayout balloonOverlay = (FrameLayout) ViewBindings.findChildViewById(root, id);
                        if (balloonOverlay != null) {
                            return new BalloonContentBinding(rootLayout, rootLayout, balloonIcon, radiusLayout, balloonTextContainer, balloonText, balloonOverlay);
                        }
                    }
                }
            }
        }
        // Example: if the arrow and card are found but balloon_content is not, id still equals
        // R.id.balloon_content, and its resource name goes into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BalloonContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only when attachToParent is true; parent must then not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.balloon_layout_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindView(root);
    }
}
