/*
 * Prints a 654 for a fixed estate and heir into a temporary file through PdfFiles.write and
 * Model654Report.fillPages, then reads back the text and image counts. A draft shows the values
 * and the draft label with no CCITT symbols. A final copy has its locator text and at least two
 * CCITT symbols but no Flate image. A receipt adds the Flate seal and more CCITT symbols. One case
 * shows a draft still prints when the estate lacks box 90.
 */
package es.bralera.succesions.model654.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.pdf.PdfFiles;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The individual simplified return (654) printed as IndividualSummaryPdf prints it after the 660:
 * a draft, a copy with its locator, and a paid copy with the seal of the signed receipt.
 */
public class Model654ReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The receipt amount matches the 800.00 in box 252.
     */
    private static final String RECEIPT = PdfFiles.receipt("800.00");

    /**
     * These are instance fields, so the box-90 removal in one test doesn't reach the others.
     */
    private final Model660 estate = new Model660();
    private final Model654 heir = new Model654("654", new Hashtable());

    public Model654ReportTest() {
        estate.setId("6601234567890");
        estate.getData().put(new Integer(2), "15/03/2020");
        estate.getData().put(new Integer(90), "12/12/2026");
        heir.setId("6541234567890");
        heir.getData().put(new Integer(5), "43000001B");
        heir.getData().put(new Integer(6), "GARCIA LOPEZ ANA");
        heir.getData().put(new Integer(252), "800.00");
        heir.setCodigoBarras("90521654123456789012346543000001B000080000");
    }

    /**
     * Each call writes a new file, and the paid flag is derived from the receipt.
     */
    private File print(final boolean draft, final String receipt) throws Exception {
        return PdfFiles.write(folder.newFile(), (document, cb) ->
            new Model654Report(document).fillPages(cb, heir, estate, draft, receipt, PdfFiles.paid(receipt)));
    }

    @Test
    public void draftShowsTheValuesAndTheDraftMark() throws Exception {
        File pdf = print(true, "");
        String text = PdfFiles.text(pdf);
        assertTrue(text.contains("43000001B"));
        assertTrue(text.contains("GARCIA LOPEZ ANA"));
        // Under 1000 there is no thousands dot, only the decimal comma.
        assertTrue(text.contains("800,00"));
        assertTrue(text.contains(Utilidades.getLabel("pdf.borrador")));
        assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void draftPrintsWhenTheEstateHasNoBox90() throws Exception {
        // The draft still prints with the estate's box 90 gone.
        estate.getData().remove(new Integer(90));
        assertTrue(PdfFiles.text(print(true, "")).contains("GARCIA LOPEZ ANA"));
    }

    @Test
    public void locatorCopyCarriesTheDataAsPdf417() throws Exception {
        File pdf = print(false, "");
        String text = PdfFiles.text(pdf);
        assertFalse(text.contains(Utilidades.getLabel("pdf.borrador")));
        // The locator text is printed spaced as shown.
        assertTrue(text.contains("654123456789 0"));
        assertTrue(PdfFiles.images(pdf, PdfName.CCITTFAXDECODE) >= 2);
        assertEquals(0, PdfFiles.images(pdf, PdfName.FLATEDECODE));
    }

    @Test
    public void paidCopyCarriesTheSealOfTheReceipt() throws Exception {
        File unpaid = print(false, "");
        File paid = print(false, RECEIPT);
        // The receipt's timestamp shows on the paid copy, and its seal adds a Flate image.
        assertTrue(PdfFiles.text(paid).contains("12/12/2026 10:30"));
        assertTrue(PdfFiles.images(paid, PdfName.FLATEDECODE) > 0);
        assertTrue(PdfFiles.images(paid, PdfName.CCITTFAXDECODE) > PdfFiles.images(unpaid, PdfName.CCITTFAXDECODE));
    }
}
