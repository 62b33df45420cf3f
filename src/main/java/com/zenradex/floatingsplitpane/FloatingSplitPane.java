package com.zenradex.floatingsplitpane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.Timer;

/**
 * General purpose floating panel component that embeds a component in 
 * a split pane and it is able to simulate the dialog pane mode with floating panels that
 * expands and collapses.
 */
public class FloatingSplitPane extends JSplitPane {

	private static final long serialVersionUID = 8571834424840793553L;
	
	/**
	 * Animation speed of the opening or closing of the floating pane.
	 * Value is set by default to 40 pixels (whole pixel increment of animation frame per tick interval).
	 */
	private int animationSpeed;
	
	/**
	 * Floating pane collapsed width. Value is set by default to 32 pixels.
	 */
	private int collapsedWidth;
	
	/**
	 * Floating component expanded width. Value is set by default to 200 pixels.
	 */
	private int dividerPosition;
	
	/**
	 * Floating component to be wrapped in a floating pane.
	 */
	private Component floatingComponent;
	
	/**
	 * Lock state of the divider during animation.
	 */
	private boolean moving;
	
	/**
	 * Whether the floating pane is opened.
	 */
	private boolean opened = true;
	
	/**
	 * Root panel child of the left component of the split pane.
	 */
	private JPanel leftRoot;
	
	/**
	 * Top bar of the floating pane to which is linked an expanding button and a handler.
	 */
	private FloatingPaneTopBar topBar;
	
	public FloatingSplitPane() {
		moving = false;
		setDividerSize(2);
		dividerPosition = 200;
		animationSpeed = 40;
		collapsedWidth = 32;
		setDividerLocation(dividerPosition);
		
		leftRoot = new JPanel();
		leftRoot.setLayout(new BorderLayout(0, 0));
		this.setLeftComponent(leftRoot);
		
		topBar = new FloatingPaneTopBar();
		leftRoot.add(topBar, BorderLayout.NORTH);
		
		topBar.repaint();
		
		topBar.getFloatModeButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(!moving)
					close();
			}
		});

		topBar.getHandler().addMouseListener(new MouseAdapter() {
		
			@Override
			public void mouseClicked(MouseEvent e) {
				if(!moving)
					open();
			}
		
			@Override
			public void mouseEntered(MouseEvent e) {
				if(!moving)
					open();
			}
		});
		
		leftRoot.addComponentListener(new ComponentAdapter() {
			
			@Override
			public void componentResized(ComponentEvent ce) {
				// floatingComponent must be set before the pane is first resized, or this throws a
				// NullPointerException. Resizes also record the divider location to restore: the
				// user's dragged width plus the split pane's left inset.
				dividerPosition = floatingComponent.getWidth() + getInsets().left;
			}
		});
	}

	/**
	 * Close this pane by animation.
	 */
	public void close() {
		// The component is hidden first, so the narrowing divider never squeezes its layout.
		floatingComponent.setVisible(false);
		topBar.close();
		// Disabling the split pane keeps the user from dragging the divider while it is collapsed.
		this.setEnabled(false);
		opened = false;
		moving = true;
		Timer timer = new Timer(1, null);
		ActionListener task = new ActionListener() {
			// Frames are computed from the last known expanded width. For example, 200 at speed 40
			// gives 160, 120, 80, 40, 0, then the divider snaps back to 32.
			private int animInterp = dividerPosition;
			private int animMaxFrame = collapsedWidth;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The last step can overshoot below collapsedWidth, so the else branch clamps it
				// to the exact value.
				if (animInterp>animMaxFrame) {
					animInterp -= animationSpeed;
					// A Swing timer runs this on the event thread, as Swing components need.
					setDividerLocation(animInterp);
					repaint();
				} else {
					setDividerLocation(animMaxFrame);
					// moving stays true until the final frame, so the listeners ignore clicks and
					// hovers during the animation.
					moving = false;
					repaint();
					timer.stop();
				}
			}
		};
		// The task repeats every millisecond until it stops its timer; each close or open starts
		// its own timer.
		timer.addActionListener(task);
		timer.start();
	}
	
	public int getAnimationSpeed() {
		return animationSpeed;
	}
	
	/**
	 * Get the top bar's button icon.
	 */
	public Icon getButtonIcon() {
		return topBar.getFloatModeButton().getIcon();
	}

	public int getCollapsedWidth() {
		return collapsedWidth;
	}

	/**
	 * Get the background image of the top bar.
	 */
	public Image getTopBarBackground() {
		return topBar.getBackgroundImage();
	}
	
	/**
	 * Whether this floating pane is opened.
	 */
	public boolean isOpened() {
		return opened;
	}

	/**
	 * Open this floating pane by animation.
	 */
	public void open() {
		this.setEnabled(true);
		topBar.open();
		opened = true;
		moving = true;
		Timer timer = new Timer(1, null);
		ActionListener task = new ActionListener() {
			// The opening animation starts from the handler's current width, not from
			// collapsedWidth.
			private int animInterp = topBar.getHandler().getWidth();
			private int animMaxFrame = dividerPosition;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (animInterp<animMaxFrame) {
					animInterp += animationSpeed;
					setDividerLocation(animInterp);
					repaint();
				} else {
					// The component reappears only once the full width is reached, and the divider
					// is clamped in case the last step overshot.
					moving = false;
					floatingComponent.setVisible(true);
					setDividerLocation(animMaxFrame);
					repaint();
					timer.stop();
				}
			}
		};
		timer.addActionListener(task);
		timer.start();
	}
	
	/**
	 * Set the floating pane's animation speed. 
	 * <p>
	 * Set the whole pixel amount increment by default is 40.
	 * </p>
	 */
	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = animationSpeed;
	}

	public void setCollapsedWidth(int collapsedWidth) {
		this.collapsedWidth = collapsedWidth;
	}
	
	/**
	 * Set the floating pane's component that will be floated.
	 */
	public void setFloatingComponent(Component component) {
		// The component goes in the CENTER slot below the top bar; calling this again replaces
		// what is shown there, so the previous component is removed first.
		if (floatingComponent != null)
			leftRoot.remove(floatingComponent);
		leftRoot.add(component, BorderLayout.CENTER);
		this.floatingComponent = component;
	}

	/**
	 * Set the top bar's background image.
	 */
	public void setTopBarBackground(Image image) {
		topBar.setBackgroundImage(image);
	}

}
