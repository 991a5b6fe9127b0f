/*
 * Shows donations in a six-column table with new, edit and delete buttons and a total field. Table
 * selection and the three buttons are forwarded to the external listener, and the owner adds or
 * rewrites rows through updateRow. Edit and delete start disabled, and widgetSelected switches
 * both on. The total field starts at "0,00" and nothing in this class recalculates it.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesDonacio;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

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
 * Pestaña de donaciones del modelo 650.
 * 
 */

public final class DonationsPanel extends FormPanel implements SelectionListener {

	/**
	 * Receives table selection and the new, edit and delete clicks.
	 */
	private SelectionListener listener = null;
	
	/**
	 * Columns are: property type, percentage, title key, cadastral reference, description and
	 * taxable base.
	 */
	public Table donationTable = null;
	
	// Campos de la pestaña
	private Label totalLabel = null;
	public Button editButton = null;
	public Button deleteButton = null;
	public Button newButton = null;	
	public Text totalText = null;		
	
	/**
	 * Creates a new <code>DonationsPanel</code> instance.
	 *
	 * @param parent  a <code>Composite</code> value
	 * @param listener  a <code>SelectionListener</code> value
	 */
	public DonationsPanel(final Composite parent, final SelectionListener listener){
		// The title is read from the message catalogue for the current language.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "donaciones.titulo"), 2, 2);
	
		this.listener = listener;
		setBounds(new Rectangle (4, 10, 709, 260));
		
		// On Mac the panel starts at y 1, elsewhere at y 10; both use a height of 350.
		if (Utilidades.isMac()){
		  setBounds(new Rectangle  (4, 1, 709, 350));
		} else {
		  setBounds(new Rectangle  (4, 10, 709, 350));
		}
		
		buildLayout(Utilidades.getLanguage());
		FormPanel.addHelpIcon(this,"ayuda1.menu.5.7.1");	
	}	
	
	/**
	 * Genera el layout de los datos.
	 */
	private void buildLayout(final String _language) {

		// Shifts the inherited layout counters back before the table is added.
		columnIndex--;
		
		String[] headers = new String[]{
			Utilidades.getMessage(_language, "donaciones.columna.tipobien"),
			"%",			          
			Utilidades.getMessage(_language, "donaciones.columna.clavetitulo"),
			Utilidades.getMessage(_language, "donaciones.columna.refcatastral"),
			Utilidades.getMessage(_language, "donaciones.columna.descripcion"),
			Utilidades.getMessage(_language, "donaciones.columna.baseliquidable")
		};
		
		int[] widths = new int[] {
		        43, 
		        65, 
		        69, 
		        189,
		        180,
		        111 
		    };
		
		int[] aligns = new int[] {
		        SWT.CENTER, 
		        SWT.CENTER,
		        SWT.CENTER,
		        SWT.CENTER,
		        SWT.CENTER,
		        SWT.RIGHT
		    };
		
		    
		rowIndex--;
		// Fixed size, and every column is made non-resizable below.
		donationTable = addTable(headers, widths, aligns, 9);
		donationTable.setSize(680, 162);	
		donationTable.addSelectionListener(listener);			
		for (int i = 0; i < donationTable.getColumnCount(); i++){
			donationTable.getColumn(i).setResizable(false);
		}			
		
		// The buttons share y 225 and sit 90 pixels apart, starting at x 10.
		newButton = addWideButton(Utilidades.getMessage(_language,
        	"donaciones.boton.nuevo"), textFont, true);
		newButton.setBackground(getBackground());
		newButton.setBounds(10, 225, LayoutConstants.buttonWidth, 	LayoutConstants.buttonHeight);

		editButton = addWideButton(Utilidades.getMessage(_language,
			"donaciones.boton.modificar"), textFont, true);
		editButton.setBackground(getBackground());
		editButton.setBounds(100, 225,LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
      
		deleteButton = addWideButton(Utilidades.getMessage(_language,
			"donaciones.boton.eliminar"), textFont, true);
		deleteButton.setBackground(getBackground());
		deleteButton.setBounds(190, 225, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		
		// Disabled until widgetSelected enables them.
		editButton.setEnabled(false);
	    deleteButton.setEnabled(false);
				
				
		newButton.addSelectionListener(listener);
		editButton.addSelectionListener(listener);		
		deleteButton.addSelectionListener(listener);		
				
		columnIndex += 15;
		
		// TOTAL DE LA PESTAÑA
		totalLabel = addLabel(Utilidades.getMessage(_language, "donaciones.total") + ": ", boldFont);		
		totalLabel.setBounds(510, 202, 55, 20);			
		totalText = addTextFieldFull(18, false, 0, 1, SWT.RIGHT, false);		
		totalText.setBounds(570, 200, 120, 20);
		totalText.setText("0,00");
	}
	
	/**
	 * Inserta una fila en la tabla, o actualiza la fila indicada.
	 */
	public final void updateRow(final DadesDonacio data650,final int i){
		// getValor is parsed as a double, so it must hold a number; it is formatted to two
		// decimals and then passed through formatPercent. A "%" sign is added to the percentage
		// column only when a percentage is present.
		String  valor= Utilidades.formatTwoDecimals(Double.parseDouble(data650.getValor()));  
		String porcentatge="";
		if(data650.getPercentatge()!=null && !data650.getPercentatge().equals("")){
			porcentatge="%";
		}
		// An index of -1 appends a new row; any other value overwrites row i, which must already
		// exist.
		if(i==-1){
			TableItem fila= new TableItem(donationTable, SWT.NONE);							
			fila.setText(new String[]{data650.getTipus(),
					Utilidades.formatPercent(data650.getPercentatge())+porcentatge,
					data650.getClauTitol(),data650.getRefCatastral(),
					data650.getDescripcio(), 
					Utilidades.formatPercent(valor)});			
		}else{
			donationTable.getItem(i).setText(new String[]{data650.getTipus(),
						Utilidades.formatPercent(data650.getPercentatge())+porcentatge,
						data650.getClauTitol(),data650.getRefCatastral(),
						data650.getDescripcio(), 
						Utilidades.formatPercent(valor)});
		}		
	}	
	
	// *** MÉTODOS DE LA INTERFAZ SelectionListener ***
	
	@Override
	public final void widgetSelected(final SelectionEvent event){
		try {
			// Any selection event enables both edit and delete; nothing in this class disables
			// them again.
			editButton.setEnabled(true);
		    deleteButton.setEnabled(true);
		} catch(Exception e){
			// Errors are shown in a dialog built from catalogue keys error.250 and error.300.
			MessageDialog messageDialog = new MessageDialog(getShell());
      	  	messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
      	  			"error.250"),Utilidades.getMessage(Utilidades.getLanguage(),
    			"error.300"), 2);
		}
	}

	@Override
	public final void widgetDefaultSelected(final SelectionEvent event) {
		//not implemented
	}	
}
