/*
 * Holds the two required views of the card_confirm layout, an ImageView and an MvlPrimaryButton,
 * under a ConstraintLayout root. Both inflate overloads end in bind, which looks each view up by
 * id in turn and either builds the binding through the private constructor or throws
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/** Binds R.layout.card_confirm. */
public final class CardConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MvlPrimaryButton confirm;

  private CardConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView, @NonNull MvlPrimaryButton confirm) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params and is told not to attach;
    // attaching is left to addView, so a true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardConfirmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing: if
    // iconView is found but confirm is not, the message carries the name of R.id.confirm.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.confirm;
      MvlPrimaryButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CardConfirmBinding((ConstraintLayout) rootView, iconView, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
