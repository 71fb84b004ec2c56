package place.selection

import app.ui.binding.GuidedImageBinding

/**
 * The loading row of the place list (LoadingItem): it shows its layout and reports no clicks.
 */
class HeaderViewHolder(
    binding: GuidedImageBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root)
