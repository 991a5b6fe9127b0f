/*
 * Builds and runs the document-type panel of the 660 form, where exactly one of three options is
 * kept selected: private, judicial or notarial. The selection handler enforces that exclusivity by
 * hand and enables the four notarial fields (year, protocol number, notary NIF, notary name) only
 * while notarial is chosen. getData flattens the panel into a Hashtable keyed by box number, and
 * setData restores it from the same keys. validate checks the notarial fields only when notarial
 * is selected. updateForModel can disable the judicial option depending on the model, falling back
 * to private.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Representacion del formulario del documento en la pestaña de formularios de la vista principal
 * del modelo 660.
 * 
 */

public final class DocumentoForm extends FormPanel implements SelectionListener {

	/**
	 * Public so DocumentoResetListener can reset selections and fields directly without going
	 * through the form.
	 */
	public Button notarial;
	public Button  privado;
	public Button judicial;
	public Text anio;
	public Text numProtocolo;
	public Text nombreNotario;
	public Text nifNotario;

	private Button resetButton = null;
	

	/**
	 * Constructor de la clase. Genera las casillas del formulario + botón de ayuda + botón de
	 * borrado de datos.
	 */
	public DocumentoForm(Composite parent) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "clasedocumento.titulo"));
		// The panel's vertical position depends on how many children the parent already has: y=10
		// when it has exactly one, otherwise y=195.
		Control[] controls = parent.getChildren();
		if (controls.length == 1) {
			this.setBounds(new Rectangle(10, 10, 740, 200));
		} else {
			this.setBounds(new Rectangle(10, 195, 740, 200));
		}

		final String language = Utilidades.getLanguage(); 
		
		// Private is the default choice, so the panel always starts with one document type
		// selected.
		privado = this.addButtonInline(Utilidades.getMessage(language, "clasedocumento.privado"), boldFont, true);
		privado.addSelectionListener(this);
		privado.setSelection(true);

		columnIndex += 14;
		if ((Utilidades.getFontLevel() == 1) || (Utilidades.getFontLevel() == 2)) {
			columnIndex--;
		}
		// The judicial button is created with no text, and its caption comes from the two labels
		// added after it.
		judicial = this.addButton("", boldFont);
		rowIndex--;
		columnIndex += 5;
		if ((Utilidades.getFontLevel() == 1) || (Utilidades.getFontLevel() == 2)) {
			columnIndex++;
		}
		if (language.equals("es")) {
			nextX += 10;
		}
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.judicial"), boldFont);
		columnIndex += 4;
		nextX -= 5;
		if ((Utilidades.getFontLevel() == 1) || (Utilidades.getFontLevel() == 2) || (4 == Utilidades.getFontLevel())) {
			nextX -= 10;
		}
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.simplificada"), Utilidades
		        .getSmallFont(SWT.NORMAL));
		columnIndex -= 4;
		nextX += 5;
		columnIndex -= 5;
		if ((Utilidades.getFontLevel() == 1) || (Utilidades.getFontLevel() == 2) || (4 == Utilidades.getFontLevel())) {
			nextX += 10;
		}
		if (language.equals("es")) {
			nextX -= 10;
		}
		judicial.addSelectionListener(this);

		// Undoes the 14-column shift so the notarial row starts at the same column as the private
		// button.
		columnIndex -= 14;
		rowIndex += 2;
		notarial = this.addButton(Utilidades.getMessage(language, "clasedocumento.notarial"), boldFont);
		notarial.addSelectionListener(this);
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.año"), boldFont);
		anio = this.addFilteredTextField(4, true, 2, true);
		columnIndex--;
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.numprotocolo"), boldFont);
		numProtocolo = this.addFilteredTextField(5, true, 2, true);
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.nifnotario"), boldFont);
		nifNotario = this.addFilteredTextField(9, true, 3, true);
		// Widens the NIF box by 5 pixels past the size addFilteredTextField gave it; CausanteForm
		// does the same for its NIF.
		nifNotario.setBounds(nifNotario.getBounds().x, nifNotario.getBounds().y,
		        nifNotario.getBounds().width + 5, nifNotario.getBounds().height);
		nifNotario.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(language, "clasedocumento.nombrenotario"), boldFont);
		nombreNotario = this.addFilteredTextField(35, false, 8, true);
		nombreNotario.addSelectionListener(this);

		// The notarial fields start disabled because private is preselected; setBackground(null)
		// puts back the platform default colour, so they look inactive.
		anio.setEnabled(false);
		anio.setBackground(null);
		numProtocolo.setEnabled(false);
		numProtocolo.setBackground(null);
		nombreNotario.setEnabled(false);
		nombreNotario.setBackground(null);
		nifNotario.setEnabled(false);
		nifNotario.setBackground(null);
		rowIndex++;
		
		FormPanel.addHelpIcon(this, "ayuda5.menu.2.2");

		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(
		        Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(buttonBackground);
		// Anchors the reset button 105 px from the right edge and 30 px from the bottom of the
		// panel's bounds set above.
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30,
		        LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new DocumentoResetListener(this));
	}

	/**
	 * Se valida el formulario del documento y se generan los mensajes de los errores producidos en
	 * el mismo.
	 * 
	 * @return Vector con los mensajes de error de formato para los campos del formulario.
	 */
	public Vector validate() {
		// Returns an empty Vector when everything is valid; callers get one localized message per
		// failed rule.
		Vector messages = new Vector();

		// CASILLA 40
		if (notarial.getSelection() == false && privado.getSelection() == false
		        && judicial.getSelection() == false) {
			messages.add(Utilidades.getLabel("error.032"));
		}

		// CASILLA 41
		if (notarial.getSelection()) {
			// The year must have 4 characters and must not be later than the current year. The
			// current year is read as the last four characters of Utilidades.getTodayDate(), so a
			// year one above it adds error.033.
			if (anio.getText().equals("")) {
				messages.add(Utilidades.getLabel("error.028"));
			} else if (anio.getText().length() < 4) {
				messages.add(Utilidades.getLabel("casilla71a") + " : "
				        + Utilidades.getLabel("error.034"));
			} else {
				String fechaActual = Utilidades.getTodayDate();
				String fechaActualSeparada = fechaActual.substring(fechaActual.length() - 4,
				        fechaActual.length());
				if (Integer.parseInt(anio.getText()) > Integer.parseInt(fechaActualSeparada)) {
					messages.add(Utilidades.getLabel("casilla71a") + " : "
					        + Utilidades.getLabel("error.033"));
				}
			}

			// CASILLA41
			if (this.numProtocolo.getText().equals("")) {
				messages.add(Utilidades.getLabel("error.029"));
			} else {
				try {
					// Protocol numbers up to 15000 pass; a value that Integer.parseInt cannot read
					// adds error.307 instead of failing the whole validation.
					if (Integer.parseInt(this.numProtocolo.getText()) > 15000) {
						messages.add(Utilidades.getLabel("error.306"));
					}

				} catch (Exception ne) {
					messages.add(Utilidades.getLabel("error.307"));
				}
			}

			// CASILLA 44
			if (this.nifNotario.getText().equals("")) {
				messages.add(Utilidades.getLabel("error.030"));
			} else {
				try {
					// The second argument false is passed through to Utilidades.isValidIdentifier
					// unchanged; any exception it throws becomes a message prefixed with the
					// casilla73 label.
					if (!Utilidades.isValidIdentifier(this.nifNotario.getText(), false)) {
						messages.add(Utilidades.getLabel("error.325"));
					}
				} catch (Exception ex) {
					messages.add(Utilidades.getLabel("casilla73") + " : " + ex.getMessage());
				}
			}

			// CASILLA 42
			if (this.nombreNotario.getText().equals("")) {
				messages.add(Utilidades.getLabel("error.031"));
			}
		}
		return messages;
	}

	/**
	 * Obtiene todos los datos introducidos dentro del formulario del Documento, sin iniciar la
	 * validación, sino simplemente almacenando los datos introducidos en dicho formulario.
	 * 
	 * @return Table con los datos del documento introducidos en formulario.
	 * La llave para una table entry es un Integer, para valor un string.  
	 */
	public Hashtable getData() {
		// Keys 40, 43 and 9991110 are always present as "V" or "F"; keys 41, 42 and 44 appear only
		// for a notarial document.
		Hashtable docData = new Hashtable();
		// CASILLA 40: V si el documento es notarial, F en otro caso
		if (notarial.getSelection()) {
			docData.put(new Integer(40), "V");
			String aux = this.numProtocolo.getText();
			// Left-pads the protocol number with zeros to 4 characters, so "7" becomes "0007".
			// Lengths 4, 0 and 5 fall through unchanged.
			switch (aux.length()) {
				case 1:
					aux = "000" + aux;
					break;
				case 2:
					aux = "00" + aux;
					break;
				case 3:
					aux = "0" + aux;
					break;
				case 4:
					break;
			}
			// Box 41 packs year and protocol as "year@protocol", for example a year followed by
			// "@0007". setData splits it back at the first "@".
			docData.put(new Integer(41), anio.getText() + "@" + aux);
			docData.put(new Integer(42), nombreNotario.getText().toUpperCase());
			docData.put(new Integer(44), nifNotario.getText().toUpperCase());
		} else {
			docData.put(new Integer(40), "F");
		}
		// CASILLA 43: documento privado
		if (privado.getSelection()) {
			docData.put(new Integer(43), "V");
		} else {
			docData.put(new Integer(43), "F");
		}
		// CASILLA 9991110: documento judicial
		if (judicial.getSelection()) {
			docData.put(new Integer(9991110), "V");
		} else {
			docData.put(new Integer(9991110), "F");
		}

		return docData;
	}

	/**
	 * Rellena los campos del formulario del documento con los valores almacenados en la hashtable
	 * <code>documento</code>.
	 * 
	 * @param documento
	 *        Documento con los valores para cada campo que se desean rellenar.
	 */
	public void setData(Hashtable documento) {
		// CASILLA 40
		if (documento.get(new Integer(40)) != null) {
			// Only "V" has an effect here, which enables the notarial fields and clears the other
			// two options. An "F" or absent key leaves the current selections as they were.
			if (documento.get(new Integer(40)).equals("V")) {
				notarial.setSelection(true);
				anio.setEnabled(true);
				anio.setBackground(fieldBackground);
				numProtocolo.setEnabled(true);
				numProtocolo.setBackground(fieldBackground);
				nombreNotario.setEnabled(true);
				nombreNotario.setBackground(fieldBackground);
				nifNotario.setEnabled(true);
				nifNotario.setBackground(fieldBackground);
				
				if (documento.get(new Integer(41)) != null) {
					String temp = (String) documento.get(new Integer(41));
					int index = temp.indexOf("@");
					anio.setText(temp.substring(0, index));
					// The zero padding added by getData is kept, so the field shows "0007" rather
					// than "7".
					numProtocolo.setText(temp.substring(index + 1,temp.length()));
				}
				if (documento.get(new Integer(42)) != null) {
					nombreNotario.setText((String) documento.get(new Integer(42)));
				}
				if (documento.get(new Integer(44)) != null) {
					nifNotario.setText((String) documento.get(new Integer(44)));
				}

				privado.setSelection(false);
				judicial.setSelection(false);
			}
		}
		// CASILLA 43
		if (documento.get(new Integer(43)) != null) {
			if (documento.get(new Integer(43)).equals("V")) {
				privado.setSelection(true);
			}
		}
		// CASILLA 9991110
		if (null != documento.get(new Integer(9991110)) && "V".equals(documento.get(new Integer(9991110)))) {
			judicial.setSelection(true);
			privado.setSelection(false);
		}
	}

	/**
	 * Re-evaluates whether the judicial option is allowed for the given model, and skips the work
	 * if the button is null or already disposed.
	 */
	public void updateForModel(Model model) {
		if (this.judicial != null && !judicial.isDisposed()) {
			if (Utilidades.checkAssetLimits(model)) {
				judicial.setEnabled(true);
			} else {
				// When the limits check fails, judicial is unselected and disabled. Private is
				// reselected unless notarial is active, so the panel never ends with no type
				// chosen.
				judicial.setSelection(false);
				judicial.setEnabled(false);
				if (!notarial.getSelection())
					privado.setSelection(true);
			}
		}
	}

	/**
	 * Se encarga de monitorizar el comportamiento del formulario del documento a partir de las
	 * selecciones y deselecciones efectuadas por el usuario.
	 * 
	 * @param evento
	 * Selection Event que produce la llamada a este método.
	 */
	public void widgetSelected(SelectionEvent evento) {
		try {
			// The buttons do not exclude each other on their own, so each branch sets its own
			// button and clears the other two explicitly.
			if (evento.getSource() == notarial) {
				notarial.setSelection(true);
				anio.setEnabled(true);
				anio.setBackground(fieldBackground);
				numProtocolo.setEnabled(true);
				numProtocolo.setBackground(fieldBackground);
				nombreNotario.setEnabled(true);
				nombreNotario.setBackground(fieldBackground);
				nifNotario.setEnabled(true);
				nifNotario.setBackground(fieldBackground);
				privado.setSelection(false);
				judicial.setSelection(false);
			} else {
				// Any event not coming from the notarial button disables the notarial fields.
				// Their text is cleared only in the private and judicial branches below.
				anio.setEnabled(false);
				anio.setBackground(null);
				numProtocolo.setEnabled(false);
				numProtocolo.setBackground(null);
				nombreNotario.setEnabled(false);
				nombreNotario.setBackground(null);
				nifNotario.setEnabled(false);
				nifNotario.setBackground(null);
			}
			// Choosing private or judicial also wipes the notarial values, so getData and validate
			// cannot pick up stale notary data.
			if (evento.getSource() == privado) {
				privado.setSelection(true);
				notarial.setSelection(false);
				judicial.setSelection(false);
				anio.setText("");
				anio.setEnabled(false);
				anio.setBackground(null);
				numProtocolo.setText("");
				numProtocolo.setEnabled(false);
				numProtocolo.setBackground(null);
				nombreNotario.setText("");
				nombreNotario.setEnabled(false);
				nombreNotario.setBackground(null);
				nifNotario.setText("");
				nifNotario.setEnabled(false);
				nifNotario.setBackground(null);
			}
			if (evento.getSource() == judicial) {
				judicial.setSelection(true);
				privado.setSelection(false);
				notarial.setSelection(false);
				anio.setText("");
				anio.setEnabled(false);
				anio.setBackground(null);
				numProtocolo.setText("");
				numProtocolo.setEnabled(false);
				numProtocolo.setBackground(null);
				nombreNotario.setText("");
				nombreNotario.setEnabled(false);
				nombreNotario.setBackground(null);
				nifNotario.setText("");
				nifNotario.setEnabled(false);
				nifNotario.setBackground(null);
			}
		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
			        Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Pasa a mayúsculas el texto del campo que produce la selección por defecto.
	 * 
	 * @param evento
	 * Selection Event que produce la llamada a este método.
	 */
	public void widgetDefaultSelected(SelectionEvent evento) {
		try {
			// For single-line SWT Text widgets, default selection is the Enter key, so pressing
			// Enter upper-cases the notary name or NIF in place.
			if (evento.getSource() == nombreNotario) {
				nombreNotario.setText(nombreNotario.getText().toUpperCase());
			}
			if (evento.getSource() == nifNotario) {
				nifNotario.setText(nifNotario.getText().toUpperCase());
			}
		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
			        Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Upper-cased the same way getData stores box 44.
	 */
	public String getNifNotario() {
		return nifNotario.getText().toUpperCase();
	}
}
