/*
 * Runs the real program start in child JVMs. Each JUnit test calls runFlow, which starts a JVM
 * whose main calls the matching flow method. A flow starts a TaxOfficeServer, queues Runnables in
 * steps and calls run, which schedules them one per timer tick on the display before entering
 * Principal.main. The flow, the timer and the steps share the instance fields: done counts the
 * steps that finished, failure keeps the error a step threw, and mainWindowSeen records that a
 * step reached the main window. Static helpers find shells, menu items and table rows by label.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.disposeShells;
import static es.bralera.succesions.ui.E2eHarness.button;
import static es.bralera.succesions.ui.E2eHarness.find;
import static es.bralera.succesions.ui.E2eHarness.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import taxoffice.TaxOfficeServer;

/**
 * The program's start and main window, driven through Principal.main: the steps run from the
 * program's own event loop and press the buttons and menu items a person would. Principal.main
 * disposes the display when it ends, so each flow runs in a JVM of its own (see main).
 */
public class PrincipalTest {

    private TaxOfficeServer server;
    private final List<Runnable> steps = new ArrayList<Runnable>();
    /**
     * Set when a step throws. From then on no step runs, and each tick disposes the shells.
     */
    private Throwable failure;
    /**
     * Both the index of the next step and the count of steps that returned normally.
     */
    private int done;
    private boolean mainWindowSeen;

    @Test
    public void newDeclarationIsSavedListedAndDeleted() throws Exception {
        runFlow("newDeclarationIsSavedListedAndDeleted");
    }

    @Test
    public void saveAsAnExistingNameKeepsTheDeclarationsName() throws Exception {
        runFlow("saveAsAnExistingNameKeepsTheDeclarationsName");
    }

    @Test
    public void outdatedVersionOffersTheDownloadAndStops() throws Exception {
        runFlow("outdatedVersionOffersTheDownloadAndStops");
    }

    /** Runs one flow in a new JVM with this test's class path and expects it to end well. */
    private static void runFlow(String flow) throws Exception {
        // A temp file is given to runJvm as the log and is deleted in finally, whether the flow
        // passed or not.
        File log = File.createTempFile("principal-" + flow, ".log");
        try {
            // The limit for the child JVM is 120 seconds, passed in milliseconds.
            E2eHarness.runJvm(null, log, TimeUnit.SECONDS.toMillis(120), PrincipalTest.class, flow);
        } finally {
            log.delete();
        }
    }

