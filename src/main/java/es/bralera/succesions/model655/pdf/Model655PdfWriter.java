/*
 * Writes the whole 655 form into a PDF document. It draws the main pages, the declarant pages and
 * the page-3 copies, then extra barcode sheets and extra declarant sheets. countPages turns the
 * model into text (XML, Base64-encoded unless read-only) and cuts it into numbered fragments. It
 * stores those fragments and the declarant list in fields that writeDocument later slices, so it
 * must run first. Every writer paints on the same content stream, and document.newPage follows
 * each page drawn.
 */
package es.bralera.succesions.model655.pdf;


import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Clase que permite generar todas las páginas del modelo 655:
 *
 * {@link Page1Writer} <BR>
 * {@link Page2Writer} <BR>
 * {@link Model655Page3} <BR>
 * {@link BarcodePageWriter Página de códigos} <BR>
 *
 */
public class Model655PdfWriter extends ReportBase {

    /**
     * Logger para la traza de la aplicación.
     */
    private static final Logger logger = Logger.getLogger(Model655PdfWriter.class);

    private Model655 declaration = null;

    /**
     * The number of declarants on each extra declarant sheet. Slicing for those sheets starts at
     * this index.
     */
    private int declarantsPerPage = 6;

    private Vector declarants = null;

    private Vector barcodeChunks = null;

    /**
     * The number of leading barcode fragments that are not placed on barcode sheets. Slicing for
     * those sheets starts at this index.
     */
    private int chunkOffset = 5;

    /**
     * The number of fragments on each full barcode sheet; the last sheet takes whatever remains.
     */
    private int chunksPerPage = 14;

    /**
     * Constructor.
     */
    public Model655PdfWriter() {
        super();
    }

    public Model655PdfWriter(final Document document) {
        this.document = document;
    }

