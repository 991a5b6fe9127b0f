package es.bralera.succesions.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Utilidades;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.swt.widgets.Widget;

import taxoffice.TaxOfficeServer;

/**
 * Runs one job of the program end to end: Principal.main in a JVM of its own (it disposes the
 * display when it ends), started in an empty folder (its data/ and tmp/ are the job's own), with
 * the stand-in tax office on a free loopback port. The job's steps run from the program's event
 * loop, also while a dialog holds its own loop, and press what a person would press.
 */
public final class E2eHarness {

    /** One step; false means "not yet" (it is tried again until it times out). */
    public interface Step {
        boolean run() throws Exception;
    }

    public TaxOfficeServer server;
    public Principal principal;
    /** The texts of the message dialogs closed by {@link #closeMessages()}. */
    public final List<String> messages = new ArrayList<String>();
    private final List<Step> steps = new ArrayList<Step>();
    private final List<String> names = new ArrayList<String>();
    private Throwable failure;
    private int next;
    private long since;

    // ------------------------------------------------------------------ the test JVM's side

    /** Runs test.flow() in a new JVM in an empty folder and expects it to end well. */
    public static void run(Class<?> test, String flow) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        File dir = Files.createTempDirectory("e2e-" + flow).toFile();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "-cp", classPath, E2eHarness.class.getName(), test.getName(), flow);
        pb.directory(dir);
        pb.redirectErrorStream(true);
        File log = new File(dir, "run.log");
        pb.redirectOutput(log);
        Process p = pb.start();
        boolean ended = p.waitFor(240, TimeUnit.SECONDS);
        if (!ended) {
            p.destroyForcibly().waitFor();
        }
        String output = new String(Files.readAllBytes(log.toPath()));
        assertTrue("flow did not end\n" + output, ended);
        assertEquals(output, 0, p.exitValue());
    }

    /** Entry point of the job's JVM: args are the test class and its static flow method. */
    public static void main(String[] args) {
        int status = 1;
        // The program's errors go to the job's output.
        org.apache.log4j.BasicConfigurator.configure();
        org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.ERROR);
        try {
            Class.forName(args[0]).getMethod(args[1]).invoke(null);
            status = 0;
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.getCause().printStackTrace(System.out);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        System.out.flush();
        System.exit(status);
    }

    // ------------------------------------------------------------------ the job's side

    /** Starts the stand-in tax office answering the given version and points the settings at it. */
    public E2eHarness(String version) throws Exception {
        server = new TaxOfficeServer(version);
        String url = "http://127.0.0.1:" + server.start(0);
        AppConfig.setProperty("ws.url", url + "/SM2/sm2.asmx");
        AppConfig.setProperty("ws.utilidades.url", url + "/servicios/utilidades.asmx");
        // The PDFs are read back by the job; no viewer is started.
        AppConfig.setProperty("app.pdfreader", "true");
    }

    /** The program's own version, as its settings name it. */
    public static String appVersion() {
        return AppConfig.getProperty("app.version");
    }

    public E2eHarness step(String name, Step step) {
        names.add(name);
        steps.add(step);
        return this;
    }

    public E2eHarness then(String name, final Runnable action) {
        return step(name, new Step() {
            public boolean run() {
                action.run();
                return true;
            }
        });
    }

    /** Chooses the language, finds the program's Principal, then runs the steps and ends the program. */
    public void run(final int language) throws Throwable {
        steps.add(0, new Step() {
            public boolean run() {
                return chooseLanguage(language);
            }
        });
        names.add(0, "choose language");
        step("main window", new Step() {
            public boolean run() throws Exception {
                principal = findPrincipal();
                return principal != null;
            }
        });
        // Move the main window step right after the language.
        steps.add(1, steps.remove(steps.size() - 1));
        names.add(1, names.remove(names.size() - 1));
        Thread watchdog = new Thread() {
            public void run() {
                try {
                    Thread.sleep(200000);
                } catch (InterruptedException e) {
                    return;
                }
                System.out.println("job hangs at step " + names.get(Math.max(0, next - 1)));
                System.exit(2);
            }
        };
        watchdog.setDaemon(true);
        watchdog.start();
        since = System.currentTimeMillis();
        Display.getDefault().timerExec(300, new Runnable() {
            public void run() {
                Display display = Display.getCurrent();
                if (display == null || display.isDisposed()) {
                    return;
                }
                display.timerExec(250, this);
                if (failure == null && next < steps.size()) {
                    int index = next;
                    // Taken before it runs: a step that opens a dialog's loop lets the next one run.
                    next++;
                    try {
                        if (!steps.get(index).run()) {
                            if (System.currentTimeMillis() - since > 30000) {
                                StringBuilder open = new StringBuilder();
                                for (Shell s : display.getShells()) {
                                    open.append(" [").append(s.getText()).append(s.isVisible() ? "" : " hidden")
                                            .append(s.getMenuBar() != null ? " menu" : "")
                                            .append(s.getMenuBar() == null && find(s, Text.class) != null
                                                    ? ": " + find(s, Text.class).getText() : "").append("]");
                                }
                                throw new AssertionError("timed out; windows:" + open);
                            }
                            next = index;
                            return;
                        }
                        since = System.currentTimeMillis();
                    } catch (Throwable t) {
                        failure = new AssertionError("step '" + names.get(index) + "': " + t, t);
                    }
                }
                if (failure != null || next >= steps.size()) {
                    for (Shell s : display.getShells()) {
                        s.dispose();
                    }
                }
            }
        });
        Principal.main(new String[0]);
        server.stop();
        if (failure != null) {
            throw failure;
        }
        assertEquals("steps run", steps.size(), next);
    }

    /** The language selector lists Catalan (0) and Spanish (1). */
    private boolean chooseLanguage(int language) {
        for (Shell s : Display.getCurrent().getShells()) {
            Combo combo = find(s, Combo.class);
            Button go = button(s, "Continuar");
            if (combo != null && go != null) {
                combo.select(language);
                click(go);
                return true;
            }
        }
        return false;
    }

    /** The Principal the program's listeners hold, found from the main window's menu. */
    private static Principal findPrincipal() throws Exception {
        for (Shell s : Display.getCurrent().getShells()) {
            if (s.getMenuBar() == null || !s.isVisible()) {
                continue;
            }
            for (MenuItem top : s.getMenuBar().getItems()) {
                for (MenuItem item : top.getMenu().getItems()) {
                    for (Listener l : item.getListeners(SWT.Selection)) {
                        Object listener = l instanceof TypedListener ? ((TypedListener) l).getEventListener() : l;
                        for (Field f : listener.getClass().getDeclaredFields()) {
                            if (f.getType() == Principal.class) {
                                f.setAccessible(true);
                                return (Principal) f.get(listener);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ what a person does

    public static final int CATALAN = 0;
    public static final int SPANISH = 1;

    public static String label(String key) {
        return Utilidades.getMessage(Utilidades.getLanguage(), key);
    }

    public static void click(Widget w) {
        assertNotNull(w);
        w.notifyListeners(SWT.Selection, new Event());
    }

    /** Ticks a check box or radio button and tells its listeners. */
    public static void check(Button b) {
        b.setSelection(true);
        click(b);
    }

    /** Presses a menu item of the main window, which must be enabled. */
    public static void menu(MenuItem item) {
        assertTrue(item.getText() + " is enabled", item.isEnabled());
        click(item);
    }

    public static void selectTab(TabFolder tabs, int index) {
        tabs.setSelection(index);
        Event e = new Event();
        e.item = tabs.getItem(index);
        tabs.notifyListeners(SWT.Selection, e);
    }

    /** Picks the combo entry ending in "(code)". */
    public static void choose(Combo combo, String code) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItem(i).endsWith("(" + code + ")")) {
                combo.select(i);
                click(combo);
                return;
            }
        }
        throw new AssertionError("no entry (" + code + ") in the combo");
    }

    /** An open window of the program whose title is the label of the given key, or null. */
    public Shell dialog(String titleKey) {
        String title = label(titleKey);
        for (Shell s : principal.mainShell.getShells()) {
            if (!s.isDisposed() && s.getText().startsWith(title)) {
                return s;
            }
        }
        return null;
    }

    /** Presses the button with the given label in the window with the given title; false if not open yet. */
    public boolean press(String titleKey, String buttonKey) {
        Shell s = dialog(titleKey);
        if (s == null) {
            return false;
        }
        click(button(s, label(buttonKey)));
        return true;
    }

    /** Saves under a new name through File > Save as. */
    public Step saveAs(final String name) {
        return new Step() {
            boolean asked;

            public boolean run() {
                if (!asked) {
                    menu(principal.saveAsItem);
                    asked = true;
                }
                Shell s = dialog("guardarForm");
                if (s == null) {
                    return false;
                }
                find(s, Text.class).setText(name);
                click(button(s, label("aceptar")));
                return true;
            }
        };
    }

    /** Closes the message dialogs (their Accept button) and keeps their texts. */
    public void closeMessages() {
        for (Shell s : principal.mainShell.getShells()) {
            Text text = find(s, Text.class);
            Button ok = button(s, label("aceptar"));
            if (!s.isDisposed() && text != null && ok != null && s.getChildren().length == 2) {
                messages.add(text.getText());
                click(ok);
            }
        }
    }

    /** True if a closed message dialog said the label of the given key. */
    public boolean said(String key) {
        for (String m : messages) {
            if (m.startsWith(label(key))) {
                return true;
            }
        }
        return false;
    }

    /** Closes the declaration and opens it again from the list (select the row, Modify). */
    public Step reopen(final String name) {
        return new Step() {
            int stage;

            public boolean run() {
                if (stage == 0) {
                    menu(principal.closeItem);
                    stage = 1;
                    return false;
                }
                Table table = principal.declarationTable;
                if (table == null || table.isDisposed()) {
                    return false;
                }
                for (int i = 0; i < table.getItemCount(); i++) {
                    if (name.equalsIgnoreCase(table.getItem(i).getText(0))) {
                        table.select(i);
                        table.notifyListeners(SWT.Selection, new Event());
                        click(principal.modifyButton);
                        return true;
                    }
                }
                throw new AssertionError(name + " is not in the list");
            }
        };
    }

    /** The newest PDF the program wrote in its tmp folder once it is complete, or null. */
    public static File newestPdf() {
        File pdf = lastPdf();
        try {
            if (pdf != null) {
                new com.lowagie.text.pdf.PdfReader(pdf.getPath()).close();
            }
            return pdf;
        } catch (java.io.IOException stillBeingWritten) {
            return null;
        }
    }

    private static File lastPdf() {
        File[] files = new File("tmp").listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".pdf") && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest;
    }

    /** Empties the tmp folder, so the next PDF is the one just printed. */
    public static void clearPdfs() {
        File[] files = new File("tmp").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static void text(Object owner, String name, String value) throws Exception {
        ((Text) field(owner, name)).setText(value);
    }

    public static Button button(Composite parent, String text) {
        for (Control c : controls(parent)) {
            if (c instanceof Button && text.equals(((Button) c).getText().trim())) {
                return (Button) c;
            }
        }
        return null;
    }

    public static <T extends Control> T find(Composite parent, Class<T> type) {
        for (Control c : controls(parent)) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    private static List<Control> controls(Composite parent) {
        List<Control> all = new ArrayList<Control>();
        for (Control c : parent.getChildren()) {
            all.add(c);
            if (c instanceof Composite) {
                all.addAll(controls((Composite) c));
            }
        }
        return all;
    }
}
