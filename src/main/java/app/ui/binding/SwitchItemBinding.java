/*
 * Binds the switch_item layout: a LinearLayout root with a text view and an IosSwitchView, both
 * required. inflate builds the root without attaching, adds it to the parent when asked, and
 * passes it to bind. bind checks text_view first and then switch_view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.IosSwitchView;

/**
 * Binds the views of layout switch_item: one notification type with its switch.
 */
public final class SwitchItemBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot; bind casts the given view to this type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final IosSwitchView switchView;

    private SwitchItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
            @NonNull IosSwitchView switchView) {
        this.rootView = rootView;
        this.textView = textView;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true the parent must be non-null, because addView is called on it;
        // there is no overload without a parent.
        View root = inflater.inflate(R.layout.switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id set to its id, so if both views are absent the
        // message names text_view only.
        missingId:
        {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;
            id = R.id.switch_view;
            IosSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) break missingId;
            return new SwitchItemBinding((LinearLayout) rootView, textView, switchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
