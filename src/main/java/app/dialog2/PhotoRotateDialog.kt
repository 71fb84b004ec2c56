package app.dialog2

import io.cyvenor.tada.rider.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.fare.display.dismissDialog
import app.fare.display.isActivityAlive
import extensions.logError
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import app.ui.base.BaseDialog
import app.ui.binding.PhotoViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * PhotoRotateDialog - Full screen photo viewer with rotation functionality
 *
 * Shows a photo from a local file or a URL with an optional caption.
 * The rotate button turns the photo by 90 degrees, saves it as a JPEG
 * and passes the saved file to [onImageSaved].
 *
 * Usage:
 * PhotoRotateDialog(context, onImageSaved = { file ->
 * // Handle the rotated image file
 * }).show()
 */
class PhotoRotateDialog(
  private val mContext: Context,
  private val filePath: String? = null,
  private val imageUrl: String? = null,
  private val caption: String? = null,
  private val showRotateButton: Boolean = false,
  private val onImageSaved: ((File) -> Unit)? = null,
) : BaseDialog(mContext) {

  /**
   * Inflated on first access, which is setContentView in onCreate, so every later binding access
   * reuses the same views.
   */
  private val binding: PhotoViewBinding by lazy(LazyThreadSafetyMode.NONE) { PhotoViewBinding.inflate(layoutInflater) }
  private var loadingView: LottieAnimationView? = null
  private var bitmap: Bitmap? = null

  // Disposable container to manage RxJava subscriptions
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Makes the dialog fill the screen; the attributes are set before the content view is
    // attached.
    val attributes = window?.attributes?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    window?.attributes = attributes

    setContentView(binding.root)

    setupContent()
    setupClickListeners()
  }

  /**
   * After dispose() the container stays disposed, and any Disposable added later is disposed at
   * once.
   */
  override fun onDetachedFromWindow() {
    // Dispose all subscriptions to prevent memory leaks
    disposables.dispose()
    super.onDetachedFromWindow()
  }

  private fun hideLoading() {
    loadingView?.setGoneOrInvisible()
  }

  /**
   * Sets up click listeners for the close and rotate buttons.
   */
  private fun setupClickListeners() {
    binding.ivClose.setOnSafeClickListener { closeDialog(it) }

    binding.buttonRotate.setOnSafeClickListener {
      rotateAndSave(it)
    }
  }

  private fun closeDialog(view: View) {
    dismissDialog()
  }

  /**
   * Rotates the current photo by 90 degrees, shows it and saves it to a file.
   * The saved file goes to [onImageSaved]; the dialog closes if saving fails.
   */
  private fun rotateAndSave(view: View) {
    // Only a bitmap decoded from filePath or produced by an earlier rotation is held here. A photo
    // loaded from imageUrl leaves it null, so the click does nothing.
    bitmap?.let { originalBitmap ->
      val rotatedBitmap = originalBitmap.rotateBitmap(90f)
      // showBitmap also stores the rotated bitmap, so each click turns it another 90 degrees: 90,
      // 180, 270, then back to 360.
      showBitmap(rotatedBitmap)
      // Quality 100 is the highest JPEG quality. Compression and file writing run on the calling
      // thread.
      val savedFile = rotatedBitmap.saveBitmapToFile(100)
      if (savedFile == null) {
        // Only a failed save closes the dialog. After a successful save it stays open for more
        // rotations.
        dismissDialog()
      } else {
        onImageSaved?.invoke(savedFile)
      }
    }
  }

  /**
   * Initializes the photo view with provided file or URL,
   * shows the caption and the rotate button when requested.
   */
  private fun setupContent() {
    // filePath wins when both are set. With neither, nothing is loaded and no loading indicator is
    // shown.
    when {
      filePath != null -> loadFromFile(filePath)
      imageUrl != null -> loadFromUrl(imageUrl)
    }
    caption?.let { showCaption(it) }
    binding.buttonRotate.visibility = if (showRotateButton) View.VISIBLE else View.GONE
  }

  private fun showBitmap(bitmap: Bitmap?) {
    bitmap?.let {
      // Held so that the next rotation starts from the image currently shown.
      this.bitmap = it
      Glide.with(context)
        .load(bitmap)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(binding.photoView)
    }
  }

  /**
   * Loads an image from local file storage.
   * Handles URI conversion and error states.
   *
   * @param path - Local file path to load
   */
  private fun loadFromFile(path: String) {
    // Skips loading entirely once the activity is gone, so the loading view is never created.
    if(!mContext.isActivityAlive()) return
    showLoading()
    val file = File(path)
    val uri = Uri.fromFile(file)
    // decodeStream returns null for data it cannot decode. Any exception is printed, and bitmap
    // keeps its earlier value, null on first load.
    try {
      val inputStream = context.contentResolver.openInputStream(uri)
      bitmap = BitmapFactory.decodeStream(inputStream)
      inputStream?.close()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // showBitmap ignores null, so a failed decode leaves the photo view empty but still hides the
    // loader.
    showBitmap(bitmap)
    hideLoading()
  }

  /**
   * Loads an image from a URL using Glide.
   * Shows the loading indicator until the load succeeds or fails.
   *
   * @param url - Remote image URL
   */
  private fun loadFromUrl(url: String) {
    showLoading()
    Glide.with(context)
      .load(url)
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .listener(
        object : RequestListener<Drawable> {
          // Both callbacks return false so Glide still delivers the result or error drawable to
          // the photo view.
          override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
          ): Boolean { hideLoading();return false }

          override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
          ): Boolean { hideLoading(); return false }
        }
      )
      .into(binding.photoView)
  }

  /**
   * Updates the caption text when provided.
   * Only shows caption view when text is present.
   */
  private fun showCaption(text: String) {
    binding.captionText.visibility = View.VISIBLE
    binding.captionText.text = text
  }

  /**
   * Sets up and displays the loading indicator.
   * Used during image loading operations.
   */
  private fun showLoading() {
    // The animation and its wrapper are created and added once. Later calls only make the existing
    // view visible again.
    if (loadingView == null) {
      loadingView = LottieAnimationView(mContext).apply {
        setAnimation(R.raw.map_loader)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
      }
      loadingView?.let { loadingView ->
        val wrapper = RelativeLayout(mContext).apply {
          gravity = Gravity.CENTER
          addView(loadingView)
        }
        // MATCH_PARENT on both sides makes the wrapper cover the overlay and center the
        // animation.
        binding.overlayLayout.addView(wrapper, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
      }
    }
    loadingView?.show()
  }

  // Function to save a Bitmap and return the File
  fun Bitmap.saveBitmapToFile(quality: Int): File? {
    // Any failure while creating or writing the file is logged and turned into null, which makes
    // the caller close the dialog.
    return try {
      // Create the file
      val file = createImageFile()

      // Compress the Bitmap and save it to the file
      val outputStream = FileOutputStream(file)
      compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
      outputStream.close()

      file
    } catch (e: Exception) {
      logError(e)
      null
    }
  }

  // Extension function to rotate bitmap
  fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // filter = true smooths the resampled pixels. A 90 degree turn swaps the sides, so a 400x300
    // bitmap becomes 300x400.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
  }

  // Creates a temporary JPEG file named after the current time
  @Throws(IOException::class)
  fun createImageFile(): File {
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "JPEG_${timeStamp}_"
    // createTempFile inserts a generated part between the prefix and ".jpg", so two saves in the
    // same second still get distinct files in the system temp directory.
    return File.createTempFile(imageFileName, ".jpg")
  }
}
