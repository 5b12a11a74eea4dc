/*
 * Builds a bordered panel with a header row at the top, holding a toggle button and a title label,
 * and a content panel filling the center. Expanding or collapsing only changes whether the content
 * panel is visible, fires an "expanded" property change and lays the pane out again. Toggling from
 * the header goes through canToggle, so a pane that is not collapsible or is disabled stays as it
 * is. Turning collapsibility off also hides the button and forces the pane open.
 */
package dev.kit.appshell.comp;

import dev.gui.ColorUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel with a header that collapses and expands its content.
 */
public class CollapsiblePane extends JPanel {

	// obfuscation flags: only read or flipped; false is the normal path
	public static boolean compatMode;
	public static boolean SKIP_FLAG;
	public static boolean includeInvisible;

	protected final CollapsibleHeaderPanel fHeader = new CollapsibleHeaderPanel(this);
	protected final JLabel lblHeader = new JLabel();
	protected final JButton btnToggle = new JButton(new PaneToggleAction(this));
	protected final JPanel fContent = new JPanel(new BorderLayout());

	protected boolean fRollover;
	/**
	 * Starts true to match the content panel, which is visible from creation.
	 */
	protected boolean fExpanded = true;
	protected boolean fCollapsible = true;
	protected boolean fSingleClickToggle = true;
	protected int fCornerRadius = 4;

	static final long serialVersionUID = 1L;

	public CollapsiblePane() {
		this(null);
	}

	public CollapsiblePane(String title) {
		super(new BorderLayout());
		lblHeader.setText(title);
		// Clears any text the action put on the button.
		btnToggle.setText(null);
		btnToggle.setMargin(new Insets(0, 0, 0, 0));
		btnToggle.setBorderPainted(false);
		btnToggle.setContentAreaFilled(false);
		btnToggle.setFocusable(false);
		fHeader.setLayout(new BorderLayout(4, 0));
		fHeader.setOpaque(false);
		fHeader.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		fHeader.add(btnToggle, BorderLayout.WEST);
		fHeader.add(lblHeader, BorderLayout.CENTER);
		fContent.setOpaque(false);
		add(fHeader, BorderLayout.NORTH);
		add(fContent, BorderLayout.CENTER);
		// controlShadow may be missing from the look and feel, hence the gray fallback.
		Color line = UIManager.getColor("controlShadow");
		setBorder(new PaneBorder(line != null ? line : Color.GRAY));
	}

	public String getTitle() {
		return lblHeader.getText();
	}

	public void setTitle(String title) {
		lblHeader.setText(title);
	}

	/** The panel that holds the pane's content. */
	public JPanel getContent() {
		return fContent;
	}

	public boolean isExpanded() {
		return fExpanded;
	}

	public void setExpanded(boolean expanded) {
		// Unchanged values return early, so no event is fired and no layout is done.
		if (fExpanded != expanded) {
			fExpanded = expanded;
			fContent.setVisible(expanded);
			firePropertyChange("expanded", !expanded, expanded);
			revalidate();
			repaint();
		}
	}

	public boolean isCollapsible() {
		return fCollapsible;
	}

	public void setCollapsible(boolean collapsible) {
		fCollapsible = collapsible;
		btnToggle.setVisible(collapsible);
		// Without this, a pane that can no longer collapse could stay closed with no button to
		// open it.
		if (!collapsible)
			setExpanded(true);
	}

	public boolean canToggle() {
		return fCollapsible && isEnabled();
	}

	public void toggle() {
		setExpanded(!fExpanded);
	}

	/** Toggles on a click on the header. */
	public void toggleCollapsed() {
		if (canToggle())
			toggle();
	}

	public boolean isSingleClickToggle() {
		return fSingleClickToggle;
	}

	public void setSingleClickToggle(boolean singleClick) {
		fSingleClickToggle = singleClick;
	}

	public Color getRolloverForeground() {
		return ColorUtils.HYPERLINK_ROLLOVER_COLOR;
	}

	public int getCornerRadius() {
		return fCornerRadius;
	}

	public void setCornerRadius(int radius) {
		fCornerRadius = radius;
		repaint();
	}
}
