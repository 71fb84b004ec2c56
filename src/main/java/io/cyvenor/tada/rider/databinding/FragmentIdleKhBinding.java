package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds fragment_idle_kh: the Cambodia idle screen: greeting text, coming-soon image and mission panel in a scroll view. All are required.
 */
public final class FragmentIdleKhBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView comingSoonImage;

    @NonNull
    public final ComposeView missionPanelView;

    @NonNull
    public final NestedScrollView contentScroll;

    private FragmentIdleKhBinding(@NonNull FrameLayout rootView, @NonNull TextView descriptionText, @NonNull ImageView comingSoonImage, @NonNull ComposeView missionPanelView, @NonNull NestedScrollView contentScroll) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.comingSoonImage = comingSoonImage;
        this.missionPanelView = missionPanelView;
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
        View root = inflater.inflate(R.layout.fragment_idle_kh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdleKhBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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
            id = R.id.missionPanelView;
            ComposeView missionPanelView = ViewBindings.findChildViewById(rootView, id);
            if (missionPanelView == null) {
                break missingId;
            }
            id = R.id.contentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }
            return new FragmentIdleKhBinding((FrameLayout) rootView, descriptionText, comingSoonImage, missionPanelView, contentScroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
