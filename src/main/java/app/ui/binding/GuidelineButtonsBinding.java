/*
 * Binds a ConstraintLayout-rooted layout with three buttons, a Guideline and two message text
 * views to typed fields. inflate builds the tree and passes its root to bind. bind finds the six
 * children in a fixed order and throws a NullPointerException naming the first absent id;
 * otherwise it returns an instance with every field set.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same ids as the three buttons in ButtonPanelBinding2 but is typed as plain Button
   * here, so this layout needs only a Button or subclass at these ids.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final Guideline guideline;

  /**
   * tvMessage and messageText are separate TextViews with their own ids; both must be present for
   * bind to succeed.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView messageText;

  private GuidelineButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnOk,
      @NonNull Button btnPositive, @NonNull Guideline guideline, @NonNull TextView tvMessage,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnOk = btnOk;
    this.btnPositive = btnPositive;
    this.guideline = guideline;
    this.tvMessage = tvMessage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root, not the parent; a true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(2131493080, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineButtonsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Setting id before each lookup means a break from any check leaves the failing id for the
    // error code after the block.
    missingId: {
      id = 2131296608;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = 2131296609;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = 2131296610;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = 2131297292;
      // The Guideline is a View, so it is required like the buttons; a layout without it makes
      // bind throw.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131298848;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = 2131298866;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups have succeeded.
      return new GuidelineButtonsBinding((ConstraintLayout) rootView, btnNegative,
          btnOk, btnPositive, guideline, tvMessage, messageText);
    }
    // The local string shares the label's name, which Java allows because labels and variables are
    // kept apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
