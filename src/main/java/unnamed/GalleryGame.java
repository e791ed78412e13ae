/*
 * Runs the game from startup to exit. run() sets up text and layout, loads sprites behind a
 * progress bar, plays splash slides and an info screen, then polls a loop about every 100 ms until
 * the static state reaches 7, and finally releases every sprite. That one state field picks both
 * what paint draws and what updateState does. State 5 hands control to runMenuLoop, which blocks
 * inside menus, the editor (SelectMenu), a list or GalleryView until the user leaves the menu.
 * Gallery entries live in three parallel static arrays that share an index; they are written to
 * the "galleryData" record by saveGallery and read back by loadGallery each time the menu opens.
 */
package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

public final class GalleryGame extends GameCanvasBase {
   /**
    * Text ids for the main menu labels, which buildMenus turns into strings. Each position pairs
    * with the same position in mainMenuCodes.
    */
   private static final int[] mainMenuItems = new int[]{15, 9, 8, 10};
   /**
    * Code returned when the matching label is picked, and the value runMenuLoop switches on. -1000
    * leads to the quit confirmation.
    */
   private static final int[] mainMenuCodes = new int[]{0, 8, 7, -1000};
   public static final int[] editorMenuItems = new int[]{18, 9, 10};
   public static final int[] editorMenuCodes = new int[]{3, 8, -1000};
   public static final int[] helpIds = new int[]{22, 23, 10};
   public static final int[] backIds = new int[]{10, 11, -1000};
   public static final int[] yesNoIds = new int[]{5, 6};
   public static final int[] pauseIds = new int[]{27, 28, 29};
   /**
    * Rebuilt by buildMenus on every runMenuLoop entry and kept parallel to menuCodes.
    */
   private static String[] menuLabels;
   private static int[] menuCodes;
   /**
    * As read by paint: 0 is the loading bar, 1 the info text, 2 the splash slides, 3 a cleared
    * screen during init, 4 the background with a blinking prompt, 5 the menu background and 7 a
    * black screen; run's loop ends at 7.
    */
   private static int state;
   public static ResourceLoader resources;
   public static Sprite splashSprite;
   public static Sprite coverSprite;
   public static Sprite titleSprite;
   public static Sprite cornerSprite;
   public static Sprite logoSprite;
   public static Sprite clockSprite;
   public static Sprite menuIconSprite;
   public static Sprite ballSprite;
   /**
    * Frame of splashSprite drawn in state 2, set by showSlides.
    */
   private int currentPage;
   private int[] loadingBar;
   public static int buttonWidth;
   public static int menuHeight;
   public static int bottomY;
   private static String infoText;
   /**
    * In state 4, updateState flips this every blinkPeriod ticks, and paint draws the prompt text
    * only while it is true.
    */
   private boolean blinkOn;
   private int blinkPeriod;
   private int blinkCounter;
   /**
    * While true, run's loop skips updates and repaints, and paint draws the busy screen instead of
    * the current state.
    */
   public static boolean busy;
   public static boolean introDone;
   /**
    * galleryNames, galleryGrids and galleryFlags share one index per stored entry. loadGallery
    * gives each entry a 9x15 grid and 15 flags.
    */
   public static String[] galleryNames;
   public static int[][][] galleryGrids;
   public static int[][] galleryFlags;
   public static int designHeight;
   public static String galleryCaption;
   /**
    * Set by buildDefaultRow to the SelectMenu.palette index each default colour slot was taken
    * from.
    */
   public static int paletteIndex0;
   public static int paletteIndex4;
   public static int paletteIndex3;
   public static int paletteIndex6;
   public static int paletteIndex7;
   public static int paletteIndex2;
   public static int paletteIndex8;
   public static int paletteIndex10;
   public static int paletteIndex12;
   public static int paletteIndex14;

