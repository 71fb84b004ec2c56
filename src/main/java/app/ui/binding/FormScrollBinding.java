/*
 * Binds a form screen laid out in a ConstraintLayout: two text buttons, a check box, an image, two
 * MvlLabelEditText inputs, a MvlPrimaryButton, and a scroll view with its nested layouts. bind
 * resolves twelve ids in order under the given root. It turns the view found at layoutInclude into
 * its own IncludedLayoutBinding and stores everything in final fields. The root ConstraintLayout
 * is stored twice, as the private root and as layoutInputInclude. Any lookup that returns null
 * stops binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSaveAndAddOneMore;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final CheckBox illegalCheckbox;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final MvlLabelEditText inputAuthor;

  /**
   * Refers to the root view itself, not to an included child.
   */
  @NonNull
  public final ConstraintLayout layoutInputInclude;

  /**
   * Wraps the child with id layoutInclude, so that child's own views are reached through this
   * nested binding.
   */
  @NonNull
  public final IncludedLayoutBinding layoutTitleInclude;

  @NonNull
  public final MvlLabelEditText memoInput;

  @NonNull
  public final MvlPrimaryButton mvlSaveButton;

  @NonNull
  public final TextView tvFactBomb;

  @NonNull
  public final ScrollView writingScrollView;

  @NonNull
  public final ConstraintLayout writingViewLayout;

  private FormScrollBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSaveAndAddOneMore, @NonNull ConstraintLayout containerLayout,
      @NonNull CheckBox illegalCheckbox, @NonNull ImageView imageView5,
      @NonNull MvlLabelEditText inputAuthor, @NonNull ConstraintLayout layoutInputInclude,
      @NonNull IncludedLayoutBinding layoutTitleInclude, @NonNull MvlLabelEditText memoInput,
      @NonNull MvlPrimaryButton mvlSaveButton, @NonNull TextView tvFactBomb,
      @NonNull ScrollView writingScrollView, @NonNull ConstraintLayout writingViewLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveAndAddOneMore = btnSaveAndAddOneMore;
    this.containerLayout = containerLayout;
    this.illegalCheckbox = illegalCheckbox;
    this.imageView5 = imageView5;
    this.inputAuthor = inputAuthor;
    this.layoutInputInclude = layoutInputInclude;
    this.layoutTitleInclude = layoutTitleInclude;
    this.memoInput = memoInput;
    this.mvlSaveButton = mvlSaveButton;
    this.tvFactBomb = tvFactBomb;
    this.writingScrollView = writingScrollView;
    this.writingViewLayout = writingViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflater here, so the caller must pass the root of this form's inflated layout,
   * and that root must be a ConstraintLayout.
   */
  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveAndAddOneMore;
      TextView btnSaveAndAddOneMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndAddOneMore == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.illegalCheckbox;
      CheckBox illegalCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (illegalCheckbox == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.inputAuthor;
      MvlLabelEditText inputAuthor = ViewBindings.findChildViewById(rootView, id);
      if (inputAuthor == null) {
        break missingId;
      }

      // This is the root cast, made after six lookups; the result later fills layoutInputInclude.
      // A root of another type throws ClassCastException here.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.layoutInclude;
      // Kept as a plain View because only the binding built from it is stored, not the view's own
      // type.
      View layoutTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleInclude == null) {
        break missingId;
      }
      // Must follow the null check, since the found view is handed straight to
      // IncludedLayoutBinding.bind before memoInput and the later views are looked up.
      IncludedLayoutBinding binding_layoutTitleInclude = IncludedLayoutBinding.bind(layoutTitleInclude);

      id = R.id.memoInput;
      MvlLabelEditText memoInput = ViewBindings.findChildViewById(rootView, id);
      if (memoInput == null) {
        break missingId;
      }

      id = R.id.mvlSaveButton;
      MvlPrimaryButton mvlSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mvlSaveButton == null) {
        break missingId;
      }

      id = R.id.tvFactBomb;
      TextView tvFactBomb = ViewBindings.findChildViewById(rootView, id);
      if (tvFactBomb == null) {
        break missingId;
      }

      id = R.id.writingScrollView;
      ScrollView writingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (writingScrollView == null) {
        break missingId;
      }

      id = R.id.writingViewLayout;
      ConstraintLayout writingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writingViewLayout == null) {
        break missingId;
      }

      return new FormScrollBinding((ConstraintLayout) rootView, btnCancel, btnSaveAndAddOneMore,
          containerLayout, illegalCheckbox, imageView5, inputAuthor, rootView2,
          binding_layoutTitleInclude, memoInput, mvlSaveButton, tvFactBomb, writingScrollView,
          writingViewLayout);
    }
    // Reached only by break, with id holding the last id assigned. For example, if tvFactBomb
    // alone is absent, id is R.id.tvFactBomb and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
