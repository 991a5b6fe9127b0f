/*
 * Renders a Model660 declaration into a multi-page PDF and then opens it in a viewer.
 * createAndOpenPdf clears the output directory, writes the file through writeDocument and launches
 * the configured viewer, falling back to openFile. writeDocument serialises a print-ready copy of
 * the model to XML, Base64-encodes it unless raw, and cuts it into numbered text lines. It then
 * sorts goods and deductions into per-type lists held in instance fields, works out how many annex
 * sheets each group needs, and draws the fixed pages followed by the annex sheets, each page
 * repeated once per copy. Those lists are filled on every call and never emptied, so a second call
 * on the same instance adds to the lists of the first.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.report.ReportBase;
import es.bralera.succesions.zip.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;


import org.apache.log4j.Logger;

/**
 * Relies on ReportBase for the document, outputDir and openFile members, which are used here but
 * not declared in this class.
 */
public class Model660Pdf extends ReportBase {

	/**
	 * The written file is named this prefix, an underscore, the suffix from
	 * Utilidades.getFileSuffix() and ".pdf".
	 */
	private static String FILE_PREFIX = "Mod660";
	/**
	 * Static, so it is shared by all instances and replaced by each createAndOpenPdf call;
	 * writeDocument draws through the cb argument it is given.
	 */
	static private PdfContentByte directContent;
	private static final Logger logger = Logger.getLogger(Model660Pdf.class);
	/**
	 * Rebuilt for each annex sheet; it holds only the data keys copied for that sheet plus that
	 * sheet's slice of goods or deductions.
	 */
	private Model660 pageModel=null;

	/**
	 * Goods of type A, in model order; once writeDocument has sorted everything, every other goods
	 * list is appended here, so this ends as the merged list of all goods.
	 */
	private Vector beansA = new Vector();
	private Vector beansB = new Vector();
	private Vector beansC = new Vector();
	private Vector beansD1 = new Vector();
	private Vector beansD2 = new Vector();
	private Vector beansE1 = new Vector();
	private Vector beansE2 = new Vector();
	private Vector beansF = new Vector();
	private Vector beansG = new Vector();
	/**
	 * Deductions with code 3; after counting, the code 1 and code 2 lists are appended, so annex
	 * IV slices this merged list.
	 */
	private Vector deductions3 = new Vector();
	private Vector deductions1 = new Vector();
	private Vector deductions2 = new Vector();
	private Vector beansL = new Vector();
	/**
	 * D1 and D2 goods flagged exempt; they also stay in their own lists, so they appear both in
	 * annex III and in annex VI.
	 */
	private Vector exemptBeans = new Vector();
	private Vector beansN = new Vector();


	/**
	 * Each capacity value means two things: the main page shows the first N items of its type, and
	 * each annex sheet shows the next N. The same number drives both the sheet count and the
	 * starting offset of the slices.
	 */
	private int beansAPerPage = 44;
	private int beansBPerPage = 19;
	private int beansCPerPage = 17;
	private int beansD1PerPage = 8;
	private int beansD2PerPage = 8;
	private int beansE1PerPage = 8;
	private int beansE2PerPage = 4;
	private int beansFPerPage = 4;
	private int beansGPerPage = 4;
	private int deductions3PerPage = 4;

	private int deductions1PerPage = 7;
	private int deductions2PerPage = 7;

	private int beansLPerPage = 8;
	private int exemptPerPage = 2;
	private int beansNPerPage = 7;

	/**
	 * Chunks of the serialised model, each ending in "*k/n*"; built by writeDocument, then passed
	 * whole to Page1Renderer and sliced for the data-line annex sheets.
	 */
	private Vector pdfLines = null;
	/**
	 * Annex sheets start at this index into pdfLines and take linesPerSheet chunks each; indices
	 * below it appear on no annex sheet.
	 */
	private int firstLinesOffset = 6;
	private int linesPerSheet = 14;

	public Model660Pdf() {
		super();
	}

	/**
	 * Keeps the caller's Document; createAndOpenPdf opens and closes it, and writeDocument calls
	 * newPage on it after every drawn page.
	 */
	public Model660Pdf(Document document) {
		super();
		this.document = document;
	}

