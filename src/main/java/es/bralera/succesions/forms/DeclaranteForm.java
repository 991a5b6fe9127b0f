/*
 * Builds the declarant block as an SWT panel of labelled text fields and combos, and moves its
 * values to and from a Hashtable keyed by Integer box numbers. toHashtable and fillFromHashtable
 * use the same keys, so a table written by one can be read back by the other. validateForm
 * collects every error message instead of stopping at the first. The province combo drives the
 * city combo: two digits cut from just before the last character of its text choose the cities,
 * both here and in LocalityUpdateListener.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo653Panel;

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

public final class DeclaranteForm extends FormPanel implements SelectionListener{
    
    /**
     * These widgets are public because the reset and locality listeners in this package read and
     * write them directly.
     */
    public Text nif = null;
    public Text apellidos = null;
    public Combo siglas = null;
    public Text nombreVia = null;
    public Text numero = null;
    public Text letra = null;
    public Text escalera = null;
    public Text piso = null;
    public Text puerta = null;
    public Text telefono = null;
    public Text fax = null;
   
    public Combo localidad = null;
    public Combo provincia = null;

    public Text codigoPostal = null;

    public Combo parentesco = null;
    public Button domicilioFiscal = null;
    private Button resetButton = null;

    private int counter = 0;

    /**
     * Supplies the accrual date that validateForm checks for one kinship choice; it is also
     * registered as a listener on the kinship combo.
     */
    private Modelo653Panel devengo;
    
    
    /**
     * Labels and fields are added in pairs, and the order of the add calls is the order they
     * appear in on the panel. The listener parameter is not stored.
     */
    public DeclaranteForm( Composite parent, SelectionListener listener, Modelo653Panel devengoPanel )
    {
        // Inserts the Declarante label in its panel
        super( parent, Utilidades.getMessage( Utilidades.getLanguage(), "declarante.titulo" ));
        this.setBounds( new Rectangle( 10, 65, 740, 265 ));
        
        this.devengo = devengoPanel;
        // Creates the inner labels and fields
        String idioma = Utilidades.getLanguage();
        DeclaranteForm reference = this;                                
         
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.nif" ), reference.boldFont );
        reference.nif = reference.addFilteredTextField(9, true, 3, true);
        // Keeps the position of the NIF field and widens it by 5 pixels.
        reference.nif.setBounds( reference.nif.getBounds().x, reference.nif.getBounds().y, reference.nif.getBounds().width + 5, reference.nif.getBounds().height );
        // Registering this form lets widgetDefaultSelected upper-case the field when the user
        // presses Enter in it.
        reference.nif.addSelectionListener( reference );
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.apellidos" ), reference.boldFont );
        reference.apellidos  = reference.addFilteredTextField(50, false, 8, true);
        reference.apellidos.addSelectionListener( reference );
        
        // The check box state is saved as "V" or "F" under key 108.
        reference.domicilioFiscal = reference.addButton( Utilidades.getMessage( idioma, "domicilio.fiscal" ), reference.boldFont );

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.siglas" ), reference.boldFont );
        reference.siglas = reference.addSubjectCombo(true, true);

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.nombrevia" ), reference.boldFont );
        // La longitud de la vía depende del nivel de fuente
        if ( 4 == Utilidades.getFontLevel())
        {
            reference.nombreVia = reference.addFilteredTextField(48, false, 8, true);
        }
        else
        {
            reference.nombreVia = reference.addFilteredTextField(50, false, 8, true);
        }
        
        reference.nombreVia.addSelectionListener( reference );

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.numero" ), reference.boldFont );
        // Numero gets no listener, so it is never upper-cased on Enter; the same is true of
        // telefono, fax and codigoPostal.
        reference.numero = reference.addFilteredTextField(3, true, 2, false);

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.letra" ), reference.boldFont );
        reference.letra = reference.addFilteredTextField(1, true, 1, false);
        reference.letra.addSelectionListener( reference );

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.escalera" ), reference.boldFont );
        reference.escalera = reference.addFilteredTextField(2, true, 3, false);
        reference.escalera.addSelectionListener( reference );

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.piso" ), reference.boldFont );
        reference.piso = reference.addFilteredTextField(3, true, 2, false);
        reference.piso.addSelectionListener( reference );
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.puerta" ), reference.boldFont );
        reference.puerta = reference.addFilteredTextField(3, false, 3, false);
        reference.puerta.addSelectionListener( reference );
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.telefono" ), reference.boldFont );
        reference.telefono = reference.addFilteredTextField(9, true, 2, true);
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.fax" ), reference.boldFont );
        reference.fax = reference.addFilteredTextField(9, false, 2, false);
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.provincia" ), reference.boldFont );
        reference.provincia = reference.addConceptCombo(true, true);
        // Index 7 is the default province, and ResetDeclaranteListener selects it again on reset.
        // Selecting it in code fires no SWT selection event, so the city list is not filled here.
        reference.provincia.select( 7 );
        // Each user change of province refills the city combo with the cities of the new province.
        reference.provincia.addSelectionListener( new LocalityUpdateListener(reference));
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.localidad" ), reference.boldFont );
        // Se llena desde el codigo al cambiar la provincia
        reference.localidad = reference.addEmptyCombo(true, true);
        
        reference.addLabel( Utilidades.getMessage( idioma, "declarante.cp" ), reference.boldFont );
        reference.codigoPostal = reference.addFilteredTextField(5, false, 2, true);

        reference.addLabel( Utilidades.getMessage( idioma, "declarante.parentescocd" ), reference.boldFont );
        reference.parentesco = reference.addDevengoCombo( false, true, "");
        // The devengo panel is told of each kinship change, besides validateForm reading its date.
        reference.parentesco.addSelectionListener(devengoPanel);
        
        FormPanel.addHelpIcon( this, "ayuda4.menu.1.2" );
        
        this.resetButton = new Button( this, SWT.NONE );
        this.resetButton.setFont( Utilidades.getSmallFont( 0 ));
        this.resetButton.setText( Utilidades.getMessage( Utilidades.getLanguage(), "boton.reset" ));
        // The reset button is anchored 105 pixels from the right edge and 30 from the bottom of
        // this panel.
        this.resetButton.setBounds( this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        this.resetButton.setBackground( mediumBlue );
        this.resetButton.addSelectionListener( new ResetDeclaranteListener(this));        
    }


    /**
     *  Validates the fields on the form and returns the results
     *
     * @return    List of error messages, empty if none
     */
    public final Vector validateForm()
    {
        // Every check runs independently, so one call reports all problems together. Each message
        // is the box label, " : " and the error text.
        Vector errors = new Vector();
        // Check if the NIF is written and is valid
        if ( this.nif.getText().equals( "" ))
        {
            errors.add( Utilidades.getLabel( "casilla5" ) + " : " + Utilidades.getLabel( "error.002" ));
        }
        else
        {
            try
            {
                // validateNif can fail in two ways: by throwing, whose message is used at the
                // catch below, or by returning false, which adds error.209.
                Utilidades.validateNif( this.nif.getText());
                if( !Utilidades.validateNif( this.nif.getText()))
                {
                    errors.add( Utilidades.getLabel( "error.209" ));
                }
            }
            catch ( Exception err )
            {
                errors.add( Utilidades.getLabel( "casilla5" ) + " : " + err.getMessage());
            }
        }
        // Check if the name is written
        if ( this.apellidos.getText().equals( "" ))
        {
            errors.add( Utilidades.getLabel( "casilla6" ) + " : " + Utilidades.getLabel( "error.002" ));
        }

        // Check if the street acronym is selected
        if ( siglas.getSelectionIndex() == 0 )
        {
            errors.add( Utilidades.getLabel( "casilla7" ) + " : " + Utilidades.getLabel( "error.002" ));
        }
        
        // Check if the street name is written
        if ( nombreVia.getText().equals( "" ))
        {
            errors.add( Utilidades.getLabel( "casilla8" ) + " : " + Utilidades.getLabel( "error.002" ));
        }
        
        // Check if the phone number is written
        if ( telefono.getText().equals( "" ))
        {
            errors.add( Utilidades.getLabel( "casilla14" ) + " : " + Utilidades.getLabel( "error.002" ));
        }
        else
        {
            // If it is written, check if it has the right size
            try
            {
                Utilidades.hasNineChars( telefono.getText());
            }
            catch ( Exception err )
            {
                errors.add( Utilidades.getLabel( "casilla14" ) + " : " + err.getMessage());
            }
        }
        
        // If there is written any fax, check if it has the right size
        if ( !(fax.getText().equals( "" )))
        {
            try
            {
                Utilidades.hasNineChars( fax.getText());
            }
            catch ( Exception err )
            {
                errors.add( Utilidades.getLabel( "casilla15" ) + " : " + err.getMessage());
            }
        }
        
        // Check if a city is selected
        if ( localidad.getSelectionIndex() <= 0 )
        {
            errors.add( Utilidades.getLabel( "casilla16" ) + " : " + Utilidades.getLabel( "error.065" ));
        }

        // Check if the postal code is written and if it is valid
        if ( codigoPostal.getText().equals( "" ))
        {
            errors.add( Utilidades.getLabel( "casilla18" ) + " : " + Utilidades.getLabel( "error.002" ));
        }
        else
        {
            try
            {
                // A wrong length throws, and its message becomes the error. The length check runs
                // before the province comparison, so the comparison never sees a short code.
                Utilidades.hasFiveChars( codigoPostal.getText());
                String cData = provincia.getText();
                // The first two characters of the postal code must equal the two characters just
                // before the last character of the province text. A province text ending "(46)"
                // yields "46", so only codes starting with "46" pass. A province text shorter than
                // three characters throws here and is reported through the catch below.
                if( !codigoPostal.getText().substring( 0, 2 ).equals( cData.substring( cData.length() - 3, cData.length() - 1 )))
                {
                        errors.add( Utilidades.getLabel( "casilla18" ) + " : " + Utilidades.getLabel( "error.022" ));
                }
            }
            catch ( Exception err )
            {
                errors.add( Utilidades.getLabel( "casilla18" ) + " : " + err.getMessage());
            }
        }
    
        //Check if a valid choice is done in the parentivo field
        System.out.println("Selection Index parentivo:" + this.parentesco.getSelectionIndex() );
        // Index 0 of the kinship combo counts as no choice.
        if ( this.parentesco.getSelectionIndex() == 0 )
        {
            errors.add( Utilidades.getLabel( "casilla20" ) + " : " + Utilidades.getLabel( "error.002" ) );
        }
        // Comprobacion de la fecha de devengo para el parentesco de indice 11
        
	    if ( this.parentesco.getSelectionIndex() == 11 )
	    {
	    	String devengoFecha = devengo.getFechaKey();
	    	// The date is expected as day/month/year separated by slashes. Any other number of
	    	// parts adds error.354 from the else branch.
	    	String[] devenario = devengoFecha.split("/");
			System.out.println("Fecha Devengo:" + devengo.getFechaKey() );
			if (devenario.length==3)
			{
				int dia = Integer.parseInt(devenario[0]);
				int mes = Integer.parseInt(devenario[1]);
				int anio = Integer.parseInt(devenario[2]);
				// Later years pass without further checks. A year at or below the one in the
				// condition passes only when it is exactly that year, the month is 12 and the day
				// is 7 or more. So day 6 of month 12 in that year fails, and day 7 passes.
				if (anio <= 2011) {
					if (dia < 7 ||  mes != 12 || anio != 2011) {
						errors.add( Utilidades.getLabel( "casilla20" ) + " : " + Utilidades.getLabel( "error.354" ) );
					}	
				}
			}
			else
			{
				errors.add( Utilidades.getLabel( "casilla20" ) + " : " + Utilidades.getLabel( "error.354" ) );
			}
	    }
	    
        
        // If there are any errors, return the messages
        return errors;
    }


    /**
     *  Generates and returns a hashtable with
     *  the information of the Declarante tab in a
     *  form that can be used by the application
     *
     * @return    The panel data
     */
    public final Hashtable toHashtable()
    {
        // Keys follow the box numbers used in the validation messages: 5, 6, 8, 14, 15, 16 and 18
        // carry the matching fields, while kinship uses 9991027. Free-text fields are put only
        // when non-empty, so an absent key means an empty field.
        Hashtable resultado = new Hashtable();
        
        // Colocado en mayúsculas
        if ( !"".equals( nif.getText()))
        {
            resultado.put( new Integer( 5 ), nif.getText().toUpperCase() );
        }
        
        if ( !"".equals( apellidos.getText()))
        {
            resultado.put( new Integer( 6 ), apellidos.getText().toUpperCase());
        }
        
        // The acronym code is stored even for index 0, unlike the optional text fields.
        resultado.put( new Integer( 7 ), Utilidades.getComboCode( siglas, siglas.getSelectionIndex()));

        if ( !"".equals( nombreVia.getText()))
        {
            resultado.put( new Integer( 8 ), nombreVia.getText().toUpperCase() );
        }

        if ( !"".equals( numero.getText()))
        {
            resultado.put( new Integer( 9 ), numero.getText() );
        }

        if ( !"".equals( letra.getText()))
        {
            resultado.put( new Integer( 10 ), letra.getText().toUpperCase() );
        }

        if ( !"".equals( escalera.getText()))
        {
            resultado.put( new Integer( 11 ), escalera.getText().toUpperCase() );
        }

        if ( !"".equals( piso.getText()))
        {
            resultado.put( new Integer( 12 ), piso.getText().toUpperCase() );
        }

        if ( !"".equals( puerta.getText()))
        {
            resultado.put( new Integer( 13 ), puerta.getText().toUpperCase() );
        }

        if ( !"".equals( telefono.getText()))
        {
            resultado.put( new Integer( 14 ), telefono.getText() );
        }

        if ( !"".equals( fax.getText()))
        {
            resultado.put( new Integer( 15 ), fax.getText() );
        }
        
        resultado.put( new Integer( 17 ), Utilidades.getComboCode( provincia, provincia.getSelectionIndex()));
        
        // The city is saved as its display text rather than a code; fillFromHashtable finds it
        // again with indexOf on that same text.
        if( localidad.getSelectionIndex() != 0 )
            resultado.put( new Integer( 16 ), localidad.getText() );
        else
            resultado.put( new Integer( 16 ), "" );


        if ( !"".equals( codigoPostal.getText()))
        {
            resultado.put( new Integer( 18 ), codigoPostal.getText() );
        }

        // With no kinship chosen, key 9991027 is left out rather than stored empty.
        if( parentesco.getSelectionIndex() != 0 )
            resultado.put( new Integer( 9991027 ), Utilidades.getComboCode( parentesco, parentesco.getSelectionIndex() ));

        if( domicilioFiscal.getSelection() )
            resultado.put( new Integer( 108 ), "V" );
        else
            resultado.put( new Integer( 108 ), "F" );
        return resultado;
    }


    /**
     *  Receives a hashtable with the information generated
     *  by the application and puts every
     *  component with the right value.
     *
     * @param toFill  Data that needs to be drawn on the panel
     */
    public final void fillFromHashtable( Hashtable toFill )
    {
        // A missing key blanks the matching text field, so values from an earlier fill never
        // remain.
        String cData = "";
        
        if ( toFill.get( new Integer( 5 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 5 ));
        }
        else
        {
            cData = "";
        }
        nif.setText( cData );
        
        if ( toFill.get( new Integer( 6 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 6 ));
        }
        else
        {
            cData = "";
        }
        apellidos.setText( cData );
        
        cData = ( String )toFill.get( new Integer( 7 ));
        Utilidades.selectCombo( siglas, cData );
        
        if ( toFill.get( new Integer( 8 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 8 ));
        }
        else
        {
            cData = "";
        }
        nombreVia.setText( cData );

        if ( toFill.get( new Integer( 9 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 9 ));
        }
        else
        {
            cData = "";
        }
        numero.setText( cData );

        if ( toFill.get( new Integer( 10 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 10 ));
        }
        else
        {
            cData = "";
        }
        letra.setText( cData );

        if ( toFill.get( new Integer( 11 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 11 ));
        }
        else
        {
            cData = "";
        }
        escalera.setText( cData );

        if ( toFill.get( new Integer( 12 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 12 ));
        }
        else
        {
            cData = "";
        }
        piso.setText( cData );

        if ( toFill.get( new Integer( 13 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 13 ));
        }
        else
        {
            cData = "";
        }
        puerta.setText( cData );

        if ( toFill.get( new Integer( 14 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 14 ));
        }
        else
        {
            cData = "";
        }
        telefono.setText( cData );

        if ( toFill.get( new Integer( 15 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 15 ));
        }
        else
        {
            cData = "";
        }
        fax.setText( cData );

        // The province must be selected first, because its new text supplies the code that
        // rebuilds the city list. When key 16 is absent, the city combo keeps whatever it held
        // before.
        cData = ( String ) toFill.get( new Integer( 17 ) );
        Utilidades.selectCombo( provincia, cData );
        if( null != toFill.get( new Integer( 16 ) ) )
        {
            cData = provincia.getText();
            int iProvince = Integer.parseInt( cData.substring( cData.length() - 3, cData.length() - 1 ) );
            this.fillConceptCombo( localidad, iProvince );
            // The city is matched by its exact display text, as it was stored by toHashtable.
            localidad.select( localidad.indexOf( ( String ) toFill.get( new Integer( 16 ) ) ) );
        }

        if ( toFill.get( new Integer( 18 )) != null )
        {
            cData = ( String )toFill.get( new Integer( 18 ));
        }
        else
        {
            cData = "";
        }
        codigoPostal.setText( cData );
        
        // A missing or empty kinship leaves the combo as it was instead of resetting it.
        if (( toFill.get( new Integer( 9991027 )) != null ) && !( toFill.get( new Integer( 9991027 )).equals( "" )))
        {
            Utilidades.selectCombo( parentesco, ( String )toFill.get( new Integer( 9991027 )) );            
        }
                
        // Only the exact value "V" ticks the box; a missing key or any other value clears it.
        if ( ( toFill.get( new Integer( 108 )) != null ) && ( toFill.get( new Integer( 108 )).equals( "V" )))
        {
            domicilioFiscal.setSelection( true );
        }
        else
        {
            domicilioFiscal.setSelection( false );
        }
    }

    // Devuelve el NIF en mayúsculas
    public final String getNif(){
        
        // Upper-cases on each read, so the result does not depend on whether the user pressed
        // Enter in the field.
        return nif.getText().toUpperCase();
    }    
        
    /**
     * Left empty because plain selection needs no action; only default selection (Enter)
     * upper-cases.
     */
    public void widgetSelected( SelectionEvent sEvent )
    {
        
    }
    
    public void widgetDefaultSelected( SelectionEvent sEvent )
    {
        try
        {
            // The event source is compared by identity with each field, and only the matching
            // field is rewritten in upper case.
            if ( sEvent.getSource() == nif )
                this.nif.setText( this.nif.getText().toUpperCase());
            else if ( sEvent.getSource() == apellidos )
                this.apellidos.setText( this.apellidos.getText().toUpperCase());
            else if ( sEvent.getSource() == nombreVia )
                this.nombreVia.setText( this.nombreVia.getText().toUpperCase());
            else if ( sEvent.getSource() == letra )
                this.letra.setText( this.letra.getText().toUpperCase());
            else if ( sEvent.getSource() == escalera )
                this.escalera.setText( this.escalera.getText().toUpperCase());
            else if ( sEvent.getSource() == piso )
                this.piso.setText( this.piso.getText().toUpperCase());
            else if ( sEvent.getSource() == puerta )
                this.puerta.setText( this.puerta.getText().toUpperCase());
        }
        catch ( Exception err )
        {
            // Any failure while rewriting a field is shown to the user as a dialog instead of
            // being passed on.
            MessageDialog alerta = new MessageDialog( getShell());
            alerta.show( Utilidades.getMessage( Utilidades.getLanguage(), "error.250" ), Utilidades.getMessage( Utilidades.getLanguage(), "error.300" ), 2 );
        }
    }
}
