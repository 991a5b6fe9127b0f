/*
 * Represents one 655 declarant model and turns its form data and its vector of DadesDeclarant
 * entries into an Axiom "Modelo" XML element, placing the declarants in "Declarantes" sheets of at
 * most six each. Static helpers work on the Model660 held by a ModelTabs or passed in directly.
 * getLocalizadores655 serialises a copy of the parent 660 or 661 model and of its first 655
 * declarant model, sends both to the locator and barcode web services, and writes the returned
 * locator back into the model and the UI. refrescar655 asks the payments service whether that
 * first declarant model is paid. equals compares two Model660 instances by their declarants, goods
 * and debts, position by position. clone and copy give the duplicate its own declarant vector,
 * while the elements stay shared.
 */
package es.bralera.succesions.model655.beans;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.declarant.DeclarantesPanel;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.ui.JointSimplifiedTabs;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.ModelTabs;
import es.bralera.succesions.ui.Principal;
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


public class Model655 extends Model implements Cloneable {

	private static final long serialVersionUID = 5686339045951335757L;
	/**
	 * Starts empty and is read only through getIdPadre. toXml writes it as the "padre" attribute
	 * as it stands, while toXml(String) uses its argument instead whenever this is null or empty.
	 */
	private String localizadorPadre = "";
	private static final Logger logger = Logger.getLogger(Model655.class);

	/**
	 * Vector de Objetos DadosDeclarant
	 */
	private Vector declarants = new Vector();

	public Vector getDeclarants() {
		return declarants;
	}

	public void setDeclarants(Vector declarants) {
		this.declarants = declarants;
	}

	public String getIdPadre() {
		return localizadorPadre;
	}

	/*-----------Constructores-----------------*/

	public Model655(String id, Hashtable datos) {
		this("655", id, datos);
	}

	public Model655(String tipo, String id, Hashtable datos) {
		super(tipo, id, datos);
	}

	public Model655(String tipo, String id, String datos) {
		super(tipo, id, datos);
	}

	@Override
	public String toString() {
		String cad = "";
		cad = cad + "\nTipo: " + this.getType();
		cad = cad + "\nIdentificador: " + this.getId();
		cad = cad + "\nEstado: " + this.getEstado() + "(" + this.getEstado()
				+ ")";
		cad = cad + "\nDatos: " + this.getData();
		if (declarants != null) {
			cad = cad + "\n---------DECLARANTES-------------";
			for (int i = 0; i < declarants.size(); i++) {
				cad = cad + "\n " + declarants.size() + ")";
				declarants.get(i);
			}
		}
		return cad;

	}

