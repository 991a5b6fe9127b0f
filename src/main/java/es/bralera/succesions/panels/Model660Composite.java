/*
 * Hosts a DocumentoForm inside a scrolled parent and sizes itself to the form's height, with a
 * minimum set by the parent's height.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.model660.forms.DocumentoForm;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class Model660Composite extends Composite implements SelectionListener {

    public DocumentoForm panel = null;

    public Model660Composite(ScrolledComposite parent) {
        super(parent, 0);
        
        panel = new DocumentoForm(this);
        
        // Dostosuje rozmiar do pełnej kartki + trochę dodatkowej przestrzeni pod spodem
        int height = panel.getBounds().y + panel.getBounds().height + 10;
        if (height < parent.getBounds().height) {
            // Example: a form ending at 900 gives 910; a parent 1000 high raises this to 992.
            height = parent.getBounds().height - 8;
        }        
        setBounds(0, 0, 774, height);
    }

	/**
	 * Selection events are accepted and ignored.
	 */
	public final void widgetSelected(SelectionEvent arg0) {
	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {
	}
}
