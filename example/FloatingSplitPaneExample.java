import com.zenradex.floatingsplitpane.FloatingSplitPane;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Opens a window with a floating split pane: a list on the left, a text area on the right.
 */
public class FloatingSplitPaneExample {

	public static void main(String[] args) {
		// Swing components are created and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			FloatingSplitPane pane = new FloatingSplitPane();
			// The list goes in the collapsible left side; the text area stays on the right.
			pane.setFloatingComponent(new JList<>(new String[] {"Inbox", "Drafts", "Sent", "Archive", "Trash"}));
			pane.setRightComponent(new JScrollPane(new JTextArea("Collapse the list with the top bar's button;\nhover its handler to expand it again.")));
			JFrame frame = new JFrame("FloatingSplitPane example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(pane);
			frame.setSize(640, 400);
			frame.setVisible(true);
		});
	}
}
