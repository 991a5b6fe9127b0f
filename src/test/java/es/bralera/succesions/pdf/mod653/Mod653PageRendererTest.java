/*
 * Renders the first copy of one 653 form through Mod653PageRenderer into a temporary PDF, then
 * checks the PDF's extracted text and its image counts by filter. All four tests go through print,
 * where PdfFiles.write hands the page's content byte to a new renderer and the paid flag comes
 * from PdfFiles.paid on the same receipt. JUnit builds a new instance for each test, so the
 * constructor's boxes are fresh each time and the box 2 change in the last test reaches no other
 * test.
 */
package es.bralera.succesions.pdf.mod653;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfFiles;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The first copy of form 653 as Mod653PdfGenerator draws it: a draft, a copy with its locator, and
 * a paid copy with the seal of the signed receipt.
 */
public class Mod653PageRendererTest {

    /**
     * Gives each test its own folder, removed afterwards, so every PDF written by print is a new
     * file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The receipt amount matches the 350.00 put in box 79, and only
     * paidCopyCarriesTheSealOfTheReceipt passes this receipt.
     */
    private static final String RECEIPT = PdfFiles.receipt("350.00");

    private final Model form = new Model("653", "6531234567890", new Hashtable());

    public Mod653PageRendererTest() {
        form.getData().put(new Integer(2), "15/03/2020");
        form.getData().put(new Integer(5), "43000001B");
        form.getData().put(new Integer(6), "GARCIA LOPEZ ANA");
        form.getData().put(new Integer(68), "15/03/2020");
        form.getData().put(new Integer(79), "350.00");
        form.getData().put(new Integer(90), "12/12/2026");
        form.getData().put(new Integer(9991022), "F");
        form.setCodigoBarras("905216531234567890123465430000010000350000");
    }

    /**
     * The draft flag picks the draft layout, an empty receipt makes an unpaid copy, and the 0 asks
     * for the first copy.
     */
    private File print(final boolean draft, final String receipt) throws Exception {
        return PdfFiles.write(folder.newFile(), (document, cb) ->
            new Mod653PageRenderer(cb).drawPage(form, draft, 0, receipt, PdfFiles.paid(receipt)));
    }

    @Test
    public void draftShowsTheValuesAndTheDraftMark() throws Exception {
        File pdf = print(true, "");
        String text = PdfFiles.text(pdf);
        assertTrue(text.contains("43000001B"));
        assertTrue(text.contains("GARCIA LOPEZ ANA"));
        assertTrue(text.contains(Utilidades.getLabel("pdf.borrador")));
        // A draft carries no CCITT-encoded image, so no PDF417 block is drawn on it.
        assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void locatorCopyCarriesTheDataAsPdf417() throws Exception {
        File pdf = print(false, "");
        assertFalse(PdfFiles.text(pdf).contains(Utilidades.getLabel("pdf.borrador")));
        // The expected text is the model's id with a space before its last digit.
        assertTrue(PdfFiles.text(pdf).contains("653123456789 0"));
        assertTrue(PdfFiles.images(pdf, PdfName.CCITTFAXDECODE) >= 1);
        // Without a receipt there is no Flate-encoded image, because the seal comes only with a
        // paid copy.
        assertEquals(0, PdfFiles.images(pdf, PdfName.FLATEDECODE));
    }

    @Test
    public void paidCopyCarriesTheSealOfTheReceipt() throws Exception {
        File unpaid = print(false, "");
        File paid = print(false, RECEIPT);
        assertTrue(PdfFiles.text(paid).contains("12/12/2026 10:30"));
        assertTrue(PdfFiles.images(paid, PdfName.FLATEDECODE) > 0);
        // Both copies come from the same form, so the extra CCITT image can only come from the
        // receipt.
        assertTrue(PdfFiles.images(paid, PdfName.CCITTFAXDECODE) > PdfFiles.images(unpaid, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void draftWithoutBox42LeavesItsDateBlank() throws Exception {
        // box 42 (constitution date) not filled in yet: the accrual date of box 2 shows only once
        form.getData().put(new Integer(2), "10/01/2019");
        String text = PdfFiles.text(print(true, ""));
        // A split limit of -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches even when the text ends with the year; the expected 1 means the box 2
        // date is printed only once.
        assertEquals(1, text.split("2019", -1).length - 1);
    }
}
