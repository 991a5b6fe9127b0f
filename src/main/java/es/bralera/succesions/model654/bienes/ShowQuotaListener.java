/*
 * Computes and shows the declarant's quota when the panel's view-quota button is clicked. It saves
 * the form into the Model654, takes the Model660 from the controller, runs TaxCalculator on both,
 * and writes entry 252 of the Model654 plus a euro sign into the panel's result label, which it
 * then makes visible. When repartoUltimoAutomatico is set, it first checks two dates and may stop
 * with a warning instead.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model654.calculation.TaxCalculator;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.MessageDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

final class ShowQuotaListener extends SelectionAdapter {
  private DeductionsPanel2 panel;

  ShowQuotaListener(final DeductionsPanel2 owner) {
    super();
    panel = owner;
  }

  public final void widgetSelected(final SelectionEvent evt) {
    final TaxCalculator calc = new TaxCalculator();
    // Saving first lets the calculation below see the amounts currently typed in the form.
    panel.form.saveToModel();
    final Model660 model660 = (Model660) panel.controller.getModel();

    // Si se marcó el reparto del ultimo
    if (model660.repartoUltimoAutomatico) {
      String model654Date = "//";
      boolean ultimoEncontrado = false;
      final Vector decs = ((Model660) panel.controller.getModel()).getDeclarantes();
      // The loop stops at the first declarant whose entry 20 parses to 5; its entry 19, if
      // present, becomes the date checked below.
      for (int i = 0; !ultimoEncontrado && i < decs.size(); i++) {
        final Model654 m654 = (Model654) decs.get(i);
        if (m654.getData().get(new Integer(20)) != null && Integer.parseInt(m654.getData().get(new Integer(20)).toString()) == 5) {
          ultimoEncontrado = true;
          if (m654.getData().get(new Integer(19)) != null)
            model654Date = m654.getData().get(new Integer(19)).toString();
        }
      }
      // Extraigo la fecha del modelo660
      String model660Date = "//";
      if (((Model660) panel.controller.getModel()).getData().get(new Integer(2)) != null) {
        model660Date = ((Model660) panel.controller.getModel()).getData().get(new Integer(2)).toString();
      }

      // A date is rejected when it is "//" or not exactly 10 characters long.
      if ((ultimoEncontrado == false) || ("//".equals(model654Date)) || (model654Date.length() != 10) || ("//".equals(model660Date))
          || (model660Date.length() != 10)) {
        // Only a found declarant with a rejected date aborts; when no declarant has entry 20 equal
        // to 5, calculation goes ahead.
        if (ultimoEncontrado == true) {
          final MessageDialog advertDialog = new MessageDialog(Display.getCurrent().getActiveShell());
          advertDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "aviso"), Utilidades.getMessage(Utilidades.getLanguage(), "aviso.refresco"), 1);
          return;
        }
      }

      // Entry 9991039 is written back before calculating, as "0" when it was absent.
      String litigated = "0";
      Object temp = ((Model660) panel.controller.getModel()).getData().get(new Integer(9991039));
      if (temp != null)
        litigated = ((Model660) panel.controller.getModel()).getData().get(new Integer(9991039)).toString();

      model660.getData().put(new Integer(9991039), (litigated));
      panel.controller.setModel(model660);

      calc.calculate((Model660) panel.controller.getModel(), (Model654) panel.form.getModel());
      panel.resultLabel.setText(Utilidades.formatPercent(panel.form.getModel().getData().get(new Integer(252)).toString()) + "\u20ac");
    } else {
      calc.calculate((Model660) panel.controller.getModel(), (Model654) panel.form.getModel());
      panel.resultLabel.setText(Utilidades.formatPercent(panel.form.getModel().getData().get(new Integer(252)).toString()) + "\u20ac");
    }
    panel.resultLabel.setVisible(true);
  }
}
