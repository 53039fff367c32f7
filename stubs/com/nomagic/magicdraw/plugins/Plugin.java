package com.nomagic.magicdraw.plugins;

/**
 * Stands in for MagicDraw's plug-in base class: the host creates the plug-in and calls
 * {@link #init()}.
 */
public abstract class Plugin {

	/**
	 * MagicDraw's Plugin also declares close() and isSupported() as abstract, while this stub
	 * declares only init().
	 */
	public abstract void init();
}
