package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.xml.Municipality;
import es.melsano.utilidades.TypeMapper;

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
 *  <p>El panel de Datos Bien es un panel con un formulario que permite capturar los datos 
 *  necesarios para rellenar un registro de tipo L (bienes inmuebles).<p>
 *
 *  <p>Como todos los paneles de formulario que heredan de <code>AbstractDataForm</code>, 
 *  <code>PropertyPanel</code> proporciona métodos para desactivar y activar todos sus campos, 
 *  un método para volcar a un bean con el tipo de registro correspondiente el 
 *  contenido del formulario y otro para validar los datos contenidos en el formulario.<p>
 *
*/

public final class PropertyPanel extends AbstractDataForm 
{

	/**
	 * referencia catastral del registro de bienes inmuebles (Text)
	 */
	private Text refCatastral		= null; 
	/**
	 * localizacion/descripcion del registro de bienes inmuebles (Text)
	 */
	private Text situacion			= null;
	/**
	 * marcador de la referencia catastral en el panel (Button)
	 */
	private Button refCatastralCheck		= null;
	/**
	 * marcador de provincia/municipio/poligono/parcela en el panel (Button)
	 */
	private Button provinciaCheck			= null;
	/**
	 * Combo que contiene la lista de provincias para la selección del lugar de descripcion del bien
	 */
	Combo provincia					= null;
	/**
	 * Combo que contiene la lista de municipios para la selección del lugar de descripcion del bien
	 */
	Combo municipio					= null;
	/**
	 * Etiqueta de ayuda para referencia catastral
	 */
	private Label refCatastralLabel		= null;
	/**
	 * Campo de texto para contener el código de poligono del lugar de descripcion del bien
	 */
	private Text poligono			= null;
	/**
	 * Campo de texto para contener el codigo de parcela del lugar de descripcion del bien
	 */
	private Text parcela			= null;
	
	private int anchorIndex	= 0;
	
	/**
	 * Campo de texto para contener el código de la clave de adición
	 */
	private Text claveAdicion	= null;
	
	/**
	 * Botón que abre el diálogo de selección de la clave de adición
	 */
	private Button botonClaveAdicion = null;
	
	/**
	*	Constructor.
	*	@param shell el contenedor padre
	* 	@param options el listener de selección
	 */
	
	
	public PropertyPanel(Composite shell, SelectionListener options)
	{
		// The bounds and locale are set first because every later add* call positions its control
		// from this panel's layout state.
		super(shell, options);
		this.setBounds(new Rectangle(10, 300, 740, 310));
		String locale = Utilidades.getLanguage();
		
		int espacioEntreColumnas = 5;
		
		// Localizacion
		this.addLabel(Utilidades.getText(locale, "datosbien.situaciondescrip"), boldFont);
		this.situacion = this.addFilteredTextField(35, true, 8, true);
		this.situacion.addSelectionListener(this);
		
		// Clave de adicion
		this.addLabel(Utilidades.getText(locale, "datosbien.claveadicion"), boldFont);
		this.claveAdicion = this.addFilteredTextField(2, true, 3, false);
		this.claveAdicion.setBackground(super.lightBlue);
		// The clave de adición is only filled through the selection dialog opened by
		// botonClaveAdicion, or by setClauAdicio.
		this.claveAdicion.setEditable(false);		
		
		// Se establecen los parametros del layout
		this.columnIndex--;
		this.baseY -= 2;
		
		// Boton de seleccion de la clave de adicion
		this.botonClaveAdicion = 
			this.addWideButton(Utilidades.getMessage("datosbien.boton.claveadicion"), textFont, true);
		this.baseY += 2;
		this.botonClaveAdicion.addSelectionListener(this);
		this.botonClaveAdicion.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);		
		
		// Se establecen los parametros del layout
		this.columnIndex++;
		this.rowIndex++;
		
		// Clave de titulo
		nextX = 10;
		
