package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's strings and the text sets (fonts) they are measured and drawn in. '~' breaks a line.
 */
public final class TextResources {
   private static final Hashtable fonts = new Hashtable();
   private static Font font = Font.getDefaultFont();
   private static Hashtable strings;

   public static void load(int set) {
      fonts.put(new Integer(set), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, set));
   }

   public static void select(int set) {
      font = (Font) fonts.get(new Integer(set));
   }

   /** Reads lines "section,id=text" of a UTF-8 resource into a table. */
   public static Hashtable readStrings(String name) throws IOException {
      InputStream stream = TextResources.class.getResourceAsStream("/" + name);
      if (stream == null) {
         throw new IOException("Missing resource " + name);
      }

      Reader in = new InputStreamReader(stream, "UTF-8");
      Hashtable table = new Hashtable();
      StringBuffer line = new StringBuffer();
      for (int c = in.read(); c >= 0 || line.length() > 0; c = in.read()) {
         if (c >= 0 && c != '\n') {
            line.append((char) c);
         } else {
            String text = line.toString();
            int equals = text.indexOf('=');
            if (equals > 0 && text.charAt(0) != '#') {
               table.put(text.substring(0, equals), text.substring(equals + 1));
            }
            line.setLength(0);
         }
      }
      in.close();
      return table;
   }

   public static void setStrings(Hashtable table) {
      strings = table;
   }

   /** The string of that section and id, or "" when it has none. */
   public static String get(int section, int id) {
      String text = (String) strings.get(section + "," + id);
      return text != null ? text : "";
   }

   /** Breaks text at spaces and '~' into lines no wider than width, joined by '~'. */
   public static String wrapText(String text, int width) {
      StringBuffer result = new StringBuffer();
      int lineStart = 0;
      int lastSpace = -1;
      for (int i = 0; i <= text.length(); ++i) {
         char c = i < text.length() ? text.charAt(i) : '~';
         if (c == '~') {
            result.append(text.substring(lineStart, i)).append('~');
            lineStart = i + 1;
            lastSpace = -1;
         } else if (font.substringWidth(text, lineStart, i + 1 - lineStart) > width && i > lineStart) {
            // Breaks at the last space of the line, or inside a word too long for one line.
            int end = lastSpace > lineStart ? lastSpace : i;
            result.append(text.substring(lineStart, end)).append('~');
            lineStart = end == lastSpace ? end + 1 : end;
            lastSpace = -1;
            i = lineStart - 1;
         } else if (c == ' ') {
            lastSpace = i;
         }
      }
      result.setLength(result.length() - 1);
      return result.toString();
   }

   /** The number of lines of text, none for null. */
   static int lineCount(String text) {
      int count = text == null ? 0 : 1;
      for (int i = text == null ? -1 : text.indexOf('~'); i >= 0; i = text.indexOf('~', i + 1)) {
         ++count;
      }
      return count;
   }

   static int lineHeight() {
      return font.getHeight();
   }

   /** Draws the lines of text in black as one block placed at x, y by the anchor's lcdui part. */
   public static void drawText(Graphics g, int x, int y, int anchor, String text) {
      anchor &= 0xFFFFFF;
      int lineHeight = lineHeight();
      int lines = lineCount(text);

      if ((anchor & Graphics.VCENTER) != 0) {
         y -= lines * lineHeight / 2;
      } else if ((anchor & Graphics.BOTTOM) != 0) {
         y -= lines * lineHeight;
      }

      g.setColor(0);
      g.setFont(font);
      int lineAnchor = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT) | Graphics.TOP;
      int start = 0;
      for (int line = 0; line < lines; ++line) {
         int end = text.indexOf('~', start);
         if (end < 0) {
            end = text.length();
         }
         g.drawString(text.substring(start, end), x, y + line * lineHeight, lineAnchor);
         start = end + 1;
      }
   }
}
