package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Loads sprites from the JAR and keeps the loaded ones.
 */
public final class ResourceLoader {
   private final Vector sprites = new Vector();

   /** Throws an IOException when the JAR has no such file. */
   public Sprite load(String name) throws IOException {
      Sprite sprite = new Sprite(Image.createImage("/" + name), name.endsWith(".is"));
      sprites.addElement(sprite);
      return sprite;
   }

   public void release(Sprite sprite) {
      sprites.removeElement(sprite);
   }

   public void releaseAll() {
      sprites.removeAllElements();
   }
}
