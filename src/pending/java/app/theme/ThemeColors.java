package app.theme;

import Ph.s_2;

import Z.Color;
import Z.ColorKt;

import java.util.List;

/**
 * Holds only static colors, gradients and two schemes. It is abstract and has no instance members,
 * so callers never need an instance of it.
 */
public abstract class ThemeColors {
   /**
    * Several colors here repeat a PaletteTokens value as a literal instead of reading it.
    * yellowAccent matches yellow6, yellowDark matches yellow7, orangeAccent matches orange7,
    * greenAccent matches green6, tealAccent matches teal6, blueAccent matches blue6 and darkTeal
    * matches sky11. Editing a palette step does not update these, so change both together.
    */
   private static final long yellowLight = ColorKt.Color(4294965473L);
   private static final long yellowAccent = ColorKt.Color(4294951936L);
   private static final long yellowDark = ColorKt.Color(4291599616L);
   private static final long orangeDark = ColorKt.Color(4291525888L);
   /**
    * Gradient stops are kept in list order. The second stop here uses the same literal as
    * yellowAccent.
    */
   private static final List yellowGradient = s_2.q(new Color[]{Color.i(ColorKt.Color(4294956879L)), Color.i(ColorKt.Color(4294951936L))});
   private static final List orangeGradient = s_2.q(new Color[]{Color.i(ColorKt.Color(4294948096L)), Color.i(ColorKt.Color(4294943232L))});
   /**
    * The first stop uses the same literal as yellowLight.
    */
   private static final List lightYellowGradient = s_2.q(new Color[]{Color.i(ColorKt.Color(4294965473L)), Color.i(ColorKt.Color(4294962611L))});
   private static final long redAccent = ColorKt.Color(4294917951L);
   private static final long orangeAccent = ColorKt.Color(4294939136L);
   private static final long brightYellow = ColorKt.Color(4294960909L);
   private static final long oliveAccent = ColorKt.Color(4291676235L);
   private static final long limeAccent = ColorKt.Color(4287227204L);
   private static final long greenAccent = ColorKt.Color(4281385811L);
   private static final long tealAccent = ColorKt.Color(4278636194L);
   private static final long blueAccent = ColorKt.Color(4278290919L);
   private static final long darkTeal = ColorKt.Color(4278857277L);
   private static final long purpleAccent = ColorKt.Color(4287037695L);
   private static final long indigoAccent = ColorKt.Color(4282797823L);
   private static final long transparent = ColorKt.Color(0);
   /**
    * white and black use the same literals as PaletteTokens white/neutral0 and black/neutral15.
    */
   private static final long white = ColorKt.Color(4294967295L);
   private static final long gray100 = ColorKt.Color(4294178552L);
   private static final long gray200 = ColorKt.Color(4293783537L);
   private static final long gray300 = ColorKt.Color(4292862435L);
   private static final long gray400 = ColorKt.Color(4290559680L);
   private static final long gray500 = ColorKt.Color(4288520097L);
   private static final long gray600 = ColorKt.Color(4285822584L);
   private static final long gray700 = ColorKt.Color(4284506724L);
   private static final long gray800 = ColorKt.Color(4282467141L);
   private static final long gray900 = ColorKt.Color(4280295971L);
   private static final long black = ColorKt.Color(4278190080L);
   private static final long scrim = ColorKt.Color(3422552064L);
   private static final long overlay50 = ColorKt.Color(2148273164L);
   private static final long overlay30 = ColorKt.Color(1292635148);
   private static final long overlay60 = ColorKt.Color(2567703564L);
   private static final long overlay10 = ColorKt.Color(436997132);
   private static final long overlay5 = ColorKt.Color(220209699);
   private static final long whiteOverlay50 = ColorKt.Color(2164260863L);
   private static final long whiteOverlay20 = ColorKt.Color(872415231);
   private static final long darkBackground = ColorKt.Color(4278523679L);
   /**
    * Both schemes are built once in the static block below, and every caller of their getters
    * shares them.
    */
   private static final ServiceLocator darkScheme;
   private static final ServiceLocator lightScheme;

