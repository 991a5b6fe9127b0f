/*
 * Renders one page of a PDF form from a Model660: a scaled background image, a draft watermark or
 * footer, fixed box numbers and localized labels, then up to eight rows each for entries of type
 * D1, D2 and E1 plus their totals. drawPage writes everything between one beginText and one
 * endText on the shared content byte, switching fill colour and font size before each group, so
 * the order of set and draw calls decides how each text looks. Row data comes from the model's
 * list of entries, and totals and header values come from its data table by numeric key. The
 * static hasBensDeTipusDE1 reports whether any entry in the model has one of the three types this
 * page shows.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.pdf.PdfPageBase;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Page renderer that keeps the last model it drew in a field; it draws through the inherited
 * content byte and helpers.
 */
public final class Model660Page4Pdf extends PdfPageBase{
	
	/**
	 * Set at the start of each drawPage call and read by the rest of that call.
	 */
	private Model660 model660 = null;
	
	public Model660Page4Pdf(PdfContentByte g) {
		super (g);
		// Every label on this page uses the inherited helvetica font in place of the base label
		// font.
		this.labelFont = this.helvetica;
	}
	
	
	/**
	 * Draws the whole page in one pass; idx picks the footer text, and only 0 and 1 produce one,
	 * while numHeritersAnexe shifts the row numbering and picks the header label for an annex
	 * page.
	 */
	public final void drawPage(Model model, boolean preview, int idx, int numHeritersAnexe) throws DocumentException, IOException {

		this.model660 = (Model660)model;
		Hashtable data = model660.getData();
						
        ClassLoader classloader = Model660Page4Pdf.class.getClassLoader();
        // The background is looked up on the classpath, and its file path is URL-decoded so
        // encoded characters such as spaces become a plain path for Image.getInstance.
        URL url = classloader.getResource("images/Mod660_Pag4_SinLabels.jpg");
        String fondo = "";

        try {
			fondo = URLDecoder.decode(url.getFile(),"UTF-8");
		}catch (Exception e) {}
		
		Image img = Image.getInstance(fondo);
		img.setAbsolutePosition(0f, 0f);
		// Scaling to 62 percent from the origin makes the image cover the page, and all
		// coordinates below are placed against that scaled image.
		img.scalePercent(62f, 62f);
		cb.addImage(img); 				
		
		cb.beginText();		
		if (preview){
			cb.setFontAndSize(watermarkFont, 50);
			cb.setColorFill(colorWatermark);
			// A preview gets only a large diagonal draft mark at 45 degrees, centred near the
			// middle of the page, and no footer or version text.
			cb.showTextAligned(Element.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);	
		}
		else{			
			cb.setColorFill(colorText);
			cb.setFontAndSize(labelFont, 8);
			if (idx == 0){				
				cb.showTextAligned(Element.ALIGN_RIGHT,	Utilidades.getLabel("pdf.piedepagina.1"), 585, 18, 0);
			}			
			if (idx == 1){				
				cb.showTextAligned(Element.ALIGN_RIGHT,	Utilidades.getLabel("pdf.piedepagina.2"), 585, 18, 0);
			}
			
			AppConfig conf = AppConfig.getInstance();
	        String version = conf.getProperty("app.version");
			// The version string is read from the application configuration each time and printed
			// at bottom left with a "V" prefix.
			cb.showTextAligned(Element.ALIGN_LEFT,	"V" + version, 34, 18, 0);
		}
		
		//Cajas
		cb.setColorFill(colorText);
		cb.setFontAndSize(labelFont, 6);				
	    // Small box numbers printed beside the form's boxes: three blocks of five column headers,
	    // with total boxes 125, 126, 130 and 135.
	    drawText( 47,671,"330"); 
	    drawText( 99,671,"331");
	    drawText(155,671,"332");
	    drawText(351,671,"333");
	    drawText(459,671,"334");
	    
	    drawText(437,531,"125");
	    
	    drawText( 47,483,"340");
	    drawText( 99,483,"341");
	    drawText(155,483,"342");
	    drawText(351,483,"343");
	    drawText(459,483,"344");
	    
	    drawText(437,343,"126");
	    drawText(437,319,"130");
	    
	    drawText( 47,246,"350");
	    drawText( 99,246,"351");
	    drawText(155,246,"352");
	    drawText(351,246,"353");
	    drawText(459,246,"354");	    
	    
	    drawText(437,106,"135");	    
	    
	    
	    /* Labels de cabecera */
	    cb.setColorFill(colorLabel);
	    cb.setFontAndSize(labelFont,8);	  	    
	    drawText(25,818,Utilidades.getLabel("pdf660.pagina4.label.1.1"));
	    drawText(25,808,Utilidades.getLabel("pdf660.pagina4.label.1.2"));
	    drawText(25,798,Utilidades.getLabel("pdf660.pagina4.label.1.3"));
	    
	    cb.setColorFill(colorTitle);
	    cb.setFontAndSize(labelFont,8);
	    drawText(26,772,Utilidades.getLabel("pdf660.pagina4.label.2.1"));	    
	    
	    cb.setColorFill(colorText);	    
	    cb.setFontAndSize(labelFont,7);
	    drawText(24,757,Utilidades.getLabel("pdf660.pagina4.label.2.2"));
	    drawText(90,757,Utilidades.getLabel("pdf660.pagina4.label.2.3"));	
	    
	    cb.setColorFill(colorTitle);	    
	    cb.setFontAndSize(labelFont,9);
	    
	    // Page 0 gets the plain page label; an annex page gets a label followed by its annex
	    // number.
	    if(numHeritersAnexe == 0)
	    	drawText(520,800,Utilidades.getLabel("pdf660.pagina4.label.0.1"));
	    else{
	    	drawText(517,800,Utilidades.getLabel("pdf660.pagina4.label.0.2")+numHeritersAnexe);
	    }
	    
	    cb.setFontAndSize(labelFont,8);
	    drawText(26,715,Utilidades.getLabel("pdf660.pagina4.label.3.1"));
	    cb.setColorFill(colorLabel);
	    cb.setFontAndSize(labelFont,8);
	    drawText(56,695,Utilidades.getLabel("pdf660.pagina4.label.3.7.1"));
	    drawText(71,685,Utilidades.getLabel("pdf660.pagina4.label.3.7.2"));
	    
	    cb.setColorFill(colorText);
	    cb.setFontAndSize(labelFont,7);
	    drawText(60,667,Utilidades.getLabel("pdf660.pagina4.label.3.2.1"));
	    drawText(55,659,Utilidades.getLabel("pdf660.pagina4.label.3.2.2"));
	    drawText(116,667,Utilidades.getLabel("pdf660.pagina4.label.3.3.1"));
	    drawText(113,659,Utilidades.getLabel("pdf660.pagina4.label.3.3.2"));
	    drawText(215,662,Utilidades.getLabel("pdf660.pagina4.label.3.4"));
	    drawText(375,662,Utilidades.getLabel("pdf660.pagina4.label.3.5"));
	    drawText(485,662,Utilidades.getLabel("pdf660.pagina4.label.3.6"));
	    
	    cb.setColorFill(colorLabel);
	    cb.setFontAndSize(labelFont,8);
	    drawText(56,506,Utilidades.getLabel("pdf660.pagina4.label.4.7.1"));
	    drawText(71,496,Utilidades.getLabel("pdf660.pagina4.label.4.7.2"));
	    
	    cb.setColorFill(colorText);
	    cb.setFontAndSize(labelFont,7);
	    drawText(60,480,Utilidades.getLabel("pdf660.pagina4.label.4.2.1"));
	    drawText(55,472,Utilidades.getLabel("pdf660.pagina4.label.4.2.2"));
	    drawText(116,480,Utilidades.getLabel("pdf660.pagina4.label.4.3.1"));
	    drawText(113,472,Utilidades.getLabel("pdf660.pagina4.label.4.3.2"));
	    drawText(215,475,Utilidades.getLabel("pdf660.pagina4.label.4.4"));
	    drawText(375,475,Utilidades.getLabel("pdf660.pagina4.label.4.5"));
	    drawText(485,475,Utilidades.getLabel("pdf660.pagina4.label.4.6"));
	    
	    cb.setColorFill(colorTitle);
	    cb.setFontAndSize(labelFont,8);
	    drawText(102,318,Utilidades.getLabel("pdf660.pagina4.label.4.8"));
	    
	    cb.setColorFill(colorTitle);	    
	    cb.setFontAndSize(labelFont,8);
	    drawText(26,288,Utilidades.getLabel("pdf660.pagina4.label.5.1"));
	    
	    cb.setColorFill(colorLabel);
	    cb.setFontAndSize(labelFont,8);
	    drawText(56,270,Utilidades.getLabel("pdf660.pagina4.label.5.7.1"));
	    drawText(71,260,Utilidades.getLabel("pdf660.pagina4.label.5.7.2"));
	    
	    cb.setColorFill(colorText);
	    cb.setFontAndSize(labelFont,7);
	    drawText(60,240,Utilidades.getLabel("pdf660.pagina4.label.5.2.1"));
	    drawText(55,232,Utilidades.getLabel("pdf660.pagina4.label.5.2.2"));
	    drawText(116,240,Utilidades.getLabel("pdf660.pagina4.label.5.3.1"));
	    drawText(113,232,Utilidades.getLabel("pdf660.pagina4.label.5.3.2"));
	    drawText(215,235,Utilidades.getLabel("pdf660.pagina4.label.5.4"));
	    drawText(375,235,Utilidades.getLabel("pdf660.pagina4.label.5.5"));
	    drawText(485,235,Utilidades.getLabel("pdf660.pagina4.label.5.6"));
	    
	    
	    cb.setColorFill(colorLabel);	    
	    cb.setFontAndSize(labelFont,7);
	    drawText(25,70,Utilidades.getLabel("pdf660.pagina4.label.6.1"));
	    drawText(25,62,Utilidades.getLabel("pdf660.pagina4.label.6.2.1"));	    
	    drawText(35,54,Utilidades.getLabel("pdf660.pagina4.label.6.2.2"));
	    drawText(25,46,Utilidades.getLabel("pdf660.pagina4.label.6.3"));	    
	    
	    cb.setFontAndSize(dataFont,7);
	    cb.setColorFill(colorTitle);
	 
	    // Start heights of the three tables; each row sits 12 points lower than the one above it.
	    int y1 = 642;	    
	    int y2 = 456;	    	   	   
	    int y3 = 217;

	    for (int x=1;x<9;x++){
	    	
	    	// Row numbers continue across annex pages, e.g. with numHeritersAnexe 2 the rows read
	    	// 17 to 24 in each of the three tables.
	    	drawText(36,y1,Integer.toString(x + 8*numHeritersAnexe )); y1-=12;
	    	drawText(36,y2,Integer.toString(x + 8*numHeritersAnexe )); y2-=12;
	    	drawText(36,y3,Integer.toString(x + 8*numHeritersAnexe )); y3-=12;	    	
	   	    
	    }

	    cb.setFontAndSize(dataFont,8);
	    cb.setColorFill(colorText);
	    
	    // Header values from data keys 24 and 25.
	    drawText( 25,745, getValue(data, 24));   
	    drawText( 94,745, getValue(data, 25));  
	    
	    y1 = 642;
	    int pos=0; 
	    int count=0;
	    Vector bens = model660.getBens();
	    
	    //Realizar bucle para todos bens de tipo D1
		if (bens != null){
			
			DadesBe tmpBe = null;
	    	// Walks the entries in list order and stops after eight D1 entries or at the end of
	    	// the list, so pos ends just after the eighth D1 when count reaches 8.
	    	while(count < 8 && pos<bens.size()) {
	    		
	    		if (bens.get(pos) instanceof DadesBe){
	    			tmpBe = (DadesBe)bens.get(pos);
	    			if ("D1".equals(((DadesBe)bens.get(pos)).getTipus())) {
	    				++count;	    						    			
						
						// Entity text is drawn one point smaller, and the size is set back to 8 so
						// the amount and the next row use the normal data size.
						drawPercentage(52, y1, tmpBe.getPercentatge());
			    		drawText(125, y1, tmpBe.getClauTitol());
			    		drawText(160, y1, tmpBe.getDescripcio());
			    		cb.setFontAndSize(dataFont,7);
			    		drawText(355, y1, tmpBe.getEntidad());
			    		cb.setFontAndSize(dataFont,8);
			    		drawAmount(555, y1, tmpBe.getValor());
			    		y1-=12;															    		
	    			}
	    		}
	    		pos++;	    		
			}
	    	
	    	//Text anexo 1
			try {
				// The annex note is drawn only when the entry right after the eighth D1 is also a
				// D1; an index past the end or an entry that is not a DadesBe throws, and the
				// empty catch treats that as no note.
				if(count == 8 && bens.get(pos) != null) {	
					//Comprobemos que la siguiente sea un D1 y pintemos el texto de anexo 1
					if("D1".equals(((DadesBe)bens.get(pos)).getTipus()))
						drawText(46,527,Utilidades.getLabel("pdf.anexo.1"));
				}
			} catch (Exception e) { }
		}	    
	    
	    cb.setFontAndSize(dataFont,9);
	    // Totals are drawn at size 9 from data keys 125, 126, 130 and 135, next to their box
	    // numbers.
	    drawAmount(555,530, getValue(data,125));
	    
	    cb.setFontAndSize(dataFont,8);
	  
	    y2 = 456;
	    pos=0;		    
	    count=0;
	    //Realizar bucle para todos bens de tipo D2
		Vector bens2 = model660.getBens();	
		
		if (bens2 != null){
			DadesBe tmpBe = null;
	    	// Same scan as for D1, restarted from the first entry, collecting up to eight D2
	    	// entries.
	    	while(count < 8 && pos<bens2.size()) {	    		
	    		if (bens2.get(pos) instanceof DadesBe){
	    			tmpBe = (DadesBe)bens2.get(pos);
	    			if ("D2".equals(tmpBe.getTipus())) {
	    				++count;	    				
	    				drawPercentage(50, y2, tmpBe.getPercentatge());
			    		drawText(125, y2, tmpBe.getClauTitol());
			    		drawText(160, y2, tmpBe.getDescripcio());
			    		cb.setFontAndSize(dataFont,7);
			    		drawText(355, y2, tmpBe.getEntidad());
			    		cb.setFontAndSize(dataFont,8);
			    		
			    		// For an exempt entry the amount shown is the value minus the exempt
			    		// value; e.g. "1000" and "400" give 600.0, passed on as the string
			    		// "600.0".
			    		if (!((DadesBe)bens.get(pos)).isExent())
			    			drawAmount(555, y2, tmpBe.getValor());			    			
			    		else{
			    			// Both strings must parse as doubles, because a NumberFormatException
			    			// here is not caught and ends drawPage.
			    			double nLlegatValorExent = Double.parseDouble(tmpBe.getValor()) - Double.parseDouble(tmpBe.getValorExento());
			    			drawAmount(555, y2, Double.toString(nLlegatValorExent));
			    		}
			    		y2-=12;			    		
	    			}
	    		}
	    		pos++;	    		
			}		
			//Text anexo 1 
			try { 
				// As for D1, the annex note shows only if the entry following the eighth D2 is
				// another D2.
				if(count == 8 && bens2.get(pos) != null) {	
					//Comprobamos que la siguiente sea un D2 y pintemos el texto de anexo 1
					if("D2".equals(((DadesBe)bens2.get(pos)).getTipus()))
						drawText(46,340,Utilidades.getLabel("pdf.anexo.1"));
				}
			} catch (Exception e) { }
		}
	    
	    cb.setFontAndSize(dataFont,9);
	    drawAmount(555,343, getValue(data,126));
	    drawAmount(555,318, getValue(data,130));	    
	    
	    cb.setFontAndSize(dataFont,8);
	    
	    y3 = 217;
	    pos=0;
	    count=0;
	    //Realizar bucle para todos bens de tipo E1
		Vector bens3 = model660.getBens();	
		
		if (bens3 != null){
			DadesBe tmpBe = null;
	    	// Third scan from the start, for up to eight E1 entries below y 217.
	    	while(count < 8 && pos<bens3.size()) {	    		
	    		if (bens3.get(pos) instanceof DadesBe){
	    			tmpBe = (DadesBe)bens3.get(pos);
	    			if ("E1".equals(tmpBe.getTipus())) {
	    				++count;
	    				
	    				drawPercentage(50, y3, tmpBe.getPercentatge());
			    		drawText(125, y3, tmpBe.getClauTitol());
			    		drawText(160, y3, tmpBe.getDescripcio());
			    		cb.setFontAndSize(dataFont,7);
			    		drawText(355, y3, tmpBe.getEntidad());
			    		cb.setFontAndSize(dataFont,8);
			    		drawAmount(555, y3, tmpBe.getValor());
			    		y3-=12;		    		
	    			}
	    		}
	    		pos++;	    		
			}			
			//Text anexo 1
			try {
				// Annex note for E1, with the same next-entry test and the same empty catch.
				if(count == 8 && bens3.get(pos) != null) {	
					//Comprobamos que la siguiente sea un E1 y pintemos el texto de anexo 1
					if("E1".equals(((DadesBe)bens3.get(pos)).getTipus()))
						drawText(46,103,Utilidades.getLabel("pdf.anexo.1"));
				}
			} catch (Exception e) { }
		}
	    cb.setFontAndSize(dataFont,9);
	    drawAmount(555,105, getValue(data,135));	    
	    
		// Closes the text block opened before the watermark, so every text call in this method
		// must sit between the two.
		cb.endText();	
	}

	
	/**
	 * Returns true at the first entry whose type is D1, D2 or E1, and false when none is found or
	 * the list is empty; unlike drawPage it reads the list without a null check.
	 */
	public static boolean hasBensDeTipusDE1(Model model){
				
		Vector bens = ((Model660)model).getBens();		
		String tipus="";
		
		// Only DadesBe, DadesBeAjuar and DadesBeTipusN update tipus, so an entry of any other
		// class is tested with the type of the last recognized entry before it, or with "" if
		// there was none.
		for (int i=0; i<bens.size(); i++){			
			
			if(bens.get(i) instanceof DadesBe){					
				DadesBe be = (DadesBe) bens.get(i);
				tipus = be.getTipus();				
			}
			else if (bens.get(i) instanceof DadesBeAjuar){					
				DadesBeAjuar be = (DadesBeAjuar) bens.get(i);
				tipus = be.getTipus();					
			}
			else if (bens.get(i) instanceof DadesBeTipusN){				
				DadesBeTipusN be = (DadesBeTipusN) bens.get(i);
				tipus = be.getTipus();
			}						
			//Comprobar si tiene bienes tipo D1, D2 o E1
			if(tipus.equals("D1") || tipus.equals("D2") || tipus.equals("E1"))
				return true;			
		}		
		return false;
	}	
}
