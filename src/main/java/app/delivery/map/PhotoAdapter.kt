/*
 * Shows a list of photo URLs as fixed-size, center-cropped image cells in a RecyclerView, with a
 * progress bar on each cell while its image loads. submitPhotos replaces the whole list and
 * redraws every cell. onBindViewHolder sizes the cell from the dp pair given at construction and
 * starts a Glide load. The load's PhotoLoadListener hides the progress bar when the load ends, and
 * taps go to the optional click listener. That listener is read at tap time, so setClickListener
 * works whether it is called before or after photos are submitted.
 */
package app.delivery.map

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.dpToPx
import app.fare.display.setOnSafeClickListener
import app.ui.binding.LoadingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * imageSize holds width first and height second, in dp, and is turned into pixels with dpToPx on
 * every bind.
 */
class PhotoAdapter(private val imageSize: Pair<Number, Number>) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until the first submitPhotos call.
     */
    private var photos: List<String> = ArrayList()
    private var clickListener: DeliveryDetailListener? = null

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        val photo = photos[position]

        holder.binding.let { b ->

            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).let { p ->

                p.width = imageSize.first.dpToPx(b.root.context)
                p.height = imageSize.second.dpToPx(b.root.context)

                // Replacing the item's layout params on every bind gives recycled cells the
                // configured size; the WRAP_CONTENT values are overwritten just above.
                holder.itemView.layoutParams = p
            }

            // Shown again on each bind because a recycled cell may still have it hidden from an
            // earlier load's listener.
            b.progressBar.isVisible = true

            // Glide decodes at the cell's own pixel size; for example, if dpToPx gives 160 and
            // 120, the image is decoded to fit 160x120 and centerCrop fills that box, cutting off
            // the overflow.
            Glide.with(b.root.context)
                .load(photo)
                .apply(
                    RequestOptions()
                        .override(imageSize.first.dpToPx(b.root.context), imageSize.second.dpToPx(b.root.context))
                )
                .listener(PhotoLoadListener(b))
                .centerCrop()
                .into(b.imageView)
        }

        // A new listener replaces this holder's old one on each bind and captures the bind-time
        // position; the whole list is passed along with it.
        holder.binding.imageView.setOnSafeClickListener {

            clickListener?.onPhotoClick(photos, position)
        }
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {

        return PhotoViewHolder(
            LoadingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Only the reference is stored, so later changes to the caller's list reach the screen only
     * after another notify.
     */
    fun submitPhotos(data: List<String>) {

        photos = data

        notifyDataSetChanged()
    }

    fun setClickListener(listener: DeliveryDetailListener?) {

        clickListener = listener
    }

    class PhotoViewHolder(val binding: LoadingBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * Both callbacks return false, so Glide still runs its own target handling after the progress
     * bar is hidden.
     */
    class PhotoLoadListener(private val binding: LoadingBinding) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {

            binding.progressBar.isVisible = false

            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {

            binding.progressBar.isVisible = false

            return false
        }
    }
}
