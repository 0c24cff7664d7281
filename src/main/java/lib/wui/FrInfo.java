/*
 * About the program: version, licence and user agent.
 */
package lib.wui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lib.common.Global;
import lib.common.R;

/**
 * A modal dialog showing version, licence description and user agent, one per row, above a close
 * button.
 */
public class FrInfo extends JDialog {
	public FrInfo(Frame owner) {
		super(owner, R.getString("Info"), true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Zero rows in GridLayout means one column whose rows grow with each label added, with
		// 4-pixel gaps.
		JPanel lines = new JPanel(new GridLayout(0, 1, 4, 4));
		lines.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		lines.add(new JLabel(R.getString("Version") + " " + Global.VERSION));
		lines.add(new JLabel(Global.getInstance().getLicenseDescription()));
		lines.add(new JLabel(Global.getInstance().getUserAgent()));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton closeButton = new JButton(R.getString("Schliessen"));
		closeButton.addActionListener(e -> dispose());
		buttonPanel.add(closeButton);
		// Without a constraint the panel goes to the centre of the content pane's BorderLayout.
		add(lines);
		add(buttonPanel, BorderLayout.SOUTH);
		// pack sizes the dialog to its labels first, because centring on the owner depends on that
		// size.
		pack();
		setLocationRelativeTo(owner);
	}
}
