/*
 * Holds a fixed set of Compose colors as static long fields, which are built once when the class
 * loads and then read through instance getters on the single INSTANCE. The colors are a white, a
 * black and eight named ramps: neutral runs from step 0 to 15, while yellow, red, orange, green,
 * blue, teal and sky each run from 0 to 12. Nothing is computed or changed after class
 * initialization, so every getter returns the same value for the life of the process. Only the
 * steps that have a getter can be read from outside the class.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class PaletteTokens {
   /**
    * This is created before the color fields below are assigned, because static initializers run
    * in source order. That is harmless only because the private constructor reads no fields; a
    * constructor that did would see zero for every color.
    */
   public static final PaletteTokens INSTANCE = new PaletteTokens();
   /**
    * ColorKt.Color takes a color packed into the low 32 bits of its argument and returns Compose's
    * Color value class, which Java sees as a plain long. The stored long is that packed Color
    * value, not the argument itself, so it belongs back in Compose APIs and should not be treated
    * as a raw ARGB int or compared with these literals.
    */
   private static final long white = ColorKt.Color(4294967295L);
   private static final long black = ColorKt.Color(4278190080L);
   /**
    * Step 0 of this ramp, and of every other hue, is built from the same argument as white. So
    * neutral0, yellow0, red0 and the rest are equal by value to getWhite().
    */
   private static final long neutral0 = ColorKt.Color(4294967295L);
   private static final long neutral1 = ColorKt.Color(4294507517L);
   private static final long neutral2 = ColorKt.Color(4294112759L);
   private static final long neutral3 = ColorKt.Color(4293454829L);
   private static final long neutral4 = ColorKt.Color(4292468192L);
   private static final long neutral5 = ColorKt.Color(4291546833L);
   private static final long neutral6 = ColorKt.Color(4290362815L);
   private static final long neutral7 = ColorKt.Color(4289112491L);
   private static final long neutral8 = ColorKt.Color(4287730838L);
   private static final long neutral9 = ColorKt.Color(4286348928L);
   private static final long neutral10 = ColorKt.Color(4284967274L);
   private static final long neutral11 = ColorKt.Color(4283519571L);
   private static final long neutral12 = ColorKt.Color(4282072125L);
   private static final long neutral13 = ColorKt.Color(4280624679L);
   private static final long neutral14 = ColorKt.Color(4279374611L);
   /**
    * The last neutral step uses the same argument as black, and so does step 12 of every colored
    * ramp. Those fields are therefore equal to getBlack(), and code cannot tell a ramp end from
    * black by value.
    */
   private static final long neutral15 = ColorKt.Color(4278190080L);
   /**
    * Each colored ramp has thirteen steps, 0 through 12, which is three fewer than the neutral
    * ramp. An index that is valid for neutral, such as 14, has no matching field for a hue.
    */
   private static final long yellow0 = ColorKt.Color(4294967295L);
   private static final long yellow1 = ColorKt.Color(4294965733L);
   private static final long yellow2 = ColorKt.Color(4294964172L);
   private static final long yellow3 = ColorKt.Color(4294961049L);
   private static final long yellow4 = ColorKt.Color(4294958182L);
   private static final long yellow5 = ColorKt.Color(4294955059L);
   private static final long yellow6 = ColorKt.Color(4294951936L);
   private static final long yellow7 = ColorKt.Color(4291599616L);
   private static final long yellow8 = ColorKt.Color(4288247296L);
   private static final long yellow9 = ColorKt.Color(4284894720L);
   private static final long yellow10 = ColorKt.Color(4281542400L);
   private static final long yellow11 = ColorKt.Color(4279899136L);
   private static final long yellow12 = ColorKt.Color(4278190080L);
   private static final long red0 = ColorKt.Color(4294967295L);
   private static final long red1 = ColorKt.Color(4294960613L);
   private static final long red2 = ColorKt.Color(4294954188L);
   private static final long red3 = ColorKt.Color(4294941081L);
   private static final long red4 = ColorKt.Color(4294927974L);
   private static final long red5 = ColorKt.Color(4294914867L);
   private static final long red6 = ColorKt.Color(4294901760L);
   private static final long red7 = ColorKt.Color(4291559424L);
   private static final long red8 = ColorKt.Color(4288217088L);
   private static final long red9 = ColorKt.Color(4284874752L);
   private static final long red10 = ColorKt.Color(4281532416L);
   private static final long red11 = ColorKt.Color(4279894016L);
   private static final long red12 = ColorKt.Color(4278190080L);
   private static final long orange0 = ColorKt.Color(4294967295L);
   private static final long orange1 = ColorKt.Color(4294966252L);
   private static final long orange2 = ColorKt.Color(4294965203L);
   private static final long orange3 = ColorKt.Color(4294962341L);
   private static final long orange4 = ColorKt.Color(4294958189L);
   private static final long orange5 = ColorKt.Color(4294950962L);
   private static final long orange6 = ColorKt.Color(4294945034L);
   private static final long orange7 = ColorKt.Color(4294939136L);
   private static final long orange8 = ColorKt.Color(4291587074L);
   private static final long orange9 = ColorKt.Color(4288762635L);
   private static final long orange10 = ColorKt.Color(4286727436L);
   private static final long orange11 = ColorKt.Color(4282786052L);
   private static final long orange12 = ColorKt.Color(4278190080L);
   private static final long green0 = ColorKt.Color(4294967295L);
   private static final long green1 = ColorKt.Color(4294049011L);
   private static final long green2 = ColorKt.Color(4292803300L);
   private static final long green3 = ColorKt.Color(4290769866L);
   private static final long green4 = ColorKt.Color(4287490210L);
   private static final long green5 = ColorKt.Color(4283814771L);
   private static final long green6 = ColorKt.Color(4281385811L);
   private static final long green7 = ColorKt.Color(4280326461L);
   private static final long green8 = ColorKt.Color(4280121395L);
   private static final long green9 = ColorKt.Color(4280049452L);
   private static final long green10 = ColorKt.Color(4279783207L);
   private static final long green11 = ColorKt.Color(4278725393L);
   private static final long green12 = ColorKt.Color(4278190080L);
   private static final long blue0 = ColorKt.Color(4294967295L);
   private static final long blue1 = ColorKt.Color(4293916671L);
   private static final long blue2 = ColorKt.Color(4292800511L);
   private static final long blue3 = ColorKt.Color(4290175231L);
   private static final long blue4 = ColorKt.Color(4285909247L);
   private static final long blue5 = ColorKt.Color(4281183487L);
   private static final long blue6 = ColorKt.Color(4278290919L);
   private static final long blue7 = ColorKt.Color(4278219731L);
   private static final long blue8 = ColorKt.Color(4278213546L);
   private static final long blue9 = ColorKt.Color(4278209932L);
   private static final long blue10 = ColorKt.Color(4278600052L);
   private static final long blue11 = ColorKt.Color(4278462797L);
   private static final long blue12 = ColorKt.Color(4278190080L);
   private static final long teal0 = ColorKt.Color(4294967295L);
   private static final long teal1 = ColorKt.Color(4293656311L);
   private static final long teal2 = ColorKt.Color(4291755498L);
   private static final long teal3 = ColorKt.Color(4288870618L);
   private static final long teal4 = ColorKt.Color(4285001416L);
   private static final long teal5 = ColorKt.Color(4280999344L);
   private static final long teal6 = ColorKt.Color(4278636194L);
   private static final long teal7 = ColorKt.Color(4278230910L);
   private static final long teal8 = ColorKt.Color(4278222696L);
   private static final long teal9 = ColorKt.Color(4278281299L);
   private static final long teal10 = ColorKt.Color(4278342214L);
   private static final long teal11 = ColorKt.Color(4278202152L);
   private static final long teal12 = ColorKt.Color(4278190080L);
   private static final long sky0 = ColorKt.Color(4294967295L);
   private static final long sky1 = ColorKt.Color(4293787134L);
   private static final long sky2 = ColorKt.Color(4291950844L);
   private static final long sky3 = ColorKt.Color(4289327096L);
   private static final long sky4 = ColorKt.Color(4285457138L);
   private static final long sky5 = ColorKt.Color(4281060069L);
   private static final long sky6 = ColorKt.Color(4279217611L);
   private static final long sky7 = ColorKt.Color(4279274154L);
   private static final long sky8 = ColorKt.Color(4279529610L);
   private static final long sky9 = ColorKt.Color(4279851889L);
   private static final long sky10 = ColorKt.Color(4279847776L);
   private static final long sky11 = ColorKt.Color(4278857277L);
   private static final long sky12 = ColorKt.Color(4278190080L);

   /**
    * The constructor is private so that INSTANCE stays the only instance. It has an empty body,
    * which the early creation of INSTANCE above relies on.
    */
   private PaletteTokens() {
   }

   /**
    * The getters are instance methods but only read static fields, so the result does not depend
    * on which reference they are called through. The value comes back as a primitive long, so
    * callers get a copy and cannot alter the palette.
    */
   public final long getRed1() {
      return red1;
   }

   public final long getTeal10() {
      return teal10;
   }

   public final long getTeal6() {
      return teal6;
   }

   public final long getTeal2() {
      return teal2;
   }

   public final long getYellow10() {
      return yellow10;
   }

   public final long getYellow8() {
      return yellow8;
   }

   public final long getYellow7() {
      return yellow7;
   }

   public final long getYellow6() {
      return yellow6;
   }

   public final long getYellow5() {
      return yellow5;
   }

   public final long getYellow4() {
      return yellow4;
   }

   public final long getYellow3() {
      return yellow3;
   }

   public final long getYellow2() {
      return yellow2;
   }

   public final long getYellow1() {
      return yellow1;
   }

   public final long getBlue10() {
      return blue10;
   }

   public final long getBlue6() {
      return blue6;
   }

   public final long getBlue2() {
      return blue2;
   }

   /**
    * This returns the same value as getNeutral15(), since both fields are built from one argument.
    */
   public final long getBlack() {
      return black;
   }

   /**
    * This returns the same value as getNeutral0(), since both fields are built from one argument.
    */
   public final long getWhite() {
      return white;
   }

   public final long getGreen10() {
      return green10;
   }

   public final long getGreen6() {
      return green6;
   }

   public final long getGreen5() {
      return green5;
   }

   public final long getGreen2() {
      return green2;
   }

   public final long getNeutral15() {
      return neutral15;
   }

   public final long getNeutral0() {
      return neutral0;
   }

   public final long getNeutral13() {
      return neutral13;
   }

   public final long getNeutral12() {
      return neutral12;
   }

   public final long getNeutral10() {
      return neutral10;
   }

   public final long getNeutral9() {
      return neutral9;
   }

   public final long getNeutral8() {
      return neutral8;
   }

   public final long getNeutral7() {
      return neutral7;
   }

   public final long getNeutral14() {
      return neutral14;
   }

   public final long getNeutral5() {
      return neutral5;
   }

   public final long getNeutral4() {
      return neutral4;
   }

   public final long getNeutral3() {
      return neutral3;
   }

   public final long getNeutral2() {
      return neutral2;
   }

   public final long getOrange7() {
      return orange7;
   }

   public final long getOrange6() {
      return orange6;
   }

   public final long getRed10() {
      return red10;
   }

   public final long getRed5() {
      return red5;
   }
}
