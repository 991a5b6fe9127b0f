/*
 * Builds an SWT form for one asset row and moves data between its widgets and a DadesDonacio bean.
 * The constructor lays out read-only code fields paired with combos, two location modes (a
 * cadastral reference, or province, municipality, polygon and parcel), a percentage and a taxable
 * base each split into integer and decimal fields, and save, cancel and reset buttons. The panel
 * listens to its own combos and checks in widgetSelected to keep code fields, enabled states and
 * highlights in step. setDades loads text and selections only, and refreshEnabled derives the
 * enabled states from the type code and the checks.
 */
package es.bralera.succesions.model650.dialogs;

import es.melsano.utilidades.TypeMapper;
import es.bralera.succesions.common.UiConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.xml.Municipality;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Title: DadesDonacioPanel</p>
 * <p>Description: Panel de datos de bienes del modelo 650.</p>
**/
public final class DadesDonacioPanel extends FormPanel implements SelectionListener {
    /**
     * Receives save and cancel clicks; the panel only attaches it to those two buttons and never
     * handles those clicks itself.
     */
    private SelectionListener actionListener = null;

    /**
     * Each read-only code field (tipoBienText, naturalezaText, claveTituloText) mirrors the code
     * of the item selected in its paired combo; validar and getDades read the code field, not the
     * combo.
     */
    private Text tipoBienText = null;
    private Combo tipoBienCombo = null;
    private Text naturalezaText = null;
    private Combo naturalezaCombo = null;
    private Text porcentajeEntero = null;
    private Text porcentajeDecimal = null;
    private Text claveTituloText = null;
    private Combo claveTituloCombo = null;
    private Text descripcion = null;
    private Text baseEntera = null;
    private Text baseDecimal = null;
    
    /**
     * Selecting this check puts the panel in cadastral-reference mode; a user click on either
     * location check clears the other one in widgetSelected.
     */
    private Button refCatastralCheck = null;
    private Text refCatastral = null;
    private Label ayudaRefCatastral = null;
    
    private Button provinciaCheck = null;
    /**
     * Package-private so ProvinciaListener can read the province text and refill municipioCombo.
     */
    Combo provinciaCombo = null;
    Combo municipioCombo = null;
    private Text poligono = null;
    private Text parcela = null;
	private Button resetButton = null;
	Button guardarButton = null;
	Button cancelarButton = null;

    private int indice = 0;


