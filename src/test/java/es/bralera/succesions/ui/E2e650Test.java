/*
 * Drives an ordinary 650 declaration with two heirs through the real SWT main window and
 * E2eHarness. flow declares the steps in order: create the file, fill in the general data, add two
 * heirs, split the estate equally, compute, then validateSaveReopen, draft, locator and
 * payRefreshPaid, ending with h.run. fill, openHeir and addHeir reach private widgets by their
 * field names through SwtTestSupport.field, so renaming a UI field breaks these strings only at
 * run time. Each helper rethrows checked exceptions as AssertionError, so a missing widget fails
 * the step it belongs to.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.choose;
import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
import static es.bralera.succesions.ui.E2eHarness.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.reparto.RepartoPanel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

/**
 * The ordinary declaration (650) with two heirs through the program's main window: new, save as,
 * fill in (office, presenter, deceased, declaration type, document, an account), two heirs, the
 * automatic distribution in equal parts, compute, validate, save, reopen, draft PDF, PDF with
 * locators, pay, refresh, paid PDF.
 */
public class E2e650Test {

    @Test
    public void ordinaryDeclarationWithTwoHeirsFromNewToPaid() throws Exception {
        // The string must match the public static method below, because the harness calls that
        // method by this name.
        E2eHarness.run(E2e650Test.class, "flow");
    }

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E650";
        // The lambda supplies the button that opens a new 650, and name is reused later by
        // validateSaveReopen to reopen the same file.
        h.create(() -> h.principal.ordinaryButton, name);
        h.then("fill in", () -> {
            try {
                // For a 650 the open editor is a SuccessionTabs, and every later step casts the
                // controller the same way.
                fill((SuccessionTabs) h.principal.controller);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // openHeir has to run before each addHeir, because addHeir fills in whichever heir form is
        // open.
        h.then("open the first heir", () -> openHeir(h));
        h.then("its form fills its folder",
                () -> E2eHarness.fillsFolder(((SuccessionTabs) h.principal.controller).declarantsPanel.tabFolder));
        h.then("first heir", () -> addHeir(h, "11111111H", "PRIMERO UNO"));
        h.then("open the second heir", () -> openHeir(h));
        h.then("second heir", () -> addHeir(h, "22222222J", "SEGUNDO DOS"));
        h.then("distribution in equal parts", () -> {
            try {
                RepartoPanel heirs = ((SuccessionTabs) h.principal.controller).declarantsPanel;
                click(heirs.controls.distributionButton);
                // The dialog opened by the distribution button is reached through two nested
                // private fields; reparto1Button is the option this step treats as equal parts.
                Object dialog = field(field(heirs, "repartoDialog"), "repartoPanel");
                check((Button) field(dialog, "reparto1Button"));
                click((Button) field(dialog, "aceptarButton"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.then("compute", () -> {
            SuccessionTabs editor = (SuccessionTabs) h.principal.controller;
            // saveToModel copies the widget values into the model, so calculate works on what was
            // typed in.
            editor.saveToModel();
            editor.calculate();
            assertEquals(2, editor.model.getDeclarantes().size());
            for (Object d : editor.model.getDeclarantes()) {
                assertTrue(((Model650) d).getBienes().size() > 0);
                // Box 280 must be a positive number for each heir; if the box is missing, toString
                // throws and the step fails.
                assertTrue(Double.parseDouble(((Model650) d).getData().get(new Integer(280)).toString()) > 0);
            }
        });
        h.validateSaveReopen(name);
        // The draft must show both heirs and the 400000 account, written with a dot for thousands
        // and a comma for decimals.
        h.draft("11111111H", "PRIMERO UNO", "22222222J", "SEGUNDO DOS", "400.000,00");
        // The count 2 matches the two declarants added above.
        h.locator("650", 2);
        h.payRefreshPaid(() -> {
            // The ids are collected in the model's declarant order.
            List<String> ids = new ArrayList<String>();
            for (Object d : ((SuccessionTabs) h.principal.controller).model.getDeclarantes()) {
                ids.add(((Model650) d).getId());
            }
            return ids;
        });
        h.run(E2eHarness.SPANISH);
    }

    /** Office Palma, death two months ago, presenter, deceased, total declaration, private document, an account. */
    private static void fill(SuccessionTabs editor) throws Exception {
        Object office = editor.generalPanel.cabeceraPanel;
        // The office is chosen by its value through choose, and the date of death comes from
        // E2eHarness.DEATH as day, month and year strings.
        choose((Combo) field(office, "officeCombo"), "071");
        editor.generalPanel.cabeceraPanel.dayField.setText(E2eHarness.DEATH[0]);
        editor.generalPanel.cabeceraPanel.monthField.setText(E2eHarness.DEATH[1]);
        editor.generalPanel.cabeceraPanel.yearField.setText(E2eHarness.DEATH[2]);
        Object presenter = editor.generalPanel.bienesPanel;
        // The presenter's fields live in the panel held by bienesPanel.
        text(presenter, "nifField", "87654321X");
        text(presenter, "surnamesField", "PUIG MAS");
        text(presenter, "phoneField", "971000000");
        E2eHarness.fillDeceased(editor.generalPanel.declaracionPanel);
        check((Button) field(editor.declarationPanel.tipoDeclaracionPanel, "totalButton"));
        check((Button) field(editor.declarationPanel.resumenPanel, "privado"));
        E2eHarness.addBankAccount(field(editor, "assetsPanel"), "400000");
        // This final saveToModel stores the filled widgets in the model before the heir steps
        // begin.
        editor.saveToModel();
    }

    /** Heirs tab, New. */
    private static void openHeir(E2eHarness h) {
        try {
            SuccessionTabs editor = (SuccessionTabs) h.principal.controller;
            TabFolder tabs = (TabFolder) field(editor, "tabFolder");
            // The heirs tab is the item at position 5, so reordering the tabs would select the
            // wrong one.
            E2eHarness.selectTab(tabs, tabs.indexOf(tabs.getItem(5)));
            click(editor.declarantsPanel.controls.newButton);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The open heir's data (a child of 21 or more), Save. */
    private static void addHeir(E2eHarness h, String nif, String name) {
        try {
            RepartoPanel heirs = ((SuccessionTabs) h.principal.controller).declarantsPanel;
            Object heir = heirs.editor.declaranteTab.declarantPanel;
            text(heir, "nif", nif);
            text(heir, "apellidos", name);
            ((Combo) field(heir, "siglas")).select(1);
            text(heir, "nombreVia", "MAYOR");
            text(heir, "numero", "1");
            choose((Combo) field(heir, "provincia"), "07");
            Combo town = (Combo) field(heir, "localidad");
            town.select(1);
            // Because select notifies no listener, click sends the selection so the panel reacts
            // to the chosen town.
            click(town);
            text(heir, "codigoPostal", "07001");
            text(heir, "telefono", "971000000");
            heirs.editor.declaranteTab.declarantPanel.dia.setText("01");
            heirs.editor.declaranteTab.declarantPanel.mes.setText("01");
            heirs.editor.declaranteTab.declarantPanel.anio.setText("1980");
            Combo kinship = heirs.editor.declaranteTab.declarantPanel.parentesco;
            // Index 3 is the kinship entry that the method comment calls a child of 21 or more.
            kinship.select(3);
            click(kinship);
            heirs.editor.declaranteTab.declarantPanel.patrimonioEntero.setText("1000");
            heirs.editor.declaranteTab.declarantPanel.patrimonioDecimal.setText("00");
            check((Button) field(heirs.editor.declaracionTab.otrosPanel, "privateButton"));
            // validate has to return an empty Vector; Vector.equals compares elements, so any
            // message fails the test and shows in its output.
            assertEquals(new java.util.Vector(), heirs.editor.validate());
            click((ToolItem) field(heirs, "saveItem"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
