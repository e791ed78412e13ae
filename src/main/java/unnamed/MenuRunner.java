package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Modal boxes: each opens a box width wide and at most height high whose bottom edge is y, with x
 * its left edge when left is 1 and its centre when 0, and waits for a choice. The arguments after
 * left are not used here.
 */
public final class MenuRunner {
   /** The action of the right soft key and CLEAR. */
   static final int BACK = -1;
   private static final int PAD = 3;
   static String header;
   /** The items of the open box, null when none is open. */
   static String[] items;
   static int selected;
   private static int visible;
   private static int boxX;
   private static int boxY;
   private static int boxWidth;
   private static int boxHeight;

   /** Returns the chosen item's code; the help entries follow the items with codes 1000 and up. */
   public static int showMenu(String title, String[] labels, int[] codes, int x, int y, int width, int height, int left, int a, int b, boolean c, int d, int e, int f) {
      for (int i = 0; i < HelpText.messages.size(); ++i) {
         labels = Painter.insertString(labels, labels.length, HelpText.getMessage(i));
         codes = Painter.insertInt(codes, codes.length, 1000 + i);
      }

      int index = open(title, labels, x, y, width, height, left, false);
      return index < 0 ? -1 : codes[index];
   }

   /** Returns the index of the chosen answer, whose labels are texts of section 0. */
   public static int showChoice(String question, int[] answers, int x, int y, int width, int height, int left, int a, int b, int c, int d, int e) {
      return open(question, Painter.labelsFor(answers, 0), x, y, width, height, left, false);
   }

   public static int showList(String title, String[] names, int x, int y, int width, int height, int left, int a, int b, int c, int d, int e) {
      return open(title, names, x, y, width, height, left, false);
   }

   public static int showPrompt(String message, int[] answers, int x, int y, int width, int height, int left, int a, int b) {
      return open(message, Painter.labelsFor(answers, 0), x, y, width, height, left, false);
   }

   /** The game action of a key: the left soft key is FIRE, the right one and CLEAR are BACK. */
   static int action(int keyCode) {
      if (keyCode == -6) {
         return Canvas.FIRE;
      }
      return keyCode == -7 || keyCode == -8 ? BACK : GameCanvasBase.canvas.getGameAction(keyCode);
   }

   /** Returns the chosen index, -1 on BACK, or 0 on any key when anyKey is set. */
   static int open(String title, String[] labels, int x, int y, int width, int height, int left, boolean anyKey) {
      int lineHeight = TextResources.lineHeight();
      header = title != null ? TextResources.wrapText(title, width - 2 * PAD) : null;
      int headerLines = TextResources.lineCount(header);
      visible = Math.max(1, Math.min(labels.length, (height - 2 * PAD) / lineHeight - headerLines));
      boxWidth = width;
      boxHeight = (headerLines + Math.min(visible, labels.length)) * lineHeight + 2 * PAD;
      boxX = left == 1 ? x : x - width / 2;
      boxY = y - boxHeight;
      selected = 0;
      items = labels;
      int result;
      do {
         GameCanvasBase.repaintNow();
         int action = action(ScriptRunner.waitPress());
         result = anyKey ? 0 : action == BACK ? -1 : action == Canvas.FIRE ? selected : -2;
         if (result == -2 && (action == Canvas.UP || action == Canvas.DOWN)) {
            selected = (selected + (action == Canvas.UP ? labels.length - 1 : 1)) % labels.length;
         }
      } while (result == -2);

      items = null;
      GameCanvasBase.repaintNow();
      return result;
   }

   static void draw(Graphics g) {
      String[] shown = items;
      if (shown == null) {
         return;
      }

      int lineHeight = TextResources.lineHeight();
      g.setClip(0, 0, ScreenInfo.width, ScreenInfo.height);
      g.setColor(16777215);
      g.fillRect(boxX, boxY, boxWidth, boxHeight);
      g.setColor(0);
      g.drawRect(boxX, boxY, boxWidth - 1, boxHeight - 1);
      int textY = boxY + PAD;
      if (header != null) {
         TextResources.drawText(g, boxX + PAD, textY, -16777196, header);
         textY += TextResources.lineCount(header) * lineHeight;
      }

      int first = Math.max(0, selected - visible + 1);
      for (int i = first; i < shown.length && i < first + visible; ++i) {
         if (i == selected) {
            g.setColor(Painter.shadeColor(2913281, 112));
            g.fillRect(boxX + 1, textY, boxWidth - 2, lineHeight);
         }
         TextResources.drawText(g, boxX + PAD, textY, -16777196, shown[i]);
         textY += lineHeight;
      }
   }
}
