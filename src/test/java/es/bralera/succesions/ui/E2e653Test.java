package es.bralera.succesions.ui;

import static es.bralera.succesions.ui.E2eHarness.check;
import static es.bralera.succesions.ui.E2eHarness.click;
import static es.bralera.succesions.ui.E2eHarness.field;
import static es.bralera.succesions.ui.E2eHarness.label;
import static es.bralera.succesions.ui.E2eHarness.menu;
import static es.bralera.succesions.ui.E2eHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.forms.DeclaranteForm;
import es.bralera.succesions.forms.FormContainer;
import es.bralera.succesions.forms.LiquidacionUSPanel;
import es.bralera.succesions.forms.UsufructPanel;
import es.bralera.succesions.forms.UsufructuarioContainer;
import es.bralera.succesions.forms.UsufructuarioPage;
import es.bralera.succesions.pdf.PdfFiles;

import com.lowagie.text.pdf.PdfName;

import java.io.File;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        E2eHarness.run(E2e653Test.class, "flow");
    }

    private static String locator;
    private static TreeMap saved;

    public static void flow() throws Throwable {
        final E2eHarness h = new E2eHarness(E2eHarness.appVersion());
        final String name = "E2E653";
        h.then("new 653", () -> {
            check(h.principal.usufructButton);
            click(E2eHarness.button(h.principal.mainShell, "Continuar >>"));
            assertTrue(h.principal.controller instanceof Modelo653Panel);
        });
        h.step("save as", h.saveAs(name));
        h.then("saved", () -> {
            h.closeMessages();
            assertTrue(h.said("declaracion.guardada"));
            assertEquals(name, Principal.currentLocator);
        });
        h.then("fill in and compute", () -> {
            try {
                Modelo653Panel editor = (Modelo653Panel) h.principal.controller;
                fill(editor);
                click((Button) field(liquidation(editor), "verCuotaButton"));
                assertTrue(Double.parseDouble((String) editor.getModel().getData().get(new Integer(79))) > 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        h.then("validate", () -> {
            menu(h.principal.validateItem);
            h.closeMessages();
            assertTrue(h.messages.toString(), h.said("validacionok"));
            assertEquals("validado", h.principal.controller.getModel().getEstado());
        });
        h.then("save", () -> {
            h.messages.clear();
            menu(h.principal.saveItem);
            h.closeMessages();
            assertTrue(h.said("declaracion.guardada"));
            assertTrue(new File("data/" + name + ".enc").exists());
            saved = new TreeMap(new Model("", null).cargar(name).getData());
        });
        h.step("reopen", h.reopen(name));
        h.then("reopened equal to saved", () -> {
            assertTrue(h.principal.controller instanceof Modelo653Panel);
            assertEquals(name, Principal.currentLocator);
            h.principal.controller.saveToModel();
            assertEquals(saved, new TreeMap(h.principal.controller.getModel().getData()));
            assertEquals("validado", h.principal.controller.getModel().getEstado());
        });
        h.then("print draft", () -> {
            E2eHarness.clearPdfs();
            menu(h.principal.printDraftItem);
        });
        h.step("accept draft", () -> h.press("impresion.borrador.aviso", "aceptar"));
        h.step("draft PDF", () -> {
            File pdf = E2eHarness.newestPdf();
            if (pdf == null) {
                return false;
            }
            String text = PdfFiles.text(pdf);
            assertTrue(text, text.contains("12345678Z"));
            assertTrue(text, text.contains("GARCIA LOPEZ"));
            assertTrue(text, text.contains(label("pdf.borrador")));
            assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
            return true;
        });
        h.then("print with locator", () -> {
            E2eHarness.clearPdfs();
            menu(h.principal.printLocatorItem);
        });
        h.step("accept locator", () -> h.press("impresion.localizador.aviso", "aceptar"));
        h.step("locator PDF", () -> {
            File pdf = E2eHarness.newestPdf();
            if (pdf == null) {
                return false;
            }
            h.closeMessages();
            String text = PdfFiles.text(pdf);
            assertFalse(text, text.contains(label("pdf.borrador")));
            Matcher m = Pattern.compile("653\\d{9,}").matcher(text.replace(" ", ""));
            assertTrue(text, m.find());
            locator = m.group();
            assertNotNull("stored by the tax office: " + locator, h.server.getSubmission(locator));
            assertTrue(PdfFiles.images(pdf, PdfName.CCITTFAXDECODE) >= 1);
            return true;
        });
        h.then("pay", () -> {
            h.messages.clear();
            menu(h.principal.payItem);
        });
        h.step("accept pay", () -> h.press("pagar.aviso.aviso", "aceptar"));
        h.then("payment address", () -> {
            h.closeMessages();
            assertEquals("enviado", h.principal.controller.getModel().getEstado());
            assertEquals(locator, h.principal.controller.getModel().getId());
        });
        h.then("refresh: unpaid", () -> {
            menu(h.principal.refreshItem);
            h.closeMessages();
            assertEquals("no_pagado", h.principal.controller.getModel().getEstado());
        });
        h.then("the bank pays; refresh: paid", () -> {
            h.server.markPaid(locator);
            menu(h.principal.refreshItem);
            h.closeMessages();
            assertEquals("pagado", h.principal.controller.getModel().getEstado());
        });
        h.then("print paid", () -> {
            E2eHarness.clearPdfs();
            menu(h.principal.printPaidItem);
        });
        h.step("accept paid", () -> h.press("impresion.pagado.aviso", "aceptar"));
        h.step("paid PDF", () -> {
            File pdf = E2eHarness.newestPdf();
            if (pdf == null) {
                return false;
            }
            assertTrue(PdfFiles.images(pdf, PdfName.FLATEDECODE) > 0);
            assertTrue(PdfFiles.text(pdf).replace(" ", "").contains(locator));
            return true;
        });
        h.run(E2eHarness.SPANISH);
    }

    private static LiquidacionUSPanel liquidation(Modelo653Panel editor) throws Exception {
        return ((FormContainer) field(editor, "liquidacionPanel")).form;
    }

    /** An inheritance usufruct accrued this autumn (in time), kinship group 2, value 100000. */
    private static void fill(Modelo653Panel editor) throws Exception {
        UsufructuarioPage general = (UsufructuarioPage) field(editor, "datosGeneralesPanel");
        ((Combo) field(general.datos, "oficina")).select(1);
        general.datos.dia.setText("01");
        general.datos.mes.setText("10");
        general.datos.anio.setText("2026");
        DeclaranteForm declarant = general.ubicacion;
        declarant.nif.setText("12345678Z");
        declarant.apellidos.setText("GARCIA LOPEZ");
        declarant.siglas.select(1);
        declarant.nombreVia.setText("MAYOR");
        declarant.numero.setText("1");
        declarant.telefono.setText("931234567");
        Utilidades.selectCombo(declarant.provincia, "08");
        click(declarant.provincia);
        declarant.localidad.select(1);
        declarant.codigoPostal.setText("08001");
        Utilidades.selectCombo(declarant.parentesco, "2");
        click(declarant.parentesco);
        click((Button) field(general.observaciones, "equalizeButton"));

        UsufructuarioContainer usufruct = (UsufructuarioContainer) field(editor, "usufructoPanel");
        UsufructPanel owner = usufruct.ownerForm;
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
        liq.baseEntera.setText("100000");
        liq.baseDecimal.setText("00");
        liq.valorEntero.setText("20000");
        liq.valorDecimal.setText("00");
        liq.reduccionEntera.setText("7");
        liq.reduccionDecimal.setText("50");
        E2eHarness.selectTab((TabFolder) field(editor, "tabFolder"), 2);
    }
}
