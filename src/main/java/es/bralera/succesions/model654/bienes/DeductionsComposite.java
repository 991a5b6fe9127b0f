/*
 * Hosts the model 654 deduction editor: it pulls the Model654 out of the panel context, keeps its
 * deduction Vector, and builds a DeductionsPanel whose buttons and table raise events handled
 * here. widgetSelected works out which widget fired the event and runs the distribute, edit,
 * delete, row-check, or editor save or cancel action. Table rows are matched to deductions by the
 * integer id in column 7 together with the acquisition key in column 4. Each change is written
 * back through model.setDeducciones and context.setModel, and any exception ends in a generic
 * error dialog.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.model654.beans.DadesDeduccio654;
import es.bralera.succesions.model654.beans.Model654;
import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.MessageDialog;
import es.bralera.succesions.ui.Modelo654Panel;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * Contenidor de l'editor de deduccions del model 654
 */
public final class DeductionsComposite extends Composite implements SelectionListener {
    /**
     * Built in the constructor; its buttons and table are the objects widgetSelected compares
     * against the event source.
     */
    public DeductionsPanel widgets = null;
    private Model654 model = null;
    private Modelo654Panel context = null;
    /**
     * Stays null until the distribute or edit action opens a dialog, which is why the save and
     * cancel branches test it before reading editor.content.
     */
    private DistributionDialogAlt editor = null;
    private ScrolledComposite scroll;
    /**
     * The constructor replaces this empty Vector with model.getDeducciones(), and a successful
     * save replaces it again with a Vector rebuilt from the table rows.
     */
    public Vector deductions = new Vector();

    /**
     * Constructor del contenidor
     *
     * @param host El composite pare
     */
    public DeductionsComposite(ScrolledComposite host, Model660 parentmodel, Modelo654Panel context) {
        super(host, SWT.NONE);
        // The composite takes the same bounds as the scrolled host it is placed in.
        super.setBounds(host.getBounds());
        this.context = context;
        // The cast throws ClassCastException if the context's model is not a Model654.
        this.model = (Model654) this.context.getModel();
        this.scroll = host;
        this.deductions = model.getDeducciones();
        // This composite is passed as the first two arguments, and it is also the
        // SelectionListener that receives the events from the panel's widgets.
        this.widgets = new DeductionsPanel(this, this, parentmodel, context);
    }

