package es.bralera.succesions.model655.declarant;

import static es.bralera.succesions.SwtTestSupport.choose;
import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.SwtTestSupport;
import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.documentclass.OficinaSyncPanel;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.forms.AbstractDataForm;
import es.bralera.succesions.model660.forms.BienesPanel;
import es.bralera.succesions.pdf.PdfFiles;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.ui.JointSimplifiedTabs;
import es.bralera.succesions.ui.Principal;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The simplified joint declaration (655) editor, driven through its panels the way a person does:
 * the declarants list (New, fill the form, Save; select, Modify, Save; Delete), the patrimony and
 * liquidation fields, the declaration tab's copy button, and saving and reloading the model.
 */
public class JointDeclarationTest {

    private Shell shell;
    private JointSimplifiedTabs tabs;

    @Before
    public void setUp() {
        shell = SwtTestSupport.shell(800, 600);
        tabs = new JointSimplifiedTabs(new TabFolder(shell, SWT.NONE), new Rectangle(0, 0, 774, 500), "es");
    }

    @After
    public void tearDown() {
        // currentLocator is static, so it is reset here to keep a test that sets it from affecting
        // the next one.
        Principal.currentLocator = "";
        shell.dispose();
    }

    /**
     * The form is reached through the field named declaranteForm, so renaming that field breaks
     * these tests.
     */
    private DeclarantPanel form() throws Exception {
        return (DeclarantPanel) field(tabs.declarantsPanel, "declaranteForm");
    }

    /** Fills the declarant form with a complete declarant of the Balearic Islands and saves it. */
    private void saveDeclarant(String nif, String surname, String kinship) throws Exception {
        DeclarantPanel form = form();
        ((Text) field(form, "nif")).setText(nif);
        ((Text) field(form, "surname")).setText(surname);
        choose((Combo) field(form, "roadType"), "CL");
        ((Text) field(form, "roadName")).setText("MAYOR");
        choose(form.province, "07");
        // This needs at least two municipalities once province 07 is chosen.
        form.municipality.select(1);
        ((Text) field(form, "postalCode")).setText("07001");
        ((Text) field(form, "phone")).setText("971000000");
        choose((Combo) field(form, "relationship"), kinship);
        // The form must validate with no messages before saving, so a failure here points at the
        // data and not at the save.
        assertEquals(new Vector(), form.validate());
        click(form.saveButton);
    }

    /** Two declarants are added, the first one is modified, then the other one is deleted. */
    @Test
    public void declarantsAreAddedModifiedAndDeleted() throws Exception {
        DeclarantesPanel list = tabs.declarantsPanel.declarantesListPanel;
        Table table = list.table;

        click(list.newButton);
        assertTrue(form().getVisible());
        saveDeclarant("12345678Z", "GARCIA", "3");
        click(list.newButton);
        saveDeclarant("87654321X", "PONS", "5");
        assertEquals(2, tabs.declarantsPanel.declarantes.size());
        assertEquals(2, table.getItemCount());
        assertEquals("87654321X", table.getItem(1).getText(0));

        // Modify the first one: the edited declarant goes to the end of the list.
        table.select(0);
        // table.select does not notify listeners, so the click is what loads the selected
        // declarant into the form.
        click(table);
        assertEquals("12345678Z", form().getData().getNif());
        click(list.modifyButton);
        ((Text) field(form(), "surname")).setText("GARCIA LLULL");
        click(form().saveButton);
        assertEquals(2, table.getItemCount());
        assertEquals("GARCIA LLULL", table.getItem(1).getText(1));
        assertEquals("GARCIA LLULL", ((DadesDeclarant) tabs.declarantsPanel.declarantes.get(1)).getApellidos());

        // Delete the other one.
        table.select(0);
        click(list.deleteButton);
        assertEquals(1, table.getItemCount());
        assertEquals(1, tabs.declarantsPanel.declarantes.size());
        assertEquals("12345678Z", ((DadesDeclarant) tabs.declarantsPanel.declarantes.get(0)).getNif());

        // Saving hands the list to the 655 model, whose calculation allows 25000 per declarant.
        tabs.saveToModel();
        Model655 m655 = (Model655) ((Model660) tabs.getModel()).getDeclarantes().get(0);
        assertEquals(1, m655.getDeclarants().size());
        // One declarant at 25000, stored as a string with two decimals.
        assertEquals("25000.00", m655.getData().get(new Integer(227)));
    }

