package unnamed;

/**
 * The keys of the current screen: rows of {key code, event, hold count}, where the event is -1001
 * pressed, -1002 held or -1003 released.
 */
public final class ScriptRunner {
   public static int[][] keyStates = new int[0][];

   public static synchronized void keyPressed(int keyCode) {
      int[][] rows = new int[keyStates.length + 1][];
      System.arraycopy(keyStates, 0, rows, 0, keyStates.length);
      rows[keyStates.length] = new int[]{keyCode, -1001, 0};
      keyStates = rows;
   }

   /** A press that nothing has taken yet stays a press. */
   public static synchronized void keyReleased(int keyCode) {
      for (int i = 0; i < keyStates.length; ++i) {
         if (keyStates[i][0] == keyCode && keyStates[i][1] != -1001) {
            keyStates[i][1] = -1003;
         }
      }
   }

   public static synchronized void update() {
      for (int i = 0; i < keyStates.length; ++i) {
         if (keyStates[i][1] == -1001) {
            keyStates[i][1] = -1002;
         }
      }
   }

   public static synchronized void clearKeys() {
      keyStates = new int[0][];
   }

   /** Waits for a press and takes it, so that it counts as held from then on. */
   public static int waitPress() {
      while (true) {
         synchronized (ScriptRunner.class) {
            for (int i = 0; i < keyStates.length; ++i) {
               if (keyStates[i][1] == -1001) {
                  keyStates[i][1] = -1002;
                  return keyStates[i][0];
               }
            }
         }

         try {
            Thread.sleep(40L);
         } catch (InterruptedException e) {
         }
      }
   }
}
