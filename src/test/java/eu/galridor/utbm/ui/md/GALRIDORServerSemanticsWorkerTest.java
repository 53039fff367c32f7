package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.core.Application;
import com.nomagic.magicdraw.core.Project;

import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.Result;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.ResultType;
import eu.galridor.utbm.ui.md.GALRIDORServerSemanticsWorker.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Sends checks of the exported project to a server on loopback and reads its answers.
 */
public class GALRIDORServerSemanticsWorkerTest {

	private ServerSocket fServer;

	@Before
	public void setUp() throws Exception {
		Application.getInstance().setProject(new Project("Static", UMLEMFUtil.loadUMLModelFromFile(new File("resources/Static.uml"))));
		fServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty(GALRIDORServerSemanticsWorker.PORT_SETTING, Integer.toString(fServer.getLocalPort()));
	}

	@After
	public void tearDown() throws Exception {
		fServer.close();
		System.clearProperty(GALRIDORServerSemanticsWorker.PORT_SETTING);
	}

	@Test
	public void testFailedRefinement() throws Exception {
		final String[] request = new String[2];
		Thread server = new Thread() {
			@Override
			public void run() {
				try (Socket client = fServer.accept()) {
					request[0] = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
					request[1] = Boolean.toString(new File(request[0].split("\\+\\+\\+")[3]).isFile());
					new PrintWriter(client.getOutputStream(), true).println("RESULT/CHECK_NEGATIVE/REFINEMENT+++LEFT+++Ordered+++start rcv order(1)+++order");
				} catch (Exception e) {
					request[1] = e.toString();
				}
			}
		};
		server.start();
		GALRIDORServerSemanticsWorker worker = check();
		server.join();

		String[] parts = request[0].split("\\+\\+\\+");
		Assert.assertEquals("REFINEMENT/STRONG+++Static::OrderService::Ordering+++Static::Shop", parts[0] + "+++" + parts[1] + "+++" + parts[2]);
		Assert.assertEquals("The exported model is there while the server checks", "true", request[1]);
		Assert.assertEquals("Static.uml", new File(parts[3]).getName());
		Assert.assertFalse("The exported folder is removed", new File(parts[3]).getParentFile().exists());

		Result result = worker.getResult();
		Assert.assertEquals(ResultType.CHECK_WRONG, result.getResultType());
		Assert.assertEquals(Side.LEFT, result.getProblematicAutomaton());
		Assert.assertEquals("Ordered", result.getStateLeft());
		Assert.assertEquals("start rcv order(1)", result.getStateRight());
		Assert.assertEquals("order", result.getProblematicTransition());
	}

	@Test
	public void testNoServer() throws Exception {
		fServer.close();
		Assert.assertEquals(ResultType.ERROR, check().getResult().getResultType());
	}

	private static GALRIDORServerSemanticsWorker check() {
		GALRIDORServerSemanticsWorker worker = new GALRIDORServerSemanticsWorker();
		worker.setMessage("REFINEMENT/STRONG");
		worker.setLeft("Static::OrderService::Ordering");
		worker.setRight("Static::Shop");
		worker.run(null);
		return worker;
	}
}
