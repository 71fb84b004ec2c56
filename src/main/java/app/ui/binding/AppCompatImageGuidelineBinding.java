/*
 * Binds a ConstraintLayout-rooted layout to typed view fields. inflate builds the view tree,
 * attaches it only when asked, and hands the root to bind. bind looks up seven child views by ID
 * and stops at the first one it cannot find. The private constructor only stores what bind found,
 * so every looked-up field is non-null. contentLayout is not looked up: it is the root cast to
 * ConstraintLayout, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppCompatImageGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private AppCompatImageGuidelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholderView, @NonNull AppCompatImageView appCompatImageView,
      @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.appCompatImageView = appCompatImageView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCompatImageGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout params, and it returns the inflated
    // root itself. With true, inflate would return the parent, and bind would search the wrong
    // view.
    View root = inflater.inflate(2131493231, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCompatImageGuidelineBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the message below names exactly the
    // view that was missing.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      id = 2131296781;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = 2131297212;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = 2131297290;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131297341;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297420;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out. If the root is not a ConstraintLayout, the
      // cast throws ClassCastException instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131297663;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131298553;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new AppCompatImageGuidelineBinding((ConstraintLayout) rootView, placeholderView,
          appCompatImageView, guideline, imageView, divider, contentLayout, textView, textView2);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, and throws Resources.NotFoundException if the resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
