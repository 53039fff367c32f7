/*
 * Stand-in for org.eclipse.bpel.model.Compensate (Eclipse BPEL model): <compensate> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class Compensate extends Activity {


}
