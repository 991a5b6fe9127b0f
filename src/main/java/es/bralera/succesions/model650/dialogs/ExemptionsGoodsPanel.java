/*
 * Lets the user attach one exemption to each good shown in the ExemptionsComposite table, or clear
 * it, and pushes the change into the goods list and the Model650 held by the editor context. A
 * single listener, widgetSelected, tells events apart by their source. Table clicks switch the
 * buttons on or off. The apply button opens an ExemptionDialog2 for the selected good's id. The
 * delete button blanks the row and empties that good's exemption list. The dialog's save button
 * validates the input, writes the row, updates the view's exemption list and clears the matching
 * entry in the shared errors vector. The dialog must be opened through apply before its cancel and
 * save buttons are handled here, and refresh reloads every model reference after the context
 * changes.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model650.beans.DadesBe650;
import es.bralera.succesions.model650.beans.DadesExencioQ;
import es.bralera.succesions.model650.beans.DatosErrorExenReduc;
import es.bralera.succesions.model650.beans.DatosExencionesBien;
import es.bralera.succesions.model650.beans.Model650;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

public final class ExemptionsGoodsPanel extends Composite implements SelectionListener
{
  public ExemptionsComposite view = null;
  private ExemptionDialog2 editor = null;
  private Vector goods = new Vector();
  private Model650 model = null;
  private EditorDeclaracion650Tabs context = null;
  private Model660 secondModel = null;
  /**
   * Shared with the caller: when a good's exemption is saved or deleted, its entry has its
   * exemption fault cleared and is removed once no reduction fault is left either.
   */
  private Vector errors = null;

  public ExemptionsGoodsPanel(ScrolledComposite parent, EditorDeclaracion650Tabs context, Model660 secondModel, Vector errors)
  {
    super(parent, SWT.NONE);
    super.setBounds(parent.getBounds());
    // The goods come from the distribution tab's list, which is not the same source as the model's
    // own getBienes used by delete.
    this.goods = context.repartoTab.getBienes2();
    this.model = ((Model650)context.getModel());
    this.context = context;
    this.secondModel = secondModel;
    this.errors = errors;

    // widgetSelected compares event sources against view.table, applyButton and deleteButton, so
    // those widgets must deliver their events to this panel.
    this.view = new ExemptionsComposite(this, this, context, secondModel);
  }

  public final void widgetSelected(SelectionEvent event)
  {
    try
    {
      MessageDialog fe;
      MessageDialog fe2;
      int selectedIndex;
      if (event.getSource() == this.view.table)
      {
        // With no rows there is nothing to select, so the buttons are left as they are.
        selectedIndex = view.table.getItemCount();
        if(selectedIndex <= 0)
          return;
        view.applyButton.setEnabled(true);
        selectedIndex = this.view.table.getSelectionIndex();
        TableItem projects = this.view.table.getItem(selectedIndex);
        // Column 2 holds the exemption key, and an empty key means the good has no exemption, so
        // delete is disabled.
        String id = projects.getText(2);
        if(id.equals(""))
          this.view.deleteButton.setEnabled(false);
        else
          this.view.deleteButton.setEnabled(true);
      }
      else if (event.getSource() == this.view.applyButton)
      {
        selectedIndex = this.view.table.getSelectionIndex();
        if(selectedIndex != -1)
        {
          TableItem projects = this.view.table.getItem(selectedIndex);
          // Column 0 holds the good id; a non-numeric value throws and ends in the generic error
          // dialog at the bottom.
          int id = Integer.parseInt(projects.getText(0));
          // The dialog is kept in editor so that later events from its cancel and save buttons can
          // be recognised in the final branch.
          this.editor = new ExemptionDialog2(this, this, id, model);
        }
        else
        {
          fe = new MessageDialog(this.getShell());
          fe.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.178"), 1);
        }
      }
      else if (event.getSource() == this.view.deleteButton)
      {
        selectedIndex = this.view.table.getSelectionIndex();
        if(selectedIndex != -1)
        {
          // Columns 2 to 4 (key, description, percentage) are blanked, while the row and the good
          // itself stay.
          this.view.table.getItem(selectedIndex).setText(2, "");
          this.view.table.getItem(selectedIndex).setText(3, "");
          this.view.table.getItem(selectedIndex).setText(4, "");
          String id = this.view.table.getItem(selectedIndex).getText(0);
          boolean add;
          int j = 0;

          // Stops at the first entry for this good: its list is replaced by an empty vector, that
          // vector is written onto the model's goods, and the entry is dropped from the view's
          // list.
          for (add = false; add == false && this.view.getExemptions().size() > j; j++)
          {
            DatosExencionesBien de = (DatosExencionesBien) this.view.getExemptions().get(j);
            if (Integer.parseInt(id) == de.getIdBien())
            {
              add = true;
              Vector v = new Vector();
              de.setExenciones(v);
              saveExemptions(Integer.parseInt(id), v, this.model.getBienes());
              this.view.getExemptions().remove(j);
            }
          }
          // Only the exemption fault is cleared, so an entry flagged for both exemption and
          // reduction stays, now with the exemption flag false.
          if (this.errors != null && this.errors.size() > 0)
          {
            int i = 0;
            for (boolean y = false; y == false && i < this.errors.size();  i++)
            {
              if (((DatosErrorExenReduc) this.errors.get(i)).getIdBien() == Integer.parseInt(id))
              {  ((DatosErrorExenReduc) this.errors.get(i)).setFallaExen(false);
                y = true;
                if (!((DatosErrorExenReduc) this.errors.get(i)).getFallaExen() && !((DatosErrorExenReduc) this.errors.get(i)).getFallaReduc())
                  this.errors.removeElementAt(i);
              }
            }
          }
        }
        if(this.view.table.getItemCount() == 0)
        {
          this.view.deleteButton.setEnabled(false);
          this.view.applyButton.setEnabled(true);
        }
        // The total is recomputed after every delete, even when nothing was selected.
        this.view.updateTotal();
      }
      else if (editor == null)
      {}
      else
      {
        // Cancel discards the dialog without touching the table or the model.
        if (event.getSource() == editor.panel.cancelarButton)
        {
          editor.shell.close();
          editor.shell.dispose();
          this.view.applyButton.setEnabled(true);
          this.view.deleteButton.setEnabled(false);
          return;
        }

        if (event.getSource() == this.editor.panel.guardarButton)
        {
          int i = this.view.table.getSelectionIndex();
          // A non-empty result shows the joined messages and leaves the dialog open for
          // correction.
          Vector errores = this.editor.panel.validate();
          if (errores.size() > 0)
          {
            fe2 = new MessageDialog(this.editor.panel.getShell());
            fe2.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.joinItems(errores), 1);
          }
          else
          {
            ExemptionDialog3 panel = this.editor.panel;
            DadesExencioQ de = new DadesExencioQ();

            de.setDescripcio(panel.descripcionText.getText().toUpperCase());

            // The integer and decimal fields are joined with a dot before formatting; for example,
            // 12 and 5 become "12.5".
            String massagedValue = Utilidades.formatAmount(panel.valorText.getText() + "." + panel.valorDecimalText.getText());
            de.setValor(massagedValue);
            de.setClauExencio(panel.claveText.getText());
            // exemptions and de refer to the same object.
            DadesExencioQ exemptions = de;
            de.setIdBien(Integer.parseInt(this.view.table.getItem(i).getText(0)));
            exemptions.setDescBien(this.view.table.getItem(i).getText(1));
            this.view.table.getItem(i).setText(2, exemptions.getClauExencio());
            this.view.table.getItem(i).setText(3, exemptions.getDescripcio());
            massagedValue = exemptions.getValor();
            this.view.table.getItem(i).setText(4, Utilidades.formatPercent(massagedValue));
            // Each good holds at most one exemption, because this one-element list replaces any
            // earlier list.
            Vector exenciones = new Vector();
            exenciones.add(exemptions);
            saveExemptions(exemptions.getIdBien(), exenciones, this.goods);
            DatosExencionesBien bien = new DatosExencionesBien();
            bien.setIdBien(exemptions.getIdBien());
            bien.setExenciones(exenciones);
            int b = 0;
            boolean z = false;
            // Looks for an existing entry for the good: if one is found its list is replaced,
            // otherwise a new entry is appended.
            while (z == false && b < this.view.getExemptions().size())
            {
              DatosExencionesBien le = (DatosExencionesBien) this.view.getExemptions().get(b);
              if (le.getIdBien() == exemptions.getIdBien())
                z = true;
              else
                b++;
            }

            if (z == false)
              this.view.getExemptions().add(bien);
            else
              ((DatosExencionesBien) this.view.getExemptions().get(b)).setExenciones(exenciones);
            // Same error clearing as in delete: the entry goes only when its reduction fault is
            // also false.
            if (this.errors != null && this.errors.size() > 0)
            {
              z = false;
              for (int x = 0; x < this.errors.size() && z == false; x++)
              {
                if (((DatosErrorExenReduc) this.errors.get(x)).getIdBien() == exemptions.getIdBien())
                {  ((DatosErrorExenReduc) this.errors.get(x)).setFallaExen(false);
                  z = true;
                  if (!((DatosErrorExenReduc) this.errors.get(x)).getFallaExen() && !((DatosErrorExenReduc) this.errors.get(x)).getFallaReduc())
                    this.errors.removeElementAt(x);
                }
              }
            }
            // The dialog is closed only after a successful save.
            this.editor.shell.close();
            this.editor.shell.dispose();
          }
          // Runs even when validation failed.
          this.view.updateTotal();
        }
      }
    }
    catch (Exception te)
    {
      // Any exception, including a bad id or a missing selection, is printed and reported with a
      // generic error dialog rather than propagated.
      te.printStackTrace();
      MessageDialog fe = new MessageDialog(this.getShell());
      fe.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
    }
  }

  public final void widgetDefaultSelected(SelectionEvent arg0)
  {}

  // Attaches the exemption list to the good with the given id and pushes the goods back into the model
  public final void saveExemptions(int id, Vector exemptions, Vector goods)
  {
    int j = 0;
    // this.goods is replaced by the list passed in, so later saves act on whichever list was
    // passed last.
    this.goods = goods;
    for (j=0; j < this.goods.size(); j++)
    {
      DadesBe650 bi = (DadesBe650) this.goods.get(j);
      // Every good with a matching id receives the list; if no id matches, the goods are unchanged
      // but the model is still rewritten.
      if (bi.getId() == id)
        bi.setListaExenciones(exemptions);
      this.goods.set(j, (DadesBe650) this.goods.get(j));
      // The model and context are updated on every pass, so an empty goods list leaves both
      // untouched.
      this.model.setBienes(this.goods);
      this.context.setModel(this.model);
    }
  }

  public final void refresh(EditorDeclaracion650Tabs context)
  {
    // Re-reads the 650 model, the 660 model and the goods from the new context, then hands the
    // context and the 660 model to the view.
    this.context = context;
    this.model = (Model650) this.context.getModel();
    this.secondModel = (Model660) this.context.getModel660();
    this.goods = this.context.repartoTab.getBienes2();

    this.view.updateModels(context, this.secondModel);
  }
}
