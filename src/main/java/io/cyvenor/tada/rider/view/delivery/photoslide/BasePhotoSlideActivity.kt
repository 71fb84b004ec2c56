package io.cyvenor.tada.rider.view.delivery.photoslide

import androidx.appcompat.app.AppCompatActivity

/** Base of the photo slide screen, which has nothing injected. */
internal abstract class BasePhotoSlideActivity : AppCompatActivity()
