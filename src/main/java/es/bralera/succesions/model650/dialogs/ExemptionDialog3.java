package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel del di&aacute;logo utilizado para introducir los datos de exenci&oacute;n
 */
public final class ExemptionDialog3 extends FormPanel implements SelectionListener{
	
	/** Objeto que captura los eventos generados por este formulario */
	private SelectionListener selectionListener=null;

	/** Campo de texto para la descripci&oacute;n de la exenci&oacute;n */
	Text descripcionText=null;
	
	/** Campo de texto para la introducci&oacute;n del valor de la exenci&oacute;n (parte entera) */
	Text valorText=null;
	
	/** Campo de texto para la introducci&oacute;n del valor de la exenci&oacute;n (parte decimal) */
	Text valorDecimalText=null;
	
	/** Identificador del bien al que se le aplica la exenci&oacute;n */
	private int bienId=0;
	
	/** Informaci&oacute;n acerca del modelo cargado en memoria */
	private Model650 model=null;
	
	/** Bot&oacute;n para limpiar los campos del formulario */
	private Button resetButton=null;
	
	/** Campo de texto para mostrar la clave de la exenci&oacute;n */
	Text claveText=null;
	
	/** Bot&oacute;n que abre el di&aacute;logo para la introducci&oacute;n de la clave num&eacute;rica de la exenci&oacute;n */
	private Button claveButton=null;
	
	/** Bot&oacute;n para mantener los cambios realizados en la exenci&oacute;n */
	Button guardarButton=null;
	/** Bot&oacute;n para abandonar las modificaciones realizadas y cerrar el di&aacute;logo */
	Button cancelarButton=null;
	
