/*
 * Builds the placeholder panel shown in place of a module when the current session lacks a
 * permission. The constructor rejects a null permission and then lays out, in a two-row grid, an
 * icon on top and a centred, read-only grey message naming the missing permission below it.
 */
package art.client.permissions.Components;

import art.client.models.Shared;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class PanelNoPermission extends FlatPanel {

    private final IPermission permission;

    public PanelNoPermission(final IPermission permission) {
        Objects.requireNonNull(permission, "Permission cannot be null");
        this.permission = permission;

        initialise();
    }

    private void initialise() {

        // The permission name is passed through Shared.getMessage, and every ";" in the result
        // becomes ": ", so a returned "group;name" is shown as "group: name" inside the
        // parentheses.
        String informationText = Shared.getMessage("Current session hasn't required permission") + " ("
                + Shared.getMessage(permission.getPermissionName()).replace(";", ": ") + ") "
                + Shared.getMessage("for this module");

        setLayout(new GridBagLayout());

        JTextPane textPane = new JTextPane();
        textPane.setText(informationText);
        textPane.setEditable(false);
        textPane.setOpaque(false);
        StyledDocument doc = textPane.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
        // Centring is set after setText, so the range 0..getLength() covers the whole message.
        // Passing false merges the alignment into the existing paragraph attributes instead of
        // replacing them.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
        textPane.setFont(new Font("Tahoma", Font.BOLD, 14));
        textPane.setForeground(new Color(180, 180, 180));
        textPane.revalidate();

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        add(new JLabel(new ImageIcon(FlatGUI.getImage22url(Color.BLACK, new Color(255, 170, 90), 15,
                Resources.getResourceURL("data/art.client/icons/64x64/profile27.png")))), c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        // Full horizontal weight and fill let the text pane take the panel's width, so the centred
        // text follows the panel's width rather than the pane's preferred size.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Leaves 20 pixels between the icon and the text, and 10 pixels on the left and right
        // edges.
        c.insets = new Insets(20, 10, 0, 10);
        add(textPane, c);
    }

}
