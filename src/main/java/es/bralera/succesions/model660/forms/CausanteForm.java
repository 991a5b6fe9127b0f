package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.documentclass.OficinaTab;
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
 * Representacion del formulario del causante en la pestaña de formularios de la vista principal del
 * modelo 660.
 * 
 */
public final class CausanteForm extends FormPanel implements SelectionListener {
	// CASILLAS
	public Text nif = null;
    private Text apellidos = null;
	private Combo siglas = null;
	private Text nombreVia = null;
	private Text numero = null;
	private Text letra = null;
	private Text escalera = null;
	private Text piso = null;
	private Text puerta = null;
	private Combo localidad = null;
	private Combo provincia = null;
	private Text codigoPostal = null;

	// BOTONES
	private Button resetButton = null;
	@SuppressWarnings("unused")
	private Button extraButton = null;

	// VARIABLES
	private int pendingCount = 0;

	/**
	 * Constructor de la clase. Genera las casillas del formulario + botón de ayuda + botón de
	 * borrado de datos.
	 */
	public CausanteForm(Composite parent) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "causante.titulo"));

		// The office tab places this panel 30 pixels lower than other parents.
		if (parent instanceof OficinaTab)
			this.setBounds(new Rectangle(10, 330, 740, 220));
		else
			this.setBounds(new Rectangle(10, 300, 740, 220));

		final String language = Utilidades.getLanguage(); 

		this.addLabel(Utilidades.getMessage(language, "causante.NIF"), boldFont);
		this.nif = this.addFilteredTextField(9, true, 3, true);
		// Widened by 5 pixels so a nine-character NIF fits.
		this.nif.setBounds(this.nif.getBounds().x, this.nif.getBounds().y, this.nif.getBounds().width + 5, this.nif.getBounds().height);
		this.nif.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Apellidos"), boldFont);
		this.apellidos = this.addFilteredTextField(50, false, 8, true);
		this.apellidos.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Siglas"), boldFont);
		this.siglas = this.addSubjectCombo(true, true);

		this.addLabel(Utilidades.getMessage(language, "causante.Nombrevia"), boldFont);
		this.nombreVia = this.addFilteredTextField(40, false, 8, true);
		this.nombreVia.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Numero"), boldFont);
		this.numero = this.addFilteredTextField(3, true, 2, false);

		this.addLabel(Utilidades.getMessage(language, "causante.Letra"), boldFont);
		this.letra = this.addFilteredTextField(1, true, 1, false);
		this.letra.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Escalera"), boldFont);
		this.escalera = this.addFilteredTextField(2, true, 3, false);
		this.escalera.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Piso"), boldFont);
		this.piso = this.addFilteredTextField(3, true, 2, false);

		this.addLabel(Utilidades.getMessage(language, "causante.Puerta"), boldFont);
		this.puerta = this.addFilteredTextField(2, false, 3, false);
		this.puerta.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(language, "causante.Provincia"), boldFont);
		this.provincia = this.addConceptCombo(true, true);
		// Index 7 is the fixed default province; the combo is disabled so the user cannot change
		// it, and clear() restores the same index.
		this.provincia.select(7);
		this.provincia.setEnabled(false);

		this.addLabel(Utilidades.getMessage(language, "causante.Localidad"), boldFont);
		this.localidad = this.addEmptyCombo(true, true);

		this.addLabel(Utilidades.getMessage(language, "causante.CP"), boldFont);
		this.codigoPostal = this.addFilteredTextField(5, false, 2, true);

		FormPanel.addHelpIcon(this, "ayuda5.menu.1.3");

		this.resetButton = new Button(this, SWT.NONE);
		this.resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		this.resetButton.setText(Utilidades.getMessage(
		        Utilidades.getLanguage(), "boton.reset"));
		this.resetButton.setBackground(buttonBackground);
		this.resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30,
		        LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		this.resetButton.addSelectionListener(new CausanteResetListener(this));
	}

	/**
	 * Recupera el NIF del causante de la pantalla del formulario.
	 * 
	 * @return NIF del causante en mayúsculas.
	 */
	public String getNif() {
		return this.nif.getText().toUpperCase();
	}

	/**
	 * Se valida el formulario del causante y se generan los mensajes de los errores producidos en
	 * el mismo.
	 * 
	 * @return Vector con los mensajes de error de formato para los campos del formulario.
	 */
	public Vector validate() {
		Vector messages = new Vector();

		// CASILLA 24
		if (this.nif.getText().equals("")) {
			messages.add(Utilidades.getLabel("casilla24") + " : " + Utilidades.getLabel("error.002"));
		} else {
			try {
				Utilidades.validateNif(nif.getText());
				// validateNif is called twice; the first call only lets a format exception reach
				// the catch, the second reports a valid-format but failing check.
				if (!Utilidades.validateNif(nif.getText()))
					messages.add(Utilidades.getLabel("error.207"));
			} catch (Exception ex) {
				messages.add(Utilidades.getLabel("casilla24") + " : " + ex.getMessage());
			}
		}

		// CASILLA 25
		if (this.apellidos.getText().equals("")) {
			messages.add(Utilidades.getLabel("casilla25") + " : " + Utilidades.getLabel("error.002"));
		}

		// CASILLA 26
		if (this.siglas.getSelectionIndex() == 0) {
			messages.add(Utilidades.getLabel("casilla26") + " : " + Utilidades.getLabel("error.002"));
		}

		// CASILLA 27
		if (this.nombreVia.getText().equals("")) {
			messages.add(Utilidades.getLabel("casilla27") + " : " + Utilidades.getLabel("error.002"));
		}
		// CASILLA 34
		if (this.localidad.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
			messages.add(Utilidades.getLabel("casilla34") + " : " + Utilidades.getLabel("error.002"));
		}

		// CASILLA 36
		if (this.codigoPostal.getText().equals("")) {
			messages.add(Utilidades.getLabel("casilla36") + " : " + Utilidades.getLabel("error.002"));
		} else if (this.codigoPostal.getText().length() < 5) {
			messages.add(Utilidades.getLabel("casilla36") + " : " + Utilidades.getLabel("error.021"));
		} else {
			if (!this.provincia.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
				// The postal code's first two digits must equal the two characters just before the
				// last character of the province text; e.g. a province text ending "(07)" gives
				// "07", so code "07001" passes and "08001" fails.
				if (!this.codigoPostal.getText().substring(0, 2).equals(
				        this.provincia.getText().substring(this.provincia.getText().length() - 3,
				                this.provincia.getText().length() - 1))) {
					messages.add(Utilidades.getLabel("casilla36") + ": " + Utilidades.getLabel("error.022"));
				}
			}
		}

		return messages;
	}

	/**
	 * Obtiene todos los datos introducidos dentro del formulario del Causante, sin iniciar la
	 * validación, sino simplemente almacenando los datos introducidos en dicho formulario.
	 * 
	 * @return Table con los datos del causante introducidos en formulario. Devolver el codigo
	 * concatenado a la descripcion para la Provincia.
	 */
	public Hashtable getData() {
		Hashtable causanteData = new Hashtable();

		// casilla 24
		if (!"".equals(this.nif.getText())) {
			causanteData.put(new Integer(24), this.nif.getText().toUpperCase());
		}
		// casilla 25
		if (!"".equals(this.apellidos.getText())) {
			causanteData.put(new Integer(25), this.apellidos.getText().toUpperCase());
		}
		// casilla 26
		if (this.siglas.getSelectionIndex() > 0) {
			causanteData.put(new Integer(26), this.siglas.getText());
		} else {
			causanteData.put(new Integer(26), "");
		}

		// casilla 27
		if (!"".equals(this.nombreVia.getText())) {
			causanteData.put(new Integer(27), this.nombreVia.getText().toUpperCase());
		}

		// casilla 28
		if (!"".equals(this.numero.getText())) {
			causanteData.put(new Integer(28), this.numero.getText());
		}

		// casilla 29
		if (!"".equals(this.letra.getText())) {
			causanteData.put(new Integer(29), this.letra.getText().toUpperCase());
		}

		// casilla 30
		if (!"".equals(this.escalera.getText())) {
			causanteData.put(new Integer(30), this.escalera.getText().toUpperCase());
		}

		// casilla 31
		if (!"".equals(this.piso.getText())) {
			causanteData.put(new Integer(31), this.piso.getText());
		}

		// casilla 32
		if (!"".equals(this.puerta.getText())) {
			causanteData.put(new Integer(32), this.puerta.getText().toUpperCase());
		}
		// casilla 33
		if (this.localidad.getSelectionIndex() > 0) {
			causanteData.put(new Integer(33), this.localidad.getText());
		} else {
			causanteData.put(new Integer(33), "");
		}
		// casilla 34
		if (!"".equals(this.provincia.getText())) {
			causanteData.put(new Integer(34), this.provincia.getText());
		}
		// casilla 35
		if (!"".equals(this.codigoPostal.getText())) {
			causanteData.put(new Integer(35), this.codigoPostal.getText());
		}

		return causanteData;
	}

	/**
	 * Rellena los campos del formulario del causante con los valores almacenados en la hashtable
	 * <code>causante</code>.
	 * 
	 * @param causante
	 *        Causante con los valores para cada campo que se desean rellenar.
	 */
	public void setData(Hashtable causante) {
		// CASILLA 24
		this.nif.setText(causante.get(new Integer(24)) != null ? (String) causante.get(new Integer(24))
		        : "");
		// CASILLA 25
		this.apellidos
		        .setText(causante.get(new Integer(25)) != null ? (String) causante.get(new Integer(25))
		                : "");
		// CASILLA 26
		if (causante.get(new Integer(26)) != null && !"".equals(causante.get(new Integer(26)))) {
			String siglas = (String) causante.get(new Integer(26));
			// Stored values end with a two-character code followed by one closing character; the
			// code is cut from that position and used to pick the combo entry, so a value shorter
			// than three characters throws here.
			String code = siglas.substring(siglas.length() - 3, siglas.length() - 1);
			Utilidades.selectCombo(this.siglas, code);
		}
		// CASILLA 27
		this.nombreVia.setText(causante.get(new Integer(27)) != null ? (String) causante.get(new Integer(27))
		        : "");
		// CASILLA 28
		this.numero.setText(causante.get(new Integer(28)) != null ? (String) causante.get(new Integer(28))
		        : "");
		// CASILLA 29
		this.letra.setText(causante.get(new Integer(29)) != null ? (String) causante.get(new Integer(29))
		        : "");
		// CASILLA 30
		this.escalera.setText(causante.get(new Integer(30)) != null ? (String) causante.get(new Integer(30))
		        : "");
		// CASILLA 31
		this.piso.setText(causante.get(new Integer(31)) != null ? (String) causante.get(new Integer(31))
		        : "");
		// CASILLA 32
		this.puerta.setText(causante.get(new Integer(32)) != null ? (String) causante.get(new Integer(32))
		        : "");
		// CASILLA 34
		if (causante.get(new Integer(34)) != null) {
			String provincia = (String) causante.get(new Integer(34));
			// Same code extraction as for the street type: the two characters before the last one
			// select the province entry.
			String code = provincia.substring(provincia.length() - 3, provincia.length() - 1);
			Utilidades.selectCombo(this.provincia, code);
		}

		// CASILLA33
		if (causante.get(new Integer(33)) != null && !"".equals(causante.get(new Integer(33)))) {
			// Province must be restored before this step, since the localities are loaded from the
			// code of whatever province the combo shows now.
			String prov = this.provincia.getText();
			String codeProv = prov.substring(prov.length() - 3, prov.length() - 1);
			fillConceptCombo(this.localidad, Integer.parseInt(codeProv));
			// If the stored locality is not in the loaded list, indexOf gives -1 and the selection
			// is left unchanged.
			this.localidad.select(this.localidad.indexOf((String) causante.get(new Integer(33))));
		}
		// CASILLA 35
		this.codigoPostal.setText(causante.get(new Integer(35)) != null ? (String) causante
		        .get(new Integer(35)) : "");
	}

	/**
	 * Elimina los datos recolectados en su formulario y se queda a la espera de seguir recolectando
	 * datos.
	 */
	public void clear() {
		// CASILLA 24
		this.nif.setText("");
		// CASILLA 29
		this.letra.setText("");
		// CASILLA 34
		this.provincia.select(7);
		
		// CASILLA 25
		this.apellidos.setText("");
		// CASILLA 30
		this.escalera.setText("");
		// CASILLA 33
		this.localidad.select(0);
		
		// CASILLA 26
		this.siglas.select(0);
		// CASILLA 31
		this.piso.setText("");
		// CASILLA 35
		this.codigoPostal.setText("");
		
		// CASILLA 27
		this.nombreVia.setText("");
		// CASILLA 32
		this.puerta.setText("");
		// CASILLA 28
		this.numero.setText("");
	}

	/**
	 * Muestra la ayuda del formulario cuando el evento no tiene origen.
	 * 
	 * @param evento
	 * Selection Event que produce la llamada a este método.
	 */
	public void widgetSelected(SelectionEvent evento) {
		try {
			// Only an event without a source opens the help; selections from the text fields do
			// nothing here.
			if (evento.getSource() == null) {
				AyudaDialog.showHelp("ayuda5.menu.1.3");
			}
		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
			        Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 2);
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
			// Pressing Enter in one of these fields upper-cases its text; other fields keep what
			// was typed.
			if (evento.getSource() == this.nif) {
				nif.setText(nif.getText().toUpperCase());
			} else if (evento.getSource() == this.apellidos) {
				apellidos.setText(apellidos.getText().toUpperCase());
			} else if (evento.getSource() == this.nombreVia) {
				nombreVia.setText(nombreVia.getText().toUpperCase());
			} else if (evento.getSource() == this.letra) {
				letra.setText(letra.getText().toUpperCase());
			} else if (evento.getSource() == this.escalera) {
				escalera.setText(escalera.getText().toUpperCase());
			} else if (evento.getSource() == this.puerta) {
				puerta.setText(puerta.getText().toUpperCase());
			}
		} catch (Exception ex) {
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
			        Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

	/**
	 * Returns the empty string when only the placeholder is selected.
	 */
	public String getLocalidad() {
		String loc = "";
		if (this.localidad.getSelectionIndex() > 0) {
			loc = this.localidad.getText();
		}
		return loc;
	}
}
