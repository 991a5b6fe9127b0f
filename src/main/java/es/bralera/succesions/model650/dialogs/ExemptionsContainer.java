/*
 * A plain SWT composite, sized to the bounds of its scrolled parent, that builds a DeductionsPanel
 * inside itself and passes the editor context, the repartiment_634 flag and the succession tabs
 * straight through to it.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.SuccessionTabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;

public final class ExemptionsContainer extends Composite
{
  public DeductionsPanel content = null;

  public ExemptionsContainer(ScrolledComposite parent, EditorDeclaracion650Tabs context, boolean repartiment_634, SuccessionTabs successionTabs)
  {
    super(parent, SWT.NONE);
    super.setBounds(parent.getBounds());

    this.content = new DeductionsPanel(this, context, repartiment_634, successionTabs);
  }
}
