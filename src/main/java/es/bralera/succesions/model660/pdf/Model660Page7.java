/*
 * Draws another page of the 660 form: background, draft watermark or footer, box numbers and
 * labels, three tables built from the model's asset list, and the totals from boxes 181, 185, 190,
 * 195 and 200. The asset list is walked three times from its start. Each pass picks different
 * entries by class and type: DadesBe of tipus "L", exempt DadesBe, and DadesBeTipusN of tipus "N".
 * All text lies between beginText and endText, and each string uses the font and colour last set.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model660Page7 extends PdfPageBase{

	/**
	 * Set from the model passed to each renderPage call and read only during that call.
	 */
	private Model660 model;
	
	public Model660Page7(PdfContentByte canvas){
		super(canvas);
	}
	

	/**
	 * The third argument is passed on as the footer selector, not as a page number. Rendering
	 * always uses page 0, and any exception is printed and not rethrown.
	 */
	public final void render(Model model, boolean draft, int numPage) {
		try {
			renderPage(model,draft,numPage,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void renderPage(Model model, boolean draft, int footer, int page) throws Exception {
		int i ;
		this.model = (Model660)model;
		Hashtable data = this.model.getData();
		ClassLoader classLoader = Model660Page7.class.getClassLoader();
		// Loaded and decoded the same way as on the other pages. If decoding throws, path stays
		// empty before Image.getInstance.
		URL imageMap = classLoader.getResource("images/Mod660_Pag7_SinLabels.jpg");
		
		String path = "";
		
		try {
			path = URLDecoder.decode(imageMap.getFile(), "UTF-8");
		} catch (Exception e) {}
		
		Image image = null;
		image = Image.getInstance(path);
	    image.setAbsolutePosition(0, 0);
	    image.scalePercent(62);
	    canvas.addImage(image);
	    
	    canvas.beginText();
	    
	    // Drafts get the rotated watermark and nothing else. Otherwise footer 0 or 1 selects a
	    // footer label, other values show none, and the app version is printed at bottom left.
	    if(draft){
			canvas.setFontAndSize(fontDraft, 50);
			canvas.setColorFill(colorDraft);
			canvas.showTextAligned(PdfContentByte.ALIGN_CENTER, Utilidades.getLabel("pdf.borrador"), 300,400,45);
		}else{
			canvas.setColorFill(colorText);
			canvas.setFontAndSize(fontRegular, 8);
			if (footer==0) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.1"), 585, 18, 0);
			if (footer==1) canvas.showTextAligned(PdfContentByte.ALIGN_RIGHT, Utilidades.getLabel("pdf.piedepagina.2"), 585, 18, 0);
			AppConfig.init();
			canvas.showTextAligned(PdfContentByte.ALIGN_LEFT, "V"+AppConfig.getProperty("app.version"), 34,18,0);
	    }
	    
	    
	
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 6);
		
		drawText(33,696,"400");
		drawText(77,696,"401");
		drawText(107,696,"402");
		drawText(287,696,"403");
		drawText(474,696,"404");
		drawText(503,696,"405");
		
		drawText(48,495,"410");
		drawText(459,495,"411");
		
		drawText(47,309,"415");
		drawText(219,309,"416");
		drawText(391,309,"417");
		drawText(459,309,"418");
		
		canvas.setFontAndSize(fontRegular, 7);
		
		drawText(458,556,"181");
		
		drawText(437,431,"185");
		drawText(437,368,"190");
		
		drawText(437,181,"195");
		drawText(437,117,"200");
		
		canvas.setColorFill(colorLabel);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(25,818,Utilidades.getLabel("pdf660.pagina7.label.1.1"));
		drawText(25,808,Utilidades.getLabel("pdf660.pagina7.label.1.2"));
		drawText(25,798,Utilidades.getLabel("pdf660.pagina7.label.1.3"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 9);
		
		// Page 0 uses heading label 0.1; any other page appends its number to label 0.2.
		if (page==0){
			drawText(520,800,Utilidades.getLabel("pdf660.pagina7.label.0.1"));
		}else{
			drawText(517,800,Utilidades.getLabel("pdf660.pagina7.label.0.2")+page);
		}
		
		//Encabezado
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,770,Utilidades.getLabel("pdf660.pagina7.label.2.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(24,755,Utilidades.getLabel("pdf660.pagina7.label.2.2"));
		drawText(90,755,Utilidades.getLabel("pdf660.pagina7.label.2.3"));
		
		//Bienes inmuebles
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,713,Utilidades.getLabel("pdf660.pagina7.label.3.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(38,688,Utilidades.getLabel("pdf660.pagina7.label.3.2.1"));
		drawText(34,680,Utilidades.getLabel("pdf660.pagina7.label.3.2.2"));
		
		drawText(83,688,Utilidades.getLabel("pdf660.pagina7.label.3.3.1"));
		drawText(88,680,Utilidades.getLabel("pdf660.pagina7.label.3.3.2"));
		
		drawText(160,688,Utilidades.getLabel("pdf660.pagina7.label.3.4.1"));
		drawText(150,680,Utilidades.getLabel("pdf660.pagina7.label.3.4.2"));
		
		drawText(320,685,Utilidades.getLabel("pdf660.pagina7.label.3.5"));
		
		drawText(476,688,Utilidades.getLabel("pdf660.pagina7.label.3.6.1"));
		drawText(483,680,Utilidades.getLabel("pdf660.pagina7.label.3.6.2"));
		
		drawText(530,685,Utilidades.getLabel("pdf660.pagina7.label.3.7"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,515,Utilidades.getLabel("pdf660.pagina7.label.4.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(180,486,Utilidades.getLabel("pdf660.pagina7.label.4.2"));
		drawText(485,486,Utilidades.getLabel("pdf660.pagina7.label.4.3"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		
		drawText(26,388,Utilidades.getLabel("pdf660.pagina7.label.5.1"));
		drawText(210,367,Utilidades.getLabel("pdf660.pagina7.label.5.2"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(26,326,Utilidades.getLabel("pdf660.pagina7.label.6.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(80,300,Utilidades.getLabel("pdf660.pagina7.label.6.2"));
		drawText(230,300,Utilidades.getLabel("pdf660.pagina7.label.6.3"));
		drawText(420,300,Utilidades.getLabel("pdf660.pagina7.label.6.4"));
		drawText(485,300,Utilidades.getLabel("pdf660.pagina7.label.6.5"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,140,Utilidades.getLabel("pdf660.pagina7.label.7.1"));
		drawText(345,118,Utilidades.getLabel("pdf660.pagina7.label.7.2"));
		
		//Etiquetas
		canvas.setColorFill(colorLabel);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(25,92,Utilidades.getLabel("pdf660.pagina7.label.8.1"));
		drawText(25,84,Utilidades.getLabel("pdf660.pagina7.label.8.2"));
		drawText(35,76,Utilidades.getLabel("pdf660.pagina7.label.8.3"));
		drawText(25,68,Utilidades.getLabel("pdf660.pagina7.label.8.4"));
		drawText(25,60,Utilidades.getLabel("pdf660.pagina7.label.8.5"));
		drawText(25,52,Utilidades.getLabel("pdf660.pagina7.label.8.6"));
		drawText(25,44,Utilidades.getLabel("pdf660.pagina7.label.8.7"));
		drawText(25,36,Utilidades.getLabel("pdf660.pagina7.label.8.8"));
		
		canvas.setFontAndSize(fontNumber, 7);
		canvas.setColorFill(colorHeader);
		int y1 = 667;
		int y2 = 467;
		int y3 = 280;
			
		// One loop numbers three boxes with different row counts per page. Page 1 shows property
		// rows 9 to 16, exemption rows 3 and 4, and deduction rows 8 to 14. Each column steps down
		// 12 points per row.
		for (i=1;i<9;i++){
			drawText(19,y1,Integer.toString(i+page*8));
			if (i<3)drawText(36, y2, Integer.toString(i+page*2));
			if (i<8)drawText(36, y3, Integer.toString(i+page*7));
			
			y1=y1-12;
			y2=y2-12;
			y3=y3-12;
		}
		
		canvas.setFontAndSize(fontNumber, 9);
		canvas.setColorFill(colorText);
		drawText(25,745,getField(data,24));
		drawText(94,745,getField(data,25));

		//cuadro inmuebles
		canvas.setFontAndSize(fontNumber, 8);
		
		Vector inmuebles = this.model.getBens();
		int j=0;
		i = 0;
		int y = 667;
		
		if (inmuebles != null){
			// Prints at most eight DadesBe entries of tipus "L". Every other entry is skipped
			// without using a row.
			while ( j < 8 && i < inmuebles.size()){
				if ( inmuebles.get(i) instanceof DadesBe){
					DadesBe be = (DadesBe)inmuebles.get(i);
					if ("L".equals(be.getTipus())){
						j++;
						drawNumber(40,y,be.getPercentatge());
						drawText(83,y,be.getClauTitol());
						// When the first cadastral reference is empty, the second one is printed
						// instead. getReferenciaCatastral must not return null, because equals is
						// called on its result.
						String refCat = ((DadesBe)inmuebles.get(i)).getReferenciaCatastral();
						if (refCat.equals("")){
							refCat = be.getReferenciaCatastral2();
						}
						drawText(110,y,refCat);
						drawText(298,y,((DadesBe)inmuebles.get(i)).getSituacion());
						drawText(480,y,((DadesBe)inmuebles.get(i)).getClauAdicio());
						drawTextRight(575,y,((DadesBe)inmuebles.get(i)).getValor());
						y=y-12;
					}
				}
				i++;
			}
			// The annex note appears only when eight rows were printed and the entry right after
			// the eighth is also a DadesBe of tipus "L". An index past the end throws, and the
			// catch suppresses the note.
			try{
				if ((j == 8) && (inmuebles.get(i)!=null) && (inmuebles.get(i)instanceof DadesBe) && "L".equals(((DadesBe)inmuebles.get(i)).getTipus())){
					drawText(46,554,Utilidades.getLabel("pdf.anexo.1"));
				}
			}catch (Exception e){}
		}
		
		canvas.setFontAndSize(fontNumber, 9);
		
		drawTextRight(575,555,getField(data,181));
				
		//cuadro Exoneraciones
		canvas.setFontAndSize(fontNumber, 8);
		
		Vector exoneracions = this.model.getBens();
		j= 0;
		i = 0;
		y = 467;
		
		if (exoneracions != null){
			// Up to two exempt DadesBe entries fill this box, showing their exemption description
			// and exemption value rather than the asset value.
			while ( j < 2 && i < exoneracions.size()){
				if ( exoneracions.get(i) instanceof DadesBe){
					if (((DadesBe) exoneracions.get(i)).isExent()){
						DadesBe actual = (DadesBe) exoneracions.get(i);
						drawText(50,y,actual.getDescExento());
						drawTextRight(555,y,actual.getValorExento());
						y=y-12;
						j++;
					}
				}
				i++;
			}
			
			// Unlike the other boxes, this check scans every entry left after the second exempt
			// one. It skips DadesBeTipusN and requests the annex note if any other entry is
			// exempt. An exception during the scan, such as an entry that is not a DadesBe, ends
			// it with existenMas as found so far.
			boolean existenMas = false;
			try{
				if (j ==2){
					int z = i;
					while (z < exoneracions.size()){
						if (exoneracions.get(z) instanceof DadesBeTipusN){
							//los DadesBeTipusN no cuentan
						}else{
							if (((DadesBe)exoneracions.get(z)).isExent()){
								existenMas = true;
							}
						}
						z++;
					}
				}
			}catch (Exception e){}
			if (existenMas){
				drawText(46,430,Utilidades.getLabel("pdf.anexo.1"));
			}
		}
		
		//casilla 185
		
		canvas.setFontAndSize(fontNumber, 9);
		// Box 185 drops to 8 points when its text is longer than 15 characters; for example, a
		// 16-character amount prints at 8 and a 15-character one at 9.
		if (getField(data,185).length() > 15){
			canvas.setFontAndSize(fontNumber, 8);
		}
		
		drawTextRight(555,430,getField(data,185));
		
		//casilla 190
		canvas.setFontAndSize(fontNumber, 9);

		drawTextRight(555,367,getField(data,190));
				
		//cuadro Deducciones
		canvas.setFontAndSize(fontNumber, 8);
		
		Vector deduccions = this.model.getBens();
		j = 0;
		i = 0;
		y = 280;
		
		if (deduccions != null){
			// Prints at most seven DadesBeTipusN entries of tipus "N". Description and name are
			// drawn at 7 points, and the font goes back to 8 before NIF and value.
			while ( j < 7 && i < deduccions.size()){
				if ( deduccions.get(i) instanceof DadesBeTipusN){
					DadesBeTipusN ded = (DadesBeTipusN) deduccions.get(i);
					if ("N".equals(ded.getTipus())){
						j++;
						canvas.setFontAndSize(fontNumber, 7);
						drawText(47,y,ded.getDescripcion());
						drawText(221,y,ded.getNombre());
						canvas.setFontAndSize(fontNumber, 8);
						drawText(400,y,ded.getNif());
						drawTextRight(555,y,ded.getValor());
						y=y-12;
					}
				}
				i++;
			}
			
			try{
				// Same single-entry look-ahead as the property box: the note appears if the entry
				// after the seventh printed deduction is another "N" entry.
				if ((j == 7) && (deduccions.get(i)!=null) && (deduccions.get(i)instanceof DadesBeTipusN) && "N".equals(((DadesBeTipusN)deduccions.get(i)).getTipus())){
					drawText(46,179,Utilidades.getLabel("pdf.anexo.1"));
				}
			}catch (Exception e){}
		}
		
		
		
		canvas.setFontAndSize(fontNumber, 9);
		
		drawTextRight(555,181,getField(data,195));
		
		drawTextRight(555,117,getField(data,200));
		
		// Closes the text block opened after the background image.
		canvas.endText();
	}

}
