/*
 * Lets the user choose the PDF reader program, whose path is stored in AppConfig under
 * app.pdfreader. An empty stored value stands for the default reader. The constructor builds and
 * opens a modal window with a read-only path field and four buttons, and this same object listens
 * to all of them. Reset, browse and auto-search each write the new value at once, reload the
 * configuration and refresh the field. Accept only closes the window, because every change has
 * already been stored by then.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.report.ReportBase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Clase para la configuracion del lector de PDF.*/
public final class PdfReaderConfigDialog implements SelectionListener {

    /** Shell. */
    Shell shell = null;
    /** Boton examinar.*/
    private Button browseButton = null;
    /** Boton buscar lector.*/
    private Button autoButton = null;
    /** Boton reset.*/
    private Button resetButton = null;
    /** Boton aceptar.*/
    private Button acceptButton = null;
    /** Texto con la ruta del lector.*/
    private Text pathText = null;
    /** Singleton de AppConfig.*/
    private AppConfig config = AppConfig.getInstance();
    /** Dialogo de espera. */
    private ProgressDialog progress = null;

    /** Constructor.
     * @param parent Shell padre */
    public PdfReaderConfigDialog (final Shell parent) {
        // The boolean passed here is never read by the private constructor.
        this(parent, true);
    }

    /**
     * Constructor.
     * @param parent Shell padre
     * @param showBusqueda sin uso*/
    private PdfReaderConfigDialog(final Shell parent, final boolean showBusqueda) {
        try {
          int width = 600, height = 220;
          Label temp;
          String ruta;
          int tmpH = 18;
          // At font level 4, labels and the path field are 21 pixels high instead of 18.
          if (Utilidades.getFontLevel() == 4) {
            tmpH = 21;
          }
              shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM) ;
              shell.setFont(Utilidades.getSmallFont(SWT.BOLD));
              shell.setSize(width, height);
              shell.setImage(new Image(Display.getCurrent(),
                      Utilidades.getResourcePath(LayoutConstants.iconPath)));
              shell.setText(Utilidades.getLabel("configuracion.titulo"));
              FormPanel.centerShell(shell);

              // Lector
              temp = new Label(shell, SWT.NONE);
              temp.setFont(Utilidades.getSmallFont(SWT.BOLD));
              temp.setBounds(20, 40, 120, tmpH);
              temp.setText(Utilidades.getLabel("configuracion.pdfreader"));

              pathText = new Text(shell, SWT.BORDER | SWT.READ_ONLY);
              pathText.setFont(Utilidades.getSmallFont(SWT.NONE));
              pathText.setBounds(140, 40, 400, tmpH);
              // When the stored path is empty, the field shows the localized default-reader label
              // instead of a path.
              if((ruta=AppConfig.getValue("app.pdfreader")).equals(null) || "".equals(ruta)) {
                  pathText.setText(Utilidades.getLabel("configuracion.lector.defecto"));
              } else {
                  pathText.setText(ruta);
              }

              // Reset
              resetButton = new Button(shell, SWT.NONE);
              resetButton.setFont(Utilidades.getSmallFont(SWT.NONE));
              resetButton.setBounds(20, 90, LayoutConstants.buttonWidth + 20,
                      LayoutConstants.buttonHeight);
              resetButton.setText(Utilidades.getLabel("configuracion.boton.reset"));
              // All four buttons share this listener, and widgetSelected tells them apart by
              // comparing the event source with each button field.
              resetButton.addSelectionListener(this);
              // browse
              browseButton = new Button(shell, SWT.NONE);
              browseButton.setFont(Utilidades.getSmallFont(SWT.NONE));
              browseButton.setBounds(180, 90, LayoutConstants.buttonWidth,
                      LayoutConstants.buttonHeight);
              browseButton.setText(Utilidades.getLabel("configuracion.boton.manual"));
              browseButton.addSelectionListener(this);
              // Auto
              autoButton = new Button(shell, SWT.NONE);
              autoButton.setFont(Utilidades.getSmallFont(SWT.NONE));
              autoButton.setBounds(320, 90, LayoutConstants.buttonWidth + 20,
                      LayoutConstants.buttonHeight);
              autoButton.setText(Utilidades.getLabel("configuracion.boton.auto"));
              autoButton.addSelectionListener(this);
              // Aceptar
              acceptButton = new Button(shell, SWT.NONE);
              acceptButton.setFont(Utilidades.getSmallFont(SWT.NONE));
              acceptButton.setBounds(470, 90, LayoutConstants.buttonWidth,
                      LayoutConstants.buttonHeight);
              acceptButton.setText(Utilidades.getLabel("aceptar"));
              // Focus is set before the shell opens, so the accept button starts with keyboard
              // focus.
              acceptButton.setFocus();
              acceptButton.addSelectionListener(this);

              //Advertencia
              temp = new Label(shell, SWT.NONE);
              temp.setFont(Utilidades.getSmallFont(SWT.NONE));
              temp.setBounds(30, 140, 550, 18);
              temp.setText(Utilidades.getLabel("configuracion.advertencia"));

              // The help icon sits at x 555 and is 16 wide, so it ends at 571, inside the
              // 600-pixel shell.
              FormPanel.addHelpIconAt(shell, 555, 10, 16, 16, "ayuda0.menu.7");
              shell.open();
        } catch (Exception e) {
            // Error al leer el lector pdf, seteo el lector por defecto
            AppConfig.setValue("app.pdfreader", "");
            // Any failure while the window is being built clears the stored reader back to the
            // default, using the same write-then-reload pair that follows every change to
            // app.pdfreader.
            config.reload();
            pathText.setText(Utilidades.getLabel("configuracion.lector.defecto"));
            // closeShell checks for null, because the failure may have happened before the shell
            // was created.
            closeShell();
        }
    }

    /**
     * Determina los botones que han sido pulsados.
     * @param event Evento
     */
    public void widgetSelected(final SelectionEvent event)  {
        // Examinar
        try {
            // Buttons are matched by identity with ==, in the order browse, auto, accept, reset; a
            // source that is none of them does nothing.
            if (event.getSource() == browseButton) {
                FileDialog fd = new FileDialog(shell, SWT.OPEN);
                String lector;
                // FileDialog.open returns null when the user cancels, and in that case the stored
                // setting and the field stay unchanged.
                if ((lector = fd.open()) != null) {
                    AppConfig.setValue("app.pdfreader", lector);
                    config.reload();
                    pathText.setText(lector);
                }
                // Automatico
            } else if (event.getSource() == autoButton) {
                String lector = searchPdfReader();

                // searchPdfReader returns an empty string both when no reader is found and when
                // its own search failed. In the second case the user first sees the generic error
                // dialog and then this not-found message.
                if (!"".equals(lector)) {
                    AppConfig.setValue("app.pdfreader", lector);
                    config.reload();
                    pathText.setText(lector);
                } else {
                    (new MessageDialog(shell)).show(
                            Utilidades.getMessage(Utilidades.getLanguage(), "error.titulo"),
                            Utilidades.getMessage(Utilidades.getLanguage(),
                                    "configuracion.lectornoencontrado"),
                            2);
                }
                // Aceptar
            } else if (event.getSource() == acceptButton) {
                // No save step is needed here, because the other buttons store their changes as
                // soon as they are pressed.
                closeShell();
                // Reset
            } else if (event.getSource() == resetButton) {
                // Storing the empty string restores the default reader, the same value the
                // constructor turns into the default label.
                AppConfig.setValue("app.pdfreader", "");
                config.reload();
                pathText.setText(Utilidades.getLabel("configuracion.lector.defecto"));
            }
        } catch (Exception e) {
            (new MessageDialog(shell)).show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                    2);
        }

    }

    /**
     * Evento asociado a los botones.
     * @param event Evento
     */
    public void widgetDefaultSelected(final SelectionEvent event) {
    }

    /**
     * Busca el lector de pdfs del sistema.
     * @return Path del lector
     */
    private String searchPdfReader() {
        // This empty value is returned whenever findAcrobatPath throws.
        String lector = "";
        try {
            // SWT.NONE is 0, the same value as SWT.CURSOR_ARROW, so the shell is set back to the
            // arrow cursor rather than to the cursor it had before.
            Cursor original = new Cursor(Display.getCurrent(), SWT.NONE);
            Cursor espera = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
            String message = Utilidades.getLabel("configuracion.procesobusqueda");
            // The progress dialog is created before the search starts and is closed once the
            // search returns.
            progress = new ProgressDialog(shell, message);

            shell.setCursor(espera);
            // The search runs on the UI thread, so the window cannot respond until findAcrobatPath
            // returns.
            lector = ReportBase.findAcrobatPath();
            // The cursor is restored only on success; if findAcrobatPath throws, the wait cursor
            // stays on.
            shell.setCursor(original);
            if (progress != null) {
                progress.closeProgress();
            }
        } catch (Exception e) {
            (new MessageDialog(shell)).show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                    2);
        }
        return lector;
    }

    /**
     * Cierra el shell.*/
    private void closeShell() {
        // The shell is closed and then disposed; the null check lets this run even if the
        // constructor failed before the shell was created.
        if (shell != null) {
            shell.close();
            shell.dispose();
        }
    }
}
