/*
 * The resources of the desktop session: the reader at the counter, the user, images and the
 * media type symbols; it also sets the program's texts for the windows.
 */
package lib.wui;

import de.must.dataobj.Identifier;
import de.must.wuic.GlobalInWuicStd;
import de.must.wuic.StandardDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import lib.common.DesktopExtendedSessionResources;
import lib.common.Global;
import lib.common.IdentifiedReader;
import lib.common.Parameter;
import lib.common.R;
import lib.common.RfidController;
import lib.common.User;
import lib.data.DoLeser;

public class GlobalInWui implements DesktopExtendedSessionResources {
	private static final GlobalInWui INSTANCE = new GlobalInWui();

	private Map<String, Object> medartObjects = new HashMap<String, Object>();

	public static GlobalInWui getInstance() {
		return INSTANCE;
	}

	private GlobalInWui() {
		GlobalInWuicStd.setAppResources(ResourceBundle.getBundle("lib.common.Texts"));
	}

	public DoLeser getCurrentReader() {
		return Global.getInstance().getGlobalCurrentReader();
	}

	public IdentifiedReader getIdentifiedReader() {
		return Global.getInstance().getGlobalIdentifiedReader();
	}

	public User getCurrentUser() {
		return new User(Parameter.getInstance().getDefaultUserGroup());
	}

	public void createGlobalDataObjects() {
		medartObjects.clear();
	}

	/**
	 * @return the symbol of the media type where its image exists, else its code.
	 */
	public synchronized Object getMedartObject(String medArtKb) {
		Object medartObject = medartObjects.get(medArtKb);
		if (medartObject == null) {
			medartObject = GlobalInWuicStd.getImageIcon("medart_" + medArtKb + ".png");
			if (medartObject == null) {
				medartObject = medArtKb;
			}
			medartObjects.put(medArtKb, medartObject);
		}
		return medartObject;
	}

	/**
	 * @return the image, or an empty one that did not load when it is missing.
	 */
	public ImageIcon getImageIcon(String name) {
		ImageIcon icon = GlobalInWuicStd.getImageIcon(name);
		return icon != null ? icon : new ImageIcon(new byte[0]);
	}

	public static String getImageResource() {
		return "/images/";
	}

	public Point getAbsoluteLocationOf(Component component) {
		return component.getLocationOnScreen();
	}

	public void presentUserMessage(Frame frame, Identifier readerIdentifier) {
		DoLeser doLeser = new DoLeser();
		doLeser.load(readerIdentifier);
		StandardDialog.presentText(frame, new String[] { doLeser.getTitledFullNameWithAusweisId(),
				doLeser.getText("Nachricht") });
		doLeser.free();
	}

	/**
	 * Asks for a reader's card id (AusweisId); the current reader becomes that reader, which tells
	 * its selection listeners. With chooseIfUnknown an unknown id opens the reader list to choose.
	 *
	 * @return false when no reader was identified.
	 */
	public boolean identifyByBarcodeEnterDialog(IdentifiedReader identifiedReader, Frame frame, boolean chooseIfUnknown) {
		String ausweisId = StandardDialog.getStringInput(frame, R.getString("Ausweis-Nr.") + ":");
		if (ausweisId == null || ausweisId.trim().length() == 0) {
			return false;
		}
		Identifier identifier = null;
		DoLeser doLeser = new DoLeser();
		for (Object[] row : doLeser.getRows("select LeserNi from Leser where AusweisId = ?", ausweisId.trim())) {
			identifier = new Identifier(((Number) row[0]).intValue());
		}
		doLeser.free();
		if (identifier == null && chooseIfUnknown) {
			DlLeserSl dlLeserSl = new DlLeserSl(frame, identifiedReader);
			dlLeserSl.setVisible(true);
			identifier = dlLeserSl.getChosenIdentifier();
		}
		if (identifier == null) {
			Global.getInstance().playBadNbr();
			Global.getInstance().delegeteGlobalMessage(R.getString("Leser_unbekannt") + ": " + ausweisId);
			return false;
		}
		identifiedReader.setIdentifier(identifier);
		getCurrentReader().load(identifier);
		return true;
	}

	public RfidController getRFIDController() {
		return new RfidController();
	}

	public boolean gotRFID() {
		return false;
	}
}
