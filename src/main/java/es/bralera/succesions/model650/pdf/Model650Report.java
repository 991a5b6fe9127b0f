/*
 * Builds the printed model 650 and writes it to a PDF. writeBody fills shared lists from the model
 * and then draws pages in order: main pages, detail pages, pages 3 to 5, barcode pages and
 * continuation detail pages. The barcode text is the model's XML, Base64-encoded for the original,
 * split into numbered chunks of at most about 595 characters. The assets, exemptions and donations
 * that do not fit on the first detail page go to continuation pages. openPdf writes the document
 * to a timestamped file in outputDir and opens it with the configured reader or with openFile.
 */
package es.bralera.succesions.model650.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;


/**
 * Klasa odpowiedzialna za wydruk modelu 650.
 */
public class Model650Report extends ReportBase {

    /**
     * Start of each generated file name, followed by "_", a timestamp and ".pdf".
     */
    private static String fileNamePrefix = "Mod650";
    private static final Logger log = Logger.getLogger(Model650Report.class);
    /**
     * Rebuilt for every barcode and continuation page, holding only the fields that page prints.
     */
    private Model650 currentModel = null;
    /**
     * insuredAssets and insuredValues run in parallel: value k belongs to asset k, after
     * consecutive assets with the same id have been merged.
     */
    private Vector insuredAssets = null;
    private Vector exemptions = null;
    private Vector donations = null;
    /**
     * Holds two Integers: index 0 is the number of barcode pages, and index 1 is the number of
     * continuation detail pages.
     */
    private Vector pageCounts = null;
    private Vector insuredValues = null;
    /**
     * Entries that the first detail page shows per list; each continuation page takes the same
     * amount again.
     */
    private int assetsPerPage = 3;
    private int exemptionsPerPage = 3;
    private int donationsPerPage = 2;
    private Vector barcodeLines = null;
    private int firstPageOffset = 5;
    private int linesPerPage = 14;

    /** Utwórz instancję. */
    public Model650Report() {
    }

    /** Utwórz instancję obiektu generującego wydruk.
     * @param doc - dokument iText do edycji.
     */
    public Model650Report(Document doc) {
        this.document = doc;
    }

    /** Zapisuje dokument PDF i otwiera go w czytniku.
     * @return kod błędu lub pusty ciąg.
     */
    public final String openPdf() {
        // Returned unchanged unless the reader could not be started, in which case it becomes
        // "101".
        String error = "";
        try {
            // Utwórz katalog lub usuń jego zawartość
            File dir = new File(outputDir);
            // An existing directory has its files deleted so that earlier output does not pile up;
            // a failure there is printed and the export carries on.
            if (!dir.exists()) {
                dir.mkdir();
            } else // Usuń całą zawartość
            {
                try {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String fileName = fileNamePrefix + "_" + Utilidades.getTimestamp() + ".pdf";
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outputDir + fileName));
            // Open document
            document.open();
            writer.getDirectContent();
            document.setMargins(0, 3, 3, 0);
            // Closing the document finishes writing the PDF file, which has to happen before a
            // reader is pointed at it.
            document.close();

            AppConfig.loadConfig();
            String reader = AppConfig.getProperty("app.pdfreader");
            log.info("Antes de entrar command = " + reader);

            // With no app.pdfreader set, the file goes to the inherited openFile. Otherwise the
            // configured program is started with the absolute path as its argument, and openFile
            // is the fallback if starting fails.
            if (reader == null || reader.equals("")) {
                openFile(dir.getAbsolutePath() + System.getProperty("file.separator") + fileName);
            } else {
                try {
                    ProcessBuilder pb = new ProcessBuilder(reader, dir.getAbsolutePath() + System.getProperty("file.separator") + fileName);
                    pb.start();
                } catch (Exception e) {
                    openFile(dir.getAbsolutePath() + System.getProperty("file.separator") + fileName);
                    log.error("Error al abrir el adobre reader dentro catch: " + e.getMessage());
                }
            }
        } catch (DocumentException de) {
            log.error("Error al abrir el adobre reader: " + de.getMessage());
            System.err.println("DocumentException: " + de.getMessage());
        } catch (IOException ioe) {
            log.error("Error al abrir el adobre reader: " + ioe.getMessage());
            // Czy prawdopodobnie czytnik PDF nie znaleziony
            if (ioe.getMessage().indexOf("CreateProcess") != -1) {
                error = "101";
            }
            ioe.printStackTrace();
        } catch (Exception e) {
            log.error("Error al abrir el adobre reader: " + e.getMessage());
            e.printStackTrace();
            // Exceptions other than DocumentException and IOException are logged and passed on to
            // the caller.
            throw e;
        }
        return error;
    }

