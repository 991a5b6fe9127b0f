package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Top strip where the heritage value bracket is chosen; index 0 of the combo means nothing has
 * been selected.
 */
public final class PatrimonioValorPanel extends FormPanel {

    /** Combo de la denominacion de patrimonio. */
    private Combo patrimonioCombo = null;

    /** Boton para resetear el formulario. */
    private Button resetButton = null;

    /**
     * Constructor que genera un panel a partir de los parametros indicados.
     */
    public PatrimonioValorPanel(Composite parent, SelectionListener listener) {
        super(parent, "");

        setBounds(new Rectangle(10, 10, 740, 40));

        String lang = Utilidades.getLanguage();

        nextX = nextX - 20;
        addLabel(Utilidades.getMessage(lang, "patrimonio.valor"), this.boldFont);

        patrimonioCombo = addDenominationCombo(true, true);
        addHelpIcon(this,"ayuda3.menu.3.1");


        resetButton = new Button(this, SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
        resetButton.setBackground(mediumBlue);

        // At font level 4 the reset button moves further left to make room for the larger text.
        if (4 == Utilidades.getFontLevel()) {
            resetButton.setBounds(getBounds().width-110-20, getBounds().height-25-5,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
        } else {
            resetButton.setBounds(getBounds().width-85-25, getBounds().height-25-5,LayoutConstants.BUTTON_WIDTH,LayoutConstants.BUTTON_HEIGHT);
        }

        resetButton.addSelectionListener(new PatrimonioResetListener(this));
    }

    /**
     * Valida el formulario para garantizar la integridad.
     *
     * @return Vector con los errores o vector vacio si todo es correcto.
     */
    public final Vector validar() {
        Vector resultado = new Vector();

        // casilla de patrimonio
        if(patrimonioCombo.getSelectionIndex()==0){
            resultado.add(Utilidades.getLabel("casillaTramoPat")
                        +": " + Utilidades.getLabel("error.002"));
        }

        return resultado;
    }

    /**
     * Obtiene los datos del panel.
     * @return Tabla hash con las casillas y sus valores correspondientes.
     */
    public final Hashtable getDatos(){
        Hashtable datos = new Hashtable();

        // When nothing is selected, "0" is stored as the sentinel for "no bracket" rather than
        // leaving the key out.
        if (patrimonioCombo.getSelectionIndex()!=0){
            datos.put(new Integer(45), Utilidades.getComboCode(patrimonioCombo,patrimonioCombo.getSelectionIndex()));
        }else{
            datos.put(new Integer(45), "0");
        }

        return datos;
    }

    /**
     * Carga los datos en el panel.
     * @param datos Datos a cargar.
     */
    public final void setDatos(Hashtable datos){
        // A missing key or "0" leaves the current selection unchanged instead of resetting it.
        if ((datos.get(new Integer(45))!=null) &&
            (!"0".equals(datos.get(new Integer(45))))){
            Utilidades.selectCombo(patrimonioCombo,datos.get(new Integer(45)).toString());
        }
    }

    /**
     * Resetea el combo de patrimonios.
     */
    public final void resetCombo(){
        patrimonioCombo.select(0);
    }

}
