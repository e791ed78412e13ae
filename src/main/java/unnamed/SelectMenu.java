package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The editor of one entry: its name and its colours as swatches. LEFT and RIGHT pick a swatch, UP
 * and DOWN step its colour through the palette, FIRE opens the options.
 */
public final class SelectMenu extends GameCanvasBase {
   /** Seven hues in seven shades each, from dark to full, then white; no two alike. */
   public static final int[] palette = new int[50];
   public int resultCode;
   public int savedIndex;
   private final int[][] grid;
   final int[] row;
   final String name;
   private int selected;

   static {
      int[] hues = new int[]{16711680, 16744448, 16776960, 49152, 49344, 255, 12583104};
      for (int i = 0; i < 49; ++i) {
         int hue = hues[i / 7];
         int level = i % 7 + 1;
         palette[i] = (hue >> 16 & 255) * level / 7 << 16 | (hue >> 8 & 255) * level / 7 << 8 | (hue & 255) * level / 7;
      }
      palette[49] = 16777215;
   }

   /** name is null for an entry that is not stored yet. */
   public SelectMenu(int[][] grid, int[] row, String name) {
      this.grid = grid;
      this.row = row;
      this.name = name;
   }

   /** Returns when an option or the right soft key leaves the editor, with resultCode set. */
   public final void run() throws Exception {
      GameCanvasBase previous = current;
      current = this;
      this.paintEnabled = true;
      TextResources.select(GameConfig.textSets[1]);
      resultCode = -1;
      while (resultCode == -1) {
         repaintNow();
         int action = MenuRunner.action(ScriptRunner.waitPress());
         if (action == MenuRunner.BACK) {
            resultCode = -1000;
         } else if (action == Canvas.FIRE) {
            resultCode = MenuRunner.showMenu(null, Painter.labelsFor(GalleryGame.editorMenuItems, 0), GalleryGame.editorMenuCodes, 1, GalleryGame.bottomY, GalleryGame.buttonWidth, GalleryGame.menuHeight, 1, 2, 1, false, 0, -1, 2);
            if (resultCode == 3) {
               save();
            }
         } else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            selected = (selected + (action == Canvas.LEFT ? row.length - 1 : 1)) % row.length;
         } else if (action == Canvas.UP || action == Canvas.DOWN) {
            int index = palette.length - 1;
            while (index > 0 && palette[index] != row[selected]) {
               --index;
            }
            row[selected] = palette[(index + (action == Canvas.UP ? 1 : palette.length - 1)) % palette.length];
         }
      }

      current = previous;
   }

   /** Appends a new entry to the gallery (a stored one is in place already) and stores it. */
   private void save() {
      String[] names = GalleryGame.galleryNames;
      savedIndex = 0;
      while (savedIndex < names.length && GalleryGame.galleryFlags[savedIndex] != row) {
         ++savedIndex;
      }

      if (savedIndex == names.length) {
         int[][][] grids = new int[savedIndex + 1][][];
         int[][] flags = new int[savedIndex + 1][];
         System.arraycopy(GalleryGame.galleryGrids, 0, grids, 0, savedIndex);
         System.arraycopy(GalleryGame.galleryFlags, 0, flags, 0, savedIndex);
         grids[savedIndex] = grid;
         flags[savedIndex] = row;
         GalleryGame.galleryGrids = grids;
         GalleryGame.galleryFlags = flags;
         GalleryGame.galleryNames = Painter.insertString(names, savedIndex, TextResources.get(0, 7) + (savedIndex + 1));
      }

      GalleryGame.saveGallery();
      resultCode = 12;
   }

   public final void paint(Graphics g) {
      if (GameConfig.interrupted) {
         Painter.drawBusyScreen(g);
         return;
      }

      Painter.clearScreen(g, 2913281);
      if (name != null) {
         TextResources.drawText(g, ScreenInfo.centerX, 4, -16777199, name);
      }
      drawSwatches(g, row, selected);
   }

   /** Draws the colours in rows of five around the screen's centre, the selected one framed. */
   static void drawSwatches(Graphics g, int[] colours, int selected) {
      int size = ScreenInfo.width / 7;
      int gap = size / 4;
      int left = ScreenInfo.centerX - (5 * size + 4 * gap) / 2;
      int top = ScreenInfo.centerY - (3 * size + 2 * gap) / 2;
      for (int i = 0; i < colours.length; ++i) {
         int x = left + i % 5 * (size + gap);
         int y = top + i / 5 * (size + gap);
         g.setColor(colours[i]);
         g.fillRect(x, y, size, size);
         g.setColor(i == selected ? 16777215 : 0);
         g.drawRect(x - 1, y - 1, size + 1, size + 1);
         if (i == selected) {
            g.drawRect(x - 2, y - 2, size + 3, size + 3);
         }
      }
   }
}
