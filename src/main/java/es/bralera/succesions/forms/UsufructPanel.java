/*
 * Builds the usufruct data panel and moves its values between the widgets and a Hashtable keyed by
 * Integer. The constructor lays out the origin pair, constitution date, presentation number,
 * causante identifier and surname, type with end date, and cause with a free-text box, and
 * registers the panel as selection listener on most of them. widgetSelected keeps each button
 * group to one choice and enables or disables the end-date and other-text boxes that depend on
 * them. validate gathers error messages, collect and fillFields convert to and from the key table,
 * and clear, called by the reset listener, empties the form; collect's keys must match what
 * fillFields reads back.
 */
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
 * Ventana de datos del usufructo
 */
public final class UsufructPanel extends FormPanel implements SelectionListener {
    /**
     * Every widget field is assigned in the constructor, and the other methods use them without
     * null checks, so they may only be called on a fully constructed panel.
     */
    private Text constitutionDay;
    private Text constitutionMonth;
    private Text constitutionYear = null;
    private Text presentationNumber = null;
    private Text causanteNif = null;
    private Text causanteSurname = null;
    private Button temporalRadio;
    private Text endDay;
    private Text endMonth;
    private Text endYear = null;
    private Button lifelongRadio;
    private Button expiryRadio;
    private Button deathRadio;
    private Text otherText;
    private Button otherRadio;
    /**
     * Public, unlike the other widgets, so code outside the class can read or change this button
     * directly.
     */
    public Button primaryOriginRadio;
    private Button secondaryOriginRadio;
    private Button resetButton = null;

