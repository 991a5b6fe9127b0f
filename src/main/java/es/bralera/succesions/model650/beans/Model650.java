/*
 * Extends Model with three lists for one declarant: assets (DadesBe650), accumulable donations
 * (DadesDonacio) and deductions (DadesDeduccio650). toXml turns the casilla table and these lists
 * into an Axiom element tree that is sent to the web service under a parent model's id.
 * getLocalizadores650 drives that exchange for an "Ordinaria" model. It first gets a new locator
 * for the parent 660/661 model and serialises the parent. Then, for each declarant, it sends the
 * parent XML followed by that declarant's XML to request a locator and a barcode. The other static
 * and instance methods check payment state, compare two 660 models, and compute surcharge and
 * interest from casilla values.
 */
package es.bralera.succesions.model650.beans;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.Principal;
import es.bralera.succesions.ui.SuccessionTabs;
import es.bralera.succesions.ws.BarcodeClient;
import es.bralera.succesions.ws.Sm2WSClient;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

public class Model650 extends Model {
	private static final long serialVersionUID = -1156965552632379922L;
	private static final Logger logger = Logger.getLogger(Model650.class);
	/**
	 * Holds DadesBe650 items, as the casts in copy and toXml require; each item is written as one
	 * Reparto.
	 */
	private Vector bienes=new Vector();
	/**
	 * Holds DadesDonacio items, written as Donacio elements by toXml.
	 */
	private Vector donacionsAcumulables=new Vector();
	/**
	 * Holds DadesDeduccio650 items, written as Deduccion elements by toXml.
	 */
	private Vector deducciones=new Vector();


	public Vector getDonacionsAcumulables() {
		return this.donacionsAcumulables;
	}

	public void setDonacionsAcumulables(final Vector donacionsAcumulables) {
		this.donacionsAcumulables = donacionsAcumulables;
	}

	/**
	 * Uses the fixed type "650" for declarants built from an id and a data table.
	 */
	public Model650(final String id, final Hashtable d) {
		this("650", id, d);
	}

	public Model650(final String type, final String id, final Hashtable data) {
		super(type, id,data);
	}

	public Model650(final String type, final String id, final String data) {
		super(type, id, data);
	}

	@Override
	public String toString() {
		String s = "";

		s += "\nTipo: " + getType();
		s += "\nIdentificador: " + getId();
		s += "\nEstado: " + getEstado() + "(" + getEstado() + ")";
		s += "\nDatos: " + getData();
		if (this.deducciones != null) {
			s += "\n---------DEDUCCIONES-------------";
			for (int i = 0; i < this.deducciones.size(); i++) {
				s += "\n " + this.deducciones.size() + ")";
				deducciones.get(i);
			}
		}
		if (this.donacionsAcumulables != null) {
			s += "\n---------DONACIONS ACUMULABLES-------------";
			for (int i = 0; i < this.donacionsAcumulables.size(); i++) {
				s += "\n " + this.donacionsAcumulables.size() + ")";
				donacionsAcumulables.get(i);
			}
		}
		return s;
	}

	@Override
	public boolean guardar(final String language) {
		boolean exito = false;

		try {
			// Delegates to Model.guardar, passing this instance; any exception thrown there
			// propagates to the caller unchanged.
			exito = super.guardar(this, language);
		} catch (Exception e) {
			throw e;
		}
		return exito;
	}



	public Vector getBienes() {
		return this.bienes;
	}

	public void setBienes(final Vector bienes) {
		this.bienes = bienes;
	}

	public Vector getDeducciones() {
		return this.deducciones;
	}

	public void setDeducciones(final Vector deducciones) {
		this.deducciones = deducciones;
	}
	/**
	 * Starts from d.clone(), then gives the copy shallow clones of d's bienes and deducciones
	 * Vectors. Adding or removing items on the copy therefore leaves d's lists intact, while the
	 * items themselves stay shared. The copy gets the same donacionsAcumulables Vector object as
	 * d.
	 */
	public Model650 copy(final Model650 d) {

		final Model650 m = (Model650) d.clone();
		m.setBienes((Vector) d.getBienes().clone());
		m.setDeducciones((Vector) d.getDeducciones().clone());
		m.setDonacionsAcumulables(d.getDonacionsAcumulables());

		return m;
	}

