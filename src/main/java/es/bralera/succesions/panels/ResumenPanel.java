package es.bralera.succesions.panels;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.ProgressDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The resume for Model 660
 */
public final class ResumenPanel extends FormPanel {

	/**
	 * The parent container
	 */
	private Composite parent = null;

	/**
	 * The object model
	 */
	private Model660 model = null;

	/**
	 * Vertical position where to start the next creation
	 */
	private int currentY = 40;

	/**
	 * Index of the current asset that is showing
	 */
	private int bienIndex = 0;

	/**
	 * Vector with the ids of the assets whose distribution is wrong
	 */
	private Vector declarantes = null;

	/**
	 * Table to show the summary per declarer
	 */
	private Table tabla = null;

	/**
	 * Language to send to messages in the screen
	 */
	private String language2 = Utilidades.getLanguage();

	/**
	 * Big bold font to show the title over each asset block
	 */
	private Font boldFont2 = Utilidades.getLargeFont(SWT.BOLD);

	/**
	 * Label for the total row with the percentage reserved for heirs for the
	 * current asset
	 */
	private Label totalLabel = null;

	/**
	 * Text for the total over the asset
	 */
	private Text totalText = null;

	/**
	 * Error sign for the assigned percentage if that percentage is not 100%
	 */
	private Label errorLabel = null;

	/**
	 * Font to show the error
	 */
	private Font errorFont = null;

	/**
	 * Progress dialog to show while the summary is created
	 */
	private ProgressDialog progress = null;

	/**
	 * Constructor of the panel
	 * 
	 * @param parent
	 *            The parent container
	 */
	public ResumenPanel(Composite parent) {
		super(parent, Utilidades.getMessage(
				Utilidades.getLanguage(), "resumen.titulo"));
		this.setBounds(new Rectangle(10, 10, 740, 280));
		this.parent = parent;
	}

	/**
	 * Shows the panel for the model include the assets and the declarers
	 * 
	 * @param model
	 *            The information of the model 660 to show
	 * @param declarantes
	 *            Ids of the assets whose distribution is wrong
	 */
	public final void show(Model660 model, Vector declarantes) {
		this.progress = new ProgressDialog(this.getShell(), Utilidades
				.getLabel("barraprogreso.reparto"));

		// Start time, used below to keep the progress dialog on screen for a minimum time.
		long time1 = System.currentTimeMillis();

		int totalBienes = 0;
		// bienIndex counts from 1 here because addBienPanel and fillDeclarantes read the asset at
		// bienIndex - 1.
		this.bienIndex = 1;
		this.currentY = 40;
		this.declarantes = declarantes;
		this.model = model;
		// These assets that can have a distribution
		for (int i = 0; i < this.model.getBens().size(); i++) {
			if (this.model.getBens().get(i) instanceof DadesBe) {
				// Only DadesBe assets whose legacy code is 0 get a panel; other kinds of asset
				// always get one. The second test is always false inside this branch.
				if (((DadesBe) this.model.getBens().get(i)).getCodiBienLegado() == 0
						|| !(this.model.getBens().get(i) instanceof DadesBe)) {
					addBienPanel(false);
					currentY += 190;
					totalBienes++;
				}
			} else {
				addBienPanel(false);
				currentY += 190;
				totalBienes++;
			}
			// Goes up for every asset, shown or skipped, so bienIndex - 1 always points at the
			// current position in getBens().
			this.bienIndex++;
		}
		// Set to 0 before the furniture panel, which does not use the asset index.
		this.bienIndex = 0;

		// The furniture is the last element
		addBienPanel(true);

		// Header 40, plus 190 per block (assets plus furniture), plus a 10 margin; for example 3
		// assets give 40 + 4*190 + 10 = 810. The furniture block is counted even when it is
		// hidden.
		int alto = 40 + (totalBienes + 1) * 190 + 10;

		parent.setBounds(0, 0, 774, alto + 15);
		this.setBounds(10, 10, 740, alto);

		addHelpIcon(this, "ayuda5.menu.6.1");

		long time2 = System.currentTimeMillis();

		try {
			// Under 1 second of work, the thread sleeps until about 2 seconds have passed, for
			// example 300 ms of work gives a 1700 ms sleep. Between 1 and 2 seconds there is no
			// sleep.
			if (time2 - time1 < 1000)
				Thread.sleep(2000 - (time2 - time1));
		} catch (InterruptedException e1) {
			this.progress.closeProgress();
		}

		this.progress.closeProgress();
	}

