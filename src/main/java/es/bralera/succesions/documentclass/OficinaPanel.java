/*
 * Builds a one-row form for picking an office and typing a three-part signing date, and exchanges
 * its contents with callers through a Hashtable keyed by Integer. getValues writes the date under
 * key 2 and the office text under key 9991112, and setValues reads the same keys back. setValues
 * locks the date fields once the stored date passes validation. clear, run by the reset button,
 * leaves those locked fields untouched. getErrors reports an unchosen office and an empty or
 * invalid date.
 */
package es.bralera.succesions.documentclass;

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
import org.eclipse.swt.widgets.Text;

public final class OficinaPanel extends FormPanel{
    /**
     * Combo de seleccion de oficina
     */
    private Combo oficinaCombo=null;
    /**
     * Texto con el dia de la fecha de firma
     */
    public Text day=new Text(this,SWT.BORDER);
    /**
     * Texto con el mes de la fecha de firma
     */
    public Text month=new Text(this,SWT.BORDER);
    /**
     * Texto con el año de la fecha de firma
     */
    public Text year=new Text(this,SWT.BORDER);
    /**
    * Botón reset (limpiar el panel)
    */
   private Button resetButton = null;
    /**
     * Construye e inicializa un panel de oficina
     * @param parent padre del panel
     * @param seleccionListener listener 
     */
    public OficinaPanel(Composite parent,SelectionListener seleccionListener){
        super(parent,"");
        // The reset button's position further down is computed from this 740x40 size, so changing
        // it moves the button.
        this.setBounds(new Rectangle(10,10,740,40));

        String lang=Utilidades.getLanguage();
        // Oficina
        if (Utilidades.getLanguage().equals("es")){
            // nextX is the inherited horizontal cursor for the next widget; for Spanish it is
            // pulled 14 pixels left before the office label is placed.
            nextX-=14;
        }

        this.addLabel(Utilidades.getMessage(lang,"Oficina.oficinas"),this.boldFont);
        this.oficinaCombo=super.addKinshipCombo(true,true);
        // The same cursor is pulled 3 more pixels left, or 8 at font level 4, before the date
        // label.
        nextX-=3;
        if (Utilidades.getFontLevel()==4){
            nextX-=5;
        }
        // Fecha de firma
        this.addLabel(Utilidades.getMessage(lang,"Oficina.fecha"),this.boldFont);
        // The array is read by position as day, month and year, so the helper's field order must
        // match.
        Text[] fechas=super.addDateFields(true,true);
        day=fechas[0];
        month=fechas[1];
        year=fechas[2];
        super.addHelpIcon(this,"ayuda1.menu.1.1");
        resetButton = new Button(this, SWT.NONE);
        resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
        resetButton.setBackground(mediumBlue);
        if (4== Utilidades.getFontLevel()){
            // With the 740x40 bounds, font level 4 gives x = 740 - 138 = 602, and other levels
            // give x = 632; both give y = 40 - 30 = 10.
            resetButton.setBounds(this.getBounds().width -138, this.getBounds().height -30,LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
        }else{
            resetButton.setBounds(this.getBounds().width -108, this.getBounds().height -30,LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);    
        }
        resetButton.addSelectionListener(new OficinaResetListener(this));
    }
    public final Vector getErrors(){
        Vector errors=new Vector();
        // An office is missing when the combo still shows the localized "select" label text.
        if (this.oficinaCombo.getText().equals(Utilidades.getLabel("combo.seleccionar"))){
            errors.add(Utilidades.getLabel("casilla68")+": "+Utilidades.getLabel("error.003"));
        }
        String auxDate;
        // "//" means day, month and year are all empty, and that case gets the required-field
        // error instead of a validation error.
        if (!(auxDate=this.day.getText()+"/"+month.getText()+"/"+year.getText()).equals("//")){
            try{
                Utilidades.validateDate(auxDate,2);
            }catch (Exception e){
                // The message of the validation exception becomes the error text after the field
                // label.
                errors.add(Utilidades.getLabel("casilla2")+": "+e.getMessage());
            }
        }else{
            errors.add(Utilidades.getLabel("casilla2")+": "+Utilidades.getLabel("error.002"));
        }
        return errors;
    }
    /**
     * Obtiene los datos del formulario
     * @return datos del formulario
     */
    public final Hashtable getValues(){
        Hashtable hash=new Hashtable();
        String auxDate;
        auxDate=this.day.getText()+"/"+month.getText()+"/"+year.getText();
        // The date is always stored, even as "//" when empty, while the office key is only added
        // once a real office is chosen.
        hash.put(new Integer(2),auxDate);
        if (!this.oficinaCombo.getText().equals(Utilidades.getLabel("combo.seleccionar"))){
            hash.put(new Integer(9991112),oficinaCombo.getText());
        }
        return hash;
    }
    /**
     * Establece los valores del formulario
     * @param values datos del formulario
     */
    public final void setValues(Hashtable values){
        if (values.get(new Integer(2))!=null){
            // The stored value needs at least two slashes so that three tokens exist; with limit
            // 3, any further slashes stay inside the year token.
            String dateTokens[]= ((String) values.get(new Integer(2))).split("/",3);
            day.setText(dateTokens[0]);
            month.setText(dateTokens[1]);
            year.setText(dateTokens[2]);
            boolean validated=false;
            String valid=(String) values.get(new Integer(2));
            // Only a 10-character value such as "05/03/2020" is validated, and only a validated
            // date disables the three fields.
            if (valid.length() == 10  ){
                try{
                    Utilidades.validateDate(valid, 2);
                    validated=true;
                }catch (Exception e){
                    
                }
            }
            if (validated){
                this.day.setEnabled(false);
                month.setEnabled(false);
                year.setEnabled(false);
            }
        }
        if (values.get(new Integer(9991112))!=null && !"".equals(values.get(new Integer(9991112)))){
            String value=(String) values.get(new Integer(9991112));
            // Takes the three characters before the last one, so a value ending in "(028)" yields
            // "028".
            String code=value.substring(value.length()-4,value.length()-1);
            Utilidades.selectCombo(this.oficinaCombo,Utilidades.normalizeCode(code));
        }
    }
    /**
     * Borra todo el contenido del formulario
     */
    public final void clear(){
        this.oficinaCombo.select(0);
        // A disabled day field means setValues locked a validated date, so reset keeps that date.
        if ( this.day.isEnabled() ){
            this.day.setText("");
            this.month.setText("");
            this.year.setText("");
        }
    }
    /**
     * Obtiene la oficina seleccionada en el panel
     * @return oficina seleccionada
     */
    public final String getSelectedOffice(){
        String retorno="";
        // Index 0 counts as no selection, which makes this method return the empty string.
        if (this.oficinaCombo.getSelectionIndex()>0){
            retorno= this.oficinaCombo.getText();
        }
        return retorno;
    }
}
