/*
 * Groups three panels, each built with this page as its selection listener, and when one of them
 * reports a selection copies three values from the ubicacion panel into the observaciones panel.
 * The page sizes itself against Principal.currentBounds rather than its scrolled parent, at a
 * fixed width of 774. Any exception during the copy ends in an error dialog instead of leaving the
 * handler.
 */
package es.bralera.succesions.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo653Panel;
import es.bralera.succesions.ui.Principal;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Página que agrupa los paneles de datos, ubicación y observaciones;
 * al recibir una selección copia datos de la ubicación a las observaciones
 */
public final class UsufructuarioPage extends Composite implements SelectionListener {
    public OficinaPanel datos = null;
    public DeclaranteForm ubicacion = null;
    public PresenterPanel observaciones = null;
    
    public UsufructuarioPage(ScrolledComposite parent, Modelo653Panel modelPanel) {
        super(parent, SWT.NONE);
        datos = new OficinaPanel(this, this);
        ubicacion = new DeclaranteForm(this, this, modelPanel);
        observaciones = new PresenterPanel(this, this);
        // A margin of 27 goes below the last panel; when that total is shorter than the main
        // window, the page takes the window height minus 8, so a total of 600 against a window of
        // 700 gives 692.
        int height = observaciones.getBounds().y + observaciones.getBounds().height + 27;
        if(height < Principal.currentBounds.height)
            super.setBounds(0, 0, 774, Principal.currentBounds.height - 8);
        else
            super.setBounds(0, 0, 774, height);
    }
           
    public void widgetSelected(SelectionEvent se){
        try
        {
        
        UsufructuarioPage principal = this;
            
        // copiar datos
        Hashtable values = new Hashtable();
        Hashtable temp = principal.ubicacion.toHashtable();
            
        // Keys 5, 6 and 14 of the ubicacion table map to 19, 20 and 28; a null source leaves the
        // target key out, since Hashtable would reject a null value.
        if(temp.get(new Integer(5)) != null) values.put(new Integer(19), temp.get(new Integer(5)));
        if(temp.get(new Integer(6)) != null) values.put(new Integer(20), temp.get(new Integer(6)));
        if(temp.get(new Integer(14)) != null) values.put(new Integer(28), temp.get(new Integer(14)));
        
        // establecer datos en formulario de presentador
        principal.observaciones.fillFields(values);
        
        }
        catch (Exception e)
        {
            // Any failure, including one from fillFields, is reported with a generic localized
            // message rather than passed on to SWT.
            MessageDialog shell = new MessageDialog(this.getShell());
	    	shell.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
	                Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
	                2);
        }
    }
    public void widgetDefaultSelected(SelectionEvent se){
    }
}
