/*
 * Stand-in for org.eclipse.bpel.model.Exit (Eclipse BPEL model): <exit> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class Exit extends Activity {


}
