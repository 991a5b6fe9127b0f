/*
 * Lists debts in a four-column table (code, type, description, formatted value) with add, edit and
 * delete buttons and a total field. Button and table events go to the listener given to the
 * constructor. loadDebts and setRow fill the table. collectValues sums the value column separately
 * for codes "1", "2" and "3" into a Hashtable keyed by integers, and also copies the total text.
 * applyValues reads those keys back into the total field and the three sum fields, which the two
 * methods share.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesDeduccio;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

public final class DebtsPanel extends FormPanel implements SelectionListener {
	private SelectionListener listener = null;
	Table debtsTable = null;
	public Button editButton = null;
	public Button deleteButton = null;
	public Button addButton = null;
	private Button extraButton = null;
	Text totalText = null;
	/**
	 * Per-code sums, zeroed and recomputed by collectValues and overwritten by applyValues.
	 */
	private double sumCode3 = 0;
	private double sumCode1 = 0;
	private double sumCode2 = 0;
	
	public DebtsPanel(Composite parent, SelectionListener l) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), 
				"deudas.titulo"));
		this.listener = l;
		setBounds(new Rectangle(10, 10, 740, 230));
		String lang = Utilidades.getLanguage();
		buildControls(lang);
		addHelpIcon(this, "ayuda5.menu.5.1");
	}


	private void buildControls(String lang) {
	    columnIndex--;
	    rowIndex++;
		String[] cols = {Utilidades.getMessage(lang, "deudas.columna.codigo"), 
	    		Utilidades.getMessage(lang, "deudas.columna.tipo"),
	    		Utilidades.getMessage(lang, "deudas.columna.descripcion"),
	    		Utilidades.getMessage(lang, "deudas.columna.valor")};
	    // The code column has width 0, so it is not visible, yet collectValues reads its text to
	    // group the sums; the loop below makes every column non-resizable, so it cannot be dragged
	    // open.
	    int[] widths = {0, 180, 381, 127};
	    int[] aligns = {SWT.CENTER, SWT.LEFT, SWT.CENTER, SWT.RIGHT};
	    rowIndex--;
	    debtsTable = this.addTable(cols, widths, aligns);
	    debtsTable.addSelectionListener(this.listener);
	    for (int i = 0; i < debtsTable.getColumnCount(); i++) {
	      debtsTable.getColumn(i).setResizable(false);
	    }
	    
	    addButton = addWideButton(Utilidades.getMessage(lang, "bienes.boton.nuevo"), this.textFont, true);
	    addButton.setBackground(mediumBlue);
	    addButton.setBounds(10, 200, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    editButton = addWideButton(Utilidades.getMessage(lang, "bienes.boton.modificar"), textFont, true);
	    editButton.setBackground(mediumBlue);
	    editButton.setBounds(100, 200, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    deleteButton = addWideButton(Utilidades.getMessage(lang, "bienes.boton.eliminar"), textFont, true);
	    deleteButton.setBackground(mediumBlue);
	    deleteButton.setBounds(190, 200, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
	    // Edit and delete start disabled.
	    editButton.setEnabled(false);
	    deleteButton.setEnabled(false);
	    
	    addButton.addSelectionListener(this.listener);
	    editButton.addSelectionListener(this.listener);
	    deleteButton.addSelectionListener(this.listener);
	    
	    // At font level 4 the total label starts four columns further left, before the common
	    // 16-column step.
	    if(4 == Utilidades.getFontLevel()) {
	    	columnIndex = columnIndex - 4;
	    }
	    
	    columnIndex = columnIndex + 16;
	    nextX = nextX - 11;
	    this.addLabel(Utilidades.getMessage(lang, "deudas.total") + ": ", boldFont);
	    this.totalText = this.addTextFieldFull(18, false, 0, 1, 131072, false);
	    totalText.setText(Utilidades.formatPercent(Utilidades.formatTwoDecimals(0.0)));
	}
	
	
	public static Vector emptyDebtList() {
		return new Vector();
	}
	
	
	/**
	 * The total is put under 9991000 only when its text is non-empty. Each row's value column
	 * passes through keepDigits and parseDouble, and rows whose code is not "1", "2" or "3" are
	 * skipped. For example, two code "1" rows parsing to 10.5 and 4.25 give 14.75 under key 177.
	 * Each sum is rounded to two decimals before formatting.
	 */
	public final Hashtable collectValues() {
		Hashtable values = new Hashtable();
		sumCode1 = 0;
		sumCode2 = 0;
		sumCode3 = 0;
		if(!"".equals(totalText.getText())) {
		    values.put(new Integer(9991000), totalText.getText());
		}
		for(int i = 0; i < debtsTable.getItemCount(); i++) {
			if(debtsTable.getItem(i).getText(0).equals("1")) {
				sumCode1 = sumCode1 + Double.parseDouble(Utilidades.keepDigits(debtsTable.getItem(i).getText(3)));
			} else if(debtsTable.getItem(i).getText(0).equals("2")) {
				sumCode2 = sumCode2 + Double.parseDouble(Utilidades.keepDigits(debtsTable.getItem(i).getText(3)));
			} else if(debtsTable.getItem(i).getText(0).equals("3")){
				sumCode3 = sumCode3 + Double.parseDouble(Utilidades.keepDigits(debtsTable.getItem(i).getText(3)));
			}
		}
		
		sumCode3 = Utilidades.roundTwoDecimals(sumCode3);
		sumCode1 = Utilidades.roundTwoDecimals(sumCode1);
		sumCode2 = Utilidades.roundTwoDecimals(sumCode2);
		
		values.put(new Integer(165), Utilidades.formatTwoDecimals(sumCode3));
		values.put(new Integer(177), Utilidades.formatTwoDecimals(sumCode1));
		values.put(new Integer(179), Utilidades.formatTwoDecimals(sumCode2));
		
		return values;
	}


	/**
	 * Fresh Integer keys find the stored entries because Hashtable matches keys by equals. A
	 * missing total leaves the field blank, and missing sums become 0. Any value present must
	 * parse with Double.parseDouble, or NumberFormatException is thrown. The table is not touched.
	 */
	public final void applyValues(Hashtable ht) {
	    this.totalText.setText(ht.get(new Integer(9991000)) != null ? 
	    		((String) ht.get(new Integer(9991000))) : "");
	    if(ht.get(new Integer(165))!= null) {
	    	sumCode3 = Double.parseDouble(ht.get(new Integer(165)).toString());
	    } else {
	    	sumCode3 = 0;
	    }
	    if(ht.get(new Integer(177))!= null) {
	    	sumCode1 = Double.parseDouble(ht.get(new Integer(177)).toString());
	    } else {
	    	sumCode1 = 0;
	    }
	    if(ht.get(new Integer(179))!= null) {
	    	sumCode2 = Double.parseDouble(ht.get(new Integer(179)).toString());
	    } else {
	    	sumCode2 = 0;
	    }
	}


	/**
	 * Rows are appended after any existing ones; a null Vector adds nothing. The type label comes
	 * from the code, with any code other than "1" or "2" getting the third label.
	 */
	public final void loadDebts(Vector debts) {
		if(debts != null) {
			for(int i = 0; i < debts.size(); i++) {
				DadesDeduccio dD = (DadesDeduccio) debts.get(i);
				String value = Utilidades.formatPercent(
						Utilidades.formatTwoDecimals(Double.parseDouble(dD.getValor())));
				String type = "";
				if(dD.getCodigo().equals("1")) {
					type = Utilidades.getLabel("deudas.tipo1");
				} else if(dD.getCodigo().equals("2")){
					type = Utilidades.getLabel("deudas.tipo2");
				} else {
					type = Utilidades.getLabel("deudas.tipo3");
				}
				TableItem item = new TableItem(debtsTable, SWT.NORMAL);
				String[] row = {dD.getCodigo(), type, dD.getDescripcio(), value};
				item.setText(row);
			}
		}
	}


	/**
	 * Row -1 appends a new row, and any other index overwrites that row; an index outside the
	 * table makes getItem throw. Unlike loadDebts, the type text comes from the bean, as set by
	 * readDebt.
	 */
	public final void setRow(DadesDeduccio dD, int row) {
		String value = Utilidades.formatTwoDecimals(Double.parseDouble(dD.getValor()));
		if (row == -1) {
		    TableItem item = new TableItem(debtsTable, SWT.NORMAL);
			String[] cols = {dD.getCodigo(), dD.getTipo(), dD.getDescripcio(), Utilidades.formatPercent(value)};
		      item.setText(cols);
		} else {
 			String[] cols = {dD.getCodigo(), dD.getTipo(), dD.getDescripcio(), Utilidades.formatPercent(value)};
    	 	debtsTable.getItem(row).setText(cols);
		}
	}


	public final void widgetSelected(SelectionEvent event) {
		if (event.getSource() == null) {
			try {
				AyudaDialog.showHelp("ayuda5.menu.5.1");
			} catch (Exception e) {
				new MessageDialog(getShell()).show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.270"), 2);
			}
		}
	}
	public final void widgetDefaultSelected(SelectionEvent event) {}

}
