/*
 * Checks two helpers directly: text wrapping against a system font built from the first text set,
 * and colour shading.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that the texts and colours of every screen rest on. */
public class RulesTest {
   @Test
   public void wrapTextKeepsLinesWithinWidthAndBreaksAtTilde() {
      // Text and fonts need the emulator, and start does nothing if it is already running.
      Phone.start();
      int set = GameConfig.textSets[0];
      TextResources.load(set);
      TextResources.select(set);
      Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, set);
      String text = "First~then some words to break and Averyveryverylongwordwithoutspaces";
      String wrapped = TextResources.wrapText(text, 80);
      String[] lines = wrapped.split("~");
      assertEquals("First", lines[0]);
      assertTrue(lines.length > 3);
      for (String line : lines) {
         assertTrue(line, font.stringWidth(line) <= 80);
      }
      // Removing tildes and spaces from both sides shows that wrapping only moves separators and
      // never loses letters.
      assertEquals(text.replace("~", "").replace(" ", ""), wrapped.replace("~", "").replace(" ", ""));
   }

   @Test
   public void shadeColorKeepsEachChannelWithin0To255() {
      // Red would reach 0xF0+32=0x110 and stops at 0xFF, while green and blue rise by 32. In the
      // next line, blue 0x10-32 stops at 0.
      assertEquals(0xFFA030, Painter.shadeColor(0xF08010, 32));
      assertEquals(0xD06000, Painter.shadeColor(0xF08010, -32));
   }
}
