package com.nomagic.magicdraw.core;

import com.nomagic.magicdraw.uml.Visitor;
import com.nomagic.uml2.ext.jmi.reflect.VisitorContext;
import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.Action;
import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.CallOperationAction;
import com.nomagic.uml2.ext.magicdraw.actions.mdcompleteactions.AcceptCallAction;
import com.nomagic.uml2.ext.magicdraw.activities.mdbasicactivities.ActivityEdge;
import com.nomagic.uml2.ext.magicdraw.activities.mdfundamentalactivities.Activity;
import com.nomagic.uml2.ext.magicdraw.auxiliaryconstructs.mdmodels.Model;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Operation;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdbasicbehaviors.Behavior;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.CallEvent;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Event;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Trigger;
import com.nomagic.uml2.ext.magicdraw.interactions.mdbasicinteractions.ReceiveOperationEvent;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.State;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.Vertex;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolStateMachine;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolTransition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for MagicDraw's model repository: shows the elements of an Eclipse UML2 model as
 * the MagicDraw model interfaces. Each view is backed by its UML2 element and implements the
 * MagicDraw interfaces named like the UML2 interfaces of that element. A call goes to the UML2
 * member of the same name or its plural (getTrigger to getTriggers), and what it answers is
 * shown as views again.
 */
public class UML2View implements InvocationHandler {

	private static final java.lang.Class<?>[] TYPES = { Element.class, NamedElement.class, Model.class,
			Class.class, Operation.class, Behavior.class, Activity.class, ActivityEdge.class, Action.class,
			CallOperationAction.class, AcceptCallAction.class, Trigger.class, Event.class, CallEvent.class,
			ReceiveOperationEvent.class, Vertex.class, State.class, ProtocolStateMachine.class,
			ProtocolTransition.class };

	/** One view per UML2 element, so views compare by identity like the elements. */
	private static final Map<org.eclipse.uml2.uml.Element, Element> VIEWS = new HashMap<>();

	private final org.eclipse.uml2.uml.Element fElement;

	private UML2View(org.eclipse.uml2.uml.Element element) {
		fElement = element;
	}

	/**
	 * The view of a UML2 element (null for null).
	 */
	public static synchronized Element view(org.eclipse.uml2.uml.Element element) {
		if (element == null)
			return null;
		Element view = VIEWS.get(element);
		if (view == null) {
			Set<String> names = new HashSet<>();
			collectUML2Names(element.getClass(), names);
			List<java.lang.Class<?>> types = new ArrayList<>();
			for (java.lang.Class<?> type : TYPES) {
				if (names.contains(type.getSimpleName()))
					types.add(type);
			}
			view = (Element) Proxy.newProxyInstance(Element.class.getClassLoader(),
					types.toArray(new java.lang.Class<?>[0]), new UML2View(element));
			VIEWS.put(element, view);
		}
		return view;
	}

	/**
	 * The UML2 element behind a view.
	 */
	public static org.eclipse.uml2.uml.Element getUML2Element(Element view) {
		return ((UML2View) Proxy.getInvocationHandler(view)).fElement;
	}

	private static void collectUML2Names(java.lang.Class<?> type, Set<String> names) {
		if (type == null)
			return;
		if (type.isInterface() && type.getPackage().getName().equals("org.eclipse.uml2.uml"))
			names.add(type.getSimpleName());
		for (java.lang.Class<?> superInterface : type.getInterfaces())
			collectUML2Names(superInterface, names);
		collectUML2Names(type.getSuperclass(), names);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
		case "getHumanName":
			return getHumanName();
		case "accept":
			accept(proxy, (Visitor) args[0]);
			return null;
		}
		Method target;
		try {
			target = fElement.getClass().getMethod(method.getName());
		} catch (NoSuchMethodException e) {
			target = fElement.getClass().getMethod(method.getName() + "s");
		}
		try {
			return show(target.invoke(fElement));
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private String getHumanName() {
		String kind = fElement.eClass().getName().replaceAll("(?<=[a-z])(?=[A-Z])", " ");
		String name = fElement instanceof org.eclipse.uml2.uml.NamedElement
				? ((org.eclipse.uml2.uml.NamedElement) fElement).getName() : null;
		return name == null ? kind : kind + " " + name;
	}

	/**
	 * accept calls the visitor only for State, ProtocolTransition, AcceptCallAction and
	 * CallOperationAction views and calls nothing for any other kind, whereas MagicDraw's accept
	 * calls the visitor member for every element kind.
	 */
	private static void accept(Object proxy, Visitor visitor) {
		VisitorContext context = new VisitorContext();
		if (proxy instanceof State)
			visitor.visitState((State) proxy, context);
		else if (proxy instanceof ProtocolTransition)
			visitor.visitProtocolTransition((ProtocolTransition) proxy, context);
		else if (proxy instanceof AcceptCallAction)
			visitor.visitAcceptCallAction((AcceptCallAction) proxy, context);
		else if (proxy instanceof CallOperationAction)
			visitor.visitCallOperationAction((CallOperationAction) proxy, context);
	}

	private static Object show(Object value) {
		if (value instanceof org.eclipse.uml2.uml.Element)
			return view((org.eclipse.uml2.uml.Element) value);
		if (value instanceof Collection) {
			List<Object> views = new ArrayList<>();
			for (Object item : (Collection<?>) value)
				views.add(show(item));
			return views;
		}
		return value;
	}
}
