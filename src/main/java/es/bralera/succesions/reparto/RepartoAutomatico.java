package es.bralera.succesions.reparto;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.dialogos.AyudaDialog;
import es.bralera.succesions.ui.FormPanel;
import es.bralera.succesions.ui.MessageDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Clase encargada de cargar y llenar el panel del 'Reparto Automático'.
 * En este panel aparecen las opciones disponibles para el reparto
 * automático y los botones de Aceptar/Cancelar.
 */
public final class RepartoAutomatico extends FormPanel implements SelectionListener {

    /**
     * SelectionListener del reparto.
     */
    private SelectionListener listener = null;

    /**
     * Checkbox de la primera opción de reparto.
     */
    public Button reparto1Button = null;
    /**
     * Checkbox de la segunda opción de reparto.
     */
    public Button reparto2Button = null;
    /**
     * Checkbox de la tercera opción de reparto.
     */
    public Button reparto3Button = null;
    /**
     * Checkbox de la cuarta opción de reparto.
     */
    public Button reparto4Button = null;

    /**
     * Botón no utilizado.
     */
    private Button spareButton = null;

    /**
     * Botón de Aceptar.
     */
    Button aceptarButton = null;
    /**
     * Botón de Cancelar.
     */
    Button cancelarButton = null;

    /**
     * Constructor del Panel para Reparto Automático: coloca los diferentes
     * checkbox con las opciones posibles de reparto automático, así como
     * los botones de Aceptar y Cancelar.
     *
     * @param parent    Padre del Panel.
     * @param listener1 Oyente de eventos.
     */
    public RepartoAutomatico(Composite parent, SelectionListener listener1) {
        super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
                "repartoAutomatico.titulo"), 2, 2);

        // se guardan los datos del constructor en los atributos
        listener = listener1;
        // The panel leaves a 20 pixel margin inside the parent's width and height.
        this.setBounds(5, 5, parent.getBounds().width - 20, parent.getBounds().height - 20);

        // se consulta el idioma en uso
        Utilidades.getLanguage();

        // checkbox de la primera opción del reparto
        this.reparto1Button = this.addButton(Utilidades.getLabel("declarantes.reparto1"), this.boldFont);
        // The external listener is added before this panel, so it receives the click before the
        // other boxes are cleared in widgetSelected.
        this.reparto1Button.addSelectionListener(listener);
        this.reparto1Button.addSelectionListener(this);

        // checkbox de la segunda opción del reparto
        this.reparto2Button = this.addButton(Utilidades.getLabel("declarantes.reparto2"), this.boldFont);
        this.reparto2Button.addSelectionListener(listener);
        this.reparto2Button.addSelectionListener(this);

        // checkbox de la tercera opción del reparto
        this.reparto3Button = this.addButton(Utilidades.getLabel("declarantes.reparto3"), this.boldFont);
        this.reparto3Button.addSelectionListener(listener);
        this.reparto3Button.addSelectionListener(this);

        // checkbox de la cuarta opción del reparto
        this.reparto4Button = this.addButton(Utilidades.getLabel("declarantes.reparto4"), this.boldFont);
        this.reparto4Button.addSelectionListener(listener);
        this.reparto4Button.addSelectionListener(this);

        // descripción del campo de Reparto
        this.rowIndex++;
        this.addLabel(Utilidades.getLabel("declarantes.reparto5.1"), Utilidades.getSmallFont(0));
        // Each description label takes its own row, so rowIndex moves down one before each of
        // them.
        this.rowIndex = this.rowIndex + 1;
        this.addLabel(Utilidades.getLabel("declarantes.reparto5.2"), Utilidades.getSmallFont(0));

        // botones de Aceptar y Cancelar
        this.aceptarButton = this.addWideButton(Utilidades.getLabel("declarantes.boton.reparto"),
                TEXT_FONT, true);
        this.cancelarButton = this.addWideButton(Utilidades.getLabel("cancelar"), TEXT_FONT, true);
        // The FormPanel layout is overridden with fixed positions. Aceptar is 120 pixels wide and
        // starts at x = 30, which leaves a 10 pixel gap before Cancelar at x = 160.
        this.aceptarButton.setBounds(30, 260, 120, LayoutConstants.BUTTON_HEIGHT);
        this.cancelarButton.setBounds(160, 260, LayoutConstants.BUTTON_WIDTH, LayoutConstants.BUTTON_HEIGHT);

        // se añaden los listeners
        this.aceptarButton.addSelectionListener(listener);
        this.cancelarButton.addSelectionListener(listener);

        // icono de ayuda
        FormPanel.addHelpIcon(this, "ayuda1.menu.10");
    }

    /**
     * Método vacío.
     */
    public static void noOp() {
    }

    /**
     * Evento widgetSelected.
     *
     * @param event SelectionEvent
     */
    public void widgetSelected(SelectionEvent event) {

        try {
            // las opciones de reparto son excluyentes entre sí
            if (event.getSource() == this.reparto1Button) {
                this.reparto2Button.setSelection(false);
                this.reparto3Button.setSelection(false);
                this.reparto4Button.setSelection(false);
            } else if (event.getSource() == this.reparto2Button) {
                this.reparto1Button.setSelection(false);
                this.reparto3Button.setSelection(false);
                this.reparto4Button.setSelection(false);
            } else if (event.getSource() == this.reparto3Button) {
                this.reparto1Button.setSelection(false);
                this.reparto2Button.setSelection(false);
                this.reparto4Button.setSelection(false);
            } else if (event.getSource() == this.reparto4Button) {
                this.reparto1Button.setSelection(false);
                this.reparto2Button.setSelection(false);
                this.reparto3Button.setSelection(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog errorDialog = new MessageDialog(this.getShell());
            errorDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                    Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
                    2);
        }

        // sin origen del evento se muestra la ayuda del panel
        if (event.getSource() == null) {
            try {
                String helpId = "ayuda1.menu.10";
                AyudaDialog.showHelp(helpId);
            } catch (Exception e) {
                MessageDialog infoDialog = new MessageDialog(this.getShell());
                infoDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
                        Utilidades.getMessage(Utilidades.getLanguage(), "error.270"),
                        2);
            }
        }
    }

    /**
     * Evento widgetDefaultSelected.
     *
     * @param event SelectionEvent
     */
    public void widgetDefaultSelected(SelectionEvent event) {
    }


}
