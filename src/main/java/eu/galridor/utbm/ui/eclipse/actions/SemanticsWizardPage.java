/*
 * Builds a wizard page where the user picks UML participant classes and their behaviours from a
 * tree, chooses an output workspace directory, and decides whether results open in editors.
 * Callers must pass the participant-to-behaviour map and the starting directory before
 * createControl, because building the tree and the directory field reads both. Each tree selection
 * change rebuilds the selected map and marks the page complete. The content provider, label
 * provider and sorter all read the same available map, and the wizard reads the results back
 * through the getters.
 */
package eu.galridor.utbm.ui.eclipse.actions;

import eu.allavio.trans.uml2smm.ui.wizard.DirectoryLoadDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.ProtocolStateMachine;

public class SemanticsWizardPage extends WizardPage {
	
	/**
	 * Shared by two hints: the label widths in the output group and the tree's height hint.
	 */
	private static final int WIDTH_HINT_DESCRIPTIONS = 100;

	/**
	 * Keys become the tree's root nodes and each value list becomes that participant's children;
	 * getParentFor also searches this map.
	 */
	private Map<Class, List<Behavior>> fAvailableBehaviours; // initialization done externally

	/**
	 * Created in createActivityList and cleared then refilled on every selection change, so it
	 * only holds the current selection.
	 */
	private Map<Class, List<Behavior>> fSelectedBehaviours;
	
	private IContainer fOutputDirectory; // set externally

	/**
	 * Starts true, is copied into the checkbox when that is built, and is updated each time the
	 * checkbox toggles.
	 */
	private boolean fOpen = true;
	
	private Text fOutputDirectoryText;
	
	private TreeViewer fParticipantBehaviourTree;
	
	private Button fOutputDirectorySelectButton;

	private Button fOpenCheckbox;

	/**
	 * Passed to the directory dialog, where it rejects a zero-length selection with an error
	 * status.
	 */
	private ISelectionStatusValidator fValidator;

	/**
	 * Kept so dispose can release it, since SWT images must be freed explicitly.
	 */
	private Image fShellImage;
	
	protected SemanticsWizardPage(String pageName) {
		super(pageName);
	}
	
	/**
	 * Stores the map by reference, so it must be set before createControl hands it to the tree.
	 */
	public void setActivityList(Map<Class, List<Behavior>> activities) {
		fAvailableBehaviours = activities;
	}
	
	public void setOutputDirectory(IContainer directory) {
		fOutputDirectory = directory;
	}
	
	/**
	 * The behaviour group grabs space in both directions, while the output group only fills
	 * horizontally at the top. The validator is built here, before any click on the Choose button
	 * can use it.
	 */
	public void createControl(Composite parent) {

		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridLayout lg = new GridLayout();
		mainComposite.setLayout(lg);
		
		Group activityListGroup = new Group(mainComposite, SWT.NONE);
		activityListGroup.setText("Available behaviours");
		GridLayout lay = new GridLayout();
		lay.numColumns = 1;
		activityListGroup.setLayout(lay);
		GridData d = new GridData(SWT.FILL, SWT.FILL, true, true);
		activityListGroup.setLayoutData(d);
		createActivityList(activityListGroup);	
		
		Group outputGroup = new Group(mainComposite, SWT.NONE);
		outputGroup.setText("Output options");
		lay = new GridLayout();
		lay.numColumns = 2;
		outputGroup.setLayout(lay);
		d = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		outputGroup.setLayoutData(d);
		createOutputDirectory(outputGroup);
		createOpenCheckbox(outputGroup);
		
		setControl(mainComposite);
		
		fValidator = new ISelectionStatusValidator() {			
			public IStatus validate(Object[] selection) {
				if (selection.length == 0)
					return new Status(IStatus.ERROR, "eu.galridor.utbm.ui.eclipse", "Selection must not be empty");
				else
					return Status.OK_STATUS;
			}
		};
		
		// Outside a running Eclipse there is no plug-in to find the icon in, so no descriptor.
		ImageDescriptor image = Platform.isRunning()
				? AbstractUIPlugin.imageDescriptorFromPlugin("eu.galridor.utbm.ui.eclipse", "icons/mio.gif") : null;
		if (image != null) {
			fShellImage = image.createImage();
			this.getShell().setImage(fShellImage);
		}
		
	}

	@Override
	public void dispose() {
		super.dispose();
		// The image exists only when the plug-in descriptor was found in createControl.
		if (fShellImage != null)
			fShellImage.dispose();
	}
	
	private final class ActivityContentProvider implements ITreeContentProvider {
		
