package es.bralera.succesions.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Office and date header of the form, stored under keys 74 and 2.
 */
public final class OficinaPanel extends FormPanel{
    
    private Combo oficina = null;
    public Text dia = null;
    public Text mes = null;
    public Text anio = null;
    private Button resetButton = null;
    
    public OficinaPanel( Composite parent, SelectionListener listener )
    {
        // Calls the builder of the superclass, who will draw the panel inside the general layout
        super( parent, "" );
        this.setBounds( new Rectangle( 10, 10, 740, 40 ));  
        
        // Creates the inner labels and fields         
        String idioma = Utilidades.getLanguage();        
        OficinaPanel reference = this;
        
        // Layout adjustments: the next field position shifts left for Spanish and for font level
        // 4.
        if( Utilidades.getLanguage().equals( "es" ))
            reference.nextX -= 14;            
        
        reference.addLabel( Utilidades.getMessage( idioma, "Oficina.oficinas" ), reference.boldFont );
        reference.oficina = reference.addKinshipCombo(true, true);
        reference.nextX -= 3;
        
        if( Utilidades.getFontLevel() == 4 )
            reference.nextX -= 5;

        reference.addLabel( Utilidades.getMessage( idioma, "Oficina.fecha" ), reference.boldFont );        
        Text[] calendario = reference.addDateFields(true, true);
        reference.dia = calendario[0];
        reference.mes = calendario[1];
        reference.anio = calendario[2];   

        // Stepping back one column places the help icon beside the date fields.
        reference.columnIndex--;     
        FormPanel.addHelpIcon( this, "ayuda4.menu.1.1" );
        
        this.resetButton = new Button( this, SWT.NONE );
        this.resetButton.setFont( Utilidades.getSmallFont( 0 ));
        this.resetButton.setText( Utilidades.getMessage( Utilidades.getLanguage(), "boton.reset" ));
        this.resetButton.setBackground( mediumBlue );
        
        // The reset button sits further from the right edge (138 instead of 108 pixels) at font
        // level 4.
        if ( 4 == Utilidades.getFontLevel())
        {        
            this.resetButton.setBounds( this.getBounds().width - 138, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        }
        else
        {
            this.resetButton.setBounds( this.getBounds().width - 108, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        }
            
        this.resetButton.addSelectionListener( new ClearOficinaListener(this));        
    }


    /**
     *  Validates the fields on the form and returns the results
     *
     * @return    List of error messages, empty if none
     */
    public final Vector validateForm()
    {
        // Prepares the data and starts the checks
        Vector errors = new Vector();

        
        // Check if a office is selected        
        if( oficina.getSelectionIndex() == 0 )
        {            
            errors.add( Utilidades.getLabel( "casilla68" ) + ": " + Utilidades.getLabel( "error.002" ));                
        }
                
        // Check if the date is written and if it is in the right format
        String cDay = dia.getText() + "/" + mes.getText() + "/" + anio.getText();
        // "//" means all three date parts are empty.
        if ( cDay.equals( "//" ))
        {
            errors.add( Utilidades.getLabel( "casilla2" ) + ": " + Utilidades.getLabel( "error.002" ));
        }
        else        
        {            
            try
            {
                Utilidades.validatePastDate( cDay );
            }
            catch ( Exception err )
            {
                errors.add( Utilidades.getLabel( "casilla2" ) + ": " + err.getMessage());
            }
            
            // Rejects dates before January 1st, 2007
            try
            {
                
                // Dates before 01/01/2007 are rejected. A parse failure is only printed, because
                // validatePastDate above already reports the format error.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date fechaLimite = sdf.parse("01/01/2007");
                Date fechaActual = sdf.parse(cDay);
                
                if (fechaActual.before( fechaLimite) )
                {   errors.add( Utilidades.getLabel( "casilla2" ) + ": " + Utilidades.getLabel( "error.034" ));
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }        
        
        // If there are any errors, return the messages
        return errors;
    }


    /**
     *  Generates and returns a hashtable with
     *  the information of the Oficina tab in a
     *  form that can be used by the application
     *
     * @return    The panel data
     */
    public final Hashtable toHashtable()
    {
        Hashtable resultado = new Hashtable();
        // Creates the variables that will alocate the information
        String cDay = "//";

        // The date is taken only when the day is filled in; otherwise key 2 holds "//", the empty
        // date the readers of key 2 expect.
        if ( !"".equals( dia.getText()))
        {
            // Errors validated before, so the information is completed before to save
            cDay = Utilidades.normalizeDate( dia.getText() + "/" + mes.getText() + "/" + anio.getText() );
        }
        resultado.put( new Integer( 2 ), cDay );
                
        if( oficina.getSelectionIndex() == 0 )
            resultado.put( new Integer( 74 ), "" );
        else
            resultado.put( new Integer( 74 ), oficina.getText() );     
                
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
        // Creates the variables that will alocate the information
        String cCode = "";
        String cName = "";

        if ( toFill.get( new Integer( 2 )) != null )
        {
            // Expects "dd/mm/yyyy". A value with fewer than two "/" throws
            // ArrayIndexOutOfBoundsException.
            String [] sData = (( String ) toFill.get( new Integer( 2 ))).split( "/", 3 );
            dia.setText( sData[0] );
            mes.setText( sData[1] );
            anio.setText( sData[2] );
            boolean bEditable = false;
            cName = ( String ) toFill.get( new Integer( 2 ));

            // A loaded date that is 10 characters long and passes validateDate locks the date
            // fields, which clearFields then leaves untouched.
            if( 10 == cName.length() )
            {
                try
                {
                    Utilidades.validateDate( cName, 2 );
                    bEditable = true;
                }
                catch ( Exception e ){}
            }

            if( bEditable )
            {
                dia.setEnabled( false );
                mes.setEnabled( false );
                anio.setEnabled( false );
            }
        }

        if( ( null != toFill.get( new Integer( 74 ))) && !"".equals( toFill.get( new Integer( 74 )) ) )
        {
            cCode = ( String ) toFill.get( new Integer( 74 ) );
            // The three characters before the last one are taken as the office code. For example
            // "...(123)" gives "123", which is then normalised before it is selected.
            cCode = cCode.substring( cCode.length() - 4, cCode.length() - 1 );
            cCode = Utilidades.normalizeCode( cCode );
            Utilidades.selectCombo( oficina, cCode );
        }
    }


    /**
     *  Empties all the information written in its
     *  components, allowing the user to
     *  write new ones.
     */
    public final void clearFields()
    {                
        oficina.select( 0 );
        //Check if date field is enabled
        if (dia.isEnabled()) {
                dia.setText( "" );
                mes.setText( "" );
                anio.setText( "" );
        }
    }
}
