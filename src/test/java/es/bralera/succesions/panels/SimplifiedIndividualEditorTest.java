/*
 * Runs SimplifiedIndividualPanel in a real SWT shell and operates it as a user would. Each test
 * first types the death date and puts one good and one debt straight into the panels' vectors
 * through reflection (field), saves them to sip.model and opens the Declarants tab. It then
 * presses buttons and picks combo entries through SwtTestSupport, draining the event queue after
 * every action so that dialogs and listeners have finished before anything is read. Results are
 * checked in sip.model's declarant list, in the action table and in each Model654's numbered data
 * map. The static Principal.currentLocator is set before every test, and tearDown disposes every
 * open shell so no window leaks into the next test.
 */
package es.bralera.succesions.panels;

import static es.bralera.succesions.SwtTestSupport.checkRow;
import static es.bralera.succesions.SwtTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.SwtTestSupport;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The simplified individual declaration (654) driven through its windows the way a person does:
 * the Declarants tab (RepartoPanel2 with DeclarantesPanel), the declarant editor (Modelo654Panel
 * and its model654.bienes tabs), the automatic distribution and the summary.
 */
public class SimplifiedIndividualEditorTest {

    private Display display;
    private Shell shell;
    private TabFolder folder;
    private SimplifiedIndividualPanel sip;
    private RepartoPanel2 declarants;

    @Before
    public void setUp() throws Exception {
        display = Display.getDefault();
        shell = SwtTestSupport.shell(800, 700);
        folder = new TabFolder(shell, SWT.NONE);
        folder.setBounds(0, 0, 790, 690);
        // The panel is created in Spanish, and selectTab finds tabs by their localized label, so
        // both must use the same language.
        sip = new SimplifiedIndividualPanel(folder, new Rectangle(0, 0, 774, 600), "es");
        shell.open();
        // This is a static field, so each test sets it again and it stays set after the test ends.
        Principal.currentLocator = "6540000000001";
        declarants = sip.declarantsPanel;
    }

    @After
    public void tearDown() {
        SwtTestSupport.disposeShells(display);
    }

    private void click(Widget w) {
        SwtTestSupport.click(w);
        settle();
    }

    private void settle() {
        // readAndDispatch returns false once the queue is empty, so the loop ends only when all
        // pending events have run, including work queued by newly opened windows.
        while (display.readAndDispatch()) {
            // let the opened windows settle
        }
    }

    private void choose(Combo combo, String code) {
        SwtTestSupport.choose(combo, code);
        settle();
    }

    private void selectTab(TabFolder tabs, String key) {
        for (int i = 0; i < tabs.getItemCount(); i++) {
            // Tab text is trimmed before the comparison, so padding around a label does not stop a
            // match.
            if (tabs.getItem(i).getText().trim().equals(Utilidades.getLabel(key))) {
                // setSelection alone does not send a Selection event, so the event is sent by hand
                // with the chosen item so that the tab's listeners build their content.
                tabs.setSelection(i);
                Event e = new Event();
                e.item = tabs.getItem(i);
                tabs.notifyListeners(SWT.Selection, e);
                return;
            }
        }
        // Reached only if no tab carries the label for the key.
        throw new AssertionError("no tab " + key);
    }

    /** Death date in the General tab, one good and one debt of the deceased, then the Declarants tab. */
    private void declaration(String day, String month, String year, String goodValue) throws Exception {
        // The date goes into the separate day, month and year fields of the office panel inside
        // the general data panel.
        Object office = field(field(sip, "generalDataPanel"), "oficina");
        ((Text) field(office, "dayText")).setText(day);
        ((Text) field(office, "monthText")).setText(month);
        ((Text) field(office, "yearText")).setText(year);
        // Id 1 is the id that the share checks look up later, and the value passed in is the
        // amount that the shares are computed from.
        DadesBe good = new DadesBe();
        good.setId(1);
        good.setTipus("C");
        good.setDescripcio("CUENTA");
        good.setValor(goodValue);
        ((Vector) field(field(sip, "goodsPanel"), "items")).add(good);
        DadesDeduccio debt = new DadesDeduccio();
        debt.setId(1);
        debt.setCodigo("1");
        debt.setTipo("1");
        debt.setDescripcio("PRESTAMO");
        debt.setValor("2000.00");
        ((Vector) field(field(sip, "debtsPanel"), "deductions")).add(debt);
        // Copies the panels into sip.model, so the good and the debt are in the model before the
        // Declarants tab is opened.
        sip.saveToModel();
        selectTab(folder, "pestaña.declarantes");
    }

