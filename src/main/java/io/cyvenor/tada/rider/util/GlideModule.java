/*
 * Final subclass of Glide's AppGlideModule that overrides nothing and keeps its defaults.
 */
package io.cyvenor.tada.rider.util;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideModule extends AppGlideModule {
}
