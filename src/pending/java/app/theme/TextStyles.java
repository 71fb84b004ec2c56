package app.theme;

import y0.q_2;

public final class TextStyles {
   public static final TextStyles INSTANCE = new TextStyles();
   private static final q_2 titleStyle;
   private static final q_2 bodyStyle;
   private static final q_2 labelStyle;

   static {
      // Each style is read once at class load, and its getter returns that same instance every
      // time.
      q_2.a_2 companion = q_2.b;
      titleStyle = companion.i();
      bodyStyle = companion.g();
      labelStyle = companion.f();
   }

   private TextStyles() {
   }

   public final q_2 getBodyStyle() {
      return bodyStyle;
   }

   public final q_2 getLabelStyle() {
      return labelStyle;
   }

   public final q_2 getTitleStyle() {
      return titleStyle;
   }
}