   public final void run() throws Exception {
      try {
         GameConfig.interrupted = false;
         Platform.resetTimer();
         busy = false;
         // State 3 makes paint clear the screen while init and layoutMetrics run.
         state = 3;
         init();
         layoutMetrics();
         // State 0 shows the progress bar that loadAssets advances.
         state = 0;
         loadAssets();
         // Must follow loadAssets, because layoutSprites reads titleSprite's frame height and that
         // sprite is loaded by loadSprites.
         resetState();
         this.paintEnabled = true;
         Painter.fadeOut(this, 16777215);
         state = 2;
         this.showSlides();
         Painter.fadeOut(this, 16777215);
         resources.release(splashSprite);
         Platform.markTime();
         state = 1;
         // The info text is re-wrapped to buttonWidth and shown in state 1 for two seconds.
         infoText = TextResources.wrapText(TextResources.get(0, 0), buttonWidth);
         Painter.fadeIn(this, 16777215);
         repaintNow();
         Platform.sleep(2000L);
         Painter.fadeOut(this, 16777215);
         // With state 5, the first updateState call in the loop enters runMenuLoop.
         state = 5;

         do {
            if (!busy) {
               Platform.markTime();
               updateState();
               updateKeys();
               ScriptRunner.update();
               repaintNow();
               // Paces the loop at roughly ten ticks a second, which is what the blink timing in
               // updateState counts.
               Platform.sleep(100);
            }
         } while (state != 7);

         Platform.markTime();
         // Page 0 and the final repaint leave the state 7 black screen showing before the sprites
         // are freed.
         this.currentPage = 0;
         repaintNow();
         this.releaseAll();
         System.gc();
         this.paintEnabled = false;
      } catch (Exception e) {
         e.printStackTrace();
         Painter.showError(e.toString(), "Game run");
         this.paintEnabled = true;
         ScreenInfo.refresh();
         Platform.sleep(10000L);
      }

   }

   private static void init() throws Exception {
      // The loader has to exist before any load call, which is why init runs before loadAssets.
      resources = new ResourceLoader();
      Fonts.init();
      designHeight = 290;
      TextResources.load(GameConfig.textSets[0]);
      TextResources.setStrings(TextResources.readStrings("txt.stg"));
      // Start-up text, replaced with the wrapped text (0, 0) before state 1 is drawn.
      infoText = TextResources.get(0, 1);
   }

   private static void loadSprites() throws Exception {
      // The loads are keyed on coverSprite alone. All five sprites load whenever cover is null,
      // which is true at startup and after releaseSprites.
      if (coverSprite == null) {
         Painter.advanceProgress();
         coverSprite = resources.load("cover.si");
         titleSprite = resources.load("title.si");
         cornerSprite = resources.load("corner.si");
         logoSprite = resources.load("logo.si");
         ballSprite = resources.load("ball.si");
         Painter.advanceProgress();
      }

   }

   private void loadAssets() throws Exception {
      System.gc();
      state = 0;
      // A bar half the screen wide, centred horizontally, 4 pixels high and ending at the vertical
      // centre. With centerX 120 it spans x 60 to 180.
      this.loadingBar = Painter.createProgressBar(ScreenInfo.centerX - ScreenInfo.centerX / 2, ScreenInfo.centerY - 3, ScreenInfo.centerX, 4, Painter.shadeColor(2913281, -50), 14483456, 10);
      this.paintEnabled = true;
      Painter.advanceProgress();
      splashSprite = resources.load("logo.is");
      menuIconSprite = resources.load("menuIcon.si");
      clockSprite = resources.load("clock.si");
      Painter.advanceProgress();

      // Every text set is loaded here. Later code only switches between them with
      // TextResources.select.
      for(int i = 0; i < GameConfig.textSets.length; ++i) {
         TextResources.load(GameConfig.textSets[i]);
      }

      loadSprites();
      Painter.advanceProgress();
      resources.load("systemIcons.is");
      // The gallery stays empty until runMenuLoop calls loadGallery.
      galleryNames = new String[0];
      galleryGrids = new int[0][0][0];
      galleryFlags = new int[0][0];
   }

   /**
    * Forces one repaint with painting on, then restores the caller's paintEnabled value so the
    * flag is unchanged afterwards.
    */
   public static void runWithDisplay(GameCanvasBase canvas, boolean done) {
      boolean wasEnabled = canvas.paintEnabled;
      canvas.paintEnabled = true;
      introDone = done;
      GameCanvasBase.repaintNow();
      canvas.paintEnabled = wasEnabled;
   }

