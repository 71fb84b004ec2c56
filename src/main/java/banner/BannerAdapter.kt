package banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel

/**
 * The banner pages of an idle screen (a ViewPager2 adapter): each page shows the banner's
 * thumbnail, and a tap hands the banner to onClick.
 */
class BannerAdapter(
    private val onClick: (BannerModel) -> Unit,
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {

    private val items = mutableListOf<BannerModel>()

    /** Replaces the pages with the given banners. */
    fun setItems(list: List<BannerModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Replaces the pages with the given banners, as [setItems]. */
    fun submitList(list: List<BannerModel>) = setItems(list)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val image = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return ViewHolder(image)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val banner = items[position]
        Glide.with(holder.image).load(banner.thumbnailContent?.content).into(holder.image)
        holder.image.contentDescription = banner.type
        holder.image.setOnClickListener { onClick(banner) }
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