    public DadesDonacioPanel(Composite parent,SelectionListener guardarCancelar) {
        super(parent,Utilidades.getMessage(Utilidades.getLanguage(),"datosdonacion.titulo"),2,2);
        actionListener = guardarCancelar;

        // Fixed size of 745 by 300; the reset button position further down is computed from these
        // bounds.
        this.setBounds(new Rectangle(5,5,745, 300));

        String i18n = Utilidades.getLanguage();

        addLabel(Utilidades.getMessage(i18n,"datosdonacion.tipobien"),boldFont);
        tipoBienText = addTextField(2, true, false);
        // The type starts as code A before any combo event; widgetSelected overwrites it with the
        // combo's code on each selection.
        tipoBienText.setText("A");
        // The combo is added with columnIndex stepped back and lastWidth zeroed, then moved 13
        // pixels left, and columnIndex is restored afterwards; the nature and title combos repeat
        // this pattern.
        lastWidth = 0;
        columnIndex -= 1;
        tipoBienCombo = addCategoryCombo(false, true);//tipo de bien
        // Items with code L or N are removed before the first item is selected.
        addSelectionCombo(tipoBienCombo);
        tipoBienCombo.setLocation(tipoBienCombo.getLocation().x - 13, tipoBienCombo.getLocation().y);
        tipoBienCombo.select(0);
        columnIndex += 1;
        
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.naturaleza"),boldFont);
        naturalezaText = addTextField(2, true, false);
        lastWidth = 0;
        columnIndex -= 1;
        naturalezaCombo = addAssetGroupCombo(false, true);//naturaleza de bien
        naturalezaCombo.setLocation(naturalezaCombo.getLocation().x - 13,
        							naturalezaCombo.getLocation().y);
        columnIndex += 1;
        // Code fields are read-only; they change only through combo selections in widgetSelected
        // or through setDades and limpiar.
        naturalezaText.setEditable(false);
        naturalezaCombo.addSelectionListener(this);
        naturalezaCombo.select(0);
        naturalezaText.setText(Utilidades.getComboCode(naturalezaCombo,0));
        
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.clavetitulo"),boldFont);
        claveTituloText = addTextField(1,true,false);
        lastWidth = 0;
        columnIndex -= 1;
        claveTituloCombo = addNationalityCombo(true, true);//clave de titulo de bien
		claveTituloCombo.setLocation(claveTituloCombo.getLocation().x - 13,
									claveTituloCombo.getLocation().y);        
        columnIndex += 1;
        claveTituloCombo.select(0);
        claveTituloText.setText(Utilidades.getComboCode(claveTituloCombo,0));
        
		if (Utilidades.getFontLevel() != 1 ||
				Utilidades.getFontLevel() != 2) {
	        rowIndex += 1;
	        nextX = 10;
		}

        addLabel(Utilidades.getMessage(i18n,"datosdonacion.porcentaje"),boldFont);
        // Integer part of the percentage, up to 3 characters; the decimal part follows after a
        // comma label, and validar and getDades join the two with a dot.
        porcentajeEntero = addTextFieldFull(3, true,2, 0, SWT.RIGHT,false);
        columnIndex -= 1;
        nextX -= 5;
        addLabel(",",boldFont);
        porcentajeDecimal = addFilteredTextField(2,false, 2,false);
        columnIndex += 1;

        
        // The reference check starts selected, so the panel opens in reference mode and the
        // province, municipality, polygon and parcel fields are disabled further down.
        refCatastralCheck = addButton(Utilidades.getMessage(i18n,"blanco"),boldFont);
        refCatastralCheck.addSelectionListener(this);
        refCatastralCheck.setEnabled(true);
        refCatastralCheck.setSelection(true);
        rowIndex -= 1;
        columnIndex += 1;

        addLabel(Utilidades.getMessage(i18n,"datosdonacion.refCatastral"),boldFont);
        // Reference field of up to 20 characters, the exact length validar demands.
        refCatastral = addFilteredTextField(20,false,3,false);//referencia catastral
        refCatastral.setBackground(lightBlue);
        refCatastral.addSelectionListener(this);
        refCatastral.setEnabled(true);
      
        // This help label and its icon are placed with absolute bounds instead of through the
        // FormPanel grid.
        ayudaRefCatastral = new Label(this, SWT.NONE);//aNADO ETIQUETA DE AYUDA AL LADO DE REFCATASTRAL
        ayudaRefCatastral.setFont(FormPanel.textFont);
        ayudaRefCatastral.setBackground(paleBlue);
        if (Utilidades.getFontLevel() == 1 &&
				Utilidades.getFontLevel() == 2) {
          	ayudaRefCatastral.setBounds(330,137,230,20);
          	addHelpIconAt(this,570,135,16,16, "ayuda9.menu.2");
      	} else {
      		ayudaRefCatastral.setBounds(360,160,270,20);
      		addHelpIconAt(this,660,160,16,16, "ayuda9.menu.2");
      	}
        ayudaRefCatastral.setText(Utilidades.getLabel("datosbien.ayuda.refcat"));
        
        columnIndex -= 1;        
        provinciaCheck = addButton(Utilidades.getMessage(i18n,"blanco"),boldFont);
        provinciaCheck.setEnabled(true);
        provinciaCheck.setSelection(false);
        provinciaCheck.addSelectionListener(this);
        rowIndex -= 1;
        columnIndex += 1;
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.provincia"),boldFont);
        // At font level 4 the combo gets width 125 and a height two pixels shorter; other levels
        // get a fixed 100 by 20.
        provinciaCombo = addConceptCombo(true, false);
		if(4 == Utilidades.getFontLevel()) {
			provinciaCombo.setSize(125, provinciaCombo.getSize().y - 2);
		} else {
			provinciaCombo.setSize(100, 20);
		}
		// Changing the province refills municipioCombo through ProvinciaListener.
		provinciaCombo.addSelectionListener(new ProvinciaListener(this));

        columnIndex -= 5;
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.localidad"),boldFont);
        // Starts empty; fillConceptCombo fills it from ProvinciaListener, setDades or limpiar.
        municipioCombo = addEmptyCombo(true, false);
		if (4 == Utilidades.getFontLevel()) {
			municipioCombo.setSize(125, municipioCombo.getSize().y - 2);
		} else {
			municipioCombo.setSize(100, 20);
		}
        municipioCombo.addSelectionListener(this);

        columnIndex += 1;
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.poligono"),boldFont);
        poligono = addFilteredTextField(3,true,3,false);//poligono
        poligono.addSelectionListener(this);

        columnIndex += 2;
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.parcela"),boldFont);
        parcela = addFilteredTextField(5,false,3,false);//parcela
        parcela.addSelectionListener(this);
        // Province index 7 is the default selection, restored again by limpiar and whenever a
        // location check or the type changes; the four location fields start disabled because
        // reference mode is the initial mode.
        provinciaCombo.select(7);
        provinciaCombo.setEnabled(false);
        municipioCombo.setEnabled(false);
        poligono.setEnabled(false);
        parcela.setEnabled(false);

        columnIndex += 1;
        addLabel(Utilidades.getMessage(i18n,"datosdonacion.descripcion"),boldFont);
        // Description field of up to 33 characters; validar rejects it when blank after trimming.
        descripcion = addFilteredTextField(33,false,8,true);//descripcion
        descripcion.addSelectionListener(this);

        addLabel(Utilidades.getMessage(i18n,"datosdonacion.baseliquidable"),boldFont);
        // Integer part of the taxable base, up to 9 characters, combined with baseDecimal by
        // validar and getDades.
        baseEntera = addTextFieldFull(9,true,2, 0, SWT.RIGHT,true);//base liquidable
        columnIndex -= 1;
        addLabel(",",boldFont);
        baseDecimal = addFilteredTextField(2,false,2, true);//base liquidable
        columnIndex += 1;
        if (Utilidades.getFontLevel() == 1 ||
				Utilidades.getFontLevel() == 2) {
			rowIndex -= 1;
		}

        guardarButton = addWideButton(Utilidades.getLabel("guardar"), textFont,true);//aCEPTAR
        guardarButton.setSize(UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
        cancelarButton = addWideButton(Utilidades.getLabel("cancelar"), textFont,true);//CANCELAR
        cancelarButton.setSize(UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
        // Save and cancel notify only the caller's listener; validating and reading the row are
        // left to that listener.
        guardarButton.addSelectionListener(actionListener);
        cancelarButton.addSelectionListener(actionListener);
		cancelarButton.setBackground(this.getBackground());
		guardarButton.setBackground(this.getBackground());
        
        // The type and title combo listeners are attached only after the whole form has been
        // built.
        tipoBienText.setEditable(false);
        tipoBienCombo.addSelectionListener(this);
        
        claveTituloText.setEditable(false);
        claveTituloCombo.addSelectionListener(this);
        
       	addHelpIcon(this, "ayuda1.menu.5.7.2");
       	
		            
        resetButton = new Button(this,SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
        							"boton.reset"));
        resetButton.setBackground(this.getBackground());
        // Anchored to the bottom right: with bounds of 745 by 300 the button sits at x 640, y 270.
        resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30,
        		UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
        // Pressing reset clears the form through limpiar.
        resetButton.addSelectionListener(new ResetListener3(this));
    }
    
    /* Quita del combo las opciones con codigo L o N */
    private static void addSelectionCombo(Combo combo) 
    {
    	// Walks from the last item down to index 0 so that removing an item never shifts the
    	// indexes still to be visited; with 5 items it checks 4, 3, 2, 1 and 0. The code
    	// comparison ignores case.
    	for (int i = combo.getItemCount() ; i > 0; i-- )
    	{
    		String code = Utilidades.getComboCode(combo, i-1);
    		if ("L".equalsIgnoreCase(code) || "N".equalsIgnoreCase(code))
    			combo.remove(i-1);
    	}
    }
  

    /* Returns a Vector of error messages */
    public final Vector validar() {
        // Collects one message per failed rule; an empty Vector means every rule passed.
        Vector errores = new Vector();
        // The percentage is optional and is checked only when either part has text. An empty part
        // becomes 0 and the parts are joined with a dot, so integer 12 and decimal 5 give 12.5,
        // and an empty integer with decimal 05 gives 0.05; values at or below 0 or above 100 fail.
        if (!porcentajeEntero.getText().trim().equals("") || !porcentajeDecimal.getText().trim().equals("")) {
            String porcentajeNumerico;//EL PORCENTAJE NUNCA SERa 0
            String porcentajeNumerico2;
            if ((porcentajeNumerico = porcentajeEntero.getText()).equals("")) {
                porcentajeNumerico = "0";
            }
            if ((porcentajeNumerico2 = porcentajeDecimal.getText()).equals("")) {
                porcentajeNumerico2 = "0";
            }
            float porcentaje = Float.parseFloat(porcentajeNumerico+"."+porcentajeNumerico2);
            if (porcentaje <= 0 || porcentaje > 100) {
                errores.add(Utilidades.getLabel("error.049"));//EL PORCENTAJE DEBE ESTAR ENTRE 0,01 Y 100,00
            }
        }

        // Nature is required only for type A; index 0 of the nature combo counts as no choice.
        if (tipoBienText.getText().equals("A") && naturalezaCombo.getSelectionIndex() == 0) {
            errores.add(Utilidades.getLabel("error.106"));//DEBE RELLENAR LA NATURALEZA
        }
        
        // Index 0 of the title combo counts as no choice.
        if (claveTituloCombo.getSelectionIndex() == 0) {
            errores.add(Utilidades.getLabel("error.103"));//DEBE RELLENAR LA CLAVETITULO
        }
        if (refCatastralCheck.getSelection()) {
            if (refCatastral.getText().trim().equals("")) {
                errores.add(Utilidades.getLabel("error.133"));//LA REFERENCIA CATASTRAL NO PUEDE ESTAR EN BLANCO
            } else {
	            TypeMapper typeMapper = new TypeMapper();
                // Only a 20-character reference is checked further: it is uppercased and cut into
                // pieces of 7, 7, 4, 1 and 1 characters (positions 0-6, 7-13, 14-17, 18 and 19),
                // which TypeMapper.validate checks; any result other than 1 is an error.
                if (refCatastral.getText().length() == 20) {
	                String pn1 = (refCatastral.getText().toUpperCase()).substring(0,7);
	                String pn2 = (refCatastral.getText().toUpperCase()).substring(7,14);
	                String an = (refCatastral.getText().toUpperCase()).substring(14,18);
	                String ran = (refCatastral.getText().toUpperCase()).substring(18,19);
	                String ran2 = (refCatastral.getText().toUpperCase()).substring(19,20);
	                int respuesta = typeMapper.validate(pn1,pn2,an,ran.toCharArray()[0],ran2.toCharArray()[0]);
	                if (respuesta!=1) {
	                    errores.add(Utilidades.getLabel("error.191"));//La referencia catastral introducida no es válida
	                }
                } else {
                	errores.add(Utilidades.getLabel("error.191"));//La referencia catastral introducida no es válida
                }
            }
        }
        
        
        // Checked only in province mode; municipality index 0 counts as no choice.
        if (provinciaCheck.getSelection()) {
            if (municipioCombo.getSelectionIndex() == 0) {
                errores.add(Utilidades.getLabel("error.112"));//DEBE RELLENAR LA LOCALIDAD
            }
            if (poligono.getText().length()<=0) {
                errores.add(Utilidades.getLabel("error.113"));//DEBE RELLENAR EL POLIGONO
            }
            if (parcela.getText().length()<=0) {
                errores.add(Utilidades.getLabel("error.114"));//DEBE RELLENAR LA PARCELA
            }
        }
        
        // Types A, B and L need one of the two location modes selected.
        if ((tipoBienText.getText().equals("A") || tipoBienText.getText().equals("B") || tipoBienText.getText().equals("L")) &&
        	(!refCatastralCheck.getSelection() && !provinciaCheck.getSelection())) {
            errores.add(Utilidades.getLabel("error.180"));//DEBE RELLENAR UNADIRECCION COMPLETA O UNA REFERENCIA CATASTRAL PARA LOS BIENES TIPO A, B y L
        }

        if (descripcion.getText().trim().equals("")) {
            errores.add(Utilidades.getLabel("error.130"));//LA DESCRIPCION NO PUEDE ESTAR EN BLANCO
        }


        // The base fails as blank only when both parts are blank. With an empty decimal part only
        // the integer is parsed; otherwise the parts are joined with a dot, so 1500 and 5 give
        // 1500.5. A zero value fails, and text Double.parseDouble rejects fails as non-numeric.
        if (baseEntera.getText().trim().equals("") && baseDecimal.getText().trim().equals("")) {
            errores.add(Utilidades.getLabel("error.131"));//LA BASE LIQUIDABLE NO PUEDE ESTAR EN BLANCO
        } else {
            try {
                double valor;
                if (baseDecimal.getText().equals("")) {
                    valor = Double.parseDouble(baseEntera.getText());
                } else {
                    valor = Double.parseDouble(baseEntera.getText() +"."+baseDecimal.getText());
                }
                if (valor == 0) {
                    errores.add(Utilidades.getLabel("error.159"));
                }
            }
            catch (NumberFormatException e) {
                errores.add(Utilidades.getLabel("error.132"));//LA BASE LIQUIDABLE CONTIENE CARACTERES NO NUMéRICOS
            }
        }

        // When more than one rule fails, all messages are replaced by one generic message, so the
        // result never holds more than one entry.
        if (errores.size()>1) {
            errores = new Vector();
            errores.add(Utilidades.getLabel("error.118"));//ERROR EN LA INTRODUCCION DE DATOS
        }
        return errores;
    }


    /** Returns a DadesDonacio object created from fields */
    public final DadesDonacio getDades() {
        // Builds a new bean from the current widget values; it runs none of the checks in validar
        // itself.
        DadesDonacio fila = new DadesDonacio();
        fila.setTipus(tipoBienText.getText());
        // Index 0 of the nature combo is stored as an empty nature.
        if (naturalezaCombo.getSelectionIndex() != 0) {
            fila.setNaturaleza(naturalezaText.getText());
        } else {
            fila.setNaturaleza("");
        }        
        // The percentage is stored with a dot: 12 with empty decimals becomes 12.00, an empty
        // integer with 5 becomes 0.5, and two filled parts are joined as typed; when both are
        // empty setPercentatge is not called and the bean keeps its own value.
        if (porcentajeDecimal.getText().equals("") && !porcentajeEntero.getText().equals("")) {
            fila.setPercentatge(porcentajeEntero.getText()+".00");
        } else {
            if (porcentajeEntero.getText().equals("") && !porcentajeDecimal.getText().equals("")) {
                fila.setPercentatge("0."+porcentajeDecimal.getText());
            } else {
                if (!porcentajeEntero.getText().equals("") && !porcentajeDecimal.getText().equals("")) {
                    fila.setPercentatge(porcentajeEntero.getText()+"."+porcentajeDecimal.getText());
                }
            }
        }
        fila.setClauTitol(claveTituloText.getText());
        
        // Both check states are stored so setDades can restore the location mode.
        fila.setChkRefCatastral(refCatastralCheck.getSelection());
        fila.setChkProvincia(provinciaCheck.getSelection());
        
        // Province, municipality, polygon and parcel are stored in every mode, with polygon and
        // parcel uppercased.
        fila.setProvincia(provinciaCombo.getText());
        fila.setMunicipio(municipioCombo.getText());
        fila.setPoligono(poligono.getText().toUpperCase());
        fila.setParcela(parcela.getText().toUpperCase());        
        
        // In reference mode the typed reference is stored uppercased. Otherwise the province code
        // is parsed as an integer, the municipality code is looked up by name within it, and a
        // reference made of province code, municipality code, polygon and parcel separated by
        // spaces is set only when a municipality past index 0 is chosen and polygon and parcel are
        // non-empty.
        if (fila.isChkRefCatastral())
        	fila.setRefCatastral(refCatastral.getText().toUpperCase());
        else 
        {
        	String municipio = fila.getMunicipio();
        	new Municipality();
        	String codMunicipio = Municipality.findCodeByName(municipio,
        			Integer.parseInt(Utilidades.getComboCode(provinciaCombo, provinciaCombo.getSelectionIndex())));
	       	if (municipioCombo.getSelectionIndex() > 0 &&
	       		!poligono.getText().equals("") &&
	       		!parcela.getText().equals(""))
	       	{
	       		fila.setRefCatastral(
	       			Utilidades.getComboCode(provinciaCombo,provinciaCombo.getSelectionIndex())
	           		 + " " + codMunicipio + " " + fila.getPoligono() + " " + fila.getParcela());
	       	}
        }
        fila.setDescripcio(descripcion.getText().toUpperCase());
        // The parts are joined with a dot before formatAmount, so an empty decimal part passes a
        // string such as 1500. with a trailing dot.
        fila.setValor(Utilidades.formatAmount(baseEntera.getText()+"."+baseDecimal.getText()));
        return fila;
    }



    /** Sets field values with a DadesDonacio */
    public final void setDades(DadesDonacio fila) {
        // Loads a bean into the widgets: each code goes to its code field and selectCombo picks
        // the matching combo item. Enabled states are not touched; refreshEnabled applies them
        // from the loaded type and checks.
        tipoBienText.setText(fila.getTipus());
        Utilidades.selectCombo(tipoBienCombo,fila.getTipus());
        naturalezaText.setText(fila.getNaturaleza());
        Utilidades.selectCombo(naturalezaCombo,fila.getNaturaleza());
        // An empty percentage leaves both fields as they are. Otherwise it splits at the first
        // dot, so 12.5 gives 12 and 5, and a value without a dot, such as 12, gives 12 and 00.
        if (!"".equals(fila.getPercentatge())) {
            String part1;
            String part2;
            if (fila.getPercentatge().indexOf(".") == -1) {
                part1 = fila.getPercentatge();
                part2 = "00";
            } else {
                part1 = fila.getPercentatge().substring(0,fila.getPercentatge().indexOf("."));
                part2 = fila.getPercentatge().substring(fila.getPercentatge().indexOf(".")+1,fila.getPercentatge().length());
            }
            porcentajeEntero.setText(part1);
            porcentajeDecimal.setText(part2);
        }
        claveTituloText.setText(fila.getClauTitol());
        Utilidades.selectCombo(claveTituloCombo,fila.getClauTitol());
        
        // The reference text is loaded only in reference mode.
        refCatastralCheck.setSelection(fila.isChkRefCatastral());
        if (refCatastralCheck.getSelection()) {
        	refCatastral.setText(fila.getRefCatastral());
        }
        provinciaCheck.setSelection(fila.isChkProvincia());
        if (provinciaCheck.getSelection()) {
	        // In province mode the province text is set, the code is taken from the two characters
	        // before its last one (a text ending in 123 gives 12), the municipality list is
	        // refilled for that code and the stored municipality is selected by name.
	        provinciaCombo.setText(fila.getProvincia());
	        String mun = provinciaCombo.getText();
	        int code = Integer.parseInt(mun.substring(mun.length() - 3, mun.length() - 1));
	        
	        fillConceptCombo(municipioCombo, code);
	        municipioCombo.select(municipioCombo.indexOf(fila.getMunicipio()));
	        poligono.setText(fila.getPoligono());
	        parcela.setText(fila.getParcela());
	    }
        descripcion.setText(fila.getDescripcio());
        // A non-empty base must contain a dot: the part before it goes to baseEntera and the rest
        // to baseDecimal, so 1500.50 gives 1500 and 50.
        if (!"".equals(fila.getValor())) {
            baseEntera.setText(fila.getValor().substring(0,fila.getValor().indexOf(".")));
            baseDecimal.setText(fila.getValor().substring(fila.getValor().indexOf(".")+1,fila.getValor().length()));
        }
    }





    /* Cleans all fields */
    public final void limpiar() {
        // Returns the form to its defaults: the first item of each combo with its code mirrored,
        // empty amounts and texts, reference mode selected and enabled, and the location fields
        // disabled with province index 7 and a refilled municipality list.
        tipoBienCombo.select(0);
        tipoBienText.setText(Utilidades.getComboCode(tipoBienCombo,0));
        porcentajeEntero.setText("");
        porcentajeDecimal.setText("");
        naturalezaCombo.select(0);
        naturalezaText.setText(Utilidades.getComboCode(naturalezaCombo,0));
        claveTituloCombo.select(0);
        claveTituloText.setText(Utilidades.getComboCode(claveTituloCombo,0));
        refCatastralCheck.setEnabled(true);
        refCatastralCheck.setSelection(true);
        
        refCatastral.setEnabled(true);
        refCatastral.setText("");
        refCatastral.setBackground(lightBlue);
        provinciaCheck.setEnabled(true);
        provinciaCheck.setSelection(false);
        provinciaCombo.select(7);
        fillConceptCombo(municipioCombo, 7);
        provinciaCombo.setEnabled(false);
        municipioCombo.select(0);
        municipioCombo.setEnabled(false);
        poligono.setText("");
        poligono.setEnabled(false);
        parcela.setText("");
        parcela.setEnabled(false);
        descripcion.setText("");
        baseEntera.setText("");
        baseDecimal.setText("");
    }
    
    
    
    /** Refreshes enabled status of fields */
    public final void refreshEnabled() {
    	// Recomputes enabled flags and highlight colours from the type code and the two location
    	// checks; field texts are kept as they are.
    	tipoBienText.setEnabled(true);
    	tipoBienCombo.setEnabled(true);

        // Type A enables and highlights the nature combo, B and L enable it without highlight, and
        // any other type disables it.
        if (tipoBienText.getText().equals("A")) {
            naturalezaCombo.setEnabled(true);	
            naturalezaCombo.setBackground(lightBlue);
		} else 
		{
		    if(tipoBienText.getText().equals("B") || tipoBienText.getText().equals("L"))
		    {
		    	naturalezaCombo.setEnabled(true);
		    	naturalezaCombo.setBackground(null);
		    }
		    else
		    {
	            naturalezaCombo.setEnabled(false);
	            naturalezaCombo.setBackground(null);	    	
		    }
		}
        
        porcentajeEntero.setEnabled(true);
        porcentajeDecimal.setEnabled(true);

        claveTituloText.setEnabled(true);
        claveTituloCombo.setEnabled(true);
        
        // For A, B and L each selected check enables its own fields; if both are selected the
        // province block runs last and wins, and with neither selected the location fields keep
        // their current state.
        if (tipoBienText.getText().equals("A") || tipoBienText.getText().equals("B") || tipoBienText.getText().equals("L")) 
        {
	        refCatastralCheck.setEnabled(true);
	        if (refCatastralCheck.getSelection())
	        {
		        refCatastral.setEnabled(true);
		        refCatastral.setBackground(lightBlue);
	
		        provinciaCombo.setEnabled(false);
	    	    municipioCombo.setEnabled(false);
	         	poligono.setEnabled(false);
		        parcela.setEnabled(false);        

	    		provinciaCombo.setBackground(null);
	    	    municipioCombo.setBackground(null);
	         	poligono.setBackground(null);
		        parcela.setBackground(null);        
	        }
	        
	        provinciaCheck.setEnabled(true);
	        if (provinciaCheck.getSelection())
	        {
				refCatastral.setEnabled(false);
		        refCatastral.setBackground(null);
		        
				provinciaCombo.setEnabled(true);
	    	    municipioCombo.setEnabled(true);
	         	poligono.setEnabled(true);
		        parcela.setEnabled(true);        
	
	         	provinciaCombo.setBackground(lightBlue);
	    	    municipioCombo.setBackground(lightBlue);
	         	poligono.setBackground(lightBlue);
		        parcela.setBackground(lightBlue);        
	    	}
	        
		} else
		{
			// Other types cannot carry a location: both checks are cleared and disabled and all
			// location fields are disabled, though their texts are not cleared.
			refCatastralCheck.setEnabled(false);
			provinciaCheck.setEnabled(false);
			refCatastralCheck.setSelection(false);
			provinciaCheck.setSelection(false);
		    
	        refCatastral.setEnabled(false);
	        refCatastral.setBackground(null);

	        provinciaCombo.setEnabled(false);
		    municipioCombo.setEnabled(false);
	     	poligono.setEnabled(false);
	     	parcela.setEnabled(false);
	        provinciaCombo.setBackground(null);
		    municipioCombo.setBackground(null);
	     	poligono.setBackground(null);
		    parcela.setBackground(null);
		}
        descripcion.setEnabled(true);
        baseEntera.setEnabled(true);
        baseDecimal.setEnabled(true);
	    resetButton.setEnabled(true);
	    guardarButton.setEnabled(true);
	    cancelarButton.setEnabled(true);
    }


    public final void widgetSelected(SelectionEvent e) {
    	// Dispatches on the event source; any exception raised while updating is caught and shown
    	// in a message dialog instead of propagating.
    	try {
    		if (e.getSource() == tipoBienCombo)
    		//ACTUALIZO EL TEXTFIELD CUANDO SE SELECCIONA EL OTRO COMBO
    		{
		        // The type code field follows the combo, then the nature and location widgets are
		        // reconfigured for the new type.
		        int selection = tipoBienCombo.getSelectionIndex();
		        String data = Utilidades.getComboCode(tipoBienCombo,selection);
		        tipoBienText.setText(data);
		        
		        if (tipoBienText.getText().equals("A")) {
		            naturalezaCombo.setBackground(lightBlue);
		            naturalezaCombo.setEnabled(true);
		        
			        // For A, as for B and L below, reference mode is selected and enabled again;
			        // provinciaCheck is left as it is, so the block after this one turns the
			        // reference off when province mode is active.
			        refCatastralCheck.setEnabled(true);
			        refCatastralCheck.setSelection(true);
			        provinciaCheck.setEnabled(true);
			        refCatastral.setEnabled(true);
			        refCatastral.setBackground(lightBlue);

		        } else 
		        {
				    if(tipoBienText.getText().equals("B")|| tipoBienText.getText().equals("L"))
				    {
				        naturalezaCombo.setEnabled(true);
				        naturalezaCombo.setBackground(null);
				        
				        refCatastralCheck.setEnabled(true);
				        refCatastralCheck.setSelection(true);
				        provinciaCheck.setEnabled(true);
				        refCatastral.setEnabled(true);
				        refCatastral.setBackground(lightBlue);
				    }
				    else
				    {
				        // Any other type resets nature to index 0 and mirrors that item's code.
				        naturalezaCombo.setBackground(null);
				        naturalezaCombo.setEnabled(false);
				        naturalezaCombo.select(0);
				        naturalezaText.setText(Utilidades.getComboCode(naturalezaCombo,0));
				    }
				}
				
				
				if (tipoBienText.getText().equals("A")|| tipoBienText.getText().equals("B") || tipoBienText.getText().equals("L"))
				{
					refCatastralCheck.setEnabled(true);
					provinciaCheck.setEnabled(true);
					if (provinciaCheck.getSelection())
					{
						refCatastralCheck.setSelection(false);
						refCatastral.setEnabled(false);
						refCatastral.setBackground(null);
					}
				}
				else
				{
					// Types other than A, B and L clear both checks and reset every location field
					// to its default: empty texts, province index 7, municipality index 0, all
					// disabled and unhighlighted.
					refCatastralCheck.setSelection(false);
					provinciaCheck.setSelection(false);
					refCatastralCheck.setEnabled(false);
					provinciaCheck.setEnabled(false);
				    
				    refCatastral.setEnabled(false);
				    refCatastral.setText("");
				    refCatastral.setBackground(null);
	
				    provinciaCombo.select(7);
				    provinciaCombo.setEnabled(false);
				    provinciaCombo.setBackground(null);
				    municipioCombo.select(0);
				    municipioCombo.setEnabled(false);
				    municipioCombo.setBackground(null);
				    poligono.setText("");
				    poligono.setEnabled(false);
				    poligono.setBackground(null);
					parcela.setText("");
				    parcela.setEnabled(false);
					parcela.setBackground(null);
				    
				}
		        
		        
		        
    		} else if (e.getSource() == naturalezaCombo) {
    			//ACTUALIZO EL TEXTFIELD CUANDO SE SELECCIONA EL OTRO COMBO
    			int selection = naturalezaCombo.getSelectionIndex();
    			naturalezaText.setText(Utilidades.getComboCode(naturalezaCombo,selection));
    		} else if (e.getSource() == claveTituloCombo) {
    			//ACTUALIZO EL TEXTFIELD CUANDO SE SELECCIONA EL OTRO COMBO
    			int selection = claveTituloCombo.getSelectionIndex();
            	claveTituloText.setText(Utilidades.getComboCode(claveTituloCombo,selection));
        	} else if (e.getSource() == refCatastralCheck)
        	{
        		// Checking the reference switches to reference mode: provinciaCheck is cleared and
        		// the province fields are disabled and reset to index 7, index 0 and empty texts.
        		// Unchecking only clears and disables the reference field, leaving both modes off.
        		if (refCatastralCheck.getSelection())
        		{
        			refCatastral.setBackground(lightBlue);
        			refCatastral.setEnabled(true);
        			
        			provinciaCheck.setSelection(false);
        			provinciaCombo.setBackground(null);
        			municipioCombo.setBackground(null);
        			poligono.setBackground(null);
        			parcela.setBackground(null); 
        			
 		            provinciaCombo.setEnabled(false);
        			municipioCombo.setEnabled(false);
        			poligono.setEnabled(false);
        			parcela.setEnabled(false);
					
        			provinciaCombo.select(7); 
        			municipioCombo.select(0);
        			poligono.setText("");
        			parcela.setText("");
        		}
        		else
        		{
					refCatastralCheck.setSelection(false);
 		            refCatastral.setText("");
 		            refCatastral.setBackground(null);
        			refCatastral.setEnabled(false);
				}
        	} else if (e.getSource() == provinciaCheck)
        	{
        		// Checking province mode clears and disables the reference and enables the four
        		// location fields at province index 7 and municipality index 0; unchecking
        		// disables and resets them. Combo.select fires no selection event, so
        		// ProvinciaListener is not triggered by these resets.
        		if (provinciaCheck.getSelection())
        		{
			        refCatastralCheck.setSelection(false);
 		            refCatastral.setText("");
 		            refCatastral.setBackground(null);
        			refCatastral.setEnabled(false);

        			provinciaCheck.setSelection(true);
        			provinciaCombo.setBackground(lightBlue);
        			municipioCombo.setBackground(lightBlue);
        			poligono.setBackground(lightBlue);
        			parcela.setBackground(lightBlue);        			
		            
		            provinciaCombo.setEnabled(true);
        			
        			provinciaCombo.select(7);
		            municipioCombo.setEnabled(true);
        			municipioCombo.select(0);
        			
		            poligono.setEnabled(true);
        			parcela.setEnabled(true);
        			
        		}
        		else
        		{
        			provinciaCheck.setSelection(false);
		            provinciaCombo.setBackground(null);
 		            municipioCombo.setBackground(null);
		            poligono.setBackground(null);
        			parcela.setBackground(null);
 		            
 		            provinciaCombo.setEnabled(false);
        			municipioCombo.setEnabled(false);
        			poligono.setEnabled(false);
        			parcela.setEnabled(false);
					
        			provinciaCombo.select(7); 
        			municipioCombo.select(0);
        			poligono.setText("");
        			parcela.setText("");
				}
			}
    	} catch (Exception ex) {
            // Failures are reported with the messages error.250 and error.300.
            MessageDialog md = new MessageDialog(getShell());
			md.show(Utilidades.getMessage(
				Utilidades.getLanguage(),"error.250"),
			Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
				2);
        }
    }


    public final void widgetDefaultSelected(SelectionEvent e) {
        try {
            // Default selection on these text fields uppercases their content in place; getDades
            // uppercases the same fields again when reading.
            if (e.getSource() == descripcion) {
                descripcion.setText(descripcion.getText().toUpperCase());
            } else if (e.getSource() == parcela) {
                parcela.setText(parcela.getText().toUpperCase());
            } else if (e.getSource() == poligono) {
                poligono.setText(poligono.getText().toUpperCase());
            } else if (e.getSource() == refCatastral) {
                refCatastral.setText(refCatastral.getText().toUpperCase());
            }
    	} catch (Exception ex) {
            MessageDialog md = new MessageDialog(getShell());
			md.show(Utilidades.getMessage(
				Utilidades.getLanguage(),"error.250"),
			Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
				2);
        }
    }
}
