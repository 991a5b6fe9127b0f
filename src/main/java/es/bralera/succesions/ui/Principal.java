/*
 * Runs the main SWT window of a declaration program: main builds the shell, menus and toolbar,
 * shows the saved-file list or the new-declaration chooser, and runs the event loop. Loading a
 * file builds a type-specific ModelTabs controller on a fresh tab folder. It also keeps
 * currentModel from the controls, savedModel as the last saved copy, and updatedModel as cloned
 * lists for change checks. Request flags (reset, send, pay and their results) steer saveModel,
 * which moves the state among iniciado, validado, enviado, no_pagado and pagado, saves, clears
 * every flag and lets updateButtons enable the matching items.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Model6502;
import es.bralera.succesions.common.Model653;
import es.bralera.succesions.common.Model6542;
import es.bralera.succesions.common.Model655Builder;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.HelpMenu;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.payment.PaymentActions;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.model660.beans.DadesBeAjuar;
import es.bralera.succesions.model660.beans.DadesBeTipusN;
import es.bralera.succesions.model660.beans.DadesDeduccio;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.model661.beans.Model661;
import es.bralera.succesions.ws.Sm2WSClient;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;
import es.bralera.succesions.xml.DataDirectory;
import es.melsano.utilidades.ArrayOfString;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Panel inicial.
 */
