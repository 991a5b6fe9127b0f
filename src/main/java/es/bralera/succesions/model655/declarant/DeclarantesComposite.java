package es.bralera.succesions.model655.declarant;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model655.beans.DadesDeclarant;
import es.bralera.succesions.ui.JointSimplifiedTabs;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Holds the heritage strip, the declarant table and the form, and handles all of their buttons;
 * the declarantes vector must stay index aligned with the table rows.
 */
public final class DeclarantesComposite extends Composite implements SelectionListener {

  // panel superior con denominacion del patrimonio.
  public PatrimonioValorPanel patrimonioPanel = null;

  // panel con la lista de declarantes
  public DeclarantesPanel declarantesListPanel = null;

  // panel para el formulario
  private DeclarantPanel declaranteForm = null;

  // referencia al contexto
  private JointSimplifiedTabs contexto = null;

  /**
   * Lista de declarantes, en el mismo orden que las filas de la tabla.
   */
  public Vector declarantes = new Vector();

  // indica si estamos en modo edicion o no
  private boolean modoEdicion = false;

  /**
   * Contenedor desplazable con el panel de patrimonio, la lista de declarantes
   * y el formulario del declarante.
   *
   * @param parent Contenedor padre
   * @param ctx Contexto general de la aplicacion
   */
  public DeclarantesComposite(ScrolledComposite parent,JointSimplifiedTabs ctx) {
    super(parent, SWT.NONE);

    //Mostrar las 3 opciones en el panel principal
    // patrimonio
    patrimonioPanel = new PatrimonioValorPanel(this,this);

    // listado de declarantes
    declarantesListPanel = new DeclarantesPanel(this,this);

    // formulario del declarante
    declaranteForm = new DeclarantPanel(this,this,ctx);
    declaranteForm.setVisible(false);


    contexto = ctx;
    // The form is the lowest child, so the composite height is set from its bottom edge.
    int height = declaranteForm.getBounds().y + declaranteForm.getBounds().height + 10;
    //Dejar tamanyo minimo de pantalla
    if (height < parent.getBounds().height)
        height = parent.getBounds().height-8;
    setBounds(0,0,774,height);

  }// constructor

