/*
 * Computes an interest figure for the late-filing row of a DeductionsPanel when its button is
 * pressed, and writes it into the panel's lateFilingInt and lateFilingDec fields. It first saves
 * the screen into its Model650. It then reads the rate, the start date and the base amount from
 * that model's data, picks a deadline rule, and calls Utilidades.calcInterest. If the start date
 * cannot be used, it shows a warning dialog instead.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.MessageDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CalculateListener extends SelectionAdapter {

    private DeductionsPanel panel=null;


    CalculateListener(DeductionsPanel panel) {
        super();
        this.panel=panel;
    }

    public final void widgetSelected(SelectionEvent e) {
        double interest = 0.0;
        String s =null;
        String val1 =null;
        String val2 =null;
        String annexBStartDate =null;
        double rate;
        String annexBEndDate;

        annexBEndDate = null;
        rate =  0.0;

        // Saves the visible form into the model first; without this, the rate and dates read below
        // would be the last saved values rather than what is on screen.
        this.panel.screen.saveToModel();
        rate = Double.parseDouble(((Model650)this.panel.screen.getModel()).getData().get(new Integer(Model6502.casilla280.intValue())).toString());

        annexBStartDate = ((Model650)this.panel.screen.getModel()).getData().get(new Integer(Model6502.casilla2.intValue())).toString();
        
        // A start date equal to "//" or not exactly 10 characters long is rejected with the
        // error.315 notice, and no field changes.
        if (!"//".equals(annexBStartDate) && annexBStartDate.length() == 10) {
            // When the model holds anything under casilla299, the deadline comes from getDeadline;
            // otherwise it comes from getDeadlineSixMonths.
            if (((Model650)this.panel.screen.getModel()).getData().get(Model6502.casilla299) != null) {        	
            	annexBEndDate = Utilidades.getDeadline(annexBStartDate);
            }
            else annexBEndDate = Utilidades.getDeadlineSixMonths(annexBStartDate);

            interest = Utilidades.calcInterest(annexBEndDate,((Model650)this.panel.screen.getModel()).getData().get(new Integer(Model6502.casilla90.intValue())).toString(),rate);
            // A negative result is shown as zero.
            if (interest < 0) {
                interest = 0;
            }

            s = Utilidades.formatTwoDecimals(interest); 
            // Splits at the first '.', so "123.45" gives "123" for the integer field and "45" for
            // the decimals field.
            val1 = s.substring(0, s.indexOf("."));
            val2 = s.substring(s.indexOf(".")+1, s.length());
            this.panel.lateFilingInt.setText(val1);
            this.panel.lateFilingDec.setText(val2);
        }
        else {       
            MessageDialog md = new MessageDialog(this.panel.getShell());
            md.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.315"), 
                    1);
        }
    }

}