public class Principal implements MouseListener {
    /**
     * Layout size keys. currentBounds points at one of them, and the panels compare it by
     * reference (==), not by value.
     */
    private static final Rectangle SIZE_774_448 = new Rectangle(0, 0, 774, 448);
    private static final Rectangle SIZE_774_620 = new Rectangle(0, 0, 774, 620);
    /**
     * Same size as SIZE_774_448 but a separate object, so a test for currentBounds ==
     * SIZE_774_448_ALT takes its own layout branch. main assigns it when the screen resolution is
     * above 120 dpi.
     */
    private static final Rectangle SIZE_774_448_ALT = new Rectangle(0, 0, 774, 448);
    /**
     * Separate object of the same size as SIZE_774_620. main picks it for a screen resolution
     * above 96 and at most 120 dpi.
     */
    private static final Rectangle SIZE_774_620_ALT = new Rectangle(0, 0, 774, 620);
    /**
     * Chosen by main on macOS. No layout test names it, so the panels take their final else
     * branch, the same one used for SIZE_774_620.
     */
    private static final Rectangle SIZE_774_600 = new Rectangle(0, 0, 774, 600);
    /**
     * Layout chosen once in main before any panel is built. Its height plus 118 sets the main
     * shell height, and it is passed to every controller. It stays SIZE_774_448 when none of
     * main's tests match, for example at 96 dpi on a screen exactly 800 pixels wide.
     */
    public static Rectangle currentBounds = SIZE_774_448;
    Shell mainShell;
    Shell saveShell;
    Text fileNameText = null;
    Table declarationTable = null;
    private Button newButton = null;
    Button modifyButton = null;
    Button deleteButton = null;
    private Button exitButton = null;
    Shell validationShell = null;
    Text validationText = null;
    Button validationUpdateButton = null;
    Button validationAcceptButton = null;
    Button refreshButton = null;
    /**
     * Messages returned by the controller's last validate call; validateDeclaration lists them in
     * the side window, one per line.
     */
    private Vector validationErrors = new Vector();
    /**
     * Backing map handed to the empty currentModel that exists before any declaration is loaded.
     */
    private Hashtable dataMap = new Hashtable();
    /**
     * Type-specific panel controller for the open declaration, null while the list or chooser page
     * is shown. The save, validate, print and payment methods all call it, and loadDeclaration
     * reads its null value to know which help entries to remove.
     */
    ModelTabs controller = null;
    /**
     * Replaced by the loaded model in loadDeclaration and by controller.getModel() on each save
     * and modification check. Its type string picks the branch in the payment, reset and copy
     * helpers.
     */
    Model currentModel = new Model("", "", dataMap); // Modelo actual en los controles actuales
    /**
     * Copy made with Model.copy after each load and each plain save. hasModifiedDeclaration
     * compares the live model with it, and saveDeclaration passes it to hasChanges.
     */
    Model savedModel = null; // Modelo guardado con el estado actual
    /**
     * Built by updateModelCopy from clones of the declarant, asset and debt lists. hasChanges
     * compares it with the live model through the equals of Model650, Model654 or Model655.
     */
    private Model660 updatedModel = null; // Modelo comparativa
    /**
     * Set by selectLanguage to es, ca or xx, and used as the language of every message key looked
     * up here.
     */
    String languageCode = null;
    private AppConfig settings = AppConfig.getInstance();
    // Menu de la aplicacion
    private Menu menuBar;
    private Menu fileMenu;
    private Menu validateMenu;
    private Menu helpMenu = null;
    private MenuItem fileMenuItem;
    private MenuItem validateMenuItem;
    private MenuItem helpMenuItem;
    MenuItem newItem;
    MenuItem saveItem;
    MenuItem saveAsItem;
    MenuItem exitItem;
    MenuItem loadItem;
    MenuItem closeItem;
    MenuItem validateItem = null;
    private MenuItem configItem;
    private MenuItem connectionItem = null;
    MenuItem printDraftItem;
    MenuItem printLocatorItem;
    MenuItem printPaidItem;
    MenuItem payItem = null;
    MenuItem refreshItem = null;
    /**
     * Adds and removes the help entries of each declaration type. main builds it on helpMenu.
     */
    HelpMenu helpMenuBuilder = null;
    // ToolBar de la aplicacion
    ToolItem newToolItem;
    ToolItem loadToolItem;
    ToolItem saveToolItem;
    ToolItem saveAsToolItem;
    ToolItem validateToolItem;
    ToolItem payToolItem;
    ToolItem refreshToolItem;
    ToolItem printPaidToolItem;
    ToolItem printDraftToolItem;
    ToolItem printLocatorToolItem;
    /**
     * Legend box and label placed in the toolbar; both start hidden, and the list and chooser
     * pages hide them again.
     */
    Text mandatoryLegendText = null;
    Label mandatoryLegendLabel = null;
    /**
     * Name of the declaration being edited, without extension. saveDeclaration writes the model
     * under this name, and saveModel passes it to autoValidate as the file to rewrite.
     * loadDeclaration sets it on success and clears it on failure.
     */
    public static String currentLocator = "";
    // Panel de tipos de declaraciones
    Button selfAssessmentButton = null;
    Button ordinaryButton = null;
    Button simplifiedIndividualButton = null;
    Button simplifiedJointButton = null;
    Button usufructButton = null;
    Button assetsButton = null;
    /**
     * Type flags set by loadDeclaration from the model's type string, and only one is true after a
     * recognised type. They choose the controller class and the help entries to remove. They also
     * pick the branches in hasChanges, updateModelCopy, printDeclaration and requestLocators.
     */
    boolean isOrdinaria = false;
    boolean isSimplifiedIndividual = false;
    boolean isSimplifiedJoint = false;
    boolean is653 = false;
    boolean is660 = false;
    /**
     * Passed as the reset argument when saveDeclaration calls saveModel. While it is false, that
     * call takes the ordinary transition path instead of clearing locators and returning to
     * iniciado.
     */
    boolean autoSaveEnabled = false;
    // Elementos de control de estado
    boolean resetRequested = false;
    boolean sendRequested = false;
    boolean payRequested = false;
    boolean paidFlag = false;
    boolean modifiedFlag = false;
    boolean validatedFlag = false;
    /**
     * Set true by saveDeclaration when an unpaid model with changes goes through saveModel, set
     * false when the model is not no_pagado, and left unchanged otherwise.
     */
    boolean nextCycle = false;
    /**
     * Re-entry guard. saveModel can call saveDeclaration(false, false), which would otherwise send
     * the same unpaid, changed model back into saveModel.
     */
    private boolean savingModel = false;
    /**
     * Follow-up actions for saveDeclaration after a plain save. reopenAfterSave disposes the
     * folder and then shows the new-declaration chooser, reloads the selected row or returns to
     * the list, in that priority. closeAppAfterSave then ends the program.
     */
    boolean reopenAfterSave = false;
    boolean closeAppAfterSave = false;
    boolean newDeclarationPending = false;
    boolean loadDeclarationPending = false;
    boolean colorFlag = false;
    TabFolder tabFolder = null;
    public Label titleLabel = null;
    public Label stateLabel = null;
    /**
     * Arrow cursor put back on the main shell when a load ends; busyCursor below is the wait
     * cursor shown while a declaration loads.
     */
    Cursor waitCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_ARROW);
    Cursor busyCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
    /**
     * Only the latest progress dialog and label are kept, so hideProgress closes the pair from the
     * most recent showProgressOnShell call.
     */
    private ProgressDialog progressIndicator = null;
    private Label progressLabel = null;
    /**
     * Formats file modification times for the declaration list as day/month/year with 24-hour
     * hours, minutes and seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Close handler registered both on the main shell's Close event and on the exit menu item.
     * closeApplication removes it first so that the final close is not intercepted.
     */
    private SaveConfirmDialogListener windowCloseListener = new SaveConfirmDialogListener(this);
    static final Logger LOG = Logger.getLogger(Principal.class);
    public static String lastLocator = null;

    // Muestra dialogo de seleccion de idioma
    private boolean selectLanguage() {
        // Shows the language selector and blocks in a local event loop until its shell is
        // disposed. Català maps to ca, xx to xx, and anything else to es. The code is stored and
        // passed to Utilidades even when the selector ends inactive. The method returns false when
        // the selector is not active or the code is xx, and main then returns without building a
        // window; an exception only shows an error dialog.
        try {
            LanguageSelector languageSelector = new LanguageSelector(this.mainShell);
            // Pumps events so the selector can work while this method waits; sleep avoids
            // busy-waiting when the queue is empty.
            while (!languageSelector.shell.isDisposed()) {
                if (!Display.getCurrent().readAndDispatch()) {
                    Display.getCurrent().sleep();
                }
            }
            String code = "es";
            if (languageSelector.selectedLanguage.equals("Català")) {
                code = "ca";
            }
            if (languageSelector.selectedLanguage.equals("xx")) {
                code = "xx";
            }
            this.languageCode = code;
            Utilidades.setLanguage(this.languageCode);
            // The language is applied before this check, so a cancelled selection still sets the
            // language in Utilidades.
            if (!languageSelector.active) {
                return false;
            }
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.251"), 2);
        }
        // Choosing xx counts as a refusal even when the selector ended active.
        if (this.languageCode.equals("xx")) {
            return false;
        }
        return true;
    }

    /**
     * Crea el panel de seleccion de declaraciones.
     */
    final void createTabFolder() {
        // Makes a new tab folder at (5, 35), below the toolbar, 780 wide and 100 shorter than the
        // main shell. With SIZE_774_620 the shell is 738 high, giving a 638-pixel folder. The
        // previous folder is not disposed here; loadDeclaration and saveDeclaration dispose it
        // before rebuilding.
        this.tabFolder = new TabFolder(mainShell, SWT.NONE);
        this.tabFolder.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        this.tabFolder.setBounds(new Rectangle(5, 35, 780, this.mainShell.getBounds().height - 100));
        // Registered before any page exists, so the first paint sizes whichever page is selected
        // by then.
        fitSelectedPage(this.tabFolder);
    }

    /**
     * GTK 3 knows the page area of a folder made or shown in an open window only when it first draws
     * the folder: the page selected before then is sized to it then.
     */
    public static void fitSelectedPage(final TabFolder folder) {
        // Works through a one-shot paint listener, so it must be called before the folder is first
        // painted; createTabFolder calls it right after setting the bounds.
        folder.addListener(SWT.Paint, new org.eclipse.swt.widgets.Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
                // The listener removes itself on its first paint, so the page is resized once, and
                // later size changes are left to the folder.
                folder.removeListener(SWT.Paint, this);
                // Skips the resize when no page is selected (index -1) or when the selected page
                // has no control.
                if (folder.getSelectionIndex() >= 0 && folder.getItem(folder.getSelectionIndex()).getControl() != null) {
                    folder.getItem(folder.getSelectionIndex()).getControl().setBounds(folder.getClientArea());
                }
            }
        });
    }

    /**
     * Comprueba si hay ficheros de declaracion en el directorio de datos
     * @return boolean
     */
    static boolean hasXmlFiles() {
        // True when DataDirectory counts at least one file. main uses it to start on the list
        // instead of the chooser, and showNewDeclaration uses it to decide whether to show the
        // back button.
        DataDirectory dataDir = new DataDirectory();
        if (dataDir.countFiles() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Muestra el panel de seleccion de declaraciones
     */
    final void showDeclarationList() {
        // Builds the start page: a background canvas, a white panel holding the table of saved
        // declarations and its buttons, and the footer. Each .dec or .enc file becomes a row, and
        // files in the enviado or no_pagado state are checked against the payment service and
        // rewritten. Menus are then reduced to the new-declaration action, type help is removed,
        // and controller is set to null to mark that no declaration is open.
        this.createTabFolder();
        // Personaliza la ventana principal
        this.mainShell.setText(Utilidades.getLabel("principal.titulo_ventana"));
        try {
            Canvas canvas = new Canvas(this.tabFolder, SWT.NULL);
            canvas.setBounds(0, 0, this.tabFolder.getBounds().width, this.tabFolder.getBounds().height);
            canvas.setBackgroundImage(new Image(Display.getCurrent(),
                                                Utilidades.getResourcePath("images/background2.jpg")));
            // Crea el panel que contiene la tabla de declaraciones
            Color bg = new Color(Display.getCurrent(), 209, 227, 244);
            Composite composite = new Composite(canvas, SWT.BORDER);
            composite.setBackground(FormPanel.white);
            Label label = new Label(composite, SWT.NULL);
            label.setBounds(15, 20, 300, 20);
            label.setBackground(composite.getBackground());
            label.setFont(Utilidades.getSmallFont(2));
            label.setText(Utilidades.getMessage(this.languageCode, "tabla.cargar.titulo"));
            this.declarationTable = new Table(composite,
                                              SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
            this.declarationTable.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            // Dimensiones predefinidas segun resolucion
            if (currentBounds == SIZE_774_448) {
                // Layout follows the chosen size object. SIZE_774_448 gives a 180-high table,
                // SIZE_774_448_ALT a 230-high table in a taller panel, and any other size a
                // 250-high table placed lower.
                composite.setBounds(100, 114, 600, 300);
                this.declarationTable.setBounds(10, 50, 575, 180);
            }
            else if (currentBounds == SIZE_774_448_ALT) {
                composite.setBounds(100, 109, 600, 315);
                this.declarationTable.setBounds(10, 50, 575, 230);
            }
            else {
                composite.setBounds(100, 179, 600, 375);
                this.declarationTable.setBounds(10, 50, 575, 250);
            }
            // The footer and help icon sit 40 pixels above the canvas bottom, and the canvas takes
            // the folder's height.
            this.addFooterLabel(canvas, 30, canvas.getBounds().height - 40, 690, 20);
            FormPanel.addHelpIconAt(canvas, 720, canvas.getBounds().height - 40, 16, 16,
                                    "ayuda0.menu.13");
            String[] columnHeaders = new String[] {
                Utilidades.getMessage(this.languageCode, "tabla.cargar.nombredecl"),
                Utilidades.getMessage(this.languageCode, "tabla.cargar.fechamodif"),
                Utilidades.getMessage(this.languageCode, "tabla.cargar.estado")};
            // Anchura y alineamiento de las columnas
            int[] widths = {275, 175, 100};
            int[] alignments = {SWT.CENTER, SWT.CENTER, SWT.CENTER};
            this.declarationTable.setHeaderVisible(true);
            this.declarationTable.setLinesVisible(true);
            // Establece el nombre y atributos de cada columna
            for (int i = 0; i < columnHeaders.length; i++) {
                TableColumn column = new TableColumn(this.declarationTable, SWT.NONE);
                column.setText(columnHeaders[i]);
                column.setWidth(widths[i]);
                column.setAlignment(alignments[i]);
                column.setResizable(false); // Impide el cambio de tamano por el usuario
            }
            // Anade eventos para seleccion de la fila/doble click
            declarationTable.addSelectionListener(new TableSelectionListener(this));
            declarationTable.addMouseListener(this);
            // Buttons go 60 pixels below the table's height. The table starts at y 50, so for the
            // 180-high table the button row is at y 240, inside the 300-high panel.
            int offset = this.declarationTable.getBounds().height + 60;
            // Boton para crear una nueva declaracion
            this.newButton = new Button(composite, SWT.NULL);
            this.newButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            this.newButton.setBounds(15, offset, LayoutConstants.BUTTON_WIDTH,
                                     LayoutConstants.BUTTON_HEIGHT);
            this.newButton.setText(Utilidades.getMessage(this.languageCode,
                                                         "tabla.cargar.btnnueva"));
            this.newButton.setBackground(bg);
            // Boton para modificar una declaracion existente
            this.modifyButton = new Button(composite, SWT.NULL);
            this.modifyButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            this.modifyButton.setBounds(105, offset, LayoutConstants.BUTTON_WIDTH,
                                        LayoutConstants.BUTTON_HEIGHT);
            this.modifyButton.setText(Utilidades.getMessage(this.languageCode,
                                                            "tabla.cargar.btnmodif"));
            this.modifyButton.setBackground(bg);
            // Modify, delete and refresh start disabled; this method does not enable them again.
            this.modifyButton.setEnabled(false);
            // Boton para eliminar una declaracion existente
            this.deleteButton = new Button(composite, SWT.NULL);
            this.deleteButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            this.deleteButton.setBounds(195, offset, LayoutConstants.BUTTON_WIDTH,
                                        LayoutConstants.BUTTON_HEIGHT);
            this.deleteButton.setText(Utilidades.getMessage(this.languageCode,
                                                            "tabla.cargar.btnborrar"));
            this.deleteButton.setBackground(bg);
            this.deleteButton.setEnabled(false);
            // Boton para refrescar el estado de una declaracion ya existente
            this.refreshButton = new Button(composite, SWT.NULL);
            this.refreshButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.refreshButton.setBounds(285, offset, LayoutConstants.BUTTON_WIDTH,
                                             LayoutConstants.BUTTON_HEIGHT);
            }
            else {
                this.refreshButton.setBounds(285, offset, LayoutConstants.BUTTON_WIDTH,
                                             LayoutConstants.BUTTON_HEIGHT);
            }
            // The other buttons use the light blue bg, but refresh takes the panel's white
            // background.
            this.refreshButton.setBackground(composite.getBackground());
            this.refreshButton.setText(Utilidades.getMessage(this.languageCode,
                                                             "tabla.cargar.btnrefrescar"));
            this.refreshButton.setEnabled(false);
            // Boton para cerrar la aplicacion
            this.exitButton = new Button(composite, SWT.NULL);
            this.exitButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            this.exitButton.setBounds(500, offset, LayoutConstants.BUTTON_WIDTH,
                                      LayoutConstants.BUTTON_HEIGHT);
            this.exitButton.setText(Utilidades.getMessage(this.languageCode, "salir"));
            this.exitButton.setBackground(bg);
            // Anade eventos para los botones de nueva, modificar, borrar, refrescar y cerrar ventana
            this.newButton.addSelectionListener(new NewDeclarationListener2(this));
            this.deleteButton.addSelectionListener(new DeleteDeclarationListener(this));
            this.exitButton.addSelectionListener(new ExitAppListener(this));
            this.modifyButton.addSelectionListener(new CloseWithSavePromptListener(this));
            this.refreshButton.addSelectionListener(new RefreshItemListener(this));
            FormPanel.addHelpIconAt(composite, 565, 10, 16, 16, "ayuda0.menu.8");
            // Carga en la tabla las declaraciones existentes en el directorio de datos
            DataDirectory dir = new DataDirectory();
            // Temporary files are removed before listing, so they never appear as rows.
            dir.deleteTempFiles();
            Vector files = dir.listFiles();
            // One Model instance is reused: cargar returns the loaded model, and the variable is
            // reassigned for each file.
            Model model = new Model("", null);
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < files.size(); i++) {
                String decName = ((File) files.get(i)).getName();
                // Only .dec and .enc files become rows. Both suffixes are four characters long, so
                // cutting four removes the extension: 'casa.enc' is listed as 'casa'.
                if (decName.endsWith(".dec") || decName.endsWith(".enc")) {
                    // Nombre fichero sin extension
                    decName = decName.substring(0, decName.length() - 4);
                    TableItem item = new TableItem(this.declarationTable, SWT.NONE);
                    // Fecha legible
                    calendar.setTimeInMillis( ( (File) files.get(i)).lastModified());
                    // The date is read before any refresh below rewrites the file, so the row
                    // shows the time of the last edit, not the time of this check.
                    String lastModifiedText = this.dateFormat.format(calendar.getTime());
                    // Estado
                    String status = "";
                    // Si la declaracion esta en estado enviado o no pagado comprueba el refresco
                    try {
                        model = model.cargar(decName);
                        // Only sent or unpaid declarations are checked, and the query passes the
                        // locator with empty summary fields.
                        if (model.isEnviado() || model.isNoPagado()) {
                            try {
                                Sm2WSRecaudacionesClient w = new Sm2WSRecaudacionesClient();
                                // Se consulta el servicio para comprobar si realmente esta pagado
                                if (w.isPaid(model.getId(), "", "", "")) {
                                    model.setEstado("pagado");
                                    LOG.debug("Refresco automatico (" + decName +
                                                ") --> Estado Pagado ");
                                }
                                else {
                                    model.setEstado("no_pagado");
                                    LOG.debug("Refresco automatico  (" + decName +
                                                ") --> Estado NO Pagado ");
                                }
                                // en cualquier caso guarda el modelo en el disco
                                model.guardar(decName);
                            }
                            catch (Exception e) {
                                // no actualiza el estado si hay problemas
                                LOG.warn("error en refresco automatico " + decName + " " +
                                           e.getMessage());
                                // A failed query keeps the loaded state and skips the rewrite. One
                                // dialog appears for each failing file, naming it.
                                MessageDialog errorDialog = new MessageDialog(this.mainShell);
                                errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                                        "error.250"),
                                                 Utilidades.getMessage(Utilidades.getLanguage(),
                                        "error.refrescar.automatico") +
                                                 " " + decName, 2);
                            }
                        }
                        // Status text comes from the key estado.<state>. If cargar throws, status
                        // stays empty and the row still shows the name and date.
                        status = Utilidades.getMessage(this.languageCode,
                                                       "estado." + model.getEstado());
                    }
                    catch (Exception e) {
                        LOG.error(e.getMessage());
                    }
                    String[] contents = new String[] {
                        decName,
                        lastModifiedText, status};
                    item.setText(contents);
                }
            }
            // Desactiva los botones que no son relevantes en esta situacion
            this.newButton.setFocus();
            // With no declaration open, only New stays usable; load, save, validate, pay and print
            // are all switched off.
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(false);
            this.saveItem.setEnabled(false);
            this.saveAsItem.setEnabled(false);
            this.closeItem.setEnabled(false);
            this.validateItem.setEnabled(false);
            this.payItem.setEnabled(false);
            this.printDraftItem.setEnabled(false);
            this.printLocatorItem.setEnabled(false);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(false);
            this.saveToolItem.setEnabled(false);
            this.saveAsToolItem.setEnabled(false);
            this.validateToolItem.setEnabled(false);
            this.refreshToolItem.setEnabled(false);
            this.printDraftToolItem.setEnabled(false);
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(false);
            this.payToolItem.setEnabled(false);
            this.mandatoryLegendText.setVisible(false);
            this.mandatoryLegendLabel.setVisible(false);
            this.titleLabel.setText("");
            this.stateLabel.setText("");
            // Restaura el menu de ayuda a su estado original si es necesario
            if (this.is660) {
                // Removes the help entries for any type flags still set by the last open
                // declaration; the flags themselves are not reset here.
                this.helpMenuBuilder.clear660Help();
            }
            if (this.isOrdinaria) {
                this.helpMenuBuilder.clearOrdinaryHelp();
            }
            if (this.isSimplifiedIndividual) {
                this.helpMenuBuilder.clearSimplifiedIndividualHelp();
            }
            if (this.isSimplifiedJoint) {
                this.helpMenuBuilder.clearSimplifiedJointHelp();
            }
            if (this.is653) {
                this.helpMenuBuilder.clear653Help();
            }
            // Anade el menu de ayuda si es necesario
            if (this.helpMenu.getItemCount() == 0) {
                // General help is added only when the menu is empty, so returning to this page
                // again does not duplicate it.
                this.helpMenuBuilder.addGeneralHelp();
            }
            // A null controller tells loadDeclaration to remove the general help before adding
            // type help.
            this.controller = null;
        }
        catch (Exception e) {
            // Any failure while building the page is logged and shows error.253; widgets already
            // created stay in place.
            LOG.error(e.getMessage());
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.253"),
                             2);
            e.printStackTrace();
        }
    }

    /**
     * Anade un separador para la barra de opciones.
     * @param toolBar ToolBar
     */
    private static void addToolSeparator(ToolBar toolBar) {
        // On macOS a push item showing the separator icon is added; elsewhere a native
        // SWT.SEPARATOR item is added. main calls this several times in a row to widen some gaps.
        if (Utilidades.isMac()) {
            ToolItem separator = new ToolItem(toolBar, SWT.PUSH);
            separator.setImage(new Image(Display.getCurrent(),
                                         Utilidades.getResourcePath(LayoutConstants.
                    SEPARATOR_ICON)));
        }
        else {
            new ToolItem(toolBar, SWT.SEPARATOR);
        }
    }

    /**
     * Muestra el panel de seleccion de declaraciones para crear una nueva.
     */
    final void showNewDeclaration() {
        // Builds the chooser for a new declaration. It holds a self-assessment checkbox with three
        // nested subtype checkboxes, then asset-list and usufruct checkboxes, back and continue
        // buttons, and two help lines. The self-assessment and ordinary boxes start checked.
        // CheckboxGroupListener receives every box's selections, and NewDeclarationListener
        // handles Continue. Like the list page, it removes type help and sets controller to null.
        Color panelBackground = new Color(Display.getCurrent(), 255, 255, 255);
        try {
            // Resetea el titulo incrustado en el menu
            this.titleLabel.setText("");
            this.stateLabel.setText("");
            // Recrea el panel principal plantilla
            this.createTabFolder();
            // Personaliza la ventana principal
            this.mainShell.setText(Utilidades.getMessage(this.languageCode, "principal.nueva.declaracion"));
            // Crea un canvas para alojar un fondo de color solo en el panel principal
            Canvas canvas = new Canvas(this.tabFolder, SWT.NULL);
            canvas.setBounds(0, 0, this.tabFolder.getBounds().width, this.tabFolder.getBounds().height);
            canvas.setBackgroundImage(new Image(Display.getCurrent(),
                                                Utilidades.getResourcePath("images/background2.jpg")));
            this.addFooterLabel(canvas, 30, canvas.getBounds().height - 40, 690, 20);
            FormPanel.addHelpIconAt(canvas, 720, canvas.getBounds().height - 40, 16, 16,
                                    "ayuda0.menu.13");
            // Crea el panel que contiene las opciones de seleccion
            Composite composite = new Composite(canvas, SWT.BORDER);
            composite.setBackground(panelBackground);
            // Dimensiones del panel predefinidas por resolucion
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                // This page has only two layouts. Both 448-high sizes share the compact one; every
                // other size gets a larger panel with bold fonts and wider spacing.
                composite.setBounds(100, 114, 600, 300);
            }
            else {
                composite.setBounds(100, 179, 600, 375);
            }
            composite.setVisible(true);
            FormPanel.addHelpIconAt(composite, 555, 10, 16, 16, "ayuda0.menu.9");
            Label instructionLabel = new Label(composite, SWT.NULL);
            instructionLabel.setBackground(panelBackground);
            instructionLabel.setBounds(5, 10, 580, 18);
            instructionLabel.setFont(Utilidades.getLargeFont(SWT.BOLD));
            instructionLabel.setAlignment(SWT.LEFT);
            instructionLabel.setText(Utilidades.getMessage(languageCode, "generico.pregunta"));
            // Anade eventos a los controles de seleccion
            CheckboxGroupListener selectionListener = new CheckboxGroupListener(this);
            // Tipos de declaracion
            this.selfAssessmentButton = new Button(composite, SWT.CHECK);
            this.selfAssessmentButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.selfAssessmentButton.setBounds(20, 40, 580, 20);
                this.selfAssessmentButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.selfAssessmentButton.setBounds(20, 50, 580, 20);
                this.selfAssessmentButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.selfAssessmentButton.setText(" " +
                                              Utilidades.getLabel("declaracion.autoliquidacion"));
            this.selfAssessmentButton.setSelection(true);
            this.selfAssessmentButton.addSelectionListener(selectionListener);
            // Sub-panel indented 50 pixels, so the three self-assessment subtypes sit under their
            // parent box.
            Composite autoliquidacionPanel = new Composite(composite, SWT.NONE);
            autoliquidacionPanel.setBounds(new Rectangle(50, 70, 520, 100));
            autoliquidacionPanel.setBackground(panelBackground);
            // Tipos de autoliquidacion
            this.ordinaryButton = new Button(autoliquidacionPanel, SWT.CHECK);
            this.ordinaryButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.ordinaryButton.setBounds(5, 5, 500, 20);
                this.ordinaryButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.ordinaryButton.setBounds(5, 15, 500, 20);
                this.ordinaryButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.ordinaryButton.setText(" " + Utilidades.getLabel("declaracion.ordinaria"));
            this.ordinaryButton.setSelection(true);
            this.simplifiedIndividualButton = new Button(autoliquidacionPanel, SWT.CHECK);
            this.simplifiedIndividualButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.simplifiedIndividualButton.setBounds(5, 35, 500, 20);
                this.simplifiedIndividualButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.simplifiedIndividualButton.setBounds(5, 45, 500, 20);
                this.simplifiedIndividualButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.simplifiedIndividualButton.setText(" " +
                                                    Utilidades.getLabel("declaracion.simplificada.individual"));
            this.simplifiedJointButton = new Button(autoliquidacionPanel, SWT.CHECK);
            this.simplifiedJointButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.simplifiedJointButton.setBounds(5, 65, 500, 20);
                this.simplifiedJointButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.simplifiedJointButton.setBounds(5, 75, 500, 20);
                this.simplifiedJointButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.simplifiedJointButton.setText(" " +
                                               Utilidades.getLabel("declaracion.simplificada.conjunta"));
            // Anade eventos a los controles de seleccion
            this.ordinaryButton.addSelectionListener(
                    selectionListener);
            this.simplifiedIndividualButton.addSelectionListener(
                    selectionListener);
            this.simplifiedJointButton.addSelectionListener(
                    selectionListener);
            // The asset-list and usufruct boxes are children of the outer panel, outside the
            // self-assessment group.
            this.assetsButton = new Button(composite, SWT.CHECK);
            this.assetsButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.assetsButton.setBounds(20, 165, 580, 20);
                this.assetsButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.assetsButton.setBounds(20, 185, 580, 20);
                this.assetsButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.assetsButton.setText(" " + Utilidades.getLabel("declaracion.relacionbienes"));
            this.assetsButton.addSelectionListener(selectionListener);
            this.usufructButton = new Button(composite, SWT.CHECK);
            this.usufructButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                this.usufructButton.setBounds(20, 190, 580, 20);
                this.usufructButton.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                this.usufructButton.setBounds(20, 220, 580, 20);
                this.usufructButton.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            this.usufructButton.setText(" " + Utilidades.getLabel("declaracion.usufructo"));
            this.usufructButton.addSelectionListener(selectionListener);
            // Botones
            Button backButton = new Button(composite, SWT.NULL);
            backButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            backButton.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                backButton.setBounds(175, 220, LayoutConstants.WIDE_BUTTON_WIDTH,
                                     LayoutConstants.BUTTON_HEIGHT);
            }
            else {
                backButton.setBounds(175, 255, LayoutConstants.WIDE_BUTTON_WIDTH,
                                     LayoutConstants.BUTTON_HEIGHT);
            }
            backButton.setText(" << " + Utilidades.getMessage(this.languageCode, "volver"));
            Button okButton = new Button(composite, SWT.NULL);
            okButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                okButton.setBounds(315, 220, LayoutConstants.WIDE_BUTTON_WIDTH,
                                   LayoutConstants.BUTTON_HEIGHT);
            }
            else {
                okButton.setBounds(315, 255, LayoutConstants.WIDE_BUTTON_WIDTH,
                                   LayoutConstants.BUTTON_HEIGHT);
            }
            okButton.setText("Continuar" + " >>");
            okButton.setFocus();
            // Si existen declaraciones permite volver al estado inicial
            if (hasXmlFiles()) {
                // Back is offered only when saved files exist, since otherwise the list page would
                // be empty.
                backButton.setVisible(true);
            }
            else {
                backButton.setVisible(false);
            }
            Label helpLabel = new Label(composite, SWT.NULL);
            helpLabel.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                helpLabel.setBounds(30, 250, 600, 18);
                helpLabel.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                helpLabel.setBounds(30, 320, 600, 18);
                helpLabel.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            helpLabel.setAlignment(SWT.LEFT);
            helpLabel.setText(Utilidades.getMessage(this.languageCode, "declaracion.ayuda1"));
            Label helpLabel2 = new Label(composite, SWT.NULL);
            helpLabel2.setBackground(panelBackground);
            if ( (currentBounds == SIZE_774_448) ||
                 (currentBounds == SIZE_774_448_ALT)) {
                helpLabel2.setBounds(30, 270, 600, 18);
                helpLabel2.setFont(Utilidades.getLargeFont(SWT.NORMAL));
            }
            else {
                helpLabel2.setBounds(30, 340, 600, 18);
                helpLabel2.setFont(Utilidades.getLargeFont(SWT.BOLD));
            }
            helpLabel2.setAlignment(SWT.LEFT);
            helpLabel2.setText(Utilidades.getMessage(languageCode, "declaracion.ayuda2"));
            // La leyenda de campo obligatorio se desactiva en esta ventana
            this.mandatoryLegendText.setVisible(false);
            this.mandatoryLegendLabel.setVisible(false);
            // Restaura el menu de ayuda a su estado original si es necesario
            if (this.is660) {
                this.helpMenuBuilder.clear660Help();
            }
            if (this.isOrdinaria) {
                this.helpMenuBuilder.clearOrdinaryHelp();
            }
            if (this.isSimplifiedIndividual) {
                this.helpMenuBuilder.clearSimplifiedIndividualHelp();
            }
            if (this.isSimplifiedJoint) {
                this.helpMenuBuilder.clearSimplifiedJointHelp();
            }
            if (this.is653) {
                this.helpMenuBuilder.clear653Help();
            }
            // Anade el menu de ayuda si es necesario
            if (this.helpMenu.getItemCount() == 0) {
                this.helpMenuBuilder.addGeneralHelp();
            }
            this.controller = null;
            // Listeners are attached after the page is fully built and controller has been
            // cleared.
            backButton.addSelectionListener(new BackToHomeListener(this));
            okButton.addSelectionListener(new NewDeclarationListener(this));
        }
        catch (Exception e) {
            // Failures are logged, printed and shown as error.254; the chooser may be left partly
            // built.
            LOG.error(e.getMessage());
            LOG.debug(e.getMessage());
            e.printStackTrace();
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.254"),
                             2);
        }
    }

    /**
     * Carga la declaracion seleccionada de la tabla
     */
    final void loadDeclaration() {
        // Reads the selected row's name, loads that file and, if it is unpaid, refreshes its paid
        // state; on failure it returns to the list with currentLocator cleared. On success it
        // rebuilds the folder, sets the type flags, creates and fills the matching controller, and
        // auto-validates. It then stores savedModel and updatedModel and shows the name and state
        // in the header.
        boolean exception = false;
        // aux marks a failure inside cargar or refreshModel, which gets the shorter message. Other
        // failures, such as having no selected row, get the message that names the declaration.
        boolean aux = false;
        String declaration = null;
        try {
            // Column 0 holds the file name without extension, as written by showDeclarationList.
            declaration = this.declarationTable.getItem(this.declarationTable.getSelectionIndex()).
                          getText(0);
            // Carga la declaracion seleccionada
            try {
                LOG.info("Cargando declaracion: " + declaration);
                // cargar returns the loaded model. refreshModel then acts only on no_pagado models
                // and may rewrite the file.
                this.currentModel = this.currentModel.cargar(declaration);
                // Si la declaracion esta en estado no pagado se consulta si ya se ha pagado
                this.currentModel = this.refreshModel(this.currentModel.getType(),
                                                      this.currentModel,
                                                      declaration);
            }
            catch (Exception e) {
                LOG.error(e.getMessage());
                aux = true;
                throw e;
            }
            // The log line lists only the version, state, locator and type fields that are not
            // empty.
            String infoString = "Informacion Declaracion cargada: ";
            if (this.currentModel.getVersion() != null &&
                    ! (this.currentModel.getVersion().equals(""))) {
                infoString = infoString + "Version declaracion:" +
                             this.currentModel.getVersion();
            }
            if (null != this.currentModel.getEstado() &&
                            !"".equals(this.currentModel.getEstado())) {
                infoString = infoString + ". Estado declaracion: " +
                             this.currentModel.getEstado();
            }
            if (null != this.currentModel.getId() &&
                            !"".equals(this.currentModel.getId())) {
                infoString = infoString + ". Localizador: " +
                             this.currentModel.getId();
            }
            if (null != this.currentModel.getType() &&
                            !"".equals(this.currentModel.getType())) {
                infoString = infoString + ". Tipo declaracion: " +
                             this.currentModel.getType();
            }
            LOG.info(infoString);

        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            exception = true;
            if (! (aux)) {
                MessageDialog errorDialog = new MessageDialog(this.mainShell);
                errorDialog.show(Utilidades.getLabel("atencion"),
                                 Utilidades.getMessage(Utilidades.getLanguage(),
                                                       "error.cargar1") + " '" +
                                 declaration + "'.\n" +
                                 Utilidades.getMessage(Utilidades.getLanguage(),
                                        "error.cargar2"),
                                 1);
            }
            else {
                // la declaracion no se ha podido cargar
                MessageDialog errorDialog = new MessageDialog(this.mainShell);
                errorDialog.show(Utilidades.getLabel("atencion"),
                                Utilidades.getMessage(Utilidades.getLanguage(),
                                                      "error.cargar1"),
                                1);
            }
        }
        // After any load failure, the old folder is replaced by a fresh list page.
        if (exception) {
            this.tabFolder.dispose();
            this.showDeclarationList();
            currentLocator = "";
            return;
        }
        try {
            // The old folder and its pages are discarded before the new controller builds its
            // tabs.
            this.tabFolder.dispose();
            this.createTabFolder();
            this.mainShell.setCursor(this.busyCursor);
            // Muestra indicador de progreso
            showProgress(Utilidades.getMessage(this.languageCode,
                                               "barraprogreso.cargardeclaracion"));
            // Reajusta el menu de ayuda si es necesario
            if (this.controller == null) {
                // Removes the help shown before. That is the general help when coming from the
                // list or chooser (null controller), otherwise the previous type's help, checked
                // in the order shown.
                this.helpMenuBuilder.clearGeneralHelp();
            }
            else if (this.isOrdinaria) {
                this.helpMenuBuilder.clearOrdinaryHelp();
            }
            else if (this.is660) {
                this.helpMenuBuilder.clear660Help();
            }
            else if (this.is653) {
                this.helpMenuBuilder.clear653Help();
            }
            else if (this.isSimplifiedIndividual) {
                this.helpMenuBuilder.clearSimplifiedIndividualHelp();
            }
            else if (this.isSimplifiedJoint) {
                this.helpMenuBuilder.clearSimplifiedJointHelp();
            }
            // Exactly one flag becomes true for each of the five known type strings; any other
            // type leaves all flags as they were.
            if (this.currentModel.getType().equals("660")) {
                this.is660 = true;
                this.isOrdinaria = false;
                this.is653 = false;
                this.isSimplifiedIndividual = false;
                this.isSimplifiedJoint = false;
            }
            else if (this.currentModel.getType().equals("Ordinaria")) {
                this.is660 = false;
                this.isOrdinaria = true;
                this.is653 = false;
                this.isSimplifiedIndividual = false;
                this.isSimplifiedJoint = false;
            }
            else if (this.currentModel.getType().equals("653")) {
                this.is660 = false;
                this.isOrdinaria = false;
                this.is653 = true;
                this.isSimplifiedIndividual = false;
                this.isSimplifiedJoint = false;
            }
            else if (this.currentModel.getType().equals("SimplificadaIndividual")) {
                this.is660 = false;
                this.isOrdinaria = false;
                this.is653 = false;
                this.isSimplifiedIndividual = true;
                this.isSimplifiedJoint = false;
            }
            else if (this.currentModel.getType().equals("SimplificadaConjunta")) {
                this.is660 = false;
                this.isOrdinaria = false;
                this.isSimplifiedIndividual = false;
                this.is653 = false;
                this.isSimplifiedJoint = true;
            }
            // Crea el controlador de los paneles correspondientes
            // a la declaracion
            if (this.is660) {
                // Each flag picks a controller class, built on the new folder with the chosen size
                // and language, and adds that type's help entries.
                this.controller = new Model660Tabs(this.tabFolder, currentBounds, this.languageCode);
                this.helpMenuBuilder.add660Help(); // Establece el menu de ayuda para un 660
            }
            else if (this.isOrdinaria) {
                this.controller = new SuccessionTabs(this.tabFolder, currentBounds, this.languageCode);
                this.helpMenuBuilder.addOrdinaryHelp(); // Establece el menu de ayuda para una ordinaria
            }
            else if (this.isSimplifiedIndividual) {
                this.controller = new SimplifiedIndividualPanel(this.tabFolder,
                        currentBounds, this.languageCode);
                this.helpMenuBuilder.addSimplifiedIndividualHelp(); // Establece el menu de ayuda para una SimplificadaIndividual
            }
            else if (this.isSimplifiedJoint) {
                this.controller = new JointSimplifiedTabs(this.tabFolder, currentBounds, this.languageCode);
                this.helpMenuBuilder.addSimplifiedJointHelp(); // Establece el menu de ayuda para una SimplificadaConjunta
            }
            else if (this.is653) {
                this.controller = new Modelo653Panel(this.tabFolder, currentBounds, this.languageCode);
                this.helpMenuBuilder.add653Help(); // Establece el menu de ayuda para una 653
            }
            // The window title comes from the key nombreModelo.<type>.
            this.mainShell.setText(Utilidades.getMessage(this.languageCode,
                        "nombreModelo." + this.currentModel.getType()));
            // Carga los datos de la declaracion en el panel
            controller.setModel(currentModel);
            // loadFromModel fills the panels. The autoValidate that follows uses panelReset true,
            // so the file is rewritten at once when validation flips the state between iniciado
            // and validado.
            this.controller.loadFromModel();
            // Valida automaticamente y guarda el estado resultante
            this.autoValidate(declaration, true);
            // Almacena el modelo cargado para poder comprobar posteriores modificaciones
            savedModel = new Model("", "", "");
            // Copy taken after auto-validation, so the baseline already holds any state change
            // just written.
            savedModel = savedModel.copy(currentModel);
            LOG.debug("Actualiza modelo2 con estado: " + currentModel.getEstado());
            // Clones the lists that hasChanges compares against later.
            this.updateModelCopy();
            // Muestra el panel del controlador
            this.mainShell.open();
            // Almacena el localizador de la declaracion en edicion
            currentLocator = declaration;
            this.newDeclarationPending = false;
            // etiqueta que muestra el nombre de la declaracion en curso
            String declarationName = currentLocator;
            // Names longer than 42 characters keep their first 41 and gain '...', so a
            // 50-character name shows as 44 characters.
            if (declarationName.length() > 42) {
                declarationName = declarationName.substring(0, 41) + "...";
            }
            this.titleLabel.setText(declarationName);
            this.stateLabel.setText(Utilidades.getMessage(this.languageCode,
                                                          "cabecera.localizador") + " " +
                                    Utilidades.getMessage(this.languageCode,
                    "estado.iniciado"));
            // si existe localizador se muestra el localizador
            this.showStateText(controller.getModel().getEstado(),
                               controller.getModel().getId());
            // showStateText just above replaced the header line with the model's own state and,
            // when present, its locator. This call then sets menus, toolbar and editability for
            // that state.
            this.updateButtons(controller.getModel());
            // Quita el indicador de progreso
            hideProgress();
            this.mainShell.setCursor(this.waitCursor);

        }
        catch (Exception e) {
            // A failure after the folder was rebuilt clears the progress display and cursor and
            // shows error.260; the controller may be partly built.
            LOG.error(e.getMessage());
            this.hideProgress();
            this.mainShell.setCursor(this.waitCursor);
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getLabel("error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(),
                                                   "error.260"), 2);
            e.printStackTrace();
        }
    }

    /**
     * Obtiene los datos resumen de la declaracion para la consulta de pago.
     * @param declModel Model
     * @return String[]
     */
    public static String[] getSummaryFields(Model declModel) {
        // Returns three strings for the payment query: the value under the type's casilla90
        // constant, its casilla252 (casilla86 for 653) formatted as a percent, and its casilla5.
        // The percent defaults to the format of '0' when absent, while the other two may be null
        // when their keys are missing. Unknown types and any exception give three empty strings.
        String[] summaryFields = new String[3];
        // Obtiene los datos correspondientes al modelo de la declaracion
        try {
            String model = declModel.getType();
            // Types are matched both by name and by number: Ordinaria or 650,
            // SimplificadaIndividual or 654, SimplificadaConjunta or 655.
            if ("Ordinaria".equals(model) || "650".equals(model)) {
                // Data keys are Integer objects built from the layout class's constants, so the
                // value must be stored under that same Integer key.
                summaryFields[0] = (String) declModel.getData().get(new Integer(Model6502.
                        casilla90.intValue()));
                String bonif = (String) declModel.getData().get(new Integer(Model6502.
                        casilla252.intValue()));
                // A missing value is formatted as '0' instead of being left null.
                if (bonif != null) {
                    summaryFields[1] = Utilidades.formatPercent(bonif);
                }
                else {
                    summaryFields[1] = Utilidades.formatPercent("0");
                }
                summaryFields[2] = (String) declModel.getData().get(new Integer(Model6502.
                    casilla5.intValue()));
            }
            else if ("653".equals(model)) {
                // For 653 the percent comes from casilla86 of Model653 instead of a casilla252
                // constant.
                summaryFields[0] = (String) declModel.getData().get(new Integer(Model653.
                        casilla90.intValue()));
                String bonif = (String) declModel.getData().get(new Integer(Model653.
                        casilla86.intValue()));
                if (bonif != null) {
                    summaryFields[1] = Utilidades.formatPercent(bonif);
                }
                else {
                    summaryFields[1] = Utilidades.formatPercent("0");
                }
                summaryFields[2] = (String) declModel.getData().get(new Integer(Model653.
                    casilla5.intValue()));
            }
            else if ("SimplificadaIndividual".equals(model) || "654".equals(model)) {
                summaryFields[0] = (String) declModel.getData().get(new Integer(Model6542.
                        casilla2.intValue()));
                String bonif = (String) declModel.getData().get(new Integer(Model6542.
                        casilla252.intValue()));
                if (bonif != null) {
                    summaryFields[1] = Utilidades.formatPercent(bonif);
                }
                else {
                    summaryFields[1] = Utilidades.formatPercent("0");
                }
                summaryFields[2] = (String) declModel.getData().get(new Integer(Model6542.
                    casilla5.intValue()));
            }
            else if ("655".equals(model) || "SimplificadaConjunta".equals(model)) {
                summaryFields[0] = (String) declModel.getData().get(new
                        Integer(Model655Builder.CASILLA_90.intValue()));
                String bonif = (String) declModel.getData().get(new
                        Integer(Model655Builder.CASILLA_252.intValue()));
                if (bonif != null) {
                    summaryFields[1] = Utilidades.formatPercent(bonif);
                }
                else {
                    summaryFields[1] = Utilidades.formatPercent("0");
                }
                summaryFields[2] = (String) declModel.getData().get(new
                    Integer(Model655Builder.CASILLA_5.intValue()));
            }
            else { // No se ha podido obtener el tipo del modelo
                // Deja los datos vacios
                summaryFields[0] = "";
                summaryFields[1] = "";
                summaryFields[2] = "";
            }
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            // Deja los datos vacios
            summaryFields[0] = "";
            summaryFields[1] = "";
            summaryFields[2] = "";
        }
        return summaryFields;
    }

    /**
     * Guarda el modelo cargado en el controlador, con o sin cambio de nombre.
     * @param saveAs boolean              Indica si debe pedir el nombre
     * @param showConfirmation boolean    Muestra o no el mensaje de confirmacion
     * @return boolean                    Indica si se ha podido guardar o no
     */
    public final boolean saveDeclaration(boolean saveAs, boolean showConfirmation) {
        // A plain save copies the controls into the model, auto-validates, lets saveModel update
        // an unpaid changed declaration, and writes the file under currentLocator. It then
        // refreshes the comparison copies and runs any pending navigation or exit. Save-as only
        // opens a modal name dialog whose buttons finish the work, and returns true once it is
        // shown. The method returns false only when an exception escapes.
        LOG.debug("guardarDeclaracion!!!!");
        LOG.debug("modeloGuardado: " + currentLocator);
        try {
            // Guardado
            if (!saveAs) {
                if (LOG.isDebugEnabled()) {
                    LOG.info("GUARDAR");
                }
                this.controller.saveToModel();
                // From here currentModel is the controller's model. The silent autoValidate that
                // follows keeps any state change in memory, and guardar below writes it.
                this.currentModel = controller.getModel();
                // Valida automaticamente la declaracion
                this.autoValidate(currentLocator, false);
                // Si la declaracion no esta pagada y ha cambiado se actualiza su estado
                if (this.currentModel.isNoPagado()) {
                    LOG.debug("NO PAGADO");
                    // hasChanges also removes key 90 from the data of both models it compares.
                    if (hasChanges(this.currentModel, this.savedModel) && !this.savingModel) {
                        // Records that a state update was attempted for this unpaid declaration.
                        this.nextCycle = true;
                        // saveModel itself can call saveDeclaration(false, false) again, so
                        // this method may run nested once.
                        this.savingModel = true;
                        // finally restores the guard even when saveModel throws, so later saves
                        // can update the state again.
                        try {
                            this.saveModel(this.currentModel, this.autoSaveEnabled);
                        }
                        finally {
                            this.savingModel = false;
                        }
                    }
                }
                else {
                    this.nextCycle = false;
                }
                // Writes the file named by currentLocator whatever the state branch did.
                this.currentModel.guardar(currentLocator);
                // Almacena el modelo cargado para poder comprobar posteriores modificaciones
                this.savedModel = new Model("", "", "");
                // New baseline for hasModifiedDeclaration, taken after the write.
                this.savedModel = this.savedModel.copy(this.currentModel);
                LOG.debug("Actualiza modelo2 con estado: " + this.currentModel.getEstado());
                this.updateModelCopy();
                if (showConfirmation) {
                    MessageDialog messageDialog = new MessageDialog(this.mainShell);
                    messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                            "informacion"),
                                       Utilidades.getMessage(Utilidades.getLanguage(),
                            "declaracion.guardada"), 0);
                }
                if (this.reopenAfterSave) {
                    this.tabFolder.dispose();
                    // Pending navigation, where the first match wins: the new-declaration chooser,
                    // then the selected row, then the list.
                    if (this.newDeclarationPending) {
                        this.showNewDeclaration();
                    }
                    else if (this.loadDeclarationPending) {
                        this.loadDeclaration();
                    }
                    else {
                        this.showDeclarationList();
                    }
                    // All three navigation flags are cleared once the page call returns.
                    this.newDeclarationPending = false;
                    this.reopenAfterSave = false;
                    this.loadDeclarationPending = false;
                }
                LOG.debug("cerrarAplicacion en guardar? " + this.closeAppAfterSave);
                // Checked after navigation, so a save that also reopened a page still ends the
                // program when this flag is set.
                if (this.closeAppAfterSave) {
                    this.closeApplication();
                }
            }
            else { // Con nuevo nombre
                LOG.debug("GUARDAR COMO");
                // Application-modal dialog over the main shell. Its name field below accepts at
                // most 20 characters.
                this.saveShell = new Shell(this.mainShell, SWT.DIALOG_TRIM |
                                           SWT.APPLICATION_MODAL);
                this.saveShell.setText(Utilidades.getLabel("guardarForm"));
                this.saveShell.setBounds(new Rectangle(200, 200, 255, 200));
                this.saveShell.setVisible(true);
                Composite composite = new Composite(this.saveShell, SWT.BORDER);
                composite.setBounds(new Rectangle(11, 8, 225, 140));
                FormPanel.addHelpIconAt(composite, 190, 5, 20, 20, "ayuda.texto42");
                Label label = new Label(composite, SWT.LEFT);
                label.setFont(Utilidades.getSmallFont(SWT.BOLD));
                label.setBounds(new Rectangle(10, 20, 210, 20));
                label.setBackground(this.saveShell.getBackground());
                label.setText(Utilidades.getLabel("nombreArchivo"));
                this.fileNameText = new Text(composite, SWT.BORDER);
                this.fileNameText.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                this.fileNameText.setBounds(new Rectangle(10, 50, 200, 20));
                this.fileNameText.setBackground(new Color(Display.getCurrent(), 253, 252, 221));
                this.fileNameText.setTextLimit(20);
                this.fileNameText.setFocus();
                Button okButton = new Button(composite, SWT.NULL);
                okButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                okButton.setBounds(new Rectangle(20, 90, LayoutConstants.BUTTON_WIDTH,
                                                 LayoutConstants.BUTTON_HEIGHT));
                okButton.setText(Utilidades.getLabel("aceptar"));
                Button cancelButton = new Button(composite, SWT.NULL);
                cancelButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                cancelButton.setBounds(new Rectangle(120, 90, LayoutConstants.BUTTON_WIDTH,
                                                     LayoutConstants.BUTTON_HEIGHT));
                cancelButton.setText(Utilidades.getLabel("cancelar"));
                // The dialog is opened before its listeners are attached, and this method returns
                // without waiting for it to close.
                this.saveShell.open();
                cancelButton.addSelectionListener(new CloseDialogListener(this));
                okButton.addSelectionListener(new SaveDeclarationListener(this));
            }
        }
        catch (Exception e) {
            // Any failure shows error.256 and returns false; state changes already made in memory
            // are kept.
            LOG.error(e.getMessage());
            e.printStackTrace();
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.256"),
                             2);
            return false;
        }
        return true;
    }

    /**
     * Valida la declaracion cargada en el controlador.
     * @param messageDialog boolean Indica si debe mostrar los errores
     * @return boolean              Indica si se ha podido validar o no
     */
    public final boolean validateDeclaration(boolean messageDialog) {
        // Runs the controller's validation and returns true when it reports no messages. Otherwise
        // it returns false and, if messageDialog is set, opens a side window listing each message
        // on its own line, with Accept and Update buttons. While that window is built, the
        // validate menu and toolbar items are disabled. Any exception, such as a missing
        // controller, shows error.258 and returns false.
        try {
            // Realiza la validacion de cada panel con el controlador
            this.validationErrors = this.controller.validate();
            if (this.validationErrors.size() <= 0) {
                return true;
            }
            if (messageDialog) {
                // Muestra los errores de validacion en una ventana lateral
                try {
                    // Validate actions are switched off while the window is built; a dispose
                    // listener is attached to the window below.
                    this.validateToolItem.setEnabled(false);
                    this.validateItem.setEnabled(false);
                    this.validationShell = new Shell(this.mainShell,
                                                     SWT.BORDER | SWT.RESIZE | SWT.TITLE | SWT.CLOSE);
                    this.validationShell.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
                    // The window sits on the right quarter of the primary monitor. On a 1920x1080
                    // screen it starts at x 1440 and is 480 wide and 880 high, which is also its
                    // minimum size.
                    Monitor primary = Display.getCurrent().getPrimaryMonitor();
                    Rectangle bounds = primary.getBounds();
                    this.validationShell.setLocation(bounds.width - bounds.width * 25 / 100, 30);
                    this.validationShell.setSize(bounds.width * 25 / 100, bounds.height - 200);
                    this.validationShell.setMinimumSize(bounds.width * 25 / 100, bounds.height - 200);
                    this.validationShell.addListener(SWT.Resize, new ValidationLayoutListener(this));
                    this.validationShell.setText(Utilidades.getLabel("titulo.validacion") + ": " +
                                                 this.validationErrors.size() + " " +
                                                 Utilidades.getLabel("errores"));
                    this.validationShell.addDisposeListener(new ReenableOnDisposeListener(this));
                    this.validationText = new Text(this.validationShell,
                                                   SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
                    // The text area fills the window minus margins, 27 pixels of width and 100 of
                    // height, leaving room for the buttons.
                    this.validationText.setBounds(10, 10, this.validationShell.getBounds().width - 27,
                                                  this.validationShell.getBounds().height - 100);
                    this.validationText.setEditable(false);
                    this.validationText.setBackground(new Color(Display.getDefault(), 244, 183, 111));
                    for (int i = 0; i < this.validationErrors.size(); i++) {
                        this.validationText.append((String) this.validationErrors.get(i));
                        this.validationText.append("\n");
                    }
                    this.validationAcceptButton = new Button(this.validationShell, SWT.NULL);
                    this.validationAcceptButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                    // The buttons are 80 wide with a 10-pixel gap centred on the window. Accept
                    // spans width/2 - 85 to width/2 - 5, and Update spans width/2 + 5 to width/2 +
                    // 85.
                    this.validationAcceptButton.setBounds(this.validationShell.getBounds().width / 2 - 85,
                            this.validationShell.getBounds().height - 80, 80, 25);
                    this.validationAcceptButton.setText(Utilidades.getLabel("aceptar"));
                    this.validationAcceptButton.addSelectionListener(new CloseValidationListener(this));
                    this.validationUpdateButton = new Button(this.validationShell, SWT.NULL);
                    this.validationUpdateButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
                    this.validationUpdateButton.setBounds(this.validationShell.getBounds().width / 2 + 5,
                            this.validationShell.getBounds().height - 80, 80, 25);
                    this.validationUpdateButton.setText("Actualizar");
                    this.validationUpdateButton.addSelectionListener(new ValidationErrorsListener(this));
                    this.validationShell.open();
                }
                catch (Exception e) {
                    // A failure while building the window shows error.257, and the method still
                    // returns false.
                    LOG.error(e.getMessage());
                    e.printStackTrace();
                    MessageDialog errorDialog = new MessageDialog(this.mainShell);
                    errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                                     Utilidades.getMessage(Utilidades.getLanguage(), "error.257"),
                                     2);
                }
            }
            // When errors are found the result is false, whether or not the window was shown.
            return false;
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.258"),
                             2);
            return false;
        }
    }

    /**
     * Imprime la declaracion cargada en el controlador.
     * @param draft boolean         Indica si debe ser borrador o no
     * @param willPay boolean       Se pasa al controlador al imprimir
     */
    public final void printDeclaration(boolean draft, boolean willPay) {
        // Copies the controls into the model and recalculates before exporting. Types other than
        // 653 call exportXml with the result of the asset-limit check; 653 uses exportEmptyXml. A
        // non-empty returned code is shown through the message key error.<code>. An exception
        // shows error.303 and leaves the code empty, so only one dialog appears.
        String errorMessage = "";
        // saveToModel and calculate run before the try, so their exceptions are not caught here.
        this.controller.saveToModel();
        this.controller.calculate();
        try {
            // Imprime la declaracion, devuelve el codigo de error si lo hay
            if (!this.is653) {
                // checkAssetLimits reads currentModel, which saveDeclaration and
                // hasModifiedDeclaration take from the controller.
                boolean aux = Utilidades.checkAssetLimits(this.currentModel);
                errorMessage = this.controller.exportXml(draft, aux, willPay);
            }
            else {
                errorMessage = this.controller.exportEmptyXml(draft, willPay);
            }
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error.303"),
                             2);
        }
        // En caso de error muestra un mensaje descriptivo
        if (errorMessage.length() > 0) {
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
                             Utilidades.getMessage(Utilidades.getLanguage(), "error." +
                    errorMessage), 2);
        }
    }

    /**
     * Required by MouseListener; only double clicks are handled.
     */
    public void mouseDown(MouseEvent e) {}

    /**
     * Required by MouseListener; does nothing.
     */
    public void mouseUp(MouseEvent e) {}

    /**
     * Carga la declaracion al hacer doble click sobre una fila de la tabla
     * @param e MouseEvent
     */
    public void mouseDoubleClick(MouseEvent e) {
        // Loads only on a double click on the declaration table with a selected row; with no
        // selection (-1) nothing happens.
        if (e.getSource() == this.declarationTable) {
            if (this.declarationTable.getSelectionIndex() != -1) {
                this.loadDeclaration();
            }
        }
    }

    /**
     * Muestra un mensaje 'Cargando...' con un indicador de progreso.
     * Util cuando se trata de operaciones que requieren conexion ws.
     * @param message String            El mensaje a mostrar
     */
    void showProgress(String message) {
        // Shows the progress label and dialog over the main shell.
        showProgressOnShell(message, this.mainShell);
    }

    /**
     * Muestra un mensaje 'Cargando...' con un indicador de progreso.
     * Util cuando se trata de operaciones que requieren conexion ws.
     * @param message String    El mensaje a mostrar
     * @param shell Shell       Ventana sobre la que mostrar el messaje
     */
    private void showProgressOnShell(String message, Shell shell) {
        // Adds a bold label 65 pixels above the bottom of the given shell and opens a
        // ProgressDialog on it. Both are stored in fields, replacing any earlier pair, so
        // hideProgress must run before the next call for the earlier pair to be closed.
        this.progressLabel = new Label(shell, SWT.NULL);
        this.progressLabel.setBounds(5, shell.getBounds().height - 65, 250, 13);
        this.progressLabel.setFont(Utilidades.getLargeFont(SWT.BOLD));
        this.progressLabel.setText(message);
        this.progressIndicator = new ProgressDialog(shell, message);
    }

    /**
     * Oculta el indicador de progreso previamente mostrado.
     */
    final void hideProgress() {
        // Disposes the label and clears its field. The dialog is closed but its field is kept, so
        // a second call closes the same dialog again.
        if (this.progressLabel != null) {
            this.progressLabel.dispose();
            this.progressLabel = null;
        }
        if (this.progressIndicator != null) {
            this.progressIndicator.closeProgress();
        }
    }

    /**
     * Detiene la ejecucion y cierra la aplicacion.
     */
    final void closeApplication() {
        // Ends the program. The close listener is removed first so that close() does not run the
        // save prompt again; then the shell closes, which ends main's loop, and the display is
        // disposed.
        LOG.info("Cerrando aplicacion !!!!");
        // se elimina el Listener de cierre para poder cerrar la aplicacion
        this.mainShell.removeListener(SWT.Close, windowCloseListener);
        this.mainShell.close();
        Display.getCurrent().dispose();
    }

    /**
     * Comprueba si hay una version mas reciente de la aplicacion.
     * @return boolean      Indica si la version actual es la mas reciente o no
     */
    public final boolean checkForUpdates() {
        // Compares app.version from the local properties with the version the service reports for
        // app.id, using exact string equality, so '2.1' and '2.1.0' count as different. Progress
        // is shown on a temporary shell that is closed at the end. Any failure, such as an
        // unreachable service or a non-numeric app.id, is logged and the method returns true, so
        // the program starts normally.
        boolean upToDate = true;
        Sm2WSClient appClient = new Sm2WSClient(AppConfig.getProperty("ws.url"));
        Shell shell = new Shell(Display.getDefault());
        showProgressOnShell(Utilidades.getLabel("barraprogreso.comprobaractualizaciones"),
                            shell);
        try {
            String remoteVersion = appClient.getAppVersion(Integer.parseInt(AppConfig.getAppProperty(
                    "app.id")));
            LOG.info("Version remota: " + remoteVersion);
            String localVersion = AppConfig.getAppProperty("app.version");
            LOG.info("Version local: " + localVersion);
            if (!localVersion.equals(remoteVersion)) {
                upToDate = false;
            }
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            e.printStackTrace();
        }
        this.hideProgress();
        shell.close();
        return upToDate;
    }

    /**
     * Calcula la deuda del declarante de un 650.
     * @param declarant Model650
     * @return double
     */
    private double calculateDebt650(Model650 declarant) {
        // Copies the controls into the model, then computes interest for one ordinary declarant.
        // It uses the declarant's casilla280 amount, the locator in key 90, and a deadline from
        // the date in key 2. When key 9991050 equals V it uses getDeadline; any other value, or a
        // missing key, uses getDeadlineSixMonths. No date (the '//' default) or a negative result
        // gives 0.
        double debt = 0.0;
        this.controller.saveToModel();
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        // '//' means no date. It is the default when key 2 is missing, and a stored value of '//'
        // is treated the same way.
        String deadline = "//";
        // Obtiene la fecha de la casilla 2
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        // Solo si hay fecha calcula los intereses
        if (!"//".equals(deadline)) {
            String limit;
            try {
                if (this.currentModel.getData().get(new Integer(9991050)).toString().equals(
                        "V")) {
                    limit = Utilidades.getDeadline(deadline);
                }
                else {
                    limit = Utilidades.getDeadlineSixMonths(deadline);
                }
            }
            catch (Exception e) {
                // A missing key 9991050 throws on toString and lands here, falling back to the
                // six-month deadline.
                LOG.error(e.getMessage());
                limit = Utilidades.getDeadlineSixMonths(deadline);
            }
            // Obtiene la cuota
            double quota = Double.parseDouble(declarant.getData().get(
                    new Integer(Model6502.casilla280.intValue())).
                                              toString());
            if (!"//".equals(deadline)) {
                debt = Utilidades.calcInterest(limit, declarationId, quota);
            }
            if (debt < 0.) {
                debt = 0.;
            }
        }
        else { // No hay fecha establecida
            debt = 0.;
        }
        return debt;
    }

    /**
     * Calcula la cantidad ingresada del declarante de un 650.
     * @param declarant Model650
     * @return double
     */
    private double calculatePaid650(Model650 declarant) {
        // Same inputs as calculateDebt650, but it always uses the six-month deadline and
        // calcInterestDetailed, and reads key 280 directly. It returns 0 when there is no date or
        // the result is negative.
        double paid = 0.0;
        this.controller.saveToModel();
        String deadline = "//";
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        if (!"//".equals(deadline)) {
            String limit = Utilidades.getDeadlineSixMonths(deadline);
            double quota = Double.parseDouble(declarant.getData().get(new Integer(280)).toString());
            paid = Utilidades.calcInterestDetailed(limit, declarationId, quota);
            if (paid < 0.) {
                paid = 0.;
            }
        }
        return paid;
    }

    /**
     * Calcula la deuda del declarante de una SimplificadaIndividual.
     * @param declarant Model654
     * @return double
     */
    private double calculateDebt654(Model654 declarant) {
        // Interest for one individual simplified declarant. It always uses the six-month deadline,
        // takes the amount under the casilla280 constant of Model6502, and clamps negative results
        // to 0.
        double debt = 0.0;
        this.controller.saveToModel();
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        String deadline = "//";
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        if (!"//".equals(deadline)) {
            String limit = Utilidades.getDeadlineSixMonths(deadline);
            double quota = Double.parseDouble(declarant.getData().get(
                    new Integer(Model6502.casilla280.intValue())).toString());
            debt = Utilidades.calcInterest(limit, declarationId, quota);
            if (debt < 0.) {
                debt = 0.;
            }
        }
        return debt;
    }

    /**
     * Calcula la cantidad ingresada del declarante de una SimplificadaIndividual.
     * @param declarant Model654
     * @return double
     */
    private double calculatePaid654(Model654 declarant) {
        // Counterpart of calculatePaid650 for a Model654 declarant: six-month deadline, key 280
        // and calcInterestDetailed, with negative results set to 0.
        double paid = 0.0;
        this.controller.saveToModel();
        String deadline = "//";
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        if (!"//".equals(deadline)) {
            String limit = Utilidades.getDeadlineSixMonths(deadline);
            double quota = Double.parseDouble(declarant.getData().get(new Integer(280)).toString());
            paid = Utilidades.calcInterestDetailed(limit, declarationId, quota);
            if (paid < 0.) {
                paid = 0.;
            }
        }
        return paid;
    }

    /**
     * Calcula la cantidad a pagar de un 653 o 655.
     * @return double
     */
    private double calculateTaxDue() {
        // For SimplificadaConjunta it applies calcInterest to key 280 of the first declarant. For
        // 653 it uses key 101 when key 9991022 is F and key 83 otherwise. Deadlines are six months
        // after the key-2 date. Any other type returns 0, and negative results become 0.
        double due = 0.0;
        this.controller.saveToModel();
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        String deadline = "//";
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        // Realiza el calculo en caso de que se trate de un 655
        if (this.currentModel.getType().equals("SimplificadaConjunta")) {
            // Se obtiene el contribuyente Model655 para obtener la casilla 280
            Model655 simpleJoint = (Model655) ( (Model660) this.controller.getModel()).
                                   getDeclarantes().get(0);
            // The first declarant is read through the controller's model; calculateTaxPaid reads
            // it through currentModel instead.
            if (!"//".equals(deadline)) {
                String limit = Utilidades.getDeadlineSixMonths(deadline);
                double quota = Double.parseDouble(simpleJoint.getData().get(new Integer(280)).toString());
                if (!"//".equals(deadline)) {
                    due = Utilidades.calcInterest(limit, declarationId, quota);
                }
                if (due < 0.) {
                    due = 0.;
                }
            }
            else {
                due = 0.;
            }
        }
        else if (this.currentModel.getType().equals("653")) {
            String recargo;
            boolean toZero = false;
            String deadlineT = "";
            // A recargo of F selects key 101 as the base amount; any other value selects key 83.
            recargo = this.currentModel.getData().get(new Integer(9991022)).toString();
            if (!"//".equals(deadline)) {
                deadlineT = Utilidades.getDeadlineSixMonths(deadline);
            }
            else {
                due = 0.;
                // Without a date, the F branch yields 0 through toZero.
                toZero = true;
            }
            if (recargo.equals("F")) {
                // Obtiene la cantidad 101 para calcular los intereses
                if (this.currentModel.getData().get(new Integer(101)) != null) {
                    // When key 101 is missing, due keeps its starting value of 0.
                    if (this.currentModel.getData().get(new Integer(101)) != null) {
                        double amount =
                                Double.parseDouble(this.currentModel.getData().get(
                                        new Integer(101)).
                                                   toString());
                        if (!toZero) {
                            due = Utilidades.calcInterest(deadlineT, declarationId,
                                                          amount);
                        }
                        else {
                            due = 0.;
                        }
                    }
                    else {
                        due = 0.;
                    }
                }
            }
            else {
                if (this.currentModel.getData().get(new Integer(83)) != null) {
                    due = Utilidades.calcInterest(deadlineT, declarationId,
                                                  Double.parseDouble(currentModel.getData().get(new Integer(83)).toString()));
                }
            }
            // Si el resultado es negativo deja el resultado a 0
            if (due < 0.) {
                due = 0.;
            }
        }
        return due;
    }

    /**
     * Calcula la cantidad ya ingresada para un 653 o 655.
     * @return double
     */
    private double calculateTaxPaid() {
        // Applies calcInterestDetailed to the same bases as calculateTaxDue: key 280 of the first
        // joint declarant, or key 101 or 83 of a 653 chosen by key 9991022, which defaults to F
        // when missing. It returns 0 when there is no date, for other types, and for negative
        // results.
        double paid = 0.0;
        this.controller.saveToModel();
        String deadline = "//";
        if (this.currentModel.getData().get(new Integer(2)) != null) {
            deadline = this.currentModel.getData().get(new Integer(2)).toString();
        }
        String declarationId = this.currentModel.getData().get(new Integer(90)).toString();
        // Realiza el calculo en caso de que se trate de un 655
        if (this.currentModel.getType().equals("SimplificadaConjunta")) {
            // Se obtiene el contribuyente Model655 para obtener la casilla 280
            Model655 simpleJoint = (Model655) ( (Model660) this.currentModel).getDeclarantes().get(
                    0);
            if (!"//".equals(deadline)) {
                // The deadline variable is reused to hold the six-month limit.
                deadline = Utilidades.getDeadlineSixMonths(deadline);
                paid = Utilidades.calcInterestDetailed(deadline, declarationId,
                        Double.parseDouble(simpleJoint.getData().get(new Integer(280)).toString()));
                if (paid < 0.) {
                    paid = 0.;
                }
            }
        }
        else if (this.currentModel.getType().equals("653")) {
            if (!"//".equals(deadline)) {
                deadline = Utilidades.getDeadlineSixMonths(deadline);
                String recargo = "F";
                if (this.currentModel.getData().get(new Integer(9991022)) != null) {
                    recargo = this.currentModel.getData().get(new Integer(9991022)).
                              toString();
                }
                if (recargo.equals("F")) {
                    // Obtiene la cantidad 101 para calcular los intereses
                    if (this.currentModel.getData().get(new Integer(101)) != null) {
                        paid = Utilidades.calcInterestDetailed(deadline, declarationId,
                                Double.parseDouble(currentModel.getData().get(new Integer(101)).
                                                   toString()));
                    }
                }
                else {
                    if (this.currentModel.getData().get(new Integer(83)) != null) {
                        paid = Utilidades.calcInterestDetailed(deadline, declarationId,
                                Double.parseDouble(currentModel.getData().get(new Integer(83)).
                                                   toString()));
                    }
                }
            }
            // Si el resultado es negativo deja el resultado a 0
            if (paid < 0.) {
                paid = 0.;
            }
        }
        return paid;
    }

    /**
     * Comprueba el caso de pago de la declaracion cargada.
     * @return int
     */
    public final int getPaymentCase() {
        // Classifies what remains to be paid: 0 for nothing, or 1, 2 or 3, which confirmAmounts
        // turns into the surcharge, interest and combined warnings. For each type it computes a
        // due amount and an interest amount. A side already covered by a filled box does not
        // count: 275 or 251 per declarant, or 84 or 85 for 653. Only the exact string 0.00 counts
        // as an empty box, so '0' counts as filled.
        this.controller.saveToModel();
        // Comprueba si el 650 tiene cantidades sin pagar (cuota - ingresado) o intereses
        if (this.currentModel.getType().equals("Ordinaria")) {
            Vector d = ( (Model660) this.controller.getModel()).getDeclarantes();
            // Declarants are checked in order, and the first one that decides returns. A declarant
            // whose pending parts are all covered is skipped, and if all are skipped the method
            // ends at return 0. Example: debt 120.50, interest 0 and box 275 '0.00' return 1; with
            // box 275 '120.50' the next declarant is checked.
            for (Iterator it = d.iterator(); it.hasNext(); ) {
                Model650 declarant = (Model650) it.next();
                double debt = this.calculateDebt650(declarant);
                // Obtiene los intereses de demora
                double interests = this.calculatePaid650(declarant);
                if (debt != 0.0 && interests == 0.0) {
                    if (declarant.getData().get(new Integer(275)) != null &&
                                    !"0.00".equals(declarant.getData().get(new Integer(275)).toString())) {
                        continue;
                    }
                    return 1;
                }
                if (debt == 0.0 && interests != 0.0) {
                    if (declarant.getData().get(new Integer(251)) != null &&
                                    !"0.00".equals(declarant.getData().get(new Integer(251)).toString())) {
                        continue;
                    }
                    return 2;
                }
                // Both amounts pending: covered interest (251) leaves case 1, covered debt (275)
                // leaves case 2, both covered skips the declarant, and neither covered gives 3.
                if (debt != 0.0 && interests != 0.0) {
                    if ( (declarant.getData().get(new Integer(275)) != null &&
                          ! ("0.00".equals(declarant.getData().get(new Integer(275)).toString()))) ||
                            (declarant.getData().get(new Integer(251)) != null &&
                             ! ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                        if ( (declarant.getData().get(new Integer(275)) == null ||
                              "0.00".equals(declarant.getData().get(new Integer(275)).toString())) &&
                                (declarant.getData().get(new Integer(251)) != null &&
                                 ! ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                            return 1;
                        }
                        if (declarant.getData().get(new Integer(275)) != null &&
                                ! ("0.00".equals(declarant.getData().get(new Integer(275)).toString())) &&
                                (declarant.getData().get(new Integer(251)) == null ||
                                 ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                            return 2;
                        }
                        continue;
                    }
                    return 3;
                }
            }
        }
        // Comprueba si el 653 tiene cantidades sin pagar (cuota - ingresado) o intereses
        else if (this.currentModel.getType().equals("653")) {
            // 653 has no declarant loop. Both amounts come from the header, and boxes 84 and 85
            // take the role of 275 and 251; when both are filled the method falls through to 0.
            Model model = this.controller.getModel();
            double simpleJointQuota = this.calculateTaxDue();
            double simpleJointInterestTotal = this.calculateTaxPaid();
            if (simpleJointQuota != 0.0 && simpleJointInterestTotal == 0.0) {
                if (model.getData().get(new Integer(84)) != null &&
                                           !"0.00".equals(model.getData().get(new Integer(84)).toString())) {
                    return 0;
                }
                return 1;
            }
            if (simpleJointQuota == 0.0 && simpleJointInterestTotal != 0.0) {
                if (model.getData().get(new Integer(85)) != null &&
                                           !"0.00".equals(model.getData().get(new Integer(85)).toString())) {
                    return 0;
                }
                return 2;
            }
            if (simpleJointQuota != 0.0 && simpleJointInterestTotal != 0.0) {
                if ( (model.getData().get(new Integer(84)) == null ||
                      "0.00".equals(model.getData().get(new Integer(84)).toString())) &&
                            (model.getData().get(new Integer(85)) == null ||
                             "0.00".equals(model.getData().get(new Integer(85)).toString()))) {
                    return 3;
                }
                if (model.getData().get(new Integer(84)) != null &&
                                           ! ("0.00".equals(model.getData().get(new Integer(84)).toString())) &&
                                           (model.getData().get(new Integer(85)) == null ||
                                            "0.00".equals(model.getData().get(new Integer(85)).toString()))) {
                    return 2;
                }
                if ( (model.getData().get(new Integer(84)) == null ||
                      "0.00".equals(model.getData().get(new Integer(84)).toString())) &&
                            (model.getData().get(new Integer(85)) != null &&
                             ! ("0.00".equals(model.getData().get(new Integer(85)).toString())))) {
                    return 1;
                }
            }
        }
        // Comprueba si el 654 tiene cantidades sin pagar (cuota - ingresado) o intereses
        else if (this.currentModel.getType().equals("SimplificadaIndividual")) {
            // Same rules as the ordinary loop, using calculateDebt654 and calculatePaid654.
            Vector d = ( (Model660) this.controller.getModel()).getDeclarantes();
            for (Iterator it = d.iterator(); it.hasNext(); ) {
                Model654 declarant = (Model654) it.next();
                double debt = this.calculateDebt654(declarant);
                // Obtiene los intereses de demora
                double interests = this.calculatePaid654(declarant);
                if (debt != 0.0 && interests == 0.0) {
                    if (declarant.getData().get(new Integer(275)) != null &&
                                    !"0.00".equals(declarant.getData().get(new Integer(275)).toString())) {
                        continue;
                    }
                    return 1;
                }
                if (debt == 0.0 && interests != 0.0) {
                    if (declarant.getData().get(new Integer(251)) != null &&
                                    !"0.00".equals(declarant.getData().get(new Integer(251)).toString())) {
                        continue;
                    }
                    return 2;
                }
                if (debt != 0.0 && interests != 0.0) {
                    if ( (declarant.getData().get(new Integer(275)) != null &&
                          ! ("0.00".equals(declarant.getData().get(new Integer(275)).toString()))) ||
                            (declarant.getData().get(new Integer(251)) != null &&
                             ! ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                        if ( (declarant.getData().get(new Integer(275)) == null ||
                              "0.00".equals(declarant.getData().get(new Integer(275)).toString())) &&
                                (declarant.getData().get(new Integer(251)) != null &&
                                 ! ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                            return 1;
                        }
                        if (declarant.getData().get(new Integer(275)) != null &&
                                ! ("0.00".equals(declarant.getData().get(new Integer(275)).toString())) &&
                                (declarant.getData().get(new Integer(251)) == null ||
                                 ("0.00".equals(declarant.getData().get(new Integer(251)).toString())))) {
                            return 2;
                        }
                        continue;
                    }
                    return 3;
                }
            }
        }
        // Comprueba si el 655 tiene cantidades sin pagar (cuota - ingresado) o intereses
        else if (this.currentModel.getType().equals("SimplificadaConjunta")) {
            // Joint declarations use the first declarant's boxes 275 and 251, with the header
            // amounts from calculateTaxDue and calculateTaxPaid.
            Model655 simpleJoint = (Model655) ( (Model660) this.controller.getModel()).
                                   getDeclarantes().get(0);
            double simpleJointQuota = this.calculateTaxDue();
            double simpleJointInterestTotal = this.calculateTaxPaid();
            if (simpleJointQuota != 0.0 && simpleJointInterestTotal == 0.0) {
                if (simpleJoint.getData().get(new Integer(275)) != null &&
                                           !"0.00".equals(simpleJoint.getData().get(new Integer(275)).toString())) {
                    return 0;
                }
                return 1;
            }
            if (simpleJointQuota == 0.0 && simpleJointInterestTotal != 0.0) {
                if (simpleJoint.getData().get(new Integer(251)) != null &&
                                           !"0.00".equals(simpleJoint.getData().get(new Integer(251)).toString())) {
                    return 0;
                }
                return 2;
            }
            if (simpleJointQuota != 0.0 && simpleJointInterestTotal != 0.0) {
                if ( (simpleJoint.getData().get(new Integer(275)) == null ||
                      "0.00".equals(simpleJoint.getData().get(new Integer(275)).toString())) &&
                            (simpleJoint.getData().get(new Integer(251)) == null ||
                             "0.00".equals(simpleJoint.getData().get(new Integer(251)).toString()))) {
                    return 3;
                }
                if (simpleJoint.getData().get(new Integer(275)) != null &&
                                           ! ("0.00".equals(simpleJoint.getData().get(new Integer(275)).toString())) &&
                                           (simpleJoint.getData().get(new Integer(251)) == null ||
                                            "0.00".equals(simpleJoint.getData().get(new Integer(251)).toString()))) {
                    return 2;
                }
                if ( (simpleJoint.getData().get(new Integer(275)) == null ||
                      "0.00".equals(simpleJoint.getData().get(new Integer(275)).toString())) &&
                            (simpleJoint.getData().get(new Integer(251)) != null &&
                             ! ("0.00".equals(simpleJoint.getData().get(new Integer(251)).toString())))) {
                    return 1;
                }
            }
        }
        // Reached for other types, when no branch decides, or when every declarant was skipped.
        return 0;
    }

    /**
     * Anade la etiqueta informativa en la parte inferior de los paneles.
     * @param canvas Canvas                La superficie donde anadirla
     * @param x int                        La posicion x
     * @param y int                        La posicion y
     * @param w int                        El ancho
     * @param h int                        El alto
     */
    private void addFooterLabel(Canvas canvas, int x, int y, int w, int h) {
        // Only y is taken from the arguments; x, width and height are fixed at 30, 690 and 20, the
        // same values both callers pass. The label shows white text from the key pie.pagina.
        Label footer = new Label(canvas, SWT.NULL);
        footer.setText(Utilidades.getMessage(this.languageCode, "pie.pagina"));
        footer.setBounds(30, y, 690, 20);
        footer.setForeground(FormPanel.white);
        footer.setFont(Utilidades.getSmallFont(SWT.NORMAL));
    }

    /**
     * Muestra el estado de la declaracion junto con la referencia si existe.
     * @param code String                  Identificador del estado
     * @param reference String             Numero de referencia
     */
    void showStateText(String code, String reference) {
        // Shows the text for estado.<code> and adds the reference in parentheses unless it is
        // empty, so code enviado with reference 1234 gives '<text> (1234)'. A null reference is
        // not equal to "" and prints as '(null)'.
        if (!"".equals(reference)) {
            this.stateLabel.setText(Utilidades.getMessage(this.languageCode,
                                                          "estado." + code) + " (" +
                                    reference + ")");
        }
        else {
            this.stateLabel.setText(Utilidades.getMessage(this.languageCode,
                    "estado." + code));
        }
    }

    /**
     * Indica si hay cambios entre los datos almacenados y los actuales.
     * Se excluye la casilla 90.
     * @param newModel Model
     * @param oldModel Model
     * @return boolean
     */
    boolean hasChanges(Model newModel, Model oldModel) {
        // True when newModel differs from oldModel, a difference that counts only once oldModel
        // has left iniciado. It is also true when the equals of Model650, Model654 or Model655
        // finds newModel different from updatedModel. Key 90 is removed from both models' data
        // first and not put back.
        boolean aux = false;
        boolean aux2 = false;
        LOG.debug("actual estado: " + newModel.getEstado());
        LOG.debug("original estado: " + oldModel.getEstado());
        newModel.getData().remove(new Integer(90));
        if (oldModel.getData() != null) {
            oldModel.getData().remove(new Integer(90));
        }
        if (! (newModel.getData().equals(null))) {
            LOG.debug("Datos original: " + oldModel.getData());
            LOG.debug("Datos actual: " + newModel.getData());
            // A difference against an oldModel still in iniciado does not count by itself.
            if (!newModel.equals(oldModel) && !oldModel.isIniciado()) {
                LOG.info("modelos diferentes");
                aux = true;
            }
            if (this.isOrdinaria) {
                // These casts need newModel to be a Model660. The 653 and 660 types skip this
                // check because no type flag matches them.
                aux2 = !Model650.equals((Model660) newModel, updatedModel);
            }
            else if (this.isSimplifiedIndividual) {
                aux2 = !Model654.equals((Model660) newModel, updatedModel);
            }
            else if (this.isSimplifiedJoint) {
                aux2 = !Model655.equals((Model660) newModel, updatedModel);
            }
        }
        if (aux2) {
            aux = true;
        }
        return aux;
    }

    /**
     * Cambia el estado del modelo segun las acciones solicitadas.
     */
    boolean saveModel(Model m, boolean reset) {
        // Moves m to its next state from the current state and the request flags, then, unless a
        // new declaration is pending, auto-validates and saves through saveDeclaration(false,
        // false). reset skips the transitions and the save: it clears locators, sets iniciado and
        // auto-validates. At the end every flag is cleared and the header and buttons follow the
        // new state. The result is the save's result, or true when no save ran.
        boolean aux = true;
        LOG.debug("inside cambiaEstadoModelo");
        LOG.debug("reset " + reset);
        String status = m.getEstado();
        // Reset requerido, resetea localizadores y guarda estado
        if (reset) {
            this.resetLocators(m);
            m.setEstado("iniciado");
            try {
                this.autoValidate(currentLocator, false);
            }
            catch (Exception e) {
                LOG.error("Error al autovalidar: " + e.getMessage());
            }
            LOG.debug("reset set to : " + false);
        }
        else {
            LOG.debug("validada? " + this.validatedFlag);
            LOG.debug("modificada? " + this.modifiedFlag);
            LOG.debug("estado actual: " + status);
            // iniciado moves to validado only with validatedFlag, and locators are cleared on the
            // way.
            if (m.isIniciado()) {
                if (this.validatedFlag) {
                    this.resetLocators(m);
                    m.setEstado("validado");
                }
            }
            else if (m.isValidado()) {
                // From validado, a reset without a new validation returns to iniciado; a reset
                // with validatedFlag keeps validado.
                if (this.resetRequested) {
                    if (!this.validatedFlag) {
                        this.resetLocators(m);
                        m.setEstado("iniciado");
                    }
                }
                else if (this.sendRequested) {
                    // A send from validado reverts to iniciado only when the data was modified and
                    // not revalidated. Otherwise the declaration is sent to the tax office for its
                    // locators; once they are given, editing is locked and the state becomes enviado.
                    if (this.modifiedFlag &&
                                               !this.validatedFlag) {
                        this.resetLocators(m);
                        m.setEstado("iniciado");
                    }
                    else {
                        // requestLocators clears sendRequested on failure, which keeps the state
                        // at validado. Example: validado, send requested, not modified, and a
                        // service error: the state does not change and editing stays on.
                        this.requestLocators();
                        if (this.sendRequested) {
                            this.controller.disableEditing();
                            m.setEstado("enviado");
                        }
                    }

                }
            }
            else if (m.isEnviado()) {
                // enviado reacts only to a pay request. paidFlag decides between pagado and
                // no_pagado, and editing is locked either way.
                if (this.payRequested) {
                    if (this.paidFlag) {
                        this.controller.disableEditing();
                        m.setEstado("pagado");
                    }
                    else {
                        m.setEstado("no_pagado");
                        this.controller.disableEditing();
                    }
                }
            }
            else if (m.isNoPagado()) {
                // no_pagado with a send request: modified data goes back to iniciado and, if also
                // validated, steps through validado to enviado with no new locators or service
                // call. Unmodified validated data goes to enviado, and anything else clears the
                // locators and returns to iniciado.
                if (this.sendRequested) {
                    if (this.modifiedFlag) {
                        m.setEstado("iniciado");
                        if (this.validatedFlag) {
                            m.setEstado("validado");
                            try {
                                m.setEstado("enviado");
                            }
                            catch (Exception e) {
                                LOG.error(e.getMessage());
                            }
                        }
                    }
                    else if (this.validatedFlag) {
                        this.controller.disableEditing();
                        m.setEstado("enviado");
                    }
                    else {
                        this.resetLocators(m);
                        m.setEstado("iniciado");
                    }

                }
                else if (this.payRequested) {
                    // A pay request from no_pagado behaves as it does from enviado.
                    if (this.paidFlag) {
                        this.controller.disableEditing();
                        m.setEstado("pagado");
                    }
                    else {
                        m.setEstado("no_pagado");
                        this.controller.disableEditing();
                    }
                }
            }
            // Skipped while a new declaration is pending, so the state change then stays in memory
            // only.
            if (!this.newDeclarationPending) {
                // Una vez puesto el estado guarda directamente
                LOG.debug("CambioEstadoModelo  -->  nueva: " +
                            this.newDeclarationPending);
                try {
                    // Valida automaticamente la declaracion
                    this.autoValidate(currentLocator, false);
                }
                catch (Exception e) {
                    LOG.error("Error al autovalidar: " + e.getMessage());
                }
                // Guarda sin mensaje
                aux = saveDeclaration(false, false);

            }
        }
        // Actualiza el panel de botones
        this.resetRequested = false;
        this.sendRequested = false;
        this.payRequested = false;
        this.validatedFlag = false;
        this.paidFlag = false;
        this.modifiedFlag = false;
        // Indica el estado en la etiqueta incrustada en el menu
        this.showStateText(m.getEstado(), m.getId());
        // Actualiza los botones correspondientes al estado
        this.updateButtons(m);
        return aux;
    }

    /**
     * Muestra y deshabilita las opciones de los menus en base al estado.
     * @param model Model   El modelo cargado
     */
    final void updateButtons(Model model) {
        // Sets menu and toolbar items from the model's state: iniciado and validado keep the
        // panels editable, while enviado, no_pagado and pagado lock them. validado adds pay and
        // locator printing. enviado enables the refresh tool item, and no_pagado enables both
        // refresh entries. pagado drops save, validate and pay but adds paid printing. Items a
        // branch does not set keep their previous value, for example refreshItem in enviado.
        if (model.isIniciado()) {
            this.closeItem.setEnabled(true);
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(true);
            this.saveItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.validateItem.setEnabled(true);
            this.printDraftItem.setEnabled(true);
            this.printLocatorItem.setEnabled(false);
            this.printPaidItem.setEnabled(false);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(true);
            this.saveToolItem.setEnabled(true);
            this.saveAsToolItem.setEnabled(true);
            this.validateToolItem.setEnabled(true);
            this.printDraftToolItem.setEnabled(true);
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(false);
            this.payToolItem.setEnabled(false);
            this.refreshToolItem.setEnabled(false);
            this.payItem.setEnabled(false);
            this.refreshItem.setEnabled(false);
            // Permite editar los paneles
            controller.enableEditing();
        }
        else if (model.isValidado()) {
            this.closeItem.setEnabled(true);
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(true);
            this.saveItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.validateItem.setEnabled(true);
            this.payItem.setEnabled(true);
            this.printDraftItem.setEnabled(true);
            this.printLocatorItem.setEnabled(true);
            this.printPaidItem.setEnabled(false);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(true);
            this.saveToolItem.setEnabled(true);
            this.saveAsToolItem.setEnabled(true);
            this.validateToolItem.setEnabled(true);
            this.payToolItem.setEnabled(true);
            this.printDraftToolItem.setEnabled(true);
            this.printLocatorToolItem.setEnabled(true);
            this.printPaidToolItem.setEnabled(false);
            this.refreshItem.setEnabled(false);
            this.refreshToolItem.setEnabled(false);
            // Permite editar los paneles
            controller.enableEditing();
        }
        else if (model.isEnviado()) {
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(true);
            this.saveItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.closeItem.setEnabled(true);
            this.printDraftItem.setEnabled(false);
            this.printLocatorItem.setEnabled(false);
            this.printPaidItem.setEnabled(false);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(true);
            this.saveToolItem.setEnabled(true);
            this.saveAsToolItem.setEnabled(true);
            this.refreshToolItem.setEnabled(true);
            this.validateToolItem.setEnabled(false);
            this.payToolItem.setEnabled(false);
            this.printDraftToolItem.setEnabled(true);
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(false);
            this.validateItem.setEnabled(false);
            this.payItem.setEnabled(false);
            controller.disableEditing();
        }
        else if (model.isNoPagado()) {
            this.closeItem.setEnabled(true);
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(true);
            this.saveItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.validateItem.setEnabled(false);
            this.payItem.setEnabled(true);
            this.printDraftItem.setEnabled(true);
            this.printLocatorItem.setEnabled(false);
            this.printPaidItem.setEnabled(false);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(true);
            this.saveToolItem.setEnabled(true);
            this.saveAsToolItem.setEnabled(true);
            this.validateToolItem.setEnabled(false);
            this.payToolItem.setEnabled(true);
            this.printDraftToolItem.setEnabled(true);
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(false);
            this.refreshToolItem.setEnabled(true);
            this.refreshItem.setEnabled(true);
            controller.disableEditing();
        }
        else if (model.isPagado()) {
            this.closeItem.setEnabled(true);
            this.newItem.setEnabled(true);
            this.loadItem.setEnabled(true);
            this.saveAsItem.setEnabled(true);
            this.printDraftItem.setEnabled(true);
            this.printLocatorItem.setEnabled(false);
            this.printPaidItem.setEnabled(true);
            this.newToolItem.setEnabled(true);
            this.loadToolItem.setEnabled(true);
            this.saveAsToolItem.setEnabled(true);
            this.printDraftToolItem.setEnabled(true);
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(true);
            this.saveItem.setEnabled(false);
            this.validateItem.setEnabled(false);
            this.payItem.setEnabled(false);
            this.refreshItem.setEnabled(false);
            this.saveToolItem.setEnabled(false);
            this.validateToolItem.setEnabled(false);
            this.payToolItem.setEnabled(false);
            this.refreshToolItem.setEnabled(false);
            controller.disableEditing();
        }
        // Sin declarantes se desactivan las opciones de impresion, pago y refresco
        if (this.isEmptyDeclarationList()) {
            // Afterwards, a declaration with no declarants loses locator printing, paid printing,
            // pay and the refresh tool item, whatever its state.
            this.printLocatorToolItem.setEnabled(false);
            this.printPaidToolItem.setEnabled(false);
            this.payToolItem.setEnabled(false);
            this.refreshToolItem.setEnabled(false);
            this.printLocatorItem.setEnabled(false);
            this.payItem.setEnabled(false);
            this.printPaidItem.setEnabled(false);
        }
    }

    /**
     * Comprueba desde el modelo si la lista de declarantes está vacía.
     * @return boolean
     */
    private boolean isEmptyDeclarationList() {
        // Counts declarants only for types 660 and 661. Every other type, and any exception such
        // as a failed cast, gives false.
        try {
            if ("660".equals(this.currentModel.getType())) {
                Model660 internalModel = (Model660) this.currentModel;
                if (internalModel.getDeclarantes().size() == 0) {
                    return true;
                }
                return false;
            }
            else if ("661".equals(this.currentModel.getType())) {
                Model661 internalModel = (Model661) this.currentModel;
                if (internalModel.getDeclarantes().size() == 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resetea los localizadores de una declaracion a partir de su modelo.
     */
    final void resetLocators(Model m) {
        // Resetea el identificador de la declaracion
        m.setId("");
        // Resetea los identificadores de los declarantes
        String model = m.getType();
        // Clears the header id, and for the three declarant-based types each declarant's id too.
        // It then blanks the locator fields of the open panel by casting controller to that type's
        // class, so controller must match the type of m. Other types, 653 included, lose only the
        // header id.
        if ("Ordinaria".equals(model)) {
            Vector d = ( (Model660) m).getDeclarantes();
            for (Iterator it = d.iterator(); it.hasNext(); ) {
                Model650 declarant = (Model650) it.next();
                declarant.setId("");
            }
            SuccessionTabs s = (SuccessionTabs) this.controller;
            // Resetea el panel de declarantes con los identificadores vacios
            s.declarantsPanel.controls.clearLocators();
        }
        else if ("SimplificadaIndividual".equals(model)) {
            Vector dec = ( (Model660) m).getDeclarantes();
            for (Iterator it = dec.iterator(); it.hasNext(); ) {
                Model654 declarant = (Model654) it.next();
                declarant.setId("");
            }
            SimplifiedIndividualPanel s = (SimplifiedIndividualPanel) this.controller;
            // Resetea el panel de declarantes con los identificadores vacios
            s.declarantsPanel.actionPanel.clearLocalizadores();
        }
        else if ("SimplificadaConjunta".equals(model)) {
            Vector d = ( (Model660) m).getDeclarantes();
            for (Iterator it = d.iterator(); it.hasNext(); ) {
                Model655 declarant = (Model655) it.next();
                declarant.setId("");
            }
            JointSimplifiedTabs s = (JointSimplifiedTabs) this.controller;
            // Joint declarations keep their locator in a hidden text field of the general panel.
            s.generalPanel.declarantePanel.hiddenText.setText("");
        }
        LOG.debug("*** Se han reseteado los localizadores ***");
    }

    /**
     * Actualiza una copia del modelo con el estado actual para su comparacion posterior.
     */
    public final void updateModelCopy() {
        // Rebuilds updatedModel as an empty Model660 and fills it with copies. Declarants are
        // copied through Model650 or Model654 copy, and joint declarants become cloned
        // DadesDeclarant entries on a new Model655. Assets are cloned by runtime class name and
        // debts as DadesDeduccio. For 653 the copy stays empty. A failure part-way is only logged
        // and leaves a partial copy.
        try {
            this.updatedModel = new Model660("", "", "");
            if (!this.is653) {
                Vector dec = ( (Model660) this.currentModel).getDeclarantes();
                Vector bie = ( (Model660) this.currentModel).getBens();
                Vector deu = ( (Model660) this.currentModel).getDeutes();
                Vector innerDec = new Vector();
                Vector innerBie = new Vector();
                Vector innerDeu = new Vector();
                Vector declarantModels = new Vector();
                if (this.isOrdinaria || this.isSimplifiedIndividual) {
                    new Model650("", "", "");
                    for (int i =0 ; i < dec.size(); i++) {
                        if (this.isOrdinaria) {
                            declarantModels.add(((Model650) dec.get(i)).copy());
                        }
                        if (this.isSimplifiedIndividual) {
                            declarantModels.add(((Model654) dec.get(i)).copy());
                        }
                    }
                    this.updatedModel.setDeclarantes(declarantModels);
                }
                else if (this.isSimplifiedJoint) {
                    Model655 declarant655 = new Model655("", "", "");
                    for (Iterator it = dec.iterator(); it.hasNext(); ) {
                        Model655 d = (Model655) it.next();
                        Vector declarants = d.getDeclarants();
                        for (int i = 0; i < declarants.size(); i++) {
                            innerDec.add( ( (DadesDeclarant)
                                              ((Model655) d).getDeclarants().get(i)).
                                            clone());
                        }
                        declarant655.setDeclarants(innerDec);
                        declarantModels.add(declarant655);
                    }
                    this.updatedModel.setDeclarantes(declarantModels);
                }
                // Class names are compared as strings, so only these exact classes are copied;
                // subclasses and any other class are left out.
                for (Iterator it = bie.iterator(); it.hasNext(); ) {
                    Object bd = it.next();
                    if (bd.getClass().getName().equals(
                            "es.bralera.succesions.model660.beans.DadesBe")) {
                        innerBie.add( ( (DadesBe) bd).clone());
                    }
                    else if (bd.getClass().getName().equals(
                            "es.bralera.succesions.model660.beans.DadesBeTipusN")) {
                        innerBie.add( ( (DadesBeTipusN) bd).clone());
                    }
                    else if (bd.getClass().getName().equals(
                            "es.bralera.succesions.model660.beans.DadesBe650")) {
                        innerBie.add( ( (DadesBe650) bd).clone());
                    }
                    else if (bd.getClass().getName().equals(
                            "es.bralera.succesions.model660.beans.DadesBe654")) {
                        innerBie.add( ( (DadesBe654) bd).clone());
                    }
                    else if (bd.getClass().getName().equals(
                            "es.bralera.succesions.model660.beans.DadesBeAjuar")) {
                        innerBie.add( ( (DadesBeAjuar) bd).clone());
                    }
                }
                for (Iterator it = deu.iterator(); it.hasNext(); ) {
                    DadesDeduccio dd = (DadesDeduccio) it.next();
                    innerDeu.add(dd.clone());
                }
                this.updatedModel.setBens(innerBie);
                this.updatedModel.setDeutes(innerDeu);
                LOG.debug("Actualiza modelo3");
            }
        }
        catch (Exception e) {
            LOG.error("Error en actualizaModelo3() :" + e.getMessage());
        }
    }

    /**
     * Actualiza el estado de pago de la declaracion en estado NO PAGADO.
     *
     * @param declarationType String
     * @param model Model
     * @param fileName String
     * @return Model
     */
    private Model refreshModel(String declarationType, Model model, String fileName) {
        // Si la declaracion esta en estado no pagado consulta si ya se ha pagado
        if (model.isNoPagado()) {
            // Only no_pagado models are checked. Each type uses its own refresh routine, and other
            // types query isPaid with the locator and getSummaryFields. true sets pagado, false
            // keeps no_pagado, and the file is rewritten. Exceptions are swallowed: a failure
            // before setEstado leaves the state as loaded, and a failed write leaves the new state
            // in memory only. The same model object is returned.
            Sm2WSRecaudacionesClient w = new Sm2WSRecaudacionesClient();
            boolean aux;
            try {
                if ("Ordinaria".equals(declarationType)) {
                    // se refresca cada declarante en caso de ordinaria
                    aux = Model650.refrescar650(null, model);
                }
                else if ("653".equals(declarationType)) {
                    aux = PaymentActions.queryPayment(null, model);
                }
                else if ("SimplificadaIndividual".equals(declarationType)) {
                    aux = Model654.refrescar654(null, model);
                }
                else if ("SimplificadaConjunta".equals(declarationType)) {
                    aux = Model655.refrescar655(null, model);
                }
                else {
                    // This fallback reads the summary from the model argument, the declaration
                    // being loaded.
                    String[] summaryFields = Principal.getSummaryFields(model);
                    aux = w.isPaid(model.getId(), summaryFields[0], summaryFields[1],
                                   summaryFields[2]);
                }
                LOG.info("Actualizacion automatica ¿Pagada?: " + aux);
                if (aux) {
                    model.setEstado("pagado");
                }
                else {
                    model.setEstado("no_pagado");
                }
                // en cualquier caso guarda el modelo en el disco
                model.guardar(fileName);
            }
            catch (Exception e) {
            }
        }
        return model;
    }

    /**
     * Indica si hay algun pago abonado
     * @return hasPayment boolean
     */
    public final boolean hasPayment() {
        // Asks the payment service whether anything is paid. For Ordinaria it checks each
        // declarant whose id is not the literal 999999999999; for SimplificadaIndividual the first
        // declarant; for SimplificadaConjunta and 653 the header locator. Other types, an empty
        // declarant list and any service error give false.
        Sm2WSRecaudacionesClient w = new Sm2WSRecaudacionesClient();
        try {
            if (this.currentModel.getType().equals("Ordinaria")) {
                for (int i = 0; i < ((Model660) this.currentModel).getDeclarantes().size(); i++) {
                    Model650 declarant = (Model650) ((Model660) this.currentModel).getDeclarantes().
                                         get(i);
                    if (! ("999999999999".equals(declarant.getId()))) {
                        if (w.isPaid(declarant.getId(), "", "", "")) {
                            return true;
                        }
                    }
                }
                return false;
            }
            else if (this.currentModel.getType().equals("SimplificadaIndividual")) {
                // consulta con el identificador del primer declarante
                return w.isPaid( ( (Model654) ( (Model660) this.currentModel).getDeclarantes().
                                  get(0)).getId(), "", "", "");
            }
            else if (this.currentModel.getType().equals("SimplificadaConjunta")) {
                // obtiene el identificador de la cabecera con el localizador
                return w.isPaid(this.currentModel.getId(), "", "", "");
            }
            else if (this.currentModel.getType().equals("653")) {
                // obtiene el identificador de la cabecera con el localizador
                return w.isPaid(this.currentModel.getId(), "", "", "");
            }
        }
        catch (Exception e) {}
        return false;
    }

    /**
     * Crea un dialogo de confirmación (aceptar/cancelar).
     * @param shell Shell
     * @param msgTitle String
     * @param msg1 String
     * @param msg2 String
     * @param msg3 String
     * @param msg4 String
     * @return Button[]
     */
    public final Button[] createConfirmDialog(Shell shell, String msgTitle, String msg1,
                                              String msg2, String msg3, String msg4) {
        // Lays out a confirmation window on the caller's shell and returns its Accept and Cancel
        // buttons, without listeners, for the caller to wire. The title key picks the heights of
        // up to three message labels, and an empty msg3 or msg4 skips its label. Unknown titles
        // give zero heights and a window 220 pixels high.
        int height = 0;
        int height2 = 0;
        int height3 = 0;
        int dim = SWT.LEFT;
        if (msgTitle.equals("impresion.borrador.aviso")) {
            height = 115;
        }
        else if (msgTitle.equals("impresion.pagado.aviso")) {
            height = 65;
            height2 = 30;
            height3 = 15;
        }
        else if (msgTitle.equals("impresion.localizador.aviso")) {
            height = 50;
            height3 = 35;
        }
        else if (msgTitle.equals("pagar.aviso.aviso")) {
            height = 65;
            height2 = 30;
            height3 = 65;
        }
        else if (msgTitle.equals("tabla.borrar.titulo")) {
            height = 25;
            dim = SWT.CENTER;
        }
        // ajusta el tamano si el tipo de letra es el mas grande
        if (4 == Utilidades.getFontLevel()) {
            // The largest font level adds 20, 20 and 30 pixels to the three heights.
            height = height + 20;
            height2 = height2 + 20;
            height3 = height3 + 30;
        }
        // calcula el alto del dialogo en funcion del mensaje
        int top = 50;
        // Each label starts 10 pixels below the previous one, and the buttons 50 below the last.
        // For pagar.aviso.aviso: 50+65+10 = 125, 125+30+10 = 165, 165+65+50 = 280, and the window
        // is 380 high. At font level 4 the same title gives 145, 205, 350 and 450.
        int topMsg1 = top + height + 10;
        int topMsg2 = topMsg1 + height2 + 10;
        int topMsg3 = topMsg2 + height3 + 50;
        int dialogHeight = topMsg3 + 100;
        shell.setImage(new Image(Display.getCurrent(),
                                 Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
        // Ventana a modo de cuadro de dialogo
        shell.setText(Utilidades.getMessage(this.languageCode, msgTitle));
        shell.setBounds(new Rectangle(200, 200, 450, dialogHeight));
        FormPanel.centerShell(shell);
        shell.setVisible(true);
        Composite composite = new Composite(shell, SWT.BORDER);
        composite.setBounds(new Rectangle(11, 8, 420, dialogHeight - 50));
        Label title = new Label(composite, SWT.CENTER);
        title.setFont(Utilidades.getLargeFont(2));
        title.setBounds(new Rectangle(20, 10, 350, 20));
        title.setText(Utilidades.getMessage(this.languageCode, msg1));
        // Only the table-delete title centres the main message; the others align it left.
        Label label = new Label(composite, dim | SWT.WRAP);
        label.setFont(Utilidades.getSmallFont(SWT.BOLD));
        label.setBounds(new Rectangle(10, top, 400, height));
        label.setText(Utilidades.getMessage(this.languageCode, msg2));
        // label2 and label3 start at topMsg1 and topMsg2, below the main message, which spans top
        // to top+height.
        if (! ("".equals(msg3))) {
            Label label2 = new Label(composite, SWT.LEFT | SWT.WRAP);
            label2.setFont(Utilidades.getSmallFont(SWT.BOLD));
            label2.setBounds(new Rectangle(10, topMsg1, 400, height2));
            label2.setText(Utilidades.getMessage(this.languageCode, msg3));
        }
        if (! ("".equals(msg4))) {
            Label label3 = new Label(composite, SWT.LEFT | SWT.WRAP);
            label3.setFont(Utilidades.getSmallFont(SWT.BOLD));
            label3.setBounds(new Rectangle(10, topMsg2, 400, height3));
            label3.setText(Utilidades.getMessage(this.languageCode, msg4));
        }
        Button ButtonAccept = new Button(composite, SWT.NULL);
        ButtonAccept.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        ButtonAccept.setBounds(new Rectangle(100, topMsg3, LayoutConstants.BUTTON_WIDTH,
                                             LayoutConstants.BUTTON_HEIGHT));
        ButtonAccept.setText(Utilidades.getMessage(this.languageCode, "aceptar"));
        Button ButtonCancel = new Button(composite, SWT.NULL);
        ButtonCancel.setFont(Utilidades.getSmallFont(SWT.NORMAL));
        ButtonCancel.setBounds(new Rectangle(220, topMsg3, LayoutConstants.BUTTON_WIDTH,
                                             LayoutConstants.BUTTON_HEIGHT));
        ButtonCancel.setText(Utilidades.getMessage(this.languageCode, "cancelar"));
        Button[] diagButtons = new Button[] {ButtonAccept, ButtonCancel};
        return diagButtons;
    }

    /**
    * Advierte al usuario si el pago debe ir con intereses y/o recargo.
    * @return boolean
    */
   public final boolean confirmAmounts() {
       // Returns true when nothing extra is due or when the user confirms the warning shown for
       // case 1, 2 or 3; cancelling returns false. Each else-if calls getPaymentCase again,
       // repeating its model copy and calculations.
       boolean confirmado = true;
       // Comprueba en que caso de pago se encuentra el modelo
       if (this.getPaymentCase() == 1) {
           // Con recargo
           ConfirmDialog dialog = new ConfirmDialog(this.mainShell);
           dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargo"),
                    1);
           // Local event loop that blocks until the warning closes.
           while (! (dialog.shell.isDisposed())) {
               if (! (dialog.shell.getDisplay().readAndDispatch())) {
                   dialog.shell.getDisplay().sleep();
               }
           }
           confirmado = dialog.isConfirmed();
       }
       else if (this.getPaymentCase() == 2) {
           // Con intereses
           ConfirmDialog dialog = new ConfirmDialog(this.mainShell);
           dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "aviso.intereses"),
                    1);
           while (! (dialog.shell.isDisposed())) {
               if (! (dialog.shell.getDisplay().readAndDispatch())) {
                   dialog.shell.getDisplay().sleep();
               }
           }
           confirmado = dialog.isConfirmed();
       }
       else if (this.getPaymentCase() == 3) {
           // Con ambos
           ConfirmDialog dialog = new ConfirmDialog(this.mainShell);
           dialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"),
                    Utilidades.getMessage(Utilidades.getLanguage(),
                                           "aviso.recargoIntereses"),
                    1);
           while (! (dialog.shell.isDisposed())) {
               if (! (dialog.shell.getDisplay().readAndDispatch())) {
                   dialog.shell.getDisplay().sleep();
               }
           }
           confirmado = dialog.isConfirmed();
       }
       return confirmado;
   }

    /**
     * Valida automaticamente la declaracion y actualiza su estado.
     * @param d String              El nombre de la declaracion
     * @param panelReset boolean    Indica si se guarda el estado cambiado
     */
    private void autoValidate(String d, boolean panelReset) {
        // Validates silently and moves only between iniciado and validado: a valid iniciado
        // becomes validado, an invalid validado becomes iniciado, and every other state is left
        // alone. The header text follows any change. The file named d is rewritten only when
        // panelReset is true; otherwise the caller saves.
        LOG.debug("autovalidar");
        Model model = controller.getModel();
        boolean aux = this.validateDeclaration(false);
        LOG.debug("validada ? " + aux);
        if (model.isIniciado()) {
            if (aux) {
                model.setEstado("validado");
                this.showStateText(model.getEstado(), model.getId());
                if (panelReset) {
                    model.guardar(d);
                }
            }
        }
        else if (model.isValidado()) {
            if (!aux) {
                model.setEstado("iniciado");
                this.showStateText(model.getEstado(), model.getId());
                if (panelReset) {
                    model.guardar(d);
                }
            }
        }
    }

    /**
     * Habilita las opciones de pago de la declaracion que se envia.
     */
    final void enablePaymentUI() {
        // Enables only the pay entries; nothing else changes.
        this.payItem.setEnabled(true);
        this.payToolItem.setEnabled(true);
    }

    /**
     * Deja habilitadas solo las opciones de creacion de declaracion.
     */
    public final void resetMenuState() {
        // Leaves New enabled in the menu, the toolbar and, when it still exists, the list-page
        // button. Pay, print and refresh entries are disabled, while save, validate and load are
        // not touched.
        this.newItem.setEnabled(true);
        // The list button may already be disposed once another page has replaced the folder.
        if (this.newButton != null && !this.newButton.isDisposed()) {
            this.newButton.setEnabled(true);
        }
        this.newToolItem.setEnabled(true);
        this.payItem.setEnabled(false);
        this.payToolItem.setEnabled(false);
        this.printDraftItem.setEnabled(false);
        this.printDraftToolItem.setEnabled(false);
        this.printPaidItem.setEnabled(false);
        this.printLocatorToolItem.setEnabled(false);
        this.printLocatorItem.setEnabled(false);
        this.printPaidToolItem.setEnabled(false);
        this.refreshItem.setEnabled(false);
        this.refreshToolItem.setEnabled(false);
    }

    /**
     * Metodo main.
     * @param args String[]
     */
    public static void main(String[] args) {
        // Starts the program: platform setup, a minimum screen width of 800, the language choice,
        // and a version check that stops the program when it is outdated. Only then does it build
        // the main window and run the event loop.
        LOG.info("Inicio programa");
        Display.setAppName("TaxDesk"); // Para OSX
        // macOS uses data model bits 0 and creates the data directories first; other systems use
        // 1.
        if (Utilidades.isMac()) {
            Utilidades.setDataModelBits(0);
            Utilidades.createDirs();
        }
        else {
            Utilidades.setDataModelBits(1);
        }
        Display display = Display.getDefault();
        Principal controller = new Principal();
        // Comprueba que el ancho de pantalla es al menos 800
        int ancho = Display.getCurrent().getPrimaryMonitor().getBounds().width;
        // Narrower screens get a warning, and the program ends before any main window exists.
        if (ancho < 800) {
            Shell shell = new Shell(display);
            MessageDialog md = new MessageDialog(shell);
            md.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.resolucion"),
                    1);
            while (! (md.shell.isDisposed())) {
                if (! (md.shell.getDisplay().readAndDispatch())) {
                    md.shell.getDisplay().sleep();
                }
            }
            display.dispose();
            return;
        }
        try {
            // Presenta el selector de idioma
            if (!controller.selectLanguage()) {
                // A refused language selection ends main without opening a window.
                return;
            }
            // Comprueba si hay una version mas reciente de la aplicacion
            boolean isUpToDate = controller.checkForUpdates();
            // When the program is outdated it never opens its main window. Accept tries the
            // download address and anything else disposes the display; main returns in both cases.
            if (! (isUpToDate)) {
                Shell shell = new Shell(display);
                ConfirmDialog md = new ConfirmDialog(shell);
                md.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                        Utilidades.getMessage(Utilidades.getLanguage(),
                                              "error.version"), 1);
                while (! (md.shell.isDisposed())) {
                    if (! (md.shell.getDisplay().readAndDispatch())) {
                        md.shell.getDisplay().sleep();
                    }
                }
                if (md.isConfirmed()) {
                    // Abre la pagina de descarga
                    try {
                        // macOS opens the address with the open command. Elsewhere SWT launches
                        // it, and a missing address or a false launch result becomes an
                        // IOException handled below.
                        if (Utilidades.isMac()) {
                            Runtime.getRuntime().exec(new String[] {"open",
                                    AppConfig.getInstance().getProperty("downloadAddress.mac")});
                        }
                        else {
                            String executable =
                                    AppConfig.getInstance().getProperty("downloadAddress.windows");
                            if (executable == null || !Program.launch(executable)) {
                                throw new IOException(String.valueOf(executable));
                            }
                        }
                    }
                    catch (IOException e) {
                        LOG.error("Error al abrir web de descarga: " + e.getMessage());
                        // The fallback message ends with the address so the user can open it by
                        // hand.
                        MessageDialog messageDialog = new MessageDialog(shell);
                        String downloadAddress = (Utilidades.isMac()
                                ? AppConfig.getInstance().getProperty("downloadAddress.mac")
                                : AppConfig.getInstance().getProperty("downloadAddress.windows"));
                        messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"),
                                Utilidades.getMessage(Utilidades.getLanguage(),
                                        "error.transmisiones.navegador") + downloadAddress, 1);
                    }
                }
                else {
                    display.dispose();
                }
                LOG.info("fin descarga");
                return;
            }
            try {
                // Construye el formulario principal
                controller.mainShell = new Shell(display, SWT.MIN | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
                controller.mainShell.setText(Utilidades.getMessage(controller.languageCode,
                        "principal.titulo_ventana"));
                Monitor primary = Display.getCurrent().getPrimaryMonitor();
                Rectangle bounds = primary.getBounds();
                int resolutionWidth = bounds.width;
                // Layout choice: macOS always gets SIZE_774_600. Elsewhere, above 96 and up to 120
                // dpi gives SIZE_774_620_ALT, above 120 gives SIZE_774_448_ALT, a screen wider
                // than 800 pixels gives SIZE_774_620, and anything else keeps SIZE_774_448.
                int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
                int yorigin = Display.getCurrent().getClientArea().height;
                if (Utilidades.isMac()) {
                    currentBounds = SIZE_774_600;
                }
                else {
                    if ((resolution > 96) && (resolution <= 120)) {
                        currentBounds = SIZE_774_620_ALT;
                    }
                    else if (resolution > 120) {
                        currentBounds = SIZE_774_448_ALT;
                    }
                    else if (resolutionWidth > 800) {
                        currentBounds = SIZE_774_620;
                    }
                }
                // The shell is 800 wide and 118 pixels taller than the layout: 566 for the 448
                // sizes, 738 for 620 and 718 for 600.
                controller.mainShell.setSize(800, currentBounds.height + 118);
                controller.mainShell.setImage(new Image(display,
                        Utilidades.getResourcePath(LayoutConstants.APP_ICON)));
                // Closing the window goes through the same listener as the exit menu item.
                controller.mainShell.addListener(SWT.Close, controller.windowCloseListener);
                FormPanel.centerShell(controller.mainShell);
                controller.menuBar = new Menu(controller.mainShell, SWT.BAR);
                // Crea el menu desplegable de archivo y sus elementos
                controller.fileMenuItem = new MenuItem(controller.menuBar, SWT.CASCADE);
                controller.fileMenuItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoMenuHeader.titulo"));
                controller.fileMenu = new Menu(controller.menuBar);
                controller.fileMenuItem.setMenu(controller.fileMenu);
                controller.newItem = new MenuItem(controller.fileMenu, SWT.CASCADE);
                controller.newItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoNuevoItem"));
                controller.loadItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.loadItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoCargarItem.titulo"));
                controller.saveItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.saveItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoGuardarItem.titulo"));
                controller.saveAsItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.saveAsItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoGuardarComoItem.titulo"));
                controller.closeItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.closeItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoCerrarItem.titulo"));
                MenuItem separator1 = new MenuItem(controller.fileMenu, SWT.SEPARATOR);
                // Si es OSX omite la opcion de configuracion
                if (!Utilidades.isMac()) {
                    controller.configItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                    controller.configItem.setText(Utilidades.getMessage(controller.languageCode, "archivoConfigItem.titulo"));
                    controller.configItem.addSelectionListener(new ModalWaitListener(controller));
                }
                controller.connectionItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.connectionItem.setText(Utilidades.getMessage(controller.languageCode, "ConfigConexion.titulo"));
                controller.connectionItem.addSelectionListener(new WaitForWindowListener(controller));
                MenuItem separator3 = new MenuItem(controller.fileMenu, SWT.SEPARATOR);
                controller.exitItem = new MenuItem(controller.fileMenu, SWT.PUSH);
                controller.exitItem.setText(Utilidades.getMessage(controller.languageCode, "archivoSalirItem.titulo"));
                // Crea el menu Validar y sus items
                controller.validateMenuItem = new MenuItem(controller.menuBar, SWT.CASCADE);
                controller.validateMenuItem.setText(Utilidades.getMessage(controller.languageCode,
                        "validarMenuHeader.titulo"));
                controller.validateMenu = new Menu(controller.menuBar);
                controller.validateMenuItem.setMenu(controller.validateMenu);
                controller.validateItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.validateItem.setText(Utilidades.getMessage(controller.languageCode,
                        "validarItem.titulo"));
                controller.validateItem.addSelectionListener(new ValidateListener(controller));
                MenuItem separatorValidar1 = new MenuItem(controller.validateMenu, SWT.SEPARATOR);
                controller.printDraftItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.printDraftItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoImprimirItemBorrador.titulo"));
                MenuItem separatorValidar2 = new MenuItem(controller.validateMenu, SWT.SEPARATOR);
                controller.printLocatorItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.printLocatorItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoImprimirItemLocalizador.titulo"));
                MenuItem separatorValidar3 = new MenuItem(controller.validateMenu, SWT.SEPARATOR);
                controller.payItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.payItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoPagarItem.titulo"));
                controller.refreshItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.refreshItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoRefrescarItem.titulo"));
                controller.printPaidItem = new MenuItem(controller.validateMenu, SWT.PUSH);
                controller.printPaidItem.setText(Utilidades.getMessage(controller.languageCode,
                        "archivoImprimirItemPagado.titulo"));
                // Crea el menu Ayuda desplegable (su contenido depende del tipo de declaracion)
                controller.helpMenuItem = new MenuItem(controller.menuBar, SWT.CASCADE);
                controller.helpMenuItem.setText(Utilidades.getMessage(controller.languageCode,
                        "ayudaMenuHeader.titulo"));
                controller.helpMenu = new Menu(controller.menuBar);
                controller.helpMenuItem.setMenu(controller.helpMenu);
                controller.helpMenuBuilder = new HelpMenu(controller.mainShell, controller.helpMenu);
                // Anade los eventos a los elementos del menu
                controller.newItem.addSelectionListener(new NewDeclarationListener2(controller));
                controller.exitItem.addSelectionListener(controller.windowCloseListener);
                controller.loadItem.addSelectionListener(new CloseSavePromptListener(controller));
                controller.printDraftItem.addSelectionListener(new PrintDraftListener(controller));
                controller.printLocatorItem.addSelectionListener(new PrintLocatorListener(controller));
                controller.printPaidItem.addSelectionListener(new PrintPaidListener(controller));
                controller.saveItem.addSelectionListener(new SaveListener(controller));
                controller.saveAsItem.addSelectionListener(new SaveAsListener(controller));
                controller.closeItem.addSelectionListener(new MenuActionListener(controller));
                controller.payItem.addSelectionListener(new PayItemListener(controller));
                controller.refreshItem.addSelectionListener(new RefreshItemListener(controller));
                // Desactiva ya que solo se podran utilizar las siguientes opciones tras crear
                // o cargar una declaracion
                controller.newItem.setEnabled(false);
                controller.loadItem.setEnabled(false);
                controller.saveItem.setEnabled(false);
                controller.saveAsItem.setEnabled(false);
                controller.closeItem.setEnabled(false);
                controller.validateItem.setEnabled(false);
                controller.payItem.setEnabled(false);
                controller.refreshItem.setEnabled(false);
                controller.printDraftItem.setEnabled(false);
                controller.printLocatorItem.setEnabled(false);
                controller.printPaidItem.setEnabled(false);
                // The menu bar is attached only after all items and listeners exist.
                controller.mainShell.setMenuBar(controller.menuBar);
                try {
                    // Crea la barra de herramientas con las distintas opciones de navegacion
                    ToolBar toolBar = new ToolBar(controller.mainShell, SWT.NULL);
                    // The toolbar occupies the top strip, above the tab folder that starts at y
                    // 35.
                    toolBar.setBounds(5, 5, 450, 30);
                    toolBar.setBackground(controller.mainShell.getBackground());
                    controller.newToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.newToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Document.gif")));
                    controller.newToolItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                            "archivoNuevoItem"));
                    controller.newToolItem.addSelectionListener(new NewDeclarationListener2(controller));
                    addToolSeparator(toolBar);
                    controller.loadToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.loadToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Open.gif")));
                    controller.loadToolItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                            "archivoCargarItem.titulo"));
                    controller.loadToolItem.addSelectionListener(
                            new CloseSavePromptListener(controller));
                    controller.loadToolItem.setWidth(3);
                    addToolSeparator(toolBar);
                    controller.saveToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.saveToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Save.gif")));
                    controller.saveToolItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                            "archivoGuardarItem.titulo"));
                    controller.saveToolItem.addSelectionListener(
                            new SaveListener(controller));
                    addToolSeparator(toolBar);
                    controller.saveAsToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.saveAsToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/SaveAs.gif")));
                    controller.saveAsToolItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                            "archivoGuardarComoItem.titulo"));
                    controller.saveAsToolItem.addSelectionListener(new SaveAsListener(controller));
                    addToolSeparator(toolBar);
                    controller.validateToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.validateToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Check.gif")));
                    controller.validateToolItem.setToolTipText(Utilidades.getMessage(
                            controller.languageCode, "validarItem.titulo"));
                    controller.validateToolItem.addSelectionListener(new ValidateListener(controller));
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    controller.printDraftToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.printDraftToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Impreso_borrador.gif")));
                    controller.printDraftToolItem.setToolTipText(Utilidades.getMessage(
                            controller.languageCode, "archivoImprimirItemBorrador.titulo"));
                    controller.printDraftToolItem.addSelectionListener(
                            new PrintDraftListener(controller));
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    controller.printLocatorToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.printLocatorToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Impreso_localizador.gif")));
                    controller.printLocatorToolItem.setToolTipText(Utilidades.getMessage(controller.
                            languageCode, "archivoImprimirItemLocalizador.titulo"));
                    controller.printLocatorToolItem.addSelectionListener(new PrintLocatorListener(controller));
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    controller.payToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.payToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Pago.gif")));
                    controller.payToolItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                            "archivoPagarItem.titulo"));
                    controller.payToolItem.addSelectionListener(new PayItemListener(controller));
                    addToolSeparator(toolBar);
                    controller.refreshToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.refreshToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Refresco.gif")));
                    controller.refreshToolItem.setToolTipText(Utilidades.getMessage(controller.
                            languageCode, "archivoRefrescarItem.titulo"));
                    controller.refreshToolItem.addSelectionListener(new RefreshItemListener(controller));
                    addToolSeparator(toolBar);
                    controller.printPaidToolItem = new ToolItem(toolBar, SWT.PUSH);
                    controller.printPaidToolItem.setImage(new Image(Display.getCurrent(),
                            Utilidades.getResourcePath("images/Impreso_pagado.gif")));
                    controller.printPaidToolItem.setToolTipText(Utilidades.getMessage(controller.
                            languageCode, "archivoImprimirItemPagado.titulo"));
                    controller.printPaidToolItem.addSelectionListener(new PrintPaidListener(controller));
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    addToolSeparator(toolBar);
                    // Anade la opcion de configuracion si no es OSX
                    ToolItem toolConfigItem = new ToolItem(toolBar, SWT.PUSH);
                    // On macOS the config item is created without image or listener, and its
                    // bounds still position the legend below.
                    if (!Utilidades.isMac()) {
                        toolConfigItem.setImage(new Image(Display.getCurrent(),
                                                          Utilidades.getResourcePath(LayoutConstants.
                                CONFIG_ICON)));
                        toolConfigItem.setToolTipText(Utilidades.getMessage(controller.languageCode,
                                "archivoConfigItem.titulo"));
                        toolConfigItem.addSelectionListener(new ModalWaitListener(controller));
                    }
                    // Crea el cuadro de texto invisible para poder cambiar el color de fondo,
                    // situado despues del ultimo icono
                    controller.mandatoryLegendText = new Text(toolBar, SWT.CENTER | SWT.BORDER);
                    // The legend box sits 50 pixels after the last toolbar item, and its label 5
                    // pixels after the box.
                    controller.mandatoryLegendText.setBounds(toolConfigItem.getBounds().x +
                            toolConfigItem.getBounds().width + 50, toolConfigItem.getBounds().y + 3,
                            20, 20);
                    controller.mandatoryLegendText.setEditable(false);
                    controller.mandatoryLegendText.setEnabled(false);
                    controller.mandatoryLegendText.setBackground(new Color(Display.getCurrent(), 209, 227, 244));
                    controller.mandatoryLegendText.setVisible(false);
                    // anade etiqueta de leyenda campo obligatorio al lado del cuadro de texto
                    controller.mandatoryLegendLabel = new Label(toolBar, SWT.NULL);
                    controller.mandatoryLegendLabel.setBounds(controller.mandatoryLegendText.getBounds().x +
                            controller.mandatoryLegendText.getBounds().width + 5,
                            controller.mandatoryLegendText.getBounds().y + 3, 100, 20);
                    controller.mandatoryLegendLabel.setText(Utilidades.getMessage(controller.
                            languageCode, "infoColorObligatorio"));
                    controller.mandatoryLegendLabel.setVisible(false);
                    controller.mandatoryLegendLabel.setBackground(toolBar.getBackground());
                    // Crea las etiquetas que incrustan el nombre y estado de las declaraciones mostradas
                    controller.titleLabel = new Label(controller.mainShell, SWT.NULL);
                    // Right-aligned header labels at x 380 show the declaration name at y 5 and
                    // its state at y 20; loadDeclaration and showStateText fill them.
                    controller.titleLabel.setBounds(380, 5, 400, 15);
                    controller.titleLabel.setFont(Utilidades.getLargeFont(SWT.BOLD));
                    controller.titleLabel.setAlignment(SWT.TRAIL);
                    controller.titleLabel.setForeground(new Color(Display.getCurrent(), 145, 155, 174));
                    controller.titleLabel.setBackground(toolBar.getBackground());
                    controller.stateLabel = new Label(controller.mainShell, SWT.NULL);
                    controller.stateLabel.setBounds(380, 20, 400, 15);
                    controller.stateLabel.setFont(Utilidades.getLargeFont(SWT.BOLD));
                    controller.stateLabel.setAlignment(SWT.TRAIL);
                    controller.stateLabel.setForeground(new Color(Display.getCurrent(), 145, 155, 174));
                    controller.stateLabel.setBackground(toolBar.getBackground());
                    // Desactiva las opciones no disponibles hasta que
                    // se cree o cargue una declaracion
                    controller.newToolItem.setEnabled(false);
                    controller.loadToolItem.setEnabled(false);
                    controller.saveToolItem.setEnabled(false);
                    controller.saveAsToolItem.setEnabled(false);
                    controller.validateToolItem.setEnabled(false);
                    controller.printDraftToolItem.setEnabled(false);
                    controller.printLocatorToolItem.setEnabled(false);
                    controller.printPaidToolItem.setEnabled(false);
                    controller.payToolItem.setEnabled(false);
                    controller.refreshToolItem.setEnabled(false);
                }
                catch (Exception e1) {
                    // A toolbar failure shows error.253, and startup goes on to the first page.
                    LOG.error(e1.getMessage());
                    MessageDialog errorDialog = new MessageDialog(controller.mainShell);
                    errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                                     Utilidades.getMessage(Utilidades.getLanguage(), "error.253"),
                                     2);
                }
                // Starts on the list when files exist; otherwise it goes straight to the
                // new-declaration chooser.
                if (Principal.hasXmlFiles()) {
                    // mostrando la lista de declaraciones
                    controller.showDeclarationList();
                }
                else {
                    //lanza nueva declaracion
                    controller.showNewDeclaration();
                }
            }
            catch (Exception e) {
                LOG.error(e.getMessage());
                e.printStackTrace();
                MessageDialog errorDialog = new MessageDialog(controller.mainShell);
                errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                                 Utilidades.getMessage(Utilidades.getLanguage(), "error.252"),
                                 2);
            }
            // The main loop runs until the main shell is disposed, then disposes the display.
            controller.mainShell.open();
            while (! (controller.mainShell.isDisposed())) {
                if (! (display.readAndDispatch())) {
                    display.sleep();
                }
            }
            display.dispose();
        }
        catch (Exception e) {
            // Errors in the language or version steps are only logged.
            LOG.error(e.getMessage());
        }
    }

    /**
     * Advierte al usuario cuando la cuota integra (casilla 81) de un 653 es cero.
     * @return boolean
     */
    public final boolean confirmIntegraQuota() {
      // Only when getZeroQuotaCase reports 4 (a 653 whose box 81 is zero or unreadable) does it
      // show a yellow warning with Calculate and Skip buttons and return dialog.isCalculate().
      // Every other case returns true without a dialog.
      boolean aux = true;

      if (this.getZeroQuotaCase() == 4) {
          QuotaDialog dialog = new QuotaDialog(this.mainShell);
          String title = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
          String message = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.cuotaintegra");
          Text text = new Text(dialog.shell, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
          Button calculateButton = new Button(dialog.shell, SWT.NULL);
          calculateButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
          Button skipButton = new Button(dialog.shell, SWT.NULL);
          skipButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
          Font font = Utilidades.getSmallFont(SWT.BOLD);
          text.setBackground(new Color(Display.getDefault(), 242, 243, 134));
          text.setBounds(10, 10, dialog.shell.getBounds().width - 30, 100);
          text.setFont(font);
          text.setEditable(false);
          text.setText(message);
          // left is a third of the dialog width minus half a standard button. Calculate starts 20
          // pixels before it, and Skip one button width plus 20 pixels after it.
          int left = dialog.shell.getBounds().width / 3 - LayoutConstants.BUTTON_WIDTH / 2;
          calculateButton.setBounds(left - 20, 120, LayoutConstants.WIDE_BUTTON_WIDTH,
                                    LayoutConstants.BUTTON_HEIGHT);
          calculateButton.setText(Utilidades.getLabel("calcular"));
          calculateButton.addSelectionListener(new CalculateListener(dialog));
          skipButton.setBounds(left + LayoutConstants.BUTTON_WIDTH + 20, 120,
                               LayoutConstants.WIDE_BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);
          skipButton.setText(Utilidades.getLabel("nocalcular"));
          skipButton.addSelectionListener(new NoCalculateListener(dialog));
          dialog.shell.setText(title);
          dialog.shell.open();
          calculateButton.setFocus();
          // Local event loop that blocks until Calculate or Skip closes the dialog.
          while (! (dialog.shell.isDisposed())) {
              if (! (dialog.shell.getDisplay().readAndDispatch())) {
                  dialog.shell.getDisplay().sleep();
              }
          }
          aux = dialog.isCalculate();
      }
      return aux;
    }

    /**
     * Comprueba si la cuota integra (casilla 81) de un 653 es cero.
     * @return int 4 si la cuota integra es 0, 0 en otro caso
     */
    private int getZeroQuotaCase() {
       // Returns 4 for a 653 whose box 81 is zero, and also when the box is missing or not a
       // number, since a parse failure leaves quotaInteg at 0. It copies the controls into the
       // model first.
       int aux = 0;
       this.controller.saveToModel();
       if (this.currentModel.getType().equals("653")) {
           double quotaInteg = 0.;
           try {
               quotaInteg = Double.parseDouble(this.currentModel.getData().get(new Integer(81)).
                                       toString());
           }
           catch (Exception e) {
               e.printStackTrace();
           }
           if (quotaInteg == 0) {
               aux = 4;
           }
      }
      return aux;
    }

    /**
     * Indica si la declaracion en edicion ha sido modificada respecto a la guardada.
     * @return boolean
     */
    boolean hasModifiedDeclaration() {
        // Returns false when there is no controller. Otherwise it copies the controls into
        // currentModel and compares state strings and data with savedModel, ignoring key 90 in
        // both. enviado and pagado count as modified only on a state change; iniciado, validado
        // and no_pagado count any data difference too.
        LOG.debug("Entramos en hayDeclaracionModificada ");
        boolean modified = false;
        if (this.controller != null) {
            this.controller.saveToModel();
            this.currentModel = this.controller.getModel();
            LOG.debug("modelo estado: " + this.currentModel.getEstado());
            LOG.debug("modelo2 estado: " + this.savedModel.getEstado());
            // currentModel's key 90 is removed here and not restored.
            this.currentModel.getData().remove(new Integer(90));
            String savedValue = "";
            if (this.savedModel.getData() != null) {
                // get(90) autoboxes to the same Integer key that remove uses. The value is put
                // back below only when it was not empty.
                savedValue = (String) this.savedModel.getData().get(90);
                this.savedModel.getData().remove(new Integer(90));
            }
            boolean stateChanged = !this.currentModel.getEstado().equals(this.savedModel.getEstado());
            // Restaura la casilla 90 del modelo guardado
            if (savedValue != null && !"".equals(savedValue)) {
                this.savedModel.getData().put(new Integer(90), savedValue);
            }
            LOG.debug("estadoCambiado: " + stateChanged);
            if (! (this.currentModel.getData().equals(null))) {
                LOG.debug("modelo localizador: " + this.currentModel.getId());
                LOG.debug("modelo2 localizador: " + this.savedModel.getId());
                if (!this.currentModel.isIniciado() && !this.currentModel.isValidado() &&
                        !this.currentModel.isNoPagado()) {
                    // Example: loaded as validado and now enviado after sending, the state
                    // differs, so the declaration counts as modified.
                    if ((this.currentModel.isEnviado() || this.currentModel.isPagado()) && stateChanged) {
                        LOG.info("estados diferentes");
                        modified = true;
                    }
                }
                else {
                    if (!this.currentModel.equals(this.savedModel)) {
                        LOG.info("modelos diferentes");
                        modified = true;
                    }
                    if (stateChanged) {
                        LOG.info("estados diferentes");
                        modified = true;
                    }
                }
            }
        }
        LOG.debug("Declaracion modificada: " + modified);
        LOG.debug("nextCiclo? " + this.nextCycle);
        return modified;
    }

    /**
     * Obtiene los localizadores de la declaracion desde el servicio.
     */
    void requestLocators() {
        // Recalculates, then asks the type's routine for locators while the progress display is
        // shown. A false result or an exception clears sendRequested, which stops saveModel from
        // moving to enviado. An exception also clears the locators and shows a message: the remote
        // one when the error text starts with 'Connection timed out', the local one otherwise.
        // With no type flag set, ok stays true.
        LOG.debug("dentro de getLocalizador");
        boolean ok = true;
        this.controller.calculate();
        try {
            this.showProgress(Utilidades.getMessage(this.languageCode, "barraprogreso.conexion"));
            if (this.isOrdinaria) {
                ok = Model650.getLocalizadores650(this.controller, this.mainShell);
            }
            else if (this.is653) {
                // 653 goes through PaymentActions.processPayment653 instead of a locator routine.
                ok = PaymentActions.processPayment653(this.controller, this.mainShell);
            }
            else if (this.isSimplifiedIndividual) {
                LOG.debug("es un modelo654");
                ok = Model654.getLocalizadores654(this.controller, this.mainShell);
            }
            else if (this.isSimplifiedJoint) {
                ok = Model655.getLocalizadores655(this.controller, this.mainShell);
            }
            this.hideProgress();
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            this.hideProgress();
            this.resetLocators(this.currentModel);
            this.sendRequested = false;
            String message = Utilidades.getMessage(Utilidades.getLanguage(), "error.ws.conexionlocal");
            if (e.getMessage() != null && e.getMessage().startsWith("Connection timed out")) {
                message = Utilidades.getMessage(Utilidades.getLanguage(), "error.ws.conexionremota");
            }
            MessageDialog errorDialog = new MessageDialog(this.mainShell);
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), message, 1);
        }
        if (!ok) {
            this.sendRequested = false;
        }
    }

    /**
     * Obtiene la direccion de pago de la declaracion y la abre en el navegador.
     */
    void openPaymentPage() {
        // Collects locators for the payment query. These are the ordinary declarants not excluded
        // by isExcludedFromPayment, every individual simplified declarant, the first joint
        // declarant, or the header locator for other types. A reply that starts with http and is
        // longer than four characters opens in the browser. Any other reply is shown to the user
        // as-is after hiding the progress display.
        Sm2WSRecaudacionesClient w = new Sm2WSRecaudacionesClient();
        String type = this.controller.getModel().getType();
        ArrayOfString ids = new ArrayOfString();
        if ("Ordinaria".equals(type)) {
            for (int i = 0; i < ((Model660) this.controller.getModel()).getDeclarantes().size(); i++) {
                Model650 declarant = (Model650) ((Model660) this.controller.getModel()).getDeclarantes().get(i);
                if (!Utilidades.isExcludedFromPayment(this.currentModel, declarant)) {
                    ids.addItem(declarant.getId());
                }
            }
        }
        else if ("SimplificadaIndividual".equals(type)) {
            for (int i = 0; i < ((Model660) this.controller.getModel()).getDeclarantes().size(); i++) {
                ids.addItem(((Model654) ((Model660) this.controller.getModel()).getDeclarantes().get(i)).getId());
            }
        }
        else if ("SimplificadaConjunta".equals(type)) {
            ids.addItem(((Model655) ((Model660) this.controller.getModel()).getDeclarantes().get(0)).getId());
        }
        else {
            ids.addItem(this.controller.getModel().getId());
        }
        String url = w.queryModel(ids);
        LOG.info("urlPagoModelo: " + url);
        // A reply of exactly 'http' fails the length test and is shown as text.
        if (url.length() > 4 && url.substring(0, 4).equals("http")) {
            try {
                if (Utilidades.isMac()) {
                    Runtime.getRuntime().exec(new String[] {"open", url});
                    return;
                }
                // A false result from Program.launch becomes an IOException, so both failures
                // share one message naming the address.
                if (!Program.launch(url)) {
                    throw new IOException(url);
                }
                return;
            }
            catch (IOException e) {
                LOG.error(e.getMessage());
                MessageDialog messageDialog = new MessageDialog(this.tabFolder.getShell());
                messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"),
                                   Utilidades.getMessage(Utilidades.getLanguage(),
                                                         "error.transmisiones.navegador") + url, 1);
                return;
            }
        }
        // Si no se obtiene una direccion se muestra la respuesta del servicio
        this.hideProgress();
        MessageDialog messageDialog = new MessageDialog(this.tabFolder.getShell());
        messageDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "informacion"), url, 0);
    }

    /**
     * Indica si ya existe un fichero de declaracion con el nombre indicado.
     * @param name String
     * @return boolean
     */
    boolean declarationFileExists(String name) {
        // A name is taken when either extension exists in DATA_PATH, so 'casa' checks casa.dec and
        // casa.enc. When one is found, a line is printed to standard output.
        File decFile = new File(LayoutConstants.DATA_PATH + name + ".dec");
        File encFile = new File(LayoutConstants.DATA_PATH + name + ".enc");
        if (!decFile.exists() && !encFile.exists()) {
            return false;
        }
        System.out.println("El archivo " + name + " ya existe en " + LayoutConstants.DATA_PATH);
        return true;
    }

}