	/**
	 * En este método se crea el PDF con el modelo pasado por parametro, y se abre con
	 * el visor configurado
	 * 
	 * @param model
	 *            Modelo con los datos
	 * @param raw
	 *            Si es true, los datos se escriben sin codificar y en una sola copia
	 */
	public final String createAndOpenPdf(Model660 model, boolean raw) {
		// Stays empty on success and on most failures; only the CreateProcess case below sets it.
		String errorCode = "";
		try {
			// mkdir creates only the last directory level, so outputDir's parent must already
			// exist.
			File dir = new File(outputDir);
			if (!dir.exists())
				dir.mkdir();
			else {
				try {
					// Every file already in outputDir is deleted before writing, so PDFs from
					// earlier runs are lost; a failure here is logged and writing goes on.
					File[] files = dir.listFiles();
					for (int i = 0; i < files.length; i++) {
						files[i].delete();
					}
				} catch (Exception e) {
					logger.info("Excepcion  = " + e.getMessage());
					e.printStackTrace();
				}
			}
			logger.info("Antes PDF_FILENAME  = " + FILE_PREFIX);
			String pdfFilename = FILE_PREFIX + "_" + Utilidades.getFileSuffix() + ".pdf";
			logger.info("Despues pdfFilename  = " + pdfFilename);
			// The writer path joins outputDir and the file name with no separator, so outputDir
			// must already end in one; the viewer path below is rebuilt from the absolute
			// directory plus the platform separator.
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outputDir + pdfFilename));
			logger.info("Despues pdfwriter  = " + outputDir);
			// The document must be opened before getDirectContent, and all pages are drawn before
			// close, which finishes the file that the viewer then opens.
			document.open();
			directContent = writer.getDirectContent();
			writeDocument(directContent, model, raw);
			document.setMargins(0, 3, 3, 0);
			document.close();

