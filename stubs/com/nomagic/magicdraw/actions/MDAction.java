package com.nomagic.magicdraw.actions;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Stands in for MagicDraw's action base class: a Swing action with an id.
 */
public abstract class MDAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final String fID;

	/**
	 * @param stroke and group place the action in MagicDraw's menus; the stand-in host has none.
	 */
	public MDAction(String id, String name, KeyStroke stroke, String group) {
		// Stroke and group are dropped here; MagicDraw's MDAction keeps them.
		super(name);
		fID = id;
	}

	public String getID() {
		return fID;
	}
}
