/*
 * Base for the form panels: an SWT Composite that places labels, check boxes, buttons, text
 * fields, combos, date triples and tables at absolute pixel positions. Positions come from a
 * cursor kept in shared fields (nextX, columnIndex, rowIndex, baseY, lastWidth, lastRight). Each
 * instance add method reads the cursor to set its control's bounds and then advances it, so
 * subclasses must add controls in visual order: a label, then its field, which either continues
 * the row or wraps to the next. Combo builders fill their lists from DataManager lookup tables in
 * the panel's language. Most of them start with a localized placeholder and size themselves to
 * their widest item, with corrections by font level. Colours, fonts and cursors shared by all
 * panels are static.
 */
package es.bralera.succesions.ui;

import es.bralera.succesions.common.LayoutConstants;
import es.bralera.succesions.common.Utilidades;
import es.bralera.succesions.filter.AccentedTextFilter;
import es.bralera.succesions.filter.AlphanumericFilter;
import es.bralera.succesions.filter.CodeFilter;
import es.bralera.succesions.filter.DecimalFilter;
import es.bralera.succesions.filter.DigitsFilter;
import es.bralera.succesions.filter.NameFilter;
import es.bralera.succesions.filter.PersonNameFilter;
import es.bralera.succesions.filter.SpanishLettersFilter;
import es.bralera.succesions.model660.beans.DadesBe;
import es.bralera.succesions.xml.ClaveAdquisicion;
import es.bralera.succesions.xml.DataManager;
import es.bralera.succesions.xml.Deduccion;
import es.bralera.succesions.xml.DeclarationType;
import es.bralera.succesions.xml.DonorTitle;
import es.bralera.succesions.xml.GrupoPatrimonio;
import es.bralera.succesions.xml.Kinship;
import es.bralera.succesions.xml.ProvinceList;
import es.bralera.succesions.xml.PropertyNature;
import es.bralera.succesions.xml.PropertyType;
import es.bralera.succesions.xml.ReductionItem;
import es.bralera.succesions.xml.ReductionRule;
import es.bralera.succesions.xml.RoadType;
import es.bralera.succesions.xml.TaxOffice;
import es.bralera.succesions.xml.TypeRule;

import java.util.Collections;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Classe base de la quals heretaran totes les altres classes dels panells.
 * Proporciona els controls més habituals utilitzats pels panells i incorpora un
 * nombre mínim de mètodes per automatitzar el layout dels camps d'un panell.
 * Aquesta classe no s'instancia directament sinó que s'utilitza a través
 * d'altres classes que hereten dela mateixa.
 */
public abstract class FormPanel extends Composite {
    /**
     * Number of visible rows used by the shortest addTable overload, which gives each row 16
     * pixels of height.
     */
    private int defaultRows = 7;
    
    protected int rowHeight = 20;
    /**
     * Column indent multiplier. Every control's x adds columnStep times this value, and both
     * constructors raise it from 0 to 1, so all content shifts 20 pixels right.
     */
    public int columnIndex = 0;
	/**
	 * Width of the most recent label or check box. Text fields and combos add it, plus gap, to
	 * their x so they sit just right of that label. It is not reset when a row ends, so a field
	 * that opens a new row is still offset by the last label's width.
	 */
	public int lastWidth = 0;
    /**
     * Left x of the next control before the column indent is added. Rows restart at 10, and a
     * same-row (indented) add moves it to lastRight plus sectionGap.
     */
    public int nextX = 10;
    /**
     * Top margin of row 0. addTable raises it by the table height, so every later row is pushed
     * below the table.
     */
    public int baseY = 10;
    /**
     * Pixels per row. A control's y is baseY + rowStep * rowIndex, so row 2 sits at 10 + 25 * 2 =
     * 60.
     */
    public int rowStep = 25;
    public int columnStep = 20;
    /**
     * Current row. Wrapping adds increment it, while same-row adds leave it unchanged.
     */
    public int rowIndex = 0;
    /**
     * Horizontal space between a label and the field that follows it.
     */
    private int gap = 5;
    /**
     * Right edge reached so far on the current row. Java runs field initialisers in declaration
     * order, so this reads nextX after nextX has been set to 10.
     */
    private int lastRight = nextX;
    /**
     * Extra space left before a control that continues on the same row.
     */
    private int sectionGap = 10;
    
	/**
	 * Language code passed to every description and message lookup in the combo builders. Each
	 * constructor overwrites this initial value with Utilidades.getLanguage() after it adds the
	 * title.
	 */
	private String language = "es";

    /**
     * Per-instance fonts obtained from Utilidades. defaultStyle takes the static boldFont, which
     * is already set by the time any instance is built.
     */
    protected Font titleFont = Utilidades.getTitleFont(2);
    private Font labelFont = Utilidades.getTitleFont(1);
    public static Font boldFont = Utilidades.getBoldFont(1);
    protected Font defaultStyle = boldFont;
    protected Font smallFont = Utilidades.getNormalFont(1);

    /**
     * noteFont, defaultFont and TEXT_FONT hold the same Font object as textFont, so every text
     * field shares that one instance.
     */
    protected static Font sectionFont = Utilidades.getNormalFont(1);
    protected static Font textFont = Utilidades.getNormalFont(0);
    protected static Font noteFont = textFont;
    protected static Font defaultFont = textFont;
    protected static final Font TEXT_FONT = textFont;

    /**
     * Instance colours are allocated afresh for every panel on the current display. activeColor
     * and fieldBackground alias lightBlue, the background given to isAsset fields and to most
     * combos.
     */
    protected Color lightBlue = new Color(Display.getCurrent(), 209, 227, 244);
    protected Color activeColor = lightBlue;
    protected Color fieldBackground = lightBlue;
    /**
     * Static colours are allocated once, when the class is first loaded, and shared by every
     * panel. This class does not dispose them.
     */
    public static Color mediumBlue = new Color(Display.getCurrent(), 133, 187, 228);
    protected Color buttonBackground = mediumBlue;
    protected Color paleBlue = new Color(Display.getCurrent(), 236, 244, 251);
    protected Color greyBlue = new Color(Display.getCurrent(), 214, 219, 238);

