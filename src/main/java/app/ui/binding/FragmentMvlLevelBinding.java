/*
 * Holds the two required children of the level layout, found once at bind time. Both inflate
 * overloads end in bind, which checks levelMark and then levelTitle. The first one absent throws a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds fragment_mvl_level: the level mark and its title. Both are required.
 */
public final class FragmentMvlLevelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView levelMark;

    @NonNull
    public final TextView levelTitle;

    private FragmentMvlLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView levelMark, @NonNull TextView levelTitle) {
        this.rootView = rootView;
        this.levelMark = levelMark;
        this.levelTitle = levelTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so nothing is attached and the root gets no LayoutParams from a
     * container.
     */
    @NonNull
    public static FragmentMvlLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMvlLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false lets the parent shape LayoutParams; the addView below
        // does the attaching only when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.fragment_mvl_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMvlLevelBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it names the missing view; if
        // levelMark is absent, levelTitle is never looked up.
        int id;
        missingId: {
            id = R.id.levelMark;
            ImageView levelMark = ViewBindings.findChildViewById(rootView, id);
            if (levelMark == null) {
                break missingId;
            }
            id = R.id.levelTitle;
            TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
            if (levelTitle == null) {
                break missingId;
            }
            // Reached only when both views are present; a root that is not a LinearLayout fails
            // the cast.
            return new FragmentMvlLevelBinding((LinearLayout) rootView, levelMark, levelTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
