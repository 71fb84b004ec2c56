/*
 * Pages are bound by loading each image URL through Glide into the page's image view; a request
 * listener only hides the page's spinner, whether the load succeeds or fails.
 */
package pager

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The photo slide's pages: an endless row that repeats [images] in order, so page n shows image
 * n % size. Each page shows a spinner until its image has loaded or failed.
 */
class PhotoSlidePagerAdapter(private val images: List<String>) :
    RecyclerView.Adapter<PhotoSlidePagerAdapter.PhotoPageViewHolder>() {

    class PhotoPageViewHolder(val binding: PhotoBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * An empty list gives no pages, which also keeps position % images.size in onBindViewHolder
     * from dividing by zero; with three images, position 7 shows image 1.
     */
    override fun getItemCount(): Int = if (images.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPageViewHolder =
        PhotoPageViewHolder(PhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoPageViewHolder, position: Int) {
        val binding = holder.binding
        // Holders are recycled, so a reused page may still hold a hidden spinner from its last
        // image and must show it again.
        binding.progressBar.isVisible = true
        Glide.with(binding.root.context)
            .load(images[position % images.size])
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.isVisible = false
                    // Returning false leaves Glide to handle the failure as it normally would.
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
                    // Returning false lets Glide set the drawable on imageView itself.
                    return false
                }
            })
            .into(binding.imageView)
    }
}
