/*
 * Runs two 653 usufruct flows through the main window and E2eHarness. flow fills in a complete
 * form, presses the quota button, checks box 79, and then validates, saves, reopens, prints the
 * draft and locator PDFs and pays. undatedDraftFlow enters only the declarant, prints a draft,
 * saves, reopens and checks that the day field is still empty. general and liquidation reach
 * private panels by field name, and the fill overloads type in the data in one fixed order: office
 * and date, declarant, presenter, usufruct owner, usufructuary, then liquidation.
 */
package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
import static es.bralera.succesions.ui.E2eHarness.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.forms.DeclaranteForm;
import es.bralera.succesions.forms.FormContainer;
import es.bralera.succesions.forms.LiquidacionUSPanel;
import es.bralera.succesions.forms.UsufructPanel;
import es.bralera.succesions.forms.UsufructuarioContainer;
import es.bralera.succesions.forms.UsufructuarioPage;

import java.util.Collections;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.Test;

/**
 * The usufruct declaration (653) through the program's main window: new, save as, fill in,
 * compute, validate, save, reopen, draft PDF, PDF with locator, pay, refresh, paid PDF.
 */
public class E2e653Test {

    @Test
    public void usufructDeclarationFromNewToPaid() throws Exception {
        // The string must name the public static method, which the harness calls by this name.
        E2eHarness.run(E2e653Test.class, "flow");
    }

    @Test
    public void draftWithoutTheAccrualDateIsPrinted() throws Exception {
        E2eHarness.run(E2e653Test.class, "undatedDraftFlow");
    }

