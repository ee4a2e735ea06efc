/*
 * Edits one user's profile, login and personal data in a form table inside a scroll pane.
 * setRecord() is the central step: it keeps a clone of the given user, binds most rows by field
 * name to that clone's information object, fills every row and reapplies the current edit mode.
 * clearRecord() loads a blank user, which leaves the whole form read-only. Callers take the edited
 * clone from getRecord(), which must run before isPasswordConfirmed() because it is what captures
 * the Confirm Password text. reload() refills the profile list from InvokesProfiles and then loads
 * the record again.
 */
package art.client.GUI.components.window.users;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesProfiles;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserInformation;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;

@SuppressWarnings("serial")
public class PanelDataUserInformation extends ArticPanel {
	/**
	 * Shared by getCreationDate(); DateFormat.format of a long treats it as milliseconds since the
	 * epoch.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
	private FlatTableInput tableUserEdit=null;
	/**
	 * Captured by getRecord() from the Confirm Password row. It stays null until then, so
	 * isPasswordConfirmed() returns false before the first getRecord().
	 */
	private String confirmPassword = null;
	private User record;
	/**
	 * Remembers the last edit() mode so setRecord() and reload() can reapply it after refilling
	 * the rows.
	 */
	private boolean isEditing = false;
	private FlatComboBox comboCurrentProfiles;

	public PanelDataUserInformation(ArticWindow fatherWindow) {
		super(fatherWindow);
		initialise();
		initialisePanelUserEdit();
	}

	private void initialise() {
		setLayout(new BorderLayout());
	}

	private void initialisePanelUserEdit() {
		tableUserEdit = new FlatTableInput(250);
		FlatComboBox comboProfiles = new FlatComboBox();
		comboProfiles.addItem(" ");
		// The leading blank item is the fallback selection. If the profile list is unavailable,
		// the combo holds only that blank.
		comboProfiles.addItems((Object[]) InvokesProfiles.listProfilesIgnoreException().orElse(new String[0]));
		tableUserEdit.addComponent(Shared.getMessage("Profile"), comboProfiles, 24);
		// The Profile component is read back from the table, so setComboValue() and reload() work
		// on the combo the table displays.
		comboCurrentProfiles = FlatComboBox.class.cast(tableUserEdit.getComponentValue(Shared.getMessage("Profile")));
		tableUserEdit.addTextField(Shared.getMessage("User name"), (short) 256);
		tableUserEdit.addPasswordField(Shared.getMessage("Password"), (short) 1024);
		tableUserEdit.addPasswordField(Shared.getMessage("Confirm Password"), (short) 1024);
		tableUserEdit.addTitle(Shared.getMessage("User data"));
		tableUserEdit.addTextField(Shared.getMessage("Name"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Surname"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Email"), (short) 256);
		tableUserEdit.addNumericTextField(Shared.getMessage("Phone"), 0.0, 0.0);
		tableUserEdit.addTextField(Shared.getMessage("Company"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Unit code"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Agent"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Job title"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Address"), (short) 256);
		tableUserEdit.addTextField(Shared.getMessage("Description"));
		tableUserEdit.addCheckBox(Shared.getMessage("Enabled"), Shared.getMessage("Active"), Shared.getMessage("Inactive"));
		tableUserEdit.addTextField(Shared.getMessage("Creation Date"));
		clearRecord();
		add(tableUserEdit.getScrollPane(), BorderLayout.CENTER);
	}
	
	public void clearRecord() {
		var user = new User("");
		user.information = new UserInformation();
		setRecord(user);
	}
	
	/**
	 * True once a record with a non-empty username is loaded; clearRecord() makes it false.
	 */
	public boolean hasUser(){
		return !record.username.equals("");
	}

