/*
 * Loads the labels resource bundle for Spanish and then Catalan, keeping only the Catalan one, and
 * fetches the value of each of its keys. Keys whose lookup throws MissingResourceException are
 * skipped, and nothing is printed or returned.
 */
package es.bralera.succesions.common;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ComparadorLabels
{

  private static ResourceBundle bundle = null;

  public static void main(String[] arg)
  {
    Locale loc = new Locale("es");
    bundle = ResourceBundle.getBundle("es/bralera/labels/labels", loc);
    loc = new Locale("ca");
    bundle = ResourceBundle.getBundle("es/bralera/labels/labels", loc);

    Enumeration enu = bundle.getKeys();
    String key = null;
    while (enu.hasMoreElements())
    {
      key = (String)enu.nextElement();
      try
      {
        String labelValue = bundle.getString(key);
      }
      catch (MissingResourceException e)
      {
        // Clave sin valor: se ignora
      }
    }
  }

}
