package es.bralera.succesions.xml;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the program's data tables (the XML files under xml/ on the class path) once, the first
 * time the instance is asked for, and hands them out as Vectors. Each element child of a file's
 * root is one record, passed as its child NodeList to the constructor of the table's class.
 * The Vectors are shared: callers that sort them sort them for everyone.
 */
public final class DataManager {
	
	/**
	 * Set only by getInstance, under the class lock. Every static getter goes through getInstance.
	 */
	private static DataManager instance = null;
	
	private Vector kinships;
	private Vector roadTypes;
	private Vector taxOffices;
	private Vector propertyNatures;
	private Vector propertyTypes;
	private Vector declarationTypes;
	private Vector donorTitles;
	private Vector provinces;
	private Vector clavesAdquisicion;
	private Vector deducciones;
	private Vector reductionRules;
	private Vector taxParameters;
	private Vector coeficientesPatrimonio;
	private Vector gruposPatrimonio;
	private Vector interestRecords;
	private Vector monthlyPercentages;
	private Vector municipiosOficina;
	
	/**
	 * Files load in this order, and the first failure stops the rest. The exception leaves
	 * instance null, so the next getInstance call starts the whole load again.
	 */
	private DataManager() {
		super();
		kinships = load("parentescos.xml", Kinship.class);
		roadTypes = load("tipos_via.xml", RoadType.class);
		taxOffices = load("oficinas.xml", TaxOffice.class);
		propertyNatures = load("naturalezas_bien.xml", PropertyNature.class);
		propertyTypes = load("tipos_bien.xml", PropertyType.class);
		declarationTypes = load("tipos_declaracion.xml", DeclarationType.class);
		donorTitles = load("titulos.xml", DonorTitle.class);
		provinces = load("provincias.xml", ProvinceList.class);
		clavesAdquisicion = load("claves_adquisicion.xml", ClaveAdquisicion.class);
		deducciones = load("deducciones.xml", Deduccion.class);
		reductionRules = load("reducciones.xml", ReductionRule.class);
		taxParameters = load("escalas.xml", TaxParameters.class);
		// Newest first: the calculators keep the first record they meet for each pair of groups.
		coeficientesPatrimonio = load("coeficientes_patrimonio.xml", CoeficientePatrimonio.class);
		gruposPatrimonio = load("grupos_patrimonio.xml", GrupoPatrimonio.class);
		interestRecords = load("intereses_demora.xml", InterestRecord.class);
		monthlyPercentages = load("recargos_mes.xml", MonthlyPercentage.class);
		// The records of municipios_oficina.xml are built as Province, not as ProvinceList.
		municipiosOficina = load("municipios_oficina.xml", Province.class);
	}
	
