/*
 * Exposes the views of the map point picker layout through typed final fields: the map container,
 * the pin, the back button, the title, the Compose host, the location text and the complete
 * button. inflate produces the view tree and passes its root to bind. bind checks the children one
 * at a time through nested ifs and constructs the binding only at the innermost level, when all
 * seven were found. Any missing child ends the nesting early and raises an exception carrying that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.f1_map_marker_activity, the map point picker: the map container with its pin,
 * the title bar, the current-location button and the bottom panel.
 */
public final class F1MapMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout the binding exposes as the host into which map content can be placed. The pin
   * icon is a separate child of the root.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  /**
   * Hosts Jetpack Compose content inside this view-based layout. The binding only exposes it, so
   * callers set its content themselves.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Button completeButton;

  private F1MapMarkerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout mapContainer,
      @NonNull ImageView pinIcon, @NonNull ImageView backButton, @NonNull TextView titleText,
      @NonNull ComposeView composeView, @NonNull TextView locationText,
      @NonNull Button completeButton) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.pinIcon = pinIcon;
    this.backButton = backButton;
    this.titleText = titleText;
    this.composeView = composeView;
    this.locationText = locationText;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F1MapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching: the returned root is free-standing until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F1MapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching resolves the root's layout parameters
    // against that parent. Attaching afterwards is done only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.f1_map_marker_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F1MapMarkerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, and each found view opens the next nested if. Falling
    // out at any level therefore leaves id naming the view that was missing.
    int id = R.id.f1_map_container;
    FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
    if (mapContainer != null) {
      id = R.id.f1_pin_icon;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon != null) {
        id = R.id.f1_back_button;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
          id = R.id.f1_title_text;
          TextView titleText = ViewBindings.findChildViewById(rootView, id);
          if (titleText != null) {
            id = R.id.f1_compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView != null) {
              id = R.id.f1_location_text;
              TextView locationText = ViewBindings.findChildViewById(rootView, id);
              if (locationText != null) {
                id = R.id.f1_complete_button;
                Button completeButton = ViewBindings.findChildViewById(rootView, id);
                if (completeButton != null) {
                  // Only the innermost branch returns, after all seven views were found. The cast
                  // needs the layout root to be a ConstraintLayout.
                  return new F1MapMarkerBinding((ConstraintLayout) rootView, mapContainer, pinIcon,
                      backButton, titleText, composeView, locationText, completeButton);
                }
              }
            }
          }
        }
      }
    }
    // Example: if only the compose view is absent, four lookups succeed and id stays at
    // R.id.f1_compose_view. The message names package:id/f1_compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