		this.addLabel(Utilidades.getText(locale, "datosbien.clavetitulo"), boldFont);
		this.clauTitolText = this.addTextField(2, true, false);
		// Resetting lastWidth keeps the wide claveTitulo field from pushing the following combo
		// further right.
		this.lastWidth = 0;
		
		// Se establecen los parametros del layout
		this.columnIndex--;
		
		typeCombo = this.addNationalityCombo(false, true);
		
		int xactual = typeCombo.getLocation().x;
		int yactual = typeCombo.getLocation().y;
		// The 13-pixel shift pulls the title combo left against the claveTitulo field.
		typeCombo.setLocation(xactual-13, yactual);
		
		// Se establecen los parametros del layout
		this.columnIndex++;

		this.addLabel(Utilidades.getText(locale, "datosbien.porcentaje"), boldFont);
		this.percentIntText = this.addTextFieldFull(3, true, 2, SWT.NONE, 0x20000, false);
		
		// Se establecen los parametros del layout
		this.columnIndex--;
		// The decimal part sits closer to the integer part, 5 pixels less than a normal column
		// gap, with a "," label between them.
		this.nextX = this.nextX - espacioEntreColumnas;
			

		this.addLabel(",", boldFont);
		this.percentDecText = this.addFilteredTextField(2, false, 2, false);
		
		// Se establecen los parametros del layout
		this.columnIndex++;
		this.rowIndex++;

		this.clauTitolText.setEditable(false);
		
		// Referencia catastral
		this.refCatastralCheck = 
            this.addButton(Utilidades.getText(locale, "blanco"), sectionFont);
        
		this.refCatastralCheck.addSelectionListener(this);

		// The check button and the field that follows share one row, so the row advance from
		// addButton is undone.
		this.rowIndex--;

		this.columnIndex++;

		this.addLabel(Utilidades.getText(locale, "datosbien.refCatastral"), boldFont);
		this.refCatastral = this.addFilteredTextField(20, false, 3, false);
		this.refCatastral.setEnabled(false);
		this.refCatastral.addSelectionListener(this);
		this.refCatastralLabel = addLabel(Utilidades.getText(locale, "datosbien.ayuda.refcat"), textFont);
		
		int ancho = refCatastralLabel.getBounds().width;

		// Display modes 1 and 4 need the help label further right, at x 370 instead of 325.
		if ((Utilidades.getDisplayMode()!=1) && (4 != Utilidades.getDisplayMode()))
			refCatastralLabel.setBounds(325, 160, ancho, 15);
		else
			refCatastralLabel.setBounds(370, 160, ancho, 15);

		// Se establecen los parametros del layout
		this.columnIndex--;
		this.provinciaCheck = 
            this.addButton(Utilidades.getText(locale, "blanco"), boldFont);
		this.provinciaCheck.setSelection(false);
		this.provinciaCheck.addSelectionListener(this);

		this.rowIndex--;
		this.columnIndex++;
		this.addLabel(Utilidades.getText(locale, "causante.Provincia"), boldFont);
		this.provincia = 
            this.addConceptCombo(true, false);
		this.provincia.setSize(Utilidades.usesWideCombos() ? 110 : 100, LayoutConstants.COMBO_HEIGHT);
		// Index 7 is the default province, and clear() and the reference check branch reselect it.
		this.provincia.select(7);
		this.provincia.addSelectionListener(new ProvinciaSelectionListener(this));

		// Moving back five columns starts the municipio label on a new line under the province
		// controls; modes 1 and 4 go one column further back.
		this.columnIndex -= 5;
		
		if ((Utilidades.getDisplayMode()==1) || (4 == Utilidades.getDisplayMode()))
            this.columnIndex--;
		
		this.addLabel(Utilidades.getText(locale, "causante.Localidad"), boldFont);
        this.municipio = this.addEmptyCombo(true, false);
        this.municipio.setSize(Utilidades.usesWideCombos() ? 130 : 100, LayoutConstants.COMBO_HEIGHT);
        this.municipio.addSelectionListener(this);

