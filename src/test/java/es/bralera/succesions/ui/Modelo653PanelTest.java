/*
 * Tests for the usufruct editor: each test builds a fresh Modelo653Panel inside one shell, fills
 * it through the shared E2e653Test.fill, then drives its buttons and checkboxes and checks the
 * model's data keys or the widgets' text. Private widgets are reached by name through
 * SwtTestSupport.field, and events go through click. setUp switches the language to Spanish, which
 * the expected labels and amounts assume, and it swaps the static Principal.currentLocator, which
 * tearDown puts back before disposing the shell. Every editor is created under that shell, so
 * disposing the shell releases them all.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
import static es.bralera.succesions.ui.E2e653Test.liquidation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.SwtTestSupport;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.forms.DeclaranteForm;
import es.bralera.succesions.forms.LiquidacionUSPanel;
import es.bralera.succesions.forms.TransmisionPanel;
import es.bralera.succesions.forms.UsufructPanel;
import es.bralera.succesions.forms.UsufructuarioContainer;
import es.bralera.succesions.forms.UsufructuarioPage;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The usufruct (653) editor: a declaration is filled in through its three tabs, its quota,
 * instalment, surcharge and interest are computed by the liquidation buttons, the liquidation is
 * reset, and the saved data is shown again by a new editor.
 */
public class Modelo653PanelTest {

    private Shell shell;
    private String locator;

    @Before
    public void setUp() {
        Utilidades.setLanguage("es");
        shell = SwtTestSupport.shell(800, 650);
        // Principal.currentLocator is static, so it is saved here and restored in tearDown.
        // Without that, later tests would still see "653TEST".
        locator = Principal.currentLocator;
        // Leaving the first tab asks for a locator.
        Principal.currentLocator = "653TEST";
    }

    @After
    public void tearDown() {
        Principal.currentLocator = locator;
        shell.dispose();
    }

    private Modelo653Panel newEditor() {
        // Each call adds a new TabFolder to the same shell and gives the editor fixed bounds, so
        // two editors in one test do not share widgets.
        return new Modelo653Panel(new TabFolder(shell, SWT.NONE), new Rectangle(0, 0, 774, 560), "es");
    }

    /**
     * An inheritance usufruct of 2024 for a kinship group 2 heir: value 100000, reduction 20000,
     * rate 7.5 %.
     */
    private static void fill(Modelo653Panel editor) throws Exception {
        // The date is passed as separate day, month and year strings, giving 15/03/2024.
        E2e653Test.fill(editor, "15", "03", "2024");
        LiquidacionUSPanel liq = liquidation(editor);
        // Entering the liquidation tab applies the deduction rules: none for an inheritance after 2015.
        TabFolder tabs = (TabFolder) field(editor, "tabFolder");
        // Index 2 is the third tab, the liquidation. In SWT, setSelection alone sends no selection
        // event, so the click that follows is what runs the tab's listeners.
        tabs.setSelection(2);
        click(tabs);
        assertFalse(liq.deduccionCheck.getEnabled());
    }

    @Test
    public void filledDeclarationValidatesAndShowsItsQuota() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        // This copies the form values into the model before validation and the quota check below.
        editor.saveToModel();
        assertTrue(editor.validate().toString(), editor.validate().isEmpty());

        LiquidacionUSPanel liq = liquidation(editor);
        click((Button) field(liq, "verCuotaButton"));

