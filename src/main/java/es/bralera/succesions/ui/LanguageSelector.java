/*
 * Builds and opens a modal dialog that offers two localized language names in a read-only combo,
 * with continue and exit buttons. Its package-visible fields are the shared state: the button
 * listeners and the close listener write selectedLanguage, confirmed and active. The constructor
 * returns right after opening, so callers see these results only after a listener has run.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public final class LanguageSelector {
	Shell shell = null;
	Combo languageCombo = null;
	private Label languageLabel = null;
	private Button continueButton = null, exitButton = null;
	/**
	 * Keeps this default until a button replaces it; continue stores the displayed, localized
	 * combo text, not a fixed code.
	 */
	String selectedLanguage = "Castellano";
	boolean confirmed = false;
	/**
	 * Cleared only by the close listener, when the window closes without being confirmed.
	 */
	boolean active = true;

	public LanguageSelector(final Shell parentShell) {
		shell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER
				| SWT.APPLICATION_MODAL);
		shell.setFont(Utilidades.getSmallFont(SWT.BOLD));
		shell.setSize(380, 120);
		shell.addShellListener(new LanguageSelectorCloseListener(this));
		shell.setImage(new Image(Display.getCurrent(), Utilidades.getResourcePath(LayoutConstants.icono)));
		FormPanel.centerShell(shell);

		continueButton = new Button(shell, SWT.NONE);
		continueButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		exitButton = new Button(shell, SWT.NONE);
		exitButton.setFont(Utilidades.getSmallFont(SWT.NORMAL));
		languageLabel = new Label(shell, SWT.NONE);
		languageLabel.setFont(Utilidades.getSmallFont(SWT.BOLD));
		languageLabel.setBounds(10, 20, 230, 30);
		languageLabel.setText(Utilidades.getLabel("idioma.eleccion"));
		languageCombo = new Combo(shell, SWT.READ_ONLY);
		languageCombo.setFont(Utilidades.getSmallFont(SWT.BOLD));
		languageCombo.setBounds(240, 17, 100, LayoutConstants.comboAltura);
		languageCombo.add(Utilidades.getLabel("idioma.catalan"));
		languageCombo.add(Utilidades.getLabel("idioma.castellano"));
		// Index 0 is the Catalan label, so it starts preselected.
		languageCombo.select(0);
		continueButton.setBounds(80, 55, LayoutConstants.botonAnchura, LayoutConstants.botonAltura);
		continueButton.setText("Continuar");
		exitButton.setBounds(200, 55, LayoutConstants.botonAnchura, LayoutConstants.botonAltura);
		exitButton.setText("Salir");
		shell.setText(Utilidades.getLabel("eleccion.idioma"));
		shell.open();

		exitButton.addSelectionListener(new ExitSelectionListener(this));
		continueButton.addSelectionListener(new ContinueSelectionListener(this));
		continueButton.setFocus();
	}
}