    /** A declarant whose NIF is already in the list is not added. */
    @Test
    public void duplicateDeclarantIsRejected() throws Exception {
        DeclarantesPanel list = tabs.declarantsPanel.declarantesListPanel;
        click(list.newButton);
        saveDeclarant("12345678Z", "GARCIA", "3");
        click(list.newButton);
        // The same NIF with another surname and kinship still leaves a single row and a single
        // declarant.
        saveDeclarant("12345678Z", "OTRO", "5");
        assertEquals(1, list.table.getItemCount());
        assertEquals(1, tabs.declarantsPanel.declarantes.size());
    }

    /** The patrimony bracket and the liquidation fields are saved into the 655 data. */
    @Test
    public void patrimonyAndLiquidationReachThe655Data() throws Exception {
        Combo patrimony = (Combo) field(tabs.declarantsPanel.patrimonioPanel, "patrimonioCombo");
        choose(patrimony, "2");
        LiquidacionDeduccionesContainer liquidation = (LiquidacionDeduccionesContainer) field(tabs, "liquidationPanel");
        // The integer field "100" and the decimal field "50" are combined into box 248 as
        // "100.50".
        LiquidacionDeduccionesPanel deductions = liquidation.deduccionesPanel;
        ((Text) field(deductions, "cuotasAnterioresEntero")).setText("100");
        ((Text) field(deductions, "cuotasAnterioresDecimal")).setText("50");
        // Unticking the checkbox is saved as F in box 9991033.
        deductions.autonomicaCheckbox.setSelection(false);

        tabs.saveToModel();
        Hashtable data = tabs.model655.getData();
        assertEquals("2", data.get(new Integer(45)));
        assertEquals("100.50", data.get(new Integer(248)));
        assertEquals("F", data.get(new Integer(9991033)));
        // Box 21 is expected as "2" although this test never sets it.
        assertEquals("2", data.get(new Integer(21)));

        // "Ver cuota" saves, calculates and shows box 252 of the 655 model.
        click((Button) field(deductions, "verCuotasButton"));
        // The label must end with the euro sign and hold more than it, so some amount was shown.
        assertTrue(deductions.importeLabel.getText().endsWith("\u20ac"));
        assertFalse("\u20ac".equals(deductions.importeLabel.getText()));
    }

