/*
 * Shows the debts of the 660 model in an SWT table, one row per debt, and joins each debt by id
 * with the distribution entries held in the 654 host model. reloadTable rebuilds every row from
 * both models, recomputes each matched entry's value and writes it back, then refreshes the total
 * and the button state. applyDeduction writes a chosen distribution into the checked rows, and
 * fillRows rewrites existing rows in place. Distribute, edit, delete and table selection go to the
 * external listener, while select-all and the two filter checks are handled here in
 * widgetSelected. The constructor must set model and host before building the layout, because the
 * layout step ends with reloadTable.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Panel amb el llistat de deduccions declarades a l'autoliquidació i un conjunt d'àrees i 
 * botons per a aplicar-les a determinats béns o drets.
 */
public final class DeductionsPanel extends FormPanel implements SelectionListener {

	/**
	 * External listener that receives table selections and distribute, edit and delete clicks;
	 * buildLayout registers it, so it must be assigned before buildLayout runs.
	 */
	private SelectionListener listener = null;

	/**
	 * Taula que conté les deduccions
	 */
	Table table = null;
	/**
	 * Botó per repartir deduccions
	 */
	Button distributeButton = null;
	/**
	 * Botó per eliminar deduccions
	 */
	Button deleteButton = null;
	/**
	 * Botó per editar deduccions
	 */
	Button editButton = null;
	/**
	 * Botó per seleccionar totes les files
	 */
	Button selectAllButton = null;
	// todos
	Button allCheck = null;
	/** declarant */
	Button declarantCheck = null;
	
	/**
	 * Objecte model
	 */
	private Model660 model = null;

	/**
	 * Supplies the 654 model, cast to Model654, and the declarant birth date fields; reloadTable
	 * reads it whenever the 660 model has debts.
	 */
	private Modelo654Panel host = null;
	/**
	 * A red "!" label near the top right corner: hovering it shows the hand cursor and clicking it
	 * opens a help page.
	 */
	private Label warningLabel = null;
	private Label totalLabel = null;
	
	/**
	 * Text que conté el valor total d'operació de les deudes
	 */
	public Text totalText = null;
	/**
	 * Sum of column 6 over all rows, rebuilt from zero by updateTotal.
	 */
	private double total = 0;

