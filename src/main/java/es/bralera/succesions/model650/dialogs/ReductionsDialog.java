/*
 * Opens a modal, centred, 830 by 260 child shell of the parent's window holding a ReductionDialog.
 * The dialog is built from the caller's listener, the reductions vector, the person text and the
 * declaration tabs. The panel is reset and made visible before the shell opens. A static helper
 * also turns one XML stream reader into a parsed bean.
 */
package es.bralera.succesions.model650.dialogs;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.ui.EditorDeclaracion650Tabs;
import es.bralera.succesions.ui.FormPanel;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ReductionsDialog
{

    Shell dialog = null;


    public ReductionDialog panel = null;


    public ReductionsDialog (Composite parent, SelectionListener l, Vector reductions, EditorDeclaracion650Tabs tabs, String person)
    {
        Vector copy = new Vector();
       

        dialog = new Shell (parent.getShell (), SWT.APPLICATION_MODAL);
        dialog.setSize (830,260);
        
        dialog.setImage(new Image(Display.getCurrent(), es.bralera.succesions.common.Utilidades.getResourcePath(LayoutConstants.ICON_PATH)));
        dialog.setText(es.bralera.succesions.common.Utilidades.getLabel("reducciones.titulo"));

        ////////////////////////
        //Centra el dialogo     /
        //*********************/
        FormPanel.centerShell(dialog);
            
        
        Composite panelTemp = new Composite(dialog,SWT.BORDER);
        panelTemp.setBounds(new Rectangle(5, 5, 820, 255));
        panel = new ReductionDialog (panelTemp,
                                                                                 l,
                                                                                 reductions,
                                                                                 person,tabs);
        // reset runs before the shell is shown, so the panel opens in its reset state.
        panel.reset ();
        panel.setVisible (true);
       
        dialog.open ();
    }

    
    
	/**
	 * Parses only when both the namespace and the type name match the expected pair exactly. Any
	 * other pair, including a null namespace, throws a RuntimeException that names both.
	 */
	public static Object readDocumentoXml(String namespace, String typeName, javax.xml.stream.XMLStreamReader reader) {
		  if (	"http://www.melsano.es/services/".equals (namespace) &&
				"DocumentoXml_type0".equals (typeName) ) {
			return ws.client.stub.types.XmlElementBeanReader.parse (reader);
		  } else {
			throw new RuntimeException ("Unsupported type "+namespace+" "+typeName);
	   	  }
	   }
}
