/*
 * Shows summary figures for a loaded model: its name, the name of the loaded SDD file, and eight
 * counts of roles, users, profiles, resources and their subsets. layoutPanel creates the labelled
 * text fields and an expanding filler. selectionUpdated then reads the model from a NoSelection
 * and writes each value into its field, so layoutPanel must have run first. One shared focus
 * listener redraws all ten fields whenever any of them gains or loses focus. The protected getters
 * return the text each field currently shows.
 */
package com.ibm.cics.security.discovery.ui.view.details.panels;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.ui.selection.NoSelection;
import com.ibm.cics.security.discovery.ui.view.Messages;
import com.ibm.cics.security.discovery.ui.view.details.SecurityDiscoveryDetails;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class OverviewPanel extends AbstractPanel {

	/**
	 * Each Text field is assigned only in layoutPanel and is null before then, so
	 * selectionUpdated, the focus listener and the getters all depend on layout having run.
	 */
	private Text modelNameText;
	private Text roleCountText;
	private Text userCountText;
	private Text profileCountText;
	private Text resourceCountText;
	private Text unresolvedUsersCountText;
	private Text ungroupedResourcesCountText;
	private Text individualUsersCountText;
	private Text discreteResourcesCountText;
	private Text sddNameText;

	public OverviewPanel(SecurityDiscoveryDetails detailsView, Composite parent) {
		super(detailsView, parent, 2, false);
	}

	/**
	 * Every field is overwritten on each call, so no value from a previously shown model survives.
	 * Counts are written as plain decimal strings; a role count of 12, for example, shows as "12".
	 */
	public void selectionUpdated(NoSelection selection) {
		AbstractModel model = selection.getModel();

		modelNameText.setText(model.getModelName());

		roleCountText.setText(Integer.toString(model.getRoleCount()));
		userCountText.setText(Integer.toString(model.getUserCount()));
		profileCountText.setText(Integer.toString(model.getProfileCount()));
		resourceCountText.setText(Integer.toString(model.getResourceCount()));
		unresolvedUsersCountText.setText(Integer.toString(model.getUnresolvedUsersCount()));
		ungroupedResourcesCountText.setText(Integer.toString(model.getUngroupedResourcesCount()));
		individualUsersCountText.setText(Integer.toString(model.getIndividualUsersCount()));
		discreteResourcesCountText.setText(Integer.toString(model.getDiscreteResourcesCount()));
		// When no SDD is loaded, the field shows the not-loaded message instead of a file name, so
		// the file name is only read when isSDDLoaded reports true.
		sddNameText.setText(model.isSDDLoaded() ? model.getSDDFileName() : Messages.OverviewPanelSDDNotLoaded);
	}

	@Override
	protected void layoutPanel() {
		// Fields are created in display order: the model name and SDD name first, then the eight
		// counts. selectionUpdated fills them in a different order, which is harmless because each
		// field is set through its own reference.
		modelNameText = createLabelledTextField(composite, Messages.OverviewPanelModelNameLabel, 1, false);
		sddNameText = createLabelledTextField(composite, Messages.OverviewPanelSDDNameLabel, 1, false);

		roleCountText = createLabelledTextField(composite, Messages.OverviewPanelRoleCountLabel, 1, false);
		userCountText = createLabelledTextField(composite, Messages.OverviewPanelUserCountLabel, 1, false);
		profileCountText = createLabelledTextField(composite, Messages.OverviewPanelProfileCountLabel, 1, false);
		resourceCountText = createLabelledTextField(composite, Messages.OverviewPanelResourceCountLabel, 1, false);
		unresolvedUsersCountText = createLabelledTextField(composite, Messages.OverviewPanelUnresolvedUsersCountLabel, 1, false);
		ungroupedResourcesCountText = createLabelledTextField(composite, Messages.OverviewPanelUngroupedResourcesCountLabel, 1, false);
		individualUsersCountText = createLabelledTextField(composite, Messages.OverviewPanelIndividualUsersCountLabel, 1, false);
		discreteResourcesCountText = createLabelledTextField(composite, Messages.OverviewPaneDiscreteResourcesCountLabel, 1, false);

		// The filler is added after the last count field and spans columnCount columns in one row,
		// so the extra space it takes sits below all the labelled fields.
		super.addExpandingFiller(composite, columnCount, 1);

		
		/* Redraw text fields when focus is gained/lost to prevent
		 * highlighted text from remaining highlighted after the
		 * focus is lost.
		 */
		addRedrawFocusListener();
	}

	/**
	 * A single listener instance is attached to all ten fields. A focus change on any one field
	 * redraws every field, not just the one that changed focus.
	 */
	private void addRedrawFocusListener() {
		FocusListener redrawFocusLisnener = new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				redraw();
			}

			@Override
			public void focusGained(FocusEvent e) {
				redraw();
			}

			private void redraw() {
				modelNameText.redraw();
				roleCountText.redraw();
				userCountText.redraw();
				profileCountText.redraw();
				resourceCountText.redraw();
				unresolvedUsersCountText.redraw();
				ungroupedResourcesCountText.redraw();
				individualUsersCountText.redraw();
				discreteResourcesCountText.redraw();
				sddNameText.redraw();
			}
		};

		modelNameText.addFocusListener(redrawFocusLisnener);
		roleCountText.addFocusListener(redrawFocusLisnener);
		userCountText.addFocusListener(redrawFocusLisnener);
		profileCountText.addFocusListener(redrawFocusLisnener);
		resourceCountText.addFocusListener(redrawFocusLisnener);
		unresolvedUsersCountText.addFocusListener(redrawFocusLisnener);
		ungroupedResourcesCountText.addFocusListener(redrawFocusLisnener);
		individualUsersCountText.addFocusListener(redrawFocusLisnener);
		discreteResourcesCountText.addFocusListener(redrawFocusLisnener);
		sddNameText.addFocusListener(redrawFocusLisnener);
	}

	/**
	 * Each getter returns the text currently displayed rather than reading the model again. Before
	 * any selectionUpdated call, it returns whatever text the field was created with.
	 */
	protected String getModelNameTextString() {
		return modelNameText.getText();
	}

	protected String getRoleCountTextString() {
		return roleCountText.getText();
	}

	protected String getUserCountTextString() {
		return userCountText.getText();
	}

	protected String getProfileCountTextString() {
		return profileCountText.getText();
	}

	protected String getResourceCountTextString() {
		return resourceCountText.getText();
	}

	protected String getUnresolvedUsersCountTextString() {
		return unresolvedUsersCountText.getText();
	}

	protected String getUngroupedResourcesCountTextString() {
		return ungroupedResourcesCountText.getText();
	}

	protected String getIndividualUsersCountTextString() {
		return individualUsersCountText.getText();
	}

	protected String getDiscreteResourcesCountTextString() {
		return discreteResourcesCountText.getText();
	}

	protected String getSddNameTextString() {
		return sddNameText.getText();
	}

}