			// Configuration is reloaded on each call, so a changed viewer setting takes effect
			// without a restart.
			AppConfig.load();
			String command = AppConfig.getProperty("app.pdfreader");
			logger.info("Antes de entrar command = " + command);
			// With no viewer configured, or an empty one, the desktop's handler for PDF files opens
			// it instead.
			if (command == null || command.equals("")) {
				// No hay configurado un visor, Abrimos HTML para que el
				// usuario elija
				openFile(dir.getAbsolutePath() + System.getProperty("file.separator") + pdfFilename);
			} else
				try {
					ProcessBuilder builder = new ProcessBuilder(command, dir.getAbsolutePath() + System.getProperty("file.separator") + pdfFilename);
					// If the configured viewer fails to start, the same fallback is used, so
					// the user always gets a way to reach the file.
					builder.start();
				} catch (Exception e) {
					// Como ha fallado el comando asignado
					// Abrimos HTML para que el usuario elija
					openFile(dir.getAbsolutePath() + System.getProperty("file.separator") + pdfFilename);
					logger.error("Error al abrir el adobre reader dentro catch: " + e.getMessage());
				}
		} catch (DocumentException de) {
			logger.error("Error al abrir el adobre reader: " + de.getMessage());
			System.err.println("DocumentException: " + de.getMessage());
		} catch (IOException ioe) {
			logger.error("Error al abrir el adobre reader: " + ioe.getMessage());
			ioe.printStackTrace();
			// Failures from builder.start() are handled by the inner catch, so this code is only
			// set by an IOException reaching this handler whose message contains CreateProcess.
			if (ioe.getMessage().indexOf("CreateProcess") != -1)
				errorCode = "101";
		} catch (Exception e) {
			logger.error("Error al abrir el adobre reader: " + e.getMessage());
			// Any other exception is logged and passed to the caller, so no viewer is opened and
			// the document may be left unclosed.
			throw e;
		}
		return errorCode;
	}

	/**
	 * En este método se crea el documento PDF del modelo 660
	 * 
	 * @param cb
	 *            Objeto donde se encuentran todos los métodos para escribir el
	 *            PDF
	 * @param model
	 *            Modelo con los datos
	 * @param raw
	 *            Si es true, los datos se escriben sin codificar y en una sola copia
	 */
	public final void writeDocument(PdfContentByte cb, Model model, boolean raw) throws DocumentException, IOException {
		// Una copia en modo raw, dos en otro caso
		int numCopies = 2;
		// The copy index i passed to every renderer runs 0..numCopies-1, so non-raw output draws
		// each page twice in a row.
		if (raw)
			numCopies = 1;

		// Only an alias of this; every list and pdfLines written through it belongs to this
		// instance and persists after the call.
		Model660Pdf pecamtPdf = this;

		// Cuantificar cada página en función de los registros para imprimir los
		// Anexos
		// INICIO

		int totA = 0;
		int totB = 0;
		int totC = 0;
		int totD1 = 0;
		int totD2 = 0;
		int totE1 = 0;
		int totE2 = 0;
		int totF = 0;
		int totG = 0;
		int totL = 0;
		int totN = 0;
		int totD = 0;
		int totD1Ded = 0;
		int totD2Ded = 0;
		int totEx = 0;
		int i = 0;

		Vector numAnex = new Vector();

		Model660 model660 = (Model660) model;
		// All sorting and printing work on this prepared copy, so the caller's goods are not
		// passed to prepareForPrint, though the caller's model has its goods list replaced further
		// down.
		Model660 copyModel660 = (Model660) model660.copy(model660);
		copyModel660 = (Model660) Utilidades.prepareForPrint(copyModel660);

		// This XML text is what gets embedded in the PDF as data lines, encoded or not.
		String info = copyModel660.toXml().toString();
		logger.debug("MDATOS IMPR 660: " + info);

		String InfoBase64 = null;

		if (!raw) {
			// Encoding uses the UTF-8 bytes of the XML, so the embedded text is plain ASCII and
			// independent of the platform charset.
			InfoBase64 = Base64Encoder.encode(info.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} else
			InfoBase64 = info;
		logger.info("despues codificacion: " + InfoBase64);
		// Cortamos el InfoBase64 en trozos que se puedan
		// escribir en el PDF
		pecamtPdf.pdfLines = new Vector();
		// Picks the number of chunks from the length. For 1200 chars, numLines = 2, the check adds
		// one to give 3, and each chunk is 400 chars. For 100 chars, numLines = 0 becomes 1,
		// giving one 100-char chunk. For 595 chars you get 2 chunks of 297 and 298.
		int numLines = InfoBase64.length() / 595;
		int resto = numLines % 595;
		if (resto > 0 || numLines == 0)
			numLines++;
		// Integer division can leave a remainder; the last chunk takes everything from start to
		// the end, so no character is dropped.
		int tamanyoLinea = InfoBase64.length() / numLines;
		int start = 0;
		int end = tamanyoLinea;

		for (int j = 0; j < numLines; j++) {
			int inc = j + 1;
			if (j < numLines - 1) {
				// Each chunk is suffixed "*k/n*", for example "*2/3*", so the pieces can be put
				// back in order when read from the paper.
				pecamtPdf.pdfLines.add(InfoBase64.substring(start, end) + "*" + inc + "/" + numLines + "*");
				start += tamanyoLinea;
				end += tamanyoLinea;
			} else
				pecamtPdf.pdfLines.add(InfoBase64.substring(start, InfoBase64.length()) + "*" + inc + "/" + numLines + "*");
		}
		logger.info("antes deudas");
		// Each element is checked against every type code in turn. A DadesBe whose code matches
		// none of them, and any element that is neither DadesBe nor DadesBeTipusN, is counted
		// nowhere and printed on no annex.
		for (i = 0; i < copyModel660.getBens().size(); i++) {
			if (copyModel660.getBens().get(i) instanceof DadesBe) {
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("A")) {
					totA++;
					pecamtPdf.beansA.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("B")) {
					totB++;
					pecamtPdf.beansB.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("C")) {
					totC++;
					pecamtPdf.beansC.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("D1")) {
					totD1++;
					pecamtPdf.beansD1.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("D2")) {
					totD2++;
					pecamtPdf.beansD2.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("E1")) {
					totE1++;
					pecamtPdf.beansE1.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("E2")) {
					totE2++;
					pecamtPdf.beansE2.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("F")) {
					totF++;
					pecamtPdf.beansF.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("G")) {
					totG++;
					pecamtPdf.beansG.add((DadesBe) copyModel660.getBens().get(i));
				}
				if (((DadesBe) copyModel660.getBens().get(i)).getTipus().equals("L")) {
					totL++;
					pecamtPdf.beansL.add((DadesBe) copyModel660.getBens().get(i));
				}
			} else if (copyModel660.getBens().get(i) instanceof DadesBeTipusN) {
				totN++;
				pecamtPdf.beansN.add((DadesBeTipusN) copyModel660.getBens().get(i));
			}
		}
		logger.info("antes exenciones");
		// Exempt goods are collected only from D1 and D2, keeping D1 before D2; the tot counters
		// here feed only the sheet counts below.
		for (i = 0; i < pecamtPdf.beansD1.size(); i++) {
			if (((DadesBe) pecamtPdf.beansD1.get(i)).isExent()) {
				totEx++;
				pecamtPdf.exemptBeans.add(pecamtPdf.beansD1.get(i));
			}
		}
		for (i = 0; i < pecamtPdf.beansD2.size(); i++) {
			if (((DadesBe) pecamtPdf.beansD2.get(i)).isExent()) {
				totEx++;
				pecamtPdf.exemptBeans.add(pecamtPdf.beansD2.get(i));
			}
		}
		// getDeutes is assumed to hold only DadesDeduccio. Codes other than "1", "2" and "3" are
		// dropped from the annexes.
		for (i = 0; i < copyModel660.getDeutes().size(); i++) {
			if (((DadesDeduccio) copyModel660.getDeutes().get(i)).getCodigo().equals("1")) {
				totD1Ded++;
				pecamtPdf.deductions1.add((DadesDeduccio) copyModel660.getDeutes().get(i));
			}
			if (((DadesDeduccio) copyModel660.getDeutes().get(i)).getCodigo().equals("2")) {
				totD2Ded++;
				pecamtPdf.deductions2.add((DadesDeduccio) copyModel660.getDeutes().get(i));
			}
			if (((DadesDeduccio) copyModel660.getDeutes().get(i)).getCodigo().equals("3")) {
				totD++;
				pecamtPdf.deductions3.add((DadesDeduccio) copyModel660.getDeutes().get(i));
			}
		}

		// Calculo de las hojas anexas necesarias
		logger.info("antes calculo hojas anexas");
		// Anexo de líneas de datos codificados
		int numAnexLinies = pdfLines.size();
		// Data-line sheets are ceil((size - 6) / 14), and 0 when size <= 6. With size 20: 14/14 =
		// 1, remainder 0, decrement to 0, then increment to 1. With size 21: 15/14 = 1, remainder
		// 1, then increment to 2. With size 3: the negative test decrements to -1, then increment
		// to 0.
		numAnexLinies = (numAnexLinies - firstLinesOffset) / linesPerSheet;
		int resto2 = (pdfLines.size() - firstLinesOffset) % linesPerSheet;
		if (resto2 == 0 || pdfLines.size() - firstLinesOffset < 0)
			numAnexLinies--;
		numAnex.add(new Integer(++numAnexLinies));

		// Comprobacion
		int numAnexA = totA / beansAPerPage;
		// Gives ceil(totA / 44) - 1 extra sheets, because the first 44 go on page two. For 44: 1
		// becomes 0. For 45: 1 stays 1. For 0: the result is -1, and the annex loop then runs zero
		// times, the same as for 0.
		if (totA % beansAPerPage == 0)
			numAnexA--;
		numAnex.add(new Integer(numAnexA));

		int numAnexB = totB / beansBPerPage;
		int numAnexC = totC / beansCPerPage;
		// Same count of extra sheets as for type A, but the > 0 guard keeps an empty list at 0
		// rather than -1.
		if (totB % beansBPerPage == 0 && numAnexB > 0)
			numAnexB--;
		if (totC % beansCPerPage == 0 && numAnexC > 0)
			numAnexC--;
		// Types that share an annex share its sheets, so the group needs as many sheets as its
		// longest list, and the shorter lists give empty slices on the later sheets.
		numAnex.add(new Integer(Math.max(numAnexB, numAnexC)));

		int numAnexD1 = totD1 / beansD1PerPage;
		int numAnexD2 = totD2 / beansD2PerPage;
		int numAnexE1 = totE1 / beansE1PerPage;
		if (totD1 % beansD1PerPage == 0 && numAnexD1 > 0)
			numAnexD1--;
		if (totD2 % beansD2PerPage == 0 && numAnexD2 > 0)
			numAnexD2--;
		if (totE1 % beansE1PerPage == 0 && numAnexE1 > 0)
			numAnexE1--;
		numAnex.add(new Integer(Math.max(Math.max(numAnexD1, numAnexD2), numAnexE1)));

		int numAnexE2 = totE2 / beansE2PerPage;
		int numAnexF = totF / beansFPerPage;
		int numAnexG = totG / beansGPerPage;
		// Counts code 3 deductions only, taken before the code 1 and 2 lists are appended to
		// deductions3 further down.
		int numAnexDTot = totD / deductions3PerPage;
		if (totE2 % beansE2PerPage == 0 && numAnexE2 > 0)
			numAnexE2--;
		if (totF % beansFPerPage == 0 && numAnexF > 0)
			numAnexF--;
		if (totG % beansGPerPage == 0 && numAnexG > 0)
			numAnexG--;
		if (totD % deductions3PerPage == 0 && numAnexDTot > 0)
			numAnexDTot--;
		numAnex.add(new Integer(Math.max(Math.max(numAnexE2, numAnexF), Math.max(numAnexG, numAnexDTot))));

		int numAnexDD1 = totD1Ded / deductions1PerPage;
		int numAnexDD2 = totD2Ded / deductions2PerPage;
		if (totD1Ded % deductions1PerPage == 0 && numAnexDD1 > 0)
			numAnexDD1--;
		if (totD2Ded % deductions2PerPage == 0 && numAnexDD2 > 0)
			numAnexDD2--;
		numAnex.add(new Integer(Math.max(numAnexDD1, numAnexDD2)));

		int numAnexL = totL / beansLPerPage;
		int numAnexEx = totEx / exemptPerPage;
		int numAnexN = totN / beansNPerPage;

		if (totL % beansLPerPage == 0 && numAnexL > 0)
			numAnexL--;
		if (totEx % exemptPerPage == 0 && numAnexEx > 0)
			numAnexEx--;
		if (totN % beansNPerPage == 0 && numAnexN > 0)
			numAnexN--;
		numAnex.add(new Integer(Math.max(Math.max(numAnexL, numAnexEx), numAnexN)));

		logger.info("numAnex = " + numAnex);
		// FIN

		// A partir de aqui se pintan todos los campos de las paginas del
		// PDF
		// que esten en la lista beans.
		pecamtPdf.beansA.addAll(pecamtPdf.beansB);
		pecamtPdf.beansA.addAll(pecamtPdf.beansC);
		pecamtPdf.beansA.addAll(pecamtPdf.beansD1);
		pecamtPdf.beansA.addAll(pecamtPdf.beansD2);
		pecamtPdf.beansA.addAll(pecamtPdf.beansE1);
		pecamtPdf.beansA.addAll(pecamtPdf.beansE2);
		pecamtPdf.beansA.addAll(pecamtPdf.beansF);
		pecamtPdf.beansA.addAll(pecamtPdf.beansG);
		pecamtPdf.beansA.addAll(pecamtPdf.beansL);
		pecamtPdf.beansA.addAll(pecamtPdf.beansN);
		pecamtPdf.deductions3.addAll(pecamtPdf.deductions1);
		pecamtPdf.deductions3.addAll(pecamtPdf.deductions2);
		((Model660) model).setBens(pecamtPdf.beansA);

		// Page one gets the whole pdfLines list, while the data-line annex sheets below print only
		// from index firstLinesOffset on.
		Page1Renderer p1r = new Page1Renderer(cb);
		for (i = 0; i < numCopies; i++) {
			p1r.drawPage(model, raw, i, pecamtPdf.pdfLines);
			document.newPage();
		}

		Model660PageTwo pecamtT2p = new Model660PageTwo(cb);
		// In raw mode every fixed page is drawn even when its section is empty; otherwise each one
		// is drawn only when the model has data for it, except page one and page seven.
		if (Model660PageTwo.containsTypeA(model) || raw) {
			for (i = 0; i < numCopies; i++) {
				pecamtT2p.fillPage(model, raw, i, 0);
				document.newPage();
			}
		}

		Model660PageThree pecamtT3p = new Model660PageThree(cb);
		if (Model660PageThree.containsTypeBOrC(model) || raw)
			for (i = 0; i < numCopies; i++) {
				// A failure on pages three to five is printed and skipped, but newPage still runs,
				// so the page stays in the sequence, perhaps blank or half drawn.
				try {
					pecamtT3p.fillPage(model, raw, i, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				document.newPage();
			}

		Model660Page4Pdf pecamtT4p = new Model660Page4Pdf(cb);
		if (Model660Page4Pdf.hasBensDeTipusDE1(model) || raw)
			for (i = 0; i < numCopies; i++) {
				try {
					pecamtT4p.drawPage(model, raw, i, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				document.newPage();
			}

		Model660Page5Writer pecamtT5p = new Model660Page5Writer(cb);
		if (Model660Page5Writer.requiresPage5(model) || raw)
			for (i = 0; i < numCopies; i++) {
				try {
					pecamtT5p.drawPage(model, raw, i, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				document.newPage();
			}

		Model660Page6 pecamtP6 = new Model660Page6(cb);
		if (Model660Page6.needsAnnex(model) || raw)
			for (i = 0; i < numCopies; i++) {
				pecamtP6.render(model, raw, i);
				document.newPage();
			}

		Model660Page7 pecamtP7 = new Model660Page7(cb);
		// Drawn in every mode with no check; like pages one, two and six, a failure here is not
		// caught and ends writeDocument.
		for (i = 0; i < numCopies; i++) {
			pecamtP7.render(model, raw, i);
			document.newPage();
		}

		Page2Renderer p2r = new Page2Renderer(cb);
		// Rellenamos todas las necesarias para imprimir las líneas de datos
		// codificados
		int startLine = firstLinesOffset;
		for (int n = 0; n < ((Integer) numAnex.get(0)).intValue(); n++)
			try {
				pageModel = new Model660();
				// Every annex page model copies keys 24 and 25 from the main model when present,
				// then the keys of its own section.
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));

				Vector lines;
				if (n == ((Integer) numAnex.get(0)).intValue() - 1) {
					lines = new Vector(pecamtPdf.pdfLines.subList(startLine, pecamtPdf.pdfLines.size()));
				} else {
					lines = new Vector(pecamtPdf.pdfLines.subList(startLine, startLine + linesPerSheet));
					startLine += linesPerSheet;
				}

				for (i = 0; i < numCopies; i++) {
					// In raw mode the loop runs but draws nothing, so raw output has no data-line
					// sheets; with at most two copies, i < 2 always holds.
					if (i < 2 && !raw) {
						p2r.drawPage(pageModel, false, i, lines, n + 1);
						document.newPage();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir los beans de tipo A
		// *** ANEXO I ***
		int containsMoreBeans44 = beansAPerPage;
		for (int n = 0; n < ((Integer) numAnex.get(1)).intValue(); n++)
			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));

				if (model.getData().get(new Integer(100)) != null)
					pageModel.getData().put(new Integer(100), model.getData().get(new Integer(100)));

				if (n == ((Integer) numAnex.get(1)).intValue() - 1) {
					// The last sheet takes from the offset to the end of the merged list, so its
					// slice can also include goods of the other types appended after the type A
					// ones.
					pageModel.setBens(new Vector(pecamtPdf.beansA.subList(containsMoreBeans44, pecamtPdf.beansA.size())));
				} else {
					pageModel.setBens(new Vector(pecamtPdf.beansA.subList(containsMoreBeans44, containsMoreBeans44 + beansAPerPage)));
					containsMoreBeans44 = containsMoreBeans44 + beansAPerPage;
				}

				for (i = 0; i < numCopies; i++) {
					pecamtT2p.fillPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir los beans de tipo BC
		// *** ANEXO II ***
		containsMoreBeans44 = beansBPerPage;
		int containsMoreBeans45 = beansCPerPage;
		for (int n = 0; n < ((Integer) numAnex.get(2)).intValue(); n++)
			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));
				if (model.getData().get(new Integer(110)) != null)
					pageModel.getData().put(new Integer(110), model.getData().get(new Integer(110)));
				if (model.getData().get(new Integer(120)) != null)
					pageModel.getData().put(new Integer(120), model.getData().get(new Integer(120)));

				Vector beans = new Vector();
				// A list is sliced only when it exceeds the main-page capacity; otherwise its
				// items are all on page three and it adds nothing here.
				if (pecamtPdf.beansB.size() > beansBPerPage) {
					try {
						beans.addAll(pecamtPdf.beansB.subList(containsMoreBeans44, containsMoreBeans44 + beansBPerPage));
						containsMoreBeans44 = containsMoreBeans44 + beansBPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansB.subList(containsMoreBeans44, pecamtPdf.beansB.size()));
						containsMoreBeans44 = pecamtPdf.beansB.size();
					}
				}
				if (pecamtPdf.beansC.size() > beansCPerPage) {
					try {
						beans.addAll(pecamtPdf.beansC.subList(containsMoreBeans45, containsMoreBeans45 + beansCPerPage));
						containsMoreBeans45 = containsMoreBeans45 + beansCPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansC.subList(containsMoreBeans45, pecamtPdf.beansC.size()));
						containsMoreBeans45 = pecamtPdf.beansC.size();
					}
				}

				pageModel.setBens(beans);

				for (i = 0; i < numCopies; i++) {
					pecamtT3p.fillPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir los beans de tipo D1, D2 y E1
		// *** ANEXO III ***
		containsMoreBeans44 = beansD1PerPage;
		containsMoreBeans45 = beansD2PerPage;
		int containsMoreBeans46 = beansE1PerPage;
		for (int n = 0; n < ((Integer) numAnex.get(3)).intValue(); n++)
			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));
				if (model.getData().get(new Integer(125)) != null)
					pageModel.getData().put(new Integer(125), model.getData().get(new Integer(125)));
				if (model.getData().get(new Integer(126)) != null)
					pageModel.getData().put(new Integer(126), model.getData().get(new Integer(126)));
				if (model.getData().get(new Integer(130)) != null)
					pageModel.getData().put(new Integer(130), model.getData().get(new Integer(130)));
				if (model.getData().get(new Integer(135)) != null)
					pageModel.getData().put(new Integer(135), model.getData().get(new Integer(135)));

				Vector beans = new Vector();
				if (pecamtPdf.beansD1.size() > beansD1PerPage) {
					try {
						beans.addAll(pecamtPdf.beansD1.subList(containsMoreBeans44, containsMoreBeans44 + beansD1PerPage));
						containsMoreBeans44 = containsMoreBeans44 + beansD1PerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansD1.subList(containsMoreBeans44, pecamtPdf.beansD1.size()));
						containsMoreBeans44 = pecamtPdf.beansD1.size();
					}
				}
				if (pecamtPdf.beansD2.size() > beansD2PerPage) {
					try {
						beans.addAll(pecamtPdf.beansD2.subList(containsMoreBeans45, containsMoreBeans45 + beansD2PerPage));
						containsMoreBeans45 = containsMoreBeans45 + beansD2PerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansD2.subList(containsMoreBeans45, pecamtPdf.beansD2.size()));
						containsMoreBeans45 = pecamtPdf.beansD2.size();
					}
				}
				if (pecamtPdf.beansE1.size() > beansE1PerPage) {
					try {
						beans.addAll(pecamtPdf.beansE1.subList(containsMoreBeans46, containsMoreBeans46 + beansE1PerPage));
						containsMoreBeans46 = containsMoreBeans46 + beansE1PerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansE1.subList(containsMoreBeans46, pecamtPdf.beansE1.size()));
						containsMoreBeans46 = pecamtPdf.beansE1.size();
					}
				}

				pageModel.setBens(beans);

				for (i = 0; i < numCopies; i++) {
					pecamtT4p.drawPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir los beans de tipo E2, F y G
		// y las deducciones de código 3
		// *** ANEXO IV ***
		containsMoreBeans44 = beansE2PerPage;
		containsMoreBeans45 = beansFPerPage;
		containsMoreBeans46 = beansGPerPage;
		int containsMoreBeans47 = deductions3PerPage;
		for (int n = 0; n < ((Integer) numAnex.get(4)).intValue(); n++)
			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));
				if (model.getData().get(new Integer(136)) != null)
					pageModel.getData().put(new Integer(136), model.getData().get(new Integer(136)));
				if (model.getData().get(new Integer(140)) != null)
					pageModel.getData().put(new Integer(140), model.getData().get(new Integer(140)));
				if (model.getData().get(new Integer(145)) != null)
					pageModel.getData().put(new Integer(145), model.getData().get(new Integer(145)));
				if (model.getData().get(new Integer(150)) != null)
					pageModel.getData().put(new Integer(150), model.getData().get(new Integer(150)));

				if (model.getData().get(new Integer(160)) != null)
					pageModel.getData().put(new Integer(160), model.getData().get(new Integer(160)));

				if (model.getData().get(new Integer(165)) != null)
					pageModel.getData().put(new Integer(165), model.getData().get(new Integer(165)));

				Vector beans = new Vector();
				Vector deduccions = new Vector();
				if (pecamtPdf.beansE2.size() > beansE2PerPage) {
					try {
						beans.addAll(pecamtPdf.beansE2.subList(containsMoreBeans44, containsMoreBeans44 + beansE2PerPage));
						containsMoreBeans44 = containsMoreBeans44 + beansE2PerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansE2.subList(containsMoreBeans44, pecamtPdf.beansE2.size()));
						containsMoreBeans44 = pecamtPdf.beansE2.size();
					}
				}
				if (pecamtPdf.beansF.size() > beansFPerPage) {
					try {
						beans.addAll(pecamtPdf.beansF.subList(containsMoreBeans45, containsMoreBeans45 + beansFPerPage));
						containsMoreBeans45 = containsMoreBeans45 + beansFPerPage;

					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansF.subList(containsMoreBeans45, pecamtPdf.beansF.size()));
						containsMoreBeans45 = pecamtPdf.beansF.size();
					}
				}
				if (pecamtPdf.beansG.size() > beansGPerPage) {
					try {
						beans.addAll(pecamtPdf.beansG.subList(containsMoreBeans46, containsMoreBeans46 + beansGPerPage));
						containsMoreBeans46 = containsMoreBeans46 + beansGPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansG.subList(containsMoreBeans46, pecamtPdf.beansG.size()));
						containsMoreBeans46 = pecamtPdf.beansG.size();
					}
				}
				if (pecamtPdf.deductions3.size() > deductions3PerPage) {
					try {
						deduccions.addAll(pecamtPdf.deductions3.subList(containsMoreBeans47, containsMoreBeans47 + deductions3PerPage));
						containsMoreBeans47 = containsMoreBeans47 + deductions3PerPage;
					} catch (Exception e) {
						deduccions.addAll(pecamtPdf.deductions3.subList(containsMoreBeans47, pecamtPdf.deductions3.size()));
						containsMoreBeans47 = pecamtPdf.deductions3.size();
					}
				}

				pageModel.setBens(beans);
				pageModel.setDeutes(deduccions);

				for (i = 0; i < numCopies; i++) {
					pecamtT5p.drawPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir las deducciones de
		// código 1 y 2
		// *** ANEXO V ***
		containsMoreBeans44 = deductions1PerPage;
		containsMoreBeans45 = deductions2PerPage;
		for (int n = 0; n < ((Integer) numAnex.get(5)).intValue(); n++)

			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));
				if (model.getData().get(new Integer(170)) != null)
					pageModel.getData().put(new Integer(170), model.getData().get(new Integer(170)));
				if (model.getData().get(new Integer(175)) != null)
					pageModel.getData().put(new Integer(175), model.getData().get(new Integer(175)));
				if (model.getData().get(new Integer(179)) != null)
					pageModel.getData().put(new Integer(179), model.getData().get(new Integer(179)));
				if (model.getData().get(new Integer(177)) != null)
					pageModel.getData().put(new Integer(177), model.getData().get(new Integer(177)));

				if (model.getData().get(new Integer(450)) != null)
					pageModel.getData().put(new Integer(450), model.getData().get(new Integer(450)));
				if (model.getData().get(new Integer(451)) != null)
					pageModel.getData().put(new Integer(451), model.getData().get(new Integer(451)));
				if (model.getData().get(new Integer(452)) != null)
					pageModel.getData().put(new Integer(452), model.getData().get(new Integer(452)));
				if (model.getData().get(new Integer(453)) != null)
					pageModel.getData().put(new Integer(453), model.getData().get(new Integer(453)));
				if (model.getData().get(new Integer(454)) != null)
					pageModel.getData().put(new Integer(454), model.getData().get(new Integer(454)));
				if (model.getData().get(new Integer(455)) != null)
					pageModel.getData().put(new Integer(455), model.getData().get(new Integer(455)));

				Vector deduccions = new Vector();
				if (pecamtPdf.deductions1.size() > deductions1PerPage) {
					try {
						deduccions.addAll(pecamtPdf.deductions1.subList(containsMoreBeans44, containsMoreBeans44 + deductions1PerPage));
						containsMoreBeans44 = containsMoreBeans44 + deductions1PerPage;
					} catch (Exception e) {
						deduccions.addAll(pecamtPdf.deductions1.subList(containsMoreBeans44, pecamtPdf.deductions1.size()));
						containsMoreBeans44 = pecamtPdf.deductions1.size();
					}
				}
				if (pecamtPdf.deductions2.size() > deductions2PerPage) {
					try {
						deduccions.addAll(pecamtPdf.deductions2.subList(containsMoreBeans45, containsMoreBeans45 + deductions2PerPage));
						containsMoreBeans45 = containsMoreBeans45 + deductions2PerPage;
					} catch (Exception e) {
						deduccions.addAll(pecamtPdf.deductions2.subList(containsMoreBeans45, pecamtPdf.deductions2.size()));
						containsMoreBeans45 = pecamtPdf.deductions2.size();
					}
				}

				pageModel.setDeutes(deduccions);

				for (i = 0; i < numCopies; i++) {
					pecamtP6.renderPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Rellenamos todas las necesarias para imprimir los beans de tipo L y N
		// y los beans exentos
		// *** ANEXO VI ***
		containsMoreBeans44 = beansLPerPage;
		containsMoreBeans45 = exemptPerPage;
		containsMoreBeans46 = beansNPerPage;

		for (int n = 0; n < ((Integer) numAnex.get(6)).intValue(); n++)
			try {
				pageModel = new Model660();
				if (model.getData().get(new Integer(24)) != null)
					pageModel.getData().put(new Integer(24), model.getData().get(new Integer(24)));
				if (model.getData().get(new Integer(25)) != null)
					pageModel.getData().put(new Integer(25), model.getData().get(new Integer(25)));

				if (model.getData().get(new Integer(181)) != null)
					pageModel.getData().put(new Integer(181), model.getData().get(new Integer(181)));
				if (model.getData().get(new Integer(185)) != null)
					pageModel.getData().put(new Integer(185), model.getData().get(new Integer(185)));
				if (model.getData().get(new Integer(190)) != null)
					pageModel.getData().put(new Integer(190), model.getData().get(new Integer(190)));
				if (model.getData().get(new Integer(195)) != null)
					pageModel.getData().put(new Integer(195), model.getData().get(new Integer(195)));
				if (model.getData().get(new Integer(200)) != null)
					pageModel.getData().put(new Integer(200), model.getData().get(new Integer(200)));

				Vector beans = new Vector();
				if (pecamtPdf.beansL.size() > beansLPerPage) {
					try {
						beans.addAll(pecamtPdf.beansL.subList(containsMoreBeans44, containsMoreBeans44 + beansLPerPage));
						containsMoreBeans44 = containsMoreBeans44 + beansLPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansL.subList(containsMoreBeans44, pecamtPdf.beansL.size()));
						containsMoreBeans44 = pecamtPdf.beansL.size();
					}
				}
				if (pecamtPdf.beansN.size() > beansNPerPage) {
					try {
						beans.addAll(pecamtPdf.beansN.subList(containsMoreBeans46, containsMoreBeans46 + beansNPerPage));
						containsMoreBeans46 = containsMoreBeans46 + beansNPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.beansN.subList(containsMoreBeans46, pecamtPdf.beansN.size()));
						containsMoreBeans46 = pecamtPdf.beansN.size();
					}
				}
				if (pecamtPdf.exemptBeans.size() > exemptPerPage) {
					try {
						beans.addAll(pecamtPdf.exemptBeans.subList(containsMoreBeans45, containsMoreBeans45 + exemptPerPage));
						containsMoreBeans45 = containsMoreBeans45 + exemptPerPage;
					} catch (Exception e) {
						beans.addAll(pecamtPdf.exemptBeans.subList(containsMoreBeans45, pecamtPdf.exemptBeans.size()));
						containsMoreBeans45 = pecamtPdf.exemptBeans.size();
					}
				}

				pageModel.setBens(beans);

				for (i = 0; i < numCopies; i++) {
					pecamtP7.renderPage(pageModel, raw, i, n + 1);
					document.newPage();
				}
			} catch (Exception e) {
				// A failing annex sheet is printed and skipped; its remaining copies and newPage
				// may not run, and the loop goes on to the next sheet.
				e.printStackTrace();
			}
	}
}
