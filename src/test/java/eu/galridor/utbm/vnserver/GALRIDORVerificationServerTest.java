/*
 * Talks to the server through its line protocol. A request joins the command, the Booking
 * protocol, the participant and the model path with +++. The answer is one line: RESULT/ followed
 * by CHECK_POSITIVE, CHECK_NEGATIVE or ERROR. A negative answer gives the kind of failure and its
 * details as +++ separated fields. startServer must run before any ask, and ask retries while the
 * server thread binds its port.
 */
package eu.galridor.utbm.vnserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The verification server as a client meets it: started by the plug-in's main on a free port
 * of the loopback, asked one line per connection, on the model resources/Verification.uml.
 */
public class GALRIDORVerificationServerTest {

  private static final String PSM = "Verification::BookingService::Booking";

  private static int port;

  @BeforeClass
  public static void startServer() throws IOException {
    // Port 0 picks a free port; the socket is closed before the server binds that port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    System.setProperty(VerificationServerPlugin.PORT_PROPERTY, String.valueOf(port));
    VerificationServerPlugin.main(new String[0]);
  }

  /**
   * Sends the line and returns the answer; the server binds its port on its own thread, so the
   * first connection is tried again for a while.
   */
  private static String ask(String line) throws Exception {
    for (int tries = 0;; tries++) {
      try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
        new PrintWriter(socket.getOutputStream(), true).println(line);
        return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
      } catch (IOException e) {
        // 50 retries 100 ms apart, about five seconds in all.
        if (tries == 50)
          throw e;
        Thread.sleep(100);
      }
    }
  }

  private static String check(String command, String right) throws Exception {
    // For example, check("REFINEMENT/WEAK", "Hotel") sends
    // REFINEMENT/WEAK+++Verification::BookingService::Booking+++Verification::Hotel+++resources/Verification.uml.
    return ask(command + "+++" + PSM + "+++Verification::" + right + "+++resources/Verification.uml");
  }

  @Test
  public void refinementIsAnsweredInEachTheory() throws Exception {
    assertEquals("RESULT/CHECK_POSITIVE/", check("REFINEMENT/WEAK", "Hotel"));
    assertEquals("RESULT/CHECK_POSITIVE/", check("REFINEMENT/STRICTOBSERVATIONAL", "Hotel"));
    // the protocol's first step from its initial node is internal; the activity has none
    assertEquals("RESULT/CHECK_NEGATIVE/REFINEMENT+++LEFT+++Start+++START:start rcv book(1)+++null",
        check("REFINEMENT/STRONG", "Hotel"));
    // After the kind come the failing side, the left state, the right state with its START: or
    // NONERREND: prefix, and the action, which is null in the strong case above.
    assertEquals("RESULT/CHECK_NEGATIVE/REFINEMENT+++LEFT+++Booked+++NONERREND:end rcv book(1)+++return_book",
        check("REFINEMENT/WEAK", "BadHotel"));
  }

  @Test
  public void compatibilityNeedsOppositeDirectionsAndAReadyReceiver() throws Exception {
    assertEquals("RESULT/CHECK_POSITIVE/", check("COMPATIBILITY/WEAK", "Guest"));
    assertEquals("RESULT/CHECK_NEGATIVE/TRANSITION+++LEFT+++Start+++START:start snd/rcv book(1)+++book",
        check("COMPATIBILITY/STRONG", "Guest"));
    // A signature failure carries only the clashing action, book.
    assertEquals("RESULT/CHECK_NEGATIVE/SIGNATURE+++book", check("COMPATIBILITY/WEAK", "Hotel"));
  }

  @Test
  public void badRequestsAreAnsweredWithAnError() throws Exception {
    // Only three fields with no model path, which gives an error rather than a check result.
    assertTrue(ask("REFINEMENT/WEAK+++" + PSM + "+++Verification::Hotel").startsWith("RESULT/ERROR/"));
    // An unknown command also gives an error.
    assertTrue(ask("VERIFY/WEAK+++a+++b+++c").startsWith("RESULT/ERROR/"));
    // A participant that is missing from the model is reported as a negative check with a message,
    // not as an error.
    assertEquals("RESULT/CHECK_NEGATIVE/Could not find the state machine or the participant in EMF model.",
        check("REFINEMENT/WEAK", "Nobody"));
  }
}
