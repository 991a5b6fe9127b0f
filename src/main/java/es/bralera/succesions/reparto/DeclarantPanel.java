package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel con la lista de declarantes.
 */
public class DeclarantPanel extends FormPanel implements SelectionListener {

	/** Objeto encargado de gestionar las trazas del sistema. */
	private static Logger logger = Logger.getLogger(DeclarantPanel.class);
	/**
	 * Gestiona la seleccion de elementos de la lista.
	 */
	private SelectionListener listener = null;

	/**
	 * Tabla que contiene la lista de declarantes.
	 */
	Table table = null;

	/**
	 * Boton sin uso.
	 */
	private Button spareButton = null;

	/**
	 * Boton de nuevo declarante.
	 */
	public Button newButton = null;

	/**
	 * Boton modificar declarante.
	 */
	public Button editButton = null;
	/**
	 * Boton de eliminar declarante.
	 */
	public Button deleteButton = null;
	/**
	 * Boton de ir al panel de repartos.
	 */
	public Button distributionButton = null;

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            Elemento Sistema padre.
	 * @param listener
	 *            clase encargada de gestionar la seleccion de elementos.
	 */
	public DeclarantPanel(Composite parent, SelectionListener listener) {

		// The title is resolved in the current language before any field is set, since the
		// superclass constructor must run first.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "declarantes.titulo"));
		this.listener = listener;

		// Fixed bounds; the button row is placed at y = 130, inside this 160-pixel height.
		setBounds(new Rectangle(10, 10, 740, 160));

		String language = Utilidades.getLanguage();
		buildLayout(language);

		FormPanel.addHelpIcon(this, "ayuda1.menu.5.1");
	}

	/**
	 * Contruye la vista del panel.
	 *
	 * @param language idioma
	 */
	private void buildLayout(String language) {

		// Moves the layout cursor back one column so the table starts where the superclass layout
		// expects it.
		columnIndex--;

		String[] titles = { Utilidades.getMessage(language, "declarantes.columna.nif"),
				Utilidades.getMessage(language, "declarantes.columna.apellidos"),
				Utilidades.getMessage(language, "declarantes.columna.parentesco"),
				Utilidades.getMessage(language, "declarantes.columna.localizador") };

		// Column widths add up to 695 pixels, which fits inside the 740-pixel panel.
		int[] width = { 65, 285, 255, 90 };
		int[] alignment = { SWT.CENTER, SWT.LEFT, SWT.CENTER, SWT.RIGHT };

		// Same adjustment for the row cursor, applied before the table is added.
		rowIndex--;

		table = addTableWithOptions(titles, width, alignment, 4, false);
		// The outside listener gets table selections, so it can enable edit and delete once a row
		// is picked.
		table.addSelectionListener(listener);

		// Columnas de ancho fijo
		for (int i = 0; i < table.getColumnCount(); i++) {
			table.getColumn(i).setResizable(false);
		}

		int buttonWidth = LayoutConstants.BUTTON_WIDTH, buttonHeight = LayoutConstants.BUTTON_HEIGHT;
		newButton = addWideButton(Utilidades.getMessage(language, "declarantes.boton.nuevo"), textFont, true);
		newButton.setBackground(mediumBlue);
		newButton.setBounds(10, 130, buttonWidth, buttonHeight);

		editButton = addWideButton(Utilidades.getMessage(language, "declarantes.boton.modificar"), textFont, true);
		editButton.setBackground(mediumBlue);
		editButton.setBounds(100, 130, buttonWidth, buttonHeight);

		deleteButton = addWideButton(Utilidades.getMessage(language, "declarantes.boton.eliminar"), textFont, true);
		deleteButton.setBackground(mediumBlue);
		deleteButton.setBounds(190, 130, buttonWidth, buttonHeight);

		distributionButton = addWideButton(Utilidades.getMessage(language, "declarantes.boton.reparto"), textFont, true);
		distributionButton.setBackground(mediumBlue);
		distributionButton.setBounds(600, 130, 120, buttonHeight);

		// Distribution stays available even with an empty list; edit and delete are turned off
		// below.
		distributionButton.setEnabled(true);

		newButton.addSelectionListener(listener);
		editButton.addSelectionListener(listener);
		deleteButton.addSelectionListener(listener);
		distributionButton.addSelectionListener(listener);
		// Modificar y eliminar empiezan inhabilitados.
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
	}

	/**
	 * Carga los declarantes de un fichero de succesion.
	 *
	 * @param declarants
	 *            listado de declarantes.
	 */
	public final void loadDeclarants(Vector declarants) {

		// Clears existing rows first, so a null or empty vector leaves an empty table.
		table.removeAll();

		if (declarants != null) {
			for (int i = 0; i < declarants.size(); i++) {
				// One row per declarant, in vector order, so row index i matches element i for
				// setLocator.
				TableItem item = new TableItem(table, SWT.NULL);

				// The relationship column shows the description for the code in box 20, not the
				// raw code.
				String parentesco = Utilidades
						.getDescription((String) ((Model650) declarants.get(i)).getData().get(new Integer(Model6502.casilla20.intValue())));

				// Columns are NIF (box 5), surnames (box 6), relationship, and the declarant id in
				// the locator column.
				String[] elements = { (String) ((Model650) declarants.get(i)).getData()
						.get(new Integer(Model6502.casilla5.intValue())),
						(String) ((Model650) declarants.get(i)).getData()
						.get(new Integer(Model6502.casilla6.intValue())), parentesco,
						((Model650) declarants.get(i)).getId() };

				item.setText(elements);
			}
		}
	}

	/**
	 * Borra todos los localizadores de la lista de declarantes.
	 */
	public final void clearLocators() {

		try {

			// Column 3 is the locator column; the other columns are left unchanged.
			for (int i = 0; i < table.getItemCount(); i++) {
				TableItem item = table.getItem(i);
				item.setText(3, "");
			}

		} catch (Exception e) {
			// Failures are only logged, so callers never see an exception from here.
			logger.error("Error al resetear los localizadores" + e.getMessage());
		}

	}

	/**
	 * Inserta el localizador correspondiente.
	 *
	 * @param i
	 *            posiion
	 * @param locator
	 *            localizador del contribuyente
	 */
	public final void setLocator(int i, String locator) {

		try {
			// i must be a table row index; an index out of range is caught and logged, not thrown.
			TableItem item = table.getItem(i);
			item.setText(3, locator);

		} catch (Exception e) {
			logger.error("Error al setear el localizador" + e.getMessage());
		}
	}

	/**
	 * Muestra la ayuda del panel de declarantes.
	 *
	 * @param e
	 *            Evento informacion de selección.
	 */
	public void widgetSelected(SelectionEvent e) {

		// Only events with no source trigger help; selections coming from real widgets are ignored
		// here.
		if (e.getSource() == null) {

			try {
				es.bralera.succesions.dialogos.AyudaDialog.showHelp("ayuda1.menu.5.1");
			} catch (Exception ex) {
				// If help cannot be shown, an error dialog replaces it, so the exception never
				// leaves the handler.
				MessageDialog della =new MessageDialog(getShell());
				String msg = Utilidades.getMessage(Utilidades.getLanguage(), "error.270");
				della.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), msg, 2);
			}
		}
	}

	/**
	 * Similar al widgetSelected.
	 *
	 * @param e
	 *            el evento
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
