/*
 * Builds an SWT form for a type "N" record linked to one of the model's property entries. The form
 * has a combo of those entries, name and NIF fields, and a read-only value split into integer and
 * decimal parts. Choosing an entry in the combo finds it in the model by the code between
 * parentheses and copies its value into the two value fields. checkFields validates the form,
 * loadLegacy fills it from a bean and toLegacyBean builds a bean back from it. Save and cancel go
 * to the listener passed in, while reset clears the fields through ResetSelectionListener.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class LegacyPropertyPanel extends FormPanel implements SelectionListener {

    //Listener de los botones de guardar y cancelar
    private SelectionListener botonesListener = null;
    /**
     * Model 660 con el que trabajamos.
     */
    private Model660 model = null;
    
    //Etiqueta de la coma decimal del valor
    private Label comaLabel = null;	
    //Nombre (Text).
    private Text nombre = null;
    //Desplegable con los nombres de los bienes que da el legado (Combo).	
    private Combo bienCombo = null;
    //NIF
    private Text nif = null;
    //Valor (€)
    private Text valorBien = null;
    //Valor (,(su parte decimal)).
    private Text valorBienDecimal = null;
    //Boton de reseteo
    public Button botonReset = null;
    //Boton de guardar datos
    public Button botonGuardar = null;
    //Boton de cancelar insercion de datos
    public Button botonCancelar = null;
    
    /**
     * Constructor. Recibe como parametros la pantalla padre, el listener para gestionar los botones, y un modelo 660.
     */
    
    public LegacyPropertyPanel (Composite parent, SelectionListener options, Model660 model) {
    	super(parent, Utilidades.getText(Utilidades.getLanguage(), "datosbien.titulo"));
        botonesListener = options;
        this.model = model;
        this.setBounds(new Rectangle(10, 300, 740, 215));
        String locale = Utilidades.getLanguage();
        
        /**
		 * Desplegable para montarlo con los bienes que proporciona el modelo actual, de estos cada uno que se
		 * selecciona es lo que se asigna a un legado.
		 */
        
        addLabel(Utilidades.getText(locale, "datosbien.descripcion.legado"), boldFont);
        // Items are read as "(code) description": loadLegacy matches the "(code)" prefix, while
        // widgetSelected and toLegacyBean cut the code from between the parentheses. checkFields
        // treats index 0 as no choice.
        bienCombo = addDadesCombo(this.model.getBens(), false, true);
        bienCombo.addSelectionListener(this);             
      
        
        addLabel(Utilidades.getText(locale, "datosbien.nombre"), boldFont);
        nombre = addFilteredTextField(40, true, 8, true);
        nombre.addSelectionListener(this);
        
        addLabel(Utilidades.getText(locale, "datosbien.nif"), boldFont);
        nif = addFilteredTextField(9, false, 3, true);
        nif.addSelectionListener(this);
        
        addLabel(Utilidades.getText(locale, "datosbien.valorBien"), boldFont);
        valorBien = addTextFieldFull(9, true, 2, SWT.NONE, 0x20000, true);
        // The value fields are never enabled here, not even by enableEditing, so their text comes
        // only from widgetSelected or loadLegacy.
        valorBien.setEnabled(false);
        
        comaLabel = new Label(this, SWT.LEFT );
        comaLabel.setBackground(mediumBlue);        
    	comaLabel.setForeground(new Color(Display.getCurrent(), 0, 0, 0 ));
    
    	// Places the comma 5 pixels before the position the previous column step gives, and 5
    	// pixels lower than the current row, so it sits between the integer and decimal value
    	// fields.
    	comaLabel.setBounds(new Rectangle(
    	        nextX + (columnStep * (columnIndex - 1)) - 5,
    	        baseY + (rowStep * rowIndex) + 5,
				5, 20));
    			
    	comaLabel.setText(",");
    	
        // Steps back three columns and nudges nextX by language and display mode so the decimal
        // field lands next to the comma. The column shift is undone afterwards and a new row is
        // started for the buttons.
        columnIndex -= 3;
		if(Utilidades.getLanguage().equals("es")) nextX += 4;
		else nextX -= 42;
        if(Utilidades.getDisplayMode()==4) nextX += 4;
        valorBienDecimal = addFilteredTextField(2, false, 2, true);	
        valorBienDecimal.setEnabled(false);
        nextX -= 4;
		columnIndex += 3;
        rowIndex += 1;
                
        nextX= nextX - 19;	      
        columnIndex += 1;
        botonGuardar = addWideButton(Utilidades.getMessage("guardar"), textFont, true);
        botonGuardar.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        
        botonCancelar = addWideButton(Utilidades.getMessage("cancelar"), textFont, true);
        botonCancelar.setSize(LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        
        botonGuardar.addSelectionListener(botonesListener);
        botonCancelar.addSelectionListener(botonesListener);
        
        addHelpIcon(
                this,
                "ayuda5.menu.3.10");
        
        botonReset = new Button(this, SWT.NONE);
        botonReset.setFont(Utilidades.getFont(SWT.NONE));
        botonReset.setText(Utilidades.getText(Utilidades.getLanguage(), "boton.reset"));
        botonReset.setBackground(this.mediumBlue);
        // Anchored to the panel's bottom-right corner: with bounds 740x215 the button starts at x
        // 635, y 185.
        botonReset.setBounds(
                this.getBounds().width - 105, this.getBounds().height - 30,
                LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
        
        botonReset.addSelectionListener(new ResetSelectionListener(this));
    }
    
    /**
     * Returns an empty vector when the form is valid. An unselected entry, an empty name, an empty
     * NIF or both value parts blank give only error.118. Otherwise the NIF and value checks can
     * each add a message.
     */
    public final Vector checkFields() {
        Vector messages = new Vector();
        // && binds tighter than ||, so the value test fails only when both parts are blank.
        if ( 0 == this.bienCombo.getSelectionIndex() || this.nombre.getText().equals("") ||
                this.nif.getText().equals("") ||  (this.valorBien.getText().trim().equals("")) && (this.valorBienDecimal.getText().trim().equals(""))){
            messages.add(Utilidades.getMessage("error.118"));
        } else {
            if (!this.nif.getText().equals("")) {
                try {
                    Utilidades.checkNif(this.nif.getText());
                }
                catch (Exception exc)
                {
                    messages.add(Utilidades.getMessage("error.055") + " : " + exc.getMessage());
                }
            }
            
            if (!(this.valorBien.getText().trim().equals("") && (this.valorBienDecimal.getText().trim().equals(""))))
            {
                try {
                    double zzz = 0;
                    // Joins the parts with a dot: "1500" and "50" give 1500.5, "" and "50" give
                    // ".50" = 0.5, and "12" and "" give "12." = 12.0. A zero value adds error.046
                    // and unparsable text adds error.047.
                    zzz = Double.parseDouble(this.valorBien.getText().trim() + "." + this.valorBienDecimal.getText().trim());
                    if (zzz == 0) {
                        messages.add(Utilidades.getMessage("error.046"));
                    }
                }
                catch (NumberFormatException nfe) {
                    messages.add(Utilidades.getMessage("error.047"));
                }
            }
    	}
        return messages;
    }
    
    public final void resetFields() {
        // Returns the combo to index 0, which checkFields counts as no choice.
        bienCombo.select(0);
        nombre.setText("");
        nif.setText("");
        valorBien.setText("");
        valorBienDecimal.setText("");
    }
    
    public final void loadLegacy(DadesBeTipusN tm_param) {
    	DadesBeTipusN tm = (DadesBeTipusN) tm_param;
    	String nomLegado="";
    	
    	//Cargar el bien seleccionado en el legado.
    	for(int i=0;i<this.bienCombo.getItemCount();i++){
    		// The prefix includes the closing parenthesis, so code 1 does not match an item
    		// starting "(12)". If several items match, the last one stays selected. If none match,
    		// the earlier selection is kept.
    		nomLegado="("+tm.getCodiBienAsociado()+")";
    		if(bienCombo.getItem(i).startsWith(nomLegado)) bienCombo.select(i);
    	}
    			
    	nombre.setText(tm.getNombre());
        nif.setText(tm.getNif());
        // The stored value must contain a dot, and it is split at the first one: "1500.50" gives
        // "1500" and "50".
        if(tm.getValor() != null && !"".equals(tm.getValor())){
            String parteEntera = tm.getValor().substring(0, tm.getValor().indexOf("."));
            String parteDecimal = tm.getValor().substring(tm.getValor().indexOf(".")+1,tm.getValor().length());
            valorBien.setText(parteEntera);
            valorBienDecimal.setText(parteDecimal);
        }
    }
    
    public final DadesBeTipusN toLegacyBean() {
        DadesBeTipusN result = new DadesBeTipusN();
        result.setTipus("N");
        String descripcion = bienCombo.getText();
        // For "(12) CASA" the code is 12 and the description is "CASA". The +2 skips the ")" and
        // the space after it.
        String codBien = descripcion.substring( descripcion.indexOf('(') + 1, descripcion.indexOf(')'));
        descripcion = descripcion.substring(descripcion.indexOf(')')+2, descripcion.length());
        result.setDescripcion(descripcion.toUpperCase());
        result.setCodiBienAsociado(Integer.parseInt(codBien));
        result.setNombre(nombre.getText().toUpperCase());
        result.setNif(nif.getText().toUpperCase());

        // Fills in a missing part: "1500" with a blank decimal gives "1500.00", a blank integer
        // with "5" gives "0.5", and anything else is joined as it stands.
        if (valorBienDecimal.getText().equals("") && ! valorBien.getText().equals("")) {
            result.setValor(valorBien.getText() + ".00");
        } else if (valorBien.getText().equals("") && !valorBienDecimal.getText().equals("")) {
            result.setValor("0." + valorBienDecimal.getText());
        } else {
            result.setValor(valorBien.getText()+"."+valorBienDecimal.getText());
        }

        return result;
    }
    
    /**
     * Leaves botonCancelar enabled so that editing can still be abandoned.
     */
    public final void disableEditing() {
        
        bienCombo.setEnabled(false);
        nombre.setEnabled(false);
        nif.setEnabled(false);
        
        botonReset.setEnabled(false);
        botonGuardar.setEnabled(false);
    }
    
    public final void enableEditing() {
        //desplegable con la seleccion de bienes relacionados
        bienCombo.setEnabled(true);
        
		// Text fields
        nombre.setEnabled(true);
        nif.setEnabled(true);
        
		// Buttons
        botonReset.setEnabled(true);
        botonGuardar.setEnabled(true);
        botonCancelar.setEnabled(true);
    }

    public final void widgetSelected(SelectionEvent e) {
               	
        if (e.getSource() == bienCombo) {
        	String bien=bienCombo.getText();
        	// The placeholder item has no code, so it is skipped before any parsing.
        	if(!bien.equals(Utilidades.getMessage("combo.seleccionar"))){
            	String codigo = bien.substring(bien.indexOf('(')+1, bien.indexOf(')'));
            	DadesBe b;
            	Vector bienes = model.getBens();
            	// Only DadesBe entries whose id equals the code are used. Each match overwrites
            	// the value fields, and if nothing matches the fields keep their text.
            	for(int a=0; a<bienes.size(); a++){
            		if (! (bienes.get(a) instanceof DadesBe)) {
            			//No hacer nada
            		}else {
            			b = (DadesBe)bienes.get(a);
            			if(b.getId()==Integer.parseInt(codigo))
                		{
            				String valor=b.getValor();
                            String parteEntera = valor.substring(0, valor.indexOf("."));
                            String parteDecimal = valor.substring(valor.indexOf(".")+1,valor.length());
                            valorBien.setText(parteEntera);
                            valorBienDecimal.setText(parteDecimal);	
                		}
            		}
            	}
        	}
        }
        
    
    }
    
    /**
     * Converts the text of the name, combo or NIF field to upper case when its default selection
     * fires. Any exception is shown in an error dialog.
     */
    public final void widgetDefaultSelected(SelectionEvent e) {
    	try	{
    		if (e.getSource() == nombre) {
    			nombre.setText(nombre.getText().toUpperCase());
    			return;
    		}
    		else if (e.getSource() == bienCombo) {
    			bienCombo.setText(bienCombo.getText().toUpperCase());
    			return;
    		}
    		else if (e.getSource() == nif) {
    			nif.setText(nif.getText().toUpperCase());
    			return;
    		}
    	}
    	catch (Exception exc)   {
    		MessageDialog msg = new MessageDialog(getShell());
    		msg.show(Utilidades.getText(Utilidades.getLanguage(), "error.250"), Utilidades.getText(Utilidades.getLanguage(), "error.300"), 2);
    	}
    }
}
