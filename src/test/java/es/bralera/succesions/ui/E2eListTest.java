/*
 * End-to-end checks of the saved-declaration list, of closing a changed declaration and of print
 * with locator against a newer server version, all driven through the main window. Each JUnit test
 * only names one of the static flow methods below for E2eHarness.run. A flow builds an E2eHarness
 * and queues actions with then and checks with step. The step lambdas return false while the table
 * or dialog they wait for is not there yet. The flow ends with h.run in a language, and filled653
 * and state are helpers that several flows share.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.ui.E2eHarness.label;
import static es.bralera.succesions.ui.E2eHarness.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/**
 * The list of saved declarations and the version check at the tax office, through the main
 * window. (Deleting from the list and the version check at start are PrincipalTest's.)
 */
public class E2eListTest {

    @Test
    public void sentDeclarationIsRefreshedFromTheList() throws Exception {
        E2eHarness.run(E2eListTest.class, "refreshFlow");
    }

    @Test
    public void outdatedVersionIsRefusedWhenPrintingWithLocator() throws Exception {
        E2eHarness.run(E2eListTest.class, "versionFlow");
    }

    @Test
    public void newDeclarationShowsItsFirstTab() throws Exception {
        E2eHarness.run(E2eListTest.class, "firstTabFlow");
    }

    @Test
    public void changedDeclarationIsSavedOnClose() throws Exception {
        E2eHarness.run(E2eListTest.class, "closeFlow");
    }

