/*
 * Drives the goods, household goods and debts editors of a 660 declaration through their widgets.
 * Each test builds a Model660Tabs inside a new shell and puts the panel under test on its own
 * ScrolledComposite, passing the tabs as the owner. SwtTestSupport's choose and click set widgets
 * and fire their events, and field reads private widgets by name. Checks are made on the panels'
 * item lists and tables. Disposing the shell in tearDown also disposes the panels and any dialog
 * still open.
 */
package es.bralera.succesions.model660.forms;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.Model660Tabs;


import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Goods and Debts tabs of a 660 declaration, driven through their buttons the way a person
 * does: pick a type, New, fill the form, Save; select the row, Modify, Save; Delete.
 */
public class GoodsAndDebtsTabsTest {

    private Shell shell;
    private Model660Tabs tabs;

    @Before
    public void setUp() {
        // Display.getDefault creates the display on the first call from this thread and reuses it
        // afterwards.
        shell = new Shell(Display.getDefault());
        shell.setBounds(0, 0, 800, 600);
        TabFolder folder = new TabFolder(shell, SWT.NONE);
        tabs = new Model660Tabs(folder, new Rectangle(0, 0, 774, 500), "es");
    }

    @After
    public void tearDown() {
        shell.dispose();
    }

    /**
     * Returns a new scrolled area on the shell at each call, sized like the tab area.
     */
    private ScrolledComposite scroll() {
        ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL);
        sc.setBounds(0, 0, 774, 500);
        return sc;
    }

    /** A bank account (type C): added, its value changed, then deleted. */
    @Test
    public void bankAccountIsAddedModifiedAndDeleted() throws Exception {
        BienesPanel goods = new BienesPanel(scroll(), "660", tabs);
        // Choosing a type also copies its code into the read-only type field.
        choose(goods.controls.tipoCombo, "C");
        assertEquals("C", goods.controls.tipoText.getText());

        click(goods.controls.botonNuevo);
        // New opens the form that matches the chosen type; type C opens BankAccountForm.
        assertTrue(goods.detailPanel instanceof BankAccountForm);
        AbstractDataForm form = goods.detailPanel;
        ((Text) field(form, "entityText")).setText("BANCO");
        ((Text) field(form, "accountText")).setText("12345678901234567890");
        // In SWT, select() on a Combo sends no Selection event, so the click is needed for the
        // form to react.
        form.typeCombo.select(1);
        click(form.typeCombo);
        // The integer part 1000 and the decimal part 50 are saved as "1000.50".
        form.valueIntText.setText("1000");
        form.valueDecText.setText("50");
        click(form.saveButton);

        assertEquals(1, goods.items.size());
        DadesBe saved = (DadesBe) goods.items.get(0);
        assertEquals("C", saved.getTipus());
        assertEquals("1000.50", saved.getValor());
        assertEquals(form.clauTitolText.getText(), saved.getClauTitol());
        assertEquals(1, goods.controls.tabla.getItemCount());

        goods.controls.tabla.select(0);
        // Selecting the row fires no event, so the click is what loads the good into the detail
        // form.
        click(goods.controls.tabla);
        assertTrue(goods.detailPanel instanceof BankAccountForm);
        assertEquals("1000", goods.detailPanel.valueIntText.getText());
        // Modify must be pressed before editing, or the fields are not taken.
        click(goods.controls.botonModificar);
        goods.detailPanel.valueIntText.setText("2000");
        click(goods.detailPanel.saveButton);

        assertEquals(1, goods.items.size());
        assertEquals("2000.50", ((DadesBe) goods.items.get(0)).getValor());
        // The id is unchanged, so Modify replaced the good in place rather than adding a new one.
        assertEquals(saved.getId(), ((DadesBe) goods.items.get(0)).getId());

        goods.controls.tabla.select(0);
        click(goods.controls.botonEliminar);
        assertEquals(0, goods.items.size());
        assertEquals(0, goods.controls.tabla.getItemCount());
    }

    /**
     * A real estate good (type B) located by province, municipality, polygon and parcel: the
     * second cadastral reference carries the municipality's code from the chosen province.
     */
    @Test
    public void realEstateByLocationKeepsTheMunicipalityCode() throws Exception {
        BienesPanel goods = new BienesPanel(scroll(), "660", tabs);
        choose(goods.controls.tipoCombo, "B");
        click(goods.controls.botonNuevo);
        assertTrue(goods.detailPanel instanceof RealEstateForm);
        RealEstateForm form = (RealEstateForm) goods.detailPanel;
        ((Text) field(form, "situationText")).setText("CALLE MAYOR 1");
        ((Text) field(form, "epigraphText")).setText("1");
        form.typeCombo.select(1);
        click(form.typeCombo);
        org.eclipse.swt.widgets.Button byLocation = (org.eclipse.swt.widgets.Button) field(form, "provinceCheck");
        // setSelection alone fires no event; the click turns on the location fields.
        byLocation.setSelection(true);
        click(byLocation);
        choose(form.provinceCombo, "07");
        form.municipalityCombo.select(1);
        ((Text) field(form, "polygonText")).setText("5");
        ((Text) field(form, "parcelText")).setText("12");
        form.valueIntText.setText("90000");
        click(form.saveButton);

        assertEquals(1, goods.items.size());
        DadesBe saved = (DadesBe) goods.items.get(0);
        assertEquals("B", saved.getTipus());
        assertTrue(saved.isChkProvincia());
        // The second cadastral reference is four space-separated parts: province, municipality
        // code, polygon, parcel.
        String[] ref = saved.getReferenciaCatastral2().split(" ");
        assertEquals("07", ref[0]);
        // The municipality code is five characters long and starts with the province code "07".
        assertTrue(ref[1].startsWith("07") && ref[1].length() == 5);
        assertEquals("5", ref[2]);
        assertEquals("12", ref[3]);
    }

    /** With the list filtered by type, deleting the shown row removes that good and no other. */
    @Test
    public void filteredDeleteRemovesTheShownGood() throws Exception {
        BienesPanel goods = new BienesPanel(scroll(), "660", tabs);
        choose(goods.controls.tipoCombo, "C");
        click(goods.controls.botonNuevo);
        AbstractDataForm account = goods.detailPanel;
        ((Text) field(account, "entityText")).setText("BANCO");
        ((Text) field(account, "accountText")).setText("12345678901234567890");
        account.typeCombo.select(1);
        click(account.typeCombo);
        account.valueIntText.setText("1000");
        click(account.saveButton);
        // Type D1 opens a form with different field names from the bank account form.
        choose(goods.controls.tipoCombo, "D1");
        click(goods.controls.botonNuevo);
        AbstractDataForm shares = goods.detailPanel;
        ((Text) field(shares, "entidadText")).setText("EMPRESA");
        ((Text) field(shares, "descripcionText")).setText("ACCIONES");
        shares.typeCombo.select(1);
        click(shares.typeCombo);
        shares.valueIntText.setText("500");
        click(shares.saveButton);

        goods.controls.checkFiltro.setSelection(true);
        click(goods.controls.checkFiltro);
        // With the filter on, only the D1 good is listed, so table row 0 does not match
        // items.get(0).
        assertEquals(1, goods.controls.tabla.getItemCount());
        goods.controls.tabla.select(0);
        click(goods.controls.tabla);
        click(goods.controls.botonEliminar);

        // Only the good with type C is left, showing that the filtered row was mapped back to the
        // right item.
        assertEquals(1, goods.items.size());
        assertEquals("C", ((DadesBe) goods.items.get(0)).getTipus());
    }

    /** An estimated household goods value is the total the panel hands to the model. */
    @Test
    public void estimatedHouseholdGoodsKeepTheirTotal() throws Exception {
        AjuarPanel ajuar = new AjuarPanel(shell, (Model660) tabs.getModel());
        // In SWT, setting one radio button does not clear the other, so both are set explicitly.
        ajuar.calculadoRadio.setSelection(false);
        ajuar.estimadoRadio.setSelection(true);
        ajuar.valorEstimadoEntero.setText("2400");
        // An integer part of 2400 with an empty decimal part gives a total of "2400.00".
        ajuar.calcular(tabs);
        assertEquals("2400.00", ajuar.getAjuar().getValorTotal());
    }

    /** A real right (type L) takes its additional key from the key dialog. */
    @Test
    public void realRightTakesTheAdditionalKeyFromTheDialog() throws Exception {
        BienesPanel goods = new BienesPanel(scroll(), "660", tabs);
        choose(goods.controls.tipoCombo, "L");
        click(goods.controls.botonNuevo);
        PropertyPanel form = (PropertyPanel) field(goods, "bienLPanel");
        click((Widget) field(form, "botonClaveAdicion"));

        es.bralera.succesions.model650.dialogs.AdditionalKeysPanel keys = null;
        // Takes the last child shell and reads its panel as the shell's first child's first child;
        // if there is no child shell, keys stays null.
        for (Shell s : shell.getShells()) {
            keys = (es.bralera.succesions.model650.dialogs.AdditionalKeysPanel)
                    ((org.eclipse.swt.widgets.Composite) s.getChildren()[0]).getChildren()[0];
        }
        keys.option2Button.setSelection(true);
        click(keys.option2Button);
        click(keys.acceptButton);

        // Option 2 of the dialog writes key "A2" into the form.
        assertEquals("A2", ((Text) field(form, "claveAdicion")).getText());
        // Accept closes the dialog, so no child shell is left.
        assertEquals(0, shell.getShells().length);
    }

    /** A form with a missing field is not saved. */
    @Test
    public void incompleteGoodIsNotSaved() throws Exception {
        BienesPanel goods = new BienesPanel(scroll(), "660", tabs);
        choose(goods.controls.tipoCombo, "C");
        click(goods.controls.botonNuevo);
        // A new bank account form with nothing filled in gives exactly one validation message, and
        // since Save is never clicked nothing is stored.
        assertEquals(1, goods.detailPanel.validate().size());
        assertEquals(0, goods.items.size());
    }

    /** A debt: added, then deleted. */
    @Test
    public void debtIsAddedAndDeleted() throws Exception {
        DeductionsEditor debts = new DeductionsEditor(scroll(), tabs);
        click(debts.listPanel.addButton);
        DebtForm form = debts.editPanel;
        assertTrue(form.getVisible());
        Combo type = (Combo) field(form, "typeCombo");
        type.select(1);
        click(type);
        ((Text) field(form, "descriptionText")).setText("PRESTAMO");
        ((Text) field(form, "amountIntText")).setText("300");
        ((Text) field(form, "amountDecText")).setText("25");
        click(form.saveButton);

        assertEquals(1, debts.deductions.size());
        DadesDeduccio d = (DadesDeduccio) debts.deductions.get(0);
        assertEquals("PRESTAMO", d.getDescripcio());
        // The first debt is numbered 1.
        assertEquals(1, d.getId());
        assertEquals(1, debts.listPanel.debtsTable.getItemCount());

        debts.listPanel.debtsTable.select(0);
        click(debts.listPanel.deleteButton);
        assertEquals(0, debts.deductions.size());
        // Once the only debt is deleted, the total shows "0.00".
        assertEquals("0.00", debts.listPanel.totalText.getText());
    }
}
