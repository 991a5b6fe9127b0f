package es.bralera.succesions.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a report's pages into a PDF file the way the report generators do, and reads the file
 * back with iText's PdfReader: the text of its pages and the images on them.
 */
public final class PdfFiles {

    /** What a test prints on the open document. */
    public interface Body {
        void write(Document document, PdfContentByte cb) throws Exception;
    }

    private PdfFiles() {
    }

    public static File write(File file, Body body) throws Exception {
        // One A4 page size for every page; close() finishes the file so it can be read back.
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        body.write(document, writer.getDirectContent());
        document.close();
        return file;
    }

    /**
     * The tax office's signed receipt of a payment of the given amount, which a paid copy prints
     * beside its seal.
     */
    public static String receipt(String amount) {
        // Fields are separated by "|"; only the amount changes between receipts.
        return "43000001B|12/12/2026 10:30|0001|ES12|" + amount + "|FIRMA0123456789ABCDEF";
    }

    /** A copy is printed as paid when it has the signed receipt ("" for a draft or an unpaid copy). */
    public static boolean paid(String receipt) {
        // Only the empty string means unpaid; any other receipt, null included, counts as paid.
        return !"".equals(receipt);
    }

    public static String text(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1; a newline after each page keeps words on adjacent pages
        // apart.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(extractor.getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    public static int pages(File file) throws Exception {
        return new PdfReader(file.getPath()).getNumberOfPages();
    }

    /**
     * Images of the file with the given filter: CCITTFaxDecode for the PDF417 symbols,
     * FlateDecode for the PNG seal, DCTDecode for the JPEG page backgrounds.
     */
    public static int images(File file, PdfName filter) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        int count = 0;
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // Pages with no resources or no XObjects add nothing to the count.
            PdfDictionary resources = reader.getPageN(page).getAsDict(PdfName.RESOURCES);
            PdfDictionary xobjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
            if (xobjects == null) {
                continue;
            }
            for (Object key : xobjects.getKeys()) {
                // Resolves indirect references; only images listed directly on a page are counted,
                // not those inside form XObjects.
                PdfObject object = PdfReader.getPdfObject(xobjects.get((PdfName) key));
                // The filter must be a single name equal to the one given; a stream with a filter
                // array does not match.
                if (object instanceof PRStream && PdfName.IMAGE.equals(((PRStream) object).get(PdfName.SUBTYPE))
                        && filter.equals(((PRStream) object).get(PdfName.FILTER))) {
                    count++;
                }
            }
        }
        return count;
    }
}
