package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts {
   public static Fonts main;
   private final Font font;

   private Fonts(Font font) {
      this.font = font;
   }

   public static void init() {
      main = new Fonts(Font.getDefaultFont());
   }

   /** The height of one text line with gap pixels below it. */
   public int getHeight(int gap) {
      return font.getHeight() + gap;
   }
}
