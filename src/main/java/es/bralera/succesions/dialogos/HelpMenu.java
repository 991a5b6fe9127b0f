package es.bralera.succesions.dialogos;

import es.bralera.succesions.common.Utilidades;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Menu de Ayuda de la ventana principal.
 * Contiene la ayuda general y la ayuda del tipo de declaracion en edicion.
 * Cada opcion abre AyudaDialog, InstruccionesDialog o AcercaDeDialog con su clave.
 */
public final class HelpMenu implements SelectionListener {

	/** Ayuda general: lista de declaraciones, nueva declaracion, lector PDF, conexion, pie. */
	private static final String[] AYUDA_GENERAL = {"ayuda0.menu.8", "ayuda0.menu.9", "ayuda0.menu.7",
			"ayuda0.menu.14", "ayuda0.menu.13"};

	/** Clave de la ventana "Acerca de". */
	private static final String AYUDA_ACERCA_DE = "ayuda0.menu.15";

	/** Ayuda de la autoliquidacion ordinaria (650). */
	private static final String[] AYUDA_ORDINARIA = {"ayuda1.menu.1.1", "ayuda1.menu.11", "ayuda1.menu.5.1",
			"ayuda1.menu.5.2", "ayuda1.menu.5.3.1", "ayuda1.menu.5.3.2", "ayuda1.menu.5.4.1", "ayuda1.menu.5.4.2",
			"ayuda1.menu.5.4.3", "ayuda1.menu.5.5.1", "ayuda1.menu.5.5.2", "ayuda1.menu.5.6.1", "ayuda1.menu.5.6.2",
			"ayuda1.menu.5.6.3", "ayuda1.menu.5.7.1", "ayuda1.menu.5.7.2", "ayuda1.menu.5.8.1", "ayuda1.menu.5.8.2",
			"ayuda1.menu.5.9", "ayuda1.menu.5.9.1", "ayuda1.menu.5.9.2", "ayuda1.menu.10"};

	/** Ayuda de la autoliquidacion simplificada individual (654). */
	private static final String[] AYUDA_SIMPLIFICADA_INDIVIDUAL = {"ayuda1.menu.1.1", "ayuda1.menu.5.1",
			"ayuda1.menu.5.2", "ayuda1.menu.5.3.2", "ayuda1.menu.5.4.1", "ayuda1.menu.5.4.2", "ayuda1.menu.5.4.3",
			"ayuda1.menu.5.5.1", "ayuda1.menu.5.5.2", "ayuda1.menu.5.8.2", "ayuda1.menu.5.9.1", "ayuda1.menu.5.9.2"};

	/** Ayuda de la autoliquidacion simplificada conjunta (655). */
	private static final String[] AYUDA_SIMPLIFICADA_CONJUNTA = {"ayuda3.menu.1.2", "ayuda3.menu.2.3",
			"ayuda3.menu.3.1", "ayuda3.menu.3.2", "ayuda3.menu.3.3", "ayuda3.menu.7.1"};

	/** Ayuda del modelo 653 (usufructo). */
	private static final String[] AYUDA_653 = {"ayuda4.menu.1.1", "ayuda4.menu.1.2", "ayuda4.menu.1.3",
			"ayuda4.menu.2.1", "ayuda4.menu.2.2", "ayuda4.menu.2.3", "ayuda4.menu.3.1", "ayuda4.menu.3.1.1",
			"ayuda4.menu.3.1.2", "ayuda4.menu.3.1.3", "ayuda4.menu.3.1.4", "ayuda4.menu.3.1.5"};

	/** Ayuda del modelo 660 (relacion de bienes). */
	private static final String[] AYUDA_660 = {"ayuda5.menu.1.1", "ayuda5.menu.1.2", "ayuda5.menu.1.3",
			"ayuda5.menu.2.1", "ayuda5.menu.2.2", "ayuda5.menu.3.1", "ayuda5.menu.3.2", "ayuda5.menu.3.3",
			"ayuda5.menu.3.4", "ayuda5.menu.3.5", "ayuda5.menu.3.6", "ayuda5.menu.3.7", "ayuda5.menu.3.8",
			"ayuda5.menu.3.9", "ayuda5.menu.3.10", "ayuda5.menu.4.1", "ayuda5.menu.5.1", "ayuda5.menu.5.2"};

	/** Grupo de la ayuda general. */
	private static final String GENERAL = "general";

	/** Tipos de declaracion (Model.getType()) con su clave de instrucciones. */
	private static final String ORDINARIA = "Ordinaria";
	private static final String SIMPLIFICADA_INDIVIDUAL = "SimplificadaIndividual";
	private static final String SIMPLIFICADA_CONJUNTA = "SimplificadaConjunta";
	private static final String MODELO_653 = "653";
	private static final String MODELO_660 = "660";

