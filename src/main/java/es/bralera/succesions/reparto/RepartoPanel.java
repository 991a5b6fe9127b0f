/*
 * Lists the declarants (Model650) of a Model660 in a table and edits one at a time in an
 * EditorDeclaracion650Tabs inside a tab folder. A single widgetSelected handler acts on the event
 * source: the DeclarantPanel's new, edit, delete, distribution and table controls, the toolbar's
 * validate, save and close items, and the accept and cancel buttons of a RepartoShell. Saving may
 * ask about surcharge and interest fields, then checks for a duplicate NIF and runs editor
 * validation. If that passes, it appends or replaces the declarant and hands the Model660 to the
 * holder. Distribution either splits assets, ajuar and debts evenly (distributeAssets) or applies
 * ReportSettings shares (applyDistribution), then reattaches earlier exemptions and reductions.
 * The tab folder is disposed and recreated around each editing session, so the editor and toolbar
 * must be rebuilt before use.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.DatosErrorExenReduc;
import es.bralera.succesions.model650.beans.DatosNifBien;
import es.bralera.succesions.model650.beans.DatosVectoresBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.settings.ReportSettings;
import es.bralera.succesions.ui.ConfirmDialog;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.ProgressDialog;
import es.bralera.succesions.ui.SuccessionTabs;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.Kinship;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Panel that manages the declarants (<code>Model650</code>) of a
 * <code>Model660</code> and the distribution of assets among them.
 */
public final class RepartoPanel extends Composite implements SelectionListener{

	/** Panel for list of declarants. Part of parent */
	public DeclarantPanel controls = null;

	/** Tab folder holding the editor */
	public TabFolder tabFolder = null;

	/** Editor of correspondent <code>Model650</code> */
	public EditorDeclaracion650Tabs editor = null;

	/** Model associated */
	public Model660 model = null;

	/** Holder dialog */
	private SuccessionTabs holder = null;

	/** Backup model */
	private Model650 backupModel = null;

	/** Validation errors */
	private Vector errors = new Vector();

	/** Parent shell */
	Shell parentShell = super.getShell();

	/** Error shell */
	Shell errorShell = null;

	/** Error text */
	Text errorText = null;

	/** Update errors button */
	private Button updateButton = null;

	/** Accept errors button */
	private Button acceptButton = null;

	/** Editing flag, means we are modifying a <code>Model650</code> */
	private boolean editing = false;

	/**
	 * The ScrolledComposite given to the constructor; its shell parents the confirmation and
	 * result dialogs shown while saving and distributing, and its height sets the panel's minimum
	 * height.
	 */
	private ScrolledComposite scrolled;

	/**
	 * Toolbar items rebuilt by createToolbar for each editing session; the toolbar is a child of
	 * tabFolder, so disposing the folder takes these widgets with it while the fields keep their
	 * old references until the next createToolbar call.
	 */
	private ToolItem closeItem = null;
	private ToolItem saveItem = null;
	ToolItem validateItem = null;

	/** Progress dialog */
	private ProgressDialog progress = null;

	/**
	 * Set when the distribution button opens a RepartoShell with this panel as listener;
	 * widgetSelected matches its accept and cancel buttons through this field, which keeps
	 * pointing at the last dialog after it is disposed.
	 */
	private RepartoShell repartoDialog = null;

	/**
	 * Filled by applyDistribution with one DatosErrorExenReduc per declarant and asset whose first
	 * exemption, or first manually valued reduction, exceeds the newly calculated value; the same
	 * Vector is handed to the Model660 through setErrorExenciones when it is not empty.
	 */
	public Vector errorExenciones = null;

	/**
	 * Builds the declarant list, then a hidden tab folder, and sizes the panel to whichever is
	 * larger: the bottom of that folder plus 10 pixels, or the scrollable's height minus 8. With
	 * the folder at y 185 and height 420 the sum is 615; a scrollable 700 pixels high then gives a
	 * height of 692, while the width stays 774.
	 */
	public RepartoPanel(ScrolledComposite scrollable, SuccessionTabs converter) {

		super(scrollable, SWT.NONE);

		int totalHeight;

		super.setBounds(Principal.currentBounds);

		// The converter's model must be a Model660; anything else throws ClassCastException before
		// any widget exists.
		this.model = (Model660)converter.getModel();
		this.holder = converter;
		this.scrolled = scrollable;

		// The panel passes itself as both arguments; widgetSelected later tells the
		// DeclarantPanel's buttons and table apart by comparing event sources with its fields.
		controls = new DeclarantPanel(this, this);

		createTabFolder();

		if ((totalHeight = tabFolder.getBounds().y + tabFolder.getBounds().height + 10) < scrollable.getBounds().height) {
			totalHeight = scrollable.getBounds().height-8;
		}

		setBounds(0,0, 774, totalHeight);

	}

	/**
	 * Creates tab control.
	 */
	private void createTabFolder() {

		// The folder starts hidden and is shown only once an editor has been placed in it; callers
		// recreate it whenever a previous session disposed it, since the editor, its toolbar and
		// its tabs all live inside it.
		tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setBounds(10, 185, 740, 420);
		tabFolder.setVisible(false);
		Principal.fitSelectedPage(tabFolder);

	}

