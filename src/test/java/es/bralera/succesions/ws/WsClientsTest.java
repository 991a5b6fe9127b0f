/*
 * Calls each SOAP client class against a TaxOfficeServer started once for the whole class on a
 * free loopback port, with AppConfig pointed at it. Most tests first get a locator through
 * requestLocator from the sample 653 model, then use it in another operation. markPaid on the
 * shared server switches a locator to paid between two calls.
 */
package es.bralera.succesions.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import es.bralera.succesions.common.AppConfig;
import es.bralera.succesions.common.Model;
import es.bralera.succesions.payment.PaymentActions;
import es.melsano.utilidades.ArrayOfString;
import taxoffice.TaxOfficeServer;

/**
 * The SOAP operations the program calls, through its own client classes, against the stand-in
 * tax office started here on a free loopback port.
 */
public class WsClientsTest {

  private static TaxOfficeServer server;
  private static String url;

  @BeforeClass
  public static void startServer() throws Exception {
    // The server reports version 7.7, which versionCheckReturnsTheServerVersion expects back.
    server = new TaxOfficeServer("7.7");
    // start(0) returns the port that was chosen, and both service URLs are built from this base.
    url = "http://127.0.0.1:" + server.start(0) + "/";
    // Both services use the same server under different paths, and the remaining settings are
    // fixed test values.
    AppConfig.setProperty("ws.url", url + "services");
    AppConfig.setProperty("ws.utilidades.url", url + "utilidades");
    AppConfig.setProperty("user", "test");
    AppConfig.setProperty("password", "secret");
    AppConfig.setProperty("app.checkBoxHttp", "false");
    AppConfig.setProperty("app.checkBoxHttps", "false");
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /** A 653 self-assessment: NIF in box 5, accrual date in box 2, amount in boxes 79 and 86. */
  private static Model model653() {
    Hashtable data = new Hashtable();
    data.put(new Integer(2), "01/03/2026");
    data.put(new Integer(5), "00000000T");
    data.put(new Integer(75), "1000,00");
    data.put(new Integer(79), "125,00");
    data.put(new Integer(86), "125,00");
    data.put(new Integer(90), "15/03/2026");
    return new Model("653", "653", data);
  }

  private static String requestLocator(Model model) {
    // The model's XML goes with the request, and the second argument is null.
    return new Sm2WSRecaudacionesClient().requestLocator(model, null, model.toXml().toString());
  }

  @Test
  public void versionCheckReturnsTheServerVersion() {
    assertEquals("7.7", new Sm2WSClient(AppConfig.getProperty("ws.url")).getAppVersion(1));
  }

  @Test
  public void parentLocatorHasTwelveOrMoreCharacters() {
    String locator = new Sm2WSClient(AppConfig.getProperty("ws.url")).getLocator("6601");
    // Code 6601 must give a locator of at least 12 characters that starts with 660.
    assertTrue(locator, locator.length() >= 12);
    assertTrue(locator, locator.startsWith("660"));
  }

  @Test
  public void declarantLocatorAndBarcode() {
    Model model = model653();
    String locator = requestLocator(model);
    assertTrue(locator, locator.length() >= 12);
    String barcode = new BarcodeClient().getBarcode(locator, model, model.toXml().toString());
    assertTrue(barcode, barcode.length() > 0);
    // Barcode characters 11 to 22 must equal the locator's last 12, so a 13-character locator is
    // compared from its character 1 on.
    assertEquals(barcode, locator.substring(locator.length() - 12), barcode.substring(11, 23));
  }

  @Test
  public void barcodeOfUnknownLocatorIsEmpty() {
    Model model = model653();
    // An unknown locator gives an empty barcode instead of an exception.
    assertEquals("", new BarcodeClient().getBarcode("6530000000000", model, "<Modelo/>"));
  }

  @Test
  public void newDeclarationIsUnpaidUntilTheBankPays() {
    Model model = model653();
    model.setId(requestLocator(model));
    // The same model answers not paid before markPaid and paid after it.
    assertFalse(PaymentActions.queryPayment(null, model));
    server.markPaid(model.getId());
    assertTrue(PaymentActions.queryPayment(null, model));
  }

  @Test
  public void paymentAddressForKnownLocators() {
    ArrayOfString ids = new ArrayOfString();
    ids.addItem(requestLocator(model653()));
    String address = new Sm2WSRecaudacionesClient().queryModel(ids);
    assertTrue(address, address.startsWith("http"));
  }

  @Test
  public void signedReceiptOfAPaidDeclaration() {
    String locator = requestLocator(model653());
    server.markPaid(locator);
    // The receipt is split on "|", escaped because split takes a regex. It needs at least 5
    // fields, with the locator first and a non-empty fifth field.
    String receipt = new Sm2WSClient().getSignedModel("", "125,00", locator, "00000000T");
    String[] fields = receipt.split("\\|");
    assertTrue(receipt, fields.length >= 5);
    assertEquals(locator, fields[0]);
    assertTrue(receipt, fields[4].length() > 0);
  }

  @Test
  public void signedReceiptOfAnUnpaidDeclarationIsEmpty() {
    String locator = requestLocator(model653());
    // An unpaid locator gives an empty receipt.
    assertEquals("", new Sm2WSClient().getSignedModel("", "125,00", locator, "00000000T"));
  }

  @Test
  public void unreachableServerFailsTheVersionCheck() throws Exception {
    // Binding port 0 gets a free port, and closing the socket right away leaves a port with no
    // listener.
    ServerSocket socket = new ServerSocket(0);
    int port = socket.getLocalPort();
    socket.close();
    try {
      new Sm2WSClient("http://127.0.0.1:" + port + "/services").getAppVersion(1);
      fail("no error from an unreachable server");
    } catch (Exception expected) {
      // Principal.checkForUpdates turns this into its connection message.
    }
  }
}
