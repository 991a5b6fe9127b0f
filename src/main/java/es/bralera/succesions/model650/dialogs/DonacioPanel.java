package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/** 
 * Panel con los widgets para gestionar las "Donacions" de la declaración 650.
 */
public final class DonacioPanel extends Composite implements SelectionListener {
	
	// Apariencia gráfica del panel.
	public DonationsPanel widgets = null;
	
	/**
	 * This holds the donations in the same order as the table rows. Edit, delete and update all
	 * use the table selection index to address it, so both must change together.
	 */
	public Vector donacions = new Vector();
	
	private AssetsDialog donacioDialog = null; 
	
	/** Panel con scroll donde se añade esta ventana. */
	private ScrolledComposite scroll;
	          
	// Si estamos editando. Da valor a false al agregar un reg nuevo
	// y a true cuando le das al botón editar.
	private boolean editing = false;
	/**
	 * Constructor.
	 */
	public DonacioPanel(ScrolledComposite scroll) {
		super(scroll, SWT.NONE);
		super.setBounds(scroll.getBounds());
		this.scroll=scroll;
		this.widgets = new DonationsPanel(this, this);
	}
	
	/** 
	 * Acción deseada:
	 * 1) Añadir o editar una donación:
	 * 	  a) Ventana para añadir o editar una donación.
	 *    b) Al guardar datos, actualizar el panel con los datos correctos.
	 * 2) Eliminar una donación.
	 */ 
	public void widgetSelected(SelectionEvent event) {   
		try {
			if (event.getSource() == widgets.newButton) { 
				this.donacioDialog = new AssetsDialog(this, this); 
				widgets.newButton.setEnabled(false);
				this.editing = false;
			} 
			// Editar donación.
			else if (event.getSource() == widgets.editButton) { 
				int indexRow = widgets.donationTable.getSelectionIndex();
				// With no row selected, getSelectionIndex is -1 and get throws. The catch below
				// then shows the generic error.
				DadesDonacio donacio = (DadesDonacio)donacions.get(indexRow);
				this.donacioDialog = new AssetsDialog(this, this); 
				this.donacioDialog.panel.setDades(donacio);
				this.donacioDialog.panel.setVisible(true);
				this.donacioDialog.panel.refreshEnabled();
				widgets.editButton.setEnabled(true);
				widgets.editButton.setEnabled(false);
				widgets.deleteButton.setEnabled(false);
				this.editing = true;
			}
			// Eliminar donación.
			else if (event.getSource() == widgets.deleteButton) { 
				// Asegurarse de que se ha seleccionado un registro antes de eliminar.
				if (widgets.donationTable.getSelectionIndex() != -1) {
					int valorSeleccionado = widgets.donationTable.getSelectionIndex();
					double valorDonacion = 
						Double.parseDouble(Utilidades.keepDigits(
							widgets.donationTable.getItem(valorSeleccionado).getText(5)));
					double valorTotal = 
						Double.parseDouble(Utilidades.keepDigits(widgets.totalText.getText()));
					// The running total is adjusted by subtracting the removed row's column-5
					// value. It is not summed again from the vector, unlike after an accept.
					valorTotal = valorTotal - valorDonacion;
					String totalString = Utilidades.formatAmount(Double.toString(valorTotal));
					totalString = Utilidades.formatPercent(totalString);
					widgets.totalText.setText(totalString);
					widgets.donationTable.remove(valorSeleccionado);
					// The element is removed from the vector at the same index as the table row,
					// which keeps the two aligned.
					donacions.removeElementAt(valorSeleccionado);
				}
				if (widgets.donationTable.getItemCount() == 0) {
					widgets.editButton.setEnabled(false);
					widgets.deleteButton.setEnabled(false);
					widgets.newButton.setEnabled(true);
					// Once the table is empty, the total is reset to "0.0" so that no leftover
					// rounding from the subtractions stays visible.
					widgets.totalText.setText("0.0");
				}  
			}
			// Seleccionar registro de la tabla.
			else if (event.getSource() == widgets.donationTable) {
				widgets.editButton.setEnabled(true); 
				widgets.deleteButton.setEnabled(true);
			}
			// Controlar botones del diálogo de donaciones.
			else if (donacioDialog != null) {
				// Botón salir del diálogo.
				if (event.getSource() == donacioDialog.panel.cancelarButton) {
					donacioDialog.shell.close();
					donacioDialog.shell.dispose();  
					widgets.newButton.setEnabled(true);
					widgets.deleteButton.setEnabled(false);
					widgets.editButton.setEnabled(false);
				}
				// Botón aceptar del diálogo.
				else if (event.getSource() == donacioDialog.panel.guardarButton) {
					if (donacioDialog.panel.validar().size() > 0) {
						MessageDialog dialog = new MessageDialog(scroll.getShell()); 
						dialog.shell.setSize(550,200);
						dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
								Utilidades.joinItems(donacioDialog.panel.validar()), 1);
					} else {
						// Si estamos editando actualizar datos del reg.
						if (this.editing) { 
							widgets.updateRow(donacioDialog.panel.getDades(), 
											  widgets.donationTable.getSelectionIndex());
							// Both calls use the current table selection, so the edited row must
							// still be selected when accept is pressed.
							donacions.set(widgets.donationTable.getSelectionIndex(), 
										  donacioDialog.panel.getDades());
						} else {
							widgets.updateRow(donacioDialog.panel.getDades(), -1);
							donacions.add(donacioDialog.panel.getDades());
						}
						double total = 0.0;
						for (int i=0; i<donacions.size(); i++) {
							// This assumes each getValor returns plain numeric text. A value that
							// will not parse throws and shows the generic error instead.
							total = total + Double.parseDouble(
								((DadesDonacio)donacions.get(i)).getValor());
						}
						// Modificar campo total con el nuevo valor.
						String totalString = Utilidades.formatTwoDecimals(total);
						totalString = Utilidades.formatPercent(totalString);
						widgets.totalText.setText(totalString); 
						// Activar botones si se puede editar o eliminar.
						if (widgets.donationTable.getItemCount() > 0) {
							widgets.editButton.setEnabled(true); 
							widgets.deleteButton.setEnabled(true);
						} 
						widgets.donationTable.setEnabled(true);
						widgets.newButton.setEnabled(true);
						// The edit and delete buttons are always disabled at the end, which
						// overrides the enabling just above. Selecting a row in the table enables
						// them again.
						widgets.deleteButton.setEnabled(false);
						widgets.editButton.setEnabled(false);
						donacioDialog.shell.close();
						donacioDialog.shell.dispose();
					} 
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
			MessageDialog dialog = new MessageDialog(this.getShell()); 
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), 
					    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 
					    2); return;
		}
	} 
	
	public void widgetDefaultSelected(SelectionEvent event) {}

}
