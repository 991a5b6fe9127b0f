/*
 * Builds an SWT form for one asset share and checks, loads and exports its values. The form has
 * two rows: entity, description, a read-only title code with a combo beside it, and a percentage;
 * then a value. Percentage and value are each split into an integer field and a decimal field. The
 * type given to the constructor decides whether the entity field is enabled and required, and
 * which help icon appears. Fields this class does not declare, such as the combo and the split
 * number fields, are inherited from AbstractDataForm, and loadFrom and toBean pass the shared bean
 * fields to that superclass.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

/**
 * Form for one asset share of the given type; "E2" and "F" disable the entity field and skip its
 * required check in validate.
 */
public final class AssetShareForm extends AbstractDataForm {
	
	private Text entityText = null;
	private Text descriptionText = null;
	/**
	 * Compared with "E1", "E2" and "F" in the constructor and validate; toBean also stores it as
	 * the bean's type.
	 */
	private String type = "";


	/**
	 * The order of the add calls sets each widget's position, because they move the inherited
	 * layout cursor (columnIndex, rowIndex, nextX).
	 */
	public AssetShareForm(Composite parent, SelectionListener listener, String type) {
		super(parent, listener);
		this.type = type;
		setBounds(new Rectangle(10, 300, 740, 242));

		String lang = Utilidades.getLanguage();

		// Linea 1
		this.addLabel(Utilidades.getMessage(lang, "datosbien.entidad"), boldFont);
		boolean entidadEnabled = true;
		// The entity field is disabled for types "E2" and "F", matching validate, which skips the
		// required-entity check for those two types.
		if ("E2".equals(this.type) || "F".equals(this.type)) {
			entidadEnabled = false;
		}
		entityText = addTextField(24, true, entidadEnabled);
		entityText.addSelectionListener(this);
		
		this.addLabel(Utilidades.getMessage(lang, "datosbien.descripcion"), boldFont);
		descriptionText = addFilteredTextField(24, false, 0, true);
		descriptionText.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(lang, "datosbien.clavetitulo"), boldFont);
		clauTitolText = addTextField(2, true, false);
		// columnIndex is stepped back so the combo lands next to the code field in the same
		// column, then moved 13 pixels left; the index is restored afterwards.
		lastWidth = 0;
		columnIndex--;
		typeCombo = addNationalityCombo(false, true);
		typeCombo.setLocation(typeCombo.getLocation().x - 13, typeCombo.getLocation().y);
		columnIndex++;
		this.addLabel(Utilidades.getMessage(lang, "datosbien.porcentaje"), boldFont);
		// Percentage is entered as integer and decimal parts split by a "," label; validate
		// joins them with "." before parsing.
		percentIntText = addTextFieldFull(3, true, 2, 0, 131072, false);
		// Same step-back for the "," label and the decimal part; nextX is pulled 5 pixels left so
		// the comma sits close to the integer field.
		columnIndex--;		
		nextX -= 5;
		addLabel(",", boldFont);
		percentDecText = addFilteredTextField(2, false, 2, false);
		columnIndex++;
		rowIndex++;

		clauTitolText.setEditable(false);

		// Linea 2
		this.addLabel(Utilidades.getMessage(lang, "datosbien.valorBien"), boldFont);
		valueIntText = addTextFieldFull(9, true, 2, 0, 131072, true);
		columnIndex--;		
		addLabel(",", boldFont);
		// Types "E1" and "E2" share one help topic and "F" has its own; any other type gets no
		// help icon.
		if("E1".equals(this.type) || "E2".equals(this.type)) {
			FormPanel.addHelpIcon(this, "ayuda5.menu.3.6");
		} else if("F".equals(this.type)) {
			FormPanel.addHelpIcon(this, "ayuda5.menu.3.7");
		}
		valueDecText = addFilteredTextField(2, false, 2, true);
		columnIndex++;
		rowIndex++;
		
