package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel con los widgets para gestionar las "Deducciones" de la declaración 650.
 * Esta se utiliza como panel interno en la ventana "EditorDeclaracion650Tabs".
 */
public final class DeduccioPanel extends Composite implements SelectionListener {
	
	/** Apariencia gráfica del panel. */
	public DebtDeductionsPanel widgets = null;
	
	/** Datos aplicación y del fichero. */
	private Model650 model = null;
	         
	/** Referencia a la ventana padre. */
	private EditorDeclaracion650Tabs parentWindow = null;
	
	/** Diálogo para añadir o editar deducciones. */
	private DistributionAltDialog deduccioDialog = null;
	
	/** Panel con scroll donde se añade esta ventana. */
	private ScrolledComposite scroll;
	
	public Vector deduccions = new Vector();
	
	/**
	 * Constructor.
	 */
	public DeduccioPanel(ScrolledComposite scroll, Model660 model660, 
							EditorDeclaracion650Tabs parentWindow) {
		super(scroll, SWT.NONE);
		super.setBounds(scroll.getBounds());
		this.parentWindow = parentWindow;
		this.model = (Model650) parentWindow.getModel();
		this.scroll=scroll;
		this.deduccions = this.model.getDeducciones();
		this.widgets = new DebtDeductionsPanel(this, this, model660, parentWindow);
	}
	
	
	
	
	public void widgetDefaultSelected(SelectionEvent event) {}
	
	
	/** 
	 * Acción deseada:
	 * 1) Añadir o editar una deducción:
	 * 	  a) Ventana para añadir o editar una deducción.
	 *    b) Al guardar datos, actualizar el panel con los datos correctos.
	 * 2) Eliminar una deducción.
	 */ 
	public void widgetSelected(SelectionEvent event)   
	{ 
		DadesDeduccio650 deduccio = null;
		try {
			if (event.getSource() == widgets.distributeButton) {
				// Comprobar que se haya seleccionado un registro antes de distribuir.
				int numRegistres = widgets.deductionTable.getItemCount();
				if (numRegistres==0) {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.shell.setSize(550,200);
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 
												1);
					return;
				}      
				int count = 0; 
				for (int i = 0; i < widgets.deductionTable.getItemCount(); i++) { 
					TableItem item = widgets.deductionTable.getItem(i);      
					if (item.getChecked()) count++; 
				}
				if (count>0) 
				{      
					// Mirar si hay registros seleccionados que sean iguales.
					boolean hiHaRepetits = false;
					int valorThis, valorAnterior;
					// The duplicate check compares each checked row only with the last checked row
					// before it. So duplicates are caught only when equal column-7 ids sit next to
					// each other among the checked rows. With checked ids 3, 5, 3 nothing is
					// flagged; with 3, 3, 5 the pair is flagged.
					valorAnterior = -1;
					// Mirar los repetidos.
					for (int i = 0; i < widgets.deductionTable.getItemCount() 
							&& !hiHaRepetits; i++) { 
						TableItem item = widgets.deductionTable.getItem(i);      
						if (item.getChecked()) 
						{      
							// A column-7 cell that is not an integer throws NumberFormatException
							// here. The catch at the end of the method then shows the generic
							// error dialog.
							valorThis = Integer.parseInt(
									widgets.deductionTable.getItem(i).getText(7));
							if (valorAnterior==valorThis) hiHaRepetits = true;
							else valorAnterior=valorThis;
						}
					}

					if (!hiHaRepetits) {
						this.deduccioDialog = new DistributionAltDialog(
								this, this, true);
					} else {
						MessageDialog dialog = new MessageDialog(scroll.getShell()); 
							dialog.show(
									Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
									Utilidades.getMessage(Utilidades.getLanguage(), "error.198"), 
									1);
					}
				} else {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.show(
							Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
							Utilidades.getMessage(Utilidades.getLanguage(), "error.173"), 
							1);
				}
			} 
			else if (event.getSource() == widgets.editButton) {
				// Comprobar que se haya seleccionado un registro antes de editar.
				int numRegistres = widgets.deductionTable.getItemCount();
				if (numRegistres==0) {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.shell.setSize(550,200);
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 
								1);
					return;
				}
				int count = 0; 
				for (int i = 0; i < widgets.deductionTable.getItemCount(); i++) { 
					TableItem item = widgets.deductionTable.getItem(i);      
					if (item.getChecked()) count++; 
				}
				if (count>0) 
				{
					// Comprobamos que no se encuentre cualquier fila seleccionada más de una vez.
					boolean hiHaRepetits = false;
					int valorThis, valorAnterior;
					valorAnterior = -1;
					for (int i = 0; i < widgets.deductionTable.getItemCount() 
											&& !hiHaRepetits; i++) { 
						TableItem item = widgets.deductionTable.getItem(i);      
						if (item.getChecked()) 
						{      
							valorThis = Integer.parseInt(
										widgets.deductionTable.getItem(i).getText(7));
								if (valorAnterior==valorThis) hiHaRepetits = true;
								else valorAnterior=valorThis;
						}
					}
					if (!hiHaRepetits) {
						// When several rows are checked, deduccio stays null and the dialog opens
						// with no deduction preloaded. Only a single checked row fills it from the
						// vector.
						deduccio = null; 
						if (count==1) {
							// Buscar la deducción en el vector deduccions según la fila seleccionada.
							for (int i = 0; i < widgets.deductionTable.getItemCount(); i++) { 
								TableItem item = widgets.deductionTable.getItem(i);
								if (item.getChecked()) 
								{
									int index = 
										Integer.parseInt(widgets.deductionTable.getItem(i).getText(7));
									String clau = widgets.deductionTable.getItem(i).getText(4);
									boolean trobat = false;
									int indexVec = 0; 
									while (!trobat && indexVec<deduccions.size()) {
										DadesDeduccio650 candidata = (DadesDeduccio650) deduccions.get(indexVec);
										// A row matches a stored deduction only when both the id
										// from column 7 and the acquisition key from column 4 are
										// equal. If nothing matches, deduccio stays null.
										if (candidata.getId()==index && 
										candidata.getClauAdquisicio().equals(clau)) {
											trobat = true;
										} else indexVec++;
									}

									if (trobat) deduccio = (DadesDeduccio650)deduccions.get(indexVec);
								}
							}
						}
						this.deduccioDialog = new DistributionAltDialog(this, this, false);
						this.deduccioDialog.content.populate(deduccio);
					} else {
						MessageDialog dialog = new MessageDialog(scroll.getShell()); 
						dialog.show(
								Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "error.203"), 
								1);
					}
				} else {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.show(
							Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
							Utilidades.getMessage(Utilidades.getLanguage(), "error.173"), 
							1);
				}
			}
			// Eliminar deducciones.
			else if (event.getSource() == widgets.deleteButton) {
				// Comprobamos que se encuentre algún registro para borrar.
				int numRegistres = widgets.deductionTable.getItemCount();
				if (numRegistres==0) {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.shell.setSize(550,200);
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 
								1);
					return;
				}
				int count = 0; 
				for (int i = 0; i < widgets.deductionTable.getItemCount(); i++)
				{ 
					TableItem item = widgets.deductionTable.getItem(i);      
					if (item.getChecked()) {
						count++;
						int index = 
							Integer.parseInt(widgets.deductionTable.getItem(i).getText(7));
						String clau = widgets.deductionTable.getItem(i).getText(4);
						boolean trobat = false;
						int indexVec = 0;
						// Delete matches on both the id and the key, and removes only the
						// first vector entry that matches. The table rows are not removed here;
						// the view is rebuilt through setParentPanel below.
						while (!trobat && indexVec<deduccions.size()) {
							deduccio = (DadesDeduccio650) deduccions.get(indexVec);
							if (deduccio.getId()==index && 
							deduccio.getClauAdquisicio().equals(clau)) {
								trobat = true;
							} else indexVec++;
						}
						if (trobat) deduccions.remove(indexVec);
					}
				}
				if (count==0) {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.shell.setSize(550,200);
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
							Utilidades.getMessage(Utilidades.getLanguage(), "error.175"), 
							1);
				} else {
					// Actualiza los datos de la aplicación, pues se han eliminado de un vector.
					model.setDeducciones(deduccions);
					// Pasamos el modelo actualizado a la ventana padre.
					parentWindow.setModel(model);    
					// Recargamos los datos en la ventana.
					widgets.setParentPanel(parentWindow);
				}
				// Actualitzem el total de deduccions.
				widgets.updateTotal();
				widgets.clearSelection();
			}
			else if (!widgets.deductionTable.isDisposed() && 
				widgets.deductionTable.isEnabled() && 
				event.getSource() == widgets.deductionTable) {      
				// Si l'origen de l'esdeveniment ha estat la taula de dades de deduccions...
				if (widgets.deductionTable.getItemCount() > 0) {
					int count = 0; 
					for (int i = 0; i < widgets.deductionTable.getItemCount(); i++) { 
						TableItem item = widgets.deductionTable.getItem(i);      
						if (item.getChecked())  
							count++; 
					}
					// Activem els botons que depenen de la taula de dades
					// de deduccions.
					if (count > 0) {     
						widgets.distributeButton.setEnabled(true); 
						widgets.deleteButton.setEnabled(true); 
						widgets.editButton.setEnabled(true);
						widgets.selectAllButton.setEnabled(true);
						widgets.allCheckbox.setEnabled(true);
						widgets.declarantCheckbox.setEnabled(true); 
						widgets.totalText.setEnabled(true);
					} else {     
						widgets.distributeButton.setEnabled(false); 
						widgets.deleteButton.setEnabled(false);
						widgets.editButton.setEnabled(false);
					} 
				} else {      
					return;   
				} 
			}
			// Botón salir de la ventana.
			else if (this.deduccioDialog != null && 
					 event.getSource() == this.deduccioDialog.content.cancelButton) {
				// Cerramos el diálogo.
				this.deduccioDialog.shell.close();
				this.deduccioDialog.shell.dispose();
				// Habilitamos el botón de repartir.
				this.widgets.distributeButton.setEnabled(true);
				// Desactivamos todos los registros.
				for(int i=0;i<widgets.deductionTable.getItemCount();i++)
					widgets.deductionTable.getItem(i).setChecked(false);
				widgets.clearSelection();
			} 
			// Botón aceptar del diálogo.
			else if (this.deduccioDialog != null && 
					event.getSource() == this.deduccioDialog.content.saveButton) {
				// Comprobamos que se hayan completado todos los campos obligatorios.
				if (this.deduccioDialog.content.validate().size() > 0) {
					MessageDialog dialog = new MessageDialog(scroll.getShell()); 
					dialog.shell.setSize(550,200);
					dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
							Utilidades.joinItems(this.deduccioDialog.content.validate()), 1);
				} else {
					// Obtenemos los datos de la deducción del diálogo.
					deduccio = this.deduccioDialog.content.buildDeduccio();
					// Comprobar que no haya otra deducción con la misma clave
					// de adquisición para el mismo registro.
					int numRepetidos = 0;
					TableItem selected = null;
					for (int i=0; i<widgets.deductionTable.getItemCount(); i++) {
						selected = widgets.deductionTable.getItem(i);
						if (selected.getChecked()) 
						{
							for (int j=0; j<widgets.deductionTable.getItemCount(); j++) {
								TableItem item = widgets.deductionTable.getItem(j);
								// When adding (editable false), only unchecked rows with the same
								// id and key count as repeats. When editing, checked rows count
								// too, so a checked row whose key is unchanged also counts against
								// itself.
								if ((!item.getChecked() || this.deduccioDialog.editable) &&
									 Integer.parseInt(item.getText(7))==
									 Integer.parseInt(selected.getText(7)) &&
									 item.getText(4).equals(deduccio.getClauAdquisicio())) 
								{
									numRepetidos++;
								}
							}
						}
					}
					if (numRepetidos==0) 
					{
						widgets.applyDeduction(deduccio, this.deduccioDialog.editable);
						// After applyDeduction the table is the source of truth. The vector is
						// rebuilt from every row that has a column-4 key. Column layout: 1 type, 2
						// description, 3 percentage or "n/d" fraction, 4 key, 5 value, 6 computed
						// value, 7 id, 8/10 "true" flags, 9 age, 11 years, 12 acquisition
						// percentage.
						Vector data=new Vector();
						DadesDeduccio650 row=null;
						for(int j=0;j<widgets.deductionTable.getItemCount();j++){
							TableItem item=widgets.deductionTable.getItem(j);
							if(!"".equals(item.getText(4))) {
								row=new DadesDeduccio650();
								row.setTipo(item.getText(1));
								row.setDescripcion(item.getText(2));
								if(!"".equals(item.getText(3))){
									if(item.getText(3).endsWith("%"))
										row.setPercentatge(Utilidades.keepDigits(item.getText(3).substring(0, item.getText(3).length()-1)));
									else{
										// Any non-empty column 3 without a trailing '%' must
										// contain '/'. Otherwise index 1 throws
										// ArrayIndexOutOfBoundsException, which lands in the
										// generic error dialog.
										row.setFraccionNumerador(item.getText(3).split("/")[0]);
										row.setFraccionDenominador(item.getText(3).split("/")[1]);
									}
								}
								row.setClauAdquisicio(item.getText(4));
								row.setValor(Utilidades.keepDigits(item.getText(5)));
								row.setValorCalculado(Utilidades.keepDigits(item.getText(6)));
								row.setId(Integer.parseInt(item.getText(7)));
								if(item.getText(8).equals("true")) {
									row.setVitalici(true);
									row.setEdad(Integer.parseInt(item.getText(9)));
								} else {
									row.setVitalici(false);
								}
								if(item.getText(10).equals("true")) {
									row.setTemporal(true);
									row.setAnys(Integer.parseInt(item.getText(11)));
								} else row.setTemporal(false);
								row.setPercentatgeAdquisicio(item.getText(12));
								data.add(row);
							}
						}
						// This replaces the vector shared with the model with a new one, so it
						// must be stored back into the model and the parent window, as the next
						// lines do.
						this.deduccions=data;
						for(int i=0;i<widgets.deductionTable.getItemCount();i++)
							widgets.deductionTable.getItem(i).setChecked(false);
						this.deduccioDialog.shell.close();
						this.deduccioDialog.shell.dispose();
						this.model.setDeducciones(this.deduccions);
						this.parentWindow.setModel(this.model);
						
						if(widgets.deductionTable.getItemCount()>0) {
							widgets.distributeButton.setEnabled(true);
							widgets.editButton.setEnabled(true);
							widgets.deleteButton.setEnabled(true);
							widgets.selectAllButton.setEnabled(true);
						} 
						widgets.updateTotal();
						// The totals and reload run after the model is updated so the table
						// reflects the rebuilt list.
						widgets.loadDeductions();
						widgets.clearSelection();
						
					} else {
						MessageDialog dialog = new MessageDialog(scroll.getShell()); 
						dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "error.205"), 1);
					}
				}
			}
		} catch (Exception e) { 
			MessageDialog dialog = new MessageDialog(scroll.getShell()); 
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), 
						Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 
						2); return;
		}
	}
	
}
