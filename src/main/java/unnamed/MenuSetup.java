package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

public final class MenuSetup {
   /** Reads the help entries from the app properties Help-1, Help-1-URL, Help-2, … */
   public static void prepare() {
      HelpText.messages.removeAllElements();
      HelpText.links.removeAllElements();
      String message;
      for (int i = 1; (message = AppLink.midlet.getAppProperty("Help-" + i)) != null; ++i) {
         HelpText.messages.addElement(message);
         HelpText.links.addElement(AppLink.midlet.getAppProperty("Help-" + i + "-URL"));
      }
   }
}
