/*
 * Builds a dialog panel with three exemption options, each followed by label-only rows of text,
 * plus accept and cancel buttons. Every option and both buttons report their clicks to the
 * listener the caller passes in, and the caller can read the public button fields. The constructor
 * first clears all three options and then ticks the one matching the key it was given. The panel's
 * own SelectionListener methods do nothing, so all reactions to clicks happen in the caller's
 * listener.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.ui.FormPanel;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Muestra una lista de checkboxes con las posibles claves de exenci&oacute;n
 * posibles.
 */
public final class ExemptionPanel extends FormPanel implements SelectionListener {

	/**
	 * Caller's listener, registered in the constructor on the three options and on both action
	 * buttons, so it and not this panel receives their events.
	 */
	private SelectionListener listener = null;

	public Button acceptButton = null;
    public Button cancelButton = null;
    
    /**
     * Key supplied by the caller; it is compared with X1, X2 and X3 at the end of the constructor
     * to decide which option starts ticked.
     */
    private String selectedKey = "";
    /**
     * The option buttons are public so code holding the panel can read each one's selection and
     * compare event sources against them.
     */
    public Button option1_1 = null;
    public Button option2_1 = null;
    public Button option3_1 = null;

	public ExemptionPanel(Composite parent, SelectionListener listener, String claveExencion) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
				"clavesexencion.titulo"), 2, 2);

		this.listener = listener;
		selectedKey = claveExencion;

		this.setBounds(new Rectangle(10,10,690,340));

		// grupo de checkboxes
		String currentLanguage = Utilidades.getLanguage();

		option1_1 = addButton (Utilidades.getMessage(
						currentLanguage,
						"datosexencion.claveexencion11"), textFont);
		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion12"), textFont);
		// Each rowIndex increment after a label moves the add helpers on to the next row; options
		// 2 and 3 also get extra label-only rows below them.
		rowIndex++;

		option1_1.addSelectionListener(listener);
		option1_1.setSelection(false);

		option2_1 = addButton (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion21"), textFont);
		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion22"), textFont);
		rowIndex++;

		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion23"), textFont);
		rowIndex++;
		option2_1.addSelectionListener(listener);
		option2_1.setSelection(false);

		option3_1 = addButton (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion31"), textFont);
		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion32"), textFont);
		rowIndex++;

		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion33"), textFont);
		rowIndex++;
		addLabel (Utilidades.getMessage(
				currentLanguage,
				"datosexencion.claveexencion34"), textFont);

		rowIndex++;
		option3_1.addSelectionListener(listener);
		option3_1.setSelection(false);

		// aceptar y cancelar
		acceptButton = addWideButton (
				Utilidades.getLabel ( "aceptar"), textFont, true);
		acceptButton.setSize (LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);
		cancelButton = addWideButton (
				Utilidades.getLabel ("cancelar"), textFont, true);
		cancelButton.setSize (LayoutConstants.buttonWidth, LayoutConstants.buttonHeight);

		// añadimos los listeners
		acceptButton.addSelectionListener(listener);
		cancelButton.addSelectionListener(listener);

		addHelpIcon(this, "ayuda1.menu.5.6.3");

		// Every option has already been set to false, so at most one ends up ticked; any key other
		// than these three leaves all of them clear.
		if (selectedKey.equals("X1"))
		{
			option1_1.setSelection(true);
		}
		else if (selectedKey.equals("X2"))
		{
			option2_1.setSelection(true);
		}
		else if (selectedKey.equals("X3"))
		{
			option3_1.setSelection(true);
		}

	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected (SelectionEvent event) {
	}

	/**
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected (SelectionEvent event) {
		// The panel ignores its own selection events; the listener given to the constructor
		// handles them.
		return;
	}
}
