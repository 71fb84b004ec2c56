/*
 * Inflates the summary layout, whose root is a ConstraintLayout, and exposes a button and five
 * text views as public fields. bind looks up six ids in order and throws a NullPointerException
 * naming the first one missing. The button field is found under the primaryButton id. qrImage and
 * receiveBtn are declared and checked as TextView, so only TextView methods are available on them
 * without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView guideText;

  /**
   * The element under the qrImage id must be a TextView or a subclass of it; another class throws
   * ClassCastException at lookup.
   */
  @NonNull
  public final TextView qrImage;

  @NonNull
  public final TextView receiveBtn;

  @NonNull
  public final TextView titleText;

  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView descriptionText, @NonNull TextView guideText, @NonNull TextView qrImage,
      @NonNull TextView receiveBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.descriptionText = descriptionText;
    this.guideText = guideText;
    this.qrImage = qrImage;
    this.receiveBtn = receiveBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so bind gets the layout root; addView attaches it when
    // requested.
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The primaryButton id fills the button field, so when it is missing the message names
      // primaryButton, not button.
      id = R.id.primaryButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.guideText;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.qrImage;
      TextView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.receiveBtn;
      TextView receiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiveBtn == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six lookups succeeded when this runs; several arguments share the TextView type, so
      // their order must match the constructor's.
      return new SummaryBinding((ConstraintLayout) rootView, button, descriptionText, guideText,
          qrImage, receiveBtn, titleText);
    }
    // Example: if qrImage is missing, the three lookups before it pass and the message names
    // qrImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