  /**
   * Controlador de eventos de los botones e interacciones con el usuario
   *
   * @param e Evento producido
   */
  public final void widgetSelected(SelectionEvent e) {

    try {

      // accion: agregar
      if (e.getSource()==declarantesListPanel.newButton) {
        declaranteForm.clear();
        //mostrar formulario del declarante
        declaranteForm.setVisible(true);
        // desactivar solo en fase de introducción.
        declarantesListPanel.newButton.setEnabled(false);
        //habilitar campos
        declaranteForm.enable();
        //modo no edicion
        modoEdicion = false;
        return;

        // accion: modificar
      } else if (e.getSource() == declarantesListPanel.modifyButton) {
          declaranteForm.enable();
          //modo edicion
          modoEdicion=true;
          return;

        // accion: borrar
      } else if (e.getSource() == declarantesListPanel.deleteButton) {
        // validar que haya algo seleccionado
        if (declarantesListPanel.table.getSelectionIndex()!=-1){

          int index = declarantesListPanel.table.getSelectionIndex();
          // borrar elemento.
          declarantesListPanel.table.remove(index);
          // The table row and the vector entry are removed together so their indexes stay aligned.
          declarantes.removeElementAt(index);

        }// end if

        // desactivar los botones modificar y borrar si la lista esta vacia
        if (declarantesListPanel.table.getItemCount() == 0){
          declarantesListPanel.modifyButton.setEnabled(false);
          declarantesListPanel.deleteButton.setEnabled(false);
          declarantesListPanel.newButton.setEnabled(true);

        }// end if
        declaranteForm.setVisible(false);
        return;

        // accion: click en cancelar -> desmarcar
      } else if (e.getSource() == declaranteForm.cancelButton) {

        declaranteForm.setVisible(false);
        // deseleccionar lista
        declarantesListPanel.table.deselectAll();
        // activar el boton para agregar declarantes.
        declarantesListPanel.newButton.setEnabled(true);
        // desactivar los botones modificar y borrar.
        declarantesListPanel.modifyButton.setEnabled(false);
        declarantesListPanel.deleteButton.setEnabled(false);
        // habilitar la tabla
        declarantesListPanel.table.setEnabled(true);
        return;

        // accion: validacion y salva para formulario
      } else if(e.getSource() == declaranteForm.saveButton) {
        // validar formulario
        Vector errores = new Vector();
        // validar que no se encuentre el mismo declarante (NIF) otra vez
        boolean esta = false;
        // A NIF that is already in the table, compared without regard to case, is rejected; in
        // edit mode the selected row itself is skipped.
        for (int i = 0; (i< declarantesListPanel.table.getItemCount() && !esta); i++){
          if (declarantesListPanel.table.getItem(i).getText(0).equalsIgnoreCase(declaranteForm.getData().getNif())&&
              (!modoEdicion || (modoEdicion && (declarantesListPanel.table.getSelectionIndex()!=i)))) {
            esta = true;
            errores.add(Utilidades.getLabel("error.302"));
          }

        }

        // Form validation only runs when there is no duplicate, so at most one set of errors is
        // shown.
        if (!esta){
          errores = declaranteForm.validate();
        }


        if (errores.size()>0) {
          MessageDialog mensaje = new MessageDialog(getShell());
          mensaje.show(Utilidades.getLabel("atencion"),
              Utilidades.joinItems(errores),
              1);
        } else {
          // An edit removes the old row first and then adds it again below; the edited entry is
          // placed at the end.
          if (modoEdicion && (declarantesListPanel.table.getSelectionIndex()!=-1)){
            int index = declarantesListPanel.table.getSelectionIndex();
            // borrar elemento.
            declarantesListPanel.table.remove(index);
            declarantes.removeElementAt(index);
          }

          // general. agregar elemento
          if ((declarantesListPanel.table.getItemCount() > 0) && (!declarantesListPanel.modifyButton.getEnabled())){
            declarantesListPanel.setRow(declaranteForm.getData(), declarantesListPanel.table.getSelectionIndex());
            if (declarantesListPanel.table.getSelectionIndex()!=-1){
              declarantes.set(declarantesListPanel.table.getSelectionIndex(),declaranteForm.getData());

            }else{
              declarantes.add(declaranteForm.getData());

            }//if

          }else{
            declarantesListPanel.setRow(declaranteForm.getData(),-1);
            declarantes.add(declaranteForm.getData());
          }//if

          // ocultar formulario
          declaranteForm.setVisible(false);
          // habilitar el boton agregar declarantes.
          declarantesListPanel.newButton.setEnabled(true);
          // activar botones.
          if (declarantesListPanel.table.getItemCount()>0) {
            declarantesListPanel.modifyButton.setEnabled(true);
            declarantesListPanel.deleteButton.setEnabled(true);
          }

          // habilitar la tabla
          declarantesListPanel.table.setEnabled(true);
        }

        // accion: seleccionar lista de declarantes.
      } else if (e.getSource()== declarantesListPanel.table) {

        if (declarantesListPanel.table.getSelectionIndex()!=-1){
          // activar botones.
          declarantesListPanel.deleteButton.setEnabled(true);
          declarantesListPanel.modifyButton.setEnabled(true);
          declarantesListPanel.newButton.setEnabled(true);
          // cargar datos seleccionados
          int index = declarantesListPanel.table.getSelectionIndex();
          DadesDeclarant selObject = (DadesDeclarant) declarantes.get(index);

          declaranteForm.setData((DadesDeclarant) selObject);
          // mostrar el formulario
          declaranteForm.setVisible(true);
          //Segun el estado de la declaracion, desactivar algunos botones
          String estado = contexto.getModel().getEstado();
          // Declarations that are sent, paid or pending payment are read only, so the editing
          // buttons are disabled.
          if ((estado.equals("no_pagado")) ||
              (estado.equals("enviado")) ||
              (estado.equals("pagado"))){
            declarantesListPanel.newButton.setEnabled(false);
            declarantesListPanel.modifyButton.setEnabled(false);
            declarantesListPanel.deleteButton.setEnabled(false);
            declaranteForm.cancelButton.setEnabled(false);
          }
        }//if

        //desactivar campos
        declaranteForm.disable();
      }//if

    } catch (Exception exc){
      // Any failure inside a handler is shown as a generic error dialog instead of being passed
      // on.
      MessageDialog mensaje = new MessageDialog(getShell());
      mensaje.show(Utilidades.getMessage(Utilidades.getLanguage(),"error.250"),
                   Utilidades.getMessage(Utilidades.getLanguage(),"error.300"),
                   2);
    }//try

  }// listener

  public final void widgetDefaultSelected(SelectionEvent arg0) {

  }

} // DeclarantesComposite