	/**
	 * Creates the toolbar
	 */
	private void createToolbar() {

		// Builds the validate, save and close items on a toolbar inside tabFolder, so it must run
		// after the folder exists and again after every recreation. Image paths are "images" plus
		// the platform separator plus a file name, resolved by Utilidades.getResourcePath. Any
		// failure, such as a missing image, is reported with the error.250 and error.253 messages
		// instead of propagating.
		try {
			StringBuffer path = new StringBuffer("images");
			path.append(System.getProperty("file.separator"));

			ToolBar bar = new ToolBar(tabFolder, SWT.NONE);

			// Toolbar position follows the font level: levels 1 and 2 use x 644, level 4 uses x
			// 680 on Mac with a grey background or x 702 elsewhere, and every other level uses x
			// 674.
			if (Utilidades.getFontLevel() != 1 && Utilidades.getFontLevel() != 2) {

				if (4 == Utilidades.getFontLevel()) {

					if (Utilidades.isMac()) {

						bar.setBounds(680, 5, 60, 21);
						bar.setBackground(new Color(Display.getCurrent(), 223, 222, 223));

					} else {

						bar.setBounds(702, 5, 60, 21);

					}

				} else {

					bar.setBounds(674, 0, 70, 20);

				}

			} else {

				bar.setBounds(644, 2, 70, 20);

			}

			/* Validate */
			validateItem = new ToolItem(bar, SWT.PUSH);
			validateItem.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(path.toString() + "CheckMini2.gif")));
			validateItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage(), "sujeto.toolbar.validar"));
			validateItem.addSelectionListener(this);

			/* Save */
			saveItem = new ToolItem(bar, SWT.PUSH);
			saveItem.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(path.toString() + "SaveMini2.gif")));
			saveItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage(), "sujeto.toolbar.guardar"));
			saveItem.addSelectionListener(this);

			/* Close */
			closeItem = new ToolItem(bar, SWT.PUSH);
			closeItem.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(path.toString() + "Close2.gif")));
			closeItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage(), "sujeto.toolbar.cerrar"));
			closeItem.addSelectionListener(this);

		} catch (Exception e) {

			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.253"),
					2);

		}

	}


	/**
	 * Handles selection events
	 */
	public final void widgetSelected(SelectionEvent event) {

		// Loop index shared by the save branch's duplicate check and the accept branch's declarant
		// count.
		int i;

		try {
			/* New declarant */
			if (event.getSource() == controls.newButton) {

				// The progress dialog is closed at the end of this branch; if anything throws, the
				// catch at the end of this method closes it instead.
				progress = new ProgressDialog(this.getShell(), Utilidades.getLabel("barraprogreso.nuevoSP"));

				// A previous save, close or delete disposes the folder, so a new one is needed
				// before the editor and toolbar can be built.
				if (tabFolder.isDisposed()) {
					createTabFolder();
				}

				createToolbar();

				editor = new EditorDeclaracion650Tabs(tabFolder, new Rectangle(0, 0, 732, 394), Utilidades.getLanguage(), this.holder, this.editing, true);

				tabFolder.setVisible(true);

				/* Disable controls */
				controls.table.setEnabled(false);
				// The list is locked while a declarant is being edited so the selection cannot
				// move; the save branch writes back to the selected index.
				controls.newButton.setEnabled(false);
				controls.deleteButton.setEnabled(false);
				controls.editButton.setEnabled(false);
				controls.distributionButton.setEnabled(false);

				this.saveItem.setEnabled(true);
				this.validateItem.setEnabled(true);

				// false marks a new declarant: save appends it instead of replacing a row, and
				// both duplicate-NIF checks compare against every row.
				this.editing = false;

				progress.closeProgress();

			/* Edit */
			} else if (event.getSource() == controls.editButton) {

				// Reverses the disabling done when a row is clicked, turning the read-only view of
				// the selected declarant into an editable one, while the list controls are locked
				// in turn.
				editor.declaranteTab.declarantPanel.enableFields();
				editor.declaracionTab.reduccionesPanel.refreshState();
				editor.declaracionTab.otrosPanel.enableFields();
				editor.repartoTab.assetsPanel.habilitarTabla();
				editor.deudasTab.widgets.enableControls();
				editor.exencionesTab.view.enableEditing();
				editor.donacionesTab.widgets.newButton.setEnabled(true);
				editor.donacionesTab.widgets.donationTable.setEnabled(true);
				editor.donacionesTab.widgets.totalText.setEnabled(true);
				editor.reduccionesTab.form.reductionsTable.setEnabled(true);
				editor.reduccionesTab.form.totalText.setEnabled(true);
				editor.liquidacionTab.content.enableFields();
				controls.table.setEnabled(false);
				controls.editButton.setEnabled(false);
				controls.newButton.setEnabled(false);
				controls.deleteButton.setEnabled(false);
				controls.distributionButton.setEnabled(false);
				this.saveItem.setEnabled(true);
				this.validateItem.setEnabled(true);
				this.editing = true;

				// A copy of the editor's model taken at the start of editing; the close branch
				// hands it back to the editor through setModel to discard changes.
				backupModel = (Model650)editor.getModel();
				backupModel = backupModel.copy();

			/* Save */
			} else if (event.getSource() == saveItem) {

				/* Comprobar que se ha informado la fecha de la casilla 2 */
				String aux = "";

				// A Model660 without a casilla2 value is treated as "//", which blocks saving with
				// the aviso.repartoManual warning.
				if (this.model.getData().get(new Integer(Model6502.casilla2)) == null)
					aux = "//";
				else
					aux = this.model.getData().get(new Integer(Model6502.casilla2)).toString();

				if ("//".equals(aux)) {
						MessageDialog dialog = new MessageDialog(this.getShell());
						dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"),
								Utilidades.getMessage(Utilidades.getLanguage(), "aviso.repartoManual"),
								1);
						return;
				}

				// continueSave becomes false only when the user declines one of the confirmation
				// dialogs below.
				boolean continueSave = true;

				int recargoNeeded = 0;

				//Recargo calculado para este declarante
				this.editor.saveToModel();
				// recargoCalculado comes from Utilidades.calcInterest over the six-month deadline
				// derived from the declarant's casilla2, its casilla90 value and the casilla280
				// rate; it stays 0 unless casilla2 has exactly 10 characters, and negative results
				// are clamped to 0.
				double recargoCalculado = 0;

				// A missing casilla280 value throws here and ends in the generic error message of
				// the catch.
				double tipo = Double.parseDouble(((Model650) this.editor.getModel()).getData().get(new Integer(Model6502.casilla280)).toString());
				String casilla2 = ((Model650) this.editor.getModel()).getData().get(new Integer(Model6502.casilla2)).toString();

				if (!"//".equals(casilla2) && (casilla2.length()==10)){

					String interestDate = Utilidades.getDeadlineSixMonths(casilla2);

					recargoCalculado = Utilidades.calcInterest(interestDate, ((Model650)this.editor.getModel()).getData().get(new Integer(Model6502.casilla90)).toString(), tipo);

					if (recargoCalculado < 0)
						recargoCalculado=0;
				}

				//Intereses de demora calculados para este declarante
				this.editor.saveToModel();
				// Same inputs as the surcharge above, passed through calcInterestDetailed instead
				// of calcInterest, and again clamped at 0.
				double interesesDemoraCalculado = 0;

				casilla2 = ((Model650) this.editor.getModel()).getData().get(new Integer(Model6502.casilla2)).toString();
				if (!"//".equals(casilla2) && casilla2.length()==10)
					interesesDemoraCalculado = Utilidades.calcInterestDetailed(Utilidades.getDeadlineSixMonths(casilla2), ((Model650)this.editor.getModel()).getData().get(new Integer(Model6502.casilla90)).toString(), Double.parseDouble(((Model650) this.editor.getModel()).getData().get(new Integer(Model6502.casilla280)).toString()));

				if (interesesDemoraCalculado < 0)
					interesesDemoraCalculado = 0;

				/* Desglose recargos */
				if ((recargoCalculado != 0)||(interesesDemoraCalculado != 0)){

					// recargoNeeded picks the warning. Only a surcharge computed and casilla275
					// empty or "0.00" gives 1. Only interest computed and casilla251 empty gives
					// 2. With both computed: casilla275 filled and casilla251 empty gives 2,
					// casilla275 empty and casilla251 filled gives 1, neither filled gives 3, both
					// filled gives 0. Nothing computed gives 0.
					if ((interesesDemoraCalculado == 0) && (this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )) == null ||
					        "0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )).toString()))){

							recargoNeeded = 1;

					}else if (recargoCalculado == 0 && interesesDemoraCalculado != 0){

						if (this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )) == null ||
								"0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )).toString()))
							recargoNeeded = 2;

					}else if (recargoCalculado != 0 && interesesDemoraCalculado!= 0){

						if ((this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )) != null &&
						        !("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )).toString())))  ||
						        (this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )) != null &&
								!("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )).toString())))){

							if ((this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )) != null &&
								!("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )).toString())))  &&
								(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )) == null ||
								("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )).toString())))) {

								recargoNeeded = 2;

							} else if ((this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )) == null ||
									("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla275 )).toString())))  &&
									(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )) != null &&
									!("0.00".equals(this.editor.getModel().getData().get( new Integer( Model6502.casilla251 )).toString())))) {

								recargoNeeded = 1;

							}

						} else {

							recargoNeeded = 3;

						}

					}
				}

				// Each warning is a ConfirmDialog whose shell is pumped through the display's
				// event loop until disposed, which blocks this handler until the user answers;
				// isConfirmed then decides whether saving goes on.
				if (recargoNeeded == 1) {
					ConfirmDialog questionDialog = new ConfirmDialog(this.scrolled.getShell());
					questionDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargo"),
							1);

					while (!questionDialog.shell.isDisposed()) {

						if (!questionDialog.shell.getDisplay().readAndDispatch())
							questionDialog.shell.getDisplay().sleep();

					}

					continueSave = questionDialog.isConfirmed();

				} else if (recargoNeeded == 2) {
					ConfirmDialog questionDialog = new ConfirmDialog(this.scrolled.getShell());
					questionDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.intereses"),
							1);

					while (!questionDialog.shell.isDisposed()) {

						if (!questionDialog.shell.getDisplay().readAndDispatch())
							questionDialog.shell.getDisplay().sleep();

					}

					continueSave = questionDialog.isConfirmed();

				} else if (recargoNeeded == 3) {
					ConfirmDialog questionDialog = new ConfirmDialog(this.scrolled.getShell());
					questionDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargoIntereses"),
							1);

					while (!questionDialog.shell.isDisposed()) {

						if (!questionDialog.shell.getDisplay().readAndDispatch())
							questionDialog.shell.getDisplay().sleep();
					}

					continueSave = questionDialog.isConfirmed();

				}

				// Declining any of the three warnings abandons the save with the editor still open
				// and nothing written to the Model660.
				if (recargoNeeded != 0) {
					if (!continueSave)
						return;
				}

				boolean exist = false;

				// The NIF typed in the editor is compared, ignoring case, against the first column
				// of every row; when editing, the row being edited is skipped so a declarant can
				// be saved under its own NIF. A match adds error.302 and skips editor.validate.
				for (i = 0; i < controls.table.getItemCount() && !exist; i++) {

					if (controls.table.getItem(i).getText(0).equalsIgnoreCase(this.editor.declaranteTab.declarantPanel.nif.getText())){

						if (!editing || (editing && controls.table.getSelectionIndex() != i)){

							exist = true;

							errors.add(Utilidades.getLabel("error.302"));
						}
					}
				}

				// editor.validate replaces the errors Vector with a fresh list of messages.
				if (!exist) {

					/* Validar el declarante */
					this.errors = editor.validate();

				}

				// An empty list means the declarant is accepted; a still-open error window from a
				// previous attempt is closed first.
				if (this.errors.size() <= 0) {

					if (errorShell != null && !errorShell.isDisposed())
						errorShell.close();

					// A new declarant is appended to the Model660's list, creating the Vector if
					// there is none, and gets a new last table row from refreshRow(-1), keeping
					// row order equal to list order, which row clicks and delete rely on. The row
					// is built from the editor's model, so saveToModel must run first;
					// assignGoodsByNif then attaches tipo N assets carrying the same NIF.
					if (!editing) {

						this.editor.saveToModel();

						Vector declarants = this.model.getDeclarantes();

						/* Add to model*/
						if (declarants != null) {

							declarants.add((Model650)this.editor.getModel());
							this.model.setDeclarantes(declarants);

						} else {

							declarants = new Vector();
							declarants.add((Model650)this.editor.getModel());
							this.model.setDeclarantes(declarants);

						}

						refreshRow(-1);
						this.assignGoodsByNif(((Model650)editor.getModel()).getData().get(new Integer(Model6502.casilla5)).toString());
						tabFolder.dispose();
						controls.table.setEnabled(true);
						controls.newButton.setEnabled(true);
						controls.distributionButton.setEnabled(true);

					} else {

						if (editor == null)
							editor = new EditorDeclaracion650Tabs(tabFolder, new Rectangle(0, 0, 732, 394), Utilidades.getLanguage(), this.holder, this.editing, true);


						editor.saveToModel();
						Vector declarantes = this.model.getDeclarantes();
						// Replaces the declarant at the selected row; this relies on the list
						// having been locked since the row was clicked, so the index still points
						// at the declarant loaded into the editor.
						declarantes.set(controls.table.getSelectionIndex(), (Model650)editor.getModel());
						model.setDeclarantes(declarantes);
						refreshRow(controls.table.getSelectionIndex());

						tabFolder.dispose();
						controls.table.setEnabled(true);
						controls.newButton.setEnabled(true);
						controls.deleteButton.setEnabled(false);
						controls.editButton.setEnabled(false);
						controls.distributionButton.setEnabled(true);
					}

					// After an automatic distribution, a pending avisoUltimoManual flag turns the
					// distribution state back to manual, so the recomputation below is skipped and
					// the holder receives the updated model.
					if (this.model.repartoUltimoAutomatico) {

						if (this.model.avisoUltimoManual) {
							this.model.repartoUltimoAutomatico = false;
							holder.setModel(this.model);
						}
					}

					// While the last distribution is still automatic, each declarant with a
					// casilla20 other than 5 gets its calculated asset values recomputed. This
					// happens only when the Model660 holds the year count that applyDistribution
					// stores under key 9991039, and only for assets with an acquisition key.
					// Example: value 1000, percentage "50" and a reduction rate of 0.9 give 1000 ×
					// 50 × 0.9 / 100 = 450.00; with fraction 1/4 instead, 1000 × 1 × 0.9 / 4 =
					// 225.00.
					if (this.model.repartoUltimoAutomatico) {

						Vector declarantes = this.model.getDeclarantes();

						for (int x = 0; x < declarantes.size(); x++) {

							Model650 modelo650 = (Model650)declarantes.get(x);
							// -1 stands for a missing casilla20 and, like 5, leaves that
							// declarant's assets untouched.
							int casilla20 = -1;

							if (((Model650)declarantes.get(x)).getData().get(new Integer(Model6502.casilla20)) != null)
								casilla20 = Integer.parseInt(((Model650)declarantes.get(x)).getData().get(new Integer(Model6502.casilla20)).toString());

							if (casilla20 != 5 && casilla20 != -1) {

								Vector bienes = modelo650.getBienes();

								for (int z = 0; z < bienes.size(); z++) {

									DadesBe650 bien = (DadesBe650)bienes.get(z);

									if (model.getData().get(new Integer(9991039)) != null) {

										int edadVitalicia = (Integer.parseInt(model.getData().get(new Integer(9991039)).toString()));
										double coeficienteReduccion = Double.parseDouble(Utilidades.getReductionRate(bien.getClauAdquisicio(), bien.isVitalici(), edadVitalicia, bien.getAnys()));
										double valorFinal = Double.parseDouble(bien.getValor());

										if (!"".equals(bien.getClauAdquisicio())) {

											if (!"".equals(bien.getPercentatge())) {

												valorFinal = valorFinal * Double.parseDouble(bien.getPercentatge()) * coeficienteReduccion / 100d;

											} else {

												valorFinal = valorFinal * Double.parseDouble(bien.getFraccionNumerador()) * coeficienteReduccion / Double.parseDouble(bien.getFraccionDenominador());

											}

											bien.setValorCalculado(Utilidades.formatTwoDecimals(valorFinal));
											bienes.set(z,bien);

										}

									}

								}

								modelo650.setBienes(bienes);

							}

							// The rebuilt declarant is written back into the Model660's own list
							// at the same index before the holder is refreshed.
							this.model.getDeclarantes().set(x, modelo650);

						}

						holder.setModel(this.model);
					}

				} else {

					// Any open error window is closed and a new one built, so only one window
					// shows and its title and text reflect the current errors.
					if (errorShell != null && !errorShell.isDisposed()) {
						errorShell.close();
						showErrorShell();

					} else {
						showErrorShell();

					}

				}


			/* Distribution */
			} else if (event.getSource() == controls.distributionButton) {

				// Distribution needs the Model660's casilla2. A missing value gives aviso.reparto,
				// and a value not 10 characters long or rejected by Utilidades.isValidDate gives
				// aviso.reparto2; only a valid one opens the RepartoShell.
				String aux2 = "//";

				int repartoAutom=0;

				if (this.model.getData().get(new Integer(Model6502.casilla2)) != null)
					aux2 = this.model.getData().get(new Integer(Model6502.casilla2)).toString();

				if ("//".equals(aux2)) {

					MessageDialog dialog = new MessageDialog(this.getShell());
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.reparto"),
							1);

				} else if ((aux2.length()!=10) || (!Utilidades.isValidDate(aux2))){

					MessageDialog dialog = new MessageDialog(this.getShell());
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.reparto2"),
							1);

				} else {

					repartoDialog = new RepartoShell(this,this);

					// The option stored by the last accepted distribution is preselected; any
					// value outside 1 to 4 leaves every option unselected.
					if ((repartoAutom=this.model.getRepartoAutom())==1){

						repartoDialog.repartoPanel.reparto1Button.setSelection(true);

					} else if (repartoAutom==2) {

						repartoDialog.repartoPanel.reparto2Button.setSelection(true);

					} else if (repartoAutom==3) {

						repartoDialog.repartoPanel.reparto3Button.setSelection(true);

					} else if (repartoAutom==4) {

						repartoDialog.repartoPanel.reparto4Button.setSelection(true);

					}

				}

			} else if (repartoDialog != null && repartoDialog.repartoPanel!=null && event.getSource() == repartoDialog.repartoPanel.cancelarButton){

				// Cancelling closes and disposes the dialog without touching the model.
				repartoDialog.shell.close();
				repartoDialog.shell.dispose();

			} else if (repartoDialog != null && repartoDialog.repartoPanel != null && event.getSource() == repartoDialog.repartoPanel.aceptarButton) {

				String casilla20aux = "";
				int numVitPrimario = 0;
				int veces = 0;
				boolean realizarReparto = true;

				realizarReparto = true;

				// Accepting with no option selected shows error.305 and keeps the dialog open.
				if (!repartoDialog.repartoPanel.reparto1Button.getSelection() &&
						!repartoDialog.repartoPanel.reparto2Button.getSelection() &&
						!repartoDialog.repartoPanel.reparto3Button.getSelection() &&
						!repartoDialog.repartoPanel.reparto4Button.getSelection()) {

					MessageDialog dialog = new MessageDialog(this.getShell());
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso.ventana"),
							Utilidades.getMessage(Utilidades.getLanguage(), "error.305"),
							1);
					realizarReparto = false;
				}

				// Options 2 to 4 need exactly one declarant whose casilla20 is "5" and at least
				// one whose casilla20 is outside "5" to "12", "" and "-1". With four declarants
				// coded "5", "6", "1" and "1", numVitPrimario is 1, veces is 1 and 4 − 1 − 1 = 2.
				// The distribution may then proceed, after a yes/no question because veces is
				// above 0. No "5", or two of them, gives error.308.
				if (repartoDialog.repartoPanel.reparto2Button.getSelection() ||
						repartoDialog.repartoPanel.reparto3Button.getSelection() ||
						repartoDialog.repartoPanel.reparto4Button.getSelection()) {

					realizarReparto = true;
					Vector declarantes = holder.model.getDeclarantes();

					for (i=0; i < declarantes.size(); ++i) {

						// The stored casilla20 is cast to String; a missing value counts as "" and
						// so as one of the veces.
						casilla20aux = "";
						if (((Model650)declarantes.get(i)).getData().get(new Integer(Model6502.casilla20)) != null) {
							casilla20aux = (String)((Model650)declarantes.get(i)).getData().get(new Integer(Model6502.casilla20));
						}

						if (casilla20aux.equals("5")) {
							numVitPrimario++;
						} else if (
								casilla20aux.equals("6") ||
								casilla20aux.equals("7") ||
								casilla20aux.equals("8") ||
								casilla20aux.equals("9") ||
								casilla20aux.equals("10") ||
								casilla20aux.equals("11") ||
								casilla20aux.equals("12") ||
								casilla20aux.equals("") ||
								casilla20aux.equals("-1")){

							veces++;
						}
					}

					if (!(numVitPrimario == 1 && ((declarantes.size()-numVitPrimario-veces) > 0))) {

						MessageDialog dialog = new MessageDialog(this.getShell());
						dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"aviso.ventana"),
								Utilidades.getMessage(Utilidades.getLanguage(),"error.308"),
								1);

						realizarReparto = false;

					} else if (numVitPrimario==1 && ((declarantes.size()-numVitPrimario-veces) > 0)){

						if (veces > 0) {

							MessageBox answer = new MessageBox(this.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
							answer.setText(Utilidades.getMessage(Utilidades.getLanguage(),"aviso.ventana"));
							answer.setMessage(Utilidades.getMessage(Utilidades.getLanguage(),"error.309"));

							int returnCode = answer.open();

							//Si se pulsa el botón No
							if (returnCode == SWT.NO)
								realizarReparto = false;
						}
					}
				}

				if (realizarReparto) {

					// repartoAutom records the chosen option from 1 to 4 and is stored in the
					// Model660. The model is marked as automatically distributed and handed to the
					// holder before any distribution runs.
					int repartoAutom = 0;

					if (repartoDialog.repartoPanel.reparto1Button.getSelection()) {
						repartoAutom=1;
					}
					if (repartoDialog.repartoPanel.reparto2Button.getSelection()) {
						repartoAutom=2;
					}
					if (repartoDialog.repartoPanel.reparto3Button.getSelection()) {
						repartoAutom=3;
					}
					if (repartoDialog.repartoPanel.reparto4Button.getSelection()) {
						repartoAutom=4;
					}

					this.model.setRepartoAutom(repartoAutom);
					this.model.repartoUltimoAutomatico= true;
					this.model.avisoUltimoManual = false;
					holder.setModel(this.model);

					// Option 1 splits assets, ajuar and debts evenly through distributeAssets.
					// Options 2 to 4 pass applyDistribution a list of ReportSettings: the title
					// picks the recipients (C for the declarant coded 5, H for the rest), the
					// subtitle the acquisition key, columns and rows the share numerator and
					// denominator, and enabled the vitalici flag.
					if (repartoDialog.repartoPanel.reparto1Button.getSelection()) {
						distributeAssets();
					} else if (repartoDialog.repartoPanel.reparto2Button.getSelection()) {

						// Option 2: the declarant coded 5 takes 1/2 with key U. Each other
						// declarant gets two entries per asset, keys N and P, each of 1 /
						// ((declarants − 1) × 2); with three declarants that is 1/4 each.
						Vector settings = new Vector();

						ReportSettings cVitalicio = new ReportSettings();
						cVitalicio.setTitle("C");
						cVitalicio.setSubtitle("U");
						cVitalicio.setColumns(1);
						cVitalicio.setRows(2);
						cVitalicio.setEnabled(true);
						settings.add(cVitalicio);

						ReportSettings hVitalicio = new ReportSettings();
						hVitalicio.setTitle("H");
						hVitalicio.setSubtitle("N");
						hVitalicio.setColumns(1);
						hVitalicio.setRows(2);
						hVitalicio.setEnabled(true);
						settings.add(hVitalicio);

						hVitalicio = new ReportSettings();
						hVitalicio.setTitle("H");
						hVitalicio.setSubtitle("P");
						hVitalicio.setColumns(1);
						hVitalicio.setRows(2);
						hVitalicio.setEnabled(true);
						settings.add(hVitalicio);

						applyDistribution(settings);
					} else if (repartoDialog.repartoPanel.reparto3Button.getSelection()) {

						// Option 3: the declarant coded 5 takes the whole asset with key U, and
						// each other declarant takes 1 / (declarants − 1) with key N.
						Vector settings = new Vector();

						ReportSettings cVitalicio = new ReportSettings();
						cVitalicio.setTitle("C");
						cVitalicio.setSubtitle("U");
						cVitalicio.setColumns(1);
						cVitalicio.setRows(1);
						cVitalicio.setEnabled(true);
						settings.add(cVitalicio);

						ReportSettings hVitalicio = new ReportSettings();
						hVitalicio.setTitle("H");
						hVitalicio.setSubtitle("N");
						hVitalicio.setColumns(1);
						hVitalicio.setRows(1);
						hVitalicio.setEnabled(true);
						settings.add(hVitalicio);

						applyDistribution(settings);
					} else if (repartoDialog.repartoPanel.reparto4Button.getSelection()) {

						// Option 4 shares depend on the number n of other declarants. Up to 4
						// gives the declarant coded 5 2/3 and each other 1/(n × 3); more gives 1/2
						// and 1/(n × 2). With four others: 2/3 + 4 × 1/12 = 1; with five: 1/2 + 5
						// × 1/10 = 1.
						int numeroHeredadas = controls.table.getItemCount() - 1;

						if (numeroHeredadas <= 4) {

							Vector settings = new Vector();

							ReportSettings cVitalicio = new ReportSettings();
							cVitalicio.setTitle("C");
							cVitalicio.setSubtitle("P");
							cVitalicio.setColumns(2);
							cVitalicio.setRows(3);
							cVitalicio.setEnabled(true);
							settings.add(cVitalicio);

							ReportSettings hVitalicio = new ReportSettings();
							hVitalicio.setTitle("H");
							hVitalicio.setSubtitle("P");
							hVitalicio.setColumns(1);
							hVitalicio.setRows(3);
							hVitalicio.setEnabled(true);
							settings.add(hVitalicio);

							applyDistribution(settings);

						} else {

							Vector settings = new Vector();

							ReportSettings cVitalicio = new ReportSettings();
							cVitalicio.setTitle("C");
							cVitalicio.setSubtitle("P");
							cVitalicio.setColumns(1);
							cVitalicio.setRows(2);
							cVitalicio.setEnabled(true);
							settings.add(cVitalicio);

							ReportSettings hVitalicio = new ReportSettings();
							hVitalicio.setTitle("H");
							hVitalicio.setSubtitle("P");
							hVitalicio.setColumns(1);
							hVitalicio.setRows(2);
							hVitalicio.setEnabled(true);
							settings.add(hVitalicio);

							applyDistribution(settings);
						}
					}

					// These flags are set on the holder's model, and the dialog closed, only after
					// a distribution ran; a refused or invalid choice leaves the dialog open.
					holder.model.repartoAutoEfectuado = true;
					holder.model.avisoRepartoAutoEfectuado = false;
					repartoDialog.shell.close();
					repartoDialog.shell.dispose();
				}

			/* Table click */
			} else if (event.getSource() == controls.table) {

				// Clicking a row opens that declarant read-only. The folder is rebuilt, and the
				// editor works on a copy of the Model650, so nothing reaches the Model660 before a
				// save; the editor's controls stay disabled until Edit is pressed.
				progress = new ProgressDialog(this.getShell(), Utilidades.getLabel("barraprogreso.cargaSP"));

				// editing stays true from here through Edit and save, which then replaces the
				// selected row instead of appending.
				editing = true;

				if (!tabFolder.isDisposed())
					tabFolder.dispose();

				int selected = controls.table.getSelectionIndex();
				createTabFolder();
				Model650 model650 = (Model650)model.getDeclarantes().get(selected);
				// The table's row index is used directly as the declarant index, which holds
				// because rows are appended, replaced and removed in step with the list.
				editor = new EditorDeclaracion650Tabs(tabFolder, new Rectangle(0, 0, 732, 394), Utilidades.getLanguage(), this.holder, model650.copy(), editing);
				editor.loadFromModel();
				controls.newButton.setEnabled(false);
				controls.editButton.setEnabled(true);
				controls.deleteButton.setEnabled(true);
				controls.distributionButton.setEnabled(false);
				tabFolder.setVisible(true);

				createToolbar();

				// Save and validate stay off in the read-only view; the Edit branch turns them
				// back on.
				this.saveItem.setEnabled(false);
				this.validateItem.setEnabled(false);

				editor.declaranteTab.declarantPanel.disableFields();
				editor.declaracionTab.reduccionesPanel.clear();
				editor.declaracionTab.otrosPanel.disableFields();
				editor.repartoTab.assetsPanel.desactivarControles();
				editor.deudasTab.widgets.disableControls();
				editor.exencionesTab.view.disableEditing();
				editor.donacionesTab.widgets.deleteButton.setEnabled(false);
				editor.donacionesTab.widgets.editButton.setEnabled(false);
				editor.donacionesTab.widgets.newButton.setEnabled(false);
				editor.donacionesTab.widgets.donationTable.setEnabled(false);
				editor.donacionesTab.widgets.totalText.setEnabled(false);
				editor.reduccionesTab.form.disableControls();
				editor.liquidacionTab.content.disableFields();

				// A Model660 in state "no_pagado", "enviado" or "pagado" keeps all four list
				// buttons disabled, so its declarants can be viewed but not changed or
				// redistributed.
				String estado = holder.getModel().getEstado();

				if (estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado")) {
					controls.newButton.setEnabled(false);
					controls.editButton.setEnabled(false);
					controls.deleteButton.setEnabled(false);
					controls.distributionButton.setEnabled(false);
				}

				progress.closeProgress();

			/* Close */
			} else if (event.getSource() == closeItem) {

				// Closing discards the session: the error window and folder go, and the list is
				// unlocked. Distribution is offered only when rows exist, subject to the same
				// state lock as a row click.
				if (errorShell != null && !errorShell.isDisposed())
					errorShell.close();

				tabFolder.dispose();
				controls.table.setEnabled(true);
				controls.newButton.setEnabled(true);
				controls.editButton.setEnabled(false);
				controls.deleteButton.setEnabled(false);
				if (controls.table.getItemCount()> 0)
					controls.distributionButton.setEnabled(true);

				String estado = holder.getModel().getEstado();

				if (estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado")) {
					controls.newButton.setEnabled(false);
					controls.editButton.setEnabled(false);
					controls.deleteButton.setEnabled(false);
					controls.distributionButton.setEnabled(false);
				}


				// Puts the copy taken by the Edit branch back into the editor; the Model660 was
				// only changed by a successful save.
				this.editor.setModel(this.backupModel);
				// After an automatic distribution, avisoUltimoManual is cleared so a later save
				// does not switch the model back to manual.
				if (this.model.repartoUltimoAutomatico) {
					this.model.avisoUltimoManual = false;
					holder.setModel(this.model);
				}

			/* Delete */
			} else if (event.getSource() == controls.deleteButton) {

				// Removes the selected declarant from the Model660 and its row at the same index,
				// keeping list and table aligned; in this class the delete button is enabled only
				// by the row-click branch, which sets a selection.
				int selected = controls.table.getSelectionIndex();
				tabFolder.dispose();
				model.getDeclarantes().remove(selected);
				controls.table.remove(selected);
				controls.newButton.setEnabled(true);
				controls.editButton.setEnabled(false);
				controls.deleteButton.setEnabled(false);
				if (controls.table.getItemCount()> 0)
					controls.distributionButton.setEnabled(true);

			/* Validate */
			} else if (event.getSource() == validateItem) {

				/* Transfer data to model and validate*/
				this.errors = editor.validate();
				int index;
				boolean exist = false;

				// For a new declarant, the casilla5 value is compared case-sensitively with the
				// first column of each row, unlike the case-insensitive check on save; a match
				// appends a message built from error.287a, the NIF and error.287b.
				if (!editing){

					for (index=0; index<controls.table.getItemCount(); index++){

						if (controls.table.getItem(index).getText(0).equals(editor.getModel().getData().get(new Integer(Model6502.casilla5)))){

							exist = true;

						}
					}

					if (exist) {
						errors.add(Utilidades.getLabel("error.287a") +
								editor.getModel().getData().get(new Integer(Model6502.casilla5)) +
								Utilidades.getLabel("error.287b"));
					}
				}

				// With errors, validate is disabled and the error window opened; otherwise a
				// sinerrores2 information dialog confirms the declarant passed.
				if (this.errors.size() > 0) {

					this.validateItem.setEnabled(false);
					showErrorShell();

				} else {

					MessageDialog dialog = new MessageDialog(scrolled.getShell());
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"),
							Utilidades.getMessage(Utilidades.getLanguage(), "sinerrores2"),
							0);

				}

			}

		} catch (Exception ex) {

			// Any exception from any branch is printed, the last progress dialog is closed if one
			// exists, and a generic error.300 message is shown; widget state changed before the
			// failure is not rolled back.
			ex.printStackTrace();

			if (progress != null)
				progress.closeProgress();

			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
					2);

		}
	}

	/**
	 * Called when the widget is double-clicked.
	 */
	public final void widgetDefaultSelected(SelectionEvent event) {

	}

	/**
	 * Row -1 appends a new table row, and any other value rewrites that row; the text comes from
	 * the editor's model, so callers run saveToModel first. Columns are casilla5, casilla6 and the
	 * kinship description of casilla20, and the row ends up selected.
	 */
	private void refreshRow(int row) {

		TableItem item;

		if (row == -1)
			item = new TableItem(controls.table, SWT.NONE);
		else
			item = controls.table.getItem(row);

		if (item != null) {

			// getCatalogDescription returns "" for an unknown or missing code, leaving the third
			// column blank.
			String casilla20 = getCatalogDescription((String)editor.getModel().getData().get(new Integer(Model6502.casilla20)));

			item.setText(new String[]{(String)editor.getModel().getData().get(new Integer(Model6502.casilla5)),
					(String)editor.getModel().getData().get(new Integer(Model6502.casilla6)),
					casilla20});

			controls.table.setSelection(item);
		}
	}

	/**
	 * Shows the validation errors dialog.
	 */
	private void showErrorShell() {

		// Opens a window on the right quarter of the primary monitor listing the validation
		// messages, with the error count in its title. On a 1920×1080 monitor it is 480 wide at x
		// 1440, y 30, and 880 high. Creation failures show error.257.
		Monitor primary;
		Rectangle bounds;

		try {

			errorShell = new Shell(parentShell, SWT.BORDER|SWT.CLOSE|SWT.TITLE);
			errorShell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.appIcon)));
			primary = Display.getCurrent().getPrimaryMonitor();
			bounds = primary.getBounds();

			errorShell.setLocation(bounds.width - (bounds.width*25) / 100, 30);
			errorShell.setSize((bounds.width*25) / 100, bounds.height - 200);
			errorShell.setMinimumSize((bounds.width*25) / 100, bounds.height - 200);

			// The dispose, accept and update listeners all receive this panel as their target.
			errorShell.addDisposeListener(new EnableOnDisposeListener(this));
			errorShell.setText(Utilidades.getLabel("titulo.validacion") + ": " + errors.size() + " " + Utilidades.getLabel("errores"));

			errorText = new Text(errorShell, SWT.MULTI|SWT.WRAP|SWT.V_SCROLL|SWT.BORDER);
			errorText.setBounds(10, 10, errorShell.getBounds().width-27, errorShell.getBounds().height-100);
			errorText.setEditable(false);
			errorText.setBackground(new Color(Display.getDefault(), 244, 183, 111));

			// errors holds Strings; each message is followed by a newline so each appears on its
			// own line.
			for (int i=0; i<errors.size(); i++) {
				errorText.append((String)errors.get(i));
				errorText.append("\n");
			}

			acceptButton = new Button(errorShell, SWT.NONE);
			acceptButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
			acceptButton.setBounds(errorShell.getBounds().width / 2 - 85, errorShell.getBounds().height - 80, 80, 25);
			acceptButton.setText(Utilidades.getLabel("aceptar"));
			acceptButton.addSelectionListener(new CloseDialogListener(this));

			updateButton = new Button(errorShell, SWT.NONE);
			updateButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
			updateButton.setBounds(errorShell.getBounds().width / 2 + 5, errorShell.getBounds().height - 80, 80, 25);
			updateButton.setText("Actualizar");
			updateButton.addSelectionListener(new ValidationListener(this));

			errorShell.open();

		} catch (Exception e) {

			MessageDialog dialog = new MessageDialog(this.parentShell);
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.257"),
					2);

		}
	}

	/**
	 * Loads the declarant at the given index into a new editor working on a copy, keeping the
	 * current editing flag. When a folder is present it is replaced and shown with a fresh
	 * toolbar; when it is already disposed, no new folder is created first. Failures are printed
	 * and reported with error.257.
	 */
	public final void loadDeclarante(int selected) {

		try {

			Model650 model650 = (Model650)model.getDeclarantes().get(selected);
			boolean recreateButtons = false;

			if (!tabFolder.isDisposed()) {

				tabFolder.dispose();
				createTabFolder();
				recreateButtons = true;

			}

			editor = new EditorDeclaracion650Tabs(tabFolder, new Rectangle(0, 0, 732, 394), Utilidades.getLanguage(), this.holder, model650.copy(), editing);
			editor.loadFromModel();

			if (recreateButtons) {

				tabFolder.setVisible(true);
				createToolbar();

			}

		} catch (Exception e) {

			e.printStackTrace();

			MessageDialog dialog = new MessageDialog(this.parentShell);
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.257"),
					2);

		}

	}

	/**
	 * Replaces the Model660 and reloads the list from its declarants; an open editor keeps working
	 * on its own copy.
	 */
	public final void setModel(Model660 model660) {

		model = model660;

		controls.loadDeclarants(model.getDeclarantes());

	}

	public final Vector getDeclarantes() {

		return model.getDeclarantes();

	}

	/**
	 * Switches to a new SuccessionTabs. An editor inside a live folder is rebound to it, and the
	 * holder is replaced and given its own Model660 back. When no session is showing, the
	 * distribution button follows whether the list has rows.
	 */
	public final void updateHolder(SuccessionTabs converter) {

		if (!tabFolder.isDisposed()){

			if (editor != null)
				editor.bindContext(converter);

		}
		this.holder = converter;

		this.holder.setModel((Model660)converter.getModel());

		if (!tabFolder.isDisposed() && !tabFolder.isVisible()) {

			if (controls.table.getItemCount()>0) {

				this.controls.distributionButton.setEnabled(true);

			} else {

				this.controls.distributionButton.setEnabled(false);

			}

		}

	}

	/**
	 * Scans the kinship catalogue of DataManager for the code. The last entry with a matching code
	 * supplies the description in the current language, and no match, including a null code, gives
	 * "".
	 */
	private static String getCatalogDescription(String code) {

		Vector kinships = null;
		Kinship kinship = null;
		String description = "";

		kinships = DataManager.getInstance().getParentescosCausante();

		for (int i = 0; i < kinships.size(); i++) {

			kinship = (Kinship)kinships.get(i);

			 if (kinship.getCode().equals(code))
				 description = kinship.getDescription(Utilidades.getLanguage());

		}

		return description;

	}

	private void assignGoodsByNif(String nif) {

		/* Para todos los tipo N del model, se comprueba si su nif se corresponde
		 * con el nif del nuevo sujeto. Si se corresponde debe añadir un nuevo
		 * bien con clave de adquisicion P.
		 */
		Model650 aux650 = null;
		DadesBe650 bien650 = null;
		DadesBeTipusN beTipusN = null;
		Vector aux = null;

		// Only tipo N assets are considered; their NIF is compared exactly with each declarant's
		// casilla5 value, and every declarant with that NIF receives the asset.
		for (int x = 0; x < model.getBens().size(); x++) {

			if (model.getBens().get(x) instanceof DadesBeTipusN) {

				beTipusN = (DadesBeTipusN)model.getBens().get(x);

				if (beTipusN.getNif().equals(nif)) {

					int id = beTipusN.getId();

					Vector model650 = model.getDeclarantes();

					/* recorrer declarantes para encontrar el nif */
					for (int y = 0; y < model650.size(); y++) {

						aux650 = (Model650)model650.get(y);

						String nifAux = aux650.getData().get(new Integer(Model6502.casilla5)).toString();

						if (nifAux.equals(nif)) {

							/* Construir el bien */
							bien650 = new DadesBe650();
							bien650.setId(id);
							bien650.setClauAdquisicio("P");

							// A sole declarant gets "100.00" with empty fraction fields; otherwise
							// the fraction is 1/1, so the holder of the NIF takes the full value
							// in both cases, stored as both value and calculated value.
							if (model650.size() == 1) {

								bien650.setPercentatge("100.00");
								bien650.setFraccionNumerador("");
								bien650.setFraccionDenominador("");

							} else {

								bien650.setFraccionNumerador("1");
								bien650.setFraccionDenominador("1");
								bien650.setPercentatge("");

							}

							bien650.setPercentatgeAdquisicio("1.00");
							bien650.setDescripcion(beTipusN.getDescripcion());
							bien650.setTipo(beTipusN.getTipus());
							bien650.setValor(beTipusN.getValor());
							bien650.setValorCalculado(beTipusN.getValor());

							/* Comprobar si ya esta asociado el bien */
							boolean found = false;
							// An asset already attached with the same id is not added again, so
							// repeated saves do not duplicate it.
							int index = 0;

							aux = aux650.getBienes();

							while (!found && index < aux.size()) {

								if (((DadesBe650)aux.get(index)).getId() == bien650.getId())
									found = true;

								index++;

							}

							/* Si no esta asociado, se añade. */
							if (!found)
								aux650.getBienes().add(bien650);

						}

					}

				}

			}

		}

	}

	/**
	 * Even split used by option 1. Each declarant's assets are rebuilt: tipo N assets it already
	 * holds are kept, and every non-bequeathed asset and the ajuar get a share of 1/n, where n is
	 * the table rows. Earlier exemptions and reductions are carried over, with reductions
	 * recomputed, and existing debts replace each declarant's deductions with the same share. Any
	 * exception shows reparto.noRealizado, leaving changes already made to declarant objects in
	 * place.
	 */
	private void distributeAssets() {

		/* Lanza reparto de bienes, y si se ejecuta correctamente, el reparto de deudas. */
		int numHeredadas = 0;
		boolean deudasRepartidas = false;

		Vector model650 = model.getDeclarantes();

		try {

			// bienes is assigned inside the following condition: assets are rebuilt only when the
			// table has rows and the Model660 has assets or an ajuar total other than "0.0".
			Vector bienes = null;

			Model650 aux650 = null;
			DadesBe650 bien650 = null;
			DatosNifBien comprobacionBienNif = null;

			/* Solo se reparte si hay declarantes y hay bienes o ajuar */
			if ((numHeredadas = controls.table.getItemCount()) != 0
					&& ((bienes = model.getBens()) != null && bienes.size() != 0
					|| !"0.0".equals(model.getAjuar().getValorTotal()))) {

				/* Para todos los declarantes, se reinician los bienes y se añaden los
				 * de tipo N y el resto de bienes no legados. Si hay ajuar también se añade.
				 */
				for (int x = 0; x < model650.size(); x++) {

					// listaAux collects the declarant's new asset list; it replaces the old one at
					// the end, so anything not rebuilt is dropped.
					aux650 = (Model650)model650.get(x);
					Vector repeatedBienes = new Vector();
					DatosNifBien datosNifBien = new DatosNifBien();
					Vector listaAux = new Vector();
					datosNifBien.setNif(aux650.getData().get(new Integer(Model6502.casilla5)).toString());

					for (int z = 0; z < bienes.size(); z++) {

						/* Si es de tipo N, ya lo tiene */
						if (bienes.get(z) instanceof DadesBeTipusN) {

							// A tipo N asset is kept only if the declarant already holds an entry
							// with its id, which assignGoodsByNif adds for the matching NIF; other
							// declarants do not receive it.
							boolean found = false;
							int y = 0;

							while (!found && y < aux650.getBienes().size()) {

								bien650 = (DadesBe650)aux650.getBienes().get(y);

								if (bien650.getId() == ((DadesBeTipusN)bienes.get(z)).getId()) {
									listaAux.add(bien650);
									found = true;
								}

								y++;
							}

						/* Si NO es de tipo N, crearlo. */
						} else {

							/* No se crea si es un bien legado. */
							if (((DadesBe)bienes.get(z)).getCodiBienLegado() == 0 ) {

								/* Contruct bien650 */
								bien650 = new DadesBe650();
								// Only assets with codiBienLegado 0 reach this point and get a
								// share.
								bien650.setClauAdquisicio("P");
								bien650.setPercentatgeAdquisicio("1.00");

								// One declarant takes "100.00"; otherwise the fraction is 1/n.
								// With three declarants and an asset worth 900, the share is 900 ×
								// 1 / 3 = 300.00.
								if (numHeredadas == 1) {

									bien650.setPercentatge("100.00");
									bien650.setFraccionNumerador("");
									bien650.setFraccionDenominador("");

								} else {

									bien650.setFraccionNumerador("1");
									bien650.setFraccionDenominador(new Integer(numHeredadas).toString());
									bien650.setPercentatge("");

								}

								double valor = Double.parseDouble(((DadesBe)bienes.get(z)).getValor());

								// The stored value excludes the exempt part, while the calculated
								// share below is taken from the full value, or from getValorReal
								// for types D1 and D2.
								if (((DadesBe)bienes.get(z)).isExent()) {

									bien650.setValor(Utilidades.formatTwoDecimals(valor - Double.parseDouble(((DadesBe)bienes.get(z)).getValorExento())));

								} else {

									bien650.setValor(Utilidades.formatTwoDecimals(valor));

								}

								valor = 0;

								int id = 0;
								String desc = "";
								String tipo = "";
								int codiBienLegado = 0;

								if (bienes.get(z) instanceof DadesBe) {

									if (!"".equals(bien650.getPercentatge())){

										if (((DadesBe) bienes.get(z)).getTipus().equals("D1") || ((DadesBe) bienes.get(z)).getTipus().equals("D2")){
											valor = Double.parseDouble(((DadesBe) bienes.get(z)).getValorReal()) * Double.parseDouble(bien650.getPercentatge()) / 100d;
										} else {
											valor = Double.parseDouble(((DadesBe) bienes.get(z)).getValor()) * Double.parseDouble(bien650.getPercentatge()) / 100d;
										}

									} else {

										if (((DadesBe) bienes.get(z)).getTipus().equals("D1") || ((DadesBe) bienes.get(z)).getTipus().equals("D2")){
											valor = Double.parseDouble(((DadesBe) bienes.get(z)).getValorReal()) * Double.parseDouble(bien650.getFraccionNumerador()) / Double.parseDouble(bien650.getFraccionDenominador());
										} else {
											valor = Double.parseDouble(((DadesBe) bienes.get(z)).getValor()) * Double.parseDouble(bien650.getFraccionNumerador()) / Double.parseDouble(bien650.getFraccionDenominador());
										}
									}

									id = ((DadesBe) bienes.get(z)).getId();
									desc = ((DadesBe)bienes.get(z)).getDescripcio();
									tipo = ((DadesBe)bienes.get(z)).getTipus();
									codiBienLegado = ((DadesBe) bienes.get(z)).getCodiBienLegado();
								}

								bien650.setId(id);
								bien650.setTipo(tipo);
								bien650.setDescripcion(desc);
								bien650.setCodiBienLegado(codiBienLegado);

								// If the declarant already had an entry for this asset, its
								// exemptions and reductions are reused. Each reduction whose
								// percentage is neither null nor "0.0" is recomputed from the new
								// share minus the summed exemption values. Example: share 300,
								// exemptions 50 and 20 % give (300 − 50) × 0.20 = 50, times
								// Utilidades.getCoefficient of the Model660.
								Vector llistaReduccions = new Vector();
								Vector listaExenciones = new Vector();

								for (int w = 0; w < aux650.getBienes().size(); w++) {

									if (((DadesBe650)aux650.getBienes().get(w)).getId() == ((DadesBe)bienes.get(z)).getId()) {

										llistaReduccions = ((DadesBe650)aux650.getBienes().get(w)).getLlistaReduccions();
										listaExenciones = ((DadesBe650)aux650.getBienes().get(w)).getListaExenciones();
										double valorExento = 0;
										int i = 0;

										for (i = 0; i < listaExenciones.size(); ++i)
											valorExento += Double.parseDouble(((DadesExencioQ)listaExenciones.get(i)).getValor());

										for (i = 0; i < llistaReduccions.size(); ++i){
											DadesReduccio drIterator = ((DadesReduccio)llistaReduccions.get(i));

											if (drIterator.getPorcentaje() != null && !"0.0".equals(drIterator.getPorcentaje())) {
												drIterator.setValor(Utilidades.formatTwoDecimals( (((valor - valorExento) * (Double.parseDouble(drIterator.getPorcentaje()) / 100d)) * Utilidades.getCoefficient(this.model))));
												((DadesBe650)aux650.getBienes().get(w)).getLlistaReduccions().set(i,drIterator);
											}
										}

										datosNifBien.setIdBien(((DadesBe650)aux650.getBienes().get(w)).getId());

									}
								}

								bien650.setListaExenciones(listaExenciones);
								bien650.setLlistaReduccions(llistaReduccions);

								valor = Utilidades.roundTwoDecimals(valor);
								bien650.setValorCalculado(Utilidades.formatTwoDecimals(valor));

								DatosNifBien comprobacion = new DatosNifBien();
								comprobacion.setIdBien(bien650.getId());
								comprobacion.setNif(aux650.getData().get(new Integer(Model6502.casilla5)).toString());

								if (!repeatedBienes.contains(comprobacion)) {
									listaAux.add(bien650);
								}

							}

						}

					}

					// The ajuar entry uses fraction 1/n even for one declarant, with id 0 and the
					// description "Ajuar"; a total of 1200 split among four declarants gives
					// 300.00.
					if (!"0.00".equals(model.getAjuar().getValorTotal())) {

						aux650 = (Model650)model650.get(x);

						Vector bienesDeclarante = aux650.getBienes();

						datosNifBien.setNif(aux650.getData().get(new Integer(Model6502.casilla5)).toString());

						bien650 = new DadesBe650();
						bien650.setClauAdquisicio("P");
						bien650.setPercentatgeAdquisicio("1.00");
						bien650.setFraccionNumerador("1");
						bien650.setFraccionDenominador(new Integer(numHeredadas).toString());
						bien650.setPercentatge("");
						bien650.setValor(model.getAjuar().getValorTotal());

						double valor = 0;

						if (! "".equals(bien650.getPercentatge()) ) {
							valor = Double.parseDouble(model.getAjuar().getValorTotal()) * Double.parseDouble(bien650.getPercentatge()) / 100d;
						} else {
							valor = Double.parseDouble(model.getAjuar().getValorTotal()) * Double.parseDouble(bien650.getFraccionNumerador()) / Double.parseDouble(bien650.getFraccionDenominador());
						}

						valor = Utilidades.roundTwoDecimals(valor);
						bien650.setValorCalculado(Utilidades.formatTwoDecimals(valor));
						bien650.setId(0);
						bien650.setDescripcion("Ajuar");
						bien650.setTipo(this.model.getAjuar().getTipus());

						// Ids of the declarant's previous entries of type "I" are recorded in
						// repeatedBienes with its NIF; the ajuar entry is skipped when that Vector
						// already holds an equal DatosNifBien for id 0 and this NIF.
						for (int z = 0; z < bienesDeclarante.size(); z++) {

							if (((DadesBe650)bienesDeclarante.get(z)).getTipo().equals("I")) {

								datosNifBien.setIdBien(((DadesBe650)bienesDeclarante.get(z)).getId());

								if (!repeatedBienes.contains(datosNifBien)) {

									repeatedBienes.add(datosNifBien);

								}

							}

						}

						comprobacionBienNif = new DatosNifBien();
						comprobacionBienNif.setIdBien(bien650.getId());
						comprobacionBienNif.setNif(aux650.getData().get(new Integer(Model6502.casilla5)).toString());

						if (!repeatedBienes.contains(comprobacionBienNif)) {
							listaAux.add(bien650);
						}

					}

					aux650.setBienes(listaAux);
					model650.set(x, aux650);

				}

				model.setDeclarantes(model650);

			}

			/* Si no hay declarantes */
			if (numHeredadas == 0) {

				MessageDialog dialog = new MessageDialog(scrolled.getShell());
				dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"avisoCierre"),
						Utilidades.getMessage(Utilidades.getLanguage(), "error.123"),
						1);
				return;

			}

			/* Deudas */
			deudasRepartidas = false;
			// Each declarant's deductions are cleared and rebuilt, one per debt: "100" for a
			// single declarant, else 1/n. A debt of 600 among three declarants becomes 200.00
			// each.
			Vector deudas = model.getDeutes();

			if (deudas != null && deudas.size() != 0)
				deudasRepartidas = true;

			DadesDeduccio dd = null;
			DadesDeduccio650 dd6 = null;

			if (deudas != null && deudas.size() != 0) {

				/* Para cada declarant */
				for (int x = 0; x < model650.size(); x++) {

					aux650 = (Model650)model650.get(x);

					/* Elimina las deudas */
					aux650.getDeducciones().removeAllElements();

					/* Para cada deuda */
					for (int z = 0; z < deudas.size(); z++) {

						dd = (DadesDeduccio)deudas.get(z);
						dd6 = new DadesDeduccio650();
						dd6.setId(dd.getId());
						dd6.setTipo(dd.getTipo());
						dd6.setDescripcion(dd.getDescripcio());
						dd6.setClauAdquisicio("P");
						dd6.setPercentatgeAdquisicio("1.00");

						if (numHeredadas == 1) {

							dd6.setPercentatge("100");
							dd6.setFraccionNumerador("");
							dd6.setFraccionDenominador("");

						} else {

							dd6.setFraccionNumerador("1");
							dd6.setFraccionDenominador(new Integer(numHeredadas).toString());
							dd6.setPercentatge("");

						}

						dd6.setValor(dd.getValor());

						double valor = 0;

						if (! "".equals(dd6.getPercentatge())) {
							valor = Double.parseDouble(dd.getValor()) * Double.parseDouble(dd6.getPercentatge()) / 100d;
						} else {
							valor = Double.parseDouble(dd.getValor()) * Double.parseDouble(dd6.getFraccionNumerador()) / Double.parseDouble(dd6.getFraccionDenominador());
						}

						valor = Utilidades.roundTwoDecimals(valor);

						dd6.setValorCalculado(Utilidades.formatTwoDecimals(valor));

						aux650.getDeducciones().add(dd6);

					}

					model650.set(x, aux650);

				}

				model.setDeclarantes(model650);

			}

			// The final message says whether debts were distributed along with assets.
			if (deudasRepartidas) {

				MessageDialog dialog = new MessageDialog(scrolled.getShell());
				dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"informacion"),
						Utilidades.getMessage(Utilidades.getLanguage(), "reparto.realizado"),
						0);

			} else {

				MessageDialog dialog = new MessageDialog(scrolled.getShell());
				dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"informacion"),
						Utilidades.getMessage(Utilidades.getLanguage(), "reparto.bienes.realizado"),
						0);

			}

		} catch (Exception e) {

			MessageDialog dialog = new MessageDialog(scrolled.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),"informacion"),
					Utilidades.getMessage(Utilidades.getLanguage(), "reparto.noRealizado"),
					1);

		}

	}

	/**
	 * Applies the ReportSettings shares of options 2 to 4. The declarant coded 5 receives the C
	 * share of every non-bequeathed asset, the ajuar and each debt; each other declarant receives
	 * every H share, divided by the number of other declarants. Each entry is scaled by
	 * Utilidades.getReductionRate for its key, vitalici flag and age. Earlier exemptions and
	 * reductions are then reattached by asset id and checked against the new values, and conflicts
	 * are listed in the final message and stored in the Model660.
	 */
	private void applyDistribution(Vector settings) {

		Model650 model650 = null;
		DadesBe650 be650giro = null;
		DadesBe650 be650cons = null;
		Vector bienes = null;
		Vector declarantes = model.getDeclarantes();
		boolean deudasRepartidas = false;
		int count = 0;
		int edadVitalicia = 0;
		Vector arrayAux = new Vector();
		int index = 0;
		boolean found = false;

		try {

			// The settings are reordered into one C setting followed by every H setting in their
			// original order; the three callers each pass exactly one C, and settings with other
			// titles are dropped.
			Vector list = new Vector();
			ReportSettings settingC = new ReportSettings();

			while ( !found && index < settings.size()) {
				settingC = (ReportSettings)settings.get(index);

				if (settingC.getTitle().equals("C")) {

					found = true;

				}

				index++;

			}

			list.add(settingC);

			for (int x = 0; x < settings.size(); x++) {

				settingC = (ReportSettings)settings.get(x);

				if (settingC.getTitle().equals("H"))
					list.add(settingC);

			}

			settings = list;

			// Number of table rows; for declarants not coded 5 the H denominator is (rows − 1) ×
			// setting rows.
			int longitud = controls.table.getItemCount();

			int casilla20;

			edadVitalicia = 0;
			boolean encontrado = false;
			count = 0;

			// Finds the first declarant with casilla20 5. When it has casilla19, the year
			// difference between its casilla19 and casilla2 is stored under key 9991039 of the
			// Model660. Inside this loop the local model is that Model650 and this.model is the
			// Model660.
			while (!encontrado && count < model.getDeclarantes().size()) {

				Model650 model = (Model650)this.model.getDeclarantes().get(count);

				casilla20 = 0;

				if (model.getData().get(new Integer(Model6502.casilla20)) != null)
					casilla20 = Integer.parseInt(model.getData().get(new Integer(Model6502.casilla20)).toString());

				if (casilla20 == 5) {

					encontrado = true;

					if (model.getData().get(new Integer(Model6502.casilla19)) != null) {

						/* Se calcula segun fecha de nacimiento */
						edadVitalicia = Utilidades.dateDiffYears(
								model.getData().get(new Integer(Model6502.casilla19)).toString(),
								model.getData().get(new Integer(Model6502.casilla2)).toString());

						this.model.getData().put(new Integer(9991039), Integer.toString(edadVitalicia));

					}

				}

				count++;

			}

			DadesBeTipusN beTipusN = null;
			int codiBienLegado = 0;

			if (longitud != 0) {

				Vector bens = model.getBens();

				/* Para cada declarante se aplica la distribución por cada setting */
				for (int i = 0; i < declarantes.size(); ++i) {

					model650 = (Model650)declarantes.get(i);

					bienes = model650.getBienes();

					// Before the declarant's assets are cleared, each distinct asset id's
					// exemption and reduction lists are saved in arrayAux with the declarant's
					// index, so they can be reattached after the rebuild.
					Vector ids = new Vector();

					for (int r = 0; r < bienes.size(); ++r) {

						Integer beId = new Integer(((DadesBe650)bienes.get(r)).getId());

						if (!ids.contains(beId)) {

							ids.add(((DadesBe650)bienes.get(r)).getId());

							DatosVectoresBien datosVectoresBienes = new DatosVectoresBien();
							datosVectoresBienes.setNumModelo650(i);
							datosVectoresBienes.setIdBien(((DadesBe650)bienes.get(r)).getId());
							datosVectoresBienes.setExenciones(((DadesBe650)bienes.get(r)).getListaExenciones());
							datosVectoresBienes.setReducciones(((DadesBe650)bienes.get(r)).getLlistaReduccions());
							arrayAux.add(datosVectoresBienes);

						}

					}

					model650.getBienes().removeAllElements();

					// -1 stands for a missing casilla20 and is handled like any code other than 5.
					int casilla20650 = -1;

					if (model650.getData().get(new Integer(Model6502.casilla20)) != null)
						casilla20650 = Integer.parseInt(model650.getData().get(new Integer(Model6502.casilla20)).toString());

					/* Reparte cada bien segun los settings */
					for (int x = 0; x < bens.size(); x++) {

						if (bens != null && bens.size() != 0) {

							// Every asset is visited once per setting, so a declarant can receive
							// several entries for the same asset, one per matching setting.
							for (int s = 0; s < settings.size(); ++s) {

								be650cons = new DadesBe650();
								settingC = (ReportSettings)settings.get(s);

								if (!(bens.get(x) instanceof DadesBeTipusN)) {

									if (((DadesBe)bens.get(x)).getCodiBienLegado() == 0) {

										be650cons.setId(((DadesBe)bens.get(x)).getId());
										be650cons.setTipo(((DadesBe)bens.get(x)).getTipus());
										be650cons.setDescripcion(((DadesBe)bens.get(x)).getDescripcio());

										double valor = Double.parseDouble(((DadesBe)bens.get(x)).getValor());

										if (((DadesBe)bens.get(x)).isExent()) {

											be650cons.setValor(Utilidades.formatTwoDecimals(valor - Double.parseDouble(((DadesBe)bens.get(x)).getValorExento())));

										} else {

											be650cons.setValor(((DadesBe)bens.get(x)).getValor());

										}

										// The declarant coded 5 takes only C settings. Its age is
										// the value stored under key 9991039 when non-zero;
										// otherwise it is computed from its own casilla19 and
										// casilla2 and stored. The share is columns/rows, and the
										// acquisition percentage is getReductionRate for the
										// subtitle key, the vitalici flag, that age and 0 years.
										// Example: value 1000, share 1/2 and a rate of 0.7 give
										// 350.00.
										if (casilla20650 == 5) {

											if (settingC.getTitle().equals("C")) {

												if (model.getData().get(new Integer(9991039)) != null &&
													 Integer.parseInt(model.getData().get(new Integer(9991039)).toString()) != 0) {

													edadVitalicia = Integer.parseInt(model.getData().get(new Integer(9991039)).toString());

												} else if (model650.getData().get(new Integer(Model6502.casilla19)) != null){

													edadVitalicia = Utilidades.dateDiffYears(
															model650.getData().get(new Integer(Model6502.casilla19)).toString(),
															model650.getData().get(new Integer(Model6502.casilla2)).toString());

													model.getData().put(new Integer(9991039), Integer.toString(edadVitalicia));

												}

												be650cons.setClauAdquisicio(settingC.getSubtitle());
												be650cons.setFraccionNumerador(new Integer(settingC.getColumns()).toString());
												be650cons.setFraccionDenominador(new Integer(settingC.getRows()).toString());
												be650cons.setVitalici(settingC.isEnabled());
												be650cons.setEdad(edadVitalicia);
												be650cons.setAnys(0);
												be650cons.setPercentatgeAdquisicio(Double.toString(Double.parseDouble(Utilidades.getReductionRate(be650cons.getClauAdquisicio(), be650cons.isVitalici(), be650cons.getEdad(), be650cons.getAnys()))));

												int id = 0;
												String desc = "";
												String tipo = "";


												double valorFinal = 0;
												codiBienLegado = 0;

												if (bens.get(x) instanceof DadesBe) {

													if (!"".equals(be650cons.getPercentatge())){

														if (((DadesBe) bens.get(x)).getTipus().equals("D1") || ((DadesBe) bens.get(x)).getTipus().equals("D2")){
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValorReal()) * Double.parseDouble(be650cons.getPercentatge()) / 100d * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														} else {
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValor()) * Double.parseDouble(be650cons.getPercentatge()) / 100d * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														}
													} else {

														if (((DadesBe) bens.get(x)).getTipus().equals("D1") || ((DadesBe) bens.get(x)).getTipus().equals("D2")){
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValorReal()) * Double.parseDouble(be650cons.getFraccionNumerador()) / Double.parseDouble(be650cons.getFraccionDenominador()) * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														} else {
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValor()) * Double.parseDouble(be650cons.getFraccionNumerador()) / Double.parseDouble(be650cons.getFraccionDenominador()) * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														}

													}

													id = ((DadesBe) bens.get(x)).getId();
													desc = ((DadesBe) bens.get(x)).getDescripcio();
													tipo = ((DadesBe) bens.get(x)).getTipus();
													codiBienLegado = ((DadesBe) bens.get(x)).getCodiBienLegado();
												}

												be650cons.setId(id);
												be650cons.setTipo(tipo);
												be650cons.setDescripcion(desc);
												be650cons.setCodiBienLegado(codiBienLegado);

												valorFinal = Utilidades.roundTwoDecimals(valorFinal);
												be650cons.setValorCalculado(Utilidades.formatTwoDecimals(valorFinal));

												model650.getBienes().add(be650cons);

											}

										} else if (casilla20650 != 5) {

											// Others take only H settings, with denominator
											// (declarants − 1) × rows, and reuse the last age
											// computed for the declarant coded 5. With three
											// declarants and rows 2 the share is 1/4; value 1000
											// at rate 1 gives 250.00.
											if (settingC.getTitle().equals("H")) {

												be650cons.setClauAdquisicio(settingC.getSubtitle());
												int aux3 = (longitud - 1) * settingC.getRows();
												be650cons.setFraccionNumerador(new Integer(settingC.getColumns()).toString());
												be650cons.setFraccionDenominador(Integer.toString(aux3));
												be650cons.setVitalici(settingC.isEnabled());
												be650cons.setEdad(edadVitalicia);
												be650cons.setAnys(0);
												be650cons.setPercentatgeAdquisicio(Double.toString(Double.parseDouble(Utilidades.getReductionRate(be650cons.getClauAdquisicio(), be650cons.isVitalici(), be650cons.getEdad(), be650cons.getAnys()))));

												int id = 0;
												String desc = "";
												String tipo = "";
												double valorFinal = 0;
												codiBienLegado = 0;

												if (bens.get(x) instanceof DadesBe) {

													if (!"".equals(be650cons.getPercentatge())){

														if (((DadesBe) bens.get(x)).getTipus().equals("D1") || ((DadesBe) bens.get(x)).getTipus().equals("D2")){
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValorReal()) * Double.parseDouble(be650cons.getPercentatge()) / 100d * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														} else {
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValor()) * Double.parseDouble(be650cons.getPercentatge()) / 100d * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														}
													} else {

														if (((DadesBe) bens.get(x)).getTipus().equals("D1") || ((DadesBe) bens.get(x)).getTipus().equals("D2")){
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValorReal()) * Double.parseDouble(be650cons.getFraccionNumerador()) / Double.parseDouble(be650cons.getFraccionDenominador()) * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														} else {
															valorFinal = Double.parseDouble(((DadesBe) bens.get(x)).getValor()) * Double.parseDouble(be650cons.getFraccionNumerador()) / Double.parseDouble(be650cons.getFraccionDenominador()) * Double.parseDouble(be650cons.getPercentatgeAdquisicio());
														}

													}

													id = ((DadesBe) bens.get(x)).getId();
													desc = ((DadesBe) bens.get(x)).getDescripcio();
													tipo = ((DadesBe) bens.get(x)).getTipus();
													codiBienLegado = ((DadesBe) bens.get(x)).getCodiBienLegado();
												}

												be650cons.setId(id);
												be650cons.setTipo(tipo);
												be650cons.setDescripcion(desc);
												be650cons.setCodiBienLegado(codiBienLegado);

												valorFinal = Utilidades.roundTwoDecimals(valorFinal);
												be650cons.setValorCalculado(Utilidades.formatTwoDecimals(valorFinal));

												valorFinal = Double.parseDouble(((DadesBe)bens.get(x)).getValor()) *
												Double.parseDouble(be650cons.getFraccionNumerador()) /
												Double.parseDouble(be650cons.getFraccionDenominador()) *
												Double.parseDouble(be650cons.getPercentatgeAdquisicio());

												model650.getBienes().add(be650cons);

											}

										}

									}

								} else {

									/* Bienes de tipo N del propio declarante */
									be650giro = new DadesBe650();
									// A tipo N asset goes only to the declarant with the same NIF,
									// with the full value under key P; the id check keeps it from
									// being added once per setting.
									beTipusN = (DadesBeTipusN)bens.get(x);

									String nif = model650.getData().get(new Integer(Model6502.casilla5)).toString();

									boolean encontradoTipoN = false;

									if (beTipusN.getNif().equals(nif)) {

										int j = 0;

										while (!encontradoTipoN && j < model650.getBienes().size()) {

											DadesBe650 be650 = (DadesBe650)model650.getBienes().get(j);

											if (beTipusN.getId() == be650.getId()) {

												encontradoTipoN = true;

											}

											j++;

										}

										if (!encontradoTipoN) {

											be650giro.setId(((DadesBeTipusN)bens.get(x)).getId());
											be650giro.setTipo(((DadesBeTipusN)bens.get(x)).getTipus());
											be650giro.setDescripcion(((DadesBeTipusN)bens.get(x)).getDescripcion());
											be650giro.setValor(((DadesBeTipusN)bens.get(x)).getValor());
											be650giro.setClauAdquisicio("P");
											be650giro.setPercentatgeAdquisicio("1.00");
											be650giro.setFraccionNumerador("1");
											be650giro.setFraccionDenominador("1");
											be650giro.setPercentatgeAdquisicio("1");
											be650giro.setValor(((DadesBeTipusN)bens.get(x)).getValor());
											be650giro.setValorCalculado(be650giro.getValor());
											be650giro.setPercentatge("");

											model650.getBienes().add(be650giro);

										}

									}

								}

							}

						}

					}

					// The ajuar is split like an asset, flagged vitalici whatever the setting
					// says, with the C share for the declarant coded 5 and the H shares for the
					// others.
					if (!"0.0".equals(this.model.getAjuar().getValorTotal())) {

						DadesBeAjuar ajuar = this.model.getAjuar();

						for (int v = 0; v < settings.size(); ++v) {

							settingC = (ReportSettings)settings.get(v);

							be650cons = new DadesBe650();
							be650cons.setId(ajuar.getId());
							be650cons.setDescripcion("Ajuar");
							be650cons.setTipo(ajuar.getTipus());
							be650cons.setVitalici(true);
							be650cons.setValor(ajuar.getValorTotal());
							be650cons.setClauAdquisicio(settingC.getSubtitle());
							be650cons.setFraccionNumerador(Integer.toString(settingC.getColumns()));
							be650cons.setEdad(edadVitalicia);
							be650cons.setAnys(0);

							if (casilla20650 == 5) {

								if (settingC.getTitle().equals("C")) {

									be650cons.setFraccionDenominador(Integer.toString(settingC.getRows()));
									be650cons.setPercentatgeAdquisicio(Double.toString(Double.parseDouble(Utilidades.getReductionRate(be650cons.getClauAdquisicio(), be650cons.isVitalici(), be650cons.getEdad(), be650cons.getAnys()))));

									double valor = Double.parseDouble(be650cons.getValor()) *
														Double.parseDouble(be650cons.getFraccionNumerador()) /
														Double.parseDouble(be650cons.getFraccionDenominador()) *
														Double.parseDouble(be650cons.getPercentatgeAdquisicio());

									valor = Utilidades.roundTwoDecimals(valor);
									be650cons.setValorCalculado(Utilidades.formatTwoDecimals(valor));

									model650.getBienes().add(be650cons);

								}

							} else if (casilla20650 != 5) {

								if (settingC.getTitle().equals("H")) {

									be650cons.setFraccionDenominador(Integer.toString((longitud - 1) *  settingC.getRows()));
									be650cons.setPercentatgeAdquisicio(Double.toString(Double.parseDouble(Utilidades.getReductionRate(be650cons.getClauAdquisicio(), be650cons.isVitalici(), be650cons.getEdad(), be650cons.getAnys()))));

									double valor = Double.parseDouble(be650cons.getValor()) *
														Double.parseDouble(be650cons.getFraccionNumerador()) /
														Double.parseDouble(be650cons.getFraccionDenominador()) *
														Double.parseDouble(be650cons.getPercentatgeAdquisicio());

									valor = Utilidades.roundTwoDecimals(valor);
									be650cons.setValorCalculado(Utilidades.formatTwoDecimals(valor));

									model650.getBienes().add(be650cons);

								}

							}

						}

					}

					declarantes.set(i, model650);

				}

			}

			model.setDeclarantes(declarantes);

			/* Reparto de Deudas */
			if (longitud != 0) {

				// Debts are split with the same settings. Deductions are cleared, then each debt
				// gets the C share for the declarant coded 5 or each H share for the others,
				// valued as debt × numerator / denominator × reduction rate.
				Vector deudas = this.model.getDeutes();

				if (deudas != null && deudas.size() != 0)
					deudasRepartidas = true;

				if (deudas != null && deudas.size() != 0) {

					for (int i = 0; i < declarantes.size(); ++i) {

						model650 = (Model650)declarantes.get(i);

						// A declarant without casilla20 is treated as -1, as in the asset
						// distribution above.
						int casilla20650 = -1;

						if (model650.getData().get(new Integer(Model6502.casilla20)) != null)
							casilla20650 = Integer.parseInt(model650.getData().get(new Integer(Model6502.casilla20)).toString());

						model650.getDeducciones().removeAllElements();

						for (int y = 0; y < deudas.size(); ++y) {

							DadesDeduccio dd = (DadesDeduccio)deudas.get(y);
							DadesDeduccio650 dd6 = null;

							for (int s = 0; s < settings.size(); ++s) {

								dd6 = new DadesDeduccio650();
								settingC = (ReportSettings)settings.get(s);

								if (casilla20650 == 5) {

									if (settingC.getTitle().equals("C")) {

										// Here the age is recomputed from the declarant's own
										// casilla19 whenever present, without reading the value
										// stored under key 9991039.
										if (model650.getData().get(new Integer(Model6502.casilla19)) != null) {

											/* Se calcula segun fecha de nacimiento */
											edadVitalicia = Utilidades.dateDiffYears(
													model650.getData().get(new Integer(Model6502.casilla19)).toString(),
													model650.getData().get(new Integer(Model6502.casilla2)).toString());

										}

										dd6.setId(dd.getId());
										dd6.setTipo(dd.getTipo());
										dd6.setDescripcion(dd.getDescripcio());
										dd6.setClauAdquisicio(settingC.getSubtitle());
										dd6.setFraccionNumerador(new Integer(settingC.getColumns()).toString());
										dd6.setFraccionDenominador(new Integer(settingC.getRows()).toString());
										dd6.setVitalici(settingC.isEnabled());
										dd6.setValor(dd.getValor());
										dd6.setEdad(edadVitalicia);
										dd6.setAnys(0);

										double percentaje = Double.parseDouble(Utilidades.getReductionRate(dd6.getClauAdquisicio(), dd6.isVitalici(), dd6.getEdad(), dd6.getAnys()));
										dd6.setPercentatgeAdquisicio(Double.toString(percentaje));

										double valor = Double.parseDouble(dd.getValor()) *
														Double.parseDouble(dd6.getFraccionNumerador()) /
														Double.parseDouble(dd6.getFraccionDenominador()) * percentaje;

										valor = Utilidades.roundTwoDecimals(valor);

										dd6.setValorCalculado(Utilidades.formatTwoDecimals(valor));

										model650.getDeducciones().add(dd6);

									}

								} else if (casilla20650 != 5) {

									if (settingC.getTitle().equals("H")) {

										dd6.setId(dd.getId());
										dd6.setTipo(dd.getTipo());
										dd6.setDescripcion(dd.getDescripcio());
										dd6.setClauAdquisicio(settingC.getSubtitle());
										int aux3 = (longitud - 1) * settingC.getRows();
										dd6.setFraccionNumerador(new Integer(settingC.getColumns()).toString());
										dd6.setFraccionDenominador(Integer.toString(aux3));
										dd6.setVitalici(settingC.isEnabled());
										dd6.setValor(dd.getValor());
										dd6.setEdad(edadVitalicia);
										dd6.setAnys(0);
										dd6.setValor(dd.getValor());

										double percentaje = Double.parseDouble(Utilidades.getReductionRate(dd6.getClauAdquisicio(), dd6.isVitalici(), dd6.getEdad(), dd6.getAnys()));
										dd6.setPercentatgeAdquisicio(Double.toString(percentaje));

										double valor = Double.parseDouble(dd.getValor()) *
														Double.parseDouble(dd6.getFraccionNumerador()) /
														Double.parseDouble(dd6.getFraccionDenominador()) * percentaje;

										valor = Utilidades.roundTwoDecimals(valor);

										dd6.setValorCalculado(Utilidades.formatTwoDecimals(valor));

										model650.getDeducciones().add(dd6);

									}

								}

							}

						}

						declarantes.set(i, model650);

					}

					model.setDeclarantes(declarantes);

				}

			}

			/* Añadir exenciones y reducciones, y comprobar su validez */
			Vector aux = new Vector();
			Vector listaExenciones = new Vector();
			Vector listaReducciones = new Vector();

			DadesExencioQ exencion = null;
			DadesReduccio reduccionAux = null;

			errorExenciones = new Vector();

			String summaryErrors = "";
			String letraE = "";
			String letraR = "";
			String guion = "";

			for (int x = 0; x < declarantes.size(); x++) {

				model650 = (Model650)declarantes.get(x);
				aux = model650.getBienes();

				for (int z = 0; z < aux.size(); ++z) {

					be650cons = (DadesBe650)aux.get(z);
					int id = be650cons.getId();

					/* Recorrer datosVectoresBien y sacar las exenciones y reducciones
					 * correspondientes a ese bien
					 */
					index = 0;
					found = false;

					// Matches on both asset id and declarant index; every entry for the same asset
					// in one declarant receives the same saved list objects.
					while (!found && index < arrayAux.size()) {

						if (((DatosVectoresBien)arrayAux.get(index)).getIdBien() == id
								&& x == ((DatosVectoresBien)arrayAux.get(index)).getNumModelo650()) {

							listaExenciones = ((DatosVectoresBien)arrayAux.get(index)).getExenciones();
							listaReducciones = ((DatosVectoresBien)arrayAux.get(index)).getReducciones();

							be650cons.setListaExenciones(listaExenciones);
							be650cons.setLlistaReduccions(listaReducciones);

							boolean fallaExencion = false;
							boolean fallaReduccion = false;

							/* Exenciones. Solo se controla la primera */
							if (listaExenciones.size() > 0) {

								exencion = (DadesExencioQ)listaExenciones.get(0);

								if (Double.parseDouble(exencion.getValor()) > Double.parseDouble(be650cons.getValorCalculado())) {

									fallaExencion = true;

								}

							}

							/* Reducciones. Solo se controla la primera, si está editada manualmente */
							if (listaReducciones.size() > 0) {

								reduccionAux = (DadesReduccio)listaReducciones.get(0);

								if (reduccionAux.isManualValor()
										&& Double.parseDouble(reduccionAux.getValor()) > Double.parseDouble(be650cons.getValorCalculado())) {

									fallaReduccion = true;

								}

							}

							if (fallaExencion || fallaReduccion) {

								DatosErrorExenReduc det = new DatosErrorExenReduc();
								det.setNif(model650.getData().get(new Integer(Model6502.casilla5)).toString());
								det.setIdBien(be650cons.getId());
								det.setFallaExen(fallaExencion);
								det.setFallaReduc(fallaReduccion);

								// The conflict's description comes from the Model660 asset with
								// that id: its description, else its situation, else its entity;
								// tipo N assets use their own description.
								boolean found2 = false;
								int w = 0;
								Vector bienesi = model.getBens();

								while(w < bienesi.size() && !found2) {

									if (bienesi.get(w) instanceof DadesBe) {

										DadesBe dBoso = (DadesBe) bienesi.get(w);

										if (be650cons.getId() == dBoso.getId()) {

											found2 = true;

											if (!"".equals(dBoso.getDescripcio())) {

												det.setDescBien(dBoso.getDescripcio());

											} else if (!"".equals(dBoso.getSituacion())) {

												det.setDescBien(dBoso.getSituacion());

											} else {

												det.setDescBien(dBoso.getEntidad());

											}


										} else {

											w++;

										}

									} else if (bienesi.get(w) instanceof DadesBeTipusN) {

										DadesBeTipusN dBoso = (DadesBeTipusN) bienesi.get(w);

										if (be650cons.getId() == dBoso.getId()) {

											found2 = true;
											det.setDescBien(dBoso.getDescripcion());

										} else {

											w++;

										}

									}

								}

								// Conflicts equal by DatosErrorExenReduc.equals are reported once;
								// each new one adds a summary line such as "NIF: x; BIEN: y (E,
								// R)".
								boolean existeix = false;
								w = 0;

								if(errorExenciones != null) {

									while (!existeix && w < errorExenciones.size()) {

										if (DatosErrorExenReduc.equals((DatosErrorExenReduc)errorExenciones.get(w), det)) {

											existeix = true;

										}


										w++;

									}

								}


								if (!existeix) {

									errorExenciones.add(det);
									letraE = "";
									letraR = "";
									guion = "";

									if (fallaExencion) {

										letraE = "E";

									}

									if (fallaReduccion) {

										letraR = "R";

									}

									if (fallaReduccion && fallaExencion)
										guion = ", ";

									summaryErrors += "NIF: " + det.getNif() + "; BIEN: " +
									det.getDescBien() + " (" + letraE + guion + letraR + ")" + "\n";

								}

							}

							aux.set(z, be650cons);
							found = true;

						} else {

							index++;

						}

					}

				}

				model650.setBienes(aux);
				declarantes.set(x, model650);

			}

			model.setDeclarantes(declarantes);

			// The message says whether debts were distributed and appends the conflict summary
			// between error.311 and error.312; the Model660's conflict list is set to the
			// collected entries or to an empty Vector.
			if (deudasRepartidas) {

				String texto = "";

				if (errorExenciones.size() > 0){

					texto = Utilidades.getMessage(Utilidades.getLanguage(), "reparto.realizado") + Utilidades.getLabel("error.311") + summaryErrors;
					texto += "\n" + Utilidades.getLabel("error.312");

					model.setErrorExenciones(errorExenciones);
					MessageDialog dialogNCE = new MessageDialog(scrolled.getShell());
					dialogNCE.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"), texto, 1);

				} else {

					model.setErrorExenciones(new Vector());

					MessageDialog dialogEG = new MessageDialog(scrolled.getShell());
					dialogEG.show(Utilidades.getMessage(Utilidades.getLanguage(),"informacion"),
							Utilidades.getMessage(Utilidades.getLanguage(), "reparto.realizado"),
							0);

				}

			} else {

				String message = "";

				if(errorExenciones.size() > 0) {

					message = Utilidades.getMessage(Utilidades.getLanguage(), "reparto.bienes.realizado") + Utilidades.getLabel("error.311") + summaryErrors;
					message += "\n" + Utilidades.getLabel("error.312");

					model.setErrorExenciones(errorExenciones);
					MessageDialog dialogNCE = new MessageDialog(scrolled.getShell());
					dialogNCE.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"),
							message,
							1);

				} else {

					model.setErrorExenciones(new Vector());

					MessageDialog dialogREG = new MessageDialog(scrolled.getShell());
					dialogREG.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"), Utilidades.getMessage(Utilidades.getLanguage(), "reparto.bienes.realizado"), 0);

				}

			}

		} catch (Exception e) {
			// Any failure prints the trace and shows reparto.noRealizado; declarant objects
			// already changed keep those changes.
			e.printStackTrace();
			MessageDialog dialogNR = new MessageDialog(scrolled.getShell());
			dialogNR.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"), Utilidades.getMessage(Utilidades.getLanguage(), "reparto.noRealizado"), 1);

		}

	}

}
