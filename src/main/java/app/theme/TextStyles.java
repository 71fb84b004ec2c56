/*
 * Exposes three Compose font weights as static fields, which are set once in a static block and
 * read through getters on the single INSTANCE.
 */
package app.theme;

import androidx.compose.ui.text.font.FontWeight;

public final class TextStyles {
   public static final TextStyles INSTANCE = new TextStyles();
   private static final FontWeight titleStyle;
   private static final FontWeight bodyStyle;
   private static final FontWeight labelStyle;

   static {
      // The title field takes the normal weight, body takes bold and label takes medium. Callers
      // choosing by weight should rely on this mapping rather than on the field names.
      FontWeight.Companion companion = FontWeight.Companion;
      titleStyle = companion.getNormal();
      bodyStyle = companion.getBold();
      labelStyle = companion.getMedium();
   }

   private TextStyles() {
   }

   public final FontWeight getBodyStyle() {
      return bodyStyle;
   }

   public final FontWeight getLabelStyle() {
      return labelStyle;
   }

   public final FontWeight getTitleStyle() {
      return titleStyle;
   }
}
