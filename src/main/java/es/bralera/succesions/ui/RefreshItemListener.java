/*
 * Asks the payment service whether a declaration has been paid and stores the answer. From the
 * refresh button it works on the declaration selected in the list. It loads that declaration by
 * the id in column 0, queries by type, sets the state to pagado or no_pagado, saves it under the
 * same id and updates the state column. From any other source it works on the open declaration
 * instead: it copies the form into the model, stores the answer in paidFlag and saves through
 * Principal. Each type has its own query method, and the web service client is the fallback for
 * other types.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model655.beans.Model655;
import es.bralera.succesions.payment.PaymentActions;
import es.bralera.succesions.ws.Sm2WSRecaudacionesClient;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableItem;

/**
 * Clase controladora del evento de Refrescar la declaracion.
 */
final class RefreshItemListener implements SelectionListener {

    /** Ventana principal. */
    private Principal principal;

    /**
     * Constructor.
     * @param app Ventana principal.
     */
    RefreshItemListener(final Principal app) {
        super();
        principal = app;
    }

    public final void widgetSelected(final SelectionEvent event) {
        Principal.LOG.info("archivoRefrescarItemListener");
        // Created on each call but used only by the fallback branches, for types with no query
        // method of their own.
        final Sm2WSRecaudacionesClient wsClient = new Sm2WSRecaudacionesClient();

        try {
            if (event.getSource() == principal.refreshButton) {
                Principal.LOG.info("origen evento boton refresco");
                try {
                    TableItem item;
                    int selectedIndex = principal.declarationTable.getSelectionIndex();

                    // With no row selected the index is -1 and the click does nothing.
                    if (selectedIndex != -1) {
                        item = principal.declarationTable.getItem(selectedIndex);
                        // A throwaway Model is used only to call cargar with the row's id; the
                        // returned model is the one queried and saved.
                        final Model m = new Model("", null);
                        final String id = item.getText(0);
                        final Model loadedModel = m.cargar(id);
                        boolean pagado = false;
                        final String modelType = loadedModel.getType();
                        if ("Ordinaria".equals(modelType)) {
                            // In this path the query methods get a null controller and the loaded
                            // model, the reverse of the open-declaration path below.
                            pagado = Model650.refrescar650(null, loadedModel);
                        } else if ("653".equals(modelType)) {
                            pagado = PaymentActions.queryPayment(null, loadedModel);
                        } else if ("SimplificadaIndividual".equals(modelType)) {
                            pagado = Model654.refrescar654(null, loadedModel);
                        } else if ("SimplificadaConjunta".equals(modelType)) {
                            pagado = Model655.refrescar655(null, loadedModel);
                        } else {
                            // The summary fields come from loadedModel, the declaration of the
                            // selected row. invocacionWS must hold at least 3 entries.
                            final String[] invocacionWS = Principal.getSummaryFields(loadedModel);
                            pagado = wsClient.isPaid(loadedModel.getId(), invocacionWS[0], invocacionWS[1],
                                    invocacionWS[2]);
                        }
                        Principal.LOG.info("pagada? " + pagado);
                        if (pagado) {
                            loadedModel.setEstado("pagado");
                        } else {
                            // An unpaid answer also disables the refresh button, while a paid one
                            // leaves it as it was.
                            loadedModel.setEstado("no_pagado");
                            principal.refreshButton.setEnabled(false);
                        }
                        // The model is saved under the id it was loaded from.
                        loadedModel.guardar(id);
                        // Example: state no_pagado gives the key estado.no_pagado, whose text in
                        // the current language fills column 2 of the row.
                        final String estadoText = "estado." + loadedModel.getEstado();
                        Principal.LOG.debug("estadoText: " + estadoText);
                        item.setText(2, Utilidades.getMessage(principal.languageCode, estadoText));
                        principal.modifyButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    Principal.LOG.error(e.getMessage());
                    final MessageDialog alert = new MessageDialog(principal.mainShell);
                    alert.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
                            .getMessage(Utilidades.getLanguage(), "error.refrescar"),
                            2);
                }

            } else {

                // payRequested is raised before the form is copied into the model and is not reset
                // here.
                principal.payRequested = true;
                principal.controller.saveToModel();

                // Whatever the type, the answer goes to paidFlag and the model is then saved with
                // the auto-save setting, paid or not.
                final String modelType = principal.controller.getModel().getType();
                if ("Ordinaria".equals(modelType)) {
                    principal.paidFlag = Model650.refrescar650(principal.controller, null);
                } else if ("653".equals(modelType)) {
                    principal.paidFlag = PaymentActions.queryPayment(principal.controller, (Model) null);
                } else if ("SimplificadaIndividual".equals(modelType)) {
                    principal.paidFlag = Model654.refrescar654(principal.controller, null);
                } else if ("SimplificadaConjunta".equals(modelType)) {
                    principal.paidFlag = Model655.refrescar655(principal.controller, null);
                } else {
                    final String[] invocacionWS = Principal.getSummaryFields(principal.controller.getModel());
                    principal.paidFlag = wsClient.isPaid(principal.controller.getModel().getId(), invocacionWS[0],
                            invocacionWS[1], invocacionWS[2]);
                    Principal.LOG.info("pagada?" + principal.paidFlag);
                }
                // guardamos el model
                principal.saveModel(principal.controller.getModel(), principal.autoSaveEnabled);
            }
        } catch (Exception e) {
            // Failures on the open-declaration path land here: the progress indicator is hidden
            // and error.265 is shown. Row refresh failures show error.refrescar instead.
            Principal.LOG.error(e);
            principal.hideProgress();
            final MessageDialog alert = new MessageDialog(principal.mainShell);
            alert.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades
                    .getMessage(Utilidades.getLanguage(), "error.265"), 2);
        }
    }

    public final void widgetDefaultSelected(final SelectionEvent event) {
        // do nothing
    }
}
