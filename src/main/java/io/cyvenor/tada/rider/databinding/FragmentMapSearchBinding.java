/*
 * Maps fragment_map_search onto five typed view fields under a FrameLayout root. inflate creates
 * the layout detached, optionally appends it to a parent, and passes it to bind. bind checks the
 * five ids in order and throws on the first missing one, so a returned binding has no null field.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.fragment_map_search that MapSearchFragment looks up.
 */
public final class FragmentMapSearchBinding implements ViewBinding {
  /**
   * Exposed through getRoot and set from bind's argument cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView completeButton;

  private FragmentMapSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView closeButton, @NonNull ComposeView composeView, @NonNull TextView textView, @NonNull TextView completeButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.closeButton = closeButton;
    this.composeView = composeView;
    this.textView = textView;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapSearchBinding bind(@NonNull View rootView) {
    // Holds the id under test. If imageView is found but closeButton is absent, id is
    // R.id.closeButton when the block is left, and the message names that id.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.completeButton;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }
      return new FragmentMapSearchBinding((FrameLayout) rootView, imageView, closeButton, composeView, textView, completeButton);
    }
    // getResourceName turns the int id into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
