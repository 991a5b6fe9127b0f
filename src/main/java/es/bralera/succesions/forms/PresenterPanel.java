package es.bralera.succesions.forms;

import es.bralera.succesions.common.LayoutConstants;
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
import org.eclipse.swt.widgets.Text;

/**
 * Ventana de datos del presentador
 */
public final class PresenterPanel extends FormPanel implements SelectionListener {
	private Text nifText = null;
	private Text surnameText = null; 
	private Text phoneText = null;
	private Button resetButton = null;
	private Button equalizeButton = null;

	/**
	 * Constructor basico
	 * @param parent Padre
	 * @param onDataFill listener para el boton de igualar datos
	 */
	public PresenterPanel(final Composite parent, final SelectionListener onDataFill) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "presentador.titulo"));
		//Dimensiones del panel
		this.setBounds(new Rectangle(10, 345, 740, 145));

		//Boton para igualar datos
		equalizeButton = new Button(this, SWT.NONE);
		equalizeButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		equalizeButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.igualar"));
		equalizeButton.setBackground(mediumBlue);
		// The button is anchored to the panel's current width and height, so it lands 240 px from
		// the right and 135 px above the bottom of the 740x145 bounds set above, which is x=500,
		// y=10.
		equalizeButton.setBounds(this.getBounds().width - 240,
			this.getBounds().height - 135, 205, LayoutConstants.BUTTON_HEIGHT);
		// The listener comes from the caller, so what "equalize" copies is decided outside this
		// panel; this panel only hosts the button.
		equalizeButton.addSelectionListener(onDataFill);

		final String language = Utilidades.getLanguage();
		//Etiqueta NIF
		this.addLabel(Utilidades.getMessage(language, "presentador.NIF"), boldFont);
		//Cuadro de texto del NIF
		nifText = this.addFilteredTextField(9, true, 3, true);
		// Widens the NIF box by 5 px while keeping its position and height; the same adjustment is
		// made to the heir's NIF box in the usufruct panel.
		nifText.setBounds(nifText.getBounds().x,
			nifText.getBounds().y, nifText.getBounds().width + 5,
			nifText.getBounds().height);
		// Enter in this box fires widgetDefaultSelected, which turns the text to upper case.
		nifText.addSelectionListener(this);

		//Etiqueta Apellidos
		this.addLabel(Utilidades.getMessage(language, "presentador.Apellidos"), boldFont);
		//Cuadro de texto Apellidos
		surnameText = this.addFilteredTextField(50, false, 8, true);
		surnameText.addSelectionListener(this);

		//Etiqueta Numero de telefono
		this.addLabel(Utilidades.getMessage(language, "presentador.Telefono"), boldFont);
		//Cuadro de texto del numero de telefono
		phoneText = this.addFilteredTextField(9, true, 2, true);

		//Icono de ayuda
		FormPanel.addHelpIcon(this, "ayuda4.menu.1.3");
		
		//Boton para borrar los datos introducidos en este panel
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// With the 740x145 bounds this places the reset button at x=635, y=115, the bottom right
		// corner.
		resetButton.setBounds(this.getBounds().width - 105,
			this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new PresenterResetListener(this));
	}

	/**
	 * Valida los campos del panel
	 * @return Vector con los mensajes de error, que estara vacio si no hay
	 * ningun error
	 */
	public Vector validate() {
		// Every check runs and adds its message, so one call reports all faulty fields together
		// rather than stopping at the first.
		Vector errors = new Vector();
		//Valida NIF
		if (nifText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla40") + " : " + Utilidades.getLabel("error.002"));
		} else {
			try {
				// A validator exception is shown with the field label, whereas a plain false
				// result gets the generic message error.208.
				if (!Utilidades.isValidIdentifier(nifText.getText(), true)) {
					errors.add(Utilidades.getLabel("error.208"));
				}
			} catch (Exception e) {
				errors.add(Utilidades.getLabel("casilla40") + " : " + e.getMessage());
			}
		}
		//Valida Apellido
		if (surnameText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla41") + " : " + Utilidades.getLabel("error.002"));
		}
		//Valida numero de telefono
		if (phoneText.getText().equals("")) {
			errors.add(Utilidades.getLabel("casilla49") + " : " + Utilidades.getLabel("error.002"));
		}else{
			try{
				// The result is ignored; only an exception marks the phone number as invalid.
				Utilidades.hasNineChars(phoneText.getText());
			}catch(Exception ex){
				errors.add(Utilidades.getLabel("casilla49") + " : " + ex.getMessage());
			}
		}
		return errors;
	}

	/**
	 * Recoge sus campo y los almacena en un Hashtable
	 * @return El Hashtable con los datos
	 */
	public Hashtable collect() {
		// Keys 19, 20 and 28 identify the presenter fields and must match the keys read back in
		// fillFields.
		Hashtable collected = new Hashtable();

		// Empty fields are left out entirely, so a missing key means the field was blank.
		if (!"".equals(nifText.getText())) {
			// The NIF and surname are stored in upper case whether or not Enter was pressed; the
			// phone is stored as typed.
			collected.put(new Integer(19), nifText.getText().toUpperCase());
		}
		if (!"".equals(surnameText.getText())) {
			collected.put(new Integer(20), surnameText.getText().toUpperCase());
		}
		if (!"".equals(phoneText.getText())) {
			collected.put(new Integer(28), phoneText.getText());
		}

		return collected;
	}

	/**
	 * Rellena este panel con los datos que se le pasan
	 * @param data Los datos con lo que rellenar
	 */
	public void fillFields(Hashtable data) {
		// A missing key clears the box instead of keeping its old value, so filling also resets
		// fields the data lacks.
		nifText.setText(data.get(new Integer(19)) != null?(String)data.get(new Integer(19)):"");
		surnameText.setText(data.get(new Integer(20)) != null?(String)data.get(new Integer(20)):"");
		phoneText.setText(data.get(new Integer(28)) != null?(String)data.get(new Integer(28)):"");
	}

	/**
	 * Vacia todos los campos del panel
	 */
	public void clear() {
		nifText.setText("");
		surnameText.setText("");
		phoneText.setText("");
	}

	/**
	 * No hace nada al seleccionar un elemento
	 * @param arg0 el evento de seleccion
	 */
	public void widgetSelected(final SelectionEvent arg0) {
		//No se implementa
	}

	/**
	 * Cambia el texto a mayusculas
	 * @param arg0 el evento de seleccion
	 */
	public void widgetDefaultSelected(final SelectionEvent arg0) {
		try {
			// Only the NIF and surname boxes listen; any other source does nothing.
			if (arg0.getSource() == nifText) {
				nifText.setText(nifText.getText().toUpperCase());
			} else if (arg0.getSource() == surnameText) {
				surnameText.setText(surnameText.getText().toUpperCase());
			}  else {
				return;
			}
		} catch (Exception e) {
			// Any failure while changing the text shows a generic information dialog instead of
			// propagating.
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
					.getMessage(Utilidades.getLanguage(), "error.300"), SWT.ICON_INFORMATION);
			return;
		}
	}
}