	/**
	 * Creates the copy with the two-argument constructor, so its type is always "650", whatever
	 * this.getType() returns.
	 */
	public Model650 copy() {
		Model650 m;
		m = new Model650(this.getId(), this.getData());

		final Vector lb= new Vector();
		// Rebuilds each asset as a new DadesBe650, copying its listed properties one by one.
		// Changing an asset's fields on the copy therefore does not touch the original asset.
		for(int i=0;i<bienes.size();i++) {
			final DadesBe650 d650=(DadesBe650)bienes.get(i);
			final Vector ldr650=d650.getLlistaReduccions();
			final Vector ldre= d650.getListaExenciones();

					// The reduction and exemption lists are cloned shallowly: the new asset gets
					// its own Vectors, but the DadesReduccio and DadesExencioQ entries are shared
					// with the original.
					Vector ldrinterno= (Vector)ldr650.clone();
					Vector ldreinterno=(Vector)ldre.clone();
					DadesBe650 ddssalida=new DadesBe650();
					ddssalida.setId(d650.getId());
					ddssalida.setDescripcion(d650.getDescripcion());
					ddssalida.setClauAdquisicio(d650.getClauAdquisicio());
					ddssalida.setFraccionNumerador(d650.getFraccionNumerador());
					ddssalida.setFraccionDenominador(d650.getFraccionDenominador());
					ddssalida.setPercentatge(d650.getPercentatge());
					ddssalida.setPercentatgeAdquisicio(d650.getPercentatgeAdquisicio());
					ddssalida.setValor(d650.getValor());
					ddssalida.setValorCalculado(d650.getValorCalculado());
					ddssalida.setVitalici(d650.isVitalici());
					ddssalida.setTemporal(d650.isTemporal());
					ddssalida.setAnys(d650.getAnys());
					ddssalida.setEdad(d650.getEdad());
					ddssalida.setReduccio(d650.getReduccio());
					ddssalida.setTipusReduccio(d650.getTipusReduccio());
					ddssalida.setSeguro(d650.isSeguro());
					ddssalida.setCodiBienLegado(d650.getCodiBienLegado());
					ddssalida.setTipo(d650.getTipo());
					ddssalida.setLlistaReduccions(ldrinterno);
					ddssalida.setListaExenciones(ldreinterno);
					lb.add(ddssalida);

		}
			m.setBienes(lb);
		// Deductions and donations get shallow Vector clones here, unlike copy(Model650), which
		// shares the donations Vector.
		m.setDeducciones((Vector)this.getDeducciones().clone());
		m.setDonacionsAcumulables((Vector)this.getDonacionsAcumulables().clone());
	return m;
	}

// xml para enviar al webservice
	public OMElement toXml(final Model superModelo) {
		// The root Modelo element carries this model's type, the parent's id as padre, and XML
		// version "1.0". C00 holds this declarant's own id.
		final OMFactory factory = OMAbstractFactory.getOMFactory();
		final OMNamespace omNs = factory.createOMNamespace("", "");
		OMElement modelo = factory.createOMElement("Modelo", omNs);
		modelo.addAttribute("tipo", this.getType(), omNs);
		modelo.addAttribute("padre", superModelo.getId(), omNs);
		modelo.addAttribute("versionXML", "1.0", omNs);
		String aux = "";
		final OMElement c00 = factory.createOMElement("C00", omNs);
		c00.setText(this.getId());
		modelo.addChild(c00);
		final Hashtable datos = this.getData();
		// Keys are cast to Integer and their values to String, so the data table must hold Integer
		// keys and String values. Sorting Integers is numeric, so keys 12 and 3 are written as C3
		// before C12.
		final Vector keys = new Vector(datos.keySet());
		// Ordenamos las claves
		Collections.sort(keys);
		final Enumeration it = keys.elements();

		while (it.hasMoreElements()) {

			final Integer i = (Integer) it.nextElement();
			aux = (String) datos.get(i);
			// Skips empty values, keys whose decimal form starts with "999" (9990 is skipped, 99
			// is kept), the "//" value, and the combo's "select" label.
			if ((aux.length() > 0) && !i.toString().startsWith("999")
					&& !aux.equals("//")
					&& !aux.equals(Utilidades.getLabel("combo.seleccionar"))) {
				final OMElement casillaX = factory.createOMElement("C" + i.toString(), omNs);

				casillaX.setText(aux);
				modelo.addChild(casillaX);
			}
		}

		final OMElement repartos = factory.createOMElement("Repartos", omNs);
		final Vector reducciones = new Vector();
		final Vector exenciones = new Vector();
		// Each asset becomes one Reparto. Its hoja attribute is its position counted from 1, and
		// its Hoja660 holds the asset's own id.
		for (int i = 0; i < this.bienes.size(); i++) {
			final DadesBe650 bien = (DadesBe650) this.bienes.get(i);


			final OMElement reparto = factory.createOMElement("Reparto", omNs);
			reparto.addAttribute("hoja", Integer.toString(i + 1), omNs);
			final OMElement hojaInd = factory.createOMElement("Hoja660", omNs);
			hojaInd.setText(Integer.toString(bien.getId()));
			reparto.addChild(hojaInd);
			final OMElement clave = factory.createOMElement("ClaveAdquisicion",
					omNs);
			clave.addAttribute("tipo", bien.getClauAdquisicio(), omNs);
			String temporalTemp = "";
			// For any acquisition key other than "P", usufructo is "T" when temporal and "V"
			// otherwise. The element text is then the years for T or the age for V. A temporal
			// asset with anys 10 gives usufructo="T" and text "10". For "P" there is no attribute
			// and the text is empty.
			if (!"P".equals(bien.getClauAdquisicio())) {
				if (bien.isTemporal()) {
					temporalTemp = "T";
				} else {
					temporalTemp = "V";
				}
				clave.addAttribute("usufructo", temporalTemp, omNs);
			}
			String val = "";
			if (temporalTemp.equals("T")) {
				val = Integer.toString(bien.getAnys());
			} else if (temporalTemp.equals("V")) {
				val = Integer.toString(bien.getEdad());
			}

			clave.setText(val);

			reparto.addChild(clave);



			// Only the first reduction and the first exemption of each asset are collected. They
			// are written later in separate sections, numbered by their place in the collected
			// lists rather than by the asset.
			if (bien.getLlistaReduccions() != null && bien.getLlistaReduccions().size() > 0) {
				reducciones.add(bien.getLlistaReduccions().get(0));
			}
			if (bien.getListaExenciones() != null && bien.getListaExenciones().size() > 0) {
				exenciones.add(bien.getListaExenciones().get(0));
			}
			if (bien.isSeguro()) {
				final OMElement seguro = factory.createOMElement("SeguroVida", omNs);
				seguro.setText("V");
				reparto.addChild(seguro);
			}
			final OMElement porc = factory.createOMElement("Porcentaje", omNs);
			String porcTemp = "";
			// The fraction wins when both of its parts are non-empty, so numerator 1 and
			// denominator 3 give "1/3". Otherwise the percentage is used, so 50 gives "50%".
			if (!"".equals(bien.getFraccionDenominador())&&!"".equals(bien.getFraccionNumerador())) {
				porcTemp = bien.getFraccionNumerador() + "/" + bien.getFraccionDenominador();
			} else {
				porcTemp = bien.getPercentatge() + "%";
			}
			porc.setText(porcTemp);
			reparto.addChild(porc);

			repartos.addChild(reparto);
		}

		// Each section is attached only if it got at least one child, so empty lists produce no
		// empty wrapper elements.
		if (repartos.getChildElements().hasNext()) {
			modelo.addChild(repartos);
		}
		final OMElement red = factory.createOMElement("Reducciones", omNs);
		for (int j = 0; j < reducciones.size(); j++) {
			final OMElement reduccion = factory.createOMElement("Reduccion", omNs);
			reduccion.addAttribute("hoja", Integer.toString(j + 1), omNs);
			// The reduction's codi goes into tipo and its tipus into subtipo, and Hoja660 carries
			// idBien, which links back to the asset's id.
			reduccion.addAttribute("tipo", Integer.toString(((DadesReduccio) reducciones.get(j)).getCodi()), omNs);
			reduccion.addAttribute("subtipo", Integer.toString(((DadesReduccio) reducciones.get(j)).getTipus()), omNs);
			final OMElement hoja = factory.createOMElement("Hoja660", omNs);
			hoja.setText(Integer.toString(((DadesReduccio) reducciones.get(j)).getIdBien()));
			reduccion.addChild(hoja);
			final OMElement valor = factory.createOMElement("Valor", omNs);
			valor.setText(((DadesReduccio) reducciones.get(j)).getValor());
			reduccion.addChild(valor);

			red.addChild(reduccion);
		}
		if (red.getChildElements().hasNext()) {
			modelo.addChild(red);
		}
		final OMElement exs = factory.createOMElement("Exenciones", omNs);
		for (int k = 0; k < exenciones.size(); k++) {
			final OMElement exencion = factory.createOMElement("Exencion", omNs);
			exencion.addAttribute("hoja", Integer.toString(k + 1), omNs);
			final OMElement hoja = factory.createOMElement("Hoja660", omNs);
			hoja.setText(Integer.toString(((DadesExencioQ) exenciones.get(k)).getIdBien()));
			exencion.addChild(hoja);
			final OMElement codigo = factory.createOMElement("Codigo", omNs);
			codigo.setText(((DadesExencioQ) exenciones.get(k)).getClauExencio());
			exencion.addChild(codigo);
			final OMElement desc = factory.createOMElement("Descripcion", omNs);
			desc.setText(((DadesExencioQ) exenciones.get(k)).getDescripcio());
			exencion.addChild(desc);
			final OMElement valor = factory.createOMElement("Valor", omNs);
			valor.setText(((DadesExencioQ) exenciones.get(k)).getValor());
			exencion.addChild(valor);

			exs.addChild(exencion);
		}

		if (exs.getChildElements().hasNext()) {
			modelo.addChild(exs);
		}
		final OMElement donaciones = factory.createOMElement("Donaciones", omNs);
		for (int i = 0; i < this.donacionsAcumulables.size(); i++) {
			final DadesDonacio donacion = (DadesDonacio) this.donacionsAcumulables.get(i);
			final OMElement donacionElement = factory.createOMElement("Donacio", omNs);
			donacionElement.addAttribute("hoja", Integer.toString(i + 1), omNs);
			final OMElement tipo = factory.createOMElement("Tipo", omNs);
			tipo.setText(donacion.getTipus());
			donacionElement.addChild(tipo);

			// Naturaleza and RefCatastral are written only when non-empty. Titulo always carries
			// the title key as an attribute and the percentage followed by "%".
			if (!"".equals(donacion.getNaturaleza())) {
				final OMElement natura = factory.createOMElement("Naturaleza", omNs);
				natura.setText(donacion.getNaturaleza());
				donacionElement.addChild(natura);
			}

			final OMElement titulo = factory.createOMElement("Titulo", omNs);
			titulo.addAttribute("clave",donacion.getClauTitol(), omNs);
			titulo.setText(donacion.getPercentatge() + "%");

			donacionElement.addChild(titulo);
			if (!"".equals(donacion.getRefCatastral())) {
				final OMElement ref = factory.createOMElement("RefCatastral", omNs);
				ref.setText(donacion.getRefCatastral());
				donacionElement.addChild(ref);
			}
			final OMElement desc = factory.createOMElement("Descripcion", omNs);
			desc.setText(donacion.getDescripcio());

			donacionElement.addChild(desc);
			final OMElement valor = factory.createOMElement("Valor", omNs);
			valor.setText(donacion.getValor());
			donacionElement.addChild(valor);
			donaciones.addChild(donacionElement);
		}
		if (donaciones.getChildElements().hasNext()) {
			modelo.addChild(donaciones);
		}

		// This local element has the same name as the field, so the loop reads the list through
		// this.deducciones. Deductions follow the same acquisition-key and percentage rules as
		// Reparto, but have no reductions, exemptions or SeguroVida.
		final OMElement deducciones = factory.createOMElement("Deducciones", omNs);
		for(int i=0;i<this.deducciones.size();i++) {
			final DadesDeduccio650 d=(DadesDeduccio650)this.deducciones.get(i);
			final OMElement deduccion = factory.createOMElement("Deduccion", omNs);
			deduccion.addAttribute("hoja", Integer.toString(i + 1), omNs);
			final OMElement hojaInd = factory.createOMElement("Hoja660", omNs);
			hojaInd.setText(Integer.toString(d.getId()));
			deduccion.addChild(hojaInd);
			final OMElement clave = factory.createOMElement("ClaveAdquisicion",
					omNs);
			clave.addAttribute("tipo", d.getClauAdquisicio(), omNs);
			String temporalTemp = "";
			if (!"P".equals(d.getClauAdquisicio())) {
				if (d.isTemporal()) {
					temporalTemp = "T";
				} else {
					temporalTemp = "V";
				}
				clave.addAttribute("usufructo", temporalTemp, omNs);
			}
			String val = "";
			if (temporalTemp.equals("T")) {
				val = Integer.toString(d.getAnys());
			} else if (temporalTemp.equals("V")) {
				val = Integer.toString(d.getEdad());
			}

			clave.setText(val);

			deduccion.addChild(clave);
			final OMElement porc = factory.createOMElement("Porcentaje", omNs);
			String porcTemp = "";
			if (!"".equals(d.getFraccionDenominador())&&!"".equals(d.getFraccionNumerador())) {
				porcTemp = d.getFraccionNumerador() + "/" + d.getFraccionDenominador();
			} else {
				porcTemp = d.getPercentatge() + "%";
			}

			porc.setText(porcTemp);
			deduccion.addChild(porc);
			deducciones.addChild(deduccion);

		}
		if (deducciones.getChildElements().hasNext()) {
			modelo.addChild(deducciones);
		}
		return modelo;
	}



