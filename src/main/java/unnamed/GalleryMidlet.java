package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the game's Canvas and runs the game on a thread of its own until it ends.
 */
public final class GalleryMidlet extends MIDlet implements Runnable {
   private GalleryGame game;

   protected void startApp() {
      if (game == null) {
         AppLink.midlet = this;
         GameCanvasBase.current = game = new GalleryGame();
         Display.getDisplay(this).setCurrent(GameCanvasBase.canvas);
         new Thread(this).start();
      }
   }

   public void run() {
      ScreenInfo.refresh();
      try {
         game.run();
      } catch (Exception e) {
         e.printStackTrace();
      }

      notifyDestroyed();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