    /**
     * Controla l'acció dels botons
     */
    public final void widgetSelected(SelectionEvent e) {
        // Every branch runs inside this try, so failures such as a NumberFormatException from
        // parsing column 7 end in the catch's error dialog instead of escaping the SWT event loop.
        try {
            if (e.getSource() == widgets.distributeButton) {
                int i, trobat, countItems, countSelected, actualID;
                MessageDialog eDialog;

                // An empty table shows error.174 and returns before the selection loops run.
                if ((countItems = widgets.table.getItemCount()) == 0) {
                    eDialog = new MessageDialog(scroll.getShell());
                    eDialog.shell.setSize(550, 200);
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 1);
                    return;
                }

                //Comprova si hi ha algun calau estat seleccionat
                for (i = 0, countSelected = 0; i < widgets.table.getItemCount(); i++)
                    if (widgets.table.getItem(i).getChecked())
                        countSelected++;
                if (countSelected > 0) {
                    trobat = 0;
                    actualID = -1;
                    // Each checked row's id is compared only with the id of the previous checked
                    // row, and the loop stops at the first repeat; checked ids 3,3 set trobat to
                    // 1, while 3,5,3 leave it at 0 because 3 is compared only with 5.
                    for (i = 0; i < widgets.table.getItemCount() && trobat == 0; i++) {
                        if (widgets.table.getItem(i).getChecked()) {
                            if (actualID == Integer.parseInt(widgets.table.getItem(i).getText(7))) {
                                trobat = 1;
                            } else {
                                actualID = Integer.parseInt(widgets.table.getItem(i).getText(7));
                            }
                        }
                    }
                    // The dialog is opened with true here and with false in the edit branch, and
                    // only the save branch later reads editor.declarantEnabled.
                    if (trobat == 0) {
                        //Obre el diàleg de distribució
                        editor = new DistributionDialogAlt(this, this, true);
                    } else {
                        // Two consecutive checked rows sharing an id block distribution with
                        // error.198.
                        eDialog = new MessageDialog(this.scroll.getShell());
                        eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.198"), 1);
                    }
                } else {
                    eDialog = new MessageDialog(this.scroll.getShell());
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.173"), 1);
                }
            } else if (e.getSource() == widgets.editButton) {
                int i, j, trobat, countItems, countSelected, actualID, id, trobat2;
                MessageDialog eDialog;
                String clau;
                DadesDeduccio654 item = null;
                if ((countItems = widgets.table.getItemCount()) == 0) {
                    eDialog = new MessageDialog(scroll.getShell());
                    eDialog.shell.setSize(550, 200);
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 1);
                    return;
                }

                //Comprova si hi ha algun calau estat seleccionat
                for (i = 0, countSelected = 0; i < widgets.table.getItemCount(); i++)
                    if (widgets.table.getItem(i).getChecked())
                        countSelected++;
                if (countSelected > 0) {
                    trobat = 0;
                    actualID = -1;
                    for (i = 0; i < widgets.table.getItemCount() && trobat == 0; i++) {
                        if (widgets.table.getItem(i).getChecked()) {
                            if (actualID == Integer.parseInt(widgets.table.getItem(i).getText(7))) {
                                trobat = 1;
                            } else {
                                actualID = Integer.parseInt(widgets.table.getItem(i).getText(7));
                            }
                        }
                    }
                    if (trobat == 0) {

                        //Si hi ha només un calau seleccionat el passa a l'editor
                        if (countSelected == 1) {
                            for (i = 0; i < widgets.table.getItemCount(); i++) {
                                if (widgets.table.getItem(i).getChecked()) {
                                    id = Integer.parseInt(widgets.table.getItem(i).getText(7));
                                    clau = widgets.table.getItem(i).getText(4);
                                    trobat2 = 0;
                                    j = 0;
                                    // A linear search stops at the first deduction whose id and
                                    // acquisition key match the row, leaving j on that index; if
                                    // nothing matches, item stays null.
                                    while (trobat2 == 0 && j < deductions.size()) {
                                        if (((DadesDeduccio654) deductions.get(j)).getId() == id
                                                && ((DadesDeduccio654) deductions.get(j)).getClauAdquisicio().equals(clau)) {
                                            trobat2 = 1;
                                        } else {
                                            j++;
                                        }
                                    }
                                    if (trobat2 != 0) {
                                        item = ((DadesDeduccio654) deductions.get(j));
                                    }
                                }
                            }
                        }

                        //Obre l'editor de deduccions
                        editor = new DistributionDialogAlt(this, this, false);
                        // The dialog is created first and then filled with the found deduction, or
                        // with null.
                        editor.content.setDades(item);
                    } else {
                        eDialog = new MessageDialog(this.scroll.getShell());
                        eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.195"), 1);
                    }
                } else {
                    eDialog = new MessageDialog(this.scroll.getShell());
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.173"), 1);
                }
            } else if (e.getSource() == widgets.deleteButton) {
                int i, countItems, countSelected, id, j;
                boolean trobat;
                MessageDialog eDialog;
                TableItem item;
                if ((countItems = widgets.table.getItemCount()) == 0) {
                    eDialog = new MessageDialog(scroll.getShell());
                    eDialog.shell.setSize(550, 200);
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.174"), 1);
                } else {
                    // Only the deductions Vector shrinks in this loop; the table rows are not
                    // touched, so row indices stay valid while matching entries are removed.
                    for (i = 0, countSelected = 0; i < widgets.table.getItemCount(); i++) {
                        item = widgets.table.getItem(i);
                        if (item.getChecked()) {
                            countSelected++;
                            id = Integer.parseInt(item.getText(7));
                            trobat = false;

                            //Cerca la primera deducció amb aquest identificador i clau
                            j = 0;
                            // Only the first deduction with the row's identifier and acquisition
                            // key (column 4) is removed, so each checked row removes at most
                            // one entry.
                            while (!trobat && j < deductions.size()) {
                                if (((DadesDeduccio654) deductions.get(j)).getId() == id
                                        && ((DadesDeduccio654) deductions.get(j)).getClauAdquisicio().equals(item.getText(4))) {
                                    trobat = true;
                                } else {
                                    j++;
                                }
                            }

                            //Esborra la deducció trobada
                            if (trobat) {
                                // Vector.remove(int) removes by position, using the index j left
                                // by the search.
                                deductions.remove(j);
                            }
                        }
                    }
                    // With no checked rows the model is left untouched and error.175 is shown;
                    // otherwise the shortened Vector is stored in the model and the model in the
                    // context.
                    if (countSelected == 0) {
                        eDialog = new MessageDialog(scroll.getShell());
                        eDialog.shell.setSize(550, 200);
                        eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.175"), 1);
                    } else {
                        model.setDeducciones(deductions);
                        context.setModel(model);
                        widgets.setHost(context);
                    }
                }
                // The total and the selection are refreshed after every delete click, including
                // the empty-table and nothing-checked cases.
                widgets.updateTotal();
                widgets.resetSelection();
            }

