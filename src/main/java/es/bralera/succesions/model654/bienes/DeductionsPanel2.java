package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import java.util.Calendar;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

// Panel de deducciones del impuesto
public final class DeductionsPanel2 extends FormPanel implements SelectionListener {

  // Campos de texto usados para los importes
  private Text previousQuotasInteger = null;
  private Text previousQuotasDecimal = null;
  private Text lateFilingInteger = null;
  private Text lateFilingDecimal = null;
  private Text interestInteger = null;
  private Text interestDecimal = null;

  // Checkboxes para deducciones y bonificaciones
  private Button autonomicaCheck = null;
  private Button bonusCheck = null;

  // Botones de la interfaz
  private Button resetButton = null;
  private Button viewQuotaButton = null;
  private Button calculateLateFeeButton = null;
  private Button calculateInterestButton = null;

  // Etiquetas de la interfaz
  private Label deductionsTitle = null; // Título deducciones
  private Label previousQuotasLabel = null; // Campo cuotas anteriores
  private Label autonomicaLabel = null; // Campo deducción autonómica
  private Label autonomicaNote = null; // Nota al campo
  private Label bonusTitle = null; // Título bonificaciones
  private Label bonusLabel = null; // Campo bonificación
  private Label bonusNote = null; // Nota al campo bonificación
  private Label lateFilingTitle = null; // Título extemporaneidad
  private Label lateFilingLabel = null; // Etiqueta cuota extemporaneidad
  private Label interestTitle = null; // Título intereses
  private Label interestLabel = null; // Etiqueta intereses
  private Label paymentTitle = null; // Título ingreso
  private Label paymentLabel = null; // Etiqueta ingreso calculado
  Label resultLabel = null; // Resultado del cálculo

  // Estado de habilitación del panel
  private boolean enabled = false;
  private boolean isNew = false;

  // Referencias a otros componentes
  Modelo654Panel form = null; // Formulario modelo 654
  SimplifiedIndividualPanel controller = null; // Controlador general
  
  // Indica si es Reforma (a partir de 2016) o Pre-Reforma
  // Por defecto se considera Pre-Reforma, se cambia después segun la fecha del model660.
  private boolean preReform = true; // true si corresponde Pre-Reforma, false si Reforma
  