	/**
	 * Assignment order matters: listener, model and host are stored before buildLayout, which
	 * registers the listener and calls reloadTable, and that call reads model and host.
	 */
	public DeductionsPanel(Composite parent, SelectionListener listener, Model660 model, Modelo654Panel host) {
		
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "deudas650.titulo"), 2, 2);
		this.listener = listener;
		this.model = model;
		this.host = host;
		setBounds(new Rectangle(4, 10, 709, 300));

		// AQUI FICO EL LAYOUT
		buildLayout(Utilidades.getLanguage());
		
		addHelpIcon(this, "ayuda1.menu.5.5.1");

		// Placed 70 px to the left of the parent's right edge, so its position depends on the
		// parent's width when this panel is built.
		warningLabel = new Label(this, 8);
		warningLabel.setBounds(parent.getBounds().width - 70, 11, 26, 16);
		warningLabel.setForeground(red);
		warningLabel.setFont(headerFont);
		warningLabel.setText("!");
		warningLabel.setToolTipText(Utilidades.getLabel("aviso.exceso.adjudicacion"));
		// The hover listener switches between the hand and arrow cursors, and the click listener
		// opens the help page.
		warningLabel.addMouseTrackListener(new CursorHoverListener(this));
		warningLabel.addMouseListener(new HelpClickListener(this));
	}

	private void buildLayout(String idiom) {
		
		// CAPÇALERES DE LA TAULA 
		/*
		 * Columna 1: Blanca pels "falsos" checkboxes
		 * 	-20, alineació centrada
		 * Columna 2: Tipo deducción
		 * 	-105, alineació izquierda
		 * Columna 3: Deducción
		 * 	-200, alineació izquierda
		 * Columna 4: %
		 * 	-80, alineació centrada
		 * Columna 5: Clave adquisición
		 *  -70, alineació centrada
		 * Columna 6: Valor
		 * 	-90, alineació derecha
		 * Columna 7: Valor adquisicion
		 * 	-90, alineació derecha
		 * Columna 8: Id
		 * 	-0, alineació centrada, escondida
		 * otras columnas escondidas (ancho 0)
		 */
		columnIndex--;
		// Moves the inherited grid position back one column and one row before the table is added;
		// the later column and row changes are relative to this.
		rowIndex--;
		
		// Thirteen columns whose indexes the rest of the class relies on: 0 blank for the check
		// mark, 3 percent or fraction, 4 acquisition key, 5 debt value, 6 computed value, and 7 to
		// 12 zero-width hidden data (id, lifetime flag, age, temporal flag, years, acquisition
		// percentage). Every row array written anywhere must keep these 13 entries in this order.
		table = addTableFull(new String[] { Utilidades.getMessage(idiom, "blanco"), Utilidades.getMessage(idiom, "deudas.columna.tipoDeduccion"), Utilidades.getMessage(idiom, "deudas.columna.descDeduccion"), Utilidades.getMessage(idiom, "deudas.columna.porcentaje"), Utilidades.getMessage(idiom, "deudas.columna.claveadquisicion"), Utilidades.getMessage(idiom, "deudas.columna.valor"), Utilidades.getMessage(idiom, "deudas.columna.valorAdq"), "id", "vitalicio", "edad", "temporal", "a\u00f1os", "percenAdq"}, new int[] { 20, 105, 200, 80, 70, 90, 90, 0, 0, 0, 0, 0, 0}, new int[] { SWT.CENTER, SWT.LEFT, SWT.LEFT, SWT.CENTER, SWT.CENTER, SWT.RIGHT, SWT.RIGHT, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER}, 9, true, false);
		table.setSize(680, 162);
		
		// Que no se puedan redimensionar las columnas
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Stops resizing so the zero-width data columns cannot be dragged into view.
			table.getColumn(i).setResizable(false);
		}
		
		// Table selection goes to the external listener, not to this panel's widgetSelected.
		table.addSelectionListener(listener);

		distributeButton = addWideButton(Utilidades.getMessage(idiom, "deducciones650.boton.reparto"), textFont, true);
		distributeButton.setBackground(getBackground());
		// Action buttons sit in one row at y 270, each 135 px to the right of the one before.
		distributeButton.setBounds(10, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		editButton = addWideButton(Utilidades.getMessage(idiom, "deducciones650.boton.modificar"), textFont, true);
		editButton.setBackground(getBackground());
		editButton.setBounds(145, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		deleteButton = addWideButton(Utilidades.getMessage(idiom, "deducciones650.boton.eliminar"), textFont, true);
		deleteButton.setBackground(getBackground());
		deleteButton.setBounds(280, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		selectAllButton = addWideButton(Utilidades.getMessage(idiom, "deducciones650.boton.seleccionarTodo"), textFont, true);
		selectAllButton.setBackground(getBackground());
		selectAllButton.setBounds(415, 270, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
		
		// checks
		rowIndex++;
		// The all-check is added six columns to the left, moved a further 160 px left at font
		// level 4; the column offset and the 160 px shift are undone afterwards.
		columnIndex -= 6;
		if (4 == Utilidades.getFontLevel()) {
			nextX -= 160;
		}
		
		allCheck = addButton(Utilidades.getMessage(idiom, "deducciones650.check.todos"), textFont);
		
		// declarant
		columnIndex += 6;
        // The declarant check starts at the all-check's x, so both checks line up horizontally.
        nextX = allCheck.getBounds().x;
		declarantCheck = addButton(Utilidades.getMessage(idiom, "deducciones650.check.declarante"), textFont);
		
		if (4 == Utilidades.getFontLevel()) {
			nextX += 160;
		}
		// Starting state is the unfiltered view; widgetSelected keeps the two checks opposite to
		// each other.
		allCheck.setSelection(true);
		declarantCheck.setSelection(false);

		// A disabled pale yellow box serves as the legend sample for rows that carry a
		// distribution, which reloadTable and applyDeduction paint in the same colour.
		Text obligatori = new Text(this, SWT.CENTER | SWT.BORDER);
		obligatori.setBounds(10, 205, 20, 10);
		obligatori.setEditable(false);
		obligatori.setEnabled(false);
		obligatori.setBackground(paleYellow);

		Label label = new Label(this, SWT.NONE);
		label.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		// At font level 4 the legend label is 400 px wide instead of 350.
		if (4 == Utilidades.getFontLevel()) {
			label.setBounds(obligatori.getBounds().x + obligatori.getBounds().width + 5, obligatori.getBounds().y - 2, 400, 15);
		} else {
			label.setBounds(obligatori.getBounds().x + obligatori.getBounds().width + 5, obligatori.getBounds().y - 2, 350, 15);
		}
		label.setText(Utilidades.getMessage(idiom, "deducciones650.leyenda1"));
		label.setBackground(getBackground());
		
		
		// Distribute, delete and edit are passed to the external listener, while select-all and
		// both checks come back to this panel.
		distributeButton.addSelectionListener(listener);
		deleteButton.addSelectionListener(listener);
		editButton.addSelectionListener(listener);

		selectAllButton.addSelectionListener(this);
		allCheck.addSelectionListener(this);
		declarantCheck.addSelectionListener(this);

		// Column offset for the total label; explicit bounds are then set on both the label and
		// the field.
		columnIndex += 15;
		totalLabel = addLabel(Utilidades.getMessage(idiom, "donaciones.total") + ": ", boldFont);
		totalLabel.setBounds(510, 202, 55, 20);
		totalText = addTextFieldFull(18, false, 0, 1, SWT.RIGHT, false);
		totalText.setBounds(570, 200, 120, 20);
		// Placeholder until reloadTable, through updateTotal, writes the real sum.
		totalText.setText("0.00");

		// Called only after every widget exists, because reloadTable and resetSelection touch the
		// table, buttons, checks and total field.
		reloadTable();
		
		// Whatever resetSelection enabled, nothing is checked yet, so the three action buttons
		// start disabled.
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		distributeButton.setEnabled(false);
		
		if (table.getItemCount() > 0) {
			selectAllButton.setEnabled(true);
			declarantCheck.setEnabled(true);
			allCheck.setEnabled(true);
			totalText.setEnabled(true);
		}
	}

	/**
	 * Actualitza el text total amb l'import total de les deudes
	 */
	public final void updateTotal() {
		// Reset first so repeated calls recompute the sum instead of adding to it.
		total = 0;
		for (int i = 0; i < table.getItemCount(); i++) {
			// Rows without a distribution have an empty column 6 and add nothing; other values are
			// passed through keepDigits before parsing.
			if (!table.getItem(i).getText(6).equals("")) {
				total += Double.parseDouble(Utilidades.keepDigits(table.getItem(i).getText(6)));
			}
		}
		// The sum is shown with the same formatPercent formatting as the value columns.
		totalText.setText(Utilidades.formatPercent(Double.toString(total)));
	}

	/**
	 * Desmarca tots els elements de la taula i reinicia l'estat dels botons
	 */
	public final void resetSelection() {
		
		// On an empty table nothing changes, and the buttons keep their current state.
		if (table.getItemCount() > 0) {
			for (int i = 0; i < table.getItemCount(); i++) {
				// After every check mark is cleared nothing is selected, so distribute, edit and
				// delete are disabled to match.
				table.getItem(i).setChecked(false);
			}
			deleteButton.setEnabled(false);
			editButton.setEnabled(false);
			distributeButton.setEnabled(false);
			
			selectAllButton.setEnabled(true);
			
			totalText.setEnabled(true);
			
			allCheck.setEnabled(true);
			// Only the check states are restored to the unfiltered view; rows are not reloaded
			// here. From reloadTable this is consistent because the rows were just rebuilt in
			// full.
			allCheck.setSelection(true);
			
			declarantCheck.setEnabled(true);
			declarantCheck.setSelection(false);
		}
	}

	/**
	 * Recarrega la taula amb les dades
	 */
	public final void reloadTable() {
		
		// Esborra l'esborrable
		selectAllButton.setEnabled(true);
		// Rows are rebuilt from scratch, so rows hidden by the declarant filter come back.
		table.removeAll();

		// If there is no model or no debt list, the table stays empty, the total becomes 0 and
		// resetSelection does nothing.
		if (model != null && model.getDeutes() != null) {
			Vector deutes = model.getDeutes();
			String typeValue = "";

			// Distribution entries of the 654 model, matched to debts by id. The inner loop has no
			// break, so a debt with several entries gets one row per entry.
			Vector deducciones = ((Model654) host.getModel()).getDeducciones();

			for (int i = 0; i < deutes.size(); i++) {
				// Reset for each debt; an unmatched debt keeps it empty, which leaves its column 3
				// empty.
				String percentatge = "";
				// Nueva deducción
				DadesDeduccio deduccio = new DadesDeduccio();
				deduccio.setId(((DadesDeduccio) deutes.get(i)).getId());

				// Descripción del tipo de deuda
				if (((DadesDeduccio) deutes.get(i)).getCodigo().equals("1")) {
					typeValue = Utilidades.getLabel("deudas.tipo1");
				} else if (((DadesDeduccio) deutes.get(i)).getCodigo().equals("2")) {
					typeValue = Utilidades.getLabel("deudas.tipo2");
				} else {
					typeValue = Utilidades.getLabel("deudas.tipo3");
				}

				deduccio.setTipo(((DadesDeduccio) deutes.get(i)).getTipo());
				deduccio.setDescripcio(((DadesDeduccio) deutes.get(i)).getDescripcio());
				deduccio.setTipo(((DadesDeduccio) deutes.get(i)).getTipo());
				deduccio.setValor(((DadesDeduccio) deutes.get(i)).getValor());

				boolean encontrado = false;
				
				if (deducciones != null && deducciones.size() != 0) {
					for (int j = 0; j < deducciones.size(); j++) {
						// busca las deducciones con el mismo id
						// que la deuda actual
						if (((DadesDeduccio654) deducciones.get(j)).getId() == deduccio.getId()) {
							// primero si existe porcentaje el texto lo coge de aqui
							// sino si hay fraccion lo hace con la fraccion
							// sino no hay nada
							//
							if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getPercentatge())) {
								percentatge = ((DadesDeduccio654) deducciones.get(j)).getPercentatge() + "%";
							} else if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getFraccionNumerador())) {
								percentatge = ((DadesDeduccio654) deducciones.get(j)).getFraccionNumerador() + "/" + ((DadesDeduccio654) deducciones.get(j)).getFraccionDenominador();
							} else {
								percentatge = "";
							}

							((DadesDeduccio654) deducciones.get(j)).setVitalici(((DadesDeduccio654) deducciones.get(j)).isVitalici());
							((DadesDeduccio654) deducciones.get(j)).setTemporal(((DadesDeduccio654) deducciones.get(j)).isTemporal());

							((DadesDeduccio654) deducciones.get(j)).setClauAdquisicio(((DadesDeduccio654) deducciones.get(j)).getClauAdquisicio());

							// Si la adjudicacion tiene una clave
							// se recalcula el porcentaje de adquisicion
							if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getClauAdquisicio())) {
								String clauAdquisicio = ((DadesDeduccio654) deducciones.get(j)).getClauAdquisicio();
								boolean onOff = ((DadesDeduccio654) deducciones.get(j)).isVitalici();

								// solo con reparto automatico y sin aviso manual
								if (model.repartoUltimoAutomatico && !model.avisoUltimoManual) {
									int edad = 0;
									// Reads the temporal type from key 20 of the 654 data and the
									// death date from key 2 of the 660 data; both must be present
									// or the toString call fails.
									int tipusTemporal = Integer.parseInt(((Model654) host.getModel()).getData().get(new Integer(20)).toString());
									String dataDeath = model.getData().get(new Integer(2)).toString();
									int anyos = ((DadesDeduccio654) deducciones.get(j)).getAnys();
									
									// When the temporal type is 5, the age comes from the
									// declarant's birth date; for any other type it comes from key
									// 9991039 of the 660 data, or stays 0 if that key is absent.
									if (tipusTemporal == 5) {
										// fecha de nacimiento del declarante
										String dia = host.declarantePanel.content.birthDay.getText();
										String mes = host.declarantePanel.content.birthMonth.getText();
										String anys = host.declarantePanel.content.birthYear.getText();
	
										String data = dia + "/" + mes + "/" + anys;
	
										// "//" means all three birth fields are empty. In that
										// case the stored age under key 9991039 is used when it is
										// non-zero, and otherwise the age is measured from the
										// date under key 19 of the 654 data to the death date.
										if (!"//".equals(data)) {
											// Si hay fecha
											edad = Utilidades.dateDiffYears(data, dataDeath);
										} else {
											if (model.getData().get(new Integer(9991039)) != null && Integer.parseInt(model.getData().get(new Integer(9991039)).toString()) != 0) {
												edad = Integer.parseInt(model.getData().get(new Integer(9991039)).toString());
											} else {
												// Si no con la fecha del 654
												edad = Utilidades.dateDiffYears(((Model654) host.getModel()).getData().get(new Integer(19)).toString(), dataDeath);
											}
	
										}
									} else {
										if (model.getData().get(new Integer(9991039)) != null) {
											edad = Integer.parseInt(model.getData().get(new Integer(9991039)).toString());
										}
									}
	
									// directamente eso al 654
									((DadesDeduccio654) deducciones.get(j)).setPercentatgeAdquisicio(Utilidades.getReductionRate(clauAdquisicio, onOff, edad, anyos));
								}
							}

							// With a percentage, value × acquisition factor × percentage / 100;
							// for example 1000 × 0.4 × 50 / 100 = 200. The acquisition percentage
							// is applied as a plain factor, without its own division by 100.
							double resultado = 0;
							if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getPercentatge())) {
								if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getPercentatgeAdquisicio())) {
									resultado = (Double.parseDouble(deduccio.getValor()) * Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getPercentatgeAdquisicio()) * Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getPercentatge())) / 100;
								} else {
									resultado = (Double.parseDouble(deduccio.getValor()) * Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getPercentatge())) / 100;
								}
							} else {
								// The fraction branch needs a numeric numerator and denominator.
								// For example, value 1000 with 1/4 and no acquisition factor gives
								// 250. There is no division by 100, because the fraction is
								// already a ratio.
								double fraccion = Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getFraccionNumerador()) / Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getFraccionDenominador());
								if (!"".equals(((DadesDeduccio654) deducciones.get(j)).getPercentatgeAdquisicio())) {
									resultado = (Double.parseDouble(deduccio.getValor()) * Double.parseDouble(((DadesDeduccio654) deducciones.get(j)).getPercentatgeAdquisicio()) * fraccion);
								} else {
									resultado = (Double.parseDouble(deduccio.getValor()) * fraccion);
								}
							}

							((DadesDeduccio654) deducciones.get(j)).setValorCalculado(Utilidades.formatTwoDecimals(resultado));

							encontrado = true;

							// Each matched entry adds its own row, filled with the entry's key,
							// computed value and hidden data, and painted pale yellow to match the
							// legend.
							TableItem item = new TableItem(table, SWT.NONE);
							item.setText(new String[] { "", typeValue, deduccio.getDescripcio(), Utilidades.formatPercent(percentatge),
								((DadesDeduccio654) deducciones.get(j)).getClauAdquisicio(), Utilidades.formatPercent(deduccio.getValor()), Utilidades.formatPercent(((DadesDeduccio654) deducciones.get(j)).getValorCalculado()),
								Integer.toString(deduccio.getId()), Boolean.toString(((DadesDeduccio654) deducciones.get(j)).isVitalici()), Integer.toString(((DadesDeduccio654) deducciones.get(j)).getEdad()), Boolean.toString(((DadesDeduccio654) deducciones.get(j)).isTemporal()), Integer.toString(((DadesDeduccio654) deducciones.get(j)).getAnys()),
								((DadesDeduccio654) deducciones.get(j)).getPercentatgeAdquisicio()});

							item.setBackground(paleYellow);
							deducciones.set(j, ((DadesDeduccio654) deducciones.get(j)));
						}
					}
					
				}

				// Si no se ha encontrado deduccion
				// se añade la fila sin reparto
				if (!encontrado) {
					TableItem item = new TableItem(table, SWT.NONE);
					item.setText(new String[] { "", typeValue, deduccio.getDescripcio(), Utilidades.formatPercent(percentatge), "", Utilidades.formatPercent(deduccio.getValor()), "", Integer.toString(deduccio.getId()), "", "", "", "", ""});
				}

			}
		}

		// Recomputed after every rebuild so the total matches the visible rows.
		updateTotal();

		// Reinicia la selecció si la taula està activa
		if (table.getEnabled()) {
			resetSelection();
		}

	}

	/**
	 * For each checked row, writes the given distribution into that row. If the deduction has a
	 * stored computed value, that value is used as-is for every checked row; otherwise it is
	 * computed from the row's column 5. The row count is read again on each pass, but appended
	 * rows are unchecked and so are skipped. The total is not refreshed here.
	 */
	public final void applyDeduction(DadesDeduccio654 deduccio, boolean multi) {
		for (int i = 0; i < table.getItemCount(); i++) {
			TableItem item = table.getItem(i);
			if (item.getChecked()) {
				String percentatge = "";
				double resultado = 0;
				// si tiene porcentaje
				//
				if (!"".equals(deduccio.getPercentatge())) {
					// Example: a column 5 value of 1000, acquisition factor 0.5 and percentage 20
					// give 1000 × 0.5 × 20 / 100 = 100. When no stored value exists, the
					// acquisition percentage must be numeric.
					percentatge = deduccio.getPercentatge() + "%";
					if (deduccio.getValorCalculado().equals("")) {
						resultado = (Double.parseDouble(Utilidades.keepDigits(item.getText(5).toString())) * Double.parseDouble(deduccio.getPercentatgeAdquisicio()) * Double.parseDouble(deduccio.getPercentatge())) / 100;
					} else {
						resultado = Double.parseDouble(deduccio.getValorCalculado());
					}
				} else {
					// Fraction path: there is no emptiness check, so numerator and denominator
					// must be numeric. For example, 2/5 over 1000 with factor 1 gives 400.
					percentatge = deduccio.getFraccionNumerador() + "/" + deduccio.getFraccionDenominador();
					double fraccion = Double.parseDouble(deduccio.getFraccionNumerador()) / Double.parseDouble(deduccio.getFraccionDenominador());
					if (deduccio.getValorCalculado().equals("")) {
						resultado = (Double.parseDouble(Utilidades.keepDigits(item.getText(5).toString())) * Double.parseDouble(deduccio.getPercentatgeAdquisicio()) * fraccion);
					} else {
						resultado = Double.parseDouble(deduccio.getValorCalculado());
					}
				}
				// con multi, una fila que ya tiene clave se duplica con la nueva deduccion
				if (multi && !"".equals(item.getText(4))) {
					TableItem addItem = new TableItem(table, SWT.NONE);
					// Copies the description, debt value and id from the source row, so the new
					// row belongs to the same debt.
					addItem.setText(new String[] { item.getText(0), item.getText(1), item.getText(2), Utilidades.formatPercent(percentatge), deduccio.getClauAdquisicio(), item.getText(5), Utilidades.formatPercent(Utilidades.formatTwoDecimals(resultado)),
						item.getText(7), Boolean.toString(deduccio.isVitalici()), Integer.toString(deduccio.getEdad()), Boolean.toString(deduccio.isTemporal()), Integer.toString(deduccio.getAnys()),
						deduccio.getPercentatgeAdquisicio()});
					addItem.setBackground(paleYellow);
				} else {
					item.setText(new String[] { item.getText(0), item.getText(1), item.getText(2), Utilidades.formatPercent(percentatge), deduccio.getClauAdquisicio(), item.getText(5), Utilidades.formatPercent(Utilidades.formatTwoDecimals(resultado)), item.getText(7), Boolean.toString(deduccio.isVitalici()), Integer.toString(deduccio.getEdad()), Boolean.toString(deduccio.isTemporal()),
						Integer.toString(deduccio.getAnys()), deduccio.getPercentatgeAdquisicio()});

					item.setBackground(paleYellow);
				}
			}
		}

		// Checked rows stay checked; only distribute and the general controls are enabled, and
		// edit and delete keep their state.
		if (table.getItemCount() > 0) {
			distributeButton.setEnabled(true);
			declarantCheck.setEnabled(true);
			allCheck.setEnabled(true);
			totalText.setEnabled(true);
			selectAllButton.setEnabled(true);
		}
	}

	/**
	 * Disabling the table also makes reloadTable skip resetSelection until enableTable runs.
	 */
	public final void disableAll() {
		distributeButton.setEnabled(false);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		selectAllButton.setEnabled(false);

		table.setEnabled(false);
		declarantCheck.setEnabled(false);
		allCheck.setEnabled(false);
		totalText.setEnabled(false);
	}

	/**
	 * deselectAll clears the row highlight but not the check marks, and the action buttons are
	 * disabled until rows are checked again.
	 */
	public final void enableTable() {
		table.setEnabled(true);
		table.deselectAll();
		distributeButton.setEnabled(false);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		if (table.getItemCount() > 0) {
			declarantCheck.setEnabled(true);
			allCheck.setEnabled(true);
			totalText.setEnabled(true);
			selectAllButton.setEnabled(true);
		}
	}

	/**
	 * Rewrites rows in place, using the debt index as the row index, so the table must hold at
	 * least one row per debt in debt order, as after a reload where each debt matched at most
	 * once. A null vector changes nothing. Stored computed values are shown without being
	 * recalculated, and neither backgrounds nor the total are updated.
	 */
	public final void fillRows(Vector vectorDeducciones) {

		Vector deutes = model.getDeutes();
		// Declared outside the loop but read only in the matched branch; unmatched rows write an
		// empty column 3 directly.
		String percentatge = "";

		if (vectorDeducciones != null) {
			for (int i = 0; i < deutes.size(); i++) {
				DadesDeduccio deduccio = (DadesDeduccio) deutes.get(i);

				int id = deduccio.getId();
				String type = "";
				if (deduccio.getCodigo().equals("1")) {
					type = Utilidades.getLabel("deudas.tipo1");
				} else if (deduccio.getCodigo().equals("2")) {
					type = Utilidades.getLabel("deudas.tipo2");
				} else {
					type = Utilidades.getLabel("deudas.tipo3");
				}

				String descripcio = deduccio.getDescripcio();
				String valor = deduccio.getValor();

				boolean encontrado = false;
				int j = 0;

				// Linear search that stops at the first entry with the debt's id, leaving j on
				// that entry.
				while (!encontrado && j < vectorDeducciones.size()) {
					if (((DadesDeduccio654) vectorDeducciones.get(j)).getId() == id) {
						encontrado = true;

						// primero si existe porcentaje el texto lo coge de aqui
						// sino si hay fraccion lo hace con la fraccion
						// sino no hay nada
						//
						if (!"".equals(((DadesDeduccio654) vectorDeducciones.get(j)).getPercentatge())) {
							percentatge = ((DadesDeduccio654) vectorDeducciones.get(j)).getPercentatge() + "%";
						} else if (!"".equals(((DadesDeduccio654) vectorDeducciones.get(j)).getFraccionNumerador())) {
							percentatge = ((DadesDeduccio654) vectorDeducciones.get(j)).getFraccionNumerador() + "/" + ((DadesDeduccio654) vectorDeducciones.get(j)).getFraccionDenominador();
						} else {
							percentatge = "";
						}
					} else {
						j++;
					}
				}

				if (encontrado) {
					DadesDeduccio654 aux = (DadesDeduccio654) vectorDeducciones.get(j);
					table.getItem(i).setText(
						new String[] { "", type, descripcio, Utilidades.formatPercent(percentatge), aux.getClauAdquisicio(), Utilidades.formatPercent(valor), Utilidades.formatPercent(aux.getValorCalculado()), new Integer(id).toString(), Boolean.toString(aux.isVitalici()), Integer.toString(aux.getEdad()), Boolean.toString(aux.isTemporal()),
							Integer.toString(aux.getAnys()),
							aux.getPercentatgeAdquisicio()
						});
				} else {
					table.getItem(i).setText(new String[] { "", type, descripcio, "", "", Utilidades.formatPercent(valor), "", new Integer(id).toString(), "", "", "", "", ""});
				}
			}
		}
	}

	/**
	 * @param host panell principal del component
	 */
	public final void setHost(Modelo654Panel host) {
		// The host supplies the distribution entries, so the table is rebuilt whenever it changes.
		this.host = host;
		reloadTable();
	}

	/**
	 * Asigna l'objecte model del component
	 * @param host 	panell del qual s'obté l'objecte model
	 */
	public final void setModelSource(SimplifiedIndividualPanel host) {
		// The host's model must be a Model660, or the cast throws ClassCastException; the table is
		// then rebuilt from the new debts.
		this.model = (Model660) host.getModel();
		reloadTable();
	}
	
	public final void widgetSelected(SelectionEvent e) {
		
		try {
			if ( e.getSource() == selectAllButton){ 
				// On an empty table the click does nothing.
				if (table.getItemCount() <= 0) {
					return;
				}				
				for (int i = 0; i < table.getItemCount(); i++) {
					// Checks every row and enables edit and delete; distribute stays as it was.
					table.getItem(i).setChecked(true);
				}
				
				deleteButton.setEnabled(true);
				editButton.setEnabled(true);
				selectAllButton.setEnabled(true);
				totalText.setEnabled(true);
				allCheck.setEnabled(true);
				declarantCheck.setEnabled(true);
				
			} else if (e.getSource() == allCheck) {
				
				// Checking "all" unchecks the declarant filter and rebuilds every row. Unchecking
				// it turns the declarant filter on instead.
				if (allCheck.getSelection()) {
					// reload
					declarantCheck.setSelection(false);
					reloadTable();
				} else {
					declarantCheck.setSelection(true);
					// Rows with no acquisition key are removed. The loop walks backwards so that
					// each removal does not shift rows still to be visited.
					for (int i = table.getItemCount() - 1; i >= 0; i--) {
						if ("".equals(table.getItem(i).getText(4))) {
							table.remove(i);
						}
					}
					
				}
				
			} else if (e.getSource() == declarantCheck) {
				// Mirrors the all-check: when on, it removes rows without a key; when off, it
				// checks "all" and rebuilds the table.
				if (declarantCheck.getSelection()) {
					allCheck.setSelection(false);
					for (int i = table.getItemCount() - 1; i >= 0; i--) {
						if ("".equals(table.getItem(i).getText(4))) {
							table.remove(i);
						}
					}
				} else {
					allCheck.setSelection(true);
					reloadTable();
				}
			}
			
			
		} catch (Exception ex) {
			
			// Any exception from these handlers, including parsing during reloadTable, shows a
			// generic error dialog. Because the table was cleared first, it may be left partly
			// rebuilt.
			MessageDialog mess = new MessageDialog(getShell());
			mess.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
			
		}
		
		
	}
	
	/**
	 * Default selection, such as a double click, has no effect on this panel's own controls.
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
		// do nothing
	}

}
