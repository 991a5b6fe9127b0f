/*
 * Drives a deduction editor made of a DebtsPanel list and a DebtForm edit panel, and handles every
 * button and table event for both. The deductions Vector runs parallel to the table: row i of
 * debtsTable is element i, so each add, replace and delete updates both at the same index. A
 * delete also removes entries with the same id from each declarant in the owner's model, which is
 * Model650 under SuccessionTabs or Model654 under SimplifiedIndividualPanel. An edit is forwarded
 * through the owner's updateDeduction. The add and edit buttons set editingExisting, and save
 * reads it to choose between replacing and appending.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDeduccio650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Vector;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class DeductionsEditor extends Composite implements SelectionListener{
	/** Form */
	public DebtsPanel listPanel = null;
	/** Form */
	public DebtForm editPanel = null;
    /** Lookup */
    public Vector deductions = new Vector();
    /** User is editing an existing deduction. */
    private boolean editingExisting = false;
	/** Owner */
	private ModelTabs owner = null;

	/**
	  * Constructor.
	  */
    public DeductionsEditor (ScrolledComposite parent, ModelTabs owner){
       	super(parent, 0);

        // owner
        this.owner = owner;

       	// list panel
		listPanel = new DebtsPanel(this, this);

        // edit panel
		editPanel = new DebtForm(this, this);
		// The edit panel stays hidden until the user adds a deduction or selects a row.
		editPanel.setVisible(false);

		// Although it is named width, this value is the height given to setBounds: the bottom of
		// the edit panel plus a 10-pixel margin.
		int width = editPanel.getBounds().y + editPanel.getBounds().height + 10;
        // Short content is stretched to fill the viewport. For example, a bottom of 400 gives 410,
        // and with a parent height of 600 the result is 592.
        if (width < parent.getBounds().height) {
            width = parent.getBounds().height - 8;
        }
		setBounds(0, 0, 774, width);
     }

	/**
	  * SelectionListener method
	  */
    public final void widgetDefaultSelected(SelectionEvent e){
	}

	/**
	  * SelectionListener method
	  */
    public final void widgetSelected (SelectionEvent e){
		try{
			// Add disables itself until save or cancel, and clears editingExisting so that save
			// appends a new row.
			if (e.getSource() == listPanel.addButton){
				// show edit panel
				editPanel.clearFields();
				editPanel.setVisible(true);
				listPanel.addButton.setEnabled(false);
				editPanel.enableFields();
                this.editingExisting = false;
			}else if (e.getSource() == listPanel.editButton){
				// edit deduction
				editPanel.enableFields();
				// Edit works on the row already loaded by the table selection, so save will
				// replace the entry at the selected index.
				this.editingExisting = true;
				listPanel.editButton.setEnabled(false);
				listPanel.deleteButton.setEnabled(false);
			}else if (e.getSource() == listPanel.deleteButton){
                // With no selection, only the empty-table reset and the hiding of the edit panel
                // run.
                if (listPanel.debtsTable.getSelectionIndex() != -1) {
	                // change total amounts
	                int index = listPanel.debtsTable.getSelectionIndex();
	    			// Column 3 of the row holds the amount, which is subtracted from the displayed
	    			// total rather than recomputing the total from all deductions.
	    			double amount = Double.parseDouble(Utilidades.keepDigits(listPanel.debtsTable.getItem(index).getText(3)));
                    double total = Double.parseDouble(Utilidades.keepDigits(listPanel.totalText.getText()));
 	   				listPanel.totalText.setText(Utilidades.formatPercent(Utilidades.formatTwoDecimals(total - amount)));
	                // delete from list
	                listPanel.debtsTable.remove(index);
	                // delete from context
	                DadesDeduccio deduccio = (DadesDeduccio)deductions.get(index);
	                // The model is matched by id, not by index, because the declarants' vectors
	                // are not ordered like the table.
	                int id = deduccio.getId();
	                if(owner instanceof SuccessionTabs) {
						SuccessionTabs tabs = (SuccessionTabs)owner;
						Vector declarantes = tabs.model.getDeclarantes();
						for (int i = 0; i < declarantes.size(); i++) {
							Model650 declarant = (Model650)declarantes.get(i);
							Vector deducciones = declarant.getDeducciones();
							// The loop runs backwards so that removing index j does not shift
							// elements still to be visited, and every match is removed, not only
							// the first.
							for (int j = deducciones.size() - 1; j >= 0; j--) {
								if (((DadesDeduccio650)deducciones.get(j)).getId() == id) {
									deducciones.remove(j);
								}
							}
							// The vector, the declarant and the declarant list are written back
							// through their setters.
							declarant.setDeducciones(deducciones);
							declarantes.set(i, declarant);
						}
						tabs.model.setDeclarantes(declarantes);
	                } else if (owner instanceof SimplifiedIndividualPanel) {
						SimplifiedIndividualPanel panel = (SimplifiedIndividualPanel)owner;
						Vector declarantes = panel.model.getDeclarantes();
						for (int i = 0; i < declarantes.size(); i++) {
							Model654 declarant = (Model654)declarantes.get(i);
							Vector deducciones = declarant.getDeducciones();
							for (int j = deducciones.size() - 1; j >= 0; j--) {
								if (((DadesDeduccio654)deducciones.get(j)).getId() == id) {
									deducciones.remove(j);
								}
							}
							declarant.setDeducciones(deducciones);
							declarantes.set(i, declarant);
						}
						panel.model.setDeclarantes(declarantes);
	                }
	                // delete from local lookup
	                deductions.removeElementAt(index);
                }
				// An empty table resets the buttons and the total to "0.00".
				if (listPanel.debtsTable.getItemCount() == 0){
					listPanel.addButton.setEnabled(true);
					listPanel.editButton.setEnabled(false);
					listPanel.deleteButton.setEnabled(false);
					listPanel.totalText.setText("0.00");
				}
				editPanel.setVisible(false);
			}else if(e.getSource() == editPanel.cancelButton){
				// hide edit panel
				editPanel.setVisible(false);
				// Edit and delete stay disabled until a new row is selected.
				listPanel.addButton.setEnabled(true);
				listPanel.debtsTable.setEnabled(true);
				listPanel.editButton.setEnabled(false);
				listPanel.deleteButton.setEnabled(false);
			}else if (e.getSource() == editPanel.saveButton){
				// check validation
				Vector errList = editPanel.validateFields();
				// An empty error list means the form is valid.
				if (errList.size() <= 0){
					if (editingExisting) {
						// Replacing needs a selected row. With no selection nothing is stored, but
						// the panel still closes and the total is recomputed.
						int index = listPanel.debtsTable.getSelectionIndex();
						if (index != -1) {
							// replace the selected deduction, keeping its id
							DadesDeduccio deduction = editPanel.readDebt();
							// Keeping the old id keeps the entry linked to the model entries that
							// delete matches by id.
							deduction.setId(((DadesDeduccio)deductions.get(index)).getId());
							listPanel.setRow(deduction, index);
							deductions.set(index, deduction);
							DadesDeduccio stored = (DadesDeduccio)deductions.get(index);
							if(owner instanceof SuccessionTabs) {
								((SuccessionTabs)owner).updateDeduction(stored);
							} else if (owner instanceof SimplifiedIndividualPanel) {
								((SimplifiedIndividualPanel)owner).updateDeduction(stored);
							}
						}
					} else {
						// new deduction gets the highest id plus one
						DadesDeduccio deduction = editPanel.readDebt();
						// The counting starts at 0, so ids begin at 1. For example, ids 1, 4 and 2
						// give a new id of 5, and an empty list gives 1.
						int maxId = 0;
						for (int i = 0; i < deductions.size(); i++) {
							DadesDeduccio current = (DadesDeduccio)deductions.get(i);
							if (current.getId() > maxId) {
								maxId = current.getId();
							}
						}
						deduction.setId(maxId + 1);
						listPanel.setRow(deduction, -1);
						deductions.add(deduction);
					}
					// update total
					double total = 0.0;
					// The total is rebuilt from every deduction's getValor string. A value that
					// does not parse throws, and the exception is reported by the catch below.
					for (int i = 0; i < deductions.size(); i++) {
						total += Double.parseDouble(((DadesDeduccio)deductions.get(i)).getValor());
					}
					listPanel.totalText.setText(Utilidades.formatPercent(Utilidades.formatTwoDecimals(total)));
					editPanel.setVisible(false);
					listPanel.addButton.setEnabled(true);
					listPanel.editButton.setEnabled(false);
					listPanel.deleteButton.setEnabled(false);
					listPanel.debtsTable.setEnabled(true);
				} else {
					// Validation errors are joined into one message, and neither the table nor the
					// list changes.
					MessageDialog msg = new MessageDialog(getShell());
					msg.show(Utilidades.getLabel("atencion"), Utilidades.joinMessages(errList), 1);
				}
			}else if (e.getSource() == listPanel.debtsTable){
				// Selecting a row loads it into the edit panel for viewing and enables edit and
				// delete.
				if (listPanel.debtsTable.getSelectionIndex() != -1) {
					listPanel.deleteButton.setEnabled(true);
					listPanel.editButton.setEnabled(true);
					int index = listPanel.debtsTable.getSelectionIndex();
					DadesDeduccio deduccio = (DadesDeduccio)deductions.get(index);
					editPanel.showDebt(deduccio);
					editPanel.setVisible(true);
					// submitted declarations are read only
					String estado = owner.getModel().getEstado();
					// When the declaration is in state "no_pagado", "enviado" or "pagado", the
					// buttons that change or leave the view are disabled.
					if (estado.equals("no_pagado") || estado.equals("enviado") || estado.equals("pagado")) {
						editPanel.cancelButton.setEnabled(false);
						listPanel.deleteButton.setEnabled(false);
						listPanel.editButton.setEnabled(false);
						listPanel.addButton.setEnabled(false);
					}
				}
				// The fields become read-only on every table event, including one with no
				// selection.
				editPanel.disableFields();
			}
		}catch(Exception ex){
            // The stack trace is printed before the generic error dialog is shown.
            ex.printStackTrace();
   		    MessageDialog msg = new MessageDialog(getShell());
		    msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
				  Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
				  2);
		}
    }
}
