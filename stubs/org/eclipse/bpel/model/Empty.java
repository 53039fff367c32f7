/*
 * Stand-in for org.eclipse.bpel.model.Empty (Eclipse BPEL model): <empty> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class Empty extends Activity {


}
