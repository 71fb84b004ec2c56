package app.ui.balloon;

import T7.D_2;
import T7.E_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.skydoves.balloon.radius.RadiusLayout;
import com.skydoves.balloon.vectortext.VectorTextView;

import P1.a_2;
import P1.b_2;

public final class BalloonContentBinding implements a_2 {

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
    public FrameLayout b() {
        return this.rootView;
    }

    public static BalloonContentBinding bindView(@NonNull View root) {
        // The root must itself be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout rootLayout = (FrameLayout) root;
        int id;
        // id is set before each lookup so that, on failure, it names the first view not found.
        id = D_2.a;
        AppCompatImageView balloonIcon = (AppCompatImageView) b_2.a(root, id);
        if (balloonIcon != null) {
            id = D_2.b;
            RadiusLayout radiusLayout = (RadiusLayout) b_2.a(root, id);
            if (radiusLayout != null) {
                id = D_2.c;
                FrameLayout balloonTextContainer = (FrameLayout) b_2.a(root, id);
                if (balloonTextContainer != null) {
                    id = D_2.d;
                    VectorTextView balloonText = (VectorTextView) b_2.a(root, id);
                    if (balloonText != null) {
                        id = D_2.e;
                        FrameLayout balloonOverlay = (FrameLayout) b_2.a(root, id);
                        if (balloonOverlay != null) {
                            // The root is passed twice because it is both rootView and
                            // balloonWrapper.
                            return new BalloonContentBinding(rootLayout, rootLayout, balloonIcon, radiusLayout, balloonTextContainer, balloonText, balloonOverlay);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the message names that view's resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BalloonContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so attachment is decided here. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(E_2.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindView(root);
    }
}
