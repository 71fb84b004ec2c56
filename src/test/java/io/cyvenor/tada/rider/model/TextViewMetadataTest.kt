/*
 * Checks that a TextViewMetadata built with only a text size gets a default textColor resource
 * that resolves to opaque black in the app's resources.
 */
package io.cyvenor.tada.rider.model

import android.app.Application
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextViewMetadataTest {
    @Test
    fun defaultTextColorIsTheAppsBlack() {
        val context = RuntimeEnvironment.getApplication()
        val metadata = TextViewMetadata(textSize = 14f)
        // textColor holds a color resource id, which getColor resolves to the actual color value.
        assertEquals(Color.BLACK, context.getColor(metadata.textColor))
    }
}
