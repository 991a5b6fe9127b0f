package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesBe654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;
import es.bralera.succesions.ui.SimplifiedIndividualPanel;

import java.util.Collections;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel con la tabla de bienes del Modelo 654.
 */
public final class BienesPanel extends Composite implements SelectionListener
{
  /** This panel contains the toolbar with the checkboxes and the buttons. */
  public Bienes654Panel toolbar = null;
  /** The model of the current Modelo 654. */
  private Model654 model = null;
  /**
   * El <code>Modelo654Panel</code> que guarda el modelo.
   * Necesario en ocasiones para poder solicitar actualizar el modelo.
   */
  private Modelo654Panel container = null;
  /** The dialog for the distribution. */
  private DistributionDialog dialog = null;
  /** The container of this panel. */
  private ScrolledComposite scroll;
  /** The list of assets. */
  private Vector bienes = new Vector();
  /** The Modelo 660 that goes with the Modelo 654. */
  private Model660 repartoModel = null;
  /** The navigator for the current individual. Necesario para actualizar el
   * Modelo 660. */
  private SimplifiedIndividualPanel navigator = null;

  /**
   * The ScrolledComposite is both the SWT parent and the source of the initial bounds, so the
   * panel starts with exactly the visible area of the scroll.
   */
  public BienesPanel (ScrolledComposite _scroll, Modelo654Panel container2, SimplifiedIndividualPanel navigator)
    {
      super (_scroll, SWT.NONE);
      super.setBounds (_scroll.getBounds());
      // The navigator's model is cast to Model660; the reparto checks further down read and write
      // flags on this same instance, so the navigator must hold a Model660 before this panel is
      // built.
      repartoModel = (Model660) navigator.getModel();
      this.navigator = navigator;
      this.container = container2;
      model = (Model654) container2.getModel();
      this.scroll = _scroll;
      // The vector is taken from the model, not copied, so removals made by the delete button also
      // change the list inside the Model 654 until setBienes is called again.
      bienes = model.getBienes();
      // The toolbar is created last because it receives this panel as its selection listener and
      // needs the model and navigator already set.
      toolbar = new Bienes654Panel (this, this, container2, navigator);
    }


  /**
   * Called when a button or the table is selected. */
  public final void widgetSelected (final SelectionEvent event)
    {
      try
        {
          if (event.getSource() == toolbar.botonReparto)
            {
              /**
               * It is not possible to do the distribution of something if
               * there is nothing in the table. We have to check this.
               */
              int itemCount = 0;
              // With an empty table there is nothing to check, so the handler warns and leaves
              // before any counting.
              if ((itemCount = toolbar.table.getItemCount()) == 0)
                {
                  MessageDialog dialog = new MessageDialog(scroll.getShell());
                  dialog.shell.setSize(550, 200);
                  dialog.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(
                      Utilidades.getLanguage(), "error.170"), SWT.ICON_ERROR);
                  return;
                }

              int seleccionados = 0, nuevos = 0;
              // Column 1 holds the asset type; "N" marks a new asset, which is counted apart
              // because new assets cannot be distributed.
              for (int i = 0; i < toolbar.table.getItemCount(); i++)
                if (toolbar.table.getItem(i).getChecked())
                  {
                    if (toolbar.table.getItem(i).getText(1).equals("N"))
                      nuevos++;
                    seleccionados++;
                  }
              /**
               * Si no hay al menos uno, tenemos que avisar.
               */
              if (seleccionados > 0)
                {
                  /**
                   * Si todos los seleccionados son nuevos, nada que hacer.
                   */
                  if (seleccionados != nuevos)
                    {
                      /**
                       * En el caso de repartir un grupo de bienes, no se pueden
                       * repartir seguidos dos bienes con el mismo identificador.
                       */
                      boolean duplicados = false;
                      // Only consecutive checked rows are compared by the id in column 7, so ids
                      // 3, 3 are rejected but 3, 5, 3 are not; the rule depends on the table
                      // order. A non-numeric column 7 throws and ends in the generic error at the
                      // bottom.
                      int anterior = -1;
                      for (int i = 0; i < toolbar.table.getItemCount()
                        && !duplicados; i++)
                        if (toolbar.table.getItem(i).getChecked())
                          {
                            if (anterior == Integer.parseInt(
                              toolbar.table.getItem(i).getText(7)))
                              duplicados = true;
                            else anterior = Integer.parseInt(
                              toolbar.table.getItem(i).getText(7));
                          }
                      // The dialog opens only when no duplicate was found; the warning about new
                      // assets below is shown in both cases.
                      if (duplicados)
                        {
                          MessageDialog dialog = new MessageDialog(scroll
                            .getShell());
                          dialog.show(Utilidades.getMessage(Utilidades
                            .getLanguage(), "atencion"), Utilidades.getMessage(
                            Utilidades.getLanguage(), "error.194"),
                            SWT.ICON_ERROR);
                        }
                      /**
                       * All checks passed, we open the dialog.
                       */
                      else dialog = new DistributionDialog(this, this, true);
                    }
                  /**
                   * Mensaje de aviso.
                   */
                  if (nuevos > 0)
                    {
                      MessageDialog dialog = new MessageDialog(scroll
                        .getShell());
                      dialog.show(Utilidades.getMessage(Utilidades
                        .getLanguage(), "atencion"), Utilidades.getMessage(
                        Utilidades.getLanguage(), "bienesN.reparto"),
                        SWT.ICON_ERROR);
                    }
                }
              else
                {
                  MessageDialog dialog = new MessageDialog(scroll.getShell());
                  dialog.shell.setSize(550, 200);
                  dialog.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(
                      Utilidades.getLanguage(), "error.169"), SWT.ICON_ERROR);
                }
              /**
               * Here we modify a group of assets.
               */
            }
          else if (event.getSource() == toolbar.botonModificar)
            {
              /**
               * It is not possible to modify something if there is nothing
               * in the table. We have to check this.
               */
              int itemCount = 0;
              // Same empty-table guard as for the distribution button.
              if ((itemCount = toolbar.table.getItemCount()) == 0)
                {
                  MessageDialog dialog = new MessageDialog(scroll.getShell());
                  dialog.shell.setSize(550, 200);
                  dialog.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(
                      Utilidades.getLanguage(), "error.170"), SWT.ICON_ERROR);
                  return;
                }