	/**
	 * Construye el panel del di&aacute;logo utilizado para introducir los datos de exenci&oacute;n
	 * 
	 * @param parentShell	Ventana en la que se cargar&aacute; este di&aacute;logo
	 * @param listener		Listener que recibe los eventos asociados con los componentes del di&aacute;logo
	 * @param id			Identificador del bien al que se le aplica la exenci&oacute;n
	 * @param m				Informaci&oacute;n acerca del modelo de declaraci&oacute;n cargado en memoria
	 */
	public ExemptionDialog3(Composite parentShell, SelectionListener listener, int id, Model650 m) {
		// The title is looked up with the current language; the panel then lays out its fields on
		// the grid that FormPanel manages through columnIndex, rowIndex, nextX and baseY.
		super(parentShell, Utilidades.getMessage(Utilidades.getLanguage(), "datosexencion.titulo"), 2,2);

		selectionListener=listener;
		bienId=id;
		model=m;
		setBounds(new Rectangle(5, 5, 709, 200));
		
		String lang=Utilidades.getLanguage();
		
		addLabel(Utilidades.getMessage(lang, "datosexencion.claveexencion"), boldFont);
		claveText=addFilteredTextField(2, true, 3, false);
		claveText.setBackground(lightBlue);
		claveText.setEditable(false);
		// Stepping columnIndex back puts the key button in the same grid cell as the read-only key
		// field, and baseY is lowered 2 pixels just for it. Both are restored right after, so the
		// next label starts a new row.
		columnIndex--;
		baseY-=2;
		// The key can only be set through this button, which opens ExemptionDialog; that dialog
		// writes the value back through setClave.
		claveButton=addWideButton(Utilidades.getLabel("datosexencion.boton.claveexencion"),textFont,false);
		claveButton.setSize(LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		claveButton.setBackground(this.getBackground());
		baseY+=2;
		claveButton.addSelectionListener(this);
		columnIndex++;
		
		addLabel(Utilidades.getMessage(lang, "datosexencion.descripcion"), boldFont);
		descripcionText=addFilteredTextField(33, false, 8, true);
		descripcionText.addSelectionListener(this);
	
		addLabel(Utilidades.getMessage(lang, "datosexencion.valor"), boldFont);
		valorText=addTextFieldFull(9,true,2,0,SWT.RIGHT,true);
		// Moving back one column and 5 pixels puts the "," label and the decimal field beside the
		// integer part, so both read as a single amount.
		columnIndex--;
		nextX-=5;
		addLabel(",", boldFont);
		valorDecimalText=addFilteredTextField(2,false,2,true);
		columnIndex++;
			
		rowIndex++;
		
		guardarButton=addWideButton(Utilidades.getLabel("guardar"), textFont, true);
		guardarButton.setSize(LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		cancelarButton=addWideButton(Utilidades.getLabel("cancelar"), textFont, true);
		cancelarButton.setSize(LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		// Save and cancel go to the outside listener, not to this panel, so the owner decides
		// whether to close the dialog and whether to call validate first.
		guardarButton.addSelectionListener(selectionListener);
		cancelarButton.addSelectionListener(selectionListener);
		
		guardarButton.setBackground(this.getBackground());
		cancelarButton.setBackground(this.getBackground());
		
		FormPanel.addHelpIcon(this, "ayuda1.menu.5.6.2");
		
		
		resetButton=new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
		resetButton.setBackground(this.getBackground());
		// The reset button sits 105 pixels from the right edge and 30 from the bottom of the
		// bounds set above. If setBounds changes, this position moves with it.
		resetButton.setBounds(this.getBounds().width-105, getBounds().height-30, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		resetButton.addSelectionListener(new ExemptionResetListener(this));
	}

	/**
	 * Informa si todos los campos han sido rellenados correctamente
	 * 
	 * @return <CODE>Vector</CODE> con el error de validaci&oacute;n detectado, o un error gen&eacute;rico si hay m&aacute;s de uno
	 */
	public Vector validate() {

		// Several errors are folded into the single generic error.118, so the caller never gets
		// more than one entry.
		Vector errors=new Vector();

		if ((claveText.getText()).equals("")) {
			errors.add(Utilidades.getLabel("error.134"));
		}
		
		if ((descripcionText.getText()).equals("")){
			errors.add(Utilidades.getLabel("error.110"));
		}
		
		// Only the case where both parts are blank is reported as empty. If just one part is
		// filled, the amount is still parsed.
		if (valorText.getText().trim().equals("") && valorDecimalText.getText().trim().equals("")) {
			errors.add(Utilidades.getLabel("error.131"));
		}
		else{
			try{
				double d;
				// With no decimal part, only the integer text is parsed. For example, "1500" gives
				// 1500.0.
				if(valorDecimalText.getText().equals("")){
					d=Double.parseDouble(valorText.getText());
				}
				else{
					d=Double.parseDouble(Utilidades.buildAmount(valorText, valorDecimalText));
				}
				// An amount of zero, such as "0" with ",00", counts as not entered.
				if(d==0){
					errors.add(Utilidades.getLabel("error.159"));	
				}
			}
			catch (NumberFormatException nfe) {
				errors.add(Utilidades.getLabel("error.132"));
			}
		}
		//Validam que la suma de esentions no pugui ser superior al valor total del bi
		Vector bienes=model.getBienes();
		// This adds the computed value of every asset whose id matches bienId. If no asset
		// matches, the total stays 0.0 and any positive amount raises error.182.
		double valorExenciones=0.0;
		for(int i=0;i<bienes.size();i++){
			if(((DadesBe650)bienes.get(i)).getId()==bienId)
				valorExenciones+=Double.parseDouble(((DadesBe650)bienes.get(i)).getValorCalculado());
		}
		// This parse runs even when the field checks above already failed. If buildAmount gives
		// text that cannot be parsed, the NumberFormatException leaves this method.
		if(valorExenciones<Double.parseDouble(Utilidades.buildAmount(valorText, valorDecimalText)))
			errors.add(Utilidades.getLabel("error.182"));
		
		// With one error the specific message is returned; with two or more, only error.118 is
		// returned.
		if (errors.size()>1) { 
			errors =new Vector();
			errors.add(Utilidades.getLabel("error.118"));

		}
		return errors;
	}
	
	
	/**
	 * Permite a&ntilde;adir la l&oacute;gica necesaria para la captura de los eventos generados por este formulario
	 * 
	 * @param e Evento generado en la componente
	 */
	public void widgetSelected(SelectionEvent e){
		// Any failure while opening the key dialog is caught and shown as a generic error message,
		// so this listener never throws.
		try{
			if (e.getSource()==claveButton) {						
				new ExemptionDialog(this,claveText.getText());
			}
			
		}
		catch(Exception ex){
			MessageDialog messageDialog = new MessageDialog(getShell());
			messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
	
	/**
	 * Permite a&ntilde;adir la l&oacute;gica necesaria para la captura de los eventos generados por este formulario
	 * 
	 * @param e Evento generado en la componente
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		// Pressing Enter in the description converts it to upper case.
		if (e.getSource()==descripcionText){
			descripcionText.setText(descripcionText.getText().toUpperCase());
		}
	}
	
	/**
	 * Permite modificar el valor del campo de texto que almacena la clave de la exenci&oacute;n
	 * 
	 * @param s <CODE>String</CODE> con la clave de la exenci&oacute;n
	 */
	public void setClave(String s){
		// This is called back by ExemptionDialog once a key has been chosen.
		claveText.setText(s);
	}
}