    /**
     * A death on 01/01/2020 with 100000 in a bank account, heirs' patrimony in the first bracket,
     * filed today: more than twelve months
     * after the six-month deadline, so release() fills the 20 % late-filing surcharge and the
     * late-payment interest, and box 252 adds both to box 280.
     */
    @Test
    public void lateFilingSurchargeAndInterestAreComputed() throws Exception {
        tabs.generalPanel.oficinaPanel.day.setText("01");
        tabs.generalPanel.oficinaPanel.month.setText("01");
        tabs.generalPanel.oficinaPanel.year.setText("2020");
        choose((Combo) field(tabs.declarantsPanel.patrimonioPanel, "patrimonioCombo"), "1");
        BienesPanel goods = (BienesPanel) field(tabs, "goodsPanel");
        choose(goods.controls.tipoCombo, "C");
        click(goods.controls.botonNuevo);
        AbstractDataForm account = goods.detailPanel;
        ((Text) field(account, "entityText")).setText("BANCO");
        ((Text) field(account, "accountText")).setText("12345678901234567890");
        Combo type = (Combo) field(account, "typeCombo");
        // select fires no event. The click applies the chosen type to the form before the value is
        // typed.
        type.select(1);
        click(type);
        ((Text) field(account, "valueIntText")).setText("100000");
        ((Text) field(account, "valueDecText")).setText("00");
        click(account.saveButton);
        assertEquals(1, goods.items.size());

        // The outcome depends on the day the test runs: the surcharge and interest are expected
        // only while today lies far enough past the death set above.
        tabs.release();
        Hashtable data = tabs.model655.getData();
        double quota = Double.parseDouble((String) data.get(new Integer(280)));
        double surcharge = Double.parseDouble((String) data.get(new Integer(275)));
        double interest = Double.parseDouble((String) data.get(new Integer(251)));
        assertTrue(quota > 0);
        // The surcharge is 20 % of box 280, within one cent.
        assertEquals(quota * 0.20, surcharge, 0.01);
        assertTrue(interest > 0);
        assertEquals(quota + surcharge + interest, Double.parseDouble((String) data.get(new Integer(252))), 0.01);
    }

    /** The draft print writes the 660 followed by the 655 pages, with the declarants, into one PDF. */
    @Test
    public void draftIsPrinted() throws Exception {
        // AppConfig is shared by every test, so the property is restored in finally. It is
        // restored as "" when it was unset.
        String reader = AppConfig.getProperty("app.pdfreader");
        AppConfig.setProperty("app.pdfreader", "true");
        try {
            tabs.generalPanel.oficinaPanel.day.setText("01");
            tabs.generalPanel.oficinaPanel.month.setText("01");
            tabs.generalPanel.oficinaPanel.year.setText("2020");
            click(tabs.declarantsPanel.declarantesListPanel.newButton);
            saveDeclarant("12345678Z", "GARCIA", "3");
            tabs.saveToModel();

            // exportXml(true, false, false) must return "" for the draft to count as written.
            assertEquals("", tabs.exportXml(true, false, false));
            // Expects exactly one file with this prefix in ReportBase.outputDir, so a file left
            // from another run makes the count wrong.
            File[] pdfs = new File(ReportBase.outputDir).listFiles((dir, name) -> name.startsWith("SimplificadaConjunta_"));
            assertEquals(1, pdfs.length);
            String text = PdfFiles.text(pdfs[0]);
            assertTrue(text.contains("BORRADOR"));
            assertTrue(text.contains("12345678Z GARCIA"));
        } finally {
            AppConfig.setProperty("app.pdfreader", reader == null ? "" : reader);
        }
    }

    /**
     * setSelection does not notify listeners. The click runs the tab-change handling, which may
     * move the selection back.
     */
    private TabFolder selectTab(int index) throws Exception {
        TabFolder folder = (TabFolder) field(tabs, "tabFolder");
        folder.setSelection(index);
        click(folder);
        return folder;
    }

    /** Leaving the General tab without a full date sends the person back to it. */
    @Test
    public void leavingGeneralTabNeedsADate() throws Exception {
        Principal.currentLocator = "DECLARACION1";
        tabs.generalPanel.oficinaPanel.day.setText("1");
        // With only the day filled, the move to tab 6 is undone and the selection stays on 0.
        assertEquals(0, selectTab(6).getSelectionIndex());

        tabs.generalPanel.oficinaPanel.day.setText("31");
        tabs.generalPanel.oficinaPanel.month.setText("12");
        tabs.generalPanel.oficinaPanel.year.setText("2015");
        // With a full date the move to tab 6 stands.
        assertEquals(6, selectTab(6).getSelectionIndex());
    }

