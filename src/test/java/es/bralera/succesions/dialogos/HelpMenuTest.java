package es.bralera.succesions.dialogos;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Help menu of the main window, driven the way Principal and NewDeclarationListener drive it.
 */
public class HelpMenuTest {

    private Shell shell;
    private Menu helpMenu;
    private HelpMenu builder;

    @Before
    public void setUp() {
        shell = new Shell(Display.getDefault());
        // Same structure as the main window: a bar whose cascade header opens the help menu that
        // the builder fills.
        Menu bar = new Menu(shell, SWT.BAR);
        MenuItem header = new MenuItem(bar, SWT.CASCADE);
        helpMenu = new Menu(bar);
        header.setMenu(helpMenu);
        builder = new HelpMenu(shell, helpMenu);
    }

    @After
    public void tearDown() {
        // Disposing the shell also disposes the bar and its menus.
        shell.dispose();
    }

    /** New declaration: the type help is swapped in on top of the general help, and removed again. */
    @Test
    public void newDeclarationSwapsTheTypeHelp() {
        builder.addGeneralHelp();
        int general = helpMenu.getItemCount();
        // The general help adds seven items.
        assertEquals(7, general);

        // clearSelection comes before each select so that only one type item sits at index 0, a
        // cascade of 20 items for 660 and 24 for a succession.
        builder.clearSelection();
        builder.selectModel660();
        assertEquals(general + 1, helpMenu.getItemCount());
        assertEquals(SWT.CASCADE, helpMenu.getItem(0).getStyle() & SWT.CASCADE);
        assertEquals(20, helpMenu.getItem(0).getMenu().getItemCount());

        builder.clearSelection();
        builder.selectSuccession();
        assertEquals(general + 1, helpMenu.getItemCount());
        assertEquals(24, helpMenu.getItem(0).getMenu().getItemCount());

        // Removes only the type item and leaves the general help.
        builder.clearOrdinaryHelp();
        assertEquals(general, helpMenu.getItemCount());
    }

    /** Loading from the list replaces the general help; going back to the list empties the menu. */
    @Test
    public void loadedDeclarationReplacesTheGeneralHelp() {
        builder.addGeneralHelp();
        builder.clearGeneralHelp();
        // After clearGeneralHelp, the only item is the 653 cascade with 14 entries.
        builder.add653Help();
        assertEquals(1, helpMenu.getItemCount());
        assertEquals(14, helpMenu.getItem(0).getMenu().getItemCount());

        // Adding it a second time does not add a second item.
        builder.add653Help();
        assertEquals(1, helpMenu.getItemCount());

        builder.clear653Help();
        assertEquals(0, helpMenu.getItemCount());
    }
}
