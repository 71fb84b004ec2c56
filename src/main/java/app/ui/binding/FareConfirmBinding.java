/*
 * Binds the fare confirmation dialog's layout to four typed child views under a LinearLayout root.
 * inflate creates the view tree and passes its root to bind. bind looks up each child by id in
 * order and returns a binding only when all are present; otherwise it throws with the resource
 * name of the first absent view. Nothing else is stored, so the binding is valid exactly as long
 * as the views it holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.fare_confirm, the fare confirmation dialog: its heading, the fare, the payment
 * method and the confirm button.
 */
public final class FareConfirmBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Button confirmButton;

  private FareConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView valueText,
      @NonNull TextView titleText, @NonNull TextView detailText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.valueText = valueText;
    this.titleText = titleText;
    this.detailText = detailText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and false, so the returned root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. The root is attached by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fare_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FareConfirmBinding bind(@NonNull View rootView) {
    // id is set to the first lookup's id before the block is entered. If even the value text is
    // absent, the error already names value_text.
    int id = R.id.value_text;
    missingId: {
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      // Each failed lookup breaks out with id still naming the view just searched for, and later
      // lookups are skipped.
      if (valueText == null) break missingId;
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) break missingId;
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) break missingId;
      // Reached only when all four lookups found a view.
      return new FareConfirmBinding((LinearLayout) rootView, valueText, titleText, detailText,
          confirmButton);
    }
    // Example: if the detail text is absent, id is R.id.detail_text and the message ends with
    // package:id/detail_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
