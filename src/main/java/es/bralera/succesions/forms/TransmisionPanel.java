/*
 * Builds and manages the SWT block for a second presentation number inside Modelo653Panel. A
 * master check box (segundoNpCheck) enables, when ticked, three mutually exclusive
 * transmission-type boxes, a three-part acquisition date, an office combo, a presentation number
 * and the transferor's NIF and surnames. The constructor places widgets by moving the inherited
 * columnIndex, rowIndex and nextX cursor, and widgetSelected switches the dependent fields on and
 * off through enableFields and disableFields. collectData and setData map the widgets to and from
 * a Hashtable keyed by form box numbers (9991022 and 65 to 72), and validate checks them only
 * while the master box is ticked.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo653Panel;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Bloque de transmisión (segundo número de presentación)
 */
public final class TransmisionPanel extends FormPanel implements SelectionListener {
	/**
	 * Main model panel; it is registered as a second listener on segundoNpCheck, so it also
	 * receives every toggle of the block.
	 */
	private Modelo653Panel parentWindow;
	
	// Widgets
	public Button segundoNpCheck = null;
	/**
	 * widgetSelected keeps these three boxes mutually exclusive; they stay disabled until
	 * segundoNpCheck is ticked.
	 */
	private Button onerosaCheck, sucesionCheck, donacionCheck;
	/**
	 * nifPart1 to nifPart3 hold the acquisition date parts, in the order in which validate and
	 * collectData join them with slashes.
	 */
	private Text nifPart1 = null;
	private Text nifPart2 = null;
	private Text nifPart3 = null;
	/**
	 * Index 0 is treated as no office chosen by collectData, and clearData and disableFields reset
	 * the combo to it.
	 */
	private Combo officeCombo = null;
	private Text presentationNumberText = null;
	private Text nifText = null;	
	private Text surnamesText = null;
	private Label explanationLabel = null;
	private Button resetButton = null;
	
	/**
	 * Constructor del panel
	 * 
	 * @param parent El contenedor dentro del cual se dibuja
	 * @param parentWindow El panel principal del modelo (Modelo653Panel)
	 */
	public TransmisionPanel(Composite parent, Modelo653Panel parentWindow) {
		// The parent FormPanel receives the localized block title.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "transmisionUS.titulo"));
		
		this.parentWindow = parentWindow;
		
		// Tamaño
		setBounds(new org.eclipse.swt.graphics.Rectangle(10,530,740,250));
		
		String lang = Utilidades.getLanguage();
				
		// 2º NÚMERO DE PRESENTACIÓN
		segundoNpCheck = addButtonInline(Utilidades.getMessage(lang, "transmisionUS.segundoNP"), boldFont, false);
		segundoNpCheck.addSelectionListener(this);
		// Both this panel and parentWindow react to the master box, so the model panel learns each
		// time the block is switched on or off.
		segundoNpCheck.addSelectionListener(this.parentWindow);
		
		// Explicacion
		explanationLabel = new Label(this, SWT.WRAP | SWT.CENTER);
		
		// Font levels 1 and 4 get a larger label (75x72, and 88x78 shifted 7 pixels left), and
		// other levels get a 65x60 box pushed 9 pixels down; the origin is nextX plus columnStep
		// times columnIndex from the inherited cursor.
		if (Utilidades.getFontLevel() ==1){ 
			explanationLabel.setBounds(new org.eclipse.swt.graphics.Rectangle(nextX+(columnStep*columnIndex),
					baseY+rowStep*rowIndex,75,72));
		}
		else if(4==Utilidades.getFontLevel()){
			explanationLabel.setBounds(new org.eclipse.swt.graphics.Rectangle(nextX+(columnStep*columnIndex)-7,
					baseY+(rowStep*rowIndex),88,78));
		}
		else{
			explanationLabel.setBounds(new org.eclipse.swt.graphics.Rectangle(nextX+(columnStep*columnIndex),
					baseY+rowStep*rowIndex+9,65,60));
		}
		explanationLabel.setFont(Utilidades.getSmallFont(SWT.NONE));
		explanationLabel.setText(Utilidades.getMessage(lang, "transmisionUS.labelexplicacion"));
		explanationLabel.setForeground(new Color(Display.getCurrent(), 255, 255, 255));
		explanationLabel.setBackground(new Color(Display.getCurrent(), 139, 136, 200));
				
		// Tipo de transmisión
		columnIndex = columnIndex+4;
		
		onerosaCheck = addButtonInline(Utilidades.getMessage(lang, "transmisionUS.onerosa"), boldFont, true);
		onerosaCheck.setEnabled(false);
		onerosaCheck.addSelectionListener(this);
		columnIndex = columnIndex-3;	
		
		// At font levels 1 and 4 the date label moves one more column left (net -4 instead of -3
		// from the check box), and the matching +1 after the date fields gives that column back,
		// so later widgets keep their positions.
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex-1;
		}
		