	// obtiene los localizadores del ws
	public static boolean getLocalizadores650(final ModelTabs tabs, final Shell shell) {
		// For any model type other than "Ordinaria", no call is made and true is returned.
		boolean ok = true;
		final String tipo = tabs.getModel().getType();
		if ("Ordinaria".equals(tipo)) {
			// integracion con wsRecaudaciones para obtener localizadores y
			// codigos de barras.
			final Sm2WSRecaudacionesClient sm2WSClient = new Sm2WSRecaudacionesClient();
			try {
				final int tamano = ((Model660) tabs.getModel()).getDeclarantes()
						.size();
				StringBuilder mDatos = new StringBuilder();
				// Decides whether the parent is sent as a 661 copy or as a 660 copy. The same
				// check picks the header prefix, which is followed by the "modelo<type>.version"
				// property. For type Ordinaria that key is "modeloOrdinaria.version".
				final boolean requiere661 = Utilidades.checkAssetLimits(tabs.getModel());
				AppConfig.load();
				final String url = AppConfig.getProperty("ws.url");
				final Sm2WSClient client = new Sm2WSClient(url);

				String tipoModelo650 = "660";
				if (Utilidades.checkAssetLimits(tabs.getModel())) {
					tipoModelo650="661";
				}
				final String header650 = tipoModelo650 + AppConfig.getProperty("modelo"
						+ ((Model660) tabs.getModel()).getType() + ".version");
				// asignamos el nuevo localizador que sera el padre de todos estos declarantes
				final String nuevoIdPadre =  client.getLocator(header650);
				((Model660) tabs.getModel()).setId(nuevoIdPadre);
				String stringPadre="";
				if (requiere661) {
					// Si se cumplen los requisitos para el 661, se usa un 661
					final Model661 padre661 = ((Model660)tabs.getModel()).copiarModelo660();
					stringPadre = Utilidades.normalizeModel(padre661).toXml()
							.toString();
				} else {
					final Model660 padre660 = (Model660) tabs.getModel();
					final Model660 nuevo660 = ((Model660)tabs.getModel()).copy(padre660);
					stringPadre = Utilidades.normalizeModel(nuevo660).toXml()
							.toString();
				}
				//ya tenemos el padre listo para las llamadas de los hijos
					for (int i = 0; i < tamano && ok; i++) {
					final Model650 d650 = (Model650) ((Model660) tabs.getModel())
							.getDeclarantes().get(i);
					mDatos.append(stringPadre);
					// Normalisation is applied to a copy made by copy(d650), not to the declarant
					// stored in the list.
					final Model650 normalized650 = (Model650) Utilidades
							.normalizeModel(d650.copy(d650));
					mDatos.append(normalized650.toXml((Model660) tabs.getModel())
							.toString());

					logger.debug("MDATOS WS" + mDatos.toString());
					// A duplicate operation gets the fixed id 999999999999 without a locator
					// request. Its barcode is not requested and stays "0".
					String id = "";
					// comprobamos si no es una operacion duplicada
					if (Utilidades.isDuplicateOperation(tabs.getModel(), d650)) {

						// para las operaciones duplicadas le damos el id negro
						id = "999999999999";

					} else {
						id = sm2WSClient.requestLocator(normalized650, null,
								mDatos.toString());

					}
					logger.info("Localizador obtenido:" + id);
					String codigoBarras = "0";
					if (!id.equals("999999999999")) {
						final BarcodeClient bc = new BarcodeClient();
						codigoBarras = bc.getBarcode(id, normalized650,
								mDatos.toString());

					}
					mDatos = new StringBuilder();
					// Success needs an id of at least 12 characters and a non-empty barcode. A
					// duplicate therefore passes, since its fixed id has 12 digits and "0" is
					// non-empty. On success, the declarant's id, its barcode and its row in the
					// declarants table are updated.
					if ((id.length() >= 12) && !"".equals(codigoBarras)) {

						d650.setId(id);
						((Model660) tabs.getModel()).getDeclarantes().set(i, d650);
						d650.setCodigoBarras(codigoBarras);

						// Actualizamos el localizador en la tabla de declarantes.
						((SuccessionTabs) tabs).declarantsPanel.controls.setLocator(i, id);

					} else {
						ok = false;
						String error = "";
						// A short id is reported as a locator error; otherwise the barcode was
						// empty and a barcode error is shown.
						if (id.length() < 12) {
							error = Utilidades.getLabel("error.localizador")
									+ id + Utilidades
											.getLabel("error.localizador2");
						} else {
							error = Utilidades.getLabel("error.codigobarras")
									+ id + Utilidades
											.getLabel("error.codigobarras2");
						}
						final MessageDialog d = new MessageDialog(shell);
						d.show(Utilidades.getMessage(Utilidades
								.getLanguage(), "atencion"), error, 1);
					}
				}
				// Only the parent's locator is cleared; declarants that got locators earlier in
				// the loop keep them.
				if (!ok) {
					// Si ha habido un error en la obtencion del localizador,
					// borramos el
					// localizador.
					((Model660) tabs.getModel()).setId("");
				}
			} catch (final Exception e) {
				ok = false;
				e.printStackTrace();
				// A message starting with "Connection timed out" gives the remote-connection text;
				// any other exception gives the local-connection text.
				String errorMessage = Utilidades.getMessage(Utilidades
						.getLanguage(), "error.ws.conexionlocal");

				// Comprobamos si la conexion ha caducado.
				if (e.getMessage() != null && e.getMessage().startsWith("Connection timed out")) {
					errorMessage = Utilidades.getMessage(Utilidades
							.getLanguage(), "error.ws.conexionremota");
				}

				final MessageDialog d = new MessageDialog(shell);
				d.show(Utilidades.getMessage(Utilidades.getLanguage(),
						"atencion"), errorMessage, 1);
			}
		}
		return ok;
	}

