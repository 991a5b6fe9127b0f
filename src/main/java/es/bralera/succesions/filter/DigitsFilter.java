/*
 * Vetoes any text change whose inserted string holds a character other than the ASCII digits 0 to
 * 9, so signs, spaces and decimal separators are refused.
 */
package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro para impedir valores que no sean d&iacute;gitos.
 * 
 */
public final class DigitsFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Pasting "12a" rejects all three characters, while empty text, as for a deletion,
            // passes.
            if ('0' > chars[i] || chars[i] > '9') {
                inEvent.doit = false;
                break;
            }
        }
    }
}