		addLabel(Utilidades.getMessage(lang, "transmisionUS.Fadquisicion"), boldFont);
		Text[] dates = addDateFields(false, false);
		nifPart1 = dates[0];
		nifPart2 = dates[1];
		nifPart3 = dates[2];
		// Desactivamos los campos de fecha
		nifPart1.setBackground(null);
		nifPart2.setBackground(null);
		nifPart3.setBackground(null);
		nifPart1.setEnabled(false);
		nifPart2.setEnabled(false);
		nifPart3.setEnabled(false);
		
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex+1;
		}
		
		columnIndex = columnIndex+3;
		sucesionCheck = addButtonInline(Utilidades.getMessage(lang, "transmisionUS.sucesion"), boldFont, true);
		sucesionCheck.setEnabled(false);
		sucesionCheck.addSelectionListener(this);
		
		columnIndex = columnIndex+1;
		// At font levels 1 and 4 the office label sits two columns further left, and the +2 after
		// the combo restores that offset.
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex	= columnIndex-2;
		}
		
		// The office label is nudged 7 pixels left for Spanish and 13 for other languages; the
		// change stays in nextX for the widgets that follow.
		if(Utilidades.getLanguage().equals("es")){
			nextX = nextX -7;
		}
		else{
			nextX = nextX -13;
		}
		addLabel(Utilidades.getMessage(lang, "transmisionUS.oficinas"), boldFont);
		officeCombo = addKinshipCombo(false, false);
		officeCombo.setEnabled(false);
		
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex+2;
		}
		
		columnIndex = columnIndex-1;
		donacionCheck = addButtonInline(Utilidades.getMessage(lang, "transmisionUS.donacion"), boldFont, true);
		donacionCheck.setEnabled(false);
		donacionCheck.addSelectionListener(this);
		
		columnIndex = columnIndex+1;
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex = columnIndex-2;
		}
		// A further 7-pixel left shift for the presentation-number label is partly undone by 6
		// pixels for Catalan, so Catalan nets -1 here.
		nextX = nextX -7;
		
		if(Utilidades.getLanguage().equals("ca")){
			nextX = nextX+6;
		}		
		addLabel(Utilidades.getMessage(lang, "transmisionUS.Numpresentacion"), boldFont);
		presentationNumberText = addFilteredTextField(22, false, 7, false);
		presentationNumberText.setEnabled(false);
		// Selection listeners on a text field receive default-selection events, and
		// widgetDefaultSelected uses them to upper-case the text.
		presentationNumberText.addSelectionListener(this);
		
		if (Utilidades.getFontLevel() ==1 || 4==Utilidades.getFontLevel()){
			columnIndex	= columnIndex+2;
		}
		// NIF y nombre del transmitente
		columnIndex = columnIndex-5;
		// The transferor heading goes on the current row, and rowIndex then advances so that the
		// NIF and surnames fields sit on the next one.
		addLabel(Utilidades.getMessage(lang,"transmisionUS.transmitente"), boldFont);
		rowIndex = rowIndex + 1;
		addLabel(Utilidades.getMessage(lang, "transmisionUS.nif"), boldFont);
		nifText = addFilteredTextField(9, true, 3, false);
		// Widen the NIF field by 5 pixels while keeping its position and height.
		nifText.setBounds(nifText.getBounds().x, nifText.getBounds().y, nifText.getBounds().width+5, nifText.getBounds().height);
		nifText.addSelectionListener(this);
		nifText.setBackground(null);
		nifText.setEnabled(false);
		addLabel(Utilidades.getMessage(lang, "transmisionUS.apellidos"), boldFont);
		surnamesText = addFilteredTextField(50, true, 8, false);
		surnamesText.addSelectionListener(this);
		surnamesText.setBackground(null);
		surnamesText.setEnabled(false);
		
		// Ayuda
		addHelpIcon(this, "ayuda4.menu.2.3");
		
		// Reset
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		// Anchored 105 pixels from the right edge and 30 from the bottom of the panel bounds, so
		// it relies on setBounds having already run in this constructor.
		resetButton.setBounds(new org.eclipse.swt.graphics.Rectangle(this.getBounds().width-105,
				this.getBounds().height-30, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight));
		resetButton.setBackground(mediumBlue);
		resetButton.addSelectionListener(new NifUppercaseListener(this));
	}
	
	/**
	 * Metodo que valida las entradas correspondientes al bloque
	 * 
	 * @return un vector con los errores producidos
	 */
	public final Vector validate() {
		// Collects localized messages instead of stopping at the first problem; an empty vector
		// means the block is valid, and nothing is checked while segundoNpCheck is unticked.
		Vector errores = new Vector();
		
		if (segundoNpCheck.getSelection()) {
			// Tipo de transmisión
			if ((!onerosaCheck.getSelection()) && (!sucesionCheck.getSelection()) && (!donacionCheck.getSelection())) {
				errores.add(Utilidades.getLabel("error.190"));
			}
			
			// Fecha de adquisición
			String nifFull = nifPart1.getText() + "/" + nifPart2.getText() + "/" + nifPart3.getText(); 
			
			// Three empty parts give exactly "//", which is reported as a required value; any
			// other combination goes to Utilidades.validateDate, and its exception message becomes
			// the error.
			if (nifFull.equals("//")) {
				errores.add(Utilidades.getLabel("casilla68u") + ": " + Utilidades.getLabel("error.002"));
			} else {
				try {
					Utilidades.validateDate(nifFull,0);
				} catch (Exception ex) {
					errores.add(Utilidades.getLabel("casilla68u") + ": " + ex.getMessage());
				}
			}
			// Validamos el NIF del transmitente
			if (nifText.getText().trim().equals("")) {
				errores.add(Utilidades.getLabel("casilla71u") + " : " + Utilidades.getLabel("error.002"));
			} else {
				try{
					Utilidades.validateNif(nifText.getText());
					if(!Utilidades.validateNif(nifText.getText())){
						errores.add(Utilidades.getLabel("error.211"));
					}
				}catch(Exception e){
					errores.add(Utilidades.getLabel("casilla71u") + " : " + e.getMessage());
				}
			}
			// Nombre Apellidos del transmitente
			if (surnamesText.getText().trim().equals("")) {
				errores.add(Utilidades.getLabel("casilla72u") + " : " + Utilidades.getLabel("error.002"));
			}				
		}
		return errores;
	}
	
	/**
	 * Metodo que coge todos los datos introducidos en el bloque y los devuelve
	 * 
	 * @return una tabla hashing con el par (clave-valor) de todos los datos
	 * introducidos en este bloque
	 */
	public final Hashtable collectData() {
		// Check boxes always yield "V" or "F", and keys 68 and 69 are always present, while keys
		// 70 to 72 are added upper-cased only when their text is non-empty.
		Hashtable datos = new Hashtable();
		
		// 2º número de presentación
		datos.put(new Integer(9991022), segundoNpCheck.getSelection()?"V":"F");
		
		// Tipo de transmisión
		if (onerosaCheck.getSelection()) {
			datos.put(new Integer(65), "V");
		} else {
			datos.put(new Integer(65), "F");
		}
		
		if (sucesionCheck.getSelection()) {
			datos.put(new Integer(66), "V");
		} else {
			datos.put(new Integer(66), "F");
		}
		
		if(donacionCheck.getSelection()){
			datos.put(new Integer(67), "V");
		} else {
			datos.put(new Integer(67), "F");
		}
		
		// Fecha de adquisición
		String nifFull = nifPart1.getText() + "/" + nifPart2.getText() + "/" + nifPart3.getText(); 
		// The parts are joined with slashes before normalization, so three empty parts hand
		// Utilidades.normalizeDate the string "//".
		nifFull = Utilidades.normalizeDate(nifFull);
		datos.put(new Integer(68), nifFull);
		
		//Oficinas
		if(officeCombo.getSelectionIndex()!=0){
			datos.put(new Integer(69), officeCombo.getText());
		}
		else{
			datos.put(new Integer(69), "");
		}
		// NºdePresentacio
		if (!"".equals(presentationNumberText.getText())) {
			datos.put(new Integer(70), presentationNumberText.getText().toUpperCase());
		}
		
		// Campos del nif y nombre del transmitente
		if (!"".equals(nifText.getText())) {
			datos.put(new Integer(71), nifText.getText().toUpperCase());
		} 
		if (!"".equals(surnamesText.getText())) {
			datos.put(new Integer(72), surnamesText.getText().toUpperCase());
		}
		
		return datos;
	}

	/**
	 * Metodo cargar los datos pasados en la tabla hashing en el bloque correspondiente
	 * 
	 * @param data tabla de hashing donde la key es el punto del formulario y el value su valor
	 */
	public final void setData(Hashtable data) {
		// Only keys present in data are applied, and check boxes are only ever ticked here, so a
		// box already ticked stays ticked when its key holds "F".
		String dato = null;
		// número de presentación
		if (data.get(new Integer(9991022)) != null) {
			if (data.get(new Integer(9991022)).equals("V")) {
				segundoNpCheck.setSelection(true);
				enableFields();
			} else {
				disableFields();
			}
		}
		
		// Tipo de transmisión
		if (data.get(new Integer(65)) != null) {
			if (data.get(new Integer(65)).equals("V")) {
				onerosaCheck.setSelection(true);
			}
		}
		
		if (data.get(new Integer(66)) != null) {
			if (data.get(new Integer(66)).equals("V")) {
				sucesionCheck.setSelection(true);
			} 
		}
		
		if (data.get(new Integer(67)) != null) {
			if (data.get(new Integer(67)).equals("V")) {
				donacionCheck.setSelection(true);
			} 
		}
		
		// Fecha de adquisición
		if (data.get(new Integer(68)) != null) {
			dato = ((String) data.get(new Integer(68)));
			// The stored value must contain two slashes; for example "a/b/c" gives three parts,
			// and fewer slashes leave fechaFull too short.
			String[] fechaFull = dato.split("/", 3);
			nifPart1.setText(fechaFull[0]);
			nifPart2.setText(fechaFull[1]);
			nifPart3.setText(fechaFull[2]);
		}
		//Oficinas
		if(data.get(new Integer(69))!=null && !"".equals(data.get(new Integer(69)))){
			dato = ((String) data.get(new Integer(69)));
			// Keeps the three characters before the last one, so "abcdefg" yields "def", which is
			// normalized with Utilidades.normalizeCode and passed to Utilidades.selectCombo.
			dato = dato.substring(dato.length()-4,dato.length()-1);
			dato = Utilidades.normalizeCode(dato);
			Utilidades.selectCombo(officeCombo, dato);
		}
		
		// NºdePresentacio
		presentationNumberText.setText(data.get(new Integer(70)) != null ? ((String) data.get(new Integer(70))) : "");
		
		// Nif del transmitente
		nifText.setText(data.get(new Integer(71)) != null ? (String)data.get(new Integer(71)) : "");
		// Nombre y apellidos del transmitente
		surnamesText.setText(data.get(new Integer(72)) != null ? (String)data.get(new Integer(72)) : "");
		
	}

	/**
	 * Resets the block; unlike disableFields it also unticks segundoNpCheck, and it changes only
	 * the text of the NIF and surnames fields, not their enabled state or background.
	 */
	public final void clearData() {
		segundoNpCheck.setSelection(false);
		onerosaCheck.setSelection(false);
		onerosaCheck.setEnabled(false);
		sucesionCheck.setSelection(false);
		sucesionCheck.setEnabled(false);
		donacionCheck.setSelection(false);
		donacionCheck.setEnabled(false);
		nifPart1.setText("");
		nifPart1.setEnabled(false);
		nifPart2.setText("");
		nifPart2.setEnabled(false);
		nifPart3.setText("");
		nifPart3.setEnabled(false);
		//officeCombo
		officeCombo.select(0);
		officeCombo.setEnabled(false);
		// NºdePresentacio 
		presentationNumberText.setText("");
		presentationNumberText.setEnabled(false);
		// Nif del transmitente
		nifText.setText("");
		// Nombre y apellidos del transmitente
		surnamesText.setText("");
	}

	/**
	 * Ticking one transmission type unticks the other two, so the boxes act as radio buttons while
	 * still allowing none to be ticked. Toggling segundoNpCheck either enables the block with
	 * lightBlue backgrounds or greys and clears it through disableFields. Any exception is shown
	 * as a localized error dialog.
	 */
	public final void widgetSelected(SelectionEvent e) {
		try	{
			if (e.getSource() == onerosaCheck) {
				if ((onerosaCheck.getSelection()) == true) {
					sucesionCheck.setSelection(false);
					donacionCheck.setSelection(false);
				}
			} else if (e.getSource() == sucesionCheck) {
				if ((sucesionCheck.getSelection()) == true) {
					onerosaCheck.setSelection(false);
					donacionCheck.setSelection(false);
					
				} 
			} else if (e.getSource() == donacionCheck) {
				if ((donacionCheck.getSelection()) == true) {
					onerosaCheck.setSelection(false);
					sucesionCheck.setSelection(false);
				} 
			} else if (e.getSource() == segundoNpCheck) {
				if ((segundoNpCheck.getSelection()) == true) {
					//para activar los campos
					enableFields();
					nifText.setBackground(lightBlue);
					surnamesText.setBackground(lightBlue);
					nifPart1.setBackground(lightBlue);
					nifPart2.setBackground(lightBlue);
					nifPart3.setBackground(lightBlue);
				} else if ((segundoNpCheck.getSelection()) == false) {
					nifText.setBackground( null );
					surnamesText.setBackground( null );
					nifPart1.setBackground( null );
					nifPart2.setBackground( null );
					nifPart3.setBackground( null );
					disableFields();
				}
			}
		} catch (Exception ex) {
			MessageDialog aviso = new MessageDialog(this.getShell());
			aviso.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Fires when Enter is pressed in a text field, and the field's text is upper-cased in place.
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
		try	{
			if (e.getSource() == presentationNumberText) {
				presentationNumberText.setText(presentationNumberText.getText().toUpperCase());
			} else if (e.getSource() == nifText) {
				nifText.setText(nifText.getText().toUpperCase());
			} else if (e.getSource() == surnamesText) {
				surnamesText.setText(surnamesText.getText().toUpperCase());
			}
		} catch (Exception ex) {
			MessageDialog aviso = new MessageDialog(this.getShell());
			aviso.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Enables every dependent widget without touching its value, so loaded or typed data stays;
	 * only the date, NIF and surnames fields get the lightBlue background.
	 */
	private void enableFields() {
		onerosaCheck.setEnabled(true);					// onerosa
		nifPart1.setEnabled(true);								// Fecha de adquisición
		nifPart2.setEnabled(true);
		nifPart3.setEnabled(true);
		nifPart1.setBackground(lightBlue);
		nifPart2.setBackground(lightBlue);
		nifPart3.setBackground(lightBlue);
		sucesionCheck.setEnabled(true);					// sucesion
		officeCombo.setEnabled(true);					//Oficinas
		donacionCheck.setEnabled(true);					// donación
		presentationNumberText.setEnabled(true);	// NºdePresentacio
		nifText.setEnabled(true);				// nif
		surnamesText.setEnabled(true);		// nom i apellidos
		nifText.setBackground( lightBlue );
		surnamesText.setBackground( lightBlue );

	}

	/**
	 * Disables, unticks and empties every dependent widget and removes the highlight, so
	 * collectData afterwards sees "F" boxes, empty text and office index 0.
	 */
	private void disableFields() {
		onerosaCheck.setEnabled(false);					// onerosa
		onerosaCheck.setSelection(false);
		nifPart1.setEnabled(false);								// Fecha de adquisición
		nifPart2.setEnabled(false);
		nifPart3.setEnabled(false);
		nifPart1.setText("");
		nifPart2.setText("");
		nifPart3.setText("");
		nifPart1.setBackground( null );
		nifPart2.setBackground( null );
		nifPart3.setBackground( null );
		sucesionCheck.setEnabled(false);				// sucesion
		sucesionCheck.setSelection(false);
		officeCombo.setEnabled(false);					//Oficinas
		officeCombo.select(0);
		donacionCheck.setEnabled(false);				// donación
		donacionCheck.setSelection(false);
		presentationNumberText.setEnabled(false);	// NºdePresentacio
		presentationNumberText.setText("");
		nifText.setEnabled(false);				// nif
		nifText.setText("");
		nifText.setBackground( null );
		surnamesText.setEnabled(false);		// nom i apellidos
		surnamesText.setText("");
		surnamesText.setBackground( null );

	}
}
