/*
 * Lets the user choose the declaration type (total, partial or complementary) and enter the date
 * of an earlier declaration, which applies only to the complementary case. The panel listens to
 * its own three buttons. Total and partial are kept as an exclusive pair, and toggling
 * complementary enables, tints or clears the three date fields. validate reads the widget state
 * and returns localized error strings. getData turns that state into a table with integer keys 36
 * to 39 holding "V"/"F" flags and the date, and setData loads such a table back. The reset button
 * calls clearFields through DeclarationTypeResetListener.
 */
package es.bralera.succesions.model660.forms;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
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
import org.eclipse.swt.widgets.Text;

public final class DeclarationTypePanel extends FormPanel implements
		SelectionListener {
	private Button totalButton;

	private Button partialButton;

	private Button complementaryButton;

	private Text previousDayText;

	private Text previousMonthText;

	private Text previousYearText;

	private Button resetButton = null;

	public DeclarationTypePanel(Composite parent) {
		super(parent, Utilidades.getMessage(Utilidades.getLanguage(),
				"tipodeclaracion.titulo"));

		this.previousDayText = new Text(this, SWT.BORDER);
		this.previousMonthText = new Text(this, SWT.BORDER);
		this.previousYearText = new Text(this, SWT.BORDER);

		// Fixed bounds are set only when the parent is a DeductionSummary. Otherwise the panel
		// keeps the bounds FormPanel gave it, and the reset button below is positioned from those.
		if (parent instanceof DeductionSummary) {
			this.setBounds(new Rectangle(10, 10, 740, 150));
		}
		String lang = Utilidades.getLanguage();
		this.totalButton = this.addButtonInline(Utilidades.getMessage(lang,
				"tipodeclaracion.total"), this.boldFont, true);
		this.totalButton.addSelectionListener(this);
		// Total starts selected, the same state clearFields restores, so a fresh panel never
		// reports the missing-type error.
		this.totalButton.setSelection(true);

		this.partialButton = this.addButtonInline(Utilidades.getMessage(lang,
				"tipodeclaracion.parcial"), this.boldFont, true);
		this.partialButton.addSelectionListener(this);

		this.complementaryButton = this.addButtonInline(Utilidades.getMessage(
				lang, "tipodeclaracion.complementaria"), this.boldFont, true);
		this.complementaryButton.addSelectionListener(this);

		this.addLabel(Utilidades.getMessage(lang,
				"tipodeclaracion.fechaanterior"), this.boldFont);
		// addDateFields returns the day, month and year fields in that order, and these are the
		// ones every other method reads.
		Text[] texts = this.addDateFields(false, true);
		this.previousDayText = texts[0];
		this.previousMonthText = texts[1];
		this.previousYearText = texts[2];

		// The date fields start disabled with the default background because complementary starts
		// unselected; widgetSelected and setData enable them.
		this.previousDayText.setEnabled(false);
		this.previousMonthText.setEnabled(false);
		this.previousYearText.setEnabled(false);
		this.previousDayText.setBackground(null);
		this.previousMonthText.setBackground(null);
		this.previousYearText.setBackground(null);

		// Iconos de Ayuda
		FormPanel.addHelpIcon(this, "ayuda5.menu.2.1");

		// Botón de resetear
		resetButton = new Button(this, SWT.NONE);
		resetButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		resetButton.setText(Utilidades.getMessage(Utilidades.getLanguage(),
				"boton.reset"));
		resetButton.setBackground(this.mediumBlue);
		// The button is anchored 105 px from the right edge and 30 px from the bottom, so it must
		// be placed after the bounds are set. With the 740x150 bounds it lands at x 635, y 120.
		resetButton.setBounds(this.getBounds().width - 105, this.getBounds().height - 30, LayoutConstants.BUTTON_WIDTH,
				LayoutConstants.BUTTON_HEIGHT);
		resetButton.addSelectionListener(new DeclarationTypeResetListener(this));
	}

	/**
	 * Valida la información contenida en el panel.
	 */
	public final Vector validate() {
		Vector errors = new Vector();

		// The missing-type error is reported only when none of the three buttons is selected.
		if (!this.totalButton.getSelection() && !this.partialButton.getSelection()
				&& !this.complementaryButton.getSelection()) {
			errors.add(Utilidades.getLabel("error.023"));
		} else if (this.complementaryButton.getSelection()) {
			// Any non-empty part triggers the full check. The parts are joined as day/month/year,
			// so a missing month still yields a string such as "5//" plus the year, and any
			// exception message from Utilidades.validateDate becomes the error text under the
			// casilla39 label.
			if (!this.previousDayText.getText().equals("")
					|| !this.previousMonthText.getText().equals("")
					|| !this.previousYearText.getText().equals("")) {
				String date = this.previousDayText.getText() + "/"
						+ this.previousMonthText.getText() + "/"
						+ this.previousYearText.getText();
				try {
					Utilidades.validateDate(date, 0);
				} catch (Exception e) {
					errors.add(Utilidades.getLabel("casilla39") + ": "
							+ e.getMessage());
				}
			} else {
				// With complementary selected, three empty parts mean the required earlier date is
				// missing.
				errors.add(Utilidades.getLabel("casilla39") + ": "
						+ Utilidades.getLabel("error.002"));
			}
		}

		// An empty vector means the panel is valid. The date is not checked at all when
		// complementary is unselected.
		return errors;
	}

	/**
	 * Keys 36, 37 and 38 are always written as "V" or "F". Key 39 is added only when complementary
	 * is selected, as the joined day/month/year string passed through Utilidades.normalizeDate.
	 */
	public final Hashtable getData() {
		Hashtable subpartTable = new Hashtable();

		if (this.totalButton.getSelection()) {
			subpartTable.put(new Integer(36), "V");
		} else {
			subpartTable.put(new Integer(36), "F");
		}

		if (this.partialButton.getSelection()) {
			subpartTable.put(new Integer(37), "V");
		} else {
			subpartTable.put(new Integer(37), "F");
		}

		if (this.complementaryButton.getSelection()) {
			subpartTable.put(new Integer(38), "V");
			subpartTable.put(new Integer(39), Utilidades.normalizeDate(
					this.previousDayText.getText() + "/"
							+ this.previousMonthText.getText() + "/"
							+ this.previousYearText.getText()));
		} else {
			subpartTable.put(new Integer(38), "F");
		}

		return subpartTable;
	}

	/**
	 * A key that is absent leaves its button as it is, so a partial table changes only what it
	 * names. Any value other than "V" unselects the button.
	 */
	public final void setData(Hashtable subpartTable) {
		if (subpartTable.get(new Integer(36)) != null) {
			if (subpartTable.get(new Integer(36)).equals("V"))
				this.totalButton.setSelection(true);
			else
				this.totalButton.setSelection(false);
		}

		if (subpartTable.get(new Integer(37)) != null) {
			if (subpartTable.get(new Integer(37)).equals("V"))
				this.partialButton.setSelection(true);
			else
				this.partialButton.setSelection(false);
		}

		if (subpartTable.get(new Integer(38)) != null) {
			if (subpartTable.get(new Integer(38)).equals("V")) {
				this.complementaryButton.setSelection(true);
				this.previousDayText.setEnabled(true);
				this.previousDayText.setBackground(this.lightBlue);
				this.previousMonthText.setEnabled(true);
				this.previousMonthText.setBackground(this.lightBlue);
				this.previousYearText.setEnabled(true);
				this.previousYearText.setBackground(this.lightBlue);

				// When key 38 is "V", key 39 must hold a date split by '/' into day, month and
				// year. The limit of 3 keeps any further slashes inside the year part.
				String[] splitDate = ((String) subpartTable.get(new Integer(39)))
						.split("/", 3);
				this.previousDayText.setText(splitDate[0]);
				this.previousMonthText.setText(splitDate[1]);
				this.previousYearText.setText(splitDate[2]);
			} else
				this.complementaryButton.setSelection(false);
		}
	}

	/**
	 * Restores the constructor's state: total selected, partial and complementary unselected, and
	 * the date fields empty, disabled and with the default background.
	 */
	public final void clearFields() {
		this.totalButton.setSelection(true);
		this.partialButton.setSelection(false);
		this.complementaryButton.setSelection(false);
		this.previousDayText.setText("");
		this.previousMonthText.setText("");
		this.previousYearText.setText("");
		this.previousDayText.setEnabled(false);
		this.previousMonthText.setEnabled(false);
		this.previousYearText.setEnabled(false);
		this.previousDayText.setBackground(null);
		this.previousMonthText.setBackground(null);
		this.previousYearText.setBackground(null);
	}

	// Efectos de botones.
	public final void widgetSelected(SelectionEvent se) {
		try {
			// Selecting total or partial forces it on and the other off, so clicking the selected
			// one cannot unselect it. Complementary is handled on its own and may be combined with
			// either.
			if (se.getSource() == this.totalButton) {
				this.totalButton.setSelection(true);
				this.partialButton.setSelection(false);
			} else if (se.getSource() == this.partialButton) {
				this.partialButton.setSelection(true);
				this.totalButton.setSelection(false);
			} else if (se.getSource() == this.complementaryButton) {
				if (this.complementaryButton.getSelection()) {
					this.previousDayText.setEnabled(true);
					this.previousMonthText.setEnabled(true);
					this.previousYearText.setEnabled(true);
					this.previousDayText.setBackground(this.lightBlue);
					this.previousMonthText.setBackground(this.lightBlue);
					this.previousYearText.setBackground(this.lightBlue);
				} else {
					// Unselecting complementary also empties the date fields, so validate and
					// getData never see a stale earlier date.
					this.previousDayText.setEnabled(false);
					this.previousMonthText.setEnabled(false);
					this.previousYearText.setEnabled(false);
					this.previousDayText.setBackground(null);
					this.previousMonthText.setBackground(null);
					this.previousYearText.setBackground(null);
					this.previousDayText.setText("");
					this.previousMonthText.setText("");
					this.previousYearText.setText("");
				}
			}
		} catch (Exception e) {
			// Any exception while updating the widgets is reported in a localized dialog
			// (error.250, error.300) instead of leaving the handler.
			MessageDialog mDialog = new MessageDialog(this.getShell());
			mDialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
					"error.250"), Utilidades.getMessage(Utilidades
					.getLanguage(), "error.300"), 2);
		}
	}

	public final void widgetDefaultSelected(SelectionEvent arg0) {
	}
}
