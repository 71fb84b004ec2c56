/*
 * Binds a LinearLayout-rooted layout that holds a header, a scrollable body, three
 * MvlPrimaryButton actions and two text views to typed fields. Callers either call inflate, which
 * builds the view tree from a layout resource and hands its root to bind, or call bind on a root
 * they already have. bind finds every child by id before the private constructor runs, so a
 * constructed instance never holds a null field. If any child is absent, bind throws a
 * NullPointerException and returns nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class ButtonPanelBinding2 implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the passed root, so the
   * layout's root must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ScrollView bodyTextLayout;

  @NonNull
  public final MvlPrimaryButton btnNegative;

  @NonNull
  public final MvlPrimaryButton btnOk;

  @NonNull
  public final MvlPrimaryButton btnPositive;

  @NonNull
  public final TextView supportingText;

  @NonNull
  public final TextView titleText;

  private ButtonPanelBinding2(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull ScrollView bodyTextLayout, @NonNull MvlPrimaryButton btnNegative,
      @NonNull MvlPrimaryButton btnOk, @NonNull MvlPrimaryButton btnPositive,
      @NonNull TextView supportingText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.bodyTextLayout = bodyTextLayout;
    this.btnNegative = btnNegative;
    this.btnOk = btnOk;
    this.btnPositive = btnPositive;
    this.supportingText = supportingText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout's root rather than parent, while a
    // non-null parent still supplies layout params; attaching by hand afterwards keeps bind
    // working on that root.
    View root = inflater.inflate(2131493081, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws; the
      // one-argument overload always passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // code below. id is declared outside the block and set before each lookup, so after the jump
    // it still holds the id that returned null.
    missingId: {
      id = 2131296544;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131296545;
      ScrollView bodyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextLayout == null) {
        break missingId;
      }

      id = 2131296608;
      // findChildViewById returns a generic type, so a view at this id that is not a
      // MvlPrimaryButton fails with ClassCastException at this assignment, not with the
      // missing-view exception. GuidelineButtonsBinding uses the same three button ids but types
      // them as Button.
      MvlPrimaryButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = 2131296609;
      MvlPrimaryButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = 2131296610;
      MvlPrimaryButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = 2131298567;
      TextView supportingText = ViewBindings.findChildViewById(rootView, id);
      if (supportingText == null) {
        break missingId;
      }

      id = 2131298719;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ButtonPanelBinding2((LinearLayout) rootView, headerText, bodyTextLayout,
          btnNegative, btnOk, btnPositive, supportingText, titleText);
    }
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels and variables in separate namespaces. getResourceName returns the package:type/entry
    // form, so the message ends like <package>:id/<entry>.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
