/*
 * A counter screen, as a tab or in its own window: the current reader's account, below a line
 * where media labels are scanned or typed.
 */
package lib.wui;

import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.PublishableContainer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lib.common.DesktopExtendedSessionResources;
import lib.common.Global;
import lib.common.LendTransaction;
import lib.common.R;

public abstract class CounterInlay extends JPanel implements PublishableContainer, AbstractDataListInlay.Owner {
	protected AbstractDataListInlay.Owner owner;
	protected DesktopExtendedSessionResources esr;
	protected LendTransaction lendTransaction;
	protected JTextField labelField = new JTextField(20);
	protected AccountInlay accountInlay;
	private String title;

	/**
	 * @param scanning true to offer the line for media labels.
	 */
	public CounterInlay(AbstractDataListInlay.Owner owner, String title, boolean scanning, DesktopExtendedSessionResources esr) {
		super(new BorderLayout());
		this.owner = owner;
		this.title = title;
		this.esr = esr;
		lendTransaction = Global.getInstance().getLendTransaction(esr);
		if (scanning) {
			JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			labelPanel.add(new JLabel(R.getString("Medien-Etikett")));
			labelPanel.add(labelField);
			labelField.addActionListener(e -> {
				String label = labelField.getText().trim();
				labelField.setText("");
				if (label.length() > 0) {
					resetMessage();
					scanned(label);
				}
			});
			add(labelPanel, BorderLayout.NORTH);
		}
		// the account lies in a panel of its own, so that its parent's parent is this screen
		JPanel accountPanel = new JPanel(new BorderLayout());
		accountPanel.add(accountInlay = new AccountInlay(this, esr));
		add(accountPanel, BorderLayout.CENTER);
	}

	protected void scanned(String label) {
	}

	protected boolean identifyReader() {
		return GlobalInWui.getInstance().identifyByBarcodeEnterDialog(esr.getIdentifiedReader(),
				(java.awt.Frame) SwingUtilities.getWindowAncestor(this), false);
	}

	public String getTitle() {
		return title;
	}

	public boolean reactivate() {
		accountInlay.reactivate();
		labelField.requestFocusInWindow();
		return true;
	}

	public boolean deactivate() {
		return accountInlay.deactivate();
	}

	public void open(int mode) {
	}

	public void setMessageToKeep(String message) {
		owner.setMessageToKeep(message);
	}

	public void resetMessage() {
		owner.resetMessage();
	}
}