        if (Utilidades.getDisplayMode()==1)
			this.columnIndex+=1;
		else if( 4 == Utilidades.getDisplayMode())
			this.columnIndex+=2;
		
        this.columnIndex += 1;
		this.addLabel(Utilidades.getText(locale, "datosbien.poligono"), boldFont);
		this.poligono = this.addFilteredTextField(3, true, 3, false);
		this.poligono.addSelectionListener(this);

		this.columnIndex += 2;
		this.addLabel(Utilidades.getText(locale, "datosbien.parcela"), boldFont);
		this.parcela = this.addFilteredTextField(4, false, 3, false);
		this.parcela.addSelectionListener(this);
		
		// The location fields start disabled and are only enabled when provinciaCheck is selected,
		// in enable or widgetSelected.
		this.provincia.setEnabled(false);
		this.municipio.setEnabled(false);
		this.poligono.setEnabled(false);
		this.parcela.setEnabled(false);
		
		this.rowIndex++;
		this.columnIndex++;

		this.addLabel(Utilidades.getText(locale, "datosbien.valorBien"), boldFont);//. Valor (€)
		this.valueIntText = this.addTextFieldFull(9, true, 2, SWT.NONE, 0x20000, true);
		
		// Se establecen los parametros del layout
		this.columnIndex--;

		if(Utilidades.getDisplayMode()==4)
			this.columnIndex--;
		
		this.addLabel(",", boldFont);
		
		addHelpIconAt(this,
	            560,
	            160,
	            16,
	            16,
	            "ayuda9.menu.2");		
		
		this.valueDecText = this.addFilteredTextField(2, false, 2, true);

		// Se establecen los parametros del layout
		this.columnIndex++;
		
		// The extra 19 pixels leave room below the last row before initButtons sizes the panel.
		this.baseY += 19;
		
		super.initButtons();
		
