/*
 * Lays out the usufructuary's identification and address fields with FormPanel helpers and
 * converts them to and from a Hashtable with integer keys 52 to 64. validate() gathers localized
 * error strings without stopping at the first one, getValues() and setValues() are the two
 * directions of the key mapping, and clear() restores the starting layout. The province and town
 * combos are package-visible so that ProvinceSelectionListener can rebuild the town list from the
 * province code at the end of the province text. Pressing Enter in several text fields uppercases
 * them through widgetDefaultSelected.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.common.Sizes;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Clase que implementa el panel de datos del usufructuario
 */
public final class UsufructuarioPanel extends FormPanel implements SelectionListener {
	/** Botón para borrar todos los campos */
	private Button resetButton = null;
	/** NIF del usufructuario */
	private Text nif = null;
    /** Apellidos de la entidad del usufructuario */
    private Text apellidos = null;
    /** Nombre de la vía pública del usufructuario */
    private Text nombreVia = null;
    /** Número del domicilio del usufructuario */
    private Text numero = null;
    /** Letra del domicilio del usufructuario */
    private Text letra = null;
    /** Escalera del domicilio del usufructuario */
    private Text escalera = null;
    /** Piso del domicilio del usufructuario */
    private Text piso = null;
    /** Puerta del domicilio del usufructuario */
    private Text puerta = null;
    /** Número del teléfono del usufructuario */
    private Text telefono = null;
    /** Combo con las siglas de la vía pública */
    private Combo siglas = null;
    // LOCALIDAD - PROVINCIA
    /** Combo de provincia */
    Combo provincia = null;
    /** Combo de localidad */
    Combo localidad = null;
    /** Campo de texto para introducir el código postal */
    private Text codigoPostal =null;

    private int selectionIndex=0;
    
