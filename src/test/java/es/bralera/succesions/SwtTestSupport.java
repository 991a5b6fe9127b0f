package es.bralera.succesions;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * What the tests that drive the program's windows do the way a person does: press a widget, pick
 * a combo entry, tick a table row, reach a form's private widgets, and open and close the windows
 * they run in.
 */
public final class SwtTestSupport {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private SwtTestSupport() {
    }

    /** A window of the given size on the display, for the panels under test. */
    public static Shell shell(int width, int height) {
        // Display.getDefault() creates the display on first use, so a test needs no setup of its
        // own before asking for a shell.
        Shell shell = new Shell(Display.getDefault());
        shell.setBounds(0, 0, width, height);
        return shell;
    }

    /** Closes every window of the display. */
    public static void disposeShells(Display display) {
        for (Shell s : display.getShells()) {
            s.dispose();
        }
    }

    /** Presses the widget: its selection listeners run. */
    public static void click(Widget w) {
        assertNotNull(w);
        // A bare event runs the selection listeners synchronously but changes no widget state, so
        // callers set the state first, as choose and checkRow do.
        w.notifyListeners(SWT.Selection, new Event());
    }

    /** Picks the combo entry ending in "(code)". */
    public static void choose(Combo combo, String code) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItem(i).endsWith("(" + code + ")")) {
                combo.select(i);
                // In SWT, select() sends no Selection event, so the listeners are run by hand
                // afterwards.
                click(combo);
                return;
            }
        }
        // Fails the test rather than leaving the previous entry selected.
        throw new AssertionError("no entry (" + code + ") in the combo");
    }

    /** Ticks the check box of a table row and tells the table's listeners. */
    public static void checkRow(Table table, int row) {
        // setChecked notifies no one, so the event names the row and carries detail CHECK for
        // listeners that tell a tick from a plain row selection.
        table.getItem(row).setChecked(true);
        Event e = new Event();
        e.item = table.getItem(row);
        e.detail = SWT.CHECK;
        table.notifyListeners(SWT.Selection, e);
    }

    /** The value of the named field of the owner, declared in its class or a superclass. */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                // Makes private fields readable.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // Not in this class: try its superclass. The walk stops after Object, whose
                // superclass is null.
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Types the value into the owner's Text field of the given name. */
    public static void text(Object owner, String name, String value) throws Exception {
        ((Text) field(owner, name)).setText(value);
    }
}
