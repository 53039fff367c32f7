/*
 * Presents a wizard page where the user picks UML activities, grouped under their owning classes
 * in a tree, chooses an output container, and decides whether results are opened afterwards. The
 * setters must run before createControl, because the tree takes the available-activities map as
 * its input and the output field reads the directory's path while the controls are built. The
 * tree's selection listener rebuilds the selected-activities map on every change. The wizard then
 * reads the selection, the directory and the open flag through the getters.
 */
package eu.allavio.trans.uml2smm.ui.wizard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.dialogs.Dialog;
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
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.NamedElement;

public class TransformWizardPage extends WizardPage {

	/**
	 * Used both as the width hint of the left-hand labels and as the height hint of the activity
	 * tree.
	 */
	private static final int WIDTH_HINT_DESCRIPTIONS = 100;
	/**
	 * Maps each class to its activities. It is the tree's root and child source, and the lookup
	 * table for finding an activity's owning class. It is stored as passed in.
	 */
	private Map<Class, List<Activity>> fAvailableActivities;
	/**
	 * Created in createActivityList, so it is null until the controls exist. It is cleared and
	 * refilled on each tree selection change.
	 */
	private Map<Class, List<Activity>> fSelectedActivities;
	private IContainer fOutputDirectory;
	private ISelectionStatusValidator fValidator;
	/**
	 * Starts true, so the checkbox is initially ticked; kept in step with the checkbox by its
	 * listener.
	 */
	private boolean fOpen = true;
	private Text fOutputDirectoryText;
	private TreeViewer fActivityList;
	private Button fOutputDirectorySelectButton;
	private Button fOpenCheckbox;
	private Button fJustStaticCheckbox;
	
	protected TransformWizardPage(String pageName) {
		super(pageName);
	}
	
	/**
	 * Must be called before createControl; the viewer's input is set once there, so later calls do
	 * not refresh the tree.
	 */
	public void setActivityList(Map<Class, List<Activity>> activities) {
		fAvailableActivities = activities;
	}
	
	public void setOutputDirectory(IContainer directory) {
		this.fOutputDirectory = directory;
	}

	/**
	 * Only passed on to the directory dialog opened by the Choose button.
	 */
	public void setSelectionStatusValidator(ISelectionStatusValidator validator) {
		this.fValidator = validator;
	}

	@Override
	public void createControl(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridLayout lg = new GridLayout();
		mainComposite.setLayout(lg);
		
		Group activityListGroup = new Group(mainComposite, SWT.NONE);
		activityListGroup.setText("Available activities");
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
	}
	