    /**
     * Widgets are placed through the inherited add helpers and layout counters, so the order of
     * the calls below decides the layout, and inserting a field shifts every widget added after
     * it.
     */
    public UsufructPanel(final Composite parent) {
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "usufructo.titulo"));
        //Dimensiones del usufructo
        this.setBounds(new Rectangle(10, 10, 740, 290)); 
        //Labels
        final String ALanguage = Utilidades.getLanguage();
        // Steps the inherited row counter back by one and moves the base y offset down by 10
        // before the first label is added, which changes where the origin row lands.
        rowIndex--;
        baseY += 10;
        //Origen
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.origen"), boldFont);
        // The column counter goes up by 22, then down by 20, then down by 2; the net change is 22
        // - 20 - 2 = 0, so the origin buttons get their inline offset without moving the columns
        // of later rows.
        columnIndex += 22;
        primaryOriginRadio = this.addButtonInline(Utilidades.getMessage(ALanguage, "usufructo.origen2"), boldFont, true);
        primaryOriginRadio.addSelectionListener(this);
        columnIndex -= 20;
        secondaryOriginRadio = this.addButtonInline(Utilidades.getMessage(ALanguage, "usufructo.origen1"), boldFont, false);
        columnIndex -= 2;
        secondaryOriginRadio.addSelectionListener(this);
        //Fecha de constitucion
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.Fconstitucion"), boldFont);
        // The returned array holds the day, month and year boxes in that order; the end date
        // further down is built with the second flag false instead of true.
        Text[] dayMonthYear = this.addDateFields(true, true);
        constitutionDay = dayMonthYear[0];
        constitutionMonth = dayMonthYear[1];
        constitutionYear = dayMonthYear[2];
        //Numero de presentacion
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.Numpresentacion"), boldFont);
        // Registered so widgetDefaultSelected can uppercase the presentation number.
        presentationNumber = this.addFilteredTextField(22, false, 7, false);
        presentationNumber.addSelectionListener(this);
        
        //Datos del causante
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.causante"), boldFont);
        // Advances the row so the causante identifier and surname sit below their heading; the
        // same step is repeated before the type and cause groups.
        ++rowIndex;
        this.addLabel(Utilidades.getMessage(ALanguage, "causante.NIF"), boldFont);
        causanteNif = this.addFilteredTextField(9, true, 3, true);
        // Keeps the identifier box's position and height but widens it by 5 pixels, as the
        // presenter panel does for its own identifier box.
        causanteNif.setBounds(causanteNif.getBounds().x, causanteNif.getBounds().y,
                causanteNif.getBounds().width + 5, causanteNif.getBounds().height);
        causanteNif.addSelectionListener(this);
        this.addLabel(Utilidades.getMessage(ALanguage, "causante.Apellidos"), boldFont);
        causanteSurname = this.addFilteredTextField(50, false, 8, true);
        causanteSurname.addSelectionListener(this);
        
        //Tipo
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.tipo"), boldFont);
        ++rowIndex;
        temporalRadio = this.addButtonInline(Utilidades.getMessage(ALanguage, "usufructo.temporal"), boldFont, true);
        temporalRadio.addSelectionListener(this);
        //Fecha de extincion
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.Fextincion"), boldFont);
        Text[] dayMonthYearExt = this.addDateFields(true, false);
        endDay = dayMonthYearExt[0];
        endMonth = dayMonthYearExt[1];
        endYear = dayMonthYearExt[2];
        // The end date starts disabled; it is enabled only when temporalRadio becomes selected in
        // widgetSelected or a temporal value is loaded in fillFields.
        endDay.setEnabled(false);
        endMonth.setEnabled(false);
        endYear.setEnabled(false);
        // Added with addButton rather than addButtonInline, unlike the temporal button it pairs
        // with.
        lifelongRadio = this.addButton(Utilidades.getMessage(ALanguage, "usufructo.vitalicio"), boldFont);
        lifelongRadio.addSelectionListener(this);
        //Causa
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.causa"), boldFont);
        ++rowIndex;
        expiryRadio = this.addButtonInline(Utilidades.getMessage(ALanguage, "usufructo.vencimiento"), boldFont, true);
        expiryRadio.addSelectionListener(this);
        deathRadio = this.addButton(Utilidades.getMessage(ALanguage, "usufructo.defuncion"), boldFont);
        deathRadio.addSelectionListener(this);
        otherRadio = this.addButtonInline(Utilidades.getMessage(ALanguage, "usufructo.otros"), boldFont, true);
        otherRadio.addSelectionListener(this);
        this.addLabel(Utilidades.getMessage(ALanguage, "usufructo.citar"), boldFont);
        otherText = this.addFilteredTextField(30, false, 3, false);
        otherText.addSelectionListener(this);
        // The other-text box starts with no background and disabled, the same state that clear and
        // deselecting otherRadio restore; selecting otherRadio enables it and paints it lightBlue.
        otherText.setBackground(null);
        otherText.setEnabled(false);

        //Icono de ayuda
        FormPanel.addHelpIcon(this, "ayuda4.menu.2.1");
		
		//Boton para borrar los datos introducidos en este panel
        resetButton = new Button(this, SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
        resetButton.setBackground(mediumBlue);
        resetButton.setBounds(this.getBounds().width - 105,
                this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        // The reset listener only calls clear on this panel.
        resetButton.addSelectionListener(new UsufructResetListener(this));
    }

    /**
     * Valida los campos del panel
     * 
     * @return Vector con los mensajes de error, que estara vacio si no hay
     *         ningun error
     */
    public Vector validate() {
        // Each check appends a message and continues, so one call reports every problem at once;
        // an empty Vector means the form passed.
        Vector errors = new Vector();
        //Origen
        if (!primaryOriginRadio.getSelection() && !secondaryOriginRadio.getSelection()) {
        	errors.add(Utilidades.getLabel("error.185"));
        }
        //Fecha constitucion
        String date = constitutionDay.getText() + "/" + constitutionMonth.getText()
                + "/" + constitutionYear.getText();
        // Three empty boxes join to exactly "//", which is reported as missing; a partly filled
        // date, for example day 7 with empty month and year, becomes "7//" and is passed to
        // validateDate, whose exception message is reported instead.
        if (date.equals("//")) {
            errors.add(Utilidades.getLabel("casilla42u")
                    + ": " + Utilidades.getLabel("error.002"));
        } else {
            try {
                // The constitution date is checked with a second argument of 0 and the end date
                // below with 3; any exception becomes an error line prefixed with the field label.
                Utilidades.validateDate(date, 0);
            } catch (Exception e) {
                errors.add(Utilidades.getLabel("casilla42u")
                        + ": " + e.getMessage());
            }
        }
        //NIF del causante
        if (causanteNif.getText().equals("")) {
            errors.add(Utilidades.getLabel("casilla44u")
                    + " : " + Utilidades.getLabel("error.002"));
        } else {
            try {
                // The identifier rule depends on origin: with secondaryOriginRadio selected it
                // goes through isValidIdentifier with false, otherwise, including when no origin
                // is chosen, through validateNif, each failure having its own message key.
                if (secondaryOriginRadio.getSelection()) {
                    if (!Utilidades.isValidIdentifier(causanteNif.getText(), false)) {
                        errors.add(Utilidades.getLabel("error.212"));
                    }
                } else {
                    if (!Utilidades.validateNif(causanteNif.getText())) {
                        errors.add(Utilidades.getLabel("error.213"));
                    }
                }
            } catch (Exception e) {
                errors.add(Utilidades.getLabel("casilla44u")
                        + " : " + e.getMessage());
            }
        }
        //Apellidos del causante
        if (causanteSurname.getText().equals("")) {
            errors.add(Utilidades.getLabel("casilla45u")
                    + " : " + Utilidades.getLabel("error.002"));     
        }
        //Extincion
        if (!temporalRadio.getSelection() && !lifelongRadio.getSelection()) {
        	// One of the two types must be chosen; the end date is only required and checked when
        	// temporal is selected, so lifelong skips it.
        	errors.add(Utilidades.getLabel("error.186"));
        } else if (temporalRadio.getSelection()) {
            date = endDay.getText() + "/" + endMonth.getText()
                    + "/" + endYear.getText();
            if (date.equals("//")) {
                // A missing end date uses message key error.187 rather than the generic error.002
                // used for the other empty fields.
                errors.add(Utilidades.getLabel("casilla47u") + ": " + Utilidades.getLabel("error.187"));
            } else {
                try {
                    Utilidades.validateDate(date, 3);
                } catch (Exception e) {
                    errors.add(Utilidades.getLabel("casilla47u")
                            + ": " + e.getMessage());
                }
            }
        }
        //Causa
        if (!expiryRadio.getSelection() && !deathRadio.getSelection()
                && !otherRadio.getSelection()) {
            errors.add(Utilidades.getLabel("error.188"));     
        }
        // The free text is required only when the other cause is selected.
        if (otherRadio.getSelection() && otherText.getText().equals("")) {
        	errors.add(Utilidades.getLabel("casilla51b") + ": " + Utilidades.getLabel("error.189"));
        }

        return errors;
    }

    /**
     * Recoge los datos de este panel y los almacena en un Hashtable
     * @return El Hashtable con los datos
     */
    public Hashtable collect() {
        // Every flag key (40, 41, 46, 48, 49, 50 and 51) is always written, as "V" when its button
        // is selected and "F" otherwise, so even an empty form yields seven entries; text and date
        // keys appear only when filled.
        Hashtable collected = new Hashtable();
        //Origen
        if (primaryOriginRadio.getSelection()) {
            collected.put(new Integer(40), "V");
        } else {
            collected.put(new Integer(40), "F");
        }
        if (secondaryOriginRadio.getSelection()) {
            collected.put(new Integer(41), "V");
        } else {
            collected.put(new Integer(41), "F");
        }
        //Fecha de constitucion
        if (!"".equals(constitutionDay.getText()) && !"".equals(constitutionMonth.getText())
                && !"".equals(constitutionYear.getText())) {
            // A date is stored only when all three boxes are non-empty, then passed through
            // normalizeDate; fillFields later splits the stored value on "/".
            collected.put(new Integer(42), Utilidades.normalizeDate(constitutionDay.getText() + "/" + constitutionMonth.getText()
                    + "/" + constitutionYear.getText()));
        }
        //Numero de presentacion
        if (!"".equals(presentationNumber.getText())) {
            // Text values are stored uppercased, the same conversion widgetDefaultSelected applies
            // when Enter is pressed.
            collected.put(new Integer(43), presentationNumber.getText().toUpperCase());
        }
        //Datos del causante
        if (!"".equals(causanteNif.getText())) {
            collected.put(new Integer(44), causanteNif.getText().toUpperCase());
        }
        if (!"".equals(causanteSurname.getText())) {
            collected.put(new Integer(45), causanteSurname.getText().toUpperCase());
        }
        //Tipo
        if (temporalRadio.getSelection()) {
            collected.put(new Integer(46), "V");
        } else {
            collected.put(new Integer(46), "F");
        }
        //Fecha de extincion
        if (!"".equals(endDay.getText()) && !"".equals(endMonth.getText())
                && !"".equals(endYear.getText())) {
            collected.put(new Integer(47), Utilidades.normalizeDate(endDay.getText() + "/" + endMonth.getText()
                    + "/" + endYear.getText()));
        }
        if (lifelongRadio.getSelection()) {
            collected.put(new Integer(48), "V");
        } else {
            collected.put(new Integer(48), "F");
        }
        //Causa
        if (expiryRadio.getSelection()) {
            collected.put(new Integer(49), "V");
        } else {
            collected.put(new Integer(49), "F");
        }
        if (deathRadio.getSelection()) {
            collected.put(new Integer(50), "V");
        } else {
            collected.put(new Integer(50), "F");
        }
        if (otherRadio.getSelection()) {
            collected.put(new Integer(51), "V");
            // Key 102 is written whenever key 51 is "V", even if the box is empty, and never when
            // it is "F".
            collected.put(new Integer(102), otherText.getText().toUpperCase());
        } else {
            collected.put(new Integer(51), "F");
        }
        return collected;
    }

    /**
     * Rellena el panel con los datos que se le pasan
     * @param data datos con los que rellenar el panel
     */
    public void fillFields(final Hashtable data) {
        //Origen
        if (data.get(new Integer(40)) != null) {
            // A missing key leaves the button's current selection as it is; a present key selects
            // it only for "V" and deselects it for anything else.
            if (data.get(new Integer(40)).equals("V")) {
                primaryOriginRadio.setSelection(true);
            } else {
                primaryOriginRadio.setSelection(false);
            }
        }
        if (data.get(new Integer(41)) != null) {
            if (data.get(new Integer(41)).equals("V")) {
                secondaryOriginRadio.setSelection(true);
            } else {
                secondaryOriginRadio.setSelection(false);
            }
        }
        //Fecha de constitucion
        if (data.get(new Integer(42)) != null) {
            String temp = (String)data.get(new Integer(42));
            // With a limit of 3 the split yields day, month and year, and any further slash stays
            // inside the year part.
            String[] dayMonthYear = temp.split("/", 3);
            constitutionDay.setText(dayMonthYear[0]);
            constitutionMonth.setText(dayMonthYear[1]);
            constitutionYear.setText(dayMonthYear[2]);
        }
        //Numero de presentacion
        presentationNumber.setText(data.get(new Integer(43)) != null?(String)data.get(new Integer(43)):"");
        //Datos del causante
        causanteNif.setText(data.get(new Integer(44)) != null?(String)data.get(new Integer(44)):"");
        causanteSurname.setText(data.get(new Integer(45)) != null?(String)data.get(new Integer(45)):"");
        //Tipo
        if (data.get(new Integer(46)) != null) {
            // Key 46 equal to "V" selects temporal and enables the end date; otherwise lifelong is
            // applied only when key 48 is also "V", and if neither matches the type buttons and
            // end date are left as they were.
            if (data.get(new Integer(46)).equals("V")) {
                temporalRadio.setEnabled(true);
                temporalRadio.setSelection(true);
                lifelongRadio.setSelection(false);
                endDay.setEnabled(true);
                endDay.setBackground(lightBlue);
                endMonth.setEnabled(true);
                endMonth.setBackground(lightBlue);
                endYear.setEnabled(true);
                endYear.setBackground(lightBlue);
            } else if (data.get(new Integer(48)) != null && data.get(new Integer(48)).equals("V")) {
                // Loading a lifelong value empties, uncolours and disables the end-date boxes, as
                // selecting lifelong does in widgetSelected.
                lifelongRadio.setEnabled(true);
                lifelongRadio.setSelection(true);
                temporalRadio.setSelection(false);
                endDay.setText("");
                endDay.setBackground(null);
                endDay.setEnabled(false);
                endMonth.setText("");
                endMonth.setBackground(null);
                endMonth.setEnabled(false);
                endYear.setText("");
                endYear.setBackground(null);
                endYear.setEnabled(false);
            }
        }
        //Fecha de extincion
        if (data.get(new Integer(47)) != null) {
            // This block runs after the type block, so a stored end date is written into the boxes
            // even when the lifelong branch has just emptied and disabled them.
            String temp = (String) data.get(new Integer(47));
            String[] dayMonthYear = temp.split("/", 3);
            endDay.setText(dayMonthYear[0]);
            endMonth.setText(dayMonthYear[1]);
            endYear.setText(dayMonthYear[2]);
        }
        //Causa
        if (data.get(new Integer(49)) != null) {
            if (data.get(new Integer(49)).equals("V")) {
                expiryRadio.setSelection(true);
            } else {
                expiryRadio.setSelection(false);
            }
        }
        if (data.get(new Integer(50)) != null) {
            if (data.get(new Integer(50)).equals("V")) {
                deathRadio.setSelection(true);
            } else {
                deathRadio.setSelection(false);
            }
        }
        if (data.get(new Integer(51)) != null) {
            if (data.get(new Integer(51)).equals("V")) {
                otherRadio.setSelection(true);
                otherText.setEnabled(true);
                // The free text is read from key 102 only on this path, falling back to an empty
                // string when that key is absent.
                otherText.setText(data.get(new Integer(102)) != null?(String) data.get(new Integer(102)):"");
                otherText.setBackground(lightBlue);
            } else {
                otherRadio.setSelection(false);
                otherText.setText("");
                otherText.setBackground(null);
                otherText.setEnabled(false);
            }
        }
    }

    /**
     * Vacia todos los campos del panel y los anula (las fechas y el cuadro de texto de otros)
     */
    public void clear() {
        // Resets the texts and buttons, then disables the end date and other-text boxes and
        // removes their backgrounds, matching the state the constructor leaves them in; the two
        // origin buttons are not touched.
        constitutionDay.setText("");
        constitutionMonth.setText("");
        constitutionYear.setText("");
        presentationNumber.setText("");
        causanteNif.setText("");
        causanteSurname.setText("");
        temporalRadio.setSelection(false);
        endDay.setText("");
        endMonth.setText("");
        endYear.setText("");
        lifelongRadio.setSelection(false);
        expiryRadio.setSelection(false);
        deathRadio.setSelection(false);
        otherRadio.setSelection(false);
        otherText.setText("");
        endDay.setEnabled(false);
        endMonth.setEnabled(false);
        endYear.setEnabled(false);
        otherText.setEnabled(false);
        endDay.setBackground(null);
        endMonth.setBackground(null);
        endYear.setBackground(null);
        otherText.setBackground(null);
    }

    /**
     * Devuelve el NIF del causante de este usufructo
     */
    public String getCausanteNif() {
        // Uppercased in the same way collect stores key 44, so both give the same value for the
        // same input.
        return causanteNif.getText().toUpperCase();
    }

    /**
     * Actualiza el panel al seleccionar un boton en la pantalla
     * Se conmutan los botones de origen del usufructo
     * Se activan/desactivan las fechas de extincion
     * Se conmutan los botones de tipo y de causa
     * @param arg0 evento que produce esta operacion
     */
    public void widgetSelected(final SelectionEvent arg0) {
        // At most one branch runs per event, picked by source and current selection; the origin
        // buttons clear each other on any event from either one, while the type and cause buttons
        // only clear their peers when they become selected.
        try {
            if (arg0.getSource() == primaryOriginRadio) {
                secondaryOriginRadio.setSelection(false);
            } else if (arg0.getSource() == secondaryOriginRadio) {
                primaryOriginRadio.setSelection(false);
            } else if ((arg0.getSource() == temporalRadio) && temporalRadio.getSelection()) {
                lifelongRadio.setSelection(false);
                endDay.setEnabled(true);
                endMonth.setEnabled(true);
                endYear.setEnabled(true);
                endDay.setBackground(lightBlue);
                endMonth.setBackground(lightBlue);
                endYear.setBackground(lightBlue);
            } else if ((arg0.getSource() == temporalRadio) && !temporalRadio.getSelection()) {
                endDay.setBackground(null);
                endMonth.setBackground(null);
                endYear.setBackground(null);
                endDay.setEnabled(false);
                endMonth.setEnabled(false);
                endYear.setEnabled(false);
            } else if ((arg0.getSource() == lifelongRadio) && lifelongRadio.getSelection()) {
                // Choosing lifelong also empties the end-date boxes, so collect will not write key
                // 47 afterwards.
                temporalRadio.setSelection(false);
                endDay.setEnabled(false);
                endMonth.setEnabled(false);
                endYear.setEnabled(false);
                endDay.setBackground(null);
                endMonth.setBackground(null);
                endYear.setBackground(null);
                endDay.setText("");
                endMonth.setText("");
                endYear.setText("");
            } else if ((arg0.getSource() == expiryRadio) && expiryRadio.getSelection()) {
                deathRadio.setSelection(false);
                otherRadio.setSelection(false);
                otherText.setEnabled(false);
                otherText.setBackground(null);
            } else if ((arg0.getSource() == deathRadio) && deathRadio.getSelection()) {
                expiryRadio.setSelection(false);
                otherRadio.setSelection(false);
                otherText.setEnabled(false);
                otherText.setBackground(null);
            } else if ((arg0.getSource() == otherRadio) && otherRadio.getSelection()) {
                expiryRadio.setSelection(false);
                deathRadio.setSelection(false);
                otherText.setEnabled(true);
                otherText.setBackground(lightBlue);
            } else if ((arg0.getSource() == otherRadio) && !otherRadio.getSelection()) {
                otherText.setBackground(null);
                otherText.setEnabled(false);
                otherText.setText("");
            } else {
                return;
            }
        } catch (Exception e) {
            // Any exception while updating widgets is replaced by a generic information dialog
            // built from message keys error.250 and error.300; the exception itself is not shown.
            MessageDialog dialog = new MessageDialog(this.getShell());
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
                    .getMessage(Utilidades.getLanguage(), "error.300"), SWT.ICON_INFORMATION);

            return;
        }
    }

    /**
     * Rellena el panel
     * Num. presentacion en mayusculas
     * NIF en mayusculas
     * Apellidos en mayusculas
     * Otros citar en mayusculas
     * @param arg0 el evento que produce esta operacion
     */
    public void widgetDefaultSelected(final SelectionEvent arg0) {
        try {
            // In SWT, default selection on a single-line Text is usually the Enter key; it
            // uppercases the content of whichever of these four boxes fired, and any other source
            // returns unchanged.
            if (arg0.getSource() == presentationNumber)
                presentationNumber.setText(presentationNumber.getText().toUpperCase());
            else if (arg0.getSource() == causanteNif)
                causanteNif.setText(causanteNif.getText().toUpperCase());
            else if (arg0.getSource() == causanteSurname)
                causanteSurname.setText(causanteSurname.getText().toUpperCase());
            else if (arg0.getSource() == otherText)
                otherText.setText(otherText.getText().toUpperCase());
            else
                return;
        } catch (Exception e) {
        	// Same generic dialog as in widgetSelected, so a failure while uppercasing shows the
        	// same message.
        	MessageDialog dialog = new MessageDialog(this.getShell());
        	dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
        			Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), SWT.ICON_INFORMATION);
        	return;
        }
    }
}
