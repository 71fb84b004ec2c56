/*
 * Binds a ConstraintLayout-rooted screen to twenty-one typed fields: action, apply and close
 * buttons, several text views, two date text views, two Groups, a Guideline, two nested sections,
 * two RecyclerViews and a FrameLayout. bind finds fourteen children by literal id and then seven
 * through named R.id constants, always in that order. It passes them to a constructor whose
 * parameter order differs from the field declaration order. If any lookup returns null, bind
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ContentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared first but passed near the end of the constructor. The constructor's parameter list,
   * not this declaration order, must match the argument order used in bind.
   */
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView dateFromText;

  @NonNull
  public final TextView dateToText;

  /**
   * A ConstraintLayout Group; changing its visibility applies to whichever views it references in
   * the layout, not only to dateFromText and dateToText.
   */
  @NonNull
  public final Group customDateTextGroup;

  /**
   * Typed as FrameLayout, so the view at this id must be a FrameLayout or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout outsideLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  /**
   * A Guideline is itself a View, so it is required and found by id like the visible children;
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout topSection;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView gridView;

  /**
   * The arguments come with the fourteen literal-id views first and the seven R.id views after,
   * matching the lookup order in bind. Swapping two parameters of the same type, such as two
   * TextViews, would still compile but would store views in the wrong fields.
   */
  private ContentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull Group contentGroup, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView detailText, @NonNull TextView hintText,
      @NonNull TextView statusText, @NonNull Guideline guideline,
      @NonNull ConstraintLayout topSection, @NonNull ConstraintLayout bottomSection,
      @NonNull TextView footerText, @NonNull RecyclerView listView,
      @NonNull RecyclerView gridView, @NonNull Button applyButton, @NonNull ImageButton closeButton, @NonNull TextView resetText, @NonNull TextView dateFromText, @NonNull TextView dateToText, @NonNull Group customDateTextGroup, @NonNull FrameLayout outsideLayout) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.resetText = resetText;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.customDateTextGroup = customDateTextGroup;
    this.outsideLayout = outsideLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentGroup = contentGroup;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.guideline = guideline;
    this.topSection = topSection;
    this.bottomSection = bottomSection;
    this.footerText = footerText;
    this.listView = listView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the new root rather than the parent; when attachToParent is true the
    // root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(2131493157, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup and read after the block, so a break from any of the twenty-one
    // checks reports the id that failed.
    missingId: {
      id = 2131296484;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296788;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296893;
      // Like every typed lookup here, a view at this id of another class fails with
      // ClassCastException at this assignment rather than reaching the missing-view path.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131296916;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296921;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131297219;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297222;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297223;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297261;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131298089;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = 2131298176;
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = 2131298309;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131298395;
      // listView and gridView share the type RecyclerView, so only their ids keep them apart;
      // exchanging the two ids here would compile and silently swap the fields.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131298396;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // From here on the ids come from R.id constants instead of literals. The failing id is still
      // turned into a name by getResourceName in the same way.
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reset_text;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.date_from_text;
      TextView dateFromText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromText == null) {
        break missingId;
      }

      id = R.id.date_to_text;
      TextView dateToText = ViewBindings.findChildViewById(rootView, id);
      if (dateToText == null) {
        break missingId;
      }

      id = R.id.custom_date_text_group;
      Group customDateTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (customDateTextGroup == null) {
        break missingId;
      }

      id = R.id.outside_layout;
      FrameLayout outsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (outsideLayout == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups succeed, so a missing child is always
      // reported before a wrong root type.
      return new ContentDetailBinding((ConstraintLayout) rootView, actionButton, iconImage,
          contentGroup, labelText, valueText, detailText, hintText, statusText, guideline,
          topSection, bottomSection, footerText, listView, gridView, applyButton, closeButton, resetText, dateFromText, dateToText, customDateTextGroup, outsideLayout);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
