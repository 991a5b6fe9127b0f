package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DatosExencionesBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Hashtable;
import java.util.Vector;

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
 * 
 * <p>Descripcion: Grupo (Composite) de la pantalla "Exenciones aplicadas en los bienes" </p>
 */

public final class ExemptionsComposite extends FormPanel implements SelectionListener
{
	/**
	 * Listener con los eventos
	 */
	private SelectionListener listener = null;

	/**
	 * Tabla de bienes
	 */
	Table table = null;

	/**
	 * Botón eliminar
	 */
	Button deleteButton = null;

	/**
	 * Botón aplicar
	 */
	Button applyButton = null;

	/**
	 * Modelo de datos
	 */
	private EditorDeclaracion650Tabs modelProvider = null;
	
	/**
	 * Modelo de datos del 660
	 */
	private Model660 model660 = null;

	/**
	 * Valor calculado a partir de las exenciones
	 */
	private double exemptionTotal = 0;

	/**
	 * etiqueta del campo 'Total exenciones'
	 */
	private Label totalLabel = null;

	/**
	 * campo 'Total exenciones'
	 */
	private Text totalText = null;

	/**
	 * Valor mostrado en el campo 'Total exenciones'
	 */
	private double displayedTotal = 0.0;

	/**
	 * Lista con el objeto que incluye las exenciones de cada bien
	 */
	private Vector exemptions = new Vector();

