/*
 * Holds the constants shared by the user interface. These are button and icon sizes chosen at
 * class load from Utilidades.isMac, directory and image paths built with the platform file
 * separator, Arial fonts in several sizes and styles, and per-user data directories under the home
 * folder. Fields initialise top to bottom, so the alias block at the end sees the values defined
 * above it. The fonts are built with Display.getCurrent(), which is null on a thread without a
 * display, so they depend on which thread first loads this class.
 */
package es.bralera.succesions.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/**
 * Final class with static members only; every value is fixed when the class is first loaded.
 */
public final class LayoutConstants {

	// Constantes generales.
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	// Constantes relacionadas con el tamaño de los botones.
	public static final int BUTTON_WIDTH_SMALL = (Utilidades.isMac()) ? 102 : 80;
	public static final int BUTTON_WIDTH_MEDIUM = (Utilidades.isMac()) ? 120 : 100;
	public static final int BUTTON_WIDTH_LARGE = (Utilidades.isMac()) ? 140 : 120;
	public static final int BUTTON_WIDTH_XLARGE = (Utilidades.isMac()) ? 155 : 150;
	
	/**
	 * On a Mac both icon sizes are 24; elsewhere the small size (18) is below the large one (20).
	 */
	public static final int ICON_SIZE_LARGE = (Utilidades.isMac()) ? 24 : 20;
	public static final int ICON_SIZE_SMALL = (Utilidades.isMac()) ? 24 : 18;

	// Rutas de directorio relativas.
	public static final String XML_DIR = "xml" + System.getProperty("file.separator");
	/**
	 * Relative paths; AppConfig resolves XML_DIR with Utilidades.getResourcePath. On Windows
	 * XML_DIR is "xml\" and on Unix-like systems "xml/".
	 */
	public static final String IMAGES_DIR = "images" + System.getProperty("file.separator");

	// Rutas a ficheros.
	public static final String LOGO_PATH = IMAGES_DIR + "logo_atib.png";
	public static final String HELP_ICON_PATH = IMAGES_DIR + "icono_ayuda.png";
	/**
	 * On Windows this is "images\sello.png"; PAYMENT_STAMP at the end converts it to
	 * "images/sello.png".
	 */
	public static final String SEAL_IMAGE_PATH = LayoutConstants.IMAGES_DIR + "sello.png";
	public static final String CONNECTION_ICON_PATH = IMAGES_DIR + "conexion.gif";
	public static final String CONFIG_ICON_PATH = IMAGES_DIR + "config.gif";
	public static final String TRANSPARENT_ICON_PATH = IMAGES_DIR + "ic_transparente.gif";

	/** Constantes para las fuentes estándar **/
	protected static Font FONT_ARIAL_15 = new Font(Display.getCurrent(),"Arial", 15, SWT.NORMAL);
	/**
	 * These fonts are protected, static and not final, and nothing in this class disposes of them.
	 */
	protected static Font FONT_ARIAL_15_ITALIC = new Font(Display.getCurrent(),"Arial", 15, SWT.ITALIC);
	protected static Font FONT_ARIAL_15_BOLD = new Font(Display.getCurrent(),"Arial", 15, SWT.BOLD);
	
	protected static Font FONT_ARIAL_13 = new Font(Display.getCurrent(),"Arial", 13, SWT.NORMAL);
	protected static Font FONT_ARIAL_13_ITALIC = new Font(Display.getCurrent(),"Arial", 13, SWT.ITALIC);
	protected static Font FONT_ARIAL_13_BOLD = new Font(Display.getCurrent(),"Arial", 13, SWT.BOLD);
	
	protected static Font FONT_ARIAL_12 = new Font(Display.getCurrent(),"Arial", 12, SWT.NORMAL);
	protected static Font FONT_ARIAL_12_ITALIC = new Font(Display.getCurrent(),"Arial", 12, SWT.ITALIC);
	protected static Font FONT_ARIAL_12_BOLD = new Font(Display.getCurrent(),"Arial", 12, SWT.BOLD);
	
	protected static Font FONT_ARIAL_11 = new Font(Display.getCurrent(),"Arial", 11, SWT.NORMAL);
	protected static Font FONT_ARIAL_11_ITALIC = new Font(Display.getCurrent(),"Arial", 11, SWT.ITALIC);
	protected static Font FONT_ARIAL_11_BOLD = new Font(Display.getCurrent(),"Arial", 11, SWT.BOLD);
	
	protected static Font FONT_ARIAL_10 = new Font(Display.getCurrent(),"Arial", 10, SWT.NORMAL);
	protected static Font FONT_ARIAL_10_ITALIC = new Font(Display.getCurrent(),"Arial", 10, SWT.ITALIC);
	protected static Font FONT_ARIAL_10_BOLD = new Font(Display.getCurrent(),"Arial", 10, SWT.BOLD);
	
	protected static Font FONT_ARIAL_8 = new Font(Display.getCurrent(),"Arial", 8, SWT.NORMAL);
	protected static Font FONT_ARIAL_8_ITALIC = new Font(Display.getCurrent(),"Arial", 8, SWT.ITALIC);
	protected static Font FONT_ARIAL_8_BOLD = new Font(Display.getCurrent(),"Arial", 8, SWT.BOLD);
	
