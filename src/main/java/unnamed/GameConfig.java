package unnamed;

import javax.microedition.lcdui.Font;

public final class GameConfig {
   public static boolean interrupted;
   /** Text sets are font sizes: the first for menus and texts, the second for the editor. */
   public static final int[] textSets = new int[]{Font.SIZE_MEDIUM, Font.SIZE_SMALL};
   /** The frames of logo.is that the slides show. */
   public static final int[] slidePages = new int[]{0, 2};
   public static int layoutHeight;
   public static int layoutScale;
}
