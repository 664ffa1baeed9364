/*
 * Plugin lifecycle and shared resources for the security discovery UI bundle. start creates a
 * logger named by the plugin id, raises it to FINER while DEBUG_GENERAL is set, then runs the
 * superclass start and publishes the instance for getDefault. stop clears that reference first.
 * The image registry is filled with six descriptors keyed by the IMGD_ constants, and this work
 * always runs on the UI thread.
 */
package com.ibm.cics.security.discovery.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-Y04 (c) Copyright Sample Vendor Inc. 2022,2024 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.cics.security.discovery.ui"; //$NON-NLS-1$
	/**
	 * Read only inside start, so changing it after the bundle has started does not alter the
	 * logger level.
	 */
	public static boolean DEBUG_GENERAL = true;

	// Images
	public static final String IMGD_DISCOVERY = "DISCOVERY_ICON";
	public static final String IMGD_HELP = "HELP";
	public static final String IMGD_SEMI_CHECKED_IMAGE = "SEMI_CHECKED_ICON";
	public static final String IMGD_CHECKED_IMAGE = "CHECKED_ICON";
	public static final String IMGD_UNCHECKED_IMAGE = "UNCHECKED_ICON";
	public static final String IMGD_FILTER_IMAGE = "FILTER_ICON";

	/**
	 * Non-null only between a successful start and the next stop.
	 */
	private static Activator plugin;

	private Logger logger;

	public static Activator getDefault() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		logger = Logger.getLogger(PLUGIN_ID);
	
		if (DEBUG_GENERAL) {
			logger.setLevel(Level.FINER);
		}
	
		super.start(context);
		// Assigned after super.start, so if that call throws, getDefault keeps returning null.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers stop receiving an instance that is shutting down.
		plugin = null;
		super.stop(context);
	}

	protected void initializeImageRegistry(final ImageRegistry reg) {
		Runnable runnable = new Runnable() {
			public void run() {
				reg.put(IMGD_DISCOVERY, getImageDescriptor("platform:/plugin/com.ibm.cics.model.ui/icons/cicstypes/SECDISC.png")); //$NON-NLS-1$
				reg.put(IMGD_HELP, getImageDescriptor("icons/elcl16/help.png")); //$NON-NLS-1$

				reg.put(IMGD_SEMI_CHECKED_IMAGE, getImageDescriptor("icons/ecl16/diamond-filled.png"));
				reg.put(IMGD_CHECKED_IMAGE, getImageDescriptor("icons/ecl16/square-filled.png"));
				reg.put(IMGD_UNCHECKED_IMAGE, getImageDescriptor("icons/ecl16/square-unfilled.png"));
				reg.put(IMGD_FILTER_IMAGE, getImageDescriptor("icons/ecl16/filter.png"));
			}
		};

		// getCurrent is null on a thread with no display; syncExec then blocks until the registry
		// is filled.
		if (Display.getCurrent() == null) {
			// We're NOT running in the UI thread, so route the work to the
			// UI thread using syncExec
			Display.getDefault().syncExec(runnable);
		} else {
			// We're running in the UI thread, so we can manipulate the
			// resource directly
			runnable.run();
		}
	}

	/**
	 * The path is resolved against this plugin's bundle.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
