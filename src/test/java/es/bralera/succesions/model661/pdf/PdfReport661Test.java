/*
 * Builds the 661 by copying a Model660 that holds a creation date, NIF, name and a second date,
 * then prints the copy with PdfReport661.writePages into a temporary file through PdfFiles and
 * reads its text and images back. A draft must show the values and the draft label and contain no
 * CCITT-fax image, which is how the PDF417 symbols are stored. The copy with the locator must drop
 * the draft label, show the locator digits with the last one set apart, and carry the symbols.
 */
package es.bralera.succesions.model661.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.pdf.PdfFiles;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The short list of goods (661) that the program prints instead of the 660 for a small estate,
 * made from the 660 as Principal makes it.
 */
public class PdfReport661Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Model661 estate;

    public PdfReport661Test() {
        Model660 m660 = new Model660();
        m660.setId("6611234567890");
        m660.getData().put(new Integer(2), "15/03/2020");
        m660.getData().put(new Integer(24), "43000000A");
        m660.getData().put(new Integer(25), "GARCIA PEREZ JUAN");
        m660.getData().put(new Integer(90), "12/12/2026");
        // writePages reads only this Model661, so the id and the barcode data are set on the copy
        // itself.
        estate = m660.copiarModelo660();
        estate.setId("6611234567890");
        estate.setCodigoBarras("90521661123456789012346543000000A000000000");
    }

    private File print(final boolean draft) throws Exception {
        return PdfFiles.write(folder.newFile(), (document, cb) -> new PdfReport661(document).writePages(cb, estate, draft));
    }

    @Test
    public void draftShowsTheValuesAndTheDraftMark() throws Exception {
        File pdf = print(true);
        String text = PdfFiles.text(pdf);
        assertTrue(text.contains("43000000A"));
        assertTrue(text.contains("GARCIA PEREZ JUAN"));
        assertTrue(text.contains(Utilidades.getLabel("pdf.borrador")));
        // Zero CCITTFaxDecode images means the draft printed no PDF417 symbol at all.
        assertEquals(0, PdfFiles.images(pdf, PdfName.CCITTFAXDECODE));
    }

    @Test
    public void locatorCopyCarriesTheDataAsPdf417() throws Exception {
        File pdf = print(false);
        String text = PdfFiles.text(pdf);
        assertFalse(text.contains(Utilidades.getLabel("pdf.borrador")));
        assertTrue(text.contains("661123456789 0"));
        // Only a lower bound is checked, so the exact number of symbols is left to how many pages
        // the 661 prints.
        assertTrue(PdfFiles.images(pdf, PdfName.CCITTFAXDECODE) >= 2);
    }
}
