package com.nomagic.magicdraw.ui.dialogs;

import java.awt.Frame;

/**
 * Stands in for MagicDraw's provider of the window that dialogs belong to.
 */
public class MDDialogParentProvider {

	private static final MDDialogParentProvider PROVIDER = new MDDialogParentProvider();

	public static MDDialogParentProvider getProvider() {
		return PROVIDER;
	}

	/**
	 * The stand-in host has no main window: null, so dialogs stand alone, centred on the screen.
	 */
	public Frame getDialogParent() {
		// MagicDraw answers its main window here.
		return null;
	}
}
