/*
 * Lists each asset of the declaration model in a table together with the first reduction the 650
 * model holds for it, and shows the sum of the value column. The constructor builds the controls
 * and then calls loadReductions; both refresh methods swap the two models and load again. Table
 * and button selections go to the listener passed in, not to this panel, whose own handlers do
 * nothing. Each load also records one reduction per asset in reductionsPerGood.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.DatosReduccionesBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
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
 * This class implements a Form panel that shows the reductions for each asset
 * inluded in the declaration. It uses the model 650 list of assets.
 * 
 */
public final class ReductionsPanel extends FormPanel implements SelectionListener {
	/**
	 * Listener notified of the table and button selections.
	 */
	private SelectionListener selectionListener = null;

	/**
	 * Eight columns: asset id, asset description, code, percentage, description, type, type
	 * description and value; updateTotal reads the value column, index 7.
	 */
	public Table reductionsTable = null;

	/**
	 * Both buttons are created in buildControls and disabled again at the end of every load, so
	 * only the external listener can enable them.
	 */
	Button applyButton, deleteButton = null;

	/**
	 * Source of the Model650 whose getBienes list holds the reductions of each asset, matched by
	 * id in loadReductions.
	 */
	private EditorDeclaracion650Tabs modelHolder = null;

	/**
	 * Source of getBens, which decides which assets get a row and in what order.
	 */
	private Model660 declarationModel = null;

	/**
	 * Label for the total.
	 */
	private Label totalLabel = null;

	/**
	 * Total amount.
	 */
	public Text totalText = null;

	/**
	 * Recomputed from zero on each updateTotal call.
	 */
	private double total = 0;

	/**
	 * loadReductions never clears this vector. It adds an entry only when no entry with the same
	 * asset id exists, so an id keeps the reduction it was first stored with across reloads.
	 */
	private Vector reductionsPerGood = new Vector();

