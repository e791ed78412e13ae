package unnamed;

public final class MessageBox {
   /** Shows title and text in a box like MenuRunner's until any key; the arguments after left are not used. */
   public static void show(String title, String text, int x, int y, int width, int height, int left, int a, int b, boolean c, int d, int e, int f) {
      MenuRunner.open(title + "~" + text, new String[0], x, y, width, height, left, true);
   }
}