		initButtons();
	}


	@Override
	public final Vector validate() {
		Vector errors = new Vector();
		if (descriptionText.getText().trim().equals("") || typeCombo.getSelectionIndex() == 0
				|| (valueIntText.getText().trim().equals("") && valueDecText.getText().trim().equals(""))) {
			errors.add(Utilidades.getLabel("error.118"));
		} else {
			if (!type.equals("E2") && !type.equals("F") && entityText.getText().trim().equals("")) {
				errors.add(Utilidades.getLabel("error.118"));
			} else {
				if (!valueIntText.getText().trim().equals("") || !valueDecText.getText().trim().equals("")) {
					//Valor Fiscal distinto de 0
					try {
						String v = valueIntText.getText().trim() + "." + valueDecText.getText().trim();
						double val = Double.parseDouble(v);
						if (val == 0) {
							errors.add(Utilidades.getLabel("error.046"));
						}
					} catch (NumberFormatException e) {
						errors.add(Utilidades.getLabel("error.047"));
					}
				}
				if (!percentIntText.getText().trim().equals("") || !percentDecText.getText().trim().equals("")) {
					//Valor menor o igual a 100.
					try {
						String v = percentIntText.getText().trim() + "." + percentDecText.getText().trim();
						double val = Double.parseDouble(v);
						if (val > 100.0) {
							errors.add(Utilidades.getLabel("error.115"));
						}
					} catch (NumberFormatException e) {
						errors.add(Utilidades.getLabel("error.050"));
					}
				}
			}
		}
		return errors;
	}

	
	@Override
	public final void clear() {
		// Only the two fields this class declares are cleared here; super.clear() resets the
		// inherited ones.
		entityText.setText("");
		descriptionText.setText("");
		super.clear();
	}


	@Override
	public final void loadFrom(DadesBe dBe) {
		entityText.setText(dBe.getEntidad());
		descriptionText.setText(dBe.getDescripcio());
		super.loadFrom(dBe);
		// Runs after super.loadFrom so that an empty percentage in the bean blanks both percentage
		// fields, whatever the superclass wrote. getPercentatge() must not return null, because
		// equals is called on it.
		if (dBe.getPercentatge().equals("")) {
			percentIntText.setText("");
			percentDecText.setText("");
		}
	}


	@Override
	public final DadesBe toBean() {
		// Fills a new bean with the constructor's type and the uppercased entity and description;
		// collectCommon adds the inherited fields and returns the bean.
		DadesBe dBe = new DadesBe();
		dBe.setTipus(type);
		dBe.setEntidad(entityText.getText().toUpperCase());
		dBe.setDescripcio(descriptionText.getText().toUpperCase());

		return super.collectCommon(dBe);
	}


	@Override
	public final void disable() {
		descriptionText.setEnabled(false);
		entityText.setEnabled(false);
		super.disable();
	}


	@Override
	public final void enable() {
		descriptionText.setEnabled(true);
		entityText.setEnabled(true);
		super.enable();
	}
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		try {
			// Only combo selections reach the superclass handler. Any exception is shown as an
			// error dialog instead of propagating.
			if (event.getSource() == typeCombo) {
				super.widgetSelected(event);
			} else if (event.getSource() == null) {
				super.widgetSelected(event);
			} else if (event.getSource() == null) {
				super.widgetSelected(event);
			}
		} catch (Exception e) {
			new MessageDialog(getShell()).show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}
	
	
	@Override
	public final void widgetDefaultSelected(SelectionEvent event) {
		try {
			// Default selection, such as pressing Enter in a text field, uppercases that field's
			// text in place.
			if (event.getSource() == this.entityText) {
				entityText.setText(entityText.getText().toUpperCase());
			} else if (event.getSource() == this.descriptionText) {
				descriptionText.setText(descriptionText.getText().toUpperCase());
			}
		} catch (Exception e) {
			new MessageDialog(getShell()).show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	}

}
