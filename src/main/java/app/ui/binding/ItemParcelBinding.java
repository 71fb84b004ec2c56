/*
 * Wraps item_parcel, a ConstraintLayout card with an image area, a size label, and weight and
 * dimension title/value pairs. bind looks up all seven children first and then checks them
 * together. A failure therefore yields one exception that does not say which view was absent.
 * wrapper is the root itself, not a child found by id.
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

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.item_parcel, a card of the parcel size picker (ParcelSizeAdapter): wrapper is
 * the root.
 */
public final class ItemParcelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, set in the constructor; there is no separate lookup for it.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final ConstraintLayout parcelImageLayout;

  @NonNull
  public final ImageView parcelImage;

  @NonNull
  public final TextView parcelSizeText;

  @NonNull
  public final TextView parcelWeightTitleText;

  @NonNull
  public final TextView parcelWeightText;

  @NonNull
  public final TextView parcelDimensionTitleText;

  @NonNull
  public final TextView parcelDimensionText;

  /**
   * Takes no wrapper argument because the root doubles as the wrapper.
   */
  private ItemParcelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parcelImageLayout, @NonNull ImageView parcelImage,
      @NonNull TextView parcelSizeText, @NonNull TextView parcelWeightTitleText,
      @NonNull TextView parcelWeightText, @NonNull TextView parcelDimensionTitleText,
      @NonNull TextView parcelDimensionText) {
    this.rootView = rootView;
    // Assigning rootView here makes wrapper and getRoot() the same object, so code using either
    // touches the same view.
    this.wrapper = rootView;
    this.parcelImageLayout = parcelImageLayout;
    this.parcelImage = parcelImage;
    this.parcelSizeText = parcelSizeText;
    this.parcelWeightTitleText = parcelWeightTitleText;
    this.parcelWeightText = parcelWeightText;
    this.parcelDimensionTitleText = parcelDimensionTitleText;
    this.parcelDimensionText = parcelDimensionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParcelBinding bind(@NonNull View rootView) {
    // Field names differ from the ids: each field is read from a parcel_size_* id, for example
    // parcelImage from R.id.parcel_size_image.
    ConstraintLayout parcelImageLayout = ViewBindings.findChildViewById(rootView, R.id.parcel_size_image_layout);
    ImageView parcelImage = ViewBindings.findChildViewById(rootView, R.id.parcel_size_image);
    TextView parcelSizeText = ViewBindings.findChildViewById(rootView, R.id.parcel_size_text);
    TextView parcelWeightTitleText = ViewBindings.findChildViewById(rootView, R.id.parcel_size_weight_title);
    TextView parcelWeightText = ViewBindings.findChildViewById(rootView, R.id.parcel_size_weight);
    TextView parcelDimensionTitleText = ViewBindings.findChildViewById(rootView, R.id.parcel_size_dimension_title);
    TextView parcelDimensionText = ViewBindings.findChildViewById(rootView, R.id.parcel_size_dimension);
    // Every lookup has already run by this point; one null among the seven is enough to throw.
    if (parcelImageLayout == null || parcelImage == null || parcelSizeText == null
        || parcelWeightTitleText == null || parcelWeightText == null
        || parcelDimensionTitleText == null || parcelDimensionText == null) {
      // The message names the layout, not the id. To see which view is absent, check the seven ids
      // above.
      throw new NullPointerException("Missing required view in item_parcel");
    }
    return new ItemParcelBinding((ConstraintLayout) rootView, parcelImageLayout, parcelImage,
        parcelSizeText, parcelWeightTitleText, parcelWeightText, parcelDimensionTitleText,
        parcelDimensionText);
  }
}
