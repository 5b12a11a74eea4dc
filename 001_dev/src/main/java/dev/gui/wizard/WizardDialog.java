package dev.gui.wizard;

import dev.gui.DividerLabel;
import dev.gui.CenteredFrame;
import dev.gui.OkCancelHelpDialog;
import dev.gui.ResourceUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Wizard diálog ablak.</p>
 *
 * <p>A varázslóoldalakat CardLayout segítségével jeleníti meg, az oldalak
 * között a vissza és következő gombokkal lehet lépkedni.</p>
 */
public class WizardDialog extends OkCancelHelpDialog {
	/**
	 * Lokalizált szövegek.
	 */
	static ResourceBundle res = ResourceBundle.getBundle(
			"dev.gui.wizard.res.Res");
	
	public static final String PROPERTY_TOPIC_ID = "topicID";
	
	/**
	 * Konstruktor.
	 */
	public WizardDialog() {
		super();
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Konstruktor.
	 * @param owner Owner frame.
	 */
	public WizardDialog(Frame owner) {
		super(owner, true);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Konstruktor.
	 * @param owner Owner frame.
	 * @param title Ablak címe.
	 */
	public WizardDialog(Frame owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Konstruktor.
	 * @param owner Owner dialog.
	 */
	public WizardDialog(Dialog owner) {
		super(owner, true);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Konstruktor.
	 * @param owner Owner dialog.
	 * @param title Ablak címe.
	 */
	public WizardDialog(Dialog owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Visszaadja a varázsló ikonját.
	 * @return A varázsló ikonja.
	 */
	public Icon getWizardIcon() {
		return lblWizardImage.getIcon();
	}
	
	/**
	 * Beállítja a varázsló ikonját.
	 * @param icon A varázsló ikonja.
	 */
	public void setWizardIcon(Icon icon) {
		lblWizardImage.setIcon(icon);
	}
	
	/**
	 * Visszadja, hogy látszódik-e a varázsló ikonja.
	 * @return Látszódik-e a varázsló ikonja.
	 */
	public boolean isWizardIconVisible() {
		return lblWizardImage.isVisible();
	}
	
	/**
	 * Beállítja, hogy látszódjon-e a varázsló ikonja.
	 * @param aValue Látszódjon-e a varázsló ikonja.
	 */
	public void setWizardIconVisible(boolean aValue) {
		lblWizardImage.setVisible(aValue);
	}
	
	protected JButton btnBack = new JButton();
	protected JButton btnNext = new JButton();
	
	protected JPanel pnlContent = new JPanel();
	protected DividerLabel lblDivider = new DividerLabel();
	protected JLabel lblWizardImage = new JLabel();
	JPanel pnlWizardPanes = new JPanel();
	CardLayout fWizardPanesLayout = new CardLayout();
	
	private void jbInit() throws Exception {
		// Five pixels of right padding keep the icon apart from the wizard pages placed to its
		// right.
		lblWizardImage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		lblWizardImage.setIcon(ICON_WIZARD);
		lblWizardImage.setVerticalAlignment(SwingConstants.TOP);
		pnlContent.setLayout(new BorderLayout());
		// The mnemonic resources must be non-empty, or charAt(0) throws and the constructor's
		// catch leaves the dialog only partly built.
		btnBack.setMnemonic(res.getString("btnBack_M").charAt(0));
		btnBack.setText(res.getString("btnBack_Text"));
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBack_actionPerformed(e);
			}
		});
		btnNext.setMnemonic(res.getString("btnNext_M").charAt(0));
		btnNext.setText(res.getString("btnNext_Text"));
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNext_actionPerformed(e);
			}
		});
		btnOk.setText(res.getString("btnOk_Text"));
		btnOk.setMnemonic(res.getString("btnOk_M").charAt(0));
		pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		pnlWizardPanes.setLayout(fWizardPanesLayout);
		pnlButtons.add(btnBack,
				new GridBagConstraints(
					9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		pnlButtons.add(btnNext, 
				new GridBagConstraints(
					10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(pnlContent, BorderLayout.CENTER);
		pnlContent.add(lblDivider, BorderLayout.PAGE_END);
		pnlContent.add(lblWizardImage, BorderLayout.LINE_START);
		pnlContent.add(pnlWizardPanes, BorderLayout.CENTER);
	}
	
	/**
	 * Teszt alkalmazás.
	 * @param args Parancssori paraméterek.
	 */
	public static void main(String[] args) {
		new WizardDialog().executeModal();
	}

	void btnBack_actionPerformed(ActionEvent e) {
		back();
	}

	void btnNext_actionPerformed(ActionEvent e) {
		next();
	}
	
	protected boolean fIsNextOperation = false;
	
	/**
	 * Következő varázslóoldalra ugrás.
	 */
	public void next() {
		// canNext() is checked again here because next() is public and may be called while the
		// Next button is disabled.
		if(canNext()) {
			String nextPaneName = doNext();
			if(nextPaneName != null) {
				// A pane named the same as NEXT_PANE_NONE can never be reached this way, because
				// the name is compared with equals.
				if(!NEXT_PANE_NONE.equals(nextPaneName)) {
					// Set before show() so that componentShown passes the pane being left as the
					// back target. The layout.next() branch below leaves the flag false, so no
					// back name is recorded there.
					fIsNextOperation = true;
					fWizardPanesLayout.show(pnlWizardPanes, nextPaneName);
				}
			} else {
				// CardLayout.next() wraps from the last card to the first. canNext() blocks this
				// on the last pane unless it has a next pane name.
				fWizardPanesLayout.next(pnlWizardPanes);
			}
		}
	}
	
	/**
	 * {@link #next()} metódushoz tartozó megvalósító metódus.
	 * Ha a {@link #NEXT_PANE_NONE} konstans van visszaadva, nem történik semmi,
	 * ha {@code null} értéket adunk vissza, a következő CardLayout pane jön.
	 * Egyébként a megadott nevű pane-re ugrunk.
	 * @return A következő varázslóoldal, illetve a konstansok.
	 */
	protected String doNext() {
		return fActiveWizardPane.next();
	}
	
	/**
	 * Visszaugrás az előző varázslóoldalra. 
	 */
	public void back() {
		if(canBack()) {
			String backPaneName = doBack();
			if(backPaneName != null) {
				fWizardPanesLayout.show(pnlWizardPanes, backPaneName);
			} else {
				// A null back name falls back to the previous card in add order.
				fWizardPanesLayout.previous(pnlWizardPanes);
			}
		}
	}
	
	/**
	 * Ez fut le indulásnál, amikor nincs aktív oldal.
	 */
	protected void first() {
		fWizardPanesLayout.first(pnlWizardPanes);
	}
	
	/**
	 * Oldalváltás után igazítja az ablak méretét a tartalomhoz.
	 */
	protected void updateSize() {
		pack();
	}
	
	/**
	 * {@link #back()} metódushoz tartozó megvalósító metódus. Ha a
	 * visszatérési érték null, az előző CardLayout pane jön. Egyébként az
	 * adott nevű pane-re ugrunk.
	 * @return A megelőző varázslóoldal.
	 */
	protected String doBack() {
		return fActiveWizardPane.back();
	}

	// Finish:

	@Override
	protected void onButtonOkActionPerformed(ActionEvent e) {
		finish();
	}
	
	/**
	 * Varázsló befejezését szolgálja. Ha a {@link #canFinish()} igaz,
	 * beállítja a dialóg eredményét, és OK vagy Cancel eredménynél
	 * lezárja a dialógot.
	 */
	public void finish() {
		if(canFinish()) {
			// Only RESULT_OK and RESULT_CANCEL close the dialog. Any other result is stored, and
			// the wizard stays open on the same page.
			setModalResult(doFinish());
			if((getModalResult() == RESULT_OK)
					|| (getModalResult() == RESULT_CANCEL)) {
				setVisible(false);
			}
		}
	}
	
	/**
	 * Üzenetablakok címét adja vissza: a legközelebbi szülő dialóg címét,
	 * ha van ilyen, egyébként az általános hiba címet.
	 * @return Üzenetablakok címe.
	 */
	protected String getMessageTitle() {
		String result = res.getString("Error");
		// Starts at the parent, so this dialog's own title is never used. The first Dialog found
		// in the parent chain gives the title.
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
	
	/**
	 * {@link #finish()} metódushoz tartozó megvalósító metódus.
	 * A visszaadott érték lesz a dialóg eredménye; OK vagy Cancel eredmény
	 * esetén a dialógot bezárjuk, egyébként nyitva marad.
	 * @return A dialóg visszatérési értéke.
	 */
	protected int doFinish() {
		return fActiveWizardPane.finish();
	}
	
	/**
	 * A varázsló gombjainak állapotát frissíti (enabled property).
	 */
	public void update() {
		btnBack.setEnabled(canBack());
		btnNext.setEnabled(canNext());
		btnOk.setEnabled(canFinish());
	}
	
	/**
	 * Visszadja, hogy a vissza gomb engedélyezett-e.
	 * @return Engedélyezett-e a vissza gomb
	 */
	protected boolean canBack() {
		// The first pane in add order never enables Back, even if it has a back name. A pane that
		// is not in the panel gets index -1 and is blocked too.
		return (fActiveWizardPane != null) && fActiveWizardPane.canBack() &&
				(getWizardPaneIndex(fActiveWizardPane)
						> 0);
	}
	
	/**
	 * Visszadja, hogy a következő gomb engedélyezett-e.
	 * @return Engedélyezett-e a következő gomb
	 */
	protected boolean canNext() {
		// Forward is allowed before the last card, or on any card with an explicit next pane name.
		// For example, with 3 panes, index 2 is not below 3 - 1 = 2, so only a next name enables
		// Next there.
		return (fActiveWizardPane != null) && fActiveWizardPane.canNext()
				&& ((getWizardPaneIndex(fActiveWizardPane)
						< (getWizardPaneCount() - 1)
					|| (fActiveWizardPane.getNextPaneName() != null)));
	}

	/**
	 * Visszadja, hogy a befejezés lehetséges-e?
	 * @return A befejezés lehetséges-e.
	 */
	protected boolean canFinish() {
		return (fActiveWizardPane != null) && fActiveWizardPane.canFinish();
	}
	
	protected ComponentAdapter fComponentAdapter = new ComponentAdapter() {
		@Override
		public void componentShown(ComponentEvent e) {
			WizardPane prevActive = fActiveWizardPane;
			// Only WizardPanes register this listener, in addWizardPane, so the cast holds.
			fActiveWizardPane = (WizardPane)e.getComponent();
			// The previous pane is passed only for a forward move. After Back, the pane keeps its
			// older back name, so repeated Back retraces the path taken.
			fActiveWizardPane.activate((prevActive != null) && fIsNextOperation
					? prevActive.getName() : null);
			fIsNextOperation = false;
			// Resizing and the button update run after activate(), so they reflect the state of
			// the newly shown pane.
			updateSize();
			update();
		}
	};
	
	protected WizardPane fActiveWizardPane;
	
	/**
	 * Hozzáad egy varázslórészt a varázslóhoz. A sorrend a hozzáadás
	 * sorrendje alapján alakul ki. A rész a nevével kerül be a CardLayout-ba.
	 * @param aWizardPane Hozzáadandó része a varázslónak.
	 */
	public void addWizardPane(WizardPane aWizardPane) {
		aWizardPane.addComponentListener(fComponentAdapter);
		aWizardPane.setWizardDialog(this);
		// Panes start hidden, so CardLayout's show makes them visible and fires componentShown.
		// hasActiveWizardPane also relies on this.
		aWizardPane.setVisible(false);
		// The pane's name is its card key for show(), for back and next pane names, and for the
		// NEXT_PANE_NONE check.
		pnlWizardPanes.add(aWizardPane, aWizardPane.getName());
	}
	
	/**
	 * Eltávolít egy elemet a varázslóból.
	 * @param aWizardPane Az eltávolítandó elem.
	 */
	public void removeWizardPane(WizardPane aWizardPane) {
		pnlWizardPanes.remove(aWizardPane);
		aWizardPane.removeComponentListener(fComponentAdapter);
	}
	
	/**
	 * Visszaadja a varázsló elemek számát.
	 * @return A varázsló elemek száma.
	 */
	public int getWizardPaneCount() {
		return pnlWizardPanes.getComponentCount();
	}
	
	/**
	 * Visszaadja a varázsló elemet index alapján.
	 * @param anIndex Index.
	 * @return A megadott indexű varázsló elem.
	 */
	public WizardPane getWizardPane(int anIndex) {
		return (WizardPane)pnlWizardPanes.getComponent(anIndex);
	}
	
	/**
	 * Visszaadja az adott elem indexét.
	 * @param aWizardPane A keresett varázslórész.
	 * @return A varázslórész indexe, vagy -1, ha nem talált ilyet.
	 * @see java.util.List#indexOf(Object o)
	 */
	public int getWizardPaneIndex(WizardPane aWizardPane) {
		int result = -1;
		Component[] components = pnlWizardPanes.getComponents();
		for(int i = 0; i < components.length; i++) {
			// The match is by identity, not equals.
			if(components[i] == aWizardPane) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Visszaadja az aktív, vagyis a látszó elemet.
	 * @return Az aktív szerkesztőelem.
	 */
	public WizardPane getActiveWizardPane() {
		return fActiveWizardPane;
	}
	
	/**
	 * Beállítja az aktív elemet.
	 * @param aActiveWizardPane Az új aktív elem.
	 */
	public void setActiveWizardPane(WizardPane aActiveWizardPane) {
		if(fActiveWizardPane != aActiveWizardPane) {
			// show() fires componentShown, which does the activation. Because fIsNextOperation is
			// false here, the target keeps its existing back name.
			fWizardPanesLayout.show(pnlWizardPanes, aActiveWizardPane.getName());
		} else {
			// Ugyanaz az oldal: újraaktiváljuk, vissza oldal megadása nélkül.
			if(fActiveWizardPane != null)
				fActiveWizardPane.activate(null);
		}
	}
	
	/**
	 * Visszaadja, hogy van-e aktív szerkesztőelem.
	 * @return Igaz, ha van aktív szerkesztőelem.
	 */
	protected boolean hasActiveWizardPane() {
		boolean result = false;
		int count = getWizardPaneCount();
		// Looks at visibility rather than fActiveWizardPane, which is set only when the queued
		// componentShown event arrives.
		for(int i = 0; i < count; i++) {
			if(getWizardPane(i).isVisible()) {
				result = true;
				break;
			}
		}
		return result; 
	}

	/**
	 * Rövid dialógfuttató utasítás. A dialógot a tulajdonos ablak fölé
	 * középre helyezi.
	 * @return OK művelet-e a visszatérési érték.
	 */
	public boolean executeModal() {
		setModal(true);
		// A pane already chosen by setActiveWizardPane before opening is kept. Otherwise the first
		// card is shown.
		if(!hasActiveWizardPane()) {
			first();
		}
		// The dialog is packed before centering, so the centering uses its final size.
		pack();
		centerOnOwner();
		// The dialog is modal, so this blocks until it is hidden, for example by finish().
		setVisible(true);
		return getModalResult() == RESULT_OK;
	}

	/**
	 * Megszakítás. Ha az aktív oldal egy folyamatjelző oldal, előbb azt
	 * is megszakítja.
	 */
	@Override
	protected void doCancel() {
		if((getActiveWizardPane() instanceof ProgressWizardPane)
				&& ((ProgressWizardPane)getActiveWizardPane()).cancel()) {
			super.doCancel();
		} else {
			super.doCancel();
		}
	}

	/**
	 * Láthatóság beállítása. Ha a tulajdonos egy rejtett FakeOwnerFrame,
	 * megjelenítéskor azt is megjeleníti, elrejtéskor pedig elrejti.
	 */
	@Override
	public void setVisible(boolean aVisible) {
		Window ownerFrame = getOwner();
		// A hidden CenteredFrame owner is shown, with this dialog's title, before the dialog
		// itself appears. It is hidden again only after the dialog is hidden.
		if((ownerFrame instanceof CenteredFrame)
				&& !ownerFrame.isVisible() && aVisible) {
			((CenteredFrame)ownerFrame).showWithTitle(getTitle());
		}
		super.setVisible(aVisible);
		if((ownerFrame instanceof CenteredFrame)
				&& ownerFrame.isVisible() && !aVisible) {
			((CenteredFrame)ownerFrame).hideFrame();
		}
	}

	public static final ImageIcon ICON_WIZARD =
			ResourceUtils.loadImageIcon(
					WizardDialog.class, "res/Wizard.png");
	
	/**
	 * Ezzel a névvel lehet jelezni, hogy a {@link #next()} után a
	 * {@link WizardDialog} maradjon a jelenlegi lapján.
	 */
	public static final String NEXT_PANE_NONE = "-none-";
}
