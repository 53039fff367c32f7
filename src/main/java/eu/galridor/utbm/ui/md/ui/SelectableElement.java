/*
 * Pairs a display name with an arbitrary payload object; toString returns the name, so list
 * widgets show it.
 */
package eu.galridor.utbm.ui.md.ui;

public class SelectableElement {
  
  private String fName;
  private Object fPayload;

  public SelectableElement(String name, Object payload) {
    fName = name;
    fPayload = payload;
  }

  public String getName() {
    return fName;
  }
  
  public String toString() {
    return getName();
  }

  public Object getData() {
    return fPayload;
  }
}