	/** Dato de la opcion que indica el dialogo que abre. */
	private static final String DIALOGO = "dialogo";
	private static final String INSTRUCCIONES = "instrucciones";
	private static final String ACERCA_DE = "acercade";

	/** Ventana principal, de la que cuelgan los submenus. */
	private final Shell shell;

	/** Menu de Ayuda de la barra de menus. */
	private final Menu menu;

	/** Elementos anadidos al menu, por grupo (general o tipo de declaracion). */
	private final Hashtable grupos = new Hashtable();

	/**
	 * Constructor. El menu queda vacio hasta que se anade la ayuda.
	 *
	 * @param shell
	 *            Ventana principal
	 * @param menu
	 *            Menu de Ayuda
	 */
	public HelpMenu(final Shell shell, final Menu menu) {
		this.shell = shell;
		this.menu = menu;
	}

	/**
	 * Anade la ayuda general y la opcion "Acerca de".
	 */
	public void addGeneralHelp() {
		// Called twice, the general items would be appended a second time; the group key makes a
		// repeated call do nothing.
		if (grupos.containsKey(GENERAL)) {
			return;
		}
		// Every widget created here, the separator included, goes into the group so
		// clearGeneralHelp disposes all of them.
		final Vector elementos = new Vector();
		for (int i = 0; i < AYUDA_GENERAL.length; i++) {
			// Appended at the end of the menu, after any type submenus, which are always inserted
			// at index 0.
			elementos.add(addItem(menu, AYUDA_GENERAL[i], Utilidades.getHelp(Utilidades.getLanguage(),
					AYUDA_GENERAL[i]), null));
		}
		elementos.add(new MenuItem(menu, SWT.SEPARATOR));
		elementos.add(addItem(menu, AYUDA_ACERCA_DE, Utilidades.getHelp(Utilidades.getLanguage(), AYUDA_ACERCA_DE),
				ACERCA_DE));
		// The group is registered only after all its items exist.
		grupos.put(GENERAL, elementos);
	}

	/**
	 * Quita la ayuda general.
	 */
	public void clearGeneralHelp() {
		clearGroup(GENERAL);
	}

	/**
	 * The second argument is both the data key of the instructions item and the suffix of its
	 * title key, e.g. "titulo.instrucciones.modelo650".
	 */
	public void addOrdinaryHelp() {
		addTypeHelp(ORDINARIA, "650", AYUDA_ORDINARIA);
	}

	public void clearOrdinaryHelp() {
		clearGroup(ORDINARIA);
	}

	public void addSimplifiedIndividualHelp() {
		addTypeHelp(SIMPLIFICADA_INDIVIDUAL, "654", AYUDA_SIMPLIFICADA_INDIVIDUAL);
	}

	public void clearSimplifiedIndividualHelp() {
		clearGroup(SIMPLIFICADA_INDIVIDUAL);
	}

	public void addSimplifiedJointHelp() {
		addTypeHelp(SIMPLIFICADA_CONJUNTA, "655", AYUDA_SIMPLIFICADA_CONJUNTA);
	}

	public void clearSimplifiedJointHelp() {
		clearGroup(SIMPLIFICADA_CONJUNTA);
	}

	public void add653Help() {
		addTypeHelp(MODELO_653, "653", AYUDA_653);
	}

	public void clear653Help() {
		clearGroup(MODELO_653);
	}

	public void add660Help() {
		addTypeHelp(MODELO_660, "660", AYUDA_660);
	}

	public void clear660Help() {
		clearGroup(MODELO_660);
	}

	/**
	 * Quita la ayuda de cualquier tipo de declaracion; la ayuda general se conserva.
	 */
	public void clearSelection() {
		// Keys are gathered first and removed afterwards, so grupos is not modified while its keys
		// are being enumerated.
		final Vector tipos = new Vector();
		for (Enumeration e = grupos.keys(); e.hasMoreElements();) {
			final Object grupo = e.nextElement();
			// GENERAL is the only group kept.
			if (!GENERAL.equals(grupo)) {
				tipos.add(grupo);
			}
		}
		for (int i = 0; i < tipos.size(); i++) {
			clearGroup((String) tipos.get(i));
		}
	}

	/**
	 * Each select method clears first so only the selected type's submenu remains, and so
	 * addTypeHelp does not skip a type that is already present.
	 */
	public void selectSuccession() {
		clearSelection();
		addOrdinaryHelp();
	}

