/*
 * Hosts the asset table panel and handles the selection events from its buttons, its check-box
 * table, and the save and cancel buttons of the distribution dialog it opens. assetList starts as
 * the asset vector of the 650 model. Deletes and saves edit or rebuild assetList, then store it
 * back through model.setBienes and parentView.setModel. Table columns carry each asset as text: 1
 * type, 3 share, 4 acquisition key, 7 id, 14 bequeathed-asset code. Rows are matched to assetList
 * entries by id plus acquisition key. Flags on the 660 model track the automatic-distribution
 * warning.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.SuccessionTabs;

import java.util.Collections;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel de bienes
 */
public final class AssetsComposite extends Composite implements SelectionListener {
	/****************************************************************
	 * Atributos                                                    *
	 ****************************************************************/
	public Bienes650Panel assetsPanel = null;
	
	private EditorDeclaracion650Tabs parentView = null;
    private Model650 model = null;
    private SuccessionTabs parentPanel = null;
	/**
	 * The distribution dialog last opened by the distribute or modify buttons. It is null until
	 * one is built, which is why the cancel and save branches test it first.
	 */
	private DistributionDialog editor = null;
    /**
     * Its shell is the parent of the message dialogs shown by the handlers.
     */
    private ScrolledComposite scroller;
    /**
     * Assets as held by this panel; on each successful save it is replaced by a freshly built,
     * sorted vector.
     */
    private Vector assetList= new Vector();
    /**
     * The 660 model whose automatic-distribution flags are read and set in the save branch and
     * pushed back through parentPanel.
     */
    private Model660 model660 = null;
	
	/**
	 * Panel con la lista de bienes
	 * @param parent Composite padre
	 */
	public AssetsComposite(ScrolledComposite parent, EditorDeclaracion650Tabs view, SuccessionTabs panel)
	{
		super(parent, SWT.NONE);
		// Takes the scrolled parent's current bounds as its own size.
		super.setBounds(parent.getBounds());
		
		this.model660=(Model660)panel.getModel();
		this.parentPanel=panel;
		this.parentView = view;
		this.model=(Model650)view.getModel();
		this.scroller = parent;
        this.assetList= ((Model650)view.getModel()).getBienes();
		
		// Built after every field is set; this composite is both its parent and the listener that
		// receives its button and table events.
		assetsPanel = new Bienes650Panel(this, this, view, panel);
	}
		
	/**
	 * Devuelve el vector de bienes
	 * @return Vector de DadesBe650
	 */
	public final Vector getBienes2()
	{
	    // Returns the current vector, which after a save is the rebuilt one rather than the one
	    // read in the constructor.
	    return assetList;
	}	
	
