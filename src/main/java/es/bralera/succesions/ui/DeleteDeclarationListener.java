package es.bralera.succesions.ui;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.xml.DataDirectory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener used to delete declarations.
 */
final class DeleteDeclarationListener implements SelectionListener {
    private Shell dialog;
    private Button deleteButton;
    private Button cancelButton;
    private Principal principal;

    /**
     * Listener constructor
     */
    DeleteDeclarationListener(Principal principal) {
        this.principal = principal;
        deleteButton = null;
        cancelButton = null;
    }

    /**
     * One listener serves three sources: the table's delete button opens the dialog, and the
     * dialog's delete and cancel buttons act on it. Comparison is by identity.
     */
    public final void widgetSelected(SelectionEvent event) {
        try {
            if (event.getSource() == principal.deleteButton) {
                // Caso: Se invoco este listener con el boton eliminar
                // declaracion. Crear y popular el cuadro de dialogo.
                dialog = new Shell(principal.mainShell, SWT.APPLICATION_MODAL
                        | SWT.BORDER | SWT.TITLE | SWT.CLOSE);
                Button[] buttons = principal.createConfirmDialog(dialog,
                        "tabla.borrar.titulo", "tabla.borrar.titulo",
                        "tabla.borrar.texto", "", "");
                deleteButton = buttons[0];
                cancelButton = buttons[1];

                // El dialogo tiene un boton eliminar que ejecuta este
                // listener, y tambien un boton cancelar.
                deleteButton.addSelectionListener(this);
                cancelButton.addSelectionListener(this);
            } else if (event.getSource() == deleteButton) {
                // Caso: Se invoco este listener con el boton eliminar dentro
                // del cuadro de dialogo
                new DataDirectory();
                // The first column of the selected row is the base file name. Both the .dec and
                // .enc files with that name are deleted.
                String fileName = principal.declarationTable.getItem(principal.declarationTable.getSelectionIndex()).getText(
                        0);

                DataDirectory.deleteFile(fileName + ".dec");
                DataDirectory.deleteFile(fileName + ".enc");

                principal.declarationTable.remove(principal.declarationTable.getSelectionIndex());

                // Once no row is selected, modify and delete are disabled. They need a selection
                // to act on.
                if (principal.declarationTable.getSelectionCount() == 0) {
                    principal.modifyButton.setEnabled(false);
                    principal.deleteButton.setEnabled(false);
                }

                dialog.close();
                dialog.dispose();
            } else if (event.getSource() == cancelButton) {
                // Caso: Se ha elegido cancelar la eliminacion
                dialog.close();
                dialog.dispose();
            }
        } catch (Exception e) {
            Principal.LOG.error(e.getMessage());
            MessageDialog dialog = new MessageDialog(principal.mainShell);
            dialog.show(Utilidades.getMessage(Utilidades.getLanguage(),
                    "error.250"), Utilidades.getMessage(Utilidades
                    .getLanguage(), "error.269"), 2);
            e.printStackTrace();
        }
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }
}
