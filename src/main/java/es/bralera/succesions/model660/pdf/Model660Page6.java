/*
 * Draws one page of the 660 form onto a shared PDF canvas, filled from the model's data table and
 * its list of debts and expenses. needsAnnex reads the same data to decide whether extra material
 * is required. render wraps renderPage for the first page. renderPage keeps all drawing between
 * beginText and endText. Each drawText uses the font and colour set last, so the order of the
 * setFontAndSize and setColorFill calls decides how every later string looks.
 */
package es.bralera.succesions.model660.pdf;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.pdf.PdfPageBase;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;

import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public final class Model660Page6 extends PdfPageBase{

	/**
	 * Set from the model passed to each renderPage call and read only during that call.
	 */
	private Model660 model;
	
	public Model660Page6(PdfContentByte canvas){
		super(canvas);
	}
	
	/**
	 * Returns true when box 170 or box 175 holds something other than "0.0" or an empty string.
	 * Otherwise it returns true if any entry in the debt list has code "1" or "2". The model must
	 * be a Model660, because the debt list is read through that cast.
	 */
	public static boolean needsAnnex(Model model){
		//Casillas 170 o 175 con importe
		if (   (!getField(model.getData(),170).equals("0.0") && !getField(model.getData(),170).equals(""))
			|| (!getField(model.getData(),175).equals("0.0") && !getField(model.getData(),175).equals(""))
			){
			return true;
		}
		else {
			//Alguna deuda (codigo 1) o gasto (codigo 2)
			Vector v = 	((Model660)model).getDeutes();
			for (int i=0;i<v.size();i++){
				DadesDeduccio actual = (DadesDeduccio) v.get(i);
				if (actual.getCodigo().equals("1") || actual.getCodigo().equals("2")){
					return true;
				}
			}
			return false;
		}
	}
	

	/**
	 * Renders as page 0. Any exception is printed and not rethrown, so the caller never sees a
	 * failure.
	 */
	public final void render(Model model, boolean draft, int footer) {
		try {
			renderPage(model,draft,footer,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void renderPage(Model model, boolean draft, int footer, int page) throws Exception {
		int i ;
		this.model = (Model660)model;
		Hashtable data = this.model.getData();
		ClassLoader classLoader = Model660Page6.class.getClassLoader();
		// The background comes from the classpath, and its URL path is decoded so escaped
		// characters such as %20 become plain file-name characters for Image.getInstance. If
		// decoding throws, path stays empty.
		URL imageMap = classLoader.getResource("images/Mod660_Pag6_SinLabels.jpg");
		
		String path = "";
		
		try {
			path = URLDecoder.decode(imageMap.getFile(), "UTF-8");
		} catch (Exception e) {}
		
		Image image = null;
		image = Image.getInstance(path);
	    image.setAbsolutePosition(0, 0);
	    // All the hard-coded coordinates below assume the image sits at 0,0 at 62 percent scale.
	    image.scalePercent(62);
	    canvas.addImage(image);
	    
	    canvas.beginText();
	    
	    // A draft gets a large watermark rotated 45 degrees around 300,400, with no footer or
	    // version. Otherwise footer 0 or 1 picks one of two footer labels, any other value shows
	    // none, and "V" plus the app version is printed at bottom left.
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
		canvas.setFontAndSize(fontRegular, 7);
		drawText(437,669,"170");//recuadro
		drawText(439,594,"h1");//recuadro
		drawText(118,569,"a");//recuadro
		drawText(313,569,"b");//recuadro
		drawText(118,531,"c");//recuadro
		drawText(313,531,"d");//recuadro
		drawText(439,506,"h2");
		drawText(437,481,"175");//recuadro
		
		drawText(437,281,"177");//recuadro
		drawText(437,81,"179");//recuadro
		
		canvas.setFontAndSize(fontRegular, 6);
		drawText(47,409,"390");//recuadro
		drawText(459,409,"391");//recuadro
		drawText(47,208,"395");//recuadro
		drawText(459,208,"396");//recuadro
		
		//Etiquetas
		canvas.setColorFill(colorLabel);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(25,818,Utilidades.getLabel("pdf660.pagina6.label.1.1"));
		drawText(25,808,Utilidades.getLabel("pdf660.pagina6.label.1.2"));
		drawText(25,798,Utilidades.getLabel("pdf660.pagina6.label.1.3"));
		
		//Pagina
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 9);
		// Page 0 shows one heading label, and later pages append their number to a second label.
		// For example, page 2 shows label 0.2 followed by "2".
		if (page==0){
			drawText(520,800,Utilidades.getLabel("pdf660.pagina6.label.0.1"));
		}else{
			drawText(517,800,Utilidades.getLabel("pdf660.pagina6.label.0.2")+page);
		}
		
		//Encabezado
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,758,Utilidades.getLabel("pdf660.pagina6.label.2.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(24,743,Utilidades.getLabel("pdf660.pagina6.label.2.2"));
		drawText(90,743,Utilidades.getLabel("pdf660.pagina6.label.2.3"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,688,Utilidades.getLabel("pdf660.pagina6.label.3.1"));
		
		drawText(310,667,Utilidades.getLabel("pdf660.pagina6.label.3.2"));
		
		drawText(26,614,Utilidades.getLabel("pdf660.pagina6.label.4.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 8);
		
		drawText(26,590,Utilidades.getLabel("pdf660.pagina6.label.4.2"));
		drawText(26,580,Utilidades.getLabel("pdf660.pagina6.label.4.3"));
		
		drawText(26,553,Utilidades.getLabel("pdf660.pagina6.label.4.4"));
		drawText(26,537,Utilidades.getLabel("pdf660.pagina6.label.4.5"));
		drawText(26,527,Utilidades.getLabel("pdf660.pagina6.label.4.6"));
		drawText(260,567,Utilidades.getLabel("pdf660.pagina6.label.4.9"));
		drawText(260,529,Utilidades.getLabel("pdf660.pagina6.label.4.9"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(292,506,Utilidades.getLabel("pdf660.pagina6.label.4.7"));
		drawText(279,481,Utilidades.getLabel("pdf660.pagina6.label.4.8"));
		
		drawText(26,427,Utilidades.getLabel("pdf660.pagina6.label.5.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(235,400,Utilidades.getLabel("pdf660.pagina6.label.5.2"));
		drawText(485,400,Utilidades.getLabel("pdf660.pagina6.label.5.3"));
		
		canvas.setColorFill(colorHeader);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(26,227,Utilidades.getLabel("pdf660.pagina6.label.6.1"));
		
		canvas.setColorFill(colorText);
		canvas.setFontAndSize(fontRegular, 7);
		drawText(235,200,Utilidades.getLabel("pdf660.pagina6.label.6.2"));
		drawText(485,200,Utilidades.getLabel("pdf660.pagina6.label.6.3"));
		
		canvas.setColorFill(colorLabel);
		canvas.setFontAndSize(fontRegular, 8);
		drawText(25,48,Utilidades.getLabel("pdf660.pagina6.label.7.1"));
		drawText(25,38,Utilidades.getLabel("pdf660.pagina6.label.7.2"));
		
		canvas.setFontAndSize(fontNumber, 7);
		canvas.setColorFill(colorHeader);
		
		//Numeros de fila
		int y = 379;
		int y2= 180;
		// Row numbers continue across pages, seven per box: page 0 shows 1 to 7 and page 2 shows
		// 15 to 21. Each row is 12 points lower, so the debt rows run from y 379 to 307 and the
		// expense rows from 180 to 108.
		for (i=1;i<8;i++){
			drawText(36,y,Integer.toString(i+page*7));
			drawText(36,y2,Integer.toString(i+page*7));
			y=y-12;
			y2=y2-12;
		}
		
		canvas.setFontAndSize(fontNumber, 9);
		canvas.setColorFill(colorText);
		drawText(25,732,getField(data,24));
		drawText(94,732,getField(data,25));
		
		drawTextRight(555,668,getField(data,170));
		
		// When field 9991101 is "V", the single amount 450 fills box h1. Otherwise the sub-amounts
		// 451 to 454 and 455 are printed, so only one of the two layouts is filled.
		if (getField(data,9991101).equals("V")){
			drawTextRight(555,592,getField(data,450));
		}else{
			drawTextRight(232,568,getField(data,451));
			drawTextRight(427,568,getField(data,452));
			drawTextRight(232,530,getField(data,453));
			drawTextRight(427,530,getField(data,454));
			drawTextRight(555,505,getField(data,455));
		}
		
		drawTextRight(555,480,getField(data,175));
		
		//cuadro deudas
		canvas.setFontAndSize(fontNumber, 8);
		
		// Walks the deduction list from index 0 and prints at most seven entries with code "1",
		// level with row numbers 1 to 7. Entries with other codes are skipped without using a row.
		Vector deduccions = this.model.getDeutes();
		int j=0;
		i = 0;
		y = 379;
		if (deduccions != null){
			while ( j < 7 && i < deduccions.size()){
				if ( ((DadesDeduccio)deduccions.get(i)).getCodigo().equals("1")){
					j++;
					drawText(50,y,((DadesDeduccio)deduccions.get(i)).getDescripcio());
					drawTextRight(555,y,((DadesDeduccio)deduccions.get(i)).getValor());
					y=y-12;
				}
				i++;
			}
			
			// After seven rows, i points at the entry right after the seventh printed debt, and
			// only that entry decides whether the annex note is printed (tipo "DEUDAS"). If the
			// list ends there, get throws and the empty catch leaves the note out.
			try{
				if ((j == 7) && (deduccions.get(i)!=null) && "DEUDAS".equals(((DadesDeduccio)deduccions.get(i)).getTipo())){
					drawText(46,279-1,Utilidades.getLabel("pdf.anexo.1"));
				}
			}catch (Exception e){}
		}
		
		canvas.setFontAndSize(fontNumber, 9);
		
		drawTextRight(555,280,getField(data,177));
				
		//cuadro gastos
		canvas.setFontAndSize(fontNumber, 8);
		
		// Same walk for expenses, matching code "2" and starting again from index 0 and y 180; the
		// look-ahead matches tipo "GASTOS".
		deduccions = this.model.getDeutes();
		j=0;
		i = 0;
		y = 180;
		if (deduccions != null){
			while (j < 7 && i < deduccions.size()){
				if ( ((DadesDeduccio)deduccions.get(i)).getCodigo().equals("2")){
					j++;
					drawText(50,y,((DadesDeduccio)deduccions.get(i)).getDescripcio());
					drawTextRight(555,y,((DadesDeduccio)deduccions.get(i)).getValor());
					y=y-12;
				}
				i++;
			}
			
			try{
				if ((j == 7) && (deduccions.get(i)!=null) && "GASTOS".equals(((DadesDeduccio)deduccions.get(i)).getTipo())){
					drawText(46,79,Utilidades.getLabel("pdf.anexo.1"));
				}
			}catch (Exception e){}
		}
		
		canvas.setFontAndSize(fontNumber, 9);
		
		drawTextRight(555,80,getField(data,179));
		
		// Closes the text block opened after the background was added; every drawText above must
		// run before this.
		canvas.endText();
	}
	

}
