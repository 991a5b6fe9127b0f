/*
 * Builds the SWT panel that lists an estate's assets in a table, with a type selector, new, modify
 * and delete buttons, two filter checkboxes and a hidden total field. Rows come from bean vectors
 * through fillTable and are later appended or overwritten one at a time by updateBienRow and
 * updateTipoNRow. Every widget event goes to the external listener passed to the constructor.
 * collectData sums the values of the items held by the companion BienesPanel into per-type totals
 * and returns them under fixed integer keys. loadData sets the same totals from such a table.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Clase que recoge lo que es el componente donde se muestran los bienes introducidos.
 */
public final class BienesPanel2 extends FormPanel implements SelectionListener {

	  //combo de selección del tipo de bien
  public Combo tipoCombo = null;
  /**
   * Read-only mirror of the code selected in tipoCombo, set at start-up and again by
   * widgetSelected.
   */
  public Text tipoText = null;
  /**
   * Asset rows with six columns. The last column has width 0 and holds the bean id, so each row
   * can be matched back to its bean.
   */
  public Table tabla = null;
  public Button botonModificar = null;
  public Button botonEliminar = null;
  public Button botonNuevo = null;
  public Button checkFiltro = null;
  public Button checkTodos = null;
  /**
   * Created holding "0" and hidden. Nothing in this class shows it or writes a total into it.
   */
  public Text totalText = null;
  public Label totalLabel = null;

  /**
   * Model code from the constructor. "655" selects a different category combo and suppresses the
   * colour legend.
   */
  private String modelCode = "";
  /**
   * Per-type running totals, one field per type letter. They are overwritten by collectData
   * (summed from datos) or by loadData (read from a table).
   */
  private double totalTipoA = 0;
  private double totalTipoB = 0;
  private double totalTipoC = 0;
  private double totalTipoD1 = 0;
  private double totalTipoD2 = 0;
  private double totalTipoE1 = 0;
  private double totalTipoE2 = 0;
  private double totalTipoF = 0;
  private double totalTipoG = 0;
  private double totalTipoL = 0;
  private double totalTipoN = 0;
  /**
   * Panel whose items vector is the only source collectData sums; the table rows are not read
   * back.
   */
  private BienesPanel datos = null;
  /**
   * Consulted only in fillTable for the value stored under key 9991050.
   */
  private Model660 model = null;
  /**
   * Receives the selection events of the combo, table, buttons and checkboxes.
   */
  private SelectionListener listener = null;

