/*
 * Loads the application settings once into a shared static Properties and writes them back on
 * demand. On the first getInstance call the encrypted config.encripted under the xml resource
 * directory is decrypted to a plain config.properties, loaded, and the plain file deleted. Every
 * static getter and setter calls getInstance first, so the properties are loaded before any read.
 * save does the reverse: it stores the properties in plain form, encrypts them over
 * config.encripted and deletes the plain copy. The alias methods at the end forward to these
 * calls, and reload forwards to save, so it writes rather than rereads.
 */
package es.bralera.succesions.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class AppConfig {

  /**
   * Passed to Properties.store by save, so it becomes the comment block at the top of the stored
   * file.
   */
  private String header = "###############################################################################\n"
                        + "#                         Configuracio de l'aplicacio                         #\n"
                        + "###############################################################################";

  /**
   * Set on the first getInstance call and never reset, so the configuration file is read at most
   * once.
   */
  private static AppConfig    instance        = null;

    /**
     * Shared by all accessors; it stays empty if decryption or loading fails, because those
     * exceptions are only printed.
     */
    private static Properties   properties;

    private static String       encryptedPath= "";

    static {
        Logger.getLogger(AppConfig.class);
    }


    public static AppConfig getInstance() {
  if (instance == null) {
      // The instance is assigned before loading, so a failed load still leaves a non-null instance
      // with empty properties, and later calls do not retry.
      instance = new AppConfig();
      properties = new Properties();
      
      String dir = Utilidades.getResourcePath(LayoutConstants.XML_DIR);
      encryptedPath = Utilidades.getResourcePath(LayoutConstants.XML_DIR + "config.encripted");

      try {
        // Decrypts into a plain config.properties in the same directory; that plain file should
        // exist only until the delete below.
        Utilidades.decryptStream(new FileInputStream(encryptedPath),
            new FileOutputStream(dir + "config.properties"));
        File inputFile = new File(dir + "config.properties");
        FileInputStream is = new FileInputStream(inputFile);
        properties.load(is);
        is.close();
        
        // Reached only when loading succeeded; an exception earlier jumps to the catch and skips
        // this delete.
        if ( inputFile.exists() ) 
  		    inputFile.delete();

      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return instance;
    }
    
    public final void save() {
        try
        {
            String dir = Utilidades.getResourcePath(LayoutConstants.XML_DIR);
            File outputFile = new File(dir + "config.properties");
            FileOutputStream os = new FileOutputStream(outputFile);
            // The stream is closed before encrypting so that the encryption step reads the
            // complete file.
            properties.store(os, header);
            os.close();
            
			// Overwrites config.encripted, the file getInstance decrypts on the next start.
			Utilidades.encryptStream(new FileInputStream(outputFile),new FileOutputStream(dir + "config.encripted"));
			if ( outputFile.exists() ) {  
				System.out.println("Borrando archivo temporal...");
			    outputFile.delete();
			}
        } catch(Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Obtiene una propiedad dado su nombre
     *
     * @param propertyName
     */
    public static String getProperty(String propertyName) {
        String prop = null;
        AppConfig.getInstance();
        // Returns null when the key is absent.
        if ((prop = properties.getProperty(propertyName)) == null) {
          prop = null;
        }
        return prop;
    }

    public static void setProperty(String propertyName, String propertyValue) {
      AppConfig.getInstance();
      properties.setProperty(propertyName, propertyValue);
    }

    /**
     * Appends the platform to the key: a lookup of "x" reads "x.mac" on a Mac and "x.windows"
     * elsewhere, with no fallback to the bare key.
     */
    public static String getPlatformProperty(String propertyName) {
        String platformName = null;
        if (Utilidades.isMac()) {
        	platformName = "mac";
        }
        else 
        {
        	platformName = "windows";
        }
        String prop = propertyName + "." + platformName;
        AppConfig.getInstance();
        String propValue = properties.getProperty(prop);
        return propValue;
    }

	public static String getPassword()
	{
		return AppConfig.getProperty("password");
	}

	public static String getUser()
	{
		return AppConfig.getProperty("user");
	}
	

	// Nombres con los que se llaman estos mismos metodos.
	public static AppConfig load() { return getInstance(); }
	public static AppConfig init() { return getInstance(); }
	public static AppConfig loadConfig() { return getInstance(); }
	public static String getValue(String propertyName) { return getProperty(propertyName); }
	public static String get(String propertyName) { return getProperty(propertyName); }
	public static String getString(String propertyName) { return getProperty(propertyName); }
	public static String getAppProperty(String propertyName) { return getProperty(propertyName); }
	public static String getRawProperty(String propertyName) { return getProperty(propertyName); }
	public static String getVersion(String propertyName) { return getProperty(propertyName); }
	public String getSetting(String propertyName) { return getProperty(propertyName); }
	public static void setValue(String propertyName, String propertyValue) { setProperty(propertyName, propertyValue); }
	/**
	 * Writes the current properties through save; it does not read the file again.
	 */
	public final void reload() { save(); }
	public static String getWsUser() { return getUser(); }
	public static String getWsPassword() { return getPassword(); }
}
