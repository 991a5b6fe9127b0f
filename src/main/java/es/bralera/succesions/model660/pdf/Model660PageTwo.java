/*
 * Draws the second sheet of form 660. It lays down the blank page scan, then fixed labels and box
 * numbers, then 44 numbered rows. It fills a single table with up to 44 type-A entries from the
 * model's goods list and prints field 100 at the foot. offset moves row numbering on by 44 per
 * unit and switches the sheet label to a continuation label. containsTypeA reports whether the
 * goods list holds any type-A entry. Text goes on the canvas inherited from PdfPageBase, between
 * beginText and endText.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model660PageTwo extends PdfPageBase {

	private Model660 model660;
	
    public Model660PageTwo(PdfContentByte canvas) {
        super(canvas);
    }

	/**
	 * Comprueba si el modelo contiene datos de tipo A
	 * 
	 * @param model El modelo rellenado
	 * @return true si tiene valores de tipo A, false en otro caso
	 */
	public static boolean containsTypeA(Model model) { 
		boolean present = false;
		Model660 m660 = (Model660) model;
		
		// Only DadesBe and DadesBeTipusN are checked, and tipo keeps the last recognised type
		// across other elements. Returns at the first A, and false for an empty list.
		String tipo = "";
		Vector vBienes = m660.getBens();
		for (int i=0;i<vBienes.size();i++) {			
			if (vBienes.get(i) instanceof DadesBe) {
				DadesBe b = (DadesBe)vBienes.get(i);
				tipo = b.getTipus();
			} else if (vBienes.get(i) instanceof DadesBeTipusN) {
				DadesBeTipusN b = (DadesBeTipusN)vBienes.get(i);	
				tipo = b.getTipus();
			}
			
			if (tipo.equals("A")) {
				present = true;
				break;
			}
		}
		
		return present;
	}
	
	/**
	 * Rellena esta página
	 *
	 * @param model El modelo rellenado
	 * @param watermark Si se desea folio rayado-borrador o no
	 * @param noPage Número de página
	 * @param offset Offset del número de página
	 */
	public final void fillPage(Model model, boolean watermark, int noPage, int offset) throws DocumentException, IOException {
		model660 = (Model660) model;
		// d holds the numbered form fields that fieldText reads by number.
		Hashtable d = (Hashtable) model660.getData();

		// The scan is found through Model660Pdf's class loader and URL-decoded so the path works
		// as a file name when it contains escaped characters.
		ClassLoader cl = Model660Pdf.class.getClassLoader();
		URL url = cl.getResource("images/Mod660_Pag2_SinLabels.jpg");
		String sURL = "";
		try {
            sURL = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception e) {
			// nada
		}
		Image img = null;
		img = Image.getInstance(sURL);
	    img.setAbsolutePosition(0, 0);
	    img.scalePercent(62f , 62f);
	    canvas.addImage(img);
	    
	    // The text block stays open for all drawText calls until endText at the end.
	    canvas.beginText();
	    
	    // A draft gets only the diagonal label, with no footer or version. The footer here sits at
	    // y 18, five points higher than on sheet three.
	    if (watermark) {
		    canvas.setFontAndSize(titleFont, 50.0f);
		    canvas.setColorFill(colorDraft);
		    canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
	    } else {
		    canvas.setColorFill(colorText);
	    	canvas.setFontAndSize(baseFont, 8);

	    	if (noPage==0) {
	    	    canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 585, 18, 0);
	    	}
	    	if (noPage==1) {
	    	    canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 585, 18, 0);
	    	}
	    	AppConfig.init();
    	    canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V"+AppConfig.getProperty("app.version"), 34, 18, 0);
	    }
	    
	    canvas.setColorFill(colorText);
	    canvas.setFontAndSize(baseFont, 6);
	    
	    // Column box numbers 300 to 305, plus 100 beside the total printed later from field 100.
	    drawText(33, 696, "300");
	    drawText(70, 696, "301");
	    drawText(130, 696, "302");
	    drawText(167, 696, "303");
	    drawText(326, 696, "304");
	    drawText(497, 696, "305");
	    
	    drawText(460, 107, "100");
	    
	    // Fijo
	    canvas.setColorFill(colorHeader);
	    canvas.setFontAndSize(baseFont,  8);
        drawText(25, 818, Utilidades.getLabel("pdf660.pagina2.label.1.1"));
        drawText(25, 808, Utilidades.getLabel("pdf660.pagina2.label.1.2"));
        drawText(25, 798, Utilidades.getLabel("pdf660.pagina2.label.1.3"));
	    
	    // Fijo
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont, 8);
        drawText(26, 774, Utilidades.getLabel("pdf660.pagina2.label.2.1"));
    
        // Tabla
        canvas.setColorFill(colorText);
        canvas.setFontAndSize(baseFont, 7);
        drawText(24, 757, Utilidades.getLabel("pdf660.pagina2.label.2.2"));
        drawText(90, 757, Utilidades.getLabel("pdf660.pagina2.label.2.3"));
	    

		canvas.setColorFill(colorLabel);		
		canvas.setFontAndSize(baseFont, 9);
        // Offset 0 gives the first-sheet label; any other value gives the continuation label with
        // offset appended, at x 517.
        if (offset==0)
            drawText(530, 800, Utilidades.getLabel("pdf660.pagina2.label.0.1"));
        else
            drawText(517, 800, Utilidades.getLabel("pdf660.pagina2.label.0.2")+offset);
        
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont, 8);
        drawText(26, 716, Utilidades.getLabel("pdf660.pagina2.label.3.1"));
        
        canvas.setColorFill(colorText);
	    canvas.setFontAndSize(baseFont,  7);
        drawText(45, 692, Utilidades.getLabel("pdf660.pagina2.label.3.2"));
        drawText(50, 684, Utilidades.getLabel("pdf660.pagina2.label.3.2.1"));
        drawText(85, 692, Utilidades.getLabel("pdf660.pagina2.label.3.3"));
        drawText(82, 684, Utilidades.getLabel("pdf660.pagina2.label.3.3.1"));
        drawText(143, 692, Utilidades.getLabel("pdf660.pagina2.label.3.4"));
        drawText(148, 684, Utilidades.getLabel("pdf660.pagina2.label.3.4.1"));
        drawText(230, 692, Utilidades.getLabel("pdf660.pagina2.label.3.5"));
        drawText(229, 684, Utilidades.getLabel("pdf660.pagina2.label.3.5.1"));
        drawText(395, 687, Utilidades.getLabel("pdf660.pagina2.label.3.6"));
        drawText(520, 687, Utilidades.getLabel("pdf660.pagina2.label.3.7"));
        
        
        // Fijo
	    canvas.setColorFill(colorHeader);
	    canvas.setFontAndSize(baseFont,  7);
        drawText(25, 80, Utilidades.getLabel("pdf660.pagina2.label.4.1"));
        drawText(25, 72, Utilidades.getLabel("pdf660.pagina2.label.4.2"));
        drawText(25, 64, Utilidades.getLabel("pdf660.pagina2.label.4.3"));
        drawText(35, 56, Utilidades.getLabel("pdf660.pagina2.label.4.3.1"));
        drawText(25, 48, Utilidades.getLabel("pdf660.pagina2.label.4.4"));
        drawText(25, 40, Utilidades.getLabel("pdf660.pagina2.label.4.5"));
        drawText(25, 32, Utilidades.getLabel("pdf660.pagina2.label.4.6"));

		/*************************************************************************/

        int y=667;
		canvas.setFontAndSize(tableFont, 7);
		canvas.setColorFill(colorLabel);
        int n = 1;
        // Numeración de filas: cinco bloques de hasta 10 filas
        for (int i=1;i<45&&n<6;i++) {
            drawText(21, y, Integer.toString(i+offset*44));
            y-=12;
            if (i%10==0) {
            	n++;
            	if (n==2) y=543;
            	if (n==3) y=419;
            	if (n==4) y=294;
            	if (n==5) y=170;
            }
        }
        
		canvas.setFontAndSize(tableFont, 8);
		canvas.setColorFill(colorText);
        // Fields 24 and 25 fill the two header cells.
        drawText(25, 745, fieldText(d, 24));
        drawText(94, 745, fieldText(d, 25));
        
        Vector vBienes = model660.getBens();
        // Entries sit one point above their row numbers; j counts type-A DadesBe items up to 44
        // and skips all others.
        y = 667+1;
        int i=0;
        int j=0;
        if (vBienes != null) {
            for (;j<44&&i<vBienes.size();i++) {
    			if (vBienes.get(i) instanceof DadesBe) {
    				DadesBe b = (DadesBe)vBienes.get(i);
    				if ("A".equals(((DadesBe)vBienes.get(i)).getTipus())) {
    					j++;
    					// Unlike sheet three, nature is printed whatever its length.
    					drawText(50, y, b.getNaturaleza());
    					drawPercent(83, y, b.getPercentatge());
    					drawText(145, y, b.getClauTitol());
    					
    					// The cadastral reference is used when that check is set, else the second
    					// reference when the province check is set; otherwise the column stays
    					// empty.
    					if (b.isChkRefCatastral ()) {   				
    						drawText(175, y, b.getReferenciaCatastral());
    					}
    					else if ( b.isChkProvincia() ) {					
    						drawText(175, y, b.getReferenciaCatastral2());
    					}
    					drawText(326, y, b.getSituacion());
    					drawAmount(575, y, b.getValor());
    					y-=12;
    					
    					// Adds 2 extra points after every fifth row and 2 more after the 24th. So
    					// row 6 sits at 606, and row 25 at 668 - 24*12 - 10 = 370.
    					if (j%5==0) y-=2; 
    					if (j%24==0) y-=2;				
    				}
    			} 
            }
    		
    		// The annex note appears only when the element right after the 44th A row is itself a
    		// type-A DadesBe; the end of the list or another class throws, and the catch ignores
    		// it.
    		try {
    			if (j==44 && vBienes.get(i) != null && "A".equals(((DadesBe)vBienes.get(i)).getTipus()) ) {
    				drawText(31, 104, Utilidades.getLabel("pdf.anexo.1"));        
    			}
    		} catch (Exception ex) {
    			// No hay más de 44 bienes
    		}
        }
		
	    // The total from field 100 is printed in the 9-point table font next to box 100.
	    canvas.setFontAndSize(tableFont, 9);
		drawAmount(575, 106, fieldText(d, 100));  
        
		// Closes the text block opened after the background image.
		canvas.endText();
    }
}
