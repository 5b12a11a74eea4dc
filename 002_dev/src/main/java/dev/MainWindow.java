package dev;

import dev.gui.BindingGroup;
import dev.gui.SequenceAnimator;
import dev.gui.UiBridge;
import dev.gui.actions.BasicAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MainWindow extends JFrame implements MouseListener {

    private static final String[] strings;
    static {
        String[] s = new String[16];
s[0]="br\u0000\u0011iS";s[1]="`y\u0007\u0008mU~\u0001\u000b,er\u0003\n";s[2]="g~\u001c\u0016x";s[3]="ng\u001a\u000ccO7]";s[4]="ng\u001a\u000ccO7\\";s[5]="`y\u0007\u0008mU~\u0001\u000b,Dy\u000f\u0007`Ds";s[6]="rr\r\nbE";s[7]="u\u007f\u0007\u0017h";s[8]="ng\u001a\u000ccO7_";s[9]="rv\u0000\u0016_De\u0007\u0003";s[10]="ox\u001c\u0011d";s[11]="Gx\u001c\u0000kSx\u001b\u000bh";s[12]="Cv\r\u000ekSx\u001b\u000bh";s[13]="Ix\u0018\u0000~`y\u0007\u0008mUx\u001c";s[14]="ng\u001a\u000ccOd";s[15]="`y\u0007\u0008mU~\u0001\u000b";
        for (int sn = 0; sn < s.length; sn++) {
            char[] sc = s[sn].toCharArray();
            for (int cn = 0; cn < (sc.length > 1 ? sc.length : 1); cn++) {
                sc[cn] = (char) (sc[cn] ^ (cn % 5 == 0 ? 33 : cn % 5 == 1 ? 23 : cn % 5 == 2 ? 110 : cn % 5 == 3 ? 101 : 12));
            }
            s[sn] = new String(sc).intern();
        }
        strings = s;
    }

    // Instance member declarations

    BorderLayout layout;
    Border animationBorder,animationLineBorder;
    Border optionsBorder,optionsLineBorder;
    Border labelPanelBorder;
    Color previousBackground;

    JCheckBox animationCheckBox;
    JCheckBox option1,option2,option3;
    JLabel label1,label2,label3;
    JPanel centerPanel,mainPanel,optionsPanel,animationPanel,labelPanel;

    // Client property key under which each label keeps its hover animator
    private final String hoverKey = strings[13];


    /***********************************************************************
     * Creates a new main window.
     **********************************************************************/
    public MainWindow() {
        try {
            initComponents();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /***********************************************************************
     * Initializes all the components.
     **********************************************************************/
    private void initComponents() throws Exception {
        mainPanel        = new JPanel();
        centerPanel      = new JPanel();
        layout           = new BorderLayout();
        option1          = new JCheckBox();
        option2          = new JCheckBox();
        option3          = new JCheckBox();

        animationCheckBox = new JCheckBox();

        // Options panel
        optionsPanel     = new JPanel();
        optionsLineBorder= BorderFactory.createLineBorder(Color.gray);
        optionsBorder    = new TitledBorder(optionsLineBorder, strings[14]);

        // Animation panel
        animationPanel     = new JPanel();
        animationLineBorder= BorderFactory.createLineBorder(Color.gray);
        animationBorder    = new TitledBorder(animationLineBorder, strings[15]);



        // Main Label column panel
        labelPanel       = new JPanel();

        label1           = new JLabel();
        label2           = new JLabel();
        label3           = new JLabel();


        labelPanelBorder = BorderFactory.createEmptyBorder(50, 0, 0, 0);


        // frame
        setTitle(strings[1]);

        // mainpanel
        mainPanel.setLayout(layout);

        // option1

        option1.setSelected(true);  // =true
        option1.setText(strings[8]);

        // option2
        option2.setSelected(true);  // =true
        option2.setText(strings[4]);

        // option3
        option3.setSelected(true); // =true
        option3.setText(strings[3]);

        // animationCheckBox
        animationCheckBox.setSelected(true);  // =true
        animationCheckBox.setText(strings[5]);
        animationCheckBox.addActionListener(new AnimationToggleListener(this));

        // optionsPanel and animationPanel

        optionsPanel.setBorder(optionsBorder);

        animationPanel.setBorder(animationBorder);

        // label1
        label1.setFont(new Font(strings[9], 0, 30));
        label1.setOpaque(true);
        label1.setHorizontalAlignment(label1.CENTER);
        label1.setText(strings[2]);

        label1.addMouseListener(this );

        // label2
        label2.setFont(new Font(strings[9], 0, 30));
        label2.setOpaque(true);
        label2.setHorizontalAlignment(label2.CENTER);
        label2.setText(strings[6]);

        label2.addMouseListener(this );


        // label3
        label3.setFont(new Font(strings[9], 0, 30));
        label3.setOpaque(true);
        label3.setHorizontalAlignment(label3.CENTER);
        label3.setText(strings[7]);

        label3.addMouseListener(this);

        labelPanel.setBorder(labelPanelBorder);

        // Begin components nesting
        getContentPane().add(mainPanel, strings[0]);
        mainPanel.add(centerPanel, strings[10]);
        centerPanel.add(optionsPanel);
        centerPanel.add(animationPanel);
        animationPanel.add(animationCheckBox);

        mainPanel.add(labelPanel, strings[0]);

        labelPanel.add(label1);
        labelPanel.add(label2);
        labelPanel.add(label3);

        optionsPanel.add(option1);
        optionsPanel.add(option2);
        optionsPanel.add(option3);

        // Done nesting
    }

//======================== event delegation methods ========================


    /***********************************************************************
     * Passes the animation check box state on to the first label.
     **********************************************************************/
    public void chkAnimationEnabled_actionPerformed(ActionEvent event) {
        UiBridge.setEnabled(label1, animationCheckBox.isSelected());

    }


    public void handleEntered( MouseEvent event ) {
    }

    public void handleExited( MouseEvent event ) {
    }


    public static void main(String[] args) {
        boolean flag = RuntimeFlags.flag;
        MainWindow window = new MainWindow();

        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setSize(new Dimension(700, 450));

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dim2 = window.getSize();
        int xx = (dim.width - dim2.width) / 2;
        int yy = (dim.height - dim2.height) / 2;
        window.setLocation(xx, yy);

        window.setVisible(true);

        if (BasicAction.counter != 0) {
            RuntimeFlags.flag = !flag;
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        boolean flag = RuntimeFlags.flag;
        JLabel dispatcher = (JLabel)e.getSource();

        // Save the previous background
        if (previousBackground==null)
            previousBackground=dispatcher.getBackground();

        SequenceAnimator sequenceAnimator = new SequenceAnimator()
            .addChild(new BindingGroup()
                .bindValue(dispatcher, strings[12], Color.ORANGE)
                .bindValue(dispatcher, strings[11], Color.BLUE)
                )
            .addChild(new BindingGroup()
                .bindValue(dispatcher, strings[12], Color.YELLOW)
                )
            .addChild(new BindingGroup()
                .bindValue(dispatcher, strings[12], Color.RED)
                )
            .startWithDelay(-1);

        // Set the new animator
        dispatcher.putClientProperty(hoverKey, sequenceAnimator);

        if (flag) {
            BasicAction.counter++;
        }
    }


    @Override
    public void mouseExited(MouseEvent e) {
        JLabel dispatcher = (JLabel)e.getSource();

        ((SequenceAnimator)dispatcher.getClientProperty(hoverKey)).finish();

        UiBridge.dispatch(dispatcher, strings[12], previousBackground);
        UiBridge.dispatch(dispatcher, strings[11], Color.BLACK);
    }

}