              int seleccionados = 0, nuevos = 0;
              for (int i = 0; i < toolbar.table.getItemCount(); i++)
                if (toolbar.table.getItem(i).getChecked())
                  {
                    if (toolbar.table.getItem(i).getText(1).equals("N"))
                      nuevos++;
                    seleccionados++;
                  }
              /**
               * Si no hay al menos uno, tenemos que avisar.
               */
              if (seleccionados > 0)
                {
                  /**
                   * Si todos los seleccionados son nuevos, nada que hacer.
                   */
                  if (seleccionados != nuevos)
                    {
                      /**
                       * En el caso de modificar un grupo de bienes, no se
                       * pueden modificar dos bienes con el mismo
                       * identificador.
                       */
                      Vector linea2 = model.getBienes();
                      boolean duplicados = false;
                      // Unlike the distribution check, each stored asset id is counted across all
                      // checked rows, so two checked rows sharing an id are rejected wherever they
                      // sit in the table. With 10 assets and 20 rows this is 200 comparisons.
                      for (int i = 0; i < linea2.size() && !duplicados; i++)
                        {
                          /**
                           * Recorremos los bienes.
                           */
                          DadesBe654 actual = (DadesBe654) linea2.get(i);
                          /**
                           * Recorremos los seleccionados.
                           */
                          int veces = 0;
                          for (int j = 0; j < toolbar.table.getItemCount(); j++)
                            if (toolbar.table.getItem(j).getChecked())
                              {
                                if (actual.getId() == Integer
                                  .parseInt(toolbar.table.getItem(j).getText(7)))
                                  veces++;
                              }
                          /**
                           * Si la cuenta supera uno, hay duplicados y
                           * terminamos.
                           */
                          if (veces > 1) duplicados = true;
                        }
                      if (duplicados)
                        {
                          MessageDialog dialog = new MessageDialog(scroll
                            .getShell());
                          dialog.show(Utilidades.getMessage(Utilidades
                            .getLanguage(), "atencion"), Utilidades.getMessage(
                            Utilidades.getLanguage(), "error.195"),
                            SWT.ICON_ERROR);
                        }
                      /**
                       * All checks passed, we open the dialog.
                       */
                      else
                        {
                          DadesBe654 seleccionado = null;
                          // A bean is passed to the dialog only for a single selection; with
                          // several rows seleccionado stays null and the dialog receives no bean.
                          if (seleccionados == 1)
                            {
                              for (int i = 0; i < toolbar.table.getItemCount(); i++)
                                if (toolbar.table.getItem(i).getChecked())
                                  {
                                    int idSeleccionado = Integer
                                      .parseInt(toolbar.table.getItem(i)
                                        .getText(7));
                                    String claveAdquisicoSeleccionado = toolbar.table
                                      .getItem(i).getText(4);
                                    boolean seleccionado2 = false;
                                    int j = 0;
                                    // A row is matched to an asset by id and acquisition key
                                    // (column 4) together, because one id can appear with
                                    // different keys.
                                    for (j = 0; j < bienes.size(); j++)
                                      {
                                        DadesBe654 b = (DadesBe654) bienes
                                          .get(j);
                                        if (b.getId() == idSeleccionado
                                          && b.getClauAdquisicio()
                                            .equals(claveAdquisicoSeleccionado))
                                          {
                                            seleccionado2 = true;
                                            break;
                                          }
                                      }
                                    // If no asset matches, j equals bienes.size(), so the flag is
                                    // needed to avoid reading past the end.
                                    if (seleccionado2)
                                        seleccionado = (DadesBe654) bienes
                                          .get(j);
                                  }
                            }
                          /**
                           * Una vez encontrado el seleccionado (si lo hay),
                           * abrimos el diálogo y se lo pasamos.
                           */
                          dialog = new DistributionDialog(this, this, false);
                          // The bean is set after the dialog is built, so content must already
                          // exist when the constructor returns.
                          dialog.content.setBean(seleccionado);
                        }
                    }
                  /**
                   * Mensaje de aviso.
                   */
                  if (nuevos > 0)
                    {
                      MessageDialog dialog = new MessageDialog(scroll
                        .getShell());
                      dialog.show(Utilidades.getMessage(Utilidades
                        .getLanguage(), "atencion"), Utilidades.getMessage(
                        Utilidades.getLanguage(), "bienesN.reparto"),
                        SWT.ICON_ERROR);
                    }
                }
              else
                {
                  MessageDialog dialog = new MessageDialog(scroll.getShell());
                  dialog.shell.setSize(550, 200);
                  dialog.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(
                      Utilidades.getLanguage(), "error.169"), SWT.ICON_ERROR);
                }
              /**
               * Cuando cambia la selección de la tabla, habilitar o
               * deshabilitar los botones.
               */
            }
          else if
          (
            !toolbar.table.isDisposed()
            && toolbar.table.isEnabled()
            && event.getSource() == toolbar.table
          )
            {
              /**
               * Here we make buttons enabled, if needed.
               */
              if (toolbar.table.getItemCount() > 0)
                {
                  /**
                   * Si hay al menos un elemento seleccionado, habilitar los
                   * botones. Si no hay ninguno, deshabilitarlos.
                   */
                  boolean seleccionados = false;
                  // The loop does not stop at the first checked row; it only needs a yes or no
                  // answer.
                  for (int i = 0; i < toolbar.table.getItemCount(); i++)
                      if (toolbar.table.getItem(i).getChecked())
                        seleccionados = true;
                  if (seleccionados)
                    {
                      toolbar.botonReparto.setEnabled(true);
                      toolbar.botonEliminar.setEnabled(true);
                      toolbar.botonModificar.setEnabled(true);
                      toolbar.botonSeleccionarTodo.setEnabled(true);
                      toolbar.checkTodos.setEnabled(true);
                      toolbar.checkDeclarante.setEnabled(true);
                      toolbar.totalText.setEnabled(true);
                    }
                  else
                    {
                      // Select-all, the check boxes and the total field stay enabled when nothing
                      // is checked; only the three actions that need a selection are switched off.
                      toolbar.botonReparto.setEnabled(false);
                      toolbar.botonEliminar.setEnabled(false);
                      toolbar.botonModificar.setEnabled(false);
                    }
                }
              /**
               * Button for deleting assets. Delete is not possible if there is
               * nothing in the table.
               */
            }
          else if (event.getSource() == toolbar.botonEliminar)
            {
              /**
               * It is not possible to delete something if there is nothing in
               * the table. We have to check this.
               */
              int itemCount = 0;
              // Unlike the other buttons there is no return here, so clearChecks further down
              // still runs on an empty table.
              if ((itemCount = toolbar.table.getItemCount()) == 0)
                {
                  MessageDialog dialog = new MessageDialog(scroll.getShell());
                  dialog.shell.setSize(550, 200);
                  dialog.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.getMessage(
                      Utilidades.getLanguage(), "error.170"), SWT.ICON_ERROR);
                }
              else
                {
                  int seleccionados = 0, nuevos = 0;
                  /**
                   * Let's check whether there is something selected to
                   * delete.
                   */
                  for (int i = 0; i < toolbar.table.getItemCount(); i++)
                    {
                      TableItem item = toolbar.table.getItem(i);
                      if (item.getChecked())
                        {
                          seleccionados++;
                          /**
                           * Contamos los nuevos.
                           */
                          if (item.getText(1).equals("N")) nuevos++;
                          /**
                           * Si no es un nuevo, lo tenemos que borrar de la
                           * lista.
                           */
                          else
                            {
                              int idSeleccionado = Integer.parseInt(item
                                .getText(7));
                              String clau = item.getText(4);
                              boolean encontrado = false;
                              int j = 0;
                              // The first asset with the same id and key is removed; each checked
                              // row removes at most one asset, and new rows ("N") remove nothing.
                              for (j = 0; j < bienes.size(); j++)
                                {
                                  DadesBe654 b = (DadesBe654) bienes.get(j);
                                  if (b.getId() == idSeleccionado
                                    && b.getClauAdquisicio().equals(clau))
                                    {
                                      encontrado = true;
                                      break;
                                    }
                                }
                              if (encontrado)
                                  bienes.remove(j);
                            }
                        }
                    }
                  /**
                   * Si no hay ninguno, hay que avisar.
                   */
                  if (seleccionados == 0)
                    {
                      MessageDialog dialog = new MessageDialog(scroll
                        .getShell());
                      dialog.shell.setSize(550, 200);
                      dialog.show(Utilidades.getMessage(Utilidades
                        .getLanguage(), "atencion"), Utilidades.getMessage(
                        Utilidades.getLanguage(), "error.172"), SWT.ICON_ERROR);
                    }
                  /**
                   * Avisamos y actualizamos.
                   */
                  else
                    {
                      if (nuevos > 0)
                        {
                          MessageDialog dialog = new MessageDialog(scroll
                            .getShell());
                          dialog.show(Utilidades.getMessage(Utilidades
                            .getLanguage(), "atencion"), Utilidades
                            .getMessage(Utilidades.getLanguage(),
                            "bienesN.desasignar"), SWT.ICON_ERROR);
                        }
                      /**
                       * Actualizamos tabla y modelo, y decidimos si se
                       * habilitan los botones o no.
                       */
                      model.setBienes(bienes);
                      // The model is saved before the toolbar reloads, so the table is rebuilt
                      // from the updated asset list.
                      container.setModel(model);
                      toolbar.load(container, repartoModel);
                      /**
                       * Ahora decido si habilito los botones.
                       */
                      if (bienes == null || bienes.size() == 0)
                        {
                          toolbar.botonEliminar.setEnabled(false);
                          toolbar.botonModificar.setEnabled(false);
                        }
                      else
                        {
                          toolbar.botonEliminar.setEnabled(true);
                          toolbar.botonModificar.setEnabled(true);
                        }
                    }
                  // The total is recalculated even when nothing was selected.
                  toolbar.updateTotal();
                }
              /**
               * Quitamos todos los 'checks' de la tabla.
               */
              toolbar.clearChecks();
              /**
               * YA HE TERMINADO CON los botones de la toolbar.
               */
            }
          else
          /**
               * WIDGETS of the dialog. If the Cancel button is pressed, the
               * dialog is closed.
               */
          if (dialog != null && event.getSource() == dialog.content.cancelarButton)
            {
              // The dialog is closed and then disposed; after that only the null check guards
              // later events, since the field still points to the disposed dialog.
              dialog.shell.close();
              dialog.shell.dispose();
              /**
               * Quitamos todos los 'checks' de la tabla.
               */
              toolbar.clearChecks();
            }
          else
          /**
               * Botón guardar del diálogo.
               */
          if (dialog != null && event.getSource() == dialog.content.guardarButton)
            {
              /**
               * Si ya se hizo el reparto automático, hay que avisar una vez.
               */
              int respuesta = SWT.YES;
              // The confirmation about an earlier automatic distribution appears at most once per
              // Model 660, because the flag is set whatever the user answers.
              if (repartoModel.repartoAutoEfectuado && !repartoModel.avisoRepartoAutoEfectuado)
                {
                  MessageBox messageBox = new MessageBox(this.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
                  messageBox.setText(es.bralera.succesions.common.Utilidades.getMessage(es.bralera.succesions.common.Utilidades.getLanguage(), "aviso.ventana"));
                  messageBox.setMessage(es.bralera.succesions.common.Utilidades.getMessage(es.bralera.succesions.common.Utilidades.getLanguage(), "error.310"));
                  respuesta = messageBox.open();
                  /**
                   * El aviso se marca para que no vuelva a aparecer.
                   */
                  repartoModel.avisoRepartoAutoEfectuado = true;
                }
              // Declining discards this distribution; the flag is stored through the navigator
              // before the dialog is disposed.
              if (respuesta != SWT.YES)
                {
                  /**
                   * Si el usuario no acepta, no se guarda este reparto.
                   */
                  repartoModel.avisoUltimoManual = false;
                  navigator.setModel(repartoModel);
                  if (!dialog.shell.isDisposed()) dialog.shell.dispose();
                  return;
                }
              /**
               * Check de errores.
               */
              if (dialog.content.getErrors().size() > 0)
                {
                  // A second dialog variable is used because the field dialog is still needed to
                  // read the errors.
                  MessageDialog dialog2 = new MessageDialog(scroll.getShell());
                  dialog2.shell.setSize(550, 200);
                  dialog2.show(
                    Utilidades.getMessage(Utilidades.getLanguage(), "atencion"),
                    Utilidades.joinItems(dialog.content.getErrors()),
                    SWT.ICON_ERROR);
                  /**
                   * Se marca que el último reparto no es manual.
                   */
                  repartoModel.avisoUltimoManual = false;
                  navigator.setModel(repartoModel);
                }
              else
                {
                  /**
                   * Actualizamos el modelo.
                   */
                  repartoModel.avisoUltimoManual = true;
                  navigator.setModel(repartoModel);
                  DadesBe654 copy = dialog.content.getBean();
                  /**
                   * Primero comprobamos que no se repite la clave de
                   * adquisición en los bienes seleccionados.
                   */
                  boolean repetido = false;
                  int noNueva = 0;
                  // The scan stops as soon as one repeat is found, since noNueva then becomes 1.
                  for (int i = 0; i < toolbar.table.getItemCount()
                    && noNueva == 0; i++)
                    {
                      TableItem item = toolbar.table.getItem(i);
                      repetido = false;
                      if (item.getChecked())
                        {
                          /**
                           * Si es un nuevo, no importa la clave de
                           * adquisición. Si no es un nuevo, tenemos que
                           * buscar si la clave de adquisición aparece en
                           * bienes con el mismo identificador.
                           */
                          if (!item.getText(1).equals("N"))
                            {
                              int veces = 0;
                              for (int j = 0; j < bienes.size() && !repetido; j++)
                                {
                                  DadesBe654 b = (DadesBe654) bienes.get(j);
                                  int id = Integer.parseInt(item.getText(7));
                                  String clau = copy.getClauAdquisicio();
                                  if (b.getId() == id
                                    && b.getClauAdquisicio().equals(clau))
                                    {
                                      /**
                                       * Es repetido si aparece más de una
                                       * vez, o ya una vez con declarantEnabled.
                                       */
                                      if (veces == 1 || dialog.declarantEnabled)
                                        {
                                          repetido = true;
                                          noNueva = 1;
                                        }
                                      veces++;
                                    }
                                }
                            }
                        }
                    }
                  /**
                   * Enviar error y terminar. Si hemos repetido, no
                   * distribuimos y sacamos el aviso.
                   */
                  if (repetido)
                    {
                      MessageDialog d = new MessageDialog(scroll.getShell());
                      d.show(Utilidades.getMessage(Utilidades.getLanguage(),
                        "atencion"), Utilidades.getMessage(Utilidades.getLanguage(),
                        "error.197"), SWT.ICON_ERROR);
                      return;
                    }
                  // The table rows are changed first and the asset list is then rebuilt from the
                  // table, so the table becomes the source for what is saved.
                  toolbar.applyDistribution(copy, dialog.declarantEnabled);
                  /**
                   * Creamos un nuevo Vector.
                   */
                  Vector bienes2 = new Vector();
                  for (int i = 0; i < toolbar.table.getItemCount(); i++)
                    {
                      TableItem item = toolbar.table.getItem(i);
                      // Rows with an empty acquisition key (column 4) are left out of the rebuilt
                      // list.
                      if (!"".equals(item.getText(4)))
                        {
                          DadesBe654 b = new DadesBe654();
                          b.setTipo(item.getText(1));
                          b.setDescripcion(item.getText(2));
                          if (!"".equals(item.getText(3)))
                            {
                              // Column 3 holds either a percentage such as "25%", stored without
                              // the sign, or a fraction such as "1/3", stored as numerator 1 and
                              // denominator 3. A fraction with no "/" throws and ends in the
                              // generic error.
                              if (item.getText(3).endsWith("%"))
                                  b.setPercentatge(Utilidades
                                    .keepDigits(item.getText(3).substring(0,
                                      item.getText(3).length() - 1)));
                              else
                                {
                                  b.setFraccionNumerador(item.getText(3)
                                    .split("/")[0]);
                                  b.setFraccionDenominador(item.getText(3)
                                    .split("/")[1]);
                                }
                            }
                          b.setClauAdquisicio(item.getText(4));
                          b.setValor(Utilidades.keepDigits(item.getText(5)));
                          b.setValorCalculado(Utilidades
                            .keepDigits(item.getText(6)));
                          b.setId(Integer.parseInt(item.getText(7)));
                          /**
                           * parámetros especiales de los bienes (usufructo
                           * vitalicio, adquisicion con seguro o usufructo
                           * temporal)
                           */
                          if (item.getText(8).equals("true"))
                            {
                              b.setVitalici(true);
                              // Column 9 is read only when column 8 is "true", and column 11 only
                              // when column 10 is; other values leave the flag false and ignore
                              // the number.
                              b.setEdad((Integer.parseInt(item.getText(9))));
                            }
                          else b.setVitalici(false);
                          if (item.getText(10).equals("true"))
                            {
                              b.setTemporal(true);
                              b.setAnys((Integer.parseInt(item.getText(11))));
                            }
                          else b.setTemporal(false);
                          if (item.getText(12).equals("true"))
                            {
                              b.setSeguro(true);
                            }
                          else b.setSeguro(false);
                          /**
                           * porcentaje de adquisición
                           */
                          b.setPercentatgeAdquisicio(item.getText(13));
                          /**
                           * Los bienes se añaden al nuevo Vector.
                           */
                          bienes2.add(b);
                        }
                    }
                  // The field now points to the new vector, so later deletes work on this list and
                  // not on the one read in the constructor.
                  bienes = bienes2;
                  /**
                   * Los bienes se ordenan antes de guardarlos.
                   */
                  Collections.sort(bienes);
                  /**
                   * Deseleccionar todos.
                   */
                  for (int i = 0; i < toolbar.table.getItemCount(); i++)
                    toolbar.table.getItem(i).setChecked(false);
                  // The dialog is closed before the model is saved, so it is gone even if a later
                  // step fails.
                  dialog.shell.close();
                  dialog.shell.dispose();
                  /**
                   * Se guarda el modelo.
                   */
                  model.setBienes(bienes);
                  container.setModel(model);
                  /**
                   * Los botones siempre se pueden habilitar.
                   */
                  if (toolbar.table.getItemCount() > 0)
                    {
                      toolbar.botonReparto.setEnabled(true);
                      toolbar.botonModificar.setEnabled(true);
                      toolbar.botonEliminar.setEnabled(true);
                      toolbar.botonSeleccionarTodo.setEnabled(true);
                    }
                  /**
                   * Hay que actualizar el total.
                   */
                  toolbar.updateTotal();
                  toolbar.refreshTable();
                  /**
                   * Quitamos todos los 'checks' de la tabla.
                   */
                  toolbar.clearChecks();
                }
            }
        }
      catch (Exception exc)
        {
          // Any exception in the handler, such as a non-numeric id in column 7, is caught and
          // shown as one generic message with no detail.
          MessageDialog dialog = new MessageDialog(this.getShell());
          dialog.show(
            Utilidades.getMessage(Utilidades.getLanguage(), "error.250"),
            Utilidades.getMessage(Utilidades.getLanguage(), "error.300"),
            SWT.ICON_INFORMATION);
        }
    }


  /**
   * Called on default selection. */
  public final void widgetDefaultSelected (final SelectionEvent evt)
    {
    }
}
