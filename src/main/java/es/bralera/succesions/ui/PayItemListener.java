/*
 * Drives payment of the open declaration. It first asks whether a payment already exists, then
 * confirms with the user, recalculates and validates, handles any surcharge, and saves; for a
 * validated declaration it also opens the payment page. One listener instance handles the menu or
 * toolbar event and also the OK and Cancel buttons of the confirmation shell it builds, telling
 * them apart by event source, and the shell and button fields carry that dialog between calls. The
 * already-paid check runs first on every call, including the dialog button clicks, and when it
 * finds a payment the model is marked paid and saved instead.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Clase controladora del evento de pagar declaracion.
 */
final class PayItemListener implements SelectionListener {

    /**
     * Confirmation shell opened on the first click; the OK or Cancel branch closes and disposes
     * it.
     */
    private Shell shell;
    private Button okButton;
    private Button cancelButton;
    /**
     * Last value from getPaymentCase; any value above zero counts as a surcharge or interest case
     * below.
     */
    private int recargoResult;
    private Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    PayItemListener(final Principal app) {
        super();
        principal = app;
        // Both buttons stay null until the confirmation shell is built, so an event source can
        // match them only after that.
        okButton = null;
        cancelButton = null;
    }

    public final void widgetSelected(final SelectionEvent event) {
        Principal.LOG.info("archivoPagarItemListener");
        new Sm2WSRecaudacionesClient();
        try {
            // comprobar si ya esta pagado
            final boolean yaPagado = principal.hasPayment();

            if (yaPagado) {
                final MessageDialog md = new MessageDialog(principal.mainShell);
                final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "pagar.aviso.aviso");
                final String text = Utilidades.getMessage(Utilidades.getLanguage(), "pagar.pagado.aviso");
                // Type 0 dialog used as a plain notice; the state is then set to pagado, shown on
                // the main window and saved, and no confirmation or payment page follows.
                md.show(caption, text, 0);
                //marcar como pagado
                principal.currentModel.setEstado("pagado");
                principal.showStateText(principal.currentModel.getEstado(), principal.currentModel.getId());

                principal.saveDeclaration(false, true);
                return;
            }
            try {
                // A source that is payItem, or whose toString text equals that literal, starts the
                // flow by building the confirmation shell; every other source is treated as one of
                // that shell's buttons.
                if (event.getSource().toString().equals("ToolItem {}") | event.getSource() == principal.payItem) {
                    shell = new Shell(principal.mainShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
                    final Button[] buttons = principal.createConfirmDialog(shell, "pagar.aviso.aviso",
                            "pagar.aviso.titulo", "pagar.aviso.parrafo1", "pagar.aviso.parrafo2", "pagar.aviso.parrafo3");
                    okButton = buttons[0];
                    cancelButton = buttons[1];
                    // Registering this listener on both buttons routes their clicks back into
                    // widgetSelected, where the else branch handles them.
                    okButton.addSelectionListener(this);
                    cancelButton.addSelectionListener(this);
                } else {
                    if (event.getSource() == okButton) {
                        try {
                            // The flag is set before data is collected, so Principal sees a send
                            // in progress during saveToModel and calculate.
                            principal.sendRequested = true;
                            // Form values are copied into the model and recalculated before the
                            // change check and validation, so both work on what the user entered.
                            principal.controller.saveToModel();
                            principal.controller.calculate();
                            // comprobar que se ha modificado el fichero
                            principal.modifiedFlag = principal.hasChanges(principal.controller.getModel(), principal.savedModel);
                            Principal.LOG.debug("modificada " + principal.modifiedFlag);

                            // validacion previa al envio
                            principal.validatedFlag = principal.validateDeclaration(true);

                            Principal.LOG.debug("modificada " + principal.modifiedFlag);
                            // obtener si se debe de pagar el recargo

                            recargoResult = principal.getPaymentCase();
                            Principal.LOG.debug("respValidarRecargoIntereses " + recargoResult);

                            // Example: a payment case of 2 gives true and triggers the surcharge
                            // prompt; a case of 0 skips it.
                            boolean recargoIntereses = recargoResult > 0;

                            // Two model states are handled: validated declarations can go on to
                            // payment, and unpaid ones are only saved, with an optional surcharge
                            // release. A model in any other state is left untouched apart from the
                            // steps above.
                            if (principal.controller.getModel().isValidado()) {
                                // A validated model still needs this run's validation to pass; if
                                // it fails, nothing is saved and no payment page opens.
                                if (principal.validatedFlag) {

                                    if (recargoIntereses) {
                                        // Calcular Recargo en caso de haberlo
                                        final ConfirmDialog dialog = new ConfirmDialog(Display.getCurrent().getActiveShell());
                                        final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
                                        final String text = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargoPagar");
                                        dialog.show(caption, text, 1);

                                        // A local event loop makes the ConfirmDialog block until
                                        // its shell is disposed, so isConfirmed is read only after
                                        // the user answers.
                                        while (!dialog.shell.isDisposed()) {
                                            // readAndDispatch returns false when no event is
                                            // pending, and sleep then waits for the next one
                                            // instead of spinning.
                                            if (!dialog.shell.getDisplay().readAndDispatch()) {
                                                dialog.shell.getDisplay().sleep();
                                            }
                                        }
                                        // Declining the surcharge does not stop payment; the flow
                                        // continues without release.
                                        if (dialog.isConfirmed()) {
                                            principal.controller.release();
                                        }
                                    }
                                    // permitir pago
                                    principal.enablePaymentUI();

                                    //guardar
                                    final boolean valorRespuesta;
                                    // Payment is enabled just before this save, whether or not a
                                    // surcharge existed or was accepted. The payment page opens
                                    // only when the save succeeds; on failure only a log entry is
                                    // written and the user sees no dialog.
                                    valorRespuesta = principal.saveModel(principal.controller.getModel(), false);
                                    if (valorRespuesta) {
                                        principal.updateModelCopy();
                                        principal.openPaymentPage();
                                    } else {
                                        Principal.LOG.error("Error guardando la declaracion");
                                    }
                                }
                            } else if (principal.controller.getModel().isNoPagado()) {
                                // Unpaid declarations never open the payment page here; without a
                                // surcharge the model is simply saved.
                                if (!recargoIntereses) {
                                    boolean valorRespuesta;
                                    valorRespuesta = principal.saveModel(principal.controller.getModel(), false);
                                    if (valorRespuesta) {
                                        principal.updateModelCopy();
                                    } else {
                                        Principal.LOG.error("Error guardando la declaracion");
                                    }
                                } else {
                                    // Calcular Recargo en caso de haberlo
                                    final ConfirmDialog dialog = new ConfirmDialog(Display.getCurrent().getActiveShell());
                                    final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "aviso");
                                    final String text = Utilidades.getMessage(Utilidades.getLanguage(), "aviso.recargoPagar");
                                    dialog.show(caption, text, 1);

                                    while (!dialog.shell.isDisposed()) {
                                        if (!dialog.shell.getDisplay().readAndDispatch()) {
                                            dialog.shell.getDisplay().sleep();
                                        }
                                    }
                                    // Accepting the surcharge releases it and resets the locators
                                    // before saving; declining still saves the model, without the
                                    // release.
                                    if (dialog.isConfirmed()) {
                                        //calcular recargo
                                        principal.controller.release();

                                        // Every type other than 653 is cast to Model660, so a
                                        // model of another class makes the cast throw and ends in
                                        // the error dialog below.
                                        if ("653".equals(principal.controller.getModel().getType())) {
                                            principal.resetLocators(principal.controller.getModel());
                                        } else {
                                            final Model660 m660 = (Model660) principal.controller.getModel();
                                            principal.resetLocators(m660);
                                        }

                                        // permitir pago
                                        principal
                                                .enablePaymentUI();
                                        // guardar
                                        boolean valorRespuesta = principal.saveModel(principal
                                                .controller.getModel(), false);
                                        if (valorRespuesta) {
                                            principal.updateModelCopy();
                                        } else {
                                            Principal.LOG.error("Error guardando la declaracion");
                                        }
                                    } else {
                                        boolean valorRespuesta = principal.saveModel(principal
                                                .controller.getModel(), false);
                                        if (valorRespuesta) {
                                            principal.updateModelCopy();
                                        } else {
                                            Principal.LOG.error("Error guardando la declaracion");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure from the calculation to the save hides the progress
                            // indicator and shows error.265; the confirmation shell is still
                            // closed afterwards.
                            Principal.LOG.error(ex.getMessage());
                            ex.printStackTrace();
                            principal.hideProgress();
                            final MessageDialog md = new MessageDialog(principal.mainShell);
                            final String caption = Utilidades.getMessage(Utilidades.getLanguage(),
                                    "error.250");
                            final String text = Utilidades
                                    .getMessage(Utilidades.getLanguage(), "error.265");
                            md.show(caption, text, 2);
                        }
                        // Reached after OK whether the flow succeeded or failed, so the
                        // confirmation shell never stays open.
                        shell.close();
                        shell.dispose();

                    } else if (event.getSource() == cancelButton) {
                        // Cancel only closes the shell; nothing in this branch touches the model.
                        shell.close();
                        shell.dispose();
                    }
                }
            } catch (Exception ex) {
                Principal.LOG.error("Error al imprimir borrador");
            }
        } catch (Exception e) {
            // Errors from the payment query or the already-paid branch end here and show
            // error.355; errors inside the inner block are only logged.
            final MessageDialog md = new MessageDialog(principal.mainShell);
            final String caption = Utilidades.getMessage(Utilidades.getLanguage(), "error.250");
            final String text = Utilidades.getMessage(Utilidades.getLanguage(), "error.355");
            md.show(caption, text, 2);
        }

    }

    /**
     * Default selection does nothing, so only plain selection starts or advances the flow.
     */
    public final void widgetDefaultSelected(final SelectionEvent event) {
        // do nothing
    }
}
