/*
 * Draws the third sheet of form 660. It first lays down a blank page scan as the background. It
 * then adds fixed labels, box numbers and row numbers. Last, it fills two tables from the model's
 * goods list: up to 19 type-B entries in the upper table and up to 17 type-C entries in the lower
 * one. offset moves row numbering on by 19 (upper) or 17 (lower) per unit and switches the sheet
 * label. containsTypeBOrC reports whether any goods entry is of type B or C. All text is drawn on
 * the canvas inherited from PdfPageBase, between beginText and endText.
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
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model660PageThree extends PdfPageBase {
	
	/**
	 * Model being printed; set at the start of each fillPage call and read only within it.
	 */
	private Model660 model660;

    /**
     * Crea acceso a generación de PDF para una hoja del modelo 660
     */
    public Model660PageThree(PdfContentByte canvas) {
        super(canvas);
    }
   
    
    /**
     * Comprueba si el modelo contiene datos de tipo B o C
     * 
     * @param model El modelo rellenado
     * @return true si tiene valores de tipo B o C, false en otro caso
     */
	public static boolean containsTypeBOrC(Model model) { 
		boolean present = false;
		Model660 m660 = (Model660) model;
		
		// tipo is not reset per element, so an element of another class keeps the type of the last
		// recognised element before it; an empty list returns false.
		String tipo = "";
		Vector vBienes = m660.getBens();
		for (int i=0;i<vBienes.size();i++) {
			if (vBienes.get(i) instanceof DadesBe) {
				DadesBe b = (DadesBe)vBienes.get(i);	
				tipo = b.getTipus();
			} else if (vBienes.get(i) instanceof DadesBeAjuar) {
				DadesBeAjuar b = (DadesBeAjuar)vBienes.get(i);	
				tipo = b.getTipus();
			} else if (vBienes.get(i) instanceof DadesBeTipusN) {
				DadesBeTipusN b = (DadesBeTipusN)vBienes.get(i);	
				tipo = b.getTipus();
			}
			
			// Stops at the first B or C, whichever of the three classes held it.
			if (tipo.equals("B") || tipo.equals("C")) {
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
		// The model must be a Model660; d holds the numbered form fields that fieldText reads by
		// number.
		model660 = (Model660) model;
		Hashtable d = (Hashtable) model660.getData();

		// The scan is found on the classpath and its path URL-decoded so escaped characters such
		// as %20 become literal before Image.getInstance opens it as a file name.
		ClassLoader cl = Model660Pdf.class.getClassLoader();
		URL url = cl.getResource("images/Mod660_Pag3_SinLabels.jpg");
		String sURL = "";
		try {
            sURL = URLDecoder.decode(url.getFile(), "UTF-8");
		} catch (Exception e) {
			// nada
		}
	    Image img = Image.getInstance(sURL);
	    // Placed at the lower-left corner and scaled to 62%; every coordinate that follows is
	    // measured against this scaled image.
	    img.setAbsolutePosition(0, 0);
	    img.scalePercent(62f , 62f);
	    canvas.addImage(img);
	    
	    // Every drawText call below needs this open text block, which stays open until endText at
	    // the end.
	    canvas.beginText();
	    
	    // A draft gets only a large label at 45 degrees centred near (300, 400); the footer and
	    // the version line are drawn only when watermark is false.
	    if (watermark) {
		    canvas.setFontAndSize(titleFont, 50.0f);
		    canvas.setColorFill(colorDraft);
		    canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
	    } else {
		    canvas.setColorFill(colorText);
	    	canvas.setFontAndSize(baseFont, 8);
	    	
	    	// noPage picks one of two footer texts; any value other than 0 or 1 leaves the footer
	    	// empty.
	    	if (noPage==0) {
	    	    canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 585, 13, 0);
	    	}
	    	if (noPage==1) {
	    	    canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 585, 13, 0);
	    	}
	    	// AppConfig is initialised before app.version is read, giving "V" followed by the
	    	// configured version.
	    	AppConfig.init();
    	    canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V"+AppConfig.getProperty("app.version"), 34, 13, 0);
	    }
	    
	    canvas.setColorFill(colorText);
	    canvas.setFontAndSize(baseFont, 6);
	    
	    // Box numbers over the upper table's columns; 110 and 120 sit beside the totals printed
	    // later from fields 110 and 120.
	    drawText(32, 696, "310");
	    drawText(55, 696, "311");
	    drawText(107, 696, "312");
	    drawText(144, 696, "313");
	    drawText(182, 696, "314");
	    drawText(325, 696, "315");
	    drawText(504, 696, "316");
	    
	    drawText(460, 418, "110");
	    
	    drawText(48, 359, "320");
	    drawText(99, 359, "321");
	    drawText(156, 359, "322");
	    drawText(351, 359, "323");
	    drawText(459, 359, "324");
	    
	    drawText(438, 106, "120");

	    canvas.setColorFill(colorHeader);
	    canvas.setFontAndSize(baseFont,  8);
        drawText(25, 818, Utilidades.getLabel("pdf660.pagina3.label.1.1"));
        drawText(25, 808, Utilidades.getLabel("pdf660.pagina3.label.1.2"));
        drawText(25, 798, Utilidades.getLabel("pdf660.pagina3.label.1.3"));
    
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont, 8);
        drawText(26, 772, Utilidades.getLabel("pdf660.pagina3.label.2.1"));        
       
        canvas.setColorFill(colorText);
        canvas.setFontAndSize(baseFont, 7);
        drawText(24, 757, Utilidades.getLabel("pdf660.pagina3.label.2.2"));
        drawText(90, 757, Utilidades.getLabel("pdf660.pagina3.label.2.3"));
        
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont,  9);
        // With offset 0 the first-sheet label is used; otherwise the continuation label has offset
        // appended (offset 2 appends "2") and starts further left at x 517.
        if (offset==0)
            drawText(530, 800, Utilidades.getLabel("pdf660.pagina3.label.0.1"));
        else
            drawText(517, 800, Utilidades.getLabel("pdf660.pagina3.label.0.2")+offset);
        
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont, 8);
        drawText(26, 714, Utilidades.getLabel("pdf660.pagina3.label.3.1"));
        
        canvas.setColorFill(colorText);
	    canvas.setFontAndSize(baseFont,  7);
        drawText(32, 689, Utilidades.getLabel("pdf660.pagina3.label.3.2"));
        drawText(42, 682, Utilidades.getLabel("pdf660.pagina3.label.3.2.1"));
        drawText(66, 689, Utilidades.getLabel("pdf660.pagina3.label.3.3"));
        drawText(63, 682, Utilidades.getLabel("pdf660.pagina3.label.3.3.1"));
        drawText(115, 689, Utilidades.getLabel("pdf660.pagina3.label.3.4"));
        drawText(120, 682, Utilidades.getLabel("pdf660.pagina3.label.3.4.1"));
        drawText(148, 689, Utilidades.getLabel("pdf660.pagina3.label.3.4.2"));
        drawText(155, 682, Utilidades.getLabel("pdf660.pagina3.label.3.4.3"));
        drawText(230, 689, Utilidades.getLabel("pdf660.pagina3.label.3.5"));
        drawText(229, 682, Utilidades.getLabel("pdf660.pagina3.label.3.5.1"));
        drawText(400, 687, Utilidades.getLabel("pdf660.pagina3.label.3.6"));
        drawText(525, 687, Utilidades.getLabel("pdf660.pagina3.label.3.7"));
        
        canvas.setColorFill(colorLabel);
        canvas.setFontAndSize(baseFont, 6);
        drawText(18, 376, Utilidades.getLabel("pdf660.pagina3.label.4.1"));        

        canvas.setColorFill(colorText);
        canvas.setFontAndSize(baseFont, 7);
        drawText(56, 351, Utilidades.getLabel("pdf660.pagina3.label.4.2.1"));
        drawText(55, 343, Utilidades.getLabel("pdf660.pagina3.label.4.2.2"));
        drawText(110, 351, Utilidades.getLabel("pdf660.pagina3.label.4.3.1"));
        drawText(120, 343, Utilidades.getLabel("pdf660.pagina3.label.4.3.2"));
        drawText(225, 347, Utilidades.getLabel("pdf660.pagina3.label.4.4"));
        drawText(360, 347, Utilidades.getLabel("pdf660.pagina3.label.4.5"));
        drawText(492, 347, Utilidades.getLabel("pdf660.pagina3.label.4.6"));
        
        // Fijo
	    canvas.setColorFill(colorHeader);
	    canvas.setFontAndSize(baseFont,  7);
        drawText(25, 80, Utilidades.getLabel("pdf660.pagina3.label.5.1"));	    
        drawText(25, 72, Utilidades.getLabel("pdf660.pagina3.label.5.2"));
        drawText(25, 64, Utilidades.getLabel("pdf660.pagina3.label.5.3"));
        drawText(35, 56, Utilidades.getLabel("pdf660.pagina3.label.5.3.1"));
        drawText(25, 48, Utilidades.getLabel("pdf660.pagina3.label.5.4"));
        drawText(25, 40, Utilidades.getLabel("pdf660.pagina3.label.5.5"));
        drawText(25, 32, Utilidades.getLabel("pdf660.pagina3.label.5.6"));
        drawText(25, 24, Utilidades.getLabel("pdf660.pagina3.label.5.7"));
	    
		canvas.setFontAndSize(tableFont, 7);
		canvas.setColorFill(colorLabel);
        // Upper row numbers: 10 rows from y 667 down in 12-point steps to 559, then 9 from y 543
        // to 447. Numbers start at 1 + offset*19, so offset 1 prints 20 to 38.
        int y=667;
        int n=1;
        for (int i=1;i<20&&n<3;i++) {
            drawText(20, y, Integer.toString(i+offset*19));
            y-=12;
            if (i%10==0) {
            	n++;
            	if (n==2) y=543;
            }
        }
        
        // Lower row numbers: 10 rows from y 329 to 221, then 7 from y 205 to 133; offset 2 prints
        // 35 to 51.
        y = 329;
        n = 1;
        for (int i=1;i<18&&n<3;i++) {
            drawText(37, y, Integer.toString(i+offset*17));
            y-=12;
            if (i%10==0) {
            	n++;
            	if (n==2) y=205;
            }
        }
        
		canvas.setFontAndSize(tableFont, 8);
		canvas.setColorFill(colorText);
        // Fields 24 and 25 of the data table fill the two header cells under labels 2.2 and 2.3.
        drawText(25, 745, fieldText(d, 24));
        drawText(94, 745, fieldText(d, 25));        
		
		/*******************************************************************************/

        Vector vBienes = model660.getBens();

        // Entries sit one point above their row numbers (668 vs 667). j counts only DadesBe items
        // of type B and stops at 19; other classes and types use no row.
        y = 668;
        int i=0;
        int j=0;
        if (vBienes != null) {
            for (;j<19&&i<vBienes.size();i++) {
    			if (vBienes.get(i) instanceof DadesBe) {
    				DadesBe b = (DadesBe)vBienes.get(i);
    				if ("B".equals(((DadesBe)vBienes.get(i)).getTipus())) {
    					// Nature is printed only when it is exactly one character. The reference
    					// comes from getReferenciaCatastral when that check is set, else from
    					// getReferenciaCatastral2 when the province check is set; otherwise the
    					// column stays empty.
    					j++;
    					// Natur
    					if (b.getNaturaleza().length()==1)
    						drawText(40, y, b.getNaturaleza());
    					
    					// %
    					drawPercent(63, y, b.getPercentatge());
    					
    					// Clau i Titol
    					drawText(119, y, b.getClauTitol());			

    					// Epigraf
    					drawText(145, y, b.getEpigrafe());
    					
    					// Ref Cat
    					if (b.isChkRefCatastral ()) {					
    						drawText(189, y, b.getReferenciaCatastral());
    					}
    					else if ( b.isChkProvincia() ) {					
    						drawText(189, y, b.getReferenciaCatastral2());						
    					}
    					
    					// Situacio
    					drawText(330, y, b.getSituacion());
    		
    					// Valor
    					drawAmount(575, y, b.getValor());
    					
    					// Every fifth row adds 2 extra points: rows 1 to 5 sit at 668 to 620, and
    					// row 6 at 606.
    					if (j%5==0) y-=2;
    					y-=12;
    				}
    			} 
            }
            // After the loop, i indexes the element right after the 19th B row. The annex note
            // prints only if that element is itself a type-B DadesBe; reaching the end of the list
            // or finding another class throws, and the catch ignores it.
            try {
            	if (j==19 && vBienes.get(i) != null && "B".equals(((DadesBe)vBienes.get(i)).getTipus())){
            		drawText(29, 416, Utilidades.getLabel("pdf.anexo.1"));  
            	}
            } catch (Exception ex) {
    			// No hay más de 19 bienes
    		}
        }
        // Field 110 is printed beside box 110 even when no B rows exist.
        drawAmount(575, 418,fieldText(d,110));

		// The lower table uses the 8-point table font; the account number below switches to 7
		// points and back.
		canvas.setFontAndSize(tableFont, 8);        
       
		
		/*******************************************************************************/
		
        Vector vBienesC = model660.getBens();
        // Same scan for type-C DadesBe items, up to 17 rows from y 330. Every fourth row adds one
        // extra point, so row 5 sits at 281.
        y = 330;
        i = 0;
        j = 0;
        if (vBienesC != null) {
            for (;j<17&&i<vBienesC.size();i++) {
    			if (vBienesC.get(i) instanceof DadesBe) {
    				DadesBe b = (DadesBe)vBienesC.get(i);
    				if ("C".equals(((DadesBe)vBienesC.get(i)).getTipus())) {
    					j++;
    					// %
    					drawPercent(55, y, b.getPercentatge());
    				
    					// Clau i Titol
    					drawText(125, y, b.getClauTitol());
    					
    					// Entidad
    					drawText(160, y, b.getEntidad());
    		
    					// Num Cuenta
    				    canvas.setFontAndSize(tableFont, 7);
    					// The account number is drawn one size smaller, and 8 points is restored
    					// at once because the following fields and rows rely on it.
    					drawText(352, y, b.getNumCuenta());
    				    canvas.setFontAndSize(tableFont, 8);
    					
    					// Valor
    					drawAmount(555, y, b.getValor());
    					
    					if (j%4==0) y--;
    					y-=12;
    				}
    			} 
            }
            // The annex note for the lower table follows the same rule, checking the element just
            // after the 17th C row.
            try {
            	if (j==17 && vBienesC.get(i) != null && "C".equals(((DadesBe)vBienes.get(i)).getTipus()) ) {
            		drawText(49, 103, Utilidades.getLabel("pdf.anexo.1"));  
            	}
            } catch (Exception ex) {
    			// No hay más de 17 bienes
    		}
        }
        // Field 120 is printed beside box 120 regardless of how many C rows were drawn.
        drawAmount(555, 105, fieldText(d,120));
        
		// Closes the text block opened after the background image.
		canvas.endText();
    }
}
