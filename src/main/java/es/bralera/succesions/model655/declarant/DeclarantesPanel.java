package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.ui.FormPanel;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * List of declarants with new, modify and delete buttons. Every selection event goes to the
 * listener passed in, not to this panel.
 */
public final class DeclarantesPanel extends FormPanel implements SelectionListener {
  /** Selection listener */
  private SelectionListener listener = null;
  /** public table */
  public Table table = null;
  /** Buton modificar */
  public Button modifyButton = null;
  /** Buton nuevo */
  public Button newButton = null;
  /** Buton eliminar */
  public Button deleteButton = null;

  /**
   * Constructor.
   * @param parent Composite
   * @param l SelectionListener
   */
  public DeclarantesPanel(Composite parent, SelectionListener l) {
    super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "declarantes655.titulo"));
    this.listener = l;
    this.setBounds(new Rectangle(10, 60, 740, 200));

    String language = Utilidades.getLanguage();

    // Layout del panel
    this.buildLayout(language);

    this.addHelpIcon(this,"ayuda3.menu.3.2");
  }

  /**
   * Construye la tabla y los botones del panel.
   * @param language Idioma
   */
  private void buildLayout(String language) {
    // Back one column and one row so the table starts at the panel's first grid cell.
    this.columnIndex--;
    String columns[] = { Utilidades.getMessage(language, "declarantes.columna.nif"),
        Utilidades.getMessage(language, "declarantes.columna.apellidos"),
        Utilidades.getMessage(language, "declarantes.columna.parentesco") };
    // Widths add up to 695, which fits inside the 740-pixel panel.
    int widths[] = { 80, 365, 250 };
    int modes[] = { SWT.CENTER, SWT.LEFT, SWT.CENTER };
    this.rowIndex--;
    this.table = this.addTable(columns, widths, modes);
    this.table.addSelectionListener(this.listener);
    for (int i = 0; i < this.table.getColumnCount(); i++) {
      // Fixed column widths keep the layout matching the widths above.
      this.table.getColumn(i).setResizable(false);
    }
    // New Button
    this.newButton = this.addWideButton(Utilidades.getMessage(language, "declarantes.boton.nuevo"), textFont, true);
    this.newButton.setBackground(this.mediumBlue);
    this.newButton.setBounds(10, 172, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    // Modify Button
    this.modifyButton = this.addWideButton(Utilidades.getMessage(language, "declarantes.boton.modificar"), textFont, true);
    this.modifyButton.setBackground(this.mediumBlue);
    this.modifyButton.setBounds(100, 172, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
    // Delete Button
    this.deleteButton = this.addWideButton(Utilidades.getMessage(language, "declarantes.boton.eliminar"), textFont,
        true);
    this.deleteButton.setBackground(this.mediumBlue);
    this.deleteButton.setBounds(190, 172, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

    this.newButton.addSelectionListener(this.listener);
    this.modifyButton.addSelectionListener(this.listener);
    this.deleteButton.addSelectionListener(this.listener);

    // Modify and delete start disabled; the external listener must enable them once a row is
    // selected.
    this.modifyButton.setEnabled(false);
    this.deleteButton.setEnabled(false);

  }

  /**
   * Obtiene los parametros de filtro.
   * @return Hashtable
   */
  public static Hashtable getFilterParams() {
    Hashtable values = new Hashtable();
    // Key 21 maps to the string "2", not to an Integer.
    values.put(new Integer(21), Integer.toString(2));
    return values;
  }

  /**
   * Metodo vacio.
   */
  public static void init() {
  }

  /**
   * Ejecutado cuando se pulsa en un elemento.
   * @param e SelectionEvent
   */
  public void widgetSelected(SelectionEvent e) {
  }

  /**
   * Ejecutado cuando se pulsa dos veces en un elemento.
   * @param e SelectionEvent
   */
  public void widgetDefaultSelected(SelectionEvent e) {
  }

  /**
   * Establece una linea en la tabla.
   * @param data DadesDeclarant
   * @param i Indice de la fila, o -1 para añadir una fila nueva
   */
  public void setRow(DadesDeclarant data, int i) {
    String parentesco = Utilidades.getDescription(data.getParentesco());
    if (i == -1) {
      // Appends a new row at the end of the table.
      TableItem item = new TableItem(this.table, SWT.NULL);
      item.setText(new String[] { data.getNif(), data.getApellidos(), parentesco });
    }
    else {
      // Throws if i is not an existing row index.
      TableItem item = this.table.getItem(i);
      item.setText(new String[] { data.getNif(), data.getApellidos(), parentesco });
    }
  }
}
