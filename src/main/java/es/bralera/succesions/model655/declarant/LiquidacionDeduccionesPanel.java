/*
 * Form panel for three amounts (cuotas anteriores, extemporaneidad and intereses), each entered as
 * an integer field, a comma label and a two-digit decimal field, plus the autonomica checkbox and
 * importeLabel. The constructor reads the model to set autonomicaPermitida, lays out the labels,
 * then the fields, and attaches a small listener class to each button; those listeners call back
 * into calcularExtemporaneidad, calcularIntereses and limpiar, or use contexto and importeLabel
 * directly. getDatos and setDatos convert between the fields and a Hashtable keyed by Integer box
 * numbers. autonomicaPermitida is set once in the constructor, and setDatos and limpiar also read
 * it.
 */
package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.JointSimplifiedTabs;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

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

/**
 * Panel para la introduccion de las deducciones de la pestanya "Liquidacion" del declarante
 */
public final class LiquidacionDeduccionesPanel extends FormPanel implements SelectionListener {

  //Casillas de deducciones
  private Text cuotasAnterioresEntero = null;
  private Text cuotasAnterioresDecimal = null;
  private Text interesesEntero = null;
  private Text interesesDecimal = null;
  private Text extemporaneidadEntero = null;
  private Text extemporaneidadDecimal = null;
  public Button autonomicaCheckbox = null;

  private Button resetButton = null;
  private Button verCuotasButton = null;
  /**
   * Model read only in the constructor, for the date and key 135; the calcular methods read the
   * first declarant of the context model instead.
   */
  private Model655 declarante = null;
  /**
   * Package-private so VerCuotasListener can reach saveToModel, calculate and model655 through
   * this panel.
   */
  JointSimplifiedTabs contexto = null;

  // Importe a ingresar
  private Label tituloIngresarLabel = null;
  private Label ingresarLabel = null;
  public Label importeLabel = null;
  private Button calcularExtemporaneidadButton = null;
  private Button calcularInteresesButton = null;

  /**
   * Indica si es viable aplicar deduccion autonomica o no
   * (no lo es con fecha de devengo a partir del 01/01/2016).
   */
  private boolean autonomicaPermitida = true;
  