	/**
	 * Comprueba el estado de la autoliquidacion. True si esta pagada, false si
	 * esta pendiente o si no se ha podido realizar la consulta
	 *
	 * @param m660 si se le pasa un modelo de datos lo utiliza; sino utiliza los del ModelTabs de entrada
	 */
	public static boolean refrescar650(final ModelTabs tabs, final Model m660) {

		// pagado holds the result of the latest isPaid call, and pendiente records that any
		// checked declarant was unpaid. The result is therefore true only when at least one
		// declarant has a real locator and every such declarant is paid. With declarants paid,
		// unpaid, paid the result is false; with only 999999999999 ids it is false.
		boolean pagado = false;
		boolean pendiente = false;
		final Sm2WSRecaudacionesClient rc = new Sm2WSRecaudacionesClient();
		Vector declarantes = null;
		// A given model takes precedence over the one in tabs.
		if (m660 != null) {
			declarantes = ((Model660) m660).getDeclarantes();
		} else if (tabs != null) {
			declarantes = ((Model660) tabs.getModel()).getDeclarantes();
		}

		for (Object element : declarantes) {
			final Model650 m650 = (Model650)element;
			// The first three summary fields are passed with the locator to the payment check.
			final String datosImporte[] = Principal.getSummaryFields(m650);
			// Si el localizador es negro no proceso la llamada.
			if (!"999999999999".equals(m650.getId())) {
				pagado = rc.isPaid(m650.getId(),
						datosImporte[0],
						datosImporte[1], datosImporte[2]);
			}

			if (
				(!"999999999999".equals(m650.getId())) && (!pagado)) {
				pendiente = true;
				logger.info("El localizador " + m650.getId() + " no esta pagado.");
			}
		}

		if (pendiente) {
			pagado = false;
		}
		return pagado;
	}

