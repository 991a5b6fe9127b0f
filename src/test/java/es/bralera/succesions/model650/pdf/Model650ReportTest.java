/*
 * Prints a 650 for a fixed estate and heir into a temporary file through PdfFiles.write and
 * Model650Report.writeBody. It then reads back the text and counts embedded images by filter. The
 * draft flag and the receipt string choose the variant. A draft has the draft label and no CCITT
 * images. A final copy has at least two CCITT symbols and no Flate images. A receipt adds a Flate
 * seal and more CCITT symbols.
 */
package es.bralera.succesions.model650.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.pdf.PdfFiles;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The heir's return (650) printed as PdfReportGenerator prints it after the 660: a draft, a copy
 * with its locator for the bank, and a paid copy with the seal of the signed receipt.
 */
public class Model650ReportTest {

    /**
     * Every test gets its own folder, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The receipt amount matches the 1500.00 in box 252.
     */
    private static final String RECEIPT = PdfFiles.receipt("1500.00");

    /**
     * These are instance fields, and JUnit builds a new instance per test, so goods added in one
     * test don't reach another.
     */
    private final Model660 estate = new Model660();
    private final Model650 heir = new Model650("6501234567890", new Hashtable());

    public Model650ReportTest() {
        estate.setId("6601234567890");
        estate.getData().put(new Integer(24), "43000000A");
        estate.getData().put(new Integer(25), "GARCIA PEREZ JUAN");
        heir.getData().put(new Integer(5), "43000001B");
        heir.getData().put(new Integer(6), "GARCIA LOPEZ ANA");
        heir.getData().put(new Integer(252), "1500.00");
        heir.setCodigoBarras("90521650123456789012346543000001B000150000");
    }

    /**
     * Each call writes a new file, so one test can print the unpaid and paid copies side by side.
     * The paid flag is derived from the receipt.
     */
    private File print(final boolean draft, final String receipt) throws Exception {
        return PdfFiles.write(folder.newFile(), (document, cb) ->
            new Model650Report(document).writeBody(cb, heir, estate, draft, receipt, PdfFiles.paid(receipt)));
    }

    @Test
    public void draftShowsTheValuesAndTheDraftMark() throws Exception {
        File pdf = print(true, "");
        String text = PdfFiles.text(pdf);
        assertTrue(text.contains("43000001B"));
        assertTrue(text.contains("GARCIA LOPEZ ANA"));
        // The box-252 amount is printed with Spanish grouping.
        assertTrue(text.contains("1.500,00"));
        assertTrue(text.contains(Utilidades.getLabel("pdf.borrador")));
        assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void locatorCopyCarriesTheDataAsPdf417() throws Exception {
        File pdf = print(false, "");
        String text = PdfFiles.text(pdf);
        assertFalse(text.contains(Utilidades.getLabel("pdf.borrador")));
        // The locator text is printed spaced as shown.
        assertTrue(text.contains("650123456789 0"));
        // the first two copies of the main page carry the MDATOS symbols
        assertTrue(PdfFiles.images(pdf, PdfName.CCITTFAXDECODE) >= 2);
        // Without a receipt there is no Flate image, which is the seal's filter.
        assertEquals(0, PdfFiles.images(pdf, PdfName.FLATEDECODE));
    }

    @Test
    public void paidCopyCarriesTheSealOfTheReceipt() throws Exception {
        File unpaid = print(false, "");
        File paid = print(false, RECEIPT);
        String text = PdfFiles.text(paid);
        // The receipt's timestamp is printed on the paid copy.
        assertTrue(text.contains("12/12/2026 10:30"));
        assertTrue(PdfFiles.images(paid, PdfName.FLATEDECODE) > 0);
        // the receipt's fields and its amount come out as PDF417 symbols beside the seal
        assertTrue(PdfFiles.images(paid, PdfName.CCITTFAXDECODE) > PdfFiles.images(unpaid, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void exemptionsBeyondTheFirstPageArePrinted() throws Exception {
        // two goods with three exemptions each: the last three go on a further page
        for (int id = 1; id <= 2; id++) {
            DadesBe good = new DadesBe();
            good.setId(id);
            good.setTipus("A");
            good.setDescripcio("FINCA " + id);
            estate.getBens().add(good);
            DadesBe650 share = new DadesBe650();
            share.setId(id);
            share.setTipo("A");
            share.setValorCalculado("90000.00");
            for (int n = 1; n <= 3; n++) {
                DadesExencioQ exemption = new DadesExencioQ();
                exemption.setIdBien(id);
                // The values are id, "00", n: "1001.00" for the first exemption of good 1 and
                // "2003.00" for the last of good 2.
                exemption.setValor(id + "00" + n + ".00");
                share.getListaExenciones().add(exemption);
            }
            heir.getBienes().add(share);
        }
        String text = PdfFiles.text(print(true, ""));
        // Finding the first and the last exemption shows that the overflow page was printed.
        assertTrue(text.contains("1.001,00"));
        assertTrue(text.contains("2.003,00"));
    }
}