        // 80000 at 7.5 % is 6000; the group 2 inheritance bonus takes 99 % of it.
        assertEquals("60.00", editor.getModel().getData().get(new Integer(79)));
        // The label shows the same 60.00 with a comma decimal and the euro sign.
        assertEquals("60,00\u20AC", ((Label) field(liq, "resultLabel")).getText());
    }

    @Test
    public void lateReturnGetsSurchargeAndInterest() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        LiquidacionUSPanel liq = liquidation(editor);

        // The surcharge and interest depend on the quota, so button two runs before button three.
        click((Button) field(liq, "calcularButtonTwo"));
        click((Button) field(liq, "calcularButtonThree"));

        // Filed more than a year after the six-month deadline: a 20 % surcharge on the 60.00 due.
        assertEquals("12", liq.recargoEntero.getText());
        // The integer and decimal fields are joined with a dot so that Double.parseDouble can read
        // the amount.
        double interest = Double.parseDouble(liq.demoraEntero.getText() + "." + liq.demoraDecimal.getText());
        assertTrue("interest " + interest, interest > 0);
    }

    @Test
    public void secondPresentationNumberComputesTheInstalment() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        TransmisionPanel transmission = ((UsufructuarioContainer) field(editor, "usufructoPanel")).baseForm;
        LiquidacionUSPanel liq = liquidation(editor);

        transmission.segundoNpCheck.setSelection(true);
        // The click fires the checkbox listener. It switches the liquidation panel to a typed-in
        // quota, disabling the base and enabling the quota.
        click(transmission.segundoNpCheck);
        assertFalse(liq.baseEntera.getEnabled());
        assertTrue(liq.cuotaEntera.getEnabled());
        // This is a quota of 50000.00 with interest 1.00 and no late-payment interest.
        liq.cuotaEntera.setText("50000");
        liq.cuotaDecimal.setText("00");
        liq.interesesEntero.setText("1");
        liq.interesesDecimal.setText("00");
        liq.demoraEntero.setText("0");
        liq.demoraDecimal.setText("00");
        click((Button) field(liq, "calcularButtonOne"));

        // Key 81 holds the computed instalment, which must match the coefficient fields joined
        // with a dot.
        String quota = (String) editor.getModel().getData().get(new Integer(81));
        assertEquals(quota, liq.coeficienteEntero.getText() + "." + liq.coeficienteDecimal.getText());
        assertTrue(quota, Double.parseDouble(quota) > 0);
    }

    @Test
    public void instalmentWithoutAnOriginIsNotComputed() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        UsufructuarioContainer usufruct = (UsufructuarioContainer) field(editor, "usufructoPanel");
        LiquidacionUSPanel liq = liquidation(editor);
        usufruct.baseForm.segundoNpCheck.setSelection(true);
        click(usufruct.baseForm.segundoNpCheck);
        // Clearing the primary origin without choosing another leaves the transmission with no
        // origin.
        usufruct.ownerForm.primaryOriginRadio.setSelection(false);
        liq.cuotaEntera.setText("50000");
        liq.demoraEntero.setText("0");

        click((Button) field(liq, "calcularButtonOne"));

        // The coefficient stays empty when no instalment is computed.
        assertEquals("", liq.coeficienteEntero.getText());
    }

    /** A gift (kinship group 2) with the deduction leaves 7 % of the 80000 base: 5600 of the 6000 quota. */
    @Test
    public void giftWithTheDeductionPaysSevenPercentOfTheBase() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        UsufructPanel owner = ((UsufructuarioContainer) field(editor, "usufructoPanel")).ownerForm;
        // This picks the gift origin in place of the primary one.
        owner.primaryOriginRadio.setSelection(false);
        ((Button) field(owner, "secondaryOriginRadio")).setSelection(true);
        LiquidacionUSPanel liq = liquidation(editor);
        liq.deduccionCheck.setSelection(true);

        click((Button) field(liq, "verCuotaButton"));

        assertEquals("5600.00", editor.getModel().getData().get(new Integer(79)));
    }

    @Test
    public void declarantResetRestoresTheDefaultProvincesTowns() throws Exception {
        Modelo653Panel editor = newEditor();
        DeclaranteForm declarant = ((UsufructuarioPage) field(editor, "datosGeneralesPanel")).ubicacion;
        // The default town list is captured before fill changes the province.
        String[] defaultTowns = declarant.localidad.getItems();
        fill(editor);

        click((Button) field(declarant, "resetButton"));

        // Arrays.equals compares the lists element by element and in order.
        assertTrue(Arrays.equals(defaultTowns, declarant.localidad.getItems()));
    }

    @Test
    public void resetClearsTheLiquidation() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        LiquidacionUSPanel liq = liquidation(editor);

        click(liq.resetButton);

        assertEquals("", liq.baseEntera.getText());
        assertEquals("", liq.reduccionEntera.getText());
        assertFalse(liq.deduccionCheck.getSelection());
    }

    @Test
    public void reopenedDeclarationShowsItsData() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        editor.saveToModel();
        // The snapshot is a separate Hashtable, so later writes to the model leave it unchanged.
        Hashtable saved = new Hashtable(editor.getModel().getData());

        Modelo653Panel reopened = newEditor();
        // The second editor gets its model through Model.copy of the first editor's model and then
        // loads the widgets from it.
        reopened.setModel(new Model().copy(editor.getModel()));
        reopened.loadFromModel();
        // Saving again after loading checks the round trip: each key must come back with the same
        // value.
        reopened.saveToModel();

        // TreeMap sorts the keys so that a failure message is readable, while the map comparison
        // itself ignores order.
        assertEquals(new TreeMap(saved), new TreeMap(reopened.getModel().getData()));
        // GARCIA LOPEZ is the surname written by the shared fill.
        assertEquals("GARCIA LOPEZ", ((DeclaranteForm) ((UsufructuarioPage) field(reopened, "datosGeneralesPanel")).ubicacion).apellidos.getText());
    }

    @Test
    public void declarantMayNotBeTheDeceased() throws Exception {
        Modelo653Panel editor = newEditor();
        fill(editor);
        // Setting this NIF on the deceased must make validation report error 320.
        text(((UsufructuarioContainer) field(editor, "usufructoPanel")).ownerForm, "causanteNif", "12345678Z");

        assertTrue(editor.validate().contains(Utilidades.getLabel("error.320")));
    }
}
