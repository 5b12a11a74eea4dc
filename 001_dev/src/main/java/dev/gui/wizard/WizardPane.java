package dev.gui.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A varázsló egy oldala.
 */
public abstract class WizardPane extends JPanel
		implements PropertyChangeListener {
	public static final String PROPERTY_TOPIC_ID = "topicID";

	/**
	 * Konstruktor.
	 * @param layout Elrendezés.
	 * @param isDoubleBuffered Duplán pufferelt-e.
	 */
	public WizardPane(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Konstruktor.
	 * @param layout Elrendezés.
	 */
	public WizardPane(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Konstruktor.
	 * @param isDoubleBuffered Duplán pufferelt-e.
	 */
	public WizardPane(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Konstruktor.
	 */
	public WizardPane() {
		super();
	}

	protected WizardDialog fWizardDialog;
	
	/**
	 * Visszaadja a Wizard ablakot.
	 * @return A wizard ablak.
	 */
	public WizardDialog getWizardDialog() {
		return fWizardDialog;
	}

	/**
	 * Beállítja a Wizard ablakot.
	 * @param aWizardDialog A wizard ablak.
	 */
	public void setWizardDialog(WizardDialog aWizardDialog) {
		fWizardDialog = aWizardDialog;
	}
	
	/**
	 * Segédmetódus, ami a wizard dialógot frissíti.
	 */
	protected void update() {
		if(fWizardDialog != null) {
			fWizardDialog.update();
		}
	}
	
	/**
	 * Set from activate() when the dialog moves forward, or directly by the setter.
	 */
	protected String fBackPaneName;
	
	/**
	 * Visszaadja a Back gomb esetén ugrandó pane nevét.
	 * @return A vissza pane neve.
	 */
	public String getBackPaneName() {
		return fBackPaneName;
	}
	
	/**
	 * Beállítja a Back gomb esetén ugrandó pane nevét.
	 * @param aBackPaneName A vissza pane neve.
	 */
	public void setBackPaneName(String aBackPaneName) {
		fBackPaneName = aBackPaneName;
	}
	
	/**
	 * Oldal aktiválását jelzi.
	 * @param aBackPaneName Visszaugráshoz használt pane neve; ha null,
	 *     a korábbi érték marad.
	 */
	public void activate(String aBackPaneName) {
		// The null case comes from backward moves and direct reactivation. It keeps the back
		// target recorded on the earlier forward move.
		if(aBackPaneName != null)
			fBackPaneName = aBackPaneName;
	}

	protected String fNextPaneName;
	
	/**
	 * Visszaadja a következőre ugrandó pane nevét, ha adott.
	 * @return A következő pane neve, vagy null.
	 * @see WizardDialog
	 */
	public String getNextPaneName() {
		return fNextPaneName;
	}
	
	/**
	 * Beállítja, hogy hova ugorjon tovább a varázsló.
	 * @param aNextPaneName A következő pane neve.
	 */
	public void setNextPaneName(String aNextPaneName) {
		fNextPaneName = aNextPaneName;
	}

	/**
	 * Visszaadja, hogy a next lehetséges-e?
	 * @return A next lehetséges-e.
	 */
	public boolean canNext() {
		// The dialog still blocks Next on the last card unless a next pane name is set.
		return true;
	}

	/**
	 * Visszaadja a következő oldal nevét.
	 * @return A következő oldal neve. Ha null, a következő CardLayout pane
	 *     jön.
	 */
	public String next() {
		// WizardDialog.canNext() looks at getNextPaneName(), but the move follows this return
		// value. A null here goes to the next card in add order.
		return null;
	}
	
	/**
	 * Visszaadja, hogy a visszalépés lehetséges-e?
	 * @return A back lehetséges-e.
	 */
	public boolean canBack() {
		return true;
	}

	/**
	 * Visszaadja az előző oldal nevét.
	 * @return Az előző oldal neve ({@link #getBackPaneName()}). Ha null,
	 *     az előző CardLayout pane jön.
	 * @see WizardDialog
	 */
	public String back() {
		// Null makes the dialog step to the previous card in add order.
		return fBackPaneName;
	}

	/**
	 * Visszaadja, hogy a befejezés lehetséges-e?
	 * @return A befejezés lehetséges-e.
	 */
	public abstract boolean canFinish();
	
	/**
	 * Befejezi a varázslót.
	 * @return A dialóg visszatérési értéke.
	 */
	public abstract int finish();

	/**
	 * Üzenetablakok címét adja vissza: a legközelebbi szülő dialóg címét,
	 * ha van ilyen, egyébként "Error".
	 * @return Üzenetablakok címe.
	 */
	protected String getMessageTitle() {
		// Unlike WizardDialog, this fallback title is a fixed literal and is not localized.
		String result = "Error";
		for(Component p = getParent(); p != null; p = p.getParent()) {
			if(p instanceof Dialog) {
				result = ((Dialog)p).getTitle();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Hibaüzenet megjelenítése.
	 * @param aMessage Hibaüzenet.
	 */
	protected void error(String aMessage) {
		JOptionPane.showMessageDialog(this, aMessage, getMessageTitle(),
				JOptionPane.ERROR_MESSAGE);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}
}
