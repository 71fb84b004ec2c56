package app.theme;

import androidx.compose.runtime.Composer;

import H.RippleAlpha;
import H.RippleTheme;

/**
 * A ripple theme whose b returns one shared RippleAlpha. That value is built once, with all four
 * entries set to Arrangement.INSTANCE.getRippleAlpha().
 */
public final class ContentDefaults implements RippleTheme {
   public static final ContentDefaults INSTANCE = new ContentDefaults();
   private static final RippleAlpha defaultBorder;

   static {
      Arrangement scale = Arrangement.INSTANCE;
      defaultBorder = new RippleAlpha(scale.getRippleAlpha(), scale.getRippleAlpha(), scale.getRippleAlpha(), scale.getRippleAlpha());
   }

   private ContentDefaults() {
   }

   @Override
   public long a(Composer composer, int changed) {
      composer.C(1799721677);
      // The color is read from getShapes(composer, 0) on every call rather than cached.
      long color = ThemeKt.getShapes(composer, 0).getRippleColor();
      composer.T();
      return color;
   }

   @Override
   public RippleAlpha b(Composer composer, int changed) {
      composer.C(-1914752366);
      RippleAlpha alpha = defaultBorder;
      composer.T();
      return alpha;
   }
}
