/*
 * Binds the views of R.layout.photo_view: a zoomable PhotoView, cover and thumbnail images, a
 * caption, a close image and a rotate text. inflate creates the layout and passes its root to
 * bind. bind requires six children and throws a NullPointerException naming the first absent one.
 * overlayLayout is not looked up; it is the root itself.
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

import com.github.chrisbanes.photoview.PhotoView;

import io.cyvenor.tada.rider.R;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView buttonRotate;

  private PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull ImageView coverImage, @NonNull ConstraintLayout overlayLayout,
      @NonNull PhotoView photoView, @NonNull ImageView thumbImage, @NonNull ImageView ivClose,
      @NonNull TextView buttonRotate) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.coverImage = coverImage;
    this.overlayLayout = overlayLayout;
    this.photoView = photoView;
    this.thumbImage = thumbImage;
    this.ivClose = ivClose;
    this.buttonRotate = buttonRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // The order is cover_image, thumb_image, photo_view, caption_text, iv_close, button_rotate.
    // For example, with photo_view and iv_close both missing, photo_view is named.
    int id = 0;
    missingId: {
      ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
      if (coverImage == null) {
        id = R.id.cover_image;
        break missingId;
      }

      ImageView thumbImage = ViewBindings.findChildViewById(rootView, R.id.thumb_image);
      if (thumbImage == null) {
        id = R.id.thumb_image;
        break missingId;
      }

      PhotoView photoView = ViewBindings.findChildViewById(rootView, R.id.photo_view);
      if (photoView == null) {
        id = R.id.photo_view;
        break missingId;
      }

      TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
      if (captionText == null) {
        id = R.id.caption_text;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      TextView buttonRotate = ViewBindings.findChildViewById(rootView, R.id.button_rotate);
      if (buttonRotate == null) {
        id = R.id.button_rotate;
        break missingId;
      }

      // overlayLayout is the root itself, not a found child, so it needs no null check. It refers
      // to the same ConstraintLayout that getRoot returns.
      ConstraintLayout overlayLayout = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as overlayLayout.
      return new PhotoViewBinding((ConstraintLayout) rootView, captionText, coverImage,
          overlayLayout, photoView, thumbImage, ivClose, buttonRotate);
    }
    // getResourceName turns the recorded ID into the readable name shown in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
