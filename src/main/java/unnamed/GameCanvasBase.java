/*
 * Routes everything the single full-screen Canvas does to whichever screen is current. Paints go
 * to that screen when its paintEnabled is set, and any open MenuRunner box is then drawn over it.
 * Key presses and releases go to its handlers, which by default queue them for
 * ScriptRunner.waitPress. Hiding the canvas sets GameConfig.interrupted and calls onPause, so a
 * screen must set current and paintEnabled before it repaints.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A game screen. The screens share the one full-screen Canvas, which paints and sends keys to the
 * current one.
 */
public abstract class GameCanvasBase {
   static final Screen canvas = new Screen();
   static GameCanvasBase current;
   public boolean paintEnabled;

   /**
    * serviceRepaints blocks until paint has run, so the state the caller just changed is on screen
    * before it goes on to wait for keys.
    */
   public static void repaintNow() {
      canvas.repaint();
      canvas.serviceRepaints();
   }

   public abstract void run() throws Exception;

   public abstract void paint(Graphics g) throws Exception;

   public void onPause() {
   }

   public void handleKey(int keyCode) {
      ScriptRunner.keyPressed(keyCode);
   }

   public void handleKeyUp(int keyCode) {
      ScriptRunner.keyReleased(keyCode);
   }

   static final class Screen extends Canvas {
      Screen() {
         setFullScreenMode(true);
      }

      protected void paint(Graphics g) {
         // Read once, so that a switch of current during this paint cannot give another screen the
         // call.
         GameCanvasBase screen = current;
         try {
            if (screen != null && screen.paintEnabled) {
               screen.paint(g);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // While interrupted the box is left out; screens draw their busy screen instead.
         if (!GameConfig.interrupted) {
            MenuRunner.draw(g);
         }
      }

      protected void keyPressed(int keyCode) {
         // The first key after the game was hidden only takes the paused screen away.
         if (GameConfig.interrupted) {
            GameConfig.interrupted = false;
            repaint();
         } else if (current != null) {
            current.handleKey(keyCode);
         }
      }

      protected void keyReleased(int keyCode) {
         // Releases still go through while interrupted, so a held key can end as released.
         if (current != null) {
            current.handleKeyUp(keyCode);
         }
      }

      protected void hideNotify() {
         GameConfig.interrupted = true;
         if (current != null) {
            current.onPause();
         }
      }
   }
}
