/*
 * Unit tests of Model660Tabs, each built on a fresh shell. One test checks the rule in validate
 * that the presenter is not the deceased. The other fills the general, household goods and debts
 * tabs, saves them to the model, checks some keys, then loads that model into a second editor and
 * compares. Private tabs and fields are read with SwtTestSupport.field. Radios, combos and buttons
 * are clicked so that their listeners run as they would for a person.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.forms.DeductionForm;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionsEditor;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The 660 asset declaration editor: its general, household goods and debts tabs are filled,
 * validated, saved to the model and loaded back into a new editor.
 */
public class Model660TabsTest {

    /**
     * Created before and disposed after each test, so no widgets carry over between tests.
     */
    private Shell shell;

    @Before
    public void setUp() {
        shell = new Shell(Display.getDefault());
        // A fixed 800x600 size leaves room for the editor's 774x500 area.
        shell.setBounds(0, 0, 800, 600);
    }

    @After
    public void tearDown() {
        shell.dispose();
    }

    private Model660Tabs newEditor() {
        // Each call builds a new tab folder on the shared shell, so savedDeclarationLoadsBack can
        // hold two editors at once.
        return new Model660Tabs(new TabFolder(shell, SWT.NONE), new Rectangle(0, 0, 774, 500), "es");
    }

    /** The presenter may not be the deceased (error 318). */
    @Test
    public void presenterWhoIsTheDeceasedIsRejected() throws Exception {
        Model660Tabs tabs = newEditor();
        DeductionForm general = (DeductionForm) field(tabs, "generalTab");
        // The deceased's NIF goes in thirdPanel and the presenter's in secondPanel's nifText.
        general.thirdPanel.nif.setText("12345678Z");
        Text presenterNif = (Text) field(general.secondPanel, "nifText");

        presenterNif.setText("12345678Z");
        // The same NIF in both must put error 318 among validate's messages, and a different
        // presenter NIF must not.
        assertTrue(tabs.validate().contains(Utilidades.getLabel("error.318")));

        presenterNif.setText("87654321X");
        assertFalse(tabs.validate().contains(Utilidades.getLabel("error.318")));
    }

    /** Deceased, presenter, estimated household goods and a debt survive save and reload. */
    @Test
    public void savedDeclarationLoadsBack() throws Exception {
        Model660Tabs tabs = newEditor();
        DeductionForm general = (DeductionForm) field(tabs, "generalTab");
        general.thirdPanel.nif.setText("12345678Z");
        ((Text) field(general.secondPanel, "nifText")).setText("87654321X");

        DeductionPanel ajuar = (DeductionPanel) field(tabs, "ajuarTab");
        // what entering the household goods tab does
        ajuar.ajuar.calcular(tabs);
        // setSelection sends no event, so a click follows to run the radio's listeners. The type
        // combo below gets the same select-then-click pair.
        ajuar.ajuar.estimadoRadio.setSelection(true);
        click(ajuar.ajuar.estimadoRadio);
        ((Text) field(ajuar.ajuar, "valorEstimadoEntero")).setText("5000");

        DeductionsEditor debts = (DeductionsEditor) field(tabs, "debtsTab");
        // Add, then type index 1, a description and 300 as the integer amount, then Save. After
        // Save the debt must be the only entry in deductions.
        click(debts.listPanel.addButton);
        Combo type = (Combo) field(debts.editPanel, "typeCombo");
        type.select(1);
        click(type);
        ((Text) field(debts.editPanel, "descriptionText")).setText("PRESTAMO");
        ((Text) field(debts.editPanel, "amountIntText")).setText("300");
        click(debts.editPanel.saveButton);
        assertEquals(1, debts.deductions.size());

        // After saving, key 24 must hold the deceased's NIF, key 9991101 the value "V" for the
        // choices made above, and the debt list one entry.
        tabs.saveToModel();
        Model660 model = (Model660) tabs.getModel();
        assertEquals("12345678Z", model.getData().get(new Integer(24)));
        assertEquals("V", model.getData().get(new Integer(9991101)));
        assertEquals(1, model.getDeutes().size());

        Model660Tabs reopened = newEditor();
        // setModel must come first, since loadFromModel fills the new editor from the model it was
        // given.
        reopened.setModel(model);
        reopened.loadFromModel();
        DeductionForm general2 = (DeductionForm) field(reopened, "generalTab");
        assertEquals("12345678Z", general2.thirdPanel.getNif());
        assertEquals("87654321X", general2.secondPanel.getNif());
        DeductionPanel ajuar2 = (DeductionPanel) field(reopened, "ajuarTab");
        assertTrue(ajuar2.ajuar.estimadoRadio.getSelection());
        assertEquals("5000", ((Text) field(ajuar2.ajuar, "valorEstimadoEntero")).getText());
        DeductionsEditor debts2 = (DeductionsEditor) field(reopened, "debtsTab");
        assertEquals(1, debts2.deductions.size());
        // The debt sums under keys 165, 177 and 179 are compared with the first editor's, not with
        // fixed numbers.
        Hashtable sums = debts2.listPanel.collectValues();
        Hashtable before = debts.listPanel.collectValues();
        assertEquals(before.get(new Integer(165)), sums.get(new Integer(165)));
        assertEquals(before.get(new Integer(177)), sums.get(new Integer(177)));
        assertEquals(before.get(new Integer(179)), sums.get(new Integer(179)));
    }
}