    public static Color grey = new Color(Display.getCurrent(), 221, 221, 221);
    public static Color paleYellow = new Color(Display.getCurrent(), 255, 255, 196);

    public static final Color white = new Color(Display.getCurrent(), 255, 255, 255);
    public static final Color teal;
    public static final Color red;
    public static final Color peach;

    protected static final Font headerFont;
    public static final Cursor arrowCursor;
    public static final Cursor handCursor;
    public static final Cursor hoverCursor;
    private Vector controls = new Vector();

    // Colors, fonts i cursors compartits per tots els panells
    static {
        // Display.getCurrent() returns null when called off the SWT UI thread. The first use of
        // this class must therefore happen on that thread, so the static colours and cursors are
        // created on the application display.
        new Color(Display.getCurrent(), 0, 43, 94);
        teal = new Color(Display.getCurrent(), 1, 155, 163);
        red = new Color(Display.getCurrent(), 233, 36, 38);
        peach = new Color(Display.getCurrent(), 255, 218, 175);
        Utilidades.getNormalFont(1);
        Utilidades.getBoldFont(1);
        Utilidades.getTitleFont(1);
        Utilidades.getNormalFont(2);
        headerFont = Utilidades.getBoldFont(2);
        Utilidades.getTitleFont(2);
        arrowCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_ARROW);
        new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
        handCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_HAND);
        // hoverCursor is the same Cursor object as handCursor.
        hoverCursor = handCursor;
    }

    /**
     * Constructor de la classe FormPanel.
     */
    public FormPanel(Composite parent, String title) {
        // title must not be null because equals is called on it. The background is set before the
        // title label is created because addLabel copies the panel's current background onto the
        // label.
        super(parent, SWT.BORDER);
        setBackground(mediumBlue);
        // A non-empty title takes rows 0 and 1, so the first field row is 2, at y = 10 + 25 * 2 =
        // 60. An empty title leaves row 0 free.
        if (!title.equals("")) {
            addLabel(title, titleFont);
            rowIndex++;
            rowIndex++;
        }
        // Applies the single 20-pixel column indent used by every later control.
        columnIndex++;

		// Set only after the title label, which needs no translation. Later combo builders read
		// this value.
		language = Utilidades.getLanguage();
    }

    /**
     * Constructor de la classe FormPanel.
     */
    public FormPanel(Composite parent, String title, int red, int green) {
        super(parent, SWT.BORDER);
        // Works like the other constructor, but with the paler background and the smaller
        // labelFont for the title. Here too the background must be set before addLabel runs.
        setBackground(paleBlue);

        if (!title.equals("")) {
            addLabel(title, labelFont);
            rowIndex++;
            rowIndex++;
        }
        columnIndex++;

		language = Utilidades.getLanguage();
    }

    /**
     * Afegeix una label al panell.
     */
    protected final Label addLabel(String text, Font font) {
        // Places a label at the cursor and records its width, but does not advance rowIndex or
        // nextX. The next text field or combo is expected on the same row, offset by lastWidth.
        // Example: nextX 10, columnIndex 1 and an 80-pixel label give x 30, width 80 and lastRight
        // 110.
        Label lbl = new Label(this, SWT.LEFT);
        lbl.setFont(font);
        lbl.setText(text);
        // super.getBackground() makes the label match the panel colour chosen in the constructor.
        lbl.setBackground(super.getBackground());

        // Both arguments are SWT.DEFAULT, so this is the label's preferred width for its text and
        // font.
        lastWidth = lbl.computeSize(-1, -1).x;
        lbl.setBounds(new Rectangle(nextX + columnStep * columnIndex, baseY
                + rowStep * rowIndex, lastWidth, 20));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = nextX + columnStep * columnIndex + lastWidth;

        return lbl;
    }

    /**
     * Unfiltered, editable field: the zeros select no filter, no read-only mode and no extra style
     * bits.
     */
    protected final Text addTextField(int columns, boolean indent,
            boolean isAsset) {
        return addTextFieldFull(columns, indent, 0, 0, 0, isAsset);
    }

    protected final Text addFilteredTextField(int columns, boolean indent, int filterType, boolean isAsset) {
        return addTextFieldFull(columns, indent, filterType, 0, 0, isAsset);
    }

    /**
     * This and the following overloads are alternative names. Each forwards its arguments
     * unchanged to addTextFieldFull, directly or through another overload, so they all build the
     * same control.
     */
    protected final Text addText(int columns, boolean indent, boolean isAsset) {
        return addTextField(columns, indent, isAsset);
    }

    protected final Text addText(int columns, boolean indent, int filterType, boolean isAsset) {
        return addFilteredTextField(columns, indent, filterType, isAsset);
    }

    protected final Text addTextField(int columns, boolean indent, int filterType, boolean isAsset) {
        return addFilteredTextField(columns, indent, filterType, isAsset);
    }

    protected final Text addDecimalField(int columns, boolean indent, int filterType, boolean isAsset) {
        return addFilteredTextField(columns, indent, filterType, isAsset);
    }

    protected final Text addText(int columns, boolean indent, int filterType, int read, int flag, boolean isAsset) {
        return addTextFieldFull(columns, indent, filterType, read, flag, isAsset);
    }

    protected final Text addTextField(int columns, boolean indent, int filterType, int read, int flag, boolean isAsset) {
        return addTextFieldFull(columns, indent, filterType, read, flag, isAsset);
    }

    protected final Text addAlignedText(int columns, boolean indent, int filterType, int read, int flag, boolean isAsset) {
        return addTextFieldFull(columns, indent, filterType, read, flag, isAsset);
    }

    /**
     * Builds one bordered text field after the last label. columns is both the measured width in
     * characters and the text limit, and must be positive because SWT rejects a text limit of
     * zero. flag is OR-ed into the style bits, filterType picks an input filter, read equal to 1
     * makes the field read-only, and indent decides whether the row continues. The field is also
     * appended to controls.
     */
    protected final Text addTextFieldFull(int columns, boolean indent,
            int filterType, int read, int flag, boolean isAsset) {
        // CREATE THE CONTROL
        Text txt = new Text(this, flag | SWT.BORDER);
        txt.setFont(textFont);

        // CHECK THE SIZE
        String nb = "";
        int height = 21;
        // Filling the field with columns copies of the letter a lets computeSize report the pixel
        // width that many characters need in textFont. The text is cleared again before the method
        // returns.
        for (int n = 0; n < columns; n++) {
            nb = nb + "a";
        }
        txt.setText(nb);
        int wd = txt.computeSize(-1, -1).x;
        // Sets a 22-pixel minimum, so even a one-character field stays clickable.
        if (wd < 22) {
            wd = 22;
        }
        // At font level 1, very wide fields are capped at 240 pixels and made 18 tall. Example: a
        // 300-pixel measurement becomes 240 by 18, while at other levels it stays 300 by 21.
        if (wd > 240 && Utilidades.getFontLevel() == 1) {
            wd = 240;
            height = 18;
        }
        txt.setText("");

        // SET TXT SIZE
        txt.setTextLimit(columns);
        // x is the label's start plus its width plus gap, so the field's left edge follows the
        // preceding label. Example: nextX 10, columnIndex 1 and lastWidth 80 give x = 10 + 20 + 80
        // + 5 = 115.
        txt.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd, height));

        // Exactly one Verify listener is attached: 1 PersonNameFilter, 2 DigitsFilter, 3
        // NameFilter, 4 DecimalFilter, 5 SpanishLettersFilter, 6 AlphanumericFilter, 7 CodeFilter,
        // 8 AccentedTextFilter. Zero or any other value leaves input unfiltered.
        if (filterType == 1) {
            txt.addListener(SWT.Verify, new PersonNameFilter());
        }
        if (filterType == 2) {
            txt.addListener(SWT.Verify, new DigitsFilter());
        }
        if (filterType == 3) {
            txt.addListener(SWT.Verify, new NameFilter());
        }
        if (filterType == 4) {
            txt.addListener(SWT.Verify, new DecimalFilter());
        }
        if (filterType == 5) {
            txt.addListener(SWT.Verify, new SpanishLettersFilter());
        }
        if (filterType == 6) {
            txt.addListener(SWT.Verify, new AlphanumericFilter());
        }
        if (filterType == 7) {
            txt.addListener(SWT.Verify, new CodeFilter());
        }
        if (filterType == 8) {
            txt.addListener(SWT.Verify, new AccentedTextFilter());
        }
        // Read-only fields get greyBlue. If isAsset is also true, the lightBlue set further down
        // runs later and replaces it.
        if (read == 1) {
            txt.setEditable(false);
            txt.setBackground(greyBlue);
        }

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;
        // The row is advanced and then, with indent, stepped back, so the field stays on its row
        // and the next control starts sectionGap past lastRight. Without indent the cursor returns
        // to x 10 on the next row.
        rowIndex++;

        if (indent) {
            rowIndex--;
            // Example: lastRight 110 and a 60-pixel field give lastRight 110 + 5 + 60 = 175, and
            // nextX becomes 185.
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }

        if (isAsset) {
            txt.setBackground(lightBlue);
        }
        // Only this builder fills controls, so the list holds the text fields made here, in
        // creation order. Date fields and combos are not in it.
        controls.add(txt);

        return txt;
    }

    /**
     * Creates a check box (SWT.CHECK), not a push button, and always ends the row. addCheckBox
     * below behaves identically.
     */
    protected final Button addButton(String text, Font font) {
        return addButtonInline(text, font, false);
    }

    protected final Button addCheckBox(String text, Font font) {
        return addButtonInline(text, font, false);
    }

    /**
     * Check box placed at the cursor with its preferred width. It sets lastWidth the way addLabel
     * does, so a following field is offset by the check box's width. With indent, nextX moves to
     * the check box's right edge with no gap or sectionGap added; otherwise the row ends.
     */
    protected final Button addButtonInline(String text, Font font,
            boolean indent) {
        // CREATE THE CONTROL
        Button btn = new Button(this, SWT.CHECK);
        btn.setFont(font);
        btn.setText(text);
        btn.setBackground(super.getBackground());

        // SET TXT SIZE
        lastWidth = btn.computeSize(-1, -1).x;
        btn.setBounds(new Rectangle(nextX + columnStep * columnIndex, baseY
                + rowStep * rowIndex, lastWidth, 20));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = nextX + columnStep * columnIndex + lastWidth;

        if (indent) {
            nextX = lastRight;
        } else {
            nextX = 10;
            lastRight = nextX;
            rowIndex++;
        }

        return btn;
    }

    /**
     * Push button drawn 20 pixels wider than its preferred width and 25 pixels tall. Unlike the
     * check box builder it leaves lastWidth unchanged, and indent decides whether the row
     * continues.
     */
    protected final Button addWideButton(String text, Font font, boolean indent) {
        // CREATE THE CONTROL
        Button btn = new Button(this, SWT.PUSH | SWT.CENTER);
        btn.setFont(font);
        btn.setText(text);
        btn.setBackground(super.getBackground());

        // SET TXT SIZE
        int wd = btn.computeSize(-1, -1).x;
        btn.setBounds(new Rectangle(nextX + columnStep * columnIndex, baseY
                + rowStep * rowIndex, wd + 20, 25));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = nextX + columnStep * columnIndex + wd + 20;
        if (indent) {
            nextX = lastRight;
        } else {
            nextX = 10;
            lastRight = nextX;
            rowIndex++;
        }

        return btn;
    }

    /**
     * Places the icon 28 pixels from the right edge of comp's current bounds, so comp must already
     * be sized. On a composite whose bounds are still zero, the icon lands at x -28.
     */
    public static void addHelpIcon(Composite comp, String url) {
        // Add a help icon
        Rectangle bd = comp.getBounds();
        String help = url;
        addHelpIconAt(comp, bd.width - 28, 11, 16, 16, help);
    }

    /**
     * Each call loads a new Image from the help icon resource. Clicking the label hands the help
     * string to UrlOpenListener. INHERIT_DEFAULT lets the label show the parent's background
     * behind the icon.
     */
    public static void addHelpIconAt(Composite comp, int xPos, int yPos,
            int width, int height, String help) {
        // Add a help icon
        Label iconLabel = new Label(comp, SWT.NONE);
        iconLabel.setBounds(xPos, yPos, width, height);
        iconLabel.setImage(new Image(Display.getCurrent(), Utilidades
                .getResourcePath(LayoutConstants.HELP_ICON)));
        iconLabel.addMouseListener(new UrlOpenListener(help));
        comp.setBackgroundMode(SWT.INHERIT_DEFAULT);
        iconLabel.setVisible(true);
    }

    // Afegeix un combo amb els RoadType ordenats, a la mateixa fila

    protected final Combo addSubjectCombo(boolean indent, boolean isAsset) {

        // Read-only combo of road types, each shown as its upper-case description followed by the
        // code in brackets. A placeholder comes first, and the combo always stays on the current
        // row.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;
        int hgt = LayoutConstants.COMBO_HEIGHT;

        DataManager dm = DataManager.getInstance();
        Vector rt = dm.getRoadTypes();
        // Sorts the vector returned by DataManager in place by RoadType's natural ordering. The
        // elements must be Comparable or the sort throws ClassCastException.
        Collections.sort(rt);

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < rt.size(); n++) {
			combo.add(((RoadType) rt.get(n)).getDescription(language).toUpperCase()
					+ " (" + ((RoadType) rt.get(n)).getCode() + ")");
			// Measuring after each add tracks the widest entry, because the combo's preferred
			// width follows its longest item.
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		// Example with a widest width of 300: level 1 gives 300 - 35 = 265 and height 16. Level 4
		// gives 300 + 10 - 35 = 275, and any other level gives 300 + 10 + 10 = 320.
		if (Utilidades.getFontLevel() == 1) {
			hgt = 16;
		} else {
			wd += 10;
		}

		if (Utilidades.getFontLevel() == 1 || 4 == Utilidades.getFontLevel())
			wd = wd - 35;
		else
			wd = wd + 10;

		// Index 0 is the placeholder, so the combo opens with no real value chosen.
		combo.select(0);
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd, hgt));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd - 10;
        // The increment and decrement cancel, so the next control stays on this row, sectionGap
        // past the new lastRight. That lastRight counts 10 pixels less than the combo's width.
        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;

        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

	// Afegeix el combo amb els DeclarationType, a la mateixa fila
	protected final Combo addRelationCombo(boolean indent, boolean isAsset) {

		// Declaration types, listed in the order DataManager returns them, after a placeholder. At
		// font level 1 the width shrinks by 20; other levels widen it by 10. The combo keeps the
		// row open.
		Combo combo = new Combo(this, SWT.READ_ONLY);
		combo.setFont(Utilidades.getNormalFont(1));

		int wd = 0;
		DataManager dm = DataManager.getInstance();
		Vector vec = dm.getDeclarationTypes();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			combo.add(((DeclarationType) vec.get(n)).getDescription(language).toUpperCase()
					+ " (" + ((DeclarationType) vec.get(n)).getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		if (Utilidades.getFontLevel() == 1) {
			wd = wd - 20;
		} else {
			wd = wd + 10;
		}
		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
				+ lastWidth + gap, baseY + rowStep * rowIndex, wd,
				LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd - 10;
		rowIndex++;
		rowIndex--;
		nextX = lastRight + sectionGap;

		return combo;
	}

    // Afegeix el combo amb les ProvinceList ordenades, amb l'element 7
    // seleccionat

    protected final Combo addConceptCombo(boolean indent, boolean isAsset) {

        // Sorted province list with no placeholder. Index 7, the eighth entry after sorting, is
        // preselected. SWT ignores an out-of-range select index, so with fewer than eight
        // provinces nothing is selected.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getProvinces();
        Collections.sort(vec);


		for (int n = 0; n < vec.size(); n++) {
			combo.add(((ProvinceList) vec.get(n)).getDescription(language) + " ("
					+ ((ProvinceList) vec.get(n)).getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		// Uses the same font-level correction as the road type combo: minus 35 at levels 1 and 4,
		// plus 10 otherwise.
		if (Utilidades.getFontLevel() == 1 || 4 == Utilidades.getFontLevel())
			wd = wd - 35;
		else
			wd = wd + 10;

		combo.select(7);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd, LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd - 10;
        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;

        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

	// Afegeix un combo de 150 píxels omplert amb els municipis de la
	// província 7

    protected final Combo addEmptyCombo(boolean indent, boolean isAsset) {

        // Fixed 150-pixel combo that is positioned first and then filled, through
        // fillConceptCombo, with the municipalities of province 7. The row continues after it.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, 150,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + 150;
        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;

        fillConceptCombo(combo, 7);

        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

    // Omple el combo amb els municipis ordenats de la província indicada
    public final void fillConceptCombo(Combo combo, int province) {

        // Can be called again on an existing combo. removeAll clears earlier items, so switching
        // province replaces the list instead of appending to it. Municipalities are sorted and
        // upper-cased from toString, and the placeholder at index 0 is selected. The combo's size
        // is left as it was.
        Vector vec = ProvinceList.loadMunicipalities(province);
        Collections.sort(vec);

		combo.removeAll();
		combo.setFont(Utilidades.getNormalFont(1));
        combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));

        for (int n = 0; n < vec.size(); n++) {
            combo.add(vec.get(n).toString().toUpperCase());
        }
        combo.select(0);
    }

    // Afegeix el combo amb els béns (DadesBe) del vector indicat

    protected final Combo addDadesCombo(Vector vec, boolean indent,
            boolean isAsset) {

        // Fixed 150-pixel combo that ends the row and is always lightBlue. It lists the DadesBe
        // elements of vec after a placeholder.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, 150,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + 150;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;

        combo.removeAll();
        combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));

		for (int n = 0; n < vec.size(); n++) {

			// Elements that are not DadesBe are skipped. When vec mixes types, the combo item at
			// position i + 1 is the i-th DadesBe rather than vec element i.
			if (vec.get(n) instanceof DadesBe) {

				DadesBe dades = (DadesBe) vec.get(n);
				// An empty description falls back to getSituacion. Either way the text is
				// upper-cased and prefixed with the id in brackets.
				String situ = !"".equals(dades.getDescripcio()) ? dades
						.getDescripcio() : dades.getSituacion();

				combo.add("(" + dades.getId() + ") " + situ.toUpperCase());
			}
		}
		combo.select(0);

        combo.setBackground(lightBlue);

        return combo;
    }

    // Afegeix un combo amb tots els PropertyType

    protected final Combo addCategoryCombo(boolean indent, boolean isAsset) {

        // Property types with no placeholder and no initial selection. setVisibleItemCount later
        // makes the drop-down show every item without scrolling.
        Combo combo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;
        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getPropertyTypes();

		for (int n = 0; n < vec.size(); n++) {
			PropertyType pt = (PropertyType) vec.get(n);
			combo.add(pt.getDescription(language) + " (" + pt.getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		// Example with a widest width of 500: level 1 gives 300 and levels 2 and 4 give 350. The
		// bounds then add 10, giving 310 or 360, and level 3 stays at 510.
		if (Utilidades.getFontLevel() == 1) {
			wd = wd - 200;
		} else if (Utilidades.getFontLevel() == 2
				|| Utilidades.getFontLevel() == 4) {
			wd = wd - 150;
		}
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
				+ lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
				LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd;
		// The combo ends the row, so the lastRight computed just above is overwritten by the
		// reset.
		rowIndex++;
		nextX = 10;
		lastRight = nextX;

		combo.setBackground(lightBlue);

		combo.setVisibleItemCount(combo.getItemCount());

		return combo;
	}

	// Afegeix un combo amb els PropertyType excepte el de codi "N"

    protected final Combo addActiveCategoryCombo(boolean indent,
            boolean isAsset) {

        // Same as addCategoryCombo, except that the entry whose code equals N is left out. Levels
        // 1, 2 and 4 all trim 200 pixels.
        Combo combo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;
        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getPropertyTypes();

		for (int n = 0; n < vec.size(); n++) {
			PropertyType pt = (PropertyType) vec.get(n);
			if (!pt.getCode().equals("N")) {
				combo.add(pt.getDescription(language) + " (" + pt.getCode() + ")");
				int cwd = combo.computeSize(-1, -1).x;
				if (cwd > wd) {
					wd = cwd;
				}
			}
		}
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2
				|| Utilidades.getFontLevel() == 4) {
			wd = wd - 200;
		}

		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;

        combo.setBackground(lightBlue);

        combo.setVisibleItemCount(combo.getItemCount());

        return combo;
    }

    // Afegeix un combo amb les ClaveAdquisicion (sempre l'últim de la fila)

    protected final Combo addAssetGroupCombo(boolean indent, boolean isAsset) {

        // Acquisition keys with a placeholder but no select call, so no item is selected at first.
        // There is no font-level correction, and the combo always ends the row.
        Combo combo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;
        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getClavesAdquisicion();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			ClaveAdquisicion gp = (ClaveAdquisicion) vec.get(n);
			combo.add(gp.getDescription(language) + " (" + gp.getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;

        combo.setBackground(lightBlue);

        return combo;
    }

    // Afegeix el combo amb les TaxOffice

    protected final Combo addKinshipCombo(boolean indent, boolean isAsset) {

        // Tax offices, with the placeholder preselected. Levels 1, 2 and 4 trim 70 pixels. indent
        // is honoured: true keeps the row, false wraps to x 10 on the next row.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getTaxOffices();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			combo.add(((TaxOffice) vec.get(n)).getDescription(language) + " ("
					+ ((TaxOffice) vec.get(n)).getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		if (Utilidades.getFontLevel() == 1 || Utilidades.getFontLevel() == 2
				|| 4 == Utilidades.getFontLevel()) {
			wd = wd - 70;
		}
		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;

        rowIndex++;

        if (indent) {
            rowIndex--;
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }
        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

    // Afegeix el combo amb els Kinship de codi 1 a 7

    protected final Combo addEventCombo(boolean indent, boolean isAsset) {

        // Lists only Kinship entries whose code is exactly one of the strings 1 to 7, in
        // DataManager order. The comparison is textual, so a code such as 01 is not listed.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getKinships();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			if (((Kinship) vec.get(n)).getCode().equals("1")
					|| ((Kinship) vec.get(n)).getCode().equals("2")
					|| ((Kinship) vec.get(n)).getCode().equals("3")
					|| ((Kinship) vec.get(n)).getCode().equals("4")
					|| ((Kinship) vec.get(n)).getCode().equals("5")
					|| ((Kinship) vec.get(n)).getCode().equals("6")
					|| ((Kinship) vec.get(n)).getCode().equals("7")
			) {
				combo.add(((Kinship) vec.get(n)).getDescription(language) + " ("
						+ ((Kinship) vec.get(n)).getCode() + ")");
				int cwd = combo.computeSize(-1, -1).x;
				if (cwd > wd) {
					wd = cwd;
				}
			}
		}
			// Only font level 1 is narrowed, by 20 pixels.
			if (Utilidades.getFontLevel() == 1) {
			wd = wd - 20;
		}
		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;

        // The row always continues after this combo, which is always given lightBlue.
        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;
        combo.setBackground(lightBlue);

        return combo;
    }

	// Afegeix el combo amb els Kinship de codi 3 a 7

	protected final Combo addFilteredEventCombo(boolean indent, boolean isAsset) {

		// Same as addEventCombo, but restricted to codes 3 to 7 and with no font-level width
		// correction.
		Combo combo = new Combo(this, SWT.READ_ONLY);
		combo.setFont(Utilidades.getNormalFont(1));

		int wd = 0;

		DataManager dm = DataManager.getInstance();
		Vector vec = dm.getKinships();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			if (((Kinship) vec.get(n)).getCode().equals("3")
					|| ((Kinship) vec.get(n)).getCode().equals("4")
					|| ((Kinship) vec.get(n)).getCode().equals("5")
					|| ((Kinship) vec.get(n)).getCode().equals("6")
					|| ((Kinship) vec.get(n)).getCode().equals("7")

			) {
				combo.add(((Kinship) vec.get(n)).getDescription(language) + " ("
						+ ((Kinship) vec.get(n)).getCode() + ")");
				int cwd = combo.computeSize(-1, -1).x;
				if (cwd > wd) {
					wd = cwd;
				}
			}
		}

		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;

        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;
        combo.setBackground(lightBlue);

        return combo;
    }

	// Afegeix el combo amb els Kinship; el de codi 13 només apareix si la data
	// de devengo (dd/mm/aaaa) és posterior al 7/12/2011

    protected final Combo addDevengoCombo(boolean indent, boolean isAsset,
			String days) {

        // Lists every Kinship after a placeholder and handles only code 13 specially. When days is
        // empty, the 13 entry falls into the else branch and is listed like any other.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getKinships();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {

			// days is expected as day/month/year. A value without exactly two slashes drops code
			// 13. A non-numeric part makes Integer.parseInt throw NumberFormatException, which
			// leaves the method with the combo partly filled.
			if (!"".equals(days) && "13".equals(((Kinship) vec.get(n)).getCode())) {
				String[] aux = days.split("/");

				// Writes the date to standard output each time code 13 is checked.
				System.out.println("Fecha Devengo:" + days);

				if (aux.length == 3) {
					int day = Integer.parseInt(aux[0]);
					int month = Integer.parseInt(aux[1]);
					int year = Integer.parseInt(aux[2]);

					// Code 13 is accepted when the year is after 2011, or when the year is 2011,
					// the month is 12 and the day is at least 7. Any earlier month of 2011 is
					// rejected.
					if ((year > 2011) || (day >= 7 && month == 12 && year == 2011)) {
						combo.add(((Kinship) vec.get(n)).getDescription(language) + " ("
								+ ((Kinship) vec.get(n)).getCode() + ")");
						int cwd = combo.computeSize(-1, -1).x;
						if (cwd > wd) {
							wd = cwd;
						}
					}
				}
			}

			else {
				combo.add(((Kinship) vec.get(n)).getDescription(language) + " ("
						+ ((Kinship) vec.get(n)).getCode() + ")");
				int cwd = combo.computeSize(-1, -1).x;
				if (cwd > wd) {
					wd = cwd;
				}
			}

		}

		combo.select(0);
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;

        // indent is honoured here: with it the combo keeps the row, otherwise the row ends.
        rowIndex++;
        if (indent) {
            rowIndex--;
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }

        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

    // Afegeix el combo amb els GrupoPatrimonio

    protected final Combo addDenominationCombo(boolean indent, boolean isAsset) {

        // Asset groups, each shown by label and id after a placeholder. Font level 1 trims 40
        // pixels. The row continues, and the combo is always lightBlue.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getGruposPatrimonio();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			combo.add(((GrupoPatrimonio) vec.get(n)).getLabel(language) + " ("
					+ ((GrupoPatrimonio) vec.get(n)).getId() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		if (Utilidades.getFontLevel() == 1) {
			wd = wd - 40;
		}
		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;

        rowIndex++;
        rowIndex--;
        nextX = lastRight + sectionGap;
        combo.setBackground(lightBlue);

        return combo;
    }

    // Afegeix un combo inhabilitat de 110 píxels d'amplada

    protected final Combo addDisabledCombo(boolean indent, boolean isAsset) {

        // Empty, disabled combo 110 pixels wide that ends the row, so the lastRight computed below
        // is overwritten.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, 110,
                LayoutConstants.COMBO_HEIGHT));
        combo.setEnabled(false);

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + 100;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;

        return combo;
    }

    // Afegeix el combo amb les "Deducciones" (i l'últim de la fila)

    protected final Combo addCountryCombo(boolean indent, boolean isAsset) {

        // Deductions after a placeholder. The combo always ends the row and is always lightBlue.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        int wd = 0;

        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getDeducciones();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			combo.add(((Deduccion) vec.get(n)).getDescription(language) + " ("
					+ ((Deduccion) vec.get(n)).getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		combo.select(0);
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

		// AND UPDATE THE NEXT POSITIONS
		lastRight = lastRight + gap + wd;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;
        combo.setBackground(lightBlue);

        return combo;
    }

	// Omple el combo amb les ReductionRule que corresponen als elements del
	// vector; si el vector és buit, l'inhabilita
	protected final void fillAssetCombo(Combo combo, Vector vecAux) {

		// Refills combo from vecAux. For each ReductionItem it scans the reduction rules for the
		// first one with the same id and adds that rule. Items without a matching rule add
		// nothing, and a repeated item adds its rule twice. Example: three items matching two
		// rules give the placeholder plus two entries. Only the size is changed, so the combo
		// keeps its position.
		int wd = 0;
		combo.removeAll();
		combo.setFont(Utilidades.getNormalFont(1));
		if (vecAux.size() > 0) {
			combo.setEnabled(true);
			combo.add(Utilidades
					.getMessage(language,
							"combo.seleccionar"));

			DataManager dm = DataManager.getInstance();
			Vector vec = dm.getReductionRules();

            for (int i = 0; i < vecAux.size(); i++) {
                ReductionItem red = (ReductionItem) vecAux.get(i);
                boolean encontrado = false;
                // encontrado stops the inner scan at the first matching rule.
                for (int j = 0; j < vec.size() && !encontrado; j++) {
                    ReductionRule eRRBe = (ReductionRule) vec.get(j);
                    if (red.getId() == eRRBe.getId()) {
                        combo.add(eRRBe.getLabel(language) + " ("
								+ eRRBe.getId() + ")");
                        int cwd = combo.computeSize(-1, -1).x;
                        if (cwd > wd) {
                            wd = cwd;
                        }
                        encontrado = true;
                    }
                }
            }
            // Width follows the widest entry plus 10. The height is fixed at 18.
            combo.setSize(wd + 10, 18);
            combo.select(0);
        } else {
            // With an empty vecAux the combo has no items at all, not even the placeholder. It is
            // 100 wide and disabled.
            combo.setSize(100, 18);
            combo.setEnabled(false);
        }
    }

    // Afegeix un combo inhabilitat de 575 píxels d'amplada
    protected final Combo addWideDisabledCombo(boolean indent, boolean isAsset) {

        // Disabled combo 575 pixels wide that ends the row. It is meant to be filled later through
        // fillSubtypeCombo, which keeps the same width.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, 575,
                LayoutConstants.COMBO_HEIGHT));
        combo.setEnabled(false);

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + 100;
        rowIndex++;
        nextX = 10;
        lastRight = nextX;

        return combo;
    }

    // Omple el combo amb els subtipus de la ReductionRule indicada; si no en
    // té, l'inhabilita
    protected final void fillSubtypeCombo(Combo combo, ReductionRule rt) {

        // Fills combo with the subtypes of rt, with no placeholder, and selects the first subtype.
        // Both branches keep the size at 575 by 18. With no subtypes, the cleared combo is
        // disabled.
        Vector vec = rt.getSubtypes();
        combo.removeAll();
        combo.setFont(Utilidades.getNormalFont(1));

		if (vec.size() > 0) {
			combo.setEnabled(true);

			for (int n = 0; n < vec.size(); n++) {

				combo.add(((TypeRule) vec.get(n)).getLabel(language) + " ("
						+ ((TypeRule) vec.get(n)).getId() + ")");

			}
			combo.setSize(575, 18);
			combo.select(0);
		} else {
			combo.setSize(575, 18);
			combo.setEnabled(false);

		}

	}

	// Afegeix el combo amb les PropertyNature

    protected final Combo addJurisdictionCombo(boolean indent, boolean isAsset) {

        // Property natures after a preselected placeholder. indent is honoured, and lightBlue is
        // applied only when isAsset is true.
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));
        int wd = 0;
        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getPropertyNatures();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			combo.add(((PropertyNature) vec.get(n)).getDescription(language) + " ("
					+ ((PropertyNature) vec.get(n)).getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		combo.select(0);
        combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;
        rowIndex++;

        if (indent) {
            rowIndex--;
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }

        if (isAsset) {
            combo.setBackground(lightBlue);
        }

        return combo;
    }

    // Afegeix el combo amb els DonorTitle

    protected final Combo addNationalityCombo(boolean indent, boolean isAsset) {

        // Donor titles after a placeholder, with no select call, so nothing is selected at first.
        // indent is honoured, and the combo is always lightBlue.
        Combo combo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        combo.setFont(Utilidades.getNormalFont(1));

        int wd = 0;
        DataManager dm = DataManager.getInstance();
        Vector vec = dm.getDonorTitles();

		combo.add(Utilidades
				.getMessage(language,
						"combo.seleccionar"));
		for (int n = 0; n < vec.size(); n++) {
			DonorTitle nat = (DonorTitle) vec.get(n);
			combo.add(nat.getDescription(language) + " (" + nat.getCode() + ")");
			int cwd = combo.computeSize(-1, -1).x;
			if (cwd > wd) {
				wd = cwd;
			}
		}
		combo.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, wd + 10,
                LayoutConstants.COMBO_HEIGHT));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + wd;
        rowIndex++;

        if (indent) {
            rowIndex--;
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }

        combo.setBackground(lightBlue);

        return combo;
    }

    // Afegeix tres camps de data (dia / mes / any) separats per barres
    protected final Text[] addDateFields(boolean indent, boolean isAsset) {

        // Builds day, month and year fields with slash labels between them on one row, starting
        // after the last label, and returns them in that order. Each field accepts digits only,
        // with limits of 2, 2 and 4 characters.
        Label sep1 = new Label(this, SWT.LEFT);
        sep1.setFont(Utilidades.getNormalFont(0));
        sep1.setText("/");
        sep1.setBackground(super.getBackground());

        Label sep2 = new Label(this, SWT.LEFT);
        sep2.setFont(Utilidades.getNormalFont(0));
        sep2.setText("/");
        sep2.setBackground(super.getBackground());

        Text txtDay = new Text(this, SWT.BORDER);
        txtDay.setFont(Utilidades.getNormalFont(0));
        // Sample text of two or four digits is measured so each field is just wide enough for its
        // limit. The text is cleared afterwards.
        txtDay.setText("22");
        int dayWd = txtDay.computeSize(-1, -1).x;
        txtDay.setText("");
        txtDay.setTextLimit(2);
        txtDay.addListener(SWT.Verify, new DigitsFilter());

        Text txtMonth = new Text(this, SWT.BORDER);
        txtMonth.setFont(Utilidades.getNormalFont(0));
        txtMonth.setText("22");
        int monthWd = txtMonth.computeSize(-1, -1).x;
        txtMonth.setText("");
        txtMonth.setTextLimit(2);
        txtMonth.addListener(SWT.Verify, new DigitsFilter());

        Text txtYear = new Text(this, SWT.BORDER);
        txtYear.setFont(Utilidades.getNormalFont(0));
        txtYear.setText("2222");
        int yearWd = txtYear.computeSize(-1, -1).x;
        txtYear.setText("");
        txtYear.setTextLimit(4);
        txtYear.addListener(SWT.Verify, new DigitsFilter());

        // SET CONTROL POSITIONS
        txtDay.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap, baseY + rowStep * rowIndex, dayWd, 21));
        // The slash offsets are fixed pixel constants, smaller at font level 4, while the fields
        // use measured widths. Adding 3 to y lowers each slash to line up with the field text.
        if (Utilidades.getFontLevel() == 4) {
            sep1.setBounds(new Rectangle(nextX + columnStep * columnIndex
                    + lastWidth + gap + 24, baseY + rowStep * rowIndex + 3, 5,
                    21));
        } else {
            sep1.setBounds(new Rectangle(nextX + columnStep * columnIndex
                    + lastWidth + gap + 27, baseY + rowStep * rowIndex + 3, 5,
                    21));
        }

        // Month starts dayWd + 10 after the day field's left edge, and year starts dayWd + monthWd
        // + 20 after it. Example: base x 115 with 20-pixel fields puts month at 145 and year at
        // 175, and the year field is yearWd + 5 wide.
        txtMonth.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap + dayWd + 10, baseY + rowStep * rowIndex,
                monthWd, 21));
        if (Utilidades.getFontLevel() == 4) {
            sep2.setBounds(new Rectangle(nextX + columnStep * columnIndex
                    + lastWidth + gap + 57, baseY + rowStep * rowIndex + 3, 5,
                    21));
        } else {
            sep2.setBounds(new Rectangle(nextX + columnStep * columnIndex
                    + lastWidth + gap + 62, baseY + rowStep * rowIndex + 3, 5,
                    21));
        }

        txtYear.setBounds(new Rectangle(nextX + columnStep * columnIndex
                + lastWidth + gap + dayWd + monthWd + 20, baseY + rowStep
                * rowIndex, yearWd + 5, 21));

        // AND UPDATE THE NEXT POSITIONS
        lastRight = lastRight + gap + dayWd + monthWd + yearWd + 30;
        // lastRight has grown by the three widths plus 30 for the separators and padding. indent
        // then decides whether the row continues.
        rowIndex++;

        if (indent) {
            rowIndex--;
            nextX = lastRight + sectionGap;
        } else {
            nextX = 10;
            lastRight = nextX;
        }

        // isAsset colours all three fields. The slash labels keep the panel background.
        if (isAsset) {
            txtDay.setBackground(lightBlue);
            txtMonth.setBackground(lightBlue);
            txtYear.setBackground(lightBlue);
        }

        return new Text[] { txtDay, txtMonth, txtYear };
    }

    /**
     * Uses defaultRows, 7, as the number of visible rows.
     */
    protected final Table addTable(String[] headers, int[] widths,
            int[] aligns) {
        return addTable(headers, widths, aligns, defaultRows);
    }

    protected final Table addTable(String[] headers, int[] widths,
            int[] aligns, int visibleRows) {
        return addTable(headers, widths, aligns, visibleRows, false);
    }

    /**
     * Delegates with full-row selection turned on.
     */
    protected final Table addTable(String[] headers, int[] widths,
            int[] aligns, int visibleRows, boolean checkable) {
        return addTable(headers, widths, aligns, visibleRows, false, true);
    }

    /**
     * Alias for the four-argument addTable.
     */
    protected final Table addTableWithRows(String[] headers, int[] widths, int[] aligns, int visibleRows) {
        return addTable(headers, widths, aligns, visibleRows);
    }

    protected final Table addTableWithOptions(String[] headers, int[] widths, int[] aligns, int visibleRows,
            boolean checkable) {
        return addTable(headers, widths, aligns, visibleRows, checkable);
    }

    protected final Table addTableFull(String[] headers, int[] widths, int[] aligns, int visibleRows,
            boolean checkable, boolean fullSelection) {
        return addTable(headers, widths, aligns, visibleRows, checkable, fullSelection);
    }

    protected final Table addTable(String[] headers, int[] widths,
            int[] aligns, int visibleRows, boolean checkable,
            boolean fullSelection) {
        // Every table gets a border and a vertical scroll bar. checkable adds a check column, and
        // fullSelection highlights the whole row.
        int style = SWT.BORDER | SWT.V_SCROLL;
        if (checkable) {
            style = SWT.BORDER | SWT.V_SCROLL | SWT.CHECK;
        }
        if (fullSelection) {
            style |= SWT.FULL_SELECTION;
        }

        Table table = new Table(this, style);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        // the check column needs extra room in the first column
        if (Utilidades.getFontLevel() == 1) {
            // Font level 1 uses the smaller normal font. At levels 1 and 2, a checkable table
            // widens the first column by 15 pixels for the check box. widths is changed in place,
            // so the caller's array keeps the extra 15, and reusing it for another checkable table
            // widens it again.
            table.setFont(Utilidades.getNormalFont(0));
            if (checkable) {
                widths[0] += 15;
            }
        } else if (Utilidades.getFontLevel() == 2) {
            if (checkable) {
                widths[0] += 15;
            }
        } else {
            // Other font levels use the normal font and do not widen any column.
            table.setFont(Utilidades.getNormalFont(1));
        }

        // The table is always 710 wide. Its height is 16 per visible row plus the combo height, so
        // 7 rows give 112 + LayoutConstants.COMBO_HEIGHT.
        table.setBounds(new Rectangle(nextX + columnStep * columnIndex, baseY
                + rowStep * rowIndex, 710, visibleRows * 16
                + LayoutConstants.COMBO_HEIGHT));

        // headers drives the loop, so widths and aligns need at least as many entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int n = 0; n < headers.length; n++) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setText(headers[n]);
            column.setWidth(widths[n]);
            column.setAlignment(aligns[n]);
        }

        // AND UPDATE THE NEXT POSITIONS
        baseY += table.getBounds().height;

        // baseY was raised by the table height instead of advancing rowIndex, so every later row,
        // at baseY + rowStep * rowIndex, lands below the table.
        return table;
    }

    // Centra la finestra al monitor principal
    public static void centerShell(Shell shell) {
        // Must run on the UI thread because it uses Display.getCurrent(). The monitor origin is
        // added so centring works on a primary monitor that does not start at 0,0. Example: a 1920
        // by 1080 monitor at 0,0 and an 800 by 600 shell give location 560,240. A shell larger
        // than the monitor gets a negative offset.
        Monitor primary = Display.getCurrent().getPrimaryMonitor();
        Rectangle bounds = primary.getBounds();
        Rectangle rect = shell.getBounds();
        shell.setLocation(bounds.x + (bounds.width - rect.width) / 2,
                bounds.y + (bounds.height - rect.height) / 2);
    }
}
