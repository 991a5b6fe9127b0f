package es.bralera.succesions.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.junit.Test;

import es.bralera.succesions.common.AppConfig;

/**
 * The settings the program ships (xml/config.encripted, made from src/main/data/config.properties)
 * read back through AppConfig with the keys of their source.
 */
public class ShippedSettingsTest {

	@Test
	public void appConfigReadsTheKeysOfTheReadableSource() throws Exception {
		Properties source = new Properties();
		InputStream in = new FileInputStream("src/main/data/config.properties");
		try {
			source.load(in);
		} finally {
			in.close();
		}
		for (Enumeration keys = source.propertyNames(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			// The PDF viewer and the proxy are settings the program's own dialogs change.
			if (!key.equals("app.pdfreader") && !key.startsWith("app.checkBox") && !key.startsWith("app.direccion")
					&& !key.startsWith("app.puerto") && !key.endsWith("Proxy")) {
				// Every other key must read back the same through AppConfig; the key is the
				// message, so a failure names it.
				assertEquals(key, source.getProperty(key), AppConfig.getProperty(key));
			}
		}
		// Only the prefix is checked, so any port on the loopback host passes.
		assertTrue(AppConfig.getProperty("ws.url").startsWith("http://127.0.0.1:"));
		assertTrue(AppConfig.getProperty("ws.utilidades.url").startsWith("http://127.0.0.1:"));
		// Fails the test unless app.id is a whole number; a missing key throws too.
		Integer.parseInt(AppConfig.getProperty("app.id"));
	}
}