   private static void layoutMetrics() {
      buttonWidth = ScreenInfo.width - 4;
      // Two thirds of the screen minus 4. For a height of 320 that is 640 / 3 = 213, minus 4 gives
      // 209.
      menuHeight = 2 * ScreenInfo.height / 3 - 4;
      // Leaves one line of the main font below the menus.
      bottomY = ScreenInfo.height - Fonts.main.getHeight(0);
      Painter.progressPos = -1;
      Painter.progressStep = 4;
      Platform.resetTimer();
   }

   private void resetState() {
      blinkOn = false;
      introDone = false;
      blinkPeriod = 10;
      layoutSprites();
   }

   private static void layoutSprites() {
      // The margin scales at 5 pixels per 240 pixels of width: a width of 240 gives 5, and 176
      // gives 880 / 240 = 3.
      int margin = 5 * ScreenInfo.width / 240;
      // Free height on the 240x320 reference screen: with a title height h it is 320 - h - 230 / 7
      // - 5 = 283 - h.
      int designSpace = 320 - titleSprite.getFrameHeight(0) - (240 - 2 * margin) / 7 - margin;
      int space = ScreenInfo.height - titleSprite.getFrameHeight(0) - (ScreenInfo.width - 2 * margin) / 7 - margin;
      GameConfig.layoutHeight = space;
      // The ratio of the real free height to the reference one. On a 240x320 screen both are
      // equal, so fixedDiv gets equal arguments.
      GameConfig.layoutScale = Painter.fixedDiv(space, designSpace);
   }

   /**
    * Items for stored entries are inserted at positions 1 and 2 with codes 1 and 2 only when the
    * gallery has entries. Otherwise the codes are those of mainMenuCodes.
    */
   private static void buildMenus() throws Exception {
      menuLabels = Painter.labelsFor(mainMenuItems, 0);
      menuCodes = mainMenuCodes;
      // galleryGrids must already hold the loaded gallery, which is why runMenuLoop calls
      // loadGallery before this.
      if (galleryGrids.length > 0) {
         menuLabels = Painter.insertString(menuLabels, 1, TextResources.get(0, 16));
         menuCodes = Painter.insertInt(menuCodes, 1, 1);
         menuLabels = Painter.insertString(menuLabels, 2, TextResources.get(0, 17));
         menuCodes = Painter.insertInt(menuCodes, 2, 2);
      }
   }

   /**
    * Frees splash, cover and logo and nulls them, so drawBackground stops drawing and the next
    * loadSprites loads again. Called before each sub-screen to free memory.
    */
   private static void releaseSprites() {
      if (splashSprite != null) {
         resources.release(splashSprite);
         splashSprite = null;
      }

      if (coverSprite != null) {
         resources.release(coverSprite);
         coverSprite = null;
      }

      if (logoSprite != null) {
         resources.release(logoSprite);
         logoSprite = null;
      }

      System.gc();
   }

   /**
    * Frees the remaining title, corner and ball sprites too, then everything the loader still
    * holds.
    */
   private void releaseAll() {
      releaseSprites();
      if (titleSprite != null) {
         resources.release(titleSprite);
         titleSprite = null;
      }

      if (cornerSprite != null) {
         resources.release(cornerSprite);
         cornerSprite = null;
      }

      if (ballSprite != null) {
         resources.release(ballSprite);
         ballSprite = null;
      }

      resources.releaseAll();
      System.gc();
   }