    /**
     * Creates a declaration named name from the usufruct button, fills it through E2e653Test.fill,
     * computes the amount with verCuotaButton and validates it. It leaves an open 653 editor whose
     * model state is "validado", which the pay and print steps of the flows build on.
     */
    private static void filled653(final E2eHarness h, String name) {
        h.create(() -> h.principal.usufructButton, name);
        h.then("fill in and compute", () -> {
            // field reads members by reflection and throws checked exceptions, which the lambda
            // can't pass on, so they are wrapped in an AssertionError that fails the action.
            try {
                Modelo653Panel editor = (Modelo653Panel) h.principal.controller;
                E2e653Test.fill(editor);
                click((Button) field(E2e653Test.liquidation(editor), "verCuotaButton"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.then("validate", () -> {
            menu(h.principal.validateItem);
            h.closeMessages();
            assertEquals("validado", h.principal.controller.getModel().getEstado());
        });
    }

    /**
     * Finds the first row whose column 0 matches name, ignoring case, selects it and returns the
     * text of column 2, the state label. It throws AssertionError when no row matches, so a call
     * whose result is ignored still asserts that the row is listed.
     */
    private static String state(Table table, String name) {
        for (int i = 0; i < table.getItemCount(); i++) {
            if (name.equalsIgnoreCase(table.getItem(i).getText(0))) {
                table.select(i);
                // Table.select fires no listeners by itself, so the Selection event is sent by
                // hand. refreshFlow relies on this selection before it checks and presses the
                // Refresh button.
                table.notifyListeners(SWT.Selection, new Event());
                return table.getItem(i).getText(2);
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /**
     * The list asks the tax office about sent declarations when it is shown; when it can't be
     * reached the row stays "sent" and its Refresh button asks again later: here, after the bank
     * has paid, it says paid and saves the state.
     */
    public static void refreshFlow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2ELIST";
        // One-element arrays let the lambdas keep values from one action for a later one, since
        // the locals they capture must be effectively final.
        final String[] locator = new String[1];
        final String[] address = new String[1];
        filled653(h, name);
        h.then("pay", () -> menu(h.principal.payItem));
        h.step("accept pay", () -> h.press("pagar.aviso.aviso", "aceptar"));
        h.then("sent; the tax office can't be reached; close", () -> {
            h.closeMessages();
            assertEquals("enviado", h.principal.controller.getModel().getEstado());
            locator[0] = h.principal.controller.getModel().getId();
            // The utility service address is kept, then pointed at port 1 on loopback, so the
            // list's automatic refresh after Close cannot reach it. The kept address is put back
            // in the next action.
            address[0] = AppConfig.getProperty("ws.utilidades.url");
            AppConfig.setProperty("ws.utilidades.url", "http://127.0.0.1:1/servicios/utilidades.asmx");
            // Messages are cleared so that the said check in the next step sees only what came
            // after Close.
            h.messages.clear();
            menu(h.principal.closeItem);
        });
        h.step("listed as sent", () -> {
            Table table = h.principal.declarationTable;
            // Returns false until the list's table exists again after Close.
            if (table == null || table.isDisposed()) {
                return false;
            }
            h.closeMessages();
            // The message list is the assertion's text, so a failure shows what was said instead.
            assertTrue(h.messages.toString(), h.said("error.refrescar.automatico"));
            assertEquals(label("estado.enviado"), state(table, name));
            return true;
        });
        h.then("reachable again, the bank pays; refresh the row", () -> {
            AppConfig.setProperty("ws.utilidades.url", address[0]);
            // The server now answers that this locator is paid.
            h.server.markPaid(locator[0]);
            // Selects the row first, so that Refresh acts on this declaration.
            state(h.principal.declarationTable, name);
            assertTrue(h.principal.refreshButton.isEnabled());
            click(h.principal.refreshButton);
            assertEquals(label("estado.pagado"), state(h.principal.declarationTable, name));
            // Loads the saved file again by name, proving that the paid state was written and not
            // only shown in the list.
            assertEquals("pagado", new Model("", null).cargar(name).getEstado());
        });
        h.run(E2eHarness.CATALAN);
    }

    /**
     * A declaration opened from the list and changed asks on Close whether to save, with no other
     * message (the list's New button is gone by then); Yes saves the change and shows the list.
     */
    public static void closeFlow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2ECLOSE";
        h.create(() -> h.principal.usufructButton, name);
        // Opens the declaration again from the list by name, since the save prompt under test is
        // the one for a declaration opened from the list.
        h.step("reopen from the list", h.reopen(name));
        h.then("change the declarant; close", () -> {
            try {
                // The declarant's surname field is reached by reflection. Changing it is what must
                // make Close ask whether to save.
                Modelo653Panel editor = (Modelo653Panel) h.principal.controller;
                ((es.bralera.succesions.forms.UsufructuarioPage) field(editor, "datosGeneralesPanel"))
                        .ubicacion.apellidos.setText("GARCIA NUEVO");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Cleared so that the emptiness check below covers only messages shown since Close.
            h.messages.clear();
            menu(h.principal.closeItem);
        });
        h.step("only the save prompt; Yes", () -> {
            // Returns false until the save prompt grabaForm is open.
            if (h.dialog("grabaForm") == null) {
                return false;
            }
            h.closeMessages();
            // While the prompt is open, no other message may have been shown.
            assertTrue(h.messages.toString(), h.messages.isEmpty());
            return h.press("grabaForm", "aceptar");
        });
        h.step("saved; listed", () -> {
            Table table = h.principal.declarationTable;
            if (table == null || table.isDisposed()) {
                return false;
            }
            h.closeMessages();
            assertTrue(h.messages.toString(), h.said("declaracion.guardada"));
            // The data loaded again by name must contain the new surname, so Yes saved the change.
            assertTrue(new Model("", null).cargar(name).getData().containsValue("GARCIA NUEVO"));
            state(table, name);
            return true;
        });
        h.run(E2eHarness.SPANISH);
    }

    /** When the tax office answers a newer version, print with locator says so and prints nothing. */
    public static void versionFlow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        filled653(h, "E2EVERSION");
        h.then("a newer version is out; print with locator", () -> {
            try {
                // The server restarts reporting the app's version with ".1" added, so a version V
                // is answered as V.1, which the program must see as newer.
                h.restartServer(E2eHarness.appVersion() + ".1");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // Old PDFs are removed, so newestPdf returning null below means this print made none.
            E2eHarness.clearPdfs();
            h.messages.clear();
            menu(h.principal.printLocatorItem);
            h.closeMessages();
            assertTrue(h.messages.toString(), h.said("error.version"));
            // Neither the locator notice dialog nor a PDF may appear after the version error.
            assertNull(h.dialog("impresion.localizador.aviso"));
            assertNull(E2eHarness.newestPdf());
        });
        h.run(E2eHarness.SPANISH);
    }

    /** The editor of a new declaration shows its first tab at once, filling the tab folder. */
    public static void firstTabFlow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        h.then("new 660", () -> {
            // Chooses the assets button, which gives the 660, on the start screen before
            // Continuar.
            E2eHarness.check(h.principal.assetsButton);
            click(E2eHarness.button(h.principal.mainShell, "Continuar >>"));
        });
        h.step("first tab shown", () -> {
            org.eclipse.swt.widgets.TabFolder tabs = h.principal.tabFolder;
            org.eclipse.swt.graphics.Rectangle page = tabs.getItem(0).getControl().getBounds();
            // The first tab's page must be wider than one pixel and exactly fill the folder's
            // client area. Until then the step returns false.
            return page.width > 1 && page.equals(tabs.getClientArea());
        });
        h.run(E2eHarness.SPANISH);
    }
}
