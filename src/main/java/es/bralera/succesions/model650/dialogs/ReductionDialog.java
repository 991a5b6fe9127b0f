package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesReduccio;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.ReductionRule;
import es.bralera.succesions.xml.TypeRule;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel del di&aacute;logo utilizado para introducir los datos de reducci&oacute;n
 */
public final class ReductionDialog extends FormPanel implements SelectionListener{
	
	/** Objeto que captura los eventos generados por este formulario */
	private SelectionListener selectionListener=null;
	
	/** Lista con los conjuntos de reducciones del sistema */
	private Vector reductionList=null;
	
	/** Campo de texto para el c&oacute;digo de la categor&iacute;a de reducci&oacute;n */
	public Text codigoText=null;
	
	/** <CODE>Combo</CODE> para la selecci&oacute;n de la categor&iacute;a de reducci&oacute;n */
	private Combo categoriaCombo=null;
	
	/** Campo de texto para el c&oacute;digo del subtipo de reducci&oacute;n */
	public Text subtipoText=null;
	
	/** <CODE>Combo</CODE> para la selecci&oacute;n del subtipo de reducci&oacute;n */
	private Combo subtipoCombo=null;
	
	/** Campo de texto para la introducci&oacute;n del porcentaje de la reducci&oacute;n (parte entera) */
	public Text porcentajeText=null;
	
	/** Campo de texto para la introducci&oacute;n del porcentaje de la reducci&oacute;n (parte decimal) */
	public Text porcentajeDecimalText=null;
	
	/** Campo de texto para la introducci&oacute;n del valor de la reducci&oacute;n (parte entera) */
	private Text valorText=null;
	
	/** Campo de texto para la introducci&oacute;n del valor de la reducci&oacute;n (parte decimal) */
	private Text valorDecimalText=null;
	
	/** Bot&oacute;n para limpiar los campos del formulario */
	private Button resetButton=null;
	
	/** Bot&oacute;n para mantener los cambios realizados en la reducci&oacute;n */
	Button aceptarButton=null;
	/** Bot&oacute;n para abandonar las modificaciones realizadas y cerrar el di&aacute;logo */
	Button cancelarButton=null;

	/** Informaci&oacute;n acerca del modelo cargado en memoria */
	private EditorDeclaracion650Tabs  modelSource=null;
	/** Identificador del bien al que se le aplica la reducci&oacute;n */
	private int bienId=0;
	
	
	
