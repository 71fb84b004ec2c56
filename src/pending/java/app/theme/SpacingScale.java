package app.theme;

import G0.Dp;

/**
 * Each SizePair holds two sizes, and the first is always the smaller. They run from Xxl at 24 and
 * 32 down to Xxs at 10 and 12.
 */
public final class SpacingScale {
   public static final SpacingScale INSTANCE = new SpacingScale();
   private static final SizePair spacingXxl;
   private static final SizePair spacingXl;
   private static final SizePair spacingLg;
   private static final SizePair spacingMd;
   private static final SizePair spacingSm;
   private static final SizePair spacingXs;
   private static final SizePair spacingXxs;
   private static final SizePair spacingLgAlt;
   private static final SizePair spacingMdAlt;
   private static final SizePair spacingSmAlt;
   private static final SizePair spacingXsAlt;

   static {
      // These two locals are used only for spacingXxl.
      float smallSize = Dp.n((float)24);
      float largeSize = Dp.n((float)32);
      spacingXxl = new SizePair(smallSize, largeSize, null);
      spacingXl = new SizePair(Dp.n((float)20), Dp.n((float)24), null);
      spacingLg = new SizePair(Dp.n((float)18), Dp.n((float)24), null);
      spacingMd = new SizePair(Dp.n((float)16), Dp.n((float)20), null);
      spacingSm = new SizePair(Dp.n((float)14), Dp.n((float)18), null);
      spacingXs = new SizePair(Dp.n((float)12), Dp.n((float)16), null);
      spacingXxs = new SizePair(Dp.n((float)10), Dp.n((float)12), null);
      // Alt entries keep the first size of their base entry but widen the second, e.g. Lg is 18/24
      // and LgAlt is 18/28. XsAlt matches Xs at 12/16.
      spacingLgAlt = new SizePair(Dp.n((float)18), Dp.n((float)28), null);
      spacingMdAlt = new SizePair(Dp.n((float)16), Dp.n((float)24), null);
      spacingSmAlt = new SizePair(Dp.n((float)14), Dp.n((float)20), null);
      spacingXsAlt = new SizePair(Dp.n((float)12), Dp.n((float)16), null);
   }

   private SpacingScale() {
   }

   public final SizePair getSpacingLg() {
      return spacingLg;
   }

   public final SizePair getSpacingLgAlt() {
      return spacingLgAlt;
   }

   public final SizePair getSpacingMd() {
      return spacingMd;
   }

   public final SizePair getSpacingMdAlt() {
      return spacingMdAlt;
   }

   public final SizePair getSpacingSm() {
      return spacingSm;
   }

   public final SizePair getSpacingSmAlt() {
      return spacingSmAlt;
   }

   public final SizePair getSpacingXl() {
      return spacingXl;
   }

   public final SizePair getSpacingXs() {
      return spacingXs;
   }

   public final SizePair getSpacingXsAlt() {
      return spacingXsAlt;
   }

   public final SizePair getSpacingXxl() {
      return spacingXxl;
   }

   public final SizePair getSpacingXxs() {
      return spacingXxs;
   }
}
