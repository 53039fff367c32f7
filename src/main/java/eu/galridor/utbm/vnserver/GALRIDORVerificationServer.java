/*
 * Runs a TCP verification service. listen starts run on a background thread, which binds the port
 * and hands every accepted socket to a ClientWorker on its own thread. Each worker reads one
 * request line of four separator-delimited segments and dispatches it to a compatibility or
 * refinement checker built from the theory, left name, right name and file name. It then writes
 * one reply line and closes the socket. A checker reason of null means the check passed, and stop
 * closes the server socket, which ends the accept loop.
 */
package eu.galridor.utbm.vnserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

class GALRIDORVerificationServer implements Runnable {

  private ServerSocket server;

  private BufferedReader in;

  private PrintWriter out;

  /**
   * Read from the system property named by PORT_PROPERTY when the instance is created; without
   * that property, or if it is not an integer, 4444 is used.
   */
  private int port = Integer.getInteger(VerificationServerPlugin.PORT_PROPERTY, 4444);

  public void listen() {
    new Thread(this).start();
  }

  class ClientWorker implements Runnable {

    private Socket fClient;

    public ClientWorker(Socket client) {
      this.fClient = client;
    }

    public void run() {

      BufferedReader in = null;
      PrintWriter out = null;
      try {
        in = new BufferedReader(new InputStreamReader(fClient.getInputStream()));
        out = new PrintWriter(fClient.getOutputStream(), true);
      } catch (IOException e) {
        VerificationServerPlugin.logError(e);
        try {
          fClient.close();
        } catch (IOException e1) {
          VerificationServerPlugin.logError(e1);
        }
        return;
      }

      try {
        String line;
        line = in.readLine();
        System.out.println("GOT LINE: " + line);
        // The separator is wrapped in \Q..\E because + is a regex quantifier. Example: "REFINEMENT
        // WEAK+++P+++C+++m.uml" splits into four segments, while a null line (end of stream)
        // yields zero segments and gets the error reply.
        String[] split = line == null ? new String[0] : line.split("\\Q" + ServerClientConstants.SEPARATOR + "\\E");
        if (split.length != 4) {
          out.println(ServerClientConstants.SERVER_ERROR
              + "Need four segments for check: " + line);
        } else {
          String left = split[1];
          String right = split[2];
          String fileName = split[3];

          String result = null;
          // The check type is taken from the start of the line and the theory from anywhere in the
          // first segment. An unrecognised type returns early, and the finally block still closes
          // the socket.
          if (line.startsWith(ServerClientConstants.CHECKTYPE_COMPATIBILITY)) {
            String theory = getTheory(split[0]);
            result = checkCompatibility(theory, left, right, fileName);
          } else if (line.startsWith(ServerClientConstants.CHECKTYPE_REFINEMENT)) {
            String theory = getTheory(split[0]);
            result = checkRefinement(theory, left, right, fileName);
          } else {
            out.println(ServerClientConstants.SERVER_ERROR + "Unknown command.");
            return;
          }

          if (result == null) {
            out.println(ServerClientConstants.SERVER_CHECK_POSITIVE);
          } else {
            out.println(ServerClientConstants.SERVER_CHECK_NEGATIVE + result);
          }
        }
      } catch (IOException e) {
        VerificationServerPlugin.logError(e);
        // checkError flushes and reports whether the writer has already failed, so the error reply
        // is only attempted on a usable stream.
        if (!out.checkError()) {
          out.println(ServerClientConstants.SERVER_ERROR + e.getMessage());
        }
      } finally {
        try {
          fClient.close();
        } catch (IOException e) {
          VerificationServerPlugin.logError(e);
        }
      }

    }

  }

  public void run() {
    System.out.println("Listening on " + port + ".");
    try {
      server = new ServerSocket(port);
    } catch (IOException e) {
      VerificationServerPlugin.logError(e);
      System.out.println("Could not listen on port " + port);
      return;
    }

    try {
      while (true) {
        // Runs until accept throws, which includes the server socket being closed by stop.
        ClientWorker w = new ClientWorker(server.accept());
        Thread t = new Thread(w);
        t.start();
      }
    } catch (IOException e) {
      System.out.println("Accept failed: " + port);
      VerificationServerPlugin.logError(e);
    }
  }

  /**
   * The strict observational name is tested first; returns null when the segment names none of the
   * three theories.
   */
  public String getTheory(String line) {
    if (line.contains(ServerClientConstants.THEORY_SO))
      return ServerClientConstants.THEORY_SO;
    else if (line.contains(ServerClientConstants.THEORY_WEAK))
      return ServerClientConstants.THEORY_WEAK;
    else if (line.contains(ServerClientConstants.THEORY_STRONG))
      return ServerClientConstants.THEORY_STRONG;
    else
      return null;
  }

  public String checkCompatibility(String theory, String left, String right,
      String fileName) {

    ServerCompatibilityChecker checker = new ServerCompatibilityChecker(theory, fileName);
    checker.setLeft(left);
    checker.setRight(right);
    if (checker.check())
      return null;
    return checker.getResult();
  }

  public String checkRefinement(String theory, String left, String right, String fileName) {
    ServerRefinementChecker checker = new ServerRefinementChecker(theory, fileName);
    checker.setLeft(left);
    checker.setRight(right);
    if (checker.check())
      return null;
    return checker.getResult();
  }

  protected void finalize() {
    try {
      if (in != null)
        in.close();
      if (out != null)
        out.close();
      if (server != null)
        server.close();
    } catch (IOException e) {
      VerificationServerPlugin.logError(e);
    }
  }

  public void stop() {
    finalize();
  }

}
