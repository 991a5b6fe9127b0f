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
		// The entity field doubles as the description in toBean.
		this.entityText = addText(24, true, true);
		this.entityText.addSelectionListener(this);

		/** Numero de cuenta */
		addLabel(Utilidades.getMessage(str, "datosbien.numcuenta"), this.defaultStyle);
		this.accountText = addText(20, false, 2, true);
		this.accountText.addSelectionListener(this);
				
		addLabel(Utilidades.getMessage(str, "datosbien.clavetitulo"), this.defaultStyle);
		this.clauTitolText = addText(2, true, false);
		this.lastWidth = 0;
		this.columnIndex--;
		// Title key code box and combo share one row; columnIndex-- and columnIndex++ bracket the combo,
		// and the x shift of 13 joins it to the code box.
		this.typeCombo = addNationalityCombo(false, true);
		this.typeCombo.setLocation(this.typeCombo.getLocation().x - 13, this.typeCombo.getLocation().y);
		this.columnIndex++;
		
		/** Porcentaje */
		addLabel(Utilidades.getMessage(str, "datosbien.porcentaje"), this.defaultStyle);
		// Integer part of the percentage; the decimals after the "," label stay on the same row
		// via columnIndex-- and a 5 pixel left shift.
		this.percentIntText = addText(3, true, 2, 0, 131072, false);
		this.columnIndex--;
		this.nextX -= 5;
		addLabel(",", this.defaultStyle);
		this.percentDecText = addText(2, false, 2, false);
		this.columnIndex++;
		this.clauTitolText.setEditable(false);
		
		/** Valor real del bien */
		addLabel(Utilidades.getMessage(str, "datosbien.valorBien"), this.defaultStyle);
		this.valueIntText = addText(9, true, 2, 0, 131072, true);
		this.columnIndex--;
		addLabel(",", this.defaultStyle);
		FormPanel.addHelpIcon(this, "ayuda5.menu.3.4");
	    this.valueDecText = addText(2, false, 2, true);
		this.columnIndex++;
		this.baseY += 15;
		super.initButtons();
		
	}
	
	/**
	 * Comprobacion si los campos son correctos
	 * @return Vector con los errores
	 */
	@Override
	public final Vector validate() {
		Vector vector = new Vector();
		// Account, entity, a title key other than index 0, and a value in either part are
		// required; if any is missing only error.118 is returned.
		if (this.accountText.getText().trim().equals("") 
				|| this.entityText.getText().trim().equals("") 
				|| this.typeCombo.getSelectionIndex() == 0 
				|| (this.valueIntText.getText().trim().equals("") 
						&& this.valueDecText.getText().trim().equals(""))) {
			vector.add(Utilidades.getLabel("error.118"));
		} else {
			
			/** Numero de cuenta */
			if (this.accountText.getText().length() != 20) {
				vector.add(Utilidades.getLabel("error.313"));
			}		
			
			/** Comprobaci&oacute;n del valor real del bien */
			if (!this.valueIntText.getText().trim().equals("") || !this.valueDecText.getText().trim().equals("") ) {
				try {
					// Integer and decimal parts are joined with a dot, e.g. "2000" and "5" give
					// 2000.5; a zero value is rejected.
					double d = Double.parseDouble(this.valueIntText.getText().trim() 
							+ "." + this.valueDecText.getText().trim());
					if (d == 0.0) {
						vector.add(Utilidades.getLabel("error.046"));
					}
				} catch (NumberFormatException numberformatexception) {
					vector.add(Utilidades.getLabel("error.047"));
				}
			}
	
			/** Comprobaci&oacute;n del porcentaje */
			if (!this.percentIntText.getText().trim().equals("") || !this.percentDecText.getText().trim().equals("")) {
				try {
					double d = Double.parseDouble(this.percentIntText.getText().trim() 
							+ "." + this.percentDecText.getText().trim());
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
	public final void clear() {
		this.entityText.setText("");
		this.accountText.setText("");
		super.clear();
	}
	
	/**
	 * Carga de los datos en el formulario
	 * @param bean Bean con los datos
	 */
	@Override
	public final void loadFrom(DadesBe bean) {
		this.entityText.setText(bean.getEntidad());
		this.accountText.setText(bean.getNumCuenta());
		super.loadFrom(bean);
	}

	/**
	 * Obtiene los datos en un objeto DadesBe
	 * @return bean con los datos
	 */
	@Override
	public final DadesBe toBean() {
		DadesBe bean;
		(bean = new DadesBe()).setTipus("C");
		// Description and entity both take the entity text, upper-cased.
		bean.setDescripcio(this.entityText.getText().toUpperCase());
		bean.setEntidad(this.entityText.getText().toUpperCase());
		bean.setNumCuenta(this.accountText.getText().toUpperCase());
		return super.collectCommon(bean);
	}

	/**
	 * Deshabilita la edici&oacute;n
	 */
	@Override
	public final void disable() {
		this.entityText.setEnabled(false);
		this.accountText.setEnabled(false);
		super.disable();
	}

	/**
	 * Habilita la insercion
	 */
	@Override
	public final void enable() {
		this.entityText.setEnabled(true);
		this.accountText.setEnabled(true);
		super.enable();
	}

	/**
	 * Acciones al pulsar el RadioButtons dependiendo del boton pulsado
	 * @param selectionevent Evento producido
	 */
	@Override
	public final void widgetSelected(SelectionEvent selectionevent) {
		try {
			// Only title key selections need handling here, and they go to the base form.
			if (selectionevent.getSource() == this.typeCombo) {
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
