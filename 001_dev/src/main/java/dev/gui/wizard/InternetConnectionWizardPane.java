/*
 * A wizard page where the user picks a direct connection or a proxy host and port, which are
 * stored as system properties for the whole JVM. activate loads the current proxyHost and
 * proxyPort properties into the radio buttons and fields, actionPerformed enables the fields only
 * for the proxy choice, and next validates the input and then writes or clears the properties
 * before moving on. setUseHTTPS must be called before activate and next, because it decides
 * whether the http. or the https. properties are read and written.
 */
package dev.gui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Az internetkapcsolat beállításai: közvetlen kapcsolat vagy proxy szerver.
 * A választást a next() a http(s).proxyHost / proxyPort rendszerváltozókba
 * írja; HTTPS kapcsolatnál (setUseHTTPS) a https.* változókat.
 */
public class InternetConnectionWizardPane extends WizardPane implements ActionListener {
	protected WizardPaneHeader pnlHeader = new WizardPaneHeader();
	protected JRadioButton rbDirect = new JRadioButton("Direct connection to the Internet", true);
	protected JRadioButton rbProxy = new JRadioButton("Connect through a proxy server");
	protected JTextField txtHost = new JTextField(20);
	protected JTextField txtPort = new JTextField(5);
	/**
	 * False by default, so the page works on the http. properties until setUseHTTPS(true) is
	 * called.
	 */
	protected boolean fUseHTTPS = false;

	public InternetConnectionWizardPane() {
		super(new GridBagLayout());
		setName("InternetConnection");
		pnlHeader.setNameText("Internet Connection");
		pnlHeader.setDescriptionText("Choose how to connect to the Internet.");
		// The group makes the two choices exclusive, so the page always holds exactly one of
		// direct or proxy.
		ButtonGroup group = new ButtonGroup();
		group.add(rbDirect);
		group.add(rbProxy);
		rbDirect.addActionListener(this);
		rbProxy.addActionListener(this);
		JPanel pnlProxy = new JPanel(new GridBagLayout());
		pnlProxy.add(new JLabel("Host:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlProxy.add(txtHost, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		pnlProxy.add(new JLabel("Port:"), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		pnlProxy.add(txtPort, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(pnlHeader, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(rbDirect, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		add(rbProxy, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		add(pnlProxy, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 5), 0, 0));
		// An empty filler panel with vertical weight 1 takes up the spare height, which keeps the
		// rows above it at the top.
		add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void setUseHTTPS(boolean aUseHTTPS) {
		fUseHTTPS = aUseHTTPS;
	}

	protected String getPropertyPrefix() {
		return fUseHTTPS ? "https." : "http.";
	}

	/**
	 * Az oldal aktiválásakor a jelenlegi proxy beállításokat mutatja.
	 */
	@Override
	public void activate(String aBackPaneName) {
		super.activate(aBackPaneName);
		String host = System.getProperty(getPropertyPrefix() + "proxyHost");
		// A missing or empty host property counts as a direct connection.
		rbProxy.setSelected(host != null && host.length() > 0);
		rbDirect.setSelected(!rbProxy.isSelected());
		// When the property is unset, the null host empties the field.
		txtHost.setText(host);
		txtPort.setText(System.getProperty(getPropertyPrefix() + "proxyPort"));
		// Called with a null event, which it does not read, to bring the enabled state of the
		// fields in line with the loaded choice.
		actionPerformed(null);
	}

	public void actionPerformed(ActionEvent e) {
		txtHost.setEnabled(rbProxy.isSelected());
		txtPort.setEnabled(rbProxy.isSelected());
		update();
	}

	/**
	 * A választott beállítást a rendszerváltozókba írja.
	 */
	@Override
	public String next() {
		String prefix = getPropertyPrefix();
		if (rbProxy.isSelected()) {
			String port = txtPort.getText().trim();
			// A host is required only for the proxy choice; returning NEXT_PANE_NONE keeps the
			// wizard on this page after the error.
			if (txtHost.getText().trim().length() == 0) {
				error("The proxy host should be specified.");
				return WizardDialog.NEXT_PANE_NONE;
			}
			try {
				// An empty port is allowed. Otherwise the port only has to parse as an int: "8080"
				// passes, while "80a" is reported.
				if (port.length() > 0)
					Integer.parseInt(port);
			} catch (NumberFormatException ex) {
				error("'" + port + "' is not a port number.");
				return WizardDialog.NEXT_PANE_NONE;
			}
			System.setProperty(prefix + "proxyHost", txtHost.getText().trim());
			// An empty port clears proxyPort, so a value left from an earlier run does not stay in
			// effect with the new host.
			if (port.length() > 0)
				System.setProperty(prefix + "proxyPort", port);
			else
				System.clearProperty(prefix + "proxyPort");
		} else {
			// The direct choice clears both properties, but only under the current prefix.
			System.clearProperty(prefix + "proxyHost");
			System.clearProperty(prefix + "proxyPort");
		}
		return super.next();
	}

	@Override
	public boolean canFinish() {
		// This page never offers to finish the wizard.
		return false;
	}

	@Override
	public int finish() {
		return 0;
	}
}
