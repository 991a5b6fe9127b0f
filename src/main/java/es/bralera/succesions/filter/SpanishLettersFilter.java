package es.bralera.succesions.filter;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Filtro que solo permite letras, incluidas la &ntilde; y la &ccedil;, en un campo de
 * texto de la aplicaci&oacute;n.
 * 
 */
public final class SpanishLettersFilter implements Listener {

    /**
     * {@inheritDoc}
     * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
     */
    public void handleEvent(final Event inEvent) {
        // Checks every character of the inserted fragment; an empty fragment from a deletion is
        // always accepted.
        final String string = inEvent.text;
        final char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            // Accepts only ASCII letters plus ñ, Ñ, ç, Ç; accented vowels, digits and spaces
            // cancel the insertion.
            if (('A' > chars[i] || chars[i] > 'Z') && ('a' > chars[i] || chars[i] > 'z') &&  '\u00F1' != chars[i] && '\u00D1' != chars[i] && '\u00E7' != chars[i] && '\u00C7' != chars[i]) {
                // The whole pasted or typed fragment is rejected if any single character fails.
                inEvent.doit = false;
                break;
            }
        }
    }

}