	/**
	 * buildControls must run before loadReductions, because the load fills the table and disables
	 * the buttons it creates.
	 */
	public ReductionsPanel(Composite parent, SelectionListener listener, EditorDeclaracion650Tabs eModel, Model660 dModel) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "reducciones.titulo"), 2, 2);
		selectionListener = listener;
		modelHolder = eModel;
		declarationModel = dModel;
		setBounds(new Rectangle(4, 10, 709, 260));
		if (Utilidades.isMac()) {
			setBounds(new Rectangle(4, 1, 709, 260));
		} else {
			setBounds(new Rectangle(4, 10, 709, 260));
		}
		buildControls(Utilidades.getLanguage());
		FormPanel.addHelpIcon(this, "ayuda1.menu.5.8.1");
		loadReductions();
	}

	private void buildControls(String language) {
		// Columns 0, 2 and 5 have width 0, so the asset id, the reduction code and the type are
		// stored in each row but not shown.
		int[] widths = { 0, 160, 0, 60, 188, 0, 160, 90 };
		int[] aligns = { SWT.LEFT, SWT.LEFT, SWT.CENTER, SWT.CENTER, SWT.LEFT, SWT.CENTER, SWT.LEFT, SWT.RIGHT };
		String[] headers = { Utilidades.getMessage(language, "reducciones.columna.idBien"),
				Utilidades.getMessage(language, "reducciones.columna.descBien"),
				Utilidades.getMessage(language, "reducciones.columna.codigo"),
				Utilidades.getMessage(language, "reducciones.columna.porcentaje"),
				Utilidades.getMessage(language, "reducciones.columna.desc"),
				Utilidades.getMessage(language, "reducciones.columna.tipo"),
				Utilidades.getMessage(language, "reducciones.columna.tipodesc"),
				Utilidades.getMessage(language, "reducciones.columna.valor") };
		columnIndex--;
		rowIndex--;
		reductionsTable = addTableWithRows(headers, widths, aligns, 9);
		reductionsTable.setSize(680, 162);
		// Fixed column widths keep the zero-width columns from being dragged open.
		for (int i = 0; i < reductionsTable.getColumnCount(); i++) {
			reductionsTable.getColumn(i).setResizable(false);
		}
		reductionsTable.addSelectionListener(selectionListener);
		applyButton = addWideButton(Utilidades.getMessage(language, "reducciones.boton.aplicar"), textFont, true);
		applyButton.setBackground(paleBlue);
		applyButton.setBounds(10, baseY + 50, LayoutConstants.buttonWidth, LayoutConstants.controlHeight);
		applyButton.setEnabled(false);
		deleteButton = addWideButton(Utilidades.getMessage(language, "reducciones.boton.eliminar"), textFont, true);
		deleteButton.setBackground(paleBlue);
		deleteButton.setBounds(120, baseY + 50, LayoutConstants.buttonWidth + 10, LayoutConstants.controlHeight);
		deleteButton.setEnabled(false);
		applyButton.addSelectionListener(selectionListener);
		deleteButton.addSelectionListener(selectionListener);
		columnIndex += 15;
		totalLabel = addLabel(Utilidades.getMessage(language, "donaciones.total") + ": ", boldFont);
		totalLabel.setBounds(510, 202, 55, 20);
		totalText = addTextFieldFull(18, false, 0, 1, SWT.RIGHT, false);
		totalText.setBounds(570, 200, 120, 20);
		totalText.setText("0.00");
	}

	/**
	 * Sums column 7 of every row and skips empty cells, which belong to assets without a
	 * reduction. keepDigits cleans the formatted text before parsing.
	 */
	public final void updateTotal() {
		total = 0;
		for (int i = 0; i < reductionsTable.getItemCount(); i++) {
			if (!reductionsTable.getItem(i).getText(7).equals("")) {
				total += Double.parseDouble(Utilidades.keepDigits(reductionsTable.getItem(i).getText(7)));
			}
		}
		totalText.setText(Utilidades.formatPercent(Double.toString(total)));
	}

	/**
	 * Executes when the selection method is called.
	 * 
	 * @param event
	 *            The action event
	 */
	public final void widgetSelected(SelectionEvent event) {

	}

	/**
	 * Executes when the default selection method is called.
	 * 
	 * @param event
	 *            The action event
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {

	}

	/**
	 * For each asset, reads its id, type and description, skips type "I" and assets with a linked
	 * legacy, finds the 650 bean with the same id and adds one row.
	 */
	@SuppressWarnings("unchecked")
	private void loadReductions() {
		try {
			Vector beans = ((Model650) modelHolder.getModel()).getBienes();
			Vector bens = declarationModel.getBens();
			// Only the rows are cleared here; reductionsPerGood keeps its earlier entries.
			this.reductionsTable.removeAll();
			for (int i = 0; i < bens.size(); i++) {

				int bienId = 0;
				String bienTipo = "";
				String bienDescripto = "";
				int idBienLegado = 0;

				// Other assets take the first non-empty value of description, situation and
				// entity. Only they can carry a legacy code, so a DadesBeTipusN asset always has
				// 0.
				if (bens.get(i) instanceof DadesBeTipusN) {
					DadesBeTipusN bienN = (DadesBeTipusN) bens.get(i);
					bienId = bienN.getId();
					bienTipo = bienN.getTipus();
					bienDescripto = bienN.getDescripcion();
				} else {
					DadesBe bienI = (DadesBe) bens.get(i);
					bienId = bienI.getId();
					bienTipo = bienI.getTipus();
					if (!"".equals(bienI.getDescripcio())) {
						bienDescripto = bienI.getDescripcio();
					} else if (!"".equals(bienI.getSituacion())) {
						bienDescripto = bienI.getSituacion();
					} else if (!"".equals(bienI.getEntidad())) {
						bienDescripto = bienI.getEntidad();
					}
					idBienLegado = bienI.getCodiBienLegado();
				}

				// Only goods not of type "I" and without a linked legacy are listed.
				if (!"I".equals(bienTipo) && idBienLegado == 0) {
					int idx = 0;
					boolean encontrado = false;
					// Linear search by id. When no bean matches, the asset gets no row at all.
					while (idx < beans.size() && !encontrado) {
						if (bienId == ((DadesBe650) beans.get(idx)).getId()) {
							encontrado = true;
						} else {
							idx++;
						}
					}
					if (encontrado) {
						DadesBe650 bean = (DadesBe650) beans.get(idx);
						// Only the first reduction in the list is shown and recorded.
						if (bean.getLlistaReduccions().size() > 0) {
							DadesReduccio deductionAux = (DadesReduccio) bean.getLlistaReduccions().get(0);
							String tempValor = "";
							if (deductionAux.getValor() != null)
								tempValor = deductionAux.getValor();
							String descripcion = deductionAux.getDesc();
							String tipodesc = deductionAux.getTipusdesc();
							// In Catalan, both description columns use the _ca texts.
							if ("ca".equals(Utilidades.getLanguage())) {
								descripcion = deductionAux.getDesc_ca();
								tipodesc = deductionAux.getTipusdesc_ca();
							}
							String percentage = deductionAux.getPorcentaje();
							// A percentage of "0.0" counts as none, so no "%" is added. For
							// example, "95.0" shows as formatPercent("95.0") followed by "%",
							// while "0.0" shows as formatPercent("") with no sign.
							if (percentage.equals("0.0")) {
								percentage = "";
							}
							String signo = "";
							if (percentage.length() != 0)
								signo = "%";
							TableItem item = new TableItem(this.reductionsTable, SWT.NONE);
							item.setText(new String[] { Integer.toString(bienId), bienDescripto, Integer.toString(deductionAux.getCodi()),
									Utilidades.formatPercent(percentage) + signo, descripcion, Integer.toString(deductionAux.getTipus()),
									tipodesc, Utilidades.formatPercent(tempValor) });
							DatosReduccionesBien datosBd = new DatosReduccionesBien();
							datosBd.setIdBien(bean.getId());
							datosBd.getReducciones().add(deductionAux);

							boolean encontradoBien = false;
							for (int j = 0; !encontradoBien && j < this.reductionsPerGood.size(); j++) {
								if (bean.getId() == ((DatosReduccionesBien) this.reductionsPerGood.get(j)).getIdBien())
									encontradoBien = true;
							}
							if (!encontradoBien) {
								this.reductionsPerGood.add(datosBd);
							}
						} else {
							// A matched asset with no reductions still gets a row, with every
							// column after the description left blank.
							TableItem item = new TableItem(this.reductionsTable, SWT.NONE);
							item.setText(new String[] { Integer.toString(bienId), bienDescripto, "", "", "", "", "", "" });
						}
					}
				}
			}
			// After the rows are rebuilt, the total is recomputed, the selection is cleared and
			// both buttons are disabled until the listener acts.
			this.updateTotal();
			this.reductionsTable.deselectAll();
			this.applyButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	public final void refreshFromContainer(EditorDeclaracion650Tabs eModel, SuccessionTabs sModel) {
		modelHolder = eModel;
		declarationModel = (Model660) sModel.getModel();
		loadReductions();
	}

	@SuppressWarnings("unchecked")
	public final void refreshFromModel(EditorDeclaracion650Tabs eModel, Model660 dModel) {
		modelHolder = eModel;
		declarationModel = dModel;
		loadReductions();
	}

	/**
	 * Leaves the panel read-only. Loading again does not enable the table or the total field.
	 */
	public final void disableControls() {
		this.reductionsTable.setEnabled(false);
		this.deleteButton.setEnabled(false);
		this.applyButton.setEnabled(false);
		this.totalText.setEnabled(false);
	}

	@SuppressWarnings("unchecked")
	public final Vector getReductionsPerGood() {
		return reductionsPerGood;
	}

}
