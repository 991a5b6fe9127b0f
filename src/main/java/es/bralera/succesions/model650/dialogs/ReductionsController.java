/*
 * Drives a table with one reduction row per 650 asset, answering selections on the table, the
 * apply, delete and dialog buttons, and recomputing values on refresh. Apply finds the asset in
 * the 660 list to get its type and nature. It keeps the reduction rules allowed for that
 * type/nature pair and opens a dialog listing them. Accept checks the dialog, the declarant panel
 * and the kinship/age/wealth rules in validarReduccion, computes the value with
 * calcularValorReduccion, fills the row and stores a one-element reduction list in the 650 assets
 * and the panel's per-asset list. Delete empties both lists and clears the asset's reduction error
 * flag. The asset vector and model650 are shared and pushed back to the container through
 * setReduccionesBien.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.DatosErrorExenReduc;
import es.bralera.succesions.model650.beans.DatosExencionesBien;
import es.bralera.succesions.model650.beans.DatosReducNaturaleza;
import es.bralera.succesions.model650.beans.DatosReduccionesBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.PropertyNature;
import es.bralera.succesions.xml.PropertyType;
import es.bralera.succesions.xml.ReductionRule;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * Controlador de reducciones.
 *
 *
 */
public final class ReductionsController extends Composite implements SelectionListener {

	/**
	 * Table columns used here: 0 asset id, 1 asset description, 2 reduction code, 3 percentage, 4
	 * reduction description, 5 type, 6 type description, 7 value.
	 */
	public ReductionsPanel form = null;
	/**
	 * Holds the last dialog opened by apply; it stays referenced after being closed, so
	 * calcularValorReduccion checks isDisposed to choose between dialog fields and table cells.
	 */
	private ReductionsDialog reductionDialog = null;
	/**
	 * 650 assets; replaced by refresh, setReduccionesBien and calcularValorReduccion with whatever
	 * list they receive or read from the model.
	 */
	private Vector bienes = new Vector();
	/**
	 * 660 assets, mixing DadesBe and DadesBeTipusN entries; read once in the constructor.
	 */
	private Vector bienes660 = new Vector();
	private Model650 model650 = null;
	private EditorDeclaracion650Tabs container = null;
	private Model660 model660 = null;
	/**
	 * Asset id of the row last deleted; the error cleanup after a delete matches errors against
	 * it.
	 */
	private String selectedBienId="";
	private String selectedMode="";
	/**
	 * Caller's vector of DatosErrorExenReduc entries, shared by reference; deleting a reduction
	 * edits it in place.
	 */
	private Vector errores=null;
	/**
	 * Constructor de la clase.
	 * 
	 * @param parent Elemento padre.
	 * @param cont Contenedor de páneles.
	 * @param model660 Modelo del 660.
	 * @param errores Vector de errores.
	 */
	public ReductionsController(ScrolledComposite parent, EditorDeclaracion650Tabs cont, Model660 model660, Vector errores) {
		super(parent, SWT.NONE);
		super.setBounds(parent.getBounds());

		// Initial asset list comes from the distribution tab; later methods overwrite it with the
		// 650 model's list.
		bienes =  cont.repartoTab.getBienes2();		
		bienes660=model660.getBens();
		model650 = (Model650)cont.getModel();
		container = cont;
		this.model660 = model660;
		this.errores=errores;
		// The controller is passed as both parent and second argument; widgetSelected compares
		// event sources against this panel's table and buttons.
		form = new ReductionsPanel(this, this, cont,model660);
	}

