/*
 * Lays out a declaration-type panel above a document form on one scrollable page and reacts to the
 * donation button. The container is the panel's selection listener, so when donation is unticked
 * it writes cleared donation entries straight into the model taken from the editor tabs.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model660.forms.DocumentoForm;
import es.bralera.succesions.ui.SuccessionTabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class TipoDeclaracionContainer extends Composite implements SelectionListener{
	public TipoDeclaracionPanel tipoDeclaracionPanel = null;
	public DocumentoForm resumenPanel = null;

	private Model660 model = null;

	public TipoDeclaracionContainer(ScrolledComposite parent,  SuccessionTabs editorTabs){
		super(parent, SWT.NONE);
	    tipoDeclaracionPanel = new TipoDeclaracionPanel(this, this, editorTabs);
	    resumenPanel = new DocumentoForm(this);
	    model = (Model660) editorTabs.getModel();



	    // The page height follows the document form's bottom edge plus 10, but is never less than
	    // the parent's height minus 8.
	    int pageHeight = resumenPanel.getBounds().y+resumenPanel.getBounds().height + 10;
	    if(pageHeight < parent.getBounds().height){
	    	pageHeight = parent.getBounds().height-8;
	    }

	    this.setBounds(0,0,774, pageHeight);

	  }


	public final void widgetSelected(SelectionEvent e) {
		if(e.getSource() == tipoDeclaracionPanel.donacionButton){
			// Only the untick case is handled here: keys 9991050 and 9991051 get F and empty, the
			// same values collectData puts for those two keys when donation is off.
			if(!tipoDeclaracionPanel.donacionButton.getSelection()){
				model.getData().put(new Integer(9991050), "F");
				model.getData().put(new Integer(9991051), "");
			}
		}

	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {

	}

}
