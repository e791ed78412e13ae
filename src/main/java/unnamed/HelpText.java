package unnamed;

import java.util.Vector;

/**
 * The help entries of the menus: each a message, also its label, and a link.
 */
public final class HelpText {
   static final Vector messages = new Vector();
   static final Vector links = new Vector();

   public static String getMessage(int index) {
      return (String) messages.elementAt(index);
   }

   public static String getLink(int index) {
      return (String) links.elementAt(index);
   }
}