    /**
     * Método que permite obtener el número de páginas del modelo a generar.
     *
     * @return Vector con el número de páginas de códigos de barras y de declarantes
     */
    private Vector countPages(final Model modelo, final boolean readOnly, final Model m660) {
        Vector paginas = new Vector();
        declarants = new Vector();
        barcodeChunks = new Vector();

        Model655 copia = (Model655) Utilidades.deepCopy((Model655) ((Model655) modelo).clone());

        String s = copia.toXml(m660.getId()).toString();

        logger.debug("MDATOS IMP 655: " + s);
        // Read-only output keeps the plain XML. Otherwise the XML is Base64-encoded from its UTF-8
        // bytes before it is split.
        if (!readOnly) {
            s = Base64Encoder.encode(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        // The fragment count starts at length/600. It goes up by one when that count is not a
        // multiple of 600 or is zero. For example, 1500 characters give 2, then 3, so the
        // fragments are 500 characters each.
        int fragmentos = s.length() / 600;
        if (fragmentos % 600 > 0 || fragmentos == 0) {
            fragmentos++;
        }
        // Every fragment except the last has length/fragments characters. The last takes the rest,
        // so the integer division drops no characters. Each fragment gets a suffix such as *2/3*
        // with its 1-based position and the total.
        int longitudFragmento = s.length() / fragmentos;
        int init = 0;
        int end = longitudFragmento;
        for (int i = 0; i < fragmentos; i++) {

            if (i < fragmentos - 1) {
                barcodeChunks.add(s.substring(init, end) + "*" + (i + 1) + "/" + fragmentos + "*");
                init = init + longitudFragmento;
                end = end + longitudFragmento;
            } else {
                barcodeChunks.add(s.substring(init, s.length()) + "*" + (i + 1) + "/" + fragmentos + "*");
            }
        }

        // If the model has no declarants, the list stays the empty vector created above.
        if (((Model655) modelo).getDeclarants() != null) {
            declarants = ((Model655) modelo).getDeclarants();
        }

        int paginasDeclarantes = declarants.size();

        // These are the barcode sheets needed after the first five fragments, rounded up. For
        // example, 20 fragments leave 15 extra, so 2 sheets hold 14 and 1. Exactly 19 fragments
        // give 1 sheet, and 5 or fewer give 0.
        int pagBarras = (fragmentos - chunkOffset) / chunksPerPage + 1;
        if ((fragmentos - chunkOffset) % chunksPerPage == 0 || fragmentos - chunkOffset < 0) {
            pagBarras--;
        }
        paginas.add(new Integer(pagBarras));

        // Extra declarant sheets are declarants / 6, minus one on exact multiples. So 7 declarants
        // give 1, 6 give 0, 12 give 1 and 13 give 2.
        int pagDecl = (int) (paginasDeclarantes / declarantsPerPage);
        if (paginasDeclarantes % declarantsPerPage == 0 && pagDecl > 0) {
            pagDecl--;
        }
        paginas.add(new Integer(pagDecl));

        return paginas;
    }

    /**
     * Método de escritura del formulario en el documento.
     *
     */
    public final void writeDocument(final PdfContentByte cb, final Model modelo, final boolean readOnly, String printId,
                                    final Model m660, final boolean printBarcode) throws DocumentException, IOException {

        int m655pages = 0;
        int declarantsPages = 0;

        // Read-only output draws one copy of each page. Otherwise four main copies and two
        // declarant copies are drawn.
        if (readOnly) {
            m655pages = 1;
            declarantsPages = 1;
        } else {
            m655pages = 4;
            declarantsPages = 2;
        }

        Vector paginas = countPages(modelo, readOnly, m660);

        Page1Writer pag1 = new Page1Writer(cb);
        for (int i = 0; i < m655pages; i++) {
            // When there is a print id, the third main copy (index 2) is left blank but still
            // takes a page.
            if (!readOnly && !"".equals(printId) && i == 2) {
                // PÃ¡gina informativa
            } else {
                // Página principal
                pag1.render(modelo, readOnly, i, barcodeChunks, printId, printBarcode);
            }
            document.newPage();
        }

        Page2Writer page2Writer = new Page2Writer(cb);

        for (int i = 0; i < declarantsPages; i++) {
            page2Writer.render(modelo, readOnly, i);
            document.newPage();
        }

        Model655Page3 pag3 = new Model655Page3(cb);
        for (int i = 0; i < m655pages; i++) {
            // Index 2 is skipped here with no new page, so four copies give pages for 0, 1 and 3.
            // If one copy fails, the error is printed and the next page still starts.
            if (i != 2) {
                try {
                    pag3.drawPage(modelo, readOnly, i, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                document.newPage();
            }
        }

        // countPages runs again and rebuilds barcodeChunks and declarants from the same model. The
        // page counts from the first call are kept.
        countPages(modelo, readOnly, m660);
        BarcodePageWriter pdfFiller = new BarcodePageWriter(cb);

        int iEnd = chunkOffset;
        int iStart;
        for (int i = 0; i < ((Integer) paginas.get(0)).intValue(); i++) {
            try {
                // A fresh model that carries only fields 24 and 25 is enough here, because the
                // barcode sheet prints just those values in its header.
                declaration = new Model655("655", "", new Hashtable());
                if (modelo.getData().get(new Integer(24)) != null) {
                    declaration.getData().put(new Integer(24), modelo.getData().get(new Integer(24)));
                }
                if (modelo.getData().get(new Integer(25)) != null) {
                    declaration.getData().put(new Integer(25), modelo.getData().get(new Integer(25)));
                }
                iStart = iEnd;
                Vector vbarcode;
                // The last sheet takes all the remaining fragments. Earlier sheets take 14 each,
                // and iEnd moves on so the next sheet starts after them.
                if (i == (((Integer) paginas.get(0)).intValue() - 1)) {
                    vbarcode = new Vector(barcodeChunks.subList(iStart, barcodeChunks.size()));

                } else {
                    vbarcode = new Vector(barcodeChunks.subList(iStart, iStart + chunksPerPage));
                    iEnd = iStart + chunksPerPage;
                }

                for (int k = 0; k < declarantsPages; k++) {
                    // Barcode sheets are drawn only when not read-only, once for copy index 0 and
                    // once for index 1, each with the 1-based sheet number.
                    if (!(k >= 2 || readOnly)) {
                        pdfFiller.writeBarcodePage(declaration, false, k, vbarcode, i + 1);
                        document.newPage();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // Slicing starts after the first six declarants.
        iEnd = declarantsPerPage;
        for (int i = 0; i < ((Integer) paginas.get(1)).intValue(); i++) {

            try {
                declaration = new Model655("655", "", new Hashtable());

                if (modelo.getData().get(new Integer(24)) != null) {
                    declaration.getData().put(new Integer(24), modelo.getData().get(new Integer(24)));
                }
                if (modelo.getData().get(new Integer(25)) != null) {
                    declaration.getData().put(new Integer(25), modelo.getData().get(new Integer(25)));
                }
                if (modelo.getData().get(new Integer(90)) != null) {
                    declaration.getData().put(new Integer(90), modelo.getData().get(new Integer(90)));
                }
                iStart = iEnd;

                Vector vParcial = new Vector();
                // If the slice runs past the end, subList throws and the catch takes the remainder
                // instead. With six or fewer declarants vParcial stays empty, but in that case no
                // sheet is counted.
                if (declarants.size() > declarantsPerPage) {
                    try {
                        vParcial.addAll(declarants.subList(iStart, iStart + declarantsPerPage));
                        iEnd = iStart + declarantsPerPage;
                    } catch (Exception e) {
                        vParcial.addAll(declarants.subList(iStart, declarants.size()));
                        iEnd = declarants.size();
                    }
                }
                declaration.setDeclarants(vParcial);

                // Each extra declarant sheet is drawn through page 3 once per declarant copy, with
                // its 1-based sheet number.
                for (int k = 0; k < declarantsPages; k++) {
                    pag3.drawPage(declaration, readOnly, k, i + 1);
                    document.newPage();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
