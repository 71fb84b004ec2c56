/*
 * Builds or wraps a card item view tree and hands out typed references to ten of its children plus
 * the root. inflate creates the tree from a layout resource, attaches it to a parent only when
 * asked, and always finishes by calling bind. bind looks the children up one at a time in a fixed
 * order; the first one it cannot find stops the whole bind with an exception that names that
 * resource. The root is exposed twice, privately as rootView and publicly as contentLayout, and
 * after construction the instance only holds final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView quaternaryText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null before calling here.
   */
  private CardItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeIcon,
      @NonNull TextView badgeText, @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView leadingIcon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText, @NonNull TextView quaternaryText,
      @NonNull ImageView trailingIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.leadingIcon = leadingIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without attaching it; attaching is done below only on request. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(2131493259, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only way out that does not return a binding: each failed lookup
    // breaks out with id still holding the resource id that was not found, and the code after the
    // block turns that id into the error message.
    missingId: {
      id = 2131296975;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of taking the null
      // break.
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131296978;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131297010;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException, but only after the three lookups above have passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131298153;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = 2131298157;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131298307;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131298533;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = 2131298581;
      TextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = 2131298957;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = 2131298959;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed as both the private root and the public contentLayout field, so
      // the two fields refer to the same object.
      return new CardItemBinding2(contentLayout, badgeIcon, badgeText, dividerView, contentLayout,
          leadingIcon, primaryText, secondaryText, tertiaryText, quaternaryText, trailingIcon,
          titleText);
    }
    // Runs only after a lookup returned null; getResourceName turns the numeric id into its
    // resource name, using the resources of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
