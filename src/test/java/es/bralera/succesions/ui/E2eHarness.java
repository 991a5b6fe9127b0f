package es.bralera.succesions.ui;

import static es.bralera.succesions.SwtTestSupport.choose;
import static es.bralera.succesions.SwtTestSupport.click;
import static es.bralera.succesions.SwtTestSupport.disposeShells;
import static es.bralera.succesions.SwtTestSupport.field;
import static es.bralera.succesions.SwtTestSupport.text;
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

    /** How long a step may wait (a busy machine starts the program slowly), and a whole job. */
    private static final long STEP_MILLIS = 60000;
    /**
     * A job's own watchdog gives up after JOB_MILLIS. The test JVM waits a further minute, so the
     * job's message about its stuck step reaches the log first.
     */
    private static final long JOB_MILLIS = 300000;

    public TaxOfficeServer server;
    private int port;
    public Principal principal;
    /** The texts of the message dialogs closed by {@link #closeMessages()}. */
    public final List<String> messages = new ArrayList<String>();
    private final List<Step> steps = new ArrayList<Step>();
    private final List<String> names = new ArrayList<String>();
    /** Steps that act at once (then): they wait until no step is still running. */
    private final java.util.Set<Step> actions = new java.util.HashSet<Step>();
    /**
     * Steps whose run has not returned. It can be above one when a step runs from a dialog's loop
     * opened by another step.
     */
    private int running;
    private int language;
    private boolean languageChosen;
    private Throwable failure;
    /**
     * Index of the next step to start. It is moved back when a step answers "not yet".
     */
    private int next;
    /**
     * When the last step finished, or the job started. Both step timeouts count from it.
     */
    private long since;

    // ------------------------------------------------------------------ the test JVM's side

    /** Runs test.flow() in a new JVM in an empty folder and expects it to end well. */
    public static void run(Class<?> test, String flow) throws Exception {
        File dir = Files.createTempDirectory("e2e-" + flow).toFile();
        // JOB_MILLIS + 60000 = 360000 ms of wall time for the whole job JVM.
        runJvm(dir, new File(dir, "run.log"), JOB_MILLIS + 60000, E2eHarness.class, test.getName(), flow);
        // A job that ended well leaves nothing behind; a failed one keeps its folder to look at.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            // Reverse order deletes files before their folders. This line is reached only when
            // runJvm did not throw, so a failed job keeps its folder.
            files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    /**
     * Runs main of the given class with the args in a new JVM with this test's class path, in the
     * folder (null: this one) with its output in the log, and expects it to end well in time.
     */
    public static void runJvm(File dir, File log, long millis, Class<?> main, String... args) throws Exception {
        // Under surefire the test class path is in its own property; elsewhere java.class.path is
        // used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> command = new ArrayList<String>(java.util.Arrays.asList(System.getProperty("java.home")
                + File.separator + "bin" + File.separator + "java", "-cp", classPath, main.getName()));
        command.addAll(java.util.Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.directory(dir);
        pb.redirectErrorStream(true);
        // Output and errors share the log, which becomes the failure message.
        pb.redirectOutput(log);
        Process p = pb.start();
        boolean ended = p.waitFor(millis, TimeUnit.MILLISECONDS);
        if (!ended) {
            // The process is waited for after the kill, so the log is complete when it is read.
            p.destroyForcibly().waitFor();
        }
        String output = new String(Files.readAllBytes(log.toPath()));
        assertTrue("flow did not end\n" + output, ended);
        assertEquals(output, 0, p.exitValue());
    }

    /** Entry point of the job's JVM: args are the test class and its static flow method. */
    public static void main(String[] args) {
        // The exit status stays 1 unless the flow returns.
        int status = 1;
        // The program's errors go to the job's output.
        org.apache.log4j.BasicConfigurator.configure();
        org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.ERROR);
        try {
            // flow must be a public static method with no arguments. Its own failure arrives
            // wrapped in InvocationTargetException and is unwrapped to print it.
            Class.forName(args[0]).getMethod(args[1]).invoke(null);
            status = 0;
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.getCause().printStackTrace(System.out);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        System.out.flush();
        // runJvm expects exit status 0. The watchdog exits with 2.
        System.exit(status);
    }

    // ------------------------------------------------------------------ the job's side

    /** Starts the stand-in tax office answering the given version and points the settings at it. */
    public E2eHarness(String version) throws Exception {
        server = new TaxOfficeServer(version);
        // Port 0 takes a free port; it is kept so restartServer can answer at the same address.
        port = server.start(0);
        String url = "http://127.0.0.1:" + port;
        AppConfig.setProperty("ws.url", url + "/SM2/sm2.asmx");
        AppConfig.setProperty("ws.utilidades.url", url + "/servicios/utilidades.asmx");
        // The PDFs are read back by the job; no viewer is started.
        AppConfig.setProperty("app.pdfreader", "true");
        // These two steps come first in every job, before any step the flow adds.
        step("choose language", new Step() {
            public boolean run() {
                // Reads the language field at run time; run(int) sets it before the loop starts.
                return chooseLanguage(language);
            }
        });
        step("main window", new Step() {
            public boolean run() throws Exception {
                principal = findPrincipal();
                return principal != null;
            }
        });
    }

    /** The tax office starts answering another version (a newer program is out), same address. */
    public void restartServer(String version) throws java.io.IOException {
        // Stopped before the new server takes the same port.
        server.stop();
        server = new TaxOfficeServer(version);
        server.start(port);
    }

    /** The program's own version, as its settings name it. */
    public static String appVersion() {
        return AppConfig.getProperty("app.version");
    }

    /**
     * Steps run in the order they were added.
     */
    public E2eHarness step(String name, Step step) {
        names.add(name);
        steps.add(step);
        return this;
    }

    /**
     * A step that acts at once. It waits for the steps before it to return: a step that is still
     * inside a dialog's loop holds it (steps made with {@link #step} may run inside such a loop,
     * to press the dialog's buttons).
     */
    public E2eHarness then(String name, final Runnable action) {
        Step step = new Step() {
            public boolean run() {
                action.run();
                // An action is done after one call; it is never retried.
                return true;
            }
        };
        // Marked, so the timer holds it while any step is still running.
        actions.add(step);
        return step(name, step);
    }

    /** Chooses the language, finds the program's Principal, then runs the steps and ends the program. */
    public void run(int language) throws Throwable {
        this.language = language;
        // If the job runs past JOB_MILLIS, this prints the last step started and ends the JVM with
        // status 2. It is a daemon so it never keeps the JVM alive.
        Thread watchdog = new Thread() {
            public void run() {
                try {
                    Thread.sleep(JOB_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                // next - 1 is the last step started; max covers a job where none has started.
                System.out.println("job hangs at step " + names.get(Math.max(0, next - 1)));
                System.exit(2);
            }
        };
        watchdog.setDaemon(true);
        watchdog.start();
        since = System.currentTimeMillis();
        // First tick after 300 ms, then every 250 ms from whichever event loop is running.
        Display.getDefault().timerExec(300, new Runnable() {
            public void run() {
                Display display = Display.getCurrent();
                if (display == null || display.isDisposed()) {
                    return;
                }
                // Re-armed before the step runs. While that step is inside a dialog's loop, this
                // timer keeps firing there and runs the following steps.
                display.timerExec(250, this);
                // An action waits while a step is running. Waiting past STEP_MILLIS fails and
                // names step next - 1, the one still inside a loop.
                if (failure == null && next < steps.size() && running > 0 && actions.contains(steps.get(next))) {
                    if (System.currentTimeMillis() - since > STEP_MILLIS) {
                        failure = new AssertionError("step '" + names.get(next - 1) + "' still runs; windows:"
                                + windows(display));
                    }
                } else if (failure == null && next < steps.size()) {
                    int index = next;
                    // Taken before it runs: while it is inside a dialog's loop the next one may run.
                    next++;
                    running++;
                    try {
                        // On false the step is put back and tried on a later tick. since is not
                        // reset, so its timeout counts from the previous step's end.
                        if (!steps.get(index).run()) {
                            if (System.currentTimeMillis() - since > STEP_MILLIS) {
                                throw new AssertionError("timed out");
                            }
                            next = index;
                            return;
                        }
                        since = System.currentTimeMillis();
                    } catch (Throwable t) {
                        // Only the first failure is kept and thrown.
                        if (failure == null) {
                            failure = new AssertionError("step '" + names.get(index) + "': " + t + "; windows:"
                                    + windows(display), t);
                        }
                    } finally {
                        running--;
                    }
                }
                // Disposing the shells ends the program's loop. This happens on failure, or once
                // every step has started and none is running.
                if (failure != null || (next >= steps.size() && running == 0)) {
                    disposeShells(display);
                }
            }
        });
        // Blocks while the program's event loop runs; the timer above drives the steps from inside
        // it.
        Principal.main(new String[0]);
        server.stop();
        if (failure != null) {
            throw failure;
        }
        // Every step must have started; a step put back does not count.
        assertEquals("steps run", steps.size(), next);
    }

    // ------------------------------------------------------------------ the jobs

    /** What the job reads from the program when it needs it (its model, its locators...). */
    public interface Value<T> {
        T get() throws Exception;
    }

    /** New declaration of the type the button chooses, saved at once under the name (the editors need one). */
    public E2eHarness create(final Value<Button> type, final String name) {
        then("new declaration", () -> {
            try {
                check(type.get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            click(button(principal.mainShell, "Continuar >>"));
            assertNotNull(principal.controller);
        });
        // A Step rather than an action: it is retried until the Save as dialog is open.
        step("save as", saveAs(name));
        return then("saved as " + name, () -> {
            closeMessages();
            assertTrue(messages.toString(), said("declaracion.guardada"));
            assertEquals(name, Principal.currentLocator);
            // Relative to the job's folder, which is the JVM's working folder.
            assertTrue(new File("data/" + name + ".enc").exists());
        });
    }

    /** Validate (no errors), save, close, reopen from the list: what it shows is what was saved. */
    public E2eHarness validateSaveReopen(final String name) {
        final List<String> saved = new ArrayList<String>();
        then("validate", () -> {
            messages.clear();
            // The controller's own validation runs first, so a failure lists the errors. The menu
            // then shows the dialog and sets the state.
            java.util.Vector errors = principal.controller.validate();
            assertTrue(errors.toString(), errors.isEmpty());
            menu(principal.validateItem);
            closeMessages();
            assertTrue(messages.toString(), said("validacionok"));
            assertEquals("validado", principal.controller.getModel().getEstado());
        });
        then("save", () -> {
            messages.clear();
            menu(principal.saveItem);
            closeMessages();
            assertTrue(messages.toString(), said("declaracion.guardada"));
            // The file just written is loaded by a new Model and must match the model in memory.
            saved.add(contents(new es.bralera.succesions.common.Model("", null).cargar(name)));
            assertEquals(contents(principal.controller.getModel()), saved.get(0));
        });
        step("reopen", reopen(name));
        return then("reopened as saved", () -> {
            assertEquals(name, Principal.currentLocator);
            assertEquals("validado", principal.controller.getModel().getEstado());
            // The reopened widgets go to the model before it is compared with what was saved.
            principal.controller.saveToModel();
            assertEquals(saved.get(0), contents(principal.controller.getModel()));
        });
    }

    /** A declaration's boxes, with its declarants' boxes and its goods and debts when it has them. */
    private static String contents(es.bralera.succesions.common.Model model) {
        // TreeMap orders boxes by key, so two equal models give equal strings.
        StringBuilder text = new StringBuilder(new java.util.TreeMap(model.getData()).toString());
        if (model instanceof es.bralera.succesions.model660.beans.Model660) {
            es.bralera.succesions.model660.beans.Model660 m = (es.bralera.succesions.model660.beans.Model660) model;
            for (Object d : m.getDeclarantes()) {
                text.append("\n").append(new java.util.TreeMap(((es.bralera.succesions.common.Model) d).getData()));
            }
            // Goods and debts are compared by count only.
            text.append("\ngoods ").append(m.getBens().size()).append(", debts ").append(m.getDeutes().size());
        }
        return text.toString();
    }

    /** Print the draft: a PDF with the given values and the draft mark, and no PDF417. */
    public E2eHarness draft(final String... values) {
        then("print draft", () -> {
            // tmp is emptied first, so newestPdf can only find this print.
            clearPdfs();
            menu(principal.printDraftItem);
        });
        // A step, since the notice opens after the menu item and its loop holds the print action
        // until it is accepted.
        step("accept draft", () -> press("impresion.borrador.aviso", "aceptar"));
        return step("draft PDF", () -> {
            File pdf = newestPdf();
            // Null until the file exists and can be read whole; the step is then retried.
            if (pdf == null) {
                return false;
            }
            String text = es.bralera.succesions.pdf.PdfFiles.text(pdf);
            for (String v : values) {
                assertTrue(v + " in " + text, text.contains(v));
            }
            assertTrue(text, text.contains(label("pdf.borrador")));
            // CCITTFAXDECODE images are taken as the PDF417 symbols: a draft has none.
            assertEquals(0, es.bralera.succesions.pdf.PdfFiles.images(pdf, com.lowagie.text.pdf.PdfName.CCITTFAXDECODE));
            return true;
        });
    }

    /**
     * Print with locator: the PDF carries the locators of the model (twelve digits, a space, the
     * check digit), each stored by the tax office, their PDF417 symbols, the bank barcode's fields
     * and no draft mark.
     */
    public E2eHarness locator(final String model, final int count) {
        then("print with locator", () -> {
            clearPdfs();
            messages.clear();
            menu(principal.printLocatorItem);
        });
        step("accept locator", () -> press("impresion.localizador.aviso", "aceptar"));
        return step("locator PDF", () -> {
            File pdf = newestPdf();
            if (pdf == null) {
                return false;
            }
            closeMessages();
            String text = es.bralera.succesions.pdf.PdfFiles.text(pdf);
            assertTrue(text, !text.contains(label("pdf.borrador")));
            java.util.Set<String> found = new java.util.TreeSet<String>();
            // The model number plus nine digits, a space and the check digit, stored without the
            // space. For example "654123456789 5" becomes "6541234567895".
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(" + model + "\\d{9}) (\\d)").matcher(text);
            while (m.find()) {
                found.add(m.group(1) + m.group(2));
            }
            // At least count: the TreeSet drops a locator printed more than once.
            assertTrue(found + " in " + text, found.size() >= count);
            for (String locator : found) {
                assertNotNull("stored by the tax office: " + locator, server.getSubmission(locator));
            }
            assertTrue(es.bralera.succesions.pdf.PdfFiles.images(pdf, com.lowagie.text.pdf.PdfName.CCITTFAXDECODE) >= count);
            // The bank barcode's fields are printed under it: its reference is the locator's end.
            java.util.regex.Matcher reference = java.util.regex.Pattern.compile(
                    java.util.regex.Pattern.quote(label("pdf.ingreso.label.36")) + "\\s*(\\d{12})").matcher(text);
            // Twelve digits after the label of field 36 form the bank reference.
            assertTrue(text, reference.find());
            boolean ours = false;
            for (String locator : found) {
                // The reference must be the end of one of the locators found.
                ours |= locator.endsWith(reference.group(1));
            }
            assertTrue(reference.group(1) + " " + found, ours);
            return true;
        });
    }

    /**
     * Pay: the payment page (the tax office's address) lists the locators paid with; refresh says
     * unpaid; the bank (this job's own call) pays them; refresh says paid; the paid PDF has the seal.
     */
    public E2eHarness payRefreshPaid(final Value<List<String>> locators) {
        final List<String> paid = new ArrayList<String>();
        then("pay", () -> {
            messages.clear();
            menu(principal.payItem);
        });
        step("accept pay", () -> press("pagar.aviso.aviso", "aceptar"));
        then("payment page", () -> {
            closeMessages();
            // After the payment notice the state must be "enviado"; a failure shows the messages.
            assertEquals(messages.toString(), "enviado", principal.controller.getModel().getEstado());
            try {
                paid.addAll(locators.get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Fetched from the address shown in a message.
            String page = paymentPage();
            for (String locator : paid) {
                assertNotNull(locator, server.getSubmission(locator));
                // The page lists each locator followed by a space.
                assertTrue(locator + " in " + page, page.contains(locator + " "));
            }
            assertTrue(page, page.contains("no pagado"));
        });
        then("refresh: unpaid", () -> {
            tool(principal.refreshToolItem);
            closeMessages();
            assertEquals("no_pagado", principal.controller.getModel().getEstado());
        });
        then("the bank pays; refresh: paid", () -> {
            for (String locator : paid) {
                // The job marks the locators paid on the tax office side, as a bank would.
                server.markPaid(locator);
            }
            tool(principal.refreshToolItem);
            closeMessages();
            assertEquals("pagado", principal.controller.getModel().getEstado());
        });
        then("print paid", () -> {
            clearPdfs();
            menu(principal.printPaidItem);
        });
        step("accept paid", () -> press("impresion.pagado.aviso", "aceptar"));
        return step("paid PDF", () -> {
            File pdf = newestPdf();
            if (pdf == null) {
                return false;
            }
            String text = es.bralera.succesions.pdf.PdfFiles.text(pdf);
            // FLATEDECODE images are taken as the paid seal.
            assertTrue(es.bralera.succesions.pdf.PdfFiles.images(pdf, com.lowagie.text.pdf.PdfName.FLATEDECODE) > 0);
            for (String locator : paid) {
                // Spaces are removed from the text, so a locator printed with a space before its
                // check digit still matches.
                assertTrue(locator + " in " + text, text.replace(" ", "").contains(locator));
            }
            return true;
        });
    }

    /** What is open, for a failure's message. */
    private static String windows(Display display) {
        StringBuilder open = new StringBuilder();
        for (Shell s : display.getShells()) {
            open.append(" <").append(s.getText()).append(s.isVisible() ? "" : " hidden").append(">");
            for (Shell c : s.getShells()) {
                open.append(" [").append(c.getText());
                // The first Text of a dialog is shown as its content.
                Text text = find(c, Text.class);
                if (text != null) {
                    open.append(": ").append(text.getText());
                }
                open.append("]");
            }
        }
        return open.toString();
    }

    /**
     * The language selector lists Catalan (0) and Spanish (1). Done once the selector has closed
     * after Continue was pressed in it.
     */
    private boolean chooseLanguage(int language) {
        // Returns false after pressing Continue, so it is called again; it is true only once no
        // shell with the selector's combo and Continue is left. languageChosen keeps it false
        // before the selector has appeared.
        for (Shell s : Display.getCurrent().getShells()) {
            Combo combo = find(s, Combo.class);
            Button go = button(s, "Continuar");
            if (!s.isDisposed() && combo != null && go != null) {
                combo.select(language);
                click(go);
                languageChosen = true;
                return false;
            }
        }
        return languageChosen;
    }

    /** The Principal the program's listeners hold, found from the main window's menu. */
    private static Principal findPrincipal() throws Exception {
        for (Shell s : Display.getCurrent().getShells()) {
            // Only the visible main window has a menu bar to search.
            if (s.getMenuBar() == null || !s.isVisible()) {
                continue;
            }
            for (MenuItem top : s.getMenuBar().getItems()) {
                for (MenuItem item : top.getMenu().getItems()) {
                    for (Listener l : item.getListeners(SWT.Selection)) {
                        // Typed SWT listeners are wrapped; the program's own object is unwrapped
                        // from them.
                        Object listener = l instanceof TypedListener ? ((TypedListener) l).getEventListener() : l;
                        for (Field f : listener.getClass().getDeclaredFields()) {
                            if (f.getType() == Principal.class) {
                                f.setAccessible(true);
                                // The first field of type Principal found in any menu listener.
                                return (Principal) f.get(listener);
                            }
                        }
                    }
                }
            }
        }
        // Null until the main window shows; the step is retried.
        return null;
    }

    // ------------------------------------------------------------------ forms the editors share

    /** Day, month and year of a death two months ago: in the past and within the six-month term. */
    public static final String[] DEATH = java.time.LocalDate.now().minusMonths(2)
            .format(java.time.format.DateTimeFormatter.ofPattern("dd MM yyyy")).split(" ");

    /** The presenter (model660.forms.PresenterPanel). */
    public static void fillPresenter(Object presenter) throws Exception {
        text(presenter, "nifText", "87654321X");
        text(presenter, "surnamesText", "PUIG MAS");
        text(presenter, "phoneText", "971000000");
    }

    /** The deceased (model660.forms.CausanteForm): NIF 12345678Z, GARCIA LOPEZ, Palma. */
    public static void fillDeceased(Object deceased) throws Exception {
        text(deceased, "nif", "12345678Z");
        text(deceased, "apellidos", "GARCIA LOPEZ");
        ((Combo) field(deceased, "siglas")).select(1);
        text(deceased, "nombreVia", "MAYOR");
        text(deceased, "numero", "1");
        choose((Combo) field(deceased, "provincia"), "07");
        Combo town = (Combo) field(deceased, "localidad");
        for (int i = 0; i < town.getItemCount(); i++) {
            // The last item named PALMA, case ignored, is selected. With no match the combo keeps
            // its selection.
            if ("PALMA".equalsIgnoreCase(town.getItem(i))) {
                town.select(i);
            }
        }
        click(town);
        text(deceased, "codigoPostal", "07001");
    }

    /** A bank account of the given value through the Goods tab (type C, New, Save). */
    public static void addBankAccount(Object goodsPanel, String value) throws Exception {
        Object controls = field(goodsPanel, "controls");
        choose((Combo) field(controls, "tipoCombo"), "C");
        click((Widget) field(controls, "botonNuevo"));
        Object account = field(goodsPanel, "detailPanel");
        text(account, "entityText", "BANCO");
        text(account, "accountText", "12345678901234567890");
        Combo ownership = (Combo) field(account, "typeCombo");
        ownership.select(1);
        click(ownership);
        text(account, "valueIntText", value);
        text(account, "valueDecText", "00");
        click((Button) field(account, "saveButton"));
    }

    /** A loan of the given amount through the Debts tab (Add, type, Save). */
    public static void addDebt(Object debtsEditor, String amount) throws Exception {
        click((Widget) field(field(debtsEditor, "listPanel"), "addButton"));
        Object form = field(debtsEditor, "editPanel");
        Combo type = (Combo) field(form, "typeCombo");
        type.select(1);
        click(type);
        text(form, "descriptionText", "PRESTAMO");
        text(form, "amountIntText", amount);
        click((Button) field(form, "saveButton"));
    }

    // ------------------------------------------------------------------ what a person does

    public static final int CATALAN = 0;
    public static final int SPANISH = 1;

    public static String label(String key) {
        return Utilidades.getMessage(Utilidades.getLanguage(), key);
    }

    /** Ticks a check box or radio button and tells its listeners. */
    public static void check(Button b) {
        // setSelection sends no event; the click tells the listeners.
        b.setSelection(true);
        click(b);
    }

    /** The open page of the folder has the folder's page area as its size, as a person sees it drawn. */
    public static void fillsFolder(TabFolder folder) {
        org.eclipse.swt.graphics.Rectangle area = folder.getClientArea();
        org.eclipse.swt.graphics.Rectangle page = folder.getItem(folder.getSelectionIndex()).getControl().getBounds();
        // Compared as "WxH", so a failure shows both sizes.
        assertEquals(area.width + "x" + area.height, page.width + "x" + page.height);
    }

    /** Presses a menu item of the main window, which must be enabled. */
    public static void menu(MenuItem item) {
        assertTrue(item.getText() + " is enabled", item.isEnabled());
        click(item);
    }

    /** Presses a tool bar button of the main window, which must be enabled. */
    public static void tool(org.eclipse.swt.widgets.ToolItem item) {
        assertTrue(item.getToolTipText() + " is enabled", item.isEnabled());
        click(item);
    }

    /** Selects a tab as a click on it does: nothing happens if it is the open one. */
    public static void selectTab(TabFolder tabs, int index) {
        // As with a click on the open tab, no event is sent.
        if (tabs.getSelectionIndex() == index) {
            return;
        }
        tabs.setSelection(index);
        Event e = new Event();
        e.item = tabs.getItem(index);
        // The event's item is the tab chosen, for listeners that read it.
        tabs.notifyListeners(SWT.Selection, e);
    }

    /** An open window of the program whose title is the label of the given key, or null. */
    public Shell dialog(String titleKey) {
        String title = label(titleKey);
        for (Shell s : principal.mainShell.getShells()) {
            // Only windows owned by the main window are searched. startsWith lets a title carry
            // more text after the label.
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
            // The menu is pressed once; later tries only look for the dialog.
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
                // The name goes into the dialog's first Text.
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
            // Only dialogs with exactly two children, the text and Accept, are closed; larger
            // windows stay open.
            if (!s.isDisposed() && text != null && ok != null && s.getChildren().length == 2) {
                messages.add(text.getText());
                click(ok);
            }
        }
    }

    /** True if a closed message dialog said the label of the given key. */
    public boolean said(String key) {
        for (String m : messages) {
            // startsWith: a message may go on after its label.
            if (m.startsWith(label(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The payment page the program handed to the browser: with no browser here the program shows
     * its address, which is fetched as the browser would.
     */
    public String paymentPage() {
        for (String m : messages) {
            int at = m.indexOf("http://");
            if (at >= 0) {
                try (java.io.InputStream in = new java.net.URL(m.substring(at).trim()).openStream()) {
                    return new String(in.readAllBytes(), "UTF-8");
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no payment address in " + messages);
    }

    /** Closes the declaration and opens it again from the list (select the row, Modify). */
    public Step reopen(final String name) {
        return new Step() {
            int stage;

            public boolean run() {
                if (stage == 0) {
                    // Closing takes effect on later ticks, so this returns false and the list is
                    // looked for next time.
                    menu(principal.closeItem);
                    stage = 1;
                    return false;
                }
                Table table = principal.declarationTable;
                if (table == null || table.isDisposed()) {
                    return false;
                }
                for (int i = 0; i < table.getItemCount(); i++) {
                    // Matched on the first column, case ignored.
                    if (name.equalsIgnoreCase(table.getItem(i).getText(0))) {
                        table.select(i);
                        // The program hears the selection before Modify is pressed.
                        table.notifyListeners(SWT.Selection, new Event());
                        click(principal.modifyButton);
                        return true;
                    }
                }
                // A list that shows without the name fails at once instead of being retried.
                throw new AssertionError(name + " is not in the list");
            }
        };
    }

    /** The newest PDF the program wrote in its tmp folder once it is complete, or null. */
    public static File newestPdf() {
        File pdf = lastPdf();
        try {
            if (pdf != null) {
                // A PDF that PdfReader cannot open yet counts as still being written. Null makes
                // the step try again.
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
                // Newest by modification time; on a tie the file found first is kept.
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
                // Every file in tmp is deleted, not only PDFs.
                f.delete();
            }
        }
    }

    public static Button button(Composite parent, String text) {
        for (Control c : controls(parent)) {
            // Labels are compared trimmed and exactly.
            if (c instanceof Button && text.equals(((Button) c).getText().trim())) {
                return (Button) c;
            }
        }
        return null;
    }

    /**
     * Depth first, in child order: the first match wins.
     */
    public static <T extends Control> T find(Composite parent, Class<T> type) {
        for (Control c : controls(parent)) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    /**
     * Every descendant of parent, not parent itself.
     */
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