  // CONSTRUCTOR
  public DeductionsPanel2(Composite parent, Modelo654Panel form, boolean init, SimplifiedIndividualPanel controller) {
    // Construcción del cuadro de deducciones
    // Inicializar constructor base
    super(parent, "", 2, 2);
    this.form = form;
    this.controller = controller; // Establecer controlador
    this.isNew = init;
    // Determinar si corresponde Reforma o Pre-Reforma según la fecha del modelo660
    String fechaDefuncion = (String) form.getModel660().getData().get(new Integer(2));
    Calendar cal = Utilidades.parseCalendar(fechaDefuncion);
    Calendar fechaReforma = Utilidades.parseCalendar("01/01/2016");
    if (cal != null && !cal.before(fechaReforma)) {
      preReform = false;
    }
    // Establecer posición y tamaño del panel
    setBounds(new Rectangle(4, 10, 709, 350));
    // Obtener idioma actual
    final String language = Utilidades.getLanguage();
    // Crear etiquetas con mensajes localizados
    // Título de deducciones
    deductionsTitle = addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.titulo"), titleFont);
    // Etiqueta cuotas anteriores
    previousQuotasLabel = addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.cuotasanteriores"), boldFont);
    // Etiqueta deducción autonómica
    autonomicaLabel = addLabel(Utilidades.getMessage(language, "liquidacion.deducciones.autonomica"), boldFont);
    // Nota aclaratoria deducción autonómica
    autonomicaNote = addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion.2"), textFont);
    // Icono de ayuda para deducción autonómica
    FormPanel.addHelpIconAt(this, 630, 59, 16, 16, "ayuda4.menu.3.1.1");
    // Título bonificaciones
    bonusTitle = addLabel(Utilidades.getMessage(language, "liquidacion.bonificaciones.titulo"), titleFont);
    // Etiqueta bonificación
    bonusLabel = addLabel(Utilidades.getMessage(language, "liquidacion.bonificaciones.bonificaciones"), boldFont);
    // Nota aclaratoria bonificación
    bonusNote = addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion.2"), textFont);
    // Icono de ayuda para bonificación
    FormPanel.addHelpIconAt(this, 650, 109, 16, 16, "ayuda1.menu.5.9.1");
    // Título extemporaneidad
    lateFilingTitle = addLabel(Utilidades.getMessage(language, "liquidacion.extemporaneidad.titulo"), titleFont);
    // Etiqueta extemporaneidad
    lateFilingLabel = addLabel(Utilidades.getMessage(language, "liquidacion.extemporaneidad.extemporaneidad"), boldFont);
    // Título intereses de demora
    interestTitle = addLabel(Utilidades.getMessage(language, "liquidacion.interesesdemora.titulo"), titleFont);
    // Etiqueta intereses de demora
    interestLabel = addLabel(Utilidades.getMessage(language, "liquidacion.interesesdemora"), boldFont);
    // Título ingreso
    paymentTitle = addLabel(Utilidades.getMessage(language, "liquidacion.ingresar.titulo"), titleFont);
    // Etiqueta ingreso
    paymentLabel = addLabel(Utilidades.getMessage(language, "liquidacion.ingresar"), boldFont);
    // Etiqueta para mostrar el resultado del cálculo
    resultLabel = new Label(this, SWT.NONE);
    resultLabel.setBackground(paleBlue);
    // This Color is created on every construction and is never disposed in this class.
    resultLabel.setForeground(new Color(Display.getCurrent(), 65, 65, 252));
    resultLabel.setFont(Utilidades.getMediumFont(2));
    resultLabel.setText("0.00");
    // Campos de texto para importes (enteros y decimales)
    previousQuotasInteger = addTextFieldFull(9, false, 2, 0, 0x00020000, false);
    lateFilingInteger = addTextFieldFull(9, false, 2, 0, 0x00020000, false);
    interestInteger = addTextFieldFull(9, false, 2, 0, 0x00020000, false);
    previousQuotasDecimal = addFilteredTextField(2, false, 2, false);
    lateFilingDecimal = addFilteredTextField(2, false, 2, false);
    interestDecimal = addFilteredTextField(2, false, 2, false);
    // Checkbox para deducción autonómica
    autonomicaCheck = new Button(this, SWT.CHECK);
    autonomicaCheck.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    autonomicaCheck.setSize(20, 20);
    autonomicaCheck.setBackground(paleBlue);
    // Pre-Reforma: checkbox habilitado y seleccionado; Reforma: deshabilitado y sin selección.
    if (preReform) {
      autonomicaCheck.setEnabled(true);
      autonomicaCheck.setSelection(true);
    } else {
      autonomicaCheck.setEnabled(false);
      autonomicaCheck.setSelection(false);
    }
    autonomicaCheck.addSelectionListener(this);
    // Checkbox para bonificación
    bonusCheck = new Button(this, SWT.CHECK);
    bonusCheck.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    bonusCheck.setSize(20, 20);
    bonusCheck.setBackground(paleBlue);
    // Inicializar como seleccionado y habilitado (se ajustará después)
    bonusCheck.setEnabled(true);
    bonusCheck.setSelection(true);
    bonusCheck.addSelectionListener(this);
    // Botón para mostrar la cuota
    viewQuotaButton = new Button(this, SWT.NONE);
    viewQuotaButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    viewQuotaButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.vercuota"));
    viewQuotaButton.setBackground(paleBlue);
    viewQuotaButton.setSize(LayoutConstants.WIDE_BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    viewQuotaButton.addSelectionListener(new ShowQuotaListener(this));
    // Posicionamiento de los elementos en la interfaz
    deductionsTitle.setLocation(10, 10);
    previousQuotasLabel.setLocation(20, 35);
    previousQuotasInteger.setLocation(500, 35);
    previousQuotasDecimal.setLocation(580, 35);
    autonomicaCheck.setLocation(10, 60);
    autonomicaLabel.setLocation(31, 60);
    // The note is placed after the label's measured width, so a longer translated label pushes the
    // note right instead of overlapping it.
    autonomicaNote.setLocation(autonomicaLabel.getBounds().width + 40, 60);
    bonusTitle.setLocation(10, 90);
    bonusCheck.setLocation(10, 110);
    bonusLabel.setLocation(31, 110);
    bonusNote.setLocation(bonusLabel.getBounds().width + 40, 110);
    lateFilingTitle.setLocation(10, 140);
    lateFilingLabel.setLocation(20, 160);
    lateFilingInteger.setLocation(500, 160);
    lateFilingDecimal.setLocation(580, 160);
    interestTitle.setLocation(10, 190);
    interestLabel.setLocation(20, 210);
    interestInteger.setLocation(500, 210);
    interestDecimal.setLocation(580, 210);
    paymentTitle.setLocation(10, 260);
    paymentLabel.setLocation(20, 280);
    // The result label starts at the payment label's measured width plus 60, keeping it clear of
    // translated text.
    resultLabel.setBounds(paymentLabel.getBounds().width + 60, 280, 300, 30);
    viewQuotaButton.setLocation(20, 300);
    // El resultado se ocultará hasta cálculo de cuota
    resultLabel.setVisible(false);
    // Añadir separadores de decimales en campos numéricos
    addAmountSeparator(previousQuotasInteger, previousQuotasDecimal, "€");
    addAmountSeparator(lateFilingInteger, lateFilingDecimal, "€");
    addAmountSeparator(interestInteger, interestDecimal, "€");
    // Botón para calcular recargo de extemporaneidad
    calculateLateFeeButton = new Button(this, SWT.NONE);
    calculateLateFeeButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    calculateLateFeeButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.calcular"));
    calculateLateFeeButton.setBackground(paleBlue);
    calculateLateFeeButton.setBounds(380, 160, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    calculateLateFeeButton.addSelectionListener(new CalculateLateFeeListener(this));
    // Icono de ayuda para extemporaneidad
    FormPanel.addHelpIconAt(this, 630, 160, 16, 16, "ayuda4.menu.3.1.2");
    // Botón para calcular intereses de demora
    calculateInterestButton = new Button(this, SWT.NONE);
    calculateInterestButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    calculateInterestButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.calcular"));
    calculateInterestButton.setBackground(paleBlue);
    calculateInterestButton.setBounds(380, 211, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    calculateInterestButton.addSelectionListener(new CalculateInterestListener(this));
    // Icono de ayuda para intereses de demora
    FormPanel.addHelpIconAt(this, 630, 211, 16, 16, "ayuda4.menu.3.1.3");
    // Icono de ayuda del panel
    FormPanel.addHelpIcon(this, "ayuda1.menu.5.9.2");
    // Botón de reset/limpiar
    resetButton = new Button(this, SWT.NONE);
    resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
    resetButton.setBackground(paleBlue);
    // The reset button is anchored to the panel's bottom-right corner, taken from the bounds set
    // at the start of the constructor.
    resetButton.setBounds(getBounds().width - 105, getBounds().height - 40, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    resetButton.addSelectionListener(new ResetListener4(this));
  }

  // MÉTODOS UTILITARIOS

  // Método para añadir separadores de importes (coma y símbolo de moneda)
  private void addAmountSeparator(Text integerField, Text decimalField, String currencySymbol) {
    // Crear etiqueta coma separadora
    final Label commaLabel = new Label(this, SWT.NONE);
    commaLabel.setFont(boldFont);
    commaLabel.setBackground(paleBlue);
    commaLabel.setText(",");
    commaLabel.setSize(6, 20);
    // Crear etiqueta símbolo moneda
    final Label currencyLabel = new Label(this, SWT.NONE);
    currencyLabel.setFont(boldFont);
    currencyLabel.setBackground(paleBlue);
    currencyLabel.setText(currencySymbol);
    currencyLabel.setSize(10, 20);
    // Posicionar etiquetas
    commaLabel.setLocation((integerField.getBounds().x + integerField.getBounds().width + decimalField.getBounds().x) / 2 - 3, integerField.getBounds().y);
    currencyLabel.setLocation(decimalField.getBounds().x + decimalField.getBounds().width + 5, decimalField.getBounds().y + 2);
  }

  // Método para recoger los datos actuales del panel
  public final Hashtable collectData() {
    // Recoger datos del formulario
    final Hashtable data = new Hashtable();
    data.put(new Integer(248), Utilidades.buildAmount(previousQuotasInteger, previousQuotasDecimal)); // Cuotas anteriores
    data.put(new Integer(251), Utilidades.buildAmount(interestInteger, interestDecimal)); // Intereses demora
    data.put(new Integer(275), Utilidades.buildAmount(lateFilingInteger, lateFilingDecimal)); // Cuota extemporaneidad
    // Datos para deducciones y bonificaciones
    if (autonomicaCheck.getSelection())
      data.put(new Integer(9991033), "V"); // Deducción seleccionada
    else
      data.put(new Integer(9991033), "F"); // Deducción no seleccionada
    if (bonusCheck.getSelection())
      data.put(new Integer(9991034), "V"); // Bonificación seleccionada
    else
      data.put(new Integer(9991034), "F"); // Bonificación no seleccionada
    return data;
  }

  // Método para aplicar datos a la interfaz
  public final void applyData(final Hashtable data) {
    // Actualizar los campos del formulario con datos recibidos
    if (data.get(new Integer(248)) != null) {
      final String total = (String) data.get(new Integer(248));
      final String integerPart = total.substring(0, total.indexOf("."));
      final String decimalPart = total.substring(total.indexOf(".") + 1, total.length());
      previousQuotasInteger.setText(integerPart);
      previousQuotasDecimal.setText(decimalPart);
    }
    if (data.get(new Integer(251)) != null) {
      final String total = (String) data.get(new Integer(251));
      final String integerPart = total.substring(0, total.indexOf("."));
      final String decimalPart = total.substring(total.indexOf(".") + 1, total.length());
      interestInteger.setText(integerPart);
      interestDecimal.setText(decimalPart);
    }
    if (data.get(new Integer(275)) != null) {
      final String total = (String) data.get(new Integer(275));
      final String integerPart = total.substring(0, total.indexOf("."));
      final String decimalPart = total.substring(total.indexOf(".") + 1, total.length());
      lateFilingInteger.setText(integerPart);
      lateFilingDecimal.setText(decimalPart);
    }
    // Ajustar la deducción autonómica según reglas específicas
    if (data.get(new Integer(9991033)) != null) {
      // Si el valor de la clave 21 es 1 o 2 y estamos en Pre-Reforma, habilitar y seleccionar
      if (((data.get(new Integer(21)).equals("1")) || (data.get(new Integer(21)).equals("2"))) && preReform) {
        autonomicaCheck.setEnabled(enabled);
        autonomicaCheck.setSelection(true);
      } else {
        autonomicaCheck.setEnabled(false);
        autonomicaCheck.setSelection(false);
      }
      // Si se ha activado previamente, respetar selección
      if ((data.get(new Integer(9991033)).equals("V")) && preReform) {
        autonomicaCheck.setSelection(true);
      } else {
        autonomicaCheck.setSelection(false);
      }
    }
    // Ajustar la bonificación
    if (data.get(new Integer(9991034)) != null) {
      if (data.get(new Integer(21)).equals("1")) {
        bonusCheck.setEnabled(enabled);
        bonusCheck.setSelection(true);
      } else {
        bonusCheck.setEnabled(false);
        bonusCheck.setSelection(false);
      }
      // Si ha sido activada manualmente, respetar selección
      if (data.get(new Integer(9991034)).equals("V")) {
        bonusCheck.setSelection(true);
      } else {
        bonusCheck.setSelection(false);
      }
    }
  }

  // Método para limpiar y refrescar componentes
  public final void clearAndRefresh() {
    // Limpiar campos
    previousQuotasInteger.setText("");
    interestInteger.setText("");
    lateFilingInteger.setText("");
    previousQuotasDecimal.setText("");
    interestDecimal.setText("");
    lateFilingDecimal.setText("");
    // Actualizar estados según selección
    if (form.declarantePanel.content.relationship.getSelectionIndex() != 0) {
      final int relationship = Integer.parseInt(Utilidades.getComboCode(form.declarantePanel.content.relationship, form.declarantePanel.content.relationship.getSelectionIndex()));
      // En Pre-Reforma habilitar y seleccionar si corresponde; en Reforma deshabilitar.
      if ((relationship > 0) && (relationship <= 7) && preReform) {
        autonomicaCheck.setEnabled(enabled);
        autonomicaCheck.setSelection(true);
      } else {
        autonomicaCheck.setEnabled(false);
        autonomicaCheck.setSelection(false);
      }
    }
    // The bonus rule uses the combo index (1 or 2), not the parsed code as the autonomic rule
    // does.
    if ((form.declarantePanel.content.relationship.getSelectionIndex() == 1) || (form.declarantePanel.content.relationship.getSelectionIndex() == 2)) {
      bonusCheck.setEnabled(enabled);
      bonusCheck.setSelection(true);
    } else {
      bonusCheck.setEnabled(false);
      bonusCheck.setSelection(false);
    }
  }

  // Métodos para habilitar/deshabilitar el panel
  public final void disable() {
    // Deshabilitar todos los componentes
    enabled = false;
    interestInteger.setEnabled(false);
    interestDecimal.setEnabled(false);
    previousQuotasInteger.setEnabled(false);
    previousQuotasDecimal.setEnabled(false);
    lateFilingInteger.setEnabled(false);
    lateFilingDecimal.setEnabled(false);
    autonomicaCheck.setEnabled(false);
    bonusCheck.setEnabled(false);
    calculateInterestButton.setEnabled(false);
    calculateLateFeeButton.setEnabled(false);
    resetButton.setEnabled(false);
  }

  public final void enable() {
    // Habilitar todos los componentes
    enabled = true;
    interestInteger.setEnabled(true);
    interestDecimal.setEnabled(true);
    previousQuotasInteger.setEnabled(true);
    previousQuotasDecimal.setEnabled(true);
    lateFilingInteger.setEnabled(true);
    lateFilingDecimal.setEnabled(true);
    // This is overwritten below when a kinship is selected; with index 0 the checkbox stays
    // enabled even in Reforma.
    autonomicaCheck.setEnabled(enabled);
    if (form.declarantePanel.content.relationship.getSelectionIndex() != 0) {
      final int relationship = Integer.parseInt(Utilidades.getComboCode(form.declarantePanel.content.relationship, form.declarantePanel.content.relationship.getSelectionIndex()));
      if ((relationship > 0) && (relationship <= 7) && preReform) {
        autonomicaCheck.setEnabled(enabled);
      } else {
        autonomicaCheck.setEnabled(false);
      }
    }
    if ((form.declarantePanel.content.relationship.getSelectionIndex() == 1) || (form.declarantePanel.content.relationship.getSelectionIndex() == 2)) {
      bonusCheck.setEnabled(enabled);
    } else {
      bonusCheck.setEnabled(false);
    }
    resetButton.setEnabled(true);
    calculateInterestButton.setEnabled(true);
    calculateLateFeeButton.setEnabled(true);
  }

  // MÉTODO: BIND
  // Método para vincular con otros componentes
  public final void bind(final Modelo654Panel form, final SimplifiedIndividualPanel controller) {
    // Establecer referencias y configurar estado inicial
    this.form = form;
    this.controller = controller;
    // A panel built with init=true stays disabled until enable() is called; otherwise bind enables
    // it.
    if (!isNew)
      enabled = true;
    // Here the autonomic rule compares the combo index with 7 instead of the parsed code used in
    // clearAndRefresh and enable.
    if ((form.declarantePanel.content.relationship.getSelectionIndex() == 0) || (form.declarantePanel.content.relationship.getSelectionIndex() > 7) || (!preReform)) {
      autonomicaCheck.setEnabled(false);
      autonomicaCheck.setSelection(false);
    } else {
      autonomicaCheck.setEnabled(enabled);
      if ((form.getModel().getData().get(new Integer(9991033)) != null) && form.getModel().getData().get(new Integer(9991033)).equals("V")) {
        autonomicaCheck.setSelection(true);
      }
    }
    if ((form.declarantePanel.content.relationship.getSelectionIndex() == 1) || (form.declarantePanel.content.relationship.getSelectionIndex() == 2)) {
      bonusCheck.setEnabled(enabled);
      if ((form.getModel().getData().get(new Integer(9991034)) != null) && form.getModel().getData().get(new Integer(9991034)).equals("V")) {
        bonusCheck.setSelection(true);
      }
    } else {
      bonusCheck.setEnabled(false);
      bonusCheck.setSelection(false);
    }
    resultLabel.setVisible(false);
  }

  // EVENTOS DE SELECCIÓN
  // Método para manejar eventos de selección
  public final void widgetSelected(final SelectionEvent e) {
    // Procesar selección de checkboxes
    try {
      Model654 model654;
      if (e.getSource() == autonomicaCheck) {
        model654 = (Model654) form.getModel();
        if (autonomicaCheck.getSelection())
          model654.getData().put(new Integer(9991033), "V");
        else
          model654.getData().put(new Integer(9991033), "F");
        form.setModel(model654);
      }
      if (e.getSource() == bonusCheck) {
        model654 = (Model654) form.getModel();
        if (bonusCheck.getSelection())
          model654.getData().put(new Integer(9991034), "V");
        else
          model654.getData().put(new Integer(9991034), "F");
        form.setModel(model654);
      }
    } catch (final Exception ex) {
      final MessageDialog dialog = new MessageDialog(getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 2);
    }
  }

  public final void widgetDefaultSelected(final SelectionEvent e) {
    // No implementado - no se utiliza el evento default
  }

  // MÉTODOS DE CÁLCULO
  // Método para calcular el recargo por extemporaneidad
  public final void calculateLateFee() {
    // Guardar formulario y recoger datos
    form.saveToModel();
    final double quota = Double.parseDouble(((Model654) form.getModel()).getData().get(new Integer(280)).toString());
    final String declarationDate = ((Model654) form.getModel()).getData().get(new Integer(2)).toString();
    // A date that is "//" or not exactly 10 characters long is rejected, for example "1/2/2016".
    if (("//".equals(declarationDate)) || (declarationDate.length() != 10)) {
      final MessageDialog dialog = new MessageDialog(getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.315"), 1);
      return;
    }
    String litterate = Utilidades.getDeadlineSixMonths(declarationDate);
    double interest = Utilidades.calcInterest(litterate, ((Model654) form.getModel()).getData().get(new Integer(90)).toString(), quota);
    // Negative results are clamped to zero.
    if (interest < 0)
      interest = 0;
    // Formatting to two decimals guarantees a "." for the split below, as calculateInterest
    // does.
    String total = Utilidades.formatTwoDecimals(interest);
    final String integerPart = total.substring(0, total.indexOf("."));
    final String decimalPart = total.substring(total.indexOf(".") + 1, total.length());
    lateFilingInteger.setText(integerPart);
    lateFilingDecimal.setText(decimalPart);
  }

  // Método para calcular intereses de demora
  public final void calculateInterest() {
    // Guardar formulario y recoger datos
    form.saveToModel();
    final String declarationDate = ((Model654) form.getModel()).getData().get(new Integer(2)).toString();
    if (("//".equals(declarationDate)) || (declarationDate.length() != 10)) {
      final MessageDialog dialog = new MessageDialog(getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.316"), 1);
      return;
    }
    String litterate = Utilidades.getDeadlineSixMonths(declarationDate);
    double quota = Double.parseDouble(((Model654) form.getModel()).getData().get(new Integer(280)).toString());
    double interest = Utilidades.calcInterestDetailed(litterate, ((Model654) form.getModel()).getData().get(new Integer(90)).toString(), quota);
    if (interest < 0)
      interest = 0;
    // Formatting to two decimals guarantees a "." for the split below, for example 12.5 gives
    // "12.50".
    String total = Utilidades.formatTwoDecimals(interest);
    final String integerPart = total.substring(0, total.indexOf("."));
    final String decimalPart = total.substring(total.indexOf(".") + 1, total.length());
    interestInteger.setText(integerPart);
    interestDecimal.setText(decimalPart);
  }
}