	public void setRecord(User r) {
		// A blank username locks the whole form, and edit() cannot unlock it because it skips
		// blank usernames.
		tableUserEdit.setEditable(!"".equals(r.username));
		// Edits go to this copy, not to the User object passed in.
		record = Serialization.clone(r);
		if (record.information == null)
			record.information = new UserInformation();
		
		// Enabled is bound to this panel's setUserEnabled rather than to an information field, so
		// toggling it changes the record's alarm flag.
		tableUserEdit.setField(Shared.getMessage("Profile"), record.getDeviceInformation(), "group");
		tableUserEdit.setField(Shared.getMessage("Password"), record.getDeviceInformation(), "password");
		tableUserEdit.setField(Shared.getMessage("Name"), record.getDeviceInformation(), "name");
		tableUserEdit.setField(Shared.getMessage("Surname"), record.getDeviceInformation(), "surname");
		tableUserEdit.setField(Shared.getMessage("Email"), record.getDeviceInformation(), "email");
		tableUserEdit.setField(Shared.getMessage("Phone"), record.getDeviceInformation(), "phone");
		tableUserEdit.setField(Shared.getMessage("Company"), record.getDeviceInformation(), "company");
		tableUserEdit.setField(Shared.getMessage("Unit code"), record.getDeviceInformation(), "unitCode");
		tableUserEdit.setField(Shared.getMessage("Agent"), record.getDeviceInformation(), "agent");
		tableUserEdit.setField(Shared.getMessage("Job title"), record.getDeviceInformation(), "jobTitle");
		tableUserEdit.setField(Shared.getMessage("Address"), record.getDeviceInformation(), "address");
		tableUserEdit.setField(Shared.getMessage("Description"), record.getDeviceInformation(), "description");
		tableUserEdit.setField(Shared.getMessage("Enabled"), this, "setUserEnabled");
		// Selects the profile after the binding above, matching the combo to the record's group.
		setComboValue(record.getDeviceInformation().group);

		tableUserEdit.setValue(Shared.getMessage("User name"), record.username);
		tableUserEdit.setValue(Shared.getMessage("Password"), record.getDeviceInformation().password);
		tableUserEdit.setValue(Shared.getMessage("Confirm Password"), record.getDeviceInformation().password);
		tableUserEdit.setValue(Shared.getMessage("Name"), record.getDeviceInformation().name);
		tableUserEdit.setValue(Shared.getMessage("Surname"), record.getDeviceInformation().surname);
		tableUserEdit.setValue(Shared.getMessage("Email"), record.getDeviceInformation().email);
		tableUserEdit.setValue(Shared.getMessage("Phone"), record.getDeviceInformation().phone);
		tableUserEdit.setValue(Shared.getMessage("Company"), record.getDeviceInformation().company);
		tableUserEdit.setValue(Shared.getMessage("Unit code"), record.getDeviceInformation().unitCode);
		tableUserEdit.setValue(Shared.getMessage("Agent"), record.getDeviceInformation().agent);
		tableUserEdit.setValue(Shared.getMessage("Job title"), record.getDeviceInformation().jobTitle);
		tableUserEdit.setValue(Shared.getMessage("Address"), record.getDeviceInformation().address);
		tableUserEdit.setValue(Shared.getMessage("Description"), record.getDeviceInformation().description);
		// A user with no alarms object shows as enabled; otherwise enabled means alarm_disabled is
		// 0, the inverse of what setUserEnabled stores.
		tableUserEdit.setValue(Shared.getMessage("Enabled"), record.alarms == null ? true : record.alarms.alarm_disabled == 0);
		tableUserEdit.setValue(Shared.getMessage("Creation Date"), getCreationDate());
		// The username row is disabled for every record, and edit() never lists it, so it cannot
		// be changed here.
		tableUserEdit.getComponentValue(Shared.getMessage("User name")).setEnabled(false);
		
		// Reapplies the remembered mode to the freshly filled rows.
		edit(isEditing);
	}

	private void setComboValue(String group) {
		// A linear search finds the item equal to the group. For example, group "ops" at index 2
		// selects 2, while a null or unknown group falls through to index 0, the blank entry.
		for(int i =0 ;i < comboCurrentProfiles.getItemCount();i++){
			if(comboCurrentProfiles.getItemAt(i).equals(group))
			{
				comboCurrentProfiles.setSelectedIndex(i);
				return;
			}
		}
		comboCurrentProfiles.setSelectedIndex(0);
	}

	public User getRecord() {
		var userRecord = record;

		// The confirm text is not part of the User, so it is stored for isPasswordConfirmed().
		confirmPassword = (String) tableUserEdit.getValue(Shared.getMessage("Confirm Password"));

		return userRecord;
	}
	
	/**
	 * Compares the record's password with the text captured by the last getRecord(). A null user,
	 * a null password or a mismatch gives false.
	 */
	public boolean isPasswordConfirmed(User userRecord) {
		return userRecord != null && userRecord.getDeviceInformation().password != null
				&& userRecord.getDeviceInformation().password.equals(confirmPassword);
	}
	
	@Override
	public void grants() {
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
	}
	
	@Override
	public void reload() {
		// Rebuilds the profile list with the blank entry first, unbound so that the record keeps
		// its group, then re-applies the record so the combo selection matches its group again.
		tableUserEdit.setField(Shared.getMessage("Profile"), null, null);
		comboCurrentProfiles.removeAllElements();
		comboCurrentProfiles.addItem(" ");
		comboCurrentProfiles.addItems((Object[]) InvokesProfiles.listProfilesIgnoreException().orElse(new String[0]));
		setRecord(record);
		edit(isEditing);
	}

	@Override
	public void print() {
	}

	@Override
	public void edit(boolean bEdit) {
		isEditing = bEdit;
		// For a blank record the call only stores the mode. Creation Date stays read-only in both
		// modes.
		if (!"".equals(record.username)) {
			tableUserEdit.setEditable(Shared.getMessage("Profile"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Password"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Confirm Password"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Name"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Surname"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Email"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Phone"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Company"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Unit code"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Agent"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Job title"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Address"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Description"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Enabled"), bEdit);
			tableUserEdit.setEditable(Shared.getMessage("Creation Date"), false);
		}
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}
	
	/**
	 * Called by name through the Enabled row binding. It stores the inverse, so enabled true sets
	 * alarm_disabled false.
	 */
	private void setUserEnabled(boolean enabled) {
		record.setAlarm("alarm_disabled", !enabled);
	}
	
	private String getCreationDate() {
		try {
			// Zero or negative timestamps mean no creation date and show as an empty string, as
			// does any failure while reading or formatting it.
			if (record.information.getCreationTimestamp() <= 0)
				return "";
			return sdf.format(record.information.getCreationTimestamp());
		} catch (Exception ex) {
			return "";
		}
	}

}
