/*
 * Drives a simplified individual 654 declaration with two declarants through the main window and
 * E2eHarness. flow fills in the general data with a 400000 account and a 2000 debt, adds two
 * declarants, and through share gives each one half of every good and of the debt. It then
 * computes, checks box 280 for both, and validates, saves, reopens, prints and pays. Tabs are
 * found by their label through the local selectTab, so these steps depend on Utilidades.getLabel
 * giving the same text the tabs show.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.checkRow;
import static es.bralera.succesions.SwtTestSupport.choose;
import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
import static es.bralera.succesions.ui.E2eHarness.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.panels.RepartoPanel2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Test;

/**
 * The simplified individual declaration (654) with two declarants through the program's main
 * window: new, save as, fill in, share the estate between the two, compute, validate, save,
 * reopen, draft PDF, PDF with locators, pay, refresh, paid PDF.
 */
public class E2e654Test {

    @Test
    public void simplifiedDeclarationWithTwoDeclarantsFromNewToPaid() throws Exception {
        // The string must match the public static method below, because the harness calls it by
        // this name.
        E2eHarness.run(E2e654Test.class, "flow");
    }

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E654";
        // The lambda supplies the button that creates a new 654, and name is reused later to
        // reopen the file.
        h.create(() -> h.principal.simplifiedIndividualButton, name);
        h.then("fill in, open the first declarant", () -> {
            try {
                SimplifiedIndividualPanel editor = (SimplifiedIndividualPanel) h.principal.controller;
                fill(editor);
                // Opens the first declarant form, which the size check in the next step relies on.
                openDeclarant(editor);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.then("its form fills its folder",
                () -> E2eHarness.fillsFolder(((SimplifiedIndividualPanel) h.principal.controller).declarantsPanel.tabFolder));
        h.then("two declarants, compute", () -> {
            try {
                SimplifiedIndividualPanel editor = (SimplifiedIndividualPanel) h.principal.controller;
                // The first declarant fills the form opened in the previous step, and the second
                // needs its own openDeclarant.
                addDeclarant(editor, "11111111H", "PRIMERO UNO");
                openDeclarant(editor);
                addDeclarant(editor, "22222222J", "SEGUNDO DOS");
                // share needs both declarants already saved, because it selects rows 0 and 1 of
                // the declarant table.
                share(editor, 0);
                share(editor, 1);
                // saveToModel has to come before calculate, so the model holds the shares just
                // saved.
                editor.saveToModel();
                editor.calculate();
                assertEquals(2, editor.model.getDeclarantes().size());
                for (Object d : editor.model.getDeclarantes()) {
                    // The whole data map is the failure message, so a missing or zero box 280
                    // shows every box.
                    assertTrue(((Model654) d).getData().toString(),
                            Double.parseDouble(((Model654) d).getData().get(new Integer(280)).toString()) > 0);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.validateSaveReopen(name);
        h.draft("11111111H", "PRIMERO UNO", "22222222J", "SEGUNDO DOS", "400.000,00");
        h.locator("654", 2);
        h.payRefreshPaid(() -> {
            List<String> ids = new ArrayList<String>();
            for (Object d : ((SimplifiedIndividualPanel) h.principal.controller).model.getDeclarantes()) {
                ids.add(((Model654) d).getId());
            }
            return ids;
        });
        h.run(E2eHarness.SPANISH);
    }

    /** Office (Palma) and date of death, presenter, deceased, private document, an account and a debt. */
    private static void fill(SimplifiedIndividualPanel editor) throws Exception {
        Object general = field(editor, "generalDataPanel");
        Object office = field(general, "oficina");
        choose((Combo) field(office, "oficinaCombo"), "071");
        text(office, "dayText", E2eHarness.DEATH[0]);
        text(office, "monthText", E2eHarness.DEATH[1]);
        text(office, "yearText", E2eHarness.DEATH[2]);
        E2eHarness.fillPresenter(field(general, "beneficiarios"));
        E2eHarness.fillDeceased(field(general, "ajuar"));
        check((Button) field(editor.declarationDataPanel.panel, "privado"));
        E2eHarness.addBankAccount(field(editor, "goodsPanel"), "400000");
        // This 2000 debt is the only deduction row, the row 0 that share splits.
        E2eHarness.addDebt(field(editor, "debtsPanel"), "2000");
        editor.saveToModel();
    }

    /**
     * Compares each tab's trimmed text with the label for key and selects the first match; for
     * "pestaña.declarantes" that is the declarants tab, and when no tab matches it throws an
     * AssertionError naming the key.
     */
    private static void selectTab(TabFolder tabs, String key) {
        for (int i = 0; i < tabs.getItemCount(); i++) {
            if (tabs.getItem(i).getText().trim().equals(Utilidades.getLabel(key))) {
                E2eHarness.selectTab(tabs, i);
                return;
            }
        }
        throw new AssertionError("no tab " + key);
    }

    /** Declarants tab, Add. */
    private static void openDeclarant(SimplifiedIndividualPanel editor) throws Exception {
        selectTab((TabFolder) field(editor, "tabFolder"), "pestaña.declarantes");
        // The add button opens an empty declarant form, which addDeclarant then fills in.
        click(editor.declarantsPanel.actionPanel.addButton);
    }

    /** The open declarant's data (a child, group 2), Save. */
    private static void addDeclarant(SimplifiedIndividualPanel editor, String nif, String name) throws Exception {
        RepartoPanel2 declarants = editor.declarantsPanel;
        Modelo654Panel form = declarants.form;
        Object panel = form.declarantePanel.content;
        text(panel, "nif", nif);
        text(panel, "surnames", name);
        Combo street = (Combo) field(panel, "streetType");
        street.select(1);
        // select sends no event, so the click lets the form react to the chosen street type.
        click(street);
        text(panel, "streetName", "MAYOR");
        text(panel, "number", "1");
        choose((Combo) field(panel, "province"), "07");
        Combo town = (Combo) field(panel, "municipality");
        town.select(1);
        // The same select-then-click sends the selection for the municipality after the province
        // is chosen.
        click(town);
        text(panel, "postalCode", "07001");
        text(panel, "phone", "971000000");
        form.declarantePanel.content.birthDay.setText("01");
        form.declarantePanel.content.birthMonth.setText("01");
        form.declarantePanel.content.birthYear.setText("1980");
        text(panel, "preexistingPatrimony", "1000");
        text(panel, "preexistingPatrimonySuffix", "00");
        // A child of 21 or more (kinship group II).
        form.declarantePanel.content.relationship.select(3);
        click(form.declarantePanel.content.relationship);
        check((Button) field(form.declaracionPanel.panel, "privateButton"));
        // The save item stores the declarant, which becomes the next row of the declarant table.
        click((ToolItem) field(declarants, "saveItem"));
    }

    /** Declarant i takes half of each good and of the debt in full ownership, computes the quota, Save. */
    private static void share(SimplifiedIndividualPanel editor, int i) throws Exception {
        RepartoPanel2 declarants = editor.declarantsPanel;
        Table table = (Table) field(declarants.actionPanel, "table");
        // Row i is the i-th declarant saved, so 0 is the first and 1 the second.
        table.select(i);
        // Clicking after select lets the panel register the chosen row before the modify button
        // opens it.
        click(table);
        click(declarants.actionPanel.modifyButton);
        Modelo654Panel form = declarants.form;

        selectTab(declarants.tabFolder, "pestaña.repartoBienes");
        Table goods = (Table) field(form.repartoBienesPanel.toolbar, "table");
        // Each good row gets its own share dialog: check the row, open the dialog, choose P, 50.00
        // percent and save; with the one account the loop runs once.
        for (int row = 0; row < goods.getItemCount(); row++) {
            checkRow(goods, row);
            click((Button) field(form.repartoBienesPanel.toolbar, "botonReparto"));
            // The dialog is read again on each pass, because each press of botonReparto opens a
            // new one.
            Object share = field(field(form.repartoBienesPanel, "dialog"), "content");
            choose((Combo) field(share, "clauCombo"), "P");
            ((Text) field(share, "percentatgeEnter")).setText("50");
            ((Text) field(share, "percentatgeDecimal")).setText("00");
            check((Button) field(share, "percentatgeCheck"));
            click((Button) field(share, "guardarButton"));
        }

        // The debt gets the same 50.00 percent of type P, set in the deductions tab's own editor.
        selectTab(declarants.tabFolder, "pestaña.repartoDeducciones");
        Object widgets = form.repartoDeduccionesPanel.widgets;
        checkRow((Table) field(widgets, "table"), 0);
        click((Button) field(widgets, "distributeButton"));
        Object debtShare = field(field(form.repartoDeduccionesPanel, "editor"), "content");
        choose((Combo) field(debtShare, "tipusCombo"), "P");
        ((Text) field(debtShare, "percentatgeIntegerText")).setText("50");
        ((Text) field(debtShare, "percentatgeDecimalText")).setText("00");
        check((Button) field(debtShare, "percentatgeButton"));
        click((Button) field(debtShare, "saveButton"));

        selectTab(declarants.tabFolder, "pestaña.liquidacion");
        // The quota is computed before saving, so the saved declarant includes its result.
        click((Button) field(form.liquidacionPanel.panel, "viewQuotaButton"));
        click((ToolItem) field(declarants, "saveItem"));
    }
}