		public void dispose() {}
		
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
		
		public Object[] getChildren(Object element) {
			// A behaviour leaf is not a key, so this gives null and the leaf gets no children.
			List<Behavior> behaviors = fAvailableBehaviours.get(element);
			if (behaviors != null)
				return behaviors.toArray();
			else
				return null;
		}
		
		public Object getParent(Object element) {
			return getParentFor(element);
		}
		
		public boolean hasChildren(Object element) {
			// A participant with an empty list reports no children, so it shows no expand arrow.
			if ((fAvailableBehaviours.get(element) != null) && (fAvailableBehaviours.get(element).size() > 0)) {
				return true;
			} else {
				return false;
			}
		}
		
		public Object[] getElements(Object arg0) {
			// The viewer input argument is ignored, and the roots always come from the field.
			return fAvailableBehaviours.keySet().toArray();
		}		
	}
	
	private final class ActivityLabelProvider implements ILabelProvider {
		
		public Image getImage(Object element) {
			return null;
		}
		
		public String getText(Object element) {
			// The instanceof order matters: Activity and ProtocolStateMachine are also UML2 Class
			// instances, so they must be tested before Class. An activity named Pay gives "Pay
			// (Orchestration)", while any other kind of behaviour falls through to the participant
			// label.
			String text = "";
			if (element instanceof Activity) { 
				Activity activity = (Activity) element;
				text = activity.getName() + " (Orchestration)";
			} else if (element instanceof ProtocolStateMachine) {
				ProtocolStateMachine psm = (ProtocolStateMachine) element;
				text = psm.getName() + " (Protocol)"; 
			} else if (element instanceof Class) {
				Class participant = (Class) element;
				text = participant.getName() + " <<Participant>>";
				// The owning package is preferred and the nearest package is the fallback; with
				// neither, the label has no package suffix.
				if (participant.getPackage() != null) {
					String packageName = participant.getPackage().getName();
					text += " (package: " + packageName + ")";
				} else {
					if (participant.getNearestPackage() != null)
						text += " (package: " + participant.getNearestPackage().getName() + ")";
				}
			}
			return text;
		}
		
		public void addListener(ILabelProviderListener listener) {}
		
		public void dispose() {}
		
		public boolean isLabelProperty(Object element, String property) {	return false;	}

		public void removeListener(ILabelProviderListener listener) {}		
	}

	private final class ActivityViewerSorter extends ViewerSorter {
			
