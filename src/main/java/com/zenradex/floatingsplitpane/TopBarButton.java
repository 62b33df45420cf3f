/*
 * Swing button that swaps the look-and-feel border for a one-pixel empty margin.
 */
package com.zenradex.floatingsplitpane;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

public class TopBarButton extends JButton {

	private static final long serialVersionUID = 4034399884230441852L;

	public TopBarButton() {
		setBorder(new EmptyBorder(1, 1, 1, 1));
	}
}
