/*
 * Tests for FloatingSplitPane that drive its top bar's collapse button and handler panel, then
 * wait for the animated divider to settle. Each test starts from a 640 by 400 pane with a
 * three-item list as the floating component and a text area on the right, laid out without a
 * window. The collapse and expand helpers poll for the end state, pause, and lay out again, so
 * later assertions see settled sizes and visibility.
 */
package com.zenradex.floatingsplitpane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenradex.floatingsplitpane.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class FloatingSplitPaneTest {

	private FloatingSplitPane pane;

	private JList<String> list;

	private FloatingPaneTopBar topBar;

	@Before
	public void setUp() throws Exception {
		pane = new FloatingSplitPane();
		list = new JList<>(new String[] {"One", "Two", "Three"});
		pane.setFloatingComponent(list);
		pane.setRightComponent(new JTextArea());
		pane.setSize(640, 400);
		layOut();
		JPanel leftRoot = (JPanel) pane.getLeftComponent();
		// The top bar is found by its place in the left root panel's BorderLayout north slot, not
		// through any accessor on the pane.
		topBar = (FloatingPaneTopBar) ((BorderLayout) leftRoot.getLayout()).getLayoutComponent(BorderLayout.NORTH);
	}

	@Test
	public void hostsComponentUnderTopBar() {
		assertSame(pane.getLeftComponent(), list.getParent());
		assertTrue(list.getY() >= topBar.getHeight() && list.getWidth() > 0);
		assertEquals(200, pane.getDividerLocation());
		assertTrue(pane.isOpened());
	}

	@Test
	public void collapseButtonCollapsesToStrip() throws Exception {
		AtomicBoolean offEventThread = new AtomicBoolean();
		// The flag turns true on the first divider change seen off the event dispatch thread, and
		// once it is true compareAndSet(false, …) never resets it.
		pane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, e -> offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
		collapse();
		// The collapse helper waits for getCollapsedWidth(), so 32 checks that width's starting
		// value.
		assertEquals(32, pane.getDividerLocation());
		assertFalse("divider moved off the event thread", offEventThread.get());
		assertOpenState(false);
	}

	@Test
	public void handlerExpandsToWidthBeforeCollapse() throws Exception {
		for (int cycle = 0; cycle < 3; cycle++) {
			collapse();
			// Cycles 0, 1 and 2 expand by entering, clicking and entering again, and each must
			// restore the 200 width.
			expand(cycle % 2 == 0 ? MouseEvent.MOUSE_ENTERED : MouseEvent.MOUSE_CLICKED);
			assertEquals(200, pane.getDividerLocation());
		}
		// Once the divider is moved by hand to 300, expanding must return to 300, so the width
		// from just before collapse is what comes back.
		SwingUtilities.invokeAndWait(() -> pane.setDividerLocation(300));
		layOut();
		collapse();
		expand(MouseEvent.MOUSE_ENTERED);
		assertEquals(300, pane.getDividerLocation());
		assertOpenState(true);
	}

	@Test
	public void settingsChangeWhereAndHowItCollapses() throws Exception {
		pane.setCollapsedWidth(50);
		pane.setAnimationSpeed(1000);
		collapse();
		assertEquals(50, pane.getDividerLocation());
		expand(MouseEvent.MOUSE_CLICKED);
		assertEquals(200, pane.getDividerLocation());
	}

	@Test
	public void topBarDrawsBackgroundOnlyWhileOpen() throws Exception {
		assertTrue(((ImageIcon) pane.getButtonIcon()).getDescription().endsWith(Resources.COLLAPSE_NORMAL));
		assertEquals(16, new ImageIcon(pane.getTopBarBackground()).getIconWidth());
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.createGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 4, 4);
		g.dispose();
		pane.setTopBarBackground(red);
		assertEquals(Color.red.getRGB(), topBarPixel());
		collapse();
		// While collapsed the bar no longer paints the red image, so the sampled pixel differs.
		assertNotEquals(Color.red.getRGB(), topBarPixel());
		pane.setTopBarBackground(null);
		expand(MouseEvent.MOUSE_ENTERED);
		// With the background cleared, painting the expanded bar must still complete without
		// throwing.
		topBarPixel();
	}

	@Test
	public void clicksAndHoversDuringAnimationAreIgnored() throws Exception {
		pane.setAnimationSpeed(1);
		topBar.getFloatModeButton().doClick(0);
		// These handler events arrive while the slow collapse animation is running, and the pane
		// must stay closed.
		mouse(MouseEvent.MOUSE_ENTERED);
		mouse(MouseEvent.MOUSE_CLICKED);
		assertFalse(pane.isOpened());
		await(() -> pane.getDividerLocation() == 32);
		assertFalse(pane.isOpened());
		// This click starts expanding, and the button click that follows lands mid-animation, so
		// the pane must stay open at 200.
		mouse(MouseEvent.MOUSE_CLICKED);
		topBar.getFloatModeButton().doClick(0);
		assertTrue(pane.isOpened());
		await(list::isVisible);
		assertTrue(pane.isOpened());
		assertEquals(200, pane.getDividerLocation());
	}

	/**
	 * Open shows the component and the button and enables the pane; collapsed shows the handler alone.
	 */
	private void assertOpenState(boolean opened) {
		assertEquals(opened, list.isVisible());
		assertEquals(opened, topBar.getFloatModeButton().isVisible());
		assertEquals(!opened, topBar.getHandler().isVisible());
		assertEquals(opened, pane.isEnabled());
		assertEquals(opened, pane.isOpened());
	}

	private void collapse() throws Exception {
		topBar.getFloatModeButton().doClick(0);
		// The target comes from the getter, so the helper follows any setCollapsedWidth call.
		await(() -> pane.getDividerLocation() == pane.getCollapsedWidth());
	}

	private void expand(int mouseEvent) throws Exception {
		mouse(mouseEvent);
		await(list::isVisible);
	}

	private void mouse(int id) {
		JPanel handler = topBar.getHandler();
		// The event is sent straight to the handler at (1,1) with a click count of one, so no
		// window or real pointer is needed.
		handler.dispatchEvent(new MouseEvent(handler, id, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	/**
	 * Waits at most five seconds for an animation's end state, then lays the pane out.
	 */
	private void await(BooleanSupplier endState) throws Exception {
		long deadline = System.currentTimeMillis() + 5000;
		while (!endState.getAsBoolean()) {
			// The assertion fails the test instead of letting it hang when the end state never
			// comes.
			assertTrue("animation did not end", System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
		// The timer's last tick clears the animation lock just after it sets the end state.
		Thread.sleep(20);
		layOut();
	}

	/**
	 * Lays the pane out as a shown window would, and delivers the resize events that this posts.
	 */
	private void layOut() throws Exception {
		SwingUtilities.invokeAndWait(() -> layOut(pane));
		// This empty task runs only after events queued during layout, such as resize events, have
		// been handled.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * With no window, validate() does nothing, so each container is laid out in turn.
	 */
	private static void layOut(Container container) {
		// The container is laid out before its children, so each child has its size before it lays
		// out its own components.
		container.doLayout();
		for (Component child : container.getComponents()) {
			if (child instanceof Container) {
				layOut((Container) child);
			}
		}
	}

	private int topBarPixel() {
		BufferedImage image = new BufferedImage(topBar.getWidth(), topBar.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.createGraphics();
		topBar.paint(g);
		g.dispose();
		// Pixel (1,1) sits just inside the bar's corner, where the background image is painted.
		return image.getRGB(1, 1);
	}
}
