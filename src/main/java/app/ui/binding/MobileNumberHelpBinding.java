/*
 * Wraps mobile_number_help, a LinearLayout holding a title, a description and five contact rows:
 * llKhContact, llVnContact, llThContact, llHkContact and llSgContact. bind finds the seven
 * children one after another and throws on the first one missing. Both inflate overloads end in
 * bind. The binding holds references only.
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

/**
 * Views of R.layout.mobile_number_help.
 */
public final class MobileNumberHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Each ll…Contact field is a LinearLayout, and all five are required; a layout without one of
   * them cannot be bound.
   */
  @NonNull
  public final LinearLayout llKhContact;

  @NonNull
  public final LinearLayout llVnContact;

  @NonNull
  public final LinearLayout llThContact;

  @NonNull
  public final LinearLayout llHkContact;

  @NonNull
  public final LinearLayout llSgContact;

  /**
   * Private, so all seven views pass bind's null checks before they are stored.
   */
  private MobileNumberHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull LinearLayout llKhContact, @NonNull LinearLayout llVnContact, @NonNull LinearLayout llThContact, @NonNull LinearLayout llHkContact, @NonNull LinearLayout llSgContact) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.llKhContact = llKhContact;
    this.llVnContact = llVnContact;
    this.llThContact = llThContact;
    this.llHkContact = llHkContact;
    this.llSgContact = llSgContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileNumberHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileNumberHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then calling addView on request keeps the returned view the
    // layout's root for bind. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_number_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileNumberHelpBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The contact rows are checked in the order Kh, Vn, Th, Hk, Sg. Example: if only llHkContact
      // is missing, the first three contact lookups succeed and the error names llHkContact;
      // llSgContact is never tried.
      id = R.id.llKhContact;
      LinearLayout llKhContact = ViewBindings.findChildViewById(rootView, id);
      if (llKhContact == null) {
        break missingId;
      }

      id = R.id.llVnContact;
      LinearLayout llVnContact = ViewBindings.findChildViewById(rootView, id);
      if (llVnContact == null) {
        break missingId;
      }

      id = R.id.llThContact;
      LinearLayout llThContact = ViewBindings.findChildViewById(rootView, id);
      if (llThContact == null) {
        break missingId;
      }

      id = R.id.llHkContact;
      LinearLayout llHkContact = ViewBindings.findChildViewById(rootView, id);
      if (llHkContact == null) {
        break missingId;
      }

      id = R.id.llSgContact;
      LinearLayout llSgContact = ViewBindings.findChildViewById(rootView, id);
      if (llSgContact == null) {
        break missingId;
      }

      // Arguments must follow the constructor order. The five contact rows share one type, so a
      // swap would compile but store the wrong views.
      return new MobileNumberHelpBinding((LinearLayout) rootView, titleText, descriptionText, llKhContact, llVnContact, llThContact, llHkContact, llSgContact);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
