/*
 * Form panel for choosing the declaration type (total, partial or complementary, with a prior date
 * for the complementary case), plus a donation tick box with a reduction combo. collectData turns
 * the widget state into a Hashtable keyed by Integer box numbers with V/F flags, fillData does the
 * reverse, and validate returns localized error messages. widgetSelected keeps total and partial
 * exclusive and also edits the shared Model660 from the SuccessionTabs: choosing partial can wipe
 * every asset's reductions after confirmation, and toggling donation sets casilla275 to 0.00 on
 * every declarant.
 */
package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.ConfirmDialog;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public final class TipoDeclaracionPanel extends FormPanel implements SelectionListener{
 	/**
 	 * Public so the container can compare event sources with donacionButton; widgetSelected pairs
 	 * total with partial, while complementaria is not tied to them there.
 	 */
 	public Button totalButton, partialButton, complementariaButton, donacionButton;
	private Text dayText = new Text(this, SWT.BORDER);;
	private Text monthText = new Text(this, SWT.BORDER);;
	private Text yearText = new Text(this, SWT.BORDER);
	private Combo reductionCombo = null;
	private Button resetButton = null;
	/**
	 * The container's listener, which is also added to donacionButton so both react to the same
	 * click.
	 */
	private SelectionListener listener = null;
	private Button extraButton = null;
	/**
	 * Source of the live Model660; the handlers re-read it on each click because setModel can
	 * replace the model held there.
	 */
	private SuccessionTabs modelHolder = null;
	private Model660 model = null;

	public TipoDeclaracionPanel(Composite parent, SelectionListener listener, SuccessionTabs succesionPanel){
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),"tipodeclaracion.titulo"));

		// Fixed bounds apply only inside a TipoDeclaracionContainer; other parents keep the bounds
		// they already have.
		if(parent instanceof TipoDeclaracionContainer) setBounds(new Rectangle(10,10,740,170));

		this.listener = listener;
		modelHolder = succesionPanel;
		model = (Model660) succesionPanel.getModel();
		String language = Utilidades.getLanguage();

		totalButton = addButtonInline(Utilidades.getMessage(language,"tipodeclaracion.total"), boldFont, true);
		totalButton.addSelectionListener(this);
		// Total is the default type, the same one reset restores.
		totalButton.setSelection(true);

		partialButton = addButtonInline(Utilidades.getMessage(language,"tipodeclaracion.parcial"), boldFont, true);
		partialButton.addSelectionListener(this);

		complementariaButton = addButtonInline(Utilidades.getMessage(language,"tipodeclaracion.complementaria"), boldFont, true);
		complementariaButton.addSelectionListener(this);
		addLabel(Utilidades.getMessage(language,"tipodeclaracion.fechaanterior"), boldFont);

			// addDateFields returns the day, month and year fields in that order, and the row
			// index is then advanced by one so that the donation controls go on the next row.
			Text[] dates = this.addDateFields(false, true);
			dayText = dates[0];
			monthText = dates[1];
			yearText = dates[2];
			this.rowIndex++;


		   donacionButton = addButtonInline(Utilidades.getMessage(language,"tipodeclaracion.donaciondef"), boldFont, true);
		   donacionButton.addSelectionListener(this);
		   // Registered both on this panel and on the container's listener, so one click updates
		   // the combo here and, when unticked, clears the donation entries in the model there.
		   donacionButton.addSelectionListener(listener);

		   // Pulls the column cursor back before the combo is added: 20 columns for es and 19
		   // otherwise, then 2 more back at font level 1 or 2 forward otherwise; e.g. es at level
		   // 1 moves back 22.
		   if(language.equals("es")) columnIndex-=20;
		   else columnIndex-=19;
		   if(Utilidades.getFontLevel() == 1) columnIndex-=2;
		   else columnIndex+=2;

		   reductionCombo = addRelationCombo(true,false);
		   // The combo stays disabled until donation is ticked, either by a click or by fillData.
		   reductionCombo.setEnabled(false);

			// The date fields start disabled with no background and are only opened when
			// complementaria is selected.
			dayText.setEnabled(false);
			monthText.setEnabled(false);
			yearText.setEnabled(false);
			dayText.setBackground(null);
			monthText.setBackground(null);
			yearText.setBackground(null);

			FormPanel.addHelpIcon(this, "ayuda1.menu.11");

		resetButton = new Button(this,SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(), "boton.reset"));
		resetButton.setBackground(mediumBlue);
		// Anchored near the bottom-right corner, 105 pixels in from the right edge and 30 up from
		// the bottom, e.g. at 635, 140 for the 740 by 170 bounds.
		resetButton.setBounds(this.getBounds().width-105,this.getBounds().height-30,LayoutConstants.buttonWidth,LayoutConstants.buttonHeight);
		resetButton.addSelectionListener(new ResetSelectionAdapter(this));

	}

	/**
	 * Returns localized messages and is empty when the form is valid. With no type selected, only
	 * error.023 is added for the type. The date is checked only for complementaria: all three
	 * fields empty gives a missing-value message for casilla39; otherwise the joined string goes
	 * to Utilidades.validateDate, and any exception's message is reported.
	 */
	public final Vector validate(){
		Vector errors = new Vector();

		if(!totalButton.getSelection() && !partialButton.getSelection() && !complementariaButton.getSelection()){
			errors.add(Utilidades.getLabel("error.023"));
		}
		else{
			if(complementariaButton.getSelection()){
				if(dayText.getText().equals("") && monthText.getText().equals("") && yearText.getText().equals("")){
					errors.add(Utilidades.getLabel("casilla39") + ": "+ Utilidades.getLabel("error.002"));
				}
				else{
					// Partly filled dates reach validateDate too; e.g. day 5 with a blank month
					// and year gives 5//.
					String date = dayText.getText()+"/"+monthText.getText()+"/"+yearText.getText();
					try{
						Utilidades.validateDate(date, 0);
					}
					catch( Exception dateEx ){
						errors.add(Utilidades.getLabel("casilla39") + ": "+ dateEx.getMessage());
					}
				}
			}
		}

		// Checked whatever the type outcome: donation with the combo still at index 0 is an error.
		if(donacionButton.getSelection()){
			if(reductionCombo.getSelectionIndex()==0){
				errors.add(Utilidades.getLabel("error.357"));
			}
		}




		return errors;

	}
	/**
	 * Every call writes keys 36, casilla37, casilla38, 9991050 and 9991051. Key 39 only appears
	 * for complementaria, and 9991052 is omitted when donation is ticked but the combo index is
	 * not 1, 2 or 3.
	 */
	public final Hashtable collectData(){
		Hashtable result = new Hashtable();
		if(totalButton.getSelection()){
			result.put(new Integer(36),"V");
		}
		else{
			result.put(new Integer(36),"F");
		}

		if(partialButton.getSelection()){
			result.put(new Integer(Model6502.casilla37),"V");
		}
		else{
			result.put(new Integer(Model6502.casilla37),"F");
		}
		if (complementariaButton.getSelection()) {
			result.put(new Integer(Model6502.casilla38), "V");
			// The fields are joined as day/month/year with slashes, so fillData can split them
			// back on the same separator.
			result.put(new Integer(39), dayText.getText() + "/" + monthText.getText() + "/" + yearText.getText());
		} else {
			result.put(new Integer(Model6502.casilla38), "F");
		}

		if (donacionButton.getSelection()) {
			result.put(new Integer(9991050), "V");
			// Combo indexes 1, 2 and 3 map to the codes U, D and A, and fillData maps them back
			// the same way.
			if (reductionCombo.getSelectionIndex() == 1)
				result.put(new Integer(9991052), "U");
			else if (reductionCombo.getSelectionIndex() == 2)
				result.put(new Integer(9991052), "D");
			else if (reductionCombo.getSelectionIndex() == 3)
				result.put(new Integer(9991052), "A");

			// Key 9991051 keeps the visible combo text, or an empty string when nothing past the
			// first entry is chosen.
			if (reductionCombo.getSelectionIndex() > 0)
				result.put(new Integer(9991051), reductionCombo.getText());
			else
				result.put(new Integer(9991051), "");
		}
		else{
			result.put(new Integer(9991050),"F");
			result.put(new Integer(9991051),"");
			result.put(new Integer(9991052),"F");
		}

		return result;
	}
	/**
	 * Applies a Hashtable in collectData's format to the widgets. A missing key leaves the total,
	 * partial or complementaria button as it is, while a missing or non-V 9991050 always unticks
	 * donation and disables the combo.
	 */
	public final void fillData(Hashtable data){
		if(data.get(new Integer(36))!=null){
			if(data.get(new Integer(36)).equals("V")){
				totalButton.setSelection(true);
			}
			else{
				totalButton.setSelection(false);
			}
		}
		if(data.get(new Integer(Model6502.casilla37))!=null){
			if(data.get(new Integer(Model6502.casilla37)).equals("V")){
				partialButton.setSelection(true);
			}
			else{
				partialButton.setSelection(false);
			}
		}
		if(data.get(new Integer(Model6502.casilla38))!=null){
			if(data.get(new Integer(Model6502.casilla38)).equals("V")){
				complementariaButton.setSelection(true);
				dayText.setEnabled(true);
				dayText.setBackground(lightBlue);
				monthText.setEnabled(true);
				monthText.setBackground(lightBlue);
				yearText.setEnabled(true);
				yearText.setBackground(lightBlue);
				// When complementaria is V, the code expects key 39 to hold a string with at least
				// two slashes; split with limit 3 yields three parts, e.g. 1/2/3 gives 1, 2 and 3.
				String date = (String)data.get(new Integer(39));
				String[] dateFields = date.split("/",3);
				dayText.setText(dateFields[0]);
				monthText.setText(dateFields[1]);
				yearText.setText(dateFields[2]);
			}
			else{
				complementariaButton.setSelection(false);
			}
		}

		if(data.get(new Integer(9991050))!=null && data.get(new Integer(9991050)).equals("V")){
			donacionButton.setSelection(true);
			// A missing or unknown reduction code selects index 0, the entry that validate treats
			// as no choice.
			if(data.get(new Integer(9991052))!=null){
				if(data.get(new Integer(9991052)).equals("U"))
					reductionCombo.select(1);
				else if (data.get(new Integer(9991052)).equals("D"))
					reductionCombo.select(2);
				else if (data.get(new Integer(9991052)).equals("A"))
					reductionCombo.select(3);
				else
					reductionCombo.select(0);
			}
			else
				reductionCombo.select(0);
			reductionCombo.setEnabled(true);
		}
		else{
			donacionButton.setSelection(false);
			reductionCombo.setEnabled(false);;
		}

	}

	/**
	 * Restores total as the type, clears and disables the date fields and unticks donation; the
	 * reduction combo is not touched here.
	 */
	public final void reset(){
		totalButton.setSelection(true);
		partialButton.setSelection(false);
		complementariaButton.setSelection(false);
		dayText.setText("");
		monthText.setText("");
		yearText.setText("");
		dayText.setEnabled(false);
		monthText.setEnabled(false);
		yearText.setEnabled(false);
		dayText.setBackground(null);
		monthText.setBackground(null);
		yearText.setBackground(null);
		donacionButton.setSelection(false);

	}

	/**
	 * Dispatches on the event source. Any exception escaping the branches is caught at the end and
	 * shown as error.300 in a dialog on this panel's shell.
	 */
	public final void widgetSelected(SelectionEvent event) {
		try {
			// Total and partial are kept exclusive by hand here, in both directions.
			if (event.getSource() == totalButton) {
				totalButton.setSelection(true);
				partialButton.setSelection(false);
			} else if (event.getSource() == partialButton) {
				partialButton.setSelection(true);
				totalButton.setSelection(false);
				int i = 0, j = 0;
				// The scan stops at the first asset with a non-empty reduction list, because both
				// loop conditions check hayReducciones.
				boolean hayReducciones = false;
				model = (Model660)modelHolder.getModel();
				Vector vDeclarantes;
				if ((vDeclarantes = model.getDeclarantes()) != null) {
					for (i = 0; hayReducciones == false && i < vDeclarantes.size(); i++) {
						Model650 d650 = (Model650) vDeclarantes.get(i);
						Vector vBienes;
						if ((vBienes = d650.getBienes()).size() != 0) {
							for (j = 0; hayReducciones == false && j < vBienes.size(); j++) {
								DadesBe650 bien = (DadesBe650) vBienes.get(j);
								if (bien.getLlistaReduccions() != null && bien.getLlistaReduccions().size() != 0) {
									hayReducciones = true;
								}
							}
						}
					}
				}
				if (hayReducciones == true) {
					ConfirmDialog confirmDialog = new ConfirmDialog(Display.getCurrent().getActiveShell());
					confirmDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"),
							Utilidades.getMessage(Utilidades.getLanguage(), "aviso.parcialReducciones"), 1);
					// Pumps the event loop until the dialog's shell is disposed, so the code below
					// only continues after the user answers.
					while (!confirmDialog.shell.isDisposed()) {
						if (!confirmDialog.shell.getDisplay().readAndDispatch()) {
							confirmDialog.shell.getDisplay().sleep();
						}
					}
					boolean proceed;
					// Declining restores total and returns before any change to the model.
					if (!(proceed = confirmDialog.isConfirmed())) {
						totalButton.setSelection(true);
						partialButton.setSelection(false);
						return;
					} else {
						//Borrar las reducciones de todos los bienes de todos los declarantes
						for (i = 0; i < vDeclarantes.size(); i++) {
							Model650 d650 = (Model650) vDeclarantes.get(i);
							Vector bienesProvisionales;
							if ((bienesProvisionales = d650.getBienes()) != null) {
								for (int k = 0; k < bienesProvisionales.size(); k++) {
									DadesBe650 bienProvisional = (DadesBe650) bienesProvisionales.get(k);
									// Each asset gets a fresh empty Vector, and the asset,
									// declarant and declarant list are written back before the
									// model is stored in modelHolder.
									bienProvisional.setLlistaReduccions(new Vector());
									bienesProvisionales.set(k, bienProvisional);
								}
							}
							d650.setBienes(bienesProvisionales);
							vDeclarantes.set(i, d650);
						}
						model.setDeclarantes(vDeclarantes);
						modelHolder.setModel(model);
						// If the declarants editor's tab folder is still alive, it is reloaded on
						// the row selected in its table so that it shows the cleared reductions.
						if (!modelHolder.declarantsPanel.editor.tabFolder.isDisposed()) {
							int selectedIndex = modelHolder.declarantsPanel.controls.table.getSelectionIndex();
							modelHolder.declarantsPanel.setModel(model);
							modelHolder.declarantsPanel.loadDeclarante(selectedIndex);
						}
						MessageDialog msg = new MessageDialog(Display.getCurrent().getActiveShell());
						msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"),
								Utilidades.getMessage(Utilidades.getLanguage(), "informacion.borradoReduc"), 0);
					}
				}
			} else if (event.getSource() == complementariaButton) {
				// Ticking complementaria shows an information message and enables the date fields;
				// unticking disables and empties them, so no old date remains.
				if (complementariaButton.getSelection()) {
					MessageDialog msg = new MessageDialog(Display.getCurrent().getActiveShell());
					msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"), Utilidades.getMessage(
							Utilidades.getLanguage(), "informacion.rellenarNumJustificante"), 0);
					dayText.setEnabled(true);
					monthText.setEnabled(true);
					yearText.setEnabled(true);
					dayText.setBackground(lightBlue);
					monthText.setBackground(lightBlue);
					yearText.setBackground(lightBlue);
				} else {
					dayText.setEnabled(false);
					monthText.setEnabled(false);
					yearText.setEnabled(false);
					dayText.setBackground(null);
					monthText.setBackground(null);
					yearText.setBackground(null);
					dayText.setText("");
					monthText.setText("");
					yearText.setText("");
				}
			} else if (event.getSource() == donacionButton) {
				// Poner a cero la casilla 275 de todos los declarantes
				int i = 0;
				model = (Model660)modelHolder.getModel();
				Vector vDeclarantes;
				if ((vDeclarantes = model.getDeclarantes()) != null) {
					for (i = 0; i < vDeclarantes.size(); i++) {
						Model650 d650 = (Model650) vDeclarantes.get(i);
						// For each declarant, when the declarants editor exists and its tab folder
						// is not disposed, its late-filing data is cleared; any exception there is
						// swallowed so the loop carries on.
						if (modelHolder.declarantsPanel.editor != null ) {
							if  (!modelHolder.declarantsPanel.editor.tabFolder.isDisposed()) {
								EditorDeclaracion650Tabs tabs = modelHolder.declarantsPanel.editor;
								try {
									tabs.liquidacionTab.content.clearLateFiling();
								}catch (Exception ex) {
								}
							}
						}
						// This runs whether donation was just ticked or unticked, and it edits
						// each declarant's data map in place.
						d650.getData().put(new Integer(Model6502.casilla275), "0.00");
						vDeclarantes.set(i, d650);
					}
				}
				// Unticking disables the combo and returns it to index 0.
				if (!donacionButton.getSelection()) {
					reductionCombo.setEnabled(false);
					reductionCombo.select(0);
				}else
					reductionCombo.setEnabled(true);

			}else if(event.getSource() == null){
				try {
					AyudaDialog.showHelp("ayuda1.menu.11");
				} catch (Exception e) {
					MessageDialog msg = new MessageDialog(this.getShell());
					msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
							Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 2);
				}
			}
		} catch (Exception e) {
			MessageDialog msg = new MessageDialog(this.getShell());
			msg.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
					.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}

	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {

	}


}
