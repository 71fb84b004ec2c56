/*
 * Maps fragment_location_select onto nine typed view fields under a FrameLayout root, six of them
 * ComposeViews. inflate creates the tree detached, appends it to the parent when asked, and hands
 * it to bind. bind finds the nine ids in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. Fields are final and set once, so the binding carries no
 * state beyond these references.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.fragment_location_select that LocationSelectFragment looks up.
 */
public final class FragmentLocationSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout nested under the root; the binding stores it but adds nothing to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ComposeView mapContentsView;

  /**
   * Typed ComposeView, not Button, so callers get the ComposeView API; btnLocationSet is the one
   * Button in this binding.
   */
  @NonNull
  public final ComposeView btnBack;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ComposeView composeView5;

  @NonNull
  public final ComposeView selectedLocationView;

  @NonNull
  public final ComposeView locationStateView;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final Button btnLocationSet;

  private FragmentLocationSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull ComposeView mapContentsView, @NonNull ComposeView btnBack, @NonNull TextView tvSubtitle, @NonNull ComposeView composeView5, @NonNull ComposeView selectedLocationView, @NonNull ComposeView locationStateView, @NonNull ComposeView composeView2, @NonNull Button btnLocationSet) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mapContentsView = mapContentsView;
    this.btnBack = btnBack;
    this.tvSubtitle = tvSubtitle;
    this.composeView5 = composeView5;
    this.selectedLocationView = selectedLocationView;
    this.locationStateView = locationStateView;
    this.composeView2 = composeView2;
    this.btnLocationSet = btnLocationSet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind. parent is still
    // passed for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSelectBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the failing id. Example: if
    // compose_view5 is missing, four lookups have passed, id is R.id.compose_view5, and the last
    // four are skipped.
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase; for example,
      // R.id.fragment_container fills fragmentContainer. Renaming the id in the XML without
      // updating this reference breaks compilation.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.map_contents_view;
      ComposeView mapContentsView = ViewBindings.findChildViewById(rootView, id);
      if (mapContentsView == null) {
        break missingId;
      }
      id = R.id.btn_back;
      ComposeView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.compose_view5;
      ComposeView composeView5 = ViewBindings.findChildViewById(rootView, id);
      if (composeView5 == null) {
        break missingId;
      }
      id = R.id.selected_location_view;
      ComposeView selectedLocationView = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationView == null) {
        break missingId;
      }
      id = R.id.location_state_view;
      ComposeView locationStateView = ViewBindings.findChildViewById(rootView, id);
      if (locationStateView == null) {
        break missingId;
      }
      id = R.id.compose_view2;
      ComposeView composeView2 = ViewBindings.findChildViewById(rootView, id);
      if (composeView2 == null) {
        break missingId;
      }
      id = R.id.btn_location_set;
      Button btnLocationSet = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationSet == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded. The cast to FrameLayout throws
      // ClassCastException if the layout root is of another type.
      return new FragmentLocationSelectBinding((FrameLayout) rootView, fragmentContainer, mapContentsView, btnBack, tvSubtitle, composeView5, selectedLocationView, locationStateView, composeView2, btnLocationSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