		addHelpIcon(
		        this,
		        "ayuda5.menu.3.9");
	}

	/**
	 *	Rutina de validación de la información.
	 *	@return Vector los mensajes de error. Devuelve un vector vacío si la validación es satisfactoria
	 */

	@Override
	public final Vector validate()
	{
		Vector messages = new Vector();
		if ( (this.situacion.getText().trim().equals("")) || (this.claveAdicion.getText().trim().equals("")) ||					
				(this.typeCombo.getSelectionIndex() == 0) || 
				( (this.valueIntText.getText().trim().equals("") && (this.valueDecText.getText().trim().equals(""))) )) {
			messages.add(Utilidades.getMessage("error.118"));
			return messages;
		}
	
		if (this.refCatastralCheck.getSelection())
		{
			if ("".equals(this.refCatastral.getText()))
				messages.add(Utilidades.getMessage("error.036"));
			else {
				TypeMapper tm=new TypeMapper();
				int result;
				// A cadastral reference must be exactly 20 characters, split 7+7+4+1+1: two code
				// blocks, a 4-character block and two control characters. TypeMapper.validate
				// reports success only as 1.
				if(this.refCatastral.getText().length()==20){
					String provincia =this.refCatastral.getText().toUpperCase().substring(0,7);
					String localidad =this.refCatastral.getText().toUpperCase().substring(7,14);
					String poligono =this.refCatastral.getText().toUpperCase().substring(14,18);
					String controlDU =this.refCatastral.getText().toUpperCase().substring(18,19);
					String controlPC =this.refCatastral.getText().toUpperCase().substring(19,20);
					if((result=tm.validate(provincia,localidad,poligono,controlDU.toCharArray()[0],controlPC.toCharArray()[0]))!=1)
						messages.add(Utilidades.getMessage("error.191"));
				}
				else{
					messages.add(Utilidades.getMessage("error.191"));
				}
			}
		}

		if (this.provinciaCheck.getSelection())
		{
            // Municipio
            if (this.municipio.getSelectionIndex() == 0) {
                messages.add(Utilidades.getMessage("error.112"));
            }

            // Poligono
            if (this.poligono.getText().length() <= 0) {
                messages.add(Utilidades.getMessage("error.113"));								
			}

            // Parcela
            if (this.parcela.getText().length() <= 0) {
                messages.add(Utilidades.getMessage("error.114"));
			}
		}

		if (!(this.valueIntText.getText().trim().equals("") && (this.valueDecText.getText().trim().equals(""))))
		{
			try {
				double zzz = 0;
				// The value is rebuilt as "integer.decimal". For example "1500" and "5" give
				// 1500.5, and an empty integer part with "25" gives ".25" = 0.25. A zero result is
				// rejected.
				zzz = Double.parseDouble(this.valueIntText.getText().trim() + "." + this.valueDecText.getText().trim());
				if (zzz == 0) {
					messages.add(Utilidades.getMessage("error.046"));									
				}
			}
			catch (NumberFormatException nfe) {
				messages.add(Utilidades.getMessage("error.047"));													
			}
		}
		
		if (!( (this.percentIntText.getText().trim().equals("")) && (this.percentDecText.getText().trim().equals(""))))
		{
			try {
				double zzz = 0;
				zzz = Double.parseDouble(this.percentIntText.getText().trim() + "." + this.percentDecText.getText().trim());
				// The percentage must be above 0 and at most 100. For example "100" and "" give
				// "100." = 100, which is accepted.
				if ( (zzz <= 0) || (zzz > 100) ) {
					messages.add(Utilidades.getMessage("error.049"));									// You may enter a value between 0 and 100.
				}
			}
			catch (NumberFormatException nfe) {
				messages.add(Utilidades.getMessage("error.047"));													// You must enter a valid value.
			}
		}

		return messages;
	}

	/**
	 *	Sobrecarga de clear() en AbstractDataForm
	 */
	
	@Override
	public final void clear()
	{
		this.refCatastral.setText("");
		this.situacion.setText("");
		this.refCatastralCheck.setSelection(false);
		this.provinciaCheck.setSelection(false);
		this.parcela.setText("");
		this.poligono.setText("");
		this.provincia.select(7);
		this.fillConceptCombo(this.municipio, 7);
		this.municipio.select(0);
		this.claveAdicion.setText("");
		// The base class clear runs last to reset the shared fields such as title, percentage and
		// value.
		super.clear();
	}

	/**
	 * Vuelca el contenido de un DadesBe en el formulario.
	 * @param be el bien que se muestra en el formulario
	 */
	
	@Override
	public final void loadFrom(DadesBe be)
	{
		if (be.isChkRefCatastral())
		{
			this.refCatastralCheck.setSelection(true);
			this.refCatastral.setText(be.getReferenciaCatastral());
		}

		if (be.isChkProvincia())
		{
			this.provinciaCheck.setSelection(true);
			Utilidades.selectCombo(this.provincia, be.getProvincia());
			this.provincia.setText(be.getProvincia());
			String province = this.provincia.getText();
			int start = province.length()-3;
			int end = province.length()-1;
			// The province code is the two characters just before the last one of the combo text.
			// For example a text ending "07)" gives 7. It is used to load that province's
			// municipios before selecting the stored one.
			int codigoProvincia=Integer.parseInt(province.substring(start, end));
            fillConceptCombo(
            		this.municipio,
                codigoProvincia);
            this.municipio.select(municipio.indexOf(be.getMunicipio()));
		}

		if (be.getPoligono() != null)
			this.poligono.setText(be.getPoligono().toUpperCase());
		if (be.getParcela() != null)
			this.parcela.setText(be.getParcela().toUpperCase());


		this.refCatastralCheck.setSelection(be.isChkRefCatastral());
		this.provinciaCheck.setSelection(be.isChkProvincia());
		// This reads the selected municipio item even when provinciaCheck is off. Only the part
		// after the first 11 characters goes into the second reference.
		String municipio= this.municipio.getItem(this.municipio.getSelectionIndex());
		if(municipio.length()>11){
			municipio= municipio.substring(11);
		}
		// The second reference is "province-code municipio poligono parcela" separated by spaces,
		// or empty when the location option is not chosen.
		if(this.provinciaCheck.getSelection()) be.setReferenciaCatastral2(Utilidades.getComboCode(provincia, provincia.getSelectionIndex())+" "+municipio+" "+poligono.getText()+" "+parcela.getText());
		else be.setReferenciaCatastral2("");
		this.situacion.setText(be.getSituacion());
		this.claveAdicion.setText(be.getClauAdicio());

		super.loadFrom(be);
	}

	/**
	 * Crear un DadesBe desde este panel.
	 * @return El registro es el creado
	 */
	
	@Override
	public final DadesBe toBean()
	{
		DadesBe result = new DadesBe();
		result.setTipus("L");
		result.setSituacion(this.situacion.getText().toUpperCase());
		result.setClauAdicio(this.claveAdicion.getText());
		result.setProvincia(this.provincia.getItem(this.provincia.getSelectionIndex()));
		result.setMunicipio(this.municipio.getItem(this.municipio.getSelectionIndex()));
		result.setPoligono(this.poligono.getText().toUpperCase());
		result.setParcela(this.parcela.getText().toUpperCase());
		// The two options exclude each other in the bean. Without the reference check the location
		// option is always marked, and the municipio name is turned into its code for the second
		// reference.
		if (this.refCatastralCheck.getSelection())
		{
			result.setReferenciaCatastral(this.refCatastral.getText().toUpperCase());
			result.setChkRefCatastral(true);
			result.setChkProvincia( false );
		}
		else							//checkLocation
		{
			result.setChkProvincia( true );
			result.setChkRefCatastral( false );
			String municipio = result.getMunicipio();
			new Municipality();
			String codigoMunicipio = Municipality.findCodeByName(municipio, Integer.parseInt(Utilidades.getComboCode(provincia, provincia.getSelectionIndex())));
			result.setReferenciaCatastral2(Utilidades.getComboCode(provincia, provincia.getSelectionIndex())+" "+codigoMunicipio+" "+result.getPoligono()+" "+result.getParcela());
		}

		return super.collectCommon(result);						// Call AbstractDataForm creator
	}

	/**
	 * Desactivar todos los campos en el panel. Siempre se hace al final de la lista y se añade
	 * una invocación a la parte adicional en la clase base.
	 */
	
	@Override
	public final void disable()
	{
		this.refCatastral.setEnabled(false);
		this.situacion.setEnabled(false);
		this.refCatastralCheck.setEnabled(false);
		this.provinciaCheck.setEnabled(false);
		this.parcela.setEnabled(false);
		this.poligono.setEnabled(false);
		this.provincia.setEnabled(false);
		this.municipio.setEnabled(false);
		this.botonClaveAdicion.setEnabled(false);
		this.claveAdicion.setEnabled(false);
        super.disable();
	}
	
	/**
	 * Activar todos los campos del panel. Siempre se hace al final de la lista y se añade
	 * una invocación a la parte adicional en la clase base.
	 */
	
	@Override
	public final void enable()
	{
		this.situacion.setEnabled(true);
		this.botonClaveAdicion.setEnabled(true);
		this.refCatastralCheck.setEnabled(true);
		this.provinciaCheck.setEnabled(true);
		this.claveAdicion.setEnabled(true);
		
		// The optional fields are re-enabled only for the option that is currently checked, so the
		// other stays locked.
		if (this.refCatastralCheck.getSelection())
		{
			this.refCatastral.setEnabled(true);
			this.refCatastral.setBackground(super.lightBlue);
		}
		if (this.provinciaCheck.getSelection())
		{
			this.parcela.setEnabled(true);
			this.parcela.setBackground(super.lightBlue);
			
			this.poligono.setEnabled(true);
			this.poligono.setBackground(super.lightBlue);
			
			this.provincia.setEnabled(true);
			this.provincia.setBackground(super.lightBlue);
			
			this.municipio.setEnabled(true);
			this.municipio.setBackground(super.lightBlue);

		}
		super.enable();
	}

	
	public final void setClauAdicio(String valor)
	{
		claveAdicion.setText(valor);
	}
	
	/**
	 *	Gestiona los eventos de selección de los controles del panel.
	 *	@param e el evento de selección.
	 */

	@Override
	public final void widgetSelected(SelectionEvent e)
	{
		try
		{
			// Title combo events are left entirely to the base class.
			if (e.getSource() == this.typeCombo)
			{
				super.widgetSelected(e);
				return;
			}
			
			// Checking the reference option unchecks the location option, then locks and resets
			// its fields to their defaults (province index 7, municipio 0). Unchecking raises no
			// event handling here.
			if ( (e.getSource() == this.refCatastralCheck) && this.refCatastralCheck.getSelection() )
			{
				this.provinciaCheck.setSelection(false);
				this.refCatastral.setBackground(super.lightBlue);
				this.refCatastral.setEnabled(true);
				this.provincia.setBackground(null);
				this.municipio.setBackground(null);
				this.poligono.setBackground(null);
				this.parcela.setBackground(null);
				this.provincia.setEnabled(false);
				this.municipio.setEnabled(false);
				this.poligono.setEnabled(false);
				this.parcela.setEnabled(false);

				this.provincia.select(7);
				this.municipio.select(0);
				this.poligono.setText("");
				this.parcela.setText("");
				return;
			}
			
			// Checking the location option unchecks the reference option and clears the reference
			// text.
			if ( (e.getSource() == this.provinciaCheck) && this.provinciaCheck.getSelection() )
			{
				this.refCatastralCheck.setSelection(false);
				this.provincia.setBackground(super.lightBlue);
				this.municipio.setBackground(super.lightBlue);
				this.poligono.setBackground(super.lightBlue);
				this.parcela.setBackground(super.lightBlue);

				this.refCatastral.setBackground(null);
				this.refCatastral.setEnabled(false);
				this.provincia.setEnabled(true);
				this.municipio.setEnabled(true);
				this.poligono.setEnabled(true);
				this.parcela.setEnabled(true);
				
				this.refCatastral.setText("");

				return;
			}


			if( e.getSource() == this.botonClaveAdicion){
				new ChoiceDialog(this,this.claveAdicion.getText());
			}
	   	}
    	catch (Exception exc)
    	{
			// Any failure while handling the event is shown as a generic error dialog instead of
			// escaping to SWT.
			MessageDialog msg = new MessageDialog(getShell());
			msg.show(Utilidades.getText(Utilidades.getLanguage(), "error.250"), Utilidades.getText(Utilidades.getLanguage(), "error.300"), 2);
    	}
	}

	/**
	 *	Pasa a mayúsculas el texto del campo en el que se ha confirmado la entrada.
	 *	@param e el evento de selección.
	 */

	@Override
	public final void widgetDefaultSelected(SelectionEvent e)
	{
		try
		{
			// Confirming a field with Enter turns its text into upper case.
			if (e.getSource() == this.situacion)
			{
				this.situacion.setText(this.situacion.getText().toUpperCase());
				return;
			}
			if (e.getSource() == refCatastral)
			{
				refCatastral.setText(refCatastral.getText().toUpperCase());
				return;
			}
			if (e.getSource() == poligono)
			{
				poligono.setText(poligono.getText().toUpperCase());
				return;
			}
			if (e.getSource() == parcela)
			{
				parcela.setText(parcela.getText().toUpperCase());
			}
	   	}
    	catch (Exception exc)
    	{
			MessageDialog msg = new MessageDialog(getShell());
			msg.show(Utilidades.getText(Utilidades.getLanguage(), "error.250"), Utilidades.getText(Utilidades.getLanguage(), "error.300"), 2);
    	}		
	}
}
