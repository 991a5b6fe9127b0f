/*
 * Hosts a DeclarantePanel for a Model660 inside a scrolled area, sized to Principal.currentBounds
 * rather than to the scroller's own bounds; its selection handlers are empty.
 */
package es.bralera.succesions.model654.bienes;

import es.bralera.succesions.model660.beans.Model660;
import es.bralera.succesions.ui.Principal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

public final class RepartoPanel2 extends Composite implements SelectionListener
{
  /** Main content of the panel. */
  public DeclarantePanel content = null;


  public RepartoPanel2 (ScrolledComposite container, Model660 model)
    {
      super (container, SWT.NONE);
      super.setBounds (Principal.currentBounds);
      // This panel is passed in both argument slots, so any selection events sent to it here are
      // ignored.
      content = new DeclarantePanel(this, this, model);
    }


  /**
   * Called on selection. */
  public final void widgetSelected (final SelectionEvent evt)
    {
    }


  /**
   * Called on default selection. */
  public final void widgetDefaultSelected (final SelectionEvent evt)
    {
    }
}
