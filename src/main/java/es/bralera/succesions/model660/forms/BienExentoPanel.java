/*
 * Builds an SWT form for one asset that may have an exempt portion, and converts between that form
 * and a DadesBe bean. The constructor lays out entity, description, title key, type combo,
 * percentage and value fields, then an exempt checkbox that controls an exempt description and an
 * exempt amount. The exempt fields are turned on by widgetSelected when the box is ticked, and
 * emptied and turned off by resetExento when it is unticked; enable() rebuilds that state from the
 * checkbox. validate() must pass before toBean() is trusted to produce a real value, computed as
 * asset value minus exempt amount.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

/**
 * Registers itself as the selection listener of its own text fields and checkbox, so the overrides
 * below see both combo and checkbox events.
 */
public final class BienExentoPanel extends AbstractDataForm
                                   implements SelectionListener {

  private Text entidadText = null;
  private Text descripcionText = null;
  /**
   * Bean type code received from the caller and copied unchanged onto every bean built by toBean.
   */
  private String tipus = "";
  /**
   * Master switch for the exempt row: the three fields below are editable only while this is
   * ticked.
   */
  private Button exentoCheck = null;
  private Text descExentoText = null;
  /**
   * The exempt amount is split into an integer box and a two-digit decimal box, like the asset
   * value.
   */
  private Text valorExentoEntero = null;
  private Text valorExentoDecimal = null;

  /**
   * Widgets are placed in creation order by the superclass layout cursor (rowIndex, columnIndex,
   * nextX), so reordering these calls moves fields on screen.
   */
  public BienExentoPanel(Composite composite, SelectionListener listener, String tipus) {

    super(composite, listener);
    this.tipus = tipus;
    this.setBounds(new Rectangle(10, 300, 740, 300));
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

    // Stepping columnIndex back before the combo and forward after it keeps the combo on the title
    // key's column step; it is then shifted 13 pixels left.
    lastWidth = 0;
    columnIndex --;
    this.typeCombo = this.addNationalityCombo(false, true);
    this.typeCombo.setLocation(this.typeCombo.getLocation().x - 13, this.typeCombo.getLocation().y);
    columnIndex ++;

    this.addLabel(Utilidades.getMessage(lang, "datosbien.porcentaje"), boldFont);
    this.percentIntText = this.addAlignedText(3, true, 2, 0, 131072, false);

    columnIndex --;
    // Pulling nextX back 5 pixels tucks the decimal comma against the integer percentage box.
    nextX -= 5; this.addLabel(",", boldFont);

    this.percentDecText = this.addTextField(2, true, 2, false);

    columnIndex ++;

    // The title key is shown but cannot be typed into.
    this.clauTitolText.setEditable(false);

    this.addLabel(Utilidades.getMessage(lang, "datosbien.valorBien"), boldFont);
    this.valueIntText = this.addAlignedText(9, true, 2, 0, 131072, true);

    columnIndex --;
    this.addLabel(",", boldFont);
    FormPanel.addHelpIcon(this, "ayuda5.menu.3.5");

    this.valueDecText = this.addTextField(2, false, 2, true);

    columnIndex ++;

    // Cuarta fila: check de exento y descripcion

    rowIndex ++;

    this.exentoCheck = this.addCheckBox(Utilidades.getMessage(lang, "datosbien.exento"), this.boldFont);
    this.exentoCheck.addSelectionListener(this);

    columnIndex += 2;

    this.addLabel(Utilidades.getMessage(lang, "datosexencion.descripcion"), boldFont);
    this.descExentoText = this.addTextField(70, false, 8, false);
    // Starts disabled to match the unticked checkbox; widgetSelected and enable() turn it on.
    this.descExentoText.setEnabled(false);
    this.descExentoText.addSelectionListener(this);

    // Quinta fila: valor

    this.addLabel(Utilidades.getMessage(lang, "datosexencion.valor"), boldFont);
    this.valorExentoEntero = this.addAlignedText(9, true, 2, 0, 131072, false);

    // Moving three columns back puts the exempt amount's comma and decimal box next to its integer
    // box.
    columnIndex -= 3; nextX -= 5; this.addLabel(",", boldFont);

    this.valorExentoDecimal = this.addTextField(2, false, 2, false);

    columnIndex ++;

    this.valorExentoEntero.setEnabled(false);
    this.valorExentoDecimal.setEnabled(false);

    rowIndex ++;

    // Called only after every field exists.
    this.initButtons();

  }

  /**
   * Stops at the first missing required field and returns only error.118; otherwise it collects
   * every remaining error. Amounts are parsed as integer text plus "." plus decimal text, so ""
   * and "50" parse as 0.5, and "0" and "" parse as 0.0, which adds error.046.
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

    // With the box ticked, the exempt description and at least one of the two exempt amount boxes
    // are required.
    if (exentoCheck.getSelection() &&
      (descExentoText.getText().trim().equals("") ||
       (valorExentoEntero.getText().trim().equals("") &&
        valorExentoDecimal.getText().trim().equals("")))) {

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
        // The percentage may reach exactly 100; "100" and "5" parse to 100.5 and add error.115.
        if (num > 100) {
          errors.add(Utilidades.getLabel("error.115"));
        }
      }

      catch (NumberFormatException nfe) {
        errors.add(Utilidades.getLabel("error.050"));
      }

    }
    String valor = Utilidades.buildAmount(valueIntText, valueDecText);
    String valorExento = Utilidades.buildAmount(valorExentoEntero,
        valorExentoDecimal);
    double dValor = Double.parseDouble(valor);
    double dValorExento = Double.parseDouble(valorExento);
    // An exempt amount above the asset value is rejected: value 1000.00 and exempt 1200.00 give
    // -200 and add error.177.
    if ((dValor - dValorExento) < 0)
      errors.add(Utilidades.getLabel("error.177"));
    return errors;

  }

  /**
   * Clears the fields this class owns, including the whole exempt row, then lets the superclass
   * clear the shared fields.
   */
  @Override
  public final void clear() {

    this.entidadText.setText("");
    this.descripcionText.setText("");
    this.resetExento();
    super.clear();

  }

  /**
   * Shared by clear() and the unticking of the checkbox; a null background restores the widget's
   * default colour in place of the light blue highlight.
   */
  private void resetExento() {

    this.exentoCheck.setSelection(false);
    this.descExentoText.setText("");
    this.valorExentoEntero.setText("");
    this.valorExentoDecimal.setText("");
    this.descExentoText.setEnabled(false);
    this.valorExentoEntero.setEnabled(false);
    this.valorExentoDecimal.setEnabled(false);
    this.descExentoText.setBackground(null);
    this.valorExentoEntero.setBackground(null);
    this.valorExentoDecimal.setBackground(null);

  }

  @Override
  public final void loadFrom(DadesBe data) {
    // Entity and description are set before super.loadFrom, and the exempt fields are only filled
    // when the bean is flagged exempt. Otherwise they keep whatever they already showed.
    this.entidadText.setText(data.getEntidad());
    this.descripcionText.setText(data.getDescripcio());
    super.loadFrom(data);
    boolean ent = data.isExent();
    if (ent) {
    	// Ticking the box here does not enable the exempt fields; enable() does that when it finds
    	// the box ticked.
    	this.exentoCheck.setSelection(true);
        if (data.getValorExento() != null && !"".equals(data.getValorExento())) {
            // The stored exempt amount is split at its first dot, so "1200.50" fills the boxes
            // with "1200" and "50".
            String intPart = data.getValorExento().substring(0, data.getValorExento().indexOf("."));
            String decPart = data.getValorExento().substring(data.getValorExento().indexOf(".") + 1, data.getValorExento().length());
            valorExentoEntero.setText(intPart);
            valorExentoDecimal.setText(decPart);
        }
    	this.descExentoText.setText(data.getDescExento());
    }

  }

  /**
   * Texts are upper-cased on the way into the bean whether or not Enter was pressed in them.
   */
  @Override
  public final DadesBe toBean() {

    DadesBe customer = new DadesBe();
    // collectCommon runs first so that the asset value is already on the bean when the real value is
    // worked out below.
    customer = super.collectCommon(customer);
    customer.setTipus(tipus);
    customer.setEntidad(entidadText.getText().toUpperCase());
    customer.setDescripcio(descripcionText.getText().toUpperCase());
    if (this.exentoCheck.getSelection()) {
        customer.setExent(true);
        customer.setDescExento(this.descExentoText.getText().toUpperCase());
        customer.setValorExento(Utilidades.buildAmount(valorExentoEntero, valorExentoDecimal));
        try {
          // Real value is the asset value minus the exempt amount, e.g. 1000.00 minus 200.50 gives
          // 799.50, kept to two decimals.
          customer.setValorReal(Utilidades.formatTwoDecimals((Double.parseDouble(customer.getValor()) - Double.parseDouble(customer.getValorExento()))));
        } catch (Exception e) {

        }
    } else {
        customer.setExent(false);
        // Without an exemption the real value is the full asset value.
        customer.setValorReal(customer.getValor());
    }
    return customer;

  }

  /**
   * Only enabled state and backgrounds change; texts and the checkbox keep their values, so
   * enable() can restore the exempt row as it was.
   */
  @Override
  public final void disable() {

    this.descripcionText.setEnabled(false);
    this.entidadText.setEnabled(false);
    this.exentoCheck.setEnabled(false);
    this.descExentoText.setEnabled(false);
    this.valorExentoEntero.setEnabled(false);
    this.valorExentoDecimal.setEnabled(false);
    this.descExentoText.setBackground(null);
    this.valorExentoEntero.setBackground(null);
    this.valorExentoDecimal.setBackground(null);
    super.disable();

  }

  @Override
  public final void enable() {

    this.descripcionText.setEnabled(true);
    this.entidadText.setEnabled(true);
    this.exentoCheck.setEnabled(true);
    // The exempt fields come back only when the box is ticked, with the same light blue highlight
    // widgetSelected applies.
    if (this.exentoCheck.getSelection()) {
        this.descExentoText.setEnabled(true);
        this.valorExentoEntero.setEnabled(true);
        this.valorExentoDecimal.setEnabled(true);

        this.descExentoText.setBackground(this.lightBlue);
        this.valorExentoEntero.setBackground(this.lightBlue);
        this.valorExentoDecimal.setBackground(this.lightBlue);
    }
    super.enable();

  }

  @Override
  public final void widgetSelected(SelectionEvent event) {

    try {
      // Combo changes are handled by the superclass; events from sources other than the combo and
      // the checkbox are ignored here.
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
      if (event.getSource() == this.exentoCheck) {
          // Ticking enables the exempt fields and marks them light blue as editable.
          if (this.exentoCheck.getSelection()) {
              this.descExentoText.setEnabled(true);
              this.valorExentoEntero.setEnabled(true);
              this.valorExentoDecimal.setEnabled(true);
              this.descExentoText.setBackground(this.lightBlue);
              this.valorExentoEntero.setBackground(this.lightBlue);
              this.valorExentoDecimal.setBackground(this.lightBlue);
              return;
          } else {
              // Unticking the box also clears the exempt fields, so no exempt description or value
              // can survive into toBean.
              this.resetExento();
              return;
          }
      }
    }
    catch (Exception e) {
      // Any failure while reacting to a selection is reported in a dialog instead of propagating
      // to the SWT event loop.
      MessageDialog message = new MessageDialog(getShell());
      message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                   Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                   2);
    }

  }

  /**
   * Default selection on a single-line Text is the Enter key, so pressing Enter in one of the
   * three text fields upper-cases what was typed.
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
      else if (event.getSource() == this.descExentoText) {
          this.descExentoText.setText(descExentoText.getText().toUpperCase());
      }
    }
    catch (Exception e) {
      MessageDialog message = new MessageDialog(getShell());
      message.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                   Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                   2);
    }

  }

}