    /** Entry point of the JVM that runs one flow; exits 1 with the trace when a step fails. */
    public static void main(String[] args) {
        int status = 1;
        try {
            // The flow name is turned into a method name, so
            // "newDeclarationIsSavedListedAndDeleted" becomes
            // "flowNewDeclarationIsSavedListedAndDeleted", which is then invoked on a new
            // instance.
            PrincipalTest.class.getMethod("flow" + args[0].substring(0, 1).toUpperCase() + args[0].substring(1))
                    .invoke(new PrincipalTest());
            status = 0;
        } catch (InvocationTargetException e) {
            // Reflection wraps what the flow threw, so the cause is printed, on standard output,
            // instead of the wrapper.
            e.getCause().printStackTrace(System.out);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        // The exit status is 0 only when the flow method returned without throwing.
        System.exit(status);
    }

    /** New ordinary declaration, Save as, Close back to the list, Delete it, Exit. */
    public void flowNewDeclarationIsSavedListedAndDeleted() throws Throwable {
        // The server reports the app's own configured version, so the version check at start
        // passes.
        startServer(AppConfig.getProperty("app.version"));
        // The name adds the milliseconds modulo 100000, so T15 with 42137 gives T1542137, and
        // repeated runs use different names.
        final String name = "T15" + (System.currentTimeMillis() % 100000);
        // Save as must create this file under DATA_PATH, and Delete must remove it.
        final File saved = new File(LayoutConstants.DATA_PATH + name + ".enc");
        steps.add(() -> chooseLanguage(1));
        steps.add(() -> {
            mainWindowSeen = true;
            Table table = find(mainShell(), Table.class);
            // When the list of saved declarations is shown, its New button is pressed; with no
            // table, the flow goes straight on to Continuar >>.
            if (table != null) {
                click(button(mainShell(), label("tabla.cargar.btnnueva")));
            }
        });
        steps.add(() -> click(button(mainShell(), "Continuar >>")));
        steps.add(() -> {
            // After Continuar >>, the main window's title must be the ordinary declaration's name.
            assertEquals(label("nombreModelo.Ordinaria"), mainShell().getText());
            click(menuItem(0, label("archivoGuardarComoItem.titulo")));
        });
        steps.add(() -> {
            Shell saveShell = childShell(label("guardarForm"));
            find(saveShell, Text.class).setText(name);
            click(button(saveShell, label("aceptar")));
        });
        steps.add(() -> {
            assertTrue(saved.exists());
            // Every window still open over the main one is disposed before Close is chosen.
            disposeChildShells();
            click(menuItem(0, label("archivoCerrarItem.titulo")));
        });
        steps.add(() -> {
            Table table = find(mainShell(), Table.class);
            int row = rowOf(table, name);
            assertTrue(row >= 0);
            table.select(row);
            // select fires no listeners, so the Selection event is sent by hand, and Delete acts
            // on this row.
            table.notifyListeners(SWT.Selection, new Event());
            click(button(mainShell(), label("tabla.cargar.btnborrar")));
        });
        // Accepts the delete confirmation window.
        steps.add(() -> click(button(childShell(label("tabla.borrar.titulo")), label("aceptar"))));
        steps.add(() -> {
            assertEquals(-1, rowOf(find(mainShell(), Table.class), name));
            assertFalse(saved.exists());
            click(menuItem(0, label("archivoSalirItem.titulo")));
        });
        run();
        // Proves the flow got past the start to the main window, not only that every step ran.
        assertTrue(mainWindowSeen);
    }

    /** Save as a name already taken is refused: the declaration keeps its own name for the next save. */
    public void flowSaveAsAnExistingNameKeepsTheDeclarationsName() throws Throwable {
        startServer(AppConfig.getProperty("app.version"));
        final String name = "T16" + (System.currentTimeMillis() % 100000);
        final File saved = new File(LayoutConstants.DATA_PATH + name + ".enc");
        // Used twice with the same name: the first save creates the file, and the second is the
        // already-taken case.
        final Runnable saveAs = () -> {
            Shell saveShell = childShell(label("guardarForm"));
            find(saveShell, Text.class).setText(name);
            click(button(saveShell, label("aceptar")));
        };
        steps.add(() -> chooseLanguage(1));
        steps.add(() -> {
            Table table = find(mainShell(), Table.class);
            if (table != null) {
                click(button(mainShell(), label("tabla.cargar.btnnueva")));
            }
        });
        steps.add(() -> click(button(mainShell(), "Continuar >>")));
        steps.add(() -> click(menuItem(0, label("archivoGuardarComoItem.titulo"))));
        steps.add(saveAs);
        steps.add(() -> {
            assertTrue(saved.exists());
            disposeChildShells();
            click(menuItem(0, label("archivoGuardarComoItem.titulo")));
        });
        steps.add(saveAs);
        steps.add(() -> {
            disposeChildShells();
            // After the refused save, Principal.currentLocator must still be the name from the
            // first save.
            assertEquals(name, Principal.currentLocator);
            click(menuItem(0, label("archivoCerrarItem.titulo")));
        });
        steps.add(() -> click(menuItem(0, label("archivoSalirItem.titulo"))));
        try {
            run();
        } finally {
            // This flow never deletes through the list, so its file is removed here, pass or fail.
            saved.delete();
        }
    }

    /** An outdated version offers the download; refusing it ends the program before the main window. */
    public void flowOutdatedVersionOffersTheDownloadAndStops() throws Throwable {
        // A version different from the app's, so the check at start reports the app as outdated.
        startServer("0.0.1-outdated");
        steps.add(() -> chooseLanguage(1));
        steps.add(() -> {
            Shell dialog = null;
            // The dialog is looked for among the children of every top-level shell by its
            // "atencion" title, and the last match is kept.
            for (Shell s : Display.getCurrent().getShells()) {
                for (Shell c : s.getShells()) {
                    if (label("atencion").equals(c.getText())) {
                        dialog = c;
                    }
                }
            }
            assertNotNull(dialog);
            // Its text must be the version error, and Cancel refuses the download, which must end
            // the program.
            assertEquals(label("error.version"), find(dialog, Text.class).getText());
            click(button(dialog, label("cancelar")));
        });
        run();
    }

    private void startServer(String version) throws Exception {
        server = new TaxOfficeServer(version);
        // start(0) lets the system pick a free port and returns it, and ws.url points the program
        // at that port on loopback.
        int port = server.start(0);
        AppConfig.setProperty("ws.url", "http://127.0.0.1:" + port + "/SM2/sm2.asmx");
    }

    /** Runs Principal.main with the steps queued on its event loop; a failed step closes every window. */
    private void run() throws Throwable {
        // The first tick comes after 500 ms. Each tick runs at most one step, and done only grows
        // when that step returned.
        Display.getDefault().timerExec(500, new Runnable() {
            public void run() {
                Display display = Display.getCurrent();
                if (failure == null && done < steps.size()) {
                    try {
                        steps.get(done).run();
                        done++;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                // After a failure, every shell is disposed on each tick, so the program's windows
                // close and run can rethrow the failure.
                if (failure != null) {
                    disposeShells(display);
                }
                // The tick is rescheduled every 300 ms while the display lives and steps remain or
                // a failure is pending. After the last step no tick follows, so the last step has
                // to end the program itself.
                if (!display.isDisposed() && (failure != null || done < steps.size())) {
                    display.timerExec(300, this);
                }
            }
        });
        // Blocks in the program's own event loop, where the ticks run, until Principal.main
        // returns.
        Principal.main(new String[0]);
        if (failure != null) {
            throw failure;
        }
        // Every queued step must have run, so a program that ended early fails here.
        assertEquals(steps.size(), done);
    }

    /**
     * Uses the first shell holding both a Combo and a "Continuar" button, selects item index in
     * the combo, then presses Continuar.
     */
    private void chooseLanguage(int index) {
        for (Shell s : Display.getCurrent().getShells()) {
            Combo combo = find(s, Combo.class);
            if (combo != null && button(s, "Continuar") != null) {
                combo.select(index);
                click(button(s, "Continuar"));
                return;
            }
        }
        throw new AssertionError("no language selector");
    }

    /**
     * The main window is the first shell that has a menu bar. The helpers below all search from
     * it.
     */
    private static Shell mainShell() {
        for (Shell s : Display.getCurrent().getShells()) {
            if (s.getMenuBar() != null) {
                return s;
            }
        }
        throw new AssertionError("no main window");
    }

    /**
     * Looks only at direct children of the main window, matching the exact title.
     */
    private static Shell childShell(String title) {
        for (Shell s : mainShell().getShells()) {
            if (title.equals(s.getText())) {
                return s;
            }
        }
        throw new AssertionError("no window " + title);
    }

    private static void disposeChildShells() {
        for (Shell s : mainShell().getShells()) {
            s.dispose();
        }
    }

    /**
     * menu is the index of the menu in the menu bar, with 0 being the first, and the item is
     * matched by its exact text.
     */
    private static MenuItem menuItem(int menu, String text) {
        Menu m = mainShell().getMenuBar().getItem(menu).getMenu();
        for (MenuItem item : m.getItems()) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Matches column 0 ignoring case, like the list's own rows, and returns -1 when the name is
     * absent.
     */
    private static int rowOf(Table table, String name) {
        for (int i = 0; i < table.getItemCount(); i++) {
            if (name.equalsIgnoreCase(table.getItem(i).getText(0))) {
                return i;
            }
        }
        return -1;
    }
}
