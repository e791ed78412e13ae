/*
 * Caches the canvas size and centre for drawing code; refresh runs once the canvas is shown, then
 * repaints with them.
 */
package unnamed;

public final class ScreenInfo {
   public static int width;
   public static int height;
   public static int centerX;
   public static int centerY;

   public static void refresh() {
      width = GameCanvasBase.canvas.getWidth();
      height = GameCanvasBase.canvas.getHeight();
      centerX = width / 2;
      centerY = height / 2;
      GameCanvasBase.repaintNow();
   }
}
