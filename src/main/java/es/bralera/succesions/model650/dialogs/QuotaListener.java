/*
 * Runs Model650Calculator for the panel's declarant when the quota button is pressed, and shows
 * the casilla252 result, formatted with a euro sign, in the panel's totalLabel. The screen is
 * saved to its model first. If the summary Model660 has repartoUltimoAutomatico set, the listener
 * looks for a distribution date among the summary's declarants and checks the summary's own
 * casilla2 date. It may stop with a refresh notice; otherwise it calculates against the summary
 * model. Without that setting, it calculates against the screen's own Model660.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model650.calculo.Model650Calculator;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

final class QuotaListener extends SelectionAdapter {

    private DeductionsPanel panel=null;


    QuotaListener(DeductionsPanel panel) {
        super();
        this.panel=panel;
    }

    public final void widgetSelected(SelectionEvent e) {

        Model650Calculator calc = new Model650Calculator();

        this.panel.screen.saveToModel();
        
        Model660 summary = (Model660)this.panel.summaryScreen.getModel();
        if (summary.repartoUltimoAutomatico) {
	    	String reparto = "//";
	    	boolean existe = false;
	    	Vector declarantes = ((Model660)this.panel.summaryScreen.getModel()).getDeclarantes() ;
	    	
	    	// Stops at the first declarant whose casilla20 parses to 5. reparto takes that
	    	// declarant's casilla19 if present and otherwise stays "//".
	    	for (int i=0; !existe && i < declarantes.size(); i++) {
	    		Model650 declarant = (Model650)declarantes.get(i);
	    		if (declarant.getData().get(new Integer (Model6502.casilla20.intValue()))!= null) {
	    			int tipo = Integer.parseInt(declarant.getData().get(new Integer (Model6502.casilla20.intValue())).toString());
	    			if (tipo == 5) {
	    				existe = true;
	    	    		if (declarant.getData().get(new Integer (Model6502.casilla19.intValue())) != null) {
		    				reparto = declarant.getData().get(new Integer (Model6502.casilla19.intValue())).toString();
		    	    	}	
	    			}
	    		}
	    	}
	    	
	    	String fallecido = "//";
	    	if (((Model660)this.panel.summaryScreen.getModel()).getData().get(new Integer(Model6502.casilla2.intValue())) != null) {
	    		fallecido = ((Model660)this.panel.summaryScreen.getModel()).getData().get(new Integer(Model6502.casilla2.intValue())).toString();
	    	}
	    	
	    	// Aborts only when such a declarant exists and either date is "//" or not 10
	    	// characters long; if no such declarant is found, the calculation still runs.
	    	if (!existe || "//".equals(reparto) || reparto.length() != 10 || "//".equals(fallecido) || fallecido.length() != 10) {
	    		if (existe) {
	    			MessageDialog md = new MessageDialog(Display.getCurrent().getActiveShell());
			        md.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"), 
	        				Utilidades.getMessage(Utilidades.getLanguage(), "aviso.refresco"), 
                           	1);
			        return;
	    		}
	    	}
	    	// Writes key 9991039 back into the summary, defaulting to "0", so the key is always
	    	// present before calcular runs.
	    	String repartidor = "0";
	    	if (((Model660)this.panel.summaryScreen.getModel()).getData().get(new Integer(9991039)) != null) {
	    		repartidor = ((Model660)this.panel.summaryScreen.getModel()).getData().get(new Integer(9991039)).toString();
        	}
	    	summary.getData().put(new Integer(9991039), repartidor);
    		
	    	this.panel.summaryScreen.setModel(summary);
    		calc.calcular((Model660)this.panel.summaryScreen.getModel(),(Model650)this.panel.screen.getModel());
    		
    		// Reads the value that calcular leaves under casilla252 in the declarant's model.
    		this.panel.totalLabel.setText(Utilidades.formatPercent(this.panel.screen.getModel().getData().get(new Integer(Model6502.casilla252.intValue())).toString()) + "\u20ac");
		    this.panel.totalLabel.setVisible(true);
    	}
    	else {		   
	    	calc.calcular((Model660)this.panel.screen.getModel660(), (Model650)this.panel.screen.getModel());
	    	    	    	
	    	this.panel.totalLabel.setText(Utilidades.formatPercent(this.panel.screen.getModel().getData().get(new Integer(Model6502.casilla252.intValue())).toString()) + "\u20ac");
	    	this.panel.totalLabel.setVisible(true);
    	}
    }

}
