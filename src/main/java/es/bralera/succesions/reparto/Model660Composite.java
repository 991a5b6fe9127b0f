/*
 * Builds one scrollable page that stacks an office panel, a presenter panel and a causante form,
 * created in that order, and then sizes the page to fit them.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.model660.forms.CausanteForm;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class Model660Composite extends Composite implements SelectionListener{
	public PresenterPanel bienesPanel = null;
	public OfficePanel cabeceraPanel = null;
	public CausanteForm declaracionPanel = null;

	public Model660Composite(ScrolledComposite parent){
		super(parent, SWT.NONE);
	    cabeceraPanel = new OfficePanel(this,this);
	    bienesPanel = new PresenterPanel(this,this);
	    declaracionPanel = new CausanteForm(this);


	    // The height reaches 10 pixels below the form's bottom edge, and a shorter page is
	    // stretched to the parent's height minus 8; e.g. a form ending at 400 in a 600-high parent
	    // gives 592.
	    int pageHeight = declaracionPanel.getBounds().y+declaracionPanel.getBounds().height + 10;
	    if(pageHeight < parent.getBounds().height){
	    	pageHeight = parent.getBounds().height-8;
	    }
	    this.setBounds(0, 0, 774, pageHeight);
	  }

	public final void widgetSelected(SelectionEvent arg0) {

	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {

	}

}