	public final void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * Dispatches on the event source. Any exception, such as a NumberFormatException from a
	 * non-numeric id in column 7, is caught at the end and reported in a generic error dialog.
	 */
	public final void widgetSelected(SelectionEvent e) {
	    try  
        {
            if (e.getSource() == assetsPanel.repartoButton) 
            {
                //DISTRIBUCIO AUTOMATICA DELS BENS
                int n = assetsPanel.tabla.getItemCount();
                
                // An empty table is reported with error.170 and nothing else happens.
                if (n == 0) {
                    MessageDialog dialog = new MessageDialog(scroller.getShell());
                    dialog.shell.setSize(550, 200);
                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                            Utilidades.getMessage(Utilidades.getLanguage(), "error.170"), 1);
                    return;
                }
                // countNS counts checked rows that are not distributed here: type "N" in column 1,
                // or a column 14 that is neither empty nor "0". Example: three checked rows, one
                // of type N, one with column 14 = 5 and one plain, give countSeleccionados 3 and
                // countNS 2.
                int countSeleccionados = 0;
                int countNS=0;
                for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
                {
                    if (assetsPanel.tabla.getItem(i).getChecked()) 
                    {
                    	//Indicador de Seccion.
                    	if(assetsPanel.tabla.getItem(i).getText(1).equals("N"))
                    		countNS++;
                    	else
                    	{
                    		//Si tiene asignado un bien legado.
                    		if( (!assetsPanel.tabla.getItem(i).getText(14).equals("")) &&
                    			(!assetsPanel.tabla.getItem(i).getText(14).equals("0")) )
	                    		countNS++;
                    	}
                        countSeleccionados++;
                    }
                }

                if (countSeleccionados > 0) {
                    // The dialog is considered only when at least one checked row is
                    // distributable; when every checked row is of the excluded kind, only the
                    // warning below is shown.
                    if(countSeleccionados!=countNS)
                    { 
	                	//Check de los bienes asignados.
	                    boolean continuar = false;
	                    // _compQ holds the id of the previous checked row, so a repeat is flagged
	                    // when a checked row's column 7 equals that of the checked row just before
	                    // it. The loop stops at the first such pair.
	                    int _compQ=-1;
	                    for (int i = 0; i < assetsPanel.tabla.getItemCount() && !continuar; i++) 
	                    {
	                        if (assetsPanel.tabla.getItem(i).getChecked()) 
	                        {
	                        	if (_compQ==Integer.parseInt(assetsPanel.tabla.getItem(i).getText(7)))
	                        		continuar=true;
	                        	else
	                        		_compQ=Integer.parseInt(assetsPanel.tabla.getItem(i).getText(7));
	                        }
	                    }
	                    // A repeat shows error.194 instead of opening the dialog; otherwise the
	                    // dialog is built in distribution mode.
	                    if (continuar) 
	                    {
	                        MessageDialog dialog = new MessageDialog(scroller.getShell());
	                        dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
	                        	Utilidades.getMessage(Utilidades.getLanguage(), "error.194"), 1);
	                    }
	                    else
	                    	//Construccion de la clase de distribuciones.
	                    	editor = new DistributionDialog(this, this, true);
                    }
                    
                    //Pasamos aviso de bienes NS.
                    if(countNS>0)
                    {
	                    //Aviso sobre varios conceptos ...
	                    MessageDialog dialog3 = new MessageDialog(scroller.getShell());
	                    // Shown whenever any excluded row was checked, even after the dialog was
	                    // opened for the other rows.
	                    dialog3.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    		Utilidades.getMessage(Utilidades.getLanguage(), "bienesN.reparto"), 1);
	                    //FALTE: Excluir del reparto los que tengan Check.
	                    return;
                    }
                }
                else 
                {
                    // Rows exist but none is checked: error.169.
                    MessageDialog dialog = new MessageDialog(scroller.getShell());
                    dialog.shell.setSize(550, 200);
                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    		Utilidades.getMessage(Utilidades.getLanguage(), "error.169"), 1);
                } 

            } 
            else if (e.getSource() == assetsPanel.modificarButton) 
            {
                // Repeats the distribute branch's empty-table check and its counting of checked
                // and excluded rows.
                int n = assetsPanel.tabla.getItemCount();
                
                if (n == 0) {
                    MessageDialog dialog = new MessageDialog(scroller.getShell());
                    dialog.shell.setSize(550, 200);
                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                            Utilidades.getMessage(Utilidades.getLanguage(), "error.170"), 1);
                    return;
                }
                int countSeleccionados = 0;
                int countNS=0;
                for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
                {
                    if (assetsPanel.tabla.getItem(i).getChecked()) 
                    {
                    	//Indicador de Seccion.
                    	if(assetsPanel.tabla.getItem(i).getText(1).equals("N"))
                    		countNS++;
                    	else
                    	{
                    		//Si tiene asignado un bien legado.
                    		if( (!assetsPanel.tabla.getItem(i).getText(14).equals("")) &&
                    			(!assetsPanel.tabla.getItem(i).getText(14).equals("0")) )
	                    		countNS++;
                    	}
                        countSeleccionados++;
                    }
                }

                if (countSeleccionados > 0) {
                    if ((countSeleccionados!= countNS))
                    { 
                    	// For each asset in the model, counts the checked rows carrying its id in
                    	// column 7, stopping once one id is checked more than once. Example: two
                    	// checked rows both with id 4 give count 2 for that asset and set
                    	// repetidos.
                    	boolean repetidos=false;
                    	Vector bienes650 = model.getBienes();
                    	//Check de los bienes asignados.
                    	int k=0;
                    	while(k<bienes650.size() && !repetidos)
                    	{
                    		int q=((DadesBe650)bienes650.get(k)).getId();
                    		int count=0;
                	    	for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
                	    	{
                	    		if(assetsPanel.tabla.getItem(i).getChecked())
                	    			if(q==Integer.parseInt(assetsPanel.tabla.getItem(i).getText(7)))
                	    				count++;
                	    	}
                	    	if(count>1)
                	    		repetidos=true;
                    		k++;
                    	}
                		// Repeated ids show error.195 and the dialog is not opened.
                		if (repetidos)
                		{
                			MessageDialog dialog = new MessageDialog(scroller.getShell());
                            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                            		Utilidades.getMessage(Utilidades.getLanguage(), "error.195"), 1);
                		}
                		else
                		{
                		DadesBe650 bien=null;
                		// Only a single checked row preloads the dialog; with two or more, bien
                		// stays null and the dialog opens without data.
                		if(countSeleccionados==1)
                		{
    	                	for (int j = 0; j < assetsPanel.tabla.getItemCount(); j++) 
    	                    {
                				if (assetsPanel.tabla.getItem(j).getChecked())
                				{
                					// The row is matched to an assetList entry by both id and
                					// acquisition key, the same pair the save branch compares.
                					int idBien=Integer.parseInt(assetsPanel.tabla.getItem(j).getText(7));
                					String clau=assetsPanel.tabla.getItem(j).getText(4);
                					int i=0;
                					boolean found=false;
                					
                					while (i<assetList.size() && !found)
                					{
                						DadesBe650 compBien=(DadesBe650)assetList.get(i);
                						if( (compBien.getId()==idBien) && (compBien.getClauAdquisicio().equals(clau)) )
                							found=true;
                						else
                							i++;
                					}
                					if(found)
                					{
                						bien=(DadesBe650)assetList.get(i);
                						// Pushes j past the last row so the outer loop ends once
                						// the match is found.
                						j=assetsPanel.tabla.getItemCount()+1;
                					}
                				}
                			} 
                		}
                		//Construccion de la clase de distribuciones.
                    	editor = new DistributionDialog(this, this, false);
                    	// bien is also null when the single checked row has no matching entry in
                    	// assetList.
                    	editor.content.setData(bien);
                		}
                    }
                    
                    //Pasamos aviso de bienes NS.
                    if(countNS>0)
                    {
	                    //Aviso sobre varios conceptos ...
	                    MessageDialog dialog3 = new MessageDialog(scroller.getShell());
	                    dialog3.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    		Utilidades.getMessage(Utilidades.getLanguage(), "bienesN.reparto"), 1);
	                    //FALTE: Excluir del reparto los que tengan Check.
	                    return;
                    }
                }
                else 
                {
                    MessageDialog dialog = new MessageDialog(scroller.getShell());
                    dialog.shell.setSize(550, 200);
                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    		Utilidades.getMessage(Utilidades.getLanguage(), "error.169"), 1);
                } 

            }
            else if (!assetsPanel.tabla.isDisposed() && assetsPanel.tabla.isEnabled() &&  e.getSource() == assetsPanel.tabla) {
                // Table clicks only update button states, and the branch is skipped once the table
                // is disposed or disabled.
                if (assetsPanel.tabla.getItemCount() <= 0) {
                    return;
                }
                int count = 0;
                for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) {
                    if (assetsPanel.tabla.getItem(i).getChecked()) {
                        count++;
                    }
                }
                // Any checked row enables the action buttons and the other controls. With none
                // checked, only the three action buttons are disabled and the rest keep their
                // state.
                if (count > 0) {
                    assetsPanel.repartoButton.setEnabled(true);
                    assetsPanel.eliminarButton.setEnabled(true);
                    assetsPanel.modificarButton.setEnabled(true);
                    assetsPanel.seleccionarTodoButton.setEnabled(true);
                    assetsPanel.todosCheck.setEnabled(true);
                    assetsPanel.declaranteCheck.setEnabled(true);
                    assetsPanel.totalText.setEnabled(true);
                } else {
                    assetsPanel.repartoButton.setEnabled(false);
                    assetsPanel.eliminarButton.setEnabled(false);
                    assetsPanel.modificarButton.setEnabled(false);
                }
            } else if (e.getSource() == assetsPanel.eliminarButton) {
                int n = assetsPanel.tabla.getItemCount();
                if (n == 0) {
                    MessageDialog dialog = new MessageDialog(scroller.getShell());
                    dialog.shell.setSize(550, 200);
                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                    		Utilidades.getMessage(Utilidades.getLanguage(), "error.170"), 1);
                } 
                else 
                {
                    // count is the number of checked rows; countError counts checked rows that are
                    // kept because they are of type N or carry a bequeathed-asset code.
                    int count = 0;
                    int countError=0;
                    //Quitar de la lista los bienes marcados en la tabla.
                    for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
                    {
                        TableItem item = assetsPanel.tabla.getItem(i);
                        if (item.getChecked())
                        {
                            count++;
                            if(!item.getText(1).equals("N"))
                            {
                            	if( (assetsPanel.tabla.getItem(i).getText(14).equals("")) ||
                        			(assetsPanel.tabla.getItem(i).getText(14).equals("0")) )
                            	{
	                            	// Removes only the first assetList entry with the same id and
	                            	// acquisition key; a row with no matching entry is skipped
	                            	// without notice.
	                            	int id=Integer.parseInt(item.getText(7));
	                            	String clau=item.getText(4);
	                            	boolean encontrado=false;
	                            	int j=0;
	                            	
	                            	while(j<assetList.size() && !encontrado)
	                            	{
	                            		DadesBe650 be650=(DadesBe650)assetList.get(j);
	                            		if(be650.getId()==id && be650.getClauAdquisicio().equals(clau))
	                            			encontrado=true;
	                            		else
	                            			j++;
	                            	}
	                            	if(encontrado)
	                            		assetList.remove(j);
                            	}
                            	else
                            		countError++;
                            }
                            else
                            	countError++;
                        }
                    }
                    // error.172 means nothing was checked. Otherwise any kept rows are reported,
                    // and the edited list is stored and reloaded into the panel.
                    if (count == 0) {
                        MessageDialog dialog = new MessageDialog(scroller.getShell());
                        dialog.shell.setSize(550, 200);
                        dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
                        		Utilidades.getMessage(Utilidades.getLanguage(), "error.172"), 1);
                    } else {
                    	if(countError>0)
                    	{
		                    MessageDialog dialog = new MessageDialog(scroller.getShell());
		                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
		                    		Utilidades.getMessage(Utilidades.getLanguage(), "bienesN.desasignar"), 1);
                    	}
                        //Modificamos el model.
                        model.setBienes(assetList);
                        parentView.setModel(model);
                        // Reloads the table from the model so removed rows disappear from it.
                        assetsPanel.cargarModelo(parentView, model660);
                        // Modify and delete stay enabled only while assets remain.
                        if (assetList != null && assetList.size() != 0) {
                            assetsPanel.modificarButton.setEnabled(true);
                            assetsPanel.eliminarButton.setEnabled(true);
                        } else {
                            assetsPanel.modificarButton.setEnabled(false);
                            assetsPanel.eliminarButton.setEnabled(false);
                        }
                    }
                    // The total is recomputed whenever the table had rows, even if nothing was
                    // removed.
                    assetsPanel.actualizarTotal();
                }
                // Runs on every delete click, including the empty-table case.
                assetsPanel.desmarcarTodos();
            } else if (editor!=null && e.getSource() == editor.content.cancelButton) {
                // Cancel closes and disposes the dialog without touching assetList or the models.
                editor.shell.close();
                editor.shell.dispose();
                assetsPanel.repartoButton.setEnabled(true);
                assetsPanel.desmarcarTodos();
            } else if (editor!=null && e.getSource() == editor.content.saveButton) {
            	// 64 is the value of SWT.YES, so when no question is asked the save goes ahead.
            	int dialogAnswer=64;
            	//Control del reparto automatico ...
            	if(model660.repartoAutoEfectuado && !model660.avisoRepartoAutoEfectuado)
            	{
                	// The question is asked only when an automatic distribution has been done and
                	// its warning not yet given. avisoRepartoAutoEfectuado is set whatever the
                	// answer, so later saves skip the question.
                	MessageBox dialogo = new MessageBox(this.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
                    dialogo.setText(Utilidades.getMessage(Utilidades.getLanguage(), "aviso.ventana"));
                    dialogo.setMessage(Utilidades.getMessage(Utilidades.getLanguage(), "error.310"));
                    dialogAnswer=dialogo.open();
                    model660.avisoRepartoAutoEfectuado=true;                  		
            	}
            	
            	// Answering No discards the edit: the last-manual flag is cleared, the 660 model
            	// is pushed back, and the dialog is disposed if still open.
            	if(dialogAnswer != SWT.YES)
            	{
                    model660.avisoUltimoManual=false;
                    parentPanel.setModel(model660);
            		if (!editor.shell.isDisposed())
            			editor.shell.dispose();
            	}
            	else
            	{
	                // Validation errors are listed and the dialog stays open for correction;
	                // validate() is called a second time to build the message.
	                if (editor.content.validate().size() > 0) {
	                    MessageDialog dialog = new MessageDialog(scroller.getShell());
	                    dialog.shell.setSize(550, 200);
	                    dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
	                    		Utilidades.joinItems(editor.content.validate()), 1);
	                    model660.avisoUltimoManual=false;
	                    parentPanel.setModel(model660);
	                } 
	                else {
	                    // Valid data marks the last change as manual before the rows are checked
	                    // for duplicates.
	                    model660.avisoUltimoManual=true;
	                    parentPanel.setModel(model660);
	                    DadesBe650 data = editor.content.collectData();
	    
	                    // For each checked row not of type N, looks in assetList for entries with
	                    // the row's id and the acquisition key entered in the dialog. When
	                    // editor.editable is set, any such entry is a conflict; otherwise the
	                    // first is allowed and a second is a conflict. Example: without editable,
	                    // row id 3 with key A passes when assetList has one id 3/key A entry but
	                    // fails when it has two.
	                    boolean continuar = false;
	                    boolean contError=false;
	                    for (int i = 0; i < assetsPanel.tabla.getItemCount() && !contError; i++) 
	                    {
	                        TableItem item = assetsPanel.tabla.getItem(i);
	                        continuar=false;
	                        if (item.getChecked() && !item.getText(1).equals("N"))
	                        {
	                                                                                
	                        	int countExist=0;	                        	
	                            //Comprobar que no se escoja el mismo bien.
	                        	int k=0;
	                        	while(k<assetList.size() && !continuar)
	                        	{
	                                DadesBe650 comp650=(DadesBe650)assetList.get(k);
	                                if(comp650.getId()==Integer.parseInt(item.getText(7)))
	                                {
	                                	if(comp650.getClauAdquisicio().equals(data.getClauAdquisicio()))
	                                	{
	                                		if(countExist==1 || editor.editable)
	                                		{
	                                			continuar=true;
	                                			contError=true;
	                                		}
	                                		countExist++;
	                                	}
	                                }
	                        		k++;
	                        	}
	    	        		}
	                    }
	                    // A conflict shows error.197 and returns with the dialog still open and
	                    // nothing saved.
	                    if (continuar) {
	                        MessageDialog dialog = new MessageDialog(scroller.getShell());
	                        dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), 
	                        		Utilidades.getMessage(Utilidades.getLanguage(), "error.197"), 1);
	    
	                        return;
	                    }
	                    // The dialog data is applied to the table first, because assetList is then
	                    // rebuilt from the table rows.
	                    assetsPanel.aplicarPorcentaje(data, editor.editable);
	                    // Generar bienes a partir de la tabla.
	                    Vector bienes = new Vector();
	                    // Only rows with a non-empty acquisition key in column 4 become assets;
	                    // other rows are left out of the rebuilt list.
	                    for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
	                    {
	                        TableItem item = assetsPanel.tabla.getItem(i);
	                        if (!"".equals(item.getText(4))) 
	                        {
	                            DadesBe650 bie = new DadesBe650();
	                            bie.setTipo(item.getText(1));
	                            bie.setDescripcion(item.getText(2));
	                            // keepDigits strips formatting from the displayed amounts in
	                            // columns 5 and 6.
	                            bie.setValor(Utilidades.keepDigits(item.getText(5)));
	                            bie.setId(Integer.parseInt(item.getText(7)));
	                            bie.setValorCalculado(Utilidades.keepDigits(item.getText(6)));
	                           	if (! "".equals(item.getText(3))) {
	
	                                // Column 3 holds either a percentage such as "50%", stored
	                                // without the sign, or a fraction such as "1/3", stored as
	                                // numerator "1" and denominator "3".
	                                if (item.getText(3).endsWith("%")) {
	                                    bie.setPercentatge(Utilidades.keepDigits(item.getText(3).substring(0, item.getText(3).length() - 1)));
	                                } 
	                                else 
	                                {
	                                    bie.setFraccionNumerador(item.getText(3).split("/")[0]);
	                                    bie.setFraccionDenominador(item.getText(3).split("/")[1]);
	                                }
	                            }
	                            bie.setClauAdquisicio(item.getText(4));
	                            bie.setPercentatgeAdquisicio(item.getText(13));
	                            // Age in column 9 and years in column 11 are parsed only when
	                            // their flags in columns 8 and 10 read exactly "true".
	                            if (item.getText(8).equals("true")) 
	                            {
	                                bie.setVitalici(true);
	                                bie.setEdad(Integer.parseInt(item.getText(9)));
	                            } 
	                            else {
	                                bie.setVitalici(false);
	                            }
	                            if (item.getText(10).equals("true")) 
	                            {
	                                bie.setTemporal(true);
	                                bie.setAnys(Integer.parseInt(item.getText(11)));
	                            } 
	                            else 
	                            {
	                                bie.setTemporal(false);
	                            }
	                            // The insurance flag is compared ignoring case and surrounding
	                            // spaces, unlike columns 8 and 10.
	                            if(item.getText(12).trim().equalsIgnoreCase("true"))
	                        		bie.setSeguro(true);
	                        	else
	                        		bie.setSeguro(false);
	                            
	                            // A blank column 14 means no bequeathed asset and is stored as 0.
	                            if(item.getText(14).trim().equalsIgnoreCase(""))
	                        		bie.setCodiBienLegado(0);
	                        	else
	                        		bie.setCodiBienLegado(Integer.parseInt(item.getText(14)));
	                             
	                            //Control de las reducciones/exenciones ...
	                            for(int k=0;k<assetList.size();k++)
	                            {
	                                // Reductions and exemptions are not in the table, so they are
	                                // cloned from the old assetList entry with the same id; if
	                                // several entries share that id, the last one wins.
	                                DadesBe650 comp650=(DadesBe650)assetList.get(k);
	                                if(comp650.getId()==bie.getId())
	                                {
	                                	bie.setLlistaReduccions((Vector)comp650.getLlistaReduccions().clone());
	                                	bie.setListaExenciones((Vector)comp650.getListaExenciones().clone());
	                                }
	                            }
	                            //Añadimos el bien al vector.
	                            bienes.add(bie);
	                        }
	                    }
	                    // Replaced only after the loop above has read the old entries.
	                    assetList=bienes;                    
	                    // Collections.sort uses the natural ordering of DadesBe650.
	                    Collections.sort(assetList);
	                                        
	                    // Checks are cleared before the dialog closes, so the next action starts
	                    // with no selection.
	                    for (int i = 0; i < assetsPanel.tabla.getItemCount(); i++) 
	                    {
	                        assetsPanel.tabla.getItem(i).setChecked(false);
	                    }
	                    editor.shell.close();
	                    editor.shell.dispose();
	                    // Stores the rebuilt list and passes the model to the parent view, then
	                    // re-enables the actions and refreshes the total and the table.
	                    model.setBienes(assetList);
	                    parentView.setModel(model);
	                    if (assetsPanel.tabla.getItemCount()>0) {
	                        assetsPanel.repartoButton.setEnabled(true);
	                        assetsPanel.modificarButton.setEnabled(true);
	                        assetsPanel.eliminarButton.setEnabled(true);
	                        assetsPanel.seleccionarTodoButton.setEnabled(true);
	                    }
	                    assetsPanel.actualizarTotal();
	                    assetsPanel.refrescarBienes();
	                    assetsPanel.desmarcarTodos();
	                }
	            }
            }
        }
        catch (Exception ex) {
            // Every exception in the handler ends here: a generic error dialog is shown and the
            // stack trace is printed.
            MessageDialog dialog = new MessageDialog(scroller.getShell());
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), 
            		Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
            ex.printStackTrace();
        }
    }
}
