/*
 * Builds an SWT form for the declarant's identity, address, relationship and phone, and moves that
 * data between the widgets and a DadesDeclarant bean through getData and setData. The constructor
 * lays out the labelled fields and passes Save and Cancel clicks to the listener it was given. It
 * also wires a reset button to ResetListener and the province combo to ProvinciaListener, which
 * refills the municipality combo. validate returns a list of message strings, empty when the form
 * passes, and compares the NIF with the one on the tabs' general panel. The province combo's text
 * is expected to end in a two-digit code followed by one more character, and validate, setData and
 * ProvinciaListener all extract that code the same way.
 */
package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.JointSimplifiedTabs;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public final class DeclarantPanel extends FormPanel implements SelectionListener
{
    /**
     * Receives Save and Cancel clicks; the panel itself does not handle those buttons.
     */
    private SelectionListener actionListener = null;
    
    // Datos del declarante(Personales)
    private Text nif = null;
    private Text surname = null;
    private Combo roadType = null;
    private Text roadName = null;
    private Text number = null;
    private Text letter = null;
    private Text stairs = null;
    private Text floor = null;
    private Text door = null;
    /**
     * Package-private so that ProvinciaListener can read the province text and refill the
     * municipality combo.
     */
    Combo municipality = null;
    Combo province = null;
    private Text postalCode = null;
    private Text phone = null;
    private Combo relationship = null;

    // Botones para guardar y salir sin guardar
    Button saveButton = null;
    Button cancelButton = null;

    /**
     * The tab container passed as the constructor's third argument; validate goes through it to
     * the general panel's NIF field.
     */
    private JointSimplifiedTabs parent = null;

    private Button resetButton = null;
    
    private int state = 0;
    
    /**
     * Constructor de DeclarantPanel
     * @param parent Composite padre
     * @param listener Objeto que recoje los eventos
     * @param child Pestañas que contienen el panel
     */
    public DeclarantPanel(Composite parent, SelectionListener listener, JointSimplifiedTabs child)
    {
        super(parent,Utilidades.getMessage(Utilidades.getLanguage(), "declarante.titulo"));

        setBounds(new Rectangle(10, 270, 740, 265));
        
        // Antes que nada, guarda la referencia a objetos que recogen los eventos
        this.parent = child;
        this.actionListener = listener;
        
        // Obtiene el idioma activo
        String idioma = Utilidades.getLanguage();

        // Genera los componentes
        addLabel(Utilidades.getMessage(idioma, "declarante.nif"), boldFont);
        nif = addFilteredTextField(9, true, 3, true);
        // Widens the NIF field by 5 pixels and keeps the position and height it was laid out with.
        nif.setBounds(nif.getBounds().x, nif.getBounds().y, nif.getBounds().width + 5, nif.getBounds().height);
        // Most fields register this panel, whose widgetDefaultSelected upper-cases the field's
        // text when default selection fires.
        nif.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.apellidos"), boldFont);
        surname = addFilteredTextField(44, false, 8, true);
        surname.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.siglas"), boldFont);
        roadType = addSubjectCombo(true, true);
        roadType.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.nombrevia"), boldFont);
        roadName = addFilteredTextField(40, false, 8, true);
        roadName.addSelectionListener(this);
        
        addLabel(Utilidades.getMessage(idioma, "declarante.numero"), boldFont);
        number = addFilteredTextField(3, true, 2, false);
        number.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.letra"), boldFont);
        letter = addFilteredTextField(1, true, 1, false);
        letter.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.escalera"), boldFont);
        stairs = addFilteredTextField(2, true, 3, false);
        stairs.addSelectionListener(this);
        addLabel(Utilidades.getMessage(idioma, "declarante.piso"), boldFont);
        floor = addFilteredTextField(3, true, 2, false);
        floor.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.puerta"), boldFont);
        door = addFilteredTextField(3, false, 3, false);
        door.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.provincia"), boldFont);
        // The province combo gets two listeners: ProvinciaListener, added first, refills the
        // municipalities, and this panel, added below, only upper-cases the text on default
        // selection.
        province = this.addConceptCombo(true, true);
        province.addSelectionListener(new ProvinciaListener(this));

        addLabel(Utilidades.getMessage(idioma, "declarante.localidad"), boldFont);
        municipality = this.addEmptyCombo(true, true);
        municipality.addSelectionListener(this);
        province.addSelectionListener(this);

        addLabel(Utilidades.getMessage(idioma, "declarante.cp"), boldFont);
        postalCode = addFilteredTextField(5, false, 2, true);
        postalCode.addSelectionListener(this);
        addLabel(Utilidades.getMessage(idioma, "declarante.parentesco"), boldFont);
        // The relationship and phone fields get no listener from this panel, so they are not
        // upper-cased on Enter.
        relationship = this.addFilteredEventCombo(true, true);
        addLabel(Utilidades.getMessage(idioma, "declarante.telefono"), boldFont);
        phone = addFilteredTextField(9, false, 2, true);

        // Añade los botones de guardar y cancelar
        rowIndex++;
        nextX = 5;
        saveButton = addWideButton(Utilidades.getLabel("guardar"), textFont, true);
        saveButton.setSize(LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
        cancelButton = addWideButton(Utilidades.getLabel("cancelar"), textFont, true);
        cancelButton.setSize(LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
        // Both buttons go to the caller's listener, which decides what Save and Cancel do.
        saveButton.addSelectionListener(this.actionListener);
        cancelButton.addSelectionListener(this.actionListener);

        // Pone 'ayuda' en el formulario
        FormPanel.addHelpIcon(this, "ayuda3.menu.3.3");
        
        // Style 0 passes no SWT style bits.
        resetButton = new Button(this, 0);
        resetButton.setFont(Utilidades.getSmallFont(0));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
        // The bounds set at the top of the constructor must already be in place, because this
        // position comes from getBounds: 740 - 105 = 635 across and 265 - 30 = 235 down.
        resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
        resetButton.setBackground(FormPanel.mediumBlue);
        // Clicking reset empties the form through ResetListener, which calls clear.
        resetButton.addSelectionListener(new ResetListener(this));
    }

    /**
     * Valida los datos del panel.
     * Los campos obligatorios son:
     * <br>
     * <li>NIF.
     * <li>Apellidos
     * <li>Sigas de la vía y Nombre de la vía.
     * <li>Municipio y Provincia.
     * <li>Código postal.
     * <li>Parentesco
     * <li>Teléfono
     * @return Lista de errores
     */
    public final Vector validate()
    {
        // Holds message strings; it stays empty when every check passes.
        Vector errores = new Vector();

        // Index 0 of each combo counts as the unselected placeholder. If any required combo is on
        // it, or any required text is blank after trimming, only the general message error.118 is
        // returned and the detailed checks below are skipped.
        if (this.roadType.getSelectionIndex() == 0 ||
            this.municipality.getSelectionIndex() == 0 ||
            this.province.getSelectionIndex() == 0 ||
            this.relationship.getSelectionIndex() == 0 ||
            this.nif.getText().trim().equals("")||
            this.surname.getText().trim().equals("")||
            this.roadName.getText().trim().equals("")||
            this.postalCode.getText().trim().equals("")||
            this.phone.getText().trim().equals("")
        )
            errores.add(Utilidades.getLabel("error.118"));
        else
        {
            if ("".equals(this.nif.getText()))
                errores.add(Utilidades.getLabel("error.150"));
            else // Si nif declarante es igual que el del causante
              if (parent.generalPanel.model660Panel.nif.getText().equalsIgnoreCase(this.nif.getText()))
                errores.add(Utilidades.getLabel("error.150.1"));
            else
            {
                // validateNif may throw, and then the exception message becomes the error; a false
                // return adds error.209 instead.
                try { // Comprobación del NIF
                    Utilidades.validateNif(this.nif.getText());
                    if (!Utilidades.validateNif(this.nif.getText()))
                        errores.add(Utilidades.getLabel("error.209"));
                } catch (Exception e) {
                    errores.add(e.getMessage());
                }
            }
            if ("".equals(this.surname.getText()))
                errores.add(Utilidades.getLabel("error.151"));
            // These placeholder checks compare the shown text with the localized "select" label
            // instead of the index.
            if (this.roadType.getText().equals(Utilidades.getLabel("combo.seleccionar")))
                errores.add(Utilidades.getLabel("error.152"));
            if ("".equals(this.roadName.getText()))
                errores.add(Utilidades.getLabel("error.153"));
            // Comprueba la existencia del municipio
            if (this.municipality.getText().equals(Utilidades.getLabel("combo.seleccionar")))
                errores.add(Utilidades.getLabel("error.154"));
            // Comprueba la existencia de la provincia
            if (this.province.getText().equals(Utilidades.getLabel("combo.seleccionar")))
                errores.add(Utilidades.getLabel("error.155"));
            // The postal code checks run in order: blank, fewer than 5 characters, then the
            // province match, so a short code never reaches substring(0, 2). For a province text
            // ending in "(08)" the code read is "08", so "08001" matches and "28001" adds
            // error.022.
            if ("".equals(this.postalCode.getText()))
                errores.add(Utilidades.getLabel("error.156"));
            else
            {
                // Comprueba la existencia de un código postal válido
                if (this.postalCode.getText().length() < 5)
                    errores.add(Utilidades.getLabel("error.021"));
                else
                {
                    // Comprueba la coincidencia entre el codigo de provincia y los dos primeros digitos del C.P.
                    if (!this.province.getText().equals(Utilidades.getLabel("combo.seleccionar")) )
                        if (!this.postalCode.getText().substring(0, 2).equals(this.province.getText().substring(this.province.getText().length()-3, this.province.getText().length()-1)))
                            errores.add(Utilidades.getLabel("error.022"));
                }
            }
            if (this.relationship.getText().equals(Utilidades.getLabel("combo.seleccionar")))
                errores.add(Utilidades.getLabel("error.157"));
            // Phone messages are prefixed with the localized casilla14 label.
            if (phone.getText().equals(""))
                errores.add(Utilidades.getLabel("casilla14") + " : " + Utilidades.getLabel("error.002"));
            else {
                // hasNineChars reports failure by throwing; its return value is not used.
                try {
                    Utilidades.hasNineChars(phone.getText());
                } catch (Exception e) {
                    errores.add(Utilidades.getLabel("casilla14") + " : " + e.getMessage());
                }
            }
        }
        return(errores);
    }

    /**
     * Vacía los campos del panel
     */
    public final void clear()
    {
        // Text fields become empty and the other combos go back to index 0, the placeholder that
        // validate rejects.
        nif.setText("");
        letter.setText("");
        surname.setText("");
        stairs.setText("");
        municipality.select(0);
        roadType.select(0);
        floor.setText("");
        // Resets province to entry 7 rather than to the placeholder, and the municipality combo to
        // its towns.
        province.select(7);
        fillConceptCombo(municipality, 7);
        roadName.setText("");
        door.setText("");
        postalCode.setText("");
        phone.setText("");
        number.setText("");
        relationship.select(0);
    }

    /**
     * Inhabilita el panel
     */
    public final void disable()
    {
        // The cancel button is not disabled here, although enable does switch it on.
        nif.setEnabled(false);
        surname.setEnabled(false);
        roadType.setEnabled(false);
        roadName.setEnabled(false);
        number.setEnabled(false);
        letter.setEnabled(false);
        stairs.setEnabled(false);
        floor.setEnabled(false);
        door.setEnabled(false);
        province.setEnabled(false);
        municipality.setEnabled(false);
        postalCode.setEnabled(false);
        phone.setEnabled(false);
        relationship.setEnabled(false);
        saveButton.setEnabled(false);
    }

    /**
     * Habilita el panel
     */
    public final void enable()
    {
        nif.setEnabled(true);
        surname.setEnabled(true);
        roadType.setEnabled(true);
        roadName.setEnabled(true);
        number.setEnabled(true);
        letter.setEnabled(true);
        stairs.setEnabled(true);
        floor.setEnabled(true);
        door.setEnabled(true);
        province.setEnabled(true);
        municipality.setEnabled(true);
        postalCode.setEnabled(true);
        phone.setEnabled(true);
        relationship.setEnabled(true);
        saveButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * Devuelve los datos del panel envueltos en un objeto del tipo <b>DadesDeclarant</b>
     * @return Datos del panel
     */
    public final DadesDeclarant getData()
    {
        // Only NIF, surname, street, letter, stairs and door are upper-cased; number, floor, the
        // combos, postal code and phone are copied as shown.
        DadesDeclarant datos = new DadesDeclarant();
        datos.setNif(nif.getText().toUpperCase());
        datos.setApellidos(surname.getText().toUpperCase());

        // The road type is stored as the combo's displayed text, not as a code.
        datos.setSiglas(roadType.getText());

        datos.setVia(roadName.getText().toUpperCase());
        datos.setNumero(number.getText());
        datos.setLetra(letter.getText().toUpperCase());
        datos.setEscalera(stairs.getText().toUpperCase());
        datos.setPiso(floor.getText());
        datos.setPuerta(door.getText().toUpperCase());

        datos.setProvincia(province.getText());
        datos.setMunicipio(municipality.getText());
        datos.setCp(postalCode.getText());
        datos.setTelefono(phone.getText());
        // A parentesco is set only for a real choice; with index 0 the bean's parentesco is not
        // set.
        if (this.relationship.getSelectionIndex() > 0)
            datos.setParentesco(Utilidades.getComboCode(this.relationship, this.relationship.getSelectionIndex()));
        return(datos);
    }

    /**
     * Carga los datos en el panel
     * @param datos Datos para cargar en el panel
     */
    public final void setData(DadesDeclarant datos)
    {
        // Every string getter except siglas and parentesco must return non-null text, since each
        // is upper-cased or passed to setText without a check.
        nif.setText(datos.getNif().toUpperCase());
        surname.setText(datos.getApellidos().toUpperCase());
        if (datos.getSiglas() != null) {
            String siglas = datos.getSiglas();
            // A road type longer than 3 characters is cut to the two characters before its last
            // one; for example, "ABCDE" becomes "CD". Shorter values go to selectCombo unchanged.
            if (siglas.length() > 3)
                siglas = siglas.substring(siglas.length() - 3, siglas.length() - 1);
            Utilidades.selectCombo(roadType, siglas);
        }
        roadName.setText(datos.getVia().toUpperCase());
        number.setText(datos.getNumero().toUpperCase());
        letter.setText(datos.getLetra().toUpperCase());
        stairs.setText(datos.getEscalera().toUpperCase());
        floor.setText(datos.getPiso().toUpperCase());
        door.setText(datos.getPuerta().toUpperCase());

        // Carga la provincia
        province.setText(datos.getProvincia().toUpperCase());
        // Carga el municipio
        String provincia = province.getText();
        // Refills the municipalities for the province just set; a text ending in "(08)" reads "08"
        // and passes 8. Without digits in that place, parseInt throws NumberFormatException.
        fillConceptCombo(municipality, Integer.parseInt(provincia.substring(provincia.length()-3,provincia.length()-1)));
        // indexOf returns -1 when the name is not among the refilled towns, and SWT ignores select
        // with an out-of-range index, so this call then selects nothing.
        municipality.select(municipality.indexOf(datos.getMunicipio().toUpperCase()));

        postalCode.setText(datos.getCp());

        phone.setText(datos.getTelefono());
        // A null or empty parentesco leaves the relationship combo as it was.
        if (datos.getParentesco() != null && !"".equals(datos.getParentesco()))
            Utilidades.selectCombo(this.relationship, datos.getParentesco());
    }

    /**
     * Manejador de eventos
     * @param e Evento que se va a gestionar
     */
    public final void widgetSelected(SelectionEvent e)
    {
    }

    /**
     * Manejador de eventos
     * @param e Evento que se va a gestionar
     */
    public final void widgetDefaultSelected( SelectionEvent e )
    {
        // Default selection, such as Enter in a text field, upper-cases the text of the widget
        // that fired it; any failure is shown in an error dialog instead of propagating.
        try
        {
          if (e.getSource() == nif)
            nif.setText(nif.getText().toUpperCase());
          else if (e.getSource() == surname)
            surname.setText(surname.getText().toUpperCase());
          else if (e.getSource() == roadType)
            roadType.setText(roadType.getText().toUpperCase());
          else if (e.getSource() == roadName)
            roadName.setText(roadName.getText().toUpperCase());
          else if (e.getSource() == number)
            number.setText(number.getText().toUpperCase());
          else if (e.getSource() == letter)
            letter.setText(letter.getText().toUpperCase());
          else if (e.getSource() == stairs)
            stairs.setText(stairs.getText().toUpperCase());
          else if (e.getSource() == floor)
            floor.setText(floor.getText().toUpperCase());
          else if (e.getSource() == door)
            door.setText(door.getText().toUpperCase());
          else if (e.getSource() == municipality)
            municipality.setText(municipality.getText().toUpperCase());
          else if (e.getSource() == province)
            province.setText(province.getText().toUpperCase());
          else if (e.getSource() == postalCode)
            postalCode.setText(postalCode.getText().toUpperCase());
        }
          catch (Exception ex)
          {
              MessageDialog msgd = new MessageDialog(this.getShell());
              msgd.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(),  "error.300"), 2);
          }
    }
}
