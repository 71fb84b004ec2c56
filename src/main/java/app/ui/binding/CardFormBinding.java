/*
 * Wraps the eight required views of the card_form layout under a ScrollView root so callers reach
 * them as typed fields instead of by id lookups. Either inflate overload inflates the layout and
 * passes the root to bind, which finds each view by id and either returns a binding holding all of
 * them or throws NullPointerException for the first absent one. Fields are final and set once in
 * the private constructor, so a built binding has no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.card_form, the sign-up personal info form: name, email, the referral box and
 * code, the clutch event notice and the submit button.
 */
public final class CardFormBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; it is the view placed on screen, and every public field
   * was found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout referralBox;

  @NonNull
  public final TextView referralText;

  @NonNull
  public final EditText referralCodeInput;

  @NonNull
  public final LinearLayout clutchEventLayout;

  @NonNull
  public final TextView clutchEventText;

  @NonNull
  public final Button submitButton;

  private CardFormBinding(@NonNull ScrollView rootView, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull LinearLayout referralBox,
      @NonNull TextView referralText, @NonNull EditText referralCodeInput,
      @NonNull LinearLayout clutchEventLayout, @NonNull TextView clutchEventText,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.referralBox = referralBox;
    this.referralText = referralText;
    this.referralCodeInput = referralCodeInput;
    this.clutchEventLayout = clutchEventLayout;
    this.clutchEventText = clutchEventText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only to build layout params and is told not to attach; addView
    // below does that, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Lookups run in field order from name_input to submit_button and stop at the first miss; id
    // is updated before each lookup so the throw below names that view, e.g. a layout lacking
    // referral_text fails with its name even though name, email and the referral box were found.
    int id = R.id.name_input;
    missingId: {
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) break missingId;
      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) break missingId;
      id = R.id.referral_box;
      LinearLayout referralBox = ViewBindings.findChildViewById(rootView, id);
      if (referralBox == null) break missingId;
      id = R.id.referral_text;
      TextView referralText = ViewBindings.findChildViewById(rootView, id);
      if (referralText == null) break missingId;
      id = R.id.referral_code_input;
      EditText referralCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeInput == null) break missingId;
      id = R.id.clutch_event_layout;
      LinearLayout clutchEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (clutchEventLayout == null) break missingId;
      id = R.id.clutch_event_text;
      TextView clutchEventText = ViewBindings.findChildViewById(rootView, id);
      if (clutchEventText == null) break missingId;
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) break missingId;
      // A root that is not a ScrollView throws ClassCastException here, after all eight views were
      // found.
      return new CardFormBinding((ScrollView) rootView, nameInput, emailInput, referralBox,
          referralText, referralCodeInput, clutchEventLayout, clutchEventText, submitButton);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