  /**
   * Construye el panel con el formulario para la introduccion de las deducciones del declarante
   */
  public LiquidacionDeduccionesPanel(Composite parent, JointSimplifiedTabs ctx) {
    super(parent, "");
    this.declarante = ctx.model655;
    this.contexto = ctx;
    
    Calendar fechaDevengo;
    // Key 2 must hold a String; a value of another type makes this cast throw.
    String strFechaDevengo = (String) declarante.getData().get(new Integer(2));
    fechaDevengo = Utilidades.parseCalendar(strFechaDevengo);
    Calendar limite = Utilidades.parseCalendar("01/01/2016");    
    // A date that does not parse leaves autonomicaPermitida true; 01/01/2016 itself is not before
    // the limit, so that date disables the checkbox, as does any later date.
    if ((fechaDevengo != null) && (!fechaDevengo.before(limite))){
            autonomicaPermitida = false;
    }

    // These 740x410 bounds are the ones the reset button's position is computed from at the end of
    // the constructor.
    setBounds(new Rectangle(10,10,740,410));

    String lang = Utilidades.getLanguage();

    //Titulo del panel
    addLabel(Utilidades.getMessage(lang,"liquidacion.deducciones.titulo"), titleFont);
    // Labels are placed first by stepping the inherited rowIndex and columnIndex cursors; the text
    // fields are added in a second pass after the cursors are reset.
    rowIndex++;
    columnIndex ++;
    addLabel(Utilidades.getMessage(lang,"liquidacion.deducciones.cuotasanteriores"), boldFont);
    
    // autonomica (check)
    rowIndex++;
    columnIndex--;

    
    // The checkbox gets empty text; its caption is the label added one column to the right on the
    // same row, hence the rowIndex-- before that addLabel.
    autonomicaCheckbox = addButton("", boldFont);
    columnIndex ++;
    rowIndex--;
    addLabel(Utilidades.getMessage(lang,"liquidacion.deducciones.autonomica"), boldFont);
    rowIndex++;
    addLabel(Utilidades.getMessage(lang,"liquidacionUS.deduccion.2"), textFont);
    rowIndex++;
    FormPanel.addHelpIconAt(this,170-5,83,16,16,"ayuda4.menu.3.1.1");
    
    // Initial state is checked and editable when allowed, otherwise forced off and disabled;
    // limpiar differs by leaving it unchecked even when allowed.
    if (autonomicaPermitida){
        autonomicaCheckbox.setEnabled(true);
        autonomicaCheckbox.setSelection(true);
    }else{
        autonomicaCheckbox.setEnabled(false);
        autonomicaCheckbox.setSelection(false);
    }
    

    // extemporaneidad
    rowIndex++;
    columnIndex --;
    addLabel(Utilidades.getMessage(lang,"liquidacion.extemporaneidad.titulo"), titleFont);
    rowIndex++;
    columnIndex++;
    addLabel(Utilidades.getMessage(lang,"liquidacion.extemporaneidad.extemporaneidad"), boldFont);

    rowIndex++;
      // intereses
    rowIndex++;
    columnIndex--;
    addLabel(Utilidades.getMessage(lang,"liquidacion.interesesdemora.titulo"), titleFont);
    rowIndex++;
    columnIndex++;
    addLabel(Utilidades.getMessage(lang,"liquidacion.interesesdemora"), boldFont);

    // cuotas anteriores entero
    columnIndex = 0;
    // Second pass: the cursors are set directly, overriding the columnIndex = 0 just above.
    rowIndex = 1;
    columnIndex = 14;
    nextX = 93;
    // Right-aligned integer part; the comma label and the decimal field follow it, and the same
    // trio is repeated for extemporaneidad and intereses.
    cuotasAnterioresEntero = addTextFieldFull(9,true,2,0,SWT.RIGHT,false);

    // coma decimal
    nextX = nextX -19;
    columnIndex=columnIndex+3;
    addLabel(",", boldFont);

    // cuotas anteriores decimal
    cuotasAnterioresDecimal = addFilteredTextField(2,false,2,false);
    columnIndex = 20;
    nextX = 104;
    // After each decimal field the cursor goes back to column 20 and x 104, then moves down to the
    // next amount's row: 4 rows here, 2 before intereses.
    rowIndex = rowIndex+4;

    // extemporaneidad
    extemporaneidadEntero = addTextFieldFull(9,true,2,0,SWT.RIGHT,false);
    nextX = nextX -3;
    columnIndex=columnIndex+5;
    addLabel(",", boldFont);
    extemporaneidadDecimal = addFilteredTextField(2,false,2,false);
    columnIndex = 20;
    nextX = 104;
    rowIndex = rowIndex+2;
    
    interesesEntero = addTextFieldFull(9,true,2,0,SWT.RIGHT,false);
    nextX = nextX -3;
    columnIndex=columnIndex+5;
    
    addLabel(",", boldFont);

    interesesDecimal = addFilteredTextField(2,false,2,false);

    columnIndex = 0;
    rowIndex = 0;
    // The euro signs use absolute positions: x 625 with baseY 36, then 36+125=161 and 161+75=236,
    // close to the y of the two calcular buttons (162 and 235).
    nextX = 625;
    baseY = 36;

    addLabel("€", boldFont);
    baseY = baseY + 125;
    addLabel("€", boldFont);
    baseY = baseY + 75;
    addLabel("€", boldFont);

    // The title, the caption and importeLabel are placed with fixed bounds rather than with the
    // cursors.
    tituloIngresarLabel = new Label(this, SWT.NONE);
    tituloIngresarLabel.setBackground(mediumBlue);
    tituloIngresarLabel.setFont(titleFont);
    tituloIngresarLabel.setText(Utilidades.getMessage(lang,"liquidacion.ingresar.titulo"));
    tituloIngresarLabel.setBounds(30,280,300,25);

    ingresarLabel = new Label(this, SWT.NONE);
    ingresarLabel.setBackground(mediumBlue);
    ingresarLabel.setFont(boldFont);
    ingresarLabel.setText(Utilidades.getMessage(lang,"liquidacion.ingresar"));
    ingresarLabel.setBounds(50,310,130,20);

    importeLabel = new Label(this, SWT.NONE);
    importeLabel.setBackground(mediumBlue);
    importeLabel.setForeground(new Color(Display.getCurrent(),65,65,252));
    importeLabel.setFont(Utilidades.getMediumFont(2));
    importeLabel.setBounds(200,308,300,30);
    // importeLabel starts with key 135 of the model when it is present; VerCuotasListener later
    // replaces the text with a recalculated amount.
    if (declarante.getData().get(new Integer(135))!=null)
    importeLabel.setText(declarante.getData().get(new Integer(135)).toString());
    
    verCuotasButton = new Button(this, SWT.NONE);
    verCuotasButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    verCuotasButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.vercuota"));
    verCuotasButton.setBackground(mediumBlue);
    verCuotasButton.setBounds(50,330,LayoutConstants.WIDE_BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
    // Each button gets its own listener class that keeps a reference back to this panel.
    verCuotasButton.addSelectionListener(new VerCuotasListener(this));

    
    calcularExtemporaneidadButton = new Button(this, SWT.NONE);
    calcularExtemporaneidadButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    calcularExtemporaneidadButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.calcular"));
    calcularExtemporaneidadButton.setBackground(mediumBlue);
    calcularExtemporaneidadButton.setBounds(380,162,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
    calcularExtemporaneidadButton.addSelectionListener(new CalcularExtemporaneidadListener(this));
    // Help icon at x 380+265=645, on the row of the extemporaneidad button.
    FormPanel.addHelpIconAt(this,380+265,161,16,16,"ayuda4.menu.3.1.2");

    calcularInteresesButton = new Button(this, SWT.NONE);
    calcularInteresesButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    calcularInteresesButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.calcular"));
    calcularInteresesButton.setBackground(mediumBlue);
    calcularInteresesButton.setBounds(380,235,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
    calcularInteresesButton.addSelectionListener(new CalcularInteresesListener(this));
    FormPanel.addHelpIconAt(this,380+265,235,16,16,"ayuda4.menu.3.1.3");

    FormPanel.addHelpIcon(this,"ayuda3.menu.7.1");

    
    
    // boton d'esborrar
    resetButton = new Button(this, SWT.NONE);
    resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
    resetButton.setBackground(mediumBlue);
    // Bottom-right corner of the bounds set above: x = 740-95-10 = 635, y = 410-25-5 = 380.
    resetButton.setBounds(getBounds().width-95-10, getBounds().height-25-5,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
    resetButton.addSelectionListener(new DeduccionesResetListener(this));

  }// constructor

  /**
   * Genera una lista vacia de deducciones.
   *
   * @return Vector vacio.
   */
  public static Vector nuevaLista(){
    Vector v;
    return v = new Vector();
  }

  /**
   * Obtiene los datos del panel de deducciones.
   * @return Tabla hash con casillas y sus valores correspondientes.
   */
  public final Hashtable getDatos() {
    // Each amount is joined from its integer and decimal fields by buildAmount; keys 248, 251 and
    // 275 take cuotasAnteriores, intereses and extemporaneidad, and 9991033 stores the checkbox as
    // "V" or "F".
    Hashtable datos;
    datos = new Hashtable();
    datos.put(new Integer(248),Utilidades.buildAmount(cuotasAnterioresEntero,cuotasAnterioresDecimal));
    datos.put(new Integer(251),Utilidades.buildAmount(interesesEntero,interesesDecimal));
    datos.put(new Integer(275),Utilidades.buildAmount(extemporaneidadEntero,extemporaneidadDecimal));
    if (autonomicaCheckbox.getSelection()) {
      datos.put(new Integer(9991033), "V");
    } else {
      datos.put(new Integer(9991033), "F");
    }

    return datos;

  }

  /**
   * Carga los datos en el panel.
   * @param datos Datos a cargar.
   */
  public final void setDatos(Hashtable datos) {
    // Only keys present in datos are loaded; missing ones leave the fields as they are. Each
    // stored value must contain a dot: "1234.56" fills "1234" and "56", while a value without one
    // makes substring(0, -1) throw.
    if ( datos.get(new Integer(248)) != null ) {
      String valorAlmacen = (String) datos.get(new Integer(248));
      String entero = valorAlmacen.substring(0,valorAlmacen.indexOf("."));
      String decimal = valorAlmacen.substring(valorAlmacen.indexOf(".")+1, valorAlmacen.length());

      cuotasAnterioresEntero.setText(entero);
      cuotasAnterioresDecimal.setText(decimal);
    }

    // Key 251 goes to the intereses fields and 275 below to extemporaneidad, the same pairing that
    // getDatos writes.
    if ( datos.get(new Integer(251)) != null ) {
      String valorExtemporaneidad = (String) datos.get(new Integer(251));
      String enteroExtemporaneidad = valorExtemporaneidad.substring(0,valorExtemporaneidad.indexOf("."));
      String decimalExtemporaneidad = valorExtemporaneidad.substring(valorExtemporaneidad.indexOf(".")+1, valorExtemporaneidad.length());

      interesesEntero.setText(enteroExtemporaneidad);
      interesesDecimal.setText(decimalExtemporaneidad);
    }
    
    if ( datos.get(new Integer(275)) != null ) {
      String valorExtemporaneidad = (String) datos.get(new Integer(275));
      String enteroExtemporaneidad = valorExtemporaneidad.substring(0,valorExtemporaneidad.indexOf("."));
      String decimalExtemporaneidad = valorExtemporaneidad.substring(valorExtemporaneidad.indexOf(".")+1, valorExtemporaneidad.length());

      extemporaneidadEntero.setText(enteroExtemporaneidad);
      extemporaneidadDecimal.setText(decimalExtemporaneidad);
    }

    if (datos.get(new Integer(9991033))!=null){
      // A stored "V" is dropped while autonomicaPermitida is false, so the box stays unchecked for
      // a date on or after the limit; a missing key leaves the checkbox unchanged.
      if (datos.get(new Integer(9991033)).equals("V") && autonomicaPermitida){
            autonomicaCheckbox.setSelection(true);
      }else{
            autonomicaCheckbox.setSelection(false);
      }
    }
  }

  /**
   * Método para limpiar el panel
   */
  public final void limpiar() {
    // Empties all six amount fields.
    cuotasAnterioresEntero.setText("");
    interesesEntero.setText("");
    extemporaneidadEntero.setText("");
    cuotasAnterioresDecimal.setText("");
    interesesDecimal.setText("");
    extemporaneidadDecimal.setText("");

    // Both branches uncheck the box; only its enabled state depends on autonomicaPermitida.
    if (autonomicaPermitida){
        autonomicaCheckbox.setEnabled(true);
        autonomicaCheckbox.setSelection(false);
    }else{
        autonomicaCheckbox.setEnabled(false);
        autonomicaCheckbox.setSelection(false);
    }
  }

  /**
   * Selections reported to this panel itself are ignored; the buttons act through their separate
   * listener classes.
   */
  public final void widgetSelected(SelectionEvent arg0) {
  }

  public final void widgetDefaultSelected(SelectionEvent arg0) {
      System.out.println("widgetDefaultSelected");
  }

  /**
   * Fills the extemporaneidad fields from the model, not from the form: saveToModel runs first so
   * the model holds the current entries, then key 280 gives the amount, key 2 the date from which
   * getDeadlineSixMonths derives the limit, and key 90 the other date passed to calcInterest.
   */
  public final void calcularExtemporaneidad(){
    contexto.saveToModel();
    // This local declarante hides the field; it is the first element of the context model's
    // declarant list, and that model must be a Model660 for the cast to succeed.
    Model655 declarante = (Model655) ((Model660)contexto.getModel()).getDeclarantes().get(0);
    // Key 280 must be present and numeric, or toString or parseDouble throws; here the parse runs
    // before the date check, unlike in calcularIntereses.
    String strCuotaIntegra = declarante.getData().get(new Integer(280)).toString();
    double cuota = Double.parseDouble(strCuotaIntegra);
    String fallecimiento = declarante.getData().get(new Integer(2)).toString();
    // When key 2 is exactly "//" nothing is calculated and the error.315 message is shown instead.
    if (!"//".equals(fallecimiento)){
        String limite = Utilidades.getDeadlineSixMonths(fallecimiento);
        String presentacion = declarante.getData().get(new Integer(90)).toString();
        double interes = Utilidades.calcInterest(limite, presentacion, cuota);
        // A negative result is replaced by 0.0 before it is formatted and shown.
        if (interes <0){
            interes = 0.0;
        }
        // Formatting to two decimals first keeps the decimal field to two digits.
        String num = Utilidades.formatTwoDecimals(interes);
        // Splitting at the dot: if num is "12.50", entero is "12" and decimal "50".
        String entero = num.substring(0, num.indexOf("."));
        String decimal = num.substring(num.indexOf(".") + 1, num.length());
        extemporaneidadEntero.setText(entero);
        extemporaneidadDecimal.setText(decimal);
    }else{
        MessageDialog mensaje = new MessageDialog(getShell());
        mensaje.show(Utilidades.getMessage(Utilidades.getLanguage(),"atencion"),
                Utilidades.getMessage(Utilidades.getLanguage(),"error.315"),
                1);
    }

  }

  /**
   * Same flow as calcularExtemporaneidad, but it uses calcInterestDetailed, writes the intereses
   * fields and reports error.316; key 280 is parsed only inside the branch, so a "//" date shows
   * the message without reading it.
   */
  public final void calcularIntereses(){
    contexto.saveToModel();
    Model655 declarante = (Model655) ((Model660)contexto.getModel()).getDeclarantes().get(0);
    String fallecimiento = declarante.getData().get(new Integer(2)).toString();
    if (!"//".equals(fallecimiento)){
        String limite = Utilidades.getDeadlineSixMonths(fallecimiento);
        String presentacion = declarante.getData().get(new Integer(90)).toString();
        String strCuotaIntegra = declarante.getData().get(new Integer(280)).toString();
        double cuota = Double.parseDouble(strCuotaIntegra);
        double interes = Utilidades.calcInterestDetailed(limite, presentacion, cuota);
        if (interes <0){
            interes = 0.0;
        }
        String num = Utilidades.formatTwoDecimals(interes);
        String entero = num.substring(0, num.indexOf("."));
        String decimal = num.substring(num.indexOf(".") + 1, num.length());
        interesesEntero.setText(entero);
        interesesDecimal.setText(decimal);
    }else{
        MessageDialog mensaje = new MessageDialog(getShell());
        mensaje.show(Utilidades.getMessage(Utilidades.getLanguage(),"atencion"),
                Utilidades.getMessage(Utilidades.getLanguage(),"error.316"),
                1);
    }
  }

}