	private void createActivityList(Group composite) {
		fActivityList = new TreeViewer(composite);
		fActivityList.setContentProvider(new ActivityContentProvider());
		fActivityList.setLabelProvider(new ActivityLabelProvider());
		fActivityList.setSorter(new ActivityViewerSorter());
		// The content provider ignores this argument and reads the field directly, so the input
		// only needs to be set.
		fActivityList.setInput(fAvailableActivities);
		
		fSelectedActivities = new HashMap<Class, List<Activity>>();
		GridData d = new GridData(SWT.FILL, SWT.FILL, true, true);
		d.heightHint = WIDTH_HINT_DESCRIPTIONS;
		fActivityList.getTree().setLayoutData(d);
		
		fActivityList.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection sel = (IStructuredSelection)fActivityList.getSelection();
				// Clearing first makes the map mirror only the current selection, not the history
				// of selections.
				fSelectedActivities.clear();
				
				
				for (Iterator<?> i = sel.iterator(); i.hasNext();) {
					Object nextSelection = i.next();
					Class theParticipant = null;
					List<Activity> toAdd = null;
					// A selected activity contributes only itself, filed under the class found by
					// searching the available map.
					if (nextSelection instanceof Activity) {
						theParticipant = getParticipantOfActivity((Activity) nextSelection);
						toAdd = new ArrayList<Activity>();
						toAdd.add((Activity)nextSelection);
					} else if (nextSelection instanceof Class) {
						theParticipant = (Class) nextSelection;
						toAdd = fAvailableActivities.get(theParticipant);
					} else {
						throw new RuntimeException("Selected an element which should not be here: "+nextSelection);
					}
					
					// Merges into one list per class without duplicates. For example, selecting
					// class A (activities a1, a2) together with its child a1 yields A -> [a1, a2],
					// not [a1, a1, a2].
					List<Activity> list = fSelectedActivities.get(theParticipant);
					if (list == null) {
						list = new ArrayList<Activity>();
						fSelectedActivities.put(theParticipant, list);
					}
					for (Activity activity: toAdd) {
						if (!list.contains(activity)) {
							list.add(activity);
						}
					}
				}
				
				// Any selection change marks the page complete, including one that leaves the
				// selection empty.
				setPageComplete(true);
			}
			
		});
		fActivityList.expandAll();
		
	}
	
	/**
	 * Scans every class's list with equals and returns the first class, in key iteration order,
	 * whose list holds the activity. Returns null when no list contains it.
	 */
	protected Class getParticipantOfActivity(Activity activity) {
		for (Iterator<Class> i = fAvailableActivities.keySet().iterator(); i.hasNext();) {
			Class clazz = i.next();
			List<Activity> list = fAvailableActivities.get(clazz);
			for (Iterator<Activity> i2 = list.iterator(); i2.hasNext();) {
				Activity candidate = i2.next();
				if (candidate.equals(activity)){
					return clazz;
				}
			}
			
		}
		return null;
	}

	/**
	 * Shows the map's keys as roots and each key's activity list as its children.
	 */
	private final class ActivityContentProvider implements
			ITreeContentProvider {

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		public Object[] getChildren(Object element) {
			// Activities are not keys in the map, so the lookup yields null and they are shown as
			// leaves.
			List<Activity> behaviors = fAvailableActivities.get(element);
			if (behaviors != null)
				return behaviors.toArray();
			return null;
		}

		/**
		 * Searches the same way as getParticipantOfActivity; a root class matches no list entry
		 * unless it equals an activity, so it gets null.
		 */
		public Object getParent(Object element) {
			for (Iterator<Class> i = fAvailableActivities.keySet().iterator(); i.hasNext();) {
				Class parentCandidate = i.next();
				for (Iterator<Activity> i2 = fAvailableActivities.get(parentCandidate).iterator(); i2.hasNext();) {
					Activity potentialChild = i2.next();
					if (element.equals(potentialChild)) {
						return parentCandidate;
					}
				}
			}
			return null;
		}

		/**
		 * True only for keys whose list is non-null and non-empty.
		 */
		public boolean hasChildren(Object element) {
			if (fAvailableActivities.get(element) != null && fAvailableActivities.get(element).size() > 0) {
				return true;
			}
			return false;
		}

		public Object[] getElements(Object inputElement) {
			return fAvailableActivities.keySet().toArray();
		}
		
	}
	
	private final class ActivityLabelProvider implements ILabelProvider {

		public Image getImage(Object element) {
			return null;
		}

		/**
		 * An activity shows its name. A class shows its name with a participant suffix and its
		 * package, falling back to the nearest package when it has no direct one. Any other
		 * element gets an empty label.
		 */
		public String getText(Object element) {
			String text = "";
			if (element instanceof Activity) {
				Activity a = (Activity) element;
				text = a.getName();
			} else if (element instanceof Class) {
				Class participant = (Class) element;
				text = participant.getName() +" <<Participant>>";
				
				if (participant.getPackage() != null) {
					final String packageName = participant.getPackage().getName();
					text += " (package: "+packageName+")";
				} else if (participant.getNearestPackage() != null) {
					text += " (package: "+participant.getNearestPackage().getName()+")";
				}
			}
			return text;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
		
	}
	
	private final class ActivityViewerSorter extends ViewerSorter {

		// Sorts participants as well as the activities below them by name, unnamed ones first
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			// The cast holds because every tree element is a Class or an Activity, both of which
			// are NamedElements.
			return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(((NamedElement)e1).getName(), ((NamedElement)e2).getName());
		}
		
	}
	
	private void createOpenCheckbox(Composite composite) {
		// The empty label fills the first column of the two-column group, so the checkbox lines up
		// under the directory field.
		createLeftLabel(composite  ,"");
		fOpenCheckbox = new Button(composite, SWT.CHECK|SWT.LEFT);
		GridData d = getFillGridData();
		fOpenCheckbox.setLayoutData(d);
		fOpenCheckbox.addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
			public void widgetSelected(SelectionEvent e) {
				// Updated on each toggle, so isOpen reflects the checkbox without reading the
				// widget after it is disposed.
				fOpen = fOpenCheckbox.getSelection(); 
			}
		});
		fOpenCheckbox.setSelection(fOpen);
		fOpenCheckbox.setText("Open result in editors");
	}

	/**
	 * Puts a label in the first column and a nested two-column composite in the second, holding
	 * the path text and the Choose button.
	 */
	private void createOutputDirectory(Composite composite) {
		createLeftLabel(composite,"Output Directory:");
      
		Composite rightComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		// Zero margin keeps the nested row flush with the other rows of the group.
		rightComposite.setLayout(gridLayout);
		GridData gd = null; 
		gd = getFillGridData();
		rightComposite.setLayoutData(gd);
		
		fOutputDirectoryText = new Text(rightComposite, SWT.SINGLE|SWT.BORDER|SWT.LEFT);
		gd = getFillGridData();
		gd.verticalAlignment = SWT.CENTER;
		fOutputDirectoryText.setLayoutData(gd);
		// Read-only, so the directory changes only through the dialog and text and field stay
		// consistent.
		fOutputDirectoryText.setEditable(false);
		
		fOutputDirectorySelectButton = new Button(rightComposite, SWT.PUSH);
		gd = new GridData(SWT.RIGHT, SWT.TOP, false, false);
		fOutputDirectorySelectButton.setText("Choose...");
		fOutputDirectorySelectButton.setLayoutData(gd);
		fOutputDirectorySelectButton.addSelectionListener(new SelectionListener() {
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			
			public void widgetSelected(SelectionEvent e) {
				// The dialog starts at the current directory and applies the page's validator.
				DirectoryLoadDialog d = new DirectoryLoadDialog(getShell(), "Directory Selection", "Select an output directory", fOutputDirectory, fValidator);
				if (d.open() == Dialog.OK) {
					IContainer firstResult = d.getFirstResult();
					// If the dialog is cancelled or returns no result, the previous directory and
					// text are kept.
					if (firstResult != null) {
						fOutputDirectory = firstResult;
						fOutputDirectoryText.setText(fOutputDirectory.getFullPath().toString());
					}
				}
				
			}
		});
		// Requires setOutputDirectory to have been given a non-null container before
		// createControl.
		fOutputDirectoryText.setText(fOutputDirectory.getFullPath().toString());
	}

	/**
	 * Right-aligned label with a fixed width hint, so the descriptions form an even column.
	 */
	private void createLeftLabel(Composite composite, String s) {
		Label l = new Label(composite, SWT.RIGHT);
		l.setText(s);
		GridData d = new GridData();
		d.verticalAlignment = SWT.CENTER;
		d.widthHint = WIDTH_HINT_DESCRIPTIONS;
      l.setLayoutData(d);
	}
   
   private GridData getFillGridData() {
      // Fills and grabs horizontal space but stays top-aligned without growing vertically.
      return new GridData(SWT.FILL, SWT.TOP, true, false);
   }

	/**
	 * Returns the live map, whose contents are replaced on each selection change. It is null if
	 * createControl has not run.
	 */
	public Map<Class, List<Activity>> getSelectedActivities() {
		return fSelectedActivities;
	}

	public IContainer getOutputDirectory() {
		return fOutputDirectory;
	}

	public boolean isOpen() {
		return fOpen;
	}
	
	


}