	/**
	 * Synchronized so that two threads cannot both build the tables.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
	
	/**
	 * Reads xml/&lt;fileName&gt; from the class path and builds one recordClass per element child of
	 * the root. A missing or malformed file stops the program's start with the file's name.
	 */
	private static Vector load(String fileName, Class recordClass) {
		Vector result = new Vector();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no se resuelven entidades externas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The leading slash makes the path start at the class path root, not at this class's
			// package. A missing file gives null here, and parse then throws.
			InputStream is = DataManager.class.getResourceAsStream("/xml/" + fileName);
			Document doc = builder.parse(is);
			is.close();
			NodeList records = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < records.getLength(); i++) {
				Node record = records.item(i);
				// The whitespace text between records is skipped. Only element children become
				// records.
				if (record.getNodeType() == Node.ELEMENT_NODE) {
					// Each record class must have a public constructor taking one NodeList, or
					// loading stops. An exception thrown inside that constructor arrives wrapped
					// and is caught below.
					result.add(recordClass.getConstructor(new Class[] {NodeList.class})
							.newInstance(new Object[] {record.getChildNodes()}));
				}
			}
		} catch (Exception e) {
			// Checked and unchecked failures are wrapped alike. The message carries the file name
			// and e's class and message.
			throw new IllegalStateException("Error loading xml/" + fileName + ": " + e, e);
		}
		return result;
	}
	
	/**
	 * The rows of the tax scale for a kinship group (ZGRUPO) that are in force on a date: among the
	 * rows of that group whose ZFECUTILTES (dd/MM/yyyy) is not after the date, those with the
	 * latest ZFECUTILTES, in file order (ascending ZBASEHAST). Empty if none is in force.
	 */
	public static Vector getByDate(int grupo, Calendar date) {
		Vector result = new Vector();
		Vector rows = getInstance().taxParameters;
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Integer group = Integer.valueOf(grupo);
		try {
			Date inForce = null;
			// First pass: find the latest start date, not after the date, among the group's rows.
			// Example: rows from 01/01/2010 and 01/01/2020 with a date of 15/06/2015 give
			// 01/01/2010.
			for (int i = 0; i < rows.size(); i++) {
				TaxParameters row = (TaxParameters) rows.get(i);
				Date from = format.parse(row.getUtilDate());
				// A row that starts on the very day of the date counts, because parsed dates fall
				// at midnight and !after includes equality.
				if (row.getGroups().contains(group) && !from.after(date.getTime())
						&& (inForce == null || from.after(inForce))) {
					inForce = from;
				}
			}
			// Second pass: collect every row of that start date in file order. It is skipped when
			// nothing is in force, which leaves the result empty.
			for (int i = 0; inForce != null && i < rows.size(); i++) {
				TaxParameters row = (TaxParameters) rows.get(i);
				// Rows of other groups with the same start date are left out.
				if (row.getGroups().contains(group) && format.parse(row.getUtilDate()).equals(inForce)) {
					result.add(row);
				}
			}
		} catch (java.text.ParseException e) {
			throw new IllegalStateException("Bad ZFECUTILTES in xml/escalas.xml: " + e.getMessage(), e);
		}
		return result;
	}
	
	public static Vector getCoeficientesPatrimonio() {
		return getInstance().coeficientesPatrimonio;
	}
	
	public static Vector getMunicipiosOficina() {
		return getInstance().municipiosOficina;
	}
	
	/**
	 * Returns the same Vector as getKinships.
	 */
	public static Vector getParentescosCausante() {
		return getInstance().kinships;
	}
	
	public static Vector getReducciones() {
		return getInstance().reductionRules;
	}
	
	/**
	 * Late-payment interest rates (InterestRecord), oldest first.
	 */
	public static Vector getInterestRecords() {
		return getInstance().interestRecords;
	}
	
	/**
	 * Surcharge percentage by month of delay (MonthlyPercentage), in month order.
	 */
	public static Vector getMonthlyPercentages() {
		return getInstance().monthlyPercentages;
	}
	
	public final Vector getKinships() {
		return kinships;
	}
	
	public final Vector getPropertyNatures() {
		return propertyNatures;
	}
	
	/**
	 * Returns the same Vector as getPropertyNatures.
	 */
	public final Vector getNaturalezaBien() {
		return propertyNatures;
	}
	
	public final Vector getPropertyTypes() {
		return propertyTypes;
	}
	
	/**
	 * Returns the same Vector as getPropertyTypes.
	 */
	public final Vector getTiposBienes() {
		return propertyTypes;
	}
	
	public final Vector getReductionRules() {
		return reductionRules;
	}
	
	public final Vector getGruposPatrimonio() {
		return gruposPatrimonio;
	}
	
	public final Vector getClavesAdquisicion() {
		return clavesAdquisicion;
	}
	
	public final Vector getDeducciones() {
		return deducciones;
	}
	
	public final Vector getDeclarationTypes() {
		return declarationTypes;
	}
	
	public final Vector getDonorTitles() {
		return donorTitles;
	}
	
	public final Vector getProvinces() {
		return provinces;
	}
	
	public final Vector getRoadTypes() {
		return roadTypes;
	}
	
	public final Vector getTaxOffices() {
		return taxOffices;
	}
	
}