    private void fillDeclarant(Modelo654Panel form, String nif, String name, int relationship) throws Exception {
        Object panel = form.declarantePanel.content;
        ((Text) field(panel, "nif")).setText(nif);
        ((Text) field(panel, "surnames")).setText(name);
        Combo street = (Combo) field(panel, "streetType");
        // The combo is set by index and then clicked so that its selection listener runs; setting
        // the index alone would not notify it.
        street.select(1);
        click(street);
        ((Text) field(panel, "streetName")).setText("MAYOR");
        ((Text) field(panel, "number")).setText("1");
        // The province is chosen by its code, and only after that is the municipality picked by
        // index.
        choose((Combo) field(panel, "province"), "07");
        Combo town = (Combo) field(panel, "municipality");
        town.select(1);
        click(town);
        ((Text) field(panel, "postalCode")).setText("07001");
        ((Text) field(panel, "phone")).setText("971000000");
        ((Text) field(panel, "preexistingPatrimony")).setText("1000");
        ((Text) field(panel, "preexistingPatrimonySuffix")).setText("00");
        // The index picks the relationship entry; with index 3 the shown text ends in "(3)", which
        // the reopen test checks.
        form.declarantePanel.content.relationship.select(relationship);
        click(form.declarantePanel.content.relationship);
        Button privateDocument = (Button) field(form.declaracionPanel.panel, "privateButton");
        // The private-document option is set and clicked in the declaration panel of the same
        // editor.
        privateDocument.setSelection(true);
        click(privateDocument);
    }

    private void addDeclarant(String nif, String name) throws Exception {
        // Add opens an empty editor in declarants.form, and saveItem stores it as a new declarant.
        click(declarants.actionPanel.addButton);
        fillDeclarant(declarants.form, nif, name, 3);
        click((ToolItem) field(declarants, "saveItem"));
    }

    /** Opens the distribution window, chooses the option given and accepts it. */
    private void distribute(String option) throws Exception {
        // The option is the field name of a radio button in the distribution dialog, such as
        // reparto1Button; it is selected and clicked so the dialog records it before Accept.
        click(declarants.actionPanel.repartoButton);
        Object panel = field(field(declarants, "repartoDialog"), "panel");
        Button button = (Button) field(panel, option);
        button.setSelection(true);
        click(button);
        click((Button) field(panel, "acceptButton"));
    }

    private Model654 declarant(int i) {
        // Declarants are held in the order they were added, so index 0 is the first one stored.
        return (Model654) sip.model.getDeclarantes().get(i);
    }

    /** Opens row i and presses Modify. */
    private Modelo654Panel modify(int i) {
        // Selecting the row and then clicking the table fires the row listener, which loads that
        // declarant before Modify is pressed.
        declarants.actionPanel.table.select(i);
        click(declarants.actionPanel.table);
        click(declarants.actionPanel.modifyButton);
        return declarants.form;
    }

    /** In the open editor, gives the deceased's good and debt 100% in full ownership. */
    private void shareGoodAndDebt(Modelo654Panel form) throws Exception {
        selectTab(declarants.tabFolder, "pestaña.repartoBienes");
        // Row 0 is the deceased's only good, and it must be checked before the share button opens
        // the dialog.
        Table goods = (Table) field(form.repartoBienesPanel.toolbar, "table");
        checkRow(goods, 0);
        click((Button) field(form.repartoBienesPanel.toolbar, "botonReparto"));
        Object share = field(field(form.repartoBienesPanel, "dialog"), "content");
        // Key "P" with 100.00 percent gives the whole value, so a 10000.00 good becomes a
        // calculated value of 10000.00.
        choose((Combo) field(share, "clauCombo"), "P");
        ((Text) field(share, "percentatgeEnter")).setText("100");
        ((Text) field(share, "percentatgeDecimal")).setText("00");
        Button percent = (Button) field(share, "percentatgeCheck");
        percent.setSelection(true);
        click(percent);
        click((Button) field(share, "guardarButton"));

        // The debts tab uses different widget names for the same steps: check row 0, open the
        // editor, choose "P", enter 100.00 percent and save.
        selectTab(declarants.tabFolder, "pestaña.repartoDeducciones");
        Object widgets = form.repartoDeduccionesPanel.widgets;
        checkRow((Table) field(widgets, "table"), 0);
        click((Button) field(widgets, "distributeButton"));
        Object debtShare = field(field(form.repartoDeduccionesPanel, "editor"), "content");
        choose((Combo) field(debtShare, "tipusCombo"), "P");
        ((Text) field(debtShare, "percentatgeIntegerText")).setText("100");
        ((Text) field(debtShare, "percentatgeDecimalText")).setText("00");
        Button debtPercent = (Button) field(debtShare, "percentatgeButton");
        debtPercent.setSelection(true);
        click(debtPercent);
        click((Button) field(debtShare, "saveButton"));
    }

