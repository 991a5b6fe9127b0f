/*
 * Builds an SWT form for an asset that may be backed by a life insurance policy, and converts
 * between that form and a DadesBe bean. The constructor's tipus decides whether the insurance row
 * exists: for "655" and "660" the panel is shorter and holds only the shared asset fields. For any
 * other code, a life-insurance checkbox gates a contract date, a policy number and a no-limit
 * checkbox. Every method checks the same two codes before touching those widgets, because
 * seguroVidaCheck, polizaText and sinLimiteCheck are only created for other codes. enableInsurance
 * and resetInsurance switch the gated widgets on and off, and resetInsurance can also empty them.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

/**
 * Widget events come back to this class through the listener it registers on its own text fields
 * and checkbox.
 */
public final class BienSeguroPanel extends AbstractDataForm {

  public BienSeguroPanel(Composite composite, SelectionListener listener, String tipus) {

    super(composite, listener);
    this.tipus = tipus;
    // For "655" and "660" the panel is 190 pixels high instead of 300, since the insurance row is
    // left out.
    if (this.tipus.equals("655") || this.tipus.equals("660")) {
    	this.setBounds(new Rectangle(10, 300, 740, 190));
    } else {
    	this.setBounds(new Rectangle(10, 300, 740, 300));
    }
    String lang = Utilidades.getLanguage();

    // Primera fila: entidad

    this.addLabel(Utilidades.getMessage(lang, "datosbien.entidad"), boldFont);
    this.entidadText = this.addText(24, true, true);
    this.entidadText.addSelectionListener(this);

    // Segunda fila: Descripción del bien

    this.addLabel(Utilidades.getMessage(lang, "datosbien.descripcion"), boldFont);
    this.descripcionText = this.addTextField(24, false, 8, true);
    this.descripcionText.addSelectionListener(this);

    // Tercera fila: Clave del título, tipo de bien, porcentaje y el valor

    this.addLabel(Utilidades.getMessage(lang, "datosbien.clavetitulo"), boldFont);
    this.clauTitolText = this.addText(2, true, false);

    lastWidth = 0;
    columnIndex --;
    this.typeCombo = this.addNationalityCombo(false, true);
    this.typeCombo.setLocation(this.typeCombo.getLocation().x - 13, this.typeCombo.getLocation().y);
    columnIndex ++;

    this.addLabel(Utilidades.getMessage(lang, "datosbien.porcentaje"), boldFont);
    this.percentIntText = this.addAlignedText(3, true, 2, 0, 131072, false);

    columnIndex --;
    nextX -= 5; this.addLabel(",", boldFont);

    this.percentDecText = this.addTextField(2, true, 2, false);

    columnIndex ++;

    this.clauTitolText.setEditable(false);

    this.addLabel(Utilidades.getMessage(lang, "datosbien.valorBien"), boldFont);
    this.valueIntText = this.addAlignedText(9, true, 2, 0, 131072, true);

    columnIndex --;
    this.addLabel(",", boldFont);
    FormPanel.addHelpIcon(this, "ayuda5.menu.3.8");

    this.valueDecText = this.addTextField(2, false, 2, true);

    columnIndex ++;

    // Cuarta fila: check de seguro de vida, fecha y póliza

    rowIndex ++;

    // Everything in this block, including the final resetInsurance call, runs only for codes other
    // than "655" and "660".
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
	    this.seguroVidaCheck = this.addCheckBox(Utilidades.getMessage(lang, "datosbien.segurovida"), this.boldFont);
	    this.seguroVidaCheck.addSelectionListener(this);
	
	    columnIndex += 2;
	
	    this.addLabel(Utilidades.getMessage(lang, "datosseguro.fecha"), boldFont);
        // addDateFields returns the day, month and year boxes in that order, replacing the boxes
        // created by the field initializers.
        Text[] fecha = this.addDateFields(true, true);
        this.fechaDiaText = fecha[0];
        this.fechaMesText = fecha[1];
        this.fechaAnyoText = fecha[2];
	    this.addLabel(Utilidades.getMessage(lang, "datosseguro.poliza"), boldFont);
	    this.polizaText = this.addTextField(30, false, 0, true);
	    this.polizaText.addSelectionListener(this);
	
	    // Stepping three columns back places the no-limit checkbox at the start of the next row.
	    columnIndex -= 3;
	
	    // The checkbox has no caption of its own; its text is the separate small-font label placed
	    // at fixed bounds beside it.
	    this.sinLimiteCheck = this.addCheckBox("", this.boldFont);
	    this.sinLimiteCheck.setFont(textFont);
	    this.limiteLabel = new Label(this, SWT.NONE);
	    this.limiteLabel.setFont(Utilidades.getSmallFont(SWT.NORMAL));
	    this.limiteLabel.setBackground(mediumBlue);
	    this.limiteLabel.setBounds(30, 213, 700, 20);
	    this.limiteLabel.setText(Utilidades.getLabel("datosseguro.chklimite"));
	    
	    columnIndex ++;
	
	    rowIndex ++;
    
        // Leaves the insurance fields empty and disabled until the life-insurance box is ticked.
        this.resetInsurance(true);
    }
    this.initButtons();
  }

  /**
   * Stops at the first missing required field with only error.118; otherwise it collects all
   * errors. The insurance checks add error.141 when all three date boxes are empty, the message
   * thrown by validateDate for any other date, and error.143 for an empty policy number.
   */
  @Override
  public final Vector validate() {

    Vector errors = new Vector();
    double num;

    if (descripcionText.getText().trim().equals("") ||
      entidadText.getText().trim().equals("") ||
      typeCombo.getSelectionIndex() == 0 ||
      (valueIntText.getText().trim().equals("") &&
       valueDecText.getText().trim().equals(""))) {

      errors.add(Utilidades.getLabel("error.118"));
      return errors;

    }

    if (!valueIntText.getText().trim().equals("") ||
        !valueDecText.getText().trim().equals("")) {

      try {
        num = Double.parseDouble(valueIntText.getText().trim() + "." +
                                              valueDecText.getText().trim());
        if (num == 0) {
          errors.add(Utilidades.getLabel("error.046"));
        }

      }
      catch (NumberFormatException nfe) {
        errors.add(Utilidades.getLabel("error.047"));
      }

    }

    if (!percentIntText.getText().trim().equals("") ||
        !percentDecText.getText().trim().equals("")) {

      try {
        num = Double.parseDouble(percentIntText.getText().trim() + "." +
                                 percentDecText.getText().trim());
        if (num > 100) {
          errors.add(Utilidades.getLabel("error.115"));
        }
      }

      catch (NumberFormatException nfe) {
        errors.add(Utilidades.getLabel("error.050"));
      }

    }
    
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
	    if (this.seguroVidaCheck.getSelection()) {
	
	        // Date parts are joined untrimmed, so day "5", empty month and year "2010" give
	        // "5//2010", which goes to validateDate rather than to error.141.
	        String fecha = this.fechaDiaText.getText() + "/" +
	                         this.fechaMesText.getText() + "/" +
	                         this.fechaAnyoText.getText();
	
	        if (fecha.equals("//")) {
	          errors.add(Utilidades.getLabel("error.141"));
	        }
	        else {
	          try {
	            Utilidades.validateDate(fecha, 0);
	          }
	
	          catch (Exception e) {
	            errors.add(e.getMessage());
	          }
	
	        }
	
            if ("".equals(this.polizaText.getText().trim())) {
              errors.add(Utilidades.getLabel("error.143"));
            }
	    }
    }
    return errors;

  }

  /**
   * Empties the insurance texts and checkbox, disables the gated fields through resetInsurance,
   * then clears the shared fields in the superclass.
   */
  @Override
  public final void clear() {

    this.entidadText.setText("");
    this.descripcionText.setText("");
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
        this.fechaDiaText.setText("");
        this.fechaMesText.setText("");
        this.fechaAnyoText.setText("");
        this.polizaText.setText("");
        this.seguroVidaCheck.setSelection(false);
        this.resetInsurance(true);
    }
    super.clear();

  }

  @Override
  public final void loadFrom(DadesBe data) {
    this.entidadText.setText(data.getEntidad());
    this.descripcionText.setText(data.getDescripcio());
    super.loadFrom(data);
    // When the bean has no percentage, both percentage boxes are cleared explicitly after
    // super.loadFrom.
    if ( (data.getPercentatge()).equals("")){
    this.percentIntText.setText("");
    this.percentDecText.setText("");
    }
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
	    // When the bean has no life insurance, the insurance widgets keep whatever they already
	    // showed.
	    if (data.isSeguroVida()) {
            // Ticking the box here does not enable the gated fields; enable() does that when it
            // finds the box ticked.
            this.seguroVidaCheck.setSelection(true);
            if (!"".equals(data.getFechaContrato())) {
                // Expects "day/month/year": "05/03/2010" gives "05", "03" and "2010"; the limit of
                // 3 keeps any further slashes in the year part.
                String[] fecha = data.getFechaContrato().split("/", 3);
                this.fechaDiaText.setText(fecha[0]);
                this.fechaMesText.setText(fecha[1]);
                this.fechaAnyoText.setText(fecha[2]);
            }
            this.polizaText.setText(data.getNumPoliza());
            this.sinLimiteCheck.setSelection(data.isSinLimite());
	    }
    }
  }

  /**
   * The bean type is always "G" here; the tipus given to the constructor only decides which
   * widgets exist.
   */
  @Override
  public final DadesBe toBean() {

    DadesBe customer = new DadesBe();
    customer.setTipus("G");
    customer.setEntidad(entidadText.getText().toUpperCase());
    customer.setDescripcio(descripcionText.getText().toUpperCase());
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
	    if (this.seguroVidaCheck.getSelection()) {
	        customer.setSeguroVida(true);
	        // Day, month and year are joined with slashes and passed through normalizeDate before
	        // being stored.
	        customer.setFechaContrato(Utilidades.normalizeDate(this.fechaDiaText.getText() +
	            "/" + this.fechaMesText.getText() + "/" + this.fechaAnyoText.getText()));
	        customer.setNumPoliza(this.polizaText.getText().toUpperCase());
	        // Insurance values reach the bean only while the life-insurance box is ticked.
	        customer.setSinLimite(this.sinLimiteCheck.getSelection());
	    }
    }
    // collectCommon runs last and receives the bean after the insurance data has been set.
    customer = super.collectCommon(customer);
    return customer;

  }

  /**
   * resetInsurance(false) disables the gated fields and removes their highlight but keeps their
   * texts, so enable() can bring them back unchanged.
   */
  @Override
  public final void disable() {

    this.descripcionText.setEnabled(false);
    this.entidadText.setEnabled(false);
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
        this.seguroVidaCheck.setEnabled(false);
        this.resetInsurance(false);
    }
    super.disable();

  }

  @Override
  public final void enable() {

    this.descripcionText.setEnabled(true);
    this.entidadText.setEnabled(true);
    if (!this.tipus.equals("655") && !this.tipus.equals("660")) {
	    this.seguroVidaCheck.setEnabled(true);
	    // The gated fields are re-enabled only while the life-insurance box is ticked.
	    if (this.seguroVidaCheck.getSelection()) {
	    	this.enableInsurance();
	    }
    }
    super.enable();

  }

  /**
   * Combo changes go to the superclass; the life-insurance checkbox toggles the gated fields;
   * failures are shown in an error dialog.
   */
  @Override
  public final void widgetSelected(SelectionEvent event) {

    try {
      if (event.getSource() == this.typeCombo) {
        super.widgetSelected(event);
        return;
      }
      if (event.getSource() == null) {
        super.widgetSelected(event);
        return;
      }
      if (event.getSource() == null) {
        super.widgetSelected(event);
        return;
      }
	  // Ticking enables and highlights the date, policy and no-limit widgets.
	  if (event.getSource() == this.seguroVidaCheck) {
	      if (this.seguroVidaCheck.getSelection()) {
              enableInsurance();
	      } else {
              // Unticking the box wipes the date, the policy and the no-limit flag, so toBean
              // never carries stale insurance data.
              this.resetInsurance(true);
	      }
	      return;
      }
    }
    catch (Exception e) {
      MessageDialog message = new MessageDialog(getShell());
      message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                   Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                   2);
    }

  }

  /**
   * Pressing Enter in the entity, description or policy field upper-cases its text, matching what
   * toBean stores.
   */
  @Override
  public final void widgetDefaultSelected(SelectionEvent event) {

    try {
      if (event.getSource() == this.entidadText) {
        this.entidadText.setText(entidadText.getText().toUpperCase());

      }
      else if (event.getSource() == this.descripcionText) {
        this.descripcionText.setText(descripcionText.getText().toUpperCase());
      }
      else if (event.getSource() == this.polizaText) {
          this.polizaText.setText(polizaText.getText().toUpperCase());
      }
    }
    catch (Exception e) {
      MessageDialog message = new MessageDialog(getShell());
      message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                   Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                   2);
    }

  }

  /**
   * The no-limit checkbox is enabled but, unlike the text boxes, gets no light blue background.
   */
  private void enableInsurance() {
      this.fechaDiaText.setEnabled(true);
      this.fechaMesText.setEnabled(true);
      this.fechaAnyoText.setEnabled(true);
      this.polizaText.setEnabled(true);
      this.sinLimiteCheck.setEnabled(true);

      this.fechaDiaText.setBackground(this.lightBlue);
      this.fechaMesText.setBackground(this.lightBlue);
      this.fechaAnyoText.setBackground(this.lightBlue);
      this.polizaText.setBackground(this.lightBlue);
  }

  /**
   * With clean true the date, policy and no-limit values are wiped, as on clear and on unticking;
   * with false only enabled state and backgrounds change, as on disable. A null background
   * restores each widget's default colour.
   */
  private void resetInsurance(boolean clean) {
	  if (clean) {
	      this.fechaDiaText.setText("");
	      this.fechaMesText.setText("");
	      this.fechaAnyoText.setText("");
	      this.polizaText.setText("");
	      this.sinLimiteCheck.setSelection(false);
	  }
      this.fechaDiaText.setEnabled(false);
      this.fechaMesText.setEnabled(false);
      this.fechaAnyoText.setEnabled(false);
      this.polizaText.setEnabled(false);
      this.sinLimiteCheck.setEnabled(false);
      this.fechaDiaText.setBackground(null);
      this.fechaMesText.setBackground(null);
      this.fechaAnyoText.setBackground(null);
      this.polizaText.setBackground(null);
  }

  // Declaración de atributos

  private Text         entidadText              = null;
  private Text         descripcionText          = null;
  private Button       seguroVidaCheck          = null;
  /**
   * Created during construction, so the three date boxes are never null; for codes other than
   * "655" and "660" the constructor replaces them with the boxes from addDateFields.
   */
  private Text         fechaDiaText             = new Text(this, SWT.BORDER);
  private Text         fechaMesText             = new Text(this, SWT.BORDER);
  private Text         fechaAnyoText            = new Text(this, SWT.BORDER);
  private Text         polizaText               = null;
  private Button       sinLimiteCheck           = null;
  /**
   * Caption shown beside the no-limit checkbox.
   */
  private Label        limiteLabel              = null;

  /**
   * Form code received at construction; compared against "655" and "660" to decide whether the
   * insurance row is built and used.
   */
  private String tipus = "";

}