	public void selectSimplifiedIndividual() {
		clearSelection();
		addSimplifiedIndividualHelp();
	}

	public void selectSimplifiedJoint() {
		clearSelection();
		addSimplifiedJointHelp();
	}

	public void select653() {
		clearSelection();
		add653Help();
	}

	public void selectModel660() {
		clearSelection();
		add660Help();
	}

	/**
	 * Anade al principio del menu un submenu con el nombre del modelo, su ayuda y sus instrucciones.
	 *
	 * @param tipo
	 *            Tipo de declaracion (Model.getType())
	 * @param modelo
	 *            Clave del modelo en las instrucciones
	 * @param claves
	 *            Claves de ayuda del modelo
	 */
	private void addTypeHelp(final String tipo, final String modelo, final String[] claves) {
		// A type already shown is not added twice.
		if (grupos.containsKey(tipo)) {
			return;
		}
		final Vector elementos = new Vector();
		// Index 0 places the submenu above the general help and above any items added earlier.
		final MenuItem cascada = new MenuItem(menu, SWT.CASCADE, 0);
		// The message key is "nombreModelo." plus the type, e.g. "nombreModelo.653" for
		// MODELO_653.
		cascada.setText(Utilidades.getMessage(Utilidades.getLanguage(), "nombreModelo." + tipo));
		// The submenu is a child of the shell, not of the cascade item, so it is recorded in the
		// group and disposed explicitly by clearGroup.
		final Menu submenu = new Menu(shell, SWT.DROP_DOWN);
		cascada.setMenu(submenu);
		for (int i = 0; i < claves.length; i++) {
			addItem(submenu, claves[i], Utilidades.getHelp(Utilidades.getLanguage(), claves[i]), null);
		}
		// This separator is not recorded in the group; it belongs to the submenu and goes when the
		// submenu is disposed.
		new MenuItem(submenu, SWT.SEPARATOR);
		addItem(submenu, modelo, Utilidades.getInstruction(Utilidades.getLanguage(), "titulo.instrucciones.modelo"
				+ modelo), INSTRUCCIONES);
		elementos.add(cascada);
		elementos.add(submenu);
		grupos.put(tipo, elementos);
	}

	/**
	 * Crea una opcion del menu.
	 *
	 * @param padre
	 *            Menu que la contiene
	 * @param clave
	 *            Clave que se pasa al dialogo
	 * @param texto
	 *            Texto de la opcion
	 * @param dialogo
	 *            INSTRUCCIONES, ACERCA_DE o null para la ventana de ayuda
	 * @return la opcion
	 */
	private MenuItem addItem(final Menu padre, final String clave, final String texto, final String dialogo) {
		final MenuItem item = new MenuItem(padre, SWT.PUSH);
		item.setText(texto);
		// The untyped data holds the key passed to the dialog. The DIALOGO entry holds which
		// dialog to open, null for the help window.
		item.setData(clave);
		item.setData(DIALOGO, dialogo);
		// The same listener instance serves every item; widgetSelected tells the items apart by
		// their data.
		item.addSelectionListener(this);
		return item;
	}

	/**
	 * Quita del menu los elementos de un grupo.
	 *
	 * @param grupo
	 *            Grupo a quitar
	 */
	private void clearGroup(final String grupo) {
		// remove both detaches the group and returns its widgets. An unknown or already cleared
		// group returns null and nothing happens.
		final Vector elementos = (Vector) grupos.remove(grupo);
		if (elementos == null) {
			return;
		}
		for (int i = 0; i < elementos.size(); i++) {
			final Widget w = (Widget) elementos.get(i);
			// Skips widgets already disposed, e.g. by an earlier entry of the same group, so
			// dispose is never called twice.
			if (!w.isDisposed()) {
				w.dispose();
			}
		}
	}

	/**
	 * Abre el dialogo de la opcion seleccionada con su clave.
	 *
	 * @param e
	 *            Evento de seleccion
	 */
	public void widgetSelected(final SelectionEvent e) {
		// Every item created by addItem carries a String key, so the cast holds for them.
		final String clave = (String) e.widget.getData();
		final Object dialogo = e.widget.getData(DIALOGO);
		if (INSTRUCCIONES.equals(dialogo)) {
			InstruccionesDialog.showInstructions(clave);
		} else if (ACERCA_DE.equals(dialogo)) {
			AcercaDeDialog.showAbout(clave);
		} else {
			AyudaDialog.showHelp(clave);
		}
	}

	/**
	 * Default selection is ignored; only widgetSelected opens a dialog.
	 */
	public void widgetDefaultSelected(final SelectionEvent e) {
	}
}