		/**
		 * The cast holds for behaviours too, since in UML2 a Behavior is a Class. The comparison
		 * also sorts the behaviours under each participant by name, unnamed ones first.
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Null names sort first, and a non-Class element here would throw ClassCastException.
			return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(((Class) e1).getName(), ((Class) e2).getName());
		}
	}


	private void createActivityList(Group composite) {
		
		fParticipantBehaviourTree = new TreeViewer(composite);
		fParticipantBehaviourTree.setContentProvider(new ActivityContentProvider());
		fParticipantBehaviourTree.setLabelProvider(new ActivityLabelProvider());
		fParticipantBehaviourTree.setSorter(new ActivityViewerSorter());
		fParticipantBehaviourTree.setInput(fAvailableBehaviours);
		// Before this runs, getSelectedBehaviours returns null.
		fSelectedBehaviours = new HashMap<Class, List<Behavior>>();
		
		GridData d = new GridData(SWT.FILL, SWT.FILL, true, true);
		d.heightHint = WIDTH_HINT_DESCRIPTIONS;
		fParticipantBehaviourTree.getTree().setLayoutData(d);
		
		fParticipantBehaviourTree.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent event) {
				
				IStructuredSelection sel = (IStructuredSelection) fParticipantBehaviourTree.getSelection();
				// Clearing first means deselected items drop out. The map is rebuilt from the
				// whole selection rather than from the change alone.
				fSelectedBehaviours.clear();
				Object nextSelection = null;
				for (Iterator<?> i = sel.iterator(); i.hasNext();) {
					nextSelection = i.next();
					// add the behaviour itself
					if (nextSelection instanceof Behavior) {
						// A behaviour that is in no participant's list gets a null parent and is
						// skipped.
						Class parent = getParentFor(nextSelection);
						if (parent != null) {					
							List<Behavior> list = fSelectedBehaviours.get(parent);
							if (list == null) {
								list = new ArrayList<Behavior>();
								fSelectedBehaviours.put(parent, list);
							}
							// Selecting a participant and one of its behaviours gives its full
							// list in either order. With the behaviour first, a new one-item list
							// is later replaced by the full list. With the participant first, the
							// shared full list already contains the behaviour, so this check stops
							// it from being added to the available map's own list.
							if (!list.contains(nextSelection))
								list.add((Behavior) nextSelection);
						}
					}
					else if (nextSelection instanceof Class) {
						// Selecting a participant selects all its behaviours by storing the same
						// list object held in the available map.
						fSelectedBehaviours.put((Class)nextSelection, fAvailableBehaviours.get(nextSelection));
					} 
				}
				// Runs on every selection change, with no check on what was selected.
				setPageComplete(true);
			}
		});
		
		// Expanding everything shows every behaviour without the user opening each participant.
		fParticipantBehaviourTree.expandAll();

		
	}

	private void createOpenCheckbox(Composite composite) {
		// The empty label fills the first column of the two-column group, so the checkbox lines up
		// under the directory field.
		createLeftLabel(composite, "");
		fOpenCheckbox = new Button(composite, SWT.LEFT | SWT.CHECK);
		GridData d = getFillGridData();
		fOpenCheckbox.setLayoutData(d);
		fOpenCheckbox.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				fOpen = fOpenCheckbox.getSelection();
			}
		});
		fOpenCheckbox.setSelection(fOpen);
		fOpenCheckbox.setText("Open result in editors");
	}

	private void createOutputDirectory(Composite composite) {
		createLeftLabel(composite, "Output Directory:");
		GridData gd = null;
		Composite rightComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		rightComposite.setLayout(gridLayout);
		gd = getFillGridData();
		rightComposite.setLayoutData(gd);

		fOutputDirectoryText = new Text(rightComposite, SWT.SINGLE | SWT.LEFT | SWT.BORDER);
		gd = getFillGridData();
		gd.verticalAlignment = SWT.CENTER;
		fOutputDirectoryText.setLayoutData(gd);
		// Read-only, so the directory can only change through the dialog, which keeps the text and
		// field in step.
		fOutputDirectoryText.setEditable(false);

		fOutputDirectorySelectButton = new Button(rightComposite, SWT.PUSH);
		gd = new GridData(SWT.RIGHT, SWT.TOP, false, false);
		fOutputDirectorySelectButton.setText("Choose...");
		fOutputDirectorySelectButton.setLayoutData(gd);
		fOutputDirectorySelectButton.addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) { }
			
			public void widgetSelected(SelectionEvent e) {
				// The dialog opens on the current directory and uses fValidator to refuse an empty
				// pick.
				DirectoryLoadDialog d = new DirectoryLoadDialog(getShell(), "Directory Selection", "Select an output directory", fOutputDirectory, fValidator);
				if (d.open() == DirectoryLoadDialog.OK) {
					IContainer firstResult = d.getFirstResult();
					// A null result leaves both the previous directory and its text unchanged.
					if (firstResult != null) {
						fOutputDirectory = firstResult;
						fOutputDirectoryText.setText(fOutputDirectory.getFullPath().toString());
					}
				}
			}
		});
		
		// setOutputDirectory must have supplied a non-null container, because its path is read
		// here with no null check.
		fOutputDirectoryText.setText(fOutputDirectory.getFullPath().toString());
	}

	private void createLeftLabel(Composite composite, String s) {
		// The fixed width hint gives the labels a common column width.
		Label l = new Label(composite, SWT.RIGHT);
		l.setText(s);
		GridData d = new GridData();
		d.verticalAlignment = SWT.CENTER;
		d.widthHint = WIDTH_HINT_DESCRIPTIONS;
		l.setLayoutData(d);
	}
	
	private GridData getFillGridData() {
		return new GridData(SWT.FILL, SWT.TOP, true, false);
	}	
	
	public Map<Class, List<Behavior>> getSelectedBehaviours() {
		// Returns the live map, which the next selection change clears and refills.
		return fSelectedBehaviours;
	}

	public IContainer getOutputDirectory() {
		return fOutputDirectory;
	}

	public boolean getOpen() {
		return fOpen;
	}
	
	// ************ Helper methods ***********
	
	private Class getParentFor(Object element) {
		// A linear search through every participant's list, using equals, that returns the first
		// participant whose list holds the element. Participants themselves give null unless they
		// also appear as a behaviour.
		for (Class participant : fAvailableBehaviours.keySet()) {
			Iterator iterator = fAvailableBehaviours.get(participant).iterator();
			while(iterator.hasNext()) {
				Behavior behavior = (Behavior) iterator.next();
				if (element.equals(behavior))
					return participant;
			}
		}
		return null;
	}
}