	protected static Font FONT_ARIAL_7 = new Font(Display.getCurrent(),"Arial", 7, SWT.NORMAL);
	protected static Font FONT_ARIAL_7_ITALIC = new Font(Display.getCurrent(),"Arial", 7, SWT.ITALIC);
	protected static Font FONT_ARIAL_7_BOLD = new Font(Display.getCurrent(),"Arial", 7, SWT.BOLD);
	
	protected static Font FONT_ARIAL_6 = new Font(Display.getCurrent(),"Arial", 6, SWT.NORMAL);
	protected static Font FONT_ARIAL_6_ITALIC = new Font(Display.getCurrent(),"Arial", 6, SWT.ITALIC);
	protected static Font FONT_ARIAL_6_BOLD = new Font(Display.getCurrent(),"Arial", 6, SWT.BOLD);
		
	// Paddings por defecto.
	public static final String[] DEFAULT_PADDINGS = new String[] { "", "  " };
	
	// Ruta de la home del usuario (~/atib)
	public static final String ATIB_HOME_DIR = System.getProperty("user.home") + System.getProperty("file.separator") + "atib"; 
	
	// Directorio de la aplicación dentro de la home del usuario
	public static final String APP_DATA_DIR = ATIB_HOME_DIR + System.getProperty("file.separator") + "SuccessionsPagament"; 
	
	// Directorio temporal
	public static final String TMP_DIR = APP_DATA_DIR + System.getProperty("file.separator") + "tmp";
	
	/**
	 * With a home of /Users/u this gives /Users/u/atib/SuccessionsPagament/data.
	 */
	public static final String DATA_DIR = APP_DATA_DIR + System.getProperty("file.separator") + "data"; 
	/**
	 * On a Mac this is the absolute DATA_DIR plus a separator; elsewhere it is the relative "data"
	 * plus a separator, resolved against the working directory. Model saves and loads its files
	 * here.
	 */
	public static final String DATA_PATH = (Utilidades.isMac() ? DATA_DIR : "data") + System.getProperty("file.separator");

	// Nombres con los que se leen estas medidas y rutas.
	public static final int BUTTON_WIDTH = BUTTON_WIDTH_SMALL, buttonWidth = BUTTON_WIDTH, botonAnchura = BUTTON_WIDTH,
			SMALL_BTN_WIDTH = BUTTON_WIDTH, labelWidth = BUTTON_WIDTH;
	/**
	 * LARGE_BUTTON_WIDTH takes the extra-large width (155 on a Mac, 150 elsewhere), not
	 * BUTTON_WIDTH_LARGE.
	 */
	public static final int WIDE_BUTTON_WIDTH = BUTTON_WIDTH_LARGE, wideButtonWidth = BUTTON_WIDTH_LARGE,
			actionButtonWidth = BUTTON_WIDTH_LARGE, LARGE_BUTTON_WIDTH = BUTTON_WIDTH_XLARGE;
	/**
	 * The button height exists only here: 30 on a Mac and 25 elsewhere.
	 */
	public static final int BUTTON_HEIGHT = (Utilidades.isMac()) ? 30 : 25, buttonHeight = BUTTON_HEIGHT,
			botonAltura = BUTTON_HEIGHT, SMALL_BTN_HEIGHT = BUTTON_HEIGHT, controlHeight = BUTTON_HEIGHT;
	public static final int COMBO_HEIGHT = 21, comboHeight = COMBO_HEIGHT, comboAltura = COMBO_HEIGHT;
	/**
	 * All three names refer to the same array object as DEFAULT_PADDINGS, so changing an element
	 * through any one of them changes what all of them see.
	 */
	public static final String[] TAB_PADDING = DEFAULT_PADDINGS, TAB_SPACES = DEFAULT_PADDINGS, markers = DEFAULT_PADDINGS;
	/**
	 * Every name on these lines holds the logo path, PROGRESS_IMAGE included.
	 */
	public static final String APP_ICON = LOGO_PATH, iconPath = LOGO_PATH, ICON_PATH = LOGO_PATH, icono = LOGO_PATH,
			appIcon = LOGO_PATH, ICON_IMAGE = LOGO_PATH, appIconPath = LOGO_PATH, PROGRESS_IMAGE = LOGO_PATH;
	/**
	 * MAC_DATA_DIR equals DATA_DIR on every platform, and helpDirectory is the images directory
	 * itself, not a file.
	 */
	public static final String HELP_ICON = HELP_ICON_PATH, CONFIG_ICON = CONFIG_ICON_PATH,
			SEPARATOR_ICON = TRANSPARENT_ICON_PATH, helpDirectory = IMAGES_DIR, MAC_DATA_DIR = DATA_DIR;
	// Se leen con ClassLoader.getResource, que separa con '/'.
	public static final String PAYMENT_STAMP = SEAL_IMAGE_PATH.replace(FILE_SEPARATOR, "/"),
			PAYMENT_STAMP_IMAGE = PAYMENT_STAMP, sealImagePath = PAYMENT_STAMP;
}