    private static double amount(Object liquidation, String integer, String decimal) throws Exception {
        // Joins the two fields with a point, so "1234" and "56" parse to 1234.56.
        return Double.parseDouble(((Text) field(liquidation, integer)).getText() + "."
                + ((Text) field(liquidation, decimal)).getText());
    }

    /** Two declarants are added; the first reopens with its data; the second is deleted. */
    @Test
    public void declarantsAreAddedReopenedAndDeleted() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        addDeclarant("87654321X", "SEGUNDO DOS");
        assertEquals(2, sip.model.getDeclarantes().size());
        assertEquals(2, declarants.actionPanel.table.getItemCount());
        // Data key 5 holds the declarant's NIF, and the second declarant added is at index 1.
        assertEquals("87654321X", declarant(1).getData().get(new Integer(5)));

        declarants.actionPanel.table.select(0);
        // Clicking a row without Modify already loads it into the form, which must then show the
        // stored NIF, relationship and document type.
        click(declarants.actionPanel.table);
        Modelo654Panel form = declarants.form;
        assertEquals("12345678Z", form.declarantePanel.content.nif.getText());
        assertTrue(form.declarantePanel.content.relationship.getText().endsWith("(3)"));
        assertTrue(((Button) field(form.declaracionPanel.panel, "privateButton")).getSelection());

