package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts the game once in MicroEmulator's headless host, presses keys on its Canvas and waits. */
final class Phone {
   static final int UP = -1;
   static final int DOWN = -2;
   static final int RIGHT = -4;
   static final int FIRE = -5;
   static final int SOFT_RIGHT = -7;
   private static boolean started;

   static synchronized void start() {
      if (!started) {
         started = true;
         Headless.main(new String[]{"--appclassloader", "system", "unnamed.GalleryMidlet", "--propertiesjad", "target/gallery.jad"});
      }
   }

   static void press(int keyCode) {
      MIDletBridge.getMIDletAccess(AppLink.midlet).getDisplayAccess().keyPressed(keyCode);
      MIDletBridge.getMIDletAccess(AppLink.midlet).getDisplayAccess().keyReleased(keyCode);
   }

   static void waitFor(String what, BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 30000L;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) {
            fail("timed out waiting for " + what + "; box: " + MenuRunner.header + " " + Arrays.toString(MenuRunner.items));
         }
         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
   }

   /** Waits for a box with these items. */
   static void waitForItems(String... items) {
      waitFor(Arrays.toString(items), () -> Arrays.equals(MenuRunner.items, items));
   }

   /** Waits for a box whose title and text, lines joined by spaces, start with text. */
   static void waitForText(String text) {
      waitFor(text, () -> {
         String header = MenuRunner.header;
         return MenuRunner.items != null && header != null && header.replace('~', ' ').startsWith(text);
      });
   }

   /** Moves down the open box to the item and chooses it. */
   static void choose(String item) {
      waitFor(item, () -> MenuRunner.items != null && Arrays.asList(MenuRunner.items).contains(item));
      while (!item.equals(MenuRunner.items[MenuRunner.selected])) {
         int before = MenuRunner.selected;
         press(DOWN);
         waitFor("a move", () -> MenuRunner.selected != before);
      }
      press(FIRE);
   }
}
