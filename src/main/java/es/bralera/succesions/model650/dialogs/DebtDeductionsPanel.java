/*
 * Lists the debts of the linked 660 model as checkable table rows and lays over them the
 * deductions already stored in the 650 model, computing each deduction's amount. loadDeductions
 * rebuilds the table from model660's debts and matches stored DadesDeduccio650 entries to debts by
 * id. It recomputes each matched amount, writes it back into the 650 model's vector, and then
 * updateTotal sums column 6 into totalText. applyDeduction writes a chosen deduction onto every
 * checked row, either in place or as an added row. The select-all button, two filter checkboxes
 * and enable/disableControls drive which controls are usable, while distribute, edit, delete and
 * row selection are forwarded to the external listener.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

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
 * Pestaña de deudas deducibles del modelo 650.
 * 
 */
public final class DebtDeductionsPanel extends FormPanel
		implements SelectionListener {

	/**
	 * External listener that receives row selection and the distribute, edit and delete clicks;
	 * this panel handles only select-all and the two checkboxes itself.
	 */
	private SelectionListener listener = null;
	/**
	 * Thirteen columns. Column 4 holds the acquisition key, and an empty value there marks a row
	 * with no deduction. Column 6 is the amount summed by updateTotal. Columns 7 to 12 are hidden
	 * and carry the debt id, lifetime flag, age, temporary flag, years and acquisition percentage.
	 */
	Table deductionTable = null;
	Button distributeButton = null;
	Button editButton = null;
	Button deleteButton = null;
	Button selectAllButton = null;

	Button allCheckbox = null;
	Button declarantCheckbox = null;

	/**
	 * Source of the listed debts; when it is null or has no debt vector, loadDeductions leaves the
	 * table empty.
	 */
	private Model660 model660 = null;

	/**
	 * Its model is cast to Model650 to reach the stored deductions and data cells, and its
	 * declarant tab supplies the birth date fields.
	 */
	private EditorDeclaracion650Tabs parentPanel = null;
	private Label excessWarningLabel = null;
	/**
	 * Recomputed from zero on each updateTotal call, never accumulated across calls.
	 */
	private double total = 0;
	private Label totalLabel = null;
	public Text totalText = null;

	/**
	 * Creates a new <code>DebtDeductionsPanel</code> instance.
	 *
	 * @param parent  a <code>Composite</code> value
	 * @param listener  a <code>SelectionListener</code> value
	 * @param modelRef  a <code>Model660</code> value
	 * @param parentPanel1  a <code>EditorDeclaracion650Tabs</code> value
	 */
	public DebtDeductionsPanel(final Composite parent,
			final SelectionListener listener, final Model660 modelRef,
			final EditorDeclaracion650Tabs parentPanel1)
	{

		// The title is read from the message catalogue for the current language.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
				"deudas650.titulo"), 2, 2);

		this.listener = listener;
		this.model660 = modelRef;

		this.parentPanel = parentPanel1;

		// On Mac the panel starts at y 1 instead of 10; width and height do not change.
		if (Utilidades.isMac()) {
			setBounds(new Rectangle(4, 1, 709, 320));
		}
		else {
			setBounds(new Rectangle(4, 10, 709, 320));
		}

		// Must run after listener, model660 and parentPanel are assigned, because buildLayout
		// attaches the listener and may call loadDeductions, which reads both models.
		buildLayout(Utilidades.getLanguage());

		addHelpIcon(this, "ayuda1.menu.5.5.1");

		// Red "!" marker placed 70 pixels in from the parent's right edge. Hovering over it
		// switches the cursor to a hand, and clicking it opens a help topic.
		excessWarningLabel = new Label(this, SWT.SHADOW_OUT);
		excessWarningLabel.setBounds(parent.getBounds().width - 70, 11, 26, 16);
		excessWarningLabel.setForeground(red);
		excessWarningLabel.setFont(headerFont);
		excessWarningLabel.setText("!");
		excessWarningLabel.setToolTipText(
				Utilidades.getLabel("aviso.exceso.adjudicacion"));
		excessWarningLabel.addMouseTrackListener(
				new HoverCursorListener(DebtDeductionsPanel.this));

		excessWarningLabel
				.addMouseListener(new HelpClickListener(DebtDeductionsPanel.this));
	}

	private void buildLayout(final String language) {
		// Inherited layout counters used by the add* helpers; they are stepped back here and
		// adjusted again further down so the table and checkboxes land in the intended cells.
		columnIndex--;
		rowIndex--;

		// Zero widths hide the last six columns while their text stays readable through getText,
		// which is how rows carry their data.
		deductionTable = addTableFull(new String[] {
				Utilidades.getMessage(language, "blanco"),
				Utilidades.getMessage(language, "deudas.columna.tipoDeduccion"),
				Utilidades.getMessage(language, "deudas.columna.descDeduccion"),
				Utilidades.getMessage(language, "deudas.columna.porcentaje"),
				Utilidades.getMessage(language,"deudas.columna.claveadquisicion"),
				Utilidades.getMessage(language, "deudas.columna.valor"),
				Utilidades.getMessage(language,	"deudas.columna.valorAdq"), "id",
				"vitalicio", "edad", "temporal", "a\u00f1os",
				"percenAdq" }, new int[] { 20, 105, 200, 80, 70, 90,90, 0, 0, 0, 0, 0,0 },
							new int[] { SWT.CENTER, SWT.LEFT, SWT.LEFT,
								SWT.CENTER, SWT.CENTER, SWT.RIGHT, SWT.RIGHT, SWT.CENTER,SWT.CENTER,
								SWT.CENTER, SWT.CENTER, SWT.CENTER, SWT.CENTER},
								9, true, false);

		deductionTable.setSize(680, 162);

		// Fixed columns also keep the zero-width hidden columns from being dragged open.
		for (int i = 0; i < deductionTable.getColumnCount(); i++) {
			deductionTable.getColumn(i).setResizable(false);
		}

		// Row selection goes to the external listener, not to this panel.
		deductionTable.addSelectionListener(listener);

		// The four action buttons share y 290 and sit 135 pixels apart, starting at x 10.
		distributeButton = addWideButton(Utilidades.getMessage(language, "deducciones650.boton.reparto"),	textFont, true);
		distributeButton.setBackground(getBackground());
		distributeButton.setBounds(10, 290, LayoutConstants.actionButtonWidth, LayoutConstants.buttonHeight);

		editButton = addWideButton(Utilidades.getMessage(language, "deducciones650.boton.modificar"), textFont, true);
		editButton.setBackground(getBackground());
		editButton.setBounds(145, 290, LayoutConstants.actionButtonWidth, LayoutConstants.buttonHeight);

		deleteButton = addWideButton(Utilidades.getMessage(language,"deducciones650.boton.eliminar"), textFont, true);
		deleteButton.setBackground(getBackground());
		deleteButton.setBounds(280, 290, LayoutConstants.actionButtonWidth, LayoutConstants.buttonHeight);

		selectAllButton = addWideButton(
				Utilidades.getMessage(language, "deducciones650.boton.seleccionarTodo"),
				textFont, true);
		selectAllButton.setBackground(getBackground());
		selectAllButton.setBounds(415, 290, LayoutConstants.actionButtonWidth, LayoutConstants.buttonHeight);

		selectAllButton.setSelection(true);

		// Restores the row counter and moves six columns back so the "all" checkbox starts at the
		// left.
		rowIndex++;
		columnIndex -= 6;

		// At font level 4 the checkboxes start 160 pixels further left; the same offset is added
		// back after the declarant checkbox so later widgets keep their usual x.
		if (Utilidades.getFontLevel() == 4) {
			nextX -= 160;
		}

		allCheckbox = addButton(
				Utilidades.getMessage(language, "deducciones650.check.todos"), textFont);

		columnIndex += 6;
		// Resetting nextX to the first checkbox's x places the declarant checkbox from that
		// position rather than after it.
		nextX = allCheckbox.getBounds().x;
		declarantCheckbox = addButton(Utilidades.getMessage(language,"deducciones650.check.declarante"), textFont);

		if (Utilidades.getFontLevel() == 4) {
			nextX += 160;
		}

		Text paleYellowRectangle;

		// Small disabled pale-yellow swatch with a legend beside it; pale yellow is the background
		// that loadDeductions and applyDeduction give to rows that carry a deduction.
		paleYellowRectangle = new Text(this, SWT.CENTER | SWT.BORDER);
		paleYellowRectangle.setBounds(10, 205, 20, 10);
		paleYellowRectangle.setEditable(false);
		paleYellowRectangle.setEnabled(false);
		paleYellowRectangle.setBackground(paleYellow);
		Label paleYellowLabel = new Label(this, SWT.NONE);
		paleYellowLabel.setFont(Utilidades.getSmallFont(SWT.NORMAL));

		// Font level 4 gets a 400-pixel legend instead of 350.
		if (Utilidades.getFontLevel() == 4) {
			paleYellowLabel.setBounds(paleYellowRectangle.getBounds().x + paleYellowRectangle.getBounds().width + 5,
					paleYellowRectangle.getBounds().y - 2, 400, 15);
		}
		else {
			paleYellowLabel.setBounds(paleYellowRectangle.getBounds().x + paleYellowRectangle.getBounds().width + 5,
					paleYellowRectangle.getBounds().y - 2, 350, 15);
		}

		paleYellowLabel.setText(Utilidades.getMessage(language,"deducciones650.leyenda1"));

		paleYellowLabel.setBackground(getBackground());

		// Row actions go to the external listener, while select-all and both checkboxes are
		// handled by widgetSelected here.
		distributeButton.addSelectionListener(listener);
		editButton.addSelectionListener(listener);
		deleteButton.addSelectionListener(listener);
		selectAllButton.addSelectionListener(this);
		allCheckbox.addSelectionListener(this);
		declarantCheckbox.addSelectionListener(this);

		columnIndex += 15;

		totalLabel = addLabel(Utilidades.getMessage(language, "donaciones.total") + ": ", boldFont);
		totalLabel.setBounds(510, 202, 55, 20);

		totalText = addTextFieldFull(18, false, 0, 1, SWT.RIGHT, false);
		totalText.setBounds(570, 200, 120, 20);
		// Placeholder only; updateTotal below overwrites it.
		totalText.setText("0.00");

		// The table is filled only when the 650 model already holds stored deductions; otherwise
		// it stays empty until setDebtModel or setParentPanel reloads it.
		if (((Model650) parentPanel.getModel()).getDeducciones() != null
					&& ((Model650) parentPanel.getModel()).getDeducciones()
							.size() != 0) {
			loadDeductions();
		}
		// Runs even when nothing was loaded, so totalText shows the formatted zero.
		updateTotal();

		// No row is checked yet, so the row actions start disabled; the other controls are
		// switched on only when rows exist.
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		distributeButton.setEnabled(false);

		if (deductionTable.getItemCount() > 0) {
			selectAllButton.setEnabled(true);
			declarantCheckbox.setEnabled(true);
			allCheckbox.setEnabled(true);
			totalText.setEnabled(true);
		}
	}

	/**
	 * Desmarca totes les files de la taula.
	 */
	public final void clearSelection() {
		// On an empty table it returns without touching any control.
		if (deductionTable.getItemCount() <= 0) {
			return;
		}

		for (int i = 0; i < deductionTable.getItemCount(); i++) {
			TableItem nextItem = deductionTable.getItem(i);

			nextItem.setChecked(false);
		}

		// With no row checked, the row actions are disabled and the filters go back to "all"
		// checked and "declarant" unchecked, matching the full list that loadDeductions builds.
		deleteButton.setEnabled(false);
		editButton.setEnabled(false);
		distributeButton.setEnabled(false);
		selectAllButton.setEnabled(true);

		totalText.setEnabled(true);

		allCheckbox.setEnabled(true);
		allCheckbox.setSelection(true);
		declarantCheckbox.setEnabled(true);
		declarantCheckbox.setSelection(false);
	}

	/**
	 * Aplica las deducciones.
	 *
	 * @param model  a <code>DadesDeduccio650</code> value
	 * @param newRow  a <code>boolean</code> value
	 */
	public final void applyDeduction(final DadesDeduccio650 model, final boolean newRow) {
		// Only checked rows are changed. getItemCount is re-read on each pass, and rows appended
		// below start unchecked, so the loop skips them.
		for (int i = 0; i < deductionTable.getItemCount(); i++) {
			TableItem nextItem = deductionTable.getItem(i);

			if (nextItem.getChecked()) {
				String additionalInfo;
				double calculatedValue;

				// An empty percentage means the deduction is a fraction. With no precomputed
				// value, the amount is the row value (column 5 passed through keepDigits) times
				// the acquisition percentage times the percentage divided by 100; for example,
				// 1000 × 1 × 50 / 100 = 500. A non-empty getValorCalculado is used as-is for every
				// checked row.
				if (!"".equals(model.getPercentatge())) {
							// Deducció expressada en percentatge
					additionalInfo = model.getPercentatge() + "%";

					if (model.getValorCalculado().equals("")) {
						calculatedValue = Double.parseDouble(Utilidades.keepDigits(
								nextItem.getText(5).toString()))
								* Double.parseDouble(
										model.getPercentatgeAdquisicio())
								* Double.parseDouble(model.getPercentatge())
								/ 100;
					}
					else {
						calculatedValue = Double.parseDouble(
								model.getValorCalculado());
					}
				}
				else {
					// Deducció expressada en fracció
					additionalInfo = model.getFraccionNumerador() + "/"
							+ model.getFraccionDenominador();

					// Numerator over denominator; for example, 1/3 on a value of 900 with
					// acquisition percentage 1 gives 300.
					double quotient = Double.parseDouble(model.getFraccionNumerador())
							/ Double.parseDouble(model.getFraccionDenominador());

					if (model.getValorCalculado().equals("")) {
						calculatedValue = Double.parseDouble(Utilidades.keepDigits(
								nextItem.getText(5).toString()))
								* Double.parseDouble(
										model.getPercentatgeAdquisicio())
								* quotient;
					}
					else {
						calculatedValue = Double.parseDouble(
								model.getValorCalculado());
					}
				}

				// When newRow is set and the row already has an acquisition key, the existing
				// deduction is kept and a copy carrying the new one is added at the end of the
				// table. Otherwise the row itself is overwritten.
				if (newRow && (!"".equals(nextItem.getText(4)))) {
					TableItem newItem = new TableItem(deductionTable, SWT.NONE);
					// Label, description, value and id (columns 1, 2, 5 and 7) come from the
					// source row; the other columns take the deduction's values, with the amount
					// formatted to two decimals. The total is not refreshed here.
					newItem.setText(new String[] { nextItem.getText(0),
								nextItem.getText(1), nextItem.getText(2),
								Utilidades.formatPercent(additionalInfo),
								model.getClauAdquisicio(), nextItem.getText(5),
								Utilidades.formatTwoDecimals(calculatedValue),
								nextItem.getText(7),
								Boolean.toString(model.isVitalici()),
								Integer.toString(model.getEdad()),
								Boolean.toString(model.isTemporal()),
								Integer.toString(model.getAnys()),
								model.getPercentatgeAdquisicio() });

					newItem.setBackground(paleYellow);
				}
				else {
					nextItem.setText(new String[] { nextItem.getText(0),
								nextItem.getText(1), nextItem.getText(2),
								Utilidades.formatPercent(additionalInfo),
								model.getClauAdquisicio(), nextItem.getText(5),
								Utilidades.formatTwoDecimals(calculatedValue),
								nextItem.getText(7),
								Boolean.toString(model.isVitalici()),
								Integer.toString(model.getEdad()),
								Boolean.toString(model.isTemporal()),
								Integer.toString(model.getAnys()),
								model.getPercentatgeAdquisicio() });

					nextItem.setBackground(paleYellow);
				}
			}
		}
	}

	/**
	 * Deshabilita el control de los botones.
	 */
	public final void disableControls() {
		// Locks the table and every control, including the total field.
		distributeButton.setEnabled(false);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		selectAllButton.setEnabled(false);
		deductionTable.setEnabled(false);
		declarantCheckbox.setEnabled(false);
		allCheckbox.setEnabled(false);
		totalText.setEnabled(false);
	}

	/**
	 * Habilita el control de los botones.
	 */
	public final void enableControls() {
		// Re-enables the table and clears its highlight but leaves the row actions off, since
		// checks are not changed here; the filters, select-all and total come back only when rows
		// exist.
		deductionTable.setEnabled(true);
		deductionTable.deselectAll();
		distributeButton.setEnabled(false);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);

		if (deductionTable.getItemCount() > 0) {
			declarantCheckbox.setEnabled(true);
			allCheckbox.setEnabled(true);
			totalText.setEnabled(true);
			selectAllButton.setEnabled(true);
		}
	}

	/**
	 * Carga de deducciones.
	 */
	public final void loadDeductions() {
		// Rebuilds from scratch. With no 660 model or no debt list, the table ends empty, the
		// total becomes zero and, if the table is enabled, the controls are reset.
		deductionTable.removeAll();

		if ((model660 == null) || (model660.getDeutes() == null)) {
			updateTotal();

			if (deductionTable.getEnabled()) {
				clearSelection();
			}
			return;
		}

		String fraccionTotal;

		DadesDeduccio tipoDeduc;
		String manualLabel;
		DadesDeduccio650 modeloCoeficiente;
		double deductionValue;

		// Raw vectors of DadesDeduccio and DadesDeduccio650; deducciones may be null or empty, in
		// which case every debt gets a plain row.
		Vector deutes = model660.getDeutes();

		Vector deducciones = ((Model650) parentPanel.getModel()).getDeducciones();

		// Each debt yields one row per stored deduction with the same id, or one plain row when
		// none matches.
		for (int i = 0; i < deutes.size(); i++) {
			boolean reload = false;
			TableItem newItem;

			fraccionTotal = "";

			// Only id, type, description and value are copied from the debt.
			tipoDeduc = new DadesDeduccio();
			tipoDeduc.setId(((DadesDeduccio) deutes.get(i)).getId());

			// Codes "1" and "2" have their own labels; any other code gets the tipo3 label.
			if (((DadesDeduccio) deutes.get(i)).getCodigo().equals("1")) {
				manualLabel = Utilidades.getLabel("deudas.tipo1");
			}
			else if (((DadesDeduccio) deutes.get(i)).getCodigo().equals("2")) {
				manualLabel = Utilidades.getLabel("deudas.tipo2");
			}
			else {
				manualLabel = Utilidades.getLabel("deudas.tipo3");
			}

			tipoDeduc.setTipo(((DadesDeduccio) deutes.get(i)).getTipo());
			tipoDeduc.setDescripcio(
					((DadesDeduccio) deutes.get(i)).getDescripcio());
			tipoDeduc.setTipo(((DadesDeduccio) deutes.get(i)).getTipo());
			tipoDeduc.setValor(((DadesDeduccio) deutes.get(i)).getValor());

			// process already-configured deductions

			if ((deducciones != null) && (deducciones.size() != 0)) {
				for (int deductionCounter = 0; deductionCounter < deducciones.size(); deductionCounter++) {
					modeloCoeficiente =	(DadesDeduccio650) deducciones.get(deductionCounter);

					// find stored deductions that apply to the present iteration of deutes
					if (modeloCoeficiente.getId() == tipoDeduc.getId()) {
						// Text for column 3: "50%" for a percentage, "1/3" for a fraction, empty
						// when neither is set.
						if (!"".equals(modeloCoeficiente.getPercentatge())) {
									// Deduction entered as percentage
							fraccionTotal = modeloCoeficiente.getPercentatge() + "%";
						}
						else if (!"".equals(modeloCoeficiente.getFraccionNumerador())) {
							// Deduction entered as fraction
							fraccionTotal = modeloCoeficiente.getFraccionNumerador() + "/"
								+ modeloCoeficiente.getFraccionDenominador();
						}
						else {
							fraccionTotal = "";
						}

						modeloCoeficiente
								.setVitalici(((DadesDeduccio650) deducciones.get(deductionCounter)).isVitalici());
						modeloCoeficiente.setTemporal(((DadesDeduccio650) deducciones.get(deductionCounter)).isTemporal());

						modeloCoeficiente
								.setClauAdquisicio(((DadesDeduccio650) deducciones.get(deductionCounter))
								.getClauAdquisicio());

						// The acquisition percentage is recomputed only for entries with an
						// acquisition key, and only when model660's repartoUltimoAutomatico is on
						// and avisoUltimoManual is off; otherwise the stored value is kept.
						if (!"".equals(((DadesDeduccio650) deducciones.get(deductionCounter)).getClauAdquisicio())) {
							String adquisiciones = modeloCoeficiente.getClauAdquisicio();
							boolean esVitalicio = modeloCoeficiente.isVitalici();

							if (model660.repartoUltimoAutomatico && !model660.avisoUltimoManual) {
								int edad = 0;
								// Cell casilla20 of the 650 data selects where the age comes from;
								// it is read with Integer.parseInt, so it must hold an integer.
								int datosCalculo = Integer.parseInt(((Model650) parentPanel.getModel()).getData()
										.get(new Integer(Model6502.casilla20.intValue())).toString());
								String fechaFallecimiento = model660.getData()
										.get(new Integer(Model6502.casilla2.intValue())).toString();
								int anys = modeloCoeficiente.getAnys();

								// For 5, age is the years from the declarant tab's day/month/year
								// to the date in casilla2. If all three fields are empty, giving
								// "//", the non-zero value under key 9991039 is used instead, or
								// failing that the date in casilla19. For other values, age comes
								// from key 9991039 or stays 0 when that key is absent.
								if (datosCalculo==5) {
									String dia = parentPanel.declaranteTab.declarantPanel.dia.getText();
									String mes = parentPanel.declaranteTab.declarantPanel.mes.getText();
									String anio = parentPanel.declaranteTab.declarantPanel.anio.getText();
									String nacDeclarante = dia+"/"+mes+"/"+anio;
									if (!"//".equals(nacDeclarante)) {
										edad = Utilidades.dateDiffYears(nacDeclarante, fechaFallecimiento);
									}else if (model660.getData().get(new Integer(9991039)) != null
											&& (Integer.parseInt( model660.getData().get(new Integer(9991039)).toString()) != 0))
									{
										edad=Integer.parseInt( model660.getData().get(new Integer(9991039)).toString());
									} else {
										edad = Utilidades.dateDiffYears(
												((Model650) parentPanel.getModel()).getData()
														.get(new Integer(Model6502.casilla19.intValue())).toString(),
												fechaFallecimiento);
									}

								}else
								{
									if (model660.getData().get(new Integer(9991039)) != null)
									{
										edad=Integer.parseInt( model660.getData().get(new Integer(9991039)).toString());
									}
								}
								// Key, lifetime flag, age and years produce the acquisition
								// percentage used in the amount below.
								modeloCoeficiente.setPercentatgeAdquisicio(
										Utilidades.getReductionRate(adquisiciones,
										esVitalicio, edad, anys));
							}
						}

						// Amount is value × acquisition percentage × percentage / 100, or value ×
						// percentage / 100 when there is no acquisition percentage; for example,
						// 2000 × 0.5 × 10 / 100 = 100.
						if (!"".equals(modeloCoeficiente.getPercentatge())) {
										// Deduction entered as percentage
							if (!"".equals(modeloCoeficiente.getPercentatgeAdquisicio())) {
								deductionValue = (Double.parseDouble(tipoDeduc.getValor())
									* Double.parseDouble(modeloCoeficiente.getPercentatgeAdquisicio())
									* Double.parseDouble(modeloCoeficiente.getPercentatge())) / 100;
							}
							else {
								deductionValue = (Double.parseDouble(tipoDeduc.getValor())
									* Double.parseDouble(modeloCoeficiente.getPercentatge()) / 100);
							}
						}
						else {
									// Deduction entered as fraction
							double quotient = "".equals(modeloCoeficiente.getFraccionNumerador()) ? 0
							: Double.parseDouble(modeloCoeficiente.getFraccionNumerador())
							/ Double.parseDouble(modeloCoeficiente.getFraccionDenominador());

							if (!"".equals(modeloCoeficiente.getPercentatgeAdquisicio())) {
								deductionValue = Double.parseDouble(tipoDeduc.getValor())
									* Double.parseDouble(modeloCoeficiente.getPercentatgeAdquisicio())
									* quotient;
							}
							else {
								deductionValue = Double.parseDouble(
										tipoDeduc.getValor()) * quotient;
							}
						}

						// The recomputed amount is stored on the entry, and the entry is put back
						// into the 650 model's vector below, so the model keeps the refreshed
						// value.
						modeloCoeficiente
								.setValorCalculado(Utilidades.formatTwoDecimals(deductionValue));

						// Marks the debt as covered, so no plain row is added for it.
						reload = true;

						newItem = new TableItem(deductionTable, SWT.NONE);

						newItem.setText(new String[] { "", manualLabel,
								tipoDeduc.getDescripcio(),
								Utilidades.formatPercent(
								fraccionTotal),
								modeloCoeficiente.getClauAdquisicio(),
								Utilidades.formatPercent(
								tipoDeduc.getValor()),
								Utilidades.formatPercent(
								modeloCoeficiente.getValorCalculado()),
								Integer.toString(tipoDeduc.getId()),
								Boolean.toString(modeloCoeficiente.isVitalici()),
								Integer.toString(modeloCoeficiente.getEdad()),
								Boolean.toString(modeloCoeficiente.isTemporal()),
								Integer.toString(modeloCoeficiente.getAnys()),
								modeloCoeficiente.getPercentatgeAdquisicio() });

						newItem.setBackground(paleYellow);

						deducciones.set(deductionCounter, modeloCoeficiente);
					}
				}
			}

			// if deute did not apply to a deduction already stored, create new one
			if (!reload) {
				newItem = new TableItem(deductionTable, SWT.NONE);

				newItem.setText(new String[] { "", manualLabel,
						tipoDeduc.getDescripcio(), Utilidades.formatPercent(fraccionTotal),
						"", Utilidades.formatPercent(tipoDeduc.getValor()), "",
						Integer.toString(tipoDeduc.getId()), "", "", "", "", "" });
			}
		}

		// The total is taken from the rebuilt rows. The selection is reset only when the table is
		// enabled, so a panel locked by disableControls stays locked.
		updateTotal();

		if (deductionTable.getEnabled()) {
			clearSelection();
		}
	}

	/**
	 * Actualiza el total
	 */
	public final void updateTotal() {
		// Sums column 6 of every row after keepDigits, skipping empty cells; for example, 100.00
		// and 50.00 give 150.0, which is then formatted into totalText.
		total = 0;
		
		for (int i = 0; i < deductionTable.getItemCount(); i++) {
			if (!deductionTable.getItem(i).getText(6).equals("")) {
				total = total
							+ Double.parseDouble(Utilidades.keepDigits(
									deductionTable.getItem(i).getText(6)));
			}
		}

		totalText.setText(Utilidades.formatPercent(Double.toString(total)));
	}

	/**
	 *
	 * @param panel  a <code>EditorDeclaracion650Tabs</code> value
	 */
	public final void setParentPanel(final EditorDeclaracion650Tabs panel) {
		// Reloads because the stored deductions and the declarant data come from this panel's
		// model.
		parentPanel = panel;
		loadDeductions();
	}

	/**
	 *
	 * @param tabsPanel  a <code>SuccessionTabs</code> value
	 */
	public final void setDebtModel(final SuccessionTabs tabsPanel) {
		// The tabs' model must be a Model660 for the cast; the table is then rebuilt from its
		// debts.
		model660 = (Model660) tabsPanel.getModel();
		loadDeductions();
	}


	/**
	 * Implementación de SelectionListener
	 *
	 * @param event  a <code>SelectionEvent</code> value
	 */
	@Override
	public final void widgetSelected(final SelectionEvent event) {
		// Any exception while handling the event is shown as a generic error dialog instead of
		// propagating.
		try {
			// Checks every row and enables the row actions; on an empty table nothing changes.
			if (event.getSource() == selectAllButton) {
				if (deductionTable.getItemCount() <= 0) {
					// no hay registros en la tabla
					return;
				}

				for (int i = 0; i < deductionTable.getItemCount(); i++) {
					TableItem nextItem = deductionTable.getItem(i);
					nextItem.setChecked(true);
				}

				distributeButton.setEnabled(true);
				deleteButton.setEnabled(true);
				editButton.setEnabled(true);
				selectAllButton.setEnabled(true);
				totalText.setEnabled(true);
				allCheckbox.setEnabled(true);
				declarantCheckbox.setEnabled(true);
			}
			else if (event.getSource() == allCheckbox) {
				// The two checkboxes behave as an exclusive pair. Checking "all" clears
				// "declarant" and reloads every debt. Unchecking it checks "declarant" and removes
				// the rows whose acquisition key (column 4) is empty.
				if (allCheckbox.getSelection()) {
					declarantCheckbox.setSelection(false);
					loadDeductions();
				}
				else {
					declarantCheckbox.setSelection(true);

					// Iterates backwards so that each removal does not shift the indexes still to
					// be visited.
					for (int i = deductionTable.getItemCount() - 1; i >= 0; i--) {
						if ("".equals(deductionTable.getItem(i).getText(4))) {
							deductionTable.remove(i);
						}
					}
				}
			}
			else if (event.getSource() == declarantCheckbox) {
				// Unchecking "declarant" switches back to "all" and reloads; the return skips the
				// filtering below.
				if (!declarantCheckbox.getSelection()) {
					allCheckbox.setSelection(true);
					loadDeductions();
					return;
				}

				allCheckbox.setSelection(false);

				for (int i = deductionTable.getItemCount() - 1; i >= 0; i--) {
					if ("".equals(deductionTable.getItem(i).getText(4))) {
						deductionTable.remove(i);
					}
				}
			}
		}
		catch (Exception ex) {
			// Error dialog built from catalogue keys error.250 and error.300.
			MessageDialog errDialog;

			errDialog = new MessageDialog(getShell());
			errDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
					2);
		}
	}

	/**
	 * Default selection events are ignored.
	 */
	@Override
	public final void widgetDefaultSelected(final SelectionEvent event) {
		//No implementado
	}
	
}
