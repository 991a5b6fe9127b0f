package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by declaration models selection dialog.
 * It creates a new model and sets up the matching declaration panel.
 */
final class NewDeclarationListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    NewDeclarationListener(Principal principal) {
        this.principal = principal;
    }

    /**
     * The busy cursor and progress bar are set before the try. The lines after the catch run even
     * when creation fails, so they always restore the wait cursor and hide the progress bar.
     */
    public final void widgetSelected(SelectionEvent event) {
        principal.mainShell.setCursor(principal.busyCursor);
        principal.showProgress(Utilidades
                .getMessage(principal.languageCode,
                        "barraprogreso.nuevadeclaracion"));
        try {
            principal.titleLabel.setText(Utilidades.getMessage(
                    principal.languageCode, "cabecera.declaracion")
                    + " " + Utilidades.getMessage(principal.languageCode, "cabecera.nueva"));
            principal.stateLabel.setText(Utilidades.getMessage(
                    principal.languageCode, "cabecera.localizador")
                    + " " + Utilidades.getMessage(principal.languageCode, "estado.iniciado"));

            // Quina declaracio s'ha escollit?
            boolean is660Declaration = principal.assetsButton.getSelection();
            boolean isSuccessionDeclaration = principal.selfAssessmentButton.getSelection();
            boolean isOrdinaryDeclaration = principal.ordinaryButton.getSelection();
            boolean is653Declaration = principal.usufructButton.getSelection();
            boolean isSimplifiedIndividualDeclaration = principal.simplifiedIndividualButton.getSelection();
            boolean isSimplifiedJointDeclaration = principal.simplifiedJointButton.getSelection();

            // Tanquem el panell declaracions
            principal.tabFolder.dispose();

            // Reconstruim la carpeta de tabs
            principal.createTabFolder();

            // Reiniciem els indicadors del tipus de declaracio
            principal.isOrdinaria = false;
            principal.isSimplifiedIndividual = false;
            principal.is653 = false;
            principal.isSimplifiedJoint = false;
            principal.is660 = false;

            if (is660Declaration) {
                // Instanciem el nou model 660 i clarejem el menu d'ajuda per
                // indicar que estem a un formulari 660
                principal.is660 = true;
                principal.controller = new Model660Tabs(principal.tabFolder,
                        Principal.currentBounds, principal.languageCode);
                principal.helpMenuBuilder.clearSelection();
                principal.helpMenuBuilder.selectModel660();

            } else if (isSuccessionDeclaration) {

                if (isOrdinaryDeclaration) {
                    // Instanciem el nou modelo S. Ordinaria i clarejem el menu
                    // d'ajuda per indicar que estem a un formulari S. Ordinaria
                    principal.isOrdinaria = true;
                    principal.controller = new SuccessionTabs(
                            principal.tabFolder, Principal.currentBounds,
                            principal.languageCode);
                    principal.helpMenuBuilder.clearSelection();
                    principal.helpMenuBuilder.selectSuccession();

                } else if (isSimplifiedIndividualDeclaration) {
                    // Instanciem el nou modelo S. Simplificada Individual i clarejem el menu d'ajuda
                    // per indicar que estem a un formulari S. Simplificada Individual.
                    principal.isSimplifiedIndividual = true;
                    principal.controller = new SimplifiedIndividualPanel(principal.tabFolder, 
                            Principal.currentBounds, principal.languageCode);
                    principal.helpMenuBuilder.clearSelection();
                    principal.helpMenuBuilder.selectSimplifiedIndividual();

                } else if (isSimplifiedJointDeclaration) {
                    // Instanciem el nou modelo S. Simplificada Conjunta i clarejem el menu d'ajuda
                    // per indicar que estem a un formulari S. Simplificada Conjunta.
                    principal.isSimplifiedJoint = true;
                    principal.controller = new JointSimplifiedTabs(principal.tabFolder, 
                            Principal.currentBounds, principal.languageCode);
                    principal.helpMenuBuilder.clearSelection();
                    principal.helpMenuBuilder.selectSimplifiedJoint();
                }

            } else if (is653Declaration) {
                // Instanciem el nou modelo 653 i clarejem el menu d'ajuda
                // per indicar que estem a un formulari 653.
                principal.is653 = true;
                principal.controller = new Modelo653Panel(principal.tabFolder, 
                        Principal.currentBounds, principal.languageCode);
                principal.helpMenuBuilder.clearSelection();
                principal.helpMenuBuilder.select653();
            }

            // Fem que la finestra principal sigui visible
            principal.currentLocator = "";
            principal.mainShell.open();

            // Actualitzem model1 i model2
            principal.controller.saveToModel();
            principal.currentModel = principal.controller.getModel();

            // The saved copy is a separate Model filled by copy(). Later edits to currentModel do
            // not show in the baseline.
            principal.savedModel = new Model("", "", "");
            principal.savedModel = principal.savedModel.copy(principal.currentModel);
            Principal.LOG.debug("Actualiza modelo2 con estado: " + principal.currentModel.getEstado());
            principal.updateModelCopy();

            // Definir el titulo de la ventana, de acuerdo con la declaracion
            // elegida
            principal.mainShell.setText(Utilidades.getMessage(
                    principal.languageCode, "nombreModelo."
                    + principal.currentModel.getType()));

            Principal.LOG.info("Creada declaracion: " + principal.currentModel.getType());

            // Notificar que esta pendiente una nueva declaracion, y mostrar la
            // leyenda de campos obligatorios
            principal.newDeclarationPending = true;
            principal.mandatoryLegendText.setVisible(false);
            principal.mandatoryLegendLabel.setVisible(true);
            principal.updateButtons(principal.controller.getModel());

        } catch (Exception e) {
             Principal.LOG.error(e.getMessage() + e.getCause());                    
             e.printStackTrace();
             MessageDialog dialog = new MessageDialog(principal.mainShell);
             dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.254"), 2);
        }

        principal.mainShell.setCursor(principal.waitCursor);
        principal.hideProgress();
    }
}
