/*
 * Renders the second page of the 655 form onto the shared content canvas. It draws a scaled
 * background image, then, inside a single beginText/endText block, either the draft watermark or
 * the footer and version at y=18. After that come the page number, box numbers, blue section
 * titles, black labels, and the values from the model's data table keyed by box number. Font and
 * fill colour are canvas state, so each group sets them before drawing. Boxes 236 and 290 are
 * printed at two places each, and boxes 24 and 25 repeat values also drawn on page 1.
 */
package es.bralera.succesions.model655.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * Desc: Writer de la página 2 del PDF del modelo 655.
 */
public final class Page2Writer extends PdfPageBase {
	public Page2Writer(PdfContentByte content) {
	  super(content);
	}
	
	/**
	 * page only selects the footer label (0 to 3). This page has no barcode or payment stamp.
	 */
	public final void render(Model model, boolean isBorrador, int page) throws DocumentException, IOException {
	  Hashtable modelData = model.getData();
	  ClassLoader cl = Model655PdfWriter.class.getClassLoader();

	  URL url = cl.getResource("images/Mod655_Pag2_SinLabels.jpg");
	  Image bgr = null;
	  String url_text = "";
	  
	  // Decoding turns URL escapes back into plain characters for Image.getInstance. A null
	  // resource causes a NullPointerException here, which is caught, leaving url_text empty.
	  try {
		  url_text = URLDecoder.decode(url.getFile(), "UTF-8");
	  } catch (Exception e) {
		  e.printStackTrace();
	  }

	  bgr = Image.getInstance(url_text);
	  // Same placement and 47 percent scale as the first page, so both backgrounds line up.
	  bgr.setAbsolutePosition(15, 0);
	  bgr.scalePercent(47, 47);
	  canvas.addImage(bgr);

      canvas.beginText();
	    
      // A draft gets a red 50-point label rotated 45 degrees; otherwise the footer label is chosen
      // by page number.
      if (isBorrador) {
        canvas.setFontAndSize (boldFont, 50);
        this.canvas.setColorFill(RED);
        canvas.showTextAligned (PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300, 400, 45);
      }
      else {
	      this.canvas.setColorFill(BLACK);
		  canvas.setFontAndSize(regularFont, 8);
		  if (page == 0) {
			  canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
			                         Utilidades.getLabel("pdf.piedepagina.1"), 558, 18, 0);
		  }
		  if (page == 1) {
		    canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
		                           Utilidades.getLabel("pdf.piedepagina.2"), 558, 18, 0);
		  }
      if (page == 2) {
      canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                             Utilidades.getLabel("pdf.piedepagina.3"), 558, 18, 0);
      }
      if (page == 3) {
      canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT,
                             Utilidades.getLabel("pdf.piedepagina.4"), 558, 18, 0);
      }
      // The configuration is reloaded before app.version is read.
      AppConfig.load();
      canvas.showTextAligned(PdfContentByte.ALIGN_LEFT,
	              "V" + AppConfig.get("app.version"), 34, 18, 0);
      }

      // El numero de la página
      canvas.setFontAndSize(regularFont, 9);
      this.canvas.setColorFill(BLUE);
      // The page label is followed by a fixed " 2", whatever the page argument is.
      drawText(513, 803, Utilidades.getLabel("pfd.cabecera.pagina") + " 2");

      //anotación bloque 9
      this.canvas.setColorFill(BLACK);
      canvas.setFontAndSize(regularFont, 6);
      // Box numbers in 6 point. "236" and "290" appear twice because those values are drawn in two
      // places below.
      drawText(432, 704, "45");        
      drawText(425, 349, "240");
      
      //anotación bloque 10
      drawText(432, 645, "190");
      drawText(425, 325, "272");
      drawText(432, 573, "227");
      drawText(425, 302, "290");
      drawText(432, 561, "236");
      
      //anotación bloque 11
      drawText(433, 236, "248");
      drawText(430, 479, "290");
      drawText(433, 225, "280");
      
      //Anotación bloque 12
      drawText(112, 431, "236");
      drawText(433, 212,"275");
      // The letters a, b and c mark sub-boxes rather than box numbers.
      drawText(460, 431, "a");
      drawText(433, 201,"251");
      drawText(460, 421, "b");
      drawText(433, 177,"252");
      drawText(425, 396,"237");
      drawText(294, 372, "c");
      
      
      //Nombre textos bloque 8
      this.canvas.setColorFill(BLUE);
      canvas.setFontAndSize(regularFont, 7);
      drawText(33, 723, Utilidades.getLabel("pdf655.pag2.titulo2"));
      
      canvas.setFontAndSize(regularFont, 8);
      drawText(33, 789,Utilidades.getLabel("pdf655.pag2.titulo1"));
      
      //Nombre textos bloque 9
      drawText(33, 664, Utilidades.getLabel("pdf655.pag2.titulo3"));
      
      //Nombre textos bloque 10
      drawText(33, 592, Utilidades.getLabel("pdf655.pag2.titulo4"));
      
      //Nombre textos bloque 11
      drawText(36, 509, Utilidades.getLabel("pdf655.pag2.titulo5"));
      drawText(46, 494, Utilidades.getLabel("pdf655.pag2.titulo6"));    
      drawText(46, 448, Utilidades.getLabel("pdf655.pag2.titulo7"));    
      drawText(39, 256, Utilidades.getLabel("pdf655.pag2.titulo8"));
      
      //Nombre textos bloque 8    
      this.canvas.setColorFill(BLACK);
      canvas.setFontAndSize(regularFont, 7);
      drawText(31, 774,Utilidades.getLabel("pdf655.pag2.label1"));
      drawText(99, 774,Utilidades.getLabel("pdf655.pag2.label2"));  
      
      //Nombre textos bloque 9
      drawText(37,703,Utilidades.getLabel("pdf655.pag2.label3"));
      
      //Nombre textos bloque 10
      drawText(37,644,Utilidades.getLabel("pdf655.pag2.label4"));
      drawText(37,573,Utilidades.getLabel("pdf655.pag2.label5"));
      // The bold font set here also applies to label8, label13, label15 and label22 until regular
      // is restored for the block 12 labels.
      canvas.setFontAndSize(boldFont, 7);
      drawText(37,561,Utilidades.getLabel("pdf655.pag2.label6"));
      
      //Nombre textos bloque 11
      drawText(37,464,Utilidades.getLabel("pdf655.pag2.label8"));
      drawText(37,395,Utilidades.getLabel("pdf655.pag2.label13"));
      drawText(37,347,Utilidades.getLabel("pdf655.pag2.label15"));
      drawText(150,176,Utilidades.getLabel("pdf655.pag2.label22"));
      
      //Nombre textos bloque 12
      canvas.setFontAndSize(regularFont, 7);
      drawText(37,478,Utilidades.getLabel("pdf655.pag2.label7"));
      drawText(37,430,Utilidades.getLabel("pdf655.pag2.label9"));
      drawText(255,430,Utilidades.getLabel("pdf655.pag2.label10"));
      drawText(255,420,Utilidades.getLabel("pdf655.pag2.label11"));
      drawText(392,420,Utilidades.getLabel("pdf655.pag2.label12"));
      
      drawText(199,371,Utilidades.getLabel("pdf655.pag2.label14"));
      
      
      drawText(37,324,Utilidades.getLabel("pdf655.pag2.label16"));
      drawText(37,300,Utilidades.getLabel("pdf655.pag2.label17"));
      
      
      drawText(42,235,Utilidades.getLabel("pdf655.pag2.label18"));
      drawText(42,223,Utilidades.getLabel("pdf655.pag2.label19"));
      drawText(42,211,Utilidades.getLabel("pdf655.pag2.label20"));
      drawText(42,199,Utilidades.getLabel("pdf655.pag2.label21"));
      


      //VALORES IMPRESOS

        this.canvas.setColorFill(BLACK);
        canvas.setFontAndSize(valueFont, 9);
        // Boxes 24 and 25 are drawn with drawText at fixed positions, not through drawValue.
        drawText(29,763,getField(modelData,24));
        drawText(95,763,getField(modelData,25));
        
    // Box 45 is skipped only when it is exactly "0"; any other text, including an empty one, is
    // drawn.
    if (!"0".equals(getField(modelData,45))) {
        drawText(538,703, getField(modelData,45));
    }
        
        drawValue(541, 645, getField(modelData,190));
        
        
        drawValue(541, 572, getField(modelData,227));
        drawValue(541, 560, getField(modelData,236));
        
        drawValue(541, 478, getField(modelData,290));
        
        // Box 236 is drawn a second time, here in the block 12 column.
        drawValue(214,430, getField(modelData,236));
        
        drawValue(380,430, getField(modelData,300)); 
        // Boxes 301, 304 and 305 drop to 8 point when longer than 9 characters; for example, 10
        // characters prints at 8. The size is reset to 9 right after so the following values keep
        // it.
        if(getField(modelData, 301).length() > 9){
            canvas.setFontAndSize(valueFont, 8);
        }
        drawValue(534,430, getField(modelData,301));
        canvas.setFontAndSize(valueFont, 9);
        
        drawValue(380,420, getField(modelData,302)); 
        
        // Box 303 goes through drawNumber, while its neighbours use drawValue.
        drawNumber(420,420,getField(modelData,303));
        if(getField(modelData, 304).length() > 9){
            canvas.setFontAndSize(valueFont, 8);
        }
        
        drawValue(534,420, getField(modelData,304)); 
        canvas.setFontAndSize(valueFont, 9);
        
        drawValue(534,395, getField(modelData,237));
        
        if(getField(modelData, 305).length() > 9){
            canvas.setFontAndSize(valueFont, 8);
        }
        
        drawValue(367,371, getField(modelData,305));
        canvas.setFontAndSize(valueFont, 9);
        
        drawValue(534,348, getField(modelData,240));
        
        drawValue(534,324, getField(modelData,272));
        // Box 290 is drawn a second time, at y=301.
        drawValue(534,301, getField(modelData,290));
        drawValue(543, 235, getField(modelData,248));
        drawValue(543, 224, getField(modelData,280));
        drawValue(543, 211, getField(modelData,275));
        drawValue(543, 199, getField(modelData,251));
        drawValue(543, 176, getField(modelData,252));
	  
	  // FIN RENDER
	  canvas.endText();
  }
    
    
}