	/**
	 * Constructor
	 * @param parent parent composite
	 * @param listener Listener con los eventos
	 * @param modelProvider Modelo de datos del 650
	 * @param model660Aux Modelo de datos del 660
	 */
	public ExemptionsComposite(Composite parent, SelectionListener listener, EditorDeclaracion650Tabs modelProvider, Model660 model660Aux)
	{	
		
		// The last two arguments are the grid sizing passed to FormPanel; the table and buttons
		// below are then placed with explicit bounds.
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(), "exenciones650.titulo"), 2, 2);
		this.listener = listener;
		this.modelProvider = modelProvider;
		this.model660 = model660Aux;
		
		// On Mac the panel starts 9 pixels higher; width and height are the same on both
		// platforms.
		if (Utilidades.isMac())
		{
			this.setBounds(new Rectangle(4, 1, 709, 260));
		}
		else
		{
			this.setBounds(new Rectangle(4, 10, 709, 260));
		}	
		

		buildControls(Utilidades.getLanguage());
		addHelpIcon(this, "ayuda1.menu.5.6.1");
		
		// Filling the table needs the table and both buttons, so it must run after buildControls;
		// it also disables the buttons again.
		fillTable();
	}

	/**
	 * Construye la pantalla
	 * @param lang Idioma
	 */
	private void buildControls(String lang)
	{
		// Steps the layout cursor back one column and one row so the table takes the first grid
		// cell.
		columnIndex--;
		rowIndex--;

		// The first column has width 0, so the asset id is in every row but hidden; column 4 holds
		// the formatted exemption value that updateTotal and getValuesMap parse.
		table = addTableWithRows(new String[]
		{ Utilidades.getMessage(lang, "exenciones.columna.idBien"), Utilidades.getMessage(lang, "exenciones.columna.descBien"),
				Utilidades.getMessage(lang, "exenciones.columna.clave"), Utilidades.getMessage(lang, "exenciones.columna.descripcion"),
				Utilidades.getMessage(lang, "exenciones.columna.valor") }, new int[]
		{ 0, 195, 110, 263, 90 }, new int[]
		{ SWT.LEFT, SWT.LEFT, SWT.CENTER, SWT.CENTER, SWT.RIGHT }, 9);
		

		// Fijamos el tamaño de la tabla
		table.setSize(680, 160);
		// Selection events go to the outside listener, not to this panel, so widgetSelected here
		// only runs if someone registers this panel directly.
		table.addSelectionListener(listener);
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			table.getColumn(i).setResizable(false);
		}		

		applyButton = addWideButton(Utilidades.getMessage(lang, "exenciones650.boton.aplicar"), defaultFont, true);
		applyButton.setBackground(getBackground());
		applyButton.setBounds(10, baseY + 50, LayoutConstants.BUTTON_WIDTH + 10, LayoutConstants.BUTTON_HEIGHT);

		deleteButton = addWideButton(Utilidades.getMessage(lang, "exenciones650.boton.eliminar"), defaultFont, true);
		deleteButton.setBackground(getBackground());
		deleteButton.setBounds(140, baseY + 50, LayoutConstants.BUTTON_WIDTH + 10, LayoutConstants.BUTTON_HEIGHT);

		applyButton.addSelectionListener(listener);
		deleteButton.addSelectionListener(listener);

		applyButton.setEnabled(false);
		deleteButton.setEnabled(false);
		
		// Moves the layout cursor past the table before the total field is added; the field is
		// then given fixed bounds anyway.
		columnIndex = columnIndex + 15;

		// Campo TotalExenciones-------------------------------------------------------------
		totalLabel = addLabel(Utilidades.getMessage(lang, "donaciones.total") + ": ", boldFont);
		totalLabel.setBounds(510, 202, 55, 20);
		totalText = addTextFieldFull(18, false, SWT.NONE, 1, SWT.RIGHT, false);
		totalText.setBounds(570, 200, 120, 20);
		totalText.setText("0.00");
	}

	/**
	 * Actualiza el total del campo 'Valor exenciones'
	 */
	public final void updateTotal()
	{
		displayedTotal = 0.0;

		for (int i = 0; i < table.getItemCount(); i++)
		{

			// Rows without an exemption have an empty value cell and are skipped; any other text
			// goes through keepDigits first, and parseDouble throws if nothing numeric is left.
			if (!table.getItem(i).getText(4).equals(""))
			{
				displayedTotal = displayedTotal + Double.parseDouble(Utilidades.keepDigits(table.getItem(i).getText(4)));
			}

		}

		// Resets to zero and sums all rows each time, so calling it repeatedly never accumulates.
		totalText.setText(Utilidades.formatPercent(Double.toString(displayedTotal)));
	}

	/**
	 * Devuelve el mapa con los campos del grupo
	 * @return Mapa con los campos del grupo
	 */
	public final Hashtable getValuesMap()
	{
		Hashtable data = new Hashtable();
		// Recomputes the same sum as updateTotal from the table, not from displayedTotal, so the
		// result does not depend on updateTotal having run.
		exemptionTotal = 0.0;
		
		for (int i = 0; i < table.getItemCount(); i++)
		{

			if (!"".equals(table.getItem(i).getText(4)))
			{
				exemptionTotal = exemptionTotal + Double.parseDouble(Utilidades.keepDigits(table.getItem(i).getText(4)));
			}

		}

		// Only one entry is returned, keyed by the R box of Model6502, with the sum formatted to
		// two decimals.
		data.put(new Integer(Model6502.R.intValue()), Utilidades.formatTwoDecimals(exemptionTotal)); // R

		return data;
	}

	/**
	 * Se activa el botón eliminar
	 * @param e SelectionEvent 
	 */
	public final void widgetSelected(SelectionEvent e)
	{

		try
		{
			// Any selection turns delete on; apply is left as it is.
			deleteButton.setEnabled(true);
		}
		catch (Exception error)
		{
			error.printStackTrace();
			MessageDialog dialog = new MessageDialog(this.getShell());
			dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
					Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
		}

	}

	/**
	 * Sin acción
	 * @param e SelectionEvent 
	 */
	public final void widgetDefaultSelected(SelectionEvent e)
	{

	}

	/**
	 * Rellenar los datos de la tabla
	 */
	private void fillTable()
	{

		Vector declarantListAux = ((Model650) modelProvider.getModel()).getBienes();
		int id = 0;
		String type = "";
		String descripcion = "";
		// Gestión de bienes legados
		int idBienLegado = 0;
		
		Vector bens = model660.getBens();
		boolean found = false;
		int i = 0;
		TableItem item = null;

		table.removeAll();
		exemptions.clear();

		for (int index = 0; index < bens.size(); index++)
		{
			
			// Reset on each pass, because only DadesBe assets set it; otherwise a DadesBeTipusN
			// asset would inherit the previous asset's value.
			idBienLegado = 0;
			
			if (bens.get(index) instanceof DadesBeTipusN)
			{
				id = ((DadesBeTipusN) bens.get(index)).getId();
				type = ((DadesBeTipusN) bens.get(index)).getTipus();
				descripcion = ((DadesBeTipusN) bens.get(index)).getDescripcion();
			}
			else
			{
				id = ((DadesBe) bens.get(index)).getId();
				type = ((DadesBe) bens.get(index)).getTipus();
				
				// An empty description falls back to the situation text.
				if(!"".equals(((DadesBe) bens.get(index)).getDescripcio()))
				{
					descripcion = ((DadesBe) bens.get(index)).getDescripcio();
				}
				else
				{
					descripcion = ((DadesBe) bens.get(index)).getSituacion();
				}
				idBienLegado = ((DadesBe) bens.get(index)).getCodiBienLegado();
			}
			

			// Type "I" assets and assets with a non-zero legacy code get no row.
			if (!"I".equals(type) && (idBienLegado == 0))
			{
				
				// no consideramos el tipo "INMOBILIARIO"
				i = 0;
				found = false;
				// Linear search by id in the 650 asset list; assets of the 660 with no match in
				// the 650 get no row either.
				while (i < declarantListAux.size() && !found)
				{
					if (id == ((DadesBe650) declarantListAux.get(i)).getId())
					{
						found = true;
					}
					else
					{
						i++;
					}
				}
				if (found)
				{

					DadesBe650 be = (DadesBe650) declarantListAux.get(i);

					item = new TableItem(table, SWT.NONE);

					if (be.getListaExenciones() != null && be.getListaExenciones().size()>0)
					{
						
						// Only the first exemption in the asset's list is shown and stored, even
						// if the list holds more.
						DadesExencioQ exencio = (DadesExencioQ) be.getListaExenciones().get(0);
						item.setText(new String[]
						{ Integer.toString(id), descripcion, exencio.getClauExencio(), exencio.getDescripcio(), Utilidades.formatPercent(exencio.getValor()) });
						
						DatosExencionesBien exemption = new DatosExencionesBien();
						exemption.setIdBien(be.getId());
						exemption.getExenciones().add(exencio);
						boolean b = false;
						// The exemptions list is cleared at the start of each fill, so this check
						// keeps one entry per asset id, taken from the current model.
						for(int t=0; !b && t< exemptions.size(); t++)
						{
							if(be.getId() == ((DatosExencionesBien)exemptions.get(t)).getIdBien())
							{
								b=true;
							}
						}
						
						if (!b)
						{
							exemptions.add(exemption);
						}


					}
					else
					{
						item.setText(new String[]
						{ Integer.toString(id), descripcion, "", "", "" });
					}
				}

			}
		}
		// Re-summed after the rows are rebuilt; selection is cleared and both buttons disabled
		// because no row is selected anymore.
		updateTotal();
		table.deselectAll();
		applyButton.setEnabled(false);
		deleteButton.setEnabled(false);
	}
	
	/**
	 * Actualiza el modelo de datos, en caso que se modifique alguno de los bienes
	 * @param prov Modelo de datos del 650
	 * @param model Modelo de datos del 660
	 */
	public final void updateModels(EditorDeclaracion650Tabs prov, Model660 model)
	{
		// Both models are replaced before the table is rebuilt from them.
		this.modelProvider = prov;
		this.model660 = model;
		
		fillTable();	
	}
	
	/**
	 * Habilita la modificación de los datos de esta vista
	 */
	public final void enableEditing()
	{
		table.setEnabled(true);
		totalText.setEnabled(true);
		
		// This local list shadows the exemptions field, and the loop stops at the first asset with
		// exemptions, so the field and the table are left unchanged.
		Vector exemptions = new Vector();
		Vector bienes = ((Model650) modelProvider.getModel()).getBienes();
		boolean terminado = false;
		int i = 0;		
		
		while(!terminado && i < bienes.size())
		{
			DadesBe650 bien = (DadesBe650)bienes.get(i);
			
			if(bien.getListaExenciones() != null && bien.getListaExenciones().size()>0)
			{
				terminado = true;		
				exemptions.add(bien.getListaExenciones());
			}
			
			i++;
		}
	}
	
	/**
	 * Deshabilita la modificación de los datos de esta vista
	 */
	public final void disableEditing()
	{		
		deleteButton.setEnabled(false);
		applyButton.setEnabled(false);
		table.setEnabled(false);
		totalText.setEnabled(false);
	}
	
	/**
	 * Devuelve la lista con las exenciones de cada bien
	 * @return lista de exenciones
	 */
	public final Vector getExemptions()
	{
		// Returns the live list, not a copy; callers' changes show up here.
		return exemptions;
	}
	
}
