/*
 * View binding for the balloon overlay layout, whose root view is itself the anchor overlay.
 * inflate builds the layout detached from any parent, optionally adds it to the parent, and then
 * bindView wraps the root.
 */
package app.ui.balloon;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.skydoves.balloon.R;
import androidx.annotation.Nullable;

import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

import androidx.viewbinding.ViewBinding;

public final class BalloonAnchorOverlayBinding implements ViewBinding {

    @NonNull
    private final BalloonAnchorOverlayView rootView;

    @NonNull
    public final BalloonAnchorOverlayView anchorOverlay;

    private BalloonAnchorOverlayBinding(@NonNull BalloonAnchorOverlayView rootView, @NonNull BalloonAnchorOverlayView anchorOverlay) {
        this.rootView = rootView;
        this.anchorOverlay = anchorOverlay;
    }

    @NonNull
    public BalloonAnchorOverlayView getRoot() {
        return this.rootView;
    }

    public static BalloonAnchorOverlayBinding bindView(@NonNull View root) {
        // A null root fails at once with a NullPointerException naming rootView; a root of any
        // other type fails the cast below.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        BalloonAnchorOverlayView view = (BalloonAnchorOverlayView) root;
        return new BalloonAnchorOverlayBinding(view, view);
    }

    public static BalloonAnchorOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand; if attachToParent is true, parent
        // must not be null or addView throws.
        View root = inflater.inflate(R.layout.balloon_layout_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindView(root);
    }
}
