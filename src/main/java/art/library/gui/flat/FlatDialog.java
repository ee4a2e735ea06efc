package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Message dialogs of the flat look. Types: 0 information, 1 question (yes/no), 2 warning, 3 error,
 * 4 input. showDialog answers 0 for accept/yes and 1 for no or closed; showDialogInput answers the
 * text entered, or null when cancelled.
 */
public class FlatDialog extends JDialog {

    public static final byte INFORMATION = 0;
    public static final byte QUESTION = 1;
    public static final byte WARNING = 2;
    public static final byte ERROR = 3;
    public static final byte INPUT = 4;

    /**
     * Stays 1 when the window is closed without a button, so closing reads as no or cancel.
     */
    private int answer = 1;
    private FlatTextField textField;

    public FlatDialog(Component parent, String title, String message, boolean modal, byte type) {
        // A Window is the owner itself; any other component gives its window ancestor, which is
        // null when it is in no window.
        super(parent == null ? null : (parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent)), title);
        setModal(modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        FlatPanel content = new FlatPanel();
        content.setLayout(new BorderLayout());
        content.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.GRAY), new EmptyBorder(12, 12, 12, 12)));

        FlatTextArea text = new FlatTextArea(message == null ? "" : message);
        text.setEditable(false);
        text.getLook().border = false;
        text.getLook().opaque = false;
        text.getLook().colorForegroundDisabled = text.getLook().colorForeground;
        text.revalidate();
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFocusable(false);
        FlatScrollPane scroll = new FlatScrollPane(text);
        scroll.getViewport().setOpaque(false);
        scroll.setOpaque(false);
        // Forty pixels plus 18 per line, at most 300: 3 lines give 94, and 15 lines give 310, cut
        // to 300.
        scroll.setPreferredSize(new Dimension(420, Math.min(300, 40 + 18 * (message == null ? 1 : message.split("\n").length))));
        content.add(scroll, BorderLayout.CENTER);

        // Question and input share the question mark; every other type, unknown numbers included,
        // shows i with the information colour.
        FlatLabel icon = new FlatLabel(type == ERROR ? "\u2716" : type == WARNING ? "\u26A0" : type == QUESTION || type == INPUT ? "?" : "i");
        icon.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(28f);
        icon.getLook().colorForeground = type == ERROR ? FlatGUI.lookDesign.getColor("toast.error.icon.color")
                : type == WARNING ? FlatGUI.lookDesign.getColor("toast.warning.icon.color") : FlatGUI.lookDesign.getColor("toast.information.icon.color");
        icon.getLook().horizontalAlignment = SwingConstants.CENTER;
        icon.revalidate();
        icon.setPreferredSize(new Dimension(48, 48));
        content.add(icon, BorderLayout.WEST);

        if (type == INPUT) {
            textField = new FlatTextField();
            textField.setPreferredSize(new Dimension(0, 26));
            // Enter accepts the input just as the Accept button does.
            textField.addActionListener(e -> close(0));
            content.add(textField, BorderLayout.SOUTH);
        }

        FlatPanel buttons = new FlatPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        if (type == QUESTION) {
            buttons.add(button(FlatGUI.configuration.getMessage("Yes"), 0));
            buttons.add(button(FlatGUI.configuration.getMessage("No"), 1));
        } else if (type == INPUT) {
            buttons.add(button(FlatGUI.configuration.getMessage("Accept"), 0));
            buttons.add(button(FlatGUI.configuration.getMessage("Cancel"), 1));
        } else {
            buttons.add(button(FlatGUI.configuration.getMessage("Accept"), 0));
        }

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        // With no owner the dialog is centred on the screen.
        setLocationRelativeTo(getOwner());
    }

    private FlatButton button(String text, int value) {
        FlatButton button = new FlatButton(text);
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.revalidate();
        button.setPreferredSize(new Dimension(100, 28));
        button.addActionListener(e -> close(value));
        return button;
    }

    private void close(int value) {
        answer = value;
        dispose();
    }

    public static int showDialog(Component parent, String title, String message, boolean modal, byte type) {
        FlatDialog dialog = new FlatDialog(parent, title, message, modal, type);
        dialog.setVisible(true);
        return dialog.answer;
    }

    /**
     * Shows the exception with its stack trace.
     */
    public static int showDialog(Component parent, String title, Exception exception, boolean modal, byte type) {
        StringWriter writer = new StringWriter();
        // The message is the whole stack trace, so any trace of 15 lines or more fills the 300
        // pixel height.
        exception.printStackTrace(new PrintWriter(writer));
        return showDialog(parent, title, writer.toString(), modal, type);
    }

    public static String showDialogInput(Component parent, String title, String message, boolean modal, byte type) {
        // The dialog is always of INPUT type here, so its text field exists when it is read below.
        FlatDialog dialog = new FlatDialog(parent, title, message, true, INPUT);
        dialog.setVisible(true);
        // Anything but Accept or Enter, closing the window included, gives null.
        if (dialog.answer != 0) return null;
        return dialog.textField.getText();
    }
}
