package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image (.si), or square frames stacked top to bottom in one image (.is).
 */
public final class Sprite {
   public final int frameCount;
   private final Image image;
   private final int frameHeight;

   Sprite(Image image, boolean stacked) {
      this.image = image;
      frameHeight = stacked ? image.getWidth() : image.getHeight();
      frameCount = image.getHeight() / frameHeight;
   }

   public int getFrameHeight(int frame) {
      return frameHeight;
   }

   /** The anchor is an lcdui anchor with 0xFF000000 over it. */
   public void draw(Graphics g, int frame, int x, int y, int anchor, int transform) {
      g.drawRegion(image, 0, frame * frameHeight, image.getWidth(), frameHeight, transform, x, y, anchor & 0xFFFFFF);
   }
}
