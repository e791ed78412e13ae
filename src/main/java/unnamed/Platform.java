package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

public final class Platform {
   private static long mark = -1L;

   public static void markTime() {
      mark = System.currentTimeMillis();
   }

   public static void resetTimer() {
      mark = -1L;
   }

   /** Waits until ms have passed since the pending mark, or ms when none is pending. */
   public static void sleep(long ms) {
      long wait = mark < 0L ? ms : mark + ms - System.currentTimeMillis();
      mark = -1L;
      if (wait > 0L) {
         try {
            Thread.sleep(wait);
         } catch (InterruptedException e) {
         }
      }
   }

   public static boolean openLink(String url) {
      try {
         return AppLink.midlet.platformRequest(url);
      } catch (Exception e) {
         return false;
      }
   }
}
