/*
 * Starts the verification server once for the whole class through VerificationServerPlugin.main on
 * a free loopback port. It puts a project loaded from resources/Verification.uml into the
 * Application singleton, then lets GALRIDORServerSemanticsWorker run weak refinement checks of the
 * Booking protocol against a participant. The worker reads the server port from a system property;
 * check sets it before each run and tearDown clears it, so each test can use its own port.
 */
package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.core.Application;
import com.nomagic.magicdraw.core.Project;

import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.Result;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.ResultType;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.Side;
import eu.galridor.utbm.vnserver.VerificationServerPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends refinement checks of the exported project resources/Verification.uml to the
 * verification server, started on a free port of the loopback.
 */
public class GALRIDORServerSemanticsWorkerTest {

	/**
	 * The port the server was told to listen on, shared by all tests.
	 */
	private static int fPort;

	@BeforeClass
	public static void startServer() throws Exception {
		fPort = freePort();
		// The property must be set before main starts the server.
		System.setProperty(VerificationServerPlugin.PORT_PROPERTY, Integer.toString(fPort));
		VerificationServerPlugin.main(new String[0]);
		// The server binds its port on its own thread: wait until it answers.
		for (int tries = 0;; tries++) {
			try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), fPort)) {
				// Sends an empty line and reads one line back; any answer shows that the server
				// accepts connections.
				new PrintWriter(socket.getOutputStream(), true).println();
				new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				break;
			} catch (IOException e) {
				// 50 retries 100 ms apart, about five seconds, before giving up with the last
				// connection error.
				if (tries == 50)
					throw e;
				Thread.sleep(100);
			}
		}
		// The worker finds the model through the application's open project, so it is set once
		// here.
		Application.getInstance().setProject(new Project("Verification", UMLEMFUtil.loadUMLModelFromFile(new File("resources/Verification.uml"))));
	}

	@After
	public void tearDown() {
		System.clearProperty(GALRIDORServerSemanticsWorker.PORT_SETTING);
	}

	@Test
	public void testRefinement() {
		Assert.assertEquals(ResultType.CHECK_OKAY, check(fPort, "Hotel").getResultType());

		// BadHotel receives the booking and never confirms it.
		Result result = check(fPort, "BadHotel");
		Assert.assertEquals(ResultType.CHECK_WRONG, result.getResultType());
		Assert.assertEquals(Side.LEFT, result.getProblematicAutomaton());
		Assert.assertEquals("Booked", result.getStateLeft());
		// The right state is the activity's automaton state label, with its numbered suffix.
		Assert.assertEquals("end rcv book(1)", result.getStateRight());
		Assert.assertEquals("return_book", result.getProblematicTransition());
	}

	@Test
	public void testNoServer() throws Exception {
		// A fresh free port has no server, so the worker reports ERROR without throwing.
		Assert.assertEquals(ResultType.ERROR, check(freePort(), "Hotel").getResultType());
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system choose; the socket is closed again before the port is returned.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return free.getLocalPort();
		}
	}

	private static Result check(int port, String participant) {
		System.setProperty(GALRIDORServerSemanticsWorker.PORT_SETTING, Integer.toString(port));
		GALRIDORServerSemanticsWorker worker = new GALRIDORServerSemanticsWorker();
		worker.setMessage("REFINEMENT/WEAK");
		worker.setLeft("Verification::BookingService::Booking");
		worker.setRight("Verification::" + participant);
		// Called with null; the outcome is read afterwards through getResult.
		worker.run(null);
		return worker.getResult();
	}
}
