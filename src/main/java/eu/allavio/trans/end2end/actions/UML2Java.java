/*
 * Runs a two-step conversion from a selected file. It first drives Convert2SMMAction as if the
 * user had invoked it on the same file and part, then writes Java into the file's project for each
 * resulting participant that has behaviours. The workbench sets the selected file and the part
 * through selectionChanged and setActivePart, and run reads both fields. A conversion error is
 * logged and shown in an error dialog; it does not propagate out of run.
 */
package eu.allavio.trans.end2end.actions;

import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.smm2bpel.SMM2BPELPlugin;
import eu.allavio.trans.smm2java.actions.ConvertSMM2JavaAction;
import eu.allavio.trans.uml2smm.ui.actions.Convert2SMMAction;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action delegate for end2end converter from UML to Java.
 */
public class UML2Java implements IObjectActionDelegate
{

    private IWorkbenchPart fWorkbenchPart;

    private IFile fSelectedFile;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    @Override
    public void run(final IAction action)
    {
        // The SMM step runs through its own action delegate. It gets the same part and a selection
        // holding only the current file, so its run sees the same input as a direct invocation.
        Convert2SMMAction smmAction = new Convert2SMMAction();
        smmAction.setActivePart(action, fWorkbenchPart);
        smmAction.selectionChanged(action, new StructuredSelection(fSelectedFile));
        smmAction.run(action);

        // The participants are read from the SMM action after its run has returned.
        final List<Participant> participants = smmAction.getParticipants();
        final IProject project = fSelectedFile.getProject();
        try
        {
            // The try wraps the whole loop, so the first failing participant ends the loop and
            // later participants are not converted.
            for (Participant participant : participants)
            {
                // Participants without behaviours are skipped, so no Java is generated for them.
                if (!participant.getBehaviours().isEmpty())
                {
                    ConvertSMM2JavaAction.convertToJava(project, participant);
                }
            }
        }
        catch (Exception e)
        {
            SMM2BPELPlugin.logError("Problem converting to Java", e);
            // The dialog's parent shell comes from the stored workbench part.
            MessageDialog.openError(getShell(), "UML2Java", "Problem converting to Java: " + e.getMessage());
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action
     * .IAction, org.eclipse.ui.IWorkbenchPart)
     */
    @Override
    public void setActivePart(final IAction action, final IWorkbenchPart targetPart)
    {
        this.fWorkbenchPart = targetPart;
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
        // Only a non-empty StructuredSelection whose first element is an IFile keeps a file. Every
        // other selection, including null, clears the field.
        if (selection != null && (selection instanceof StructuredSelection && !((StructuredSelection) selection).isEmpty()))
        {
            Object elem = ((StructuredSelection) selection).getFirstElement();
            if (elem instanceof IFile)
            {
                this.fSelectedFile = (IFile) elem;
            }
            else
            {
                this.fSelectedFile = null;
            }
        }
        else
        {
            this.fSelectedFile = null;
        }
    }

    private Shell getShell()
    {
        return this.fWorkbenchPart.getSite().getShell();
    }

}
