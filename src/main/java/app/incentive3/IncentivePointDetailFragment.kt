/*
 * Builds a region-specific explanation of incentive points from string resources and fills two
 * containers with IncentivePointDetailView rows. The region comes from the fragment arguments. For
 * Cambodia, Vietnam and Singapore it assembles IncentivePointDetailModel groups, each a title plus
 * an array of IncentivePointDetailItemModel label/value pairs. For Ethiopia, Thailand and Hong
 * Kong both arrays are empty, so neither container gets children. Info groups go into infoLayout
 * and the point add/subtract groups into detailLayout, in array order, once the activity is
 * created.
 */
package app.incentive3

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fare.display.createViewBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IncentivePointDetailItemModel
import io.cyvenor.tada.rider.data.legacy.app.IncentivePointDetailModel
import io.cyvenor.tada.rider.databinding.FragmentMvlPointBinding
import io.cyvenor.tada.rider.model.region.Region

class IncentivePointDetailFragment: Fragment(R.layout.fragment_mvl_point) {
    /**
     * View binding for fragment_mvl_point, bound through createViewBinding to the layout this
     * Fragment constructor inflates; both containers filled below come from it.
     */
    private val binding by createViewBinding(FragmentMvlPointBinding::bind)

    companion object {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing arguments bundle, a missing key, or a code that Region.fromCode maps to null
        // all fall back to SINGAPORE, so a fragment opened without arguments still shows the
        // Singapore texts.
        val region = Region.fromCode(arguments?.getString("_IncentiveDetailPoint/REGION")) ?: Region.SINGAPORE

        // Without an attached context no views can be built, so the method stops here and nothing
        // is added to either layout.
        val ctx = context ?: return

        // Each filled branch yields one group holding a single item: the label is the shared
        // description title and the value is that region's own description text. The when has no
        // else, so a new Region value will not compile until it is listed here and in detailArray.
        val infoArray = when (region) {
            Region.CAMBODIA -> {
                val infoDetailText = getString(R.string.incentive_point_info_detail)
                val descTitle = getString(R.string.incentive_point_info_desc)
                val descArray = arrayOf(IncentivePointDetailItemModel(descTitle, getString(R.string.incentive_point_desc_detail_cambodia)))
                arrayOf(IncentivePointDetailModel(infoDetailText, descArray))
            }
            Region.VIETNAM -> {
                val infoDetailText = getString(R.string.incentive_point_info_detail)
                val descTitle = getString(R.string.incentive_point_info_desc)
                val descArray = arrayOf(IncentivePointDetailItemModel(descTitle, getString(R.string.incentive_point_desc_detail_vietnam)))
                arrayOf(IncentivePointDetailModel(infoDetailText, descArray))
            }
            Region.SINGAPORE -> {
                val infoDetailText = getString(R.string.incentive_point_info_detail)
                val descTitle = getString(R.string.incentive_point_info_desc)
                val descArray = arrayOf(IncentivePointDetailItemModel(descTitle, getString(R.string.incentive_point_desc_detail_singapore)))
                arrayOf(IncentivePointDetailModel(infoDetailText, descArray))
            }

            // These regions produce no info group, so infoLayout gets no added children.
            Region.ETHIOPIA,
            Region.THAILAND,
            Region.HONGKONG, -> emptyArray()
        }

        // Each filled branch yields two groups in fixed order: first the additions group with curb
        // and inspection items, then the subtractions group with inspection and rate items. The
        // labels are shared across regions, and every value string comes from a region-specific
        // resource.
        val detailArray = when (region) {
            Region.CAMBODIA -> {
                val pointAddTitle = getString(R.string.incentive_point_add_title)
                val pointAdd = arrayOf(
                    IncentivePointDetailItemModel(getString(R.string.incentive_point_add_curb), getString(R.string.incentive_point_add_value_cambodia))
                    , IncentivePointDetailItemModel(getString(R.string.incentive_point_add_inspection), getString(R.string.incentive_point_add_inspection_cambodia)))

                val pointSubTitle = getString(R.string.incentive_point_sub_title)
                val pointSubInspection = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_inspection), getString(R.string.incentive_point_sub_inspection_value_cambodia))
                val pointSubRate = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_rate), getString(R.string.incentive_point_sub_rate_value_cambodia))

                arrayOf(
                    IncentivePointDetailModel(pointAddTitle, pointAdd)
                    , IncentivePointDetailModel(pointSubTitle, arrayOf(pointSubInspection, pointSubRate)))
            }

            Region.VIETNAM -> {
                val pointAddTitle = getString(R.string.incentive_point_add_title)
                val pointAdd = arrayOf(
                    IncentivePointDetailItemModel(getString(R.string.incentive_point_add_curb), getString(R.string.incentive_point_add_value_vietnam))
                    , IncentivePointDetailItemModel(getString(R.string.incentive_point_add_inspection), getString(R.string.incentive_point_add_inspection_vietnam)))

                val pointSubTitle = getString(R.string.incentive_point_sub_title)
                val pointSubInspection = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_inspection), getString(R.string.incentive_point_sub_inspection_value_vietnam))
                val pointSubRate = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_rate), getString(R.string.incentive_point_sub_rate_value_vietnam))

                arrayOf(
                    IncentivePointDetailModel(pointAddTitle, pointAdd)
                    , IncentivePointDetailModel(pointSubTitle, arrayOf(pointSubInspection, pointSubRate)))
            }

            Region.SINGAPORE -> {
                val pointAddTitle = getString(R.string.incentive_point_add_title)
                val pointAdd = arrayOf(
                    IncentivePointDetailItemModel(getString(R.string.incentive_point_add_curb), getString(R.string.incentive_point_add_value_singapore))
                    , IncentivePointDetailItemModel(getString(R.string.incentive_point_add_inspection), getString(R.string.incentive_point_add_inspection_singapore)))

                val pointSubTitle = getString(R.string.incentive_point_sub_title)
                val pointSubInspection = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_inspection), getString(R.string.incentive_point_sub_inspection_value_singapore))
                val pointSubRate = IncentivePointDetailItemModel(getString(R.string.incentive_point_sub_rate), getString(R.string.incentive_point_sub_rate_value_singapore))

                arrayOf(
                    IncentivePointDetailModel(pointAddTitle, pointAdd)
                    , IncentivePointDetailModel(pointSubTitle, arrayOf(pointSubInspection, pointSubRate)))
            }

            // These regions also get an empty array here, so detailLayout gets no children either.
            Region.ETHIOPIA,
            Region.THAILAND,
            Region.HONGKONG, -> emptyArray()
        }

        // Each group becomes one IncentivePointDetailView appended to infoLayout; for any filled
        // region that is exactly one view holding one description item.
        infoArray.forEach { item ->
            val view = IncentivePointDetailView(ctx).apply {
                title = item.title
                descArray = item.detailArray
            }
            binding.infoLayout.addView(view)
        }

        // For a filled region this appends two views to detailLayout, with additions above
        // subtractions, matching the order of detailArray.
        detailArray.forEach { item ->
            val view = IncentivePointDetailView(ctx).apply {
                title = item.title
                descArray = item.detailArray
            }
            binding.detailLayout.addView(view)
        }
    }
}