  /**
   * Crea la caja con sus controles.
 * @param parent Formulario en el que se incluirá la caja.
 * @param listener Listener de eventos de usuario.
   * @param code Codigo del modelo.
 * @param datos Panel con los bienes cargados
 * @param model Instancia al modelo 
 */
  public BienesPanel2(Composite parent, SelectionListener listener, String code, BienesPanel datos, Model660 model) {
    // The panel title is resolved from the current language before any field is set.
    super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "bienes.titulo"));
    // These fields must be assigned before initComponents runs, because it reads modelCode and
    // registers this.listener on every control.
    modelCode = code;
    this.listener = listener;
    this.datos = datos;
    this.model = model;

    // Fixed 740x280 area. The button and checkbox coordinates used below assume this size.
    this.setBounds(new Rectangle(10, 10, 740, 280));
    initComponents(Utilidades.getLanguage());
    addHelpIcon(this, "ayuda5.menu.3.1");
  }

  /**
   * Crea la interfaz de usuario por donde se mueve el usuario.
   */
  private void initComponents(String lang) {
	  
	// columnIndex, nextX and baseY are layout cursor fields inherited from the superclass. Each
	// add* call places its control from them, so the adjustments in this method move whatever is
	// added next.
	columnIndex--;
   this.addLabel(Utilidades.getMessage(lang, "datosbien.tipobien"), FormPanel.boldFont);
    
    // Combo con los tipos de situación de los bienes. Se muestra el
    // campo de la izquierda con los datos del tipo seleccionado
    tipoText = this.addTextField(2, true, false);

    // For model "655" the combo comes from addActiveCategoryCombo, and for any other code from
    // addCategoryCombo. Both receive the same flags.
    if (modelCode.equals("655")) {
      tipoCombo = addActiveCategoryCombo(false, true);
    } else {
      tipoCombo = addCategoryCombo(false, true);
    }
    // Placed 30 px right of tipoText, on the same row, so the code box and the combo sit side by
    // side.
    tipoCombo.setLocation(tipoText.getLocation().x + 30, tipoText.getLocation().y);
    tipoCombo.select(0);
    // tipoText starts with the code of the first combo entry, matching select(0), so the two agree
    // before any event.
    tipoText.setText(Utilidades.getComboCode(tipoCombo, 0));
    tipoText.setEditable(false);
    tipoCombo.addSelectionListener(this.listener);

    // Creamos la tabla
    String[] columnTitles = {
        Utilidades.getMessage(lang, "bienes.columna.tipobien"),
        Utilidades.getMessage(lang, "bienes660.columna.descripcion"),
        Utilidades.getMessage(lang, "bienes.columna.porcentaje"),
        Utilidades.getMessage(lang, "bienes.columna.clavetitulo"),
        Utilidades.getMessage(lang, "bienes.columna.valor"),
        "id"};
		
    // The last width is 0, which hides the id column while keeping its text available per row.
    int[] columnSizes = {
        58,
        329,
        83,
        91,
        127,
    0};
    
     // One alignment per column, six in total, matching the six titles.
     int[] alignments = {
  		 SWT.CENTER,
  		 SWT.CENTER,
  		 SWT.CENTER,
  		 SWT.CENTER,
  		 SWT.RIGHT,
  		 SWT.RIGHT,
  		 };
    
    tabla = addTable(columnTitles, columnSizes, alignments);
    // Columns cannot be resized, which also prevents the zero-width id column from being dragged
    // open.
    for (int i = 0; i < tabla.getColumnCount(); i++) {
        tabla.getColumn(i).setResizable(false);
    }    
    tabla.addSelectionListener(this.listener);

    // Creamos los botones de alta, modificación y eliminación de bienes
    botonNuevo = addWideButton(Utilidades.getMessage(lang, "bienes.boton.nuevo") + " (" + tipoText.getText() + ")", FormPanel.textFont, true);
    botonNuevo.setBackground(FormPanel.mediumBlue);
    // The three buttons share a row at y 235 and are spaced 90 px apart (x 10, 100 and 190).
    botonNuevo.setBounds(10, 235, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
    botonModificar = addWideButton(Utilidades.getMessage(lang, "bienes.boton.modificar"), FormPanel.textFont, true);
    botonModificar.setBackground(FormPanel.mediumBlue);
    botonModificar.setBounds(100, 235, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
    botonEliminar = addWideButton(Utilidades.getMessage(lang, "bienes.boton.eliminar"), FormPanel.textFont, true);
    botonEliminar.setBackground(FormPanel.mediumBlue);
    botonEliminar.setBounds(190, 235, LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

    // Inicialmente se tendrá desactivada la posibilidad de modificar y
    // eliminar datos hasta que el usuario escoja uno de la tabla
    botonModificar.setEnabled(false);
    botonEliminar.setEnabled(false);
    botonNuevo.setEnabled(true);
    // The buttons only forward to the external listener, so adding, editing or deleting rows and
    // enabling modify/delete happen outside this class.
    botonNuevo.addSelectionListener(this.listener);
    botonModificar.addSelectionListener(this.listener);
    botonEliminar.addSelectionListener(this.listener);

    // Catalan labels get 12 extra px of horizontal offset before the checkbox row is laid out.
    if(Utilidades.getLanguage().equals("ca")) {
    	nextX += 12;
	}
    
    // Moves the cursor to the checkbox row, with a further shift for font level 1 and a larger
    // shift for font level 4.
    columnIndex += 3;
    baseY += 6;
    if(Utilidades.getFontLevel() == 1){
        columnIndex -= 1;
    }else if(Utilidades.getFontLevel() == 4){
        columnIndex -= 4;
        nextX -= 5;
    }
    // Añadimos los checkboxes, label y texto del total de bienes
    checkFiltro = addButtonInline(Utilidades.getMessage(lang, "bienes.check.filtro") + " (A)   ", Utilidades.getSmallFont(1), false);
    checkFiltro.addSelectionListener(this.listener);
    checkFiltro.setSelection(false);
    checkTodos = addButtonInline(Utilidades.getMessage(lang, "bienes.check.todos"), Utilidades.getSmallFont(1), true);
    // Fixed position for the second checkbox, 10 px lower on macOS (y 251 instead of 241).
    checkTodos.setBounds(new Rectangle(296, (Utilidades.isMac()) ? 251 : 241, 185, 20));
    checkTodos.addSelectionListener(this.listener);
    checkTodos.setSelection(true);
    
    // Cursor moved right and 25 px up so the total label and field sit on the row above the
    // checkboxes.
    if(Utilidades.getLanguage().equals("ca")) {
    	columnIndex += 2;
	}
    nextX -=7;
    columnIndex += 12;
    baseY -= 25;
    totalLabel = this.addLabel(Utilidades.getMessage(lang, "bienes.total") + ": ", FormPanel.boldFont);
    totalText = this.addTextFieldFull(18, false, SWT.NONE, 1, SWT.RIGHT, false);
    totalText.setText("0");
    // Both total widgets exist but start hidden.
    totalLabel.setVisible(false);
    totalText.setVisible(false);
 
    // Añadimos los literales para el color de los campos.
    if (!"655".equals(modelCode)) {
      // Small disabled peach swatch plus a caption, forming a legend for the peach background that
      // tipo N rows receive.
      Text colorText = new Text(this, SWT.CENTER | SWT.BORDER);
      colorText.setBounds(615, 250, 20, 10);
      colorText.setEditable(false);
      colorText.setEnabled(false);
      colorText.setBackground(FormPanel.peach);
      Label descColorText = new Label(this, SWT.NULL);
      descColorText.setFont(Utilidades.getSmallFont(0));
      descColorText.setBounds(colorText.getBounds().x + colorText.getBounds().width + 5, colorText.getBounds().y - 2, 75, 15);
      descColorText.setText(Utilidades.getMessage(lang, "bienes660.leyenda"));
      descColorText.setBackground(this.getBackground());
    }
  }

  /**
   * Valida el formulario.
   * @return Vector con mensajes de error.
   */
  public Vector validate() {
    // Empty vector when the table has at least one row; otherwise exactly one message, error.052.
    Vector msgs = new Vector();
    if (tabla.getItemCount() == 0) {
      msgs.add(Utilidades.getLabel("error.052"));
    }
    return msgs;
  }

  /**
   * Recoge todos los datos del formulario.
   * @return totales de bienes por tipo, indexados por código de casilla
   */
  public Hashtable collectData() {
    // The totals are reset first, so repeated calls never accumulate and any values set by
    // loadData are discarded.
    Hashtable data = new Hashtable();

    // Resetea los totales de bienes
    totalTipoA = 0;
    totalTipoB = 0;
    totalTipoC = 0;
    totalTipoD1 = 0;
    totalTipoD2 = 0;
    totalTipoE1 = 0;
    totalTipoE2 = 0;
    totalTipoF = 0;
    totalTipoG = 0;
    totalTipoL = 0;
    totalTipoN = 0;

    // Sums datos.items, not the table, so a row shown in the table but missing from that vector is
    // not counted.
    Vector temp = datos.items;

    for (int i = 0; i < temp.size(); i++) {
      // A DadesBe whose tipus is none of the ten letters adds nothing. An item of any other class
      // is skipped. A valor that Double.parseDouble cannot read (including "") throws
      // NumberFormatException out of this method.
      if (temp.get(i) instanceof DadesBe) {
        // Calcula los totales de bienes a partir de los bienes cargados
        if (((DadesBe) temp.get(i)).getTipus().equals("A")) {
          // Example: two type "A" items with valor "1000.5" and "200.25" give totalTipoA 1200.75.
          totalTipoA += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("B")) {
          totalTipoB += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("C")) {
          totalTipoC += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("D1")) {
          totalTipoD1 += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("D2")) {
          totalTipoD2 += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("E1")) {
          totalTipoE1 += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("E2")) {
          totalTipoE2 += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("F")) {
          totalTipoF += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("G")) {
          totalTipoG += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
        if (((DadesBe) temp.get(i)).getTipus().equals("L")) {
          totalTipoL += Double.parseDouble(((DadesBe) temp.get(i)).getValor());
        }
      } else if (temp.get(i) instanceof DadesBeTipusN) {
        totalTipoN += Double.parseDouble(((DadesBeTipusN) temp.get(i)).getValor());
      }
    }

    // Redondea los totales
    totalTipoA = Utilidades.roundTwoDecimals(totalTipoA);
    // Rounding happens after summing, so per-item fractions add up before being cut to two
    // decimals.
    totalTipoB = Utilidades.roundTwoDecimals(totalTipoB);
    totalTipoC = Utilidades.roundTwoDecimals(totalTipoC);
    totalTipoD1 = Utilidades.roundTwoDecimals(totalTipoD1);
    totalTipoD2 = Utilidades.roundTwoDecimals(totalTipoD2);
    totalTipoE1 = Utilidades.roundTwoDecimals(totalTipoE1);
    totalTipoE2 = Utilidades.roundTwoDecimals(totalTipoE2);
    totalTipoF = Utilidades.roundTwoDecimals(totalTipoF);
    totalTipoG = Utilidades.roundTwoDecimals(totalTipoG);
    totalTipoL = Utilidades.roundTwoDecimals(totalTipoL);
    totalTipoN = Utilidades.roundTwoDecimals(totalTipoN);

    // Guarda los totales formateados en el hashtable de datos
    data.put(new Integer(100), Utilidades.formatTwoDecimals(totalTipoA));
    // Keys are fixed integers per type: 100 A, 110 B, 120 C, 125 D1, 126 D2, 135 E1, 136 E2, 145
    // F, 150 G, 181 L, 195 N. Every key is always present, with formatted zero for types with no
    // items.
    data.put(new Integer(110), Utilidades.formatTwoDecimals(totalTipoB));
    data.put(new Integer(120), Utilidades.formatTwoDecimals(totalTipoC));
    data.put(new Integer(125), Utilidades.formatTwoDecimals(totalTipoD1));
    data.put(new Integer(126), Utilidades.formatTwoDecimals(totalTipoD2));
    data.put(new Integer(135), Utilidades.formatTwoDecimals(totalTipoE1));
    data.put(new Integer(136), Utilidades.formatTwoDecimals(totalTipoE2));
    data.put(new Integer(145), Utilidades.formatTwoDecimals(totalTipoF));
    data.put(new Integer(150), Utilidades.formatTwoDecimals(totalTipoG));
    data.put(new Integer(181), Utilidades.formatTwoDecimals(totalTipoL));
    data.put(new Integer(195), Utilidades.formatTwoDecimals(totalTipoN));
    return data;
  }

  /**
   * Pone los datos que recibe en los totales.
   */
  public void loadData(Hashtable items) {
    // Each missing key sets its total to 0. A present value is read through toString and
    // parseDouble, so a non-numeric value throws.
    if (items.get(new Integer(100)) != null) {
      totalTipoA = Double.parseDouble(items.get(new Integer(100)).toString());
    } else {
      totalTipoA = 0;
    }
    if (items.get(new Integer(110)) != null) {
      totalTipoB = Double.parseDouble(items.get(new Integer(110)).toString());
    } else {
      totalTipoB = 0;
    }
    if (items.get(new Integer(120)) != null) {
      totalTipoC = Double.parseDouble(items.get(new Integer(120)).toString());
    } else {
      totalTipoC = 0;
    }
    if (items.get(new Integer(125)) != null) {
      totalTipoD1 = Double.parseDouble(items.get(new Integer(125)).toString());
    } else {
      totalTipoD1 = 0;
    }
    if (items.get(new Integer(126)) != null) {
      totalTipoD2 = Double.parseDouble(items.get(new Integer(126)).toString());
    } else {
      totalTipoD2 = 0;
    }
    if (items.get(new Integer(135)) != null) {
      totalTipoE1 = Double.parseDouble(items.get(new Integer(135)).toString());
    } else {
      totalTipoE1 = 0;
    }
    if (items.get(new Integer(136)) != null) {
      totalTipoE2 = Double.parseDouble(items.get(new Integer(136)).toString());
    } else {
      totalTipoE2 = 0;
    }
    if (items.get(new Integer(145)) != null) {
      totalTipoF = Double.parseDouble(items.get(new Integer(145)).toString());
    } else {
      totalTipoF = 0;
    }
    if (items.get(new Integer(150)) != null) {
      totalTipoG = Double.parseDouble(items.get(new Integer(150)).toString());
    } else {
      totalTipoG = 0;
    }
    if (items.get(new Integer(181)) != null) {
      totalTipoL = Double.parseDouble(items.get(new Integer(181)).toString());
    } else {
      totalTipoL = 0;
    }
    if (items.get(new Integer(195)) != null) {
      totalTipoN = Double.parseDouble(items.get(new Integer(195)).toString());
    } else {
      totalTipoN = 0;
    }
  }
  
  /**
   * Rellena la tabla con los bienes introducidos.
   */
  public void fillTable(Vector results) {
	  // A null vector leaves the table untouched. Rows are appended without clearing existing
	  // ones, so the caller must empty the table before a full reload.
	  if (results != null) {
	      for (int i = 0; i < results.size(); i++) {
               // Tipo N beans get a peach row with empty percentage and title-key cells and their
               // value in column 4.
               if(results.get(i) instanceof DadesBeTipusN) {
            	   DadesBeTipusN bean = (DadesBeTipusN) results.get(i); 
                   TableItem item = new TableItem(tabla, SWT.NONE);
                   item.setText(new String[] {
                     bean.getTipus(),
                     bean.getDescripcion(), 
                     "", "",
                     Utilidades.formatPercent(bean.getValor()),
                     bean.getValor(), "", "", "", "", "", "", "", "", "", "", "", "",
                     Integer.toString(bean.getId())});
                 
                   item.setBackground(FormPanel.peach);
               }else {
                   	// Any item that is not a DadesBeTipusN is cast to DadesBe, so other classes in
                   	// the vector raise ClassCastException.
                   	DadesBe bean = (DadesBe) results.get(i);
                   	String porcentaje = "%";
                   	
                   	String descripcio = "";
                   	// The description falls back to getSituacion when getDescripcio is the empty
                   	// string.
                   	if(!"".equals(bean.getDescripcio())) {
                   		descripcio = bean.getDescripcio();
                   	}else {
                   		descripcio = bean.getSituacion();
                   	}

                   	// A "%" suffix is added only when a percentage exists. For example, "50"
                   	// becomes "50%" before formatPercent, and "" stays "".
                   	if (bean.getPercentatge().equals("")) {
                   		porcentaje = "";
                   	}
                   	// The value is parsed and reformatted to two decimals, so an unparseable valor
                   	// throws here before the row is created.
                   	double val = Double.parseDouble(bean.getValor());
                  
                  TableItem item = new TableItem(tabla, SWT.NONE);
                  item.setText(new String[] {
                    bean.getTipus(),
                    descripcio, 
                    Utilidades.formatPercent(bean.getPercentatge() + porcentaje),
                    bean.getClauTitol(),
                    Utilidades.formatPercent(Utilidades.formatTwoDecimals(val)),
                    Integer.toString(bean.getId())});
               }
	      }

	      // Con valor automático se leen los valores de los bienes, sin usar el resultado
	      if (model.getData().get(new Integer(9991050)) != null && model.getData().get(new Integer(9991050)).toString().equals("F")) {
		    	// This block runs only when the model's entry under key 9991050 is the string "F".
		    	// Each bean's value getter is called; DadesBeAjuar uses getValorCalculado.
		    	for (int i = 0; i < results.size(); i++) {
		    	    if (results.get(i) instanceof DadesBeAjuar) {
		                DadesBeAjuar tempBean = (DadesBeAjuar) results.get(i);
		                tempBean.getValorCalculado();
		            }  else if (results.get(i) instanceof DadesBeTipusN) {
		            	DadesBeTipusN tempBean = (DadesBeTipusN) results.get(i);
		                tempBean.getValor();
		            } else {
		                DadesBe tempBean = (DadesBe) results.get(i);
		                tempBean.getValor();
		            }
		    	}
			}
	    }
	}
  /**
   * Añade o modifica el bien con los datos recibidos.
   * @param bean DadesBe con los datos a actualizar
   * @param index Posición del bien en la tabla, o -1 para añadirlo
   */
  public void updateBienRow(DadesBe bean, int index) {
	  // Builds the same six cells as fillTable's DadesBe rows, with the same description fallback
	  // and "%" rule, so appended and edited rows look like loaded ones.
	  String porcentaje = "%";
      	
   	String descripcio = "";
   	if(!"".equals(bean.getDescripcio())) {
   		descripcio = bean.getDescripcio();
   	}else {
   		descripcio = bean.getSituacion();
   	}

   	if (bean.getPercentatge().equals("")) {
   		porcentaje = "";
   	}
   	double val = Double.parseDouble(bean.getValor());
   	
   	// -1 appends a new row. Any other index overwrites that row in place, and an index outside
   	// 0..getItemCount()-1 makes SWT throw IllegalArgumentException.
   	if (index == -1) {
	    TableItem item = new TableItem(tabla, SWT.NONE);
	    item.setText(new String[] {
	      bean.getTipus(),
	      descripcio,
	      Utilidades.formatPercent(bean.getPercentatge() + porcentaje),
	      bean.getClauTitol(),
	      Utilidades.formatPercent(Utilidades.formatTwoDecimals(val)),
	      Integer.toString(bean.getId())});
    } else {
        // An overwritten row keeps its current background colour.
        tabla.getItem(index).setText(new String[] {
        bean.getTipus(),
        descripcio, 
        Utilidades.formatPercent(bean.getPercentatge() + porcentaje),
        bean.getClauTitol(),
        Utilidades.formatPercent(Utilidades.formatTwoDecimals(val)),
        Integer.toString(bean.getId())});
    }
    for (int j = 0; j < tabla.getItemCount(); j++) {
      String value = tabla.getItem(j).getText(4);
      value = Utilidades.keepDigits(value);
    }
  } 
  
  /**
   * Añade o modifica el bien de tipo N con los datos recibidos.
   * @param bean DadesBeTipusN con los datos a actualizar
   * @param index Posición del bien en la tabla, o -1 para añadirlo
   */
  public void updateTipoNRow(DadesBeTipusN bean, int index) {
	    // Same -1 append / index overwrite contract as updateBienRow. The value goes to column 4
	    // and the id to column 5.
	    if (index == -1) {
	      TableItem item = new TableItem(tabla, SWT.NONE);
	      item.setText(new String[] {
		        bean.getTipus(),
		        bean.getDescripcion(), 
		        "", "",
		        Utilidades.formatPercent(bean.getValor()),
		        Integer.toString(bean.getId())});
		     
		      // Only newly appended tipo N rows are coloured peach. An overwrite relies on the row
		      // already having that colour.
		      item.setBackground(FormPanel.peach);
	    } else {
	      tabla.getItem(index).setText(new String[] {
	        bean.getTipus(),
	        bean.getDescripcion(), 
	        "", "",
            Utilidades.formatPercent(bean.getValor()),
	        Integer.toString(bean.getId())});
	    }
	    for (int j = 0; j < tabla.getItemCount(); j++) {
	      String value = tabla.getItem(j).getText(4);
	      value = Utilidades.keepDigits(value);
	    }
	  }
    
  
  /**
   * Gestiona los eventos de usuario.
   * @param e Evento de usuario.
   */
  public void widgetSelected(SelectionEvent e) {
    try {
		// Only events from tipoCombo are handled. The code of the selected entry is copied into
		// tipoText and into the new-button label, for example "(A)".
		if (e.getSource() == tipoCombo) {
			String code = Utilidades.getComboCode(tipoCombo, tipoCombo.getSelectionIndex());
			tipoText.setText(code);
			botonNuevo.setText(Utilidades.getMessage(Utilidades.getLanguage(),
					"bienes.boton.nuevo")
					+ " (" + code + ")");
		}
    } catch(Exception ex) {
    	// Any exception during the update is shown in a modal error message instead of propagating
    	// out of the SWT event loop.
    	MessageDialog md = new MessageDialog(this.getShell());
    	md.show(Utilidades.getMessage(Utilidades.getLanguage(),"error.250"), Utilidades.getMessage(Utilidades.getLanguage(),"error.300"), 2);
    }
  }

  /**
   * Default selection (such as Enter or a double-click) is ignored.
   */
  public void widgetDefaultSelected(SelectionEvent e) {}

}
