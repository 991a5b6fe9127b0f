package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * <p>Formulario que recoge los datos para la descripci&oacute;n de las
 * cuentas bancarias</p>
 */
public final class BankAccountForm extends AbstractDataForm {

	/** Entitty field  */
	private Text entityText = null;
	
	/** Account number field */
	private Text accountText = null;
	
	
	/**
	 * Constructor del formulario
	 * @param parent
	 * @param listener
	 */
	public BankAccountForm(Composite parent, SelectionListener listener) {
		super(parent, listener);

		this.setBounds(new Rectangle(10, 300, 740, 210));
		
		String str = Utilidades.getLanguage();
		addLabel(Utilidades.getMessage(str, "datosbien.entidad"), this.defaultStyle);
		// The entity field doubles as the description in getData.
		this.entityText = addText(24, true, true);
		this.entityText.addSelectionListener(this);

		/** Numero de cuenta */
		addLabel(Utilidades.getMessage(str, "datosbien.numcuenta"), this.defaultStyle);
		this.accountText = addText(20, false, 2, true);
		this.accountText.addSelectionListener(this);
				
		addLabel(Utilidades.getMessage(str, "datosbien.clavetitulo"), this.defaultStyle);
		this.titleKeyText = addText(2, true, false);
		this.leftOffset = 0;
		this.counter--;
		// Title key code box and combo share one row; counter-- and counter++ bracket the combo,
		// and the x shift of 13 joins it to the code box.
		this.titleKeyCombo = addTitleKeyCombo(false, true);
		this.titleKeyCombo.setLocation(this.titleKeyCombo.getLocation().x - 13, this.titleKeyCombo.getLocation().y);
		this.counter++;
		
		/** Porcentaje */
		addLabel(Utilidades.getMessage(str, "datosbien.porcentaje"), this.defaultStyle);
		// Integer part of the percentage; the decimals after the "," label stay on the same row
		// via counter-- and a 5 pixel left shift.
		this.percentText = addText(3, true, 2, 0, 131072, false);
		this.counter--;
		this.horizontalOffset -= 5;
		addLabel(",", this.defaultStyle);
		this.percentDecimalsText = addText(2, false, 2, false);
		this.counter++;
		this.titleKeyText.setEditable(false);
		
		/** Valor real del bien */
		addLabel(Utilidades.getMessage(str, "datosbien.valorBien"), this.defaultStyle);
		this.valueText = addText(9, true, 2, 0, 131072, true);
		this.counter--;
		addLabel(",", this.defaultStyle);
		FormPanel.addHelpIcon(this, "ayuda5.menu.3.4");
	    this.valueDecimalsText = addText(2, false, 2, true);
		this.counter++;
		this.horizontalMargin += 15;
		super.finishLayout();
		
	}
	
	/**
	 * Comprobacion si los campos son correctos
	 * @return Vector con los errores
	 */
	@Override
	public final Vector validateData() {
		Vector vector = new Vector();
		// Account, entity, a title key other than index 0, and a value in either part are
		// required; if any is missing only error.118 is returned.
		if (this.accountText.getText().trim().equals("") 
				|| this.entityText.getText().trim().equals("") 
				|| this.titleKeyCombo.getSelectionIndex() == 0 
				|| (this.valueText.getText().trim().equals("") 
						&& this.valueDecimalsText.getText().trim().equals(""))) {
			vector.add(Utilidades.getLabel("error.118"));
		} else {
			
			/** Numero de cuenta */
			if (this.accountText.getText().length() != 20) {
				vector.add(Utilidades.getLabel("error.313"));
			}		
			
			/** Comprobaci&oacute;n del valor real del bien */
			if (!this.valueText.getText().trim().equals("") || !this.valueDecimalsText.getText().trim().equals("") ) {
				try {
					// Integer and decimal parts are joined with a dot, e.g. "2000" and "5" give
					// 2000.5; a zero value is rejected.
					double d = Double.parseDouble(this.valueText.getText().trim() 
							+ "." + this.valueDecimalsText.getText().trim());
					if (d == 0.0) {
						vector.add(Utilidades.getLabel("error.046"));
					}
				} catch (NumberFormatException numberformatexception) {
					vector.add(Utilidades.getLabel("error.047"));
				}
			}
	
			/** Comprobaci&oacute;n del porcentaje */
			if (!this.percentText.getText().trim().equals("") || !this.percentDecimalsText.getText().trim().equals("")) {
				try {
					double d = Double.parseDouble(this.percentText.getText().trim() 
							+ "." + this.percentDecimalsText.getText().trim());
					// The percentage may not exceed 100; non-numeric parts give error.050.
					if (d > 100.0) {
						vector.add(Utilidades.getLabel("error.115"));
					}
				} catch (NumberFormatException numberFormatException) {
					vector.add(Utilidades.getLabel("error.050"));
				}
			}

		}
		return vector;
	}

