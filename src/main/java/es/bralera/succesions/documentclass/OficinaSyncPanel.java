/*
 * Stacks a document-class form panel above a copy panel and listens to the copy panel's button. A
 * press mirrors the form's three radio selections and four notary text fields into the copy panel.
 * Those copied fields are enabled and tinted only when the notarial option is selected. The
 * composite's height is then sized to the copy panel or to the scrolling parent's viewport.
 */
package es.bralera.succesions.documentclass;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public final class OficinaSyncPanel extends Composite implements SelectionListener{
    /**
     * Panel de formulario
     */
    public DocumentClassPanel formPanel=null;
    /**
     * Panel de seleccion de copia
     */
    public DocumentClassCopyPanel selectionPanel=null;
    /**
     * Construye un panel con los paneles de información y de documento de origen
     * @param parent contenedor del panel
     */
    public OficinaSyncPanel(ScrolledComposite parent){
        super(parent,SWT.NONE);
        // This fixed size holds while the child panels are built; the height is recomputed once
        // the copy panel has its bounds.
        super.setBounds(0,0,774,612);
        formPanel=new DocumentClassPanel(this);
        selectionPanel=new DocumentClassCopyPanel(this,this);
        // Height is the copy panel's bottom edge plus a 10-pixel margin. For example, y 300 and
        // height 200 give 510, and a 600-pixel parent raises it to 592 so the content fills the
        // viewport.
        int height=selectionPanel.getBounds().y+selectionPanel.getBounds().height+10;
        if (height<parent.getBounds().height){
            height=parent.getBounds().height-8;
        }
        this.setBounds(0,0,774,height);
    }
    /**
     * Al pulsar el botón de copia, copia los datos del panel de formulario
     * al panel de copia
     * @param se evento de selección
     */
    public final void widgetSelected(SelectionEvent se){
        // Only the copy button triggers copying; every other source registered with this listener
        // is ignored.
        if (se.getSource()==this.selectionPanel.copyButton){
            this.selectionPanel.notarialButton.setSelection(formPanel.notarialButton.getSelection());
            this.selectionPanel.privateButton.setSelection(formPanel.privateButton.getSelection());
            this.selectionPanel.judicialButton.setSelection(formPanel.judicialButton.getSelection());
            // The form's notary name background is reused so that enabled copied fields look like
            // their source; a null background below returns the disabled fields to the default
            // color.
            Color col=formPanel.notaryNameText.getBackground();
            if (this.selectionPanel.notarialButton.getSelection()){
                this.selectionPanel.yearText.setEnabled(true);
                this.selectionPanel.yearText.setBackground(col);
                this.selectionPanel.protocolNumberText.setEnabled(true);
                this.selectionPanel.protocolNumberText.setBackground(col);
                this.selectionPanel.notaryNameText.setEnabled(true);
                this.selectionPanel.notaryNameText.setBackground(col);
                this.selectionPanel.notaryNifText.setEnabled(true);
                this.selectionPanel.notaryNifText.setBackground(col);
            } else {
                this.selectionPanel.yearText.setEnabled(false);
                this.selectionPanel.yearText.setBackground(null);
                this.selectionPanel.protocolNumberText.setEnabled(false);
                this.selectionPanel.protocolNumberText.setBackground(null);
                this.selectionPanel.notaryNameText.setEnabled(false);
                this.selectionPanel.notaryNameText.setBackground(null);
                this.selectionPanel.notaryNifText.setEnabled(false);
                this.selectionPanel.notaryNifText.setBackground(null);
            }
            // Texts are copied whatever the notarial state, so disabled fields still show the
            // form's values.
            this.selectionPanel.yearText.setText(this.formPanel.yearText.getText());
            this.selectionPanel.protocolNumberText.setText(this.formPanel.protocolNumberText.getText());
            this.selectionPanel.notaryNameText.setText(this.formPanel.notaryNameText.getText());
            this.selectionPanel.notaryNifText.setText(this.formPanel.notaryNifText.getText());                        
        }
    }
    /**
     * Default selection, such as Enter in a text field, triggers nothing.
     */
    public final void widgetDefaultSelected(SelectionEvent se){
    }
}
