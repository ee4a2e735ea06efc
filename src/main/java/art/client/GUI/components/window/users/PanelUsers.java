/*
 * Swing panel for managing user profiles and users: a profile table sits above a user table on the
 * left, and a tabbed area on the right holds the user detail form. Selecting a profile refills the
 * user table with that profile's users, and selecting a user fetches that user from the server
 * into the form. New profiles are only added to the profile table and reach the server when Save
 * runs checkAndSaveProfiles, which also happens after the form's user is saved or rejected.
 * Toolbar buttons are put on the window only while the `editable` flag is set, and are taken off
 * again on deselection or when permissions deny them.
 */
package art.client.GUI.components.window.users;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.controllers.ControllerTransactions;
import art.client.invokes.InvokesProfiles;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.users.UserProfile;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

public class PanelUsers extends ArticPanel
{

	/**
	 * Resolved once, when the class is initialised, so `Shared.model` must already hold its
	 * controllers before the first PanelUsers is created.
	 */
	static ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());

	/**
	 * Split with the profile table as its top component and the user table as its bottom one.
	 */
	private FlatSplitPane splitV1 = new FlatSplitPane(0);

	/**
	 * Outer split: the two tables on the left, the tabbed detail area on the right.
	 */
	private FlatSplitPane splitH1 = new FlatSplitPane(1);

	private FlatPanel panelTableUserProfiles = null;

	private FlatPanel panelTableUsers = null;

	private FlatTableVerticalFilter tableUserProfiles;

	private FlatTableVerticalFilter tableUsers;

	private List<UserIdentification> recordsUserByProfile = new ArrayList<>();

	private PanelDataUserInformation panelUserInformation;

	/**
	 * The four buttons are built in initialiseButtons but shown only when seleccion adds them to
	 * the window menu.
	 */
	private FlatButton buttonSave = null;

	private FlatButton buttonDelete = null;

	private FlatButton buttonAddProfile = null;

	private FlatButton buttonAddUser = null;

	private FlatTabbedPane flatTabbedPane = null;

	/**
	 * if true, windows display all his controls in edit mode (enable).
	 */
	private boolean editable = false;

	/**
	 * Class builder
	 */
	public PanelUsers(ArticWindow window)
	{
		super(window);
		// Order matters: initialise creates the panels the two table builders add into, and reload
		// runs last because it reads both tables and the user form.
		initialise();
		initialiseButtons();
		initialiseTableUserProfiles();
		initialiseTableUsers();
		reload();
	}

	private void initialise()
	{
		this.panelUserInformation = new PanelDataUserInformation(window);
		panelTableUserProfiles = new FlatPanel();
		panelTableUsers = new FlatPanel();

		flatTabbedPane = new FlatTabbedPane();

		splitH1.setOneTouchExpandable();
		splitH1.setDividerLocation(0.3);
		splitH1.setLeftComponent(splitV1);
		splitH1.setRightComponent(flatTabbedPane);

		splitV1.setPreferredSize(new Dimension(350, 0));

		flatTabbedPane.setPreferredSize(new Dimension(0, 0));
		// The form starts inside a "User" tab; later code removes and re-adds it as tab 0 when a
		// user is cleared or loaded.
		flatTabbedPane.add(panelUserInformation, Shared.getMessage("User"));

		splitV1.setOneTouchExpandable();
		splitV1.setDividerLocation(0.5);
		splitV1.setTopComponent(panelTableUserProfiles);
		splitV1.setBottomComponent(panelTableUsers);

		panelTableUserProfiles.setPreferredSize(new Dimension(0, 0));
		panelTableUsers.setPreferredSize(new Dimension(0, 0));

		setLayout(new BorderLayout());
		add(splitH1, BorderLayout.CENTER);
	}

	private void initialiseButtons()
	{
		window.addButtonSeparator();

		buttonAddProfile = new FlatButton(Shared.getMessage("New profile"));
		buttonAddProfile.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/new-user-group.png"));
		buttonAddProfile.addActionListener(this::createNewProfile);

		buttonAddUser = new FlatButton(Shared.getMessage("New user"));
		buttonAddUser.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/new-user.png"));
		buttonAddUser.addActionListener(this::createNewUser);
		
		buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		// Checks run in order: the form holds a user, its name is non-empty, its profile (group)
		// is non-empty, the password matches its confirmation, and the session may add users. The
		// first failed check shows a dialog and skips the user save.
		buttonSave.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					User user;
					if (panelUserInformation.hasUser())
					{
						user = panelUserInformation.getRecord();

						if (user.username != null && !user.username.isEmpty())
						{
							if (user.getDeviceInformation().group != null && !user.getDeviceInformation().group.isEmpty())
							{
								if (panelUserInformation.isPasswordConfirmed(user))
								{
									ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
									if (CustomPermission.PERMISSION.USER_WINDOW_ADD.visitable())
									{
										if (controller.addUsers(new User[]
										{
											user
										}))
										{
											// When the saved account is the session's own user,
											// the session copy is refreshed so it reflects the
											// edits.
											if (ModelSession.getSessionUser().get().username.equals(user.username))
											{
												ModelSession.refreshSessionUser();
											}
										}
										// Reload, form clear and tab removal run whether addUsers
										// returned true or false.
										reload();
										panelUserInformation.clearRecord();
										if (flatTabbedPane.getTabCount() > 0)
										{
											flatTabbedPane.removeTabAt(0);
										}
									}
									else
									{
										FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("Session have no rights to add +new users"), true, FlatDialog.INFORMATION);
									}
								}
								else
								{
									FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("The password and password confirmation are diferents"), true, FlatDialog.INFORMATION);
								}
							}
							else
							{
								FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("The user profile cannot be empty"), true, FlatDialog.INFORMATION);
							}
						}
						else
						{
							FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("The name of user is mandatory"), true, FlatDialog.INFORMATION);
						}
					}
					// Runs on every Save click, even when no user was in the form or a check
					// failed, so pending profiles are still sent.
					ArticSwingUtils.doTry(true, () ->
					{
						checkAndSaveProfiles();
					});

				} catch (SerializationException ex)
				{
					Logger.getLogger(PanelUsers.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

		});

		buttonDelete = new FlatButton(Shared.getMessage("&Delete"));
		buttonDelete.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonDelete.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					// A selected user takes priority over a selected profile; the user name comes
					// from the form's record, not from the table row.
					if (tableUsers.getSelectedData().length > 0)
					{
						User user;
						user = panelUserInformation.getRecord();

						if (user.username != null && !user.username.isEmpty())
						{
							int answer = FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("Are you sure you want to delete selected user?"), true, FlatDialog.QUESTION);
							// Only answer 0 continues with the delete; the early return also skips
							// the reload at the end.
							if (answer != 0)
							{
								return;
							}

							((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).deleteUsers(new String[]
							{
								user.username
							});

							reload();
							panelUserInformation.clearRecord();
							if (flatTabbedPane.getTabCount() > 0)
							{
								flatTabbedPane.removeTabAt(0);
							}
						}
						else
						{
							FlatDialog.showDialog(window, Shared.getMessage("Users Management"), Shared.getMessage("The name of user is mandatory"), true, FlatDialog.INFORMATION);
						}
					}
					else
					{
						if (tableUserProfiles.getSelectedData().length > 0)
						{
							String selectedProfile = (String) tableUserProfiles.getSelectedData()[0];

							int answer = FlatDialog.showDialog(window, Shared.getMessage("Profiles management"), Shared.getMessage("Are you sure you want to delete selected profile?"), true, FlatDialog.QUESTION);
							if (answer != 0)
							{
								return;
							}

							// Any other failure here is caught below and logged, and the reload
							// still runs.
							InvokesProfiles.deleteProfile(selectedProfile);
						}
					}
				} catch (Exception ex)
				{
					Logger.getLogger(PanelUsers.class.getName()).log(Level.SEVERE, null, ex);
				}

				// Runs after either delete and after a caught exception, but not after a declined
				// confirmation.
				reload();
			}

		});
	}

	/**
	 * Sends each profile that is in the table but not on the server. For example, with server
	 * [admin, ops] and table [admin, ops, guest], only guest is sent. If listing the server
	 * profiles fails, the empty fallback makes every table profile count as new.
	 */
	private void checkAndSaveProfiles()
	{
		List<String> currentProfiles = Arrays.asList(InvokesProfiles.listProfilesIgnoreException().orElse(new String[0]));
		for (String profile : Stream.of(tableUserProfiles.getData()).map(String.class::cast).collect(Collectors.toList()))
		{
			if (!currentProfiles.contains(profile))
			{
				UserProfile newProfile = new UserProfile();
				newProfile.name = profile;
				try
				{
					// An empty result makes `get` throw, and the catch turns that into an error
					// toast with the exception message.
					if (InvokesProfiles.addProfileIgnoreException(newProfile).get())
					{
						FlatToast.showToast(getWindow(), Shared.getMessage("Profile") + " " + profile + " " + Shared.getMessage("created"), FlatToast.INFORMATION_TOAST);
					}
					else
					{
						FlatToast.showToast(getWindow(), Shared.getMessage("Profile") + " " + profile + " " + Shared.getMessage("could not be created"), FlatToast.ERROR_TOAST);
					}
				} catch (Exception ex)
				{
					FlatToast.showToast(getWindow(), ex.getMessage(), FlatToast.ERROR_TOAST);
				}
			}
		}
		// Reload replaces the table with the server list, so any profile that failed to be created
		// drops out of the table.
		reload();
	}

	private void initialiseTableUserProfiles()
	{

		panelTableUserProfiles.setLayout(new BorderLayout());

		FlatLabel header = new FlatLabel(Shared.getMessage("Profile"));
		header.getLook().horizontalAlignment = 0;
		header.revalidate();

		FlatPanel panelHeader = new FlatPanel();
		panelHeader.setLayout(new BorderLayout());
		panelHeader.setPreferredSize(new Dimension(28, 28));
		panelHeader.setMatteBorder(0, 0, 1, 0);
		panelHeader.add(header, BorderLayout.CENTER);

		panelTableUserProfiles.add(panelHeader, BorderLayout.NORTH);

		tableUserProfiles = new FlatTableVerticalFilter("table.userprofiles");

		// Single column whose field is "toString": rows are plain profile-name Strings, which is
		// why other code casts them to String.
		TableDataColumn data = new TableDataColumn();
		data.editable = false;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = Shared.getMessage("Name");
		data.tooltip = Shared.getMessage("Name");
		data.visibility = true;
		data.widht = 0.15f;
		data.renderType = 0;
		data.editorType = 1;
		data.field = "toString";
		data.horizontalAlingment = 2;
		tableUserProfiles.tableData.addTableColumn(data);

		tableUserProfiles.initialise();
		tableUserProfiles.setMinimumSize(new Dimension(0, 0));
		tableUserProfiles.setEditable(false);
		tableUserProfiles.allowEditing(false);
		tableUserProfiles.setNewable(false);
		// Single selection keeps `getSelectedData()[0]` the only selected profile.
		tableUserProfiles.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Profile selection changes drive reloadUsers through this listener.
		tableUserProfiles.addFlatTableListener(new MyFlatTableUserProfileListener());

		panelTableUserProfiles.add(tableUserProfiles, BorderLayout.CENTER);

	}

	private void initialiseTableUsers()
	{

		panelTableUsers.setLayout(new BorderLayout());

		FlatLabel header = new FlatLabel(Shared.getMessage("User"));
		header.getLook().horizontalAlignment = 0;
		header.revalidate();

		FlatPanel panelHeader = new FlatPanel();
		panelHeader.setLayout(new BorderLayout());
		panelHeader.setPreferredSize(new Dimension(28, 28));
		panelHeader.setMatteBorder(0, 0, 1, 0);
		panelHeader.add(header, BorderLayout.CENTER);

		panelTableUsers.add(panelHeader, BorderLayout.NORTH);

		// Rows are plain username Strings, cast back to String by isRepeatedUsername and by the
		// user listener.
		tableUsers = new FlatTableVerticalFilter("table.useridentification");

		TableDataColumn data = new TableDataColumn();
		data.editable = false;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = Shared.getMessage("Name");
		data.tooltip = Shared.getMessage("Name");
		data.visibility = true;
		data.widht = 0.15f;
		data.renderType = 0;
		data.editorType = 1;
		data.field = "toString";
		data.horizontalAlingment = 2;
		tableUsers.tableData.addTableColumn(data);

		tableUsers.initialise();
		tableUsers.setMinimumSize(new Dimension(0, 0));
		tableUsers.setEditable(false);
		tableUsers.allowEditing(false);
		tableUsers.setNewable(false);
		tableUsers.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tableUsers.addFlatTableListener(new MyFlatTableUserListener());

		panelTableUsers.add(tableUsers, BorderLayout.CENTER);

	}

	/**
	 * The varargs parameter is ignored. Save, New profile and New user are added whenever
	 * `editable` is true; Delete is added only if a row is selected in either table and the
	 * session has delete permission. Exceptions from the window are swallowed.
	 */
	public void seleccion(FlatButton... buttons)
	{

		if (editable)
		{
			try
			{
				window.addButtonMenu(buttonSave, buttonAddProfile, buttonAddUser);

				if ((tableUsers.getSelectedData().length > 0 || tableUserProfiles.getSelectedData().length > 0) && CustomPermission.PERMISSION.USER_WINDOW_DELETE.visitable())
				{
					window.addButtonMenu(buttonDelete);
				}

			} catch (Exception e)
			{
			}
		}
	}

	/**
	 * Takes off exactly the buttons passed; exceptions from the window are swallowed.
	 */
	public void deseleccion(FlatButton... buttons)
	{
		try
		{
			window.removeComponentMenu(buttons);
		} catch (Exception e)
		{
		}
	}

	@Override
	public void reload()
	{
		// Profiles are reloaded first; when the server answers, this clears the profile selection,
		// so reloadUsers then lists every user except root. If the profile call fails, the old
		// rows and selection stay.
		reloadTableUserProfiles();
		reloadUsers();
		panelUserInformation.reload();
	}

	/**
	 * Returns empty when nothing is selected: index 0 of the empty selection array throws, and the
	 * catch leaves `output` empty.
	 */
	private Optional<String> getSelectedProfile()
	{
		Optional<String> output = Optional.empty();
		try
		{
			output = Optional.of((String) tableUserProfiles.getSelectedData()[0]);
		} catch (Exception e)
		{
		}
		return output;
	}

	private void reloadTableUserProfiles()
	{
		Optional<String[]> profiles = InvokesProfiles.listProfilesIgnoreException();
		if (profiles.isPresent())
		{
			tableUserProfiles.tableData.setData(profiles.get());
			tableUserProfiles.clearSelection();
			tableUserProfiles.repaint();
		}
	}

	/**
	 * With a profile selected, keeps only identifications whose group equals it. For example,
	 * profile "ops" with users a (ops) and b (admin) yields [a]. A failed call in either branch
	 * leaves the table empty.
	 */
	private void reloadUsers()
	{
		Optional<String> selectedProfile = getSelectedProfile();
		if (selectedProfile.isPresent())
		{
			UserIdentification[] lUsers = InvokesTransactions.listUsersIdentification().orElse(new UserIdentification[0]);
			tableUsers.tableData.setData(Stream.of(lUsers).filter(userId -> selectedProfile.get().equals(userId.group)).map(userId -> userId.username).toArray());
		}
		else
		{
			// no profile selected: every user except root
			tableUsers.tableData.setData(Stream.of(InvokesTransactions.listUsers().orElse(new String[0])).filter(user -> !"root".equals(user)).toArray());
		}

		// Clears the user selection after the refill, so the user tab cannot keep pointing at a
		// row that is no longer shown.
		tableUsers.clearSelection();
		tableUsers.repaint();
	}

	@Override
	public void grants()
	{
		// Removes Save from the window when the session lacks add permission, and removes Delete
		// below when it lacks delete permission.
		if (CustomPermission.PERMISSION.USER_WINDOW_ADD.notVisitable())
		{
			this.deseleccion(buttonSave);
		}

		if (CustomPermission.PERMISSION.USER_WINDOW_DELETE.notVisitable())
		{
			this.deseleccion(buttonDelete);
		}
	}

	@Override
	public void print()
	{
	}

	@Override
	public void help()
	{
	}

	@Override
	public void timer()
	{
	}

	@Override
	public void edit(boolean value)
	{
		// Set before seleccion runs, because seleccion only adds buttons when this flag is true.
		editable = value;
		if (value)
		{
			seleccion();
		}
		else
		{
			deseleccion(buttonSave, buttonDelete, buttonAddProfile, buttonAddUser);
		}
		// Edit mode is passed on to the form so its controls follow the panel.
		panelUserInformation.edit(value);
	}

	@Override
	public void selection()
	{

	}

	@Override
	public void deselection()
	{
		// Takes all four toolbar buttons off the window when the panel loses selection.
		deseleccion(buttonSave, buttonDelete, buttonAddProfile, buttonAddUser);
	}

	private void createNewUser(ActionEvent evt)
	{
		// A user needs a profile on the server, so creation is refused while the server lists
		// none.
		if (InvokesProfiles.listProfilesIgnoreException().orElse(new String[0]).length < 1)
		{
			FlatToast.showToast(getWindow(), Shared.getMessage("No profiles found, please generate at least one profile before user creation"), FlatToast.WARNING_TOAST);
		}
		else
		{
			User newUser = new User("");
			newUser.username = getUserNameFromPopup().orElse(null);
			// The new user defaults to the selected profile, or else the first profile on the
			// server; this is assigned before the cancel check below.
			newUser.information.group = getSelectedProfile().orElse(InvokesProfiles.listProfilesIgnoreException().get()[0]);

			// The input dialog returned null.
			if (newUser.username == null)
			{
				// input dialog cancelled
				return;
			}

			if (newUser.username.equals(""))
			{
				FlatToast.showToast(getWindow(), Shared.getMessage("User name cannot be empty"), FlatToast.WARNING_TOAST);
			}
			else if (isRepeatedUsername(newUser.username))
			{
				FlatToast.showToast(getWindow(), Shared.getMessage("Specified user name already exists"), FlatToast.WARNING_TOAST);
			}
			else
			{
				// Both selections are cleared so no profile or user row stays selected while the
				// form holds the unsaved user.
				tableUserProfiles.clearSelection();
				tableUsers.clearSelection();
				this.panelUserInformation.setRecord(newUser);
				flatTabbedPane.addTab(Shared.getMessage("User"), panelUserInformation);
			}
		}
	}

	/**
	 * A cancelled dialog gives an empty Optional, so nothing happens. An accepted name is only
	 * added to the table and selected; it reaches the server on the next Save.
	 */
	private void createNewProfile(ActionEvent evt)
	{
		getProfileNameFromPopup().ifPresent(newProfile ->
		{
			if (newProfile.isEmpty())
			{
				FlatToast.showToast(getWindow(), Shared.getMessage("Profile name cannot be empty"), FlatToast.WARNING_TOAST);
			}
			else if (isRepeatedProfile(newProfile))
			{
				FlatToast.showToast(getWindow(), Shared.getMessage("Specified profile name already exists"), FlatToast.WARNING_TOAST);
			}
			else
			{
				tableUserProfiles.tableData.addData(newProfile);
				tableUserProfiles.setSelectedObjects(new String[]{newProfile});
				tableUserProfiles.repaint();
				panelUserInformation.clearRecord();
				if (flatTabbedPane.getTabCount() > 0)
				{
					flatTabbedPane.removeTabAt(0);
				}
			}
		});
	}

	private boolean isRepeatedProfile(String profile)
	{
		// Only the table is checked; it holds both server profiles and profiles still waiting to
		// be saved.
		return Stream.of(tableUserProfiles.getData()).map(String.class::cast).anyMatch(tableProfile -> profile.equals(tableProfile));
	}

	private boolean isRepeatedUsername(String username)
	{
		// The table may be filtered by profile, so the server's full user list is also checked.
		return Stream.of(tableUsers.getData()).map(String.class::cast).anyMatch(tableProfile -> username.equals(tableProfile))
				|| Stream.of(InvokesTransactions.listUsers().orElse(new String[0])).anyMatch(username::equals);
	}

	private Optional<String> getProfileNameFromPopup()
	{
		// A null answer (dialog cancelled) becomes an empty Optional, while an empty string stays
		// present, so callers can tell cancel from blank.
		String answer = FlatDialog.showDialogInput(window, Shared.getMessage("New profile"), String.format("%s%s%s%s", Shared.getMessage("Do you want to create a profile?"), "\n\n\n", Shared.getMessage("Profile name"), ":"), true, FlatDialog.INPUT);
		return Optional.ofNullable(answer);
	}

	private Optional<String> getUserNameFromPopup()
	{
		String answer = FlatDialog.showDialogInput(window, Shared.getMessage("New user"), String.format("%s%s%s%s", Shared.getMessage("Do you want to create a new user?"), "\n\n\n", Shared.getMessage("User name"), ":"), true, FlatDialog.INPUT);
		return Optional.ofNullable(answer);
	}

	private class MyFlatTableUserProfileListener extends FlatTableListener
	{

		@Override
		public void doubleClick(Object[] objects)
		{
		}

		@Override
		public void selection(Object[] objects)
		{
			try
			{
				if (objects.length > 0)
				{
					reloadUsers();
					seleccion();
				}
				else
				{
					reloadUsers();
					deseleccion(buttonDelete);
				}
			} catch (Exception e)
			{
				// Failures are logged at INFO and the selection change is otherwise ignored.
				Logger.getLogger(PanelUsers.class.getName()).log(Level.INFO, "", e);
			}
		}

		@Override
		public void modified(Object object)
		{
		}

		@Override
		public void add(int index)
		{
		}

		@Override
		public void delete(Object[] objects, KeyEvent evt)
		{
		}

		@Override
		public void button(Object source, Object[] objects)
		{
		}
	}

	private class MyFlatTableUserListener extends FlatTableListener
	{

		@Override
		public void doubleClick(Object[] objects)
		{
		}

		@Override
		public void selection(Object[] objects)
		{
			try
			{
				if (objects.length > 0)
				{
					panelUserInformation.setRecord(InvokesTransactions.getUser((String) objects[0]).get());
					flatTabbedPane.addTab(Shared.getMessage("User"), panelUserInformation);
					seleccion();
				}
				else
				{
					deseleccion(buttonDelete);
					panelUserInformation.clearRecord();
					flatTabbedPane.removeTabAt(0);
				}
			} catch (Exception e)
			{
				// A user missing on the server makes `get` throw, and this catch logs it at INFO.
				Logger.getLogger(MyFlatTableUserListener.class.getName()).log(Level.INFO, "", e);
			}
		}

		@Override
		public void modified(Object object)
		{

		}

		@Override
		public void add(int index)
		{

		}

		@Override
		public void delete(Object[] objects, KeyEvent evt)
		{

		}

		@Override
		public void button(Object source, Object[] objects)
		{

		}
	}
}
