/*
 * Builds an SWT form for a two-group settlement: a first group (base, value, reduction percentage
 * and a deduction check box) and a second group (quota, coefficient, interest), plus surcharge and
 * late-interest fields shared by both. Each amount is shown as an integer text field and a decimal
 * text field, filled by splitting a string at its '.'. Only one group is editable at a time;
 * loadFromData, the clear methods and the enableFirstGroup/enableSecondGroup pair switch between
 * them. The calculate methods call dataHolder.saveToModel first, read the shared Integer-keyed
 * model map, and write their results into text fields and, for the installment, back into that
 * map. evaluateEligibility derives legacyAllowed from the model, and that flag gates the deduction
 * check box.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo653Panel;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.TaxParameters;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class LiquidacionUSPanel extends FormPanel
{
  /**
   * Each monetary value uses a pair of fields, an integer part and a decimal part. Pairs are
   * filled by splitting a stored string at its first '.', and validation looks mainly at the
   * integer half.
   */
  public Text baseEntera = null;
  public Text baseDecimal = null;
  public Text valorEntero = null;
  public Text valorDecimal = null;
  public Text reduccionEntera = null;
  public Text reduccionDecimal = null;
  public Text cuotaEntera = null;
  public Text cuotaDecimal = null;
  public Text coeficienteEntero = null;
  public Text coeficienteDecimal = null;
  public Text interesesEntero = null;
  public Text interesesDecimal = null;
  public Text recargoEntero = null;
  public Text recargoDecimal = null;
  public Text demoraEntero = null;
  public Text demoraDecimal = null;
  /**
   * Its enabled and selected state follows legacyAllowed, the loaded data and whichever group is
   * active. enableSecondGroup always clears and disables it.
   */
  public Button deduccionCheck = null;
  /**
   * Public and registered with two listeners, so a caller outside the panel also receives the
   * reset selection.
   */
  public Button resetButton = null;
  private Button verCuotaButton = null;
  private Button calcularButtonOne = null;
  private Button calcularButtonTwo = null;
  private Button calcularButtonThree = null;
  private Label ingresarTitleLabel = null;
  private Label ingresarLabel = null;
  /**
   * Hidden when created. Its initial text comes from model key 79, else key 86, else a
   * placeholder.
   */
  Label resultLabel = null;
  /**
   * Source of the model map that every calculation reads and that calculateInstallment writes. It
   * must be set before evaluateEligibility runs.
   */
  Modelo653Panel dataHolder = null;
  /**
   * Updated only when model key 40 is present and non-empty; otherwise it keeps its earlier value.
   */
  private boolean hasVFlag = false;
  /**
   * Starts true, and evaluateEligibility can only set it to false. Once false it stays false for
   * the life of the panel.
   */
  boolean legacyAllowed = true;

  public LiquidacionUSPanel(Composite parent, SelectionListener listener, Modelo653Panel modelo653Panel)
  {
    super(parent, "");
    // Must come before evaluateEligibility, which dereferences dataHolder's model.
    this.dataHolder = modelo653Panel;
    // A first evaluation here, and a second one after the check box exists. Because the flag only
    // moves to false, repeating the call changes nothing unless the model changed in between.
    evaluateEligibility();
    setBounds(new Rectangle(10, 10, 740, 520));

    String language = Utilidades.getLanguage();

    // The left-hand labels are placed through the inherited cursor fields; each add call lands at
    // the current columnIndex, rowIndex and nextX.
    addLabel(Utilidades.getMessage(language, "liquidacionUS.primer"),
      titleFont);
    columnIndex++;
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.valor"),
      boldFont);
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.reduccion"),
      boldFont);
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.gravamen"),
      boldFont);
    rowIndex++;
    // The column is stepped back for the check box. rowIndex is then decremented and nextX moved
    // 20 pixels right, so the deduction label is placed relative to the box rather than on a fresh
    // row.
    columnIndex--;
    deduccionCheck = addCheckBox("", boldFont);
    rowIndex--;
    nextX += 20;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion"),
      boldFont);
    evaluateEligibility();

    // With legacyAllowed the box starts enabled and ticked; otherwise it is disabled and unticked.
    if (legacyAllowed)
    {
      deduccionCheck.setEnabled(true);
      deduccionCheck.setSelection(true);
    }
    else
    {
      deduccionCheck.setEnabled(false);
      deduccionCheck.setSelection(false);
    }

    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.deduccion.2"),
      noteFont);
    rowIndex += 2;

    // The help icon's x position depends on font level: 180 for levels 1 and 2, 160 for any other
    // level.
    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      addHelpIconAt(this, 180, 134, 16, 16, "ayuda4.menu.3.1.1");
    }
    else
    {
      addHelpIconAt(this, 160, 134, 16, 16, "ayuda4.menu.3.1.1");
    }

    addLabel(Utilidades.getMessage(language, "liquidacionUS.segundo"),
      titleFont);
    columnIndex++;
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.valor"),
      boldFont);
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.cuota"),
      boldFont);
    rowIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.coeficiente"),
      boldFont);
    rowIndex++;
    rowIndex++;
    columnIndex--;
    addLabel(Utilidades.getMessage(language, "liquidacion.extemporaneidad.titulo"),
      titleFont);
    rowIndex++;
    columnIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.recargo"),
      boldFont);
    rowIndex++;
    rowIndex++;
    columnIndex--;
    addLabel(Utilidades.getMessage(language, "liquidacion.interesesdemora.titulo"),
      titleFont);
    rowIndex++;
    columnIndex++;
    addLabel(Utilidades.getMessage(language, "liquidacionUS.intereses"),
      boldFont);
    rowIndex++;
    // The explicit row steps since the first title add up to 16. Subtracting 16 sends the cursor
    // back to the first row, so the input fields form a column beside the labels.
    rowIndex -= 16;

    // The column and pixel offsets depend on language: for "es" the column moves 16 and x moves 13
    // left; otherwise the column moves 15 and x moves 1 left.
    if (Utilidades.getLanguage().equalsIgnoreCase("es"))
    {
      columnIndex += 16;
      nextX -= 13;
    }
    else
    {
      columnIndex += 15;
      nextX -= 1;
    }

    // Font level 2 adds one more column, and level 4 shifts 10 pixels right instead. Other levels
    // keep the language-based position.
    if (Utilidades.getFontLevel() == 2)
    {
      columnIndex++;
    }
    else if (4 == Utilidades.getFontLevel())
    {
      nextX += 10;
    }

    baseEntera = addTextField(9, true, 2, 0, SWT.RIGHT,
                    true);
    if (Utilidades.getLanguage().equalsIgnoreCase("es"))
    {
      nextX += 9;
    }
    else
    {
      nextX += 20;
    }

    if (4 == Utilidades.getFontLevel())
    {
      nextX += 5;
    }

    // The column is stepped back by three before the decimal comma, so the comma and decimal field
    // sit right after the integer field.
    columnIndex -= 3;
    addLabel(",", boldFont);
    baseDecimal = addDecimalField(2, false, 2, true);
    nextX += 65;

    // The cursor is reset to an absolute position (column 20, x 102) instead of relying on the
    // previous field's end. Later rows repeat this same reset.
    columnIndex = 20;
    nextX = 102;

    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      columnIndex++;
    }

    valorEntero = addTextField(9, true, 2, 0, SWT.RIGHT,
                     false);
    nextX -= 3;
    columnIndex += 5;
    addLabel(",", boldFont);
    valorDecimal = addDecimalField(2, false, 2, false);
    columnIndex = 21;
    nextX = 118;

    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      columnIndex++;
    }
    else if (4 == Utilidades.getFontLevel())
    {
      nextX += 5;
    }

    // The reduction is a percentage, so its integer field is 3 wide, compared with 9 for the money
    // fields.
    reduccionEntera = addTextField(3, true, 2, 0, SWT.RIGHT,
                         true);
    nextX += 13;
    columnIndex += 5;

    if (4 == Utilidades.getFontLevel())
    {
      nextX += 5;
    }

    addLabel(",", boldFont);
    reduccionDecimal = addDecimalField(2, false, 2, true);

    // Skips four rows to move past the note and title rows down to the second group's fields.
    rowIndex += 4;
    columnIndex = 20;
    nextX = 102;
    cuotaEntera = addTextField(9, true, 2, 0, SWT.RIGHT, false);
    nextX -= 3;
    columnIndex += 5;
    addLabel(",", boldFont);
    cuotaDecimal = addDecimalField(2, false, 2, false);

    columnIndex = 20;
    nextX = 102;
    coeficienteEntero = addTextField(9, true, 2, 0, SWT.RIGHT, false);
    nextX -= 3;
    columnIndex += 5;
    addLabel(",", boldFont);
    coeficienteDecimal = addDecimalField(2, false, 2, false);
    columnIndex = 21;
    nextX = 118;

    if (4 == Utilidades.getFontLevel())
    {
      nextX += 10;
    }

    interesesEntero = addTextField(3, true, 2, 0, SWT.RIGHT, false);
    nextX += 13;
    columnIndex += 5;

    if (4 == Utilidades.getFontLevel())
    {
      nextX += 5;
    }

    addLabel(",", boldFont);
    interesesDecimal = addDecimalField(2, false, 2, false);
    columnIndex = 20;
    nextX = 102;
    rowIndex += 2;
    recargoEntero = addTextField(9, true, 2, 0, SWT.RIGHT, false);
    nextX -= 3;
    columnIndex += 5;
    addLabel(",", boldFont);
    recargoDecimal = addDecimalField(2, false, 2, false);
    rowIndex += 2;
    columnIndex = 20;
    nextX = 102;
    demoraEntero = addTextField(9, true, 2, 0, SWT.RIGHT, false);
    nextX -= 3;
    columnIndex += 5;

    addLabel(",", boldFont);
    demoraDecimal = addDecimalField(2, false, 2, false);
    // Only the first group starts editable. The second group's fields stay disabled until
    // enableSecondGroup runs, while the surcharge and late-interest fields are never disabled
    // here.
    cuotaEntera.setEnabled(false);
    cuotaDecimal.setEnabled(false);
    coeficienteEntero.setEnabled(false);
    coeficienteDecimal.setEnabled(false);
    interesesEntero.setEnabled(false);
    interesesDecimal.setEnabled(false);

    // Unit labels are placed by absolute pixels rather than the row cursor. nextX is 625, or 665
    // for font levels 1 and 2, and baseY is stepped by hand.
    columnIndex = 0;
    rowIndex = 0;
    nextX = 625;
    baseY = 36;

    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      nextX = 665;
    }

    // baseY takes the values 36, 62 and 88 for the two euro labels and the percent sign, then 162,
    // 188, 239 and 263 for the lower euro labels.
    addLabel("\u20AC", boldFont);
    baseY += 26;
    addLabel("\u20AC", boldFont);
    baseY += 26;
    addLabel("%", boldFont);
    rowIndex += 2;

    // The lower unit labels use x 645 at font levels 1 and 2, while the upper ones used 665.
    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      nextX = 645;
    }

    baseY += 74;
    addLabel("\u20AC", boldFont);
    baseY += 26;
    addLabel("\u20AC", boldFont);
    rowIndex += 2;
    baseY += 51;
    addLabel("\u20AC", boldFont);
    rowIndex += 2;
    baseY += 24;
    addLabel("\u20AC", boldFont);

    // The payment block at the bottom uses fixed pixel bounds, not the layout cursor.
    ingresarTitleLabel = new Label(this,
                                                          SWT.NONE);
    ingresarTitleLabel.setFont(titleFont);
    ingresarTitleLabel.setText(Utilidades.getMessage(language,
        "liquidacionUS.ingresar.titulo"));
    ingresarTitleLabel.setBackground(mediumBlue);
    ingresarTitleLabel.setBounds(30, 430, 450, 25);

    ingresarLabel = new Label(this, SWT.NONE);
    ingresarLabel.setBackground(mediumBlue);
    ingresarLabel.setFont(boldFont);
    ingresarLabel.setText(Utilidades.getMessage(language,
        "liquidacion.ingresar"));
    ingresarLabel.setBounds(50, 460, 130, 20);

    resultLabel = new Label(this, SWT.NONE);
    resultLabel.setBackground(mediumBlue);
    resultLabel.setForeground(new Color(Display.getCurrent(), 65, 65, 252));
    resultLabel.setFont(Utilidades.getMediumFont(2));
    resultLabel.setBounds(200, 458, 300, 30);
    // Stays hidden until something makes it visible; hideResult hides it again.
    resultLabel.setVisible(false);

    // Model key 79 takes precedence over key 86. The stored value is shown through toString as it
    // is.
    if (dataHolder.getModel().getData().get(new Integer(79)) != null)
    {
      resultLabel.setText(dataHolder.getModel().getData().get(new Integer(79)).
                          toString());
    }
    else if (dataHolder.getModel().getData().get(new Integer(86)) != null)
    {
      resultLabel.setText(dataHolder.getModel().getData().get(new Integer(86)).
                          toString());
    }
    else
    {
      resultLabel.setText("--- \u20AC");
    }

    // Each button receives a listener constructed with this panel, so those listeners can reach
    // the panel's public methods and fields.
    verCuotaButton = new Button(this, SWT.NONE);
    verCuotaButton.setFont(Utilidades.getSmallFont(SWT.NONE));
    verCuotaButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
                                                           "boton.vercuota"));
    verCuotaButton.setBackground(mediumBlue);
    verCuotaButton.setBounds(50, 480, LayoutConstants.WIDE_BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    verCuotaButton.addSelectionListener(new AmountDisplayListener(this));

    calcularButtonOne = new Button(this, SWT.NONE);
    calcularButtonOne.setFont(Utilidades.getSmallFont(SWT.NONE));
    calcularButtonOne.setText(Utilidades.getMessage(
        Utilidades.getLanguage(),
        "boton.calcular"));
    calcularButtonOne.setBackground(mediumBlue);
    calcularButtonOne.setBounds(380, 235, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    calcularButtonOne.addSelectionListener(new RefreshListener(this));

    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      addHelpIconAt(this, 670, 235, 16, 16, "ayuda4.menu.3.1.5");
    }
    else
    {
      addHelpIconAt(this, 640, 235, 16, 16, "ayuda4.menu.3.1.5");
    }

    calcularButtonTwo = new Button(this, SWT.NONE);
    calcularButtonTwo.setFont(Utilidades.getSmallFont(SWT.NONE));
    calcularButtonTwo.setText(Utilidades.getMessage(
        Utilidades.getLanguage(),
        "boton.calcular"));
    calcularButtonTwo.setBackground(mediumBlue);
    calcularButtonTwo.setBounds(380, 338, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    calcularButtonTwo.addSelectionListener(new ValidateListener(this));
    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      addHelpIconAt(this, 670, 338, 16, 16, "ayuda4.menu.3.1.4");
    }
    else
    {
      addHelpIconAt(this, 640, 338, 16, 16, "ayuda4.menu.3.1.4");
    }

    calcularButtonThree = new Button(this, SWT.NONE);
    calcularButtonThree.setFont(Utilidades.getSmallFont(SWT.NONE));
    calcularButtonThree.setText(Utilidades.getMessage(
        Utilidades.getLanguage(),
        "boton.calcular"));
    calcularButtonThree.setBackground(mediumBlue);
    calcularButtonThree.setBounds(380, 410, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    calcularButtonThree.addSelectionListener(new PrintListener(this));
    if ((Utilidades.getFontLevel() == 1) ||
        (Utilidades.getFontLevel() == 2))
    {
      addHelpIconAt(this, 670, 410, 16, 16, "ayuda4.menu.3.1.3");
    }
    else
    {
      addHelpIconAt(this, 640, 410, 16, 16, "ayuda4.menu.3.1.3");
    }

    addHelpIcon(this, "ayuda4.menu.3.1");

    resetButton = new Button(this, SWT.NONE);
    resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
    resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
                                                         "boton.reset"));
    resetButton.setBackground(mediumBlue);
    // Placed from the panel's own bounds: with the 740 x 520 rectangle set above, it lands at x
    // 635, y 490.
    resetButton.setBounds(getBounds().width - 105, getBounds().height -
                          30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    resetButton.addSelectionListener(new ClearFormListener(this));
    // The externally supplied listener gets the same reset selection as ClearFormListener.
    resetButton.addSelectionListener(listener);
  }

  /**
   * Reads model key 2 as a date string and key 40 as a flag. legacyAllowed is turned off only when
   * all three conditions hold: the date parses, it is not before 01/01/2016, and the flag is "V".
   * For example, key 2 "15/03/2016" with "V" clears the flag, while "31/12/2015" leaves it
   * unchanged. Key 2 is cast to String, so a value of another type throws.
   */
  private void evaluateEligibility()
  {
    String tempValue =
        (String) dataHolder.getModel().getData().get(new Integer(2));

    if ((dataHolder.getModel().getData().get(new Integer(40)) != null) &&
        (!dataHolder.getModel().getData().get(new Integer(40)).equals("")))
    {
      if (dataHolder.getModel().getData().get(new Integer(40)).equals(
              "V"))
      {
        hasVFlag = true;
      }
      else
      {
        hasVFlag = false;
      }
    }

    Calendar date = Utilidades.parseCalendar(tempValue);
    // Uses !before, so a date equal to 01/01/2016 counts as on or after the cutoff.
    Calendar date2 = Utilidades.parseCalendar("01/01/2016");

    if ((date != null) && (!date.before(date2)) && hasVFlag)
    {
      legacyAllowed = false;
    }
  }

  public final void hideResult()
  {
    resultLabel.setVisible(false);
  }

  /**
   * Returns the errors as "label : message" strings; an empty Vector means the form passed. Fields
   * of the first and second groups are checked only when enabled, so only the active group is
   * validated. The surcharge and late-interest fields are checked in every state.
   */
  public final Vector collectErrors()
  {
    double porcentaje;
    String parteEntera;
    String parteDecimal;

    Vector errores = new Vector();

    if (baseEntera.getEnabled())
    {
      if (baseEntera.getText().trim().equals(""))
      {
        errores.add(Utilidades.getLabel("casilla75u") +
                    " : " +
                    Utilidades.getLabel("error.002"));
      }
      else
      {
        try
        {
          baseEntera.getText();
        }
        catch (NumberFormatException exc)
        {
          errores.add(Utilidades.getLabel("casilla75u") + " : " +
                      exc.getMessage());
        }
      }
    }

    if (valorEntero.getEnabled())
    {
      // The value field is optional: when empty it produces no error, unlike base, quota,
      // coefficient and interest.
      if (!valorEntero.getText().trim().equals(""))
      {
        try
        {
          valorEntero.getText();
        }
        catch (NumberFormatException exc)
        {
          errores.add(Utilidades.getLabel("casilla76u") +
                      " : " +
                      exc.getMessage());
        }
      }
    }

    if (reduccionEntera.getEnabled())
    {
      // Reports an error only when both halves are empty. If only one half is filled, the other
      // defaults to "0".
      if (reduccionEntera.getText().trim().equals("") &&
          reduccionDecimal.getText().trim().equals(""))
      {
        errores.add(Utilidades.getLabel("casilla78u") +
                    " : " +
                    Utilidades.getLabel("error.002"));
      }
      else
      {
        parteEntera = reduccionEntera.getText();

        if (parteEntera.equals(""))
        {
          parteEntera = "0";
        }

        parteDecimal = reduccionDecimal.getText();

        if (parteDecimal.equals(""))
        {
          parteDecimal = "0";
        }

        // The halves are joined with '.' into one number; for example "12" and "" give 12.0. Any
        // result outside 0 to 100 is reported, so "150" with "5" gives 150.5 and error.053.
        porcentaje = Double.parseDouble(parteEntera + "." + parteDecimal);

        if ((porcentaje < 0) || (porcentaje > 100))
        {
          errores.add(Utilidades.getLabel("casilla78u") + " : " +
                      Utilidades.getLabel("error.053"));
        }
      }
    }

    if (cuotaEntera.getEnabled())
    {
      if (cuotaEntera.getText().trim().equals(""))
      {
        errores.add(Utilidades.getLabel("casilla80u") +
                    " : " +
                    Utilidades.getLabel("error.002"));
      }
      else
      {
        try
        {
          cuotaEntera.getText();
        }
        catch (NumberFormatException exc)
        {
          errores.add(Utilidades.getLabel("casilla80u") + " : " +
                      exc.getMessage());
        }
      }
    }

    if (coeficienteEntero.getEnabled())
    {
      if (coeficienteEntero.getText().trim().equals(""))
      {
        errores.add(Utilidades.getLabel("casilla81u") +
                    " : " +
                    Utilidades.getLabel("error.002"));
      }
      else
      {
        try
        {
          coeficienteEntero.getText();
        }
        catch (NumberFormatException exc)
        {
          errores.add(Utilidades.getLabel("casilla81u") + " : " +
                      exc.getMessage());
        }
      }
    }

    if (interesesEntero.getEnabled())
    {
      if (interesesEntero.getText().trim().equals(""))
      {
        errores.add(Utilidades.getLabel("casilla82u") +
                    " : " +
                    Utilidades.getLabel("error.002"));
      }
      else
      {
        try
        {
          interesesEntero.getText();
        }
        catch (NumberFormatException exc)
        {
          errores.add(Utilidades.getLabel("casilla82u") + " : " +
                      exc.getMessage());
        }
      }
    }

    if (!recargoEntero.getText().trim().equals(""))
    {
      try
      {
        recargoEntero.getText();
      }
      catch (NumberFormatException exc)
      {
        errores.add(Utilidades.getLabel("casilla84u") + " : " +
                    exc.getMessage());
      }
    }

    if (!demoraEntero.getText().trim().equals(""))
    {
      try
      {
        demoraEntero.getText();
      }
      catch (NumberFormatException exc)
      {
        errores.add(Utilidades.getLabel("casilla85u") + " : " +
                    exc.getMessage());
      }
    }

    return errores;
  }

  /**
   * The branch is chosen by key 9991022: "F" fills the first group from keys 75, 76 and 78, and
   * any other value, null included, fills the second group from keys 80, 81 and 82. Keys 84 and 85
   * are loaded in both cases. Every stored value must contain a '.'; for example "1234.56" becomes
   * "1234" and "56", and a value without a dot makes substring throw.
   */
  public final void loadFromData(Hashtable data)
  {
    if ("F".equals(data.get(new Integer(9991022))))
    {
      if (data.get(new Integer(75)) != null)
      {
        String value = (String) data.get(new Integer(75));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        baseEntera.setText(parteEntera);
        baseDecimal.setText(parteDecimal);
      }

      if (data.get(new Integer(76)) != null)
      {
        String value = (String) data.get(new Integer(76));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        valorEntero.setText(parteEntera);
        valorDecimal.setText(parteDecimal);
      }

      if (data.get(new Integer(78)) != null)
      {
        String value = (String) data.get(new Integer(78));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        reduccionEntera.setText(parteEntera);
        reduccionDecimal.setText(parteDecimal);
      }

      // Makes the first group editable and the second read-only. It leaves the deduction check box
      // as it is, so the check box logic below decides its state.
      enableFirstGroup();

      // Reads dataHolder's model, not the data argument, so both maps must agree for the flag to
      // match what was loaded.
      evaluateEligibility();

      // The box is ticked only when key 9991033 is "V" and legacyAllowed holds.
      if ((data.get(new Integer(9991033)) != null) &&
          data.get(new Integer(9991033)).equals("V") && legacyAllowed)
      {
        deduccionCheck.setEnabled(true);
        deduccionCheck.setSelection(true);
      }
      else
      {
        deduccionCheck.setSelection(false);

        // A relationship code from "1" to "7" lets legacyAllowed decide whether the box is
        // enabled, and any other code disables it. When key 9991027 is absent, the enabled state
        // is left as it was.
        if (data.get(new Integer(9991027)) != null)
        {
          if (data.get(new Integer(9991027)).equals("1") ||
              data.get(new Integer(9991027)).equals("2") ||
              data.get(new Integer(9991027)).equals("3") ||
              data.get(new Integer(9991027)).equals("4") ||
              data.get(new Integer(9991027)).equals("5") ||
              data.get(new Integer(9991027)).equals("6") ||
              data.get(new Integer(9991027)).equals("7"))
          {
            if (legacyAllowed)
            {
              deduccionCheck.setEnabled(true);
            }
            else
            {
              deduccionCheck.setEnabled(false);
            }
          }
          else
          {
            deduccionCheck.setEnabled(false);
          }
        }
      }
    }
    else
    {
      if (data.get(new Integer(80)) != null)
      {
        String value = (String) data.get(new Integer(80));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        cuotaEntera.setText(parteEntera);
        cuotaDecimal.setText(parteDecimal);
      }

      if (data.get(new Integer(81)) != null)
      {
        String value = (String) data.get(new Integer(81));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        coeficienteEntero.setText(parteEntera);
        coeficienteDecimal.setText(parteDecimal);
      }

      if (data.get(new Integer(82)) != null)
      {
        String value = (String) data.get(new Integer(82));
        String parteEntera = value.substring(0, value.indexOf("."));
        String parteDecimal = value.substring(value.indexOf(".") + 1,
                                              value.length());
        interesesEntero.setText(parteEntera);
        interesesDecimal.setText(parteDecimal);
      }

      // Makes the second group editable and the first read-only, and also unticks and disables the
      // deduction box.
      enableSecondGroup();
    }

    if (data.get(new Integer(84)) != null)
    {
      String value = (String) data.get(new Integer(84));
      String parteEntera = value.substring(0, value.indexOf("."));
      String parteDecimal = value.substring(value.indexOf(".") + 1,
                                            value.length());
      recargoEntero.setText(parteEntera);
      recargoDecimal.setText(parteDecimal);
    }

    if (data.get(new Integer(85)) != null)
    {
      String value = (String) data.get(new Integer(85));
      String parteEntera = value.substring(0, value.indexOf("."));
      String parteDecimal = value.substring(value.indexOf(".") + 1,
                                            value.length());
      demoraEntero.setText(parteEntera);
      demoraDecimal.setText(parteDecimal);
    }
  }

  /**
   * Switches to the first group, blanks the second group's fields, and then enables the deduction
   * box whatever legacyAllowed holds.
   */
  public final void clearSecondGroup()
  {
    enableFirstGroup();
    cuotaEntera.setText("");
    cuotaDecimal.setText("");
    coeficienteEntero.setText("");
    coeficienteDecimal.setText("");
    interesesEntero.setText("");
    interesesDecimal.setText("");
    deduccionCheck.setEnabled(true);
  }

  /**
   * Switches to the second group and blanks the first group's fields. The deduction box ends
   * unticked and disabled.
   */
  public final void clearFirstGroup()
  {
    enableSecondGroup();
    baseEntera.setText("");
    baseDecimal.setText("");
    valorEntero.setText("");
    valorDecimal.setText("");
    reduccionEntera.setText("");
    reduccionDecimal.setText("");
    interesesDecimal.setEnabled(true);
    deduccionCheck.setSelection(false);
    deduccionCheck.setEnabled(false);
  }

  /**
   * Base and reduction get the lightBlue highlight, while the value field is enabled but keeps its
   * background. The second group's backgrounds are reset with null, which SWT treats as the
   * default colour. The surcharge, late-interest and check box fields are not touched.
   */
  private void enableFirstGroup()
  {
    baseEntera.setEnabled(true);
    baseDecimal.setEnabled(true);
    baseEntera.setBackground(lightBlue);
    baseDecimal.setBackground(lightBlue);
    valorEntero.setEnabled(true);
    valorDecimal.setEnabled(true);
    reduccionEntera.setEnabled(true);
    reduccionDecimal.setEnabled(true);
    reduccionEntera.setBackground(lightBlue);
    reduccionDecimal.setBackground(lightBlue);
    cuotaEntera.setBackground(null);
    cuotaDecimal.setBackground(null);
    cuotaEntera.setEnabled(false);
    cuotaDecimal.setEnabled(false);
    coeficienteEntero.setBackground(null);
    coeficienteDecimal.setBackground(null);
    coeficienteEntero.setEnabled(false);
    coeficienteDecimal.setEnabled(false);
    interesesEntero.setBackground(null);
    interesesDecimal.setBackground(null);
    interesesEntero.setEnabled(false);
    interesesDecimal.setEnabled(false);
  }

  /**
   * Mirror of enableFirstGroup, except that it also clears and disables the deduction check box.
   */
  private void enableSecondGroup()
  {
    baseEntera.setBackground(null);
    baseDecimal.setBackground(null);
    baseEntera.setEnabled(false);
    baseDecimal.setEnabled(false);
    valorEntero.setEnabled(false);
    valorDecimal.setEnabled(false);
    reduccionEntera.setBackground(null);
    reduccionDecimal.setBackground(null);
    reduccionEntera.setEnabled(false);
    reduccionDecimal.setEnabled(false);
    cuotaEntera.setEnabled(true);
    cuotaDecimal.setEnabled(true);
    cuotaEntera.setBackground(lightBlue);
    cuotaDecimal.setBackground(lightBlue);
    coeficienteEntero.setEnabled(true);
    coeficienteDecimal.setEnabled(true);
    coeficienteEntero.setBackground(lightBlue);
    coeficienteDecimal.setBackground(lightBlue);
    interesesEntero.setEnabled(true);
    interesesDecimal.setEnabled(true);
    interesesEntero.setBackground(lightBlue);
    interesesDecimal.setBackground(lightBlue);
    deduccionCheck.setEnabled(false);
    deduccionCheck.setSelection(false);
  }

  /**
   * Computes the surcharge amount into recargoEntero and recargoDecimal. Keys 2, 90 and 9991022
   * must be present, because toString is called on each. If key 2 is exactly "//", only the
   * error.315 dialog is shown.
   */
  public final void calculateAmount()
  {
    // Runs before any read, so the model reads below see whatever saveToModel stores.
    dataHolder.saveToModel();

    String fflq = dataHolder.getModel().getData().get(new Integer(2)).
                  toString();
    double valor = 0;

    if (!"//".equals(fflq))
    {
      // The start date is the six-month deadline derived from key 2, and the end date is key 90.
      String fechaLimpCap = Utilidades.getDeadlineSixMonths(fflq);
      String fechaNotario = dataHolder.getModel().getData().get(new
          Integer(90)).toString();
      String nacionalidad = dataHolder.getModel().getData().get(new Integer(9991022)).toString();
      // When key 9991022 is "F", the amount comes from key 101; otherwise it comes from key 83. If
      // the chosen key is absent, valor stays 0.
      if(nacionalidad.equals("F")){
        if (dataHolder.getModel().getData().get(new Integer(101)) != null){
          valor = Utilidades.calcInterest(fechaLimpCap, fechaNotario,
              Double.parseDouble(dataHolder.getModel().getData().get(new Integer(101)).toString()));
        }
      }else{
        if (dataHolder.getModel().getData().get(new Integer(83)) != null)
          valor = Utilidades.calcInterest(fechaLimpCap, fechaNotario,
              Double.parseDouble(dataHolder.getModel().getData().get(new Integer(83)).toString()));
      }
      // Negative results are shown as 0.
      if (valor < 0)
        valor = 0;

      // The value is formatted to two decimals before it is split into its integer and decimal
      // parts.
      String cadena = Utilidades.formatTwoDecimals(valor);
      String parteEntera = cadena.substring(0, cadena.indexOf("."));
      String parteDecimal = cadena.substring(cadena.indexOf(".") + 1,
                                             cadena.length());
      recargoEntero.setText(parteEntera);
      recargoDecimal.setText(parteDecimal);
    }
    else
    {
      MessageDialog dialog = new MessageDialog(getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(
          Utilidades.getLanguage(), "error.315"), 1);
    }
  }

  /**
   * Same flow as calculateAmount, but it uses calcInterestDetailed, writes the late-interest
   * fields and reports error.316 when key 2 is "//".
   */
  public final void calculateAmountAlt()
  {
    dataHolder.saveToModel();

    String fflq = dataHolder.getModel().getData().get(new Integer(2)).
                  toString();
    double valor = 0;

    if (!"//".equals(fflq))
    {
      String fechaLimpCap = Utilidades.getDeadlineSixMonths(fflq);
      String fechaNotario = dataHolder.getModel().getData().get(new
          Integer(90)).toString();
      String nacionalidad = dataHolder.getModel().getData().get(new Integer(9991022)).toString();
      if(nacionalidad.equals("F")){
        if (dataHolder.getModel().getData().get(new Integer(101)) != null){
          valor = Utilidades.calcInterestDetailed(fechaLimpCap, fechaNotario,
              Double.parseDouble(dataHolder.getModel().getData().get(new Integer(101)).toString()));
        }
      }else{
        if (dataHolder.getModel().getData().get(new Integer(83)) != null)
          valor = Utilidades.calcInterestDetailed(fechaLimpCap, fechaNotario,
            Double.parseDouble(dataHolder.getModel().getData().get(new Integer(83)).toString()));
      }

      // Negative results are shown as 0, as in calculateAmount.
      if (valor < 0)
        valor = 0;

      String cadena = Utilidades.formatTwoDecimals(valor);
      String parteEntera = cadena.substring(0, cadena.indexOf("."));
      String parteDecimal = cadena.substring(cadena.indexOf(".") + 1,
                                             cadena.length());
      demoraEntero.setText(parteEntera);
      demoraDecimal.setText(parteDecimal);
    }
    else
    {
      MessageDialog dialog = new MessageDialog(getShell());
      dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(
          Utilidades.getLanguage(), "error.316"), 1);
    }
  }

  /**
   * Computes the installment from a tax scale and shows it in the coefficient fields. It also
   * writes the intermediate figures to model keys 81, 83, 86 and 103 to 107. The date is taken
   * from key 42, not key 2, and key 42 must be present. All of the work sits inside the key-85
   * check, so when key 85 is absent the method ends without computing or showing anything.
   */
  public final void calculateInstallment()
  {
    dataHolder.saveToModel();

    Calendar fechaActual = Calendar.getInstance();
    String fflq = dataHolder.getModel().getData().get(new Integer(42)).
                  toString();
    double baseLiquid = 0;
    double valor2 = 0;
    double valor3 = 0;
    double valor4 = 0;
    String flagRed = "";
    String flagDeduc = "";
    int grupo = 0;
    int parentesco = 0;

    // Keys 80, 82 and 84 are parsed only when present and non-empty; otherwise each amount stays
    // 0.
    if ((dataHolder.getModel().getData().get(new Integer(80)) != null) &&
        !"".equals(dataHolder.getModel().getData().get(new Integer(80)).
                   toString()))
    {
      baseLiquid = Double.parseDouble(dataHolder.getModel().getData().get(new
          Integer(80)).toString());
    }

    if ((dataHolder.getModel().getData().get(new Integer(81)) != null) &&
        !"".equals(dataHolder.getModel().getData().get(new Integer(81)).
                   toString()))
    {
      dataHolder.getModel().getData().get(new Integer(81));
    }

    if ((dataHolder.getModel().getData().get(new Integer(82)) != null) &&
        !"".equals(dataHolder.getModel().getData().get(new Integer(82)).
                   toString()))
    {
      valor2 = Double.parseDouble(dataHolder.getModel().getData().get(new
          Integer(82)).toString());
    }

    if ((dataHolder.getModel().getData().get(new Integer(84)) != null) &&
        !"".equals(dataHolder.getModel().getData().get(new Integer(84)).
                   toString()))
    {
      valor3 = Double.parseDouble(dataHolder.getModel().getData().get(new
          Integer(84)).toString());
    }

    if (dataHolder.getModel().getData().get(new Integer(85)) != null)
    {
      if (!"".equals(dataHolder.getModel().getData().get(new Integer(85)).
                     toString()))
      {

        valor4 = Double.parseDouble(dataHolder.getModel().getData().get(new
            Integer(85)).toString());
      }

      if (dataHolder.getModel().getData().get(new Integer(41)) != null){
        flagDeduc = dataHolder.getModel().getData().get(new Integer(41)).
                    toString();
      }
      if (dataHolder.getModel().getData().get(new Integer(40)) != null){
        flagRed = dataHolder.getModel().getData().get(new Integer(40)).
                    toString();
      }

      // Integer.parseInt throws if key 9991027 holds non-numeric text.
      if (dataHolder.getModel().getData().get(new Integer(9991027)) != null){
        parentesco = Integer.parseInt(dataHolder.getModel().getData().get(new Integer(9991027)).toString());
      }

      // grupo según parentesco
      if ((parentesco == 1) || (parentesco == 2))
        grupo = 1;
      else if (parentesco == 3 || parentesco == 4 || parentesco == 5 ||
               parentesco == 6 || parentesco == 7){
        // Maps codes 3 to 7 to group 2. For example, code 9 falls to group 3, and a missing or
        // unknown code leaves grupo at 0.
        grupo = 2;
      }else if (parentesco == 8 || parentesco == 9 || parentesco == 10){
        grupo = 3;
      }else if (parentesco == 11 || parentesco == 12){
        grupo = 4;
      }else if (parentesco == 13){
        grupo = 5;
      }

      // Parsed before the "//" check.
      Calendar fecFDevengo = Utilidades.parseCalendar(fflq);

      if (!"//".equals(fflq))
      {
        Vector lineTaxSuccession = null;

        // Key 41 "V" takes precedence and loads scale 0. Otherwise key 40 "V" loads the scale for
        // the relationship group.
        if(flagDeduc.equals("V")){
          lineTaxSuccession = (Vector) DataManager.getByDate(0,fecFDevengo);
        }else if(flagRed.equals("V")){
          lineTaxSuccession = (Vector) DataManager.getByDate(grupo,fecFDevengo);
        }else{
          // Without an origin there is no scale to apply.
          MessageDialog dialog = new MessageDialog(getShell());
          dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
              Utilidades.getMessage(Utilidades.getLanguage(), "error.185"), 1);
          return;
        }
        // findApplicableRange is called four times on the same inputs; each call repeats the whole
        // scan. It only reads its arguments, so the four results match.
        double bFija = ((Double) findApplicableRange(baseLiquid,lineTaxSuccession).get(0)).doubleValue();
        double cFija = ((Double) findApplicableRange(baseLiquid,lineTaxSuccession).get(1)).doubleValue();
        double coefB = ((Double) findApplicableRange(baseLiquid,lineTaxSuccession).get(2)).doubleValue();
        String moneda = (String) findApplicableRange(baseLiquid,lineTaxSuccession).get(3);

        //Cálculo
        double baseLiquidRedondeada = Utilidades.roundTwoDecimals(
            bFija);
        double cuotaAplicar = Utilidades.roundTwoDecimals(cFija);

        // Diferencial de base liquida:
        double diferencialBaseLiquid = baseLiquid - bFija;
        // For example, base 50000 in a bracket with fixed base 40000, fixed quota 3000 and
        // coefficient 10 gives a difference of 10000 and a resulting quota of 1000.
        double cuotaResultante = ((diferencialBaseLiquid) * coefB) / 100;
        double diferencialBaseLiquidRedondeada = Utilidades.
            roundTwoDecimals(diferencialBaseLiquid);
        double coefBRedondeada = Utilidades.
            roundTwoDecimals(
                coefB);
        double cuotaResultanteRedondeada = Utilidades.
            roundTwoDecimals(
                cuotaResultante);

        // Cuota a aplicar.
        double cuotaAplicarRedondeada = cuotaAplicar + cuotaResultanteRedondeada;
        // The rounded fixed quota and rounded resulting quota are summed: 3000 + 1000 = 4000 in
        // the example. This sum is multiplied by the key-82 value, so 1.2 gives 4800.
        double recargoAplicar = cuotaAplicarRedondeada * valor2;

        // 086:
        double cuotaAplicarCon_RecargoCon_Demora =
            recargoAplicar + valor3 +
            valor4;

        // Key 81 is written before the clamp below, so the model keeps the unclamped value even
        // when the fields show 0.
        dataHolder.getModel().getData()
            .put(new Integer(81),Utilidades.formatTwoDecimals(cuotaAplicarRedondeada));
        dataHolder.getModel().getData()
            .put(new Integer(83),Utilidades.formatTwoDecimals(recargoAplicar));
        dataHolder.getModel().getData()
            .put(new Integer(86),
                 Utilidades.formatTwoDecimals(cuotaAplicarCon_RecargoCon_Demora));
        dataHolder.getModel().getData()
            .put(new Integer(103),Utilidades.formatTwoDecimals(baseLiquidRedondeada));
        dataHolder.getModel().getData()
            .put(new Integer(104),Utilidades.formatTwoDecimals(cuotaAplicar));
        dataHolder.getModel().getData()
            .put(new Integer(105),Utilidades.formatTwoDecimals(diferencialBaseLiquidRedondeada));
        dataHolder.getModel().getData()
            .put(new Integer(106),Utilidades.formatTwoDecimals(coefBRedondeada));
        dataHolder.getModel().getData()
            .put(new Integer(107),Utilidades.formatTwoDecimals(cuotaResultanteRedondeada));

        // The clamp affects only the displayed value.
        if (cuotaAplicarRedondeada < 0)
          cuotaAplicarRedondeada = 0;

        String cadena = Utilidades.formatTwoDecimals(cuotaAplicarRedondeada);
        String parteEntera = cadena.substring(0, cadena.indexOf("."));
        String parteDecimal = cadena.substring(cadena.indexOf(".") + 1,
                                               cadena.length());

        // The installment is shown in the coefficient fields, while the quota fields keep their
        // text.
        coeficienteEntero.setText(parteEntera);
        coeficienteDecimal.setText(parteDecimal);
      }
      else
      {
        MessageDialog dialog = new MessageDialog(getShell());
        dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
            "atencion"), Utilidades.getMessage(
            Utilidades.getLanguage(), "error.356"),
            1);
      }
    }
  }
  /**
   * Scans the brackets in list order and returns [base, quota, coefficient, currency] as a Vector
   * of Double, Double, Double and String. Each limit is the bracket's fixed base, divided by
   * pesetaEuroRate when the currency is "ESP". The scan stops at the first limit strictly above
   * baseLiquid and keeps the previous bracket. For limits 0, 8000 and 16000, a base of 10000
   * returns the 8000 bracket, and a base of exactly 8000 also returns the 8000 bracket. The method
   * does not sort, so it relies on the list being in ascending order.
   */
  private static Vector findApplicableRange(double baseLiquid,Vector range){
    boolean sw = false;
    Vector result = new Vector();
    double bFija = 0.0;
    double cFija = 0.0;
    double coef = 0.0;
    String moneda = "";
    for (int i = 0 ; sw == false && i < range.size();i++){
      Double limite = null;
      if(((TaxParameters)range.get(i)).getMoneda().equals("ESP")){
        limite =  new Double(((TaxParameters)range.get(i)).getBaseFija()) / Utilidades.pesetaEuroRate;
      }else{
        limite =  new Double(((TaxParameters)range.get(i)).getBaseFija())   ;
      }
      // A zero base takes the first bracket and ends the scan, and the block below is skipped for
      // it.
      if (baseLiquid == 0){
        if(((TaxParameters)range.get(i)).getMoneda().equals("ESP")){
          bFija = ((TaxParameters)range.get(i)).getBaseFija() / Utilidades.pesetaEuroRate;
          cFija = ((TaxParameters)range.get(i)).getCuotaFija() / Utilidades.pesetaEuroRate;
        }else{
          bFija = ((TaxParameters)range.get(i)).getBaseFija();
          cFija = ((TaxParameters)range.get(i)).getCuotaFija();
        }
        // The coefficient is used as stored, with no peseta conversion.
        coef =  ((TaxParameters)range.get(i)).getCoeficiente() ;
        moneda = ((TaxParameters)range.get(i)).getMoneda();
        sw = true;
      }else if(baseLiquid < limite.doubleValue()){
        sw = true;
      }
      // Still searching, so this bracket becomes the current candidate. If no limit ever exceeds
      // the base, the last bracket is returned. If the first limit already exceeds it, or the list
      // is empty, the result is zeros and an empty currency.
      if(sw == false){
        if(((TaxParameters)range.get(i)).getMoneda().equals("ESP")){
          bFija = ((TaxParameters)range.get(i)).getBaseFija() / Utilidades.pesetaEuroRate;
          cFija = ((TaxParameters)range.get(i)).getCuotaFija() / Utilidades.pesetaEuroRate;
        }else{
          bFija = ((TaxParameters)range.get(i)).getBaseFija();
          cFija = ((TaxParameters)range.get(i)).getCuotaFija();
        }
        coef =  ((TaxParameters)range.get(i)).getCoeficiente() ;
        moneda = ((TaxParameters)range.get(i)).getMoneda();
      }
    }
    result.add(0,new Double(bFija));
    result.add(1,new Double(cFija));
    result.add(2,new Double(coef));
    result.add(3,moneda);
    return result;
  }


}
