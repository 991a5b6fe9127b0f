/*
 * Drives a joint simplified 655 declaration through the main window and E2eHarness. flow fills in
 * the office, the main declarant, the deceased, a notarial document, the patrimony, a second
 * declarant and an account, then presses the quota button and checks box 280, the declarant count
 * and the notary NIF in box 46 of the 660 copy. After validating, saving and reopening, it changes
 * the deceased's surname, prints a draft and checks that the newest PDF no longer contains the
 * surname set at first. It then prints the locator PDF and pays.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.choose;
import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
import static es.bralera.succesions.ui.E2eHarness.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.Model660;

import java.util.Collections;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.junit.Test;

/**
 * The simplified joint declaration (655) through the program's main window: new, save as, fill in
 * (office, main declarant, deceased, notarial document, patrimony, a second declarant, an account), compute,
 * validate, save, reopen, rename the deceased, draft PDF, PDF with locator, pay, refresh, paid PDF.
 */
public class E2e655Test {

    @Test
    public void jointDeclarationFromNewToPaid() throws Exception {
        // The string must match the public static method below, because the harness calls it by
        // this name.
        E2eHarness.run(E2e655Test.class, "flow");
    }

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E655";
        h.create(() -> h.principal.simplifiedJointButton, name);
        h.then("fill in and compute", () -> {
            try {
                JointSimplifiedTabs editor = (JointSimplifiedTabs) h.principal.controller;
                fill(editor);
                // The quota button sits in the deductions panel nested inside the liquidation
                // panel.
                Object deductions = field(field(editor, "liquidationPanel"), "deduccionesPanel");
                click((Button) field(deductions, "verCuotasButton"));
                assertTrue(Double.parseDouble((String) editor.model655.getData().get(new Integer(280))) > 0);
                // The model655 declarant list is expected to hold exactly one entry after the
                // second declarant has been saved.
                assertEquals(1, editor.model655.getDeclarants().size());
                // The notary's NIF goes to the 661 too (box 46).
                editor.saveToModel();
                // saveToModel comes first, so copiarModelo660 reads current data; the expected NIF
                // is the one typed into notaryNifText in fill.
                assertEquals("33333333P", ((Model660) editor.getModel()).copiarModelo660().getData().get(new Integer(46)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.validateSaveReopen(name);
        // After the first save the deceased is renamed: every page of the draft, the 655's too, has the new name.
        h.then("rename the deceased", () -> {
            try {
                // Only the surname widget changes here, and nothing is saved before the draft is
                // printed.
                text(((JointSimplifiedTabs) h.principal.controller).generalPanel.model660Panel, "apellidos", "GARCIA NUEVO");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Among the expected texts, the new surname must appear in the draft.
        h.draft("11111111H", "PRIMERO UNO", "22222222J", "SEGUNDO DOS", "12345678Z", "400.000,00", "GARCIA NUEVO");
        h.then("no page keeps the old name", () -> {
            try {
                // newestPdf picks the most recent PDF, which is the draft just printed.
                String draft = es.bralera.succesions.pdf.PdfFiles.text(E2eHarness.newestPdf());
                // The whole draft is the failure message, so any page still holding the surname
                // set by fill shows in the output.
                assertFalse(draft, draft.contains("GARCIA LOPEZ"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The count 1 matches the single Model655 declarant checked above.
        h.locator("655", 1);
        // Pays with the id of the first Model655 in the 660's declarant list.
        h.payRefreshPaid(() -> Collections.singletonList(
                ((Model655) ((Model660) h.principal.controller.getModel()).getDeclarantes().get(0)).getId()));
        h.run(E2eHarness.SPANISH);
    }

    /** Office Palma, death two months ago, two declarants (children), the deceased, a notarial document, an account. */
    private static void fill(JointSimplifiedTabs editor) throws Exception {
        Object office = editor.generalPanel.oficinaPanel;
        choose((Combo) field(office, "oficinaCombo"), "071");
        editor.generalPanel.oficinaPanel.day.setText(E2eHarness.DEATH[0]);
        editor.generalPanel.oficinaPanel.month.setText(E2eHarness.DEATH[1]);
        editor.generalPanel.oficinaPanel.year.setText(E2eHarness.DEATH[2]);
        Object main = editor.generalPanel.declarantePanel;
        text(main, "nif", "11111111H");
        text(main, "apellidos", "PRIMERO UNO");
        // The road type is chosen by its value rather than by its position.
        choose((Combo) field(main, "tipoVia"), "CL");
        text(main, "nombreVia", "MAYOR");
        text(main, "numero", "1");
        choose((Combo) field(main, "provincia"), "07");
        Combo town = (Combo) field(main, "localidad");
        town.select(1);
        // select sends no event, so the click lets the form react to the chosen town.
        click(town);
        text(main, "codigoPostal", "07001");
        text(main, "telefono", "971000000");
        E2eHarness.fillDeceased(editor.generalPanel.model660Panel);

        Object document = field(editor, "declarationPanel");
        Object deed = field(document, "formPanel");
        // The notarial option comes with a year, a protocol number and the notary's NIF and name;
        // that NIF is the one later checked in box 46.
        check((Button) field(deed, "notarialButton"));
        text(deed, "yearText", E2eHarness.DEATH[2]);
        text(deed, "protocolNumberText", "7");
        text(deed, "notaryNifText", "33333333P");
        text(deed, "notaryNameText", "NOTARIO TRES");
        check((Button) field(field(document, "selectionPanel"), "privateButton"));

        // The patrimony option is chosen before the new button opens the second declarant's form.
        choose((Combo) field(editor.declarantsPanel.patrimonioPanel, "patrimonioCombo"), "1");
        click(editor.declarantsPanel.declarantesListPanel.newButton);
        Object second = field(editor.declarantsPanel, "declaranteForm");
        text(second, "nif", "22222222J");
        text(second, "surname", "SEGUNDO DOS");
        choose((Combo) field(second, "roadType"), "CL");
        text(second, "roadName", "MAYOR");
        choose((Combo) field(second, "province"), "07");
        ((Combo) field(second, "municipality")).select(1);
        text(second, "postalCode", "07001");
        text(second, "phone", "971000000");
        // The relationship is chosen by its value, and save stores this second declarant.
        choose((Combo) field(second, "relationship"), "3");
        click((Button) field(second, "saveButton"));

        // The 400000 account is the amount the draft must show as 400.000,00.
        E2eHarness.addBankAccount(field(editor, "goodsPanel"), "400000");
    }
}