	/**
	 * Recarga los datos de todas las reducciones.
	 * 
	 * @param cont Contenedor de páneles.
	 * @param model660 Modelo del 660.
	 */
	public final void refresh(EditorDeclaracion650Tabs cont, Model660 model660) {

		// For each row, finds the model asset whose id is in column 0, then that asset's reduction
		// whose code is in column 2. It takes the value as computed or manual, writes it back to
		// the model and to column 7, and reloads the panel from the models at the end.
		int bienId = 0;
		int reducId = 0;
		int reduccionIndex = 0;
		int bienIndex = 0;
		boolean deBienEncontrado = false;
		boolean deReduccionEncontrado = false;
		DadesReduccio reduccion= null;
		double nuevoValor = (double)0;
		Vector reducciones = null;

		container = cont;
		model650 = (Model650)cont.getModel();
		this.model660 = model660;
		try {
			for (int i = 0; i < this.form.reductionsTable.getItemCount(); i++) {
				bienId = Integer.parseInt(form.reductionsTable.getItem(i).getText(0));
				bienIndex = 0;
				deBienEncontrado = false;
				reducciones = new Vector();
				// Re-read on every row so each lookup sees the list stored by the previous row's
				// setBienes.
				bienes = ((Model650)cont.getModel()).getBienes();
				
				// Recogemos las reducciones del bien.
				while (!deBienEncontrado) {
					if (bienIndex < bienes.size()) {
						if (((DadesBe650)bienes.get(bienIndex)).getId() == bienId) {
							deBienEncontrado = true;
							reducciones = ((DadesBe650)bienes.get(bienIndex)).getLlistaReduccions();
						} 
						else {
							bienIndex++;
						}
					} 
					else {
						break;
					}
				}

				reduccionIndex = 0;
				deReduccionEncontrado = false;
				// Placeholder only; it is written back only when a matching code is found.
				reduccion = new DadesReduccio();
			
				// Recogemos los datos de la reducción.
				while (!deReduccionEncontrado) {
					if (reduccionIndex < reducciones.size()) {
						// Only rows whose asset has at least one reduction reach this parse of
						// column 2.
						reducId = Integer.parseInt(((ReductionsPanel) this.form).reductionsTable.getItem(i).getText(2));
						if (((DadesReduccio)reducciones.get(reduccionIndex)).getCodi() == reducId) {
							deReduccionEncontrado = true;
							reduccion = (DadesReduccio)reducciones.get(reduccionIndex);
						} 
						else {
							reduccionIndex++;
						}
					} 
					else {
						break;
					}
				}

				if (deReduccionEncontrado) {
					if (!reduccion.isManualValor()) {
						// Automatic values are recalculated for row i; with the dialog disposed or
						// never opened, the rate comes from the row's column 3.
						nuevoValor = calcularValorReduccion(bienId, i);
					} 
					else {
						nuevoValor = Double.parseDouble(reduccion.getValor());
					}
					// The model keeps a two-decimal string while column 7 gets Double.toString of
					// the raw number, e.g. 1234.5 is shown as "1234.5".
					reduccion.setValor(Utilidades.formatTwoDecimals(nuevoValor));
					form.reductionsTable.getItem(i).setText(7, Double.toString(nuevoValor));
	
					reducciones.set(reduccionIndex, reduccion);
					((DadesBe650)bienes.get(bienIndex)).setLlistaReduccions(reducciones);
					model650.setBienes(bienes);
				}
			}
			// Runs only after every row has been processed without an exception.
			form.refreshFromModel(cont,model660);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public final void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Ejecuta las acciones correspondientes al interaccionar con la pantalla.
	 * 
	 * @param e Elemento sobre el que se ha interactuado.
	 */
	public final void widgetSelected(SelectionEvent e) {

		// Dispatches on the event source: table, apply button, delete button, then the dialog's
		// accept and cancel buttons; any exception shows a generic error dialog of kind 2.
		String bienId = "";
		String tipo = "";
		String naturaleza = "";
		DataManager dataManager=null;	
		Vector tiposBienes = null;
		Vector naturalezas = null;
		Vector reduccionesPosibles = null;
		Vector reducciones=null;
		PropertyType tipoBien=null;
		int naturalezaValida = 0;
		MessageDialog messageDialog=null;
		TableItem selectedItem=null;
		
		try { 
			// On table selection, apply is enabled only when the partial button is unselected
			// (mode "F") and is never disabled here; delete is enabled only when column 4 holds a
			// reduction description.
			if (e.getSource() == form.reductionsTable) {
				if (form.reductionsTable.getItemCount()>0){
					if (container.declaracionTab.reduccionesPanel.partialButton.getSelection()){
						selectedMode="V";
					}
					else{
						selectedMode="F";
					}
					if ("F".equals(selectedMode)){
						form.applyButton.setEnabled(true);
					}
					if (form.reductionsTable.getItem(form.reductionsTable.getSelectionIndex()).getText(4).equals("")){
						form.deleteButton.setEnabled(false);
					}
					else{
						form.deleteButton.setEnabled(true);
					}
				}
			}
			else if (e.getSource() == form.applyButton) {

				if (form.reductionsTable.getSelectionIndex() != -1) {
					int selectedIndex = form.reductionsTable.getSelectionIndex();
					bienId = form.reductionsTable.getItem(selectedIndex).getText(0).toString();
					naturalezaValida = 0;
					int encontrado = 0;
		
					// Stops at the first 660 asset whose id equals the selected row's id.
					for (int i = 0; encontrado == 0 && i < bienes660.size(); i++) {
						if (bienes660.get(i) instanceof DadesBe) {
							if (Integer.toString(((DadesBe)bienes660.get(i)).getId()).equals(bienId)) {
								tipo = ((DadesBe)bienes660.get(i)).getTipus();
								naturaleza = ((DadesBe)bienes660.get(i)).getNaturaleza();
								dataManager = DataManager.getInstance();
								naturalezas = dataManager.getNaturalezaBien();
								int j = 0;
								// Accepts the asset's nature only if some PropertyNature code
								// equals it; otherwise nature falls back to "G".
								for (naturalezaValida = 0; naturalezaValida == 0 && j < naturalezas.size(); j++) {
									if (((PropertyNature)naturalezas.get(j)).getCode().equals(((DadesBe)bienes660.get(i)).getNaturaleza())){
										naturalezaValida = 1;
									}
								}
								if (naturalezaValida == 0) {
									naturaleza = "G";
								}
								encontrado = 1;
							}
						} 
						else if (bienes660.get(i) instanceof DadesBeTipusN) {
							if (Integer.toString(((DadesBeTipusN)bienes660.get(i)).getId()).equals(bienId)) {
								encontrado = 1;
								naturalezaValida = 0;
								for (int j = 0; naturalezaValida == 0 && j < bienes660.size(); j++) {
									if (bienes660.get(j) instanceof DadesBe) {
										if (Integer.toString(((DadesBe)bienes660.get(j)).getCodiBienLegado()).equals(bienId)) {
											naturalezaValida = 1;
											tipo = ((DadesBe)bienes660.get(j)).getTipus();
											naturaleza = "".equals(((DadesBe)bienes660.get(j)).getNaturaleza()) ? "G" : ((DadesBe)bienes660.get(j)).getNaturaleza();
										}
									}
								}
								if (naturalezaValida == 0) {
									naturaleza = "G";
									tipo = "N";
								}
							}
						}
					}
		
					dataManager = DataManager.getInstance();
					reduccionesPosibles = new Vector();
					reducciones = dataManager.getReducciones();

					dataManager = DataManager.getInstance();
					tiposBienes = dataManager.getTiposBienes();
					int i = 0;
					int j=0;
					tipoBien=null;
					// Here i is reused as a found flag, so the first PropertyType whose type
					// equals tipo is taken.
					for (i = 0; i == 0 && j < tiposBienes.size(); j++) {
						if (((PropertyType) tiposBienes.get(j)).getType().equals(tipo)) {
							i = 1;
							tipoBien = (PropertyType) tiposBienes.get(j);
						}
					}
					
					// The type lists reduction-id/nature pairs; a rule is kept for every pair with
					// its code and the asset's nature, so repeated pairs add the same rule again.
					naturalezas = tipoBien.getReductions();
					for (i = 0; i < naturalezas.size(); i++) {
						for (j = 0; j < reducciones.size(); j++) {
							if (((DatosReducNaturaleza)naturalezas.get(i)).getIdReduc() == ((ReductionRule) reducciones.get(j)).getCode()
									&& ((DatosReducNaturaleza) naturalezas.get(i)).getNaturaleza().equals(naturaleza)) {
								reduccionesPosibles.add(reducciones.get(j));
							}
						}
					}
		
					boolean encontradaResidencia = false;
					selectedItem = form.reductionsTable.getItem(form.reductionsTable.getSelectionIndex());
					int idBien = Integer.parseInt(selectedItem.getText(0));
					// Reduction code 5 stays on offer only when the asset's DadesBe is marked as
					// residence; only the first code-5 entry is examined.
					for (i = 0; !encontradaResidencia && i < reduccionesPosibles.size(); i++) {
						if (((ReductionRule) reduccionesPosibles.get(i)).getCode() == 5) {
							boolean encontradoBien = false;
							for (j = 0; !encontradoBien && j < bienes660.size(); j++) {
								if (bienes660.get(j) instanceof DadesBe) {
									if (((DadesBe) bienes660.get(j)).getId() == idBien) {
										if (!((DadesBe) bienes660.get(j)).isResidencia()){
											reduccionesPosibles.remove(i);
										}
										encontradoBien = true;
									}
								}
							}
							encontradaResidencia = true;
						}
					}
					// With no possible reduction the user gets message error.136 instead of a
					// dialog; with no selected row, error.135 below.
					if (reduccionesPosibles.size() > 0) {
						selectedItem = form.reductionsTable.getItem(form.reductionsTable.getSelectionIndex());
						reductionDialog = new ReductionsDialog(this, this, reduccionesPosibles, container, selectedItem.getText(0));
					} 
					else {
							messageDialog = new MessageDialog(getShell());
							messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
													Utilidades.getMessage(Utilidades.getLanguage(), "error.136"),
													1);
					}
				} 
				else { 
					messageDialog = new MessageDialog(getShell());
					messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
											Utilidades.getMessage(Utilidades.getLanguage(), "error.135"),
											1);
				}
			}
			else if (e.getSource() == form.deleteButton) {
									
				if (form.reductionsTable.getSelectionIndex() != -1) {
					
					//Eliminar reduccion.
					int selectedIndex = form.reductionsTable.getSelectionIndex();
					// Clears every reduction column and keeps the asset id and description, so the
					// row remains for a new reduction.
					form.reductionsTable.getItem(selectedIndex).setText(2, "");
					form.reductionsTable.getItem(selectedIndex).setText(3, "");
					form.reductionsTable.getItem(selectedIndex).setText(4, "");
					form.reductionsTable.getItem(selectedIndex).setText(5, "");
					form.reductionsTable.getItem(selectedIndex).setText(6, "");
					form.reductionsTable.getItem(selectedIndex).setText(7, "");

					selectedBienId=form.reductionsTable.getItem(selectedIndex).getText(0);
					
					//Eliminar { bienId , vector reducciones } de Vector reduccionesBien
					boolean encontrado = false;
					DatosReduccionesBien reduccionesBien=null;
					int i=0;
					
					// The asset's per-asset entry is emptied, the 650 model asset is given an
					// empty list, and then the entry is removed from the panel's list.
					while (i<form.getReductionsPerGood().size() && encontrado==false){
						reduccionesBien = (DatosReduccionesBien)form.getReductionsPerGood().get(i);
						System.out.println();
						if (Integer.parseInt(selectedBienId) == reduccionesBien.getIdBien()){
							encontrado=true;
							System.out.println("IdBien"+selectedBienId);
							//Setear vector reducciones vacio para ese bien
							Vector vacio=new Vector();
							reduccionesBien.setReducciones(vacio);
							//Alterar Bien en model650. 
							setReduccionesBien(Integer.parseInt(selectedBienId), vacio, model650.getBienes());
							//Eliminar { bienId , vector reducciones } de Vector reduccionesBien
							form.getReductionsPerGood().remove(i);
							System.out.println("size:"+ form.getReductionsPerGood().size() );
						}
						i++;
					}
				}
				
				//Elimanar error de Reduccion de la lista de errores
				if (errores!=null && errores.size()>0){
					boolean encontradoError=false;
					// Only the first error entry for the asset is touched; it is removed only when
					// its exemption flag is also false.
					for (int k=0;k<errores.size() && encontradoError==false;k++){
						if (((DatosErrorExenReduc)errores.get(k)).getIdBien()==Integer.parseInt(selectedBienId)){
							((DatosErrorExenReduc)errores.get(k)).setFallaReduc(false);
							encontradoError=true;
							if (!((DatosErrorExenReduc)errores.get(k)).getFallaExen() && !((DatosErrorExenReduc)errores.get(k)).getFallaReduc()){
								errores.removeElementAt(k);
							}
						}
					}
				}
				
				// With an empty table, delete is disabled and apply re-enabled in mode "F", as on
				// table selection.
				if (form.reductionsTable.getItemCount()==0){
					form.deleteButton.setEnabled(false);
					if (container.declaracionTab.reduccionesPanel.partialButton.getSelection()){
						selectedMode="V";
					}
					else{
						selectedMode="F";
					}
					if ("F".equals(selectedMode)){
						form.applyButton.setEnabled(true);
					}
				}
				
				// Recalculates the panel total after the row and lists change.
				form.updateTotal();
			}
			else if ((reductionDialog != null) && (e.getSource() == reductionDialog.panel.aceptarButton)) {
				// validar el panel
				int index = form.reductionsTable.getSelectionIndex();
				// Dialog field errors and declarant panel errors are merged; any of them keeps the
				// dialog open and lists them in a message.
				Vector validate = reductionDialog.panel.validate();
				validate.addAll(container.declaranteTab.declarantPanel.getErrors());
				if (validate.size() == 0) { 
					// Si el panel es correcto creamos la reducción.
					boolean validado = true;
					// Rule errors from validarReduccion are shown after an error.289 header, and
					// the reduction is not stored.
					Vector comprobacionReduccion =  validarReduccion(reductionDialog.panel.codigoText.getText());
							
					if (comprobacionReduccion.size() > 0 ) {
						validado = false;
						comprobacionReduccion.add(0, Utilidades.getMessage(Utilidades.getLanguage(), "error.289"));
						messageDialog = new MessageDialog(getShell());
						messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
												Utilidades.joinItems(comprobacionReduccion),
												1);
					}
					if(validado) {
						// The new reduction is tied to the selected row's asset id and
						// description.
						DadesReduccio reduccion = reductionDialog.panel.buildReduccion();
						reduccion.setIdBien(Integer.parseInt(form.reductionsTable.getItem(index).getText(0)));
						reduccion.setDescBien(form.reductionsTable.getItem(index).getText(1));
	
						// Añadimos la nueva reducción a la tabla.
						form.reductionsTable.getItem(index).setText(2, Integer.toString(reduccion.getCodi()));
						// The percentage cell is blank for "" or "0.0"; otherwise it shows the
						// formatted value followed by "%".
						if ("".equals(reduccion.getPorcentaje()) || reduccion.getPorcentaje().equals("0.0")) {
							form.reductionsTable.getItem(index).setText(3, "");
						} 
						else {
							String percent = Utilidades.formatPercent(reduccion.getPorcentaje());
							percent = percent + "%";
							form.reductionsTable.getItem(index).setText(3, percent);
						}
						// Descriptions use the base fields for language "es" and the _ca fields
						// for any other language.
						if (Utilidades.getLanguage().equals("es")) {
							form.reductionsTable.getItem(index).setText(4, reduccion.getDesc());
							form.reductionsTable.getItem(index).setText(6, reduccion.getTipusdesc());
						} 
						else {
							form.reductionsTable.getItem(index).setText(4, reduccion.getDesc_ca());
							form.reductionsTable.getItem(index).setText(6, reduccion.getTipusdesc_ca());
						}
						form.reductionsTable.getItem(index).setText(5, Integer.toString(reduccion.getTipus()));
		
						String value = "";
						// The dialog is still open here, so calcularValorReduccion reads the rate
						// from its fields; the model keeps the unformatted value and column 7 gets
						// its formatPercent form.
						if (!reduccion.isManualValor()) {
							value = Double.toString(calcularValorReduccion(Integer.parseInt(form.reductionsTable.getItem(index).getText(0)), index));
						} 
						else {
							value = reduccion.getValor();
						}
						reduccion.setValor(value);
						value = Utilidades.formatPercent(value);
						form.reductionsTable.getItem(index).setText(7, value);
		
						// Actualizamos las vector de reducciones.
						Vector reducAux = new Vector();
						reducAux.add(reduccion);
						setReduccionesBien(reduccion.getIdBien(), reducAux, bienes);
						DatosReduccionesBien reduccionesBien = new DatosReduccionesBien();
						reduccionesBien.setIdBien(reduccion.getIdBien());
						reduccionesBien.setReducciones(reducAux);
		
						boolean encontrado = false;
						DatosReduccionesBien rbaux = null;
						int i = 0;
						// Updates the panel's per-asset entry for this asset, or appends a new one
						// when none exists.
						while (i < form.getReductionsPerGood().size() && !encontrado) {
							rbaux = (DatosReduccionesBien)this.form.getReductionsPerGood().get(i);
							if (rbaux.getIdBien() == reduccion.getIdBien()) {
								encontrado = true;
							} 
							else {
								i++;
							}
						}
						if (!encontrado) {
							this.form.getReductionsPerGood().add(reduccionesBien);
						} 
						else {
							((DatosReduccionesBien)this.form.getReductionsPerGood().get(i)).setReducciones(reducAux);
						}
		
						// Closing and disposing makes later value calculations fall back to the
						// table cells.
						reductionDialog.dialog.close();
						reductionDialog.dialog.dispose();
					}
				}
				else {
					messageDialog = new MessageDialog(reductionDialog.panel.getShell());
					messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
											Utilidades.joinItems(validate),
											1);
				}
				// Runs after both valid and rejected attempts.
				form.updateTotal();
			}
			else if (reductionDialog != null && reductionDialog.panel!=null && e.getSource() == reductionDialog.panel.cancelarButton) {
				// Si se pulsa el botón cancelar se cierra la ventana.
				reductionDialog.dialog.close();
				reductionDialog.dialog.dispose();
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
			messageDialog = new MessageDialog(getShell());
			messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
									Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
									2);
		}
	}
	
	/**
	 * Asigna las reducciones al bien indicado y actualiza el modelo.
	 * 
	 * @param idBien Identificador del bien.
	 * @param reducs Reducciones del bien.
	 * @param bienes Bienes del modelo 650.
	 */
	public final void setReduccionesBien(int idBien, Vector reducs, Vector bienes) {
		// Keeps the given vector as this.bienes, so the caller's list and the field share later
		// edits. Every asset with a matching id gets reducs. The model and container are
		// reassigned on each iteration, so an empty list leaves them untouched.
		this.bienes = bienes;
		for (int i = 0; i < this.bienes.size(); i++) {
			if (((DadesBe650)this.bienes.get(i)).getId() == idBien) {					
				((DadesBe650)this.bienes.get(i)).setLlistaReduccions(reducs);
			}
			this.bienes.set(i, (DadesBe650)this.bienes.get(i));
			model650.setBienes(this.bienes);
			container.setModel(model650);
		}
	}

	/**
	 * Valida la reducción introduccida en el cuadro de dialogo.
	 * 
	 * @param type Tipo de reducción.
	 * @return Vector con los errores producidos.
	 */
	public final Vector validarReduccion(String type) {		

		// Shadows the errores field; only rule messages for this check are returned.
		Vector errores = new Vector();
		
		int grado = 0;
		int amount = 0;
		int decimal = 0;
		
		if (!container.declaranteTab.declarantPanel.patrimonioEntero.getText().equals("")){
			// Integer and decimal parts of the declarant's prior wealth; empty fields count as 0.
			amount =  Integer.parseInt(container.declaranteTab.declarantPanel.patrimonioEntero.getText());
		}
		if (!container.declaranteTab.declarantPanel.patrimonioDecimal.getText().equals("")){
			decimal =  Integer.parseInt(container.declaranteTab.declarantPanel.patrimonioDecimal.getText());
		}
				
		// Combo index 0 leaves grado at 0, which the rules below treat as no kinship chosen.
		if (container.declaranteTab.declarantPanel.parentesco.getSelectionIndex() != 0) {
			grado = Integer.parseInt(Utilidades.getComboCode(container.declaranteTab.declarantPanel.parentesco, container.declaranteTab.declarantPanel.parentesco.getSelectionIndex()));
		}
		
		// Fecha de nacimiento del sucesor
		String sucesor = container.declaranteTab.declarantPanel.dia.getText() + "/" +  container.declaranteTab.declarantPanel.mes.getText() + "/" + container.declaranteTab.declarantPanel.anio.getText();

		// Type 2 needs a kinship code from 1 to 10, types 3 and 4 from 1 to 5, and type 7 from 1
		// to 7.
		if ("2".equals(type) && (grado == 0 || grado > 10)) {
			errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.290"));
		}
		if (("3".equals(type) || "4".equals(type)) && (grado == 0 || grado > 5)) {
			errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.292"));
		}
		// Type 5 with a kinship code above 7 requires an age of at least 65. A missing birth date
		// leaves edad at -1, so the error is added.
		if ("5".equals(type) && (grado != 0 && grado > 7)) {

			int edad = -1;
			// se comprueba si el contribuyente tiene más de 65 años
			if (!"//".equals(sucesor)) {
				// Age in whole years from the birth date to the casilla2 value of the 650 model.
				edad = Utilidades.dateDiffYears(sucesor, this.model650.getData().get(new Integer(Model6502.casilla2)).toString()); 
			}
			if (edad < 65) {
				errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.293"));
			}
		}
		if ("7".equals(type) && (grado == 0 || grado > 7)) {
			errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.291"));
		}

		if ("9".equals(type)) {

			System.out.println("Fecha devengo:"+ this.model660.getData().get(new Integer(Model6502.casilla2)).toString());
			// The 660 model's casilla2 value is split on "/" as day, month, year.
			String[] fechaDevengo = this.model660.getData().get(new Integer(Model6502.casilla2)).toString().split("/");
			int dia=Integer.parseInt(fechaDevengo[0]);
			int mes=Integer.parseInt(fechaDevengo[1]);
			int anyo=Integer.parseInt(fechaDevengo[2]);
			if (fechaDevengo.length==3){//Comprobar fecha devengo
				// Adds error.353 when the accrual date falls before the cutoff encoded in this
				// condition; any later year passes.
				if (anyo<=2011 && (dia<7 || mes!=12 || anyo != 2011)){
					errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.353"));
				}
			}
			
			// Wealth above 400000.00 is rejected: 400000 with decimal 1 adds error.352, while
			// 400000 with decimal 0 passes.
			if (amount > 400000 || (amount == 400000 && decimal > 0)) {
				errores.add(Utilidades.getMessage(Utilidades.getLanguage(), "error.352"));
			}
		}

		return errores;
	}

	/**
	 * Calcula el valor de la reducción.
	 * 
	 * @param idBien Identificador del bien.
	 * @param index Fila de la tabla donde estan los valores de la reducción.
	 * 
	 * @return Valor de la reducción redondeado a dos cifras decimales.
	 */
	private double calcularValorReduccion(int idBien, int index) {

		// For the asset with idBien, the value is coef × (valorCalculado − sum of that asset's
		// exemptions) × rate. For example, with coef 1, value 100000, exemptions 20000 and rate
		// 0.95 it gives 76000. Code 5 and code 9 caps follow, and the result is rounded to two
		// decimals; with no asset list it returns 0.
		double coef = 0;
		double baseImp = 0;
		double reduccion = 0;
		double max = 0;
		double porcentaje = 0;
		
		// recogoemos el coeficiente del beneficio fiscal.
		Model660 model660 = this.model660;
		// Fiscal benefit coefficient derived from the 660 model.
		coef = Utilidades.getCoefficient(model660);
		
		bienes = ((Model650)container.getModel()).getBienes();
		
		if (bienes != null) {
					
			// Calculamos para cada bien el valor de la 
			// reducción y los añadimos al total.
			for (int j = 0; j < bienes.size(); j++) {
				if (((DadesBe650)bienes.get(j)).getId() == idBien) {
					Vector exenciones = new Vector();
					
					// Recogemos todas las exenciones del bien
					boolean encontrado = false;
					int m = 0;
					double totalExenciones = 0;
					// Exemptions come from the exemptions tab's current view, using the first
					// entry for this asset.
					Vector panelExenciones = container.exencionesTab.view.getExemptions();
					while (!encontrado && m < panelExenciones.size()) {
						if (((DatosExencionesBien) panelExenciones.get(m)).getIdBien() == idBien) {
							encontrado = true;
							exenciones = ((DatosExencionesBien)panelExenciones.get(m)).getExenciones();
						}
						m++;
					}
					for (int n = 0; n < exenciones.size(); n++) {
						totalExenciones += Double.parseDouble(((DadesExencioQ)exenciones.get(n)).getValor());
					}
					
					// Recogemos el porcentaje de reducción.
					if (reductionDialog != null && !reductionDialog.panel.isDisposed()) {
						// With the dialog open, a typed percentage is divided by 100. Otherwise
						// the rate comes from the reduction code alone, or from the subtype and
						// code pair when a subtype is given.
						if ("".equals(reductionDialog.panel.porcentajeText.getText()) && "".equals(reductionDialog.panel.porcentajeDecimalText.getText())) {
							if (!"".equals(reductionDialog.panel.codigoText.getText()) && "".equals(reductionDialog.panel.subtipoText.getText())) {
								porcentaje = Utilidades.getRateByCode(Integer.parseInt(reductionDialog.panel.codigoText.getText()));
							} 
							else if (!"".equals(reductionDialog.panel.codigoText.getText()) && !"".equals(reductionDialog.panel.subtipoText.getText())) {
								porcentaje = Utilidades.getItemValue(Integer.parseInt(reductionDialog.panel.subtipoText.getText()), Integer.parseInt(reductionDialog.panel.codigoText.getText()));
							}
						} 
						else {
							porcentaje = Double.parseDouble(Utilidades.buildAmount(reductionDialog.panel.porcentajeText, reductionDialog.panel.porcentajeDecimalText)) / 100;
						}
					} 
					else {
						// With no open dialog, the digits kept from column 3 are divided by 100.
						porcentaje = Double.parseDouble(Utilidades.keepDigits(form.reductionsTable.getItem(index).getText(3))) / 100;
					}
					reduccion = reduccion + (coef * (Double.parseDouble(((DadesBe650)bienes.get(j)).getValorCalculado()) - totalExenciones) * porcentaje);
				}
			}

			// For code 5, a value above the rule's maximum becomes maximum × code-5 rate, e.g. max
			// 100000, rate 0.95 and value 150000 give 95000.
			if ((reductionDialog != null) && !reductionDialog.panel.isDisposed() && Integer.parseInt(reductionDialog.panel.codigoText.getText()) == 5 || !"".equals(form.reductionsTable.getItem(index).getText(2)) && Integer.parseInt(form.reductionsTable.getItem(index).getText(2)) == 5) {
				DataManager dataManager = DataManager.getInstance();
				Vector reducc = dataManager.getReducciones();
				boolean encontrado = false;
				int i=0;
				while (!encontrado && i < reducc.size()) {
					if (((ReductionRule) reducc.get(i)).getCode() == 5) {
						max = (double)((ReductionRule) reducc.get(i)).getMax();
						if (reductionDialog != null && !reductionDialog.panel.isDisposed()) {
							porcentaje = Utilidades.getRateByCode(Integer.parseInt(reductionDialog.panel.codigoText.getText()));
						} 
						else {
							porcentaje = Utilidades.getRateByCode(Integer.parseInt(form.reductionsTable.getItem(index).getText(2)));
						}
						encontrado = true;
					}
					i++;
				}
				if (reduccion > max) {
					reduccion = max * porcentaje;
				}
			}

			// For code 9 the value is capped at the rule's maximum itself; if no code-9 rule
			// exists, max stays 0 and any positive value becomes 0.
			if ((reductionDialog != null) && !reductionDialog.panel.isDisposed() && Integer.parseInt(reductionDialog.panel.codigoText.getText()) == 9 || !"".equals(form.reductionsTable.getItem(index).getText(2)) && Integer.parseInt(form.reductionsTable.getItem(index).getText(2)) == 9) {
				DataManager dataManager = DataManager.getInstance();
				Vector reducc = dataManager.getReducciones();
				boolean encontrado = false;
				int i=0;
				max = 0;
				while (!encontrado && i < reducc.size()) {
					if (((ReductionRule) reducc.get(i)).getCode() == 9) {
						max = (double)((ReductionRule) reducc.get(i)).getMax();
						encontrado = true;
					}
					i++;
				}
				System.out.println("Valor Reducción:" + reduccion );
				if (reduccion > max) {
					reduccion = max;
				}
				System.out.println("Máximo Reducción:" + max );
				System.out.println("Valor Reducción:" + reduccion );
			}
		}
		// Rounds the final value to two decimals, the form that refresh and accept store.
		baseImp = Utilidades.roundTwoDecimals(reduccion);
		max = baseImp;
		reduccion = baseImp;
		return reduccion;
	}
}
