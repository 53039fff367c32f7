/*
 * Holds the inputs and the outcome shared by checks. The theory and model file come with
 * construction, the two qualified names through setters, and subclasses write a reason with
 * setResult. Its helpers load the model from the file and look up a protocol state machine or a
 * class by qualified name. Each step that fails returns null, so a subclass can test once for a
 * missing element.
 */
package eu.galridor.utbm.vnserver;

import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.trans.uml2smm.UMLEMFUtil;

import java.io.File;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.ProtocolStateMachine;

/**
 * A check of two elements, named by their qualified names, of the UML model in a file, in one
 * theory. check() answers whether it holds and, if not, leaves the reason in the result.
 */
public abstract class AbstractChecker {

  private String theory;

  private String fileName;

  private String leftName;

  private String rightName;

  /**
   * Null until a subclass sets it; it holds the reason for a negative answer.
   */
  private String result;

  public AbstractChecker(String theory, String fileName) {
    this.theory = theory;
    this.fileName = fileName;
  }

  public abstract boolean check();

  public String getTheory() {
    return theory;
  }

  public void setLeft(String left) {
    leftName = left;
  }

  public void setRight(String right) {
    rightName = right;
  }

  public String getLeftName() {
    return leftName;
  }

  public String getRightName() {
    return rightName;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  /**
   * The UML model in the file, or null (with the reason logged) if it cannot be loaded.
   */
  protected Model loadModel() {
    try {
      // The model is loaded again on each call; nothing is cached between checks.
      return UMLEMFUtil.loadUMLModelFromFile(new File(fileName));
    } catch (InvalidSetupException e) {
      // The failure is logged and swallowed; callers only see null.
      VerificationServerPlugin.logError(e);
      return null;
    }
  }

  protected ProtocolStateMachine getPSM(Model model, String qualifiedName) {
    return find(model, qualifiedName, ProtocolStateMachine.class);
  }

  protected org.eclipse.uml2.uml.Class getParticipant(Model model, String qualifiedName) {
    return find(model, qualifiedName, org.eclipse.uml2.uml.Class.class);
  }

  /**
   * The first element of the type with this qualified name in the model, or null (also for a
   * null model).
   */
  private <T extends NamedElement> T find(Model model, String qualifiedName, Class<T> type) {
    if (model == null)
      return null;
    // Scans every element the model owns directly or indirectly, so lookup time grows with the
    // model; the first match in that order wins.
    for (Element element : model.allOwnedElements()) {
      // The isInstance test makes the cast to NamedElement hold. A name shared by elements of
      // different types finds only the requested type.
      if (type.isInstance(element) && qualifiedName.equals(((NamedElement) element).getQualifiedName()))
        return type.cast(element);
    }
    return null;
  }
}
