/*
 * Runs one verification request over a socket. The setters supply the command and element names;
 * run exports the open project to a temporary file, sends a single request line, reads a single
 * reply line and stores the parsed Result, then deletes the export. Every failure, whether in
 * export, connection, I/O or parsing, ends as an ERROR result rather than an exception, so callers
 * only inspect getResult after run.
 */
package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.core.Application;
import com.nomagic.task.ProgressStatus;
import com.nomagic.task.RunnableWithProgress;

import eu.galridor.utbm.ui.md.api.ServerClientConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.regex.Pattern;

/**
 * Asks the verification server for a check: exports the current project, sends the line
 * {@code message+++left+++right+++file} to the server and reads its one-line answer into a
 * {@link Result}.
 * @see GALRIDORRefinementAction
 */
public class GALRIDORServerSemanticsWorker implements RunnableWithProgress {

	/**
	 * The system properties naming the server's host and port; unset, they are localhost and 4444.
	 */
	public static final String HOST_SETTING = "galridor.server.host";
	public static final String PORT_SETTING = "galridor.server.port";

	public static enum ResultType {
		/**
		 * CHECK_WRONG comes only from a well-formed failed refinement; every other negative answer
		 * becomes ERROR.
		 */
		ERROR, CHECK_OKAY, CHECK_WRONG;
	};

	/**
	 * The automaton of a check in which it failed: LEFT the protocol, RIGHT the implementation.
	 */
	public static enum Side {
		LEFT, RIGHT;
	};

	/**
	 * The answer of the server. A failed refinement names the side, the protocol state (left),
	 * the implementation state (right) and the action where it failed.
	 */
	public static class Result {

		private final ResultType fResultType;
		private final String fMessage;
		/**
		 * This field and the three below it are filled only for CHECK_WRONG and stay null
		 * otherwise.
		 */
		private Side fProblematicAutomaton;
		private String fStateLeft;
		private String fStateRight;
		private String fProblematicTransition;

		Result(ResultType resultType, String message) {
			fResultType = resultType;
			fMessage = message;
		}

		public ResultType getResultType() {
			return fResultType;
		}

		public String getMessage() {
			return fMessage;
		}

		public Side getProblematicAutomaton() {
			return fProblematicAutomaton;
		}

		public String getStateLeft() {
			return fStateLeft;
		}

		public String getStateRight() {
			return fStateRight;
		}

		public String getProblematicTransition() {
			return fProblematicTransition;
		}
	}

	private String fMessage;
	private String fLeft;
	private String fRight;
	private Result fResult = new Result(ResultType.ERROR, "The check has not run.");

	/**
	 * The command, e.g. REFINEMENT/STRONG.
	 * @param message
	 */
	public void setMessage(String message) {
		fMessage = message;
	}

	/**
	 * The qualified name of the protocol state machine.
	 * @param left
	 */
	public void setLeft(String left) {
		fLeft = left;
	}

	/**
	 * The qualified name of the implementing participant.
	 * @param right
	 */
	public void setRight(String right) {
		fRight = right;
	}

	/**
	 * The answer of the last run; an ERROR before the first.
	 * @return {@link Result}
	 */
	public Result getResult() {
		return fResult;
	}

	@Override
	public void run(ProgressStatus progressStatus) {
		// The properties are read on every run, so changing them affects the next check.
		String host = System.getProperty(HOST_SETTING, "localhost");
		// Integer.getInteger also falls back to 4444 when the property is not a valid integer.
		int port = Integer.getInteger(PORT_SETTING, 4444);
		File file = null;
		try {
			// Exported before connecting, so the request can carry the path of a file that is
			// already written.
			file = MDUtil.exportEMFUML(Application.getInstance().getProject());
			Socket socket = new Socket(host, port);
			try {
				// Autoflush makes println send the line at once; without it the request could sit
				// in the buffer while readLine waits for a reply.
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				out.println(fMessage + ServerClientConstants.SEPARATOR + fLeft + ServerClientConstants.SEPARATOR
						+ fRight + ServerClientConstants.SEPARATOR + file.getAbsolutePath());
				// Only one line is read and anything after it is ignored. A parse failure, such as
				// an unknown side name, throws here and becomes an ERROR result below.
				fResult = parseAnswer(in.readLine());
			} finally {
				// Closed in every case, also when reading or parsing throws.
				socket.close();
			}
		} catch (Exception e) {
			fResult = new Result(ResultType.ERROR, "Could not check with the verification server at " + host + ":" + port + ": " + e);
		} finally {
			if (file != null) {
				// Removes the export's whole parent directory once the exchange has ended or
				// failed.
				MDUtil.removeTempDirectory(file.getParentFile());
			}
		}
	}

	/**
	 * Reads the server's answer. A negative answer that is not a failed refinement (the server
	 * could not find or read the elements) is an ERROR.
	 * @param line
	 * @return {@link Result}
	 */
	private static Result parseAnswer(String line) {
		// Null means the server closed the connection before sending a line.
		if (line == null) {
			return new Result(ResultType.ERROR, "The verification server gave no answer.");
		}
		if (line.startsWith(ServerClientConstants.SERVER_CHECK_POSITIVE)) {
			return new Result(ResultType.CHECK_OKAY, line.substring(ServerClientConstants.SERVER_CHECK_POSITIVE.length()));
		}
		if (line.startsWith(ServerClientConstants.SERVER_ERROR)) {
			return new Result(ResultType.ERROR, line.substring(ServerClientConstants.SERVER_ERROR.length()));
		}
		if (!line.startsWith(ServerClientConstants.SERVER_CHECK_NEGATIVE)) {
			return new Result(ResultType.ERROR, "Unknown answer from the verification server: " + line);
		}
		String reason = line.substring(ServerClientConstants.SERVER_CHECK_NEGATIVE.length());
		// REFINEMENT+++<side>+++<protocol state>+++<implementation state>+++<action>
		String[] parts = reason.split(Pattern.quote(ServerClientConstants.SEPARATOR), -1);
		// Any other shape of negative answer, including one with a different first field, is
		// passed on unchanged as the error text.
		if (parts.length != 5 || !parts[0].equals(ServerClientConstants.ERROR_REFINEMENT)) {
			return new Result(ResultType.ERROR, reason);
		}
		// The automaton of an activity labels its start and end states with their kind, e.g.
		// "NONERREND:end rcv book(1)"; the state's name follows.
		parts[3] = parts[3].replaceFirst("^(START|ERREND|NONERREND):", "");
		Result result = new Result(ResultType.CHECK_WRONG, "Protocol state: " + parts[2]
				+ "\nImplementation state: " + parts[3] + "\nAction: " + parts[4]);
		// valueOf accepts exactly LEFT or RIGHT; any other text throws, and run turns that into an
		// ERROR result.
		result.fProblematicAutomaton = Side.valueOf(parts[1]);
		result.fStateLeft = parts[2];
		result.fStateRight = parts[3];
		result.fProblematicTransition = parts[4];
		return result;
	}
}
