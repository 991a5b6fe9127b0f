package es.bralera.succesions.documentclass;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.declarant.DeclaranteForm;
import es.bralera.succesions.model660.forms.CausanteForm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A tab that stacks the office, declarant and model 660 panels; this tab is the selection listener
 * of the first two.
 */
public final class OficinaTab extends Composite implements SelectionListener{
    /**
     * Panel de formulario de oficina
     */
    public OficinaPanel oficinaPanel=null;
    /**
     * Panel de formulario de declarante
     */
    public DeclaranteForm declarantePanel=null;
    /**
     * Panel de formulario del modelo 660
     */
    public CausanteForm model660Panel=null;
    /**
     * Construye e inicializa los panels de la pestaña
     * @param parent contenedor padre
     */
    public OficinaTab(ScrolledComposite parent){
        super(parent,SWT.NONE);
        // A fixed 774x612 area.
        this.setBounds(0,0,774,612);
        // The order of construction is the order in which the child panels are added to the tab.
        oficinaPanel=new OficinaPanel(this,this);
        declarantePanel=new DeclaranteForm(this,this,Utilidades.getMessage(Utilidades.getLanguage(),"declarante.titulo"));
        model660Panel=new CausanteForm(this);
    }
    /**
     * Selection events from the child panels are ignored here.
     */
    public final void widgetSelected(SelectionEvent se){
    }
    public final void widgetDefaultSelected(SelectionEvent se){
    }
}
