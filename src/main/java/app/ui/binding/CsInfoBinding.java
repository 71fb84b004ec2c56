/*
 * Binds the cs_info layout: under a ConstraintLayout root, three TextViews, a copy Button, a
 * ConstraintLayout Group and an MvlPrimaryButton, all required. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks the six views up in a labeled block, breaking out
 * at the first miss so the code after it throws NullPointerException naming that id, and otherwise
 * builds the binding through the private constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/** Binds R.layout.cs_info. */
public final class CsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView csInfoText;

  @NonNull
  public final Button copyButton;

  /**
   * A ConstraintLayout Group is itself a View, so it is found and required like the others;
   * changing its visibility applies to the views it references.
   */
  @NonNull
  public final Group csInfoGroup;

  @NonNull
  public final MvlPrimaryButton btnConfirm;

  private CsInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull TextView csInfoText, @NonNull Button copyButton, @NonNull Group csInfoGroup, @NonNull MvlPrimaryButton btnConfirm) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.csInfoText = csInfoText;
    this.copyButton = copyButton;
    this.csInfoGroup = csInfoGroup;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; addView attaches the root when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cs_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from titleText to btnConfirm and stop at the first miss; with titleText and
      // bodyText present but csInfoText absent, the message names csInfoText and copyButton is
      // never searched.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.csInfoText;
      TextView csInfoText = ViewBindings.findChildViewById(rootView, id);
      if (csInfoText == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.csInfoGroup;
      Group csInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (csInfoGroup == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MvlPrimaryButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CsInfoBinding((ConstraintLayout) rootView, titleText, bodyText, csInfoText, copyButton, csInfoGroup, btnConfirm);
    }
    // getResourceName turns the last tried id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