    /** Wyrysuj model w obiekcie <code>PdfContentByte</code>.
     * @param cb - obiekt iText do rysowania.
     * @param model - model do wyrysowania.
     */
    public final void writeBody(PdfContentByte cb, Model model, Model originalImport, boolean drawCopia, String language, boolean isModelArchivo) throws DocumentException, IOException {
        // A copy draws one main page and one of each later page; otherwise the method draws four
        // main pages and two copies of each later page.
        int numTotalPages = (drawCopia) ? 1 : 4;
        int numCopies = (drawCopia) ? 1 : 2;
        int numExemptionAssets = 0;

        // Each call starts from empty lists, so data from an earlier report does not carry into
        // this one.
        insuredAssets = new Vector();
        exemptions = new Vector();
        donations = new Vector();
        barcodeLines = new Vector();
        pageCounts = new Vector();
        insuredValues = new Vector();

        // Oblicz ilość stron
        Model650 m = (Model650) model;
        // The barcode payload is the XML of a normalized copy of the model, built together with
        // originalImport.
        Model650 calc = (Model650) Utilidades.normalizeModel(m.copy(m));
        String xmlStr = calc.toXml(originalImport).toString();
        log.debug("MDATOS IMPR 650: " + xmlStr);

        // Only for the original, and not for a copy, is the XML turned into UTF-8 bytes and
        // Base64-encoded before splitting.
        if (!drawCopia) {
            byte[] btXML = xmlStr.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            xmlStr = Base64Encoder.encode(btXML);
        }

        int numComp = 0;
        int numChars = xmlStr.length();
        // Example: 1201 characters give 1201/595 = 2 and 2 % 595 > 0, so numComp is 3; 400
        // characters give 0, so numComp is 1.
        if (numChars / 595 % 595 > 0 || numChars / 595 == 0) {
            numComp = numChars / 595 + 1;
        } else {
            numComp = numChars / 595;
        }

        // Each chunk takes numChars / numComp characters. For 1201 characters and 3 chunks, the
        // ranges are 0-400, 400-800 and 800-1201, so the last chunk also takes the remainder.
        int iComp = numChars / numComp;
        int first = 0;
        int second = iComp;
        for (int l = 0; l < numComp; l++) {
            int i = l + 1;

            if (l < (numComp - 1)) {
                // Each chunk ends with "*i/n*", for example "*2/3*", so the chunk can be placed
                // back in order.
                barcodeLines.add(xmlStr.substring(first, second) + "*" + i + "/" + numComp + "*");
                first += iComp;
                second += iComp;
            } else {
                barcodeLines.add(xmlStr.substring(first, xmlStr.length()) + "*" + i + "/" + numComp + "*");
            }
        }

        int temp2 = -1;
        // The flags and the id are read from the model passed in, while the stored asset and value
        // come from the normalized copy at the same index.
        for (int count = 0; count < calc.getBienes().size(); count++) {
            DadesBe650 bien = (DadesBe650) ((Model650) model).getBienes().get(count);

            // An id that differs from the previous asset starts new entries. The same id as the
            // previous asset adds its calculated value to the last insured total instead.
            if (temp2 != bien.getId()) {
                if (bien.isSeguro()) {
                    insuredAssets.add(calc.getBienes().get(count));
                    insuredValues.add(((DadesBe650) calc.getBienes().get(count)).getValorCalculado()); // kwota zabezpieczona
                }
                if (bien.getListaExenciones().size() > 0) {
                    numExemptionAssets++;
                    exemptions.addAll(bien.getListaExenciones());
                }
            } else {
                if (bien.isSeguro()) {
                    try {
                        int num = insuredValues.size() - 1;
                        if (num >= 0) {
                            // Example: values "100.5" and "20.25" for two consecutive assets with
                            // id 7 become one entry "120.75". A value that does not parse is
                            // printed and skipped.
                            double total = Utilidades.roundTwoDecimals(Double.parseDouble((String) insuredValues.get(num)) + Double.parseDouble(bien.getValorCalculado()));

                            insuredValues.set(num, Double.toString(total));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only the directly preceding id is compared, so the same id appearing again later
            // starts a new entry.
            temp2 = bien.getId();
        }

        int numDonations = calc.getDonacionsAcumulables().size();
        // donations now points to the model's own list, and this list is later sliced for
        // continuation pages.
        donations = calc.getDonacionsAcumulables();

        // Example with 5 lines on the first page and 14 per page: numComp 3 gives (-2/14)+1 = 1,
        // then 0 because the difference is negative; 19 gives 2-1 = 1 page; 20 gives 2 pages, of
        // 14 lines and 1 line.
        int result = ((numComp - firstPageOffset) / linesPerPage) + 1;
        if ((numComp - firstPageOffset) % linesPerPage == 0 || (numComp - firstPageOffset) < 0) {
            result--;
        }
        pageCounts.add(new Integer(result));
        // The first page holds 3 assets, 3 exemptions and 2 donations. For example, 7 assets
        // give 7/3 = 2 extra pages, 6 assets give 2-1 = 1, and the largest of the three counts is
        // used.
        int result2 = insuredAssets.size() / assetsPerPage;
        int result3 = exemptions.size() / exemptionsPerPage;
        int result4 = numDonations / donationsPerPage;
        if (insuredAssets.size() % assetsPerPage == 0 && result2 > 0) {
            result2--;
        }
        if (exemptions.size() % exemptionsPerPage == 0 && result3 > 0) {
            result3--;
        }
        if (numDonations % donationsPerPage == 0 && result4 > 0) {
            result4--;
        }
        // The largest of the three counts is used so that every list gets enough continuation
        // pages.
        pageCounts.add(new Integer(Math.max(Math.max(result2, result3), result4)));

        // Rysuj części modelu
        Modelo650Page m650 = new Modelo650Page(cb);
        for (int i = 0; i < numTotalPages; i++) {
            // Main page 2 is left undrawn when a language is given for the original; newPage is
            // still called for that index.
            if (drawCopia || "".equals(language) || i != 2) {
                m650.drawPage(model, drawCopia, i, barcodeLines, language, isModelArchivo);
            }
            document.newPage();
        }

        Model650Page2 m650_2 = new Model650Page2(cb);
        for (int i = 0; i < numCopies; i++) {
            // Page index 0 gets the full lists; the continuation pages further down pass indexes
            // from 1 with sliced lists.
            m650_2.drawContent(model, originalImport, drawCopia, i, 0, insuredAssets, exemptions, donations, insuredValues);
            document.newPage();
        }

        Model650Page3 m650_3 = new Model650Page3(cb);
        for (int i = 0; i < numCopies; i++) {
            m650_3.drawContent(model, drawCopia, i);
            document.newPage();
        }

        Model650Page4 m650_4 = new Model650Page4(cb);
        // Page 4 is drawn for a copy, or for the original only when Model650Page4 reports values
        // in the model.
        if (Model650Page4.hasValues(model) || drawCopia) {
            for (int i = 0; i < numCopies; i++) {
                m650_4.render(model, drawCopia, i);
                document.newPage();
            }
        }

        Model650Page5 m650_5 = new Model650Page5(cb);
        for (int i = 0; i < numCopies; i++) {
            m650_5.render(model, drawCopia, i);
            document.newPage();
        }

        // Kod paskowy
        BarcodePageWriter bcw = new BarcodePageWriter(cb);
        // temp is the index of the first line on the current barcode page, advanced by
        // linesPerPage after each full page.
        int temp = firstPageOffset;
        for (int i = 0; i < ((Integer) pageCounts.get(0)).intValue(); i++) {
            try {
                currentModel = new Model650("650", "", new Hashtable());
                // Barcode pages carry only fields 24 and 25, which are taken from originalImport
                // rather than from the model.
                if (originalImport.getData().get(new Integer(Model6502.casilla24.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla24.intValue()), originalImport.getData().get(new Integer(Model6502.casilla24.intValue())));
                }
                if (originalImport.getData().get(new Integer(Model6502.casilla25.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla25.intValue()), originalImport.getData().get(new Integer(Model6502.casilla25.intValue())));
                }
                Vector subList = null;
                // The last barcode page takes every remaining line, which may be fewer than
                // linesPerPage.
                if (i == ((Integer) pageCounts.get(0)).intValue() - 1) // ostatni kod
                {
                    subList = new Vector(barcodeLines.subList(temp, barcodeLines.size()));
                } else {
                    subList = new Vector(barcodeLines.subList(temp, temp + linesPerPage));
                    temp += linesPerPage;
                }

                for (int l = 0; l < numCopies; l++) {
                    // Nothing is written when drawCopia is set. Otherwise copies 0 and 1 are
                    // written, and the copy index selects the title in writeBarcodeLabel.
                    if (l < 2 && !drawCopia) {
                        bcw.writeBarcodeLabel(currentModel, false, l, subList, i + 1);
                        document.newPage();
                    }
                }
            } catch (Exception e) {
                // A failure on one barcode page is printed, and the loop goes on with the next
                // page.
                e.printStackTrace();
            }
        }

        // The first detail page already used indexes below these values, so the slices start here.
        int start = assetsPerPage;
        int start2 = exemptionsPerPage;
        int start3 = donationsPerPage;
        for (int i = 0; i < ((Integer) pageCounts.get(1)).intValue(); i++) {
            try {
                currentModel = new Model650("650", "", new Hashtable());
                // Continuation pages carry fields 5, 6, 219 to 225 and 315 to 319 from the model;
                // fields that are absent stay absent.
                if (model.getData().get(new Integer(Model6502.casilla5.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla5.intValue()), model.getData().get(new Integer(Model6502.casilla5.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla6.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla6.intValue()), model.getData().get(new Integer(Model6502.casilla6.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla219.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla219.intValue()), model.getData().get(new Integer(Model6502.casilla219.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla220.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla220.intValue()), model.getData().get(new Integer(Model6502.casilla220.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla221.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla221.intValue()), model.getData().get(new Integer(Model6502.casilla221.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla222.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla222.intValue()), model.getData().get(new Integer(Model6502.casilla222.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla223.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla223.intValue()), model.getData().get(new Integer(Model6502.casilla223.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla224.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla224.intValue()), model.getData().get(new Integer(Model6502.casilla224.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla225.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla225.intValue()), model.getData().get(new Integer(Model6502.casilla225.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla315.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla315.intValue()), model.getData().get(new Integer(Model6502.casilla315.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla316.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla316.intValue()), model.getData().get(new Integer(Model6502.casilla316.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla317.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla317.intValue()), model.getData().get(new Integer(Model6502.casilla317.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla318.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla318.intValue()), model.getData().get(new Integer(Model6502.casilla318.intValue())));
                }
                if (model.getData().get(new Integer(Model6502.casilla319.intValue())) != null) {
                    currentModel.getData().put(new Integer(Model6502.casilla319.intValue()), model.getData().get(new Integer(Model6502.casilla319.intValue())));
                }

                Vector page1 = new Vector();
                Vector page2 = new Vector();
                Vector page3 = new Vector();
                Vector page4 = new Vector();
                // Example with 7 assets: page 1 takes assets 3 to 5, and on page 2 subList(6, 9)
                // throws, so the catch takes asset 6 alone. A list of 3 or fewer leaves its slice
                // empty.
                if (insuredAssets.size() > assetsPerPage) {
                    try {
                        page1.addAll(insuredAssets.subList(start, start + assetsPerPage));
                        page4.addAll(insuredValues.subList(start, start + assetsPerPage));
                        start += assetsPerPage;
                    } catch (Exception e) {
                        page1.addAll(insuredAssets.subList(start, insuredAssets.size()));
                        page4.addAll(insuredValues.subList(start, insuredValues.size()));
                        start = insuredAssets.size();
                    }
                }
                if (exemptions.size() > exemptionsPerPage) {
                    try {
                        page2.addAll(exemptions.subList(start2, start2 + exemptionsPerPage));
                        start2 += exemptionsPerPage;
                    } catch (Exception e) {
                        page2.addAll(exemptions.subList(start2, exemptions.size()));
                        start2 = exemptions.size();
                        e.printStackTrace();
                    }
                }
                if (donations.size() > donationsPerPage) {
                    try {
                        page3.addAll(donations.subList(start3, start3 + donationsPerPage));
                        start3 += donationsPerPage;
                    } catch (Exception e) {
                        page3.addAll(donations.subList(start3, donations.size()));
                        start3 = donations.size();
                        e.printStackTrace();
                    }
                }
                for (int l = 0; l < numCopies; l++) {
                    // The page number i + 1 tells Model650Page2 that this is a continuation page
                    // rather than the first one.
                    m650_2.drawContent(currentModel, originalImport, drawCopia, l, i + 1, page1, page2, page3, page4);
                    document.newPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
