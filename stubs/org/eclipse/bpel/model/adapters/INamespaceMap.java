/*
 * Stand-in for org.eclipse.bpel.model.adapters.INamespaceMap (Eclipse BPEL model): the prefix to
 * namespace map that an EObject carries as an adapter.
 */
package org.eclipse.bpel.model.adapters;

import java.util.Map;

public interface INamespaceMap<K, V> extends Map<K, V> {

}
