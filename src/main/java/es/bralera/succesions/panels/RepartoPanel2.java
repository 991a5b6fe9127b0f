/*
 * Shows the declarants (Model654 entries) of a Model660 in a table and edits one of them at a time
 * in a tab folder that holds a Modelo654Panel. Every button, toolbar item and distribution-dialog
 * button reports to widgetSelected, which tells them apart by event source. Add, modify, table
 * selection, save, close and delete all work on shared state: the model's declarant vector, the
 * current form, the editing flag and a tab folder that is disposed and rebuilt. The table rows and
 * the declarant vector are kept index-aligned. Saving validates the form, checks for a duplicate
 * NIF, writes to the model and may recompute the amounts of the last automatic distribution. The
 * distribution dialog's accept button fills every declarant's assets and deductions, either in
 * equal shares through distributeAssets or through FormState share lists in distributeWithShares.
 */
package es.bralera.succesions.panels;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.estado.FormState;
import es.bralera.succesions.model650.beans.DatosNifBien;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.ConfirmDialog;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.ProgressDialog;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;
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
 * Clase para mostrar el panel de declarantes
 */
public final class RepartoPanel2 extends Composite	implements SelectionListener {
	
	/**
	 * Holds the declarant table and the add, modify, delete and distribution buttons;
	 * widgetSelected compares event sources against these exact widget references.
	 */
	public DeclarantesPanel actionPanel = null;
	/**
	 * Created hidden by createTabFolder. Save, close, delete and table selection dispose it, so
	 * any code that touches it must first check isDisposed or rebuild it.
	 */
	public org.eclipse.swt.widgets.TabFolder tabFolder = null;
	/**
	 * The declarant editor currently shown. Each add or table selection replaces it, and
	 * getRecargo, getIntereses, save and validate all read its model, so those actions need a form
	 * to have been built first.
	 */
	public Modelo654Panel form = null;
	
	// Modelo
	private Model660 model = null;
	/**
	 * Receives setModel after distribution changes; its model field and getModel data are also
	 * read directly during distribution.
	 */
	private SimplifiedIndividualPanel controller = null;
	
	// Errores
	private Vector errors = new Vector();
	
	// Internos
	Shell parentShell = super.getShell();
	/**
	 * Validation window built by showErrorWindow as a child of parentShell, which the field
	 * initializer takes from super.getShell() once the Composite constructor has run.
	 */
	Shell errorShell = null;
	/**
	 * Read-only multi-line area that lists the messages in errors, one per line.
	 */
	Text errorText = null; // Area de texto de los errores
	/**
	 * Button in the error window; its listener is a ValidationErrorsAdapter built with this panel.
	 */
	private Button updateButton = null; // Boton para volver a validar
	/**
	 * Button in the error window; its listener is a CloseDialogAdapter built with this panel.
	 */
	private Button acceptButton = null; // Boton aceptar ventana error
	/**
	 * False while a new declarant is being entered, true once a row has been loaded or Modify
	 * pressed. Save uses it to choose between appending to the declarant vector and replacing the
	 * selected index, and to skip the selected row in the duplicate-NIF check.
	 */
	private boolean editing = false;
	
	/**
	 * Parent of this panel. Its height sets a lower bound for this panel's height and its shell
	 * owns most of the dialogs.
	 */
	private ScrolledComposite scrollParent;
	
	//ToolBar
	private ToolItem closeItem = null;
	private ToolItem saveItem = null;
	/**
	 * Package-visible, unlike the other toolbar items, so code outside this class in the package
	 * can reach it.
	 */
	ToolItem validateItem = null;
	
	// Ventanas
	private ProgressDialog progressDialog = null;
	/**
	 * Distribution dialog created with this panel as its listener, so its cancel and accept
	 * buttons arrive in widgetSelected. It stays null until the distribution button is first
	 * pressed.
	 */
	private DistributionDialog repartoDialog = null;
	
	/**
	 * Builds the declarant panel and the hidden tab folder, then sizes the panel. The tab folder
	 * must exist before sizing because its bounds decide the height.
	 */
	public RepartoPanel2(ScrolledComposite scrollParent, Model660 model, SimplifiedIndividualPanel controller) {
		super(scrollParent, SWT.NONE);
		
		// Principal.currentBounds is applied first, and the final setBounds below then replaces
		// it.
		super.setBounds(Principal.currentBounds);
		this.model = model;
		this.scrollParent = scrollParent;
		this.controller = controller;
		
		// Declarantes panel
		actionPanel = new DeclarantesPanel (this,this );
		
		// Tab folder
		createTabFolder();
		
		// Set bounds
		int size=0 ;
		
		// Height reaches 10 pixels below the hidden tab folder, but is never less than the scroll
		// parent's height minus 8. Example: the folder at y 185 with height 390 ends at 585,
		// giving 595; a scroll parent 700 high lifts this to 692.
		if((size=(tabFolder.getBounds().y + tabFolder.getBounds().height + 10 )) < scrollParent.getBounds().height) {
			size=scrollParent.getBounds().height -8;
		}
		
		// Width is fixed at 774 whatever the scroll parent's width.
		this.setBounds(0, 0,774, size );
	}
	
	/**
	 * Crea el panel de pestañas (oculto).
	 */
	
	private void createTabFolder() {
		
		// Fixed bounds put the folder below the declarant panel. It stays hidden until add or
		// table selection shows it.
		tabFolder = new TabFolder (this, SWT.NONE);
		tabFolder.setBounds(10, 185, 740, 390);
		tabFolder.setVisible(false);
		Principal.fitSelectedPage(tabFolder);
	}
	/**
	 * Crea la barra de herramientas del panel de pestañas con sus toolitems
	 */
	
	private void createToolBar() {
		
		try {
			
			// Image paths are relative, of the form images/<name>, built with the platform file
			// separator and resolved by Utilidades.getResourcePath.
			String fileSeparator = System.getProperty("file.separator");
			// The toolbar is a child of the tab folder, so disposing the folder disposes the
			// toolbar and its items too. That is why add and table selection call createToolBar
			// again after the folder is rebuilt.
			String DIR_IMAGES = "images" + fileSeparator;
			
			// ToolBar
			final ToolBar toolBar = new ToolBar(tabFolder, SWT.NULL);
			
			// Posicion: resolución
			if(Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2) toolBar.setBounds(644, 2, 70, 20);
			
			else if(Utilidades.getFontLevel() == 4) {
				
				// Font level 4 places the toolbar differently on Mac, with a fixed grey
				// background, than on other systems. Levels 1 and 2 use x 644 and every other
				// level, 3 included, uses x 674.
				if (Utilidades.isMac()) {
					toolBar.setBounds(680, 5, 60, 21);
					toolBar.setBackground(new Color(Display.getDefault(),222,223,222));
				}
				else {
					toolBar.setBounds(702, 5, 60, 21);
				}
			}
			
			else  toolBar.setBounds(674, 0, 70, 20);
			
			// Validate
			this.validateItem = new ToolItem(toolBar, SWT.PUSH);
			// Each item registers this panel as its listener, so its clicks are handled by the
			// validateItem, saveItem and closeItem branches of widgetSelected.
			this.validateItem.setImage(new Image(Display.getCurrent(),Utilidades.getResourcePath(DIR_IMAGES + "CheckMini2.gif")));
			this.validateItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage() , "sujeto.toolbar.validar" ));
			this.validateItem.addSelectionListener(this);
			
