package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/** The views of the full-screen photo (PhotoRotateDialog): the photo, its caption, close and rotate. */
public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonRotate;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageView photoView;

  private PhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonRotate,
      @NonNull TextView captionText, @NonNull ImageView ivClose,
      @NonNull RelativeLayout overlayLayout, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.buttonRotate = buttonRotate;
    this.captionText = captionText;
    this.ivClose = ivClose;
    this.overlayLayout = overlayLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_rotate;
      TextView buttonRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotate == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      RelativeLayout overlayLayout = (RelativeLayout) rootView;

      id = R.id.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new PhotoViewBinding((RelativeLayout) rootView, buttonRotate, captionText, ivClose,
          overlayLayout, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
