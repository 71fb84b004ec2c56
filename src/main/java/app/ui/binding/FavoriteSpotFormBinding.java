/*
 * Wraps the favourite spot form layout so the screen can reach its address row, name input, delete
 * control and done button through typed fields. inflate creates the tree and passes its root to
 * bind. bind walks five lookups through nested ifs and returns a binding only when the innermost
 * one succeeds. A missing view exits the nesting and throws with the id of the first view not
 * found.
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
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

/**
 * Binds R.layout.favorite_spot_form, the form that names or edits a favourite spot: the address
 * row, the name input, delete and done.
 */
public final class FavoriteSpotFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child distinct from the root. The root itself is never looked up by id;
   * bind receives it directly and casts it.
   */
  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final MvlLabelEditText nameInput;

  /**
   * Typed as TextView although it acts as the delete control. Any View accepts a click listener,
   * so callers handle taps on it the same way as on a Button.
   */
  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final Button completeButton;

  private FavoriteSpotFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressContainer, @NonNull TextView addressText,
      @NonNull MvlLabelEditText nameInput, @NonNull TextView deleteButton,
      @NonNull Button completeButton) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.nameInput = nameInput;
    this.deleteButton = deleteButton;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteSpotFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteSpotFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-fitting layout parameters.
    // The explicit addView afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favorite_spot_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteSpotFormBinding bind(@NonNull View rootView) {
    // Each found view opens the next if, and id is updated before every lookup, so the code after
    // the nesting always sees the id that failed.
    int id = R.id.spot_address_container;
    ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
    if (addressContainer != null) {
      id = R.id.spot_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText != null) {
        id = R.id.spot_name_input;
        MvlLabelEditText nameInput = ViewBindings.findChildViewById(rootView, id);
        if (nameInput != null) {
          id = R.id.spot_delete_button;
          TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
          if (deleteButton != null) {
            id = R.id.spot_complete_button;
            Button completeButton = ViewBindings.findChildViewById(rootView, id);
            if (completeButton != null) {
              // Only reached when all five lookups returned a view.
              return new FavoriteSpotFormBinding((ConstraintLayout) rootView, addressContainer,
                  addressText, nameInput, deleteButton, completeButton);
            }
          }
        }
      }
    }
    // Example: if the name input is absent, id remains R.id.spot_name_input and the message names
    // package:id/spot_name_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