            //Selecció a la taula
            else if (!widgets.table.isDisposed() && widgets.table.isEnabled() && (e.getSource() == widgets.table)) {
                int countSelected, i;
                if (widgets.table.getItemCount() <= 0)
                    return;
                //Comprova si hi ha algun calau o difunt seleccionats
                for (i = 0, countSelected = 0; i < widgets.table.getItemCount(); i++) {
                    if (widgets.table.getItem(i).getChecked())
                        countSelected++;
                }
                // When any row is checked, all the controls are enabled; when none is, only
                // distribute, delete and edit are disabled, so the select-all button, both
                // checkboxes and the total field keep their previous state.
                if (countSelected > 0) {
                    widgets.distributeButton.setEnabled(true);
                    widgets.deleteButton.setEnabled(true);
                    widgets.editButton.setEnabled(true);
                    widgets.selectAllButton.setEnabled(true);
                    widgets.allCheck.setEnabled(true);
                    widgets.declarantCheck.setEnabled(true);
                    widgets.totalText.setEnabled(true);
                } else {
                    widgets.distributeButton.setEnabled(false);
                    widgets.deleteButton.setEnabled(false);
                    widgets.editButton.setEnabled(false);
                }
            }
            //Botó cancel·lar del editor de deduccions
            else if (editor != null && e.getSource() == editor.content.cancelButton) {
                // Cancel closes and disposes the dialog shell, unchecks every row and resets the
                // selection, leaving the deduction Vector unchanged.
                editor.shell.close();
                editor.shell.dispose();
                widgets.distributeButton.setEnabled(true);
                for (int i = 0; i < widgets.table.getItemCount(); i++)
                    widgets.table.getItem(i).setChecked(false);
                widgets.resetSelection();
            }