   static {
      // palette and colorCompanion are assigned inside the first constructor call and reused by
      // the second, so the dark scheme must be built first.
      PaletteTokens palette;
      // ServiceLocator takes every role by position, and two swapped arguments still compile. Keep
      // both lists in the same slot order. The dark list puts red5 and green6 in two slots each,
      // and the light list puts red5 in two slots.
      Color.Companion colorCompanion;
      // Dark color scheme built from the palette ramps
      darkScheme = new ServiceLocator((palette = PaletteTokens.INSTANCE).getYellow8(), palette.getYellow7(), palette.getYellow6(),
         palette.getYellow3(), palette.getYellow2(), palette.getNeutral15(), palette.getNeutral13(), palette.getNeutral10(),
         palette.getNeutral9(), palette.getNeutral7(), palette.getNeutral4(), palette.getNeutral3(), palette.getNeutral0(),
         palette.getRed5(), palette.getGreen6(), palette.getBlue6(), palette.getTeal6(), palette.getRed1(), palette.getGreen2(),
         palette.getBlue2(), palette.getTeal2(), palette.getRed5(), palette.getOrange7(), palette.getGreen6(), palette.getNeutral2(),
         palette.getNeutral3(), palette.getNeutral4(), palette.getNeutral0(), palette.getNeutral2(), palette.getNeutral15(),
         palette.getNeutral0(), palette.getYellow1(), palette.getWhite(), palette.getNeutral13(), palette.getBlack(),
         (colorCompanion = Color.Companion).f(), null);
      // Light color scheme built from the palette ramps
      lightScheme = new ServiceLocator(palette.getYellow4(), palette.getYellow5(), palette.getYellow6(), palette.getYellow8(),
         palette.getYellow10(), palette.getNeutral0(), palette.getNeutral4(), palette.getNeutral5(), palette.getNeutral8(),
         palette.getNeutral10(), palette.getNeutral12(), palette.getNeutral13(), palette.getNeutral15(), palette.getRed5(),
         palette.getGreen6(), palette.getBlue6(), palette.getTeal6(), palette.getRed10(), palette.getGreen10(), palette.getBlue10(),
         palette.getTeal10(), palette.getRed5(), palette.getOrange6(), palette.getGreen5(), palette.getNeutral14(),
         palette.getNeutral13(), palette.getNeutral12(), palette.getNeutral14(), palette.getNeutral13(), palette.getNeutral15(),
         palette.getNeutral0(), palette.getYellow10(), palette.getWhite(), palette.getNeutral13(), palette.getBlack(),
         colorCompanion.f(), null);
   }

   public static final long getTransparent() {
      return transparent;
   }

   public static final long getWhite() {
      return white;
   }

   public static final long getBlack() {
      return black;
   }

   public static final long getOverlay10() {
      return overlay10;
   }

   public static final long getOverlay30() {
      return overlay30;
   }

   public static final long getOverlay50() {
      return overlay50;
   }

   public static final long getScrim() {
      return scrim;
   }

   public static final ServiceLocator getLightScheme() {
      return lightScheme;
   }

   public static final long getGray100() {
      return gray100;
   }

   public static final long getGray200() {
      return gray200;
   }

   public static final long getGray300() {
      return gray300;
   }

   public static final long getGray400() {
      return gray400;
   }

   public static final long getGray500() {
      return gray500;
   }

   public static final long getGray600() {
      return gray600;
   }

   public static final long getGray700() {
      return gray700;
   }

   public static final long getGray800() {
      return gray800;
   }

   public static final long getGray900() {
      return gray900;
   }

   public static final long getOverlay5() {
      return overlay5;
   }

   /**
    * Returns darkScheme. This class holds no other dark scheme.
    */
   public static final ServiceLocator getCustomDarkScheme() {
      return darkScheme;
   }

   public static final long getDarkBackground() {
      return darkBackground;
   }

   public static final long getYellowAccent() {
      return yellowAccent;
   }

   public static final long getYellowDark() {
      return yellowDark;
   }

   public static final List getYellowGradient() {
      return yellowGradient;
   }

   public static final long getYellowLight() {
      return yellowLight;
   }

   public static final long getBlueAccent() {
      return blueAccent;
   }

   public static final long getGreenAccent() {
      return greenAccent;
   }

   public static final long getDarkTeal() {
      return darkTeal;
   }

   public static final long getRedAccent() {
      return redAccent;
   }
}
