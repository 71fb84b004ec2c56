/*
 * Shows a list of images in a full-screen pager, opened at the image the user tapped. Callers
 * build the launch intent with newIntent, which stores the image paths and the tapped index as
 * extras. The activity reads them lazily, then in onCreate inflates the layout, fills the pager
 * and wires the close and arrow buttons.
 */
package io.cyvenor.tada.rider.view.delivery.photoslide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.PhotoSlideBinding
import extensions.copyToArrayList
import extensions.setOnSafeClickListener
import pager.PhotoSlidePagerAdapter
import activities.setupBackButton

internal class PhotoSlideActivity : BasePhotoSlideActivity() {
    companion object {
        private const val EXTRA_IMAGES_FULL_PATH = "EXTRA_IMAGES_FULL_PATH"
        private const val EXTRA_CLICKED_POSITION = "EXTRA_CLICKED_POSITION"

        fun newIntent(
            context: Context,
            imagesFullPath: List<String>,
            clickedPosition: Int
        ): Intent = Intent(
            context,
            PhotoSlideActivity::class.java
        ).apply {
            putExtra(
                EXTRA_IMAGES_FULL_PATH,
                imagesFullPath.copyToArrayList()
            )
            putExtra(EXTRA_CLICKED_POSITION, clickedPosition)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { PhotoSlideBinding.inflate(layoutInflater) }

    /**
     * Missing extras give an empty list here and position 0 below.
     */
    private val images: List<String> by lazy { intent.getStringArrayListExtra(EXTRA_IMAGES_FULL_PATH) ?: emptyList() }

    private val clickedPosition: Int by lazy { intent.getIntExtra(EXTRA_CLICKED_POSITION, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupPager()
        setupClickListeners()
    }

    private fun setupPager() {
        binding.pager.adapter = PhotoSlidePagerAdapter(images)
        // Start in the middle of a large virtual range, aligned to the clicked image
        val selection = (Int.MAX_VALUE / 2 % images.size) - clickedPosition
        // Int.MAX_VALUE / 2 is 1073741823. With 4 images the remainder is 3, so clickedPosition 1
        // gives selection 2 and item 1073741821, whose remainder by 4 is 1, the clicked image.
        binding.pager.setCurrentItem(Int.MAX_VALUE / 2 - selection, false)
    }

    private fun setupClickListeners() {
        setupBackButton()
        binding.closeButton.setOnSafeClickListener { finish() }
        // Each arrow moves one position within the large range, so the remainder by the list size
        // cycles past either end.
        binding.leftArrow.setOnSafeClickListener { binding.pager.setCurrentItem(binding.pager.currentItem - 1) }
        binding.rightArrow.setOnSafeClickListener { binding.pager.setCurrentItem(binding.pager.currentItem + 1) }
    }
}