    /** The autonomic deduction is switched off for deaths from 01/01/2016 on, and kept before. */
    @Test
    public void autonomicDeductionEndsIn2016() throws Exception {
        Principal.currentLocator = "DECLARACION1";
        LiquidacionDeduccionesPanel deductions =
                ((LiquidacionDeduccionesContainer) field(tabs, "liquidationPanel")).deduccionesPanel;
        tabs.generalPanel.oficinaPanel.day.setText("31");
        tabs.generalPanel.oficinaPanel.month.setText("12");
        tabs.generalPanel.oficinaPanel.year.setText("2015");
        selectTab(6);
        assertTrue(deductions.autonomicaCheckbox.getEnabled());
        assertTrue(deductions.autonomicaCheckbox.getSelection());

        // The checkbox is enabled and ticked for 31/12/2015, then disabled and cleared for
        // 01/01/2016.
        tabs.generalPanel.oficinaPanel.day.setText("01");
        tabs.generalPanel.oficinaPanel.month.setText("01");
        tabs.generalPanel.oficinaPanel.year.setText("2016");
        selectTab(6);
        assertFalse(deductions.autonomicaCheckbox.getEnabled());
        assertFalse(deductions.autonomicaCheckbox.getSelection());
    }

    /**
     * The copy button copies the notarial document into the copy panel; saving writes the first
     * into the 660 data (protocol padded to four digits) and the copy into the 655 data.
     */
    @Test
    public void declarationDocumentIsCopiedAndSaved() throws Exception {
        OficinaSyncPanel declaration = (OficinaSyncPanel) field(tabs, "declarationPanel");
        click(declaration.formPanel.notarialButton);
        declaration.formPanel.yearText.setText("2015");
        // Protocol "7" with year "2015" is saved as "2015@0007".
        declaration.formPanel.protocolNumberText.setText("7");
        declaration.formPanel.notaryNameText.setText("notario");
        declaration.formPanel.notaryNifText.setText("11111111H");
        click(declaration.selectionPanel.copyButton);
        assertTrue(declaration.selectionPanel.notarialButton.getSelection());
        assertTrue(declaration.selectionPanel.yearText.getEnabled());
        assertEquals("11111111H", declaration.selectionPanel.notaryNifText.getText());

        tabs.saveToModel();
        Hashtable data660 = tabs.getModel().getData();
        Hashtable data655 = tabs.model655.getData();
        assertEquals("V", data660.get(new Integer(40)));
        assertEquals("2015@0007", data660.get(new Integer(41)));
        // The notary name typed as "notario" is saved in upper case.
        assertEquals("NOTARIO", data660.get(new Integer(42)));
        assertEquals("V", data655.get(new Integer(55)));
        assertEquals("2015@0007", data655.get(new Integer(58)));
        assertEquals("11111111H", data655.get(new Integer(60)));
        assertEquals("F", data655.get(new Integer(56)));
    }

    /**
     * A declaration opened from disk keeps its own 655 model: what the tax office gave it (locator,
     * barcode) survives the next save.
     */
    @Test
    public void loadedDeclarationKeepsItsDeclarantModel() throws Exception {
        // The first save creates the 655 model, which is then given a locator and a barcode.
        tabs.saveToModel();
        Model660 saved = (Model660) tabs.getModel();
        Model655 declarant = (Model655) saved.getDeclarantes().get(0);
        declarant.setId("655000000001");
        declarant.setCodigoBarras("BARCODE");

        JointSimplifiedTabs reopened = new JointSimplifiedTabs(new TabFolder(shell, SWT.NONE),
                new Rectangle(0, 0, 774, 500), "es");
        // The same Model660, and so the same 655 object, is handed to the new tabs.
        reopened.setModel(saved);
        reopened.loadFromModel();
        reopened.saveToModel();

        Model655 after = (Model655) ((Model660) reopened.getModel()).getDeclarantes().get(0);
        // assertSame requires the very object that was saved, not a rebuilt one with copied
        // values.
        assertSame(declarant, after);
        assertEquals("BARCODE", after.getCodigoBarras());
        assertEquals("655000000001", after.getId());
    }
}
