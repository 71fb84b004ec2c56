/*
 * Wraps the inc_desc_bottom_action layout in a view binding. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up ten descendant views by id and stores
 * them in final fields. The lookups run in a fixed order, and the first one that comes back null
 * stops the search and throws a NullPointerException naming that id. A returned binding therefore
 * has every field set. The root must be a ConstraintLayout, since bind casts it before
 * construction.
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

public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Group presetViewGroup;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument that
   * reaches here is null.
   */
  private ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirm,
      @NonNull Button cancel, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull View divider, @NonNull TextView footerText,
      @NonNull Group presetViewGroup) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.cancel = cancel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.divider = divider;
    this.footerText = footerText;
    this.presetViewGroup = presetViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; the addView below then attaches it only on request. With
    // attachToParent true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.inc_desc_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: each break skips the return and jumps to the error path below, with id still
    // holding the id that failed. Example: if btn_primary_action is found but btn_secondary_action
    // is not, id is btn_secondary_action and no later id is checked.
    missingId: {
      id = R.id.btn_primary_action;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.btn_secondary_action;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.text_desc_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_desc_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.layout_desc_row_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_row_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.text_row_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.view_desc_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_desc_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.group_button_action;
      // presetViewGroup is a ConstraintLayout Group. It is found like any other view and must be
      // present in the layout for bind to succeed.
      Group presetViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetViewGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all ten views were found.
      return new ActionPanelBinding((ConstraintLayout) rootView, confirm, cancel,
          titleText, subtitleText, contentLayout, labelText, valueText, divider, footerText,
          presetViewGroup);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
