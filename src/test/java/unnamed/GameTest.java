/*
 * Drives one running copy of the game through a player's session by pressing keys and polling
 * static state that the game's own thread changes. Each test starts from the menu the previous one
 * left, so the fixed name-ascending order is required. Test e saves the two designs that f, g and
 * h open, and i replaces the stored gallery. The game is launched only once, before the first
 * test.
 */
package unnamed;

import com.mayhemstudio.framework.seed.v2r4.AppLink;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.*;

/** The jobs, in the order a player might do them, on one game started with its JAD's properties. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
   /**
    * These are the main-menu items while nothing is stored, and tests a to d match them exactly.
    */
   static final String[] MENU = {"New", "Help", "About", "Exit", "Open the web page?"};
   /**
    * Once designs exist, Open and Gallery join the menu, and from e on it comes back in this form.
    */
   static final String[] STORED_MENU = {"New", "Open", "Gallery", "Help", "About", "Exit", "Open the web page?"};

   @BeforeClass
   public static void startGame() {
      start();
   }

   /**
    * This waits for a SelectMenu with no box open and a matching name. String.valueOf gives "null"
    * for a null name on both sides, so editor(null) matches a design whose name is null.
    */
   static SelectMenu editor(String name) {
      waitFor("editor " + name, () -> GameCanvasBase.current instanceof SelectMenu && MenuRunner.items == null
            && String.valueOf(name).equals(String.valueOf(((SelectMenu) GameCanvasBase.current).name)));
      return (SelectMenu) GameCanvasBase.current;
   }

   /**
    * Because it waits for STORED_MENU, this only works after at least one design is saved.
    */
   static void back() {
      press(SOFT_RIGHT);
      waitForItems(STORED_MENU);
   }

   @Test
   public void a_startEndsInMainMenu() {
      waitForItems(MENU);
   }

   @Test
   public void b_aboutShowsVersionThenAnyKeyCloses() {
      choose("About");
      // The title and text are joined with spaces before matching, so the version runs straight
      // into text entry (0, 11).
      waitForText("About V.1.0.0 " + TextResources.get(0, 11));
      // The key here only needs to close the box; UP is used for that.
      press(UP);
      waitForItems(MENU);
   }

   @Test
   public void c_helpShowsHelpText() {
      choose("Help");
      waitForText("Help " + TextResources.get(0, 30));
      press(FIRE);
      waitForItems(MENU);
   }

   @Test
   public void d_helpEntryYesHandsOnLinkAndMenuComesBack() {
      choose("Open the web page?");
      waitForText("Open the web page?");
      choose("Yes");
      waitForItems(MENU);
   }

   @Test
   public void e_newChangesColourSavesAndReopensByName() {
      choose("New");
      SelectMenu fresh = editor(null);
      // UP steps the first cell to palette entry 1.
      press(UP);
      waitFor("a new colour", () -> fresh.row[0] == SelectMenu.palette[1]);
      press(FIRE);
      choose("Save");
      int[] saved = editor("Design #1").row;
      // Identity is checked, not equality: the editor's row is the same array stored as gallery
      // entry 0.
      assertSame(GalleryGame.galleryFlags[0], saved);
      back();
      choose("New");
      editor(null);
      press(FIRE);
      choose("Save");
      // A second save of a fresh design takes the next number, leaving two entries for later
      // tests.
      editor("Design #2");
      back();
   }

   @Test
   public void f_openListsNamesAndOpensChosenWithItsColours() {
      choose("Open");
      waitForText("Designs");
      waitForItems("Design #1", "Design #2");
      // Leaving and reopening checks that the list is built again the same way.
      back();
      choose("Open");
      waitForItems("Design #1", "Design #2");
      // FIRE opens the first item, whose first cell still holds the colour saved in e.
      press(FIRE);
      assertEquals(SelectMenu.palette[1], editor("Design #1").row[0]);
      back();
   }

   @Test
   public void g_galleryBrowsesAndOpensShownEntry() {
      choose("Gallery");
      waitFor("gallery", () -> GameCanvasBase.current instanceof GalleryView);
      back();
      choose("Gallery");
      waitFor("gallery", () -> GameCanvasBase.current instanceof GalleryView);
      // RIGHT moves the gallery from entry 0 to entry 1, so FIRE opens Design #2.
      press(RIGHT);
      waitFor("second entry", () -> ((GalleryView) GameCanvasBase.current).selectedIndex == 1);
      press(FIRE);
      editor("Design #2");
      back();
   }

   @Test
   public void h_editorHelpThenMenuAndExitWithoutSaving() {
      choose("Open");
      waitForItems("Design #1", "Design #2");
      press(FIRE);
      SelectMenu edited = editor("Design #1");
      press(UP);
      // A second UP moves from palette 1 to palette 2, and only in the editor.
      waitFor("a new colour", () -> edited.row[0] == SelectMenu.palette[2]);
      press(FIRE);
      choose("Help");
      waitForText("Help " + TextResources.get(0, 30));
      press(FIRE);
      waitForItems(STORED_MENU);
      // Leaving through Help saves nothing, so stored entry 0 keeps palette 1.
      assertEquals(SelectMenu.palette[1], GalleryGame.galleryFlags[0][0]);
      choose("New");
      editor(null);
      press(FIRE);
      choose("Exit");
      waitForItems(STORED_MENU);
      // Exit from an unsaved design adds no entry.
      assertEquals(2, GalleryGame.galleryNames.length);
   }

   @Test
   public void i_storedEntriesReadBack() {
      // A value sits at the far corner of the second entry, so a read-back that drops the last
      // entry or cell fails. The flag is the largest 24-bit value.
      int[][][] grids = new int[2][9][15];
      int[][] flags = new int[2][15];
      grids[1][8][14] = 7;
      flags[1][14] = 16777215;
      GalleryGame.galleryNames = new String[]{"one", "two"};
      GalleryGame.galleryGrids = grids;
      GalleryGame.galleryFlags = flags;
      GalleryGame.galleryCaption = "caption";
      GalleryGame.saveGallery();
      // Clearing the names shows that loadGallery really reads them back.
      GalleryGame.galleryNames = null;
      GalleryGame.loadGallery();
      assertArrayEquals(new String[]{"one", "two"}, GalleryGame.galleryNames);
      assertEquals(7, GalleryGame.galleryGrids[1][8][14]);
      assertArrayEquals(flags[1], GalleryGame.galleryFlags[1]);
      assertEquals("caption", GalleryGame.galleryCaption);
   }

   @Test
   public void j_hiddenShowsPausedScreenUntilAKey() {
      Display display = Display.getDisplay(AppLink.midlet);
      // Showing another screen hides the canvas, which the game treats as an interruption.
      display.setCurrent(new Form(""));
      waitFor("pause", () -> GameConfig.interrupted);
      display.setCurrent(GameCanvasBase.canvas);
      press(DOWN);
      waitFor("resume", () -> !GameConfig.interrupted);
      // The key that resumes the game must not also move the menu cursor.
      assertEquals(0, MenuRunner.selected);
   }

   @Test
   public void z_exitAsksNoKeepsMenuYesEnds() {
      // From the main menu, the right soft key asks the exit question, text entry (0, 4).
      press(SOFT_RIGHT);
      waitForText(TextResources.get(0, 4));
      choose("No");
      waitForItems(STORED_MENU);
      choose("Exit");
      waitForText(TextResources.get(0, 4));
      choose("Yes");
      // The session ends once the emulator no longer reports this MIDlet as current.
      waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != AppLink.midlet);
   }
}