        declarants.actionPanel.table.select(1);
        click(declarants.actionPanel.table);
        // Row 1 is deleted, so the first declarant is the one left at index 0.
        click(declarants.actionPanel.deleteButton);
        assertEquals(1, sip.model.getDeclarantes().size());
        assertEquals(1, declarants.actionPanel.table.getItemCount());
        assertEquals("12345678Z", declarant(0).getData().get(new Integer(5)));
    }

    /** A second declarant with the NIF of the first is not stored. */
    @Test
    public void declarantWithRepeatedNifIsNotStored() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        // The editor must stay open after the rejected save, which the tab folder check shows.
        addDeclarant("12345678Z", "OTRO");
        assertEquals(1, sip.model.getDeclarantes().size());
        assertEquals(1, declarants.actionPanel.table.getItemCount());
        assertFalse(declarants.tabFolder.isDisposed());
    }

    /** In the declarant editor the good and the debt are shared, and the save stores both. */
    @Test
    public void declarantSharesTheGoodAndTheDebt() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        Modelo654Panel form = modify(0);
        shareGoodAndDebt(form);
        // The editor is saved again so the shares go from the form into the declarant's model.
        click((ToolItem) field(declarants, "saveItem"));

        Vector goods = declarant(0).getBienes();
        assertEquals(1, goods.size());
        DadesBe654 good = (DadesBe654) goods.get(0);
        assertEquals(1, good.getId());
        assertEquals("P", good.getClauAdquisicio());
        // The share keeps the good's id 1, and 100% of 10000.00 gives 10000.00; the 2000.00 debt
        // works the same way.
        assertEquals(10000.00, Double.parseDouble(good.getValorCalculado()), 0.001);
        Vector debts = declarant(0).getDeducciones();
        assertEquals(1, debts.size());
        assertEquals(2000.00, Double.parseDouble(((DadesDeduccio654) debts.get(0)).getValorCalculado()), 0.001);
    }

    /** Late declaration: the liquidation tab shows the quota and computes late fee and interest. */
    @Test
    public void liquidationComputesQuotaLateFeeAndInterest() throws Exception {
        // Uses an earlier death date and a larger good than the other tests, so that the quota,
        // the late fee and the interest all come out above zero.
        declaration("01", "01", "2024", "500000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        shareGoodAndDebt(modify(0));
        click((ToolItem) field(declarants, "saveItem"));

        Modelo654Panel form = modify(0);
        selectTab(declarants.tabFolder, "pestaña.liquidacion");
        Object liquidation = form.liquidacionPanel.panel;
        click((Button) field(liquidation, "viewQuotaButton"));
        // Data key 280 holds the quota computed by the view button, and key 252 is the amount the
        // result label shows, formatted and followed by a euro sign.
        double quota = Double.parseDouble(form.getModel().getData().get(new Integer(280)).toString());
        assertTrue(quota > 0);
        assertEquals(Utilidades.formatPercent(form.getModel().getData().get(new Integer(252)).toString()) + "\u20ac",
                ((Label) field(liquidation, "resultLabel")).getText());

        click((Button) field(liquidation, "calculateLateFeeButton"));
        click((Button) field(liquidation, "calculateInterestButton"));
        // Both amounts are read from the split integer and decimal fields after their calculate
        // buttons are pressed.
        double lateFee = amount(liquidation, "lateFilingInteger", "lateFilingDecimal");
        double interest = amount(liquidation, "interestInteger", "interestDecimal");
        assertTrue(lateFee > 0);
        assertTrue(interest > 0);

        click((ToolItem) field(declarants, "saveItem"));
        // After saving, data key 275 holds the late fee and key 251 the interest; the 0.01
        // tolerance allows for the two-decimal text on screen.
        assertEquals(lateFee, Double.parseDouble(declarant(0).getData().get(new Integer(275)).toString()), 0.01);
        assertEquals(interest, Double.parseDouble(declarant(0).getData().get(new Integer(251)).toString()), 0.01);
    }

    /** Changing the relationship in the editor sets the autonomic and bonus flags of the liquidation. */
    @Test
    public void relationshipSetsTheLiquidationFlags() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        Modelo654Panel form = modify(0);
        Combo relationship = form.declarantePanel.content.relationship;
        // Relationship code 1 sets both flags, keys 9991033 and 9991034, to "V"; code 3 keeps the
        // first at "V" and sets the second to "F".
        choose(relationship, "1");
        assertEquals("V", form.getModel().getData().get(new Integer(9991033)));
        assertEquals("V", form.getModel().getData().get(new Integer(9991034)));
        choose(relationship, "3");
        assertEquals("V", form.getModel().getData().get(new Integer(9991033)));
        assertEquals("F", form.getModel().getData().get(new Integer(9991034)));
    }

    /** Distribution in equal parts gives each declarant half of the good; the summary is rebuilt. */
    @Test
    public void automaticDistributionAndSummary() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "PRIMERO UNO");
        addDeclarant("87654321X", "SEGUNDO DOS");
        distribute("reparto1Button");
        // reparto1Button is expected to record distribution mode 1 in the model.
        assertEquals(1, sip.model.getRepartoAutom());
        for (int i = 0; i < 2; i++) {
            DadesBe654 share = null;
            // The loop keeps the last share with id 1; if there is none, share stays null and the
            // assertions below fail.
            for (Object o : declarant(i).getBienes()) {
                if (((DadesBe654) o).getId() == 1) {
                    share = (DadesBe654) o;
                }
            }
            // With two declarants, an equal split gives each of them the fraction 1/2 of the good.
            assertEquals("1", share.getFraccionNumerador());
            assertEquals("2", share.getFraccionDenominador());
        }

        Object summary = field(sip, "summaryPanel");
        Object before = field(summary, "panel");
        selectTab(folder, "pestaña.resumen");
        // Selecting the summary tab must replace the summary's panel with a new ResumenPanel that
        // is not disposed.
        Object after = field(summary, "panel");
        assertNotSame(before, after);
        assertFalse(((ResumenPanel) after).isDisposed());
    }

    /** Shared distribution with a debt: an heir listed before the spouse gets the spouse's age on its bare-ownership debt share. */
    @Test
    public void heirBeforeTheSpouseGetsTheSpouseAgeOnTheDebt() throws Exception {
        declaration("01", "10", "2026", "10000.00");
        addDeclarant("12345678Z", "HIJO UNO");
        click(declarants.actionPanel.addButton);
        // The second declarant is entered with relationship index 5 and a birth date of
        // 01/10/1956, so on the 01/10/2026 death date it is exactly 70 years old.
        fillDeclarant(declarants.form, "87654321X", "VIUDA DOS", 5);
        declarants.form.declarantePanel.content.birthDay.setText("01");
        declarants.form.declarantePanel.content.birthMonth.setText("10");
        declarants.form.declarantePanel.content.birthYear.setText("1956");
        click((ToolItem) field(declarants, "saveItem"));
        distribute("reparto2Button");

        // The first declarant keeps relationship code 3, typed as index 3 by addDeclarant.
        assertEquals("3", declarant(0).getData().get(new Integer(20)));
        DadesDeduccio654 bareOwnership = null;
        for (Object o : declarant(0).getDeducciones()) {
            // The loop keeps the last debt share with acquisition key "N"; the shared distribution
            // is expected to create one.
            if ("N".equals(((DadesDeduccio654) o).getClauAdquisicio())) {
                bareOwnership = (DadesDeduccio654) o;
            }
        }
        // The bare-ownership debt share carries the age 70 of the second declarant, not the first
        // declarant's own age, and the percentage 0.81.
        assertEquals(70, bareOwnership.getEdad());
        assertEquals(0.81, Double.parseDouble(bareOwnership.getPercentatgeAdquisicio()), 0.001);
    }

    /** Without a death date the distribution window does not open. */
    @Test
    public void distributionNeedsTheDeathDate() throws Exception {
        selectTab(folder, "pestaña.declarantes");
        // "//" is a date with its day, month and year all empty; it is written straight into the
        // model after the tab is opened.
        sip.model.getData().put(new Integer(2), "//");
        click(declarants.actionPanel.repartoButton);
        // The dialog field stays null, which shows that pressing the distribution button did not
        // create the window.
        assertEquals(null, field(declarants, "repartoDialog"));
    }
}