    /**
     * Constructor del panel
     * @param parent Compositor padre
     */
    public UsufructuarioPanel(Composite parent) {
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(),"usufructuario.titulo"));      
        // Fixed position inside the parent; the reset button below is placed from these bounds, at
        // 635 by 170 here, so resizing the panel moves the button.
        setBounds(new Rectangle(10, 315, 740, 200));  
        String idioma = Utilidades.getLanguage();
        addLabel(Utilidades.getMessage(idioma, "usufructuario.NIF"), boldFont);
        nif = addFilteredTextField(9, true, 3, true);
        // Widens the NIF field by 5 pixels and keeps its position and height.
        nif.setBounds(nif.getBounds().x, nif.getBounds().y, nif.getBounds().width + 5, nif.getBounds().height);
        // Registering here makes widgetDefaultSelected uppercase the field on Enter; numero and
        // telefono are not registered and keep their case.
        nif.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Apellidos"), boldFont);
        apellidos = addFilteredTextField(50, false, 8, true);
        apellidos.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Siglas"), boldFont);
        siglas = addSubjectCombo(true, true);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Nombrevia"), boldFont);
        nombreVia = addFilteredTextField(40, false, 8, true);
        nombreVia.addSelectionListener(this);
        
        addLabel(Utilidades.getMessage(idioma, "usufructuario.Numero"), boldFont);               
        numero = addFilteredTextField(3, true, 2, false);
        
        addLabel(Utilidades.getMessage(idioma, "usufructuario.Letra"), boldFont);
        letra = addFilteredTextField(1, true, 1, false);
        letra.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Escalera"), boldFont);
        escalera=addFilteredTextField(2, true, 3, false);
        escalera.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Piso"), boldFont);
        piso=addFilteredTextField(3, true, 2, false);
        piso.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Puerta"), boldFont);
        puerta = addFilteredTextField(2, true, 3, false);
        puerta.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "usufructuario.Telefono"), boldFont);               
        telefono = addFilteredTextField(9, false, 2, true);
        
        // PROVINCIA
        addLabel(Utilidades.getMessage(idioma, "usufructuario.Provincia"), boldFont);
        provincia = addConceptCombo(true, true);  
        // SWT's select() does not notify listeners, and the province listener is added only
        // afterwards, so the town combo is not filled for this starting province here.
        provincia.select(7);  
        provincia.addSelectionListener(new ProvinceSelectionListener(this));

        // LOCALIDAD
        addLabel(Utilidades.getMessage(idioma, "usufructuario.Localidad"), boldFont);               
        localidad = addEmptyCombo(true, true);        


        addLabel(Utilidades.getMessage(idioma, "usufructuario.CP"), boldFont);
        codigoPostal = addTextField(5, true, true);
        // As a Verify listener, DigitsFilter sees each edit before it is applied to the postcode
        // text.
        codigoPostal.addListener(SWT.Verify, new DigitsFilter());

        addHelpIcon(this,"ayuda4.menu.2.2");
        
        resetButton = new Button (this, SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
        resetButton.setBackground(mediumBlue);
        resetButton.setBounds(getBounds().width - 105, getBounds().height - 30, Sizes.buttonWidth, Sizes.buttonHeight);
        resetButton.addSelectionListener(new ResetButtonListener(this));
    } 

	/**
	 * Valida los campos del panel
	 */
	public Vector validate(){
		// Every check runs, so the returned Vector lists all problems as display strings; an empty
		// Vector means the panel passed.
		Vector errores = new Vector();

		// NIF
		if(nif.getText().equals("")){
			errores.add(Utilidades.getLabel("casilla52u") + " : " + Utilidades.getLabel("error.002"));
		}else{
			try{
				// This first call matters only if it throws, in which case its message is added;
				// otherwise a false result from the second call adds error.210.
				Utilidades.validateNif(nif.getText());
				// si no es válido
				if (!Utilidades.validateNif(nif.getText())){
					errores.add(Utilidades.getLabel("error.210"));
				}
			}catch(Exception e){
				errores.add(e.getMessage());
			}
		}

		// APELLIDOS
		if(apellidos.getText().equals("")){
			errores.add(Utilidades.getLabel("casilla53u") + " : " + Utilidades.getLabel("error.002"));
		}

        	// SIGLAS DE LA VIA PUBLICA
        	if(siglas.getSelectionIndex() == 0){
            		errores.add(Utilidades.getLabel("casilla54u") + " : " + Utilidades.getLabel("error.002"));
        	}

        	// NOMBRE DE LA VIA PUBLICA
        	if(nombreVia.getText().equals("")){
            		errores.add(Utilidades.getLabel("casilla55u") + " : " + Utilidades.getLabel("error.002"));
        	}

        	// NUMERO DE TELEFONO
		if(telefono.getText().equals("")){
	    		errores.add(Utilidades.getLabel("casilla61u") + " : " + Utilidades.getLabel("error.002"));
		}else{
            		try{
                		// hasNineChars reports a wrong length by throwing, and its message is
                		// appended after the field label.
                		Utilidades.hasNineChars(telefono.getText());
            		}catch(Exception e){
                		errores.add(Utilidades.getLabel("casilla61u") + " : " + e.getMessage());
            		}
        	}

		// LOCALIDAD
		if(localidad.getSelectionIndex() <= 0){
			errores.add(Utilidades.getLabel("casilla62u") + " : " + Utilidades.getLabel("error.002"));
		}

		// CODIGO POSTAL
		if(codigoPostal.getText().equals("")){
    			errores.add(Utilidades.getLabel("casilla64") + " : " + Utilidades.getLabel("error.002"));
		}else{
            		try{
                		// A wrong length throws before the prefix test, so only one error is
                		// added; otherwise the first two digits must match the province code, so
                		// 28001 with a province text ending "(28)" passes.
                		Utilidades.hasFiveChars(codigoPostal.getText());
                		// se comprueba que corresponde a la provincia
                		String provinciaSelected = provincia.getText();
                		if (!codigoPostal.getText().substring(0,2).equals(
                                	provinciaSelected.substring(provinciaSelected.length() - 3, provinciaSelected.length() - 1))){
                   		errores.add(Utilidades.getLabel("casilla64") + " : " + Utilidades.getLabel("error.022"));
                		}
            		}catch(Exception elwe){
                		// This also catches the index error raised when the province text is
                		// shorter than three characters.
                		errores.add(Utilidades.getLabel("casilla64") + " : " + elwe.getMessage());
            		}
        	}
        
		return errores;
	}

	/**
	 * Obtiene los valores de los datos.
	 */
	public Hashtable getValues(){
		// Empty text fields are left out of the table, keys 54 and 62 get an empty string when
		// nothing is chosen, and 63 is always present; names and address parts are uppercased,
		// while number, phone and postcode are stored as typed.
		Hashtable values = new Hashtable();

		// NIF
		if(!"".equals(nif.getText())){
			values.put(new Integer(52), nif.getText().toUpperCase());
		}

		// APELLIDOS
		if(!"".equals(apellidos.getText())){
		    values.put(new Integer(53), apellidos.getText().toUpperCase());
		}
		

		// SIGLAS ENTIDAD VIA
        	if(siglas.getSelectionIndex() != 0){
    			// Stores the value getComboCode returns for the selected index, not the combo
    			// text.
    			values.put(new Integer(54), Utilidades.getComboCode(siglas, siglas.getSelectionIndex()));
        	}else{
            		values.put(new Integer(54), "");
		}

		// NOMBRE VIA
		if(!"".equals(nombreVia.getText())){
			values.put(new Integer(55), nombreVia.getText().toUpperCase());
		}

		// NUMERO
		if(!"".equals(numero.getText())){
		    	values.put(new Integer(56), numero.getText());
		}

		// LETRA
		if(!"".equals(letra.getText())){
		   	values.put(new Integer(57), letra.getText().toUpperCase());
		}

		// ESCALERA
		if(!"".equals(escalera.getText())){
		    	values.put(new Integer(58), escalera.getText().toUpperCase());
		}
		
		// PISO
		if(!"".equals(piso.getText())){
		    	values.put(new Integer(59), piso.getText().toUpperCase());
		}
		
		// PUERTA
		if(!"".equals(puerta.getText())){
		    	values.put(new Integer(60), puerta.getText().toUpperCase());
		}

        	// TELEFONO
		if(!"".equals(telefono.getText())){
		    	values.put(new Integer(61), telefono.getText());
		}
        	
        	// LOCALIDAD
        	if(localidad.getSelectionIndex() != 0){
        		values.put(new Integer(62), localidad.getText());
        	}
        	else{
        		values.put(new Integer(62), "");
        	}
		
		// PROVINCIA
		values.put(new Integer(63), provincia.getText());

		// CODIGO POSTAL
		if(!"".equals(codigoPostal.getText())){
		    	values.put(new Integer(64), codigoPostal.getText());
		}

	return values;
	}

	/**
	* Asigna los valores de los datos recibidos tomando como parametro la tabla hash.
	* @param values Hastable que contiene los valores a establecer
	*/
	public void setValues(Hashtable values){
	    
	    // NIF
	    nif.setText(values.get(new Integer(52)) != null?(String)values.get(new Integer(52)):"");
	    
	    // APELLIDOS 
	    apellidos.setText(values.get(new Integer(53)) != null?(String)values.get(new Integer(53)):"");
	    
	    // SIGLAS
	    if(values.get(new Integer(54)) != null){
	        // An absent key blanks a text field, but siglas, province and town keep their current
	        // selection when their key is missing.
	        Utilidades.selectCombo(siglas, (String)values.get(new Integer(54)));
	    }
	    
	    // NOMBRE VIA
	    nombreVia.setText(values.get(new Integer(55)) != null?(String)values.get(new Integer(55)):"");
	    
	    // NUMERO
	    numero.setText(values.get(new Integer(56)) != null?(String)values.get(new Integer(56)):"");
	   
	    // LETRA
	    letra.setText(values.get(new Integer(57)) != null?(String)values.get(new Integer(57)):"");
	    
	    // ESCALERA
	    escalera.setText(values.get(new Integer(58)) != null?(String)values.get(new Integer(58)):"");
	   
	    // PISO
	    piso.setText(values.get(new Integer(59)) != null?(String)values.get(new Integer(59)):"");

	    // PUERTA
	    puerta.setText(values.get(new Integer(60)) != null?(String)values.get(new Integer(60)):"");
	    
	    // TELEFONO
	    telefono.setText(values.get(new Integer(61)) != null?(String)values.get(new Integer(61)):"");

	    // PROVINCIA: se selecciona por el código de dos cifras del final del texto
	    if(values.get(new Integer(63)) != null){
	        String provinciaString= (String) values.get(new Integer(63));
	        // Uses the same two-character slice as elsewhere, so a stored value ending in "(28)"
	        // passes 28 to selectCombo; this local numero hides the field of the same name inside
	        // the block.
	        String numero = provinciaString.substring(provinciaString.length()-3, provinciaString.length()-1);
	        Utilidades.selectCombo(provincia,numero);
	    }
	    	
	    // LOCALIDAD
	    if(values.get(new Integer(62)) != null && !"".equals(values.get(new Integer(62)))){
	        // Must run after the province step, because the town list is rebuilt from whichever
	        // province is now shown before the stored town is looked up by exact text.
	        String provinciaNombre = provincia.getText();
	        fillConceptCombo(localidad, Integer.parseInt(provinciaNombre.substring(provinciaNombre.length() - 3, provinciaNombre.length() - 1)));
	        // indexOf gives -1 when the town is not in the rebuilt list, and Combo.select ignores
	        // an out-of-range index, so this call then selects nothing.
	        localidad.select(localidad.indexOf((String)values.get(new Integer(62))));		
	    }
	    	
	    //CP
	    codigoPostal.setText(values.get(new Integer(64)) != null?(String)values.get(new Integer(64)):"");	    	
	}
   
    /**
     * Returns the panel to its starting state, including province index 7 and its towns.
     */
    public void clear(){
        nif.setText("");
        piso.setText("");
        apellidos.setText("");
        puerta.setText("");
        siglas.select(0);
        telefono.setText("");
        codigoPostal.setText("");        
        nombreVia.setText("");
        // Clears both the typed text and the selection of the town combo before its list is
        // rebuilt below.
        localidad.setText("");
        localidad.select(0);
        numero.setText("");
        // SWT's select() fires no selection event, so the town list is rebuilt explicitly on the
        // next line.
        provincia.select(7);
        fillConceptCombo(localidad, 7);
        letra.setText("");
        escalera.setText("");
    }
   
    
    // Implementación de interfaz SelectionListener
    public void widgetSelected(SelectionEvent e){
    }
    
    /**
     * Called on Enter in a registered text field; only the seven sources named here are
     * uppercased, and any other source passes through untouched.
     */
    public void widgetDefaultSelected(SelectionEvent e){
        try
        {
        if(e.getSource() == nif){
            nif.setText(nif.getText().toUpperCase());
        }
        else if(e.getSource() == apellidos){
            apellidos.setText(apellidos.getText().toUpperCase());
        }
        else if(e.getSource() == nombreVia){
            nombreVia.setText(nombreVia.getText().toUpperCase());
        }
        else if(e.getSource() == letra){
            letra.setText(letra.getText().toUpperCase());
        }
        else if(e.getSource() == escalera){
            escalera.setText(escalera.getText().toUpperCase());
        }
        else if(e.getSource() == piso){
            piso.setText(piso.getText().toUpperCase());
        }
        else if(e.getSource() == puerta){
            puerta.setText(puerta.getText().toUpperCase());
        }
        }
        catch (Exception ex)
        {
            // Any exception ends in the same localized error dialog used by UsufructuarioPage
            // instead of reaching SWT's event loop.
            MessageDialog shell = new MessageDialog(this.getShell());
	    	shell.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
	                Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
	                2);
        }        

    }    
}