    /**
     * A new 653 with only the declarant's name: its draft is printed (a draft is for checking),
     * and once saved it opens again with its date still empty.
     */
    public static void undatedDraftFlow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        // The file name differs from the E2E653 used by flow, so the two tests save to different
        // files.
        h.create(() -> h.principal.usufructButton, "E2E653B");
        h.then("declarant", () -> {
            general(h).ubicacion.nif.setText("12345678Z");
            general(h).ubicacion.apellidos.setText("GARCIA LOPEZ");
        });
        // Only the declarant's NIF and surname are checked, because nothing else has been entered
        // yet.
        h.draft("12345678Z", "GARCIA LOPEZ");
        h.then("save", () -> {
            menu(h.principal.saveItem);
            h.closeMessages();
        });
        // Unlike then, step takes the action that reopen returns for the saved file.
        h.step("reopen", h.reopen("E2E653B"));
        h.then("reopened", () -> {
            assertEquals("12345678Z", general(h).ubicacion.nif.getText());
            // The day field comes back as an empty string, so the missing date survives the save
            // and reopen.
            assertEquals("", general(h).datos.dia.getText());
        });
        h.run(E2eHarness.SPANISH);
    }

    private static UsufructuarioPage general(E2eHarness h) {
        try {
            // A missing field or a different panel type becomes an AssertionError instead of a
            // checked exception.
            return (UsufructuarioPage) field(h.principal.controller, "datosGeneralesPanel");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E653";
        h.create(() -> h.principal.usufructButton, name);
        h.then("fill in and compute", () -> {
            try {
                Modelo653Panel editor = (Modelo653Panel) h.principal.controller;
                fill(editor);
                // The quota button computes the form; box 79 is cast to String, so a value of
                // another type throws ClassCastException.
                click((Button) field(liquidation(editor), "verCuotaButton"));
                assertTrue(Double.parseDouble((String) editor.getModel().getData().get(new Integer(79))) > 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        h.validateSaveReopen(name);
        // The draft must show the declarant's NIF and surname and two amounts in Spanish number
        // format.
        h.draft("12345678Z", "GARCIA LOPEZ", "100.000,00", "60,00");
        h.locator("653", 1);
        // A 653 has a single model, so the only id to pay is the open model's own.
        h.payRefreshPaid(() -> Collections.singletonList(h.principal.controller.getModel().getId()));
        h.run(E2eHarness.SPANISH);
    }

    static LiquidacionUSPanel liquidation(Modelo653Panel editor) throws Exception {
        // The liquidation panel sits inside a FormContainer, and its form field is the panel
        // itself.
        return ((FormContainer) field(editor, "liquidacionPanel")).form;
    }

    /** An inheritance usufruct accrued two months ago (in time), kinship group 2, value 100000. */
    static void fill(Modelo653Panel editor) throws Exception {
        // The four-argument overload leaves the liquidation tab untouched; this one selects the
        // tab at index 2 afterwards.
        fill(editor, E2eHarness.DEATH[0], E2eHarness.DEATH[1], E2eHarness.DEATH[2]);
        E2eHarness.selectTab((TabFolder) field(editor, "tabFolder"), 2);
    }

    /**
     * An inheritance usufruct accrued on the given date for a kinship group 2 heir: value 100000,
     * reduction 20000, rate 7.5 %. The liquidation tab is not entered.
     */
    static void fill(Modelo653Panel editor, String day, String month, String year) throws Exception {
        UsufructuarioPage general = (UsufructuarioPage) field(editor, "datosGeneralesPanel");
        ((Combo) field(general.datos, "oficina")).select(1);
        general.datos.dia.setText(day);
        general.datos.mes.setText(month);
        general.datos.anio.setText(year);
        DeclaranteForm declarant = general.ubicacion;
        declarant.nif.setText("12345678Z");
        declarant.apellidos.setText("GARCIA LOPEZ");
        declarant.siglas.select(1);
        declarant.nombreVia.setText("MAYOR");
        declarant.numero.setText("1");
        declarant.telefono.setText("931234567");
        // selectCombo picks the entry by its value, and the click that follows sends the selection
        // event so the panel reacts to the province.
        Utilidades.selectCombo(declarant.provincia, "08");
        click(declarant.provincia);
        declarant.localidad.select(1);
        declarant.codigoPostal.setText("08001");
        // The value 2 is the kinship group 2 named in the method comment.
        Utilidades.selectCombo(declarant.parentesco, "2");
        click(declarant.parentesco);
        // The presenter is the declarant.
        click((Button) field(general.observaciones, "equalizeButton"));

        UsufructuarioContainer usufruct = (UsufructuarioContainer) field(editor, "usufructoPanel");
        UsufructPanel owner = usufruct.ownerForm;
        // setSelection changes the radio without sending a selection event, so no listener runs
        // for these choices.
        owner.primaryOriginRadio.setSelection(true);
        text(owner, "constitutionDay", "10");
        text(owner, "constitutionMonth", "01");
        text(owner, "constitutionYear", "2010");
        text(owner, "causanteNif", "87654321X");
        text(owner, "causanteSurname", "PEREZ");
        ((Button) field(owner, "lifelongRadio")).setSelection(true);
        ((Button) field(owner, "deathRadio")).setSelection(true);
        Object usufructuary = usufruct.usufructuario;
        text(usufructuary, "nif", "11111111H");
        text(usufructuary, "apellidos", "PUIG");
        ((Combo) field(usufructuary, "siglas")).select(1);
        text(usufructuary, "nombreVia", "NOU");
        text(usufructuary, "telefono", "931111111");
        Combo province = (Combo) field(usufructuary, "provincia");
        Utilidades.selectCombo(province, "08");
        click(province);
        ((Combo) field(usufructuary, "localidad")).select(1);
        text(usufructuary, "codigoPostal", "08002");

        LiquidacionUSPanel liq = liquidation(editor);
        // Each number goes into a whole part and a two-digit decimal part, for example 7 and 50
        // for 7.50.
        liq.baseEntera.setText("100000");
        liq.baseDecimal.setText("00");
        liq.valorEntero.setText("20000");
        liq.valorDecimal.setText("00");
        liq.reduccionEntera.setText("7");
        liq.reduccionDecimal.setText("50");
    }
}
