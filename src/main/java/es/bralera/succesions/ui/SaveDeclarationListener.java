/*
 * Saves the current declaration under the name typed in principal.fileNameText and rejects empty
 * names, names with forbidden characters and names of existing declaration files. On success it
 * writes the model, closes the save window, refreshes principal's saved copy of the model and
 * confirms to the user. Then, depending on flags that other listeners set on principal, it reopens
 * a screen or closes the application.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.Model;
import es.bralera.succesions.common.Utilidades;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener used by the save declaration button, the save and exit
 * button and by the dialog used when closing.
 */
final class SaveDeclarationListener extends SelectionAdapter {
    private Principal principal;

    /**
     * Listener constructor.
     */
    SaveDeclarationListener(Principal principal) {
        this.principal = principal;
    }

    public final void widgetSelected(SelectionEvent event) {
        try {
            // Obtener el nombre de archivo que se escribio
            String fileName = principal.fileNameText.getText();
            // resetear la bandera
            
            if (principal.newDeclarationPending) {
                principal.autoSaveEnabled = false;
            } else {
                principal.autoSaveEnabled = true;
            }
            
            Principal.LOG.debug("reset set to : " + principal.autoSaveEnabled);
            String previousLocator = principal.currentLocator;
            // currentLocator is cleared before any check, so an empty or invalid name leaves it
            // empty, while a duplicate name restores the previous value.
            principal.currentLocator = "";

            // An empty name ends the save silently, with no message and the save window left open.
            if (fileName.equals("")) {
                return;
            }

            // Validar que el nombre elegido no tenga carcteres invalidos
            if (!Utilidades.hasNoForbiddenChars(fileName)) {
                MessageDialog dialog = new MessageDialog(principal.mainShell);
                dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                        "informacion"), Utilidades.getMessage(Utilidades
                        .getLanguage(), "declaracion.nombre.invalido"),
                        1);
                return;
            }

            // Leer el modelo de la declaracion
            principal.controller.saveToModel();
            principal.currentModel = principal.controller.getModel();
            Principal.LOG.debug("modelo localizador: " + principal.currentModel.getId());
            Principal.LOG.debug("modelo estado: " + principal.currentModel.getEstado());

            // Verificar que el nombre elegido no sobreescriba un archivo
            // preexistente
            if (principal.declarationFileExists(fileName)) {
                MessageDialog dialog = new MessageDialog(
                        principal.mainShell);
                dialog.show(Utilidades.getMessage(Utilidades
                        .getLanguage(), "informacion"), Utilidades
                        .getMessage(Utilidades.getLanguage(),
                                "declaracion.nosobreescribir"),
                        1);
                principal.currentLocator = previousLocator;
                // El nombre es valido: escribir el archivo y cerrar la
                // ventana
            } else {
                Principal.LOG.debug("archivo guardado!");
                // saveModel runs before guardar writes the file under the chosen name, and
                // currentLocator takes that name only after both have returned.
                principal.saveModel(principal.currentModel, principal.autoSaveEnabled);                    
                principal.currentModel.guardar(fileName);
                principal.currentLocator = fileName;
                principal.saveShell.close();
                
                // Actualizamos la copia
                principal.savedModel = new Model("", "", "iniciado");
                principal.savedModel = principal.savedModel.copy(principal.currentModel);
                Principal.LOG.debug("Actualiza modelo2 con estado: " + principal.currentModel.getEstado());
                principal.updateModelCopy();

                // Mostrar dialogo de confirmacion.
                MessageDialog dialog = new MessageDialog(
                        principal.mainShell);
                dialog.show(Utilidades.getMessage(Utilidades
                        .getLanguage(), "informacion"), Utilidades
                        .getMessage(Utilidades.getLanguage(),
                                "declaracion.guardada"),
                        0);
                
                principal.titleLabel.setText(Utilidades.getMessage(
                        principal.languageCode, "cabecera.declaracion")
                        + " " + principal.currentLocator);
                
                // When colorFlag is set, newDeclarationPending is cleared before the reopen
                // choice, so a blank new declaration is not opened.
                if (principal.colorFlag) {
                    principal.newDeclarationPending = false;
                    principal.colorFlag = false;
                }
                // On a reopen request, the form is disposed and the next screen is chosen in this
                // order: a pending new declaration, then a pending load, else the list. Both flags
                // are then cleared so that a later save does not reopen again.
                if (principal.reopenAfterSave) {
                    principal.tabFolder.dispose();
                    if (principal.newDeclarationPending) {
                        principal.showNewDeclaration();
                    } else if (principal.loadDeclarationPending) {
                        principal.loadDeclaration();
                    } else {
                        principal.showDeclarationList();
                    }
                    principal.reopenAfterSave = false;
                    principal.loadDeclarationPending = false;
                }
                principal.newDeclarationPending = false;
                Principal.LOG.debug("GuardarDeclaracion -->  nueva: " + principal.newDeclarationPending);                         
                // closeAppAfterSave is checked last, after the other flags are reset.
                if (principal.closeAppAfterSave) {
                    principal.closeApplication();
                }
            }

            // This is also reached after a refused duplicate name.
            principal.autoSaveEnabled = false;
            Principal.LOG.debug("reset set to: " + principal.autoSaveEnabled + 
            		"nextCiclo set to: " + principal.nextCycle);
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            e.printStackTrace();
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.256"), 2);
        }
    }
}