   /**
    * Record layout: the entry count, then for each entry its name as UTF, its grid ints row by row
    * and its flag ints, then the caption as UTF. loadGallery reads the same order.
    */
   public static void saveGallery() {
      try {
         RecordFile file = new RecordFile("galleryData");
         if (!file.exists()) {
            // The record is created on first save, so a later exists() check in loadGallery
            // succeeds.
            file.create();
         }

         DataOutputStream out = new DataOutputStream(new RecordOutputAdapter(file));

         try {
            out.writeInt(galleryGrids.length);

            for(int i = 0; i < galleryGrids.length; ++i) {
               out.writeUTF(galleryNames[i]);

               for(int row = 0; row < galleryGrids[i].length; ++row) {
                  for(int col = 0; col < galleryGrids[i][row].length; ++col) {
                     out.writeInt(galleryGrids[i][row][col]);
                  }
               }

               for(int j = 0; j < galleryFlags[i].length; ++j) {
                  out.writeInt(galleryFlags[i][j]);
               }
            }

            // A null caption is written as an empty string, so loadGallery always finds a caption
            // after the entries.
            if (galleryCaption != null) {
               out.writeUTF(galleryCaption);
            } else {
               out.writeUTF("");
            }
         } finally {
            // The stream is closed even when a write throws. The outer catch then only prints the
            // error, and callers get no sign of failure.
            out.close();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void loadGallery() {
      try {
         RecordFile file = new RecordFile("galleryData");
         if (file.exists()) {
            DataInputStream in = new DataInputStream(new RecordInputAdapter(file));

            try {
               galleryNames = new String[in.readInt()];
               // Every entry is read as a 9x15 grid and 15 flags, so entries saved with other
               // shapes would not read back in step.
               galleryGrids = new int[galleryNames.length][9][15];
               galleryFlags = new int[galleryNames.length][15];

               for(int i = 0; i < galleryNames.length; ++i) {
                  galleryNames[i] = in.readUTF();

                  for(int row = 0; row < galleryGrids[i].length; ++row) {
                     for(int col = 0; col < galleryGrids[i][row].length; ++col) {
                        galleryGrids[i][row][col] = in.readInt();
                     }
                  }

                  for(int j = 0; j < galleryFlags[i].length; ++j) {
                     galleryFlags[i][j] = in.readInt();
                  }
               }

               galleryCaption = in.readUTF();
            } finally {
               in.close();
            }
         } else {
            galleryGrids = new int[0][0][0];
            galleryFlags = new int[0][0];
            galleryNames = new String[0];
            galleryCaption = "";
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static int[][] buildDefaultGrid() {
      // Rows 2 to 8, and every cell not set below, keep the fill value 0.
      int[][] grid = new int[9][15];
      Painter.fillGrid(grid, 0);
      grid[0][0] = 2;
      grid[0][1] = 1;
      grid[0][7] = 0;
      grid[0][2] = 0;
      grid[0][4] = 0;
      grid[0][5] = 0;
      grid[0][6] = 0;
      grid[0][14] = 1;
      // fixed-point fractions
      grid[1][0] = Painter.fixedDiv(12, 10);
      grid[1][1] = Painter.fixedDiv(9, 10);
      grid[1][2] = Painter.fixedDiv(1, 4);
      grid[1][3] = Painter.fixedDiv(1, 3);
      grid[1][4] = Painter.fixedDiv(3, 10);
      grid[1][5] = Painter.fixedDiv(5, 10);
      grid[1][6] = Painter.fixedDiv(4, 10);
      grid[1][7] = Painter.fixedDiv(9, 10);
      grid[1][8] = Painter.fixedDiv(9, 10);
      grid[1][9] = Painter.fixedDiv(6, 10);
      grid[1][10] = Painter.fixedDiv(9, 10);
      grid[1][11] = Painter.fixedDiv(10, 10);
      grid[1][12] = Painter.fixedDiv(10, 10);
      grid[1][13] = Painter.fixedDiv(10, 10);
      return grid;
   }

   /**
    * Takes the default colours from SelectMenu.palette, so the palette needs at least 50 entries
    * for paletteIndex14. Slots 1, 5, 9, 11 and 13 take the slot before them darkened by 50.
    */
   private static int[] buildDefaultRow() {
      int[] row = new int[15];
      Painter.fillArray(row, 0);
      paletteIndex0 = 0;
      paletteIndex4 = 6;
      paletteIndex2 = 5;
      paletteIndex3 = 6;
      paletteIndex6 = 6;
      paletteIndex7 = 6;
      paletteIndex14 = 49;
      paletteIndex8 = 6;
      paletteIndex10 = 6;
      paletteIndex12 = 6;
      // Slots 0, 2, 3, 4, 6, 7, 8, 10, 12 and 14 read the palette directly.
      row[0] = SelectMenu.palette[paletteIndex0];
      row[2] = SelectMenu.palette[paletteIndex2];
      row[4] = SelectMenu.palette[paletteIndex4];
      row[3] = SelectMenu.palette[paletteIndex3];
      row[6] = SelectMenu.palette[paletteIndex6];
      row[7] = SelectMenu.palette[paletteIndex7];
      row[14] = SelectMenu.palette[paletteIndex14];
      row[8] = SelectMenu.palette[paletteIndex8];
      row[10] = SelectMenu.palette[paletteIndex10];
      row[12] = SelectMenu.palette[paletteIndex12];
      row[1] = Painter.shadeColor(row[0], -50);
      row[5] = Painter.shadeColor(row[4], -50);
      row[9] = Painter.shadeColor(row[8], -50);
      row[11] = Painter.shadeColor(row[10], -50);
      row[13] = Painter.shadeColor(row[12], -50);
      return row;
   }

   public final void onPause() {
   }

   private void showSlides() {
      // Only frames listed in GameConfig.slidePages are shown, in frame order, for two seconds
      // each. With slidePages {0, 2} and three frames, frame 1 is skipped and a fade-out comes
      // before frame 2.
      for(int page = 0; page < splashSprite.frameCount; ++page) {
         boolean shown = false;

         for(int i = 0; i < GameConfig.slidePages.length; ++i) {
            if (page == GameConfig.slidePages[i]) {
               shown = true;
               break;
            }
         }

         if (shown) {
            // Frame 0 needs no fade-out because run has just faded out before calling this.
            if (page > 0) {
               Painter.fadeOut(this, 16777215);
            }

            this.currentPage = page;
            Painter.fadeIn(this, 16777215);
            repaintNow();
            Platform.sleep(2000L);
         }
      }

   }

   /**
    * The editor runs while this canvas has stopped painting and its sprites are freed. The result
    * is {resultCode, savedIndex}, and runMenuLoop uses it as its next choice and index.
    */
   private int[] runSelectMenu(int[][] grid, int[] row, String name) throws Exception {
      Painter.fadeOut(this, 16777215);
      this.paintEnabled = false;
      releaseSprites();
      System.gc();
      SelectMenu menu = new SelectMenu(grid, row, name);
      menu.run();
      // Keys left over from the editor are dropped so they do not act in the menu, and the menu's
      // text set is selected again.
      ScriptRunner.clearKeys();
      System.gc();
      TextResources.select(GameConfig.textSets[0]);
      return new int[]{menu.resultCode, menu.savedIndex};
   }

   /**
    * Returns {resultCode, selectedIndex}, read from the view right after it is built, for
    * runMenuLoop's next pass.
    */
   private int[] runGalleryView(int[][][] grids, int[][] flags, String[] names) throws Exception {
      this.paintEnabled = false;
      releaseSprites();
      System.gc();
      GalleryView view = new GalleryView(grids, flags, names);
      return new int[]{view.resultCode, view.selectedIndex};
   }

   /**
    * Each pass acts on choice, and the outcome of a sub-screen becomes the next choice until it is
    * -1000. For example, case 1 picks entry 3 and sets choice 12; case 12 then opens the editor on
    * entry 3, and an editor result of 12 reopens it on savedIndex.
    */
   private void runMenuLoop() throws Exception {
      MenuSetup.prepare();
      loadSprites();
      loadGallery();
      buildMenus();
      TextResources.select(GameConfig.textSets[0]);
      int index = -1;
      state = 5;
      this.paintEnabled = true;
      // The main menu gives the first choice. Its codes come from buildMenus.
      int choice = MenuRunner.showMenu(null, menuLabels, menuCodes, 1, bottomY, buttonWidth, menuHeight, 1, 2, 1, false, 0, -1, 2);

      do {
         switch(choice) {
         case -1000:
         case -1:
            TextResources.select(GameConfig.textSets[0]);
            // Either answer ends the loop. Answer 0 also sets state 7, so run's loop stops;
            // otherwise updateState opens the menu again.
            if (MenuRunner.showChoice(TextResources.get(0, 4), yesNoIds, 1, bottomY, buttonWidth, menuHeight, 1, 2, 0, 0, -1, 2) == 0) {
               state = 7;
               choice = -1000;
            } else {
               state = 5;
               choice = -1000;
            }
            break;
         case 0:
            {
               ScriptRunner.clearKeys();
               int[] editResult;
               // A new entry starts from the default grid and row. An editor result of 12 makes
               // the next pass reopen the editor on the saved index.
               if ((choice = (editResult = this.runSelectMenu(buildDefaultGrid(), buildDefaultRow(), null))[0]) == 12) {
                  index = editResult[1];
               }

               state = 5;
               break;
            }
         case 1:
            ScriptRunner.clearKeys();
            // -1 means the list was left without a pick, which returns to the main menu.
            if ((index = MenuRunner.showList(TextResources.get(1, 6), galleryNames, 1, bottomY, buttonWidth, menuHeight, 1, 2, 1, 0, -1, 2)) != -1) {
               choice = 12;
            } else {
               choice = -1000;
            }

            state = 5;
            break;
         case 2:
            ScriptRunner.clearKeys();
            // With stored entries, the gallery view decides the next choice and index. Without
            // any, this acts like case 0.
            if (galleryGrids.length > 0) {
               int[] viewResult;
               choice = (viewResult = this.runGalleryView(galleryGrids, galleryFlags, galleryNames))[0];
               index = viewResult[1];
            } else {
               int[] editResult;
               if ((choice = (editResult = this.runSelectMenu(buildDefaultGrid(), buildDefaultRow(), null))[0]) == 12) {
                  index = editResult[1];
               }
            }

            state = 5;
            break;
         case 7:
            TextResources.select(GameConfig.textSets[0]);
            // The version text joins the MIDlet-Version application property with text (0, 11).
            String version = "V." + AppLink.midlet.getAppProperty("MIDlet-Version") + "~" + TextResources.get(0, 11);
            MessageBox.show(TextResources.get(0, 8), version, ScreenInfo.centerX, bottomY, buttonWidth, menuHeight, 0, 2, 0, true, -1, -1, 0);
            state = 5;
            choice = -1000;
            break;
         case 8:
            TextResources.select(GameConfig.textSets[0]);
            MessageBox.show(TextResources.get(0, 9), TextResources.get(0, 30), ScreenInfo.centerX, bottomY, buttonWidth, menuHeight, 0, 2, 0, true, -1, -1, 0);
            state = 5;
            choice = -1000;
            break;
         case 12:
            {
               ScriptRunner.clearKeys();
               int[] editResult;
               // index must be a valid gallery position, set before this pass by the list, the
               // gallery view or the editor.
               if ((choice = (editResult = this.runSelectMenu(galleryGrids[index], galleryFlags[index], galleryNames[index]))[0]) == 12) {
                  index = editResult[1];
               }

               state = 5;
               break;
            }
         default:
            break;
         }

         // Codes from 1000 up select help entry choice - 1000, then the loop is left. When openLink
         // reports true, the game stops through state 7.
         if (choice >= 1000) {
            // For example, choice 1002 shows help message 2 and offers its link.
            int helpIndex = choice - 1000;
            TextResources.select(GameConfig.textSets[0]);
            if (MenuRunner.showPrompt(HelpText.getMessage(helpIndex), yesNoIds, ScreenInfo.centerX, bottomY, buttonWidth, menuHeight, 0, 2, 0) == 0) {
               if (Platform.openLink(HelpText.getLink(helpIndex))) {
                  state = 7;
               } else {
                  state = 5;
               }
            }
            choice = -1000;
         }
      } while(choice != -1000);

   }

   private void updateState() throws Exception {
      switch(state) {
      case 4:
         // At one tick per 100 ms and blinkPeriod 10, the prompt toggles about once a second.
         ++this.blinkCounter;
         if (this.blinkCounter % this.blinkPeriod == 0) {
            this.blinkCounter = 0;
            this.blinkOn = !this.blinkOn;
         }

         return;
      case 5:
         // This blocks until the menu loop ends. If state is still 5, the next tick enters it
         // again; state 7 ends run's loop.
         this.runMenuLoop();
      default:
      }
   }

   private static void drawBackground(Graphics g) {
      g.setClip(0, 0, ScreenInfo.width, ScreenInfo.height);
      // Without the cover sprite, as after releaseSprites, only this fill is drawn.
      Painter.clearScreen(g, 2913281);
      if (coverSprite != null) {
         coverSprite.draw(g, 0, ScreenInfo.centerX, ScreenInfo.centerY, -16777213, 0);
         // The title sits at the top-left corner and the logo at the bottom-right, placed by the
         // anchor values passed.
         titleSprite.draw(g, 0, 1, 1, -16777196, 0);
         logoSprite.draw(g, 0, ScreenInfo.width - 1, ScreenInfo.height - 1, -16777176, 0);
      }

   }

   public final void paint(Graphics g) throws Exception {
      // While interrupted, only the busy screen is drawn, with the first text set selected.
      if (!GameConfig.interrupted) {
         if (Painter.overlayVisible) {
            Painter.drawOverlay(g);
            return;
         }

         if (busy) {
            Painter.drawBusyScreen(g);
            return;
         }

         switch(state) {
         case 0:
            Painter.drawProgressBar(g, this.loadingBar, Painter.progressPos, Painter.progressStep, 16777215);
            break;
         case 1:
            Painter.clearScreen(g, 16777215);
            TextResources.drawText(g, ScreenInfo.centerX, ScreenInfo.centerY, -16777213, infoText);
            break;
         case 2:
            Painter.clearScreen(g, 16777215);
            splashSprite.draw(g, this.currentPage, ScreenInfo.centerX, ScreenInfo.centerY, -16777213, 0);
            break;
         case 3:
            Painter.clearScreen(g, 16777215);
            break;
         case 4:
            drawBackground(g);
            if (this.blinkOn) {
               g.setClip(0, 0, ScreenInfo.width, ScreenInfo.height);
               TextResources.drawText(g, ScreenInfo.centerX, ScreenInfo.height - 3, -16777183, TextResources.get(0, 2));
            }
            break;
         case 5:
            drawBackground(g);
            break;
         case 7:
            g.setColor(0);
            g.fillRect(0, 0, ScreenInfo.width, ScreenInfo.height);
         }

         // The fade is drawn over whatever the state drew, and an overlay is then drawn over both.
         Painter.drawFade(g);
         if (Painter.overlayVisible) {
            Painter.drawOverlay(g);
            return;
         }
      } else {
         TextResources.select(GameConfig.textSets[0]);
         Painter.drawBusyScreen(g);
      }

   }

   private static void updateKeys() throws Exception {
      // Each row of keyStates holds a key code in [0], a status in [1] and a hold count in [2].
      for(int i = 0; i < ScriptRunner.keyStates.length; ++i) {
         int keyCode = ScriptRunner.keyStates[i][0];
         if (ScriptRunner.keyStates[i][1] == -1002) {
            // Status -1002 counts how many ticks the key has been held.
            ScriptRunner.keyStates[i][2]++;
         } else if (ScriptRunner.keyStates[i][1] == -1003) {
            // Status -1003 with key code 5 or 53 in state 4 leaves the prompt screen for the menu.
            // All key states are then cleared.
            if ((keyCode == 5 || keyCode == 53) && state == 4) {
               state = 5;
            }

            ScriptRunner.clearKeys();
         }
      }

   }

   public final void handleKey(int keyCode) {
      // Key presses are only recorded in ScriptRunner; updateKeys reads the result on the next
      // loop tick.
      ScriptRunner.keyPressed(keyCode);
   }

   public final void handleKeyUp(int keyCode) {
      ScriptRunner.keyReleased(keyCode);
   }
}