	/**
	 * Construye el panel del di&aacute;logo utilizado para introducir los datos de reducci&oacute;n
	 * 
	 * @param parentShell		Ventana en la que se cargar&aacute; este di&aacute;logo
	 * @param listener			Listener que recibe los eventos asociados con los componentes del di&aacute;logo
	 * @param reductionSets		Conjuntos de reducciones disponibles para el modelo de declaraci&oacute;n
	 * @param id				Identificador del bien al que se le aplica la reducci&oacute;n
	 * @param em				Editor que contiene el modelo cargado en memoria
	 */
	public ReductionDialog(Composite parentShell, SelectionListener listener, Vector reductionSets, String id, EditorDeclaracion650Tabs em) {
		// The id arrives as text and is parsed later; the combos are filled from reductionSets.
		super(parentShell, Utilidades.getMessage(Utilidades.getLanguage(), "datosreduccion.titulo"), 2, 2);

		selectionListener=listener;
		reductionList=reductionSets;
		
		setBounds(new Rectangle(10, 10, 800, 225));
		
		String lang=Utilidades.getLanguage();
		
		addLabel(Utilidades.getMessage(lang, "datosreduccion.codigo"),boldFont);
		codigoText=addTextField(2,true,false);
		// lastWidth is cleared so the combo placed in the same cell is not pushed right by the
		// width of the code field.
		lastWidth=0;
		
		columnIndex--;
		categoriaCombo=addDisabledCombo(false,false);
		fillAssetCombo(categoriaCombo, reductionList);
		// Each combo is moved 13 pixels left to line up with the code field beside it.
		categoriaCombo.setLocation(categoriaCombo.getLocation().x-13, categoriaCombo.getLocation().y);
		columnIndex++;
		categoriaCombo.setBackground(lightBlue);
		
		addLabel(Utilidades.getMessage(lang, "datosreduccion.tipo"),boldFont);
		subtipoText=addTextField(2,true,false);
		lastWidth=0;
		
		columnIndex--;
		subtipoCombo=addWideDisabledCombo(false,false);
		subtipoCombo.setLocation(subtipoCombo.getLocation().x-13, subtipoCombo.getLocation().y);
		columnIndex++;
		
		addLabel(Utilidades.getMessage(lang, "datosreduccion.manual"),boldFont);
		
		porcentajeText=addTextFieldFull(3,true,2,0,SWT.RIGHT,false);
		columnIndex--;
		nextX-=5;
		addLabel(",", boldFont);
		porcentajeDecimalText=addFilteredTextField(2,false,2,false);
		columnIndex++;
		
		addLabel(Utilidades.getMessage(lang, "datosreduccion.valorManual"),boldFont);
		
		valorText=addTextFieldFull(9,true,2,0,SWT.RIGHT,false);
		columnIndex--;
		nextX-=5;
		addLabel(",", boldFont);
		valorDecimalText=addFilteredTextField(2,false,2,false);
		columnIndex++;
		// The value fields start disabled and are only enabled when the chosen category or subtype
		// allows a manual value.
		valorText.setEnabled(false);
		valorDecimalText.setEnabled(false);
		
		
		aceptarButton=addWideButton(Utilidades.getLabel("aceptar"),textFont,true);
		cancelarButton=addWideButton(Utilidades.getLabel("cancelar"),textFont,true);
		aceptarButton.setBounds(30,170, LayoutConstants.buttonWidth,LayoutConstants.buttonHeight);
		cancelarButton.setBounds(120,170, LayoutConstants.buttonWidth,LayoutConstants.buttonHeight);
		aceptarButton.addSelectionListener(selectionListener);
		cancelarButton.addSelectionListener(selectionListener);

		codigoText.setEditable(false);
		categoriaCombo.setEnabled(true);
		categoriaCombo.addSelectionListener(this);
		subtipoText.setEditable(false);
		subtipoCombo.addSelectionListener(this);
		
		FormPanel.addHelpIcon(this, "ayuda1.menu.5.8.2");
		
		try{
			// If the id is not numeric, bienId stays 0 and the asset value check in validate
			// matches no asset with that id.
			bienId=Integer.parseInt(id);
		}catch (Exception e) {
		}
		
		modelSource=em;
		
		resetButton=new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),"boton.reset"));
		resetButton.setBackground(paleBlue);
		resetButton.setBounds(this.getBounds().width-105, getBounds().height-30, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		resetButton.addSelectionListener(new ReductionResetListener(this));
		
	}

	/**
	 * Informa si todos los campos han sido rellenados correctamente
	 * 
	 * @return <CODE>Vector</CODE> con una entrada por cada error de validaci&oacute;n detectado
	 */
	public Vector validate() {

		Vector v = new Vector();
		
		try{
			// Any failure here, such as a blank or unparsable amount, is swallowed, and this check
			// is simply skipped.
			Vector bienes=((Model650)modelSource.getModel()).getBienes();
			for(int i=0;i<bienes.size();i++){
				if(((DadesBe650)bienes.get(i)).getId()==bienId){
					if(Double.parseDouble(((DadesBe650)bienes.get(i)).getValorCalculado())<Double.parseDouble(Utilidades.buildAmount(valorText, valorDecimalText))){
						v.add(Utilidades.getLabel("error.314"));	
					}
				}
			}
		}
		catch (Exception e) {
			 
		}
		
		
		
		// Es obligatorio seleccionar una categor&iacute;a de reducci&oacute;n
		if (categoriaCombo.getSelectionIndex()==0){
			 v.add(Utilidades.getLabel("error.051"));
		}
		
		// Si se ha especificado la reducci&oacute;n por subtipo es obligatorio completar los campos de porcentaje 
		if (subtipoCombo.getEnabled() && subtipoCombo.getSelectionIndex()!=0 ){
			// For a subtype with a manual percentage, the percentage must lie in the range 50 to
			// 90. "50" with ",5" is read as 50.5.
			if (allowsPorcentaje(0, Integer.parseInt(subtipoText.getText()))){
				// Si se ha especificado la reducci&oacute;n por subtipo es obligatorio completar los campos de porcentaje, con un valor entre 50 y 90
				if ("".equals(porcentajeText.getText()) && "".equals(porcentajeDecimalText.getText())){
					v.add(Utilidades.getLabel("error.279"));
				}
				else if (Double.parseDouble(porcentajeText.getText()+"."+porcentajeDecimalText.getText())<50 || Double.parseDouble(porcentajeText.getText()+"."+porcentajeDecimalText.getText())>90)
					v.add(Utilidades.getLabel("error.280"));
			}
			if (allowsValor(0, Integer.parseInt(subtipoText.getText()))){
				// Si se ha especificado la reducci&oacute;n por subtipo es obligatorio completar los campos de valor, y tener un valor que no sea cero
				if ("".equals(valorText.getText()) && "".equals(valorDecimalText.getText())){
					v.add(Utilidades.getLabel("error.282"));
				}
				else if (Utilidades.buildAmount(valorText, valorDecimalText).equals("0")){
					v.add(Utilidades.getLabel("error.283"));
				}
			}
		}
		
		if (categoriaCombo.getEnabled() && categoriaCombo.getSelectionIndex()!=0){
			// For a category with a manual percentage, the only upper limit is 100.
			if (allowsPorcentaje(Integer.parseInt(codigoText.getText()), 0)){
				// Si se ha especificado la reducci&oacute;n por categor&iacute;a es obligatorio completar los campos de porcentaje, con un valor no superior a 100
				if (porcentajeText.getText().equals("") && porcentajeDecimalText.getText().equals("")){
					v.add(Utilidades.getLabel("error.279"));
				}
				else if (Double.parseDouble(porcentajeText.getText()+"."+porcentajeDecimalText.getText())>100)
					v.add(Utilidades.getLabel("error.281"));
			}
			if (allowsValor(Integer.parseInt(codigoText.getText()), 0)){
				// Si se ha especificado la reducci&oacute;n por categor&iacute;a es obligatorio completar los campos de valor, y tener un valor que no sea cero
				if (valorText.getText().equals("") && valorDecimalText.getText().equals("")){
					v.add(Utilidades.getLabel("error.282"));
				}
				else if (Utilidades.buildAmount(valorText, valorDecimalText).equals("0")){
					v.add(Utilidades.getLabel("error.283"));
				}
			}
		}
		
		return v;
	}
	
	/**
	 * Crea una reducci&oacute;n con los datos introducidos en el di&aacute;logo
	 * 
	 * @return {@link DadesReduccio} creado con los datos del di&aacute;logo
	 */
	public DadesReduccio buildReduccion() {
		DadesReduccio red = new DadesReduccio();
		red.setCodi(Integer.parseInt(codigoText.getText()));
		DataManager.getInstance();
		Vector listFamilies=DataManager.getReducciones();
		String c=Utilidades.getComboCode(categoriaCombo, categoriaCombo.getSelectionIndex());
		// The combo code is taken as a 1-based position in the DataManager reduction list, so code
		// 3 reads element 2. This relies on that list being ordered by code with no gaps.
		ReductionRule rule=(ReductionRule)listFamilies.get(Integer.parseInt(c)-1);
		
		red.setDesc(rule.getDescEs());
		red.setDesc_ca(rule.getDescCa());
		if (subtipoText.getText().length()>0){
			red.setTipus(Integer.parseInt(subtipoText.getText()));
			// Subtype codes are likewise 1-based positions in the rule's list of types.
			red.setTipusdesc(((TypeRule)rule.getTypes().get(Integer.parseInt(Utilidades.getComboCode(subtipoCombo, subtipoCombo.getSelectionIndex()))-1)).getDescEs());
			red.setTipusdesc_ca(((TypeRule)rule.getTypes().get(Integer.parseInt(Utilidades.getComboCode(subtipoCombo, subtipoCombo.getSelectionIndex()))-1)).getDescCa());
		}
		
		// A blank integer part means the default rate is used, even if a decimal part was typed:
		// code only gives rate times 100, and a subtype gives its item value times 100.
		if ("".equals(porcentajeText.getText())){
			if ("".equals(red.getPorcentaje()) && red.getTipus()==0){
				red.setPorcentaje((new Double(100*Utilidades.getRateByCode(red.getCodi()))).toString());
			}
			else if ("".equals(red.getPorcentaje()) && red.getTipus()!=0){
				red.setPorcentaje((new Double(100*Utilidades.getItemValue(red.getTipus(), red.getCodi()))).toString());
			}
			red.setManualPorcen(false);
		}
		else
		{
			// A missing part is filled in. For example, "75" becomes "75.00" and ",5" becomes
			// "0.5".
			if (porcentajeDecimalText.getText().equals("")&& !porcentajeText.getText().equals("")){
				red.setPorcentaje(porcentajeText.getText()+".00");
			}
			else if (porcentajeText.getText().equals("") && !porcentajeDecimalText.getText().equals("")){
				red.setPorcentaje("0."+porcentajeDecimalText.getText());
			}
			else{
				red.setPorcentaje(porcentajeText.getText()+"."+porcentajeDecimalText.getText());
			}
			red.setManualPorcen(true);
		}
		
		// A value counts as manual as soon as either part has text. Only when both are blank is
		// the flag cleared.
		if (valorDecimalText.getText().equals("") && !valorText.getText().equals("") ){
			red.setValor(valorText.getText()+".00");
			red.setManualValor(true);
		}
		else if (valorText.getText().equals("") && !valorDecimalText.getText().equals("")){
			red.setValor("0."+valorDecimalText.getText());
			red.setManualValor(true);
		}
		else if (!valorText.getText().equals("") && !valorDecimalText.getText().equals("")){
			red.setValor(valorText.getText()+"."+valorDecimalText.getText());
			red.setManualValor(true);
		}
		else{
			red.setManualValor(false);
		}
		
		// Rules that allow manual entry override the flags set above, even when the fields were
		// left blank.
		if (!"".equals(codigoText.getText()) && allowsPorcentaje(Integer.parseInt(codigoText.getText()), 0)){
			red.setManualPorcen(true);
		}
		if (!"".equals(subtipoText.getText()) && allowsPorcentaje(0, Integer.parseInt(subtipoText.getText()))){
			red.setManualPorcen(true);
		}
		if (!"".equals(codigoText.getText()) && allowsValor(Integer.parseInt(codigoText.getText()), 0)){
			red.setManualValor(true);
		}
		if (!"".equals(subtipoText.getText()) && allowsValor(0, Integer.parseInt(subtipoText.getText()))){
			red.setManualValor(true);
		}
		
		return red;
	}
	
	/**
	 * Resetea todos los campos del formulario
	 */
	public void reset() {
		// Index 0 is the "no category" entry, so codigoText gets its code.
		categoriaCombo.select(0);
		codigoText.setText(getItemCode(categoriaCombo, 0));
		codigoText.setEnabled(false);
		subtipoCombo.select(0);
		subtipoCombo.setEnabled(false);
		subtipoText.setEnabled(false);
		subtipoText.setText("");
		porcentajeText.setEnabled(false);
		porcentajeDecimalText.setEnabled(false);
		porcentajeText.setText("");
		porcentajeDecimalText.setText("");
		valorText.setEnabled(false);
		valorDecimalText.setEnabled(false);
		valorText.setText("");
		valorDecimalText.setText("");
	}

	/**
	 * Actualiza los campos seg&uacute;n la categor&iacute;a o el subtipo seleccionado
	 * 
	 * @param e  Evento generado en la componente
	 */
	public void widgetSelected(SelectionEvent e) {

		try {
			//En Funci&oacute;n de la categoria seleccionada se habilitar&aacute;n la edici&oacute;n de los subtipos
			if (e.getSource() == categoriaCombo) {
				// The code field is updated even for index 0. After that the handler returns, so
				// the subtype and amount fields keep their previous state.
				String c = getItemCode(categoriaCombo, categoriaCombo.getSelectionIndex());
				this.codigoText.setText(c);
				if (categoriaCombo.getSelectionIndex()<=0) return;
				c=getItemCode(categoriaCombo, categoriaCombo.getSelectionIndex());
				DataManager.getInstance();
				Vector listFamilies=DataManager.getReducciones();
				ReductionRule rule=(ReductionRule)listFamilies.get(Integer.parseInt(c)-1);
				fillSubtypeCombo(subtipoCombo, rule);
				// fillSubtypeCombo decides whether the subtype combo is enabled. When it is, the
				// first subtype's code is shown.
				if(subtipoCombo.getEnabled()){
					c = getItemCode(subtipoCombo, 0);
					this.subtipoText.setText(c);
					subtipoCombo.setBackground(lightBlue);
				}else{
					this.subtipoText.setText("");
					subtipoCombo.setBackground(null);
				}
				// When the category does not allow a manual percentage, the fields are emptied as
				// well as disabled, so stale text cannot reach buildReduccion.
				if (allowsPorcentaje(Integer.parseInt(codigoText.getText()), 0)){
					porcentajeText.setEnabled(true);
					porcentajeDecimalText.setEnabled(true);
					porcentajeText.setBackground(lightBlue);
					porcentajeDecimalText.setBackground(lightBlue);
				}
				else{
					porcentajeText.setEnabled(false);
					porcentajeDecimalText.setEnabled(false);
					porcentajeText.setBackground(null);
					porcentajeDecimalText.setBackground(null);
					porcentajeText.setText("");
					porcentajeDecimalText.setText("");
				}
				if (allowsValor(Integer.parseInt(codigoText.getText()), 0)){
					valorText.setEnabled(true);
					valorDecimalText.setEnabled(true);
					valorText.setBackground(lightBlue);
					valorDecimalText.setBackground(lightBlue);
				}
				else{
					valorText.setEnabled(false);
					valorDecimalText.setEnabled(false);
					valorText.setBackground(null);
					valorDecimalText.setBackground(null);
					valorText.setText("");
					valorDecimalText.setText("");
				}
			} 
			else if (e.getSource() == subtipoCombo) {
				String c = getItemCode(subtipoCombo, subtipoCombo.getSelectionIndex());
				this.subtipoText.setText(c);
				
				// Unlike the category branch, the background colours are not changed here.
				if (allowsPorcentaje(0, Integer.parseInt(subtipoText.getText()))){
					porcentajeText.setEnabled(true);
					porcentajeDecimalText.setEnabled(true);
				}
				else{
					porcentajeText.setEnabled(false);
					porcentajeDecimalText.setEnabled(false);
					porcentajeText.setText("");
					porcentajeDecimalText.setText("");
				}
				if (allowsValor(0,Integer.parseInt(subtipoText.getText()))){
					valorText.setEnabled(true);
					valorDecimalText.setEnabled(true);
				}
				else{
					valorText.setEnabled(false);
					valorDecimalText.setEnabled(false);
					valorText.setText("");
					valorDecimalText.setText("");
				}
				
			}
		} catch (Exception ex) {
			// Any failure, such as a code that is not numeric, is printed and then shown as a
			// generic error message.
			ex.printStackTrace();
			MessageDialog messageDialog = new MessageDialog(getShell());
			messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}
	
	}	
	/**
	 * Permite a&ntilde;adir la l&oacute;gica necesaria para la captura de los eventos generados por este formulario
	 * 
	 * @param e Evento generado en la componente
	 */
	public void widgetDefaultSelected(SelectionEvent e) {}
	
	
	/**
	 * Obtiene el c&oacute;digo de una combo
	 * 
	 */
	private static String getItemCode(Combo cb, int pos) {
		// An empty combo returns "", which Integer.parseInt rejects in the callers.
		if (cb.getItemCount()==0)
			return "";
		String selection = cb.getItem(pos);
		// Items end with the code in brackets. For "Foo (12)", the text between the last "(" and
		// the final character is "12". An item with no "(" yields the whole text except its last
		// character.
		int i = selection.lastIndexOf("(") + 1;
		String codigo = selection.substring(i, selection.length() - 1);


		return codigo;
	}
	
	/**
	 * Obtiene si se permite o no el porcentaje seg&uacute;n la categor&iacute;a o el subtipo
	 * 
	 */
	private static boolean allowsPorcentaje(int p_codigo, int p_tipo){
		
		boolean res=false;
		DataManager.getInstance();
		Vector listFamilies=DataManager.getReducciones();
		int i=0;
		int j=0;
		boolean find=false;
		Vector listSubTypes = new Vector();
		
		// A nonzero p_codigo looks up a category. Otherwise p_tipo is searched across the subtypes
		// of every category, and the first code that matches wins.
		if (p_codigo!=0){
			while (!find && i<listFamilies.size()){
				if (((ReductionRule)listFamilies.get(i)).getCode()==p_codigo){
					res=((ReductionRule)listFamilies.get(i)).isManualPercent();
					find=true;
				}
				else
					i++;
			}
		}
		else{
			while (!find && i<listFamilies.size()){
				listSubTypes=((ReductionRule)listFamilies.get(i)).getTypes();
				// j is reset for each category so that every category's subtypes are searched from
				// the start.
				j=0;
				while (!find && j<listSubTypes.size()){
					if (((TypeRule)listSubTypes.get(j)).getCode()==p_tipo){
						res=((TypeRule)listSubTypes.get(j)).isManualPercent();
						find=true;
					}
					else
						j++;
				}
				i++;
			}
		}
		// An unknown code returns false.
		return res;
	}
	
	/**
	 * Obtiene si se permite o no el valor seg&uacute;n la categor&iacute;a o el subtipo
	 * 
	 */
	private static boolean allowsValor(int p_codigo, int p_tipo){

		boolean res=false;
		DataManager.getInstance();
		Vector listFamilies = DataManager.getReducciones();
		int i=0;			
		int j=0;
		boolean find=false;
		Vector listSubTypes = new Vector();
		
		// For a category, the result is the rule's isManualValue flag.
		if (p_codigo!=0){
			while (!find && i<listFamilies.size()){
				if (((ReductionRule)listFamilies.get(i)).getCode()==p_codigo){
					res=((ReductionRule)listFamilies.get(i)).isManualValue();
					find=true;
				}
				else
					i++;
			}
		}
		else{
			while (!find && i<listFamilies.size()){
				listSubTypes=((ReductionRule)listFamilies.get(i)).getTypes();
				// j is not reset between categories, and a matching subtype always returns false.
				// So for subtypes this method never gives true.
				while (!find && j<listSubTypes.size()){
					if (((TypeRule)listSubTypes.get(j)).getCode()==p_tipo){
						res=false;
						find=true;
					}
					else
						j++;
				}
				i++;
			}
		}
		return res;
	}

}