	/**
	 * Add a new panel to the generated panel, that panel shows the information
	 * of a concrete asset and a summary with the received declarers
	 * 
	 * @param mueble
	 *            true if the panel is for the furniture
	 */
	private void addBienPanel(boolean mueble) {

		String descripcion = "";
		String tipo = "";
		String valor = "";
		int id = 0;
		Composite panel = null;

		// The furniture block is drawn only when its total is not the exact string "0.00";
		// ordinary assets are always drawn.
		if (!mueble || (mueble && !model.getAjuar().getValorTotal().equals("0.00"))) {

			// Container for the asset
			panel = new Composite(this, SWT.BORDER);
			panel.setBounds(20, currentY, 700, 180);
			panel.setBackground(this.paleBlue);

			// the table with the declarers
			this.tabla = new Table(panel, SWT.BORDER | SWT.V_SCROLL);
			this.tabla.setBounds(20, 50, 660, 100);
			this.tabla.setHeaderVisible(true);
			this.tabla.setLinesVisible(true);

			// The columns
			String[] texto = new String[5];
			int[] anchura = new int[5];
			int[] alineacion = new int[5];

			texto[0] = Utilidades.getMessage(language2, "reparto.tabla.dni");
			anchura[0] = 80;
			alineacion[0] = SWT.LEFT;

			texto[1] = Utilidades.getMessage(language2, "reparto.tabla.nombre");
			anchura[1] = 246;
			alineacion[1] = SWT.LEFT;

			texto[2] = Utilidades.getMessage(language2, "reparto.tabla.clave");
			anchura[2] = 50;
			alineacion[2] = SWT.CENTER;

			texto[3] = Utilidades.getMessage(language2,
					"reparto.tabla.porcentaje");
			anchura[3] = 117;
			alineacion[3] = SWT.CENTER;

			texto[4] = Utilidades
					.getMessage(language2, "reparto.tabla.valor");
			anchura[4] = 142;
			alineacion[4] = SWT.RIGHT;

			for (int i = 0; i < 5; i++) {
				TableColumn columna = new TableColumn(this.tabla, SWT.BORDER | SWT.V_SCROLL);
				columna.setText(texto[i]);
				columna.setWidth(anchura[i]);
				columna.setAlignment(alineacion[i]);
			}
			for (int i = 0; i < this.tabla.getColumnCount(); i++)
				this.tabla.getColumn(i).setResizable(false);

			// Title
			Label labelBien = new Label(panel, SWT.NULL);
			labelBien.setFont(Utilidades.getSmallFont(SWT.BOLD));
			labelBien.setBounds(5, 5, 120, 15);
			labelBien.setFont(this.boldFont2);
			labelBien.setBackground(paleBlue);
			labelBien.setText(Utilidades.getMessage(language2,
					"reparto.bien.titulo"));

		}

		if (!mueble) {

			// Reads the asset by its list position, which depends on bienIndex having been moved
			// forward by show().
			if (model.getBens().get(bienIndex - 1) instanceof DadesBe) {
				descripcion = ((DadesBe) model.getBens().get(bienIndex - 1)).getDescripcio();
				// When a field is empty the next one is used: description, then location, then
				// cadastral reference, then entity.
				if (descripcion.equals(""))
					descripcion = ((DadesBe) model.getBens().get(bienIndex - 1)).getSituacion();

				if (descripcion.equals(""))
					descripcion = ((DadesBe) model.getBens().get(bienIndex - 1)).getReferenciaCatastral();

				if (descripcion.equals(""))
					descripcion = ((DadesBe) model.getBens().get(bienIndex - 1)).getEntidad();

				tipo = ((DadesBe) model.getBens().get(bienIndex - 1)).getTipus();
				valor = ((DadesBe) model.getBens().get(bienIndex - 1)).getValor();
				id = ((DadesBe) model.getBens().get(bienIndex - 1)).getId();

				try {
					// If exemption is applied, exemption value needs to be
					// substracted to value(D1 and D2)
					if (tipo.equals("D1") || tipo.equals("D2")) {
						double valorBien = Double
								.parseDouble(((DadesBe) model.getBens()
										.get(bienIndex - 1)).getValor());
						double valorExento = 0;
						if (((DadesBe) model.getBens().get(bienIndex - 1)).isExent())
							valorExento = Double
									.parseDouble(((DadesBe) model
											.getBens().get(bienIndex - 1))
											.getValorExento());

						valor = Double.toString(valorBien - valorExento);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else {
				if (model.getBens().get(bienIndex - 1) instanceof DadesBeTipusN) {
					descripcion = ((DadesBeTipusN) model.getBens().get(bienIndex - 1)).getDescripcion();
					tipo = ((DadesBeTipusN) model.getBens().get(bienIndex - 1)).getTipus();
					valor = ((DadesBeTipusN) model.getBens().get(bienIndex - 1)).getValor();
					id = ((DadesBeTipusN) model.getBens().get(bienIndex - 1)).getId();
				}
			}
		} else {
			if (mueble) {
				if (!model.getAjuar().getValorTotal().equals("0.00")) {
					descripcion = Utilidades.getMessage(language2,
							"pestaña.ajuar");
					tipo = "";
					id = 0;
					valor = model.getAjuar().getValorTotal();
				}
			}
		}

		if (!mueble
				|| (mueble && !model.getAjuar().getValorTotal().equals("0.00"))) {

			// Fixed descriptions
			Label label = new Label(panel, SWT.NULL);
			label.setFont(Utilidades.getSmallFont(SWT.BOLD));
			label.setBounds(130, 25, 600, 20);
			label.setBackground(this.paleBlue);
			if (!tipo.equals(""))
				label.setText(Utilidades.getMessage(language2,
						"reparto.bien.tipo")
						+ " "
						+ Utilidades.getMessage(language2, "tipoBien." + tipo));

			label = new Label(panel, SWT.WRAP);
			label.setFont(Utilidades.getSmallFont(SWT.BOLD));
			if (Utilidades.getFontLevel() == 1)
				label.setBounds(130, 5, 400, 25);
			else
				label.setBounds(130, 5, 300, 25);
			label.setBackground(this.paleBlue);
			label.setText(Utilidades.getMessage(language2, "reparto.bien.desc")
					+ " " + descripcion);

			label = new Label(panel, SWT.WRAP);
			label.setFont(Utilidades.getSmallFont(SWT.BOLD));
			if (Utilidades.getFontLevel() == 1)
				label.setBounds(530, 5, 300, 20);
			else
				label.setBounds(430, 5, 300, 20);			
			label.setBackground(this.paleBlue);
			label.setText(Utilidades.getMessage(language2, "reparto.bien.valor")
					+ " " + Utilidades.formatPercent(valor));

			// Error notice, only it it fails the reserve assignment
			this.errorFont = Utilidades.getLargeFont(SWT.ITALIC);
			this.errorLabel = new Label(panel, SWT.NULL);
			this.errorLabel.setBackground(this.paleBlue);
			this.errorLabel.setForeground(new Color(this.parent.getDisplay(),
					255, 100, 50));
			this.errorLabel.setFont(this.errorFont);
			this.errorLabel.setBounds(670, 156, 10, 20);
			this.errorLabel.setText("!");
			this.errorLabel.setToolTipText(Utilidades.getMessage(language2,
					"reparto.bien.error"));
			this.errorLabel.setVisible(false);

			// Total percentage

			this.totalLabel = new Label(panel, SWT.NULL);
			this.totalLabel.setFont(Utilidades.getSmallFont(SWT.BOLD));
			this.totalLabel.setBackground(this.paleBlue);
			this.totalLabel.setFont(this.boldFont2);
			this.totalLabel.setBounds(475, 157, 40, 20);
			this.totalLabel.setText(Utilidades.getMessage(language2,
					"reparto.bien.total"));

			this.totalText = new Text(panel, SWT.RIGHT | SWT.BORDER);
			this.totalText.setFont(Utilidades.getSmallFont(SWT.BOLD));
			this.totalText.setBounds(520, 155, 140, 20);
			this.totalText.setEditable(false);

			// Fill in the summary
			this.fillDeclarantes(this.tabla, mueble);

			// Set the correct back color for the total
			if (!declarantes.contains(new Integer(id))) {
				this.totalText
						.setBackground(new Color(this.parent.getDisplay(), 172,
								236, 187));
			} else {
				this.totalText
						.setBackground(new Color(this.parent.getDisplay(), 238,
								175, 147));
				this.errorLabel.setVisible(true);
			}
		}

		// panel stays null only for furniture with a total of "0.00", and then a "no assets" label
		// is shown.
		if (panel == null) {
			this.addLabel(Utilidades.getLabel("reparto.noBienes"), this.boldFont);
		}

	}

	/**
	 * Creates the summary of asset assignment
	 * 
	 * @param table
	 *            The table where the assignments will be shown
	 * @param mueble
	 *            true if the created panel is for the furniture
	 */
	private void fillDeclarantes(Table table, boolean mueble) {

		table.setFont(Utilidades.getSmallFont(SWT.NORMAL));

		// Find the identifier of the current asset or furniture
		int indice = this.bienIndex - 1;
		int bienId = 0;
		if (mueble)
			bienId = model.getAjuar().getId();
		else {
			if(model.getBens().get(indice) instanceof DadesBe)
				bienId = ((DadesBe) model.getBens().get(indice)).getId();
			else if(model.getBens().get(indice) instanceof DadesBeTipusN)
				bienId = ((DadesBeTipusN) model.getBens().get(indice)).getId();
		}

		// Every declarer gets one row per matching asset entry, or one placeholder row if nothing
		// matches, so the table lists every declarer.
		for (int i = 0; i < model.getDeclarantes().size(); i++) {
			boolean loTiene = false;

			// Get the declarer
			Model654 declar = (Model654) model.getDeclarantes().get(i);

			// Get NIF and Name
			String nif = declar.getData().get(new Integer(5)).toString();
			String nombre = declar.getData().get(new Integer(6)).toString();

			// Check if the asset is among the assets of the declarer
			for (int ib = 0; ib < declar.getBienes().size(); ib++) {
				DadesBe654 bienId2 = (DadesBe654) declar.getBienes().get(ib);

				if (bienId2.getId() == bienId) {

					TableItem item = new TableItem(table, SWT.NULL);
					item.setText(0, nif);
					item.setText(1, nombre);
					item.setText(2, bienId2.getClauAdquisicio());

					// %
					String porcentaje = bienId2.getPercentatge();
					// An empty percentage means the share is given as a fraction, shown as
					// "numerator/denominator".
					if (porcentaje.equals("")) {
						porcentaje = bienId2.getFraccionNumerador() + "/"
								+ bienId2.getFraccionDenominador();
						item.setText(3, porcentaje);
					} else
						item.setText(3, Utilidades.formatPercent(porcentaje));

					// Reserved for heirs
					item.setText(4, Utilidades.formatPercent(Double
							.toString(Utilidades.roundTwoDecimals(Double
									.parseDouble(bienId2.getValorCalculado())))));

					loTiene = true;

				}

			}

			// The declarer doesn't have the asset
			if (!loTiene) {
				TableItem item = new TableItem(table, SWT.NULL);
				item.setText(0, nif);
				item.setText(1, nombre);
				item.setText(2, "-");
				item.setText(3, "-");
				// "0,00" uses a comma, as the formatted values do, so the total loop below can
				// read all rows the same way.
				item.setText(4, "0,00");
			}

		}

		// Calculate the total reserve
		try {

			double total = 0;

			for (int i = 0; i < table.getItemCount(); i++) {
				// The total is read back from the formatted cells after stripping everything but
				// digits. A failure leaves the total empty and only prints the trace.
				total += Double.parseDouble(Utilidades.keepDigits(table.getItem(
						i).getText(4)));
			}

			this.totalText.setText(Utilidades.formatPercent(Double
					.toString(total)));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
