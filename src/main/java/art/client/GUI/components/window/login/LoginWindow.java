package art.client.GUI.components.window.login;

import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Login: user and password. A good login closes this window (the session opens the user's
 * windows); a bad one says so and keeps it open. Closing it ends the application.
 */
public class LoginWindow extends FlatWindow {

	private final JTextField textUser = new JTextField();
	private final JPasswordField textPassword = new JPasswordField();
	private final FlatLabel labelMessage = new FlatLabel("");
	private final FlatButton buttonLogin;

	public LoginWindow() {
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/users33.png"));
		setTitle(Shared.getMessage("Login"));
		// Closing the login window ends the whole JVM, not just this window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		buttonLogin = new FlatButton(Shared.getMessage("Login"));
		buttonLogin.addActionListener(evt -> login());
		// Enter in the password field logs in the same way as the button.
		textPassword.addActionListener(evt -> login());
		labelMessage.getLook().horizontalAlignment = SwingConstants.CENTER;
		labelMessage.revalidate();

		FlatPanel panelFields = new FlatPanel();
		panelFields.setLayout(new GridLayout(4, 1));
		panelFields.add(new FlatLabel(Shared.getMessage("User")));
		panelFields.add(textUser);
		panelFields.add(new FlatLabel(Shared.getMessage("Password")));
		panelFields.add(textPassword);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelFields, BorderLayout.CENTER);
		panel.add(labelMessage, BorderLayout.NORTH);
		panel.add(buttonLogin, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(400, 200));
		setContent(panel);
		setPreferredSize(new Dimension(420, 280));
	}

	/**
	 * Runs on the event thread. The server call goes to a separate thread so the window keeps
	 * painting while it waits.
	 */
	private void login() {
		String user = textUser.getText().trim();
		String password = new String(textPassword.getPassword());
		// An empty user is rejected without calling the server. An empty password is still sent.
		if (user.isEmpty()) {
			labelMessage.setText(Shared.getMessage("Write the user name"));
			return;
		}
		// Disabled so a second click or Enter cannot start another login while one is running. It
		// is enabled again only on failure; on success the window is disposed.
		buttonLogin.setEnabled(false);
		new Thread(() -> {
			try {
				ModelSession.login(user, password);
				SwingUtilities.invokeLater(this::dispose);
			} catch (Exception e) {
				// Every exception gets the same message, including a server that cannot be
				// reached. The UI is changed only through invokeLater.
				SwingUtilities.invokeLater(() -> {
					labelMessage.setText(Shared.getMessage("Wrong user or password"));
					buttonLogin.setEnabled(true);
				});
			}
		}).start();
	}
}