	@Override
	public boolean guardar(String usuario) {
		try {
			return super.guardar(this, usuario);
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Works on the argument, not on this instance. It calls clone, which already copies the
	 * vector, and then gives the copy a second clone of the argument's vector. Vector.clone is
	 * shallow, so the original and the copy share the same DadesDeclarant objects.
	 */
	public Model655 copy(Model655 model655) {
		Model655 copiaModel655 = (Model655) model655.clone();
		copiaModel655.setDeclarants((Vector) model655.getDeclarants().clone());

		return copiaModel655;
	}

	/**
	 * Writes the attributes tipo, padre and versionXML, then C00 with the model id, then one C
	 * element per kept form field in ascending key order, then the declarant sheets.
	 */
	@Override
	public OMElement toXml() {

		Hashtable dadesFormulario;
		Vector vectorOrdenat;
		OMElement dadesDeclarantElement;
		int hojaDeclarantesActual = 1;
		OMElement xmlElement = null;
		OMElement dadesDeclarantsElement = null;

		OMFactory fac = OMAbstractFactory.getOMFactory();
		// An empty namespace URI and prefix leave every element and attribute unqualified.
		OMNamespace omNs = fac.createOMNamespace("", "");

		xmlElement = fac.createOMElement("Modelo", omNs);
		xmlElement.addAttribute("tipo", getType(), omNs);
		xmlElement.addAttribute("padre", getIdPadre(), omNs);
		xmlElement.addAttribute("versionXML", "1.0", omNs);

		OMElement dadesElem = fac.createOMElement("C00", omNs);
		dadesElem.setText(this.getId());
		xmlElement.addChild(dadesElem);

		dadesFormulario = this.getData();

		// Para que vayan ordenados
		vectorOrdenat = new Vector(dadesFormulario.keySet());
		// The keys are cast to Integer below, so the sort is numeric: key 2 is written before key
		// 10. Every value must be a String for the cast on the next lines to hold.
		Collections.sort(vectorOrdenat);

		for (Enumeration e = vectorOrdenat.elements(); e.hasMoreElements();) {
			Integer codi = (Integer) e.nextElement();
			String valor = (String) dadesFormulario.get(codi);
			// No se incluyen los combos que no se han seleccionado.
			if ((valor.length() > 0) && (!codi.toString().startsWith("999"))
					&& (!valor.equals("//"))
					&& (!valor.equals(Utilidades.getString("combo.seleccionar")))) {
				dadesElem = fac.createOMElement("C" + codi.toString(), omNs);
				dadesElem.setText(valor);
				xmlElement.addChild(dadesElem);
			}
		}

		// Declarant fields are numbered on from C100 inside a sheet, with 14 codes per declarant.
		// The first declarant on a sheet uses C100 to C113, the second C114 to C127, the third
		// starts at C128. cont goes back to 100 when a new sheet starts.
		int cont = 100;
		dadesDeclarantsElement = fac.createOMElement("Declarantes", omNs);
		dadesDeclarantsElement.addAttribute("hoja", Integer
				.toString(hojaDeclarantesActual), omNs);
		for (int i = 0; i < this.declarants.size(); i++) {
			DadesDeclarant dadesDeclarant = (DadesDeclarant) this.declarants
					.get(i);
			dadesDeclarantElement = fac.createOMElement("Declarante", omNs);

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getNif());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getApellidos());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getSiglas());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getVia());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			// Numero, letra, escalera, piso and puerta are left out only when they equal the empty
			// string. cont still advances, so the fields that follow keep their codes: with no
			// numero, letra is still C105 for the first declarant. A null value does not match ""
			// and is passed to setText.
			if (!"".equals(dadesDeclarant.getNumero())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getNumero());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getLetra())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getLetra());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getEscalera())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getEscalera());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getPiso())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getPiso());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getPuerta())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getPuerta());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getTelefono());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getMunicipio());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getProvincia());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getCp());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getParentesco());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesDeclarantsElement.addChild(dadesDeclarantElement);

			//Si ya tenemos seis declarantes metemos los declarantes pendientes
			//en una hoja nueva (tenemos un máximo de 6 declarantes por hoja).
			if ((i + 1) % 6 == 0) {
				xmlElement.addChild(dadesDeclarantsElement);
				cont = 100;
				hojaDeclarantesActual++;
				dadesDeclarantsElement = fac.createOMElement("Declarantes",
						omNs);
				dadesDeclarantsElement.addAttribute("hoja", Integer
						.toString(hojaDeclarantesActual), omNs);
			}
		}
		//Si en la ultima hoja tenemos declarantes pendientes de añadir
		if (dadesDeclarantsElement.getChildElements().hasNext()) {
			xmlElement.addChild(dadesDeclarantsElement);
		}

		return xmlElement;
	}

	/**
	 * Builds the same XML as toXml(), except that the "padre" attribute takes the given id when
	 * localizadorPadre is null or empty. getLocalizadores655 calls it with the parent model's
	 * freshly assigned locator.
	 */
	public OMElement toXml(String id) {

		Hashtable dadesFormulario;
		Vector vectorOrdenat;
		OMElement dadesDeclarantElement;
		int hojaDeclarantesActual = 1;
		OMElement xmlElement = null;
		OMElement dadesDeclarantsElement = null;

		OMFactory fac = OMAbstractFactory.getOMFactory();
		OMNamespace omNs = fac.createOMNamespace("", "");

		xmlElement = fac.createOMElement("Modelo", omNs);
		xmlElement.addAttribute("tipo", getType(), omNs);
		if (getIdPadre() == null || "".equals(getIdPadre()))
			xmlElement.addAttribute("padre", id, omNs);
		else
			xmlElement.addAttribute("padre", getIdPadre(), omNs);
		xmlElement.addAttribute("versionXML", "1.0", omNs);

		OMElement dadesElem = fac.createOMElement("C00", omNs);
		dadesElem.setText(this.getId());
		xmlElement.addChild(dadesElem);

		dadesFormulario = this.getData();

		// Para que vayan ordenados
		vectorOrdenat = new Vector(dadesFormulario.keySet());
		Collections.sort(vectorOrdenat);

		for (Enumeration e = vectorOrdenat.elements(); e.hasMoreElements();) {
			Integer codi = (Integer) e.nextElement();
			String valor = (String) dadesFormulario.get(codi);
			// No se incluyen los combos que no se han seleccionado.
			if ((valor.length() > 0) && (!codi.toString().startsWith("999"))
					&& (!valor.equals("//"))
					&& (!valor.equals(Utilidades.getString("combo.seleccionar")))) {
				dadesElem = fac.createOMElement("C" + codi.toString(), omNs);
				dadesElem.setText(valor);
				xmlElement.addChild(dadesElem);
			}
		}

		int cont = 100;
		dadesDeclarantsElement = fac.createOMElement("Declarantes", omNs);
		dadesDeclarantsElement.addAttribute("hoja", Integer
				.toString(hojaDeclarantesActual), omNs);
		for (int i = 0; i < this.declarants.size(); i++) {
			DadesDeclarant dadesDeclarant = (DadesDeclarant) this.declarants
					.get(i);
			dadesDeclarantElement = fac.createOMElement("Declarante", omNs);

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getNif());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getApellidos());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getSiglas());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getVia());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			if (!"".equals(dadesDeclarant.getNumero())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getNumero());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getLetra())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getLetra());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getEscalera())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getEscalera());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getPiso())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getPiso());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			if (!"".equals(dadesDeclarant.getPuerta())) {
				dadesElem = fac.createOMElement("C" + cont, omNs);
				dadesElem.setText(dadesDeclarant.getPuerta());
				dadesDeclarantElement.addChild(dadesElem);
			}
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getTelefono());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getMunicipio());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getProvincia());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getCp());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesElem = fac.createOMElement("C" + cont, omNs);
			dadesElem.setText(dadesDeclarant.getParentesco());
			dadesDeclarantElement.addChild(dadesElem);
			cont++;

			dadesDeclarantsElement.addChild(dadesDeclarantElement);

			//Si ya tenemos seis declarantes metemos los declarantes pendientes
			//en una hoja nueva (tenemos un máximo de 6 declarantes por hoja).
			if ((i + 1) % 6 == 0) {
				xmlElement.addChild(dadesDeclarantsElement);
				cont = 100;
				hojaDeclarantesActual++;
				dadesDeclarantsElement = fac.createOMElement("Declarantes",
						omNs);
				dadesDeclarantsElement.addAttribute("hoja", Integer
						.toString(hojaDeclarantesActual), omNs);
			}
		}
		//Si en la ultima hoja tenemos declarantes pendientes de añadir
		if (dadesDeclarantsElement.getChildElements().hasNext()) {
			xmlElement.addChild(dadesDeclarantsElement);
		}

		return xmlElement;
	}

	/**
	 * 
	 * Obtiene el localizador del padre y del declarante
	 * 
	 * @param tabs
	 * @param shell
	 */
	public static boolean getLocalizadores655(ModelTabs tabs, Shell shell) {
		Sm2WSRecaudacionesClient sm2WSCliente = new Sm2WSRecaudacionesClient();
		boolean devp = true;
		try {
			// Localizador del padre: 660 o 661
			boolean corrD = Utilidades.isModel661(tabs.getModel());
			String xml = "";
			AppConfig.load();
			Sm2WSClient sm2WS = new Sm2WSClient(AppConfig
					.getProperty("ws.url"));
			// The locator prefix is "661" or "660", followed by the configured version for the
			// model's own type. For a model of type "660", the property read is
			// "modelo660.version".
			String localitzadorPare = sm2WS.getLocator((Utilidades.isModel661(tabs.getModel()) ? "661" : "660")
					+ AppConfig.getProperty("modelo"
							+ tabs.getModel().getType()
							+ ".version"));

			tabs.getModel().setId(localitzadorPare);
			if (corrD) {
				Model661 padre = ((Model660) tabs.getModel()).copiarModelo660();
				xml = Utilidades.prepararModelo(padre).toXml().toString();
			} else {
				Model660 model660 = (Model660) tabs.getModel();
				Model660 mk = ((Model660) tabs.getModel()).copy(model660);
				xml = Utilidades.prepararModelo(mk).toXml().toString();
			}

			StringBuilder mdatos = new StringBuilder();
			mdatos.append(xml);

			// Localizador del declarante
			Model655 declarante = (Model655) ((Model660) tabs.getModel())
					.getDeclarantes().get(0);
			Model655 copia = declarante.copy(declarante);
			Model655 hijo = (Model655) Utilidades.prepararModelo(copia);

			mdatos.append(hijo.toXml(((Model660) tabs.getModel()).getId())
					.toString());

			logger.debug("MDATOS WS 655: " + mdatos.toString());

			// The declarant's locator is requested with the prepared copy as the model and the
			// concatenated parent-plus-declarant XML as the data.
			String devvalor = sm2WSCliente.requestLocator(hijo, null, mdatos.toString());
			logger.info("Localizador obtenido:" + devvalor);
			// Obtiene el código de barras
			BarcodeClient barcode = new BarcodeClient();
			String code = barcode.getBarcode(devvalor, hijo, mdatos.toString());
			// A locator shorter than 12 characters takes priority in choosing the message. The
			// barcode message is shown only when the locator is long enough but the barcode is
			// empty.
			if (devvalor.length() < 12 || "".equals(code)) {
				String msgError = "";
				devp = false;
				if (devvalor.length() < 12) {
					msgError = Utilidades.getString("error.localizador")
							+ devvalor
							+ Utilidades.getString("error.localizador2");
				} else {
					msgError = Utilidades.getString("error.codigobarras")
							+ devvalor
							+ Utilidades.getString("error.codigobarras2");
				}
				MessageDialog message = new MessageDialog(shell);
				message.show(Utilidades.getMessage(Utilidades.getLocale(),
						"atencion"), msgError, 1);

			} else {
				// The id and barcode are set on the original declarant model, not on the copy that
				// was serialised. set(0, …) stores that same object back in the list.
				declarante.setId(devvalor);
				((Model660) tabs.getModel()).getDeclarantes().set(0, declarante);
				declarante.setCodigoBarras(code);
				DeclarantesPanel panel = ((JointSimplifiedTabs) tabs).declarantsPanel.declarantesListPanel;
				// A failure to update row 0, column 3 of the declarants table is ignored, so the
				// hidden text field below is still set.
				try {
					panel.table.getItem(0).setText(3, devvalor);
				} catch (Exception ignored) {
					// se ignora
				}
				((JointSimplifiedTabs) tabs).generalPanel.declarantePanel.hiddenText
						.setText(devvalor);
			}

			// On a rejected locator or barcode, the parent id assigned at the start is cleared to
			// the empty string. The exception path below does not reset it.
			if (!devp) {
				tabs.getModel().setId("");
			}

		} catch (Exception e) {
			devp = false;
			logger.debug("error en getLocalizadores655 " + e.getMessage());
			logger.error("error en getLocalizadores655 " + e.getMessage());
			e.printStackTrace();
			String msgErr = "";
			msgErr = Utilidades.getMessage(Utilidades.getLocale(),
					"error.ws.conexionlocal");
			// A message starting with "Connection timed out" switches the dialog to the
			// remote-connection error. Any other exception, or a null message, keeps the
			// local-connection error.
			if (e.getMessage() != null && e.getMessage().startsWith("Connection timed out")) {
				msgErr = Utilidades.getMessage(Utilidades.getLocale(),
						"error.ws.conexionremota");
			}
			MessageDialog message = new MessageDialog(shell);
			message.show(Utilidades.getMessage(Utilidades.getLocale(),
					"atencion"), msgErr, 1);
		}

		return devp;
	}

	//------------------------------------------------------------------

	public static boolean refrescar655(ModelTabs tabs, Model model) {
		Model655 d = null;
		Sm2WSRecaudacionesClient sm2WSCliente = new Sm2WSRecaudacionesClient();
		if (model != null) {
			d = (Model655) ((Model660) model).getDeclarantes().get(0);
		} else if (tabs != null) {
			d = (Model655) ((Model660) tabs.getModel()).getDeclarantes().get(0);
		}
		String[] datos = Principal.getSummaryFields(d);
		return sm2WSCliente.isPaid(d.getId(), datos[0], datos[1], datos[2]);
	}

	/**
	 * Compares by position, not by content regardless of order. The declarant lists, goods and
	 * debts must match in size first, and then each pair at the same index must give equal maps.
	 * For example, the same two goods stored in swapped order make the result false.
	 */
	public static boolean equals(Model660 model660Uno, Model660 model660Dos) {
		Vector declarants660 = model660Uno.getDeclarantes();
		Vector declarants660Padre = model660Dos.getDeclarantes();
		Vector bens660 = model660Uno.getBens();
		Vector bens660Padre = model660Dos.getBens();
		Vector deutes660 = model660Uno.getDeutes();
		Vector deutes660Padre = model660Dos.getDeutes();

		if (declarants660.size() != declarants660Padre.size()) {
			return false;
		}

		if (bens660.size() != bens660Padre.size()) {

			return false;
		}

		if (deutes660.size() != deutes660Padre.size()) {
			return false;
		}

		Hashtable dX = new Hashtable();
		Hashtable dY = new Hashtable();

		HashMap hKey660 = new HashMap();
		HashMap hPadre660 = new HashMap();
		for (int i = 0; i < declarants660.size(); i++) {
			Vector declarant = ((Model655) declarants660.get(i)).getDeclarants();
			Vector declarantPadre = ((Model655) declarants660Padre.get(i)).getDeclarants();
			// Each pair of 655 models must hold the same number of DadesDeclarant entries. Each
			// entry is then compared field by field through its map form.
			if (declarant.size() != declarantPadre.size()) {
				return false;
			} else {
				for (int j = 0; j < declarant.size(); j++) {
					try {
						hKey660 = (HashMap) Utilidades.toMap(declarant.get(j));
						hPadre660 = (HashMap) Utilidades.toMap(declarantPadre.get(j));
					} catch (Exception e) {
						logger.error(e.getMessage());
					}
					
					if (!Utilidades.compareMaps(hKey660, hPadre660)) {
						return false;
					}

				}

			}
		}
		


		HashMap bX = new HashMap();
		HashMap bY = new HashMap();
		// The element count was already checked equal above, so the get on the second list stays
		// in range.
		for (int i = 0; i < bens660.size(); i++) {
			try {
				bX = (HashMap) Utilidades.toMap((DadesBe) bens660.get(i));
				bY = (HashMap) Utilidades.toMap((DadesBe) bens660Padre.get(i));
			} catch (Exception e) {
				logger.error("Error: " +e.getMessage());
			}
			if (!Utilidades.compareMaps(bX, bY)) {
				return false;
			}
		}

		HashMap dedX = new HashMap();
		HashMap dedY = new HashMap();
		for (int i = 0; i < deutes660.size(); i++) {
			try {
				dedX = (HashMap) Utilidades.toMap((DadesDeduccio) deutes660.get(i));
				dedY = (HashMap) Utilidades.toMap((DadesDeduccio) deutes660Padre.get(i));
			} catch (Exception e) {
				logger.error("Error: " +e.getMessage());
			}
			if (!Utilidades.compareMaps(dedX, dedY)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Calls the inherited clone and then gives the duplicate its own copy of the declarant vector,
	 * so adding or removing declarants on one does not affect the other. Any exception is reported
	 * on standard output, and null is returned.
	 */
	@Override
	public Object clone() {
		Model655 md = null;

		try {
			// -----------importante este clone es del super --------
			md = (Model655) super.clone();
			md.setDeclarants((Vector) declarants.clone());
		} catch (Exception e) {
			System.out.println(" no se puede duplicar");
		}

		return md;

	}

}
