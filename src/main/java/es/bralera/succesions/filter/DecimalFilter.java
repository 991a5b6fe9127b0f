package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para impedir valores que no sean d&iacute;gitos en un campo de texto para indicar decimales de la aplicaci&oacute;n.
 * 
 */
public final class DecimalFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        // Event.text is the whole fragment being inserted; an empty one, as on deletion, is let
        // through.
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Only digits, '.' and ',' pass; several separators in one value are not prevented, so
            // "1,2.3" is accepted.
            if ('0' > chars[i] || chars[i] > '9') {
                if (chars[i] != '.' && chars[i] != ',' ) {
                    // Setting doit to false drops the whole fragment, not only the offending
                    // character.
                    inEvent.doit = false;
                    break;
                }
            }
        }
    }
}