    /**
    * Comprueba si dos declaraciones, tanto el padre como los declarantes, son iguales.
    */
	public static boolean equals(final Model660 modeloSrc, final Model660 modeloTar) {

		// Sizes are compared first, then items position by position, so the same items in a
		// different order count as unequal. Declarants are compared by their casilla tables,
		// assets by property maps, and debts by deduction property maps.
		Vector declarantesSrc =  modeloSrc.getDeclarantes();
		Vector declarantesTar =  modeloTar.getDeclarantes();
		Vector bienesSrc =  modeloSrc.getBens();
		Vector bienesTar =  modeloTar.getBens();
		Vector deudasSrc = modeloSrc.getDeutes();
		Vector deudasTar = modeloTar.getDeutes();

		// compara el tamaño de los vectores
		if (declarantesSrc.size() != declarantesTar.size()) {
			return false;
		}
		if (bienesSrc.size() != bienesTar.size()) {
			return false;
		}
		if (deudasSrc.size() != deudasTar.size()) {
			return false;
		}

		Hashtable htSrc = new Hashtable();
		Hashtable htTar = new Hashtable();
		// Comprueba todos los datos definidos por casillas
		for (int i = 0; i < declarantesSrc.size(); i++) {
			htSrc = ((Model650)declarantesSrc.get(i)).getData();
			htTar = ((Model650)declarantesTar.get(i)).getData();
			if (!Utilidades.sameValues(htSrc, htTar)) {
				return false;
			}
		}
		HashMap  map1 = new HashMap(), map2 = new HashMap();
		// Hacer un bucle por la lista de bienes de los dos modelos
		for (int i = 0; i < bienesSrc.size(); i++) {
			try {
				map1 = (HashMap) Utilidades.toPropertyMap((DadesBe) bienesSrc.get(i));
				map2 = (HashMap) Utilidades.toPropertyMap((DadesBe) bienesTar.get(i));
			} catch (final Exception e) {
				// On a conversion error only a log entry is made, and the comparison below uses
				// whatever the maps held before.
				logger.error("Error: " + e.getMessage());
			}
			if (!Utilidades.sameEntries(map1, map2)) {
				return false;
			}
		}
		HashMap  map3 = new HashMap(), map4 = new HashMap();
		// se hace lo mismo con las deudas
		for (int i = 0; i < deudasSrc.size(); i++) {
			try {
				map3 = (HashMap) Utilidades.deduccioToPropertyMap((DadesDeduccio) deudasSrc.get(i));
				map4 = (HashMap) Utilidades.deduccioToPropertyMap((DadesDeduccio) deudasTar.get(i));
			} catch (final Exception e) {
				logger.error("Error: " + e.getMessage());
			}
			if (!Utilidades.sameEntries(map3, map4)) {
				return false;
			}
		}

		return true;
	}