			// Save
			this.saveItem = new ToolItem(toolBar, SWT.PUSH);
			this.saveItem.setImage(new Image(Display.getCurrent(),Utilidades.getResourcePath(DIR_IMAGES + "SaveMini2.gif")));
			this.saveItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage() , "sujeto.toolbar.guardar" ));
			this.saveItem.addSelectionListener(this);
			
			// Close
			this.closeItem = new ToolItem(toolBar, SWT.PUSH);
			this.closeItem.setImage(new Image(Display.getCurrent(),Utilidades.getResourcePath(DIR_IMAGES + "Close2.gif")));
			this.closeItem.setToolTipText(Utilidades.getMessage(Utilidades.getLanguage() , "sujeto.toolbar.cerrar" ));
			this.closeItem.addSelectionListener(this);
			
		} catch(Exception e) {
			// A failure while building the toolbar, for example a missing image resource, is
			// reported with error.253. Items not yet created at that point stay null.
			MessageDialog errorDialog = new MessageDialog( this.getShell());
			errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "error.250"), Utilidades.getMessage(Utilidades.getLanguage() , "error.253"), 2);
		}
		
	}
	
	
	/**
	 * Pushes the form's widgets into its model before reading, so the result reflects what is on
	 * screen. A date of "//" counts as unset and gives 0. Otherwise Utilidades.calcInterest runs
	 * from the six-month deadline after the key 2 date up to the key 90 date on the key 280
	 * amount. A non-numeric key 280 makes parseDouble throw, which reaches widgetSelected's catch.
	 */
	private double getRecargo(){
		form.saveToModel();
		double cuotaTributo= Double.parseDouble( form.getModel().getData().get(new Integer(280)).toString() );
		String fechaDevengoModificado=((Model654) form.getModel()).getData().get(new Integer(2)).toString();
		double recargo=0;
		if(!"//".equals(fechaDevengoModificado)){
			String fechaActual = ((Model654) form.getModel()).getData().get(new Integer(90)).toString();
			recargo = Utilidades.calcInterest(Utilidades.getDeadlineSixMonths(fechaDevengoModificado), fechaActual, cuotaTributo);
			// Negative results are clamped, so callers only ever see zero or a positive amount.
			if(recargo < 0) recargo=0;
		}
		return recargo;
	}
	
	
	/**
	 * Same inputs and clamping as getRecargo, but computed with Utilidades.calcInterestDetailed.
	 * It also calls form.saveToModel on each call.
	 */
	private double getIntereses(){
		form.saveToModel();
		
		double intereses=0;
		String fechaDevengoModificado=((Model654) form.getModel()).getData().get(new Integer(2)).toString();
		
		if(!"//".equals(fechaDevengoModificado)) {
			intereses = Utilidades.calcInterestDetailed(Utilidades.getDeadlineSixMonths(fechaDevengoModificado),
					((Model654) form.getModel()).getData().get(new Integer(90)).toString(),
					Double.parseDouble(((Model654) form.getModel()).getData().get(new Integer(280)).toString()));
			
			if(intereses < 0) intereses=0;
		}
		return intereses;
	}
	
	
	private int getAvisoTipo(){
		
		int tipoAviso=0;
		
		//confirmación recargo
		if( (getRecargo() !=0) && getIntereses() ==0 ){
			if( ( form.getModel().getData().get(new Integer(275))==null ) ||"0.00".equals(form.getModel().getData().get(new Integer(275)).toString()) ){
				tipoAviso=1;
			}
		}
		else if( getIntereses() !=0 ){
			if( (getRecargo() !=0) || ( (form.getModel().getData().get(new Integer(251))!=null )  &&  !"0.00".equals(form.getModel().getData().get(new Integer(251)).toString()) ) ){
				// With a zero surcharge this block gives no warning; with both non-zero the
				// test below decides between types 1, 2 and 3.
				if( (getRecargo() !=0) && (getIntereses() !=0) ){
					if( ( form.getModel().getData().get(new Integer(275))!=null && !"0.00".equals(form.getModel().getData().get(new Integer(275)).toString()) ) || (form.getModel().getData().get(new Integer(251))!=null && !"0.00".equals(form.getModel().getData().get(new Integer(251)).toString())) ){
						if( ( form.getModel().getData().get(new Integer(275))!=null && !"0.00".equals(form.getModel().getData().get(new Integer(275)).toString()) ) || form.getModel().getData().get(new Integer(251))==null || "0.00".equals(form.getModel().getData().get(new Integer(251)).toString()) ){
							if( form.getModel().getData().get(new Integer(275))!=null && !"0.00".equals(form.getModel().getData().get(new Integer(275)).toString()) && ( form.getModel().getData().get(new Integer(251))==null || "0.00".equals(form.getModel().getData().get(new Integer(251)).toString()) ) ){
								tipoAviso=2;
							}
						}
						else{
							tipoAviso=1;
						}
					}
					else{
						tipoAviso=3;
					}
				}
			}
			else{
				tipoAviso=2;
			}
		}
		
		return tipoAviso;
		
	}
	
	
	
	/**
	 * Gestiona los eventos de los botones del panel, de la barra de herramientas y de la ventana de reparto.
	 */
	public final void widgetSelected(final SelectionEvent evt) {
		
		// The first matching branch handles the event. Any exception in a branch closes an open
		// progress dialog and shows error.300 instead of propagating into SWT.
		try {
			
			// New declarante
			
			if(evt.getSource() == actionPanel.addButton) {
				// The progress dialog opened here is closed at the end of the branch, or by the
				// catch if building the form fails.
				progressDialog = new ProgressDialog(getShell(), Utilidades.getLabel("barraprogreso.nuevoSP") );
				
				// Dispose de previos
				if(tabFolder.isDisposed()) createTabFolder();
				
				// Barra herramientas
				createToolBar();
				
				// The form receives the editing value left by the previous action, because editing
				// is reset to false only further down.
				form = new Modelo654Panel(tabFolder,  new Rectangle(0,0,732,394), Utilidades.getLanguage(), model, editing, controller);
				tabFolder.setVisible(true);
				
				// Habilitar botones
				actionPanel.table.setEnabled(false);
				
				// While a form is open, every list button is off. Only the toolbar's save, close
				// or a failed branch brings them back.
				actionPanel.addButton.setEnabled(false);
				actionPanel.deleteButton.setEnabled(false);
				actionPanel.modifyButton.setEnabled(false);
				actionPanel.repartoButton.setEnabled(false);
				
				saveItem.setEnabled(true);
				validateItem.setEnabled(true);
				
				// Modificación
				editing = false;
				
				// end
				progressDialog.closeProgress();
				
			}
			////////////////////////////////////////////////////////////////////////////////////////////
			// Modificación
			
			else if(evt.getSource() == actionPanel.modifyButton) {
				
				// Works on the form built by the last table selection, whose fields were loaded
				// and disabled there. Setting editing to true makes the next save replace the
				// selected row instead of appending.
				form.declarantePanel.content.enableFields();
				form.repartoBienesPanel.toolbar.resetButtons();
				form.declaracionPanel.panel.enableFields();
				
				form.repartoDeduccionesPanel.widgets.enableTable();
				
				form.liquidacionPanel.panel.enable();
				
				// Botones
				actionPanel.table.setEnabled(false);
				
				actionPanel.modifyButton.setEnabled(false);
				actionPanel.addButton.setEnabled(false);
				actionPanel.deleteButton.setEnabled(false);
				actionPanel.repartoButton.setEnabled(false);
				
				
				saveItem.setEnabled(true);
				validateItem.setEnabled(true);
				
				// Modificación and save
				editing = true;
				
			}
			////////////////////////////////////////////////////////////////////////////////////////////
			/// Save
			
			else if(evt.getSource() == saveItem) {
				
				// Check fecha devengo
				if(	model.getData().get(new Integer(2)) == null ||
						"//".equals(model.getData().get(new Integer(2)).toString()) ) {
					// Saving is refused before any validation when the Model660's key 2 date is
					// missing or equal to "//".
					MessageDialog avisoDialog = new MessageDialog( this.getShell());
					avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.repartoManual" ), 1);
					return;
				}
				
				
				// AVISOS: modificación de liquidación
				boolean avisoOK=true;
				
				// Each comparison calls getAvisoTipo again, and therefore saveToModel and both
				// interest calculations, so the form's data must not change between these calls.
				if(getAvisoTipo()==1){
					ConfirmDialog confirmDialog = new ConfirmDialog (scrollParent.getShell());
					confirmDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.recargo" ), 1);
					// This nested event loop blocks until the confirmation shell is disposed,
					// which makes isConfirmed readable right after.
					while(!confirmDialog.shell.isDisposed()) {
						// Keeps dispatching UI events until the user closes the confirmation
						// shell, so the save branch waits for the answer without blocking the
						// display.
						if(!confirmDialog.shell.getDisplay().readAndDispatch()) confirmDialog.shell.getDisplay().sleep();
					}
					avisoOK = confirmDialog.isConfirmed();
				}
				else if(getAvisoTipo()==2){
					ConfirmDialog confirmDialog = new ConfirmDialog (scrollParent.getShell());
					confirmDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.intereses" ), 1);
					while(!confirmDialog.shell.isDisposed()) {
						if(!confirmDialog.shell.getDisplay().readAndDispatch()) confirmDialog.shell.getDisplay().sleep();
					}
					avisoOK = confirmDialog.isConfirmed();
				}
				else if(getAvisoTipo()==3){
					ConfirmDialog confirmDialog = new ConfirmDialog (scrollParent.getShell());
					confirmDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.recargoIntereses" ), 1);
					while(!confirmDialog.shell.isDisposed()) {
						if(!confirmDialog.shell.getDisplay().readAndDispatch()) confirmDialog.shell.getDisplay().sleep();
					}
					avisoOK = confirmDialog.isConfirmed();
				}
				
				// avisoOK only becomes false when a confirmation was shown and declined; in that
				// case nothing is saved.
				if(getAvisoTipo() !=0 && !avisoOK){
					return;
				}
				
				// Check unico NIF
				boolean duplicado = false;
				// Stops at the first match. The comparison ignores case and runs against the NIF
				// typed in the form. When editing, the selected row is skipped so that re-saving
				// the same declarant is not a clash. Example: rows "A1" and "B2" with row 1
				// selected and editing; typing "b2" passes, but in a new declarant it fails.
				for(int i = 0; !duplicado && i < actionPanel.table.getItemCount(); i++) {
					
					if(actionPanel.table.getItem(i).getText(0).equalsIgnoreCase(form.declarantePanel.content.nif.getText())
							&& !(editing && actionPanel.table.getSelectionIndex() == i ))
					{
						duplicado = true;
						// The duplicate message is appended to whatever errors already holds,
						// whereas without a duplicate errors is replaced wholesale by
						// form.validate().
						errors.add(Utilidades.getLabel("error.302") );
					}
				}
				
				// Validate
				if(!duplicado)
					errors = form.validate();
				
				// Hay errores
				if(errors.size() > 0) {
					// Nothing is written to the model while errors is non-empty; the form stays
					// open for corrections.
					showErrorWindow();
					
				}
				else {
					// Insert en el model
					// Nuevo
					if(!editing) {
						
						// The form must be saved before its Model654 is appended. When
						// getDeclarantes returns null, nothing is appended, but the row and
						// nominal assets below are still processed.
						form.saveToModel();
						Vector declarantes = model.getDeclarantes();
						if(declarantes!= null){
							declarantes.add((Model654) form.getModel());
							// A row is appended to the table with updateRow(-1), then
							// addNamedBienes copies to every declarant with this NIF each nominal
							// asset listed under it. The declarant must already be in the vector
							// for that to reach it.
							model.setDeclarantes(declarantes);
						}
						
						// Display nuevo
						updateRow(-1);
						
						// Incorpora los bienes nominales del declarante
						addNamedBienes(((Model654) form.getModel()).getData().get(new Integer(5)).toString());
						
						// Cerrar tabFolder
						tabFolder.dispose();
						
						// Habilitar botones
						actionPanel.table.setEnabled(true);
						// Modify and delete remain disabled after a new save, because no row is
						// loaded into a form any more.
						actionPanel.addButton.setEnabled(true);
						actionPanel.repartoButton.setEnabled(true);
						
					}
					
					else{
						
						// Modificación de un declarante existente
						editing=true;
						// Rebuilds a form only if none exists, then saves it. The selected table
						// index is used both to replace the vector entry and to refresh the row,
						// so the table selection must still match the edited declarant.
						if( form==null)
							form = new Modelo654Panel(tabFolder,  new Rectangle(0,0,732,394), Utilidades.getLanguage(), model, editing, controller);
						
						form.saveToModel();
						
						Vector declarantes = model.getDeclarantes();
						declarantes.set(actionPanel.table.getSelectionIndex(), ((Model654) form.getModel()) );
						model.setDeclarantes(declarantes);
						
						// Display nuevo
						updateRow(actionPanel.table.getSelectionIndex());
						
						
						// Cerrar tabFolder
						tabFolder.dispose();
						
						// Habilitar botones
						actionPanel.table.setEnabled(true);
						actionPanel.addButton.setEnabled(true);
						actionPanel.deleteButton.setEnabled(false);
						actionPanel.modifyButton.setEnabled(false);
						actionPanel.repartoButton.setEnabled(true);
						
					}
					
					// Tras una modificación manual se recalcula el valor de los bienes del último reparto automático
					
					if(model.repartoUltimoAutomatico && model.avisoUltimoManual){
						// When the user has been warned of a manual change after an automatic
						// distribution, the automatic flag is dropped here. The recomputation
						// below then does not run for this or later saves until a new
						// distribution.
						model.repartoUltimoAutomatico =false;
						controller.setModel(model);
					}
					
					
					// Recomputes the calculated value of every asset held by declarants whose key
					// 20 kinship code is not 5. It uses the age stored under key 9991039 of the
					// Model660 and skips every asset when that key is absent.
					if(model.repartoUltimoAutomatico){
						
						Vector vectorDeclarantes= model.getDeclarantes();
						for(int i=0;i<vectorDeclarantes.size();i++){
							Model654 declarante = ((Model654) vectorDeclarantes.get(i));
							// Integer.parseInt throws on a missing or non-numeric key 20, which
							// aborts the whole loop through the catch.
							int tipoParentDeclarante=Integer.parseInt(declarante.getData().get(new Integer(20)).toString());
							
							if(tipoParentDeclarante!=5){
								// reparto BIENES declarantes
								Vector listaBienesDeclarante= declarante.getBienes();
								
								for(int j=0;j<listaBienesDeclarante.size();j++){
									DadesBe654 bien = ((DadesBe654)listaBienesDeclarante.get(j));
									
									// Importe calculado en función de la edad guardada en el modelo
									if(model.getData().get(new Integer(9991039)) !=null){
										
										int edadHeredero= Integer.parseInt(model.getData().get(new Integer(9991039)).toString());
										
										// Coefficient from Utilidades.getReductionRate for this
										// asset's acquisition key, life-interest flag, stored age
										// and years.
										double coefReal = Double.parseDouble(Utilidades.getReductionRate(bien.getClauAdquisicio(), bien.isVitalici(), edadHeredero, bien.getAnys()));
										double valorBien= Double.parseDouble(bien.getValor());
										
										double valorCalculado=0.0;
										
										// Assets with an empty acquisition key keep their old
										// calculated value. A percentage takes precedence over a
										// fraction. Example: value 1000, percentage "50",
										// coefficient 0.8 gives 1000*50*0.8/100 = 400. With
										// fraction 1/3 instead, 1000*1*0.8/3 is about 266.67 once
										// formatted to two decimals.
										if(!"".equals(bien.getClauAdquisicio())){
											if(!"".equals(bien.getPercentatge())){
												valorCalculado = (valorBien * Double.parseDouble(bien.getPercentatge())* coefReal) / 100.00;
											}
											else{
												valorCalculado= ((valorBien * Double.parseDouble(bien.getFraccionNumerador()) * (coefReal))) / (Double.parseDouble(bien.getFraccionDenominador()));
											}
											bien.setValorCalculado(Utilidades.formatTwoDecimals(valorCalculado));
											listaBienesDeclarante.set(j,bien);
										}
										
									}
									
								}
								
								declarante.setBienes(listaBienesDeclarante);
							}
							
							// The declarant is stored back at the same index of the model's
							// vector, and the controller is then given the updated model.
							model.getDeclarantes().set(i, declarante);
						}
						controller.setModel(model);
					}
					
				}
				
			}
			////////////////////////////////////////////////////////////////////////////////////////////
			// Reparto
			
			else if(evt.getSource() == actionPanel.repartoButton) {
				
				// A missing date is treated the same as the "//" unset date.
				String fechaDevengo="//";
				
				// Check fecha devengo
				if( model.getData().get(new Integer(2)) !=null){
					fechaDevengo= (String)model.getData().get(new Integer(2)).toString();
				}
				
				if("//".equals(fechaDevengo)) {
					MessageDialog avisoDialog = new MessageDialog( this.getShell());
					avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.reparto" ), 1);
					return;
				}
				else{
					
					// Check fecha devengo válida
					if(fechaDevengo.length()==10 && Utilidades.isValidDate(fechaDevengo)){
						
						// Ventana de reparto automático
						
						repartoDialog = new DistributionDialog (this, this);
						
						
						int tipoDeReparto;
						
						// Preselects the radio button matching the distribution type stored in the
						// model; values other than 1 to 4 leave none selected.
						if((tipoDeReparto = model.getRepartoAutom()) ==1){
							repartoDialog.panel.reparto1Button.setSelection(true);
						}
						if(tipoDeReparto==2){
							repartoDialog.panel.reparto2Button.setSelection(true);
						}
						if(tipoDeReparto==3){
							repartoDialog.panel.reparto3Button.setSelection(true);
						}
						if(tipoDeReparto==4){
							repartoDialog.panel.reparto4Button.setSelection(true);
						}
						
					}
					else{
						// A date that is set but not 10 characters long or not valid according to
						// Utilidades.isValidDate blocks the distribution with aviso.reparto2.
						MessageDialog avisoDialog = new MessageDialog( this.getShell());
						avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso" ), Utilidades.getMessage(Utilidades.getLanguage() , "aviso.reparto2" ), 1);
						return;
						
					}
				}
			}
			
			else if( repartoDialog!=null && repartoDialog.panel!=null && evt.getSource() == repartoDialog.panel.cancelButton){
				
				// Dispose
				repartoDialog.shell.close();
				// The null checks in this branch's condition stop it from firing before the dialog
				// has been opened once.
				repartoDialog.shell.dispose();
			}
			else if(repartoDialog!=null &&  repartoDialog.panel!=null &&  evt.getSource() == repartoDialog.panel.acceptButton){
				
				// Accepting with no type selected shows error.305 and leaves the dialog open.
				// Types 2 to 4 need extra checks on the declarants' kinship codes; type 1 needs
				// none.
				int numHermanos=0;
				int numheredero=0;
				boolean aceptado=true;
				
				if(!repartoDialog.panel.reparto1Button.getSelection() &&
						!repartoDialog.panel.reparto2Button.getSelection() &&
						!repartoDialog.panel.reparto3Button.getSelection() &&
						!repartoDialog.panel.reparto4Button.getSelection() ){
					
					
					MessageDialog duplicateError = new MessageDialog( this.getShell());
					duplicateError.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso.ventana" ), Utilidades.getMessage(Utilidades.getLanguage() , "error.305" ), 1);
					aceptado=false;
				}
				
				
				if(repartoDialog.panel.reparto2Button.getSelection() ||
						repartoDialog.panel.reparto3Button.getSelection() ||
						repartoDialog.panel.reparto4Button.getSelection()	)
				{
					
					
					aceptado=true;
					// comprobación de un solo declarante con parentesco 5 y del número de declarantes con parentesco 6 a 12
					
					Vector vectorDeclarantes =  controller.model.getDeclarantes();
					
					// Counts the controller model's declarants by key 20: code "5" raises
					// numheredero and codes "6" to "12" raise numHermanos. A missing key counts as
					// neither.
					for(int i=0;i<vectorDeclarantes.size();i++){
						
						String codigoParentesco="";
						
						if( ((Model654) vectorDeclarantes.get(i)).getData().get(new Integer(20))!=null){
							codigoParentesco= (String)((Model654) vectorDeclarantes.get(i)).getData().get(new Integer(20));
						}
						if(codigoParentesco.equals("5")){
							numheredero++;
						}
						else if(codigoParentesco.equals("6") || codigoParentesco.equals("7") || codigoParentesco.equals("8") || codigoParentesco.equals("9") || codigoParentesco.equals("10") || codigoParentesco.equals("11") ||codigoParentesco.equals("12")){
							numHermanos++;
						}
						
					}// for
					
					
					// Exactly one kinship-5 declarant is required; none or several give error.308.
					// The brothers-and-sisters confirmation is asked only when that check passes.
					if(numheredero !=1){
						MessageDialog duplicateError = new MessageDialog( this.getShell());
						duplicateError.show(Utilidades.getMessage(Utilidades.getLanguage() , "aviso.ventana" ), Utilidades.getMessage(Utilidades.getLanguage() , "error.308" ), 1);
						aceptado=false;
					}
					
					else if(numHermanos>0){
						MessageBox ventanaConfirm= new MessageBox(this.getShell(),SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
						ventanaConfirm.setText(Utilidades.getMessage(Utilidades.getLanguage() , "aviso.ventana"));
						ventanaConfirm.setMessage( Utilidades.getMessage(Utilidades.getLanguage() , "error.309" )  );
						int registroCorrecto = ventanaConfirm.open();
						// Answering NO keeps the dialog open without changing anything.
						if(registroCorrecto==SWT.NO){ aceptado=false; }
					}
					
				}
				
				// The chosen type and the flags are stored in the model and passed to the
				// controller before the distribution itself runs.
				if(aceptado){
					
					int tipoReparto=0;
					
					// Recuperar radio-button seleccionado
					if(repartoDialog.panel.reparto1Button.getSelection()) {  tipoReparto=1;}
					
					if(repartoDialog.panel.reparto2Button.getSelection()) {  tipoReparto=2;}
					if(repartoDialog.panel.reparto3Button.getSelection()) tipoReparto=3;
					if(repartoDialog.panel.reparto4Button.getSelection()) tipoReparto=4;
					
					
					// Tipo de reparto guardado en el modelo
					model.setRepartoAutom(tipoReparto);
					// Marks the data as automatically distributed and clears the manual-change
					// warning, so the next save recalculates asset values.
					model.repartoUltimoAutomatico=true;
					model.avisoUltimoManual=false;
					controller.setModel(model);
					
					
					
					if(repartoDialog.panel.reparto1Button.getSelection()) {// todos los declarantes en la misma proporción
						distributeAssets();
					}
					else if(repartoDialog.panel.reparto2Button.getSelection()) {
						
						// Each FormState is read by distributeWithShares as follows: code "C" for
						// the kinship-5 declarant or "H" for the others, description as
						// acquisition key, end page as numerator, start page as denominator
						// multiplier, enabled as life-interest flag. Type 2 gives the kinship-5
						// declarant 2/1 under key "U" and each other declarant two entries, "N"
						// and "P", each 2/((n-1)*1).
						Vector listaEstados = new Vector();
						FormState estado= new FormState();
						
						estado.setCode("C");
						estado.setDescription("U");
						estado.setStartPage(1);
						estado.setEndPage(2);
						estado.setEnabled(true);
						listaEstados.add(estado);
						
						estado= new FormState();
						estado.setCode("H");
						estado.setDescription("N");
						estado.setStartPage(1);
						estado.setEndPage(2);
						estado.setEnabled(true);
						listaEstados.add(estado);
						
						estado= new FormState();
						estado.setCode("H");
						estado.setDescription("P");
						estado.setStartPage(1);
						estado.setEndPage(2);
						estado.setEnabled(true);
						listaEstados.add(estado);
						
						distributeWithShares(listaEstados);
					}
					
					else if(repartoDialog.panel.reparto3Button.getSelection()) {
						
						// Type 3: the kinship-5 declarant gets 1/1 under key "U" and each other
						// declarant 1/(n-1) under key "N". Example with 4 table rows: 1/3.
						Vector listaEstados = new Vector();
						FormState estado= new FormState();
						
						estado.setCode("C");
						estado.setDescription("U");
						estado.setStartPage(1);
						estado.setEndPage(1);
						estado.setEnabled(true);
						listaEstados.add(estado);
						
						estado= new FormState();
						estado.setCode("H");
						estado.setDescription("N");
						estado.setStartPage(1);
						estado.setEndPage(1);
						estado.setEnabled(true);
						listaEstados.add(estado);
						
						
						distributeWithShares(listaEstados);
						
					}
					else if(repartoDialog.panel.reparto4Button.getSelection()){
						
						// Dos casos según el número de declarantes además del de parentesco 5
						
						if((actionPanel.table.getItemCount()-1) <=4){
							
							
							// With at most four declarants other than the kinship-5 one, type 4
							// gives the kinship-5 declarant 3/2 under key "P" and each other
							// declarant 3/(n-1). Example with 4 rows: 3/3.
							Vector listaEstados = new Vector();
							FormState estado= new FormState();
							
							estado.setCode("C");
							estado.setDescription("P");
							estado.setStartPage(2);
							estado.setEndPage(3);
							estado.setEnabled(true);
							listaEstados.add(estado);
							
							estado= new FormState();
							estado.setCode("H");
							estado.setDescription("P");
							estado.setStartPage(1);
							estado.setEndPage(3);
							estado.setEnabled(true);
							listaEstados.add(estado);
							
							
							distributeWithShares(listaEstados);
							
						}
						else{
							// With more than four other declarants, type 4 uses 2/1 for the
							// kinship-5 declarant and 2/(n-1) for the others, all under key "P".
							Vector listaEstados = new Vector();
							FormState estado= new FormState();
							
							estado.setCode("C");
							estado.setDescription("P");
							estado.setStartPage(1);
							estado.setEndPage(2);
							estado.setEnabled(true);
							listaEstados.add(estado);
							
							estado= new FormState();
							estado.setCode("H");
							estado.setDescription("P");
							estado.setStartPage(1);
							estado.setEndPage(2);
							estado.setEnabled(true);
							listaEstados.add(estado);
							
							
							distributeWithShares(listaEstados);
						}
						
					}
					
					// Set on the controller's model once the distribution method returns, whether
					// it reported success or failure.
					controller.model.repartoAutoEfectuado = true;
					controller.model.avisoRepartoAutoEfectuado = false;
					
					// Dispose
					repartoDialog.shell.close();
					repartoDialog.shell.dispose();
					
				}
			}
			
			
			else if(evt.getSource() == actionPanel.table) {
				
				// Loads the selected declarant read-only. The tab folder is rebuilt, and the form
				// edits a copy of the Model654, so changes reach the vector only when save
				// replaces the entry.
				progressDialog = new ProgressDialog(getShell(), Utilidades.getLabel("barraprogreso.cargaSP") );
				
				// Set editing
				editing=true;
				
				// Dispose
				if(!tabFolder.isDisposed()) tabFolder.dispose();
				
				// Crear tab folder
				int index = actionPanel.table.getSelectionIndex();
				createTabFolder();
				
				
				// A selection index of -1 makes get throw, which ends in the generic error dialog.
				Model654 declarante = (Model654) model.getDeclarantes().get(index);
				form = new Modelo654Panel(tabFolder, new Rectangle(0,0,732,394), Utilidades.getLanguage(), model, declarante.copy(), editing, controller);
				form.loadFromModel();
				
				form.declarantePanel.content.disableFields();
				form.repartoBienesPanel.toolbar.disableButtons();
				
				form.declaracionPanel.panel.disableFields();
				
				
				form.repartoDeduccionesPanel.widgets.disableAll();
				
				form.liquidacionPanel.panel.disable();
				
				
				// Enables botones
				actionPanel.addButton.setEnabled(false);
				actionPanel.modifyButton.setEnabled(true);
				actionPanel.deleteButton.setEnabled(true);
				actionPanel.repartoButton.setEnabled(false);
				
				
				// The toolbar is recreated after the new folder is shown. Save and validate stay
				// off until Modify re-enables them.
				tabFolder.setVisible(true);
				createToolBar();
				
				saveItem.setEnabled(false);
				validateItem.setEnabled(false);
				
				
				// En los estados no modificables se deshabilitan los botones
				String estado = model.getEstado();
				// In the states "no_pagado", "enviado" and "pagado" every list button is off, so a
				// loaded declarant can only be viewed and closed.
				if(estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado")) {
					
					actionPanel.addButton.setEnabled(false);
					actionPanel.modifyButton.setEnabled(false);
					actionPanel.deleteButton.setEnabled(false);
					actionPanel.repartoButton.setEnabled(false);
				}
				
				// End
				progressDialog.closeProgress();
				
			} // table
			
			////////////////////////////////////////////////////////////////////////////////////////////
			// Close
			else if(evt.getSource() == closeItem) {
				
				// Dispose
				tabFolder.dispose();
				
				// Enable
				
				actionPanel.table.setEnabled(true);
				// Distribution is only offered when the table has rows.
				actionPanel.addButton.setEnabled(true);
				actionPanel.modifyButton.setEnabled(false);
				actionPanel.deleteButton.setEnabled(false);
				if(actionPanel.table.getItemCount() > 0)actionPanel.repartoButton.setEnabled(true);
				
				
				
				//aviso de modificación manual
				if(model.repartoUltimoAutomatico){
					// Closing the form after an automatic distribution clears the manual-change
					// warning flag on the model and passes the model to the controller.
					model.avisoUltimoManual=false;
					controller.setModel(model);
				}
				
				
				// PARA LOS ESTADOS NO MODIFICABLES
				String estado = model.getEstado();
				
				if(estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado")) {
					
					actionPanel.addButton.setEnabled(false);
					actionPanel.modifyButton.setEnabled(false);
					actionPanel.deleteButton.setEnabled(false);
					actionPanel.repartoButton.setEnabled(false);
				}
				
				
			}
			
			////////////////////////////////////////////////////////////////////////////////////////////
			// Borrar declarante
			
			else if(evt.getSource() == actionPanel.deleteButton) {
				
				// Borrar model
				int index = actionPanel.table.getSelectionIndex();
				// Removes the same index from the model's vector and from the table, which keeps
				// both aligned for later index-based lookups.
				tabFolder.dispose();
				
				model.getDeclarantes().remove(index);
				actionPanel.table.remove(index);
				actionPanel.addButton.setEnabled(true);
				
				
				if(actionPanel.table.getItemCount() != 0) {
					// SWT's programmatic select does not send a selection event, so this only
					// moves the highlight and loads no form.
					actionPanel.table.select(0);
				}
				else {
					actionPanel.modifyButton.setEnabled(false);
					actionPanel.deleteButton.setEnabled(false);
					
				}
				
			}// delete
			////////////////////////////////////////////////////////////////////////////////////////////
			// Validate
			else if (evt.getSource() == validateItem) {
				
				// errors is replaced by the form's result. The extra NIF check runs only for new
				// declarants and compares case-sensitively against the form's key 5 value, unlike
				// the case-insensitive check made on save.
				errors = form.validate();
				
				// Duplicidad: validación extra solo para el caso de nuevo NIF
				boolean duplicidad = false;
				if(!editing) {
					for(int i = 0; i < actionPanel.table.getItemCount(); i++) {
						if(actionPanel.table.getItem(i).getText(0).equals(form.getModel().getData().get(new Integer(5))))
							duplicidad = true;
					}
					// The message wraps the NIF between the error.287a and error.287b labels. It
					// is added once however many rows match.
					if(duplicidad) errors.add(Utilidades.getLabel("error.287a") + form.getModel().getData().get(new Integer(5)) + Utilidades.getLabel("error.287b"));
				}
				
				
				// Show errors or not errors
				if(errors.size() > 0) {
					// Validate stays disabled while the error window is shown; the window's
					// dispose listener is attached in showErrorWindow.
					validateItem.setEnabled(false);
					showErrorWindow();
				}
				else {
					// Without errors, only an information dialog appears; nothing is saved.
					MessageDialog infoDialog = new MessageDialog(scrollParent.getShell());
					infoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "sinerrores2" ), 0);
				}
				
			} // validate
			
			
			
		} catch(Exception e) {
			
			// The stack trace goes to standard error. progressDialog may still point at a dialog
			// from an earlier action, and closeProgress is called on it in that case too.
			e.printStackTrace();
			if(progressDialog!=null)  progressDialog.closeProgress();
			
			MessageDialog errorDialog = new MessageDialog( this.getShell());
			errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "error.250"), Utilidades.getMessage(Utilidades.getLanguage() , "error.300"), 2);
		}
	}
	/**
	 * Default selection events, such as Enter or a double click, are ignored; only widgetSelected
	 * acts.
	 */
	public final void widgetDefaultSelected(SelectionEvent evt) {
		
	}
	
	//METODOS
	
	// Row nuevo o modificado
	private void updateRow(int row) {
		
		// Row -1 appends a new TableItem; any other value rewrites that existing row. Columns are,
		// in order, the form's key 5 value, its key 6 value and the kinship description for key
		// 20. The written row is then selected, so a later getSelectionIndex points at it.
		TableItem item = null;
		if(row== -1) item = new TableItem(actionPanel.table, SWT.NONE);
		else  item = actionPanel.table.getItem(row);
		// Actualiza la fila con los datos del modelo
		if(item != null) {
			
			String relDes = lookupDescripcion( ((String) form.getModel().getData().get(new Integer(20))));
			
			item.setText(new String[] { (String) ((Model654) form.getModel()).getData().get(new Integer(5)), ((String) ((Model654) form.getModel()).getData().get(new Integer(6))), relDes});
			actionPanel.table.setSelection(item);
		}
		
	}
	/**
	 * Muestra en una ventana emergente el resultado de la validación de los datos informados.
	 */
	private void showErrorWindow() {
		// Opens a non-modal window listing the messages in errors. Failures while building it are
		// reported with error.257.
		try {
			errorShell = new Shell(parentShell, SWT.DIALOG_TRIM) ;
			errorShell.setImage(new Image(Display.getCurrent(),Utilidades.getResourcePath(LayoutConstants.ICON_IMAGE)));
			
			// Set bounds
			Monitor primary = Display.getCurrent().getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			// The window takes the right quarter of the primary monitor. Example on 1920x1080: x =
			// 1920 - 480 = 1440, y = 30, size 480x880, which is also the minimum size.
			int large = bounds.width - (bounds.width * 25 / 100);
			errorShell.setLocation(large, 30);
			errorShell.setSize(bounds.width * 25 / 100, bounds.height - 200);
			errorShell.setMinimumSize(bounds.width * 25 / 100, bounds.height - 200);
			
			// Re-enable botones on dispose
			errorShell.addDisposeListener(new ReenableOnDisposeListener(this));
			
			// Title
			errorShell.setText(Utilidades.getLabel("titulo.validacion") + ": " + errors.size() + " " + Utilidades.getLabel("errores"));
			
			// Text area for errors
			errorText = new Text (errorShell, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
			// Sizes are taken from the shell bounds, trim included. In the example above the text
			// area is 453x780 and the two 80-pixel buttons sit at x 155 and 245, y 800.
			errorText.setBounds(10, 10, errorShell.getBounds().width - 27, errorShell.getBounds().height - 100);
			errorText.setEditable(false);
			errorText.setBackground(new org.eclipse.swt.graphics.Color(Display.getDefault(),244,183,111));
			
			// Each element of errors is cast to String, so only string messages may be put into
			// errors.
			for (int i = 0; i < errors.size(); i ++) {
				errorText.append((String) errors.get(i));
				errorText.append("\n");
			}
			
			// Buttons
			acceptButton = new Button (errorShell, SWT.NONE);
			acceptButton.setFont(Utilidades.getSmallFont(SWT.NONE));
			acceptButton.setBounds(errorShell.getBounds().width / 2 - 85, errorShell.getBounds().height - 80, 80, 25);
			acceptButton.setText(Utilidades.getLabel("aceptar") );
			acceptButton.addSelectionListener(new CloseDialogAdapter(this));
			
			// Re-validate
			updateButton = new Button (errorShell, SWT.NONE);
			updateButton.setFont(Utilidades.getSmallFont(SWT.NONE));
			updateButton.setBounds(errorShell.getBounds().width / 2 + 5 , errorShell.getBounds().height - 80, 80, 25);
			updateButton.setText("Actualizar");
			updateButton.addSelectionListener(new ValidationErrorsAdapter(this));
			
			// Open shell
			errorShell.open();
			
		} catch (Exception e) {
			MessageDialog errorDialog = new MessageDialog( parentShell);
			errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "error.250"), Utilidades.getMessage(Utilidades.getLanguage() , "error.257"), 2);
		}
	}
	
	// Other methods
	
	// Carga del model y de los declarantes en la tabla
	public final void setModel(Model660 model) {

		// Only the model reference and the table contents change; an open form keeps working on
		// the previous model.
		this.model = model;
		actionPanel.setDeclarantes((model.getDeclarantes()));
		

	}
	
	/**
	 * Reads through the current model, so a call before setModel sees the model passed to the
	 * constructor.
	 */
	public final Vector getDeclarantes() {
		return this.model.getDeclarantes();
	}
	// Update controller
	public final void updateController( SimplifiedIndividualPanel controller) {
		
		// Rebinds the distribution panels of an open form to the given controller. The controller
		// field itself is left unchanged.
		if(!tabFolder.isDisposed() &&  form!= null) {
			form.repartoBienesPanel.toolbar.setModel(controller);
			form.repartoDeduccionesPanel.widgets.setModelSource(controller);
			
		}
		
		// Enables botones
		if(actionPanel.table.getItemCount() == 0)actionPanel.repartoButton.setEnabled(false);
		else actionPanel.repartoButton.setEnabled(true);
		
		
	}
	
	
	// Descripción parentesco
	private static String lookupDescripcion(String parentesId) {
		// Scans the kinship list from DataManager and keeps the description of the last entry
		// whose code matches. It returns "" when nothing matches, including when parentesId is
		// null.
		String relacion = "";
		Kinship tmpParent = null;
		DataManager.getInstance();
		Vector parentescos = DataManager.getParentescosCausante();
		for (int i = 0; i < parentescos.size(); i ++) {
			tmpParent = (Kinship) parentescos.get(i);
			if (tmpParent.getCode().equals(parentesId)) {
				relacion = tmpParent.getDescription(Utilidades.getLanguage());
				
			}
		}
		
		return relacion;
		
	}
	
	
	/**
     * Añade los bienes nominales del NIF a los declarantes con ese NIF
     */
	private void addNamedBienes(String nifTmp) {
		
		// For every nominal asset (DadesBeTipusN) listed under nifTmp, adds an entry to each
		// declarant whose key 5 equals nifTmp. An asset id that is already present in that
		// declarant's list is not added again.
		for(int i = 0; i < model.getBens().size(); i ++) {
			
			if(model.getBens().get(i) instanceof DadesBeTipusN) {
				DadesBeTipusN bienNominal = ((DadesBeTipusN) model.getBens().get(i));
				
				// Check the correspondant NIF
				if(bienNominal.getNif().equals(nifTmp)) {
					int ID_BIEN= bienNominal.getId();
					
					// Update model for each nif
					Vector declaraciones = model.getDeclarantes();
					
					for(int j = 0; j < declaraciones.size(); j ++) {
						Model654 declaranteTmp = (Model654) declaraciones.get(j);
						if( declaranteTmp.getData().get(new Integer(5)).toString().equals(nifTmp) ) {
							
							// Asignar datos necesarios para el cálculo
							
							DadesBe654 dadesBe654= new DadesBe654();
							
							dadesBe654.setId(ID_BIEN);
							dadesBe654.setClauAdquisicio("P");
							dadesBe654.setPercentatgeAdquisicio("1.00");
							boolean bienNominalEncontrado = false;
							
							// Either way the declarant receives the whole value: 100% when it is
							// the model's only declarant, otherwise the fraction 1/1. The
							// calculated value below is the plain asset value.
							if( declaraciones.size()==1){
								dadesBe654.setPercentatge("100.00");
								dadesBe654.setFraccionNumerador("");
								dadesBe654.setFraccionDenominador("");
							}
							else{
								dadesBe654.setFraccionNumerador("1");
								dadesBe654.setFraccionDenominador("1");
								dadesBe654.setPercentatge("");
								
							}
							dadesBe654.setDescripcion(bienNominal.getDescripcion());
							dadesBe654.setTipo(bienNominal.getTipus());
							dadesBe654.setValor(bienNominal.getValor() );
							dadesBe654.setValorCalculado(bienNominal.getValor() );
							
							// Check existe ya
							for(int k = 0; bienNominalEncontrado==false && k < declaranteTmp.getBienes().size(); k ++){
								DadesBe654 dadesBe654Tmp = (DadesBe654)declaranteTmp.getBienes().get(k);
								if(dadesBe654Tmp.getId() == dadesBe654.getId()){
									bienNominalEncontrado =true;
								}
							}
							
							
							// Asignar si la lista del model654 no lo contiene de antemano
							if(bienNominalEncontrado==false)
								declaranteTmp.getBienes().add(dadesBe654);
							
						}
						
					}
				}
				
			}
			
		}
	
	} //nominal
	
	// REPARTO AUTOMATICO1: A igual proporción
	private void distributeAssets() {
		
		// Cargar bienes en cada declarante y calcular su importe total
		Vector declarantes = model.getDeclarantes();
		// Equal-share distribution. Each table row counts as one share. Each declarant's asset
		// list is rebuilt from the model's assets and furniture (ajuar), and its deduction list
		// from the model's debts.
		int itemskinship;
		boolean mostrarAviso=false;
		
		// Any exception aborts the distribution with reparto.noRealizado. Declarants processed
		// before the failure keep their new lists, and the controller is not updated.
		try {
			
			// Calcular elementos totales
			itemskinship = actionPanel.table.getItemCount();
			
			// Assets are distributed only when there are rows and either the model has assets or
			// the furniture total differs from "0.0".
			if((itemskinship!=0) && (model.getBens() != null && model.getBens().size() != 0 || !"0.0".equals(model.getAjuar().getValorTotal()))) {
				
				// Para cada declarante
				for(int h = 0; h < declarantes.size(); h ++) {
					
					Model654 mdlEffective = (Model654) declarantes.get(h);
					
					// updates collects DatosNifBien entries for assets the declarant already
					// holds; listas becomes the declarant's complete new asset list.
					Vector updates = new Vector();
					DatosNifBien herenciaTmp = new DatosNifBien();
					Vector listas = new Vector();
					
					herenciaTmp.setNif(mdlEffective.getData().get(new Integer(5)).toString());
					Vector  bienes = model.getBens();
					
					for(int b = 0; b < bienes.size(); b ++) {
						if(!(bienes.get(b) instanceof DadesBeTipusN)) {
							// Only non-nominal assets whose getCodiBienLegado() is 0 are shared
							// out; others add nothing to the new list.
							if(((DadesBe) bienes.get(b)).getCodiBienLegado() ==0) {
								
								DadesBe654 dadesBe654 = new DadesBe654();
								
								dadesBe654.setClauAdquisicio("P");
								dadesBe654.setPercentatgeAdquisicio("1.00");
								
								// One row gets "100.00"; n rows get the fraction 1/n with an empty
								// percentage, which the calculation below detects with the ""
								// check.
								if( itemskinship==1){
									dadesBe654.setPercentatge("100.00");
									dadesBe654.setFraccionNumerador("");
									dadesBe654.setFraccionDenominador("");
								}
								else{
									dadesBe654.setFraccionNumerador("1");
									dadesBe654.setFraccionDenominador(new Integer(itemskinship).toString());
									dadesBe654.setPercentatge("");
									
								}
								
								// The stored value is the asset value minus the exempt value for
								// exempt assets. Example: value 1000 with exempt 200 stores
								// "800.00".
								double VALOR_VIEJO=Double.parseDouble( ((DadesBe)bienes.get(b)).getValor() );
								if(((DadesBe)bienes.get(b)).isExent()){
									dadesBe654.setValor(Utilidades.formatTwoDecimals(VALOR_VIEJO - Double.parseDouble(((DadesBe)bienes.get(b)).getValorExento()) ));
								}
								else{
									dadesBe654.setValor(Utilidades.formatTwoDecimals(VALOR_VIEJO));
								}
								// Bienes ya asignados al declarante
								Vector dadesBe654Declarante = mdlEffective.getBienes();
								
								
								
								// The same herenciaTmp object is added to updates and then given
								// new ids in place, so updates holds that one shared instance
								// rather than one entry per asset.
								for(int l = 0; l < dadesBe654Declarante.size(); l ++){
									if(((DadesBe654)dadesBe654Declarante.get(l)).getId() ==  ((DadesBe)bienes.get(b)).getId() ){
										herenciaTmp.setIdBien(((DadesBe654)dadesBe654Declarante.get(l)).getId() );
										
										if(!updates.contains(herenciaTmp)) {
											updates.add(herenciaTmp);
										}
										
									}
								}
								
								
								
								
								int idbien=0;
								String descripcio="";
								String tipo="";
								double valorCalculado=0.0 ;
								int codigoBienLegado=0;
								
								if ( bienes.get(b) instanceof DadesBe ) {
									
									if(!"".equals(dadesBe654.getPercentatge())){
										// Types "D1" and "D2" start from getValorReal, all others
										// from getValor; neither subtracts the exempt amount.
										// Example: value 900 with 3 rows gives 900*1/3 = 300.00.
										if(((DadesBe)bienes.get(b)).getTipus().equals("D1") || ((DadesBe)bienes.get(b)).getTipus().equals("D2")){
											valorCalculado= ((Double.parseDouble(((DadesBe)bienes.get(b)).getValorReal()) * (Double.parseDouble(dadesBe654.getPercentatge())))/100.00);
										}
										else{
											valorCalculado= (((Double.parseDouble(((DadesBe)bienes.get(b)).getValor()) * (Double.parseDouble(dadesBe654.getPercentatge())))/100.00));
										}
										
									}
									else{
										
										if(((DadesBe)bienes.get(b)).getTipus().equals("D1") || ((DadesBe)bienes.get(b)).getTipus().equals("D2")){
											valorCalculado= (Double.parseDouble(((DadesBe)bienes.get(b)).getValorReal()) * (Double.parseDouble(dadesBe654.getFraccionNumerador())))/( Double.parseDouble(dadesBe654.getFraccionDenominador()));
											
										}
										else{
											valorCalculado= ((Double.parseDouble(((DadesBe)bienes.get(b)).getValor()) * (Double.parseDouble(dadesBe654.getFraccionNumerador()))))/(Double.parseDouble(dadesBe654.getFraccionDenominador()));
										}
										
									}
									
									idbien= ((DadesBe)bienes.get(b)).getId();
									descripcio=((DadesBe)bienes.get(b)).getDescripcio();
									tipo=((DadesBe)bienes.get(b)).getTipus();
									codigoBienLegado=((DadesBe)bienes.get(b)).getCodiBienLegado();
									
								}
								
								dadesBe654.setId(idbien);
								dadesBe654.setTipo(tipo);
								dadesBe654.setDescripcion(descripcio );
								dadesBe654.setCodiBienLegado(codigoBienLegado);
								dadesBe654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
								
								
								
								// si el bien ya está añadido al declarante no hacer nada
								DatosNifBien herenciaNueva = new DatosNifBien();
								// The new share is left out when updates contains an equal
								// DatosNifBien, as judged by that class's equals, for this id and
								// the declarant's key 5.
								herenciaNueva.setIdBien(dadesBe654.getId());
								herenciaNueva.setNif(mdlEffective.getData().get(new Integer(5)).toString() );
								if(!updates.contains(herenciaNueva)) {
									listas.add(dadesBe654);
								}
								
							}
							
						}//  el if instanceof no nominal
						else{
							//bien nominal
							boolean bienNominalEncontrado= false;
							// A nominal asset is kept only if the declarant already held an entry
							// with its id, and that existing entry object is reused unchanged.
							for(int l = 0; bienNominalEncontrado==false && l < mdlEffective.getBienes().size(); l ++){
								DadesBe654 dadesBe654Tmp =(DadesBe654)mdlEffective.getBienes().get(l);
								if(dadesBe654Tmp.getId() == ((DadesBeTipusN)bienes.get(b)).getId()){
									bienNominalEncontrado=true;
									listas.add(dadesBe654Tmp);
								}
							}
							
						}
					} // for bienes
					
					// The furniture share uses id 0 and the same 100% or 1/n split as the assets.
					if(!"0.00".equals(model.getAjuar().getValorTotal()) ){
						Vector dadesBe654Declarante = mdlEffective.getBienes();
						herenciaTmp.setNif(mdlEffective.getData().get(new Integer(5)).toString());
						
						DadesBe654 dadesBe654 = new DadesBe654();
						
						dadesBe654.setClauAdquisicio("P");
						dadesBe654.setPercentatgeAdquisicio("1.00");
						
						if( itemskinship==1){
							dadesBe654.setPercentatge("100.00");
							dadesBe654.setFraccionNumerador("");
							dadesBe654.setFraccionDenominador("");
						}
						else{
							dadesBe654.setFraccionNumerador("1");
							dadesBe654.setFraccionDenominador(new Integer(itemskinship).toString());
							dadesBe654.setPercentatge("");
							
						}
						
						dadesBe654.setValor(model.getAjuar().getValorTotal() );
						
						double valorCalculado=0.0;
						
						if(!"".equals(dadesBe654.getPercentatge())){
							valorCalculado= (Double.parseDouble(model.getAjuar().getValorTotal()) * (Double.parseDouble(dadesBe654.getPercentatge())))/100.00;
						}
						else{
							valorCalculado= (((Double.parseDouble(model.getAjuar().getValorTotal()) * (Double.parseDouble(dadesBe654.getFraccionNumerador()))))/(Double.parseDouble(dadesBe654.getFraccionDenominador())));
						}
						
						dadesBe654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado)));
						dadesBe654.setId(0);
						dadesBe654.setDescripcion("Ajuar" );
						dadesBe654.setTipo(((DadesBeAjuar)model.getAjuar()).getTipus());
						
						// Bienes de tipo "I" ya asignados al declarante
						for(int l = 0; l < dadesBe654Declarante.size(); l ++){
							// Entries of type "I" that the declarant already holds are recorded in
							// updates, so that the id-0 furniture share can be matched against
							// them before it is added.
							if(((DadesBe654)dadesBe654Declarante.get(l)).getTipo().equals( "I") )
							{
								herenciaTmp.setIdBien(((DadesBe654)dadesBe654Declarante.get(l)).getId() );
								
								
								if(!updates.contains(herenciaTmp)) {
									updates.add(herenciaTmp);
								}
							}
						}
						// Asignar datos necesarios para el cálculo
						DatosNifBien herenciaNueva = new DatosNifBien();
						herenciaNueva.setIdBien(dadesBe654.getId());
						herenciaNueva.setNif(mdlEffective.getData().get(new Integer(5)).toString() );
						if(!updates.contains(herenciaNueva)) {
							
							listas.add(dadesBe654);
						}
						
					}
					
					// Replaces the declarant's asset list with listas, so entries that were not
					// added to listas in this pass are gone.
					mdlEffective.setBienes(listas);
					declarantes.set(h, mdlEffective);
					
				}// for declarantes
				model.setDeclarantes(declarantes);
				
			}
			
			// 0 declarantes
			if(itemskinship == 0){
				// With no rows the method stops here with error.123, before the deductions are
				// touched.
				MessageDialog avisoDialog = new MessageDialog(scrollParent.getShell());
				avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "avisoCierre" ), Utilidades.getMessage(Utilidades.getLanguage() , "error.123" ), 1);
				return;
			}
			
			// Deducciones
			Vector deudas;
			// A non-empty debt list switches the final message to reparto.realizado.
			if((deudas = model.getDeutes()) != null && deudas.size() != 0 )
				
				mostrarAviso=true;
			
			//---------------------------------------
			//
			//                                   ACTUALIZACIÓN DE DEDUCCIONES
			//---------------------------------------
			if(deudas != null && deudas.size() != 0) {
				
				for(int h = 0; h < declarantes.size(); h ++) {
					
					// Model's declarante
					Model654 declarant = (Model654) declarantes.get(h);
					
					
					// Properties reset
					declarant.getDeducciones().removeAllElements();
					
					// Each declarant's deductions are cleared and rebuilt with one entry per debt,
					// split like the assets. The single-row percentage here is "100", not
					// "100.00". Example: debt 600 with 4 rows gives 150.00.
					for(int i = 0; i < deudas.size(); i ++) {
						
						DadesDeduccio deductionTmp =   ((DadesDeduccio)deudas.get(i));
						
						// Asignar datos necesarios para el cálculo
						
						DadesDeduccio654 dadesDeduccio654 = new DadesDeduccio654();
						
						dadesDeduccio654.setId(deductionTmp.getId());
						dadesDeduccio654.setTipo(deductionTmp.getTipo());
						dadesDeduccio654.setDescripcion(deductionTmp.getDescripcio());
						dadesDeduccio654.setClauAdquisicio("P");
						dadesDeduccio654.setPercentatgeAdquisicio("1.00");
						
						if( itemskinship==1){
							dadesDeduccio654.setPercentatge("100");
							dadesDeduccio654.setFraccionNumerador("");
							dadesDeduccio654.setFraccionDenominador("");
						}
						else{
							dadesDeduccio654.setFraccionNumerador("1");
							dadesDeduccio654.setFraccionDenominador(new Integer(itemskinship).toString());
							dadesDeduccio654.setPercentatge("");
						}
						
						dadesDeduccio654.setValor(deductionTmp.getValor() );
						
						double valorCalculado=0.0;
						if(!"".equals(dadesDeduccio654.getPercentatge())){
							valorCalculado= (((Double.parseDouble(deductionTmp.getValor()) * (Double.parseDouble(dadesDeduccio654.getPercentatge())))/100.00));
						}
						else{
							valorCalculado = (((Double.parseDouble(deductionTmp.getValor()) * (Double.parseDouble(dadesDeduccio654.getFraccionNumerador())))/(Double.parseDouble(dadesDeduccio654.getFraccionDenominador())) )  );
						}
						
						dadesDeduccio654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado)));
						
						declarant.getDeducciones().add(dadesDeduccio654);
						
					}
					
					declarantes.set(h, declarant);
					
				}  // for declarants
				
				
				model.setDeclarantes(declarantes);
			}
			
			// Both success messages return normally; the controller's model is not refreshed here.
			if(mostrarAviso){
				MessageDialog avisoDialog = new MessageDialog( scrollParent.getShell());
				avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.realizado" ), 0);
				return;
			}
			
			MessageDialog infoDialog = new MessageDialog( scrollParent.getShell());
			infoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.bienes.realizado" ), 0);
			
		} catch(Exception e) {
			
			MessageDialog errorDialog = new MessageDialog( scrollParent.getShell());
			errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.noRealizado" ), 1);
			
			return;
		} // try
		
	} // private void distributeAssets()
	
	// REPARTO AUTOMATICO(2 , 3 , 4)
	
	private void distributeWithShares(Vector listaEstados) {
		
		// Cargar bienes en cada declarante y calcular su importe total
		Vector declaraciones = model.getDeclarantes();
		// Share-based distribution for types 2 to 4. Each declarant's assets and deductions are
		// cleared, then one entry per asset and matching FormState is built, scaled by the
		// reduction rate for its key, life-interest flag and age.
		int numDeclarantes;
		boolean mostrarAviso=false;
		
		try {
			// estadoFinal
			Vector estados = new Vector();
			// estados is ordered with the "C" state first, then every "H" state in list order. If
			// no "C" state exists, the last element of listaEstados goes first instead, or a blank
			// FormState when the list is empty.
			FormState estadoTmp = new FormState();
			
			
			// Primero el estado "C"
			int i = 0;
			boolean found = false;
			while(!found && i< listaEstados.size()){
				estadoTmp = ((FormState)listaEstados.get(i));
				if(estadoTmp.getCode().equals("C")){
					found=true;
				}
				i++;
			}
			estados.add(estadoTmp);
			
			// Después todos los estados "H"
			
			for(i=0; i < listaEstados.size();i++){
				estadoTmp= ((FormState)listaEstados.get(i));
				if(estadoTmp.getCode().equals("H")){
					estados.add(estadoTmp);
				}
			}
			
			// Calcular elementos totales
			numDeclarantes = actionPanel.table.getItemCount();
			
			// Edad del declarante con parentesco 5
			int edadConyugue=0;
			// The age of the first kinship-5 declarant, computed from its key 19 and key 2 dates,
			// is kept in edadConyugeDevengo for the deductions. edadConyugue starts with the same
			// value, but the asset loop overwrites it.
			int edadConyugeDevengo=0;
			boolean conyugeEncontrado=false;
			i =0;
			while(!conyugeEncontrado && i <model.getDeclarantes().size()){
				
				Model654 modelo654 = (Model654)model.getDeclarantes().get(i);
				int tipo=0;
				if((modelo654.getData().get(new Integer(20)))!=null)
					tipo = Integer.parseInt((modelo654.getData().get(new Integer(20))).toString()) ;
				
				if(tipo == 5) {
					conyugeEncontrado = true;
					if(modelo654.getData().get(new Integer(19))!=null)
						edadConyugue= Utilidades.dateDiffYears(modelo654.getData().get(new Integer(19)).toString(), modelo654.getData().get(new Integer(2)).toString());
					edadConyugeDevengo= edadConyugue;
					
				}
				i++;
			}
			
			
			if(numDeclarantes != 0) {
				
				// numDeclarantes counts table rows, and (numDeclarantes - 1) leaves out the single
				// kinship-5 declarant that the accept handler requires.
				Vector bienes = model.getBens();
				
				//  Para cada declarante
				for(int h = 0; h < declaraciones.size(); h ++) {
					
					Model654 declarant = (Model654) declaraciones.get(h);
					// remuevo todos los bienes
					declarant.getBienes().removeAllElements();
					
					// A missing or non-numeric key 20 makes parseInt throw and ends the
					// distribution with reparto.noRealizado.
					int tipoParentesco=Integer.parseInt( declarant.getData().get(new Integer(20)).toString() );
					
					for(int j = 0; j < bienes.size(); j ++) {
						if(bienes != null && bienes.size() != 0) {
							
							// Tratar todos los estados
							for(int k = 0; k < estados.size(); k ++) {
								
								DadesBe654 bien654 = new DadesBe654();
								// For each asset every state is tried, but a kinship-5 declarant
								// only takes "C" states and the others only "H" states. With type
								// 2, for example, each non-5 declarant gets two entries per asset,
								// keys "N" and "P".
								FormState estado = (FormState) estados.get(k);
								
								if(!(bienes.get(j) instanceof DadesBeTipusN)) {
									
									// Generar el bien
									DadesBe dadesBe = (DadesBe) bienes.get(j);
									bien654.setId(dadesBe.getId() );
									bien654.setTipo(dadesBe.getTipus() );
									bien654.setDescripcion(dadesBe.getDescripcio() );
									
									double VALOR_VIEJO=Double.parseDouble( dadesBe.getValor() );
									
									// Exempt assets store value minus exempt, but the calculated
									// amount below starts from getValor or getValorReal.
									if(dadesBe.isExent()){
										bien654.setValor(Utilidades.formatTwoDecimals(VALOR_VIEJO - Double.parseDouble(dadesBe.getValorExento()) ));
									}
									else{
										bien654.setValor(dadesBe.getValor() );
									}
									
									if(tipoParentesco== 5 && estado.getCode().equals("C") ){
										bien654.setClauAdquisicio(estado.getDescription());
										bien654.setFraccionNumerador(new Integer(estado.getEndPage()).toString() );
										bien654.setFraccionDenominador(new Integer(estado.getStartPage()).toString() );
										bien654.setVitalici(estado.isEnabled());
										
										// The age comes from key 9991039 of the controller's model
										// when set and non-zero. Otherwise it is computed from
										// this declarant's key 19 and the controller model's key 2
										// and stored back under key 9991039, which the save branch
										// later reads for recalculation.
										if(((Model660)controller.getModel()).getData().get(new Integer(9991039))!=null  && Integer.parseInt(((Model660)controller.getModel()).getData().get(new Integer(9991039)).toString())!=0 ) {
											
											edadConyugue= Integer.parseInt(((Model660)controller.getModel()).getData().get(new Integer(9991039)).toString());
										}
										else if(declarant.getData().get(new Integer(19))!=null) {
											edadConyugue= Utilidades.dateDiffYears(declarant.getData().get(new Integer(19)).toString(), ((Model660)controller.getModel()).getData().get(new Integer(2)).toString());
											
											((Model660)controller.getModel()).getData().put(new Integer(9991039), Integer.toString(edadConyugue ));
										}
										
										bien654.setEdad(edadConyugue);
										bien654.setAnys(0);
										
										// Una vez fijada la edad calcular
										bien654.setPercentatgeAdquisicio(Double.toString( (Double.parseDouble(Utilidades.getReductionRate(bien654.getClauAdquisicio() , bien654.isVitalici(), bien654.getEdad(), bien654.getAnys())))) );
										
										// == CALCULAR
										
										
										int idbien=0;
										String descripcio="";
										String tipo="";
									   double valorCalculado=0.0 ;
									   int codigoBienLegado=0;
										
										// Amount = value × numerator ÷ denominator × reduction
										// rate. Example for "C" under type 3: value 1000, fraction
										// 1/1, rate 0.6 gives 600.00.
										if ( bienes.get(j) instanceof DadesBe ) {
											
											if(!"".equals(bien654.getPercentatge())){
												if(((DadesBe)bienes.get(j)).getTipus().equals("D1") || ((DadesBe)bienes.get(j)).getTipus().equals("D2")){
													valorCalculado= ((Double.parseDouble(((DadesBe)bienes.get(j)).getValorReal()) * (Double.parseDouble(bien654.getPercentatge())))/100.00) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
												}
												else{
													valorCalculado= (((Double.parseDouble(((DadesBe)bienes.get(j)).getValor()) * (Double.parseDouble(bien654.getPercentatge())))/100.00)) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
												}
											}
											else{
												
												if(((DadesBe)bienes.get(j)).getTipus().equals("D1") || ((DadesBe)bienes.get(j)).getTipus().equals("D2")){
													valorCalculado= (Double.parseDouble(((DadesBe)bienes.get(j)).getValorReal()) * (Double.parseDouble(bien654.getFraccionNumerador())))/( Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
												}
												else{
													valorCalculado= (((Double.parseDouble(((DadesBe)bienes.get(j)).getValor()) * (Double.parseDouble(bien654.getFraccionNumerador()))))/(Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) );
												}
											}
											
											idbien= ((DadesBe)bienes.get(j)).getId();
											descripcio=((DadesBe)bienes.get(j)).getDescripcio();
											tipo=((DadesBe)bienes.get(j)).getTipus();
											codigoBienLegado=((DadesBe)bienes.get(j)).getCodiBienLegado();
											
										}
										
										bien654.setId(idbien);
										bien654.setTipo(tipo);
										bien654.setDescripcion(descripcio );
										bien654.setCodiBienLegado(codigoBienLegado);
										
										bien654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
										
										// ADD en el declarant
										declarant.getBienes().add(bien654);
										
									}
									// reparto con el resto de los declarantes
									else if(tipoParentesco!=5 && estado.getCode().equals("H")){
										
										bien654.setClauAdquisicio(estado.getDescription());
										// The denominator is (rows - 1) times the state's start
										// page. Example under type 4 with 4 rows: 3/(3*1), so
										// value 900 with rate 0.5 gives 900*3/3*0.5 = 450.00.
										int denominadorCalculado= ( (numDeclarantes- 1) * estado.getStartPage());
										bien654.setFraccionNumerador(new Integer(estado.getEndPage()).toString() );
										bien654.setFraccionDenominador(Integer.toString(denominadorCalculado) ); // partido por igual.
										bien654.setVitalici(estado.isEnabled());
										
										// These entries use whatever value edadConyugue holds at
										// this point: the age from the initial search, or the one
										// set by the last kinship-5 "C" entry processed.
										bien654.setEdad(edadConyugue);
										bien654.setAnys(0);
										
										// Una vez fijada la edad calcular
										bien654.setPercentatgeAdquisicio(Double.toString( (Double.parseDouble(Utilidades.getReductionRate(bien654.getClauAdquisicio() , bien654.isVitalici(), bien654.getEdad(), bien654.getAnys())))) );
										
										// == CALCULAR
										int idbien=0;
										String descripcio="";
										String tipo="";
									   double valorCalculado=0.0 ;
									   int codigoBienLegado=0;
										if ( bienes.get(j) instanceof DadesBe ) {
											
											if(!"".equals(bien654.getPercentatge())){
												if(((DadesBe)bienes.get(j)).getTipus().equals("D1") || ((DadesBe)bienes.get(j)).getTipus().equals("D2")){
													valorCalculado= ((Double.parseDouble(((DadesBe)bienes.get(j)).getValorReal()) * (Double.parseDouble(bien654.getPercentatge())))/100.00) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
												}
												else{
													valorCalculado= (((Double.parseDouble(((DadesBe)bienes.get(j)).getValor()) * (Double.parseDouble(bien654.getPercentatge())))/100.00)) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
												}
											}
											else{
												
												if(((DadesBe)bienes.get(j)).getTipus().equals("D1") || ((DadesBe)bienes.get(j)).getTipus().equals("D2")){
													valorCalculado= (Double.parseDouble(((DadesBe)bienes.get(j)).getValorReal()) * (Double.parseDouble(bien654.getFraccionNumerador())))/( Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
													
												}
												else{
													valorCalculado= (((Double.parseDouble(((DadesBe)bienes.get(j)).getValor()) * (Double.parseDouble(bien654.getFraccionNumerador()))))/(Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) );
												}
												
												
											}
											
											idbien= ((DadesBe)bienes.get(j)).getId();
											descripcio=((DadesBe)bienes.get(j)).getDescripcio();
											tipo=((DadesBe)bienes.get(j)).getTipus();
											codigoBienLegado=((DadesBe)bienes.get(j)).getCodiBienLegado();
											
										}
										
										bien654.setId(idbien);
										bien654.setTipo(tipo);
										bien654.setDescripcion(descripcio );
										bien654.setCodiBienLegado(codigoBienLegado);
										
										bien654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
										
										
										((DadesBe)bienes.get(j)).getValor();
										bien654.getFraccionNumerador();
										bien654.getFraccionDenominador();
										bien654.getPercentatgeAdquisicio();
										
										// ADD en el declarant
										declarant.getBienes().add(bien654);
									}
								}// DadesBe
								else{
									DadesBe654 bienNominal654= new DadesBe654();
									DadesBeTipusN bienTipusN = (DadesBeTipusN)bienes.get(j);
									
									String nifTmp = declarant.getData().get(new Integer(5)).toString();
									
									// A nominal asset goes only to the declarant whose key 5
									// matches its NIF, at full value. The id check stops it from
									// being added again for each state in the k loop.
									if( bienTipusN.getNif().equals(nifTmp)){
										
										// Check its inclusión
										boolean bienNominalEncontrado= false;
										
										
										for(int l = 0; bienNominalEncontrado==false && l < declarant.getBienes().size(); l ++){
											DadesBe654 dadesBe654Tmp = (DadesBe654)declarant.getBienes().get(l);
											
											if(bienTipusN.getId() == dadesBe654Tmp.getId()){
												bienNominalEncontrado=true;
											}
											
										}
										if(bienNominalEncontrado == false){
											
											// Model654
											bienNominal654.setId(((DadesBeTipusN) bienes.get(j)).getId());
											bienNominal654.setDescripcion(((DadesBeTipusN) bienes.get(j)).getDescripcion());
											bienNominal654.setValor(((DadesBeTipusN) bienes.get(j)).getValor());
											
											bienNominal654.setClauAdquisicio("P");
											bienNominal654.setPercentatgeAdquisicio("1.00");
											bienNominal654.setFraccionNumerador("1");
											bienNominal654.setFraccionDenominador("1");
											
											bienNominal654.setPercentatgeAdquisicio("1");
											
											bienNominal654.setValor(((DadesBeTipusN) bienes.get(j)).getValor());
											
											// El valor calculado es el valor del bien
											bienNominal654.setValorCalculado(bienNominal654.getValor());
											
											bienNominal654.setPercentatge("");
											
											
											declarant.getBienes().add(bienNominal654);
										}
									}
								}
							} // k = 0; k < estados.size(); k ++
						} // if(bienes != null && bienes.size() != 0) {
					} // j = 0; j < bienes.size(); j ++) {
					
					// AJUAR
					DadesBeAjuar ajuarTmp = model.getAjuar();
					
					// The furniture is shared out whenever its total differs from "0.0". Every
					// furniture entry is flagged as a life interest, whatever the state says.
					if(!"0.0".equals(ajuarTmp.getValorTotal())){
						for(int k = 0; k < estados.size(); k ++) {
							
							// Generar estado
							FormState estado = (FormState) estados.get(k);
							DadesBe654 bien654= new DadesBe654();
							
							bien654.setId(ajuarTmp.getId());
							bien654.setDescripcion("Ajuar");
							bien654.setTipo(((DadesBeAjuar)ajuarTmp).getTipus());
							bien654.setVitalici(true);
							
							bien654.setValor(ajuarTmp.getValorTotal() );
							
							bien654.setClauAdquisicio(estado.getDescription());
							bien654.setFraccionNumerador(Integer.toString(estado.getEndPage()));
							
							if(tipoParentesco== 5 && estado.getCode().equals("C") ){
								
								// For the "C" furniture entry the age is recomputed from the
								// declarant's own key 19 and key 2 dates when key 19 is present.
								// This value also carries into later "H" entries.
								if(declarant.getData().get(new Integer(19))!=null)
									// El del declarante
									edadConyugue= Utilidades.dateDiffYears(declarant.getData().get(new Integer(19)).toString(), declarant.getData().get(new Integer(2)).toString());
								
								bien654.setFraccionDenominador(Integer.toString(estado.getStartPage()) );
								
								bien654.setEdad(edadConyugue);
								bien654.setAnys(0);
								
								bien654.setPercentatgeAdquisicio(Double.toString( (Double.parseDouble(Utilidades.getReductionRate(bien654.getClauAdquisicio() , bien654.isVitalici(), bien654.getEdad(), bien654.getAnys())))) );
								
								double valorCalculado=(Double.parseDouble(bien654.getValor()) * Double.parseDouble(bien654.getFraccionNumerador()))/ (Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
								
								
								bien654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
								
								// ADD en el declarant
								declarant.getBienes().add(bien654);
								
							}
							else if(tipoParentesco!=5 && estado.getCode().equals("H")){
								// "H" furniture entries use the same (rows - 1) × start page
								// denominator as the assets.
								bien654.setFraccionDenominador(Integer.toString( (numDeclarantes - 1) * estado.getStartPage()) );
								
								bien654.setEdad(edadConyugue);
								bien654.setAnys(0);
								
								bien654.setPercentatgeAdquisicio(Double.toString( (Double.parseDouble(Utilidades.getReductionRate(bien654.getClauAdquisicio() , bien654.isVitalici(), bien654.getEdad(), bien654.getAnys())))) );
								
								double valorCalculado=(Double.parseDouble(bien654.getValor()) * Double.parseDouble(bien654.getFraccionNumerador()))/ (Double.parseDouble(bien654.getFraccionDenominador())) * (Double.parseDouble(bien654.getPercentatgeAdquisicio())) ;
								
								bien654.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
								
								
								
								// ADD en el declarant
								declarant.getBienes().add(bien654);
							}
							
							
						}//for
					}
					
					declaraciones.set(h, declarant);
					
				}
			}
			// The declarant vector is written back even when there are no rows and nothing was
			// distributed.
			model.setDeclarantes(declaraciones);
			
			
			// Deducciones
			Vector deudas;
			// The deductions start from the age found in the initial search, not from the value
			// left in edadConyugue by the asset loop.
			int edadDeduccion=edadConyugeDevengo;
			
			if(numDeclarantes != 0) {
				
				// Actualiza el model de cada uno
				
				if((deudas = model.getDeutes()) != null && deudas.size() != 0) {
					mostrarAviso=true;
					
					for(int h = 0; h < declaraciones.size(); h ++) {
						
						Model654 declarant = (Model654) declaraciones.get(h);
						
						int tipoParentesco=Integer.parseInt(declarant.getData().get(new Integer(20)).toString());
						
						// Remover sus deudas anteriores
						declarant.getDeducciones().removeAllElements();
								// One deduction per debt and matching state, with the same
								// fractions and rate formula as the assets. Example under type 3
								// with 3 rows: debt 600 for an "H" row is 600*1/2*rate.
								for(int j = 0; j < deudas.size(); j ++) {
									
									for(int k = 0; k < estados.size(); k ++) {
										
										// Get estado
										FormState estado = (FormState) estados.get(k);
										
										// Deducción original y nueva deducción del 654
										DadesDeduccio deudaMdl = (DadesDeduccio) deudas.get(j);
										DadesDeduccio654 deudaNueva = new DadesDeduccio654();
										
										// Asign object
										deudaNueva.setId( deudaMdl.getId());
										deudaNueva.setTipo( deudaMdl.getTipo() );
										deudaNueva.setDescripcion( deudaMdl.getDescripcio());
										
										deudaNueva.setValor(deudaMdl.getValor());
										
										
										if(tipoParentesco== 5  && estado.getCode().equals("C") ){
											
											deudaNueva.setClauAdquisicio(estado.getDescription());
											deudaNueva.setFraccionNumerador(new Integer(estado.getEndPage()).toString() );
											deudaNueva.setFraccionDenominador(new Integer(estado.getStartPage()).toString() );
											deudaNueva.setVitalici(estado.isEnabled());
											
											// edadDeduccion starts from the age of the kinship-5
											// declarant, so "H" rows use that age wherever the
											// declarant sits in the list.
											if(declarant.getData().get(new Integer(19))!=null)
												edadDeduccion= Utilidades.dateDiffYears(declarant.getData().get(new Integer(19)).toString(), declarant.getData().get(new Integer(2)).toString());
											
											deudaNueva.setEdad(edadDeduccion);
											deudaNueva.setAnys(0);
											
											double percentatgeAdquisicio = Double.parseDouble(Utilidades.getReductionRate(deudaNueva.getClauAdquisicio(), deudaNueva.isVitalici(), deudaNueva.getEdad(), deudaNueva.getAnys()));
											deudaNueva.setPercentatgeAdquisicio(Double.toString(percentatgeAdquisicio));
											
											// Example: debt 1000 under type 2, fraction 2/1, rate
											// 0.3 gives 600.00.
											double valorCalculado= (Double.parseDouble(deudaMdl.getValor()) * Double.parseDouble(deudaNueva.getFraccionNumerador()))/ (Double.parseDouble(deudaNueva.getFraccionDenominador())) * (percentatgeAdquisicio);
											
											deudaNueva.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
											
											declarant.getDeducciones().add(deudaNueva);
											
											
										}
										
										// Resto de declarantes
										else if(tipoParentesco!=5 && estado.getCode().equals("H")){
											deudaNueva.setClauAdquisicio(estado.getDescription());
											int denominadorCalculado= ( (numDeclarantes- 1) * estado.getStartPage());
											deudaNueva.setFraccionNumerador(new Integer(estado.getEndPage()).toString() );
											deudaNueva.setFraccionDenominador(Integer.toString(denominadorCalculado) ); // partido por igual.
											deudaNueva.setVitalici(estado.isEnabled());
											
											deudaNueva.setEdad(edadDeduccion);
											deudaNueva.setAnys(0);
											// Asign value
											deudaNueva.setValor( deudaMdl.getValor());
											
											double percentatgeAdquisicio = Double.parseDouble(Utilidades.getReductionRate(deudaNueva.getClauAdquisicio(), deudaNueva.isVitalici(), deudaNueva.getEdad(), deudaNueva.getAnys()));
											deudaNueva.setPercentatgeAdquisicio(Double.toString(percentatgeAdquisicio));
											
											double valorCalculado= (Double.parseDouble(deudaMdl.getValor()) * Double.parseDouble(deudaNueva.getFraccionNumerador()))/ (Double.parseDouble(deudaNueva.getFraccionDenominador())) * (percentatgeAdquisicio);
											
											deudaNueva.setValorCalculado(Utilidades.formatTwoDecimals( Utilidades.roundTwoDecimals(valorCalculado) ));
											
											declarant.getDeducciones().add(deudaNueva);
										}
									}// k
								}// j
								
								
								declaraciones.set(h, declarant);
								
								
							} // for h
					
					
					model.setDeclarantes(declaraciones);
				}// if deuda
			}// si existe declarantes
			
			// A diferencia del primer reparto, se actualiza el modelo del controlador
			controller.setModel(model);
			
			// The message mirrors distributeAssets: reparto.realizado when debts were split,
			// reparto.bienes.realizado otherwise.
			if(mostrarAviso){
				MessageDialog avisoDialog = new MessageDialog( scrollParent.getShell());
				avisoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.realizado" ), 0);
				return;
			}
			
			MessageDialog infoDialog = new MessageDialog( scrollParent.getShell());
			infoDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.bienes.realizado" ), 0);
			
		} catch(Exception e) {
			// A failure leaves any declarants already processed with their new lists, and the
			// controller keeps whatever setModel last received.
			e.printStackTrace();
			MessageDialog errorDialog = new MessageDialog( scrollParent.getShell());
			errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage() , "informacion" ), Utilidades.getMessage(Utilidades.getLanguage() , "reparto.noRealizado" ), 1);
			return;
		}
		
	} // private void distributeWithShares(Vector listaEstados) {
	
} // class
