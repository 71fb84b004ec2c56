/*
 * Binds one top-up channel row to its four child views and to its root. Both inflate overloads end
 * in bind, which looks up each child by ID in a fixed order and stops at the first one that is
 * absent. It then throws a NullPointerException carrying that view's resource name. The root is
 * exposed twice, through getRoot and as channelLayout, and both are the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * The views of one top-up channel row (R.layout.top_up_channel_button); the root is the channel
 * layout itself.
 */
public final class TopUpChannelButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final ConstraintLayout channelLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private TopUpChannelButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionView,
      @NonNull ConstraintLayout channelLayout, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.channelLayout = channelLayout;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopUpChannelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from. The root comes
    // back unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopUpChannelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_up_channel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopUpChannelButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // For example, a layout lacking the description view leaves id at R.id.description, and the
    // message ends with that resource's package:id/description name.
    missingId: {
      id = R.id.action_view;
      // findChildViewById searches down through the root's children but never matches the root
      // itself, so the root's own ID cannot satisfy a lookup.
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // channelLayout is the root, taken by cast rather than by lookup. A root of another type
      // throws ClassCastException here.
      ConstraintLayout channelLayout = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TopUpChannelButtonBinding((ConstraintLayout) rootView, actionView, channelLayout,
          description, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
