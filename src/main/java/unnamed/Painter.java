/*
 * Static drawing helpers and the shared state they draw from. A fade steps fadeAlpha and redraws
 * the screen through GalleryGame.runWithDisplay, which lets drawFade lay the colour over it. A
 * progress bar is a seven-int array drawn by drawProgressBar. showError stores a message that
 * drawOverlay later paints. The array helpers build the label and code lists that the menus show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Painter {
   private static final int FADE_STEPS = 8;
   public static int progressPos;
   public static int progressStep;
   public static boolean overlayVisible;
   private static String overlayTitle;
   private static String overlayMessage;
   private static int fadeColor;
   private static int fadeAlpha;

   /** Fades colour in over the screen, then clears the fade. */
   public static void fadeOut(GameCanvasBase canvas, int colour) {
      fade(canvas, colour, true);
   }

   /** Fades colour away from over the screen. */
   public static void fadeIn(GameCanvasBase canvas, int colour) {
      fade(canvas, colour, false);
   }

   private static void fade(GameCanvasBase canvas, int colour, boolean out) {
      fadeColor = colour;
      for (int step = 0; step <= FADE_STEPS; ++step) {
         // Integer steps from 0 to 255: fading out, step 4 gives 255 * 4 / 8 = 127 and step 8
         // gives 255; fading in runs the same values backwards.
         fadeAlpha = 255 * (out ? step : FADE_STEPS - step) / FADE_STEPS;
         GalleryGame.runWithDisplay(canvas, false);
         try {
            Thread.sleep(40L);
         } catch (InterruptedException e) {
         }
      }
      // Reset after the last step, so drawFade draws nothing until the next fade.
      fadeAlpha = 0;
   }

   public static void drawFade(Graphics g) {
      if (fadeAlpha > 0) {
         // One row of ARGB pixels is built and drawn once per screen line; drawRGB with
         // processAlpha true blends it over what is there.
         int[] row = new int[ScreenInfo.width];
         // Alpha goes in the top byte, the colour in the low 24 bits.
         fillArray(row, fadeAlpha << 24 | fadeColor & 0xFFFFFF);
         for (int y = 0; y < ScreenInfo.height; ++y) {
            g.drawRGB(row, 0, row.length, 0, y, row.length, 1, true);
         }
      }
   }

   public static int[] createProgressBar(int x, int y, int width, int height, int frameColour, int fillColour, int segments) {
      // Layout: 0 x, 1 y, 2 width, 3 height, 4 frame colour, 5 fill colour, 6 segment count.
      return new int[]{x, y, width, height, frameColour, fillColour, segments};
   }

   /** Fills segments 0 to pos of the bar, with step pixels between them. */
   public static void drawProgressBar(Graphics g, int[] bar, int pos, int step, int background) {
      clearScreen(g, background);
      g.setColor(bar[4]);
      // The frame sits 2 pixels outside the bar on every side.
      g.drawRect(bar[0] - 2, bar[1] - 2, bar[2] + 3, bar[3] + 3);
      g.setColor(bar[5]);
      // Example: width 100, 5 segments, step 2 gives (100 - 8) / 5 = 18, so the segments start at
      // x, x + 20, … x + 80.
      int segment = (bar[2] - (bar[6] - 1) * step) / bar[6];
      // pos is the index of the last filled segment, so pos 0 already fills one; the loop stops at
      // the segment count.
      for (int i = 0; i <= pos && i < bar[6]; ++i) {
         g.fillRect(bar[0] + i * (segment + step), bar[1], segment, bar[3]);
      }
   }

   public static void advanceProgress() {
      ++progressPos;
      GameCanvasBase.repaintNow();
   }

   public static void showError(String message, String title) {
      overlayMessage = message;
      overlayTitle = title;
      overlayVisible = true;
   }

   public static void drawOverlay(Graphics g) {
      clearScreen(g, 16777215);
      TextResources.drawText(g, ScreenInfo.centerX, 2, -16777199, overlayTitle + "~~" + TextResources.wrapText(overlayMessage, ScreenInfo.width - 4));
   }

   public static void drawBusyScreen(Graphics g) {
      clearScreen(g, 16777215);
      TextResources.drawText(g, ScreenInfo.centerX, ScreenInfo.centerY, -16777213, TextResources.get(0, 3));
   }

   public static void clearScreen(Graphics g, int colour) {
      g.setColor(colour);
      g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
   }

   /** Adds delta to each channel, kept within 0..255. */
   public static int shadeColor(int colour, int delta) {
      int result = 0;
      for (int shift = 0; shift <= 16; shift += 8) {
         // Only the three low bytes are kept. Example: 0x10FF80 with delta 112 (0x70) gives
         // 0x80FFF0, the green channel held at 255.
         int channel = Math.min(255, Math.max(0, (colour >> shift & 255) + delta));
         result |= channel << shift;
      }
      return result;
   }

   /** a / b in 16.16 fixed point. */
   public static int fixedDiv(int a, int b) {
      // The shift is done in long so that a above 16 bits does not overflow; e.g. fixedDiv(1, 2)
      // is 32768, one half. A zero b throws ArithmeticException.
      return (int) (((long) a << 16) / b);
   }

   public static String[] labelsFor(int[] ids, int section) {
      String[] labels = new String[ids.length];
      for (int i = 0; i < ids.length; ++i) {
         labels[i] = TextResources.get(section, ids[i]);
      }
      return labels;
   }

   public static String[] insertString(String[] items, int index, String item) {
      String[] result = new String[items.length + 1];
      // index may be 0 to items.length; items.length appends, as MenuRunner does.
      System.arraycopy(items, 0, result, 0, index);
      System.arraycopy(items, index, result, index + 1, items.length - index);
      result[index] = item;
      return result;
   }

   public static int[] insertInt(int[] items, int index, int item) {
      int[] result = new int[items.length + 1];
      System.arraycopy(items, 0, result, 0, index);
      System.arraycopy(items, index, result, index + 1, items.length - index);
      result[index] = item;
      return result;
   }

   public static void fillGrid(int[][] grid, int value) {
      for (int i = 0; i < grid.length; ++i) {
         fillArray(grid[i], value);
      }
   }

   public static void fillArray(int[] items, int value) {
      for (int i = 0; i < items.length; ++i) {
         items[i] = value;
      }
   }
}
