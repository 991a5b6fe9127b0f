package es.bralera.succesions.model660.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.pdf.PdfFiles;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The estate's list of goods (660) printed alone, as a draft and as the copy with its locator.
 */
public class Model660PdfTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Model660 estate = new Model660();

    public Model660PdfTest() {
        estate.setId("6601234567890");
        estate.getData().put(new Integer(2), "15/03/2020");
        estate.getData().put(new Integer(24), "43000000A");
        estate.getData().put(new Integer(25), "GARCIA PEREZ JUAN");
        estate.setCodigoBarras("90521660123456789012346543000000A000000000");
    }

    private File print(final boolean draft) throws Exception {
        return PdfFiles.write(folder.newFile(), (document, cb) -> new Model660Pdf(document).writeDocument(cb, estate, draft));
    }

    @Test
    public void draftShowsTheValuesAndTheDraftMark() throws Exception {
        File pdf = print(true);
        String text = PdfFiles.text(pdf);
        assertTrue(text.contains("43000000A"));
        assertTrue(text.contains("GARCIA PEREZ JUAN"));
        assertTrue(text.contains(Utilidades.getLabel("pdf.borrador")));
        assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void locatorCopyCarriesTheDataAsPdf417() throws Exception {
        File pdf = print(false);
        String text = PdfFiles.text(pdf);
        assertFalse(text.contains(Utilidades.getLabel("pdf.borrador")));
        assertTrue(text.contains("GARCIA PEREZ JUAN"));
        assertTrue(text.contains("660123456789 0"));
        // one symbol per copy of page one
        assertEquals(2, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    /** Five code-3 debts, a code-1 debt after the fourth: page five says the rest goes on in the annex. */
    @Test
    public void fifthCode3DebtIsMarkedForTheAnnex() throws Exception {
        for (String code : new String[] {"3", "3", "3", "3", "1", "3"}) {
            DadesDeduccio debt = new DadesDeduccio();
            debt.setCodigo(code);
            debt.setDescripcio("DEUDA " + code);
            debt.setValor("100.00");
            estate.getDeutes().add(debt);
        }
        assertTrue(PdfFiles.text(print(true)).contains(Utilidades.getLabel("pdf.anexo.1")));
    }

    /** Page five lists the E2 goods: an estate whose only good is of that type gets the page. */
    @Test
    public void estateWithOnlyE2GoodsPrintsThem() throws Exception {
        DadesBe good = new DadesBe();
        good.setTipus("E2");
        good.setDescripcio("ACCIONES NAVIERA");
        good.setPercentatge("100");
        good.setValor("2500.00");
        estate.getBens().add(good);
        // a draft prints every page; the copy with the locator only those with data
        assertTrue(PdfFiles.text(print(false)).contains("ACCIONES NAVIERA"));
    }
}
