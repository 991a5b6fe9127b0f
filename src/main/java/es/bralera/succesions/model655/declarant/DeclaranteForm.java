/*
 * Builds an SWT form for a person's NIF, surnames, address and phone numbers, and moves its
 * contents to and from Hashtables keyed by Integer codes. The constructor places each label and
 * field through the inherited row and column cursor. It registers this form as listener on the
 * fields, and its default-selection handler uppercases the field that fired. The province and
 * locality combos are linked: ProvinceListener refills the localities when a province is picked,
 * and setValues and clear refill them too. validate returns error messages, getCompletitud returns
 * a V/F completeness flag, and ResetListener2 calls clear.
 */
package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public final class DeclaranteForm extends FormPanel implements SelectionListener {
  public Text hiddenText = null;
  public Text nif = null;
  private Text apellidos = null;
  private Combo tipoVia = null;
  private Text nombreVia = null;
  private Text numero = null;
  private Text letra = null;
  private Text escalera = null;
  private Text piso = null;
  private Text puerta = null;
  /**
   * Package-private, unlike most fields, so ProvinceListener can read the province text and refill
   * this combo.
   */
  Combo localidad = null;
  Combo provincia = null;
  private Text codigoPostal = null;
  private Text telefono = null;
  private Button domicilioFiscal = null;
  private Text fax = null;  
  private int estado = 0;
  private Button resetButton = null;
  /**
   * Kept only to choose which help icon the constructor adds.
   */
  private String titulo;

  public DeclaranteForm(Composite parent, SelectionListener listener, String titulo) {
    super(parent, titulo);
    // The 740 by 250 size set here is read back below to place the reset button in the
    // bottom-right corner.
    setBounds(new Rectangle(10, 65, 740, 250));
    this.titulo=titulo;
    String language = Utilidades.getLanguage();
    // nif
    this.addLabel(Utilidades.getMessage(language, "presentador.NIF"), boldFont);
    this.nif = this.addFilteredTextField(9, true, 3, true);
    // Keeps the field's position and height and makes it 5 pixels wider than the helper made it.
    this.nif.setBounds(this.nif.getBounds().x, this.nif.getBounds().y, this.nif.getBounds().width + 5, this.nif.getBounds().height);
    this.nif.addSelectionListener(this);
    // apellidos
    this.addLabel(Utilidades.getMessage(language, "presentador.Apellidos"), boldFont);
    this.apellidos = this.addFilteredTextField(50, false, 8, true);
    this.apellidos.addSelectionListener(this);
    // Button with empty text whose caption is the separate label placed next; its selection state
    // becomes V or F under key 306 in getValues.
    this.domicilioFiscal = this.addButton("", boldFont);

    // la etiqueta del domicilio fiscal va al lado del boton
    this.rowIndex--;

    // Together with the row step back just above, this moves the cursor one column right so the
    // label sits on the button's row; the next two moves restore row and column so the following
    // label starts where it normally would.
    this.columnIndex++;
    this.addLabel(Utilidades.getMessage(language, "domicilio.fiscal"), boldFont);
    this.rowIndex = this.rowIndex + 1;

    this.columnIndex--;
    this.addLabel(Utilidades.getMessage(language, "presentador.Siglas"), boldFont);
    this.tipoVia = this.addSubjectCombo(true, true);
    this.tipoVia.addSelectionListener(this);

    // nombre via
    this.addLabel(Utilidades.getMessage(language, "presentador.Nombrevia"), boldFont);
    this.nombreVia = this.addFilteredTextField(40, false, 8, true);
    this.nombreVia.addSelectionListener(this);

    // numero via
    this.addLabel(Utilidades.getMessage(language, "presentador.Numero"), boldFont);
    this.numero = this.addFilteredTextField(3, true, 2, false);
    this.numero.addSelectionListener(this);

    // letra via
    this.addLabel(Utilidades.getMessage(language, "presentador.Letra"), boldFont);
    this.letra = this.addFilteredTextField(1, true, 1, false);
    this.letra.addSelectionListener(this);

    // escalera
    this.addLabel(Utilidades.getMessage(language, "presentador.Escalera"), boldFont);
    this.escalera = this.addFilteredTextField(2, true, 3, false);
    this.escalera.addSelectionListener(this);

    // piso
    this.addLabel(Utilidades.getMessage(language, "presentador.Piso"), boldFont);
    this.piso = this.addFilteredTextField(3, true, 2, false);
    this.piso.addSelectionListener(this);

    // puerta
    this.addLabel(Utilidades.getMessage(language, "presentador.Puerta"), boldFont);
    this.puerta = this.addFilteredTextField(2, false, 3, false);
    this.puerta.addSelectionListener(this);

    // telefono
    this.addLabel(Utilidades.getMessage(language, "presentador.Telefono"), boldFont);
    this.telefono = this.addFilteredTextField(9, true, 2, true);
    this.telefono.addSelectionListener(this);

    // fax
    this.addLabel(Utilidades.getMessage(language, "presentador.Fax"), boldFont);
    this.fax = this.addFilteredTextField(9, false, 2, false);
    this.fax.addSelectionListener(this);

    // provincia
    this.addLabel(Utilidades.getMessage(language, "presentador.Provincia"), boldFont);
    this.provincia = this.addConceptCombo(true, true);
    // Province gets two listeners: this one refills localities on a normal selection, and the form
    // itself, added further down, uppercases on default selection.
    this.provincia.addSelectionListener(new ProvinceListener(this));

    // localidad
    this.addLabel(Utilidades.getMessage(language, "presentador.Localidad"), boldFont);
    // Starts with no items; it is filled only by ProvinceListener, setValues or clear.
    this.localidad = this.addEmptyCombo(true, true);
    this.localidad.addSelectionListener(this);
    this.provincia.addSelectionListener(this);

    // cp
    this.addLabel(Utilidades.getMessage(language, "presentador.CP"), boldFont);
    this.codigoPostal = this.addFilteredTextField(5, false, 2, true);
    this.codigoPostal.addSelectionListener(this);

    this.hiddenText = this.addFilteredTextField(20, true, 3, true);
    // Fixed position, 5 pixels wider than created, and never shown; it is public, so other classes
    // can reach its text.
    this.hiddenText.setBounds(100, 220, this.hiddenText.getBounds().width + 5, this.hiddenText.getBounds().height);
    this.hiddenText.setVisible(false);
    
    // The help icon depends on which localized title the form was built with; a title matching
    // neither message gets no icon.
    if (this.titulo.equals(Utilidades.getMessage(Utilidades.getLanguage(), "presentador.titulo"))) {
        this.addHelpIcon(this,"ayuda5.menu.1.2");
    }
    else if (this.titulo.equals(Utilidades.getMessage(Utilidades.getLanguage(), "declarante.titulo"))) {
        this.addHelpIcon(this,"ayuda3.menu.1.2");    	
    }  
    
    this.resetButton = new Button(this, 0);
    this.resetButton.setFont(Utilidades.getSmallFont(0));
    this.resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
    this.resetButton.setBackground(mediumBlue);
    // With the 740 by 250 bounds this puts the button at x 635, y 220.
    this.resetButton.setBounds(getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
        LayoutConstants.BUTTON_HEIGHT);
    this.resetButton.addSelectionListener(new ResetListener2(this));
  }

  public Vector validate() {
    // Every failed check appends one message and all checks run, so the caller gets the full list;
    // an empty Vector means the form passed.
    Vector vector = new Vector();
    // nif
    if (this.nif.getText().equals("")) {
      vector.add(Utilidades.getLabel("casilla5") + " : " + Utilidades.getLabel("error.002"));
    }
    else {
      // validateNif reports a bad NIF in two ways: an exception, whose message is appended after
      // the casilla5 label, or a false result, which appends error.209.
      try {
        Utilidades.validateNif(this.nif.getText());
        if (!Utilidades.validateNif(this.nif.getText())) {
        	vector.add(Utilidades.getLabel("error.209"));
        }
      }
      catch (Exception e) {
        vector.add(Utilidades.getLabel("casilla5") + " : " + e.getMessage());
      }
    }
    // apellidos
    if (this.apellidos.getText().equals("")) {
      vector.add(Utilidades.getLabel("casilla6") + " : " + Utilidades.getLabel("error.002"));
    }
    // tipo via
    if (this.tipoVia.getSelectionIndex() == 0) {
      vector.add(Utilidades.getLabel("casilla7") + ": " + Utilidades.getLabel("error.002"));
    }

    if (this.nombreVia.getText().equals("")) {
      vector.add(Utilidades.getLabel("casilla8") + " : " + Utilidades.getLabel("error.002"));
    }
    // The locality is checked by comparing its text with the placeholder label, not by its
    // selection index as getCompletitud does.
    if (this.localidad.getText().equals(Utilidades.getLabel("combo.seleccionar"))) {
      vector.add(Utilidades.getLabel("casilla16") + ": " + Utilidades.getLabel("error.002"));
    }
    // cp
    if (this.codigoPostal.getText().equals("")) {
      vector.add(Utilidades.getLabel("casilla18") + " : " + Utilidades.getLabel("error.002"));
    }
    else if (this.codigoPostal.getText().length() < 5) {
      vector.add(Utilidades.getLabel("casilla18") + " : " + Utilidades.getLabel("error.021"));
    }
    // los dos primeros digitos del cp corresponden a la provincia
    else if (!this.provincia.getText().equals(Utilidades.getLabel("combo.seleccionar"))
        && !this.codigoPostal.getText()
            .substring(0, 2)
            .equals(
                this.provincia
                    .getText()
                    .substring(this.provincia.getText().length() - 3, this.provincia.getText().length() - 1))) {
      vector.add(Utilidades.getLabel("casilla18") + ": " + Utilidades.getLabel("error.022"));
    }
    // telefono
    if (this.telefono.getText().equals("")) {
      vector.add(Utilidades.getLabel("casilla14") + " : " + Utilidades.getLabel("error.002"));
    }
    else {
      try {
        // hasNineChars signals a bad value only by throwing; its message is appended after the
        // casilla14 label.
        Utilidades.hasNineChars(this.telefono.getText());
      }
      catch (Exception e) {
        vector.add(Utilidades.getLabel("casilla14") + " : " + e.getMessage());
      }
    }
    // fax
    if (!this.fax.getText().equals("")) {
      try {
        Utilidades.hasNineChars(this.fax.getText());
      }
      catch (Exception e) {
        vector.add(Utilidades.getLabel("casilla15") + " : " + e.getMessage());
      }
    }
    return vector;
  }

  public Hashtable getValues() {
    // Text fields add their key only when non-empty; keys 7, 14 and 306 are always present,
    // holding "" or F when unset. All texts are uppercased, so setValues must match them in that
    // case.
    Hashtable values = new Hashtable();
    // nif
    if (!"".equals(this.nif.getText())) {
      values.put(new Integer(5), this.nif.getText().toUpperCase());
    }
    // apellidos
    if (!"".equals(this.apellidos.getText())) {
      values.put(new Integer(6), this.apellidos.getText().toUpperCase());
    }
    // tipo via
    if (this.tipoVia.getSelectionIndex() > 0) {
      values.put(new Integer(7), this.tipoVia.getText().toUpperCase());
    }
    else {
      values.put(new Integer(7), "");
    }
    // nombre via
    if (!"".equals(this.nombreVia.getText())) {
      values.put(new Integer(8), this.nombreVia.getText().toUpperCase());
    }
    // numero
    if (!"".equals(this.numero.getText())) {
      values.put(new Integer(9), this.numero.getText().toUpperCase());
    }
    // letra
    if (!"".equals(this.letra.getText())) {
      values.put(new Integer(10), this.letra.getText().toUpperCase());
    }
    // escalera
    if (!"".equals(this.escalera.getText())) {
      values.put(new Integer(11), this.escalera.getText().toUpperCase());
    }
    // piso
    if (!"".equals(this.piso.getText())) {
      values.put(new Integer(12), this.piso.getText().toUpperCase());
    }
    // puerta
    if (!"".equals(this.puerta.getText())) {
      values.put(new Integer(13), this.puerta.getText().toUpperCase());
    }
    // telefono
    if (!"".equals(this.telefono.getText())) {
      values.put(new Integer(17), this.telefono.getText().toUpperCase());
    }
    // localidad
    if (this.localidad.getSelectionIndex() > 0) {
      values.put(new Integer(14), this.localidad.getText().toUpperCase());
    }
    else {
      values.put(new Integer(14), "");
    }
    // provincia
    if (!"".equals(this.provincia.getText())) {
      // Stores the whole province text; setValues later pulls the code back out of its last
      // characters.
      values.put(new Integer(15), this.provincia.getText().toUpperCase());
    }
    // cp
    if (!"".equals(this.codigoPostal.getText())) {
      values.put(new Integer(16), this.codigoPostal.getText().toUpperCase());
    }
    
    // domicilio fiscal
    if (this.domicilioFiscal.getSelection()) {
      values.put(new Integer(306), "V");
    }
    else {
      values.put(new Integer(306), "F");
    }

    // fax
    if (!"".equals(this.fax.getText())) {
      values.put(new Integer(9991038), this.fax.getText().toUpperCase());
    }
    return values;
  }

  /**
   * Missing text keys blank their fields and a missing 306 unticks the button, but the
   * street-type, province and locality combos keep their current state when their key is absent.
   */
  public void setValues(Hashtable values) {
    // nif
    this.nif.setText(values.get(new Integer(5)) != null ? (String) values.get(new Integer(5)) : "");
    // apellidos
    this.apellidos.setText(values.get(new Integer(6)) != null ? (String) values.get(new Integer(6)) : "");
    // tipo via
    if (!"".equals(values.get(new Integer(7))) && values.get(new Integer(7)) != null) {
      String val = (String) values.get(new Integer(7));
      // Takes the two characters before the last one, e.g. 12 from a value ending in 12), and lets
      // selectCombo find the item by that code.
      String conceptDescription = val.substring(val.length() - 3, val.length() - 1);
      Utilidades.selectCombo(this.tipoVia, conceptDescription);
    }
    // nombre via
    this.nombreVia.setText(values.get(new Integer(8)) != null ? (String) values.get(new Integer(8)) : "");
    // numero
    this.numero.setText(values.get(new Integer(9)) != null ? (String) values.get(new Integer(9)) : "");
    // letra
    this.letra.setText(values.get(new Integer(10)) != null ? (String) values.get(new Integer(10)) : "");
    // escalera
    this.escalera.setText(values.get(new Integer(11)) != null ? (String) values.get(new Integer(11)) : "");
    // piso
    this.piso.setText(values.get(new Integer(12)) != null ? (String) values.get(new Integer(12)) : "");
    // puerta
    this.puerta.setText(values.get(new Integer(13)) != null ? (String) values.get(new Integer(13)) : "");
    // telefono
    this.telefono.setText(values.get(new Integer(17)) != null ? (String) values.get(new Integer(17)) : "");
    // provincia
    if (values.get(new Integer(15)) != null) {
      String val = (String) values.get(new Integer(15));
      String conceptDescription = val.substring(val.length() - 3, val.length() - 1);
      Utilidades.selectCombo(this.provincia, conceptDescription);
    }
    // localidad
    if (values.get(new Integer(14)) != null) {
      // Must run after the province block above, because the locality list is rebuilt from the
      // province just selected; Integer.parseInt throws NumberFormatException if those two
      // characters are not digits.
      String s = this.provincia.getText();
      this.fillConceptCombo(this.localidad, Integer.parseInt(s.substring(s.length() - 3, s
          .length() - 1)));
      // indexOf needs an exact, case-sensitive match between the stored uppercase text and an item
      // of the refilled combo.
      this.localidad.select(this.localidad.indexOf((String) values.get(new Integer(14))));
    }
    // codigoPostal
    this.codigoPostal.setText(values.get(new Integer(16)) != null ? (String) values.get(new Integer(16))
        : "");
    // domicilio fiscal
    if (values.get(new Integer(306)) != null && values.get(new Integer(306)).equals("V")) {
    	this.domicilioFiscal.setSelection(true);
    }
    else { 
    	this.domicilioFiscal.setSelection(false);
    }
   
    this.fax.setText(values.get(new Integer(9991038)) != null ? (String) values.get(new Integer(9991038)) : "");
    
  }

  /**
   * Blanks every visible field, unticks the button, and puts both combos back to their starting
   * items.
   */
  public void clear() {
    this.nif.setText("");
    this.letra.setText("");
    // Selects the first locality before the list is rebuilt below.
    this.localidad.select(0);
    this.apellidos.setText("");
    this.escalera.setText("");
    // provincia
    this.provincia.select(7);
    // Reloads the localities with the fixed code 7 instead of parsing the province text as
    // ProvinceListener does.
    this.fillConceptCombo(this.localidad, 7);
    // tipo via
    this.tipoVia.select(0);
    this.piso.setText("");
    this.codigoPostal.setText("");
    this.nombreVia.setText("");
    this.puerta.setText("");
    this.numero.setText("");
    this.telefono.setText("");
    this.domicilioFiscal.setSelection(false);
    this.fax.setText("");
  }

  /**
   * Uppercased but not trimmed, so it matches the NIF stored by getValues.
   */
  public String getNif() {
    return this.nif.getText().toUpperCase();
  }

  /**
   * Left empty: the form is registered on its fields only so that widgetDefaultSelected runs.
   */
  public void widgetSelected(SelectionEvent e) {
  }

  public String getCompletitud() {
    // Same emptiness rules as validate but without the NIF, postal-code or phone format checks,
    // and with the locality tested by selection index.
    if (!this.nif.getText().equals("") && !this.apellidos.getText().equals("")
        && this.tipoVia.getSelectionIndex() != 0 && !this.nombreVia.getText().equals("")
        && this.localidad.getSelectionIndex() != 0 && !this.codigoPostal.getText().equals("")
        && !this.telefono.getText().equals("")) {
      return "V";
    }
    else {
      return "F";
    }
  }

  /**
   * Runs on SWT default selection, e.g. Enter in a single-line field, and uppercases only the
   * widget that fired; the chain compares widget identity, so an unknown source does nothing.
   */
  public void widgetDefaultSelected(SelectionEvent e) {
    try {
      if (e.getSource() == this.nif) {
        this.nif.setText(this.nif.getText().toUpperCase());
      }
      else if (e.getSource() == this.apellidos) {
        this.apellidos.setText(this.apellidos.getText().toUpperCase());
      }
      else if (e.getSource() == this.tipoVia) {
        this.tipoVia.setText(this.tipoVia.getText().toUpperCase());
      }
      else if (e.getSource() == this.nombreVia) {
        this.nombreVia.setText(this.nombreVia.getText().toUpperCase());
      }
      else if (e.getSource() == this.numero) {
        this.numero.setText(this.numero.getText().toUpperCase());
      }
      else if (e.getSource() == this.letra) {
        this.letra.setText(this.letra.getText().toUpperCase());
      }
      else if (e.getSource() == this.escalera) {
        this.escalera.setText(this.escalera.getText().toUpperCase());
      }
      else if (e.getSource() == this.piso) {
        this.piso.setText(this.piso.getText().toUpperCase());
      }
      else if (e.getSource() == this.puerta) {
        this.puerta.setText(this.puerta.getText().toUpperCase());
      }
      else if (e.getSource() == this.localidad) {
        this.localidad.setText(this.localidad.getText().toUpperCase());
      }
      else if (e.getSource() == this.provincia) {
        this.provincia.setText(this.provincia.getText().toUpperCase());
      }
      else if (e.getSource() == this.codigoPostal) {
        this.codigoPostal.setText(this.codigoPostal.getText().toUpperCase());
      }
      else if (e.getSource() == this.telefono) {
        this.telefono.setText(this.telefono.getText().toUpperCase());
      }
      else if (e.getSource() == this.fax) {
        this.fax.setText(this.fax.getText().toUpperCase());
      }
    }
    catch (Exception ex) {
      // Any exception while rewriting a field is reported to the user in a modal message dialog
      // rather than passed on to SWT.
      MessageDialog dialog = new MessageDialog(this.getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
          Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
          2);
    }
  }

}
