/*
 * Browses the stored gallery on the shared canvas. The constructor runs the loop at once: it makes
 * this view current, turns each waited-for key press into a game action, repaints, and stops once
 * resultCode is non-zero, then hands the canvas back to the screen that was current before.
 * selectedIndex is the state the loop changes and paint reads.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the stored entries one at a time: LEFT and RIGHT browse, FIRE chooses the shown one
 * (resultCode 12, selectedIndex), the right soft key leaves (resultCode -1000).
 */
public final class GalleryView extends GameCanvasBase {
   public int resultCode;
   public int selectedIndex;
   private final int[][] flags;
   private final String[] names;

   /** Returns when the view is left. */
   public GalleryView(int[][][] grids, int[][] flags, String[] names) throws Exception {
      this.flags = flags;
      this.names = names;
      run();
   }

   public final void run() throws Exception {
      GameCanvasBase previous = current;
      current = this;
      this.paintEnabled = true;
      // Switches to the second text set, the small font, for the name and counter; nothing
      // switches it back on leaving.
      TextResources.select(GameConfig.textSets[1]);
      while (resultCode == 0) {
         repaintNow();
         int action = MenuRunner.action(ScriptRunner.waitPress());
         if (action == MenuRunner.BACK) {
            resultCode = -1000;
         } else if (action == Canvas.FIRE) {
            resultCode = 12;
         } else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            // Adding length - 1 rather than subtracting 1 keeps the sum non-negative: with 3
            // names, LEFT from 0 gives (0 + 2) % 3 = 2 and RIGHT from 2 gives 0. names must not be
            // empty.
            selectedIndex = (selectedIndex + (action == Canvas.LEFT ? names.length - 1 : 1)) % names.length;
         }
      }

      // Restores the previous screen so that paints and keys reach it again.
      current = previous;
   }

   public final void paint(Graphics g) {
      if (GameConfig.interrupted) {
         Painter.drawBusyScreen(g);
         return;
      }

      Painter.clearScreen(g, 2913281);
      TextResources.drawText(g, ScreenInfo.centerX, 4, -16777199, names[selectedIndex]);
      // The counter is one-based, e.g. 2/5 for selectedIndex 1 of five names.
      TextResources.drawText(g, ScreenInfo.centerX, ScreenInfo.height - 4, -16777183, (selectedIndex + 1) + "/" + names.length);
      SelectMenu.drawSwatches(g, flags[selectedIndex], -1);
   }
}