	/**
	 * Inicializaci&oacute;n
	 */
	@Override
	public final void clearFields() {
		this.entityText.setText("");
		this.accountText.setText("");
		super.clearFields();
	}
	
	/**
	 * Carga de los datos en el formulario
	 * @param bean Bean con los datos
	 */
	@Override
	public final void loadData(DadesBe bean) {
		this.entityText.setText(bean.getEntidad());
		this.accountText.setText(bean.getNumCuenta());
		super.loadData(bean);
	}

	/**
	 * Obtiene los datos en un objeto DadesBe
	 * @return bean con los datos
	 */
	@Override
	public final DadesBe getData() {
		DadesBe bean;
		(bean = new DadesBe()).setTipus("C");
		// Description and entity both take the entity text, upper-cased.
		bean.setDescripcio(this.entityText.getText().toUpperCase());
		bean.setEntidad(this.entityText.getText().toUpperCase());
		bean.setNumCuenta(this.accountText.getText().toUpperCase());
		return super.fillData(bean);
	}

	/**
	 * Deshabilita la edici&oacute;n
	 */
	@Override
	public final void disableFields() {
		this.entityText.setEnabled(false);
		this.accountText.setEnabled(false);
		super.disableFields();
	}

	/**
	 * Habilita la insercion
	 */
	@Override
	public final void enableFields() {
		this.entityText.setEnabled(true);
		this.accountText.setEnabled(true);
		super.enableFields();
	}

	/**
	 * Acciones al pulsar el RadioButtons dependiendo del boton pulsado
	 * @param selectionevent Evento producido
	 */
	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		try {
			// Only title key selections need handling here, and they go to the base form.
			if (selectionevent.getSource() == this.titleKeyCombo) {
				super.widgetSelected(selectionevent);
			} else if (selectionevent.getSource() == null) {
				super.widgetSelected(selectionevent);
			} else if (selectionevent.getSource() == null) {
				super.widgetSelected(selectionevent);
			} 
		} catch (Exception exception) {
			MessageDialog messagedialog = new MessageDialog(getShell());
			messagedialog.show(Utilidades.getMessage(Utilidades
					.getLanguage(), "error.250"), Utilidades.getMessage(
							Utilidades.getLanguage(), "error.300"),
							2);
		}
	}
	
	/**
	 * Acciones al pulsar Enter sobre el campo de texto dependiendo del 
	 * campo de texto
	 * @param selectionevent Evento producido
	 */
	 @Override
	 public final void widgetDefaultSelected(SelectionEvent selectionevent) {
		 try {
			 // Enter upper-cases the entity or account text in place.
			 if (selectionevent.getSource() == this.entityText) {
				 this.entityText.setText(this.entityText.getText().toUpperCase());
			 } else if (selectionevent.getSource() == this.accountText) {
				 this.accountText.setText(this.accountText.getText().toUpperCase());
			 }
		 } catch (Exception exception) {
			 MessageDialog messagedialog = new MessageDialog(getShell());
			 messagedialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					 Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
					 2);
		 }
	 }
}