            //Botó guardar del editor de deduccions
            else if (editor != null && e.getSource() == editor.content.saveButton) {
                // validate() is called twice, once to test for errors and once more to build the
                // message text from the joined list.
                if (editor.content.validate().size() > 0) {
                    MessageDialog eDialog = new MessageDialog(scroll.getShell());
                    eDialog.shell.setSize(550, 200);
                    eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.joinItems(editor.content.validate()), 1);
                } else {

                    //Comprova si ja existeix una deducció del mateix tipus associada
                    DadesDeduccio654 deduction = editor.content.getDades();
                    boolean existDeduction = false;
                    // For each checked row, the loop looks at every unchecked row, or at every row
                    // including checked ones when declarantEnabled is set, for one with the same
                    // id whose key equals the new deduction's key. For example, checked row id 4
                    // key A and unchecked row id 4 key B, saved with key B, sets existDeduction.
                    for (int i = 0, j; i < widgets.table.getItemCount(); i++) {
                        TableItem itemT = widgets.table.getItem(i);

                        if (itemT.getChecked()) {
                            for (j = 0; j < widgets.table.getItemCount(); j++) {
                                TableItem itemTT = widgets.table.getItem(j);
                                if (!itemTT.getChecked() || editor.declarantEnabled) {

                                    if ((Integer.parseInt(itemTT.getText(7)) == Integer.parseInt(itemT.getText(7))) && itemTT.getText(4).equals(deduction.getClauAdquisicio())) {
                                        existDeduction = true;
                                    }
                                }
                            }
                        }
                    }
                    if (!existDeduction) {
                        // applyDeduction updates the table, and the deduction list is then rebuilt
                        // entirely from the table's text, so the table is the source of truth at
                        // this point.
                        widgets.applyDeduction(deduction, editor.declarantEnabled);

                        Vector ded = new Vector();
                        DadesDeduccio654 actual;
                        TableItem item;
                        for (int i = 0; i < widgets.table.getItemCount(); i++) {
                            item = widgets.table.getItem(i);
                            // Rows with an empty acquisition key in column 4 carry no deduction
                            // and are left out of the rebuilt list.
                            if (!"".equals(item.getText(4))) {
                                actual = new DadesDeduccio654();
                                actual.setTipo(item.getText(1));
                                actual.setDescripcion(item.getText(2));
                                if (!"".equals(item.getText(3))) {
                                    // Column 3 holds either a percentage or a fraction: "25%"
                                    // passes "25" to keepDigits for setPercentatge, while "1/3"
                                    // gives numerator "1" and denominator "3"; text with neither
                                    // form has no index 1 after split and falls into the catch.
                                    if (item.getText(3).endsWith("%")) {
                                        actual.setPercentatge(Utilidades.keepDigits(item.getText(3).substring(0, item.getText(3).length() - 1)));
                                    } else {
                                        actual.setFraccionNumerador(item.getText(3).split("/")[0]);
                                        actual.setFraccionDenominador(item.getText(3).split("/")[1]);
                                    }
                                }
                                actual.setClauAdquisicio(item.getText(4));
                                actual.setValor(Utilidades.keepDigits(item.getText(5)));
                                actual.setValorCalculado(Utilidades.keepDigits(item.getText(6)));
                                actual.setId(Integer.parseInt(item.getText(7)));
                                // Column 8 equal to "true" marks the deduction as vitalici and
                                // reads the age from column 9; any other text sets vitalici to
                                // false and no age is read.
                                if (item.getText(8).equals("true")) {
                                    actual.setVitalici(true);
                                    actual.setEdad(Integer.parseInt(item.getText(9)));
                                } else {
                                    actual.setVitalici(false);
                                }
                                // Column 10 and column 11 work the same way for the temporal flag
                                // and its years, and column 12 is copied as the acquisition
                                // percentage.
                                if (item.getText(10).equals("true")) {
                                    actual.setTemporal(true);
                                    actual.setAnys(Integer.parseInt(item.getText(11)));
                                } else {
                                    actual.setTemporal(false);
                                }
                                actual.setPercentatgeAdquisicio(item.getText(12));
                                ded.add(actual);
                            }
                        }
                        // From here the field points to the new Vector, no longer to the one
                        // obtained from the model in the constructor.
                        deductions = ded;

                        //Desmarca tots els elements de la taula
                        for (int i = 0; i < widgets.table.getItemCount(); i++)
                            widgets.table.getItem(i).setChecked(false);

                        //Tanca l'editor de deduccions
                        editor.shell.close();
                        editor.shell.dispose();
                        // The rebuilt list reaches the model only after the dialog is closed, and
                        // is then pushed to the context.
                        model.setDeducciones(deductions);
                        context.setModel(model);

                        //Activa/desactiva controls
                        if (this.widgets.table.getItemCount() > 0) {
                            this.widgets.distributeButton.setEnabled(true);
                            this.widgets.editButton.setEnabled(true);
                            this.widgets.deleteButton.setEnabled(true);
                            this.widgets.selectAllButton.setEnabled(true);
                        }

                        // The total is updated first, then the table is reloaded and the selection
                        // is reset.
                        widgets.updateTotal();
                        widgets.reloadTable();
                        widgets.resetSelection();
                    } else {
                        // A matching id and key already present triggers error.205, and the dialog
                        // stays open with nothing saved.
                        MessageDialog eDialog = new MessageDialog(scroll.getShell());
                        eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "atencion"), Utilidades.getMessage(Utilidades.getLanguage(), "error.205"), 1);
                    }
                }
            }
        } catch (Exception eAux) {
            // The stack trace is printed, and a dialog with the error.250 title and error.300 text
            // is shown, using type 2 where the other dialogs use 1.
            eAux.printStackTrace();
            MessageDialog eDialog = new MessageDialog(this.getShell());
            eDialog.show(Utilidades.getMessage(Utilidades.getLanguage(), "error.250"), Utilidades.getMessage(Utilidades.getLanguage(), "error.300"), 2);
        }
    }

    /**
     * Default selection events, such as a double-click or Enter, are ignored; only widgetSelected
     * acts.
     */
    public final void widgetDefaultSelected(SelectionEvent e) {
    }

}
