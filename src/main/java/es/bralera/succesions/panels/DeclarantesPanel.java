package es.bralera.succesions.panels;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.Kinship;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Implementation of the panel that shows the list of declarers.
 */
public final class DeclarantesPanel extends FormPanel {

	/**
	 * The object that receives all events that are generated on this screen
	 */
	private SelectionListener listener = null;

	/** The table with the declarers */
	Table table = null;

	/** The Add button */
	public Button addButton = null;

	/** The Modify button */
	public Button modifyButton = null;

	/** The Remove button */
	public Button deleteButton = null;
	
	/** The Distribution button */
	public Button repartoButton = null;
	
	/**
	 * Constructor of the panel
	 * @param parent
	 *            The parent container
	 * @param listener
	 *            The listener for the events generated
	 */
	public DeclarantesPanel(Composite parent, SelectionListener listener) {
		super(parent, Utilidades.getMessage(
				Utilidades.getLanguage(), "declarantes.titulo"));

		this.listener = listener;

		this.setBounds(new Rectangle(10, 10, 740, 160));
		this.buildLayout(Utilidades.getLanguage());
		addHelpIcon(this, "ayuda1.menu.5.1");
	}

	/**
	 * Builds the graphical elements of the panel
	 */
	private void buildLayout(String language) {

		// Moves the layout cursor back one column so the table starts at the left edge of the
		// panel instead of after the first default column.
		this.columnIndex--;

		String[] columnNames = new String[4];
		int[] columnWidths = new int[4];
		int[] columnAligns = new int[4];

		// Column NIF
		columnNames[0] = Utilidades.getMessage(language,
				"declarantes.columna.nif");
		columnWidths[0] = 65;
		columnAligns[0] = SWT.CENTER;

		// Column Name
		columnNames[1] = Utilidades.getMessage(language,
				"declarantes.columna.apellidos");
		columnWidths[1] = 285;
		columnAligns[1] = SWT.LEFT;

		// Column Relationship
		columnNames[2] = Utilidades.getMessage(language,
				"declarantes.columna.parentesco");
		columnWidths[2] = 255;
		columnAligns[2] = SWT.CENTER;

		// Column Agent's locator
		columnNames[3] = Utilidades.getMessage(language,
				"declarantes.columna.localizador");
		columnWidths[3] = 90;
		columnAligns[3] = SWT.RIGHT;

		// Steps the row cursor back so the table takes the first row under the title.
		this.rowIndex--;
		// Four columns, in the order NIF, name, relationship, locator; setDeclarantes and
		// setLocalizador fill cells by these positions, so the order must stay in step with them.
		this.table = this.addTableWithOptions(columnNames, columnWidths,
				columnAligns, 4, false);
		this.table.addSelectionListener(listener);
		// Fixed widths keep the table inside the 740 pixel panel; resizing is turned off so the
		// columns cannot be dragged past it.
		for (int i = 0; i < table.getColumnCount(); i++)
			table.getColumn(i).setResizable(false);

		this.addButton = addWideButton(Utilidades.getMessage(language,
				"declarantes.boton.nuevo"), this.textFont, true);
		this.addButton.setBackground(this.mediumBlue);
		this.addButton.setBounds(10, 130, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

		this.modifyButton = addWideButton(Utilidades.getMessage(language,
				"declarantes.boton.modificar"), this.textFont, true);
		this.modifyButton.setBackground(this.mediumBlue);
		this.modifyButton.setBounds(100, 130, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

		this.deleteButton = addWideButton(Utilidades.getMessage(language,
				"declarantes.boton.eliminar"), this.textFont, true);
		this.deleteButton.setBackground(this.mediumBlue);
		this.deleteButton.setBounds(190, 130, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

		this.repartoButton = addWideButton(Utilidades.getMessage(language,
				"declarantes.boton.reparto"), this.textFont, true);
		this.repartoButton.setBackground(this.mediumBlue);
		this.repartoButton.setBounds(600, 130, 120, LayoutConstants.BUTTON_HEIGHT);

		// Every button and the table report to the same outside listener, which tells them apart
		// by event source; this panel handles none of their events itself.
		this.addButton.addSelectionListener(listener);
		this.modifyButton.addSelectionListener(listener);
		this.deleteButton.addSelectionListener(listener);
		this.repartoButton.addSelectionListener(listener);

		// Remove and Modify buttons must be disabled when there are no
		// rows in the table
		this.modifyButton.setEnabled(false);
		this.deleteButton.setEnabled(false);

	}

	/**
	 * Sets the list of declarers in the table
	 * @param declarantes
	 *            A vector with existing declarers
	 */
	public final void setDeclarantes(Vector declarantes) {

		// The table is rebuilt from scratch on every call, so rows never pile up; a null vector
		// leaves it empty.
		table.removeAll();

		if (declarantes != null) {
			for (int i = 0; i < declarantes.size(); i++) {
				TableItem item = new TableItem(table, SWT.NULL);
				// Field keys 5, 6 and 20 of each Model654 hold NIF, name and kinship code; the id
				// goes to the locator column.
				String relacion = lookupDescripcion((String) ((Model654) declarantes.get(i)).getData()
						.get(new Integer(20)));
				item.setText(new String[] {
						(String) ((Model654) declarantes.get(i)).getData().get(
								new Integer(5)), (String) ((Model654) declarantes
								.get(i)).getData().get(new Integer(6)),
						relacion, ((Model654) declarantes.get(i)).getId() });
			}
		}

	}

	/**
	 * Returns the description in the current language of the received kinship
	 * code
	 * 
	 * @param codigoParentesco
	 *            The kinship code to look up
	 * @return The description in the current language
	 */
	private static String lookupDescripcion(String codigoParentesco) {

		// Stays empty when no kinship code matches, so an unknown code shows a blank cell rather
		// than failing.
		String descripcion = "";

		DataManager.getInstance();
		Vector parentescos = DataManager.getParentescosCausante();
		for (int i = 0; i < parentescos.size(); i++) {
			Kinship par = (Kinship) parentescos.get(i);
			// The loop does not stop at the first match, so if codes repeat the last matching
			// entry wins. A null code argument never matches.
			if (par.getCode().equals(codigoParentesco)) {
				descripcion = par.getDescription(Utilidades.getLanguage());
			}
		}

		return descripcion;

	}

	/**
	 * Resets all localization codes in the declarers table
	 */
	public final void clearLocalizadores() {
		// Errors while blanking the locator column are swallowed, so a partly built table is left
		// as it is.
		try {
			for (int i = 0; i < table.getItemCount(); i++) {
				table.getItem(i).setText(3, "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the localization code of a row in the declarers table
	 * @param rowIndex
	 *            The row where the code must be set
	 * @param localizador
	 *            The value of the localization code
	 */
	public final void setLocalizador(int rowIndex, String localizador) {
		// An out-of-range row index is ignored silently instead of raising an error.
		try {
			table.getItem(rowIndex).setText(3, localizador);
		} catch (Exception e) {
		}
	}

}
