package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.ui.E2eHarness.check;
import static org.junit.Assert.assertEquals;

import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.forms.DeductionForm;
import es.bralera.succesions.model660.forms.DeductionPanel;
import es.bralera.succesions.model660.forms.DeductionSummary;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The asset declaration (660) through the program's main window: new, save as, fill in (deceased,
 * presenter, declaration type, document, a bank account, household goods, a debt), compute, validate, save,
 * reopen, draft PDF. (The 660 has no locator of its own: it travels with the 650/654/655.)
 */
public class E2e660Test {

    @Test
    public void assetDeclarationFromNewToDraft() throws Exception {
        // The flow runs in its own JVM; this method waits for it and fails with its log.
        E2eHarness.run(E2e660Test.class, "flow");
    }

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E660";
        h.create(() -> h.principal.assetsButton, name);
        h.then("fill in and compute", () -> {
            try {
                Model660Tabs editor = (Model660Tabs) h.principal.controller;
                fill(editor);
                editor.saveToModel();
                editor.calculate();
                Model660 model = (Model660) editor.getModel();
                // Box 24 holds the deceased's NIF typed by fillDeceased.
                assertEquals("12345678Z", model.getData().get(new Integer(24)));
                // One debt (the loan) and one good (the account); the household goods are not
                // among getBens.
                assertEquals(1, model.getDeutes().size());
                assertEquals(1, model.getBens().size());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.validateSaveReopen(name);
        // 10.000,00 is the 10000 account in Spanish format.
        h.draft("12345678Z", "GARCIA LOPEZ", "10.000,00");
        // In Catalan: the job runs in the other language of the program too.
        h.run(E2eHarness.CATALAN);
    }

    /** Deceased two months ago, presenter, total declaration in a private document, an account, goods, a debt. */
    static void fill(Model660Tabs editor) throws Exception {
        DeductionForm general = (DeductionForm) field(editor, "generalTab");
        general.firstPanel.dayText.setText(E2eHarness.DEATH[0]);
        general.firstPanel.monthText.setText(E2eHarness.DEATH[1]);
        general.firstPanel.yearText.setText(E2eHarness.DEATH[2]);
        E2eHarness.fillPresenter(general.secondPanel);
        E2eHarness.fillDeceased(general.thirdPanel);

        DeductionSummary declaration = (DeductionSummary) field(editor, "declarationTab");
        check((Button) field(declaration.headerPanel, "totalButton"));
        check((Button) field(declaration.footerPanel, "privado"));

        DeductionPanel ajuar = (DeductionPanel) field(editor, "ajuarTab");
        // calcular runs before the estimated value is chosen and typed.
        ajuar.ajuar.calcular(editor);
        check(ajuar.ajuar.estimadoRadio);
        ((Text) field(ajuar.ajuar, "valorEstimadoEntero")).setText("5000");

        E2eHarness.addBankAccount(field(editor, "goodsTab"), "10000");
        E2eHarness.addDebt(field(editor, "debtsTab"), "300");
    }
}