	public String calculaRecargo() {
		// cogemos la base para calcular el recargo
		final double base = Double.parseDouble(this.getData()
				.get(new Integer(Model6502.casilla280.intValue())).toString());
		String recargo = "";
		final String fpresentacion = this.getData().get(new Integer(Model6502.casilla2.intValue())).toString();

		// Only a 10-character date other than "//" is used; otherwise the empty string is
		// returned.
		if (!"//".equals(fpresentacion) && (fpresentacion.length() == 10)) {
			// la fecha limite la calculamos segun la fecha de presentacion.
			String fLimiteTemp = "";
			// When a casilla 299 entry is present, the deadline comes from getDeadline; otherwise
			// the six-month deadline is used.
			if (this.getData().get(Model6502.casilla299) != null) {
				fLimiteTemp = Utilidades.getDeadline(fpresentacion);
			} else {
				fLimiteTemp = Utilidades.getDeadlineSixMonths(fpresentacion);
			}

			// una cantidad negativa se deja a cero
			double aux = Utilidades.calcInterest(fLimiteTemp,
					this.getData().get(new Integer(Model6502.casilla90.intValue())).toString(), base);
			// A negative result is clamped to 0 before formatting with two decimals.
			if (aux < 0) {
				aux = 0;
			}

			recargo = Utilidades.formatTwoDecimals(aux);
		}

		return recargo;
	}

	public String calculaIntereses() {
		// Unlike calculaRecargo, this always uses the six-month deadline and the detailed interest
		// calculation, and it parses casilla 280 only after the date check.
		final String fechaPresentacion = this.getData().get(new Integer(Model6502.casilla2.intValue())).toString();

		String intereses = "";
		if (!"//".equals(fechaPresentacion) && (fechaPresentacion.length() == 10)) {
			// la fecha limite la calculamos segun la fecha de presentacion.
			final String fLimiteTemp = Utilidades.getDeadlineSixMonths(fechaPresentacion);
			// una cantidad negativa se deja a cero
			final double base = Double.parseDouble(this.getData()
					.get(new Integer(Model6502.casilla280.intValue())).toString());
			double aux = Utilidades.calcInterestDetailed(fLimiteTemp,
					this.getData().get(new Integer(Model6502.casilla90.intValue())).toString(), base);
			if (aux < 0) {
				aux = 0;
			}
			intereses = Utilidades.formatTwoDecimals(aux);
		}
		return intereses;
	}
}
