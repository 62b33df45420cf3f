package com.zenradex.floatingsplitpane;

import com.zenradex.floatingsplitpane.resources.Resources;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Top tool bar component for the floating dialog pane.
 * <p>
 * Contains a collapse icon button, a background image and an expand handler.
 * </p>
 */
public class FloatingPaneTopBar extends JPanel {

	private static final long serialVersionUID = 5996512787268372273L;

	/**
	 * Button that collapses the floating pane.
	 */
	private TopBarButton btnFloatMode;

	/**
	 * Background image for the top tool bar.
	 */
	private Image backgroundImage;

	/**
	 * Handler panel shown while collapsed, used to expand the floating pane again.
	 */
	private JPanel handler;

	/**
	 * whether the top bar is opened.
	 */
	private boolean opened = true;

	public FloatingPaneTopBar() {
		// JPanel starts with a FlowLayout, so the cast holds; right alignment keeps the collapse
		// button and handler at the bar's right edge.
		FlowLayout flowLayout = (FlowLayout) getLayout();
		flowLayout.setVgap(2);
		flowLayout.setHgap(2);
		flowLayout.setAlignment(FlowLayout.RIGHT);
		this.setLayout(flowLayout);
		
		// Toolkit loads the image lazily; drawing passes no observer, so the first frames may
		// paint before it is ready.
		backgroundImage = Toolkit.getDefaultToolkit().getImage (
			FloatingPaneTopBar.class.getResource (Resources.TOPBAR_BACKGROUND));
		
		btnFloatMode = new TopBarButton();
		btnFloatMode.setFocusable(false);
		this.add(btnFloatMode);
		btnFloatMode.setIcon(new ImageIcon(FloatingPaneTopBar.class.getResource(Resources.COLLAPSE_NORMAL)));
		btnFloatMode.setPressedIcon(new ImageIcon(FloatingPaneTopBar.class.getResource(Resources.COLLAPSE_PRESSED)));
		btnFloatMode.setRolloverIcon(new ImageIcon(FloatingPaneTopBar.class.getResource(Resources.COLLAPSE_FOCUS)));
		
		handler = new JPanel();
		// The handler starts hidden because the bar starts opened; open and close always toggle it
		// against the button.
		handler.setVisible(false);
		handler.setBorder(new LineBorder(Color.lightGray, 1));
		JLabel icon = new JLabel(new ImageIcon(FloatingPaneTopBar.class.getResource(Resources.EXPAND)));
		handler.add(icon);
		
		this.add(handler);
		
		this.repaint();
	}
	
	/**
	 * Collapse this top tool bar.
	 */
	public void close() {
		// The handler and button are never visible together, and opened decides whether the
		// background is drawn.
		handler.setVisible(true);
		btnFloatMode.setVisible(false);
		opened = false;
	}

	public Image getBackgroundImage() {
		return backgroundImage;
	}
	
	public TopBarButton getFloatModeButton() {
		return btnFloatMode;
	}

	public JPanel getHandler() {
		return handler;
	}

	/**
	 * Restore this top tool bar.
	 */
	public void open() {
		handler.setVisible(false);
		btnFloatMode.setVisible(true);
		opened = true;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// While collapsed, no background image is drawn, so the bar shows only the plain panel and
		// the handler.
		if (opened) {
			if (backgroundImage!=null) {
				// The image is stretched to the bar's size, and white fills any transparent
				// pixels.
				g.drawImage (backgroundImage, 0, 0, getWidth(), getHeight(),
					Color.white, null);
			}
		}
	}
	
	public void setBackgroundImage(Image backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
}
